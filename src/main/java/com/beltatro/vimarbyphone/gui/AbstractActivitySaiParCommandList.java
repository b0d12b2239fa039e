/*
 * Shows the partializations configured on the selected SAI device in a list whose adapter
 * subclasses build, and writes the user's checked choices back when the screen closes. onCreate
 * reads the selected device, casts it to SAIParzialized and keeps its configured partializations
 * in the par field. That array is handed to the adapter and is read later by saveState and
 * getActivePartialization. On cancel or Back, saveState copies each checked flag onto the
 * partialization with the same number on every SAI device of the selected communicator, then
 * stores the whole application state on a background thread.
 */
package com.beltatro.vimarbyphone.gui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.model.Partialization;
import com.beltatro.vimarbyphone.model.SAIParzialized;
import com.beltatro.vimarbyphone.store.Store;

import java.util.Vector;

public abstract class AbstractActivitySaiParCommandList extends AbstractSmsActivity {

	private ListView list;
	private Partialization par[];
	private ArrayAdapter<Partialization> adapter;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saipar_command_list);

		TextView title = (TextView) findViewById(R.id.CmdList_Title);
		if (title != null) {
			title.setText(getTitleResourceId());
		}

		TextView titlePartializations = (TextView) findViewById(R.id.SaiPar_titlePartializations);
		if (titlePartializations != null) {
			titlePartializations.setText(getHeaderTitleResourceId());
		}

		// The cast requires the selected device to be a SAIParzialized; any other device type
		// throws ClassCastException here.
		SAIParzialized saiParzialized = (SAIParzialized) ApplicationContext.getState().getSelectedDevice();
		par = saiParzialized.getConfiguredPartializations();

		// Runs before the adapter exists, so an override sees only the raw partialization array.
		enableCommandButtons(par);

		adapter = createAdapter(par);
		list = (ListView) findViewById(R.id.SaiPar_list);
		list.setAdapter(adapter);

	}

	protected abstract ArrayAdapter<Partialization> createAdapter(Partialization[] partializations);

	protected int getTitleResourceId() {
		return R.string.commands;
	}

	protected int getHeaderTitleResourceId() {
		return R.string.parzialization;
	}

	/**
	 * Default hides the command area and its title; subclasses that need the buttons override
	 * this.
	 */
	protected void enableCommandButtons(Partialization partializations[]) {
		findViewById(R.id.SaiPar_cmd).setVisibility(View.GONE);
		findViewById(R.id.SaiPar_titleCmd).setVisibility(View.GONE);
	}

	public void cancelClickHandler(View v) {
		saveState();
		AbstractActivitySaiParCommandList.this.finish();
	}

	protected void saveState() {

		Vector<Device> devices = ApplicationContext.getState().getSelectedComunicator().getDevices();
		for (Device d : devices) {
			if (d.isSAI()) {
				SAIParzialized sai = (SAIParzialized) d;
				Partialization par[] = sai.getPartializations();
				for (Partialization p : par) {
					// Matching is by number only, so a flag set here reaches every SAI device of
					// the communicator that has a partialization with that number, not just the
					// selected device.
					for (Partialization pp : AbstractActivitySaiParCommandList.this.par) {
						if (p.getNum() == pp.getNum()) {
							p.setChecked(pp.isChecked());
						}
					}
				}
			}
		}

		// Storing happens off the UI thread, and finish() follows at once, so the write may
		// complete after this activity has closed.
		Thread t = new Thread() {
			public void run() {
				Store.getInstance().store(ApplicationContext.getState(), AbstractActivitySaiParCommandList.this);
			}
		};
		t.start();

	}


	/**
	 * Concatenates the numbers of checked partializations in array order, e.g. checked 1 and 3
	 * give "13"; returns "" when none is checked.
	 */
	protected String getActivePartialization() {
		String ret = "";
		for (Partialization p : par) {
			if (p.isChecked()) {
				ret += p.getNum();
			}
		}
		return ret;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back saves and finishes, and the key event still goes on to the default handling.
			cancelClickHandler(null);
		}
		return super.onKeyDown(keyCode, event);
	}

}
