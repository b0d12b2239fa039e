package com.beltatro.vimarbyphone.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * this helper class assures that no UID mismatch exception is thrown in case of a mismatch
 * of serialVersionUID resp local serialVersionUID.
 * 
 * the deserialization will continue with the local Version ...
 */
public class SerializableUIDMismatchTolerantInputStream extends ObjectInputStream {

	public SerializableUIDMismatchTolerantInputStream(InputStream stream)
			throws IOException {
		super(stream);
	}

	/**
	 * adjusted version of the same Method in superclass.
	 * A version mismatch is only reported but not thrown.
	 * 
	 */
	protected java.io.ObjectStreamClass readClassDescriptor()
			throws java.io.IOException, java.lang.ClassNotFoundException {
		// Class.forName uses this class's loader, so every class named in the stream must be
		// loadable by the app.
		ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
		Class localType = Class.forName(resultClassDescriptor.getName());

		if (localType == null) {
			System.out.println("No local class for "
					+ resultClassDescriptor.getName());
			return resultClassDescriptor;
		}
		// lookup returns null for classes that are not Serializable; their stream descriptor is
		// passed through unchanged.
		ObjectStreamClass localClass = ObjectStreamClass.lookup(localType);
		if (localClass != null) {
			long localSUID = localClass.getSerialVersionUID();
			long streamSUID = resultClassDescriptor.getSerialVersionUID();
			if (streamSUID != localSUID) {
				String message = "Overriding serialized class version mismatch: "
						+ "local serialVersionUID = "
						+ localSUID
						+ " stream serialVersionUID = " + streamSUID;
				InvalidClassException e = new InvalidClassException(message);
				System.out.println("Potentially Fatal Deserialization Operation. "
						+ e);
				// Returning the local descriptor makes the UIDs agree, so the superclass's check
				// passes. The stored fields are then read against the local class. The exception
				// is only built for its message and is never thrown.
				resultClassDescriptor = localClass;
			}
		}

		return resultClassDescriptor;
	}

}
