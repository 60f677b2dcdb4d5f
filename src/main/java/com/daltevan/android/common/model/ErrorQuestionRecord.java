/*
 * Models one wrong-question record: ids and flags, the wrong question and an optional similar
 * question as ExaminationQuestion objects, picture paths, creation time, knowledge points and the
 * student's InteractionMessage list. Each field carries annotation names plus @Column mappings,
 * with errorRecordId as the auto-incrementing primary key. Knowledge ids and names arrive as
 * comma-separated strings, and init() must be called to split them into lists. duplicate and
 * copyFields make shallow copies, and writeToParcel and readFromParcel share one order of sixteen
 * values.
 */
package com.daltevan.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;
import unnamed.ErrorQuestionRecordCreator;
import unnamed.StringUtils;

public class ErrorQuestionRecord implements Parcelable, Serializable, Cloneable {
    public static final Creator<ErrorQuestionRecord> CREATOR = new ErrorQuestionRecordCreator();
    static Map<String, Field> filedMap = new HashMap();
    private static final long serialVersionUID = -4466375198700932280L;
    @JsonFiledAnnotation(name = "allken_ids", type = String.class, serialize = true)
    @Column(name = "knowledge_ids_str", type = TypeEnum.TEXT)
    protected String knowledgeIdsStr;
    /**
     * Built from knowledgeIdsStr by init(). It has no annotation of its own, so it stays null
     * until init runs or a setter or parcel read fills it.
     */
    protected List<Long> knowledgeIds;
    @JsonFiledAnnotation(name = "allken_names", type = String.class)
    @Column(name = "knowledge_names_str", type = TypeEnum.TEXT)
    protected String knowledgeNamesStr;
    /**
     * Filled from knowledgeNamesStr by init() in the same way, as the raw pieces between commas,
     * with no trimming.
     */
    protected List<String> knowledgeNames;
    /**
     * 错题是否已经推荐练过
     */
    @JsonFiledAnnotation(name = "has_homework", type = Boolean.class)
    @Column(name = "have_push_question", type = TypeEnum.BOOLEAN)
    protected boolean havePushQuestion;
    /**
     * 错题照片地址
     */
    @JsonFiledAnnotation(name = "pic_path", type = String.class)
    @Column(name = "pic_url", type = TypeEnum.TEXT)
    protected String picUrl;
    /**
     * 错题缩略照片地址
     */
    @JsonFiledAnnotation(name = "thumbnail_pic_path", type = String.class)
    @Column(name = "thumbnail_pic_url", type = TypeEnum.TEXT)
    protected String thumbnailPicUrl;
    /**
     * 错题记录的ID
     */
    @JsonFiledAnnotation(name = "wrong_id", type = Long.class)
    @Column(name = "error_record_id", type = TypeEnum.LONG, autoIncrement = true, primaryKey = true)
    protected long errorRecordId;
    /**
     * 科目编号.
     */
    @JsonFiledAnnotation(name = "subject_id", type = int.class, serialize = true)
    @Column(name = "subject_id", type = TypeEnum.INTEGER)
    protected int subjectId;
    /**
     * 题目类型.
     */
    @JsonFiledAnnotation(name = "titletype", type = int.class, serialize = true)
    @Column(name = "title_type", type = TypeEnum.INTEGER)
    protected int titleType;
    /**
     * 是否有评语
     */
    @JsonFiledAnnotation(name = "has_remark", type = Boolean.class)
    @Column(name = "have_comment", type = TypeEnum.BOOLEAN)
    protected boolean haveComment;
    /**
     * 如果有举一反三则存有相应对象
     */
    @JsonFiledAnnotation(name = "resembleTheme", type = ExaminationQuestion.class)
    @Column(name = "homeosemy_question", type = TypeEnum.JAVABEAN)
    protected ExaminationQuestion homeosemyQuestion;
    /**
     * 是否有举一反三
     */
    @JsonFiledAnnotation(name = "has_resemble_theme", type = Boolean.class)
    @Column(name = "have_homeosemy_question", type = TypeEnum.BOOLEAN)
    protected boolean haveHomeosemyQuestion;
    /**
     * 错题
     */
    @JsonFiledAnnotation(name = "themeVO", type = ExaminationQuestion.class)
    @Column(name = "error_examination_question", type = TypeEnum.JAVABEAN)
    protected ExaminationQuestion errorExaminationQuestion;
    /**
     * 记录创建时间
     */
    @JsonFiledAnnotation(name = "create_time", type = Long.class)
    @Column(name = "create_time", type = TypeEnum.LONG)
    protected long createTime;
    /**
     * Starts as an empty list, but readFromParcel and copyFields replace it, so getMessageByType
     * still checks it for null.
     */
    @JsonFiledAnnotation(name = "student_questions", type = InteractionMessage.class, serialize = true)
    @Column(name = "student_questions", type = TypeEnum.LIST)
    protected List<InteractionMessage> studentQuestions = new ArrayList();

