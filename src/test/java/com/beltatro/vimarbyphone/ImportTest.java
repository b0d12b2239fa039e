/*
 * Tests the settings screen's Import button end to end. It writes a plant file into the app's
 * files directory, clicks Import, and answers the content-picker request with that file's URI. It
 * then checks one of two outcomes: the communicator form opens with the imported data selected in
 * the state, or an error toast appears and no screen starts.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.beltatro.vimarbyphone.gui.ActivityCommunicatorData;
import com.beltatro.vimarbyphone.gui.ActivitySettings;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.model.ModelConstants;
import com.beltatro.vimarbyphone.model.SAIParzialized;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Importing a plant from a file picked in settings (the stream import's rules are in ImportRulesTest). */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {

	/**
	 * Every call writes the same "plant.txt" and overwrites the previous one, which lets the loop
	 * in badFilesShowTheImportError reuse the name.
	 */
	private static File write(String text) throws IOException {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plant.txt");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return f;
	}

	/** Clicks Import in settings and answers the content picker with the file. */
	private static ActivitySettings importFrom(File f) {
		ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
		ComunicatorScreensTest.click(settings, R.string.importFile);
		Intent pick = nextStarted(settings);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picker result goes back to the settings activity as if the picker had returned this
		// file, which starts the import.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		return settings;
	}

	@Test
	public void pickedFileFillsTheCommunicatorForm() throws Exception {
		ActivitySettings settings = importFrom(write(
				"#2009-Import\nVilla;0;1;\nLamp;12;0;0;\n\nAlarm;31;3;\n"));

		Intent open = nextStarted(settings);
		assertEquals(ActivityCommunicatorData.class.getName(), open.getComponent().getClassName());
		// The form is opened with SITUATION 2; a fresh install opens it with 0 (see StartTest).
		assertEquals(2, open.getIntExtra("SITUATION", -1));
		Comunicator c = state().getSelectedComunicator();
		assertEquals(0, c.getType());
		assertEquals(1, c.getLanguage());
		assertEquals(2, c.getDevices().size());
		Device lamp = c.getDevices().get(0), alarm = c.getDevices().get(1);
		assertEquals("Lamp", lamp.getName());
		assertEquals("12", lamp.getCode());
		assertEquals(ModelConstants.LIGHTS, lamp.getArea());
		// The device in area 3 is imported as a SAIParzialized with 9 partializations.
		assertEquals(9, ((SAIParzialized) alarm).getPartializations().length);
		assertEquals("31", alarm.getCode());
		// The imported communicator is only selected, not added to the communicator list.
		assertTrue(state().getComunicators().isEmpty());

		ActivityCommunicatorData form = Robolectric.buildActivity(ActivityCommunicatorData.class, open).setup().get();
		assertEquals("Villa", ((TextView) form.findViewById(R.id.New_EditTextName)).getText().toString());
		// For type 0, the form's class field shows the com1942 string.
		assertEquals(form.getString(R.string.com1942),
				((TextView) form.findViewById(R.id.New_EditTextClass)).getText().toString());
	}

	@Test
	public void badFilesShowTheImportError() throws Exception {
		// The first file has no header line. The second has "z" where a device's third field must
		// be a number.
		String[] bad = {"Villa;0;1;\n", "#2009-Import\nVilla;1;1;\nLamp;12;z;\n"};
		for (String text : bad) {
			ActivitySettings settings = importFrom(write(text));
			assertEquals(text, settings.getString(R.string.importError), ShadowToast.getTextOfLatestToast());
			// After a refused file, no screen is started.
			assertNull(text, nextStarted(settings));
			// Clearing the toasts stops the next iteration from passing on this iteration's toast.
			ShadowToast.reset();
		}
	}
}
