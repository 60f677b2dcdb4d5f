/*
 * Extends ErrorQuestionRecord with local data for one question: the owning user id, a picture file
 * name, a similar question's id, two display flags and a list of result questions. userId,
 * picFileName and resembleThemeId are stored in the QuestionTask table; only the last two also
 * come from JSON. Messages go into the inherited studentQuestions list, and addMessage keeps at
 * most one per resource type. The Parcel holds the parent's fields followed by this class's six
 * fields in a fixed order.
 */
package com.daltevan.android.threeminuteclassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;
import com.daltevan.android.common.model.ErrorQuestionRecord;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.InteractionMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.StringUtils;

@Table(name = "QuestionTask")
public class QuestionTask extends ErrorQuestionRecord {

	private static final long serialVersionUID = 1L;

	static Map<String, Field> filedMap = new HashMap<String, Field>();

	/**
	 * userId has a column but no JSON annotation, so only the table and the Parcel carry it.
	 */
	@Column(name = "user_id", type = TypeEnum.LONG)
	private long userId;
	@JsonFiledAnnotation(name = "pic_file_name", type = String.class, serialize = true)
	@Column(name = "pic_file_name", type = TypeEnum.TEXT)
	private String picFileName;
	/**
	 * The JSON key resemble_theme_id is stored in the column homeosemy_question_id.
	 */
	@JsonFiledAnnotation(name = "resemble_theme_id", type = long.class, serialize = true)
	@Column(name = "homeosemy_question_id", type = TypeEnum.LONG)
	private long resembleThemeId; // 相似题id
	/**
	 * isShowDate, isPlayingAudio and resultList have no annotations, so neither the table nor the
	 * JSON mapping fills them; only the Parcel carries them.
	 */
	private boolean isShowDate;
	private boolean isPlayingAudio;
	private ArrayList<ExaminationQuestion> resultList = new ArrayList<ExaminationQuestion>();

	public QuestionTask() {

	}

	/**
	 * 补充图片名字，从图片路径截取图片名字
	 */
	@Override
	public void init() {
		// Takes the text after the last slash: "a/b/c.jpg" gives "c.jpg". With no slash,
		// lastIndexOf is -1, so the +1 keeps the whole string. When the URL is empty, picFileName
		// keeps its earlier value.
		if (!StringUtils.isEmpty(thumbnailPicUrl)) {
			picFileName = thumbnailPicUrl.substring(thumbnailPicUrl.lastIndexOf("/") + 1);
		}
	}

	/**
	 * Sets the inherited picture URL, subject id and title type, then runs init on the thumbnail
	 * URL.
	 */
	public QuestionTask(String picUrl, int subjectId, int titleType) {
		this();
		this.picUrl = picUrl;
		this.subjectId = subjectId;
		this.titleType = titleType;
		// init reads the thumbnail URL, not picUrl, so the picture's path is left to setPicFileName.
		init();
	}

	public final void addMessage(InteractionMessage mMessage) {
		// When the list is null, a new one is made and nothing needs removing. Otherwise any
		// message with the new one's resource type is dropped first, so the new message replaces
		// it.
		if (studentQuestions == null) {
			studentQuestions = new ArrayList<InteractionMessage>();
		} else {
			removeMessage(mMessage.getResourceType());
		}
		studentQuestions.add(mMessage);
	}

	public final boolean removeMessage(int messageId) {
		boolean isDeleted = false;
		if (studentQuestions != null) {
			// iterator.remove deletes while the loop runs without a
			// ConcurrentModificationException. Every match is removed, not just the first; the
			// result is true if any was, and false when the list is null.
			Iterator<InteractionMessage> iterator = studentQuestions.iterator();
			while (iterator.hasNext()) {
				InteractionMessage item = iterator.next();
				if (item.getResourceType() == (messageId)) {
					iterator.remove();
					isDeleted = true;
				}
			}
		}
		return isDeleted;
	}

	public final long getResembleThemeId() {
		return resembleThemeId;
	}

	public final void setResembleThemeId(long resembleThemeId) {
		this.resembleThemeId = resembleThemeId;
	}

	public final ArrayList<ExaminationQuestion> getResultList() {
		return resultList;
	}

	// Setters of the fields QuestionTaskCreator reads back from a Parcel.
	public static void setUserId(QuestionTask task, long userId) {
		task.userId = userId;
	}

	public static void setPicFileName(QuestionTask task, String picFileName) {
		task.picFileName = picFileName;
	}

	public static void setShowDate(QuestionTask task, boolean isShowDate) {
		task.isShowDate = isShowDate;
	}

	public static void setPlayingAudio(QuestionTask task, boolean isPlayingAudio) {
		task.isPlayingAudio = isPlayingAudio;
	}

	public static void setResembleThemeId(QuestionTask task, long resembleThemeId) {
		task.resembleThemeId = resembleThemeId;
	}

	public static void setResultList(QuestionTask task, ArrayList<ExaminationQuestion> resultList) {
		task.resultList = resultList;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final String getPicFileName() {
		return picFileName;
	}

	public final void setPicFileName(String picFileName) {
		this.picFileName = picFileName;
	}

	@Override
	public final String toString() {
		// The label homeosemyQuestionId matches the column name, not the field it prints.
		return super.toString() + ",QuestionTask [userId=" + userId + ", picFileName=" + picFileName + ", isShowDate="
				+ isShowDate + ", isPlayingAudio=" + isPlayingAudio + ", homeosemyQuestionId=" + resembleThemeId
				+ ", resultList=" + resultList + "]";
	}

	/**
	 * ==================跟Parcelable相关的接口============
	 **/
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields come first and are read back by ErrorQuestionRecord.readFromParcel
		// before this class's fields, since Parcel reads go by position.
		super.writeToParcel(dest, flags);
		dest.writeLong(userId);
		dest.writeString(picFileName);
		// The flags go as 1 or 0, and the reader treats only 1 as true.
		dest.writeInt(isShowDate ? 1 : 0);
		dest.writeInt(isPlayingAudio ? 1 : 0);
		dest.writeLong(resembleThemeId);
		dest.writeList(resultList);
	}

	public static final Parcelable.Creator<QuestionTask> CREATOR = new Creator<QuestionTask>() {
		@Override
		public QuestionTask createFromParcel(Parcel source) {

			QuestionTask task = new QuestionTask();
			// Fills the inherited fields of task first, which moves the read position to the start
			// of this class's six values.
			ErrorQuestionRecord.readFromParcel(source, task);
			task.userId = source.readLong();
			task.picFileName = source.readString();
			task.isShowDate = source.readInt() == 1 ? true : false;
			task.isPlayingAudio = source.readInt() == 1 ? true : false;
			task.resembleThemeId = source.readLong();
			// readArrayList returns a raw ArrayList, assigned here unchecked;
			// ExaminationQuestion's class loader lets it rebuild the elements written by
			// writeList.
			task.resultList = source.readArrayList(ExaminationQuestion.class.getClassLoader());
			return task;
		}

		@Override
		public QuestionTask[] newArray(int size) {
			return new QuestionTask[size];
		}
	};

}
