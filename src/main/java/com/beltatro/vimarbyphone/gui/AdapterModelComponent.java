/*
 * Draws Component objects as list rows, each with an icon, an optional name and a marker that
 * depends on the mode, and applies drag-and-drop removals and moves to the backing Vector. The
 * owner sets mode through setMode, and it only changes rows drawn by later getView calls. The
 * Vector is the same list the ArrayAdapter superclass reads, so onRemove and onDrop change what
 * getItem and the row count return.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.gui.dragdroplist.DropListener;
import com.beltatro.vimarbyphone.gui.dragdroplist.RemoveListener;
import com.beltatro.vimarbyphone.model.Component;
import com.beltatro.vimarbyphone.model.SAIParzialized;

import java.util.Vector;

/**
 * Adapter for the list of modules and scripts in the normal, modify and move mode 
 *
 */
public class AdapterModelComponent extends ArrayAdapter<Component> implements RemoveListener, DropListener {
	
	//VIEW TYPE
	protected final short MODE_NORMAL = 0, MODE_MODIFY = 1, MODE_MOVE = 2;
	
	/**
	 * Same Vector handed to super, so edits here are edits to the adapter's data.
	 */
	private Vector items;
	/**
	 * Row layout, inflated for every row. It must contain Item_img, Item_text and Item_img2.
	 */
	private int viewResourceId;
	protected short mode;
	/**
	 * When false, rows show only the icon and their text is cleared.
	 */
	final private boolean showText;

	public AdapterModelComponent(Context context, int textViewResourceId, Vector items) {
		this(context, textViewResourceId, true, items);
	}

	public AdapterModelComponent(Context context, int textViewResourceId, boolean showText, Vector items) {
		super(context, textViewResourceId, items);
		this.items = items;
		viewResourceId = textViewResourceId;
		mode = MODE_NORMAL;
		this.showText = showText;
	}

	/**
	 * Build the view of a row in the list
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The adapter's context must be an Activity, or this cast fails.
		Activity activity = (Activity) getContext();
		Component object = getItem(position);
		
		//row inflater
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so padding set in modify or move mode never carries
		// over to a normal-mode row.
		View v = inflater.inflate(viewResourceId, null);
		
		ImageView image = (ImageView) v.findViewById(R.id.Item_img);
		TextView text = (TextView) v.findViewById(R.id.Item_text);
		ImageView overlayImage = (ImageView) v.findViewById(R.id.Item_img2);

		//Set module icon
		image.setImageResource(getContext().getResources().getIdentifier(object.getImageName(),//icon name
				"drawable", getContext().getPackageName()));//Drawable folder

		// A SAIParzialized that is partialized shows its parzialization name in place of the
		// component name.
		if (showText) {
			text.setText(object.getName());
			if (object instanceof SAIParzialized) {
				SAIParzialized saiParzialized = (SAIParzialized)object;
				if (saiParzialized.isPartialized())
					text.setText(saiParzialized.getParzializationName());
			}
		} else {
			text.setText(null);
		}

		//Set row type icon
		switch(mode) {
			// Normal mode keeps the layout's padding. Modify and move mode shift the icon 30 to
			// the right and keep the marker 13 from the right edge.
			case MODE_NORMAL:
				overlayImage.setImageResource(R.drawable.icon_arrow1);
				break;
			case MODE_MODIFY:
				overlayImage.setImageResource(R.drawable.icon_arrow2);
				overlayImage.setPadding(0, 0, 13, 0);
				image.setPadding(30, 0, 0, 0);
				break;
			case MODE_MOVE:
				overlayImage.setImageResource(R.drawable.icon_list_move);
				overlayImage.setPadding(0, 0, 13, 0);
				image.setPadding(30, 0, 0, 0);
				break;
		}
		return v;
	}

	@Override
	public void onRemove(int which) {
		// Indexes that are out of range, negatives included, are ignored.
		if (which < 0 || which >= items.size()) return;
		items.remove(which);
	}

	@Override
	public void onDrop(int fromIndex, int toIndex) {
      // toIndex counts after the removal. With [A,B,C], onDrop(0,2) first gives [B,C], then
      // [B,C,A].
      Object o = items.get(fromIndex);
      items.remove(fromIndex);
      items.add(toIndex, o);
	}
	
	public int getIdView() {
		return viewResourceId;
	}
	
	public Vector getItems() {
		return items;
	}
	
	/**
	 * Set the type of the view
	 * @param mode possible values are MODE_NORMAL, MODE_MODIFY, MODE_MOVE
	 */
	public void setMode(short mode) {
		this.mode = mode;
	}
}
