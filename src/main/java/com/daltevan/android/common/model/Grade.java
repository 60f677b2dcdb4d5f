package com.daltevan.android.common.model;

import java.io.Serializable;

/**
 * Year-level id and name pair. Both are set only in the constructor, and no setter changes them.
 */
public class Grade implements Serializable {
    private static final long serialVersionUID = 1727074473255925743L;

    /** 年级ID. */
    private int id;
    /** 年级名称. */
    private String name; // 年级名称.

    /**
     * Instantiates a new grade.
     * @param id the id
     * @param name the name
     */
    public Grade(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        return "Grade [id=" + id + ", name=" + name + "]";
    }
}
