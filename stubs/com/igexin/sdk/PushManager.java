package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager (the push service itself cannot be had here).
 * initialize makes a client id on this device once, keeps it, and hands it to the app's
 * PushSdkMsgReceiver as the SDK does (action 10002, extra "clientid"); push is switched on and off
 * and the state is kept. No message is ever sent from outside.
 */
public class PushManager {

	private static final String PREFS = "getui_push_stand_in";
	private static final String RECEIVER = "com.daltevan.android.threeminuteclassroom.receiver.PushSdkMsgReceiver";

	private static PushManager instance;

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/** Makes (once) and hands on this device's client id while push is on. */
	public void initialize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String cid = prefs.getString("clientid", null);
		if (cid == null) {
			// The client id is made on the device here; Getui's SDK gets it from its servers.
			cid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", cid).commit();
		}
		if (prefs.getBoolean("push_on", true)) {
			Intent intent = new Intent().setClassName(context, RECEIVER);
			intent.putExtra("action", 10002);
			intent.putExtra("clientid", cid);
			context.sendBroadcast(intent);
		}
	}

	public void turnOnPush(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("push_on", true).commit();
	}

	public void turnOffPush(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("push_on", false).commit();
	}

	/** The receipt of a delivered message; accepted while push is on. */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		// Only reports the stored switch here; Getui's SDK sends the receipt to its servers.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("push_on", true);
	}
}
