/*
 * One communicator: its SMS number and password, sign-in state with a countdown of password tries,
 * display options, SIM credit settings and its devices. Each device keeps an explicit position,
 * which addDevice assigns and move swaps. The tab and bookmark views filter the vector and sort it
 * by that position, so display order never depends on insertion order. The number of devices
 * allowed per area comes from ModelConstants.MAX_DEVICES, indexed by type and main area.
 */
package com.beltatro.vimarbyphone.model;

import com.beltatro.vimarbyphone.store.ImageStore;

import java.util.Vector;

/**
 * GSM communicator with its settings, its SIM credit configuration and its devices.
 */
public class Comunicator extends Component {

	private static final long serialVersionUID = 8307264493614860513L;

	private short type;
	private short language;
	private String phoneNumber;
	private String password;
	private boolean hasPassword;
	private int position;

	private boolean signedIn;
	/**
	 * Counts down from PASSWORD_LIMIT on each wrong password and goes back to it on reset.
	 */
	private short passwordTries;

	private boolean bookmarksEnabled;
	private boolean sendConfirmationSMS;
	private boolean allAreasEnabled;

	private boolean configCredit;
	private int operatorCredit;
	private int callTypeCredit;
	private String phoneNumberCredit;
	private String smsTextCredit;

	/**
	 * Kept in insertion order; display order comes from each device's position.
	 */
	private Vector<Device> devices = new Vector<Device>();

	public Comunicator() {
		setImageName(ImageStore.DEFAULT_COMUNICATOR_IMAGE);
		// A new communicator starts with the empty password and a full count of tries.
		// Deserialization skips this constructor, so a restored object keeps its stored values.
		password = ModelConstants.EMPTY_PASSWORD;
		resetPasswordTries();
	}

	/**
	 * Icons are adjusted after the default fields are read, with the communicator type (-1).
	 */
	private void readObject(java.io.ObjectInputStream in)
			throws java.io.IOException, ClassNotFoundException {

		// The default fields must be read first, since adjustIcons checks the restored imageName.
		in.defaultReadObject();
		adjustIcons(ModelConstants.COMUNICATOR);
	}

	/**
	 * A device already held is ignored; a new one (position -1) or one whose position is taken
	 * goes after the last, and one replacing a removed device keeps that device's position.
	 */
	public void addDevice(Device d) {
		if (!devices.contains(d)) {
			int next = 0;
			// A negative position always counts as unplaced.
			boolean placed = d.getPosition() >= 0;
			for (Device held : devices) {
				next = Math.max(next, held.getPosition() + 1);
				// next ends one past the highest held position; placed turns false if any held
				// device has d's position.
				placed &= held.getPosition() != d.getPosition();
			}
			if (!placed) {
				// Example: held positions 1 and 2 with a new device at -1 give position 3. The gap
				// left by a removed device at 0 is not reused.
				d.setPosition(next);
			}
			devices.addElement(d);
		}
	}

	public void removeDevice(Device d) {
		// The remaining devices keep their positions, so gaps can stay.
		devices.removeElement(d);
	}

	public boolean hasDevice() {
		return devices.size() > 0;
	}

	/**
	 * CONFORT_NEW counts as CONFORT and SAI_PARTIALIZED as SAI; areas without a column take none.
	 */
	public boolean canAddDevice(short area) {
		short column = mainArea(area);
		// An area whose main area falls outside AREAS has no limit column and is always refused.
		if (column < 0 || column >= ModelConstants.AREAS.length) {
			return false;
		}
		int count = 0;
		for (Device d : devices) {
			if (mainArea(d.getArea()) == column) {
				count++;
			}
		}
		// Example: two devices in CONFORT and one in CONFORT_NEW count as 3 against the CONFORT
		// column for this type.
		return count < ModelConstants.MAX_DEVICES[type][column];
	}

