/*
 * Static tables for communicator types, device areas, languages, command formats and credit
 * presets. The ShortObject, IntObject and ComfortType1942 arrays pair each id with an app string
 * resource for display. MAX_DEVICES and CODES are indexed first by communicator type and then by
 * area. Both are filled in static blocks when the class loads, so only area values 0 to 3 can
 * index them.
 */
package com.beltatro.vimarbyphone.model;

public class ModelConstants {
	
	//COMUNICATORI
	public static final short COM_1942 = 0;
	/**
	 * Each type constant equals its own index in TYPES, e.g. COM_1913 is 3 and TYPES[3], so a type
	 * can index MAX_DEVICES and CODES directly.
	 */
	public static final short COM_01941_TP = 1;
	public static final short COM_01941_RF = 2;
	public static final short COM_1913 = 3;
	public static final short COM_1706 = 4;

	//AREE DISPOSITIVI
	public static final short LIGHTS = 0;
	public static final short CONFORT = 1;
	public static final short SCENARI = 2;
	public static final short SAI = 3;
	/**
	 * Values from NO_AREA (4) upward, including SAI_PARTIALIZED (5), lie past the four AREAS
	 * entries and cannot index MAX_DEVICES or CODES.
	 */
	public static final short NO_AREA = 4;
	public static final short SIM = 6;
	public static final short CONFORT_NEW = 7;
	public static final short SAI_PARTIALIZED = 5;
	
	//Stringhe di codice gruppo/zona/area
	public static final String SAI_CODE = "SAI";
	public static final String GR = "GR";
	public static final String C = "C";
	public static final String C1 = "C1";
	public static final String R = "R";
	public static final String R1 = "R1";
	
	//Strighe variabili comandi
	public static final String commandSAIParOn = "%1$s.SAIPAR.ON.%2$s";
	/**
	 * These use positional format specifiers, so String.format fills %1$s with its first argument,
	 * %2$s with its second and %3$s with its third.
	 */
	public static final String commandSAIParOff = "%1$s.SAIPAR.OFF.%2$s";
	
	public static final String commandCreditGetData = "%1$s.?SIMCREDITSET";
	public static final String commandCreditMsg = "%1$s.SIMCREDIT";
	public static final String commandCreditSetCall = "%1$s.SIMCREDITSET.C.%2$s";
	public static final String commandCreditSetSms = "%1$s.SIMCREDITSET.S.%2$s.%3$s";
	
	public static final String SC_CODE = "SC";
	public static final String SHARP = "#";
	
	//LINGUE
	public static final short IT = 0;
	public static final short EN = 1;
	public static final short ES = 2;
	
	//Costanti Passowrd
	public static final String EMPTY_PASSWORD = "0000";
	public static final short PASSWORD_LIMIT = 3;
	
	//VALORI MAX ID
	public static final int MAX_COMUNICATORS = 4;
	public static final int MAX_GROUPS_1706 = 8;
	public static final int MAX_PARZIALIZATION = 9;
	
	//special area ID for Favorites
	public static final short BOOKMARKS = -1;
	/**
	 * COMUNICATOR shares the value -1 with BOOKMARKS, so a check against either one also matches
	 * the other.
	 */
	public static final short COMUNICATOR = -1;
	
	//CREDITO, ID
	public static final int TIM = 0;
	public static final int VODAFONE = 1;
	public static final int WIND = 2;
	public static final int CUSTOM = 3;

	public static final int CALL = 0;
	public static final int SMS = 1;
	
	public static final short[] AREAS = { LIGHTS, CONFORT, SCENARI, SAI };

	// the app's R class is obscured here by the R code field, hence the qualified name
	public static final ShortObject[] AREAS_OBJECTS = {
		new ShortObject(LIGHTS, com.beltatro.vimarbyphone.R.string.onOff),
		new ShortObject(CONFORT, com.beltatro.vimarbyphone.R.string.clima),
		new ShortObject(SCENARI, com.beltatro.vimarbyphone.R.string.scenari),
		new ShortObject(SAI, com.beltatro.vimarbyphone.R.string.sai)
		};
	