    /**
     * Each call builds fresh lists that replace any earlier ones. A blank string leaves its list
     * untouched, so an old list survives when its string later becomes blank.
     */
    public void init() {
        String[] ids;
        int IdsLength;
        int i;
        String str;
        // Names are handled before ids and independently of them, so a bad id never affects
        // knowledgeNames.
        if (!(StringUtils.anyBlank(new String[]{this.knowledgeNamesStr}))) {
            this.knowledgeNames = new ArrayList();
            // split drops trailing empty pieces but keeps inner ones: "a,,b," gives ["a", "",
            // "b"].
            String[] names = this.knowledgeNamesStr.split(",");
            IdsLength = names.length;
            for (i = 0; i < IdsLength; i++) {
                str = names[i];
                this.knowledgeNames.add(str);
            }
        }
        if (!(StringUtils.anyBlank(new String[]{this.knowledgeIdsStr}))) {
            this.knowledgeIds = new ArrayList();

            ids = this.knowledgeIdsStr.split(",");
            // The try wraps the whole loop, so the first bad id stops parsing: "3,x,12" logs the
            // NumberFormatException and leaves knowledgeIds as [3]. Spaces are not trimmed, so "3,
            // 12" also fails, at " 12".
            try{
                IdsLength = ids.length;
                for (i = 0; i < IdsLength; i++) {
                    str = ids[i];
                    this.knowledgeIds.add(Long.valueOf(str));
                }
            }catch (NumberFormatException e){
                AppLog.logException(getClass(), "", e);
            }

        }
    }

    /**
     * Scans the list in order and returns the first message whose resource type matches. It
     * returns null when the list is null or has no match, and later messages of the same type are
     * never returned.
     */
    public final InteractionMessage getMessageByType(int type) {
        if (this.studentQuestions != null) {
            for (InteractionMessage question : this.studentQuestions) {
                if (question.getResourceType() == type) {
                    return question;
                }
            }
        }
        return null;
    }

    public final String getMessageText() {
        // Uses resource type 1. Returns null when no such message exists, and otherwise that
        // message's content text.
        InteractionMessage q = getMessageByType(1);
        if (q == null) {
            return null;
        }
        return q.getContentText();
    }

    public final int getSubjectId() {
        return this.subjectId;
    }

    public final void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public final int getTitleType() {
        return this.titleType;
    }

    public final void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public final List<InteractionMessage> getStudentQuestions() {
        return this.studentQuestions;
    }

    public final ExaminationQuestion getHomeosemyQuestion() {
        return this.homeosemyQuestion;
    }

    public final void setHomeosemyQuestion(ExaminationQuestion q) {
        this.homeosemyQuestion = q;
    }

    public final ExaminationQuestion getErrorExaminationQuestion() {
        return this.errorExaminationQuestion;
    }

