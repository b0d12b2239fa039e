/*
 * Thrown by both Utilities.importPlant methods for any unreadable or malformed plant file.
 */
package com.beltatro.vimarbyphone.exception;

import com.beltatro.vimarbyphone.R;

public class ImportException extends ApplicationException {
	
	public ImportException() {
		super(R.string.importError);
	}

}
