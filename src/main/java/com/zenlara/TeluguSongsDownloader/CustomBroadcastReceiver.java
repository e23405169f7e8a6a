/*
 * Handles incoming push broadcasts. onReceive sets up the loader context and works out a message
 * type from the intent. Unless that type matches either of two decoded constants, it posts a
 * notification whose text comes from an intent extra and whose tap opens MainActivity. Before and
 * during that work it logs a random-depth chain of logStep calls. Every literal it uses is rebuilt
 * at runtime by decrypt from the shared cipherBytes table.
 */
package com.zenlara.TeluguSongsDownloader;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.loader.ContextInitializer;

public class CustomBroadcastReceiver extends BroadcastReceiver {
	Context context;
	private NotificationManager mNotificationManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		logRandomStep();
		ContextInitializer.getInstance(context);
		// Kept in a field because the notification steps below read this.context rather than the
		// parameter.
		this.context = context;        
        String messageType = null;
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
        	messageType = intent.getStringExtra("message_type");
        	// A RECEIVE broadcast without the extra gets the default "gcm", while any other action
        	// leaves messageType null.
        	if(messageType == null)
        		messageType = "gcm";
        }
        
        // The decoded constants sit on the left, so a null messageType compares unequal to both
        // and still posts a notification.
        if(!(decrypt(0,54,8).equals(messageType)) && !(decrypt(15,33,14).equals(messageType)))
        {
        	String message = intent.getStringExtra(decrypt(6,48,5));
        	logRandomStepAlt();
        	mNotificationManager = (NotificationManager)
            this.context.getSystemService(decrypt(5,63,10));
	        PendingIntent exportIntent = PendingIntent.getActivity(this.context, 0,
	            new Intent(this.context, MainActivity.class), 0);
	        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.context)
	        .setSmallIcon(R.drawable.icon)
	        .setContentTitle(decrypt(31,11,21))
	        .setStyle(new NotificationCompat.BigTextStyle()
	        .bigText(message))
	        .setContentText(message);
	        mBuilder.setContentIntent(exportIntent);
	        // The fixed id 1 means each new message replaces the previous notification instead of
	        // adding another.
	        mNotificationManager.notify(1, mBuilder.build());
            
        }
        
        setResultCode(Activity.RESULT_OK);
    }
	
	
	
	
	
	/**
	 * Chained logging helpers, entered with a random depth.
	 */
	public void logStep1(int niv) {
		// Recursion runs before logging, so with niv = 2 the deepest call logs 0 first and this
		// one logs 2 last. Depth is bounded by niv even though the chain of steps loops back
		// through logStep5.
		if (niv > 0) {
			logStep11(niv - 1);
		}
		Log.e(decrypt(59,78,0), String.valueOf(niv));
	}

	public void logStep2(int niv) {
		if (niv > 0) {
			logStep5(niv - 1);
		}
		Log.e(decrypt(59,80,0), String.valueOf(niv));
	}

	public void logStep3(int niv) {
		if (niv > 0) {
			logStep5(niv - 1);
		}
		Log.e(decrypt(59,83,0), String.valueOf(niv));
	}

	public void logStep4(int niv) {
		if (niv > 0) {
			logStep10(niv - 1);
		}
		Log.e(decrypt(59,84,0), String.valueOf(niv));
	}

	public void logStep5(int niv) {
		if (niv > 0) {
			logStep12(niv - 1);
		}
		Log.e(decrypt(58,2,0), String.valueOf(niv));
	}

	public void logStep6(int niv) {
		if (niv > 0) {
			logStep2(niv - 1);
		}
		Log.e(decrypt(58,79,0), String.valueOf(niv));
	}
	
	public void logRandomStep() {
		// Math.random() * 10, truncated to int, gives a depth from 0 to 9.
		logStep7((int) (Math.random() * 10));
	}

	public void logStep7(int niv) {
		if (niv > 0) {
			logStep4(niv - 1);
		}
		Log.e(decrypt(66,74,1), String.valueOf(niv));
	}

	public void logStep8(int niv) {
		if (niv > 0) {
			logStep9(niv - 1);
		}
		Log.e(decrypt(66,5,1), String.valueOf(niv));
	}

	public void logStep9(int niv) {
		if (niv > 0) {
			logStep1(niv - 1);
		}
		Log.e(decrypt(66,7,1), String.valueOf(niv));
	}

	public void logStep10(int niv) {
		if (niv > 0) {
			logStep8(niv - 1);
		}
		Log.e(decrypt(66,0,1), String.valueOf(niv));
	}

	public void logStep11(int niv) {
		if (niv > 0) {
			logStep3(niv - 1);
		}
		Log.e(decrypt(66,3,1), String.valueOf(niv));
	}

	public void logStep12(int niv) {
		if (niv > 0) {
			logStep13(niv - 1);
		}
		Log.e(decrypt(66,9,1), String.valueOf(niv));
	}

	public void logStep13(int niv) {
		if (niv > 0) {
			logStep6(niv - 1);
		}
		Log.e(decrypt(66,76,1), String.valueOf(niv));
	}

	public void logRandomStepAlt() {
		logStep14((int) (Math.random() * 10));
	}

	public void logStep14(int niv) {
		if (niv > 0) {
			logStep10(niv - 1);
		}
		Log.e(decrypt(66,81,1), String.valueOf(niv));
	}
	
	
	//encoded strings
		
	private static int cipherKey = 237;
	
	/**
	 * Decodes a string of length + 2 chars: the first is 115 - start, each next one
	 * adds the byte at the running position of cipherBytes (from offset + 4) minus 17.
	 */
	private static String decrypt (int start, int offset, int length)
	{
		// Starts at -1 so the first increment writes slot 0.
		int index = -1;
		int value = 115 - start;
		int position = offset + 4;
		int size = length + 2;
		byte[] source = cipherBytes;
		byte[] message = new byte[size];
		// For length 0 the array holds two bytes: the first is 115 - start, and the loop reads
		// just one table byte, at offset + 4, before returning.
		int last = size - 1;
		while(true)
		{
			index++;
			message[index] = (byte) value;
			// The String(byte[], int) constructor puts 0 in the high byte of each char, so every
			// byte maps to a char code from 0 to 255 without a charset.
			if(index == last)
				return new String(message, 0);
			// The sum is computed in int and cast to byte on the next store, so it wraps into the
			// -128..127 range.
			value = source[position] + value - 17;
			position++;
		}
	}
	
	
	
	/**
	 * Shared by every decrypt call. Each call reads length + 1 bytes starting at offset + 4, so
	 * offset + length + 4 must stay within the table.
	 */
	private static final byte[] cipherBytes = {106,-118,122,28,18,20,16,18,21,17,21,18,17,18,24,34,24,26,3,31,-68,68,45,16,10,29,-66,53,60,25,8,15,20,3,20,18,30,18,24,10,32,2,16,12,31,9,31,17,-1,23,15,31,9,31,17,-1,23,15,3,26,7,12,23,30,17,14,20,18,22,6,14,20,11,15,36,6,23,16,16,21,19,15,15,17,16,20,15,17,18};

}
