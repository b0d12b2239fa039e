/*
 * Drives ActivityDeviceData through Robolectric to check that a device of a Comunicator can be
 * created, validated, edited and deleted. Each test first seeds the app state with a selected area
 * or a selected device. It then starts the activity with a SITUATION extra of 1 for a new device
 * or 2 for an existing one, fills the form fields, and answers the list and icon pickers by
 * feeding results back to the activity. Saving and deleting go through a dialog, after which the
 * tests check the in-memory Comunicator, the app state, the activity's result and what Store
 * reloads.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltatro.vimarbyphone.gui.ActivityDeviceData;
import com.beltatro.vimarbyphone.gui.ActivityIconSelect;
import com.beltatro.vimarbyphone.gui.ActivityList;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.store.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Create, edit or delete a device in ActivityDeviceData. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest {

	/**
	 * Runs the activity through setup(), so the returned instance is created, resumed and laid
	 * out, and findViewById works at once.
	 */
	private static ActivityDeviceData open(int situation) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceData.class);
		return Robolectric.buildActivity(ActivityDeviceData.class, i.putExtra("SITUATION", situation)).setup().get();
	}

	/**
	 * Replaces the whole contents of the field rather than appending to what the form prefilled.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Answers the picker that the activity just started with the given extras. */
	private static Intent pick(Activity a, String target, Intent result) {
		// Takes the oldest pending startActivityForResult from the shadow's queue; if nothing was
		// launched this is null and the next line fails with a NullPointerException.
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(target, started.intent.getComponent().getClassName());
		// receiveResult delivers the answer to onActivityResult with the request code the activity
		// itself used, so the test never needs to know that code.
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
		// The launching intent is returned so a caller can check the extras the activity gave the
		// picker.
		return started.intent;
	}

	private static void save(ActivityDeviceData a) {
		// The handler is called directly with a null view, and the positive button of the dialog
		// that follows is then clicked.
		a.saveDeviceClickHandler(null);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void newDeviceTakesItsAreaComfortTypeIconAndBookmark() {
		// Bookmarks are enabled so the favourites toggle can be used; the next test, with type 1
		// and no bookmarks, finds that row gone.
		Comunicator c = comunicator("Home", 0, "333", "1234");
		c.setBookmarksEnabled(true);
		state().setSelectedArea((short) 0);
		// A new device has nothing to delete, so the delete button is invisible, and the comfort
		// type row stays gone until the climate area is chosen.
		ActivityDeviceData a = open(1);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.Dev_ButtonDelete).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.Dev_ComfortType).getVisibility());

		a.findViewById(R.id.Dev_ButtonType).performClick();
		// Row 1 of the offered area list is the climate label; choosing it shows that label and
		// makes the comfort type row visible.
		Intent areas = pick(a, ActivityList.class.getName(), new Intent().putExtra("INPUT", 1));
		assertEquals(a.getString(R.string.clima), areas.getStringArrayExtra("INPUT")[1]);
		assertEquals(a.getString(R.string.clima), shown(a, R.id.Dev_EdiTextType));
		assertEquals(View.VISIBLE, a.findViewById(R.id.Dev_ComfortType).getVisibility());
		a.comfortTypeChangeClickHandler(null);
		// Row 1 of the comfort type list is shown as the touch comfort type.
		pick(a, ActivityList.class.getName(), new Intent().putExtra("INPUT", 1));
		assertEquals(a.getString(R.string.comfortTypeTouch), shown(a, R.id.Dev_EditTextComfortType));
		a.findViewById(R.id.Dev_ImageViewIcon).performClick();
		// The icon picker is launched with the area as a short ICON_TYPE extra, 7 after choosing
		// climate, and answers with an icon name as a string under the same key.
		Intent icons = pick(a, ActivityIconSelect.class.getName(),
				new Intent().putExtra("ICON_TYPE", "clm_termo3"));
		assertEquals(7, icons.getShortExtra("ICON_TYPE", (short) 0));
		type(a, R.id.Dev_EditTextName, "Living");
		// The code is trimmed on save, so " 5 " is stored as "5", whereas a leading space in the
		// name is rejected in the next test.
		type(a, R.id.Dev_EditTextGSM, " 5 ");
		((ToggleButton) a.findViewById(R.id.Dev_ToggleFavourites)).setChecked(true);
		save(a);

		Device d = c.getDevices().get(0);
		assertEquals("Living", d.getName());
		assertEquals("5", d.getCode());
		// Picking row 1 stores area 7 on the device, while the selected area in the app state
		// becomes 1.
		assertEquals(7, d.getArea());
		assertEquals("clm_termo3", d.getImageName());
		assertTrue(d.isBookmarked());
		assertEquals(1, state().getSelectedArea());
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Reloading through Store shows that the save reached storage and not only the in-memory
		// object.
		assertEquals("Living", Store.getInstance().load(a).getComunicators().get(0).getDevices().get(0).getName());
	}

	@Test
	public void badNameOrCodeShowsTheErrorAndSavesNothing() {
		Comunicator c = comunicator("Home", 1, "333", "1234");
		state().setSelectedArea((short) 0);
		ActivityDeviceData a = open(1);
		// Type 1 without bookmarks enabled hides the favourites row entirely.
		assertEquals(View.GONE, a.findViewById(R.id.Dev_Favourites).getVisibility());
		// Each pair breaks one field only: first a name with a leading space, then a code made
		// only of spaces.
		String[][] bad = {{" Lamp", "1"}, {"Lamp", "  "}};
		int[] errors = {R.string.nameError, R.string.GSMidError};
		// The same activity serves both cases, which also shows that a rejected save leaves the
		// form open for another try.
		for (int i = 0; i < 2; i++) {
			type(a, R.id.Dev_EditTextName, bad[i][0]);
			type(a, R.id.Dev_EditTextGSM, bad[i][1]);
			save(a);
			// The latest dialog carries the matching error string, and no device has been added.
			assertEquals(a.getString(errors[i]), shadowOf(dialog()).getMessage().toString());
			assertFalse(c.hasDevice());
			assertFalse(a.isFinishing());
		}
	}

	/** Editing keeps the device's chosen icon, and an untouched edit closes without asking. */
	@Test
	public void editingKeepsTheChosenIconAndUnchangedCancelClosesAtOnce() {
		Comunicator c = comunicator("Home", 1, "333", "1234");
		Device d = device(c, "Fan", "4", 0);
		d.setImageName("oo_fan");
		// SITUATION 2 works on the device held as selected in the app state, so it is set before
		// the activity opens.
		state().setSelectedDevice(d);

		ActivityDeviceData a = open(2);
		assertEquals(a.getString(R.string.modify), shown(a, R.id.Dev_Title));
		// With no field changed, cancel finishes without any dialog.
		a.cancelClickHandler(null);
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertTrue(a.isFinishing());

		// A second activity is opened because the first one is already finishing.
		a = open(2);
		type(a, R.id.Dev_EditTextName, "Big fan");
		save(a);
		assertEquals("Big fan", d.getName());
		// The edit keeps the custom image name and updates the existing device instead of adding a
		// second one.
		assertEquals("oo_fan", d.getImageName());
		assertEquals(1, c.getDevices().size());
	}

	/** An edited alarm keeps its place in the bookmarks and in its tab. */
	@Test
	public void editedAlarmKeepsItsPlaceAmongTheBookmarks() {
		Comunicator c = comunicator("Home", 0, "333", "1234");
		c.setBookmarksEnabled(true);
		// The alarm, in area 3, is bookmarked between two area 0 devices, so the check can tell
		// whether it stays in the middle after the edit.
		device(c, "Kitchen", "1", 0).setBookmarked(true);
		Device alarm = device(c, "Alarm", "2", 3);
		alarm.setBookmarked(true);
		device(c, "Living", "3", 0).setBookmarked(true);
		state().setSelectedDevice(alarm);

		ActivityDeviceData a = open(2);
		type(a, R.id.Dev_EditTextName, "Alarm system");
		save(a);
		// Joining the names with semicolons checks the order and the count in one assertion.
		String order = "";
		for (Device d : c.getBookmarkedDevices()) {
			order += d.getName() + ";";
		}
		assertEquals("Kitchen;Alarm system;Living;", order);
		// The alarm remains the first device of area 3, under its new name.
		assertEquals("Alarm system", c.getDevicesByArea((short) 3).get(0).getName());
	}

	@Test
	public void deleteRemovesTheDeviceAfterConfirmation() {
		Comunicator c = comunicator("Home", 1, "333", "1234");
		state().setSelectedDevice(device(c, "Fan", "4", 0));
		ActivityDeviceData a = open(2);
		// Emptying the name counts as a change, so cancel now asks before closing, and the
		// negative button keeps the activity open.
		type(a, R.id.Dev_EditTextName, "");
		a.cancelClickHandler(null);
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());

		// Deleting also asks first; after the positive button the device is gone both from memory
		// and from what Store reloads.
		a.findViewById(R.id.Dev_ButtonDelete).performClick();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertFalse(c.hasDevice());
		assertTrue(a.isFinishing());
		assertFalse(Store.getInstance().load(a).getComunicators().get(0).hasDevice());
	}
}
