/*
 * Adds to the shared InteractionMessage the Homework it refers to, taken from the JSON key
 * homework_info. writeToParcel writes the parent's fields and then the homework. CREATOR reads in
 * the same order: first the parent's fields through InteractionMessage.readFromParcel, then the
 * homework. If either side changes order, every later value is read wrong.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.model.InteractionMessage;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息
 * 
 * 
 */
public class MinclassInteractionMessage extends InteractionMessage {
	
	private static final long serialVersionUID = 1632829168350471811L;

	static Map<String, Field> filedMap = new HashMap<String, Field>();
	
	@JsonFiledAnnotation(name = "homework_info", type = Homework.class, serialize = false)
	private Homework homework;

	public MinclassInteractionMessage() {

	}

	@Override
    protected Object clone() throws CloneNotSupportedException { 
		// Returns the parent's copy() cast to this type, so the clone is whatever that method
		// builds.
		return (MinclassInteractionMessage) super.copy();
	}

	public final Homework getHomework() {
		return homework;
	}

	@Override
	public final String toString() {
		return super.toString() + ",MinclassInteractionMessag [homework="
				+ homework + "]";
	}

	/**
	 * ==================跟Parcelable相关的接口============
	 **/
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// writeParcelable stores the class name before the object and accepts null, so a message
		// with no homework still round-trips.
		dest.writeParcelable(homework, flags);
	}

	public static final Parcelable.Creator<MinclassInteractionMessage> CREATOR = new Creator<MinclassInteractionMessage>() {

		@Override
		public MinclassInteractionMessage createFromParcel(Parcel source) {
			MinclassInteractionMessage enw = new MinclassInteractionMessage();
			InteractionMessage.readFromParcel(source, enw);
			// Homework's class loader lets the stored class name be resolved back to Homework.
			enw.homework = source.readParcelable(Homework.class.getClassLoader());
			return enw;
		}

		@Override
		public MinclassInteractionMessage[] newArray(int size) {
			return new MinclassInteractionMessage[size];
		}
	};
}
