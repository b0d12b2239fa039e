/*
 * Tests two alarm flows through their screens. The first configures partializations on a new alarm
 * in the device form and the partialization editor, then sends SAIPAR ON and OFF from the command
 * list. The second builds a SAI 2.0 device directly, picks a group or the whole alarm from the
 * groups list, and reads the SMS body each command produces. Every send first asks for the
 * password through enterPassword, and assertSms or nextStarted reads the SMS intent that follows.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.beltatro.vimarbyphone.gui.ActivityDeviceData;
import com.beltatro.vimarbyphone.gui.ActivityPartialization;
import com.beltatro.vimarbyphone.gui.ActivitySai20CommandList;
import com.beltatro.vimarbyphone.gui.ActivitySai20GroupsList;
import com.beltatro.vimarbyphone.gui.ActivitySaiParCommandList;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Partialization;
import com.beltatro.vimarbyphone.model.SAIParzialized;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SAI partializations and SAI 2.0 groups. */
@RunWith(RobolectricTestRunner.class)
public class SaiTest {

	/**
	 * The adapter builds a new, detached row view (no convertView is passed), so clicks on it act
	 * only through listeners the adapter puts on the row itself.
	 */
	private static View row(Activity a, int listId, int position) {
		ListView list = a.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	private static void text(View parent, int id, String value) {
		((EditText) parent.findViewById(id)).setText(value);
	}

	@Test
	public void partializationsConfiguredOnTheAlarmAreSwitchedOnAndOffWithThePassword() {
		// The communicator is named "Home", has type 0, number "333" and password "1234"; the SMS
		// checks below use the number and password.
		Comunicator c = comunicator("Home", 0, "333", "1234");
		// The new device is created in area 3, the same area the SAI device in the second test
		// uses.
		state().setSelectedArea((short) 3);
		ActivityDeviceData form = Robolectric.buildActivity(ActivityDeviceData.class,
				new Intent().putExtra("SITUATION", 1)).setup().get();
		View f = form.getWindow().getDecorView();
		text(f, R.id.Dev_EditTextName, "Alarm");
		text(f, R.id.Dev_EditTextGSM, "SAI");
		form.findViewById(R.id.Dev_ToggleParzialization).performClick();
		text(f, R.id.Dev_EditTextParzializationName, "Zones");
		text(f, R.id.Dev_EditTextParzializationId, "P1");
		form.findViewById(R.id.Dev_ButtonParzialization).performClick();

		Intent editor = shadowOf(form).getNextStartedActivityForResult().intent;
		ActivityPartialization par = Robolectric.buildActivity(ActivityPartialization.class, editor).setup().get();
		// Tapping row 0 and then row 2's config checkbox marks the first and third
		// partializations; row 0 is also renamed "Garage". These become the two configured entries
		// asserted below, with row 2 giving number 3.
		row(par, R.id.Par_list, 0).performClick();
		text(row(par, R.id.Par_list, 0), R.id.ParCell_edittext, "Garage");
		row(par, R.id.Par_list, 2).findViewById(R.id.ParCell_checkConfig).performClick();
		((ViewGroup) par.findViewById(R.id.Dev_ButtonSave).getParent()).getChildAt(0).performClick();
		assertTrue(par.isFinishing());
		// The editor's result is canceled with no data, yet the assertions below find the edits on
		// the saved alarm.
		shadowOf(form).receiveResult(editor, Activity.RESULT_CANCELED, null);

		((ViewGroup) form.findViewById(R.id.Dev_ButtonDelete).getParent()).getChildAt(1).performClick();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		// Saving this partialized form left two devices: one without partializations and one with
		// them.
		assertEquals(2, c.getDevices().size());
		SAIParzialized plain = (SAIParzialized) c.getDevices().get(0);
		SAIParzialized partialized = (SAIParzialized) c.getDevices().get(1);
		assertFalse(plain.isPartialized());
		assertTrue(partialized.isPartialized());
		assertEquals("P1", partialized.getParzializationId());
		Partialization[] configured = partialized.getConfiguredPartializations();
		assertEquals(2, configured.length);
		assertEquals("Garage", configured[0].getName());
		assertEquals(3, configured[1].getNum());

		state().setSelectedDevice(partialized);
		ActivitySaiParCommandList commands = Robolectric.buildActivity(ActivitySaiParCommandList.class).setup().get();
		View buttons = commands.findViewById(R.id.SaiPar_cmd);
		// The command buttons stay hidden until a partialization row is selected.
		assertEquals(View.INVISIBLE, buttons.getVisibility());
		row(commands, R.id.SaiPar_list, 1).performClick();
		// Row 1 is tapped before row 0, yet the SMS below carries "13": the numbers 1 and 3 follow
		// list order, not tap order.
		row(commands, R.id.SaiPar_list, 0).performClick();
		assertEquals(View.VISIBLE, buttons.getVisibility());

		((ViewGroup) buttons).getChildAt(0).performClick();
		enterPassword("1234");
		// The body is built as password, "SAIPAR", ON or OFF, and the selected numbers, joined by
		// dots, and sent to the communicator's number.
		assertSms(commands, "333", "1234.SAIPAR.ON.13");
		((ViewGroup) buttons).getChildAt(1).performClick();
		enterPassword("1234");
		assertSms(commands, "333", "1234.SAIPAR.OFF.13");
	}

	@Test
	public void sai20GroupAndWholeAlarmCommandsAreSentAfterThePassword() {
		// Type 4 is the type that ImportRulesTest shows opening the SAI 2.0 groups list. The three
		// flags set next change which commands are built and whether "?" is added.
		Comunicator c = comunicator("Villa", 4, "444", "1234");
		c.setHasPassword(true);
		c.setAllAreasEnabled(true);
		c.setSendConfirmationSMS(true);
		// Only the first two of the 8 partializations are configured, so the list shows 3 rows:
		// two groups and a final row for the whole alarm.
		SAIParzialized sai = new SAIParzialized(8);
		sai.setName("Alarm");
		sai.setCode("SAI");
		sai.setArea((short) 3);
		sai.getPartializations()[0].setConfigured(true);
		sai.getPartializations()[1].setConfigured(true);
		c.addDevice(sai);
		state().setSelectedDevice(sai);

		ActivitySai20GroupsList groups = Robolectric.buildActivity(ActivitySai20GroupsList.class).setup().get();
		ListView list = groups.findViewById(R.id.SaiPar_list);
		assertEquals(3, list.getAdapter().getCount());
		row(groups, R.id.SaiPar_list, 1).performClick();
		Intent group2 = nextStarted(groups);
		// The second row carries group index 2, so the index counts from 1.
		assertEquals(2, group2.getIntExtra(ActivitySai20CommandList.EXTRA_GROUP_INDEX, 0));
		row(groups, R.id.SaiPar_list, 2).performClick();
		Intent all = nextStarted(groups);

		// The command word takes three characters ("ON " against "OFF"). The "?" at the end
		// appears only while setSendConfirmationSMS is true; it is turned off on the next line.
		assertEquals("#1234#ON G2?", send(group2, 2));
		c.setSendConfirmationSMS(false);
		assertEquals("#1234#OFFG2", send(group2, 1));
		assertEquals("#1234#STAAL", send(all, 0));
		assertEquals("#1234#ON AL", send(all, 2));
	}

	/** Taps a command row of the SAI 2.0 command list, confirms the password, returns the SMS body. */
	private static String send(Intent intent, int position) {
		ActivitySai20CommandList a = Robolectric.buildActivity(ActivitySai20CommandList.class, intent).setup().get();
		ListView list = a.findViewById(R.id.CmdList_list);
		// Both a group and the whole alarm offer five command rows.
		assertEquals(5, list.getAdapter().getCount());
		clickRow(list, position);
		enterPassword("1234");
		Intent sms = nextStarted(a);
		// The SMS goes to an "smsto:" URI with the communicator's number.
		assertEquals("smsto:444", sms.getDataString());
		return sms.getStringExtra("sms_body");
	}
}
