/*
 * Runtime field annotation, so reflection can read each field's JSON key, value class and output
 * flags; the key may differ from the field's name, as Chapter's chapterId is read from "id".
 */
package com.daltevan.android.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field onto a JSON key. upload (a field sent when the model is uploaded) is written too,
 * as serialize.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonFiledAnnotation {

	/** the JSON key */
	String name() default "";

	/** the value's class; for a list, its element class */
	Class<?> type() default Object.class;

	/** whether the field is written out when converting to JSON */
	boolean serialize() default false;

	boolean upload() default false;
}
