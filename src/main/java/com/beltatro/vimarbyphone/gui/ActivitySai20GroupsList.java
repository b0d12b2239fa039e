/*
 * Lists the groups supplied by the base class and opens ActivitySai20CommandList for the tapped
 * one. createAdapter may append an extra entry numbered -1 and labelled with the
 * all-partializations string. That entry shows no number, and tapping it opens the command list
 * with a negative group index.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.model.ModelConstants;
import com.beltatro.vimarbyphone.model.Partialization;

public class ActivitySai20GroupsList extends AbstractActivitySaiParCommandList {
	
	@Override
	protected ArrayAdapter<Partialization> createAdapter(Partialization[] par) {
		// The extra entry is added only when there are at least two groups, the communicator is
		// COM_1706 and all areas are enabled. The entries are copied into a new array, so the
		// array passed in keeps its length. For example, 4 groups become 5 entries, with the extra
		// one at index 4 and numbered -1.
		if(par.length >= 2 && 
				ApplicationContext.getState().getSelectedComunicator().getType() == ModelConstants.COM_1706 &&
				ApplicationContext.getState().getSelectedComunicator().isAllAreasEnabled()) {
			Partialization[] parNew = new  Partialization[par.length + 1];
			
			for (int i = 0; i < par.length; i++) {
				parNew[i] = par[i];
			}
			
			Partialization partialization = new Partialization(-1);
			partialization.setName(getResources().getString(R.string.allPartializations));
			
			parNew[par.length] = partialization;
			par = parNew;
		}
		
		return new ArrayAdapter<Partialization>(this,
				R.layout.list_item_partialization3, par) {
			@Override
			public View getView(final int position, View view, ViewGroup parent) {

				if (view == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.list_item_partialization3,
							null);
				}
				
				final Partialization partialization = getItem(position);
				
				TextView textNum = (TextView) view
						.findViewById(R.id.ParCell_textviewNum);
				TextView textName = (TextView) view
						.findViewById(R.id.ParCell_text);
								
				// Negative numbers, which only the extra entry has here, are shown as an empty
				// label.
				if (partialization.getNum() >= 0) {
					textNum.setText(String.valueOf(partialization.getNum()));
				} else {
					textNum.setText("");
				}
				textName.setText(partialization.getName());

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The entry's number is passed, not the list position, so the extra entry
						// sends -1 and selects the negative-group command set.
						openCommandsList(partialization.getNum());
					}
				});

				return view;
			}
		};
	}

	private void openCommandsList(int index) {
		Intent intent = new Intent(this, ActivitySai20CommandList.class);
		intent.putExtra(ActivitySai20CommandList.EXTRA_GROUP_INDEX, index);
		startActivity(intent);
	}

	@Override
	protected int getHeaderTitleResourceId() {
		return R.string.groups;
	}

	@Override
	protected int getTitleResourceId() {
		return R.string.groups;
	}
}
