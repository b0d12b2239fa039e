/*
 * Edits the partializations (groups on COM_1706 communicators) kept in the shared
 * ApplicationContext state. onCreate sets the title and save button from the communicator type. If
 * the state holds no array yet, it creates one of the right size and stores it back, so every edit
 * here writes straight into the shared array. Row taps, checkbox taps and a per-row TextWatcher
 * change entries in place. Save finishes with RESULT_OK. Cancel finishes without setting a result,
 * but edits already made stay in the shared array.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.model.ModelConstants;
import com.beltatro.vimarbyphone.model.Partialization;
import com.beltatro.vimarbyphone.model.SAIParzialized;

public class ActivityPartialization extends Activity {
	private static final int DIALOG_CANCEL = 0;
	static final String SITUATION = "SITUATION";
	static final int NEW_DEVICE = 1;
	static final int OPEN_DEVICE = 2;
	private ListView list;
	private Partialization[] partializations;
	private ArrayAdapter<Partialization> adapter;
	private boolean modified = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_parzialization_list);

		TextView title = (TextView) findViewById(R.id.Par_Title);
		if (title != null) {
			if (ApplicationContext.getState().getSelectedComunicator()
					.getType() == ModelConstants.COM_1706) {
				title.setText(R.string.groups);
			} else {
				title.setText(R.string.parzialization);
			}
		}

		Button button = (Button) findViewById(R.id.Dev_ButtonSave);
		// The save button is enabled and shown only for a COM_1706 communicator opened as
		// NEW_DEVICE. A missing SITUATION extra counts as OPEN_DEVICE, and in that case the button
		// keeps its state from the layout.
		if (button != null) {
			if (ApplicationContext.getState().getSelectedComunicator()
					.getType() == ModelConstants.COM_1706) {
				Intent intent = getIntent();
				int situation = intent.getIntExtra(SITUATION, OPEN_DEVICE);
				if (situation == ActivityPartialization.NEW_DEVICE) {
					button.setEnabled(true);
					button.setVisibility(View.VISIBLE);
				}
			}
		}

		partializations = ApplicationContext.getState().getPartializations();

		// The array is created once: MAX_GROUPS_1706 slots for COM_1706, otherwise
		// MAX_PARZIALIZATION slots.
		if (partializations == null) {
			SAIParzialized saiParzialized;
			if (ApplicationContext.getState().getSelectedComunicator()
					.getType() == ModelConstants.COM_1706) {
				saiParzialized = new SAIParzialized(ModelConstants.MAX_GROUPS_1706);
			} else {
				saiParzialized = new SAIParzialized(ModelConstants.MAX_PARZIALIZATION);
			}
			partializations = saiParzialized.getPartializations();
			ApplicationContext.getState().setPartializations(partializations);
		}

		list = (ListView) findViewById(R.id.Par_list);

		// The adapter has no backing list of its own. getCount and getView read the shared array
		// directly, so notifyDataSetChanged redraws from it.
		adapter = new ArrayAdapter<Partialization>(this,
				R.layout.list_item_partialization) {
			@Override
			public View getView(final int position, View view, ViewGroup parent) {

				if (view == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.list_item_partialization,
							null);
				}

				Partialization partialization = partializations[position];

				final EditText editText = (EditText) view
						.findViewById(R.id.ParCell_edittext);

				// A recycled view still has its previous row's watcher stored in its tag. That
				// watcher is removed before setText below, or it would write this row's text into
				// the other position. Any exception from the removal is ignored.
				try {
					editText.removeTextChangedListener((TextWatcher) editText
							.getTag());
				} catch (Exception e) {
				}

				CheckBox checkBox = (CheckBox) view
						.findViewById(R.id.ParCell_checkConfig);
				TextView textViewNum = (TextView) view
						.findViewById(R.id.ParCell_textviewNum);
				// Configured rows show their name and number. Unconfigured rows hide the field and
				// blank both texts.
				if (partialization.isConfigured()) {
					checkBox.setChecked(true);
					editText.setVisibility(View.VISIBLE);

					editText.setText(partialization.getName());
					textViewNum.setText("" + partialization.getNum());
				} else {
					checkBox.setChecked(false);
					editText.setVisibility(View.INVISIBLE);
					editText.setText("");
					textViewNum.setText("");
				}

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						editText.requestFocus();
						onClickEmptyCellList(position);
						modified = true;
					}
				});

				checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						editText.requestFocus();
						onClickCheck(position);
						modified = true;
					}
				});

				// Each edit is written into the array at this row's position. The watcher is added
				// after the setText calls above, so filling the field from the model doesn't
				// trigger it.
				TextWatcher watcher = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						partializations[position].setName(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				};

				editText.addTextChangedListener(watcher);
				// The watcher is kept in the tag so the next bind of this recycled view can remove
				// it.
				editText.setTag(watcher);

				return view;
			}

			@Override
			public int getCount() {
				return partializations.length;
			}
		};

		list.setAdapter(adapter);

	}

	public void cancelClickHandler(View view) {
		finish();
	}

	/**
	 * A row tap only switches an unconfigured entry on, with an empty name. Already configured
	 * entries are left untouched.
	 */
	private void onClickEmptyCellList(int index) {
		Partialization partialization = partializations[index];
		if (!partialization.isConfigured()) {
			partialization.setName("");
			partialization.setConfigured(true);
			partializations[index] = partialization;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The checkbox flips the configured flag and clears the name in both directions. For example,
	 * unchecking a row named "Garage" drops the name, and checking it again shows an empty field.
	 */
	private void onClickCheck(int index) {
		Partialization partialization = partializations[index];
		partialization.setConfigured(!partialization.isConfigured());
		partialization.setName("");
		partializations[index] = partialization;
		adapter.notifyDataSetChanged();
	}

	public void onSaveClicked(View view) {
		setResult(RESULT_OK);
		finish();
	}
}
