/*
 * Shows part of the selected device's commands for one group. The list, permission handling and
 * command dispatch come from ActivityCommandList. The group arrives in EXTRA_GROUP_INDEX: a
 * negative value selects commands from index 5 on, any other value the first five. A tap asks for
 * SMS permission first and then passes the chosen command to manageCommandSelection.
 * createParameters builds the argument array from the same extra.
 */
package com.beltatro.vimarbyphone.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.model.Command;
import com.beltatro.vimarbyphone.store.CommandStore;

import java.util.Vector;

public class ActivitySai20CommandList extends ActivityCommandList {
	public static final String EXTRA_GROUP_INDEX = "com.beltatro.vimarbyphone.Extra.GROUP_POSITION";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Vector<Command> commandsTotal = CommandStore.getCommands(
				ApplicationContext.getState().getSelectedComunicator(),
				ApplicationContext.getState().getSelectedDevice());
		final Vector<Command> allCommands = new Vector<Command>();

		Intent intent = getIntent();
		// A missing extra reads as 0, which takes the first-five branch.
		int group = intent.getIntExtra(EXTRA_GROUP_INDEX, 0);

		if (group < 0) {
			// With 8 commands, group -1 shows indices 5 to 7 and group 2 shows 0 to 4. The
			// non-negative branch needs at least five commands in the store, or elementAt throws.
			for (int i = 5; i < commandsTotal.size(); i++) {
				allCommands.add(commandsTotal.elementAt(i));
			}
		} else {
			for (int i = 0; i < 5; i++) {
				allCommands.add(commandsTotal.elementAt(i));
			}
		}

		AdapterModelComponent adapter = new AdapterModelComponent(this,
				R.layout.list_item_text_img, isCommandNameVisible(), allCommands);

		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listview, View view,
					final int position, long id) {
				askSmsPermission(new Runnable() {

					@Override
					public void run() {
						manageCommandSelection(allCommands.get(position));
					}
				});
			}
		});
	}

	@Override
	protected String[] createParameters() {
		Intent intent = getIntent();
		int group = intent.getIntExtra(EXTRA_GROUP_INDEX, 0);
		String[] args = null;

		// With confirmation SMS on, group 3 gives {"3", "?", null} and a negative group gives
		// {"?", null, null}. The confirmation marker therefore moves to the first slot when there
		// is no group number.
		if (group >= 0) {
			if (ApplicationContext.getState().getSelectedComunicator()
					.sendConfirmationSMS()) {
				args = new String[] { String.valueOf(group), "?", null };
			} else {
				args = new String[] { String.valueOf(group), "", null };
			}
		} else {
			if (ApplicationContext.getState().getSelectedComunicator()
					.sendConfirmationSMS()) {
				args = new String[] { "?", null, null };
			} else {
				args = new String[] { "", null, null };
			}
		}

		return args;
	}

	@Override
	protected boolean isCommandNameVisible() {
		return false;
	}
}
