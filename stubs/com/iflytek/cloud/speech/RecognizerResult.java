package com.iflytek.cloud.speech;

/** Stand-in for the iflytek speech SDK (outside code): one result of dictation, as JSON text. */
public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
