/*
 * Holds a message count read from the JSON keys current_time, total_count and new_add_count; only
 * the time and the newly added count have getters, and totalCount shows up only in toString.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息
 * 
 * 
 */
public class MessageCount implements Serializable {

	private static final long serialVersionUID = 5034332106298155954L;
	static Map<String, Field> filedMap = new HashMap<String, Field>();
	/**
	 * The annotations here name primitive classes such as long.class, where Homework uses the
	 * wrapper Long.class.
	 */
	@JsonFiledAnnotation(name = "current_time", type = long.class)
	private long currentTime;
	@JsonFiledAnnotation(name = "total_count", type = int.class)
	private int totalCount;
	@JsonFiledAnnotation(name = "new_add_count", type = int.class)
	private int newAddCount;

	public MessageCount() {

	}

	public final long getCurrentTime() {
		return currentTime;
	}

	public final int getNewAddCount() {
		return newAddCount;
	}

	@Override
	public final String toString() {
		return "MessageCount [currentTime=" + currentTime + ", totalCount="
				+ totalCount + ", newAddCount=" + newAddCount + "]";
	}

}
