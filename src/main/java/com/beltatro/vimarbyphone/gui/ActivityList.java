/*
 * Shows the string array passed under Constants.INPUT as a list, and returns the tapped item's
 * position under the same key with RESULT_OK. Cancel returns RESULT_CANCELED and no data.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beltatro.vimarbyphone.Constants;
import com.beltatro.vimarbyphone.R;

public class ActivityList extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String[] input = bundle.getStringArray(Constants.INPUT);

		ListView listView = (ListView) findViewById(R.id.List);

		listView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.list_item_text, input));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {
				// Only the position is returned, so the caller must map it back to its own copy of
				// the array it sent in.
				returnResultSelection(position);
			}
		});

	}

	private void returnResultSelection(int index) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt(Constants.INPUT, index);

		intent.putExtras(bundle);

		setResult(RESULT_OK, intent);

		finish();
	}

	public void cancelClickHandler(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
