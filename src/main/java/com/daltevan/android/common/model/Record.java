package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Test record stored in table "record". Several JSON keys differ from their columns: JSON "id" is
 * stored as diagnosis_id, "testing_id" feeds recordId, "times" goes to use_time, and "test_time"
 * goes to create_time as text. areaScope has no Column and is not persisted.
 */
@Table(a = "record")
public class Record implements Serializable {
    private static final long serialVersionUID = 5850762912274540590L;

    static Map<String, Field> filedMap = new HashMap<String, Field>();

    // 测试卷ID
    @JsonFiledAnnotation(a = "testing_id", b = Long.class, c = false)
    @Column(a = "testing_id", b = TypeEnum.LONG)
    private long recordId;

    // 诊断ID
    @JsonFiledAnnotation(a = "id", b = Long.class, c = true)
    @Column(a = "diagnosis_id", b = TypeEnum.LONG)
    private long diagnosisId;

    // 测试卷类型
    @JsonFiledAnnotation(a = "resource_type", b = Integer.class, c = true)
    @Column(a = "resource_type", b = TypeEnum.INTEGER)
    private int resourceType;

    // 来源
    @JsonFiledAnnotation(a = "origin", b = Integer.class, c = true)
    @Column(a = "origin", b = TypeEnum.INTEGER)
    private int origin;

    // 学科ID
    @JsonFiledAnnotation(a = "subject_id", b = Integer.class, c = true)
    @Column(a = "subject_id", b = TypeEnum.INTEGER)
    private int subjectId;

    // 测试范围
    @JsonFiledAnnotation(a = "area_scope", b = Integer.class, c = true)
    private int areaScope;

    // 使用时长
    @JsonFiledAnnotation(a = "times", b = Long.class, c = true)
    @Column(a = "use_time", b = TypeEnum.LONG)
    private long useTime;

    // 测试名称
    @JsonFiledAnnotation(a = "test_name", b = String.class, c = true)
    @Column(a = "test_name", b = TypeEnum.TEXT)
    private String title;

    // 测试发布时间
    @JsonFiledAnnotation(a = "test_time", b = String.class, c = false)
    @Column(a = "create_time", b = TypeEnum.TEXT)
    private String createTime;

    // 测试卷难易度
    @JsonFiledAnnotation(a = "diffculty", b = Integer.class, c = true)
    @Column(a = "diffculty", b = TypeEnum.INTEGER)
    private int diffcultyLevel;

    // 正确数
    @JsonFiledAnnotation(a = "right_num", b = Integer.class, c = true)
    @Column(a = "right_num", b = TypeEnum.INTEGER)
    private int rightNum;

    // 错误数
    @JsonFiledAnnotation(a = "wrong_num", b = Integer.class, c = true)
    @Column(a = "wrong_num", b = TypeEnum.INTEGER)
    private int wrongNum;

    // 得分
    @JsonFiledAnnotation(a = "score", b = Integer.class, c = true)
    @Column(a = "score", b = TypeEnum.INTEGER)
    private int score;

    // 用户Id
    @JsonFiledAnnotation(a = "user_id", b = Long.class, c = true)
    @Column(a = "user_id", b = TypeEnum.LONG)
    private long userId;

    // 测试卷类型
    @JsonFiledAnnotation(a = "test_category", b = Integer.class, c = true)
    @Column(a = "test_category", b = TypeEnum.INTEGER)
    private int testType;

    public final void setDiagnosisId(long diagnosisId) {
        this.diagnosisId = diagnosisId;
    }

    /**
     * origin has no general setter in this class. This method is the only way to change it here,
     * and it always writes 9.
     */
    public final void resetOrigin() {
        this.origin = 9;
    }

    public final void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * createTime appears under the label "creatTime" in this text, so anything matching on the
     * output must use that spelling.
     */
    @Override
    public final String toString() {
        return "Record" + " [recordId=" + recordId + ", diagnosisId=" + diagnosisId + ", resourceType="
                + resourceType + ", origin=" + origin + ", subjectId=" + subjectId
                + ", areaScope=" + areaScope + ", useTime=" + useTime + ", title=" + title + ", creatTime="
                + createTime + ", diffcultyLevel=" + diffcultyLevel + ", rightNum=" + rightNum
                + ", wrongNum=" + wrongNum + ", score=" + score + ", userId=" + userId + ", testType="
                + testType + "]";
    }
}
