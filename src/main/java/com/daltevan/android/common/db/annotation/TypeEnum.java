/*
 * Column defaults to TEXT; the models here declare TEXT, INTEGER and LONG columns.
 */
package com.daltevan.android.common.db.annotation;

/**
 * Storage type of a Column. The name of TEXT, BOOLEAN, INTEGER, BLOB and DOUBLE is the SQL type
 * written into the create statement; the others are stored as TEXT or INTEGER (see TableMapping).
 */
public enum TypeEnum {
	TEXT, BOOLEAN, SHORT, INTEGER, LONG, DOUBLE, BLOB, LIST, MAP, JAVABEAN
}
