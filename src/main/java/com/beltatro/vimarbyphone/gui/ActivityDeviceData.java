/*
 * Edits one device of the selected communicator, either a new one or the selected existing one, as
 * chosen by the SITUATION extra. Form values and the temporary icon, area and comfort type are
 * written into a Device only on save; changeTypeGui reshapes the form for the communicator type
 * and area. Icon, area, comfort type and partialization editors run as sub-activities whose
 * results come back through onActivityResult. Save, delete and cancel pass through confirmation
 * dialogs answered in okDialogHandler; saving validates, writes the device (SAI devices are
 * replaced by SAIParzialized copies), then stores the whole state. Partializations live in the
 * shared state between this screen and the partialization editor and are cleared on exit.
 */
package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.Constants;
import com.beltatro.vimarbyphone.R;
import com.beltatro.vimarbyphone.ValidatorInputData;
import com.beltatro.vimarbyphone.exception.ValidatorException;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.model.ModelConstants;
import com.beltatro.vimarbyphone.model.SAIParzialized;
import com.beltatro.vimarbyphone.model.ShortObject;
import com.beltatro.vimarbyphone.store.ImageStore;
import com.beltatro.vimarbyphone.store.Store;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @see R.layout#activity_device_data
 * A device is described by an icon, an area and a name.
 * Additionally it has also the parzialization characteritics, if it's a
 * partializable light device.
 */
public class ActivityDeviceData extends Activity implements DialogCaller {


    /**
     * Ids given to createOkCancelDialog and handed back as selectedButtonId in okDialogHandler.
     */
    static final int DIALOG_CANCEL = 1;
    static final int DIALOG_DELETE = 2;
    static final int DIALOG_SAVE = 3;
    /**
     * Values of the SITUATION extra; in onCreate a missing extra reads as 0, which takes the
     * modify branch like OPEN_DEVICE.
     */
    static final int NEW_DEVICE = 1;
    static final int OPEN_DEVICE = 2;
    static final String SITUATION = "SITUATION";
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult.
     */
    static final int SUB_ACTIVITY_ICON_CODE = 1; // Code proprieties used by subactivities
    static final int SUB_ACTIVITY_TYPE_CODE = 2;
    static final int SUB_ACTIVITY_COMFORT_TYPE_CODE = 3;
    /**
     * Checked before the result code in onActivityResult, so both OK and cancel from the
     * partialization editor are handled.
     */
    private static final int REQUEST_CODE_PARTIALIZATION_EDITOR = 16;

    private EditText nameField;
    private EditText gsmIdField;
    private ToggleButton bookmarksField;
    private EditText typeField;
    private Button buttonType;
    private TextView gsmIdLabel;
    private EditText parName, parId;
    private View bookmarks; // container
    private View comfortTypeLayout;
    private EditText comfortTypeField;
    private ScrollView mainScroll;
    private ToggleButton parzializationToggle;

