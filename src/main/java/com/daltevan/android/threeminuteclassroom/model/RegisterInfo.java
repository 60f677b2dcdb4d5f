/*
 * Collects the input of one sign-up: user name, invitation code, password, SMS code, mobile, real
 * name, city name and code, grade and education phase. It is a plain Serializable bean with no
 * JSON or table annotations. Several values have two setter names: setPhone and setMobile both
 * write mobile, setSmsCode and setSmsValidateCode both write smsValidateCode, setStudyStep and
 * setGradeId both write gradeId, and setStudyStepCode and setEducationPhase both write
 * educationPhase. Of each pair, the call made last decides the value.
 */
package com.daltevan.android.threeminuteclassroom.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 * 
 * 
 */
public class RegisterInfo implements Serializable {

	private static final long serialVersionUID = -4009732572247541443L;
	/** 用户名 */
	private String username;
	/** 邀请码 */
	private String invitationCode;
	/** 密码 */
	private String password;
	/** 手机验证码 */
	private String smsValidateCode;
	/** 手机号 */
	private String mobile;
	/** 真实姓名 */
	private String realName;
	/** 城市名 */
	private String cityName;
	/** 城市编码 */
	private String cityCode;
	/** 用户年级 */
	private int gradeId;
	/** 教育阶段 */
	private int educationPhase;
	/** 老师的学科信息 */
	private List<TeachSubject> teacherInfos = new ArrayList<TeachSubject>();

	public RegisterInfo() {

	}

	public final String getUsername() {
		return username;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getSmsValidateCode() {
		return smsValidateCode;
	}

	public final void setSmsValidateCode(String smsValidateCode) {
		this.smsValidateCode = smsValidateCode;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final String getRealName() {
		return realName;
	}

	public final void setRealName(String realName) {
		this.realName = realName;
	}

	public final String getCityName() {
		return cityName;
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final String getCityCode() {
		return cityCode;
	}

	public final void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public final int getGradeId() {
		return gradeId;
	}

	public final void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public final void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}

	public final void setEducationPhase(int educationPhase) {
		this.educationPhase = educationPhase;
	}

	public final String getInvitationCode() {
		return invitationCode;
	}

	/**
	 * Reads the same field as getMobile.
	 */
	public final String getPhone() {
		return mobile;
	}

	public final void setPhone(String phone) {
		// Overwrites the value from setMobile, and setMobile overwrites this one.
		this.mobile = phone;
	}

	/** 手机号作为登录用户名 */
	public final void setPhoneCheck(String phone) {
		// Writes username, not mobile, so the phone number becomes the login name while mobile
		// stays as set elsewhere.
		this.username = phone;
	}

	/**
	 * Reads the same field as getSmsValidateCode.
	 */
	public final String getSmsCode() {
		return smsValidateCode;
	}

	public final void setSmsCode(String smsCode) {
		this.smsValidateCode = smsCode;
	}

	/** 年级 */
	public final void setStudyStep(int gradeId) {
		// Writes the same field as setGradeId.
		this.gradeId = gradeId;
	}

	/** 年级所属的教育阶段 */
	public final void setStudyStepCode(int educationPhase) {
		// Writes the same field as setEducationPhase; educationPhase has no getter and shows up
		// only in toString.
		this.educationPhase = educationPhase;
	}

	@Override
	public final String toString() {
		return "RegisterInfo [username=" + username + ", invitationCode=" + invitationCode + ", password=" + password
				+ ", smsValidateCode=" + smsValidateCode + ", mobile=" + mobile + ", realName=" + realName
				+ ", cityName=" + cityName + ", cityCode=" + cityCode + ", gradeId=" + gradeId + ", educationPhase="
				+ educationPhase + ", teacherInfos=" + teacherInfos + "]";
	}

}
