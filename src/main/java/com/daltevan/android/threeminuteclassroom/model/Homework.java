/*
 * Holds one homework in three forms: JSON keys set by JsonFiledAnnotation, a row of the Homework
 * table set by Column, and a Parcel written field by field. The JSON and column names differ for
 * several fields, so one value can travel as fixed_time in JSON and as create_time in the table.
 * The question list, the attachment list and the answer map start empty, so their getters return a
 * non-null live collection until a setter replaces it. writeToParcel and CREATOR must keep the
 * same field order, since a Parcel is read back by position.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Table(name = "Homework")
public class Homework implements Parcelable, Serializable {
	
	private static final long serialVersionUID = 5811840666880545736L;

	static Map<String, Field> filedMap = new HashMap<String, Field>();

	/**
	 * Both homeworkId and userId carry primaryKey = true, so the table key takes both values.
	 */
	@JsonFiledAnnotation(name = "homework_id", type = Long.class, serialize = true)
	@Column(name = "homework_id", type = TypeEnum.LONG, primaryKey = true)
	private long homeworkId;// id
	@JsonFiledAnnotation(name = "subject_id", type = Integer.class, serialize = true)
	@Column(name = "subject_id", type = TypeEnum.INTEGER)
	private int subjectId;// 作业所属学科
	@JsonFiledAnnotation(name = "title", type = String.class, serialize = true)
	@Column(name = "title", type = TypeEnum.TEXT)
	private String title;// 标题
	/**
	 * The JSON key fixed_time and the column create_time both map to this one field.
	 */
	@JsonFiledAnnotation(name = "fixed_time", type = Long.class, serialize = true)
	@Column(name = "create_time", type = TypeEnum.LONG)
	private long createTime;// 布置时间戳
	/**
	 * The JSON key finish_time feeds the column cut_off_time.
	 */
	@JsonFiledAnnotation(name = "finish_time", type = Long.class, serialize = true)
	@Column(name = "cut_off_time", type = TypeEnum.LONG)
	private long cutOffTime;// 截止时间戳
	/**
	 * The JSON key star_grade feeds the column teacher_evalution, spelled as it stands; both names
	 * must be kept when mapping.
	 */
	@JsonFiledAnnotation(name = "star_grade", type = Integer.class, serialize = true)
	@Column(name = "teacher_evalution", type = TypeEnum.INTEGER)
	private int teacherEvaluation;// 老师评价
	@JsonFiledAnnotation(name = "teacher_replynum", type = Integer.class, serialize = true)
	@Column(name = "teacher_replynum", type = TypeEnum.INTEGER)
	private int teacherReplyNum;// 老师回复的条数
	@JsonFiledAnnotation(name = "recommend_num", type = Integer.class, serialize = true)
	@Column(name = "recommend_num", type = TypeEnum.INTEGER)
	private int recommendNum;// 学生被推荐的次数
	/**
	 * The JSON key homework_state maps to the column state; resetStatus overwrites this value with
	 * 2.
	 */
	@JsonFiledAnnotation(name = "homework_state", type = Integer.class, serialize = true)
	@Column(name = "state", type = TypeEnum.INTEGER)
	private int status;// 作业状态
	@JsonFiledAnnotation(name = "description", type = String.class, serialize = true)
	@Column(name = "description", type = TypeEnum.TEXT)
	private String description;// 描述
	/**
	 * The annotation names the element class ExaminationQuestion, not List, so the mapper is told
	 * what each list entry is.
	 */
	@JsonFiledAnnotation(name = "themes", type = ExaminationQuestion.class, serialize = true)
	@Column(name = "themes", type = TypeEnum.LIST)
	private List<ExaminationQuestion> themes = new ArrayList<ExaminationQuestion>();// 题目
	@JsonFiledAnnotation(name = "attachments", type = Attachment.class, serialize = true)
	@Column(name = "attachments", type = TypeEnum.LIST)
	private List<Attachment> attachments = new ArrayList<Attachment>();// 附件
	/**
	 * userId and downloaded have no JSON annotation, so only the table and the Parcel carry them.
	 */
	@Column(name = "user_id", type = TypeEnum.LONG, primaryKey = true)
	private long userId;// 系统数据
	@Column(name = "downloaded", type = TypeEnum.BOOLEAN)
	private boolean downloaded;// 系统数据，接口不用
	/**
	 * Keys are question ids: getUserAnswer and removeUserAnswer look answers up by the id they are
	 * given.
	 */
	@JsonFiledAnnotation(name = "answers", type = HashMap.class, serialize = true)
	@Column(name = "answer_map", type = TypeEnum.MAP)
	private HashMap<Long, UserAnswer> userAnswerMap = new HashMap<Long, UserAnswer>();// 用户答案
	/**
	 * origin has no Column, so the table does not store it; a new instance starts at 2.
	 */
	@JsonFiledAnnotation(name = "origin", type = Integer.class, serialize = true)
	private int origin = 2;// 作业来源，默认为2

	/**
	 * 作业的状态
	 */
	enum Status {
		New, Normal, WaitCommit, Commited
	}

	public Homework() {

	}

	/**
	 * 获取错题作业id
	 * 
	 * @return
	 */
	public final long getHomeworkId() {
		return homeworkId;
	}

	/**
	 * 获取科目id
	 * 
	 * @return
	 */
	public final int getSubjectId() {
		return subjectId;
	}

	/**
	 * 设置科目id
	 * 
	 * @param subjectId
	 */
	public final void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	/**
	 * 获取题目列表，
	 * 
	 * @return
	 */
	public final List<ExaminationQuestion> getThemes() {
		// Returns the list itself, not a copy, so a caller that adds or removes questions changes
		// this homework.
		return themes;
	}

	/**
	 * 设置题目列表
	 * 
	 * @param themes
	 *            题目列表
	 */
	public final void setThemes(List<ExaminationQuestion> themes) {
		this.themes = themes;
	}

	/** The homework's state as the server gives it ("homework_state"). */
	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 重置作业状态
	 */
	public final void resetStatus() {
		// Stores the plain int 2, whatever the current status is.
		status = 2;
	}

	/**
	 * 获取附件列表
	 * 
	 * @return
	 */
	public final List<Attachment> getAttachments() {
		return attachments;
	}

	/**
	 * 设置附件列表
	 * 
	 * @param attachments
	 *            附件列表
	 */
	public final void setAttachments(List<Attachment> attachments) {
		this.attachments = attachments;
	}

	public final HashMap<Long, UserAnswer> getUserAnswerMap() {
		return userAnswerMap;
	}

	public final void setUserAnswerMap(HashMap<Long, UserAnswer> userAnswerMap) {
		this.userAnswerMap = userAnswerMap;
	}

	/**
	 * 获取作业的描述
	 * 
	 * @return
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * 根据作id获取错题作业的用户答案
	 * 
	 * @param questionId
	 *            题目id
	 * @return 用户答案
	 */
	public final UserAnswer getUserAnswer(long questionId) {
		// The long is boxed to a Long key; an id with no answer gives null.
		return userAnswerMap.get(questionId);

	}

	/**
	 * 删除答案
	 * 
	 * @param questionId
	 */
	public final void removeUserAnswer(long questionId) {
		// Removing an id that has no answer leaves the map unchanged.
		userAnswerMap.remove(questionId);
	}

	@Override
	public final String toString() {
		return "Homework [id=" + homeworkId + ", subjectId=" + subjectId + ", title=" + title + ", createTime="
				+ createTime + ", cutOffTime=" + cutOffTime + ", teacherEvaluation=" + teacherEvaluation
				+ ", teacherReplyNum=" + teacherReplyNum + ", recommendNum=" + recommendNum + ", status=" + status
				+ ", themes=" + themes + ", attachments=" + attachments + ", userId=" + userId + ", downloaded="
				+ downloaded + ", userAnswerMap=" + userAnswerMap + ", origin=" + origin + ", description="
				+ description + "]";
	}

	/**
	 * ==================跟Parcelable相关的接口============
	 **/
	@Override
	public int describeContents() {
		// Nothing here is a file descriptor, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The writes run in the exact order createFromParcel reads them; a new field must go in at
		// the same position on both sides.
		dest.writeLong(homeworkId);
		dest.writeInt(subjectId);
		dest.writeString(title);
		dest.writeLong(createTime);
		dest.writeLong(cutOffTime);
		dest.writeInt(teacherEvaluation);
		dest.writeInt(teacherReplyNum);
		dest.writeInt(recommendNum);
		dest.writeInt(status);
		// writeList records each element's class, so the reader needs a class loader that can find
		// ExaminationQuestion or Attachment.
		dest.writeList(themes);
		dest.writeList(attachments);
		dest.writeLong(userId);
		// The boolean goes as 1 or 0, and the reader treats only 1 as true.
		dest.writeInt(downloaded ? 1 : 0);
		// The map goes through Java serialization, so every key and value in it must be
		// Serializable or writing fails.
		dest.writeSerializable(userAnswerMap);
		origin = 2;
	}

	/**
	 * Android finds this static field by the name CREATOR when it rebuilds a Homework from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Homework> CREATOR = new Creator<Homework>() {

		@Override
		public Homework createFromParcel(Parcel source) {
			Homework homework = new Homework();
			homework.homeworkId = source.readLong();
			homework.subjectId = source.readInt();
			homework.title = source.readString();
			homework.createTime = source.readLong();
			homework.cutOffTime = source.readLong();
			homework.teacherEvaluation = source.readInt();
			homework.teacherReplyNum = source.readInt();
			homework.recommendNum = source.readInt();
			homework.status = source.readInt();
			// The element class loader is passed so that the list items written by writeList can
			// be rebuilt as their own classes.
			homework.themes = source.readArrayList(ExaminationQuestion.class
					.getClassLoader());
			homework.attachments = source.readArrayList(Attachment.class
					.getClassLoader());
			homework.userId = source.readLong();
			homework.downloaded = source.readInt() == 1 ? true : false;
			// readSerializable returns a plain Serializable, so it is cast to the answer map type
			// without a type check.
			homework.userAnswerMap = (HashMap<Long, UserAnswer>) source
					.readSerializable();
			homework.origin = 2;// origin未写入Parcel，这里固定为2
			return homework;
		}

		@Override
		public Homework[] newArray(int size) {
			return new Homework[size];
		}
	};
}
