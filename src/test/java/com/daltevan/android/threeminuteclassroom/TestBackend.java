package com.daltevan.android.threeminuteclassroom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/** Test support: points the app at the backend stand-in through the app's own host setting. */
public final class TestBackend {

	private TestBackend() {
	}

	/** Sends the app's ACTION_SWITCH_HOST_URL broadcast with the given base url and lets it arrive. */
	public static void pointAppAt(String url) {
		Intent intent = new Intent("com.daltevan.android.intent.ACTION_SWITCH_HOST_URL");
		intent.putExtra("DATA_INTENT_URL_CHANGE", url);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
