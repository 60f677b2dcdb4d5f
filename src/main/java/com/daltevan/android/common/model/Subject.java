/*
 * Holds a subject's id and name, with the id mapped from JSON and both fields stored as columns.
 */
package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;

/**
 * 课程类
 */
public class Subject implements Serializable {

    private static final long serialVersionUID = -2037693800493924233L;

    /**
     * The only field read from JSON, and the table's primary key.
     */
    @JsonFiledAnnotation(name = "subject_id", type = Integer.class)
    @Column(name = "subject_id", type = TypeEnum.INTEGER, primaryKey = true)
    protected int subjectId;

    public final int getSubjectId() {
        return subjectId;
    }

    public final void setSubjectId(final int subjId) {
        this.subjectId = subjId;
    }

    public final String getSubjectName() {
        return subjectName;
    }

    public final void setSubjectName(final String subjName) {
        this.subjectName = subjName;
    }

    /**
     * Stored as a column only; it has no JSON annotation, unlike subjectId.
     */
    @Column(name = "subject_name", type = TypeEnum.TEXT)
    private String subjectName;

    @Override
    public String toString() {
        return "SubjectInfo [id=" + subjectId + ", name=" + subjectName + "]";
    }

}
