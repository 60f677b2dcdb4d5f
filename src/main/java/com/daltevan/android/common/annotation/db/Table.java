package com.daltevan.android.common.annotation.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the SQLite table of a model class. The models write the name either as a or as name;
 * {@link Members#name} reads whichever is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

	/** the table name (short spelling) */
	String a() default "";

	/** the table name */
	String name() default "";

	/** Reads the member whichever spelling the model used. */
	final class Members {
		private Members() {
		}

		public static String name(Table table) {
			return table.a().length() != 0 ? table.a() : table.name();
		}
	}
}
