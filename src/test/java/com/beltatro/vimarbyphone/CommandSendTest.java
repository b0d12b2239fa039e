/*
 * Drives the command list and parameters screens end to end and checks the SMS intents they start.
 * Commands are tapped by their text, found by index in CommandStore.getCommands. Each body is the
 * password and then the device code put into the placeholders, followed by any validated
 * parameters.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltatro.vimarbyphone.gui.ActivityCommandList;
import com.beltatro.vimarbyphone.gui.ActivityCommandParameters;
import com.beltatro.vimarbyphone.gui.ActivityDevicesList;
import com.beltatro.vimarbyphone.model.Command;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.store.CommandStore;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Device commands sent by SMS, with the password or parameters they need. */
@RunWith(RobolectricTestRunner.class)
public class CommandSendTest {

	/** Selects the device and taps the row of its command with this text on the command list. */
	private static ActivityCommandList tap(Comunicator c, Device d, String text) {
		// The device is selected first so that the screen built next shows this device's commands.
		state().setSelectedDevice(d);
		ActivityCommandList a = Robolectric.buildActivity(ActivityCommandList.class).setup().get();
		Vector<Command> commands = CommandStore.getCommands(c, d);
		int i = 0;
		// This assumes the list rows follow CommandStore order; a text that is not in the list
		// ends in an exception from get.
		while (!commands.get(i).getText().equals(text)) {
			i++;
		}
		clickRow(a.findViewById(R.id.CmdList_list), i);
		return a;
	}

	private static ActivityCommandParameters parameters(String... values) {
		ActivityCommandParameters a = Robolectric.buildActivity(ActivityCommandParameters.class).setup().get();
		int[] fields = {R.id.CmdPar_Par1, R.id.CmdPar_Par2, R.id.CmdPar_Par3};
		for (int i = 0; i < values.length; i++) {
			((EditText) a.findViewById(fields[i])).setText(values[i]);
		}
		a.buttonSendClickHandler(null);
		return a;
	}

	@Test
	public void plainCommandSendsItsBodyAndOneWithParametersOpensTheirScreen() {
		Comunicator c = comunicator("Home", 1, "333", "1234");
		Device lamp = device(c, "Lamp", "3", 0);
		ActivityCommandList a = tap(c, lamp, "<!>.<!>.ON");
		// Type 1, code 3: the placeholders take 1234 and then 3.
		assertSms(a, "333", "1234.3.ON");

		a = tap(c, device(c, "Heat", "2", 1), "<!>.<!>.MANTEMP.<!>.<!>");
		// A command with parameters starts the parameters screen instead of sending, and is left
		// as the selected command for that screen.
		assertEquals(ActivityCommandParameters.class.getName(), nextStarted(a).getComponent().getClassName());
		assertEquals("<!>.<!>.MANTEMP.<!>.<!>", state().getSelectedCommand().getText());
	}

	@Test
	public void alarmCommandIsSentOnlyAfterTheRightPassword() {
		Comunicator c = comunicator("Home", 0, "333", "1234");
		c.setHasPassword(true);
		// With hasPassword set, this type 0 area 3 device asks for the password before sending.
		ActivityCommandList a = tap(c, device(c, "Alarm", "SAI", 3), "<!>.<!>.ON");
		enterPassword("4321");
		assertEquals(a.getString(R.string.passwordIncorrectError), ShadowToast.getTextOfLatestToast());
		// One wrong password takes the count from 3 to 2 and sends nothing.
		assertEquals(2, c.getPasswordTries());
		assertNull(nextStarted(a));

		clickRow(a.findViewById(R.id.CmdList_list), 1);
		TextView tries = dialog().findViewById(R.id.Pass_TextView);
		assertEquals(a.getString(R.string.attemptsLeft) + ": 2", tries.getText().toString());
		enterPassword("1234");
		assertSms(a, "333", "1234.SAI.ON");
		// The right password sends the command and restores the full count.
		assertEquals(3, c.getPasswordTries());
	}

	@Test
	public void scenarioIsSentAtOnceFromTheDeviceList() {
		Comunicator c = comunicator("Home", 1, "333", "1234");
		device(c, "Lamp", "3", 0);
		device(c, "Dinner", "5", 2);
		ActivityDevicesList a = Robolectric.buildActivity(ActivityDevicesList.class).setup().get();
		// After Tab4 is clicked, row 0 is the Dinner scenario, and tapping it sends at once
		// without opening the command list.
		a.findViewById(R.id.DevList_Tab4).performClick();
		clickRow(a.findViewById(R.id.DevList_list), 0);
		assertSms(a, "333", "1234.5.ON");
	}

	@Test
	public void temperatureAndHoursAreValidatedBeforeSending() {
		Comunicator c = comunicator("Home", 0, "333", "1234");
		Device heat = device(c, "Heat", "2", 1);
		// nextStarted drops the parameters screen intent, so later checks see only what that
		// screen starts.
		nextStarted(tap(c, heat, "<!>.<!>.MANTEMP.<!>.<!>"));
		String[][] bad = {{"21.5", "100"}, {"abc", "3"}};
		int[] errors = {R.string.hoursError, R.string.temperatureError};
		for (int i = 0; i < bad.length; i++) {
			// Each case gets a fresh screen: 21.5 with 100 fails on hours, and abc with 3 fails on
			// temperature.
			ActivityCommandParameters a = parameters(bad[i]);
			assertEquals(a.getString(errors[i]), shadowOf(dialog()).getMessage().toString());
			assertNull(nextStarted(a));
		}

		ActivityCommandParameters a = parameters("21.5", "3");
		// With two parameters filled, the third row stays hidden.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.CmdPar_Row3).getVisibility());
		// The accepted temperature is rewritten with a comma, and that is the form the SMS
		// carries.
		assertEquals("21,5", ((EditText) a.findViewById(R.id.CmdPar_Par1)).getText().toString());
		assertSms(a, "333", "1234.2.MANTEMP.21,5.3");
	}

	@Test
	public void threeTemperaturesGoInOneMessage() {
		Comunicator c = comunicator("Home", 0, "333", "1234");
		Device heat = device(c, "Heat", "2", 1);
		nextStarted(tap(c, heat, "<!>.<!>.T1.<!>"));
		ActivityCommandParameters a = parameters("20", "18", "16.5");
		assertEquals(a.getString(R.string.temperature3Command),
				((TextView) a.findViewById(R.id.CmdPar_Label3)).getText().toString());
		// One message holds all three parts: the password once, then each part with the device
		// code, joined by slashes.
		assertSms(a, "333", "1234.2.T1.20/2.T2.18/2.T3.16,5");
	}
}
