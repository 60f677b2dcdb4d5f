package com.daltevan.android.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field onto a JSON key. The models write each member either under its letter or under its
 * name (a = name, the JSON key; b = type, the value's class or a list's element class;
 * c = serialize, whether JsonConverter writes the field); {@link Members} reads whichever is set.
 * upload (a field sent when the model is uploaded) is written too, as serialize.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonFiledAnnotation {

	String a() default "";

	Class<?> b() default Object.class;

	boolean c() default false;

	/** the JSON key */
	String name() default "";

	/** the value's class; for a list, its element class */
	Class<?> type() default Object.class;

	/** whether the field is written out when converting to JSON */
	boolean serialize() default false;

	boolean upload() default false;

	/** Reads each member whichever spelling the model used. */
	final class Members {
		private Members() {
		}

		public static String key(JsonFiledAnnotation filed) {
			return filed.a().length() != 0 ? filed.a() : filed.name();
		}

		public static Class<?> elementType(JsonFiledAnnotation filed) {
			return filed.b() != Object.class ? filed.b() : filed.type();
		}

		public static boolean serialize(JsonFiledAnnotation filed) {
			return filed.c() || filed.serialize() || filed.upload();
		}
	}
}
