/*
 * Runtime field annotation: one id names the view, each string names an activity method for one
 * kind of listener, and select nests the two selection method names.
 */
package com.daltevan.android.common.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a field of a GeneralActivityParent to the view with the given id after setContentView,
 * and optionally wires the named methods of the activity as its listeners. The id is written as
 * value or id by the activities; GeneralActivityParent reads whichever is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int value() default 0;

	int id() default 0;

	String click() default "";

	String longClick() default "";

	String itemClick() default "";

	String itemLongClick() default "";

	String checkedChange() default "";

	/**
	 * Defaults to a Select whose two names are both empty.
	 */
	Select select() default @Select;
}
