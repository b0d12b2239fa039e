/*
 * Drives the communicator screens through Robolectric. This covers the create and edit form with
 * its class, language and icon pickers, and the settings list that opens it for editing or
 * deleting. It also covers the SIM credit panel with its set-up SMS, and the launcher's password
 * dialog. Helpers click buttons by their visible text, answer the pickers the form starts for a
 * result, and accept the save confirmation. Assertions check both the live State and what
 * Store.load reads back, which shows the save was written.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.beltatro.vimarbyphone.gui.ActivityCommunicatorData;
import com.beltatro.vimarbyphone.gui.ActivityCommunicatorList;
import com.beltatro.vimarbyphone.gui.ActivityDevicesList;
import com.beltatro.vimarbyphone.gui.ActivityIconSelect;
import com.beltatro.vimarbyphone.gui.ActivityList;
import com.beltatro.vimarbyphone.gui.ActivitySettings;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.ModelConstants;
import com.beltatro.vimarbyphone.store.ImageStore;
import com.beltatro.vimarbyphone.store.Store;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Create, edit and delete a communicator, its SIM credit, opening it with its password. */
@RunWith(RobolectricTestRunner.class)
public class ComunicatorScreensTest {

	/** Clicks the visible button showing this text (the layouts wire android:onClick). */
	static void click(Activity a, int textId) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches any view whose text contains the string, ignoring case, so the
		// loop keeps only a Button whose text is exactly equal.
		a.getWindow().getDecorView().findViewsWithText(found, a.getString(textId), View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button && ((Button) v).getText().toString().equals(a.getString(textId))) {
				v.performClick();
				// Idling lets the click's posted work, such as showing a dialog, run before the
				// caller asserts.
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		fail("no button " + a.getString(textId));
	}

	static ActivityCommunicatorData form(Intent intent) {
		return Robolectric.buildActivity(ActivityCommunicatorData.class, intent).setup().get();
	}

	private static ActivityCommunicatorData newForm() {
		// SITUATION 1 opens the form for a new communicator; the settings test shows 2 for
		// editing.
		return form(new Intent().putExtra("SITUATION", 1));
	}

	private static void fill(Activity a, String name, String phone, String password, String confirm) {
		((EditText) a.findViewById(R.id.New_EditTextName)).setText(name);
		((EditText) a.findViewById(R.id.New_EditTextNumber)).setText(phone);
		((EditText) a.findViewById(R.id.New_EditTextCode)).setText(password);
		((EditText) a.findViewById(R.id.New_EditTextCodeConfirm)).setText(confirm);
	}

	private static void saveAndConfirm(Activity form) {
		click(form, R.string.save);
		// Every save first asks for confirmation; this helper always accepts it.
		assertEquals(form.getString(R.string.saveCommunicator), shadowOf(dialog()).getMessage());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
	}

