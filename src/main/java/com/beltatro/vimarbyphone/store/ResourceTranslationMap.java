/*
 * Turns a stored integer image id into a drawable name that is allowed for a device type, falling
 * back to that type's default. The id-to-name table is built lazily on the first lookup and kept
 * in a static SparseArray for the rest of the process. The allowed names and the fallback come
 * from ImageStore.getImages and ImageStore.getDefaultImage, and the partialized SAI type skips
 * both the table and the check.
 */
package com.beltatro.vimarbyphone.store;

import android.util.Log;
import android.util.SparseArray;

import com.beltatro.vimarbyphone.model.ModelConstants;

import java.util.Arrays;
import java.util.List;

public class ResourceTranslationMap {

    /**
     * Null until the first lookup for a type other than SAI_PARTIALIZED, then points to the
     * complete table, which is not changed afterwards.
     */
    private static SparseArray<String> resourceTranslationMap;

    /**
     * Private, so the class is used only through its static method.
     */
    private ResourceTranslationMap() {
    }

    /**
     * Resolves in three steps: the partialized special case, the table lookup, then a membership
     * check against the type's image list. Example: an id mapped to OO_Fan, asked for the LIGHTS
     * type, returns "oo_fan" because OO_IMAGES contains it, while the same id asked for SCENARI
     * returns getDefaultImage(SCENARI).
     */
    public static String getStableDrawableResource(int id, short type) {

        // Checked before the table is built or read, so for this type the id is ignored and
        // SAI_SaiPar comes back although SAI_IMAGES does not list it.
        if (type == ModelConstants.SAI_PARTIALIZED) {
            Log.d("Deserialize", " * * * id: " + id + " -> name: " + ImageStore.SAI_SaiPar );
            return ImageStore.SAI_SaiPar;
        }
        
        if (resourceTranslationMap == null) {
            initializeResourceTranslationMap();
        }

        String[] r = ImageStore.getImages(type);
        // Computed before the lookup, so getDefaultImage runs and must succeed for every type that
        // reaches this point, even when the stored name turns out to be allowed.
        String defaultValue = ImageStore.getDefaultImage(type);
        List tr = Arrays.asList(r);
        
        // An id with no entry gives null from SparseArray.get; contains(null) on a list without
        // null elements is false, so unknown ids end up with the default.
        String name = resourceTranslationMap.get(id);
	
        Log.d("Deserialize", " * * * * id: " + id + " -> name: " + name );
       
        if (tr.contains(name)) {
        	Log.d("Deserialize", " * * * * " + name + " valid for type " + type);
            return name;
        } else {
		/* Could not find matching string value. Returning default "placeholder" image*/
            Log.d("Deserialize", " * * * *" + name + " INvalid for type " + type + ". RETURNING DEFAULT " + defaultValue);
            return defaultValue;
        }
    }

