/*
 * Lets the user tick partializations and send an on or off SMS command for them to the selected
 * communicator. Taps on a row and on its checkbox both go to manageCheck. It flips the entry's
 * checked flag, syncs the box, shows the command controls only while something is ticked, and
 * calls saveState. onClickOn and onClickOff ask for SMS permission, format the command into cmd
 * and open a password dialog. okDialogHandler then sends cmd, so that field carries the command
 * between the two steps.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.ModelConstants;
import com.beltatro.vimarbyphone.model.Partialization;

public class ActivitySaiParCommandList extends AbstractActivitySaiParCommandList implements DialogCaller {
	/**
	 * Holds the command formatted by the last on or off press until the dialog is confirmed. Each
	 * press overwrites it.
	 */
	private String cmd;
	
	@Override
	protected ArrayAdapter<Partialization> createAdapter(final Partialization[] partializations) {

		return new ArrayAdapter<Partialization>(this,
				R.layout.list_item_partialization2, partializations) {
			@Override
			public View getView(final int position, View view, ViewGroup parent) {

				if (view == null) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.list_item_partialization2,
							null);
				}

				final Partialization partialization = getItem(position);
				
				final CheckBox checkBox = (CheckBox) view
						.findViewById(R.id.ParCell_checkConfig);
				TextView textNum = (TextView) view
						.findViewById(R.id.ParCell_textviewNum);
				TextView textName = (TextView) view
						.findViewById(R.id.ParCell_text);

				checkBox.setChecked(partialization.isChecked());
				textNum.setText(String.valueOf(partialization.getNum()));
				textName.setText(partialization.getName());

				checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The box is set from the model flag afterwards, so both stay in step.
						// This holds whether the tap hit the box, which toggles itself, or the
						// row, which doesn't.
						manageCheck(position, checkBox, partializations);
						
					}
				});
				
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						manageCheck(position, checkBox, partializations);
					}
				});

				return view;
			}
		};
	}
	
	protected void manageCheck(int index, CheckBox checkBox, Partialization[] partializations) {
		Partialization partialization = partializations[index];
		partialization.setChecked(!partialization.isChecked());
		checkBox.setChecked(partializations[index].isChecked());
		enableCommandButtons(partializations);
		
		saveState();
	}
	
	@Override
	protected void enableCommandButtons(Partialization[] partializations) {
		// One checked entry is enough to show both controls. When none is checked they become
		// INVISIBLE, so they keep their space in the layout.
		boolean none = true;
		for (Partialization p : partializations) {
			if (p.isChecked()) {
				none = false;
				break;
			}
		}
		
		findViewById(R.id.SaiPar_cmd).setVisibility(none ? View.INVISIBLE : View.VISIBLE);
		findViewById(R.id.SaiPar_titleCmd).setVisibility(none ? View.INVISIBLE : View.VISIBLE);
	}

	private void sendMessage(String message) {
		Comunicator comunicator = ApplicationContext.getState()
				.getSelectedComunicator();
		String number = comunicator.getPhoneNumber();
		SMSSender.getSender().sendSMS(this, number, message,
				comunicator.getName(), message);
	}

	public void onClickOn(View view) {

		askSmsPermission(new Runnable() {
			@Override
			public void run() {

				// The communicator password and the active partializations fill the placeholders
				// of the on command template.
				Object[] args = {
						ApplicationContext.getState().getSelectedComunicator()
								.getPassword(), getActivePartialization() };

				cmd = String.format(ModelConstants.commandSAIParOn, args);
				MessageDialog.createPasswordDialog(ActivitySaiParCommandList.this, getString(R.string.attention),
						getString(R.string.passwordComunicator),
						getString(R.string.ok), getString(R.string.cancel), ActivitySaiParCommandList.this);
			}
		});
	}

	public void onClickOff(View view) {

		askSmsPermission(new Runnable() {
			@Override
			public void run() {

				// Same arguments as the on command, formatted into the off template.
				Object[] args = {
						ApplicationContext.getState().getSelectedComunicator()
								.getPassword(), getActivePartialization() };

				cmd = String.format(ModelConstants.commandSAIParOff, args);
				MessageDialog.createPasswordDialog(ActivitySaiParCommandList.this, getString(R.string.attention),
						getString(R.string.passwordComunicator),
						getString(R.string.ok), getString(R.string.cancel), ActivitySaiParCommandList.this);
			}
		});
	}

	@Override
	public void okDialogHandler(int index) {
		// The dialog index is not used. Whatever command the last button press stored is sent.
		sendMessage(cmd);
	}

}
