package com.alipay.android.app.sdk;

/**
 * Alipay billing stand-in (outside SDK, not rebuilt): the payment result codes and their texts.
 * {@link #a(int)} gives the status of a code (an unknown code counts as failed), {@link #a()} its
 * code and {@link #b()} its text.
 */
public final class ResultStatus {

	private final int code;
	private final String memo;

	private ResultStatus(int code, String memo) {
		this.code = code;
		this.memo = memo;
	}

	public static ResultStatus a(int code) {
		switch (code) {
		case 9000:
			return new ResultStatus(code, "Payment succeeded.");
		case 8000:
			return new ResultStatus(code, "The payment is being processed.");
		case 6001:
			return new ResultStatus(code, "The payment was cancelled.");
		case 6002:
			return new ResultStatus(code, "Network error.");
		default:
			return new ResultStatus(4000, "Payment failed.");
		}
	}

	public int a() {
		return code;
	}

	public String b() {
		return memo;
	}
}