	/**
	 * Position 0 holds favorites, so each of the four areas sits one slot after its area value,
	 * e.g. CONFORT (1) at position 2 with the clima string.
	 */
	public static final IntObject[]  AREAS_BOOKMARK_OBJECTS = {
		new IntObject(0, com.beltatro.vimarbyphone.R.string.favorites, com.beltatro.vimarbyphone.R.drawable.icon_favorites),
		new IntObject(1, com.beltatro.vimarbyphone.R.string.onOff, com.beltatro.vimarbyphone.R.drawable.app_onoff_gray),
		new IntObject(2, com.beltatro.vimarbyphone.R.string.clima, com.beltatro.vimarbyphone.R.drawable.app_clima_gray),
		new IntObject(3, com.beltatro.vimarbyphone.R.string.scenari,com.beltatro.vimarbyphone.R.drawable.app_scenari_gray),
		new IntObject(4, com.beltatro.vimarbyphone.R.string.sai,com.beltatro.vimarbyphone.R.drawable.app_sai_gray)
		};

	public static final short[] TYPES = { COM_1942, COM_01941_TP, COM_01941_RF, COM_1913, COM_1706 };

	public static final ShortObject[] TYPES_OBJECTS = {
		new ShortObject(COM_1942, com.beltatro.vimarbyphone.R.string.com1942),
		new ShortObject(COM_01941_TP, com.beltatro.vimarbyphone.R.string.com1941TP),
		new ShortObject(COM_01941_RF, com.beltatro.vimarbyphone.R.string.com1941RF),
		new ShortObject(COM_1913, com.beltatro.vimarbyphone.R.string.com1913),
		new ShortObject(COM_1706, com.beltatro.vimarbyphone.R.string.com1706)
		};

	/**
	 * Like TYPES, LANGUAGES lists each value at its own index: IT 0, EN 1, ES 2.
	 */
	public static final short[] LANGUAGES = { IT, EN, ES };

	public static final ShortObject[] LANGUAGES_OBJECTS = {
		new ShortObject(IT, com.beltatro.vimarbyphone.R.string.italian),
		new ShortObject(EN, com.beltatro.vimarbyphone.R.string.english),
		new ShortObject(ES, com.beltatro.vimarbyphone.R.string.spanish)
		};
	
	/**
	 * The two comfort ids are also the indexes of their entries in comfortTypeEntries.
	 */
	public static final int COMFORT_TYPE_1942_STANDARD = 0;
	public static final int COMFORT_TYPE_1942_TOUCH = 1;
		
	public static final ComfortType1942[] comfortTypeEntries = { 
		new ComfortType1942(COMFORT_TYPE_1942_STANDARD, com.beltatro.vimarbyphone.R.string.comfortTypeStandard), 
		new ComfortType1942(COMFORT_TYPE_1942_TOUCH, com.beltatro.vimarbyphone.R.string.comfortTypeTouch) };
	
	//	@formatter:off
	//	max devices in each area for each comunicator
	public static int[][] MAX_DEVICES = new int[TYPES.length][AREAS.length];

