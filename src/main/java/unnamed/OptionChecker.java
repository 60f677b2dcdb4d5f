package unnamed;

/*
 * Checks whether an argument is an option.
 */
public final class OptionChecker {

	/**
	 * False for null or an empty string; true only if the first character is '-'.
	 */
	public static boolean startsWithDash(String arg) {
		return (null != arg) && (0 != arg.length()) && (arg.charAt(0) == '-');
	}

}
