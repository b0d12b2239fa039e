/*
 * Keeps the process-wide context and the loaded State in static fields, so model and screen code
 * can reach them without being handed a Context. onCreate fills both before any other code runs.
 * The sound helpers look up the sound chosen for an event in the State and play it through a
 * MediaPlayer that releases itself when it finishes.
 */
package com.beltatro.vimarbyphone;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import com.beltatro.vimarbyphone.model.State;
import com.beltatro.vimarbyphone.store.Store;

/**
 * The application: on start it restores the saved state and signs every communicator out.
 */
public class ApplicationContext extends Application {

	private static ApplicationContext instance;
	private static State state;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		state = Store.getInstance().load(this);
		state.resetAll();
	}

	public static Context getContext() {
		return instance;
	}

	public static State getState() {
		return state;
	}

	/**
	 * Plays the sound chosen for the event; values up to 10 are positions in
	 * Constants.SOUNDS_OBJECTS, as ActivitySoundEffects reads them.
	 */
	public static void checkPlaySoundFromEvent(short event) {
		int sound = state.getSoundId(event);
		// Example: a stored 3 plays the resource at SOUNDS_OBJECTS[3]. Values above 10 are used as
		// resource ids as they are.
		if (sound <= 10) {
			sound = Constants.SOUNDS_OBJECTS[sound];
		}
		checkPlaySound(sound);
	}

	/**
	 * Plays a raw sound resource; NO_SOUND is silence.
	 */
	public static void checkPlaySound(int soundResource) {
		if (soundResource == Constants.NO_SOUND) {
			return;
		}
		MediaPlayer player = MediaPlayer.create(instance, soundResource);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}
}
