package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import unnamed.TransactionCreator;

/**
 * @Name: Transaction
 * @Description：积分变动记录Model
 */
public class Transaction implements Parcelable,Serializable{


    /**
     * Fixed serialVersionUID for the Serializable form of a points-change record.
     */
    private static final long serialVersionUID = -7877707750602219897L;
    static Map<String, Field> filedMap = new HashMap<String, Field>();
    /**
     * CREATOR must read String, String, int, int, int, String, long, matching writeToParcel.
     */
    public static final Parcelable.Creator<Transaction> CREATOR = new TransactionCreator();

    
    /**
     * 交易老师名称
     */
    @JsonFiledAnnotation(name="teacher_name", type=String.class,serialize=true)
    private String teacherName;
    
    /**
     * 交易改错题UID
     */
    @JsonFiledAnnotation(name="error_question_uid", type = String.class,serialize = true)
    private String errorQuestionUid;
   
    /**
     * 交易时间
     */
    @JsonFiledAnnotation(name="transaction_time", type = Long.class,serialize = true)
    private long time;
   
    /**
     * 交易类型
     */
    @JsonFiledAnnotation(name="transaction_type", type = Integer.class,serialize = true)
    private int transactionType;
   
    /**
     * 交易数额
     */
    @JsonFiledAnnotation(name="transaction_amount", type = Integer.class,serialize = true)
    private int transactionAmount;
    
    /**
     * 科目id
     */
    @JsonFiledAnnotation(name = "subject_id", type = Integer.class)
    private int subjectId;
    
    
    /**
     * 课程名称
     */
    @JsonFiledAnnotation(name = "course_name", type = String.class)
    private String courseName;

    /**
     * @param transactionType the transactionType to set
     */
    public static int setTransactionType(Transaction transaction,int transactionType) {
        // Static setter on the given instance. It returns the stored value so the caller can chain
        // or log it.
        transaction.transactionType = transactionType;
        return transaction.transactionType;
    }
    /**
     * @param teacherName the teacherName to set
     */
    public static String setTeacherName(Transaction transaction,String teacherName) {
        transaction.teacherName = teacherName;
        return transaction.teacherName;
    }
    /**
     * @param transactionAmount the transactionAmount to set
     */
    public static int setTransactionAmount(Transaction transaction,int transactionAmount) {
        // The amount is stored as given, so negative values are kept unchanged.
        transaction.transactionAmount = transactionAmount;
        return transaction.transactionAmount;
    }
    /**
     * @param errorQuestionUid the errorQuestionUid to set
     */
    public static String setErrorQuestionUid(Transaction transaction,String errorQuestionUid) {
        transaction.errorQuestionUid = errorQuestionUid;
        return transaction.errorQuestionUid;
    }
    /**
     * @param subjectId the subjectId to set
     */
    public static int setSubjectId(Transaction transaction,int subjectId) {
        transaction.subjectId = subjectId;
        return transaction.subjectId;
    }
    /**
     * @param courseName the courseName to set
     */
    public static String setCourseName(Transaction transaction,String courseName) {
        transaction.courseName = courseName;
        return transaction.courseName;
    }
    /**
     * @param time the time to set
     */
    public static long setTime(Transaction transaction,long time) {
        transaction.time = time;
        return transaction.time;
    }
    /**
     * @return the errorQuestionUid
     */
    public final String getErrorQuestionUid() {
        return errorQuestionUid;
    }
    /**
     * @return the time
     */
    public final long getTransactionTime() {
        return time;
    }
    /**
     * @return the transactionType
     */
    public final int getTransactionType() {
        return transactionType;
    }
    /**
     * @return the transactionAmount
     */
    public final int getTransactionAmount() {
        return transactionAmount;
    }
    /**
     * @return the subjectId
     */
    public final int getSubjectId() {
        return subjectId;
    }
    /**
     * @return the courseName
     */
    public final String getCourseName() {
        return courseName;
    }
    
    /**
     * The string includes time, which is the raw long value from transaction_time.
     */
    @Override
    public final String toString() {
        return "Transaction [teacherName=" + teacherName + ", errorQuestionUid="
                + errorQuestionUid + ", time=" + time + ", transactionType=" + transactionType
                + ", transactionAmount=" + transactionAmount + ", subjectId=" + subjectId
                + ", courseName=" + courseName + "]";
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The written fields are teacherName, errorQuestionUid, transactionType, transactionAmount,
     * subjectId, courseName and time, in that order. Any change here must be mirrored in the
     * creator.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teacherName);
        dest.writeString(errorQuestionUid);
        dest.writeInt(transactionType);
        dest.writeInt(transactionAmount);
        dest.writeInt(subjectId);
        dest.writeString(courseName);
        dest.writeLong(time);
    }
    
    
 
}
