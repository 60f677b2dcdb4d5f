/*
 * Parses a payment answer string. parse must run first, since it fills the status and memo that
 * the getters read.
 */
package unnamed;

import com.alipay.android.app.sdk.ResultStatus;

/**
 * Reads an Alipay payment answer (resultStatus={code};memo={text};result={details}).
 */
public final class ResponseParser {

	private final String response;
	private int status;
	private String memo;

	public ResponseParser(String response) {
		this.response = response;
	}

	public final void parse() {
		// 4000 stays the status when the field is missing or is not a number; an empty string also
		// fails parseInt.
		status = 4000;
		try {
			status = Integer.parseInt(field("resultStatus"));
		} catch (NumberFormatException e) {
			AppLog.logInfo(getClass(), "unreadable pay answer: " + response);
		}
		memo = field("memo");
	}

	private String field(String name) {
		if (response == null) {
			return "";
		}
		int start = response.indexOf(name + "={");
		if (start < 0) {
			return "";
		}
		// Skips the name and "={". For "resultStatus={9000};memo={}" start becomes 14 and the
		// closing brace is at 18, giving "9000". A value without a closing brace runs to the end
		// of the string.
		start += name.length() + 2;
		int end = response.indexOf('}', start);
		return end < 0 ? response.substring(start) : response.substring(start, end);
	}

	/** Paid (9000) or being processed (8000): the app's server has to confirm the credit. */
	public final boolean isProcessing() {
		return status == 9000 || status == 8000;
	}

	public final String getMessage() {
		return memo;
	}

	public final String getDefaultMessage() {
		return ResultStatus.a(status).b();
	}
}
