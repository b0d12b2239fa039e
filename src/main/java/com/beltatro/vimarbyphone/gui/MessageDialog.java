package com.beltatro.vimarbyphone.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.Constants;
import com.beltatro.vimarbyphone.R;

/**
 * Helpers to show dialogs and notifications to the user
 *
 */
public class MessageDialog {
	
	/**
	 * create a confirm ok dialog
	 * @param subject
	 * @param message
	 */
    public static void createOkDialog(Context context, int subject, int message, int okText) {
        // Resolves the resource ids through the context, then delegates to the String version.
        createOkDialog(context,
        context.getString(subject),
        context.getString(message),
        context.getString(okText));
    }
    
    
	/**
	 * create a confirm ok dialog
	 * @param subject
	 * @param message
	 */
    public static void createOkDialog(Context context, String subject, String message, String okText) {
    	// Not cancelable, so only the button closes it. The button just dismisses the dialog and
    	// reports to no one.
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle(subject);
        builder.setMessage(message)
               .setCancelable(false)
               .setPositiveButton(okText, new DialogInterface.OnClickListener() {
            	   @Override
	               public void onClick(DialogInterface dialog, int id) {
	                    dialog.cancel();
	               }
	            });
        AlertDialog alert = builder.create();
        alert.show();
    }
    
	/**
	 * create a confirm ok/cancel dialog
	 * @param subject int id of the subject text
	 * @param message int id of the message text
	 * @param okText int id of the ok button text
	 * @param cancelText int id of the cancel button text
	 * @param caller interface to that call the activity listener method
	 */
    public static void createOkCancelDialog(Context context, int subject, int message, int okText, int cancelText, final DialogCaller caller) {
        // Uses operation 0.
        createOkCancelDialog(context,subject, message, okText, cancelText, caller,0);
    }
    
	/**
	 * create a confirm ok/cancel dialog
	 * @param subject String id of the subject text
	 * @param message String id of the message text
	 * @param okText String id of the ok button text
	 * @param cancelText String id of the cancel button text
	 * @param caller interface to that call the activity listener method
	 */
    public static void createOkCancelDialog(Context context, String subject, String message, String okText, String cancelText, DialogCaller caller) {
        createOkCancelDialog(context,subject, message, okText, cancelText, caller,0);
    }
    
	/**
	 * create a confirm ok/cancel dialog
	 * @param subject int id of the subject text
	 * @param message int id of the message text
	 * @param okText int id of the ok button text
	 * @param cancelText int id of the cancel button text
	 * @param caller interface to that call the activity listener method
	 * @param operation operation to perform if ok
	 */
    public static void createOkCancelDialog(Context context, int subject, int message, int okText, int cancelText, final DialogCaller caller, int operation) {
      // Here caller has the static type DialogCaller, so the overload taking DialogCaller is
      // chosen. Cancel then only closes the dialog, even if the caller implements
      // DialogCallerOkCancel.
      createOkCancelDialog(context,
        context.getString(subject),
        context.getString(message),
        context.getString(okText),
        context.getString(cancelText),
        caller,operation);
    }

    /**
	 * create a confirm ok/cancel dialog
	 * @param subject String id of the subject text
	 * @param message String id of the message text
	 * @param okText String id of the ok button text
	 * @param cancelText String id of the cancel button text
	 * @param caller interface to that call the activity listener method
	 * @param operation operation to perform if ok
	 */
    public static void createOkCancelDialog(Context context, 
    		String subject, String message, String okText, String cancelText, 
    		final DialogCaller caller, int operation) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
        	@Override
        		public void onClick(DialogInterface dialog, int id) {
        			caller.okDialogHandler(operation);
        		}
        });
        // In this variant cancel only closes the dialog; the caller is not told.
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                   dialog.cancel();
                 }
        });
          AlertDialog alert = builder.create();
          alert.setTitle(subject);
          alert.show();
        }
    
    /**
	 * create a confirm ok/cancel dialog
	 * @param subject String id of the subject text
	 * @param message String id of the message text
	 * @param okText String id of the ok button text
	 * @param cancelText String id of the cancel button text
	 * @param caller interface to that call the activity listener method
	 * @param operation operation to perform if ok
	 */
	public static void createOkCancelDialog(Context context, 
    		String subject, String message, String okText, String cancelText, 
    		final DialogCallerOkCancel caller, int operation) {
		// A DialogCallerOkCancel argument selects this overload as the more specific one, so
		// cancel reaches cancelDialogHandler.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
        	@Override
    		public void onClick(DialogInterface dialog, int id) {
    			caller.okDialogHandler(operation);
    		}
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            	caller.cancelDialogHandler(operation);
            }
        });
          AlertDialog alert = builder.create();
          alert.setTitle(subject);
          alert.show();
        }
    
	/**
	 * create a confirm ok/cancel dialog to insert the password
	 * @param subject String id of the subject text
	 * @param message String id of the message text
	 * @param okText String id of the ok button text
	 * @param cancelText String id of the cancel button text
	 * @param caller interface to that call the activity listener method in case of correct password
	 */
    public static void createPasswordDialog(final Context context, String subject, String message,
    		String okText, String cancelText, final DialogCaller caller) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        

		final View vMain = LayoutInflater.from(context).inflate(R.layout.dialog_password, null);
		builder.setView(vMain);
		final EditText textPass = ((EditText) vMain.findViewById(R.id.Pass_EditText));
		TextView numTentativi = ((TextView) vMain.findViewById(R.id.Pass_TextView));
		// The remaining tries are read once, when the dialog is built.
		numTentativi.setText(context.getString(R.string.attemptsLeft)+": "+ApplicationContext.getState().getSelectedComunicator().getPasswordTries());
		
		
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				// The comparison is exact and case sensitive. A mismatch shows a toast, plays
    				// the sound for event 1 (the error row), counts a wrong attempt and closes the
    				// dialog without calling the caller.
    				if (!textPass.getText().toString().equals(ApplicationContext.getState().getSelectedComunicator().getPassword())) {
    					createNotification(context,R.string.passwordIncorrectError);
    					ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_ERROR);
    					ApplicationContext.getState().getSelectedComunicator().addWrongPasswordTrial();
    					dialog.cancel();
    				} else {
    					//Reset trial number
    					ApplicationContext.getState().getSelectedComunicator().resetPasswordTries();
    					// The counter is reset before the caller runs, and the caller always
    					// receives operation 0.
    					caller.okDialogHandler(0);
    				}
    			}
        	});
        
        builder.setNegativeButton(cancelText , new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
               dialog.cancel();
             }
            });
        
		AlertDialog alert = builder.create();
		alert.setTitle(subject);
		alert.show();
        }
    
    /**
     * Resolves the string resource, then shows it as a short toast.
     */
    public static void createNotification(final Context context, int message) {
    	createNotification(context, context.getString(message));
    }
    
    public static void createNotification(final Context context, String message) {
    	Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
