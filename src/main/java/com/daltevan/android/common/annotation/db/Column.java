/*
 * Runtime field annotation read by reflection to map a model field onto its column: name, storage
 * type, key flags, and whether the column sits in the declaring class's table, in subclasses'
 * tables, or both.
 */
package com.daltevan.android.common.annotation.db;

import com.daltevan.android.common.db.annotation.TypeEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field onto a table column.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

	/** column name */
	String name() default "";

	/** storage type */
	TypeEnum type() default TypeEnum.TEXT;

	boolean notNull() default false;

	boolean autoIncrement() default false;

	/**
	 * Several fields may set this, as KnowledgeChapterVersion's three key columns do.
	 */
	boolean primaryKey() default false;

	/** whether the declaring class's own table holds this column */
	boolean saveInOwnClass() default true;

	/** whether the tables of subclasses hold this column too */
	boolean saveInSubclass() default true;
}