	public boolean canAddDevice() {
		for (short area : ModelConstants.AREAS) {
			if (canAddDevice(area)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The devices of a tab in position order; area 7 devices show under area 1.
	 */
	public Vector<Device> getDevicesByArea(short area) {
		Vector<Device> result = new Vector<Device>();
		for (Device d : devices) {
			if (mainArea(d.getArea()) == mainArea(area)) {
				result.addElement(d);
			}
		}
		// sort orders the new vector in place and returns it, so the held vector keeps its own
		// order.
		return sort(result);
	}

	public Vector<Device> getBookmarkedDevices() {
		Vector<Device> result = new Vector<Device>();
		for (Device d : devices) {
			if (d.isBookmarked()) {
				result.addElement(d);
			}
		}
		return sort(result);
	}

	public void addDeviceToBookmarks(Device d) {
		// Only the flag changes; getBookmarkedDevices picks it up on its next call.
		d.setBookmarked(true);
	}

	public void removeDeviceFromBookmarks(Device d) {
		d.setBookmarked(false);
	}

	/**
	 * Only the positions are swapped, as State.move does for communicators.
	 */
	public void move(Device d1, Device d2) {
		int pos1 = d1.getPosition();
		d1.setPosition(d2.getPosition());
		// The vector order is untouched; the views that sort by position show the swap.
		d2.setPosition(pos1);
	}

	private static short mainArea(short area) {
		if (area == ModelConstants.CONFORT_NEW) {
			return ModelConstants.CONFORT;
		}
		if (area == ModelConstants.SAI_PARTIALIZED) {
			return ModelConstants.SAI;
		}
		return area;
	}

	private static Vector<Device> sort(Vector<Device> list) {
		java.util.Collections.sort(list, new java.util.Comparator<Device>() {
			@Override
			public int compare(Device d1, Device d2) {
				// Ascending position; Collections.sort is stable, so devices with equal positions
				// keep their vector order.
				return d1.getPosition() - d2.getPosition();
			}
		});
		return list;
	}

	public void addWrongPasswordTrial() {
		passwordTries--;
	}

	public void resetPasswordTries() {
		passwordTries = ModelConstants.PASSWORD_LIMIT;
	}

	public short getPasswordTries() {
		return passwordTries;
	}

	public Vector<Device> getDevices() {
		// The live vector is returned, so changes made through it change this communicator.
		return devices;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public short getLanguage() {
		return language;
	}

	public void setLanguage(short language) {
		this.language = language;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean hasPassword() {
		return hasPassword;
	}

	public void setHasPassword(boolean hasPassword) {
		this.hasPassword = hasPassword;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void setSignedIn(boolean signedIn) {
		this.signedIn = signedIn;
	}

	public boolean isBookmarksEnabled() {
		return bookmarksEnabled;
	}

	public void setBookmarksEnabled(boolean bookmarksEnabled) {
		this.bookmarksEnabled = bookmarksEnabled;
	}

	public boolean sendConfirmationSMS() {
		return sendConfirmationSMS;
	}

	public void setSendConfirmationSMS(boolean sendConfirmationSMS) {
		this.sendConfirmationSMS = sendConfirmationSMS;
	}

	public boolean isAllAreasEnabled() {
		return allAreasEnabled;
	}

	public void setAllAreasEnabled(boolean allAreasEnabled) {
		this.allAreasEnabled = allAreasEnabled;
	}

	public boolean isConfigCredit() {
		return configCredit;
	}

	public void setConfigCredit(boolean configCredit) {
		this.configCredit = configCredit;
	}

	public int getOperatorCredit() {
		return operatorCredit;
	}

	public void setOperatorCredit(int operatorCredit) {
		this.operatorCredit = operatorCredit;
	}

	public int getCallTypeCredit() {
		return callTypeCredit;
	}

	public void setCallTypeCredit(int callTypeCredit) {
		this.callTypeCredit = callTypeCredit;
	}

	public String getPhoneNumberCredit() {
		return phoneNumberCredit;
	}

	public void setPhoneNumberCredit(String phoneNumberCredit) {
		this.phoneNumberCredit = phoneNumberCredit;
	}

	public String getSmsTextCredit() {
		return smsTextCredit;
	}

	public void setSmsTextCredit(String smsTextCredit) {
		this.smsTextCredit = smsTextCredit;
	}

}
