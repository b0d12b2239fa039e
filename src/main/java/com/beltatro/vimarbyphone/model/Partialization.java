/*
 * Serializable numbered partialization with a name set by the user and two separate flags,
 * configured and checked, that callers set and read.
 */
package com.beltatro.vimarbyphone.model;

import java.io.Serializable;

/**
 * A numbered partialization of a SAI device, with its name and its configured and checked flags.
 */
public class Partialization implements Serializable {

	private static final long serialVersionUID = 5861376412237470914L;

	private int num;

	private String name;

	private boolean configured;

	private boolean checked;

	public Partialization(int num) {
		this.num = num;
		// The name starts empty rather than null, so callers can read it as text straight away.
		name = "";
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isConfigured() {
		return configured;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setConfigured(boolean configured) {
		this.configured = configured;
	}

	public void setName(String name) {
		this.name = name;
	}

}
