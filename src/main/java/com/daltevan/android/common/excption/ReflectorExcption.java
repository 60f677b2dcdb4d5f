/*
 * A checked exception with only a message, so the filling code must catch or declare it.
 */
package com.daltevan.android.common.excption;

/**
 * Thrown when a field's declared type cannot be instantiated for reflective filling (a List or
 * Map field of an unsupported type).
 */
public class ReflectorExcption extends Exception {

	private static final long serialVersionUID = 1L;

	public ReflectorExcption(String message) {
		super(message);
	}
}
