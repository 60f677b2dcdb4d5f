/*
 * Reuses every field and method of Chapter and binds them to the error_question_chapter table,
 * adding only its own serialVersionUID and a static Field map.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.model.Chapter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@Table(name = "error_question_chapter")
public class ErrorQuestionChapter extends Chapter {

    private static final long serialVersionUID = 6883241908630617692L;
    
    
    static Map<String, Field> filedMap = new HashMap<String, Field>();

}
