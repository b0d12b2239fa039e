/*
 * The drag state is one field, the start row. It is set either by a touch down on a row's move
 * icon or by the long-click listener. While it is set, touch events skip the list's own handling
 * until release or cancel. A release over a different row calls onDrop with both positions and
 * refreshes the adapter.
 */
package com.beltatro.vimarbyphone.gui.dragdroplist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltatro.vimarbyphone.R;

/**
 * A ListView whose rows, while drag is enabled, are dragged from their move icon (Item_img2) or
 * after a long press: releasing a row over another tells the adapter, a DropListener, and
 * refreshes the list. Every other touch scrolls and taps as in a plain list.
 */
public class DragNDropListView extends ListView {

	private boolean dragEnabled;
	/**
	 * Row where the current drag began, or INVALID_POSITION when no drag is in progress.
	 */
	private int startPosition = INVALID_POSITION;

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				startPosition = dragEnabled ? position : INVALID_POSITION;
				// Returning true consumes the long press only while drag is on; otherwise the long
				// click goes on as usual.
				return dragEnabled;
			}
		});
	}

	public void enableDrag(boolean enabled) {
		dragEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startPosition = dragEnabled ? moveIconPosition(ev) : INVALID_POSITION;
			// A touch on the icon is consumed from its first event, so the list never scrolls or
			// selects under the drag.
			if (startPosition != INVALID_POSITION) {
				return true;
			}
		}
		if (startPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				int position = pointToPosition((int) ev.getX(), (int) ev.getY());
				ListAdapter adapter = getAdapter();
				// The adapter must also be a BaseAdapter, since it is cast to one for the refresh.
				// A release outside any row or on the start row changes nothing.
				if (position != INVALID_POSITION && position != startPosition && adapter instanceof DropListener) {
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

	/**
	 * The position of the row whose move icon is under the touch, or INVALID_POSITION.
	 */
	private int moveIconPosition(MotionEvent ev) {
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		if (position == INVALID_POSITION) {
			return INVALID_POSITION;
		}
		View icon = getChildAt(position - getFirstVisiblePosition()).findViewById(R.id.Item_img2);
		Rect area = new Rect();
		icon.getDrawingRect(area);
		offsetDescendantRectToMyCoords(icon, area);
		return area.contains((int) ev.getX(), (int) ev.getY()) ? position : INVALID_POSITION;
	}
}
