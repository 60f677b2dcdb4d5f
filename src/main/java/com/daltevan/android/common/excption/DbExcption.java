/*
 * A checked exception with only a message, so the mapping code must catch or declare it.
 */
package com.daltevan.android.common.excption;

/**
 * Thrown when a class cannot be mapped onto a database table (no Table annotation, or a field
 * type that has no table of its own).
 */
public class DbExcption extends Exception {

	private static final long serialVersionUID = 1L;

	public DbExcption(String message) {
		super(message);
	}
}
