/*
 * Holds a list position, which setPosition can change, together with fixed string and image
 * resource ids.
 */
package com.beltatro.vimarbyphone.model;

public class IntObject {

	private int pos;
	private int stringId;
	private int imgId;
	public IntObject(int pos, int stringId,int imgId) {
		super();
		this.pos = pos;
		this.stringId = stringId;
		this.imgId=imgId;
	}
	public int getImageId() {
		return imgId;
	}
	public int getPosition() {
		return pos;
	}
	public int getStringId() {
		return stringId;
	}
	public void setPosition(int position){
		pos = position;
	}
	
	
}
