/*
 * Extends User with teacher-specific display data: online status, course and praise counts, and
 * teacher type, plus two untagged flags for selection and one-to-one teaching. Annotated fields
 * carry a serialize flag, set to true for onlineStatus and teacherType and false for courseNum and
 * favourableNum. Of all the fields, only checked can be changed by the methods here, through
 * setChecked.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.model.User;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * @Name: Teacher
 */
public class Teacher extends User {

    private static final long serialVersionUID  = 6071768054942940145L;

    static Map<String, Field> filedMap          = new HashMap<String, Field>();

    /**
     * 在线状态
     */
    @JsonFiledAnnotation(name = "online_status",type = int.class,serialize = true)
    private int               onlineStatus;

    /**
     * 解决问题数量
     */
    @JsonFiledAnnotation(name = "course_num",type = int.class,serialize = false)
    private int               courseNum;

    /**
     * 获表扬次数
     */
    @JsonFiledAnnotation(name = "favourable_num",type = int.class,serialize = false)
    private int               favourableNum;

    /**
     * 教师类型
     */
    @JsonFiledAnnotation(name = "teacher_type",type = int.class,serialize = true)
    private int               teacherType;

    /**
     * 选中状态
     */
    private boolean           checked;

    /**
     * 是否一对一教师
     */
    private boolean           oneToOneTeacher;


    
    /**
     * @return the onlineStatus
     */
    public final int getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * @return the oneToOneTeacher
     */
    public final boolean isOneToOneTeacher() {
        return oneToOneTeacher;
    }

    /**
     * @return the courseNum
     */
    public final int getCourseNum() {
        return courseNum;
    }

    /**
     * @return the favourableNum
     */
    public final int getFavourableNum() {
        return favourableNum;
    }

    /**
     * @return the checked
     */
    public final boolean isChecked() {
        return checked;
    }

    /**
     * @param checked
     *            the checked to set
     */
    public final void setChecked(boolean checked) {
        // checked has no JSON annotation, so it holds only local selection state and is changed
        // only by this setter.
        this.checked = checked;
    }

    @Override
    public final String toString() {
        // Appends to User's own string. courseNum appears as resolveQuestionCount and
        // favourableNum as praiseCount, so log readers should look for those labels.
        return super.toString() + "," + "Teacher [onlineStatus=" + onlineStatus
                + ", resolveQuestionCount=" + courseNum + ", praiseCount=" + favourableNum
                + ", teacherType=" + teacherType + ", isChecked=" + checked + ", isOneToOneTeacher="
                + oneToOneTeacher + "]";
    }

}
