/*
 * Saves and restores the one application State in a private app file named "state" using Java
 * serialization, through a single lazily created Store instance.
 */
package com.beltatro.vimarbyphone.store;

import android.content.Context;

import com.beltatro.vimarbyphone.model.State;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Store {

	private static String filePath = "state";
	private static Store store;
	
	private Store() {
				
	}
	
	public static Store getInstance() {
		if (store == null) {
			store = new Store();
		}
		return store;
	}

	public void store(State state, Context context) {
		// Cleared before writing, so every saved state reads back with first start false.
		state.setFirstStart(false);
		try (FileOutputStream fileOut = context.openFileOutput(filePath, context.MODE_PRIVATE)) {

            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeObject(state);
            out.close();
         }catch(Exception e) {
			System.out.println(e.getMessage());
         }
	}

	public State load(Context context)
	{
		State state = new State();
		try (FileInputStream fileIn = context.openFileInput(filePath))
		{	
			ObjectInputStream in = new SerializableUIDMismatchTolerantInputStream(fileIn);
			state = (State) in.readObject();
            in.close();
		}catch(Exception e) {
			// A missing or unreadable file keeps the fresh State created above, so load returns a
			// default State rather than failing.
			System.out.println(e.getMessage());
		}
		return state;
	}
}
