/*
 * Immutable preset for asking a SIM operator for credit. It holds the operator code, the label
 * resource, whether the request is a call or an SMS, and the number and text to use.
 */
package com.beltatro.vimarbyphone.model;

/**
 * Preset of a SIM operator for the credit request: by call or by SMS, with its number and text.
 */
public class CreditData {

	private int operator;
	private int stringId;
	private boolean call;
	private String phoneNum;
	private String smsText;

	public CreditData(int operator, int stringId, boolean call, String phoneNum, String smsText) {
		this.operator = operator;
		this.stringId = stringId;
		this.call = call;
		this.phoneNum = phoneNum;
		this.smsText = smsText;
	}

	public int getOperator() {
		return operator;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getSmsText() {
		return smsText;
	}

	public int getStringId() {
		return stringId;
	}

	public boolean isCall() {
		return call;
	}

}
