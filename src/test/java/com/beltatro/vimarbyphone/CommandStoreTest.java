/*
 * Calls CommandStore directly, without any screen. It checks the bodies composed for plain, type
 * 4, composite, communicator-level and scenario commands, and the placeholder replacement they all
 * use.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;

import com.beltatro.vimarbyphone.model.Command;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.store.CommandStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMS bodies that CommandStore composes for the command screens. */
@RunWith(RobolectricTestRunner.class)
public class CommandStoreTest {

	/** Every command registered for the device, composed without parameters. */
	private static List<String> bodies(Comunicator c, Device d) {
		List<String> out = new ArrayList<>();
		for (Object cmd : CommandStore.getCommands(c, d)) {
			// No parameter values are passed, so only the password and the device code fill
			// placeholders.
			out.add(CommandStore.composeSMS((Command) cmd, d, c));
		}
		return out;
	}

	@Test
	public void plainCommandsFillPasswordThenDeviceCode() {
		Comunicator c = comunicator("Home", 0, "333", "1234");
		// The order follows registration: status, on, off. Language 1 changes only the texts.
		assertEquals(Arrays.asList("1234.12.STATO", "1234.12.ON", "1234.12.OFF"), bodies(c, device(c, "Lamp", "12", 0)));
		c.setLanguage((short) 1);
		assertEquals("1234.12.STATUS", bodies(c, device(c, "Lamp", "12", 0)).get(0));
	}

	@Test
	public void type4LightCodeGetsTwoDigits() {
		Comunicator c = comunicator("Villa", 4, "444", "1234");
		// Type 4 bodies start with #password#, and a one-digit code is padded to 07. ON is
		// followed by a space where OFF has none.
		assertEquals(Arrays.asList("#1234#ON U07", "#1234#OFFU07"), bodies(c, device(c, "Lamp", "7", 0)));
		assertEquals("#1234#ON U12", bodies(c, device(c, "Lamp", "12", 0)).get(0));
	}

	@Test
	public void compositeCommandJoinsOnlyThePartsWithAParameter() {
		Comunicator c = comunicator("Home", 0, "333", "1234");
		Device clima = device(c, "Clima", "2", 1);
		Command temperatures = null;
		for (Object cmd : CommandStore.getCommands(c, clima)) {
			// The last composite command found is the one kept.
			if (((Command) cmd).isComposite()) {
				temperatures = (Command) cmd;
			}
		}
		// A null third value drops the third part altogether.
		assertEquals("1234.2.T1.20/2.T2.18",
				CommandStore.composeSMS(temperatures, clima, c, new String[] { "20", "18", null }));
		assertEquals("1234.2.T1.20/2.T2.18/2.T3.16",
				CommandStore.composeSMS(temperatures, clima, c, new String[] { "20", "18", "16" }));
	}

	@Test
	public void stateOfAType1CommunicatorAndScenarioActivation() {
		Comunicator c = comunicator("Home", 1, "333", "1234");
		Vector<?> state = CommandStore.getCommands(c);
		// The communicator-level list starts with a state command of area 4 that takes only the
		// password.
		assertEquals(4, ((Command) state.get(0)).getArea());
		assertEquals("1234.STATO", CommandStore.composeSMS((Command) state.get(0), c));
		Device night = device(c, "Night", "5", 2);
		// the state text has no device slot, so a selected device adds nothing
		assertEquals("1234.STATO", CommandStore.composeSMS((Command) state.get(0), night, c));
		// The scenario body is the password, the code and ON.
		assertEquals("1234.5.ON", CommandStore.composeScenarionSMS(night, c));
	}

	@Test
	public void replaceFillsOnlyTheFirstPlaceholder() {
		// Only the first <!> is filled; the others stay.
		assertEquals("1234.<!>.ON", CommandStore.replace("<!>.<!>.ON", "1234"));
		// A text without the placeholder throws instead of being returned unchanged.
		assertThrows(StringIndexOutOfBoundsException.class, () -> CommandStore.replace("ON", "1234"));
	}
}
