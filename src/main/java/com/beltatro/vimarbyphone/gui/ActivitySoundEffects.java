/*
 * Shows one row per sound event (start, error, deleted, saved, sent) so the user can pick a sound
 * for each. onCreate builds the SoundEffectItem rows once. onResume reloads their names from the
 * shared state, so a choice saved in ActivitySoundSelect shows when the user comes back. A row's
 * button calls clickedModifySound, which opens ActivitySoundSelect.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.Constants;
import com.beltatro.vimarbyphone.R;

/**
 * Activity to Sound configuration
 */
public class ActivitySoundEffects extends Activity {
	
	/**
	 * Kept in the same order as the array from getSounds(), because onResume pairs the two by
	 * index.
	 */
	private SoundEffectItem[] components; 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_effects);
        LinearLayout mList = (LinearLayout) findViewById(R.id.Sound_LayoutCommand);

    	                       //Avvio                      //Errore
    	components = new SoundEffectItem[]{
    		 new SoundEffectItem(this, getResources().getString(R.string.start), Constants.SOUND_START),
    		 new SoundEffectItem(this, getResources().getString(R.string.error), Constants.SOUND_ERROR),
    		 new SoundEffectItem(this, getResources().getString(R.string.deleted), Constants.SOUND_DELETED),
    		 new SoundEffectItem(this, getResources().getString(R.string.saved), Constants.SOUND_SAVED),
    		 new SoundEffectItem(this, getResources().getString(R.string.sent), Constants.SOUND_SENT)
        };
    	              	       	          //Eliminazione      //Salvato         //Trasmesso
        for(SoundEffectItem s: components)
        	mList.addView(s.getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Runs after onCreate and on every return to this screen. Index i of the stored sound
        // array must belong to components[i].
        String[] soundsName = getSoundsNameForCommunicator();
        for(int i=0; i<components.length; i++)
        	components[i].setSoundName(soundsName[i]);
    }

    /**
     * idButton is the event constant, such as Constants.SOUND_ERROR, that ActivitySoundSelect
     * saves the new choice under.
     */
    public void clickedModifySound(String nameSound, short idButton) {
    	Intent i = new Intent(this, ActivitySoundSelect.class);
        i.putExtra(ActivitySoundSelect.SOUND_EVENT, idButton);
        i.putExtra(ActivitySoundSelect.SOUND_NAME, nameSound);
        startActivity(i);
    }

    public void cancelClickHandler(final View view) {
        finish();
    }
    
    /**
     * Open the help dialog
     * @param view
     */
    public void helpClickHandler(final View view) {
    	Intent i = new Intent(this, ActivityHelp.class);
    	i.putExtra(ActivityHelp.TEXT_ID, R.string.help9);
		startActivity(i);
    }
    
    /**
     * Any id that throws while it is resolved becomes an empty name, and the other ids still
     * resolve. Example: stored 3 is at most 10, so the name of SOUNDS_OBJECTS[3] is used. Stored
     * 25 goes to getSoundName unchanged.
     */
    private String[] getSoundsNameForCommunicator() {
    	int[] soundsId =  ApplicationContext.getState().getSounds();
    	String[] soundsName = new String[soundsId.length];
    	for(int i=0; i< soundsId.length; i++) {
    		try {
	    		int p = soundsId[i]; //position on the sounds array
	    		if (p <= 10) //low values are indexes into SOUNDS_OBJECTS
		    		p = Constants.SOUNDS_OBJECTS[p];
	    		soundsName[i] = Constants.getSoundName(p);
    		} catch(Exception e) {
    			soundsName[i] = "";
    		}
    	}
    	return soundsName;
    }
}
