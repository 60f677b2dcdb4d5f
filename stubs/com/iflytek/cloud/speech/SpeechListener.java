package com.iflytek.cloud.speech;

import android.os.Bundle;

/** Stand-in for the iflytek speech SDK (outside code): what a login to the speech service reports. */
public interface SpeechListener {
	void onEvent(int eventType, Bundle params);

	void onData(byte[] data);

	void onCompleted(SpeechError error);
}
