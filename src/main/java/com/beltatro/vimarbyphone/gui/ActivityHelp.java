/*
 * Shows one help text whose string resource id arrives in the TEXT_ID extra, for example
 * R.string.help5 sent by the device list screen. The cancel handler just closes the screen.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltatro.vimarbyphone.R;

public class ActivityHelp extends Activity {
	
	static String TEXT_ID = "TEXT";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help);
		
		// Recupera il testo dell'aiuto
		int helpID = getIntent().getExtras().getInt(TEXT_ID);		
		
		TextView view = (TextView)findViewById(R.id.HelpText);
		view.setText(helpID);
	}
	
	public void cancelClickHandler(View view) {
		this.finish();
	}
}
