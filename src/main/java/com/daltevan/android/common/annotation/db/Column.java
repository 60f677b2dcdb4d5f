package com.daltevan.android.common.annotation.db;

import com.daltevan.android.common.db.annotation.TypeEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field onto a table column. The models write each member either under its letter or under
 * its name (a = name, b = type, c = notNull, d = autoIncrement, e = primaryKey, f = saveInOwnClass,
 * g = saveInSubclass); {@link Members} reads whichever is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

	String a() default "";

	TypeEnum b() default TypeEnum.TEXT;

	boolean c() default false;

	boolean d() default false;

	boolean e() default false;

	boolean f() default true;

	boolean g() default true;

	/** column name */
	String name() default "";

	/** storage type */
	TypeEnum type() default TypeEnum.TEXT;

	boolean notNull() default false;

	boolean autoIncrement() default false;

	boolean primaryKey() default false;

	/** whether the declaring class's own table holds this column */
	boolean saveInOwnClass() default true;

	/** whether the tables of subclasses hold this column too */
	boolean saveInSubclass() default true;

	/** Reads each member whichever spelling the model used. */
	final class Members {
		private Members() {
		}

		public static String name(Column column) {
			return column.a().length() != 0 ? column.a() : column.name();
		}

		public static TypeEnum type(Column column) {
			return column.b() != TypeEnum.TEXT ? column.b() : column.type();
		}

		public static boolean notNull(Column column) {
			return column.c() || column.notNull();
		}

		public static boolean autoIncrement(Column column) {
			return column.d() || column.autoIncrement();
		}

		public static boolean primaryKey(Column column) {
			return column.e() || column.primaryKey();
		}

		public static boolean saveInOwnClass(Column column) {
			return column.f() && column.saveInOwnClass();
		}

		public static boolean saveInSubclass(Column column) {
			return column.g() && column.saveInSubclass();
		}
	}
}
