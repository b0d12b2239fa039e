/*
 * Exercises Comunicator's device rules directly, with one check of the new-device form. It covers
 * the per-area limits for each communicator type and area 7 counting against area 1. It also
 * covers tab and bookmark ordering by position and how positions are handed out.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltatro.vimarbyphone.gui.ActivityDeviceData;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Comunicator rules behind the device screens: limits per area, tab and bookmark order. */
@RunWith(RobolectricTestRunner.class)
public class ComunicatorRulesTest {

	/**
	 * Joins the names in vector order, so the string shows the sorted order.
	 */
	private static String names(Vector<Device> devices) {
		String names = "";
		for (Device d : devices) {
			names += d.getName();
		}
		return names;
	}

	@Test
	public void eachAreaTakesUpToItsMaximumAndAComfortNewCountsAsComfort() {
		Comunicator c = comunicator("Lake", 3, "333", "1234");
		assertTrue(c.canAddDevice((short) 0));
		// For type 3, areas 2 and 4 take no device at all.
		assertFalse(c.canAddDevice((short) 2));
		assertFalse(c.canAddDevice((short) 4));
		device(c, "Lamp", "1", 0);
		assertFalse(c.canAddDevice((short) 0));
		// Area 0 is full after one device, while area 7 still has room.
		assertTrue(c.canAddDevice((short) 7));

		// a new device from the full on/off tab falls back to the one area left
		state().setSelectedArea((short) 0);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceData.class).putExtra("SITUATION", 1);
		ActivityDeviceData form = Robolectric.buildActivity(ActivityDeviceData.class, i).setup().get();
		// With the on/off tab full, the new-device form preselects the clima type and hides the
		// type button.
		assertEquals(form.getString(R.string.clima), ((TextView) form.findViewById(R.id.Dev_EdiTextType)).getText().toString());
		assertEquals(View.INVISIBLE, form.findViewById(R.id.Dev_ButtonType).getVisibility());

		device(c, "Heat", "2", 7);
		// The area 7 device also fills the area 1 column, and after it no area has room.
		assertFalse(c.canAddDevice((short) 1));
		assertFalse(c.canAddDevice());
	}

	@Test
	public void tabsAndBookmarksFollowPositionsAndMoveSwapsThem() {
		Comunicator c = comunicator("Home", 0, "333", "1234");
		Device a = device(c, "A", "1", 1);
		Device b = device(c, "B", "2", 0);
		Device n = device(c, "N", "3", 7);
		c.addDevice(a);
		assertEquals(3, c.getDevices().size());
		// Adding A again leaves the count at 3 and A at position 0.
		assertEquals(0, a.getPosition());
		assertEquals("AN", names(c.getDevicesByArea((short) 1)));
		assertEquals("AN", names(c.getDevicesByArea((short) 7)));

		c.addDeviceToBookmarks(n);
		c.addDeviceToBookmarks(b);
		assertEquals("BN", names(c.getBookmarkedDevices()));
		c.move(b, n);
		// After the swap, N holds position 1 and B holds 2.
		assertEquals("NB", names(c.getBookmarkedDevices()));
		c.removeDeviceFromBookmarks(n);
		assertEquals("B", names(c.getBookmarkedDevices()));

		// a device added after a removal goes after the last, never onto a held position
		c.removeDevice(a);
		Device d = device(c, "D", "4", 0);
		assertEquals(3, d.getPosition());
	}
}
