package com.beltatro.vimarbyphone.gui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import com.beltatro.vimarbyphone.ApplicationContext;
import com.beltatro.vimarbyphone.Constants;
import com.beltatro.vimarbyphone.R;

/**
 * Sends SMS by handing the message over to the SMS app
 */
public class SMSSender implements DialogCaller {
	private String numeroSms;
	private String messageSms;
	private Context context;
	public static final int ACTIVITY_RESULT_CODE_SMS = 101;
	/**
	 * Created lazily on the first getSender call, with no locking, so it is meant to be used from
	 * one thread.
	 */
	private static SMSSender instance;
	
	private MyReceiver receiver = new MyReceiver();
	private PendingIntent sentPI;

	private SMSSender() {
		
	}
	
	public static SMSSender getSender () {
		if (instance == null)
			instance = new SMSSender();
		return instance;
	}
	
	/**
	 * Opens the default SMS app with the number and the message filled in
	 */
	public void sendSMS(final Context _context, final String number, String message, String subject, String text) {
        // The context is later cast to Activity for startActivityForResult, so it must be an
        // Activity. Any failure, including that cast, is printed and plays the "error" sound.
        this.context = _context;
		this.numeroSms = number;
		this.messageSms = message;
		
		try {
			Intent intent=new Intent(Intent.ACTION_SENDTO);
									
									intent.setType("text/plain");

									// The number and text are put under several keys because
									// different SMS apps read different extras.
									intent.setData(Uri.parse("smsto:" + numeroSms));  // This ensures only SMS apps respond
									intent.putExtra("address", numeroSms);
									intent.putExtra(Intent.EXTRA_TEXT, messageSms);
									intent.putExtra("sms_body", messageSms);
									
										// This is null when no default SMS app is set; the intent
										// then stays open to any app that handles smsto.
										String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
									
										if (defaultSmsPackageName != null)
										{
										    intent.setPackage(defaultSmsPackageName);
										}
		                          	  
									((Activity)context).startActivityForResult(intent, ACTIVITY_RESULT_CODE_SMS);
									checkPlaySound(true);
		} catch (Exception e) {
			e.printStackTrace();
			checkPlaySound(false);
		}
	}
	
	/**
	 * Event 4 is the "sent" row and event 1 the "error" row in ActivitySoundEffects.
	 */
	private void checkPlaySound(boolean esito) {
		if (esito)
			ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_SENT);
		else
			ApplicationContext.checkPlaySoundFromEvent(Constants.SOUND_ERROR);
	}

	@Override
	public void okDialogHandler(int operation) {
	}
	
	class MyReceiver extends BroadcastReceiver
	{
		
			@Override
			public void onReceive(Context c, Intent intent)
			{
				// RESULT_OK is the only result treated as sent; every other code is shown as a
				// failure.
				if (getResultCode() == Activity.RESULT_OK)
				{
					MessageDialog.createOkDialog(context, R.string.ok, R.string.smsSent, R.string.ok);
					
				}
		
				else
					MessageDialog.createOkDialog(context, R.string.error, R.string.smsNotSent, R.string.ok);
					
				// The receiver unregisters itself, so each registration reports a single result.
				context.unregisterReceiver(this);
			}
	}
 
}
