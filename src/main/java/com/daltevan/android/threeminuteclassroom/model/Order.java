/*
 * Carries a payment order as it arrives in JSON: trade number, subject, body, unpaid timeout and
 * notify URL, all kept as strings. It is Parcelable so it can pass between Android components.
 * writeToParcel and CREATOR handle the five strings in one fixed order.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单
 * 
 * 
 */
public class Order implements Parcelable {

	static Map<String, Field> filedMap = new HashMap<String, Field>();

	@JsonFiledAnnotation(name = "trade_no", type = String.class)
	private String tradeNo;
	@JsonFiledAnnotation(name = "subject", type = String.class)
	private String subject;
	@JsonFiledAnnotation(name = "body", type = String.class)
	private String body;
	/**
	 * The unpaid timeout is kept as the raw JSON string; nothing here parses it into a number.
	 */
	@JsonFiledAnnotation(name = "unpaid_time_out", type = String.class)
	private String unpaidTimeOut;
	@JsonFiledAnnotation(name = "notify_url", type = String.class)
	private String notifyUrl;

	public Order() {

	}

	public final String getTradeNo() {
		return tradeNo;
	}

	public final void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public final String getSubject() {
		return subject;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final String getBody() {
		return body;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final String getUnpaidTimeOut() {
		return unpaidTimeOut;
	}

	public final void setUnpaidTimeOut(String unpaidTimeOut) {
		this.unpaidTimeOut = unpaidTimeOut;
	}

	public final String getNotifyUrl() {
		return notifyUrl;
	}

	public final void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	@Override
	public final String toString() {
		return "Order [tradeNo=" + tradeNo + ", subject=" + subject + ", body=" + body + ", unpaidTimeOut="
				+ unpaidTimeOut + ", notifyUrl=" + notifyUrl + "]";
	}

	/**
	 * ==================跟Parcelable相关的接口============
	 **/
	@Override
	public int describeContents() {
		return 20;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All five values are strings, so writing them in an order that differs from
		// createFromParcel would not fail; it would quietly swap fields.
		dest.writeString(tradeNo);
		dest.writeString(subject);
		dest.writeString(body);
		dest.writeString(unpaidTimeOut);
		dest.writeString(notifyUrl);
	}

	/**
	 * Android finds this static field by the name CREATOR when it rebuilds an Order.
	 */
	public static final Parcelable.Creator<Order> CREATOR = new Creator<Order>() {
		@Override
		public Order createFromParcel(Parcel source) {
			Order order = new Order();
			// A null string written with writeString comes back as null from readString, so unset
			// fields survive the round trip.
			order.tradeNo = source.readString();
			order.subject = source.readString();
			order.body = source.readString();
			order.unpaidTimeOut = source.readString();
			order.notifyUrl = source.readString();
			return order;
		}

		@Override
		public Order[] newArray(int size) {
			return new Order[size];
		}
	};
}
