/*
 * Registers every SMS command template in one shared table when the class loads, and turns a
 * chosen template into message text. The static block builds each template and passes it to
 * addCommand, either directly or through addCommonLanguageCommand, which clones it for each type
 * and language pair. addCommand files each command under the integer key that Command.hashCode()
 * gives. It appends to a Vector, so commands with equal keys sit together in registration order.
 * getCommands recomputes a key from a Comunicator, and optionally a Device, with Command's static
 * hashCode forms and returns that Vector. composeSMS fills the "<!>" slots of a command's text
 * from left to right with the password, then the device code when the command uses one, then the
 * parameters, joining composite parts with "/".
 */
package com.beltatro.vimarbyphone.store;

import android.util.Log;

import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.model.Command;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.model.ModelConstants;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Contiene i riferimenti ai comandi da inviare
 */
public class CommandStore {

	/**
	 * Keys are Integer values of Command.hashCode() and each value is a Vector of the commands
	 * registered under that key. It is declared above the static block because static initializers
	 * run in textual order, so the table already exists when the block starts registering. Entries
	 * are only ever added, never removed.
	 */
	public static final Hashtable commands = new Hashtable();		

	/**
	 * Appends instead of overwriting, so several commands that share a key all stay retrievable,
	 * in the order they were added.
	 */
	private static void addCommand(Command cmd)
	{
		
		// The key is taken once, at insertion. Changing a command's fields afterwards does not
		// move it to another key, so type and language must be set before this call.
		Integer code = new Integer(cmd.hashCode());
		
		if(commands.containsKey(code))
			((Vector)commands.get(code)).addElement(cmd);
		else
		{
			Vector vc = new Vector();
			vc.addElement(cmd);
			commands.put(code, vc);	
		}
	}
	
	/**
	 * Uses the full LANGUAGES and TYPES arrays from ModelConstants, registering one clone per
	 * pair.
	 */
	private static void addCommonLanguageCommand(Command cmd)
	{
		addCommonLanguageCommand(cmd, ModelConstants.LANGUAGES, ModelConstants.TYPES);
	}
	
	private static void addCommonLanguageCommand(Command cmd, short[] types)
	{
		addCommonLanguageCommand(cmd, ModelConstants.LANGUAGES, types);
	}
	
	/**
	 * Each template yields types.length × languages.length entries, with types as the outer loop.
	 * For example, types {0, 1} with a three-entry languages array gives six registrations.
	 */
	private static void addCommonLanguageCommand(Command cmd, short[] languages, short[] types)
	{
		for(int i= 0; i<types.length; i++){
			for(int j=0; j<languages.length; j++){
				// Clones for every pair, so setType and setLanguage act on a new entry rather than
				// on the template, which is reused for the next pair.
				Command c = cmd.clone();
				c.setType(types[i]);
				c.setLanguage(languages[j]);
				
				// Added only after both setters, so the key is computed from the final type and
				// language.
				CommandStore.addCommand(c);
			}			
		}
	}
	
	
	
	/**
	 * Slot marker used in every command text. replace fills only the first remaining one, so
	 * successive calls fill slots from left to right.
	 */
	public final static String STRING_TO_REPLACE = "<!>";	
	
	/**
	 * The lookup succeeds only when Command.hashCode(comunicator, device) yields the same integer
	 * as the instance hashCode of a registered command. A missing key gives an empty Vector, and
	 * so does any exception from computing the key, which is logged.
	 */
	public static Vector getCommands(Comunicator comunicator, Device device){
		Vector vc = new Vector();
		try {
			Integer code = new Integer(Command.hashCode(comunicator , device));
			if(commands.containsKey(code))
				vc = (Vector)commands.get(code);
							
		} catch (Exception e) {
			Log.e("CommandStore.getComands","comunicator: " + comunicator + " device: " + device+ " " + e.getMessage());
		}
				
		// A found list is returned as stored in the table, so a caller that changes it changes the
		// table.
		return vc;
	}
	
	/**
	 * @param comunicator: il tipo di comunicatore di cui ricercare i comandi generici
	 * @return una collezione di comandi relativi a quel tipo
	 */
	public static Vector getCommands(Comunicator comunicator){
		Vector vc = new Vector();
		// Same lookup by comunicator alone, but unlike the two-argument form, an exception from
		// computing the key is not caught here.
		Integer code = new Integer(Command.hashCode(comunicator));
		if(commands.containsKey(code))
			vc = (Vector)commands.get(code);
		return vc;
	}
	
