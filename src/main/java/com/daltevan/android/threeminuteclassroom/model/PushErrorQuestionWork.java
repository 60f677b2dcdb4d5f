/*
 * Holds the questions and the user's answers for a pushed error-question exercise, read from the
 * JSON keys themes and answers. The answers are kept in a map keyed by Long; both collections
 * start empty, so their getters return non-null live objects until setUserAnswerMap replaces the
 * map.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息
 * 
 * 
 */
public class PushErrorQuestionWork implements Serializable {
		
	private static final long serialVersionUID = 7959774342723296583L;

	static Map<String, Field> filedMap = new HashMap<String, Field>();

	@JsonFiledAnnotation(name = "themes", type = ExaminationQuestion.class, serialize = true)
	private List<ExaminationQuestion> themes = new ArrayList<ExaminationQuestion>();// 题目
	/**
	 * This annotation names Map.class, where Homework names HashMap.class for the same answers
	 * key; the setter here takes any Map implementation.
	 */
	@JsonFiledAnnotation(name = "answers", type = Map.class, serialize = true)
	private Map<Long, UserAnswer> userAnswerMap = new HashMap<Long, UserAnswer>();// 用户答案
	
	/**
	 * Returns the list itself, so a caller's changes show up in this object.
	 */
	public final List<ExaminationQuestion> getThemes() {
		return themes;
	}
	public final Map<Long, UserAnswer> getUserAnswerMap() {
		return userAnswerMap;
	}
	public final void setUserAnswerMap(Map<Long, UserAnswer> userAnswerMap) {
		this.userAnswerMap = userAnswerMap;
	}
	
	@Override
	public final String toString() {
		return "PushErrorQuestionWork [themes=" + themes + ", userAnswerMap="
				+ userAnswerMap + "]";
	}
}
