/*
 * Models a user, with fields mapped from JSON keys through @JsonFiledAnnotation and stored in the
 * User table through @Column. Several column names differ from their JSON keys, and some fields
 * exist only in JSON or only in the table. The user also crosses process boundaries as a
 * Parcelable, written by writeToParcel and read back by the Parcel constructor in the same order,
 * with CREATOR supplied by UserCreator. copyUser and clone make a field-by-field copy with
 * Object.clone.
 */
package com.daltevan.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.UserCreator;

/**
 * Every field is a primitive or a String, so the copy made by Object.clone shares no changeable
 * state with the original.
 */
@Table(name = "User")
public class User implements Parcelable, Serializable, Cloneable {
    /**
     * Changing this value makes earlier Java-serialized User objects unreadable.
     */
    private static final long serialVersionUID = 233833349488780748L;
    static Map<String, Field> filedMap = new HashMap<String, Field>();

    /**
     * Primary key of the User table, read from the JSON key user_id.
     */
    @JsonFiledAnnotation(name = "user_id", type = Long.class, serialize = true)
    @Column(name = "user_id", type = TypeEnum.LONG, primaryKey = true)
    private long userId;

    /**
     * Read from the JSON key user_code but stored in the student_id column, which must not be
     * null.
     */
    @JsonFiledAnnotation(name = "user_code", type = String.class, serialize = true)
    @Column(name = "student_id", type = TypeEnum.TEXT, notNull = true)
    private String studentId;

    /**
     * balance and the spendAmount below it are integers in both JSON and the table, and both are
     * written to the Parcel.
     */
    @JsonFiledAnnotation(name = "balance", type = Integer.class, serialize = true)
    @Column(name = "balance", type = TypeEnum.INTEGER)
    private int balance;

    @JsonFiledAnnotation(name = "spend_amount", type = Integer.class, serialize = true)
    @Column(name = "spend_amount", type = TypeEnum.INTEGER)
    private int spendAmount;

    public final String getRealName() {
        return realName;
    }

    public final void setRealName(final String rname) {
        this.realName = rname;
    }

    @JsonFiledAnnotation(name = "real_name", type = String.class, serialize = true)
    @Column(name = "real_name", type = TypeEnum.TEXT)
    private String realName;

    @JsonFiledAnnotation(name = "school_id", type = Integer.class, serialize = true)
    @Column(name = "school_id", type = TypeEnum.INTEGER)
    private int schoolId;

    @JsonFiledAnnotation(name = "user_type", type = Integer.class, serialize = true)
    @Column(name = "user_type", type = TypeEnum.INTEGER)
    private int userType;

    @JsonFiledAnnotation(name = "email", type = String.class, serialize = true)
    @Column(name = "email", type = TypeEnum.TEXT)
    private String email;

    /**
     * Its column must not be null.
     */
    @JsonFiledAnnotation(name = "password", type = String.class, serialize = true)
    @Column(name = "password", type = TypeEnum.TEXT, notNull = true)
    private String password;

    /**
     * Read from the JSON key education_phase and stored in the study_step column.
     */
    @JsonFiledAnnotation(name = "education_phase", type = Integer.class, serialize = true)
    @Column(name = "study_step", type = TypeEnum.INTEGER)
    private int studyStep;

    @JsonFiledAnnotation(name = "grade", type = Integer.class, serialize = true)
    @Column(name = "grade", type = TypeEnum.INTEGER)
    private int grade;

    @JsonFiledAnnotation(name = "sex", type = Integer.class, serialize = true)
    @Column(name = "sex", type = TypeEnum.INTEGER)
    private int sex;

    /**
     * The JSON key and the column name are both "IDCard".
     */
    @JsonFiledAnnotation(name = "IDCard", type = String.class, serialize = true)
    @Column(name = "IDCard", type = TypeEnum.TEXT)
    private String idCard;

    @JsonFiledAnnotation(name = "birthday", type = String.class, serialize = true)
    @Column(name = "birthday", type = TypeEnum.TEXT)
    private String birthday;

    @JsonFiledAnnotation(name = "status", type = Integer.class, serialize = true)
    @Column(name = "status", type = TypeEnum.INTEGER)
    private int status;

    /**
     * JSON only, with no column and no getter.
     */
    @JsonFiledAnnotation(name = "score", type = Integer.class, serialize = true)
    private int score;

