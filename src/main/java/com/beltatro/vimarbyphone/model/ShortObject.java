/*
 * Immutable pair of a short value and the string resource id of its label.
 */
package com.beltatro.vimarbyphone.model;

/**
 * A short value with the string id of its label.
 */
public class ShortObject {

	private short value;
	private int text;

	public ShortObject(short value, int text) {
		this.value = value;
		this.text = text;
	}

	public int getText() {
		return text;
	}

	public short getValue() {
		return value;
	}

}