    public final void setErrorExaminationQuestion(ExaminationQuestion q) {
        this.errorExaminationQuestion = q;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final String getKnowledgeNamesStr() {
        return this.knowledgeNamesStr;
    }

    /**
     * Changing either comma string leaves the matching list stale until init() runs again.
     */
    public final void setKnowledgeNamesStr(String knowledgeNamesStr) {
        this.knowledgeNamesStr = knowledgeNamesStr;
    }

    public final String getKnowledgeIdsStr() {
        return this.knowledgeIdsStr;
    }

    public final void setKnowledgeIdsStr(String knowledgeIdsStr) {
        this.knowledgeIdsStr = knowledgeIdsStr;
    }

    public final List<String> getKnowledgeNames() {
        return this.knowledgeNames;
    }

    public final void setKnowledgeNames(List<String> knowledgeNames) {
        this.knowledgeNames = knowledgeNames;
    }

    public final List<Long> getKnowledgeIds() {
        return this.knowledgeIds;
    }

    public final void setKnowledgeIds(List<Long> knowledgeIds) {
        this.knowledgeIds = knowledgeIds;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final String getThumbnailPicUrl() {
        return this.thumbnailPicUrl;
    }

    public final void setThumbnailPicUrl(String thumbnailPicUrl) {
        this.thumbnailPicUrl = thumbnailPicUrl;
    }

    public long getErrorRecordId() {
        return this.errorRecordId;
    }

    public void setErrorRecordId(long errorRecordId) {
        this.errorRecordId = errorRecordId;
    }

    public final boolean isHavePushQuestion() {
        return this.havePushQuestion;
    }

    @Override
    public String toString() {
        return "ErrorQuestionRecord [errorRecordId=" + this.errorRecordId + ", subjectId=" + this.subjectId + ", titleType=" + this.titleType + ", studentQuestions=" + this.studentQuestions + ", haveComment=" + this.haveComment + ", homeosemyQuestion=" + this.homeosemyQuestion + ", haveHomeosemyQuestion=" + this.haveHomeosemyQuestion + ", errorExaminationQuestion=" + this.errorExaminationQuestion + ", createTime=" + this.createTime + ", knowledgeNamesStr=" + this.knowledgeNamesStr + ", knowledgeIdsStr=" + this.knowledgeIdsStr + ", knowledgeNames=" + this.knowledgeNames + ", knowledgeIds=" + this.knowledgeIds + ", havePushQuestion=" + this.havePushQuestion + ", picUrl=" + this.picUrl + ", thumbnailPicUrl=" + this.thumbnailPicUrl + "]";
    }

    /**
     * Builds a new record and fills it through copyFields, so it shares the lists and question
     * objects with this one; adding a message to the duplicate's studentQuestions also shows up
     * here.
     */
    public final ErrorQuestionRecord duplicate() {
        ErrorQuestionRecord errorRecord = new ErrorQuestionRecord();
        ErrorQuestionRecord.copyFields(this, errorRecord);
        return errorRecord;
    }

    public static void copyFields(ErrorQuestionRecord src, ErrorQuestionRecord dest) {
        // Does nothing when either argument is null. Reference fields are assigned, not copied,
        // and havePushQuestion is not among the copied fields, so dest keeps its own value for it.
        if (!(dest == null|| src  == null)) {
            dest.setErrorRecordId(src.getErrorRecordId());
            dest.subjectId = src.subjectId;
            dest.titleType = src.titleType;
            dest.studentQuestions = src.studentQuestions;
            dest.haveComment = src.haveComment;
            dest.homeosemyQuestion = src.homeosemyQuestion;
            dest.haveHomeosemyQuestion = src.haveHomeosemyQuestion;
            dest.errorExaminationQuestion = src.errorExaminationQuestion;
            dest.createTime = src.createTime;
            dest.knowledgeNamesStr = src.knowledgeNamesStr;
            dest.knowledgeIdsStr = src.knowledgeIdsStr;
            dest.knowledgeNames = src.knowledgeNames;
            dest.knowledgeIds = src.knowledgeIds;
            dest.picUrl = src.picUrl;
            dest.thumbnailPicUrl = src.thumbnailPicUrl;
        }
    }

    @Override
    public int describeContents() {
        return 4;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes sixteen values in a fixed order, with booleans as ints 1 or 0 and lists through
        // writeList. readFromParcel must read the same types in the same order, so a change here
        // needs the matching change there.
        parcel.writeLong(this.errorRecordId);
        parcel.writeInt(this.subjectId);
        parcel.writeInt(this.titleType);
        parcel.writeList(this.studentQuestions);
        parcel.writeInt(this.haveComment ? 1 : 0);
        parcel.writeParcelable(this.homeosemyQuestion, flags);
        parcel.writeInt(this.haveHomeosemyQuestion ? 1 : 0);
        parcel.writeParcelable(this.errorExaminationQuestion, flags);
        parcel.writeLong(this.createTime);
        parcel.writeString(this.knowledgeNamesStr);
        parcel.writeString(this.knowledgeIdsStr);
        parcel.writeList(this.knowledgeNames);
        parcel.writeList(this.knowledgeIds);
        parcel.writeInt(this.havePushQuestion ? 1 : 0);
        parcel.writeString(this.picUrl);
        parcel.writeString(this.thumbnailPicUrl);
    }

    @SuppressWarnings("unchecked")
    public static void readFromParcel(Parcel parcel, ErrorQuestionRecord record) {
        record.errorRecordId = parcel.readLong();
        record.subjectId = parcel.readInt();
        record.titleType = parcel.readInt();
        // readArrayList builds a new list with the given class loader, so the default empty
        // studentQuestions list is replaced, and a list written as null reads back as null.
        record.studentQuestions = parcel.readArrayList(InteractionMessage.class.getClassLoader());
        // Only the exact value 1 reads as true, matching the 1 or 0 written for each boolean.
        record.haveComment = parcel.readInt() == 1;
        // The nested ExaminationQuestion objects are read with their own class's loader; a null
        // written by writeParcelable reads back as null.
        record.homeosemyQuestion = (ExaminationQuestion)parcel.readParcelable(ExaminationQuestion.class.getClassLoader());
        record.haveHomeosemyQuestion = parcel.readInt() == 1;
        record.errorExaminationQuestion = (ExaminationQuestion)parcel.readParcelable(ExaminationQuestion.class.getClassLoader());
        record.createTime = parcel.readLong();
        record.knowledgeNamesStr = parcel.readString();
        record.knowledgeIdsStr = parcel.readString();
        // knowledgeNames and knowledgeIds are read back as lists rather than rebuilt by init, so
        // the parsed lists survive the trip even when init is not called again.
        record.knowledgeNames = parcel.readArrayList(List.class.getClassLoader());
        record.knowledgeIds = parcel.readArrayList(List.class.getClassLoader());
        record.havePushQuestion = parcel.readInt() == 1;
        record.picUrl = parcel.readString();
        record.thumbnailPicUrl = parcel.readString();
    }
}
