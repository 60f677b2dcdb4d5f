/*
 * Counts error questions for one knowledge point. It extends Knowledge with a user id, a count, a
 * percentage string and child entries of the same type, so the entries form a tree. userId and
 * errorQuestionNum come from JSON and are also columns of the error_question_knowledge table,
 * while errorQuestionPercent comes from JSON only.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;
import com.daltevan.android.common.model.Knowledge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题详情中知识的数量
 */
@Table(name = "error_question_knowledge")
public class ErrorQuestionKnowledge extends Knowledge {
    private static final long serialVersionUID = 594998918509008861L;

    static Map<String, Field> filedMap = new HashMap<String, Field>();

    /**
     * Boxed Long, so unlike the int count it can hold null, which toString then prints as null.
     */
    @JsonFiledAnnotation(name = "user_id", type = Long.class)
    @Column(name = "user_id", type = TypeEnum.LONG)
    private Long userId;
    /**
     * The JSON key error_question_count differs from the column name error_question_num.
     */
    @JsonFiledAnnotation(name = "error_question_count", type = Integer.class)
    @Column(name = "error_question_num", type = TypeEnum.INTEGER)
    private int errorQuestionNum;
    /**
     * Has no annotations and starts as an empty list rather than null. It is filled through
     * setChildKnowledge or by adding to the list getChildKnowledge returns.
     */
    private List<ErrorQuestionKnowledge> childKnowledge = new ArrayList<ErrorQuestionKnowledge>();
    @JsonFiledAnnotation(name = "percent", type = String.class)
    private String errorQuestionPercent;
    
    public final List<ErrorQuestionKnowledge> getChildKnowledge() {
        return childKnowledge;
    }

    public final void setChildKnowledge(List<ErrorQuestionKnowledge> childKnowledge) {
        this.childKnowledge = childKnowledge;
    }

    public final int getErrorQuestionNum() {
        return errorQuestionNum;
    }

    @Override
    public final String toString() {
        // Children print through this same method, so the output recurses down the whole tree.
        return "ErrorQuestionKnowledge [userId=" + userId + ", errorQuestionNum=" + errorQuestionNum
                + ", childKnowledge=" + childKnowledge + ", errorQuestionPercent=" + errorQuestionPercent + "]";
    }

}
