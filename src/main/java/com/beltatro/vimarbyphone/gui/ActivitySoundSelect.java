/*
 * Lists every available sound as a checkable row, plays a sound when its row is tapped, and on
 * save stores the checked row for one event and persists the whole state. The event id and the
 * current sound name arrive as extras from ActivitySoundEffects. The name is used only to
 * pre-check its row.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.Constants;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.store.Store;

/**
 * Activity to select sound
 */

public class ActivitySoundSelect extends Activity {
	static final String SOUND_EVENT = "SOUND_TYPE";
	static final String SOUND_NAME = "SOUND_NAME";
    private String[] soundsName;
    /**
     * Event constant from the SOUND_EVENT extra. It is the key the selection is saved under.
     */
    private Short eventId;
    private ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_select);
        
    	String selected = getIntent().getExtras().getString(SOUND_NAME);
    	eventId = getIntent().getExtras().getShort(SOUND_EVENT);

    	soundsName = Constants.getSoundsName();
        list = (ListView) findViewById(R.id.SelectSound_List);
    	final ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(this, 
    			R.layout.list_item_checkable, soundsName);
    	list.setAdapter(itemAdapter);
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		//Play sound test
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int index, long id) {
            	// The tapped row index picks the sound to play from Constants.SOUNDS_OBJECTS.
            	// Checking the row makes a tap also select it.
            	ApplicationContext.checkPlaySound(Constants.SOUNDS_OBJECTS[index]);
            	list.setItemChecked(index, true);
            }
        });
    	// getPosition matches the name with equals. A name that is not in the list gives -1.
    	int pos = itemAdapter.getPosition(selected);
		list.setItemChecked(pos, true);
    }

    public void cancelClickHandler(final View a) {
    	finish();
    }
    
    public void saveClickHandler(final View a) {
    	// The checked list position is saved as the sound id. ActivitySoundEffects maps ids up to
    	// 10 back through SOUNDS_OBJECTS to show their names.
    	int selectedId = list.getCheckedItemPosition();
    	ApplicationContext.getState().setSoundId(eventId.shortValue(),selectedId);

    	// If storing fails, the screen stays open and shows the exception message. The in-memory
    	// state already holds the new id.
    	try {
            Store.getInstance().store(ApplicationContext.getState(), this);
            MessageDialog.createNotification(this, R.string.savedData);
            finish();
        }
        catch (Exception e) {
        	String message = e.getMessage();
            MessageDialog.createOkDialog(this, getString(R.string.error), message, getString(R.string.ok));
        }
    }
}
