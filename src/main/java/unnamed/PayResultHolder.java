/*
 * Static holder for the latest payment result, plus builders that format a status, memo and
 * details into that form.
 */
package unnamed;

/**
 * 支付结果: the answer of the running Alipay payment, in Alipay's result form
 * resultStatus={code};memo={text};result={details}; null while the payment is open.
 */
public final class PayResultHolder {

	/**
	 * volatile, so a result written on one thread is seen by another thread.
	 */
	public static volatile String result;

	private PayResultHolder() {
	}

	/**
	 * Example: create(1, "a", "b") gives resultStatus={1};memo={a};result={b}.
	 */
	public static String create(int status, String memo, String details) {
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + details + "}";
	}

	public static String buildResult(int status, String memo, String details) {
		return create(status, memo, details);
	}
}