	static {
			// Rows are indexed by type and columns by area, so this row gives the 1942
			// communicator 8 LIGHTS, 40 CONFORT, 32 SCENARI and 1 SAI device; a 0 elsewhere caps
			// that area at none.
			MAX_DEVICES[COM_1942] = new int[AREAS.length];
			MAX_DEVICES[COM_1942][LIGHTS] = 8;
			MAX_DEVICES[COM_1942][CONFORT] = 40;
			MAX_DEVICES[COM_1942][SCENARI] = 32;
			MAX_DEVICES[COM_1942][SAI] = 1;

			MAX_DEVICES[COM_01941_TP] = new int[AREAS.length];
			MAX_DEVICES[COM_01941_TP][LIGHTS] = 8;
			MAX_DEVICES[COM_01941_TP][CONFORT] = 40;
			MAX_DEVICES[COM_01941_TP][SCENARI] = 32;
			MAX_DEVICES[COM_01941_TP][SAI] = 1;

			MAX_DEVICES[COM_01941_RF] = new int[AREAS.length];
			MAX_DEVICES[COM_01941_RF][LIGHTS] = 8;
			MAX_DEVICES[COM_01941_RF][CONFORT] = 4;
			MAX_DEVICES[COM_01941_RF][SCENARI] = 0;
			MAX_DEVICES[COM_01941_RF][SAI] = 0;

			MAX_DEVICES[COM_1913] = new int[AREAS.length];
			MAX_DEVICES[COM_1913][LIGHTS] = 1;
			MAX_DEVICES[COM_1913][CONFORT] = 1;
			MAX_DEVICES[COM_1913][SCENARI] = 0;
			MAX_DEVICES[COM_1913][SAI] = 0;

			MAX_DEVICES[COM_1706] = new int[AREAS.length];
			MAX_DEVICES[COM_1706][LIGHTS] = 8;
			MAX_DEVICES[COM_1706][CONFORT] = 0;
			MAX_DEVICES[COM_1706][SCENARI] = 0;
			MAX_DEVICES[COM_1706][SAI] = 1;

	};
	
	//CODE USED BY COMMUNICATORS
	public static String[][][] CODES = new String[TYPES.length][AREAS.length][];

	/**
	 * Cells not assigned below stay null, e.g. CODES[COM_01941_RF][SCENARI] and every area of
	 * COM_1706 except SAI, so callers must check for null. A cell may hold more than one code; the
	 * 1941 keypad LIGHTS cell holds R and then GR.
	 */
	static

	{
		// 1942
		CODES[COM_1942][LIGHTS] = new String[] { GR };
		CODES[COM_1942][CONFORT] = new String[] { C };
		CODES[COM_1942][SAI] = new String[] { SAI_CODE };
		CODES[COM_1942][SCENARI] = new String[] { SC_CODE };

		// 1941 tastiera
		CODES[COM_01941_TP][LIGHTS] = new String[] { R, GR };
		CODES[COM_01941_TP][CONFORT] = new String[] { C };
		CODES[COM_01941_TP][SAI] = new String[] { SAI_CODE };
		CODES[COM_01941_TP][SCENARI] = new String[] { SC_CODE };

		// 1941 RF
		CODES[COM_01941_RF][LIGHTS] = new String[] { R };
		CODES[COM_01941_RF][CONFORT] = new String[] { C };

		// 1913
		CODES[COM_1913][LIGHTS] = new String[] { R1 };
		CODES[COM_1913][CONFORT] = new String[] { C1 };

		// 1706
		CODES[COM_1706][SAI] = new String[] { SAI_CODE };

	}
	

	/**
	 * Entries are in id order, from TIM 0 to CUSTOM 3, so a credit id can index this array.
	 */
	public static CreditData[] creditData = new CreditData[] { 
		new CreditData(TIM, com.beltatro.vimarbyphone.R.string.creditPresetTim, false, "40916", "PRE CRE SIN"),
		new CreditData(VODAFONE, com.beltatro.vimarbyphone.R.string.creditPresetVodafone, true, "404", ""),
		new CreditData(WIND, com.beltatro.vimarbyphone.R.string.creditPresetWind, true, "*123#", ""), 
		new CreditData(CUSTOM, com.beltatro.vimarbyphone.R.string.creditPresetCustom, false, "", "") };
	
	/**
	 * CALL (0) and SMS (1) index this array, picking the call label or the SMS label.
	 */
	public static int[] creditCallTypeEntries = new int[] {com.beltatro.vimarbyphone.R.string.creditRequestTypeCall, com.beltatro.vimarbyphone.R.string.creditRequestTypeSms  };
	
	//	@formatter:on
	 
	public static boolean needsInt(String number) {
		// Returns true when the number contains "#". For example, the preset "*123#" gives true
		// and "404" gives false. A null number throws NullPointerException.
		return number.indexOf(SHARP)>-1;
	}
}
