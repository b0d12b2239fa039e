package com.beltatro.vimarbyphone.gui.dragdroplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows, while drag is enabled, are dragged with a touch: releasing a row over
 * another tells the adapter, a DropListener, and refreshes the list. With drag disabled it is a
 * plain list.
 */
public class DragNDropListView extends ListView {

	private boolean dragEnabled;
	private int startPosition = INVALID_POSITION;

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableDrag(boolean enabled) {
		dragEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragEnabled) {
			return super.onTouchEvent(ev);
		}
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPosition = position;
				break;
			case MotionEvent.ACTION_UP:
				ListAdapter adapter = getAdapter();
				if (startPosition != INVALID_POSITION && position != INVALID_POSITION
						&& position != startPosition && adapter instanceof DropListener) {
					((DropListener) adapter).onDrop(startPosition, position);
					((BaseAdapter) adapter).notifyDataSetChanged();
				}
				startPosition = INVALID_POSITION;
				break;
			case MotionEvent.ACTION_CANCEL:
				startPosition = INVALID_POSITION;
				break;
			default:
				break;
		}
		return true;
	}
}
