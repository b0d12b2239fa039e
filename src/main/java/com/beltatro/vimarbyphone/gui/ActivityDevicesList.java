package com.beltatro.vimarbyphone.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.gui.dragdroplist.DragNDropListView;
import com.beltatro.vimarbyphone.model.Command;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.model.ModelConstants;
import com.beltatro.vimarbyphone.model.SAIParzialized;
import com.beltatro.vimarbyphone.store.CommandStore;
import com.beltatro.vimarbyphone.store.Store;

import java.util.Vector;

/**
 * Device list of the selected communicator, one tab per area plus a bookmarks tab. tabs[0] is
 * bookmarks (selected area -1), and tabs[i + 1] is area i.
 */
public class ActivityDevicesList extends AbstractSmsActivity {

	private RadioGroup tabsGroup;
	private RadioButton[] tabs;
	private DragNDropListView list;
	private Button buttonLeft;
	private Button buttonRight;
	private Button buttonCredit;

	// Attributo usato per lo scaling in px
	float scale;

	/**
	 * The mode decides what a list click does and how the two bottom buttons are labelled. Only
	 * MODE_MOVE enables dragging.
	 */
	protected final short MODE_NORMAL = 0;
	protected final short MODE_MODIFY = 1;
	protected final short MODE_MOVE = 2;
	protected short mode;
	
	static final String PREVIOUS_COMM_LIST = "PREVIOUS";
	/**
	 * Request code for ActivityDeviceData; a RESULT_OK under this code returns the screen to
	 * MODE_NORMAL.
	 */
	static final int SUB_ACTIVITY_DATA_CODE = 1638;
	
