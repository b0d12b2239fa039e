/*
 * Device is a serializable Component holding an area code, a command code, a bookmark flag and a
 * list position; the is... checks compare the area with ModelConstants values.
 */
package com.beltatro.vimarbyphone.model;

import com.beltatro.vimarbyphone.store.ImageStore;

public class Device extends Component{


	private static final long serialVersionUID = 2790275017177279313L;


	protected short area;
	
	protected boolean bookmarked;
	
	protected String code;
	
	/**
	 * Stays -1 until setPosition is called.
	 */
	protected int position = -1;
	
	public Device(){
		code = "";
		// The area must be set before the next line, because that line indexes
		// DEFAULT_DEVICE_IMAGES with it, here LIGHTS = 0.
		setArea((short)ModelConstants.LIGHTS);
		setImageName(ImageStore.DEFAULT_DEVICE_IMAGES[area]);
	}
	
	private void readObject(java.io.ObjectInputStream in) 
			throws java.io.IOException, ClassNotFoundException { 

		in.defaultReadObject(); 
		// Runs after defaultReadObject, so adjustIcons receives the deserialized area rather than
		// the field default.
		adjustIcons(area);

	} 

	public short getArea() {
		return area;
	}

	public String getCode() {
		return code;
	}

	public int getPosition() {
		return position;
	}

	public boolean isBookmarked() {
		return bookmarked;
	}

	public boolean isCONFORT() {
		return area==ModelConstants.CONFORT;
	}

	public boolean isLIGHTS() {
		return area==ModelConstants.LIGHTS;
	}

	public boolean isNewCONFORT() {
		return area==ModelConstants.CONFORT_NEW;
	}
	
	public boolean isSAI() {
		// Matches both SAI (3) and SAI_PARTIALIZED (5), unlike isSAIPARTIALIZED.
		return area==ModelConstants.SAI || area==ModelConstants.SAI_PARTIALIZED;
	}
	
	public boolean isSAIPARTIALIZED() {
		return area==ModelConstants.SAI_PARTIALIZED;
	}
	
	public boolean isSCENARI() {
		return area==ModelConstants.SCENARI;
	}
	
	public boolean isSIM() {
		return area==ModelConstants.SIM;
	}

	public void setArea(short area) {
		this.area = area;
	}

	public void setBookmarked(boolean bookmarked) {
		this.bookmarked = bookmarked;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public void setPosition(int position){
		this.position = position;
	}
	
}
