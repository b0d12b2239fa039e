/*
 * Serializable base holding a display name and a drawable name. A restored state may carry only
 * the numeric drawable id, which adjustIcons turns into a name once.
 */
package com.beltatro.vimarbyphone.model;

import com.beltatro.vimarbyphone.store.ResourceTranslationMap;

import java.io.Serializable;

/**
 * Base of every element shown in a list: a name and the name of its drawable.
 */
public class Component implements Serializable {

	private static final long serialVersionUID = -3127463512866370215L;

	protected String name;

	/**
	 * Drawable name; when it is null after a restore, adjustIcons derives it from image.
	 */
	protected String imageName;

	/**
	 * Drawable id kept by older states in place of the image name.
	 */
	protected int image;

	/**
	 * A component restored with no image name takes the stable name of its stored drawable id,
	 * valid for the given type (-1 is a communicator).
	 */
	protected void adjustIcons(short type) {
		if (imageName == null) {
			// A name that is already set is left untouched.
			imageName = ResourceTranslationMap.getStableDrawableResource(image, type);
		}
	}

	public String getImageName() {
		return imageName;
	}

	public String getName() {
		return name;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setName(String name) {
		this.name = name;
	}

}
