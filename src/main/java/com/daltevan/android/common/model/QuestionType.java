/*
 * A type id and allow mask filled from JSON, ordered by id.
 */
package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * One question type of a subject, read from assets/titletype.txt. allow is a bit set of where the
 * type may be chosen: 2 exercises, 4 error questions, 8 memory questions. Types sort by id.
 */
public class QuestionType implements Comparable<QuestionType> {

    static Map<String, Field> filedMap = new HashMap<String, Field>();

    @JsonFiledAnnotation(name = "id", type = Integer.class)
    private int id;

    /**
     * Example: allow 6 is 2 | 4, so (allow & 4) != 0 holds and the type may be chosen for error
     * questions but not for memory ones.
     */
    @JsonFiledAnnotation(name = "allow", type = Integer.class)
    private int allow;

    public final int getId() {
        return id;
    }

    public final int getAllow() {
        return allow;
    }

    @Override
    public int compareTo(QuestionType another) {
        // Compares rather than subtracts, since id - another.id could overflow, as for
        // Integer.MIN_VALUE minus 1.
        return id < another.id ? -1 : (id == another.id ? 0 : 1);
    }
}
