/*
 * A form screen for creating, editing or deleting one communicator, and for setting up its SIM
 * credit top-up, launched with a situation code that picks new, first-run or edit mode. In edit
 * mode the form is filled from the application state's selected communicator, and the save writes
 * back into that same object. Icon, language and class choices come back from picker activities
 * and wait in temp fields until a save. Save, delete, discard and send-SMS go through ok/cancel
 * dialogs whose ids return in okDialogHandler and cancelDialogHandler. Store then persists the
 * whole application state.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.Constants;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.ValidatorInputData;
import com.beltatro.vimarbyphone.exception.ValidatorException;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.CreditData;
import com.beltatro.vimarbyphone.model.ModelConstants;
import com.beltatro.vimarbyphone.model.ShortObject;
import com.beltatro.vimarbyphone.store.ImageStore;
import com.beltatro.vimarbyphone.store.Store;

import java.util.Locale;

public class ActivityCommunicatorData extends AbstractSmsActivity implements
		DialogCallerOkCancel, CompoundButton.OnCheckedChangeListener {

	/**
	 * Dialog ids given to MessageDialog; the same value comes back to okDialogHandler or
	 * cancelDialogHandler to tell which prompt was answered.
	 */
	static final int DIALOG_CANCEL = 1;
	static final int DIALOG_DELETE = 2;
	static final int DIALOG_SAVE = 3;
	static final int DIALOG_SMS = 4;

    /**
     * Intent extra key whose int value is one of NO_COMMUNICATORS, NEW_COMMUNICATOR or
     * OPEN_COMMUNICATOR, read in onCreate.
     */
    static final String SITUATION = "SITUATION";

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to route each
	 * picker's answer.
	 */
	static final int SUB_ACTIVITY_ICON_CODE = 1;
	static final int SUB_ACTIVITY_LANG_CODE = 2;
	static final int SUB_ACTIVITY_CLASS_CODE = 3;

	/**
	 * Target of saveState and reference for isUpdated. In edit mode it is the state's selected
	 * communicator itself, not a copy.
	 */
	private Comunicator editingCommunicator = null;
	
	static final int	NO_COMMUNICATORS 	= 0;
	//situazioni in cui ci si può trovare quando si propone questa activity
	static final int	NEW_COMMUNICATOR 	= 1;
	static final int	OPEN_COMMUNICATOR 	= 2;
	
	// ########## riferimenti alle varie viste contenute nella finestra
	private TextView	nameField;
	private TextView	phoneField;
	private TextView	codeField;
	private TextView	codeConfirmField;
	private TextView	langField;
	private TextView	classField;
	private ToggleButton	bookmarkField;
	private ToggleButton	hasPasswordField;
	private ToggleButton 	allAreasField;
	private ScrollView	mainScroll;
	private ToggleButton sendConfirmationSMSField;
	//TENP data
	private String 		tempNameIcon;
	/**
	 * Pending picker choices, written to the communicator only by saveState. isUpdated compares
	 * them with the stored values.
	 */
	private short 		tempIdLang; //indice di ModelConstants.LANGUAGES_OBJECTS
	private short 		tempIdClass; //indice di ModelConstants.TYPES_OBJECTS
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communicator_new);		
		
		// The result starts as CANCELED, on the parent when embedded, and becomes OK only after a
		// successful save. Delete and discard therefore report CANCELED.
		if(getParent()!=null){
			getParent().setResult(RESULT_CANCELED);
		}else{
			this.setResult(RESULT_CANCELED);
		}
		this.mainScroll = ((ScrollView)this.findViewById(R.id.New_MainScroll));
		// Touching the scroll area hides the soft keyboard of the focused view, then hands the
		// event to the ScrollView so scrolling still works.
		this.mainScroll.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
		        InputMethodManager inputMethodManager = (InputMethodManager) ActivityCommunicatorData.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		        View view = ActivityCommunicatorData.this.getCurrentFocus();
		        if (view != null) {
		            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		        }
				return ActivityCommunicatorData.this.mainScroll.onTouchEvent(event);
			}
		});
		
		//salvataggio il redinewciamento verso i singoli elementi dela finestra
		this.nameField = ((EditText)this.findViewById(R.id.New_EditTextName)); 
		this.phoneField = ((EditText)this.findViewById(R.id.New_EditTextNumber)); 
		this.codeField = ((EditText)this.findViewById(R.id.New_EditTextCode));
		this.codeConfirmField = ((EditText)this.findViewById(R.id.New_EditTextCodeConfirm)); 
		this.langField = ((EditText)this.findViewById(R.id.New_EdiTextLang)); 
		this.classField = ((EditText)this.findViewById(R.id.New_EditTextClass));
		this.bookmarkField = (ToggleButton)this.findViewById(R.id.New_ToggleFavourites);
		this.hasPasswordField = (ToggleButton)this.findViewById(R.id.New_ToggleAccess);
		this.sendConfirmationSMSField = (ToggleButton)this.findViewById(R.id.ToggleSMSConfirmation);
		this.allAreasField = (ToggleButton)this.findViewById(R.id.ToggleAllAreas);
		
		
		// ########## apro il comunicatore in modifica se necessario, oppure inizializzo un nuovo comunicatore
		this.editingCommunicator =	new Comunicator();
		
		// The credit widgets must be bound before the operator listener and importComunicator use
		// them.
		creditField = (ToggleButton)findViewById(R.id.New_ToggleCredit);
		phoneOperator =((EditText)this.findViewById(R.id.New_EditTextCreditPhoneNumber));
		smsText =((EditText)this.findViewById(R.id.New_EditTextCreditTextMsg));
		spinnerOperator = (Spinner) findViewById(R.id.New_SpinnerOperator);
		// Operator labels are built in creditData order, so a spinner position is also an index
		// into creditData.
		int len = ModelConstants.creditData.length;
		String [] entries = new String[len];
		for(int i =0; i < len; ++i){
			entries[i] = getString(ModelConstants.creditData[i].getStringId());	
		}		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, entries );
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerOperator.setAdapter(adapter);
		
		spinnerCall = (Spinner) findViewById(R.id.New_SpinnerCallType);
		len = ModelConstants.creditCallTypeEntries.length;
		entries = new String[len];
		for(int i =0; i < len; ++i){
			entries[i] = getString(ModelConstants.creditCallTypeEntries[i]);	
		}		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, entries );
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCall.setAdapter(adapter);
		
		// For the custom operator, number, text and call type come from the communicator being
		// edited; for a preset they come from the preset. Only a custom selection makes the call
		// type and number editable.
		spinnerOperator.setOnItemSelectedListener( 
				  new AdapterView.OnItemSelectedListener() {
					  public void onItemSelected(AdapterView<?> parent, 
					    View view, int pos, long id) {
						  Comunicator c = editingCommunicator;
					 	  CreditData ci = ModelConstants.creditData[pos];
					 	 //operatore 3: dati inseriti manualmente
					 	 if(ci.getOperator() == ModelConstants.CUSTOM)
					 		 phoneOperator.setText(c.getPhoneNumberCredit());
					 	 else
					 		phoneOperator.setText(ci.getPhoneNum());
					 	if(ci.getOperator() == ModelConstants.CUSTOM)
					 		if(editingCommunicator.getCallTypeCredit() == ModelConstants.CALL)
						 		smsText.setText("");
					 		else
					 			smsText.setText(c.getSmsTextCredit());
					 	 else
					 		 smsText.setText(ci.getSmsText());
					 	if(ci.getOperator() == ModelConstants.CUSTOM)
					 		 spinnerCall.setSelection(editingCommunicator.getCallTypeCredit());
					 	else
					 		spinnerCall.setSelection(ci.isCall()?ModelConstants.CALL:ModelConstants.SMS);
					 	// Editability is found by comparing the selected label with the custom
					 	// preset string, not by the operator code.
					 	boolean editable = spinnerOperator.getSelectedItem().toString().equals(ActivityCommunicatorData.this.getString(R.string.creditPresetCustom));
					 	spinnerCall.setEnabled(editable);
					 	phoneOperator.setEnabled(editable);
				 		 // For the custom operator, the SMS text is enabled by the stored call
				 		 // type rather than the call spinner's current position.
				 		 if(ci.getOperator() == ModelConstants.CUSTOM)
				 			smsText.setEnabled(editingCommunicator.getCallTypeCredit() != ModelConstants.CALL);
				 		 else
				 			 smsText.setEnabled(editable && !ci.isCall());
					  }
					  public void onNothingSelected(AdapterView<?> parent) {
					    // Do nothing.
					  }
				});
		
		spinnerCall.setOnItemSelectedListener( 
				  new AdapterView.OnItemSelectedListener() {
					  public void onItemSelected(AdapterView<?> parent, 
					    View view, int pos, long id) {
						 	// Spinner positions equal the call-type constants, so a position can
						 	// be compared with CALL directly. The SMS text is editable only for a
						 	// custom operator with a non-call type.
						 	boolean call = pos == ModelConstants.CALL; 
						 	boolean editable = spinnerOperator.getSelectedItem().toString().equals(ActivityCommunicatorData.this.getString(R.string.creditPresetCustom));
						 	smsText.setEnabled(editable && !call);
					  }

					  public void onNothingSelected(AdapterView<?> parent) {
					    // Do nothing.
					  }
				});
		
		//a seconda del comunicatore in uso definisco i campi inizializzati
		Bundle extras = this.getIntent().getExtras();

		if (extras != null) {
			// Bundle.getInt returns 0 for a missing key, so extras without SITUATION take the
			// NO_COMMUNICATORS path. With no extras at all, none of these setups run.
			switch (extras.getInt(SITUATION)) {
				case NEW_COMMUNICATOR :
					this.removeDeleteButton();
					this.setUpForNewCommunicator();
					break;

				case NO_COMMUNICATORS :
					//setto forzatamente l'uscita dall'applicazione
					this.adaptExitButton();
					this.setUpForNewCommunicator();
					break;

				case OPEN_COMMUNICATOR :
					//previsto solo nel caso di modifica o canecllazione
					//titolo
					TextView title = (TextView) this.findViewById(R.id.New_Title);
					title.setText(R.string.modify);
					//rimuovo il pulsante di cambio classe
					this.removeChangeClassButton();
					//importo i dati e li modifico
					this.importComunicator();
					// Points again at the selected communicator, which importComunicator has just
					// assigned.
					this.editingCommunicator = ApplicationContext.getState().getSelectedComunicator();
					break;
			}
		}
		// The detail panel shows only when the class has credit settings and the credit toggle is
		// on.
		boolean showCredit = hasCreditPanel(editingCommunicator.getType()); //comunicatore
		showDetailCreditPanel(showCredit && creditField.isChecked());
		if(showCredit)onClickCredit(creditField);
	}
	
	private ToggleButton creditField; 
	private Spinner spinnerCall;

	private EditText phoneOperator;

	private EditText smsText;

	private Spinner spinnerOperator;
	
	

	/**
	 * The disclaimer appears only when the all-areas toggle ends up checked; switching it off
	 * shows nothing.
	 */
	public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
		//se debo ricevere i messaggi da tutte le aree
		if(!this.allAreasField.isChecked())return;
		
		//mostro avviso
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setMessage(R.string.allAreasEnabledDisclaimer);
		builder.setPositiveButton(R.string.ok, null); 
		builder.show();
	}

	/**
	 * setta l'activity relativa alla creazione di un nuovo comunicatore
	 * 
	 */
	private void setUpForNewCommunicator(){
		
		TextView title = (TextView) this.findViewById(R.id.New_Title);
		title.setText(R.string.newCommunicator);

		this.removeDeleteButton();

		//setto alcuni campi (icona default)
		this.changeIcon(ImageStore.DEFAULT_COMUNICATOR_IMAGE);

		//setto la classe del comunicatore
		this.changeClass(ModelConstants.COM_1942);
		//setto il paese in funzione della localizzazione del terminale
		String deviceLanguage = Locale.getDefault().getLanguage().toLowerCase();
		// The default language follows the device: Italian for it, Spanish for es, otherwise
		// English. For example, a device set to fr gets EN.
		short languageIndex = ModelConstants.IT;
		if(!deviceLanguage.equals(Constants.IT)){	
			if(deviceLanguage.equals(Constants.ES)){				
				languageIndex = ModelConstants.ES;
			}else{				
				languageIndex = ModelConstants.EN;
			}
		}
		this.changeLang(languageIndex);
		
		// The listener is attached after setup, so the initial state never triggers the all-areas
		// disclaimer.
		allAreasField.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Back goes through the discard confirmation instead of closing directly; other keys get
	 * their default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
			this.cancelClickHandler(null);
		// Returning true for back consumes the key, so the system does not also finish the
		// activity behind the confirmation.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void adaptExitButton() {
		//modifico il pulsante indietro in pulsante esci
		((Button)this.findViewById(R.id.New_ButtonBack)).setText(R.string.exit);
	}

	private void removeDeleteButton() {
		//rimuovo il pulsante elimina
		((Button)this.findViewById(R.id.New_ButtonDelete)).setVisibility(View.INVISIBLE);
	}

	private void removeChangeClassButton() {
		//rimuovo il pulsante di cambio classe
		((Button)this.findViewById(R.id.New_ButtonClass)).setVisibility(View.INVISIBLE);
	}

	/**
	 * Fills every form field from the selected communicator. The password confirmation field is
	 * left empty.
	 */
	private void importComunicator() {
		Comunicator comunicator = ApplicationContext.getState().getSelectedComunicator();
		//ora posso agire su di lui
		this.nameField.setText(comunicator.getName()); 
		this.codeField.setText(comunicator.getPassword()); 
		this.phoneField.setText(comunicator.getPhoneNumber());
		this.bookmarkField.setChecked(comunicator.isBookmarksEnabled());
		this.hasPasswordField.setChecked(comunicator.hasPassword());
		this.sendConfirmationSMSField.setChecked(comunicator.sendConfirmationSMS());
		this.allAreasField.setChecked(comunicator.isAllAreasEnabled());
		
		// setto lingua icona e calsse
		this.changeLang(comunicator.getLanguage());
		// The stored type and language are the same indexes saveState wrote from tempIdClass and
		// tempIdLang, so they can go straight back into changeClass and changeLang.
		this.changeClass(comunicator.getType());
		this.changeIcon(comunicator.getImageName());
		
		editingCommunicator = comunicator;

		creditField.setChecked(comunicator.isConfigCredit());
		spinnerOperator.setSelection(editingCommunicator.getOperatorCredit());
		spinnerCall.setSelection(editingCommunicator.getCallTypeCredit());
		phoneOperator.setText(editingCommunicator.getPhoneNumberCredit());
		smsText.setText(editingCommunicator.getSmsTextCredit());
		
		// Attached only after setChecked above, so loading a communicator with all areas on does
		// not pop the disclaimer.
		allAreasField.setOnCheckedChangeListener(this);
	}

	//action com'è fatto: ON CLICK bottone elimina
	public void deleteCommunicatorClickHandler(View view) {
		MessageDialog.createOkCancelDialog(this, this.getString(R.string.confirm), this.getString(R.string.deleteCommunicator), this.getString(R.string.ok), this.getString(R.string.cancel), this, DIALOG_DELETE);
	}	
	
	//action com'è fatto: ON CLICK bottone Annulla
	public void cancelClickHandler(View view){		
		//controllo se sono state eseguite variazioni
		if(!this.isUpdated()){
			//se sono state eseguite variazioni
			MessageDialog.createOkCancelDialog(this, this.getString(R.string.confirm), this.getString(R.string.cancelCommunicatorConfiguration), this.getString(R.string.ok), this.getString(R.string.back), this, DIALOG_CANCEL);
		}else{
			//chiudo con CANCELED
			this.finish();
		}
	}
	
	//action com'è fatto: ON CLICK bottone salva
	public void saveCommunicatorClickHandler(View view){
		MessageDialog.createOkCancelDialog(this, this.getString(R.string.confirm), this.getString(R.string.saveCommunicator),	this.getString(R.string.ok), this.getString(R.string.cancel), this, DIALOG_SAVE);
	}	
	
	/**
	 * salva il comunicatore a seguito di una modifica
	 */
	private boolean saveCommunicator(){
		// The && short-circuits: saveState runs only when validation passes. The notification and
		// sound follow only a successful store.
		boolean isUpdated = this.isValidated() && this.saveState();
		if(isUpdated){
			//salvataggio effettuato!!!
			MessageDialog.createNotification(this, R.string.savedData);
			ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_SAVED);
		}
		return isUpdated;
	}
	
	//action com'è fatto: ON CLICK bottone aiuto
	public void helpClickHandler(View view){
		Intent intent = new Intent(this,ActivityHelp.class);
		intent.putExtra(ActivityHelp.TEXT_ID, R.string.help3);
		this.startActivity(intent);		 
	}
	
	
	/**
	 * modifica l'icona del comunicatore
	 */
	//action com'è fatto: ON CLICK gestione cambio icona
	public void iconChangeClickHandler(View view){
		// ActivityIconSelect returns the chosen file name under the same ICON_TYPE key, read in
		// onActivityResult.
		Intent intent = new Intent(this,ActivityIconSelect.class);
 		//carico opzioni e poi chiamo la schermata corrispondente
		intent.putExtra(ActivityIconSelect.ICON_TYPE, ModelConstants.COMUNICATOR);		
 		startActivityForResult(intent, SUB_ACTIVITY_ICON_CODE);
	}
	
	//action com'è fatto: ON CLICK cambio lingua
	public void langChangeClickHandler(View view){
		// Labels are listed in LANGUAGES_OBJECTS order, so the position ActivityList returns under
		// Constants.INPUT is the index changeLang expects.
		ShortObject[] so = ModelConstants.LANGUAGES_OBJECTS;
		String[] inputArray = new String[so.length];
		for (int i = 0; i < so.length; i++) {
			inputArray[i] = this.getString(so[i].getText());
		}
		
		Intent intent = new Intent(this,ActivityList.class);
 		//carico opzioni e poi chiamo la schermata corrispondente
		intent.putExtra(Constants.INPUT, inputArray);		
 		startActivityForResult(intent, SUB_ACTIVITY_LANG_CODE);		
	}
	
	//action com'è fatto: ON CLICK cambio classe
	public void classChangeClickHandler(View view){
		// Same pattern as the language picker. The returned position indexes TYPES_OBJECTS for
		// changeClass.
		ShortObject[] so = ModelConstants.TYPES_OBJECTS;
		String[] inputArray = new String[so.length];
		for (int i = 0; i < so.length; i++) {
			inputArray[i] = this.getString(so[i].getText());
		}

		Intent intent = new Intent(this,ActivityList.class);
 		//carico opzioni e poi chiamo la schermata corrispondente
		intent.putExtra(Constants.INPUT, inputArray);		
 		startActivityForResult(intent, SUB_ACTIVITY_CLASS_CODE);
	}
	
	//action com'è fatto: ON CLICK OK dei dialog
	public void okDialogHandler(int typeMessageDialog) {
		// Each branch tests its own id; only one can match per call.
		if(typeMessageDialog==DIALOG_CANCEL)this.finish();
		
		if(typeMessageDialog==DIALOG_DELETE){
			//eseguo l'eliminazione
			this.deleteCommunicator();
			this.finish();
		}
		
		if(typeMessageDialog==DIALOG_SAVE){
			//eseguo il salvataggio
			if(this.saveCommunicator()){
				
				if(getParent()!=null){
					getParent().setResult(RESULT_OK);
				}else{
					this.setResult(RESULT_OK);
				}
				
				// After a successful save with credit configured, the screen stays open to ask
				// whether to send the configuration SMS. Otherwise it closes at once.
				if (editingCommunicator.isConfigCredit()) {
					String message = String.format(this.getResources().getString(R.string.confirmSendSms), getMsgConfigCredit());
					MessageDialog.createOkCancelDialog(this, 
							this.getResources().getString(R.string.sendSms), 
							message, 
							this.getResources().getString(R.string.ok), this.getResources().getString(R.string.cancel), this, DIALOG_SMS);
				}else{
					this.finish();
				}				
			}
		}
		if(typeMessageDialog == DIALOG_SMS){
			// The task sends the credit message to the communicator's saved number and then closes
			// the screen. It is handed to askSmsPermission rather than run directly.
			this.askSmsPermission(new Runnable() {
				public void run() {
					String key = editingCommunicator.getPhoneNumber();
					String name = editingCommunicator.getName();
					String message = getMsgConfigCredit();
					// invio SMS su communicator per inserimento crediti...
					SMSSender.getSender().sendSMS(ActivityCommunicatorData.this, key, message, name, null);
					//chiudo l'activity
					ActivityCommunicatorData.this.finish();
				}
			});
		}
	}

	/**
	 * compone il messaggio di configurazione del credito
	 */
	private String getMsgConfigCredit() {
		// Call mode formats the password and the credit number. SMS mode also appends the stored
		// SMS text, using ModelConstants format strings.
		String toCredit = editingCommunicator.getPhoneNumberCredit();
		String password = editingCommunicator.getPassword();
		String message;
		if (editingCommunicator.getCallTypeCredit() == ModelConstants.CALL) {
			//credito tramite chiamata
			message = String.format(ModelConstants.commandCreditSetCall, password, toCredit);
		}else{
			//credito tramite SMS
			message = String.format(ModelConstants.commandCreditSetSms, password, toCredit, editingCommunicator.getSmsTextCredit());
		}
		return message;
	}

	//action com'è fatto: ON CLICK cancel dei dialog
	public void cancelDialogHandler(int typeMessageDialog) {
		// Cancel in the discard, save or delete prompt returns to the form. Only declining the SMS
		// closes the screen, as the communicator is already saved.
		if(typeMessageDialog == DIALOG_SMS)this.finish();
	}	

	//#################################################################################################################################	
	//#################################################################################################################################
	//#################################################################################################################################
	// ########## GESTISCO LE SOTTOACTIVITY #############################################################	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker leaves the temp fields and the form unchanged. The OK branches read
		// extras from data without a null check.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case SUB_ACTIVITY_ICON_CODE:
					//selezionata l'icona
					Bundle extras = data.getExtras();
					String iconFileName = extras.getString(ActivityIconSelect.ICON_TYPE);
					this.changeIcon(iconFileName);
					break;
				case SUB_ACTIVITY_LANG_CODE:
					//selezionata la lingua
					extras = data.getExtras();
					this.changeLang((short)extras.getInt(Constants.INPUT));
					break;
				case SUB_ACTIVITY_CLASS_CODE:
					//selezionata la classe
					extras = data.getExtras();
					this.changeClass((short)extras.getInt(Constants.INPUT));
					break;
			}
		}
	}
	

	/**
	 * definisco l'icona
	 */
	private void changeIcon(String iconFileName){
		// The drawable is looked up by file name at runtime. The name, not the resource id, is
		// what gets stored.
		int identifier = this.getResources().getIdentifier(iconFileName, "drawable", this.getPackageName());
		ImageView icon = (ImageView)this.findViewById(R.id.New_ImageViewIcon);
		icon.setImageResource(identifier);	
		//salvo la modifica
		this.tempNameIcon = iconFileName;
	}
	
	/**
	 * definisco la lingua
	 */
	private void changeLang(short id){
		//salvo la modifica
		this.tempIdLang = id;
		// id must be a valid index into LANGUAGES_OBJECTS; the label is a string resource id.
		this.langField.setText(ModelConstants.LANGUAGES_OBJECTS[id].getText());
	}
	
	/**
	 * definisco la classe del communicator
	 */	
	private void changeClass(short id){
		//salvo la modifica
		this.tempIdClass = id;
		this.classField.setText(ModelConstants.TYPES_OBJECTS[id].getText());
		// Panels depend on the class value of the entry, while tempIdClass keeps the list index.
		// COM_1706 shows the SMS confirmation and all-areas panels and hides language and
		// bookmarks; every other value does the reverse.
		short val = ModelConstants.TYPES_OBJECTS[id].getValue();
		showAllCreditPanel(hasCreditPanel(val));
		showLanguagePanel(val != ModelConstants.COM_1706);
		showBookmarksPanel(val != ModelConstants.COM_1706);
		showSendConfirmationSMSPanel(val == ModelConstants.COM_1706);
		showAllAreasPanel(val == ModelConstants.COM_1706);
	}
	
	
	
	//#################################################################################################################################	
	//#################################################################################################################################
	//#################################################################################################################################
	// ########## LIBRERIE #############################################################################
		
	/**
	 * controllo i dati ricevuti in ingresso e restituisce vero se sono validi
	 */
	private boolean isValidated(){
		// Validators run in order: name, phone, then password with its confirmation. The first
		// ValidatorException stops the rest, and its message id goes into the error dialog.
		boolean isValidated = false; //default
		try {
			ValidatorInputData.validateName(this.nameField.getText().toString()); 
			ValidatorInputData.validatePhoneNumber(this.phoneField.getText().toString());
			ValidatorInputData.validatePassword(this.codeField.getText().toString(), this.codeConfirmField.getText().toString());	
			isValidated = true;
		} catch (ValidatorException vex) {
			MessageDialog.createOkDialog(this, R.string.error, vex.getMessageId(), R.string.ok);
			ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_ERROR);
		}

		
		return isValidated;
	}
	
	/**
	 * controllo se ci sono state dei cambiamenti rispetto all'oggetto originale
	 * (restituisce vero se non ci sono cambiamenti)
	 */
	private boolean isUpdated(){
		//verifico campo per campo
		return this.nameField.getText().toString().equals(editingCommunicator.getName()) 
			&& this.phoneField.getText().toString().equals(editingCommunicator.getPhoneNumber()) 
			&& this.codeField.getText().toString().equals(editingCommunicator.getPassword())
			&& this.bookmarkField.isChecked() == editingCommunicator.isBookmarksEnabled()
			&& this.hasPasswordField.isChecked() == editingCommunicator.hasPassword()
			&& this.sendConfirmationSMSField.isChecked() == editingCommunicator.sendConfirmationSMS()
			&& this.allAreasField.isChecked() == editingCommunicator.isAllAreasEnabled()
			&& TextUtils.equals(this.tempNameIcon, editingCommunicator.getImageName())
			&& this.tempIdLang == editingCommunicator.getLanguage()
			&& this.tempIdClass == editingCommunicator.getType();
	}
	
	/**
	 * salva tutti i campi nell'oggetto referenziato
	 */
	private boolean saveState(){
		boolean isUpdated = true;
		try {
			// Fields are written one by one. If a later step throws, the setters already run stay
			// applied to editingCommunicator even though false is returned.
			this.editingCommunicator.setName(this.nameField.getText().toString());
			this.editingCommunicator.setPhoneNumber(this.phoneField.getText().toString()); 
			this.editingCommunicator.setPassword(this.codeField.getText().toString());
			this.editingCommunicator.setImageName(this.tempNameIcon);			
			this.editingCommunicator.setLanguage(this.tempIdLang);			
			this.editingCommunicator.setType(this.tempIdClass);
			// Bookmarks are saved as off whenever tempIdClass is 4, and credit for classes without the
			// credit panel (all but 0 and 3), regardless of the toggles.
			this.editingCommunicator.setBookmarksEnabled(this.tempIdClass != ModelConstants.COM_1706 && this.bookmarkField.isChecked());
			this.editingCommunicator.setHasPassword(this.hasPasswordField.isChecked());
			this.editingCommunicator.setSendConfirmationSMS(this.sendConfirmationSMSField.isChecked());
			this.editingCommunicator.setAllAreasEnabled(this.allAreasField.isChecked());
			this.editingCommunicator.setConfigCredit(hasCreditPanel(this.tempIdClass) && creditField.isChecked());
			this.editingCommunicator.setOperatorCredit(spinnerOperator.getSelectedItemPosition());
			this.editingCommunicator.setCallTypeCredit(spinnerCall.getSelectedItemPosition());
			this.editingCommunicator.setPhoneNumberCredit(phoneOperator.getText().toString());
			this.editingCommunicator.setSmsTextCredit(smsText.getText().toString());
			// The communicator is added to the state and the whole state is persisted. Any
			// exception, including from the store, becomes an error dialog with its message.
			ApplicationContext.getState().addComunicator(editingCommunicator);
			Store.getInstance().store(ApplicationContext.getState(), this);
		} catch (Exception ex) {
			MessageDialog.createOkDialog(this, this.getString(R.string.error), ex.getMessage(), this.getString(R.string.ok));
			ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_ERROR);
			isUpdated = false;
		}
		return isUpdated;
	}
	
	/**
	 * cancella il communicatore attualmente in editing
	 */
	private void deleteCommunicator(){
		// Removes the state's selected communicator and persists the state. The caller finishes
		// right after, since editingCommunicator is now null.
		ApplicationContext.getState().removeSelectedComunicator();
		editingCommunicator = null;
		Store.getInstance().store(ApplicationContext.getState(), this);
		ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_DELETED);
	}
	
	
	public void onClickCredit(View view) {
		// view must be a ToggleButton. This targets the same detail layout as
		// showDetailCreditPanel, driven by the toggle's checked state.
		boolean visible = ((ToggleButton)view).isChecked();
		findViewById(R.id.New_LayoutCredit).setVisibility(visible ? LinearLayout.VISIBLE : LinearLayout.GONE);
	}
	
	/**
	 * Only the 01942 and 01913 classes have SIM credit settings.
	 */
	private static boolean hasCreditPanel(short type){
		return type == ModelConstants.COM_1942 || type == ModelConstants.COM_1913;
	}
	
	private void showAllCreditPanel(boolean show){
		findViewById(R.id.New_layoutCreditAll).setVisibility(show ? LinearLayout.VISIBLE : LinearLayout.GONE);
	}
	
	private void showLanguagePanel(boolean show){
		findViewById(R.id.New_layoutLanguage).setVisibility(show ? LinearLayout.VISIBLE : LinearLayout.GONE);
	}
	private void showBookmarksPanel(boolean show){
		findViewById(R.id.New_layoutFavourites).setVisibility(show ? LinearLayout.VISIBLE : LinearLayout.GONE);
	}
	
	private void showSendConfirmationSMSPanel(boolean show){
		findViewById(R.id.LayoutSMSConfirmation).setVisibility(show ? LinearLayout.VISIBLE : LinearLayout.GONE);
	}
	
	private void showAllAreasPanel(boolean show){
		findViewById(R.id.LayoutAllAreas).setVisibility(show ? LinearLayout.VISIBLE : LinearLayout.GONE);
	}
	
	private void showDetailCreditPanel(boolean show){
		findViewById(R.id.New_LayoutCredit).setVisibility(show ? LinearLayout.VISIBLE : LinearLayout.GONE);
	}
	
	public void onClickCreditSet(View v) {
		// Uses the number, name and password as typed in the form, not the saved values. Nothing
		// is sent if the number or the password is empty.
		this.askSmsPermission(new Runnable() {
			
			public void run() {
				String key = phoneField.getText().toString();
				String name = nameField.getText().toString();
				String pwd = codeField.getText().toString();
				if(key.length()>0 && pwd.length()>0){
					String message = String.format(ModelConstants.commandCreditGetData,pwd);
					SMSSender.getSender().sendSMS(ActivityCommunicatorData.this, key, message, name, message);
				}
			}
		});
	}
}
