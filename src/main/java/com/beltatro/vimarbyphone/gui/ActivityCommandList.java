/*
 * Lists the commands that CommandStore returns for the selected communicator and device. A tap
 * routes the chosen command to a password dialog, to the parameter screen, or straight to SMS
 * sending. manageCommandSelection records the command in the shared application state, which
 * ActivityCommandParameters and okDialogHandler later read back. For SAI devices the parameter
 * screen is never used, and with a communicator password the SMS goes out only through the
 * dialog's OK. createParameters and isCommandNameVisible are hooks for subclasses.
 */
package com.beltatro.vimarbyphone.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.model.Command;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.store.CommandStore;

import java.util.Vector;

public class ActivityCommandList extends AbstractSmsActivity implements DialogCaller {

	protected ListView list;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_command_list);

		// The same vector backs the adapter and the click listener, so a tapped position indexes
		// the right command.
		Vector<Command> commands = CommandStore.getCommands(ApplicationContext.getState().getSelectedComunicator(),
		                                                    ApplicationContext.getState().getSelectedDevice());

		list = (ListView) findViewById(R.id.CmdList_list);
		AdapterModelComponent adapter = new AdapterModelComponent(this, R.layout.list_item_text_img,
		                                                          isCommandNameVisible(), commands);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				askSmsPermission(new Runnable() {
					@Override
					public void run() {
						ActivityCommandList.this.manageCommandSelection(commands.get(position));
					}
				});
			}
		});

	}

	protected void manageCommandSelection(Command cmd) {

		// Set before branching because the password path and ActivityCommandParameters read the
		// command from state, not from cmd.
		ApplicationContext.getState().setSelectedCommand(cmd);
		if (ApplicationContext.getState().getSelectedDevice().isSAI()) {
			if (ApplicationContext.getState().getSelectedComunicator().hasPassword()) {
				MessageDialog
				        .createPasswordDialog(
				                ActivityCommandList.this,
				                getString(R.string.attention),
				                getString(R.string.passwordComunicator),
				                getString(R.string.ok),
				                getString(R.string.cancel),
				                ActivityCommandList.this);
			} else {
				sendMessage(ApplicationContext.getState().getSelectedCommand());
			}
		} else {
			// Non-SAI commands with parameters are sent by ActivityCommandParameters itself once
			// the values are entered.
			if (cmd.hasParameters()) {
				Intent intent = new Intent(ActivityCommandList.this, ActivityCommandParameters.class);
				startActivity(intent);
			} else {
				sendMessage(cmd);
			}
		}
	}


	/**
	 * Composes the text with the selected device and communicator plus the array from
	 * createParameters, which is null in this class.
	 */
	private void sendMessage(Command cmd) {
		Comunicator cmd_comunicator = ApplicationContext.getState().getSelectedComunicator();
		String comunicatorNumber = cmd_comunicator.getPhoneNumber();
		String[] parameters = createParameters();
		String smsText = CommandStore.composeSMS(cmd, ApplicationContext.getState()
		                                                                 .getSelectedDevice(), ApplicationContext
		                                                                 .getState().getSelectedComunicator(),
		                                         parameters);
		SMSSender.getSender().sendSMS(ActivityCommandList.this, comunicatorNumber, smsText,
		                              cmd_comunicator.getName(), cmd.getName());
	}

	@Override
	public void okDialogHandler(int actionId) {
		// Reached after the password dialog's OK; actionId is not read and the command comes from
		// the shared state.
		sendMessage(ApplicationContext.getState().getSelectedCommand());
	}

	public void cancelClickHandler(View v) {
		ActivityCommandList.this.finish();
	}

	public void helpClickHandler(View v) {
		Intent intent = new Intent(ActivityCommandList.this, ActivityHelp.class);
		intent.putExtra(ActivityHelp.TEXT_ID, R.string.help7);
		startActivity(intent);
	}

	/**
	 * Subclasses override this to supply parameter values; here no parameters are passed to
	 * composeSMS.
	 */
	protected String[] createParameters() {
		return null;
	}

	protected boolean isCommandNameVisible() {
		return true;
	}
}
