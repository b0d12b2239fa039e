/*
 * Extends Device for an SAI that can hold numbered partializations. Both constructors fill an
 * array of the given size with unconfigured Partialization objects, and
 * getConfiguredPartializations filters it down to those marked configured. A partialized instance
 * gets the partialized SAI image, both in the copying constructor and again after deserialization.
 */
package com.beltatro.vimarbyphone.model;

import com.beltatro.vimarbyphone.store.ImageStore;

import java.util.ArrayList;

public class SAIParzialized extends Device {

	private static final long serialVersionUID = 46729686297713175L;
	
	private boolean enabled;
	private boolean isPartialized; //actually determines if it's partialized
	
	private String parzializationName;
	private String parzializationId;
	
	private Partialization[] partializations;
	
	public SAIParzialized(int totalPartializations){
		super();
		this.parzializationName = "";
		this.parzializationId = "";
		this.isPartialized = false;
		enabled = false;
		this.partializations = new Partialization[totalPartializations];
		
		// Must run after the array is allocated, and it leaves no null slot, which
		// getConfiguredPartializations relies on.
		initializePartialization();
	}
		
	/**
	 * Copies the fields of realSAI over the defaults set by super(); the area is forced to SAI,
	 * never SAI_PARTIALIZED, and a partialized one gets the "sai_par" image.
	 */
	public SAIParzialized(int totalPartializations,Device realSAI, boolean isPartialized){
		super();
		
		//super data
		name = realSAI.getName();
		code = realSAI.code;
		area = ModelConstants.SAI;
		this.imageName = realSAI.getImageName();
		position = realSAI.getPosition();
		this.bookmarked = realSAI.bookmarked;
		
		this.parzializationName = "";
		this.parzializationId = "";
		
		if(isPartialized){
			this.isPartialized = true;
			this.imageName =  ImageStore.SAI_SaiPar;
		}
		enabled = false;
		this.partializations = new Partialization[totalPartializations];
		
		initializePartialization();
	}
	
	public Partialization[] getConfiguredPartializations(){
		
		ArrayList<Partialization> result = new ArrayList<>();
		
		// Every slot must be non-null here, and an array passed to setPartializations needs the
		// same guarantee.
		for(Partialization p : partializations){
			
			if(p.isConfigured()){
				result.add(p);
			}
		}
		
		// Returns a new array, which is empty when nothing is configured or when the size was 0.
		return result.toArray(new Partialization[0]);
	}
	
	public Partialization[] getPartializations() {
		// Returns the live array, so changes made by callers alter this device.
		return partializations;
	}
	
	public String getParzializationId() {
		return parzializationId;
	}
	public String getParzializationName() {
		return parzializationName;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public boolean isPartialized() {
		return isPartialized;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setPartializations(Partialization[] partializations) {
		this.partializations = partializations;
	}
	
	public void setPartialized(boolean selected) {
		this.isPartialized = selected;
	}
	public void setParzializationId(String parzializationId) {
		this.parzializationId = parzializationId;
	}
	public void setParzializationName(String parzializationName) {
		this.parzializationName = parzializationName;
	}

	
	private void initializePartialization(){
		
		for(int i=0; i<partializations.length; i++){
			// Ids start at 1, so a size of 3 yields ids 1, 2 and 3.
			this.partializations[i] = new Partialization(i+1);
			this.partializations[i].setConfigured(false);
		}
	}
	
	
	private void readObject(java.io.ObjectInputStream in) 
			throws java.io.IOException, ClassNotFoundException { 

		in.defaultReadObject(); 
		
		//adjust image if needed
		if(isPartialized){
			// defaultReadObject has already restored isPartialized, so the image is reapplied from
			// the saved flag.
			imageName = "sai_par";
		}
	} 
	
	
}
