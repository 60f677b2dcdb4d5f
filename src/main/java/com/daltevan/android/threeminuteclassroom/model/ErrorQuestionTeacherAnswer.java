/*
 * Groups a teacher, that teacher's solve messages and an explanation class, each filled from its
 * JSON key. It is Java-serializable only, with no Parcel or table mapping. Its accessors read and
 * replace the three fields as they are, and toString joins them.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题详情
 */
public class ErrorQuestionTeacherAnswer implements Serializable {
    private static final long serialVersionUID = 3327140305211384521L;

    static Map<String, Field> filedMap = new HashMap<String, Field>();

    /**
     * JSON key teacher_info, unlike ErrorQuestionEnhancementRecord, which reads its teacher from
     * the key teacher.
     */
    @JsonFiledAnnotation(name = "teacher_info", type = Teacher.class)
    private Teacher teacher; // 老师信息
    @JsonFiledAnnotation(name = "teacher_solve_messages", type = MinclassInteractionMessage.class)
    private List<MinclassInteractionMessage> teacherSolveMessages;
    /**
     * Shares the JSON key courseInfo and the element types of teacherSolveMessages with
     * ErrorQuestionEnhancementRecord.
     */
    @JsonFiledAnnotation(name = "courseInfo", type = FamousTeacherClassInformation.class)
    private FamousTeacherClassInformation solveClass; // 讲解视频
    
    public final Teacher getTeacher() {
        return teacher;
    }

    public final void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public final List<MinclassInteractionMessage> getTeacherSolveMessages() {
        return teacherSolveMessages;
    }

    public final void setTeacherSolveMessages(List<MinclassInteractionMessage> teacherSolveMessages) {
        this.teacherSolveMessages = teacherSolveMessages;
    }

    public final FamousTeacherClassInformation getSolveClass() {
        return solveClass;
    }

    public final void setSolveClass(FamousTeacherClassInformation solveClass) {
        this.solveClass = solveClass;
    }

    @Override
    public final String toString() {
        return "ErrorQuestionTeacherAnswer [teacher=" + teacher + ", teacherSolveMessages=" + teacherSolveMessages
                + ", solveClass=" + solveClass + "]";
    }

}
