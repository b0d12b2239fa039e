/*
 * One row of the sound-effects screen: it shows an event label and the name of its current sound.
 * Its button sends the event id and that name to the owning ActivitySoundEffects. The view is
 * built once in the constructor, and setSoundName later only updates its text and the stored name.
 */
package com.beltatro.vimarbyphone.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltatro.vimarbyphone.R;

/**
 * Row that contain the selection of sound effect
 *
 */
public class SoundEffectItem {
	private ActivitySoundEffects activity;//activity that contains this item
	private View component;
	private String eventName;//sound event 	
	private String nameSoundSelected;//sound selected name

	/**
	 * Event constant passed back through clickedModifySound.
	 */
	private short eventId;
		
	public SoundEffectItem (ActivitySoundEffects activity, String eventName, short eventId) {		
		this.activity = activity;
		this.eventName = eventName;
		this.eventId = eventId;
		// Must run before setSoundName, which looks up a child view of component.
		this.component = createView();		
		setSoundName(nameSoundSelected);
	}
	
	private View createView() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.sound_effects_item, null);
		((TextView)v.findViewById(R.id.Sound_Text11)).setText(eventName+"  ");
		
		((Button)v.findViewById(R.id.Sound_Button11)).setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Reads nameSoundSelected at click time, so it passes the latest name set by
				 // setSoundName.
				 activity.clickedModifySound(nameSoundSelected, eventId);
		    }
		});
		return v;
	}
	
	public void setSoundName(String name) {
		nameSoundSelected = name;
		((TextView)component.findViewById(R.id.Sound_Text12)).setText(nameSoundSelected+"  ");//Spacing from the right border
	}
	
	public String getEventName() {
		return eventName;
	}
	
	public String getSoundName() {
		return nameSoundSelected;
	}
	
	public View getView() {
		return component;
	}
}
