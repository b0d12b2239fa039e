/*
 * Collects up to three parameter values for the selected command, validates them and sends the
 * composed SMS to the selected communicator. onCreate binds three fixed rows, labels and fields,
 * labels the rows the command marks as parameters and hides the others. buttonSendClickHandler
 * runs isValidated first and composes and sends only if every typed value passes. Rows at indexes
 * past the command's parameter-type count keep their default look.
 */
package com.beltatro.vimarbyphone.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.Constants;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.ValidatorInputData;
import com.beltatro.vimarbyphone.exception.ValidatorException;
import com.beltatro.vimarbyphone.model.Command;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.store.CommandStore;

public class ActivityCommandParameters extends AbstractSmsActivity implements DialogCaller {

	private EditText parametersField[];
	private TextView labels[];
	private TableRow rows[];
	private Command cmd;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_command_parameters);

		// The three fixed slots require the command to declare at most three parameter types, or
		// the loops below index past these arrays.
		parametersField = new EditText[3];

		rows = new TableRow[3];
		rows[0] = (TableRow) findViewById(R.id.CmdPar_Row1);
		rows[1] = (TableRow) findViewById(R.id.CmdPar_Row2);
		rows[2] = (TableRow) findViewById(R.id.CmdPar_Row3);

		labels = new TextView[3];
		labels[0] = (TextView) findViewById(R.id.CmdPar_Label1);
		labels[1] = (TextView) findViewById(R.id.CmdPar_Label2);
		labels[2] = (TextView) findViewById(R.id.CmdPar_Label3);

		parametersField[0] = (EditText) findViewById(R.id.CmdPar_Par1);
		parametersField[1] = (EditText) findViewById(R.id.CmdPar_Par2);
		parametersField[2] = (EditText) findViewById(R.id.CmdPar_Par3);

		cmd = ApplicationContext.getState().getSelectedCommand();
		for (int i = 0; i < cmd.getParametersType().length; i++) {
			if (cmd.isParameter(i)) {
				labels[i].setText(cmd.getParameterName(i));
			} else {
				// INVISIBLE keeps the row's space in the table, so the remaining rows stay in
				// place.
				rows[i].setVisibility(View.INVISIBLE);
			}
		}

		TextView title = (TextView) findViewById(R.id.CmdPar_Title);
		title.setText(cmd.getName());

	}

	public void buttonSendClickHandler(View v) {

		if (!isValidated()) {
			return;
		}

		askSmsPermission(new Runnable() {
			@Override
			public void run() {
				// Entries that are not parameters stay null and are passed to composeSMS as null.
				String[] parameters = new String[parametersField.length];
				for (int i = 0; i < parametersField.length; i++) {
					if (cmd.isParameter(i)) {
						parameters[i] = parametersField[i].getText().toString();
					}
				}
				Comunicator cmd_comunicator = ApplicationContext.getState().getSelectedComunicator();
				String comunicatorNumber = cmd_comunicator.getPhoneNumber();
				String smsText = CommandStore.composeSMS(cmd, ApplicationContext.getState()
				                                                                 .getSelectedDevice(),
				                                         ApplicationContext.getState().getSelectedComunicator(),
				                                         parameters);
				SMSSender.getSender().sendSMS(ActivityCommandParameters.this, comunicatorNumber,
				                              smsText, cmd_comunicator.getName(), cmd.getName());
			}
		});
	}

	private boolean isValidated() {
		boolean result = false;
		try {
			// Stops at the first failing value: the catch shows an error dialog, plays the error
			// sound and returns false.
			for (int i = 0; i < cmd.getParametersType().length; i++) {
				// type 1: temperature, type 2: hours
				if (cmd.getParametersType(i) == 1) {
					String value = parametersField[i].getText().toString();
					// Only the first dot becomes a comma, e.g. "21.5" turns into "21,5" before
					// validation. The field is rewritten too, so the sent text matches what was
					// validated.
					int index = value.indexOf(".");
					if (index != -1) {
						value = value.substring(0, index) + "," + value.substring(index + 1, value.length());
						parametersField[i].setText(value);
					}
					ValidatorInputData.validateTemperature(value);
				} else if (cmd.getParametersType(i) == 2) {
					// Hours are validated as entered, with no rewriting.
					ValidatorInputData.validateHours(parametersField[i].getText().toString());
				}
			}
			// Reached only when every typed parameter passed; untyped ones are not checked.
			result = true;
		} catch (ValidatorException e) {
			MessageDialog.createOkDialog(this, R.string.error, e.getMessageId(), R.string.ok);
			ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_ERROR);
		}
		return result;
	}

	public void cancelClickHandler(View v) {
		ActivityCommandParameters.this.finish();
	}

	public void helpClickHandler(View v) {
		Intent intent = new Intent(ActivityCommandParameters.this, ActivityHelp.class);
		intent.putExtra(ActivityHelp.TEXT_ID, R.string.help8);
		startActivity(intent);
	}

	/**
	 * Any OK callback from a dialog closes this screen; actionId is not read.
	 */
	public void okDialogHandler(int actionId) {
		ActivityCommandParameters.this.finish();
	}

}
