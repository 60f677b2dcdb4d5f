/*
 * A row model keyed on three columns together; callers fill it through the final setters, and
 * reflection reads the annotated fields.
 */
package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;

/**
 * Marks which downloaded knowledge or chapter data is current: one row per table, subject and
 * textbook. A version number of 0 means the data must be downloaded again.
 */
@Table(name = "KnowledgeChapterVersion")
public class KnowledgeChapterVersion {

    /** the textbook id under which rows that belong to no particular textbook are kept */
    private static final long DEFAULT_TEXTBOOK = -1;

    /**
     * Together with subject_id and textbook_id this forms the composite primary key.
     */
    @Column(name = "table_name", type = TypeEnum.TEXT, primaryKey = true)
    private String tableName;

    @Column(name = "subject_id", type = TypeEnum.INTEGER, primaryKey = true)
    private int subjectId;

    /**
     * A new instance holds 0 here; the only setter writes DEFAULT_TEXTBOOK.
     */
    @Column(name = "textbook_id", type = TypeEnum.LONG, primaryKey = true)
    private long textbookId;

    /**
     * Starts at Java's default of 0, which means download again, until markCurrentVersion sets 1;
     * no other value is written here.
     */
    @Column(name = "version_num", type = TypeEnum.INTEGER)
    private int versionNum;

    public final void setDefaultTextbook() {
        this.textbookId = DEFAULT_TEXTBOOK;
    }

    public final void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public final void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    /** Marks the stored data as current, so no new download is needed. */
    public final void markCurrentVersion() {
        this.versionNum = 1;
    }
}
