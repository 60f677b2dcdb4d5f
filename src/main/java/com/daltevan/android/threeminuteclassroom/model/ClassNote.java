/*
 * Parsed from JSON, then completed by init(), which must run before the question pages are read.
 * init turns the comma string into questionPageIndexes and makes sure pages is never null. Several
 * getters return the same field under other names, and one setter sets a field with a different
 * name.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A lecture note (courseware) in the notes list, filled from JSON. Its type is 3 for a lecture
 * note, 4 for a teacher's courseware that the student evaluates and 5 for the explanation opened
 * from an error question. Its pages are loaded one by one later; the page list starts with the
 * pages the backend sent.
 */
public class ClassNote implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The per-class static map, as in the other JSON models; it starts empty.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();

    @JsonFiledAnnotation(name = "courseware_id", type = Long.class)
    private long coursewareId;

    @JsonFiledAnnotation(name = "courseware_version_id", type = Long.class)
    private long coursewareVersionId;

    @JsonFiledAnnotation(name = "course_type", type = Integer.class)
    private int courseType;

    @JsonFiledAnnotation(name = "courseware_name", type = String.class)
    private String name;

    @JsonFiledAnnotation(name = "type", type = Integer.class)
    private int type;

    @JsonFiledAnnotation(name = "page_count", type = Integer.class)
    private int pageCount;

    /** comma separated page numbers, counted from 0, of the pages that hold questions */
    @JsonFiledAnnotation(name = "question_page_indexes", type = String.class)
    private String questionPageIndexesStr;

    @JsonFiledAnnotation(name = "allken_names", type = String.class)
    private String knowledgeNames;

    @JsonFiledAnnotation(name = "courseware_status", type = Integer.class)
    private int coursewareStatus;

    @JsonFiledAnnotation(name = "evaluate_status", type = Integer.class)
    private int evaluateStatus;

    @JsonFiledAnnotation(name = "attention_second", type = Integer.class)
    private int attentionSecond;

    @JsonFiledAnnotation(name = "pages", type = ClassNotePage.class)
    private List<ClassNotePage> pages = new ArrayList<ClassNotePage>();

    @JsonFiledAnnotation(name = "attachments", type = Attachment.class)
    private List<Attachment> attachments = new ArrayList<Attachment>();

    /**
     * Derived from questionPageIndexesStr by init; it is empty before init.
     */
    private List<Integer> questionPageIndexes = new ArrayList<Integer>();

    /** whether an upload task for this note is still queued */
    private boolean taskPending;

    /**
     * Runs after JSON parsing (and on a note built locally): splits the question page numbers and
     * makes sure the page list exists.
     */
    public void init() {
        // A fresh list on each call, so running init twice does not duplicate the entries.
        questionPageIndexes = new ArrayList<Integer>();
        if (questionPageIndexesStr != null) {
            // Blank pieces are skipped and spaces are trimmed: "2, 5,,7" gives [2, 5, 7]. A
            // non-numeric piece such as "a" makes Integer.valueOf throw NumberFormatException.
            for (String index : questionPageIndexesStr.split(",")) {
                if (index.trim().length() != 0) {
                    questionPageIndexes.add(Integer.valueOf(index.trim()));
                }
            }
        }
        // If pages was left null, it becomes an empty list, so getPages never returns null after
        // init.
        if (pages == null) {
            pages = new ArrayList<ClassNotePage>();
        }
    }

    public final void setId(long id) {
        // Writes coursewareId; there is no separate id field.
        this.coursewareId = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getCoursewareId() {
        return coursewareId;
    }

    /** the courseware id, under the name the page loader uses */
    public final long getNoteId() {
        return coursewareId;
    }

    public final long getCoursewareVersionId() {
        return coursewareVersionId;
    }

    /** the courseware version id, under the name the page loader uses */
    public final long getCourseId() {
        // Returns the version id, not the courseware id.
        return coursewareVersionId;
    }

    public final int getClassId() {
        // Returns course_type as parsed, despite the getter's name.
        return courseType;
    }

    public final int getNoteType() {
        return type;
    }

    /** the note type, under the names the note screens use */
    public final int getType() {
        return type;
    }

    /**
     * Same value as getNoteType and getType.
     */
    public final int getBusinessType() {
        return type;
    }

    public final int getPageCount() {
        return pageCount;
    }

    public final List<Integer> getQuestionPageIndexes() {
        return questionPageIndexes;
    }

    public final String getKnowledgeNames() {
        return knowledgeNames;
    }

    public final int getCoursewareStatus() {
        return coursewareStatus;
    }

    public final void setCoursewareStatus(int coursewareStatus) {
        this.coursewareStatus = coursewareStatus;
    }

    public final int getEvaluateStatus() {
        return evaluateStatus;
    }

    /**
     * Local changes are not sent anywhere from this class.
     */
    public final void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public final int getAttentionSecond() {
        return attentionSecond;
    }

    public final List<ClassNotePage> getPages() {
        return pages;
    }

    public final List<Attachment> getAttachments() {
        return attachments;
    }

    public final void setTaskPending(boolean taskPending) {
        // Only set here; this class never reads it.
        this.taskPending = taskPending;
    }
}
