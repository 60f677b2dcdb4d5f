/*
 * Adds to the generic paged list from PageList a second list, myTeachers, read from the JSON key
 * of the same name. Both lists use the same type parameter T, so the teachers have the same
 * element type as the page items.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.model.PageList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 带老师列表的分页数据
 * 
 */
public class PageListForTeachers<T> extends PageList<T>{
		
	private static final long serialVersionUID = -6370282153493919736L;
	static Map<String, Field> filedMap = new HashMap<String, Field>();
	/**
	 * The list starts empty, so getMyTeachers never returns null, and it returns this list itself,
	 * not a copy.
	 */
	@JsonFiledAnnotation(name = "myTeachers", type = ArrayList.class, serialize = false)
	private ArrayList<T> myTeachers = new ArrayList<T>();
	public final ArrayList<T> getMyTeachers() {
		return myTeachers;
	}
	@Override
	public final String toString() {
		return super.toString() + ",PageListForTeachers [myTeachersList=" + myTeachers + "]";
	}
}
