/*
 * Callback taking the position of the row to remove.
 */
package com.beltatro.vimarbyphone.gui.dragdroplist;

/**
 * Removes a row of a drag and drop list.
 */
public interface RemoveListener {

	void onRemove(int which);
}
