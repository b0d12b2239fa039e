/*
 * Pairs a comfort type value with the string resource that labels it; only the label id is read
 * back.
 */
package com.beltatro.vimarbyphone.model;

/**
 * Comfort type of a 1942 communicator with the string id of its label.
 */
public class ComfortType1942 {

	private int type;
	private int stringId;

	public ComfortType1942(int type, int stringId) {
		this.type = type;
		this.stringId = stringId;
	}

	public int getStringId() {
		return stringId;
	}

}
