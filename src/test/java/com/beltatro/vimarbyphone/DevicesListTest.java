/*
 * Drives ActivityDevicesList through Robolectric for a Comunicator made by the shared test
 * support. The list shows one tab per area, plus a bookmarks tab (area -1) when bookmarks are
 * enabled. Two bottom buttons change their labels and actions with the mode: normal mode sends a
 * status SMS, modify mode offers a new device and edits a tapped row, and move mode reorders the
 * bookmarked rows by touch. The tests read the adapter's items to see which rows are listed,
 * inspect the intents started for ActivityDeviceData or ActivityCommandList, and check the
 * positions and the bookmark order kept in the model.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beltatro.vimarbyphone.gui.ActivityCommandList;
import com.beltatro.vimarbyphone.gui.ActivityDeviceData;
import com.beltatro.vimarbyphone.gui.ActivityDevicesList;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The device list of the selected communicator, its modes, and bookmark reordering. */
@RunWith(RobolectricTestRunner.class)
public class DevicesListTest {

	/**
	 * Builds the activity with no extras; what it lists comes from the Comunicator and app state
	 * the test set up.
	 */
	private ActivityDevicesList open() {
		return Robolectric.buildActivity(ActivityDevicesList.class).setup().get();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((Button) a.findViewById(id)).getText().toString();
	}

