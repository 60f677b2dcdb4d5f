/*
 * Holds the details of a one-to-one class as given in JSON: the teacher's id, name and portrait
 * URLs at two sizes, the school name, the courseware page count and two ids. Several fields are
 * named differently from their JSON keys, so mapping goes by the annotation names, not the field
 * names. There are no setters; callers only read through the getters.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class OneToOneInfo implements Serializable {

	private static final long serialVersionUID = 2531929643232734327L;

	static Map<String, Field> filedMap = new HashMap<String, Field>();

	/**
	 * teacherId has no getter; it appears only in toString.
	 */
	@JsonFiledAnnotation(name = "teacher_id", type = long.class)
	private long teacherId;

	@JsonFiledAnnotation(name = "teacher_name", type = String.class)
	private String teacherName;

	@JsonFiledAnnotation(name = "teacher_head_portrait", type = String.class)
	private String teacherHeadPortrait;

	/**
	 * teacher_head_portrait_small, the smaller portrait, is stored apart from the full-size one
	 * above.
	 */
	@JsonFiledAnnotation(name = "teacher_head_portrait_small", type = String.class)
	private String thumbnailTeacherHeadPortrait;

	/**
	 * The JSON key last_class_endtime is stored under the name modifyLastTime.
	 */
	@JsonFiledAnnotation(name = "last_class_endtime", type = long.class)
	private long modifyLastTime;

	/**
	 * The JSON key school_name is stored as organizationName.
	 */
	@JsonFiledAnnotation(name = "school_name", type = String.class)
	private String organizationName;

	/**
	 * The annotation names the wrapper Integer.class while the field is a primitive int; the other
	 * numbers here use primitive classes.
	 */
	@JsonFiledAnnotation(name = "courseware_pages_count", type = Integer.class)
	private int coursewarePagesCount;

	/**
	 * The JSON key courseware_id maps to classNoteId, and course_version_id below maps to
	 * versionId.
	 */
	@JsonFiledAnnotation(name = "courseware_id", type = long.class)
	private long classNoteId;

	@JsonFiledAnnotation(name = "course_version_id", type = long.class)
	private long versionId;

	public final String getTeacherName() {
		return teacherName;
	}

	public final String getTeacherHeadPortrait() {
		return teacherHeadPortrait;
	}

	public final String getThumbnailTeacherHeadPortrait() {
		return thumbnailTeacherHeadPortrait;
	}

	public final long getModifyLastTime() {
		return modifyLastTime;
	}

	public final String getOrganizationName() {
		return organizationName;
	}

	public final int getCoursewarePagesCount() {
		return coursewarePagesCount;
	}

	public final long getClassNoteId() {
		return classNoteId;
	}

	public final long getVersionId() {
		return versionId;
	}

	@Override
	public final String toString() {
		return "OneToOneInfo [teacherId=" + teacherId + ", teacherName=" + teacherName + ", teacherHeadPortrait="
				+ teacherHeadPortrait + ", thumbnailTeacherHeadPortrait=" + thumbnailTeacherHeadPortrait
				+ ", modifyLastTime=" + modifyLastTime + ", organizationName=" + organizationName
				+ ", coursewarePagesCount=" + coursewarePagesCount + ", classNoteId=" + classNoteId + ", versionId="
				+ versionId + "]";
	}

}
