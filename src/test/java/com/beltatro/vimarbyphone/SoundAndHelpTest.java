/*
 * Tests the per-event sound settings and the help screens. In the sound test, the effects screen
 * opens the sound chooser. A tap there previews a sound without changing the state, and Save
 * stores it in the state and through Store. The effects row then shows it, and a later sent SMS
 * plays it. Players are counted through a ShadowMediaPlayer create listener. The help test clicks
 * Help on three screens and checks that ActivityHelp shows the matching text.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatro.vimarbyphone.gui.ActivityCommunicatorData;
import com.beltatro.vimarbyphone.gui.ActivityDevicesList;
import com.beltatro.vimarbyphone.gui.ActivityHelp;
import com.beltatro.vimarbyphone.gui.ActivitySettings;
import com.beltatro.vimarbyphone.gui.ActivitySoundEffects;
import com.beltatro.vimarbyphone.gui.ActivitySoundSelect;
import com.beltatro.vimarbyphone.store.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** A sound per event, and the help screens. */
@RunWith(RobolectricTestRunner.class)
public class SoundAndHelpTest {

	/**
	 * The row's text is trimmed before comparing, so surrounding whitespace in the label does not
	 * matter.
	 */
	private static String soundShown(View row) {
		return ((TextView) row.findViewById(R.id.Sound_Text12)).getText().toString().trim();
	}

	@Test
	public void soundChosenForAnEventIsPreviewedSavedShownAndPlayed() {
		List<ShadowMediaPlayer> played = new ArrayList<>();
		// Robolectric's ShadowMediaPlayer needs media info for every source it plays; each source
		// is given a 100 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Every created player is recorded, so played.size() counts how many sounds were started.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
		ActivityController<ActivitySoundEffects> effects = Robolectric.buildActivity(ActivitySoundEffects.class).setup();
		// The command layout's rows are read by the event constant, so the child at SOUND_SENT is
		// the "sent" event's row.
		View sentRow = ((LinearLayout) effects.get().findViewById(R.id.Sound_LayoutCommand)).getChildAt(Constants.SOUND_SENT);
		assertEquals(effects.get().getString(R.string.noSound), soundShown(sentRow));

		sentRow.findViewById(R.id.Sound_Button11).performClick();
		Intent choose = nextStarted(effects.get());
		assertEquals(ActivitySoundSelect.class.getName(), choose.getComponent().getClassName());
		ActivitySoundSelect select = Robolectric.buildActivity(ActivitySoundSelect.class, choose).setup().get();
		ListView list = select.findViewById(R.id.SelectSound_List);
		// Sound 0 starts checked, which matches the "noSound" label shown before any choice.
		assertEquals(0, list.getCheckedItemPosition());
		clickRow(list, 3);
		assertEquals(1, played.size());
		assertEquals(R.raw.snd3, played.get(0).getSourceResId());
		// Tapping row 3 only previews snd3; the stored id for the event stays 0 until Save.
		assertEquals(0, state().getSoundId(Constants.SOUND_SENT));

		ComunicatorScreensTest.click(select, R.string.save);
		assertTrue(select.isFinishing());
		assertEquals(select.getString(R.string.savedData), ShadowToast.getTextOfLatestToast());
		assertEquals(3, state().getSoundId(Constants.SOUND_SENT));
		// The choice is written to storage, not just kept in memory: a fresh load also returns 3.
		assertEquals(3, Store.getInstance().load(select).getSoundId(Constants.SOUND_SENT));
		assertEquals(0, state().getSoundId(Constants.SOUND_START));

		// The row shows "snd3" only after the effects screen is paused and resumed.
		effects.pause().resume();
		assertEquals("snd3", soundShown(sentRow));
		// a message handed to the SMS app plays the "sent" sound
		device(comunicator("Home", 1, "333", "1234"), "Lamp", "1", 0);
		ActivityDevicesList devices = Robolectric.buildActivity(ActivityDevicesList.class).setup().get();
		devices.findViewById(R.id.DevList_ButtonLeft).performClick();
		// The left button sends the status request "1234.STATO" to "333", which makes a second
		// player for snd3.
		assertSms(devices, "333", "1234.STATO");
		assertEquals(2, played.size());
		assertEquals(R.raw.snd3, played.get(1).getSourceResId());
	}

	@Test
	public void helpButtonOpensItsScreensHelpText() {
		Activity[] screens = {Robolectric.buildActivity(ActivitySettings.class).setup().get(),
				Robolectric.buildActivity(ActivityCommunicatorData.class, new Intent().putExtra("SITUATION", 1)).setup().get(),
				Robolectric.buildActivity(ActivitySoundEffects.class).setup().get()};
		// Each screen's help string sits at the same index as the screen in the array.
		int[] texts = {R.string.help2, R.string.help3, R.string.help9};
		for (int i = 0; i < screens.length; i++) {
			ComunicatorScreensTest.click(screens[i], R.string.help);
			Intent help = nextStarted(screens[i]);
			assertEquals(ActivityHelp.class.getName(), help.getComponent().getClassName());
			ActivityHelp shown = Robolectric.buildActivity(ActivityHelp.class, help).setup().get();
			assertEquals(shown.getString(texts[i]), ((TextView) shown.findViewById(R.id.HelpText)).getText().toString());
		}
	}
}