    public final int getBalance() {
        return balance;
    }

    public final void setBalance(final int abalance) {
        this.balance = abalance;
    }

    /**
     * The only column annotation in this class with no type given.
     */
    @JsonFiledAnnotation(name = "school_name", type = String.class, serialize = true)
    @Column(name = "school_name")
    private String schoolName;

    /**
     * 用户头像
     * */
    @JsonFiledAnnotation(name = "pic_path", type = String.class, serialize = true)
    @Column(name = "head_portrait_path", type = TypeEnum.TEXT)
    private String headPortraitPath;

    public final String getHeadPortraitPath() {
        return headPortraitPath;
    }

    public final void setHeadPortraitPath(
            final String headportraitpath) {
        this.headPortraitPath = headportraitpath;
    }

    @JsonFiledAnnotation(name = "thumbnail_pic_path", type = String.class, serialize = true)
    @Column(name = "thumbnail_pic_path", type = TypeEnum.TEXT)
    private String thumbnailPicPath;

    public final String getThumbnailPicPath() {
        return thumbnailPicPath;
    }

    public final void setThumbnailPicPath(
            final String thumbnailPicPath) {
        this.thumbnailPicPath = thumbnailPicPath;
    }

    /**
     * 用户城市
     */
    @JsonFiledAnnotation(name = "city_name", type = String.class, serialize = true)
    @Column(name = "city_name", type = TypeEnum.TEXT)
    private String cityName;

    public final String getCityName() {
        return cityName;
    }

    public final void setCityName(final String cityname) {
        this.cityName = cityname;
    }

    /**
     * 用户城市编码
     */
    @JsonFiledAnnotation(name = "city_code", type = String.class, serialize = true)
    @Column(name = "city_code", type = TypeEnum.TEXT)
    private String cityCode;

    public final String getCityCode() {
        return cityCode;
    }

    /*
     * 手机号码
     */
    @JsonFiledAnnotation(name = "phone", type = String.class, serialize = true)
    @Column(name = "phone_number", type = TypeEnum.TEXT)
    private String phoneNumber;

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getSchoolName() {
        return schoolName;
    }

    public final void setSchoolName(final String schoolname) {
        this.schoolName = schoolname;
    }

    /**
     * This field, passwordLength, username and lastUpdateTime have no JSON annotation, so they
     * come only from the table, their setters or a Parcel.
     */
    @Column(name = "expired_times", type = TypeEnum.INTEGER)
    private int expiredTimes;

    public final int getExpiredTimes() {
        return expiredTimes;
    }

    public final void setExpiredTimes(final int extime) {
        this.expiredTimes = extime;
    }

    @Column(name = "password_length", type = TypeEnum.INTEGER)
    private int passwordLength;

    public final int getPasswordLength() {
        return passwordLength;
    }

    public final void setPasswordLength(final int pwdlen) {
        this.passwordLength = pwdlen;
    }

    @Column(name = "username", type = TypeEnum.TEXT)
    private String username;

    public final String getUsername() {
        return username;
    }

    public final void setUsername(final String un) {
        this.username = un;
    }

    /**
     * Unlike the other JSON fields, its annotation does not set serialize = true.
     */
    @JsonFiledAnnotation(name = "invite_code", type = String.class)
    @Column(name = "invite_code", type = TypeEnum.TEXT)
    private String inviteCode;

    public final String getInviteCode() {
        return inviteCode;
    }

    /**
     * It has a setter but no getter; it is still written to and read from the Parcel.
     */
    @Column(name = "last_update_time", type = TypeEnum.LONG)
    private long lastUpdateTime;

    public final void setLastUpdateTime(final long last) {
        this.lastUpdateTime = last;
    }

    public final long getUserId() {
        return userId;
    }

    public final String getStudentId() {
        return studentId;
    }

