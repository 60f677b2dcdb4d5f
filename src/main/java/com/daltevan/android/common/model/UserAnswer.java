/*
 * Holds one answer record: text, several image lists, and the teacherEvaluation, teacherRecommend
 * and teacherReply values. Field annotations map each value to a JSON key and, for some, a
 * database column. Image data arrives in three forms: init splits the semicolon-joined imagePath
 * into imageUrls, and getImageUrls then derives imagePaths, the bare file names, from those URLs
 * when imagePaths is empty. Instances are written to a Parcel by writeToParcel and rebuilt by
 * CREATOR, and can also go through Java serialization.
 */
package com.daltevan.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.UserAnswerCreator;
import unnamed.StringUtils;

/**
 * Both userId and questionId are marked primaryKey. imagePath, imageUrls, thumbnailImageUrls,
 * teacherRecommend, isRight, parentId, teacherName and childNumber carry no Column, so they are
 * not mapped to this table.
 */
@Table(name = "UserAnswer")
public class UserAnswer implements Parcelable, Serializable {
    /**
     * Changing this value makes instances serialized earlier unreadable by ObjectInputStream.
     */
    private static final long serialVersionUID = 7479634021409620183L;

    static Map<String, Field> filedMap = new HashMap<String, Field>();

    @Column(name = "user_id", type = TypeEnum.LONG, primaryKey = true)
    private long userId;

    @JsonFiledAnnotation(name = "stu_answer", type = String.class, serialize = true)
    @Column(name = "answer_text", type = TypeEnum.TEXT)
    private String textContent;

    /**
     * Has a Column but no JSON key, so it is never filled from JSON. It is set through the setters
     * or derived by getImageUrls.
     */
    @Column(name = "image_paths", type = TypeEnum.LIST)
    private List<String> imagePaths = new ArrayList<String>();

    /**
     * Raw semicolon-separated URL string as received. init turns it into imageUrls.
     */
    @JsonFiledAnnotation(name = "answer_imgs", type = String.class, serialize = true)
    private String imagePath;

    @JsonFiledAnnotation(name = "star_grade", type = Integer.class, serialize = true)
    @Column(name = "teacher_evalution", type = TypeEnum.INTEGER)
    private int teacherEvaluation;

    @JsonFiledAnnotation(name = "essenceflag", type = Boolean.class, serialize = true)
    private boolean teacherRecommend;

    @JsonFiledAnnotation(name = "reviews", type = String.class, serialize = true)
    @Column(name = "teacher_reply", type = TypeEnum.TEXT)
    private String teacherReply;

    @JsonFiledAnnotation(name = "theme_id", type = Long.class, serialize = true)
    @Column(name = "theme_id", type = TypeEnum.LONG, primaryKey = true)
    private long questionId;

    @JsonFiledAnnotation(name = "subject_id", type = Long.class, serialize = true)
    @Column(name = "subject_id", type = TypeEnum.INTEGER)
    private int subjectId;

    @JsonFiledAnnotation(name = "answerPicArray", type = String.class, serialize = true)
    private List<String> imageUrls = new ArrayList<String>();

    @JsonFiledAnnotation(name = "thumbnail_answerPicArray", type = String.class, serialize = true)
    private List<String> thumbnailImageUrls = new ArrayList<String>();

    @JsonFiledAnnotation(name = "isright", type = Integer.class, serialize = true)
    private int isRight;

    @JsonFiledAnnotation(name = "parentid", type = Long.class, serialize = true)
    private long parentId;

    @JsonFiledAnnotation(name = "tearcher_name", type = String.class)
    private String teacherName;

    @JsonFiledAnnotation(name = "essence_times", type = Integer.class)
    @Column(name = "recommend_num", type = TypeEnum.INTEGER)
    private int essenceTimes;

    @JsonFiledAnnotation(name = "childid", type = Integer.class)
    private int childNumber;

    /**
     * Each static setter writes the field of the given instance directly and returns the argument,
     * so a call can be used as an expression.
     */
    public static int setTeacherEvaluation(UserAnswer answer, int teacherEvaluation) {
        answer.teacherEvaluation = teacherEvaluation;
        return teacherEvaluation;
    }

    public static long setUserId(UserAnswer answer, long userId) {
        answer.userId = userId;
        return userId;
    }

    public static String setTextContent(UserAnswer answer, String textContent) {
        answer.textContent = textContent;
        return textContent;
    }

    public static List getImagePaths(UserAnswer answer) {
        return answer.imagePaths;
    }

    public static List setImagePaths(UserAnswer answer, List imagePaths) {
        answer.imagePaths = imagePaths;
        return imagePaths;
    }

    public static boolean setTeacherRecommend(UserAnswer answer, boolean teacherRecommend) {
        answer.teacherRecommend = teacherRecommend;
        return teacherRecommend;
    }

    public static int setSubjectId(UserAnswer answer, int subjectId) {
        answer.subjectId = subjectId;
        return subjectId;
    }

    public static long setQuestionId(UserAnswer answer, long questionId) {
        answer.questionId = questionId;
        return questionId;
    }

    public static String setImagePath(UserAnswer answer, String imagePath) {
        answer.imagePath = imagePath;
        return imagePath;
    }

    /**
     * Unlike the instance getImageUrls, this returns the field as is and never fills imagePaths.
     */
    public static List getImageUrls(UserAnswer answer) {
        return answer.imageUrls;
    }

    public static List setImageUrls(UserAnswer answer, List imageUrls) {
        answer.imageUrls = imageUrls;
        return imageUrls;
    }

