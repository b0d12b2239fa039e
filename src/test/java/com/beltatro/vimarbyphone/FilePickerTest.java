/*
 * Runs ActivityFilePicker on a JUnit temporary folder, started with that folder's path and ".txt"
 * as the only accepted extension. One test grants the storage read permission and builds a small
 * tree. The listing shows the folder, then A.txt and b.txt, and leaves out the .png file and the
 * name starting with a dot; tapping a folder enters it, the up button goes back, and tapping a
 * file finishes with its absolute path. The other test leaves the permission ungranted and follows
 * the request, its denial and the dialog that comes after.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatro.vimarbyphone.gui.ActivityFilePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The file picker. */
@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {

	/**
	 * TemporaryFolder makes a fresh root before each test and deletes it afterwards, so files
	 * never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Intent pickerIntent() {
		return new Intent().putExtra(ActivityFilePicker.EXTRA_FILE_PATH, folder.getRoot().getAbsolutePath())
				.putStringArrayListExtra(ActivityFilePicker.EXTRA_ACCEPTED_FILE_EXTENSIONS,
						new ArrayList<>(Arrays.asList(".txt")));
	}

	/**
	 * Keeps only the names of the File items, because absolute paths change with the temporary
	 * root.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((File) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void browsesFoldersShowsAcceptedFilesAndReturnsThePickedPath() throws Exception {
		// Granting the permission before the activity is built lets it list files at once instead
		// of asking, as the second test does.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		File plants = folder.newFolder("plants");
		File plant = new File(plants, "home.txt");
		assertTrue(plant.createNewFile());
		assertTrue(new File(plants, "photo.png").createNewFile());
		// A dot-prefixed .txt file and a .png file are both missing from the listing below.
		assertTrue(new File(plants, ".old.txt").createNewFile());
		folder.newFile("b.txt");
		folder.newFile("A.txt");

		ActivityFilePicker picker = Robolectric.buildActivity(ActivityFilePicker.class, pickerIntent()).setup().get();
		ListView list = picker.findViewById(R.id.File_list);
		TextView path = picker.findViewById(R.id.actualDir);
		assertEquals(Arrays.asList("plants", "A.txt", "b.txt"), names(list));

		// Row 0 is the plants folder; tapping it shows its path and its one accepted file.
		clickRow(list, 0);
		assertEquals(plants.getAbsolutePath(), path.getText().toString());
		assertEquals(Arrays.asList("home.txt"), names(list));
		picker.findViewById(R.id.file_upButton).performClick();
		assertEquals(folder.getRoot().getAbsolutePath(), path.getText().toString());

		// Back in the root, row 0 is plants again, and inside it row 0 is home.txt, so two taps
		// pick that file.
		clickRow(list, 0);
		clickRow(list, 0);
		ShadowActivity shadow = shadowOf(picker);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(plant.getAbsolutePath(), shadow.getResultIntent().getStringExtra(ActivityFilePicker.EXTRA_FILE_PATH));
	}

	@Test
	public void withoutStoragePermissionItAsksAndClosesWhenDenied() {
		ActivityFilePicker picker = Robolectric.buildActivity(ActivityFilePicker.class, pickerIntent()).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
		// The request uses code 2, which the test passes back to onRequestPermissionsResult.
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, request.requestedPermissions);

		// A denial does not finish the activity by itself; it shows a dialog whose negative button
		// closes it with RESULT_CANCELED.
		picker.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(picker.isFinishing());
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}
}
