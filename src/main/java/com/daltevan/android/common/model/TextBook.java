/*
 * An immutable holder of one textbook's id, name, education step and subject id.
 */
package com.daltevan.android.common.model;

import java.io.Serializable;

/**
 * A textbook edition of a subject, from the default_text_book_data string (id, name, subject id,
 * education step).
 */
public class TextBook implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int id;

    private final String name;

    private final int educationStep;

    private final int subjectId;

    /**
     * Arguments run id, name, educationStep, subjectId, which puts the education step before the
     * subject id.
     */
    public TextBook(int id, String name, int educationStep, int subjectId) {
        this.id = id;
        this.name = name;
        this.educationStep = educationStep;
        this.subjectId = subjectId;
    }
}
