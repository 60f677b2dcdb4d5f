/*
 * Holds a push message as a numeric type and a content string. Both come from JSON, and the class
 * is Parcelable so it can pass between Android components. writeToParcel writes the int and then
 * the string, and CREATOR reads them back in that order into a new instance.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息
 * 
 * 
 */
public class PushMessage implements Parcelable {

	static Map<String, Field> filedMap = new HashMap<String, Field>();

	/**
	 * The annotation names the primitive int.class for this key.
	 */
	@JsonFiledAnnotation(name = "message_type", type = int.class)
	private int messageType;
	@JsonFiledAnnotation(name = "message_content", type = String.class)
	private String messageContent;

	public PushMessage() {

	}

	/**
	 * Android finds this static field by the name CREATOR, so it can sit anywhere in the class.
	 */
	public static final Parcelable.Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
		@Override
		public PushMessage createFromParcel(Parcel source) {
			PushMessage pushMessage = new PushMessage();
			// The reads follow writeToParcel: the int first, then the string; reading in any other
			// order would mix up the values.
			pushMessage.messageType = source.readInt();
			pushMessage.messageContent = source.readString();
			return pushMessage;
		}

		@Override
		public PushMessage[] newArray(int size) {
			return new PushMessage[size];
		}
	};

	public final int getMessageType() {
		return messageType;
	}

	public final String getMessageContent() {
		return messageContent;
	}

	@Override
	public final String toString() {
		return "PushMessage [MessageType=" + messageType + ", MessageContent=" + messageContent + "]";
	}

	/**
	 * ==================跟Parcelable相关的接口============
	 **/
	@Override
	public int describeContents() {
		// Holds no file descriptors, so no content flags are set; only the file-descriptor bit
		// means anything to the platform.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(messageType);
		dest.writeString(messageContent);
	}
}
