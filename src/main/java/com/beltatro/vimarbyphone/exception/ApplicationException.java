/*
 * Base checked exception that holds only a message id; subclasses pass string resource ids.
 */
package com.beltatro.vimarbyphone.exception;

public class ApplicationException extends Exception {
	
	private int messageId;
	
	public ApplicationException(int id) {
		messageId = id;
	}

	public int getMessageId() {
		return messageId;
	}

}
