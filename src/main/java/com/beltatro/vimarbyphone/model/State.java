/*
 * Serializable app state holding the communicator list, the current selection and per-index sound
 * ids. The selection covers a communicator, a device, an area and a command. Each communicator
 * keeps its own position: addComunicator and removeComunicator assign it, move swaps it, and
 * getComunicators re-sorts the Vector by position before returning it. login and resetAll update
 * each communicator's signed-in flag and wrong-password count.
 */
package com.beltatro.vimarbyphone.model;

import com.beltatro.vimarbyphone.Constants;

import java.io.Serializable;
import java.util.Vector;

public class State implements Serializable{

	
	private static final long serialVersionUID = -6562868229940223142L;

	private Comunicator selectedComunicator;
	private Device selectedDevice;
	private short selectedArea;
	private boolean firstStart = true;

	private Command selectedCommand;
	
	private Partialization[] partializations;
	
	private Vector<Comunicator> comunicators = new Vector<Comunicator>();
	/**
	 * Has one slot per entry of Constants.SOUNDS, and getSoundId and setSoundId index it directly.
	 */
	private int[] sounds = new int[Constants.SOUNDS.length];

	public State(){
		resetSelected();
	}
	
	public void resetAll(){
		for(int i=0;i<comunicators.size();i++){
			Comunicator c = comunicators.elementAt(i);
			c.setSignedIn(false);
			c.resetPasswordTries();
		}
	}

	public void move(Comunicator c1,Comunicator c2){
		 // Only the position values are swapped; the Vector order changes at the next sort or
		 // getComunicators call.
		 int pos1 = c1.getPosition();
		 int pos2 = c2.getPosition();
		 c1.setPosition(pos2);
		 c2.setPosition(pos1);
	}
	
	public boolean canMoveUp(Comunicator c){
		  return c.getPosition()>0;
	 }

	public boolean canMoveDown(Comunicator c){
		  // With positions 0 to n-1, the last communicator has position n-1 and cannot move down.
		  return c.getPosition()<comunicators.size()-1;
	 }
	
	public void sort(){
		int length = comunicators.size();
		Comunicator[] result = new Comunicator[length];

		for(int i=0;i<comunicators.size();i++){
			result[i] = comunicators.elementAt(i);
		}
		
		// Exchange sort ascending by position: after pass i, result[i] holds the lowest remaining
		// position, so positions 2,0,1 become 0,1,2.
		for (int i = 0; i < comunicators.size(); i++) {
			for (int j = i + 1; j < comunicators.size(); j++) {
	        	Comunicator item1 = result[i];
	        	Comunicator item2 = result[j];
	            if (item1.getPosition() > item2.getPosition()) {
	            	result[i] = item2;
	            	result[j] = item1;
	            }
	        }
	    }
		
		// A new Vector is built, so a reference returned by an earlier getComunicators keeps the
		// old order.
		comunicators = new Vector<Comunicator>();
		for(int i=0;i<length;i++){
			comunicators.addElement(result[i]);
		}
	}

	public boolean canAddComunicator(){
		return comunicators.size()<ModelConstants.MAX_COMUNICATORS;
	}
	
	public boolean hasComunicator(){
		return comunicators.size()>0;
	}
	
	public boolean hasComunicators(){
		return comunicators.size()>1;
	}
	
	public void addComunicator(Comunicator c){
		// A communicator already present by equals is ignored; a new one gets the current size as
		// its position.
		if(!comunicators.contains(c)){
			c.setPosition(comunicators.size());
			comunicators.addElement(c);
		}
	}
	
	public void removeComunicator(Comunicator c){
		if(comunicators.contains(c)){
			comunicators.removeElement(c);
		}
		
		// Positions are renumbered in Vector order, so removing position 1 from 0,1,2 leaves 0,1.
		// This also runs when c was not present.
		for(int i=0;i<comunicators.size();i++){
			Comunicator co = comunicators.elementAt(i);
			co.setPosition(i);
		}
	}

	
	public void removeSelectedComunicator(){
		removeComunicator(selectedComunicator);
	}
	
	public Vector<Comunicator> getComunicators() {
		sort();
		return comunicators;
	}

	public void setSelectedComunicator(int index){
		// The index refers to the current Vector order, and an index out of range throws
		// ArrayIndexOutOfBoundsException.
		setSelectedComunicator(comunicators.get(index));
	}
	
	public boolean isLoginRequired(Comunicator c){
		boolean result = false;
	
		if(c.hasPassword() && !c.isSignedIn()){
			result = true;
		}
		
		return result;
	}
	
	public boolean login(Comunicator c, String password){
		boolean result = false;
	
		// A null password returns false without changing the signed-in flag or the try count.
		if(password!=null){
			result = c.getPassword().equalsIgnoreCase(password);
			
			if(result){
				c.setSignedIn(true);
				c.resetPasswordTries();
			}else{
				c.setSignedIn(false);
				c.addWrongPasswordTrial();
			}
		}
		
		return result;
	}
	
	public int getSoundId(int index){
		return sounds[index];
	}
	
	public void setSoundId(int index,int id){
		sounds[index]=id;
	}
	
	//GETTER E SETTER CAMPI
		
	public Partialization[] getPartializations() {
		return partializations;
	}
	public short getSelectedArea() {
		return selectedArea;
	}
	public Command getSelectedCommand() {
		return selectedCommand;
	}
	public Comunicator getSelectedComunicator() {
		return selectedComunicator;
	}
	public Device getSelectedDevice() {
		return selectedDevice;
	}
	public int[] getSounds() {
		return sounds;
	}
	

	public boolean isFirstStart() {
		return firstStart;
	}

	public void resetSelected(){
		selectedComunicator = null;
		selectedDevice = null;
		selectedArea = ModelConstants.NO_AREA;
		
		selectedCommand = null;
	}
	
	public void setComunicators(Vector comunicators) {
		this.comunicators = comunicators;
	}
	
	public void setFirstStart(boolean firstStart) {
		this.firstStart = firstStart;
	}
		
	public void setPartializations(Partialization[] partializations) {
		this.partializations = partializations;
	}
	
	/**
	 * Expand automatically types, replacing CONFORT_NEW with CONFORT
	 */
	public void setSelectedArea(short selectedArea) {
		this.selectedArea = (selectedArea == ModelConstants.CONFORT_NEW)?ModelConstants.CONFORT:selectedArea;
	}
	
	public void setSelectedCommand(Command selectedCommand) {
		this.selectedCommand = selectedCommand;
	}

	public void setSelectedComunicator(Comunicator selectedComunicator) {
		this.selectedComunicator = selectedComunicator;
	}

	public void setSelectedDevice(Device selectedDevice) {
		this.selectedDevice = selectedDevice;
	}

	public void setSounds(int[] sounds) {
		this.sounds = sounds;
	}
	
	

}