	/** Runs the sub-screen the form started for a result, lets the user act on it, and hands its result back. */
	private static <T extends Activity> void answer(Activity form, Class<T> type, Consumer<T> user) {
		Intent asked = nextStarted(form);
		// The form must have started exactly the expected screen, or the test fails here.
		assertEquals(type.getName(), asked.getComponent().getClassName());
		T child = Robolectric.buildActivity(type, asked).setup().get();
		user.accept(child);
		// The picker must finish itself after the user's choice.
		assertTrue(child.isFinishing());
		// receiveResult passes the child's result code and data back to the form, as
		// onActivityResult would.
		shadowOf(form).receiveResult(asked, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static void select(Activity a, int spinnerId, int position) {
		((Spinner) a.findViewById(spinnerId)).setSelection(position);
		// Spinner selection callbacks are posted, so the looper is idled to let the form react.
		ShadowLooper.idleMainLooper();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void newCommunicatorIsFilledPickedConfirmedAndStored() {
		ActivityCommunicatorData form = newForm();
		// The delete button is hidden on a form for a new communicator.
		assertEquals(View.INVISIBLE, form.findViewById(R.id.New_ButtonDelete).getVisibility());
		fill(form, "Home", "3331234567", "1234", "1234");
		// Switching access on is what makes hasPassword true below.
		form.findViewById(R.id.New_ToggleAccess).performClick();

		form.findViewById(R.id.New_ButtonClass).performClick();
		answer(form, ActivityList.class, list -> clickRow((ListView) list.findViewById(R.id.List), 1));
		// Row 1 of the class list is com1941TP, saved as type 1. The language picker is then
		// opened through the second child of the language field's parent.
		assertEquals(form.getString(R.string.com1941TP), text(form, R.id.New_EditTextClass));
		((ViewGroup) form.findViewById(R.id.New_EdiTextLang).getParent()).getChildAt(1).performClick();
		answer(form, ActivityList.class, list -> clickRow((ListView) list.findViewById(R.id.List), 2));
		// Row 2 of the language list is Spanish, saved as language 2.
		assertEquals(form.getString(R.string.spanish), text(form, R.id.New_EdiTextLang));
		form.findViewById(R.id.New_ImageViewIcon).performClick();
		answer(form, ActivityIconSelect.class, icons -> {
			TableRow row = (TableRow) ((TableLayout) icons.findViewById(R.id.SelectIcons_Layout)).getChildAt(0);
			// The fourth icon of the first row is COM_Lago.
			row.getChildAt(3).performClick();
		});
		// Nothing reaches the State before the save is confirmed.
		assertTrue(state().getComunicators().isEmpty());

		saveAndConfirm(form);

		assertEquals(form.getString(R.string.savedData), ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());
		// Loading from the Store again shows the save was written, not only kept in memory.
		Comunicator saved = Store.getInstance().load(RuntimeEnvironment.getApplication()).getComunicators().get(0);
		for (Comunicator c : new Comunicator[] {state().getComunicators().get(0), saved}) {
			assertEquals("Home", c.getName());
			assertEquals("3331234567", c.getPhoneNumber());
			assertEquals("1234", c.getPassword());
			assertTrue(c.hasPassword());
			assertEquals(1, c.getType());
			assertEquals(2, c.getLanguage());
			assertEquals(ImageStore.COM_Lago, c.getImageName());
			// Credit was never switched on, so it is stored as off.
			assertFalse(c.isConfigCredit());
		}
	}

	@Test
	public void badInputShowsItsErrorAndSavesNothing() {
		ActivityCommunicatorData form = newForm();
		// Each case breaks one rule: an empty name, a letter in the number, a three-digit
		// password, an empty confirmation, and a confirmation that differs.
		String[][] cases = {
				{"", "333", "1234", "1234"},
				{"Home", "33a", "1234", "1234"},
				{"Home", "333", "123", "123"},
				{"Home", "333", "1234", ""},
				{"Home", "333", "1234", "1235"}};
		int[] errors = {R.string.nameError, R.string.comunicatorPhoneNumberError, R.string.comunicatorPasswordError,
				R.string.comunicatorConfirmPasswordError, R.string.comunicatorCheckPasswordError};
		for (int i = 0; i < cases.length; i++) {
			fill(form, cases[i][0], cases[i][1], cases[i][2], cases[i][3]);
			saveAndConfirm(form);
			// The same form is reused, since dismissing an error leaves it open for the next case.
			assertEquals("case " + i, form.getString(errors[i]), shadowOf(dialog()).getMessage());
			assertEquals(form.getString(R.string.error), shadowOf(dialog()).getTitle());
			clickDialog(AlertDialog.BUTTON_POSITIVE);
		}
		assertTrue(state().getComunicators().isEmpty());
		assertFalse(form.isFinishing());
		// A rejected save leaves the result at RESULT_CANCELED, the activity's default.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
	}

	@Test
	public void settingsEditsAndDeletesACommunicator() {
		Comunicator home = comunicator("Home", 1, "333", "1234");
		Comunicator shop = comunicator("Shop", 2, "444", "5678");
		ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();

		// Shop, created last, is row 1; tapping it selects it and opens the form in edit mode.
		clickRow((ListView) settings.findViewById(R.id.Settings_list), 1);
		Intent edit = nextStarted(settings);
		assertEquals(2, edit.getIntExtra("SITUATION", -1));
		assertSame(shop, state().getSelectedComunicator());
		ActivityCommunicatorData form = form(edit);
		assertEquals(form.getString(R.string.modify), text(form, R.id.New_Title));
		assertEquals("Shop", text(form, R.id.New_EditTextName));
		assertEquals("444", text(form, R.id.New_EditTextNumber));
		// The password and its confirmation are typed again so validation passes on save.
		fill(form, "Office", "555", "5678", "5678");
		// "back" in the discard prompt and cancel in the save prompt return to the form
		form.findViewById(R.id.New_ButtonBack).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(form.getString(R.string.cancelCommunicatorConfiguration), shadowOf(dialog()).getMessage());
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		click(form, R.string.save);
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(form.isFinishing());
		// The typed name survives both dismissed prompts.
		assertEquals("Office", text(form, R.id.New_EditTextName));
		saveAndConfirm(form);
		assertEquals(2, state().getComunicators().size());
		// The edit changes the selected object itself rather than adding a communicator, and
		// leaves its type at 2.
		assertEquals("Office", shop.getName());
		assertEquals("555", shop.getPhoneNumber());
		assertEquals(2, shop.getType());
		assertEquals("Office", Store.getInstance().load(settings).getComunicators().get(1).getName());
		// Settings finishes once the form hands back its result.
		shadowOf(settings).receiveResult(edit, shadowOf(form).getResultCode(), null);
		assertTrue(settings.isFinishing());

		settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
		// Row 0 is Home, which the delete steps then remove.
		clickRow((ListView) settings.findViewById(R.id.Settings_list), 0);
		form = form(nextStarted(settings));
		form.findViewById(R.id.New_ButtonDelete).performClick();
		ShadowLooper.idleMainLooper();
		// Declining the delete prompt keeps the form open.
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(form.isFinishing());
		form.findViewById(R.id.New_ButtonDelete).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(form.getString(R.string.deleteCommunicator), shadowOf(dialog()).getMessage());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		assertFalse(state().getComunicators().contains(home));
		assertEquals("Office", Store.getInstance().load(settings).getComunicators().get(0).getName());
		// Only the renamed Shop is left in storage.
		assertEquals(1, Store.getInstance().load(settings).getComunicators().size());
	}

	/** A filled new-communicator form with credit switched on and this operator picked. */
	private static ActivityCommunicatorData creditForm(int operator) {
		ActivityCommunicatorData form = newForm();
		fill(form, "Home", "333", "1234", "1234");
		form.findViewById(R.id.New_ToggleCredit).performClick();
		// The operator spinner is set after credit is switched on; its position is the operator
		// constant.
		select(form, R.id.New_SpinnerOperator, operator);
		return form;
	}

	@Test
	public void creditPresetIsSavedAndItsSetUpSmsSent() {
		ActivityCommunicatorData form = creditForm(ModelConstants.TIM);
		assertEquals(View.VISIBLE, form.findViewById(R.id.New_LayoutCredit).getVisibility());
		// Picking TIM fills in its preset number and text and selects the SMS call type.
		assertEquals("40916", text(form, R.id.New_EditTextCreditPhoneNumber));
		assertEquals("PRE CRE SIN", text(form, R.id.New_EditTextCreditTextMsg));
		assertEquals(ModelConstants.SMS, ((Spinner) form.findViewById(R.id.New_SpinnerCallType)).getSelectedItemPosition());
		// The preset number field is disabled.
		assertFalse(form.findViewById(R.id.New_EditTextCreditPhoneNumber).isEnabled());

		saveAndConfirm(form);
		String body = String.format(ModelConstants.commandCreditSetSms, "1234", "40916", "PRE CRE SIN");
		// The confirmation shows the exact set-up SMS body, built from the password, the number
		// and the text.
		assertEquals(form.getString(R.string.confirmSendSms, body), shadowOf(dialog()).getMessage());
		Comunicator c = state().getComunicators().get(0);
		assertTrue(c.isConfigCredit());
		assertEquals(ModelConstants.TIM, c.getOperatorCredit());
		assertEquals(ModelConstants.SMS, c.getCallTypeCredit());
		// Credit is already saved while the SMS prompt is open, and the form stays until the
		// prompt is answered.
		assertFalse(form.isFinishing());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertSms(form, "333", body);
		assertTrue(form.isFinishing());
	}

	@Test
	public void customCreditByCallSendsTheTypedNumber() {
		ActivityCommunicatorData form = creditForm(ModelConstants.CUSTOM);
		// CUSTOM enables the number field and disables the text field.
		assertTrue(form.findViewById(R.id.New_EditTextCreditPhoneNumber).isEnabled());
		assertFalse(form.findViewById(R.id.New_EditTextCreditTextMsg).isEnabled());
		((EditText) form.findViewById(R.id.New_EditTextCreditPhoneNumber)).setText("4242");
		// Choosing CALL switches the set-up body to the call format, which carries no text.
		select(form, R.id.New_SpinnerCallType, ModelConstants.CALL);

		saveAndConfirm(form);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertSms(form, "333", String.format(ModelConstants.commandCreditSetCall, "1234", "4242"));
		assertEquals("4242", state().getComunicators().get(0).getPhoneNumberCredit());
		assertEquals(ModelConstants.CUSTOM, state().getComunicators().get(0).getOperatorCredit());
	}

	/** A class without the credit panel saves credit as off, and no set-up SMS is offered. */
	@Test
	public void creditIsSavedOffForAClassWithoutCredit() {
		ActivityCommunicatorData form = creditForm(ModelConstants.TIM);
		form.findViewById(R.id.New_ButtonClass).performClick();
		answer(form, ActivityList.class, list -> clickRow((ListView) list.findViewById(R.id.List), 1));
		// Row 1 picks com1941TP again, which hides the whole credit section.
		assertEquals(View.GONE, form.findViewById(R.id.New_layoutCreditAll).getVisibility());

		saveAndConfirm(form);
		assertTrue(form.isFinishing());
		assertFalse(state().getComunicators().get(0).isConfigCredit());
		assertNull(nextStarted(form));
	}

	@Test
	public void creditSettingsAndCreditAreAskedBySms() {
		ActivityCommunicatorData form = newForm();
		form.findViewById(R.id.New_ToggleCredit).performClick();
		fill(form, "Home", "333", "", "");
		click(form, R.string.creditRead);
		// Without a password, the credit read sends nothing.
		assertNull(nextStarted(form));
		fill(form, "Home", "333", "1234", "");
		click(form, R.string.creditRead);
		// Only the password is needed; the confirmation may stay empty.
		assertSms(form, "333", String.format(ModelConstants.commandCreditGetData, "1234"));

		Comunicator c = comunicator("Home", 0, "333", "1234");
		device(c, "Lamp", "1", ModelConstants.LIGHTS);
		ActivityDevicesList devices = Robolectric.buildActivity(ActivityDevicesList.class).setup().get();
		// The device list hides its credit button while credit is off.
		assertEquals(View.GONE, devices.findViewById(R.id.DevList_ButtonCredit).getVisibility());
		c.setConfigCredit(true);
		// A new list is built after credit is switched on, and that one shows the button.
		devices = Robolectric.buildActivity(ActivityDevicesList.class).setup().get();
		devices.findViewById(R.id.DevList_ButtonCredit).performClick();
		assertSms(devices, "333", String.format(ModelConstants.commandCreditMsg, "1234"));
	}

	@Test
	public void passwordDialogCountsWrongTriesAndTheRightOneOpensTheDevices() {
		Comunicator c = comunicator("Home", 0, "333", "1234");
		ActivityCommunicatorList launcher = Robolectric.buildActivity(ActivityCommunicatorList.class).setup().get();
		ListView list = launcher.findViewById(R.id.List_list);

		// The loop runs twice: a wrong password with 3 tries left, then the right one with 2.
		for (int tries = 3; tries >= 2; tries--) {
			clickRow(list, 0);
			assertEquals(launcher.getString(R.string.attemptsLeft) + ": " + tries,
					((TextView) dialog().findViewById(R.id.Pass_TextView)).getText().toString());
			enterPassword(tries == 3 ? "9999" : "1234");
			if (tries == 3) {
				assertEquals(launcher.getString(R.string.passwordIncorrectError), ShadowToast.getTextOfLatestToast());
				assertEquals(2, c.getPasswordTries());
				assertFalse(c.isSignedIn());
				assertNull(nextStarted(launcher));
			}
		}
		assertEquals(ActivityDevicesList.class.getName(), nextStarted(launcher).getComponent().getClassName());
		assertTrue(c.isSignedIn());
		// A successful sign-in restores the count to PASSWORD_LIMIT.
		assertEquals(ModelConstants.PASSWORD_LIMIT, c.getPasswordTries());

		AlertDialog passwordDialog = dialog();
		clickRow(list, 0);
		// A signed-in communicator opens without a new dialog, so the latest dialog is still the
		// old one.
		assertSame(passwordDialog, dialog());
		assertEquals(ActivityDevicesList.class.getName(), nextStarted(launcher).getComponent().getClassName());
	}

	@Test
	public void onlyTypesWithoutAlwaysOnPasswordOpenWithoutTheDialog() {
		Comunicator open = comunicator("Open", 2, "333", "1234");
		Comunicator locked = comunicator("Locked", 3, "444", "1234");
		locked.setHasPassword(true);
		ActivityCommunicatorList launcher = Robolectric.buildActivity(ActivityCommunicatorList.class).setup().get();
		ListView list = launcher.findViewById(R.id.List_list);

		clickRow(list, 0);
		// No dialog has been shown in this test, so the latest dialog is null.
		assertNull(dialog());
		// Tapping a row selects that communicator, even though the helper selected Locked last.
		assertSame(open, state().getSelectedComunicator());
		assertEquals(ActivityDevicesList.class.getName(), nextStarted(launcher).getComponent().getClassName());
		clickRow(list, 1);
		assertNotNull(dialog().findViewById(R.id.Pass_EditText));
		// Locked, with hasPassword set, shows the password field and starts nothing.
		assertNull(nextStarted(launcher));
	}
}