    public final String getEmail() {
        return email;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(final String pwd) {
        this.password = pwd;
    }

    public final int getStudyStep() {
        return studyStep;
    }

    public final void setStudyStep(final int step) {
        this.studyStep = step;
    }

    public final int getGrade() {
        return grade;
    }

    /** The user_type: the role whose subjects and question types the user may pick. */
    public final int getRole() {
        return userType;
    }

    /**
     * Sets the value that getRole returns.
     */
    public final void setUserType(final int type) {
        this.userType = type;
    }

    public final void setGrade(final int pgrade) {
        this.grade = pgrade;
    }

    public final int getSex() {
        return sex;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(final int thestatus) {
        this.status = thestatus;
    }

    /**
     * Leaves every field at its Java default: 0 for numbers and null for strings.
     */
    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in User(Parcel) field by field, since a
     * Parcel is read back strictly in sequence. score is not written, so it comes
     * back as 0 after a round trip through a Parcel. Adding a field means adding it at the same
     * position in both methods; userType comes last, so a parcel written without it reads it as 0.
     */
    @Override
    public void writeToParcel(final Parcel pc, final int flag) {
        pc.writeLong(this.userId);
        pc.writeString(this.studentId);
        pc.writeInt(this.balance);
        pc.writeInt(this.spendAmount);
        pc.writeString(this.realName);
        pc.writeInt(this.schoolId);
        pc.writeString(this.email);
        pc.writeString(this.password);
        pc.writeInt(this.studyStep);
        pc.writeInt(this.grade);
        pc.writeInt(this.sex);
        pc.writeString(this.idCard);
        pc.writeString(this.birthday);
        pc.writeInt(this.status);
        pc.writeString(this.schoolName);
        pc.writeString(this.headPortraitPath);
        pc.writeString(this.thumbnailPicPath);
        pc.writeString(this.cityName);
        pc.writeString(this.cityCode);
        pc.writeString(this.phoneNumber);
        pc.writeInt(this.expiredTimes);
        pc.writeInt(this.passwordLength);
        pc.writeString(this.username);
        pc.writeString(this.inviteCode);
        pc.writeLong(this.lastUpdateTime);
        pc.writeInt(this.userType);
    }

    /**
     * Android finds this static field by reflection when it rebuilds a User from a Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new UserCreator();

    /**
     * Reads the values in exactly the order writeToParcel wrote them, so each read must match the
     * type and position of its write.
     */
    public User(final Parcel pc) {
        this.userId = pc.readLong();
        this.studentId = pc.readString();
        this.balance = pc.readInt();
        this.spendAmount = pc.readInt();
        this.realName = pc.readString();
        this.schoolId = pc.readInt();
        this.email = pc.readString();
        this.password = pc.readString();
        this.studyStep = pc.readInt();
        this.grade = pc.readInt();
        this.sex = pc.readInt();
        this.idCard = pc.readString();
        this.birthday = pc.readString();
        this.status = pc.readInt();
        this.schoolName = pc.readString();
        this.headPortraitPath = pc.readString();
        this.thumbnailPicPath = pc.readString();
        this.cityName = pc.readString();
        this.cityCode = pc.readString();
        this.phoneNumber = pc.readString();
        this.expiredTimes = pc.readInt();
        this.passwordLength = pc.readInt();
        this.username = pc.readString();
        this.inviteCode = pc.readString();
        this.lastUpdateTime = pc.readLong();
        this.userType = pc.readInt();
    }

    /**
     * Makes a field-by-field copy with Object.clone. Because User implements Cloneable the
     * exception is not expected, but if it were thrown the method would return null.
     */
    public final User copyUser() {
        User user = null;
        try {
            user = (User) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return user;

    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        // Public and throws no checked exception, so callers can clone a User without a try block.
        return copyUser();
    }

    @Override
    public String toString() {
        return "User [userId=" + userId + ", studentID=" + studentId
                + ", balance=" + balance + ", spendAmount=" + spendAmount
                + ", realName=" + realName + ", schoolId=" + schoolId
                + ", userType=" + userType + ", email=" + email
                + ", password=" + password + ", studyStep=" + studyStep
                + ", grade=" + grade + ", sex=" + sex + ", IDCard=" + idCard
                + ", birthday=" + birthday + ", status=" + status + ", score="
                + score + ", schoolName=" + schoolName + ", headPortraitPath="
                + headPortraitPath + ", thumbnailHeadPortraitPath="
                + thumbnailPicPath + ", cityName=" + cityName + ", cityCode="
                + cityCode + ", phoneNumber=" + phoneNumber
                + ", expiredTimes=" + expiredTimes + ", passwordLength="
                + passwordLength + ", username=" + username + ", inviteCode="
                + inviteCode + ", lastUpdateTime="
                + lastUpdateTime + "]";
    }
}
