package com.iflytek.cloud.ui;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;

/**
 * Stand-in for the iflytek speech SDK's dictation dialog (outside code). No speech engine here:
 * the dialog holds a text field, and what is typed there is handed to the listener as what was
 * heard, in the recognizer's JSON result form {"ws":[{"cw":[{"w":"..."}]}]}, as the last result.
 */
public class RecognizerDialog extends AlertDialog {
	private final HashMap<String, String> parameters = new HashMap<String, String>();
	private final EditText input;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context) {
		super(context);
		input = new EditText(context);
		setView(input);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Typed text replaces speech here: iFlytek's dialog records from the microphone
				// and recognizes what is said, while this one hands the field's text on as one
				// final result.
				deliver(input.getText().toString());
			}
		});
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}

	public String getParameter(String key) {
		return parameters.get(key);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/** The text field in which the heard words are typed. */
	public EditText getInput() {
		return input;
	}

	@Override
	public void show() {
		input.setText("");
		super.show();
	}

	private void deliver(String heard) {
		if (listener == null) {
			return;
		}
		if (heard.length() == 0) {
			listener.onError(new SpeechError(10118, "nothing heard"));
			return;
		}
		try {
			JSONObject word = new JSONObject().put("w", heard);
			JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
			JSONObject result = new JSONObject().put("ws", new JSONArray().put(ws)).put("ls", true);
			listener.onResult(new RecognizerResult(result.toString()), true);
		} catch (JSONException e) {
			listener.onError(new SpeechError(10001, e.getMessage()));
		}
	}
}
