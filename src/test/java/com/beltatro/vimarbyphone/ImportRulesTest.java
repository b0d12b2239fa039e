/*
 * Tests Utilities.importPlant by writing the given lines to a temporary file, importing them into
 * a new Comunicator, and checking the name, language, device areas and which inputs are refused.
 * importLines is the shared entry point. tapImportedAlarm also registers the imported communicator
 * in the app state, taps it on the device list's SAI tab and starts whatever screen that tap
 * requests. The AppTestSupport helpers (state, clickRow, nextStarted) carry the app state and
 * intents between these steps.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.beltatro.vimarbyphone.exception.ImportException;
import com.beltatro.vimarbyphone.gui.ActivityCommandList;
import com.beltatro.vimarbyphone.gui.ActivityDevicesList;
import com.beltatro.vimarbyphone.gui.ActivitySai20GroupsList;
import com.beltatro.vimarbyphone.model.Comunicator;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of Utilities.importPlant(Comunicator, FileInputStream), and what an imported alarm opens. */
@RunWith(RobolectricTestRunner.class)
public class ImportRulesTest {

	/**
	 * JUnit creates a new folder for each test and deletes it afterward, so files made by
	 * importLines never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Comunicator importLines(String... lines) throws Exception {
		File f = folder.newFile();
		// The lines are joined with "\n", a final newline is added, and the text is encoded as
		// ISO-8859-1. For example, ("#2009-Import", "Home;0;1;") becomes
		// "#2009-Import\nHome;0;1;\n".
		Files.write(f.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.ISO_8859_1));
		Comunicator c = new Comunicator();
		// The stream is closed even when importPlant throws; the ImportException still reaches the
		// caller, which badHeaderOrMissingOrWrongFieldIsRefused relies on.
		try (FileInputStream in = new FileInputStream(f)) {
			Utilities.importPlant(c, in);
		}
		return c;
	}

	@Test
	public void importedAlarmOpensItsCommandScreen() throws Exception {
		// Only the communicator's second field and the device code change between the two cases:
		// "0" with code "1" opens ActivityCommandList, while "4" with code "SAI" opens
		// ActivitySai20GroupsList.
		assertEquals(ActivityCommandList.class.getName(), tapImportedAlarm("Home;0;1;", "Alarm;1;3;0;"));
		assertEquals(ActivitySai20GroupsList.class.getName(), tapImportedAlarm("Home;4;1;", "Alarm;SAI;3;"));
	}

	/** Imports the plant, opens its device list on the SAI tab, taps the alarm and starts the screen it opens. */
	private String tapImportedAlarm(String comunicatorLine, String deviceLine) throws Exception {
		Comunicator c = importLines("#2009-Import", comunicatorLine, deviceLine);
		// The device list reads the selected communicator from the shared state, so the import
		// must be added and selected before the activity is built.
		state().addComunicator(c);
		state().setSelectedComunicator(c);
		ActivityDevicesList devices = Robolectric.buildActivity(ActivityDevicesList.class).setup().get();
		RadioButton saiTab = devices.findViewById(R.id.DevList_Tab5);
		// A click on an already checked RadioButton changes nothing, so the tab is clicked only
		// when it is not yet selected.
		if (!saiTab.isChecked()) {
			saiTab.performClick();
		}
		clickRow(devices.findViewById(R.id.DevList_list), 0);
		Intent next = nextStarted(devices);
		// Starting the requested screen checks that it can be built from this intent, not just
		// that the intent names it.
		Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		return next.getComponent().getClassName();
	}

	@Test
	public void type0ClmColumnMovesClimateDevicesToArea7() throws Exception {
		// The second field is the type, as ImportTest shows: "Villa;0;1;" gives type 0 and
		// language 1. With type 0, only "Clm", whose fourth column is 1, moves to area 7. "Heat"
		// (fourth column 0) and "Hall" (no fourth column) keep area 1.
		Comunicator c = importLines("#2009-Import", "Home;0;1;", "Clm;12;1;1;", "Heat;13;1;0;", "Hall;14;1;");
		assertEquals("Home", c.getName());
		assertEquals(1, c.getLanguage());
		assertEquals(7, c.getDevices().get(0).getArea());
		assertEquals(1, c.getDevices().get(1).getArea());
		assertEquals(1, c.getDevices().get(2).getArea());
		// With type 1, the same "Clm;12;1;1;" line keeps area 1, so the move to area 7 depends on
		// type 0.
		assertEquals(1, importLines("#2009-Import", "Home;1;0;", "Clm;12;1;1;").getDevices().get(0).getArea());
	}

	@Test
	public void badHeaderOrMissingOrWrongFieldIsRefused() {
		// Cases in order: a wrong header, a communicator line without its third field, a
		// non-numeric type, a device without its third field, a non-numeric third field, and a
		// blank line after the last device.
		String[][] bad = {
				{ "#2010-Import", "Home;0;1;" },
				{ "#2009-Import", "Home;0;" },
				{ "#2009-Import", "Home;x;1;" },
				{ "#2009-Import", "Home;1;0;", "Lamp;12;" },
				{ "#2009-Import", "Home;1;0;", "Lamp;12;one;" },
				{ "#2009-Import", "Home;1;0;", "Lamp;12;0;", "" } };
		for (String[] lines : bad) {
			// The joined lines are used as the assertion message, so a failure shows which case
			// was not refused.
			assertThrows(String.join("|", lines), ImportException.class, () -> importLines(lines));
		}
	}
}
