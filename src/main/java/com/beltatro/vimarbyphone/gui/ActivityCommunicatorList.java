/*
 * Lists the communicators held in the shared application state and opens the devices list for the
 * one tapped, asking for a password first when needed. On create it plays the start sound and, if
 * the state has no communicator, starts the communicator data screen in its no-communicators mode.
 * The list and its adapter are rebuilt on every resume, so changes made on other screens show up
 * on return. A tap stores the position as the selected communicator; then checkPassword either
 * opens it at once or shows a password dialog whose OK handler marks that communicator signed in.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.Constants;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.ModelConstants;

import java.util.Vector;

/**
 * communicator list activity
 */
public class ActivityCommunicatorList extends Activity implements DialogCaller {

    private Vector<Comunicator> communicatorsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communicator_list);

//		If no communicators are present launches app for adding new communicator.
        ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_START);
        if (!ApplicationContext.getState().hasComunicator()) {
            Intent i = new Intent(this, ActivityCommunicatorData.class);
            i.putExtra(ActivityCommunicatorData.SITUATION, ActivityCommunicatorData.NO_COMMUNICATORS);
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume; list positions index this vector, so the position used in
        // onItemClick names the same communicator in both the state and this list.
        communicatorsList = ApplicationContext.getState().getComunicators();

        ListView listView = (ListView) findViewById(R.id.List_list);
        AdapterModelComponent adapter = new AdapterModelComponent(
                this,
                R.layout.list_item_text_img,
                communicatorsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            /**
             * Since all the communicators are shown here, sets that one as
             * selected.
             */
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // Must come before checkPassword, because okDialogHandler reads the communicator
                // back from the state rather than receiving the tapped one.
                ApplicationContext.getState().setSelectedComunicator(position);
                checkPassword(communicatorsList.get(position));
            }
        });
    }

    /**
     * If a password is set show the right dialog.
     *
     * @param comm
     */
    private void checkPassword(Comunicator comm) {
        // Opens directly when the communicator is already signed in, or when it has no password
        // and is none of the three listed types; those three types always get the dialog until
        // signed in.
        if ((!comm.hasPassword() && comm.getType() != ModelConstants.COM_1706
                && comm.getType() != ModelConstants.COM_1942 && comm.getType() != ModelConstants.COM_01941_TP)
                || comm.isSignedIn())
            openCommunicator();
        else {
            MessageDialog.createPasswordDialog(
                    this, getString(R.string.attention),
                    getString(R.string.passwordComunicator),
                    getString(R.string.ok), getString(R.string.cancel), this);
        }
    }

    /**
     * Starts ActivityDevicesList if the selected communicator password
     * condition is satisfied.
     */
    private void openCommunicator() {
        startActivity(new Intent(this, ActivityDevicesList.class));
    }

    @Override
    public void okDialogHandler(int selectedButtonId) {
        // Marks the communicator selected in onItemClick as signed in, so later taps on it skip
        // the dialog and open it directly.
        ApplicationContext.getState().getSelectedComunicator().setSignedIn(true);
        openCommunicator();
    }

    public void settingsClickHandler(View view) {
        startActivity(new Intent(this, ActivitySettings.class));
    }

    public void helpClickHandler(View view) {
        Intent intent = new Intent(this, ActivityHelp.class);
        intent.putExtra(ActivityHelp.TEXT_ID, R.string.help4);
        startActivity(intent);
    }
}
