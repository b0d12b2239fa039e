/*
 * Tests start-up: the communicator list forwards to the new-communicator form only when no
 * communicator exists. Rerunning ApplicationContext's creation reloads the saved state, with
 * sign-in cleared. An event plays only the sound chosen for it.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltatro.vimarbyphone.gui.ActivityCommunicatorData;
import com.beltatro.vimarbyphone.gui.ActivityCommunicatorList;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.store.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The app starts, restores its state and opens the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshInstallOpensTheNewCommunicatorForm() {
		// A fresh state has no communicators, so the list forwards at once to the form with
		// SITUATION 0.
		ActivityCommunicatorList list = Robolectric.buildActivity(ActivityCommunicatorList.class).setup().get();
		Intent next = nextStarted(list);
		assertEquals(ActivityCommunicatorData.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("SITUATION", -1));
	}

	@Test
	public void restartRestoresTheSavedStateSignedOut() {
		Comunicator c = comunicator("Home", 1, "333", "1234");
		c.setSignedIn(true);
		Store.getInstance().store(state(), RuntimeEnvironment.getApplication());

		// An anonymous subclass can call the protected attachBaseContext and onCreate, which
		// reruns the application's start-up against the stored file.
		new ApplicationContext() {{ attachBaseContext(RuntimeEnvironment.getApplication()); onCreate(); }};

		// A different object that still has the same name shows the communicator was read back
		// from storage, not kept in memory.
		assertNotSame(c, state().getComunicators().get(0));
		assertEquals("Home", state().getComunicators().get(0).getName());
		assertFalse(state().getComunicators().get(0).isSignedIn());
		ActivityCommunicatorList list = Robolectric.buildActivity(ActivityCommunicatorList.class).setup().get();
		// With a restored communicator, the list no longer forwards to the form.
		assertNull(nextStarted(list));
	}

	@Test
	public void eventPlaysItsChosenSoundAndASilentEventNone() {
		List<ShadowMediaPlayer> played = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
		// Only SOUND_SENT is given a sound (2); SOUND_ERROR keeps its default and must play
		// nothing.
		state().setSoundId(Constants.SOUND_SENT, 2);

		ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_ERROR);
		assertTrue(played.isEmpty());
		ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_SENT);
		assertEquals(1, played.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, played.get(0).getState());
		assertEquals(R.raw.snd2, played.get(0).getSourceResId());
	}
}