	int circleRadius = 9;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_device_list);

		// Recupera lo scale per il device
		scale = getResources().getDisplayMetrics().density;
					
		// Recupera riferimanti oggetti di GUI
		list = (DragNDropListView)findViewById(R.id.DevList_list);
		tabsGroup = (RadioGroup)findViewById(R.id.DevList_Tabs);
		tabs = new RadioButton[] {
				(RadioButton)findViewById(R.id.DevList_Tab1),
				(RadioButton)findViewById(R.id.DevList_Tab2),
				(RadioButton)findViewById(R.id.DevList_Tab3),
				(RadioButton)findViewById(R.id.DevList_Tab4),
				(RadioButton)findViewById(R.id.DevList_Tab5)
		};
	    buttonLeft = (Button)findViewById(R.id.DevList_ButtonLeft);
	    buttonRight = (Button)findViewById(R.id.DevList_ButtonRight);
	    buttonCredit = (Button)findViewById(R.id.DevList_ButtonCredit);		
				
	   initGui();
			
		// Se il comunicatore non ha devices apre direttamente la loro configurazione
		if (ApplicationContext.getState().getSelectedComunicator().hasDevice() == false) {
			if (ApplicationContext.getState().getSelectedComunicator().getType() == ModelConstants.COM_1706) {
				ApplicationContext.getState().setSelectedArea(ModelConstants.SAI);
			} else {
				ApplicationContext.getState().setSelectedArea(ModelConstants.LIGHTS);
			}
			openDeviceData(true);
			this.finish();
		}	
	}
	
	/**
	 * Setup dell'interfaccia utente
	 */
	@Override
	public void onResume() {
		super.onResume();
		setUpGui();
	}

	private void initGui() {

		// Recupera stato applicativo
		Comunicator selComunicator = ApplicationContext.getState().getSelectedComunicator();
		
		// Recupera il tab con i preferiti
		RadioButton preferites = tabs[0];
		// Se il comunicatore non ha la modalità preferiti, lo elimina dall'interfaccia
		if (selComunicator.isBookmarksEnabled() == false) {
			this.tabsGroup.removeView(preferites);
			preferites.setChecked(false);
			preferites.setEnabled(false);
		}

		// Elimina i tab delle aree senza dispositivi
		for (int i = 0; i < ModelConstants.AREAS.length; i ++ ) {
			RadioButton current = tabs[i + 1];
			if (ModelConstants.MAX_DEVICES[selComunicator.getType()][i] == 0) {
				this.tabsGroup.removeView(current);
				current.setEnabled(false);
				current.setChecked(false);
			}
		}

		// Seleziona l'area
		if (this.tabs[0].isEnabled()) {
			// Tab dei preferiti
			ApplicationContext.getState().setSelectedArea(ModelConstants.BOOKMARKS);
		} else {
			// Seleziona area principale
			if (selComunicator.getType() == ModelConstants.COM_1706) {
				ApplicationContext.getState().setSelectedArea(ModelConstants.SAI);
			} else {
				ApplicationContext.getState().setSelectedArea(ModelConstants.LIGHTS);
			}
		}
		changeButtonCreditVisibility();
	}
	
	private void setUpGui(){
		// Recupera stato applicativo
		Comunicator selComunicator = ApplicationContext.getState().getSelectedComunicator();		
		
		// Aggiorna il tab rendendolo primario
		tabsGroup.clearCheck();
		short tabNumber = (short) (ApplicationContext.getState().getSelectedArea() + 1);
		tabs[tabNumber].setChecked(true);
		// Passing null is allowed; the handler reads the checked tab, not the view, and rebuilds
		// the list and buttons.
		tabsClickHandler(null);		

		// Disegna sul tab di ogni area il numero dei suoi dispositivi
		for (short i = 0; i < ModelConstants.AREAS.length; i ++ ) {
			drawCirclesOnButtons(i, selComunicator.getDevicesByArea(i).size());
		}

		// Imposta la descrizione del comunicatore
		String description = selComunicator.getName();
		TextView title = (TextView)findViewById(R.id.DevList_Title);
		title.setText(description);
	
	}
	
	private void changeButtonCreditVisibility(){
		if(ApplicationContext.getState().getSelectedComunicator().isConfigCredit()){
			buttonCredit.setVisibility(View.VISIBLE);
		}
		else{
			buttonCredit.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Metodo che permette di disegnare i cerchi sulla tabbar
	 */
	private void drawCirclesOnButtons(short n, int count) {

		// Recupera le informazioni relative al display
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float scale = dm.density;
		
		// Recupera gli elementi da modificare
		RadioButton rb = tabs[n+1];
		Drawable bMain = ContextCompat.getDrawable(this, ModelConstants.AREAS_BOOKMARK_OBJECTS[n+1].getImageId());

		if (count > 0) {

			// Recupera la foto dal pulsante
			Bitmap bmp = ((BitmapDrawable)bMain).getBitmap();

			// Radius is a third of the icon width in dp, e.g. a 96 px icon at density 2 gives 96 /
			// 3 / 2 = 16.
			int radius = (int) ((bmp.getWidth() / 3) / scale);
			
			Paint paint = new Paint();

			// Crea un nuovo bitmap da disegnare
			Bitmap result = Bitmap.createBitmap((bmp.getWidth() + (radius * 2)), bmp.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			canvas.drawBitmap(bmp, 0, 0, paint);

			// Cerchio in alto a destra
			Point pTR = new Point(result.getWidth() - radius, radius);

			paint.setAntiAlias(true);
			// Circle 1
			paint.setColor(ContextCompat.getColor(this, R.color.darkWhite));
			canvas.drawCircle(pTR.x, pTR.y, radius, paint);
			// Circle 2
			paint.setColor(ContextCompat.getColor(this, R.color.vimar));
			// The inner fill is 2 px smaller, which leaves a 2 px ring of the first colour.
			canvas.drawCircle(pTR.x, pTR.y, radius - 2, paint);

			// Numero al centro del cerchio
			paint.setColor(ContextCompat.getColor(this, R.color.black));
			String countText = "" + count;
			paint.setTextSize(radius);
			int radiusText = (int) paint.measureText(countText);
			// x is moved left by half the text width to centre it. The baseline is moved down by
			// radius / 2 to centre it roughly in the vertical direction.
			canvas.drawText(countText, pTR.x - radiusText / 2, pTR.y + radius / 2, paint );
			
			// Stampa la nuova imagine del tab
			bMain = new BitmapDrawable(getResources(), result);
		} 
		
		// cambia l'immagine nella taba bar
		Drawable[] drawables = rb.getCompoundDrawables();
		// Only the top drawable is replaced; the left, right and bottom ones are kept.
		rb.setCompoundDrawablesWithIntrinsicBounds(drawables[0], bMain, drawables[2], drawables[3]);

}

	
	

	/**
	 * Retrive the button bar configuration depending on the selected tab
	 */
	private void adaptButtonBar() {
			
		// Recupera la stringa
		Comunicator selComunicator = ApplicationContext.getState().getSelectedComunicator();
	
		// Tabs
		if (this.tabs[0].isChecked()) {
			this.buttonLeft.setVisibility(View.GONE);
			// Reordering needs at least two bookmarks, so the move/OK button is hidden for zero or
			// one.
			if (selComunicator.getBookmarkedDevices().size() > 1) {
				this.buttonRight.setVisibility(View.VISIBLE);
				if (mode == MODE_MOVE) {
					this.buttonRight.setText(R.string.ok);
				} else {
					this.buttonRight.setText(R.string.move);
				}
			} else {
				this.buttonRight.setVisibility(View.GONE);
			}
		} else {
			this.buttonLeft.setVisibility(View.GONE);
			this.buttonRight.setVisibility(View.VISIBLE);
			if (mode == MODE_NORMAL) {
				// The "state" button exists only for type 1 communicators, and only in normal
				// mode.
				if (selComunicator.getType() == ModelConstants.COM_01941_TP) {
					this.buttonLeft.setVisibility(View.VISIBLE);
					this.buttonLeft.setText(R.string.state);
				}
				this.buttonRight.setText(R.string.modify);
			}
			if (mode == MODE_MODIFY) {
				// "New" is offered only while the communicator can take another device.
				if (selComunicator.canAddDevice()) {
					this.buttonLeft.setText(R.string.neww);
					this.buttonLeft.setVisibility(View.VISIBLE);
				} else {
					this.buttonLeft.setVisibility(View.GONE);
				} 
				this.buttonRight.setText(R.string.ok);
			}
		} 
	}

	public void cancelClickHandler(View view) {
		this.finish();
	}

	public void helpClickHandler(View view) {

		// Apre la finestra per l'aiuto relativo ai preferiti
		Intent myIntent = new Intent(this, ActivityHelp.class);
		int helpID = tabs[0].isChecked() ? R.string.help5 : R.string.help10;
		myIntent.putExtra(ActivityHelp.TEXT_ID, helpID);
		this.startActivity(myIntent);			
	}

	public void buttonLeftClickHandler(View view) {
		short oldMode = mode;
		
		// Controlla il pulsate 'nuovo'
		if (buttonLeft.getText().equals(this.getString(R.string.neww))) {
			openDeviceData(true);
		}
		
		// Controlla il pulsante 'stato'
		else if ( buttonLeft.getText().equals(this.getString(R.string.state))) {
			// Recupero la lista dei comandi 
			Vector<Command> commands = CommandStore.getCommands(ApplicationContext.getState().getSelectedComunicator());
			sendMessage(commands.get(0)); 
		}
		if (oldMode != mode) {
			changeMode(oldMode);
		}			
	}

	public void buttonRightClickHandler(View view) {

		short newMode = mode;
		
		// "OK" on the bookmarks tab stores the dragged order before going back to normal mode.
		if (buttonRight.getText().equals(this.getString(R.string.move))) {
			newMode = MODE_MOVE;
		} else if (buttonRight.getText().equals(this.getString(R.string.ok))) {
			//invio salvataggio
			if (tabs[0].isChecked()) {
				saveState();
			}
			newMode = MODE_NORMAL;
		} else if (buttonRight.getText().equals(this.getString(R.string.modify))) {
			newMode = MODE_MODIFY;
		}
		if (newMode != mode) {
			changeMode(newMode);
		}	
	}

	public void tabsClickHandler(View view) {

		// Recupera l'area selezionata
		short selectedTab = getSelectedTab();
		short area = (short) (selectedTab - 1);
		ApplicationContext.getState().setSelectedArea( area);
		// Leaving a mode that belongs to the other kind of tab returns to normal mode. Leaving
		// move mode saves the dragged order first: saveState reads the adapter still showing the
		// bookmarks, so it must run before showDevicesList replaces it. Modify mode has nothing
		// to reorder.
		if (area >= 0) {
			if (mode == MODE_MOVE) {
				changeMode(MODE_NORMAL);
				saveState();
			}			
		} else {
			if (mode == MODE_MODIFY) {
				changeMode(MODE_NORMAL);
			}			
		}
		showDevicesList(area);
		adaptButtonBar();
	}

	/**
	 * Sets mode to the given value. The adapter is null until the first showDevicesList call.
	 */
	private void changeMode(short newMode) {
		mode = newMode;
		adaptButtonBar();
		AdapterModelComponent adapter = (AdapterModelComponent)list.getAdapter();
		if (adapter != null) {
			adapter.setMode(mode);
			adapter.notifyDataSetChanged();
		}
		list.enableDrag(mode == MODE_MOVE);
		changeButtonCreditVisibility();
	}
	
	private void showDevicesList(short area) {
		// Recupera i dati relativi alle stanze
		Vector<Device> devices = getDevicesList(area);
		
		// Creating  adapter for list
		AdapterModelComponent adapter = new AdapterModelComponent(this, R.layout.list_item_text_img, devices);
		adapter.setMode(mode);
		
		// Assegna l'adapter alla lista
		list.setAdapter(adapter);
		
		// Assegna l'azione da eseguire
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Setta il devices selezionato
				ApplicationContext.getState().setSelectedDevice(devices.get(position));
				
				// Agisce in base al tipo di interfaccia
				if (mode == MODE_NORMAL) {
					// Abilita tutti i dati del device
					openDeviceCommands();
				} else if (mode == MODE_MODIFY) {
					// Abilita i dati di configurazione del device
					openDeviceData(false);
				} 
			}
		});
	}
	
	private Vector<Device> getDevicesList(short area) {

		// Se tab bookmarks
		if (area == ModelConstants.BOOKMARKS) {
			return ApplicationContext.getState().getSelectedComunicator().getBookmarkedDevices();
		}
		// Non tab bookmarks
		else {
			return ApplicationContext.getState().getSelectedComunicator().getDevicesByArea(area);
		}
	}
	
	private void openDeviceCommands() {
		Device device = ApplicationContext.getState().getSelectedDevice();
		// Area 2 devices send their first command at once, without a command screen.
		if (device.getArea() == ModelConstants.SCENARI) {
			Vector<Command> commands = CommandStore.getCommands(ApplicationContext.getState().getSelectedComunicator(), device);
			Command com = commands.get(0);
			ApplicationContext.getState().setSelectedCommand(com);
			sendMessage(com);
		} else if ( isSAI20(device)) {
			Intent i = new Intent(this, ActivitySai20GroupsList.class);
			startActivity(i);
		} else if ( isSAIPartialized(device) && ((SAIParzialized)device).isPartialized()) {
			Intent i = new Intent(this, ActivitySaiParCommandList.class);
			startActivity(i);
		} else {
			Intent i = new Intent(this, ActivityCommandList.class);
			startActivity(i);
		}
	}
	
	private boolean isSAI20(Device device) {
		return  (ApplicationContext.getState().getSelectedComunicator().getType() == ModelConstants.COM_1706) &&
				device.isSAI();
	}
	
	private boolean isSAIPartialized(Device device) {
		return  (ApplicationContext.getState().getSelectedComunicator().getType() == ModelConstants.COM_1942) &&
				device.isSAI();
	}

	/**
	 * Invia il comando al comunicatore selezionato
	 * @param cmd
	 */
	private void sendMessage(final Command cmd){
		
		// Composition and sending run only inside the SMS-permission callback.
		askSmsPermission(new Runnable() {			
			@Override
			public void run() {

				Comunicator comunicator = ApplicationContext.getState().getSelectedComunicator();
				String destNumber = comunicator.getPhoneNumber();
				
				String sms;
				// Area 4 commands are composed without a device.
				if(cmd.getArea() != ModelConstants.NO_AREA){
					sms = 	CommandStore.composeSMS(
							cmd,
							ApplicationContext.getState().getSelectedDevice(),
							ApplicationContext.getState().getSelectedComunicator());
				}
				else{
					sms = CommandStore.composeSMS(
							cmd,
							ApplicationContext.getState().getSelectedComunicator());
				}
				SMSSender smsSender = SMSSender.getSender();
				smsSender.sendSMS(ActivityDevicesList.this, destNumber, sms, comunicator.getName(), cmd.getName() );
			}
		});
	}
	
	
	/**
	 * Apre la configurazione del dispositivo
	 * @param isNew
	 */
	private void openDeviceData(boolean isNew){
		// SITUATION is 1 for a new device and 2 for editing the selected one.
		int situation = isNew ? ActivityDeviceData.NEW_DEVICE : ActivityDeviceData.OPEN_DEVICE;
        Intent i = new Intent(this, ActivityDeviceData.class);
        i.putExtra(ActivityDeviceData.SITUATION, situation);
        startActivityForResult(i, SUB_ACTIVITY_DATA_CODE);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      if ( (requestCode == SUB_ACTIVITY_DATA_CODE) && (resultCode == RESULT_OK) ) {
    	  changeMode(MODE_NORMAL);
      }
    }
	
	/**
	 * Recupero del tab selezionato
	 */
	private short getSelectedTab() {
		// When no tab is checked, 0 is returned, which callers map to area -1.
		short selectedTab = 0;
		for (short i = 0; i < tabs.length; i ++) {
			if (tabs[i].isChecked()) {
				selectedTab = i;
				break;
			}
		}
		return selectedTab;
	}
	
	/**
	 * Salva i cambiamenti effettuati
	 * @return true se eseguito correttamente
	 */
	private boolean saveState() {
		boolean returnValue = true;

		AdapterModelComponent adapter = (AdapterModelComponent)list.getAdapter();
		Vector<Device> draggedOrder = adapter.getItems();
		// Pairs the i-th stored bookmark with the i-th list item in its dragged order and passes
		// both to move. The list may not be longer than the bookmarks.
		for (int i = 0; i < draggedOrder.size(); i ++) {
			ApplicationContext.getState().getSelectedComunicator().move(
					ApplicationContext.getState().getSelectedComunicator().getBookmarkedDevices().get(i),
					draggedOrder.get(i));
		}		
		try {
			Store.getInstance().store(ApplicationContext.getState(), this);
		} catch(Exception e) {
		    MessageDialog.createOkDialog(this, getString(R.string.error), e.getMessage(), getString(R.string.ok));
			returnValue = false;
		}
		return returnValue;
	}

	public void onClickCreditButton(View v){
		askSmsPermission(new Runnable() {			
			@Override
			public void run() {
				Comunicator comunicator = ApplicationContext.getState().getSelectedComunicator();
				String destNumber = comunicator.getPhoneNumber();		
				// Body is the password plus a suffix, e.g. password "1234" gives "1234.SIMCREDIT".
				// The body is also passed as the command name.
				String sms = String.format(ModelConstants.commandCreditMsg, comunicator.getPassword());

				SMSSender smsSender = SMSSender.getSender();
				smsSender.sendSMS(ActivityDevicesList.this, destNumber, sms, comunicator.getName(), sms);
			}
		});			
	}
}
