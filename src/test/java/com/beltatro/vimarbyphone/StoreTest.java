/*
 * Tests Store's round trip of the app State: communicators, devices, SAI partializations, sounds
 * and the selected communicator. It also tests how load copes with a changed serialVersionUID,
 * with junk bytes, and with old objects that kept a drawable id instead of an image name.
 * writeStateFile puts raw bytes into the "state" file that load reads.
 */
package com.beltatro.vimarbyphone;

import static com.beltatro.vimarbyphone.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.beltatro.vimarbyphone.model.Component;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.model.ModelConstants;
import com.beltatro.vimarbyphone.model.Partialization;
import com.beltatro.vimarbyphone.model.SAIParzialized;
import com.beltatro.vimarbyphone.model.State;
import com.beltatro.vimarbyphone.store.ImageStore;
import com.beltatro.vimarbyphone.store.Store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The state is saved and restored across runs. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private void writeStateFile(byte[] bytes) throws Exception {
		// The "state" file in the app's private storage is the file load reads, so writing it here
		// controls what the next load sees.
		try (OutputStream out = app.openFileOutput("state", Context.MODE_PRIVATE)) {
			out.write(bytes);
		}
	}

	@Test
	public void stateWithCommunicatorsAndDevicesSurvivesARestart() {
		Comunicator home = comunicator("Home", 0, "333", "1234");
		home.setConfigCredit(true);
		home.setPhoneNumberCredit("40916");
		device(home, "Lamp", "12", ModelConstants.LIGHTS).setBookmarked(true);
		Device alarm = new Device();
		alarm.setName("Alarm");
		alarm.setCode("31");
		alarm.setArea(ModelConstants.SAI);
		// The 9-partialization SAIParzialized is built from the plain alarm device; after the
		// reload it reports isPartialized() and the SAI_SaiPar image.
		SAIParzialized sai = new SAIParzialized(9, alarm, true);
		// Index 1 is the second partialization, so it reloads with number 2.
		sai.getPartializations()[1].setConfigured(true);
		sai.getPartializations()[1].setName("Garage");
		home.addDevice(sai);
		// "Flat" is created last and is the one found selected after the reload, so comunicator
		// selects the communicator it creates.
		Comunicator flat = comunicator("Flat", 4, "444", "5678");
		state().setSoundId(Constants.SOUND_SAVED, 2);
		Store.getInstance().store(state(), app);

		State back = Store.getInstance().load(app);
		assertFalse(back.isFirstStart());
		assertEquals(2, back.getSoundId(Constants.SOUND_SAVED));
		Comunicator h = back.getComunicators().get(0);
		assertEquals("Home", h.getName());
		assertEquals("40916", h.getPhoneNumberCredit());
		assertTrue(h.isConfigCredit());
		assertSame(back.getComunicators().get(1), back.getSelectedComunicator());
		assertEquals(4, back.getSelectedComunicator().getType());
		assertTrue(h.getDevices().get(0).isBookmarked());
		SAIParzialized s = (SAIParzialized) h.getDevices().get(1);
		assertEquals("Alarm", s.getName());
		// The alarm was the second device added, so its position is 1.
		assertEquals(1, s.getPosition());
		assertTrue(s.isPartialized());
		assertEquals(ImageStore.SAI_SaiPar, s.getImageName());
		Partialization[] configured = s.getConfiguredPartializations();
		assertEquals(1, configured.length);
		assertEquals(2, configured[0].getNum());
		assertEquals("Garage", configured[0].getName());
	}

	@Test
	public void loadToleratesAChangedSerialVersionUidAndFallsBackOnJunk() throws Exception {
		comunicator("Home", 0, "333", "1234");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(state());
		}
		byte[] stream = bytes.toByteArray();
		byte[] uid = ByteBuffer.allocate(8).putLong(8307264493614860513L).array(); // Comunicator's
		// ObjectOutputStream writes a class's serialVersionUID as 8 big-endian bytes, and
		// ByteBuffer is big-endian by default, so searching for these bytes finds Comunicator's
		// descriptor in the stream.
		int at = indexOf(stream, uid);
		assertTrue(at > 0);
		// Writing 42 over the UID makes a plain ObjectInputStream throw InvalidClassException,
		// while Store.load below still reads the communicator's name.
		System.arraycopy(ByteBuffer.allocate(8).putLong(42L).array(), 0, stream, at, 8);
		try {
			new ObjectInputStream(new ByteArrayInputStream(stream)).readObject();
			fail("the UID change is not seen by a plain stream");
		} catch (InvalidClassException expected) {
		}
		writeStateFile(stream);
		assertEquals("Home", Store.getInstance().load(app).getComunicators().get(0).getName());

		// Bytes that are not a serialized state make load return a new first-start state with no
		// communicators.
		writeStateFile("not a state".getBytes());
		State fresh = Store.getInstance().load(app);
		assertTrue(fresh.isFirstStart());
		assertFalse(fresh.hasComunicator());
	}

	/**
	 * A brute-force search that returns the first index where part matches fully, or -1. The bound
	 * in.length - part.length stops reads past the end; if part is longer than in, the loop never
	 * runs.
	 */
	private static int indexOf(byte[] in, byte[] part) {
		outer:
		for (int i = 0; i <= in.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (in[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** An old state kept the drawable id in Component.image instead of the image name. */
	private static void oldIcon(Component c, int drawableId) throws Exception {
		// The private int field "image" is set by reflection to mimic an object saved before image
		// names existed.
		Field image = Component.class.getDeclaredField("image");
		image.setAccessible(true);
		image.setInt(c, drawableId);
		// The name is cleared so that the reloaded object can only get its image name from the
		// drawable id.
		c.setImageName(null);
	}

	@Test
	public void oldDrawableIdsAreReadAsStableImageNames() throws Exception {
		Comunicator c = comunicator("Home", 0, "333", "1234");
		oldIcon(c, 0x7f02002c);
		oldIcon(device(c, "Lamp", "1", ModelConstants.LIGHTS), 0x7f020053);
		oldIcon(device(c, "Thermo", "2", ModelConstants.CONFORT), 0x7f020060);
		// An id outside those expected, on a device in the SCENARI area, reads back as SCN_Music1.
		oldIcon(device(c, "Unknown", "3", ModelConstants.SCENARI), 0x7f000001);
		Store.getInstance().store(state(), app);

		Comunicator back = Store.getInstance().load(app).getComunicators().get(0);
		assertEquals(ImageStore.COM_Lago, back.getImageName());
		assertEquals(ImageStore.OO_CeilingLight, back.getDevices().get(0).getImageName());
		assertEquals(ImageStore.CLM_Termo1, back.getDevices().get(1).getImageName());
		assertEquals(ImageStore.SCN_Music1, back.getDevices().get(2).getImageName());
	}
}