	/**
	 * @param text: il testo da trattare
	 * @param value: la stringa con cui rimpiazzare la occorrenza di STRING_TO_REPLACE
	 * @return: la stringa con la modifica applicata
	 */
	public static String replace(String text, String value)
	{
		// Throws when the text has no "<!>", since indexOf returns -1 and substring(0, -1) is out
		// of range. For example, replace("<!>.<!>.ON", "1234") takes t = "" and returns "1234" +
		// ".<!>.ON"; a second call with "5" gives "1234.5.ON".
		String t = text.substring(0, text.indexOf(STRING_TO_REPLACE));
		// The tail starts right after the marker, at t.length() + 3, so only the first occurrence
		// is replaced.
		return t + value + text.substring(t.length() + STRING_TO_REPLACE.length(), text.length());
	
	}
	
	private final static String SMS_SEPARATOR = "/";
	/**
	 * Crea l'sms da inviare
	 * @param cmd: il comando da inviare
	 * @param dev: il dispositivo selezionato
	 * @param comunicator: il comunicatore con cui vincolare il comando
	 * @param params: i parametri da sostituire
	 * @return il testo dell'sms
	 */
	public static String composeSMS(Command cmd, Device dev, Comunicator comunicator, String[] params)
	{	
		// Slots are consumed in a fixed order: password, then device code, then parameters, so
		// each text must place its slots in that order. For example, "<!>.<!>.MAN.<!>" with
		// password "1234", device code "5" and temperature "20" becomes "1234.5.MAN.20".
		String sms;

		if(cmd.isComposite())
		{
			// Stays null until the first part is taken. That first taken part receives the
			// password; later parts are appended after SMS_SEPARATOR without a password slot being
			// filled.
			String txt = null;
			// un comando composto ha al massimo tre parti
			for (int i = 0; i < 3; i++){
				// params is indexed for all three parts, so a composite command needs a non-null
				// params array with at least three entries. The overloads that pass null params
				// would throw here.
				String value = cmd.getText(i);
				String param = params[i];
				
				// A part is skipped when its text is null or empty, when its parameter is null, or
				// when isParameter(i) is false, so such parts never reach the message. The empty
				// third text of the alarm thresholds is dropped this way.
				if(value != null && value.length() > 0 && param != null)
				{
					if( cmd.isParameter(i) )
					{
						// Take parts "<!>.ATEMP.AT0.<!>" and "ATEMP.AT1.<!>" without a device,
						// with password "1234" and params "10" and "30". The first becomes
						// "1234.ATEMP.AT0.10"; the second is appended and filled, giving
						// "1234.ATEMP.AT0.10/ATEMP.AT1.30".
						if(txt == null) txt = replace(value, comunicator.getPassword());
						else txt = txt + SMS_SEPARATOR + value;
						
						// For commands with a device, each taken part gets the device code in its
						// next free slot, so every part's text needs a slot for it before the
						// parameter slot.
						if(cmd.hasDevice() && dev !=null) 
							txt = replace(txt, dev.getCode());
						
						txt = replace(txt, param);
					}
				}
			}
			
			// Null when no part was taken, for example when every entry of params is null.
			sms = txt;
		}else
		{	
			// Plain commands use their single text and accept null params.
			sms = replace(cmd.getText(), comunicator.getPassword());	
			
			if(cmd.hasDevice() && dev !=null){
				String code = dev.getCode();
				// per il comunicatore di tipo 4 il codice delle luci va su due cifre
				if( dev.isLIGHTS() && comunicator.getType() == ModelConstants.COM_1706 &&
					code.length() < 2){
					// Pads one-digit light codes for COM_1706, so "3" becomes "03"; codes of two
					// or more characters are left unchanged.
					code = "0" + code;
				}
				sms = replace(sms, code);
			}
				
			// Only indexes marked by isParameter are filled, in index order. A missing parameter
			// leaves its "<!>" in place, and the next parameter present takes the first free slot.
			// For example, "<!>.<!>.MANTEMP.<!>.<!>" with password "1234", device "5" and params
			// {"21", "3"} gives "1234.5.MANTEMP.21.3".
			for(int i=0; i<3; i++){
				if( cmd.isParameter(i) )
				{
					if( params != null && params.length > i && params[i] != null)
						sms = replace(sms, params[i]);
				}
			}
		}
	
		return sms;
	}
	
