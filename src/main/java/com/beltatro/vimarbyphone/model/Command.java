/*
 * One SMS command: its texts with placeholder slots, an area, a name resource and up to three
 * typed parameters. The static hashCode overloads build the lookup key from type, language and
 * area, and the instance hashCode reuses them. So every command registered for one communicator
 * type, language and area shares a key. A clone gets its own parameter arrays but shares the
 * texts.
 */
package com.beltatro.vimarbyphone.model;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.R;

/**
 * SMS command of a communicator type and language for a device area. The texts hold
 * CommandStore.STRING_TO_REPLACE placeholders; an array of texts makes a composite command.
 */
public class Command extends Component implements Cloneable {

	private static final long serialVersionUID = -4707346418216731546L;

	/**
	 * Number of parameter slots; every index passed to the parameter methods must be 0, 1 or 2.
	 */
	private static final int MAX_PARAMETERS = 3;
	private static final short TEMPERATURE = 1;
	/**
	 * Parameter kinds; a slot holding 0 has no parameter.
	 */
	private static final short HOURS = 2;

	private short type;
	private short language;
	private short area;
	private int nameId;
	private String[] texts;
	private boolean composite;
	private boolean hasDevice = true;
	private short[] parametersType = new short[MAX_PARAMETERS];
	private int[] parametersName = new int[MAX_PARAMETERS];

	public Command(short type, short language, short area, int nameId, String text, String image) {
		this(area, nameId, text, image);
		this.type = type;
		this.language = language;
	}

	public Command(short area, int nameId, String text, String image) {
		this(area, nameId, new String[] { text }, image);
		// The delegated constructor sets composite to true, so it is cleared here; only the array
		// constructor leaves a command composite.
		composite = false;
	}

	public Command(short area, int nameId, String[] texts, String image) {
		this.area = area;
		this.nameId = nameId;
		this.texts = texts;
		this.imageName = image;
		composite = true;
	}

	/**
	 * Key of CommandStore.commands, made of type, language and area only.
	 */
	public static int hashCode(short type, short language, short area) {
		// Example: type 1, language 2, area 3 gives (100 + 2) * 100 + 3 = 10203. Keys stay
		// distinct while language and area are below 100.
		return (type * 100 + language) * 100 + area;
	}

	public static int hashCode(Comunicator comunicator, Device device) {
		return hashCode(comunicator.getType(), comunicator.getLanguage(), device.getArea());
	}

	/**
	 * Key of the commands of the communicator itself, registered with area NO_AREA.
	 */
	public static int hashCode(Comunicator comunicator) {
		return hashCode(comunicator.getType(), comunicator.getLanguage(), ModelConstants.NO_AREA);
	}

	@Override
	public int hashCode() {
		return hashCode(type, language, area);
	}

	/**
	 * The parameter arrays are copied, so a clone's parameters can change on their own.
	 */
	@Override
	public Command clone() {
		try {
			Command c = (Command) super.clone();
			// super.clone copies only the array references, so without these copies a clone and
			// its source would share parameter slots.
			c.parametersType = parametersType.clone();
			c.parametersName = parametersName.clone();
			return c;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String getName() {
		// The label is looked up on each call, so it follows the app's current locale.
		return ApplicationContext.getContext().getString(nameId);
	}

	/**
	 * A later call with the same index overwrites that slot.
	 */
	public void addCustomParameter(int index, short type, int nameId) {
		parametersType[index] = type;
		parametersName[index] = nameId;
	}

	public void addTemperatureParameter(int index) {
		addCustomParameter(index, TEMPERATURE, R.string.temperatureParameter);
	}

	public void addHoursParameter(int index) {
		addCustomParameter(index, HOURS, R.string.hoursParameter);
	}

	public boolean isParameter(int index) {
		return parametersType[index] != 0;
	}

	public boolean hasParameters() {
		for (int i = 0; i < MAX_PARAMETERS; i++) {
			if (isParameter(i)) {
				return true;
			}
		}
		return false;
	}

	public short[] getParametersType() {
		return parametersType;
	}

	public short getParametersType(int index) {
		return parametersType[index];
	}

	public int getParameterName(int index) {
		return parametersName[index];
	}

	public String getText() {
		return texts[0];
	}

	public String getText(int index) {
		return texts[index];
	}

	public boolean isComposite() {
		return composite;
	}

	public boolean hasDevice() {
		return hasDevice;
	}

	public void setHasDevice(boolean hasDevice) {
		this.hasDevice = hasDevice;
	}

	public short getArea() {
		return area;
	}

	public void setType(short type) {
		this.type = type;
	}

	public void setLanguage(short language) {
		this.language = language;
	}

}
