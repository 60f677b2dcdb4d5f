/*
 * Holds one school record as four private fields (an int id, a name, a code and an int type), each
 * tagged with @JsonFiledAnnotation giving an external key name and type. Only id and name have
 * getters and no setters exist, so values come from whatever fills the annotated private fields.
 * toString prints all four.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * @Name: School
 */
public class School implements Serializable {

    private static final long serialVersionUID = 8991806789837503877L;

    static Map<String, Field> filedMap = new HashMap<String, Field>();
    /**
     * 学校Id
     */
    @JsonFiledAnnotation(name = "id", type = Integer.class)
    private int    schoolId;

    /**
     * 学校名称
     */
    @JsonFiledAnnotation(name = "name", type = String.class)
    private String schoolName;

    /**
     * 学校代号
     */
    @JsonFiledAnnotation(name = "code", type = String.class)
    private String schoolCode;

    /**
     * 学校类型
     */
    @JsonFiledAnnotation(name = "school_type", type = Integer.class)
    private int    schoolType;

    /**
     * @return the schoolId
     */
    public final int getSchoolId() {
        return schoolId;
    }

    /**
     * @return the schoolName
     */
    public final String getSchoolName() {
        return schoolName;
    }

    @Override
    public final String toString() {
        // Code and type have no getters, so this string is the only shown way to read them.
        return "School [id=" + schoolId + ", name=" + schoolName + ", code=" + schoolCode
                + ", schoolType=" + schoolType + "]";
    }

}
