/*
 * Maps a chapter onto both JSON keys and columns through field annotations; with no getters or
 * setters, its private fields are reached by reflection.
 */
package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * A chapter of a textbook. It has no table of its own; subclasses name theirs and inherit these
 * columns.
 */
public class Chapter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Static and package-private, so one map serves every Chapter; nothing in this class fills it.
     */
    static Map<String, Field> filedMap = new HashMap<String, Field>();

    /**
     * The JSON key is "id" but the column is chapter_id, the primary key; the boxed Long.class is
     * given for the primitive field.
     */
    @JsonFiledAnnotation(name = "id", type = Long.class)
    @Column(name = "chapter_id", type = TypeEnum.LONG, primaryKey = true)
    private long chapterId;

    @JsonFiledAnnotation(name = "textbook_id", type = Long.class)
    @Column(name = "textbook_id", type = TypeEnum.LONG)
    private long textBookId;

    @JsonFiledAnnotation(name = "name", type = String.class)
    @Column(name = "name", type = TypeEnum.TEXT)
    private String name;
}
