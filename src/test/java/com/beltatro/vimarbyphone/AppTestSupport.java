/*
 * Static helpers shared by the Robolectric tests. They build model objects directly into the live
 * State, tap list rows and dialog buttons, and read the intents an activity started. Every tap
 * helper idles the main looper afterwards. That way posted work, such as a dialog opening or an
 * activity starting, has already run when the test asserts.
 */
package com.beltatro.vimarbyphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.model.State;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared set-up for the app's tests: each Robolectric test starts a fresh ApplicationContext
 * with an empty State.
 */
public class AppTestSupport {

	public static State state() {
		return ApplicationContext.getState();
	}

	/** Adds a communicator to the state and selects it. */
	public static Comunicator comunicator(String name, int type, String phone, String password) {
		Comunicator c = new Comunicator();
		c.setName(name);
		c.setType((short) type);
		c.setPhoneNumber(phone);
		c.setPassword(password);
		state().addComunicator(c);
		// Every call selects the new communicator, so within a test the one created last is the
		// selected one.
		state().setSelectedComunicator(c);
		return c;
	}

	/** Adds a device to the communicator. */
	public static Device device(Comunicator c, String name, String code, int area) {
		Device d = new Device();
		d.setName(name);
		d.setCode(code);
		d.setArea((short) area);
		// addDevice gives the device the next free position, so devices created one after another
		// on a fresh communicator get 0, 1, 2.
		c.addDevice(d);
		return d;
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Clicks a button (AlertDialog.BUTTON_POSITIVE, ...) of the latest dialog. */
	public static void clickDialog(int which) {
		dialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Taps row i of a list, as a user would. */
	public static void clickRow(ListView list, int i) {
		// populateItems lays out the rows so the list has children to click.
		shadowOf(list).populateItems();
		// The row view is built fresh from the adapter, and the position also serves as the row
		// id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		ShadowLooper.idleMainLooper();
	}

	/** Types the password into the latest password dialog and confirms it. */
	public static void enterPassword(String password) {
		((EditText) dialog().findViewById(R.id.Pass_EditText)).setText(password);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
	}

	public static Intent nextStarted(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each started activity is seen
		// once and null means none is left.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Asserts that the activity handed the SMS app this message, and returns nothing else. */
	public static void assertSms(Activity a, String number, String body) {
		Intent sms = nextStarted(a);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + number, sms.getDataString());
		assertEquals(body, sms.getStringExtra("sms_body"));
	}
}