	/**
	 * Il caso in cui params == null
	 */
	public static String composeSMS(Command cmd, Device dev, Comunicator comunicator)
	{
		return composeSMS(cmd, dev, comunicator, null);
	}
	
	/**
	 * Il caso in cui dev == null e params == null
	 */
	public static String composeSMS(Command cmd, Comunicator comunicator)
	{
		return composeSMS(cmd, null, comunicator);
	}
	
	/**
	 * @param dev: lo scenario di cui comporre il messaggio
	 */
	public static String composeScenarionSMS(Device dev, Comunicator comunicator)
	{
		// firstElement throws NoSuchElementException when nothing is registered for the pair.
		// Otherwise the earliest command registered under that key is used, so registration order
		// in the static block decides which text is sent.
		Command cmd = (Command)getCommands(comunicator, dev).firstElement();
		return composeSMS(cmd, dev, comunicator);
	}  
	
	static {
		
		/** Comandi di stato per l'elemento generale*/
		short[] statusTypes = {2, 3, 0, 1};
		// Each listed type gets three entries that differ in the second short and in the text
		// (STATO, STATUS, ESTADO). Texts that change with that field go through addCommand, since
		// addCommonLanguageCommand copies a single text to every language.
		for(int i = 0; i < statusTypes.length; i++)
		{
			addCommand(new Command(statusTypes[i], (short)0, (short)0,
					R.string.statusCommand, "<!>.<!>.STATO", "cmd_info"));		
			addCommand(new Command(statusTypes[i], (short)1, (short)0,
					R.string.statusCommand, "<!>.<!>.STATUS", "cmd_info"));		
			addCommand(new Command(statusTypes[i], (short)2, (short)0,
					R.string.statusCommand, "<!>.<!>.ESTADO", "cmd_info"));		
		}	
		
		/** Comandi on/off per le uscite del comunicatore di tipo 4*/
		addCommand(new Command((short)4, (short)2, (short)0,
				R.string.activeCommand, "#<!>#ON U<!>", "cmd_on"));
		// The two slots take the password and then the device code; with password "1234" and code
		// "3" the text becomes "#1234#ON U3".
		addCommand(new Command((short)4, (short)0, (short)0,
				R.string.activeCommand, "#<!>#ON U<!>", "cmd_on"));
		addCommand(new Command((short)4, (short)1, (short)0,
				R.string.activeCommand, "#<!>#ON U<!>", "cmd_on"));
								
		addCommand(new Command((short)4, (short)2, (short)0,
					R.string.disableCommand, "#<!>#OFFU<!>", "cmd_off"));
		addCommand(new Command((short)4, (short)0, (short)0,
					R.string.disableCommand, "#<!>#OFFU<!>", "cmd_off"));
		addCommand(new Command((short)4, (short)1, (short)0,
					R.string.disableCommand, "#<!>#OFFU<!>", "cmd_off"));
		
		/** Comandi on/off per l'elemento generale*/
		addCommonLanguageCommand(new Command((short)0, 
				R.string.activeCommand, "<!>.<!>.ON", "cmd_on"), new short[]{3, 2, 1, 0});
		// Registered for types 3, 2, 1 and 0 in every language in ModelConstants.LANGUAGES.
		addCommonLanguageCommand(new Command((short)0, 
				R.string.disableCommand, "<!>.<!>.OFF", "cmd_off"), new short[]{3, 2, 1, 0});
		
		/** Comandi di stato per l'elemento SAI*/
		addCommand(new Command((short)0, (short)0, (short)3,
				R.string.statusCommand, "<!>.<!>.STATO", "cmd_sai_info"));		
		addCommand(new Command((short)0, (short)1, (short)3,
				R.string.statusCommand, "<!>.<!>.STATUS", "cmd_sai_info"));
		addCommand(new Command((short)0, (short)2, (short)3,
				R.string.statusCommand, "<!>.<!>.ESTADO", "cmd_sai_info"));
		addCommand(new Command((short)1, (short)0, (short)3,
				R.string.statusCommand, "<!>.<!>.STATO", "cmd_sai_info"));		
		addCommand(new Command((short)1, (short)1, (short)3,
				R.string.statusCommand, "<!>.<!>.STATUS", "cmd_sai_info"));
		addCommand(new Command((short)1, (short)2, (short)3,
				R.string.statusCommand, "<!>.<!>.ESTADO", "cmd_sai_info"));

		/** Comandi on/off per l'elemento SAI*/
		addCommonLanguageCommand(new Command((short)3, 
				R.string.activeCommand, "<!>.<!>.ON", "cmd_sai_on"), new short[]{0, 1});
		// Only types 0 and 1 get this on and off pair.
		addCommonLanguageCommand(new Command((short)3, 
				R.string.disableCommand, "<!>.<!>.OFF", "cmd_sai_off"), new short[]{0, 1});
		
		/** Comandi per gruppi e allarme del SAI sul comunicatore di tipo 4*/
		Command cmd = new Command((short)3,
				R.string.statusCommand, "#<!>#STAG<!>", "cmd_info");
		// Without a device, the slot after the password takes the parameter: "#<!>#STAG<!>" with
		// password "1234" and params {"2"} becomes "#1234#STAG2". With a device, the device code
		// would take that slot instead.
		cmd.setHasDevice(false);
		// Declares index 0 as a custom parameter, which composeSMS fills from params[0].
		cmd.addCustomParameter(0, (short)3, 0);
		addCommonLanguageCommand(cmd, new short[]{4});	
		
		cmd = new Command((short)3,
				R.string.off1706Command, "#<!>#OFFG<!><!>", "cmd_sai20_off");
		cmd.setHasDevice(false);
		cmd.addCustomParameter(0, (short)3, 0);
		// A second parameter fills the adjacent last slot, so params {"1", "2"} give
		// "#1234#OFFG12".
		cmd.addCustomParameter(1, (short)3, 0);
		addCommonLanguageCommand(cmd, new short[]{4});			
		
		cmd = new Command((short)3,
				R.string.onCommand,  "#<!>#ON G<!><!>", "cmd_on");
		cmd.setHasDevice(false);
		cmd.addCustomParameter(0, (short)3, 0);
		cmd.addCustomParameter(1, (short)3, 0);
		addCommonLanguageCommand(cmd, new short[]{4});			
		
		cmd = new Command((short)3,
				R.string.intCommand, "#<!>#INTG<!><!>", "cmd_sai20_int");
		cmd.setHasDevice(false);
		cmd.addCustomParameter(0, (short)3, 0);
		cmd.addCustomParameter(1, (short)3, 0);
		addCommonLanguageCommand(cmd, new short[]{4});			
		
		cmd = new Command((short)3,
				R.string.parCommand, "#<!>#PARG<!><!>", "cmd_sai20_par");
		cmd.setHasDevice(false);
		cmd.addCustomParameter(0, (short)3, 0);
		cmd.addCustomParameter(1, (short)3, 0);
		addCommonLanguageCommand(cmd, new short[]{4});
					
		// This text has only the password slot, so no parameter is declared for it.
		cmd = new Command((short)3,
				R.string.statusCommand, "#<!>#STAAL", "cmd_info");
		cmd.setHasDevice(false);
		addCommonLanguageCommand(cmd, new short[]{4});
		
		cmd = new Command((short)3,
				R.string.off1706Command, "#<!>#OFFAL<!>", "cmd_sai20_off");
		cmd.setHasDevice(false);
		cmd.addCustomParameter(0, (short)3, 0);
		// The single alarm parameter fills the trailing slot, so "#<!>#OFFAL<!>" with params {"1"}
		// becomes "#1234#OFFAL1".
		addCommonLanguageCommand(cmd, new short[]{4});
		
		cmd = new Command((short)3,
				R.string.onCommand,  "#<!>#ON AL<!>", "cmd_on");
		cmd.setHasDevice(false);
		cmd.addCustomParameter(0, (short)3, 0);
		addCommonLanguageCommand(cmd, new short[]{4});
		
		cmd = new Command((short)3,
				R.string.intCommand, "#<!>#INTAL<!>", "cmd_sai20_int");
		cmd.setHasDevice(false);
		cmd.addCustomParameter(0, (short)3, 0);
		addCommonLanguageCommand(cmd, new short[]{4});
		
		cmd = new Command((short)3,
				R.string.parCommand, "#<!>#PARAL<!>", "cmd_sai20_par");
		cmd.setHasDevice(false);
		cmd.addCustomParameter(0, (short)3, 0);
		addCommonLanguageCommand(cmd, new short[]{4});
		
		/** Attivazione scenari*/
		addCommonLanguageCommand(new Command((short)2,
				R.string.activeCommand, "<!>.<!>.ON", "cmd_info"), new short[]{0, 1});
		
		/*
		 * Stato termoregolazione
		 */
		addCommand(new Command((short)0, (short)0, (short)1,
				R.string.statusCommand, "<!>.<!>.STATO", "cmd_clm_infostatus"));
		addCommand(new Command((short)0, (short)0, (short)7,
				R.string.statusCommand, "<!>.<!>.STATO", "cmd_clm_infostatus"));
		addCommand(new Command((short)1, (short)0, (short)1,
				R.string.statusCommand, "<!>.<!>.STATO", "cmd_clm_infostatus"));
		addCommand(new Command((short)3, (short)0, (short)1,
				R.string.statusCommand, "<!>.<!>.STATO", "cmd_clm_infostatus"));
		addCommand(new Command((short)0, (short)1, (short)1,
				R.string.statusCommand, "<!>.<!>.STATUS", "cmd_clm_infostatus"));
		addCommand(new Command((short)0, (short)1, (short)7,
				R.string.statusCommand, "<!>.<!>.STATUS", "cmd_clm_infostatus"));
		addCommand(new Command((short)1, (short)1, (short)1,
				R.string.statusCommand, "<!>.<!>.STATUS", "cmd_clm_infostatus"));
		addCommand(new Command((short)3, (short)1, (short)1,
				R.string.statusCommand, "<!>.<!>.STATUS", "cmd_clm_infostatus"));
		addCommand(new Command((short)0, (short)2, (short)1,
				R.string.statusCommand, "<!>.<!>.ESTADO", "cmd_clm_infostatus"));
		addCommand(new Command((short)0, (short)2, (short)7,
				R.string.statusCommand, "<!>.<!>.ESTADO", "cmd_clm_infostatus"));
		addCommand(new Command((short)1, (short)2, (short)1,
				R.string.statusCommand, "<!>.<!>.ESTADO", "cmd_clm_infostatus"));
		addCommand(new Command((short)3, (short)2, (short)1,
				R.string.statusCommand, "<!>.<!>.ESTADO", "cmd_clm_infostatus"));
		
		/*
		 * Manuale
		 */
		cmd = new Command((short)1,
				R.string.manualCommand,"<!>.<!>.MAN.<!>", "cmd_clm_f_manual");
		// The temperature from params[0] fills the slot after the password and the device code.
		cmd.addTemperatureParameter(0);
		addCommonLanguageCommand(cmd, new short[]{0, 3, 1});

		cmd = new Command((short)7,
				R.string.manualCommand,"<!>.<!>.MAN.<!>", "cmd_clm_f_manual");
		cmd.addTemperatureParameter(0);
		// For this variant only type 0 is registered.
		addCommonLanguageCommand(cmd, new short[]{0});
		
		// The type 2 text has no temperature slot, so no parameter is declared.
		addCommonLanguageCommand(new Command((short)1,
				R.string.manualCommand,"<!>.<!>.MAN", "cmd_clm_f_manual"), new short[]{2});

		/*
		 * Auto
		 */
		addCommand(new Command((short)0, (short)0, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)0, (short)0, (short)7,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)1, (short)0, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)2, (short)0, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)3, (short)0, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)0, (short)1, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)0, (short)1, (short)7,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)1, (short)1, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)2, (short)1, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)3, (short)1, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)0, (short)2, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)0, (short)2, (short)7,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)1, (short)2, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)2, (short)2, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		addCommand(new Command((short)3, (short)2, (short)1,
				R.string.autoCommand, "<!>.<!>.AUTO", "cmd_clm_f_auto"));
		
		/*
		 * Antigelo
		 */		
		cmd = new Command((short)0, (short)0, (short)1,
				R.string.antifreezeCommand,"<!>.<!>.ANTIGELO.<!>", "cmd_clm_f_antifreeze");
		cmd.addTemperatureParameter(0);
		addCommand(cmd);
		
		cmd = new Command((short)1, (short)0, (short)1,
				R.string.antifreezeCommand,"<!>.<!>.ANTIGELO.<!>", "cmd_clm_f_antifreeze");
		cmd.addTemperatureParameter(0);
		addCommand(cmd);
		
		// As with the manual command, the type 2 text has no temperature slot and takes no
		// parameter.
		addCommand(new Command((short)2, (short)0, (short)1,
				R.string.antifreezeCommand, "<!>.<!>.ANTIGELO", "cmd_clm_f_antifreeze"));
		
		cmd = new Command((short)3, (short)0, (short)1,
				R.string.antifreezeCommand,"<!>.<!>.ANTIGELO.<!>", "cmd_clm_f_antifreeze");
		cmd.addTemperatureParameter(0);
		addCommand(cmd);

		/*
		 * Antigelo [English]
		 */
		cmd = new Command((short)0, (short)1, (short)1,
				R.string.antifreezeCommand, "<!>.<!>.ANTIFREEZE.<!>", "cmd_clm_f_antifreeze");
		cmd.addTemperatureParameter(0);
		addCommand(cmd);

		cmd = new Command((short)1, (short)1, (short)1,
				R.string.antifreezeCommand, "<!>.<!>.ANTIFREEZE.<!>", "cmd_clm_f_antifreeze");
		cmd.addTemperatureParameter(0);
		addCommand(cmd);

		addCommand(new Command((short)2, (short)1, (short)1,
				R.string.antifreezeCommand, "<!>.<!>.ANTIFREEZE", "cmd_clm_f_antifreeze"));

		cmd = new Command((short)3, (short)1, (short)1,
				R.string.antifreezeCommand, "<!>.<!>.ANTIFREEZE.<!>", "cmd_clm_f_antifreeze");
		cmd.addTemperatureParameter(0);
		addCommand(cmd);

		/*
		 * Antigelo [Spanish]
		 */
		cmd = new Command((short)0, (short)2, (short)1,
				R.string.antifreezeCommand,"<!>.<!>.ANTIHIELO.<!>", "cmd_clm_f_antifreeze");
		cmd.addTemperatureParameter(0);
		addCommand(cmd);

		cmd = new Command((short)1, (short)2, (short)1,
				R.string.antifreezeCommand,"<!>.<!>.ANTIHIELO.<!>", "cmd_clm_f_antifreeze");
		cmd.addTemperatureParameter(0);
		addCommand(cmd);

		addCommand(new Command((short)2, (short)2, (short)1,
				R.string.antifreezeCommand, "<!>.<!>.ANTIHIELO", "cmd_clm_f_antifreeze"));

		cmd = new Command((short)3, (short)2, (short)1,
				R.string.antifreezeCommand,"<!>.<!>.ANTIHIELO.<!>", "cmd_clm_f_antifreeze");
		cmd.addTemperatureParameter(0);
		addCommand(cmd);
		
		/*
		 * Protezione
		 */		
		addCommand(new Command((short)0, (short)0, (short)7,
				R.string.protectionCommand, "<!>.<!>.PROTEZIONE", "cmd_clm_f_protection"));							
		addCommand(new Command((short)0, (short)1, (short)7,
				R.string.protectionCommand, "<!>.<!>.PROTECTION", "cmd_clm_f_protection"));
		addCommand(new Command((short)0, (short)2, (short)7,
				R.string.protectionCommand, "<!>.<!>.PROTECCIÓN", "cmd_clm_f_protection"));
																		
		/*
		 * Off
		 */
		addCommonLanguageCommand(new Command((short)1,
				R.string.offCommand, "<!>.<!>.OFF", "cmd_clm_f_off"));	
		// The variant with 7 is registered for type 0 only, while the previous one covers every
		// type.
		addCommonLanguageCommand(new Command((short)7,
				R.string.offCommand, "<!>.<!>.OFF", "cmd_clm_f_off"), new short[]{0});

		/*
		 *  Temporizzato Manuale 		 
		 */
		cmd = new Command((short)0, (short)0, (short)1,
				R.string.timedManualCommand,"<!>.<!>.MANTEMP.<!>.<!>", "cmd_clm_f_manual_timed");
		// Temperature goes to index 0 and hours to index 1, matching the order of the two trailing
		// slots.
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);
		
		cmd = new Command((short)1, (short)0, (short)1,
				R.string.timedManualCommand,"<!>.<!>.MANTEMP.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);
		
		cmd = new Command((short)2, (short)0, (short)1,
				R.string.timedManualCommand,"<!>.<!>.MANTEMP.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);
		
		cmd = new Command((short)3, (short)0, (short)1,
				R.string.timedManualCommand,"<!>.<!>.MANTEMP.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);

		/*
		 * Temporizzato Manuale [English]
		 */
		cmd = new Command((short)0, (short)1, (short)1,
				R.string.timedManualCommand, "<!>.<!>.TIMEDMAN.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);

		cmd = new Command((short)1, (short)1, (short)1,
				R.string.timedManualCommand, "<!>.<!>.TIMEDMAN.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);

		cmd = new Command((short)2, (short)1, (short)1,
				R.string.timedManualCommand, "<!>.<!>.TIMEDMAN.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);

		cmd = new Command((short)3, (short)1, (short)1,
				R.string.timedManualCommand, "<!>.<!>.TIMEDMAN.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);

		/*
		 * Temporizzato Manuale [Spanish]
		 */
		cmd = new Command((short)0, (short)2, (short)1,
				R.string.timedManualCommand,"<!>.<!>.MANTEMP.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);

		cmd = new Command((short)1, (short)2, (short)1,
				R.string.timedManualCommand,"<!>.<!>.MANTEMP.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);

		cmd = new Command((short)2, (short)2, (short)1,
				R.string.timedManualCommand,"<!>.<!>.MANTEMP.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);

		cmd = new Command((short)3, (short)2, (short)1,
				R.string.timedManualCommand,"<!>.<!>.MANTEMP.<!>.<!>", "cmd_clm_f_manual_timed");
		cmd.addTemperatureParameter(0);
		cmd.addHoursParameter(1);
		addCommand(cmd);


		/*
		 * Absence  =>  ASSENZA	 
		 */		
		addCommand(new Command((short)0, (short)0, (short)7,
				R.string.absenceCommand, "<!>.<!>.ASSENZA", "cmd_clm_f_absence"));					
		addCommand(new Command((short)0, (short)1, (short)7,
				R.string.absenceCommand, "<!>.<!>.ABSENCE", "cmd_clm_f_absence"));
		addCommand(new Command((short)0, (short)2, (short)7,
				R.string.absenceCommand, "<!>.<!>.AUSENCIA", "cmd_clm_f_absence"));
		
		/*
		 *  Manuale
		 */
		cmd = new Command((short)1,
				R.string.manualTempCommand, "<!>.<!>.TEMP.<!>", "cmd_clm_f_manual");
		cmd.addTemperatureParameter(0);
		addCommonLanguageCommand(cmd, new short[]{2});
		
		/*
		 *  Antigelo
		 */
		cmd = new Command((short)1,
				R.string.antifreezeTempCommand, "<!>.<!>.TEMP0.<!>", "cmd_clm_f_antifreeze");
		cmd.addTemperatureParameter(0);
		addCommonLanguageCommand(cmd, new short[]{2});
		
		/*
		 *  Temporizzato Off  
		 */
		cmd = new Command((short)0, (short)0, (short)1,
				R.string.timedOffCommand,"<!>.<!>.OFFTEMP.<!>", "cmd_clm_f_off_timed");
		// The hours at index 0 fill the only parameter slot after the password and device code.
		cmd.addHoursParameter(0);
		addCommand(cmd);
		
		cmd = new Command((short)1, (short)0, (short)1,
				R.string.timedOffCommand,"<!>.<!>.OFFTEMP.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);
		
		cmd = new Command((short)2, (short)0, (short)1,
				R.string.timedOffCommand,"<!>.<!>.OFFTEMP.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);

		cmd = new Command((short)3, (short)0, (short)1,
				R.string.timedOffCommand,"<!>.<!>.OFFTEMP.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);

		/*
		 *  Temporizzato Off [English]
		 */
		cmd = new Command((short)0, (short)1, (short)1,
				R.string.timedOffCommand,"<!>.<!>.OFFTIMER.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);

		cmd = new Command((short)1, (short)1, (short)1,
				R.string.timedOffCommand, "<!>.<!>.OFFTIMER.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);

		cmd = new Command((short)2, (short)1, (short)1,
				R.string.timedOffCommand, "<!>.<!>.OFFTIMER.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);

		cmd = new Command((short)3, (short)1, (short)1,
				R.string.timedOffCommand,"<!>.<!>.OFFTIMER.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);

		/*
		 *  Temporizzato Off [Spanish]
		 */
		cmd = new Command((short)0, (short)2, (short)1,
				R.string.timedOffCommand,"<!>.<!>.OFFTEMP.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);

		cmd = new Command((short)1, (short)2, (short)1,
				R.string.timedOffCommand,"<!>.<!>.OFFTEMP.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);

		cmd = new Command((short)2, (short)2, (short)1,
				R.string.timedOffCommand,"<!>.<!>.OFFTEMP.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);

		cmd = new Command((short)3, (short)2, (short)1,
				R.string.timedOffCommand,"<!>.<!>.OFFTEMP.<!>", "cmd_clm_f_off_timed");
		cmd.addHoursParameter(0);
		addCommand(cmd);
		
		/*
		 * Riduzione
		 */
		addCommand(new Command((short)0, (short)0, (short)7,
				R.string.reductionCommand, "<!>.<!>.RIDUZIONE", "cmd_clm_f_reduction"));				
		addCommand(new Command((short)0, (short)1, (short)7,
				R.string.reductionCommand, "<!>.<!>.REDUCTION", "cmd_clm_f_reduction"));
		addCommand(new Command((short)0, (short)2, (short)7,					
				R.string.reductionCommand, "<!>.<!>.REDUCCIÓN", "cmd_clm_f_reduction"));

		/*
		 * Impostazione temperature
		 */
		String[] arrayTemperatures  = new String[]{"<!>.<!>.T1.<!>", "<!>.T2.<!>", "<!>.T3.<!>"};
		// Three parts, one per temperature, each with its own custom parameter. If the command
		// keeps its device, password "1234", code "5" and params {"20", "18", "16"} give
		// "1234.5.T1.20/5.T2.18/5.T3.16".
		cmd = new Command((short)1,
				R.string.temperaturesCommand, arrayTemperatures, "cmd_clm_sett");
		cmd.addCustomParameter(0, (short)1, R.string.temperature1Command);
		cmd.addCustomParameter(1, (short)1, R.string.temperature2Command);
		cmd.addCustomParameter(2, (short)1, R.string.temperature3Command);
		addCommonLanguageCommand(cmd, new short[]{0, 3});

		// Same three-part structure with TEMP1 to TEMP3 texts, registered for types 1 and 2
		// instead of 0 and 3.
		arrayTemperatures  = new String[]{"<!>.<!>.TEMP1.<!>", "<!>.TEMP2.<!>", "<!>.TEMP3.<!>"};
		cmd = new Command((short)1,
				R.string.temperaturesCommand, arrayTemperatures, "cmd_clm_sett");
		cmd.addCustomParameter(0, (short)1, R.string.temperature1Command);
		cmd.addCustomParameter(1, (short)1, R.string.temperature2Command);
		cmd.addCustomParameter(2, (short)1, R.string.temperature3Command);
		addCommonLanguageCommand(cmd, new short[]{1, 2});

		/*
		 * Lettura temperature
		 */
		cmd = new Command((short)1,
				R.string.tempValuesCommand, "<!>.?T1T2T3", "cmd_clm_infot");
		// The text has only a password slot, so the device code must stay out of it.
		cmd.setHasDevice(false);
		addCommonLanguageCommand(cmd, new short[]{3});

		/*
		 * Impostazione soglie di allarme
		 */
		arrayTemperatures  = new String[]{"<!>.ATEMP.AT0.<!>", "ATEMP.AT1.<!>", ""};
		// The third text is empty, so composeSMS always skips it. The second part carries only a
		// parameter slot because the password goes into the first part.
		cmd = new Command((short)1,
				R.string.alarmTemperaturesCommand, arrayTemperatures, "cmd_clm_settalert");
		cmd.addCustomParameter(0, (short)1, R.string.alarmTempLowerBoundCommand);
		cmd.addCustomParameter(1, (short)1, R.string.alarmTempUpperBoundCommand);
		// Neither part has a device slot, so the device code is kept out.
		cmd.setHasDevice(false);
		addCommonLanguageCommand(cmd, new short[]{3});

		/*
		 * Stato per il dispositivo di tipo 4
		 */
		// The texts have only the password slot, as in the temperature reading above.
		cmd = new Command((short)1, (short)0, (short)4,
				R.string.statusCommand, "<!>.STATO", "cmd_info");
		// If a device code were substituted, replace would find no free "<!>" left in these texts
		// and would throw.
		cmd.setHasDevice(false);
		addCommand(cmd);
		cmd = new Command((short)1, (short)1, (short)4,
				R.string.statusCommand, "<!>.STATUS", "cmd_info");
		cmd.setHasDevice(false);
		addCommand(cmd);
		cmd = new Command((short)1, (short)2, (short)4,
				R.string.statusCommand, "<!>.ESTADO", "cmd_info");
		cmd.setHasDevice(false);
		addCommand(cmd);
		
	}
	

}
