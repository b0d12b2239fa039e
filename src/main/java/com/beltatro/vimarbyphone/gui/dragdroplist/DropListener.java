/*
 * Receives the start and drop row positions of a finished drag.
 */
package com.beltatro.vimarbyphone.gui.dragdroplist;

/**
 * Told by DragNDropListView when a dragged row is released over another row.
 */
public interface DropListener {

	void onDrop(int fromIndex, int toIndex);
}