    /**
     * Updated by every changeIcon call; compared in isUpdated and written to the device in
     * saveState.
     */
    private String tempNameIcon;
    /**
     * Area value currently chosen in the form; may be CONFORT_NEW, which changeTypeGui shows as
     * CONFORT.
     */
    private short tempSelectedType;
    private int tempSelectedComfortType;
    /**
     * A fresh Device for a new one, the selected device itself when modifying; isUpdated compares
     * the form against it, and deleteDevice sets it to null.
     */
    private Device editingDevice = null;
    /**
     * Areas the selected communicator accepts, in AREAS_OBJECTS order; the index returned by
     * ActivityList for the area choice points into this list.
     */
    private ArrayList<ShortObject> areasPermitted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_data);

        // Listener for hiding keyboard when touching outside edittext fields
        mainScroll = (ScrollView) findViewById(R.id.Dev_MainScroll);
        // Hides the soft keyboard on any touch of the scroll view, then passes the event to the
        // scroll view's own handler so scrolling keeps working.
        mainScroll.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //Hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return mainScroll.onTouchEvent(event);
            }
        });

        nameField = (EditText) findViewById(R.id.Dev_EditTextName);
        gsmIdField = (EditText) findViewById(R.id.Dev_EditTextGSM);
        typeField = (EditText) findViewById(R.id.Dev_EdiTextType);
        bookmarks = findViewById(R.id.Dev_Favourites);
        bookmarksField = (ToggleButton) findViewById(R.id.Dev_ToggleFavourites);
        parzializationToggle = (ToggleButton) findViewById(R.id.Dev_ToggleParzialization);
        buttonType = (Button) findViewById(R.id.Dev_ButtonType);
        gsmIdLabel = (TextView) findViewById(R.id.Dev_TextViewGSM);
        parName = (EditText) findViewById(R.id.Dev_EditTextParzializationName);
        parId = (EditText) findViewById(R.id.Dev_EditTextParzializationId);
        comfortTypeLayout = findViewById(R.id.Dev_ComfortType);
        comfortTypeField = (EditText) findViewById(R.id.Dev_EditTextComfortType);

        // Created before any changeTypeGui call, which reads editingDevice.getCode() for COM_1706
        // communicators.
        editingDevice = new Device();
        // Computed before the type button visibility and setUpForNewDevice, which both depend on
        // it.
        areasPermitted = checkPermittedAreas();

        if (!ApplicationContext.getState().getSelectedComunicator().isBookmarksEnabled()) {
            bookmarks.setVisibility(View.GONE);
        }

        // With one permitted area or none there is nothing to choose, so the button is hidden;
        // INVISIBLE keeps its space in the layout.
        if (areasPermitted.size() > 1) {
            buttonType.setVisibility(View.VISIBLE);
        } else {
            buttonType.setVisibility(View.INVISIBLE);
        }

        // In case of new activity instance, partializations are reset.
        // But in case activity is re-created due to configuration change,
        // they're kept.
        if (savedInstanceState == null) {
            // Only a fresh start clears partializations; a recreated activity keeps what the
            // editor has already stored in the state.
            ApplicationContext.getState().setPartializations(null);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any value other than NEW_DEVICE, including a missing extra, opens the selected
            // device for modification.
            if (extras.getInt(SITUATION) == NEW_DEVICE) {
                setUpForNewDevice(savedInstanceState == null);
            } else {
                ((TextView) findViewById(R.id.Dev_Title))
                        .setText(R.string.modify);
                importDevice();

                editingDevice = ApplicationContext.getState().getSelectedDevice();
            }
        }
    }

    /**
     * Initializes the activity for adding a new device.
     *
     * @param fromSelection Tells if activity is created by selection of partializable device in a list,
     *                      which triggers automatically the partialization configurator. In case such list is
     *                      caused by configuration change is not desired then this parameter is false.
     */
    private void setUpForNewDevice(boolean fromSelection) {
        // A new device has nothing to delete.
        findViewById(R.id.Dev_ButtonDelete).setVisibility(View.INVISIBLE);

        short areaSelected = ApplicationContext.getState().getSelectedArea();
        Comunicator currentComm = ApplicationContext.getState().getSelectedComunicator();

        // Uses the area currently selected in the state when the communicator accepts a device
        // there, otherwise falls back to the first permitted area.
        if (currentComm.canAddDevice(areaSelected)) {
            tempSelectedType = areaSelected;//send area when not managed short devices
        } else {//short devices managed
            tempSelectedType = areasPermitted.get(0).getValue();
        }

        changeTypeGui(tempSelectedType);
        changeIcon(ImageStore.DEFAULT_DEVICE_IMAGES[tempSelectedType]);

        // Presets name and code for SAI 2.0, and configuration editor is opened
        // if we passed from selection of the right list item, not from a configuration change.
        if (currentComm.getType() == ModelConstants.COM_1706 && tempSelectedType == ModelConstants.SAI) {
            nameField.setText(currentComm.getName());
            gsmIdField.setText(ModelConstants.SAI_CODE);
            // False when the activity is recreated after a configuration change, so the editor is
            // not opened a second time.
            if (fromSelection) {
                openPartializationsEditor();
            }
        }
    }

    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back goes through the cancel flow, so unsaved changes get a confirmation. Other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelClickHandler(null);
        }
        // Back returns true, so the system does not finish the activity on its own; the cancel
        // flow decides whether to leave.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Fill the fields with the selected device data.
     */
    private void importDevice() {
        // editingDevice is the same object held by the communicator, so saveState later edits it
        // in place.
        Device device = ApplicationContext.getState().getSelectedDevice();
        editingDevice = device;
        nameField.setText(editingDevice.getName());
        gsmIdField.setText(editingDevice.getCode());
        // Set before changeTypeGui so isUpdated starts out comparing equal areas.
        tempSelectedType = editingDevice.getArea();
        changeIcon(editingDevice.getImageName());
        bookmarksField.setChecked(editingDevice.isBookmarked());
        // Only partialization devices carry name, id, enabled flag and partializations to fill the
        // extra fields.
        if (editingDevice instanceof SAIParzialized) {
            SAIParzialized dev = (SAIParzialized) editingDevice;
            parName.setText(dev.getParzializationName());
            parId.setText(dev.getParzializationId());
            parzializationToggle.setChecked(dev.isEnabled());
            // restores partializations in case activity is recreated (config. changes)
            ApplicationContext.getState().setPartializations(
                    ((SAIParzialized) editingDevice).getPartializations());
        }
        // changeTypeGui resets the icon to the area default, so the device's own icon is shown
        // again after it. For communicator type 4 it also rewrites the code field.
        changeTypeGui(device.getArea());
        changeIcon(editingDevice.getImageName());
    }

    /**
     * Return list of permitted areas for current communicator.
     */
    private ArrayList<ShortObject> checkPermittedAreas() {

        // Keeps each area the communicator accepts, in the original order, so indexes into the
        // result match the labels built in typeChangeClickHandler.
        ShortObject[] areas = ModelConstants.AREAS_OBJECTS;
        ArrayList<ShortObject> permAreas = new ArrayList<ShortObject>();

        for (ShortObject s : areas) {
            if (ApplicationContext.getState().getSelectedComunicator().canAddDevice(s.getValue())) {
                permAreas.add(s);
            }
        }
        return permAreas;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PARTIALIZATION_EDITOR) {
            // Saves the device directly only if we are creating a new one, and not as
            // result of a modification where save and cancel are explicit
            if (ApplicationContext.getState().getSelectedComunicator().getType() == ModelConstants.COM_1706 &&
                    getIntent().getIntExtra(SITUATION, OPEN_DEVICE) == NEW_DEVICE) {
                if (resultCode == RESULT_OK) {
                    saveDeviceClickHandler(null);
                } else {
                    cancelClickHandler(null);
                }
            }
        } else if (resultCode == RESULT_OK) {
            String nameIcon;
            short index;
            switch (requestCode) {
                case SUB_ACTIVITY_ICON_CODE:
                    // Change icon
                    nameIcon = data.getExtras().getString(ActivityIconSelect.ICON_TYPE);
                    changeIcon(nameIcon);
                    break;
                case SUB_ACTIVITY_TYPE_CODE:
                    // Change area
                    index = (short) data.getExtras().getInt(Constants.INPUT);
                    tempSelectedType = areasPermitted.get(index).getValue();
                    changeTypeGui(tempSelectedType);
                    break;
                case SUB_ACTIVITY_COMFORT_TYPE_CODE:
                    //change comfort type
                    int x = data.getExtras().getInt(Constants.INPUT);
                    // The touch entry maps to CONFORT_NEW and every other entry to CONFORT;
                    // changeTypeGui applies the reverse mapping when it fills the comfort field.
                    short type = x == ModelConstants.COMFORT_TYPE_1942_TOUCH ? ModelConstants.CONFORT_NEW : ModelConstants.CONFORT;
                    tempSelectedType = type;
                    changeTypeGui(type);
                default:
                    break;
            }
        }
    }

    /*	Save, delete and cancel devices */
    public void saveDeviceClickHandler(View v) {
        // Only asks for confirmation; the actual save runs from okDialogHandler with DIALOG_SAVE.
        MessageDialog.createOkCancelDialog(this, getString(R.string.confirm),
                getString(R.string.saveDevice), getString(R.string.ok),
                getString(R.string.cancel), this, DIALOG_SAVE);
    }

    /**
     * Validates, then writes and stores the device; on success it notifies, plays the saved sound,
     * clears partializations, sets RESULT_OK and finishes. Returns false, leaving the form open,
     * when validation or saving fails.
     */
    private boolean saveDevice() {
        boolean ok = false;
        if (isValidated()) {
            ok = saveState();
        }

        if (ok) {
            MessageDialog.createNotification(this, R.string.savedData);
            ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_SAVED);
            ApplicationContext.getState().setPartializations(null);
            // When embedded in a parent activity the result is set on the parent instead of on
            // this activity.
            if (getParent() == null) {
                setResult(Activity.RESULT_OK);
            } else {
                getParent().setResult(Activity.RESULT_OK);
            }
            exit();
        }

        return ok;
    }


    /*	Various click handlers */
    public void helpClickHandler(View view) {
        Intent intent = new Intent(this, ActivityHelp.class);
        intent.putExtra(ActivityHelp.TEXT_ID,
                R.string.help6);
        this.startActivity(intent);
    }

    public void iconChangeClickHandler(View view) {
        Intent intent = new Intent(this, ActivityIconSelect.class);
        // Passes the current area value as the ICON_TYPE extra to the icon selector.
        intent.putExtra(ActivityIconSelect.ICON_TYPE, tempSelectedType);
        startActivityForResult(intent, SUB_ACTIVITY_ICON_CODE);
    }

    public void typeChangeClickHandler(View view) {
        // Labels follow areasPermitted order so the returned index maps back directly; for a
        // COM_1706 communicator the SAI entry is labelled SAI 2.0.
        String[] arrText = new String[areasPermitted.size()];

        for (int i = 0; i < areasPermitted.size(); i++) {
            if (areasPermitted.get(i).getValue() == ModelConstants.SAI &&
                    ApplicationContext.getState().getSelectedComunicator().getType() == ModelConstants.COM_1706) {
                arrText[i] = getResources().getString(R.string.sai20);
            } else {
                arrText[i] = getString(areasPermitted.get(i).getText());
            }
        }

        Intent intent = new Intent(this, ActivityList.class);
        intent.putExtra(Constants.INPUT, arrText);
        startActivityForResult(intent, SUB_ACTIVITY_TYPE_CODE);
    }

    public void comfortTypeChangeClickHandler(View view) {
        // One label per comfortTypeEntries entry; the chosen index comes back as Constants.INPUT
        // and is compared with COMFORT_TYPE_1942_TOUCH.
        String[] arrText = new String[ModelConstants.comfortTypeEntries.length];
        for (int i = 0; i < arrText.length; i++) {
            arrText[i] = getString(ModelConstants.comfortTypeEntries[i].getStringId());
        }
        Intent intent = new Intent(this, ActivityList.class);
        intent.putExtra(Constants.INPUT, arrText);
        startActivityForResult(intent, SUB_ACTIVITY_COMFORT_TYPE_CODE);
    }

    public void deleteDeviceClickHandler(View v) {
        MessageDialog.createOkCancelDialog(this, getString(R.string.confirm), getString(R.string.deleteDevice),
                getString(R.string.ok), getString(R.string.cancel), this, DIALOG_DELETE);
    }

    public void cancelClickHandler(View v) {
        // isUpdated is true when the form still equals editingDevice, so an unchanged form exits
        // at once with RESULT_CANCELED, while any edit, such as a changed name, first shows a
        // confirmation dialog.
        if (!isUpdated()) {
            MessageDialog.createOkCancelDialog(this, getString(R.string.confirm), getString(R.string.cancelDeviceConfiguration),
                    getString(R.string.ok), getString(R.string.back), this, DIALOG_CANCEL);
        } else {
            if (getParent() == null) {
                setResult(RESULT_CANCELED);
            } else {
                getParent().setResult(RESULT_CANCELED);
            }
            exit();
        }
    }

    /**
     * Every way out clears the shared partializations before finishing.
     */
    private void exit() {
        ApplicationContext.getState().setPartializations(null);
        this.finish();
    }

    private void changeIcon(String nameIcon) {
        // The drawable is resolved by name at runtime, so icon names must match drawable resource
        // names.
        int id = this.getResources().getIdentifier(nameIcon,
                "drawable", this.getPackageName());
        ImageView imageDev = (ImageView) findViewById(R.id.Dev_ImageViewIcon);
        imageDev.setImageResource(id);
        // Remembered for isUpdated and saveState.
        tempNameIcon = nameIcon;
    }

    private void changeTypeGui(short area) {
        // Sets the type label, GSM code panel, icon, partialization panels and comfort type row
        // for the given area and the selected communicator type.
        short comunicatorType = ApplicationContext.getState().getSelectedComunicator().getType();
        // The light/comfort selection area is shown as a light
        short shownArea = area;
        // CONFORT_NEW is only mapped for the label, GSM panel and icon; the partialization and
        // comfort checks below still use the raw area.
        if (area == ModelConstants.CONFORT_NEW) {
            shownArea = ModelConstants.CONFORT;
        }

        if (comunicatorType == ModelConstants.COM_1706 && shownArea == ModelConstants.SAI) {
            this.typeField.setText(R.string.sai20);
        } else {
            this.typeField.setText(ModelConstants.AREAS_OBJECTS[shownArea].getText());
        }

        // GSM code panel configuration.
        if (comunicatorType == ModelConstants.COM_1706) {
            if (shownArea != ModelConstants.SAI) {
                gsmIdLabel.setText(R.string.GSMid1706);
                gsmIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
                gsmIdField.setText(editingDevice != null ? editingDevice.getCode() : "");
            } else {
                gsmIdLabel.setText(R.string.GSMid);
                gsmIdField.setInputType(InputType.TYPE_CLASS_TEXT);
                gsmIdField.setText(ModelConstants.SAI_CODE);
            }
        }
        // Resets the icon to the area default on every call, which is why importDevice applies the
        // device's own icon afterwards.
        changeIcon(ImageStore.DEFAULT_DEVICE_IMAGES[shownArea]);


        // Partialization panel configuration, both for partialization enable and parameters.
        if (comunicatorType == ModelConstants.COM_1942 && area == ModelConstants.SAI) {
            findViewById(R.id.Dev_layoutParzializationAll).setVisibility(View.VISIBLE);
            onCLickParzializationEnable(parzializationToggle); // applies visibilities to ids params
        } else if (comunicatorType == ModelConstants.COM_1706 && area == ModelConstants.SAI) {
            findViewById(R.id.Dev_layoutParzializationToggle).setVisibility(View.GONE);
            findViewById(R.id.Dev_layoutParzialization).setVisibility(View.GONE);
            findViewById(R.id.Dev_layoutParzializationButton).setVisibility(View.VISIBLE);
            findViewById(R.id.Dev_layoutParzializationAll).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.Dev_ButtonParzialization)).setText(R.string.groupConfigure);
        } else {
            findViewById(R.id.Dev_layoutParzializationAll).setVisibility(View.GONE);
        }

        // Only COM_1942 comfort areas show the comfort row; CONFORT selects the standard entry and
        // CONFORT_NEW the touch entry.
        if (comunicatorType == ModelConstants.COM_1942
                && (area == ModelConstants.CONFORT || area == ModelConstants.CONFORT_NEW)) {
            this.comfortTypeLayout.setVisibility(View.VISIBLE);
            int index = area == ModelConstants.CONFORT ? ModelConstants.COMFORT_TYPE_1942_STANDARD : ModelConstants.COMFORT_TYPE_1942_TOUCH;
            comfortTypeField.setText(ModelConstants.comfortTypeEntries[index].getStringId());
            tempSelectedComfortType = index;
        } else {
            this.comfortTypeLayout.setVisibility(View.GONE);
        }

    }

    private void deleteDevice() {
        // Removes the selected device, then for an SAI device removes every SAI device of the
        // communicator, since saving an SAI may have added two entries. The whole state is stored
        // afterwards.
        ApplicationContext.getState().getSelectedComunicator().removeDevice(
                ApplicationContext.getState().getSelectedDevice());
        // editingDevice is read here, before it is set to null below.
        if (editingDevice.isSAI()) {
            removeAllSAI();
        }
        editingDevice = null;
        Store.getInstance().store(ApplicationContext.getState(), this);
        ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_DELETED);
    }

    private boolean isValidated() {
        // Checks the name and trimmed code, plus partialization name and id only for SAI with the
        // toggle on. The first failing check throws, its message id is shown with the error sound,
        // and false is returned.
        try {
            ValidatorInputData.validateName(nameField.getText().toString());
            ValidatorInputData.validateGsm(gsmIdField.getText().toString().trim());
            if (tempSelectedType == ModelConstants.SAI
                    && parzializationToggle.isChecked()) {
                ValidatorInputData.validateName(parName.getText().toString());
                ValidatorInputData.validateParId(parId.getText().toString());
            }
        } catch (ValidatorException e) {
            MessageDialog.createOkDialog(this,
                    R.string.error, e.getMessageId(), R.string.ok);
            ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_ERROR);
            return false;
        }

        return true;
    }

    /**
     * Checks if device has been updated or not.
     */
    private boolean isUpdated() {
        // True only when name, trimmed code, area, icon (null-safe) and bookmark flag all equal
        // editingDevice; for example, toggling the bookmark makes it false.
        return !(!((String.valueOf(nameField.getText())).equals(editingDevice.getName()))
                || !((String.valueOf(gsmIdField.getText()).trim()).equals(editingDevice.getCode()))
                || tempSelectedType != editingDevice.getArea()
                || !(tempNameIcon == null ? editingDevice.getImageName() == null
                        : tempNameIcon.equals(editingDevice.getImageName()))
                || bookmarksField.isChecked() != editingDevice.isBookmarked());
    }

    /**
     * Stores new device with partialization configuration, if enabled.
     */
    private boolean saveState() {
        // Copies the form into editingDevice first, then picks the save path. Any exception shows
        // its message with the error sound and returns false, without storing.
        boolean saveOk = true;
        try {
            editingDevice.setName(nameField.getText().toString());
            editingDevice.setImageName(tempNameIcon);
            editingDevice.setArea(tempSelectedType);
            editingDevice.setCode(gsmIdField.getText().toString().trim());

            SAIParzialized device;
            // SAI 2.0 path: all SAI devices are removed, then one SAIParzialized with
            // MAX_GROUPS_1706 built from editingDevice takes their place; partializations from the
            // state are applied only when present.
            if (isSAI20()) {
                removeAllSAI();
                device = new SAIParzialized(ModelConstants.MAX_GROUPS_1706, editingDevice, false);
                device.setEnabled(parzializationToggle.isChecked());
                device.setParzializationName(parName.getText().toString());
                device.setParzializationId(parId.getText().toString());
                if (ApplicationContext.getState().getPartializations() != null) {
                    device.setPartializations(ApplicationContext.getState().getPartializations());
                }
                ApplicationContext.getState().getSelectedComunicator().addDevice(device);
                if (bookmarksField.isChecked()) {
                    ApplicationContext.getState().getSelectedComunicator().addDeviceToBookmarks(device);
                } else {
                    ApplicationContext.getState().getSelectedComunicator().removeDeviceFromBookmarks(device);
                }
            } else if (isSAIPartialized()) {
                removeAllSAI();
                device = new SAIParzialized(ModelConstants.MAX_PARZIALIZATION, editingDevice, false);
                device.setEnabled(parzializationToggle.isChecked());
                device.setParzializationName(parName.getText().toString());
                device.setParzializationId(parId.getText().toString());

                SAIParzialized partializedDevice = new SAIParzialized(ModelConstants.MAX_PARZIALIZATION, editingDevice, true);
                partializedDevice.setEnabled(parzializationToggle.isChecked());
                partializedDevice.setParzializationName(parName.getText().toString());
                partializedDevice.setParzializationId(parId.getText().toString());

                if (ApplicationContext.getState().getPartializations() != null) {
                    device.setPartializations(ApplicationContext.getState().getPartializations());
                    partializedDevice.setPartializations(ApplicationContext.getState().getPartializations());
                }

                ApplicationContext.getState().getSelectedComunicator().addDevice(device);
                if (parzializationToggle.isChecked()) {
                    ApplicationContext.getState().getSelectedComunicator().addDevice(partializedDevice);
                }
                if (bookmarksField.isChecked()) {
                    ApplicationContext.getState().getSelectedComunicator().addDeviceToBookmarks(device);
                    ApplicationContext.getState().getSelectedComunicator().addDeviceToBookmarks(partializedDevice);
                } else {
                    ApplicationContext.getState().getSelectedComunicator().removeDeviceFromBookmarks(device);
                    ApplicationContext.getState().getSelectedComunicator().removeDeviceFromBookmarks(partializedDevice);
                }

            } else {
                saveNormalDevices();
            }

            // Stores the whole state, then updates the shared selected area to the device's area.
            Store.getInstance().store(ApplicationContext.getState(), this);
            ApplicationContext.getState().setSelectedArea(tempSelectedType); //sets new areaSelected in case is changed devArea

        } catch (Exception e) {
            MessageDialog.createOkDialog(this,
                    getString(R.string.error), e.getMessage(),
                    getString(R.string.ok));
            ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_ERROR);
            saveOk = false;
        }

        return saveOk;
    }

    /**
     * Stores devices which are not SAI parzialized.
     */
    private void saveNormalDevices() {
        // For a new device this adds the fresh Device; when modifying, editingDevice is the object
        // taken from the selected state.
        ApplicationContext.getState().getSelectedComunicator().addDevice(editingDevice);
        if (bookmarksField.isChecked()) {
            ApplicationContext.getState().getSelectedComunicator().addDeviceToBookmarks(editingDevice);
        } else {
            ApplicationContext.getState().getSelectedComunicator().removeDeviceFromBookmarks(editingDevice);
        }
    }

    /**
     * States if current device to be saved is a SAI 1+2 partialized.
     */
    private boolean isSAIPartialized() {
        return (ApplicationContext.getState().getSelectedComunicator().getType() == ModelConstants.COM_1942
                && tempSelectedType == ModelConstants.SAI);
    }

    /**
     * States if current device to be saved is a SAI 2.0.
     */
    private boolean isSAI20() {
        return (ApplicationContext.getState().getSelectedComunicator().getType() == ModelConstants.COM_1706 &&
                tempSelectedType == ModelConstants.SAI);
    }

    /**
     * Removes all SAI devices of the selected communicator.
     */
    private void removeAllSAI() {
        // Removing through the iterator lets the loop delete entries while walking the
        // communicator's devices.
        Iterator<Device> iter = ApplicationContext.getState().getSelectedComunicator().getDevices().iterator();
        while (iter.hasNext()) {
            Device d = iter.next();
            if (d.isSAI()) {
                iter.remove();
            }
        }
    }

    @Override
    public void okDialogHandler(int selectedButtonId) {
        // Dispatches on the dialog id given when the confirmation dialog was created.
        switch (selectedButtonId) {
            case DIALOG_DELETE:
                // Deletes and finishes without setting a result code.
                deleteDevice();
                this.exit();
                break;
            case DIALOG_SAVE:
                // Finishes only on success; after a failed save the form stays open behind the
                // error dialog.
                boolean ok = saveDevice();
                if (ok) {
                    this.exit();
                }
                break;
            case DIALOG_CANCEL:
                // A confirmed cancel reports RESULT_CANCELED, on the parent when embedded.
                if (getParent() == null) {
                    setResult(RESULT_CANCELED);
                } else {
                    getParent().setResult(RESULT_CANCELED);
                }


                this.exit();
                break;
            default:
                break;
        }
    }


    /*			Auxiliary methods for partialization GUI	 */

    public void onCLickParzializationEnable(View view) {
        // Shows or hides the parameter fields and the configure button together from the toggle
        // state; changeTypeGui also calls it to sync visibility.
        ToggleButton tb = (ToggleButton) view;
        findViewById(R.id.Dev_layoutParzialization)
                .setVisibility(tb.isChecked() ? View.VISIBLE : View.GONE);
        findViewById(R.id.Dev_layoutParzializationButton)
                .setVisibility(tb.isChecked() ? View.VISIBLE : View.GONE);
    }

    public void onClickConfigureParzialization(View view) {
        openPartializationsEditor();
    }

    /**
     * Opens the partializations list editor for partializable devices.
     */
    private void openPartializationsEditor() {
        Intent i = new Intent(this, ActivityPartialization.class);
        // Forwards SITUATION so the editor sees new or modify mode, defaulting to OPEN_DEVICE when
        // absent.
        i.putExtra(SITUATION, getIntent().getIntExtra(SITUATION, OPEN_DEVICE));
        startActivityForResult(i, REQUEST_CODE_PARTIALIZATION_EDITOR);
    }

}
