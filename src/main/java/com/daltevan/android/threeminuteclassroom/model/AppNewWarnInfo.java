/*
 * Holds three badge counters and a request time. Each is mapped from a JSON key through
 * JsonFiledAnnotation, and the getters are read-only.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Counts of news since the last request, shown as badges on the main screen, and the backend's
 * time of this request (kept as the next request's starting point).
 */
public class AppNewWarnInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A static String-to-Field map shared by all instances; it starts empty and is not filled in
     * this class.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();

    /**
     * The JSON key differs from the field name; the annotation's name, not the Java name, is what
     * gets matched.
     */
    @JsonFiledAnnotation(name = "my_class_count", type = Integer.class)
    private int myClassCount;

    @JsonFiledAnnotation(name = "class_note_count", type = Integer.class)
    private int classNoteCount;

    @JsonFiledAnnotation(name = "error_questions_count", type = Integer.class)
    private int errorQuestionsCount;

    /**
     * A long, unlike the int counters, because it is declared with type Long.
     */
    @JsonFiledAnnotation(name = "request_time", type = Long.class)
    private long requestTime;

    public final int getMyClassCount() {
        return myClassCount;
    }

    public final int getClassNoteCount() {
        return classNoteCount;
    }

    public final int getErrorQuestionsCount() {
        return errorQuestionsCount;
    }

    public final long getRequestTime() {
        return requestTime;
    }
}
