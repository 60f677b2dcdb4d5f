/*
 * Adds to UserAnswer the JSON details shown with a recommended answer: the user info string, the
 * portrait path, the thumbnail portrait path and the recommend time. The class has no getters.
 * recommendTime has package access, so other classes in this package can read it directly.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.model.UserAnswer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 推荐答案
 * 
 */
public class RecommendedAnswer extends UserAnswer {
	
	private static final long serialVersionUID = -2715244168515418711L;

	@JsonFiledAnnotation(name = "user_info", type = String.class)
	private String userInfo;

	@JsonFiledAnnotation(name = "pic_path", type = String.class)
	private String portraitPath;

	@JsonFiledAnnotation(name = "thumbnail_pic_path", type = String.class)
	private String thumbnailPortraitPath;

	@JsonFiledAnnotation(name = "recommend_time", type = Long.class)
	long recommendTime;

	@Override
	public final String toString() {
		// toString lists only this class's fields, not the inherited answer data.
		return "RecommendedAnswer [userinfo=" + userInfo + ", portraitpath=" + portraitPath + ", thumbnailPortraitpath="
				+ thumbnailPortraitPath + ", recommendTime=" + recommendTime + "]";
	}

	static Map<String, Field> filedMap = new HashMap<String, Field>();

}
