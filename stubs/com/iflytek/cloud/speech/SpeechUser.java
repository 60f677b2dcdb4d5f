package com.iflytek.cloud.speech;

import android.content.Context;

/**
 * Stand-in for the iflytek speech SDK (outside code): the login to the speech service. There is
 * no speech service here: a login with an app id succeeds at once, one without fails.
 */
public class SpeechUser {
	private static final SpeechUser USER = new SpeechUser();
	private boolean loggedIn;

	public static SpeechUser getUser() {
		return USER;
	}

	public boolean login(Context context, String userName, String password, String params, SpeechListener listener) {
		// Any non-empty appid passes here; iFlytek's SDK logs in over the network.
		loggedIn = params != null && params.startsWith("appid=") && params.length() > "appid=".length();
		if (listener != null) {
			listener.onCompleted(loggedIn ? null : new SpeechError(10407, "no appid"));
		}
		return loggedIn;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}
}
