package com.beltatro.vimarbyphone.gui;

/**
 * Interface for the callers of the ok dialog in the confirm dialog
 *
 */
public interface DialogCaller {
    /**
     * Receives the operation code given when the dialog was built. It is 0 from the overloads
     * without one and from the password dialog.
     */
    public void okDialogHandler(int operation);
}
