/*
 * Settings screen that lists the communicators from shared state. It has actions to open or create
 * one, import one from a picked file, show help and open sound effects. onResume rebuilds the list
 * and the button visibility every time the screen comes back, so changes made in child screens
 * appear. Opening or creating a communicator starts ActivityCommunicatorData for a result, and an
 * OK result from it closes this screen too. Back and cancel do nothing while no communicator
 * exists, so the screen can't be left until one is there.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.Utilities;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.ModelConstants;

import java.util.Vector;

public class ActivitySettings extends Activity {
	private static final int REQUEST_PICK_FILE = 1;
	/**
	 * Requests made with this code close the settings screen when the child returns RESULT_OK.
	 */
	private static final int REQUEST_CODE_BACK_TO_START = 107349606;
	private ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

	}

	@Override
	public void onResume() {
		super.onResume();

		// The list is built here rather than in onCreate, so communicators added, edited or
		// imported elsewhere show up on return.
		Vector<Comunicator> comunicators = ApplicationContext.getState()
				.getComunicators();

		list = (ListView) findViewById(R.id.Settings_list);

		AdapterModelComponent adapter = new AdapterModelComponent(this,
				R.layout.list_item_text_img, comunicators);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped communicator is made the selected one before the data screen opens
				// with OPEN_COMMUNICATOR.
				ApplicationContext.getState().setSelectedComunicator(position);
				openActivityCommunicatorData(false);
			}
		});

		checkNewCommunicatorButton(comunicators.size());

		int comunicatorsNumber = ApplicationContext.getState()
				.getComunicators().size();
		// With no communicators the cancel button is hidden, matching the back rule in
		// onBackPressed.
		if (comunicatorsNumber == 0) {
			findViewById(R.id.Settings_Cancel).setVisibility(View.INVISIBLE);
		}

		// At the limit the import entry is removed with GONE. The new button below uses INVISIBLE
		// instead and keeps its space.
		if (comunicatorsNumber == ModelConstants.MAX_COMUNICATORS) {
			findViewById(R.id.Settings_menu_directory).setVisibility(View.GONE);
		} else {
			findViewById(R.id.Settings_menu_directory).setVisibility(
					View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// With an empty list, back is ignored. cancelClickHandler routes here too, so it follows
		// the same rule.
		if (ApplicationContext.getState().getComunicators().size() > 0) {
			finish();
		}
	}

	private void checkNewCommunicatorButton(int n) {
		// Visible only while n is below MAX_COMUNICATORS. At the limit, for example with n equal
		// to it, the button is hidden.
		int visibility = n < ModelConstants.MAX_COMUNICATORS ? View.VISIBLE
				: View.INVISIBLE;

		Button b = (Button) findViewById(R.id.Settings_NewButton);
		b.setVisibility(visibility);
	}

	public void cancelClickHandler(View view) {
		onBackPressed();
	}

	public void helpClickHandler(View view) {
		Intent intent = new Intent(this, ActivityHelp.class);
		intent.putExtra(ActivityHelp.TEXT_ID, R.string.help2);
		startActivity(intent);
	}

	public void soundEffectClickHandler(View view) {
		Intent intent = new Intent(this, ActivitySoundEffects.class);
		startActivity(intent);
	}

	public void openFileClickHandler(View view) {
		Intent fileChooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
		fileChooserIntent.putExtra("android.content.extra.SHOW_ADVANCED", true);
		fileChooserIntent.putExtra("android.content.extra.FANCY", true);
		fileChooserIntent.putExtra("android.content.extra.SHOW_FILESIZE", true);
		fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
		// Any openable content of any type can be picked.
		fileChooserIntent.setType("*/*");
		startActivityForResult(fileChooserIntent, REQUEST_PICK_FILE);
	}

	public void newCommunicatorClickHandler(View view) {
		openActivityCommunicatorData(true);
	}

	private void openActivityCommunicatorData(boolean newCom) {
		int situation = newCom ? ActivityCommunicatorData.NEW_COMMUNICATOR
				: ActivityCommunicatorData.OPEN_COMMUNICATOR;

		Intent intent = new Intent(this, ActivityCommunicatorData.class);
		intent.putExtra(ActivityCommunicatorData.SITUATION, situation);
		startActivityForResult(intent, REQUEST_CODE_BACK_TO_START);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled. A cancelled pick or a child that didn't return OK leaves
		// this screen unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_FILE:
				Comunicator previous = ApplicationContext.getState().getSelectedComunicator();
				try {
					// An OK result without data returns before the selection is changed.
					if (data == null) {
						return;
					}
					Uri uri = data.getData();
					if (uri != null) {
						// A fresh communicator is selected before importPlant fills it. On any
						// exception an error toast is shown, and the previous selection is restored.
						Comunicator comunicator = new Comunicator();
						ApplicationContext.getState().setSelectedComunicator(
								comunicator);

						Utilities.importPlant(this, comunicator, uri);

						// This screen is opened with startActivity, not for a result, so finishing
						// it does not close the settings screen.
						Intent intent = new Intent(this,
								ActivityCommunicatorData.class);
						intent.putExtra(ActivityCommunicatorData.SITUATION,
								ActivityCommunicatorData.OPEN_COMMUNICATOR);
						startActivity(intent);
					}
				} catch (Exception e) {
					ApplicationContext.getState().setSelectedComunicator(previous);
					Toast.makeText(this, R.string.importError,
							Toast.LENGTH_SHORT).show();
				}
				break;

			case REQUEST_CODE_BACK_TO_START:
				// A child returning OK under this code closes the settings screen as well.
				finish();
				break;
			}
		}
	}
}