    public static int setIsRight(UserAnswer answer, int isRight) {
        answer.isRight = isRight;
        return isRight;
    }

    public static long setParentId(UserAnswer answer, long parentId) {
        answer.parentId = parentId;
        return parentId;
    }

    public static String setTeacherReply(UserAnswer answer, String teacherReply) {
        answer.teacherReply = teacherReply;
        return teacherReply;
    }

    public static List getThumbnailImageUrls(UserAnswer answer) {
        return answer.thumbnailImageUrls;
    }

    public static List setThumbnailImageUrls(UserAnswer answer, List thumbnailImageUrls) {
        answer.thumbnailImageUrls = thumbnailImageUrls;
        return thumbnailImageUrls;
    }

    public static int setChildNumber(UserAnswer answer, int childNumber) {
        answer.childNumber = childNumber;
        return childNumber;
    }

    public static String setTeacherName(UserAnswer answer, String teacherName) {
        answer.teacherName = teacherName;
        return teacherName;
    }

    /**
     * Must run after imagePath is set for imageUrls to reflect it. A null imagePath leaves
     * imageUrls untouched.
     */
    public void init() {
        if (imagePath != null) {
            String[] split = imagePath.split(";");
            // split never returns null, so only the length test matters. "a.jpg;b.jpg" gives two
            // entries, and "" gives one empty entry. ";;" gives an empty array, so the previous
            // imageUrls is kept. Arrays.asList returns a fixed-size list, so add or remove on the
            // new imageUrls throws UnsupportedOperationException.
            if (split != null && split.length > 0)
                imageUrls = Arrays.asList(split);
        }
    }

    public final int getChildNumber() {
        return childNumber;
    }

    public final String getTextContent() {
        return textContent;
    }

    public final void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public final List<String> getImagePaths() {
        return imagePaths;
    }

    public final void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public final int getTeacherEvaluation() {
        return teacherEvaluation;
    }

    public final boolean isTeacherRecommend() {
        return teacherRecommend;
    }

    public final String getTeacherReply() {
        return teacherReply;
    }

    public final long getQuestionId() {
        return questionId;
    }

    public final void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    /**
     * Returns imageUrls. As a side effect, it rebuilds imagePaths from those URLs, but only when
     * imagePaths is null or empty. A non-empty imagePaths is left as is even if imageUrls changes
     * afterwards.
     */
    public final List<String> getImageUrls() {
        if ((imageUrls != null) && (imageUrls.size() > 0)) {
            if ((imagePaths == null) || (imagePaths.size() == 0)) {
                imagePaths = new ArrayList<String>();
                for (String url : imageUrls) {
                    // Keep only the file name part of non-blank URLs
                    if (!StringUtils.anyBlank(new String[]{url})) {
                        int index = url.lastIndexOf(File.separator);
                        if (index != -1) {
                            url = url.substring(index + 1);
                        }
                    }
                    // Entries that StringUtils.anyBlank flags are added unchanged, so imagePaths
                    // gets one entry per URL in the same order.
                    imagePaths.add(url);
                }
            }
        }
        return imageUrls;
    }

    public final List<String> getThumbnailImageUrls() {
        return thumbnailImageUrls;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public final int getIsRight() {
        return isRight;
    }

    public final String getTeacherName() {
        return teacherName;
    }

    public final int getEssenceTimes() {
        return essenceTimes;
    }

    @Override
    public String toString() {
        return "UserAnswer [UserId=" + userId + ", textContentString="
                + textContent + ", imagePaths=" + imagePaths + ", imagePath="
                + imagePath + ", teacherEvaluation=" + teacherEvaluation
                + ", teacherRecommend=" + teacherRecommend + ", teacherReply="
                + teacherReply + ", questionId=" + questionId + ", subjectId="
                + subjectId + ", imageUrls=" + imageUrls
                + ", thumbnailImageUrls=" + thumbnailImageUrls + ", isright="
                + isRight + ", parentid=" + parentId + ", teachername="
                + teacherName + ", essenceTimes=" + essenceTimes
                + ", childNumber=" + childNumber + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order and types form the Parcel format. CREATOR has to read the values back in
        // exactly this sequence, or later values land in the wrong fields.
        dest.writeLong(userId);
        dest.writeString(textContent);
        dest.writeList(imagePaths);
        dest.writeString(imagePath);
        dest.writeInt(teacherEvaluation);
        // The boolean is stored as an int: 1 for true, 0 for false.
        dest.writeInt(teacherRecommend ? 1 : 0);
        dest.writeString(teacherReply);
        dest.writeLong(questionId);
        dest.writeList(imageUrls);
        dest.writeList(thumbnailImageUrls);
        dest.writeInt(subjectId);
        dest.writeInt(isRight);
        dest.writeLong(parentId);
        dest.writeString(teacherName);
        dest.writeInt(childNumber);
    }

    /**
     * True when textContent is non-null and not "", or when imagePaths or imageUrls has at least
     * one entry. A null list counts as empty, and text made only of spaces still counts as
     * content.
     */
    public final boolean hasContent() {
        return ((textContent != null) && (!"".equals(textContent))) ||
                ((imagePaths != null) && (imagePaths.size() != 0)) ||
                ((imageUrls != null) && (!imageUrls.isEmpty()));
    }

    /**
     * Android rebuilds Parcelable objects through a public static field that must be named
     * CREATOR.
     */
    public static final Parcelable.Creator<UserAnswer> CREATOR = new UserAnswerCreator();
}