    /*
	This map associates fixed drawable resource ids with their resource names,
	so that a stored id always resolves to the same file name even if the
	generated R ids change.
     */
    private static void initializeResourceTranslationMap() {
        // Filled as a local map and only assigned to the static field at the end, so the field
        // never points to a half-filled table.
        SparseArray<String> temporaryResourceTranslationMap = new SparseArray<String>();

        // A repeated key would make put overwrite the earlier name, so each key must appear once;
        // SAI_SaiPar has an entry although getStableDrawableResource returns that name before any
        // lookup.
        temporaryResourceTranslationMap.put(0x7f02006d, ImageStore.SAI_SaiPar);
        temporaryResourceTranslationMap.put(0x7f02006e, ImageStore.SAI_Sai);


        temporaryResourceTranslationMap.put(0x7f02000d, ImageStore.CLM_Termo1);
        temporaryResourceTranslationMap.put(0x7f02000e, ImageStore.CLM_Termo2);
        temporaryResourceTranslationMap.put(0x7f02000f, ImageStore.CLM_Termo3);
        temporaryResourceTranslationMap.put(0x7f020010, ImageStore.CLM_Termo4);
        temporaryResourceTranslationMap.put(0x7f020011, ImageStore.CLM_Termo5);
        temporaryResourceTranslationMap.put(0x7f020012, ImageStore.CLM_Termo6);

        temporaryResourceTranslationMap.put(0x7f02002a, ImageStore.COM_Campagna);
        temporaryResourceTranslationMap.put(0x7f02002b, ImageStore.COM_Citta);
        temporaryResourceTranslationMap.put(0x7f02002c, ImageStore.COM_Lago);
        temporaryResourceTranslationMap.put(0x7f02002d, ImageStore.COM_Mare);
        temporaryResourceTranslationMap.put(0x7f02002e, ImageStore.COM_Montagna);

        // Each of the 28 OO_ names has one key here; a name with no key can never be returned, and
        // its type gets the default instead.
        temporaryResourceTranslationMap.put(0x7f020050, ImageStore.OO_Blinds);
        temporaryResourceTranslationMap.put(0x7f020051, ImageStore.OO_Blinds2);
        temporaryResourceTranslationMap.put(0x7f020052, ImageStore.OO_BlinkingLight);
        temporaryResourceTranslationMap.put(0x7f020053, ImageStore.OO_CeilingLight);
        temporaryResourceTranslationMap.put(0x7f020054, ImageStore.OO_Dooropener);
        temporaryResourceTranslationMap.put(0x7f020055, ImageStore.OO_ElectricWindow1);
        temporaryResourceTranslationMap.put(0x7f020056, ImageStore.OO_ElectricWindow2);
        temporaryResourceTranslationMap.put(0x7f020057, ImageStore.OO_Fan);
        temporaryResourceTranslationMap.put(0x7f020058, ImageStore.OO_Fountain);
        temporaryResourceTranslationMap.put(0x7f020059, ImageStore.OO_Garage1);
        temporaryResourceTranslationMap.put(0x7f02005a, ImageStore.OO_Gardenlight1);
        temporaryResourceTranslationMap.put(0x7f02005b, ImageStore.OO_Gate1);
        temporaryResourceTranslationMap.put(0x7f02005c, ImageStore.OO_Gate3);
        temporaryResourceTranslationMap.put(0x7f02005d, ImageStore.OO_Gate4);
        temporaryResourceTranslationMap.put(0x7f02005e, ImageStore.OO_Heater1);
        temporaryResourceTranslationMap.put(0x7f02005f, ImageStore.OO_Irrigation1);
        temporaryResourceTranslationMap.put(0x7f020060, ImageStore.OO_LightGen);
        temporaryResourceTranslationMap.put(0x7f020061, ImageStore.OO_Motor);
        temporaryResourceTranslationMap.put(0x7f020062, ImageStore.OO_Music3);
        temporaryResourceTranslationMap.put(0x7f020063, ImageStore.OO_Pendantlight2);
        temporaryResourceTranslationMap.put(0x7f020064, ImageStore.OO_Pump);
        temporaryResourceTranslationMap.put(0x7f020065, ImageStore.OO_Screen);
        temporaryResourceTranslationMap.put(0x7f020066, ImageStore.OO_Spotlight3);
        temporaryResourceTranslationMap.put(0x7f020067, ImageStore.OO_StageLight);
        temporaryResourceTranslationMap.put(0x7f020068, ImageStore.OO_Stairwaylight);
        temporaryResourceTranslationMap.put(0x7f020069, ImageStore.OO_Tablelight2);
        temporaryResourceTranslationMap.put(0x7f02006a, ImageStore.OO_Valve1);
        temporaryResourceTranslationMap.put(0x7f02006b, ImageStore.OO_Ventilation);

        temporaryResourceTranslationMap.put(0x7f02006f, ImageStore.SCN_Cena1);
        temporaryResourceTranslationMap.put(0x7f020070, ImageStore.SCN_Homecinema1);
        temporaryResourceTranslationMap.put(0x7f020071, ImageStore.SCN_InCar);
        temporaryResourceTranslationMap.put(0x7f020072, ImageStore.SCN_InDay);
        temporaryResourceTranslationMap.put(0x7f020073, ImageStore.SCN_InNight);
        temporaryResourceTranslationMap.put(0x7f020074, ImageStore.SCN_InShort);
        temporaryResourceTranslationMap.put(0x7f020075, ImageStore.SCN_Music5);
        temporaryResourceTranslationMap.put(0x7f020076, ImageStore.SCN_Music1);
        temporaryResourceTranslationMap.put(0x7f020077, ImageStore.SCN_OutAfternoon);
        temporaryResourceTranslationMap.put(0x7f020078, ImageStore.SCN_OutMorning);
        temporaryResourceTranslationMap.put(0x7f020079, ImageStore.SCN_Romantic1);

        // This single assignment publishes the whole table, and later calls find it non-null and
        // skip the build.
        resourceTranslationMap = temporaryResourceTranslationMap;
    }
}
