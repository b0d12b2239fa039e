/*
 * Shows a grid of icon buttons for the icon type passed in the launching intent, and returns the
 * picked icon's name to the caller. onCreate reads the type, loads the icon names from ImageStore
 * and calls createLayout, which builds rows of buttons. Each button's listener holds its own name,
 * and a click goes to returnResult, which finishes with RESULT_OK. Cancel finishes with
 * RESULT_CANCELED.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.store.ImageStore;

public class ActivityIconSelect extends Activity {
	/**
	 * The same key carries the incoming short type and the outgoing icon name string.
	 */
	static final String ICON_TYPE = "ICON_TYPE";
	private String icons[];
	final int iconsForLine = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		short type = bundle.getShort(ICON_TYPE);

		icons = ImageStore.getImages(type);

		setContentView(R.layout.activity_icon_select);

		createLayout();
	}

	private void createLayout() {
		TableLayout layout = (TableLayout) findViewById(R.id.SelectIcons_Layout);

		int n = 0;
		// A row is created only while icons remain, so no empty row is added. For example, 10
		// icons give rows of 4, 4 and 2, because the inner break ends the last row early.
		while (n < icons.length) {
			TableRow row = new TableRow(this);

			layout.addView(row);

			for (int i = 0; i < iconsForLine; i++) {
				if (n >= icons.length)
					break;

				Button button = new Button(this);

				// The name is resolved to a drawable id by a lookup in this package at runtime,
				// and the drawable is placed above the button's text. An unmatched name resolves
				// to 0, which means no drawable.
				button.setCompoundDrawablesWithIntrinsicBounds(
						0,
						getResources().getIdentifier(icons[n], "drawable",
								getPackageName()), 0, 0);

				button.setBackgroundResource(R.drawable.custom_background_flat2);
				// The listener captures the name itself, not the loop index, so later changes to n
				// don't affect it.
				button.setOnClickListener(new iconClickListener(icons[n]));

				row.addView(button);

				n++;
			}
		}

		layout.postInvalidate();
	}

	public void cancelClickHandler(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	class iconClickListener implements View.OnClickListener {
		private String iconName;

		public iconClickListener(String iconName) {
			this.iconName = iconName;
		}

		@Override
		public void onClick(View v) {
			returnResult(iconName);
		}
	}

	private void returnResult(String name) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(ActivityIconSelect.ICON_TYPE, name);

		intent.putExtras(bundle);

		setResult(RESULT_OK, intent);

		finish();
	}
}
