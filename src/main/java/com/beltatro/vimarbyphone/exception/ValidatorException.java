package com.beltatro.vimarbyphone.exception;

/**
 * The Class ValidatorException.
 */
public abstract class ValidatorException extends ApplicationException {

	/**
	 * Instantiates a new validator exception.
	 * 
	 * @param id
	 *            the id
	 */
	public ValidatorException(int id) {
		// Subclasses pass their own message resource id through to ApplicationException.
		super(id);
	}

}
