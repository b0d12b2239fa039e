package com.beltatro.vimarbyphone.gui;

/**
 * Interface of a caller that expect to receive an callback from the message sender
 *
 */
public interface SMSCaller {
	/**
	 * Takes no argument, so an implementer cannot tell which message is meant.
	 */
	public void okSendSms();
}
