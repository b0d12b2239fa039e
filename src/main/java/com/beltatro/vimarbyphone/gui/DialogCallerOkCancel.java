package com.beltatro.vimarbyphone.gui;

/**
 * Interface of a caller of the confirm dialog when there are two buttons
 *
 */
public interface DialogCallerOkCancel extends DialogCaller{
	/**
	 * Receives the same operation code that okDialogHandler would receive.
	 */
	public void cancelDialogHandler(int operation);
}