	/**
	 * Concatenates the names of every adapter item, including rows off screen, so the whole order
	 * is compared as one string.
	 */
	private static String rows(Activity a) {
		ListView list = a.findViewById(R.id.DevList_list);
		String names = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names += ((Device) list.getAdapter().getItem(i)).getName();
		}
		return names;
	}

	/**
	 * Index 1 of getCompoundDrawables is the tab's top drawable.
	 */
	private static int tabIconWidth(Activity a, int id) {
		return ((RadioButton) a.findViewById(id)).getCompoundDrawables()[1].getIntrinsicWidth();
	}

	private static void tapRow(Activity a, int i) {
		clickRow(a.findViewById(R.id.DevList_list), i);
	}

	@Test
	public void areaTabsModifyNewAndTheStateSms() {
		Comunicator c = comunicator("Home", 1, "333", "1234");
		c.setLanguage((short) 1);
		device(c, "Lamp", "1", 0);
		device(c, "Heat", "2", 1);
		ActivityDevicesList a = open();

		// no bookmarks tab without bookmarks: four area tabs, the list opens on on/off
		assertEquals(4, ((RadioGroup) a.findViewById(R.id.DevList_Tabs)).getChildCount());
		// With devices in areas 0 and 1, the first area tab opens and lists only Lamp.
		assertEquals("Lamp", rows(a));
		// an area with devices shows their count beside its tab icon, an empty one the bare icon
		assertTrue(tabIconWidth(a, R.id.DevList_Tab2) > tabIconWidth(a, R.id.DevList_Tab4));
		// Without the bookmarks tab the ids still count from Tab1, so Tab2 is area 0 and Tab3 is
		// area 1.
		click(a, R.id.DevList_Tab3);
		assertEquals(1, state().getSelectedArea());
		assertEquals("Heat", rows(a));

		assertEquals(a.getString(R.string.state), text(a, R.id.DevList_ButtonLeft));
		// In normal mode the left button sends an SMS to the comunicator's number whose body is
		// its fourth argument followed by ".STATUS".
		click(a, R.id.DevList_ButtonLeft);
		assertSms(a, "333", "1234.STATUS");

		// The right button enters modify mode, which relabels it ok and turns the left button into
		// new.
		click(a, R.id.DevList_ButtonRight);
		assertEquals(a.getString(R.string.ok), text(a, R.id.DevList_ButtonRight));
		assertEquals(a.getString(R.string.neww), text(a, R.id.DevList_ButtonLeft));
		click(a, R.id.DevList_ButtonLeft);
		ShadowActivity.IntentForResult data = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ActivityDeviceData.class.getName(), data.intent.getComponent().getClassName());
		// SITUATION 1 asks ActivityDeviceData for a new device, as in DeviceDataTest.
		assertEquals(1, data.intent.getIntExtra("SITUATION", 0));

		// a row in modify mode edits the device; saving it brings the list back to normal mode
		tapRow(a, 0);
		data = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(2, data.intent.getIntExtra("SITUATION", 0));
		assertEquals("Heat", state().getSelectedDevice().getName());
		// Answering RESULT_OK for the edit intent is what brings the list back to normal mode.
		shadowOf(a).receiveResult(data.intent, Activity.RESULT_OK, null);
		assertEquals(a.getString(R.string.modify), text(a, R.id.DevList_ButtonRight));
	}

	@Test
	public void tabsOfAreasWithoutDevicesAreRemovedAndAFullCommunicatorOffersNoNew() {
		// Type 3 with devices only in areas 0 and 7 keeps the bookmarks tab and two area tabs, so
		// there is no Tab4.
		Comunicator c = comunicator("Sea", 3, "333", "1234");
		c.setBookmarksEnabled(true);
		device(c, "Lamp", "1", 0);
		device(c, "Heat", "2", 7);
		ActivityDevicesList a = open();

		RadioGroup tabs = a.findViewById(R.id.DevList_Tabs);
		assertEquals(3, tabs.getChildCount());
		assertNull(a.findViewById(R.id.DevList_Tab4));
		// With bookmarks enabled the list opens on the bookmarks tab, area -1, and the left button
		// is gone.
		assertEquals(-1, state().getSelectedArea());
		assertTrue(((RadioButton) a.findViewById(R.id.DevList_Tab1)).isChecked());
		assertEquals(View.GONE, a.findViewById(R.id.DevList_ButtonLeft).getVisibility());

		click(a, R.id.DevList_Tab2);
		// type 3 has no "state" button
		assertEquals(View.GONE, a.findViewById(R.id.DevList_ButtonLeft).getVisibility());
		// Even in modify mode no left button appears, so no new device can be added.
		click(a, R.id.DevList_ButtonRight);
		assertEquals(View.GONE, a.findViewById(R.id.DevList_ButtonLeft).getVisibility());
	}

	@Test
	public void aCommunicatorWithoutDevicesOpensTheNewDeviceForm() {
		// Type 4 with no devices: opening the list finishes it at once and starts the new-device
		// form with selected area 3.
		comunicator("Sai", 4, "333", "1234");
		ActivityDevicesList a = open();
		assertTrue(a.isFinishing());
		assertEquals(1, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("SITUATION", 0));
		assertEquals(3, state().getSelectedArea());
	}

	/** In move mode a swipe scrolls, and a row is dragged by its move icon. */
	@Test
	public void draggedBookmarksAreStoredInTheirNewOrder() {
		// Fourteen bookmarked devices named 10 to 23 are more than fit on screen, so scrolling can
		// be told apart from dragging, and the two-digit names let moved() cut the order string in
		// pairs.
		Comunicator c = comunicator("Home", 1, "333", "1234");
		c.setBookmarksEnabled(true);
		for (int i = 10; i < 24; i++) {
			device(c, "" + i, "" + i, 0).setBookmarked(true);
		}
		ActivityDevicesList a = open();
		assertEquals(a.getString(R.string.move), text(a, R.id.DevList_ButtonRight));
		click(a, R.id.DevList_ButtonRight);

		ListView list = a.findViewById(R.id.DevList_list);
		assertTrue(list.getLastVisiblePosition() < 13);
		String order = rows(a);
		// The swipe starts at the top edge of the last visible row, away from its move icon, rises
		// in ten steps over a second and lifts at y 0.
		int bottom = list.getChildAt(list.getChildCount() - 1).getTop();
		long t = SystemClock.uptimeMillis();
		touch(list, MotionEvent.ACTION_DOWN, list.getWidth() / 2, bottom, t);
		for (int i = 1; i <= 10; i++) {
			touch(list, MotionEvent.ACTION_MOVE, list.getWidth() / 2, bottom - bottom * i / 10, t + 100 * i);
		}
		touch(list, MotionEvent.ACTION_UP, list.getWidth() / 2, 0, t + 1500);
		// The list has scrolled, yet no row has moved.
		assertTrue(list.getFirstVisiblePosition() > 0);
		assertEquals(order, rows(a));

		// the last row now in view, dragged by its icon onto the first one shown
		int from = list.getLastVisiblePosition();
		int to = list.getFirstVisiblePosition();
		View row = list.getChildAt(from - to);
		View icon = row.findViewById(R.id.Item_img2);
		// The icon's left edge is relative to its row, so the row's left is added to reach the
		// icon's centre on screen.
		touch(list, MotionEvent.ACTION_DOWN, row.getLeft() + icon.getLeft() + icon.getWidth() / 2, row.getTop() + row.getHeight() / 2, t);
		touch(list, MotionEvent.ACTION_UP, list.getWidth() / 2, list.getChildAt(0).getTop() + row.getHeight() / 2, t);
		// For example, with positions 3 to 12 visible, the name at index 12 goes to index 3 and
		// the names at 3 to 11 shift down by one.
		order = moved(order, from, to);
		assertEquals(order, rows(a));

		// a long press on a row's text drags it too
		ShadowLooper.idleMainLooper();
		row = list.getChildAt(1);
		touch(list, MotionEvent.ACTION_DOWN, list.getWidth() / 2, row.getTop() + row.getHeight() / 2, t);
		// Advancing the looper by twice the long-press timeout fires the long press while the
		// finger is still down, so the later lift drops the row.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
		touch(list, MotionEvent.ACTION_UP, list.getWidth() / 2, list.getChildAt(0).getTop() + row.getHeight() / 2, t);
		// The second visible row moves to the first visible position.
		order = moved(order, list.getFirstVisiblePosition() + 1, list.getFirstVisiblePosition());
		assertEquals(order, rows(a));

		// Leaving move mode stores the order; the model's bookmarked devices are read back in the
		// same two-digit form.
		click(a, R.id.DevList_ButtonRight);
		String stored = "";
		for (Device d : c.getBookmarkedDevices()) {
			stored += d.getName();
		}
		assertEquals(order, stored);

		// back in normal mode a row opens the device's commands
		tapRow(a, 0);
		// The first two characters of the order are the name of the device in row 0.
		assertEquals(order.substring(0, 2), state().getSelectedDevice().getName());
		assertEquals(ActivityCommandList.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	/** The two-letter names with the one at index from put at index to. */
	private static String moved(String order, int from, int to) {
		// The name is cut at its old index, removed, and reinserted at 2 * to of the shortened
		// string: "101112" with from 2 and to 0 gives "12", then "1011", then "121011".
		String name = order.substring(2 * from, 2 * from + 2);
		order = order.replace(name, "");
		return order.substring(0, 2 * to) + name + order.substring(2 * to);
	}

	private static void touch(View v, int action, int x, int y, long t) {
		// Down time and event time are both t; the pooled event is recycled once it has been
		// dispatched.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Leaving modify mode for the bookmarks tab moves nothing. */
	@Test
	public void bookmarksTabInModifyModeReturnsToNormalWithoutReordering() {
		Comunicator c = comunicator("Home", 1, "333", "1234");
		c.setBookmarksEnabled(true);
		device(c, "A", "1", 0);
		// Only B is bookmarked among A, B and C, all in area 0.
		device(c, "B", "2", 0).setBookmarked(true);
		device(c, "C", "3", 0);
		ActivityDevicesList a = open();
		click(a, R.id.DevList_Tab2);
		click(a, R.id.DevList_ButtonRight);
		assertEquals(a.getString(R.string.ok), text(a, R.id.DevList_ButtonRight));

		// Going to the bookmarks tab from modify mode lists only B and leaves positions 0, 1 and 2
		// unchanged.
		click(a, R.id.DevList_Tab1);
		assertEquals(-1, state().getSelectedArea());
		assertEquals("B", rows(a));
		for (int i = 0; i < 3; i++) {
			assertEquals(i, c.getDevices().get(i).getPosition());
		}
		click(a, R.id.DevList_Tab2);
		// Back on the area tab the button reads modify again, so modify mode was left, and all
		// three rows keep their original order.
		assertEquals(a.getString(R.string.modify), text(a, R.id.DevList_ButtonRight));
		assertEquals("ABC", rows(a));
	}
}
