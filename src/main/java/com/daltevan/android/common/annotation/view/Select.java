/*
 * Its empty @Target allows no declaration at all, so it appears only as a member value, as in
 * ViewInject.select.
 */
package com.daltevan.android.common.annotation.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the activity methods called when an item of an injected list view is selected, or when
 * the selection is cleared.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Select {
	String selected() default "";

	String nothingSelected() default "";
}
