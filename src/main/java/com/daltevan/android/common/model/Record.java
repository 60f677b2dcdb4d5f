/*
 * Test or diagnosis record that is stored in the "record" table and mapped to JSON through the
 * field annotations. The JSON key "id" maps to diagnosisId and "testing_id" maps to recordId,
 * while the columns are named diagnosis_id and testing_id. areaScope has a JSON mapping but no
 * column, and createTime is kept as text, not a number. Most fields are private with no setter, so
 * only code in this class or reflection can change them.
 */
package com.daltevan.android.common.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;
import com.daltevan.android.common.annotation.db.Column;
import com.daltevan.android.common.annotation.db.Table;
import com.daltevan.android.common.db.annotation.TypeEnum;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@Table(name = "record")
public class Record implements Serializable {
    private static final long serialVersionUID = 5850762912274540590L;

    static Map<String, Field> filedMap = new HashMap<String, Field>();

    // 测试卷ID
    @JsonFiledAnnotation(name = "testing_id", type = Long.class, serialize = false)
    @Column(name = "testing_id", type = TypeEnum.LONG)
    private long recordId;

    // 诊断ID
    @JsonFiledAnnotation(name = "id", type = Long.class, serialize = true)
    @Column(name = "diagnosis_id", type = TypeEnum.LONG)
    private long diagnosisId;

    // 测试卷类型
    @JsonFiledAnnotation(name = "resource_type", type = Integer.class, serialize = true)
    @Column(name = "resource_type", type = TypeEnum.INTEGER)
    private int resourceType;

    // 来源
    @JsonFiledAnnotation(name = "origin", type = Integer.class, serialize = true)
    @Column(name = "origin", type = TypeEnum.INTEGER)
    private int origin;

    // 学科ID
    @JsonFiledAnnotation(name = "subject_id", type = Integer.class, serialize = true)
    @Column(name = "subject_id", type = TypeEnum.INTEGER)
    private int subjectId;

    // 测试范围
    @JsonFiledAnnotation(name = "area_scope", type = Integer.class, serialize = true)
    private int areaScope;

    // 使用时长
    @JsonFiledAnnotation(name = "times", type = Long.class, serialize = true)
    @Column(name = "use_time", type = TypeEnum.LONG)
    private long useTime;

    // 测试名称
    @JsonFiledAnnotation(name = "test_name", type = String.class, serialize = true)
    @Column(name = "test_name", type = TypeEnum.TEXT)
    private String title;

    // 测试发布时间
    @JsonFiledAnnotation(name = "test_time", type = String.class, serialize = false)
    @Column(name = "create_time", type = TypeEnum.TEXT)
    private String createTime;

    // 测试卷难易度
    @JsonFiledAnnotation(name = "diffculty", type = Integer.class, serialize = true)
    @Column(name = "diffculty", type = TypeEnum.INTEGER)
    private int diffcultyLevel;

    // 正确数
    @JsonFiledAnnotation(name = "right_num", type = Integer.class, serialize = true)
    @Column(name = "right_num", type = TypeEnum.INTEGER)
    private int rightNum;

    // 错误数
    @JsonFiledAnnotation(name = "wrong_num", type = Integer.class, serialize = true)
    @Column(name = "wrong_num", type = TypeEnum.INTEGER)
    private int wrongNum;

    // 得分
    @JsonFiledAnnotation(name = "score", type = Integer.class, serialize = true)
    @Column(name = "score", type = TypeEnum.INTEGER)
    private int score;

    // 用户Id
    @JsonFiledAnnotation(name = "user_id", type = Long.class, serialize = true)
    @Column(name = "user_id", type = TypeEnum.LONG)
    private long userId;

    // 测试卷类型
    @JsonFiledAnnotation(name = "test_category", type = Integer.class, serialize = true)
    @Column(name = "test_category", type = TypeEnum.INTEGER)
    private int testType;

    public final void setDiagnosisId(long diagnosisId) {
        this.diagnosisId = diagnosisId;
    }

    /**
     * Overwrites origin with the fixed value 9 whatever it held, and takes no argument.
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

    @Override
    public final String toString() {
        // createTime is printed under the label "creatTime", so searching log output for
        // "createTime" will not find it.
        return "Record" + " [recordId=" + recordId + ", diagnosisId=" + diagnosisId + ", resourceType="
                + resourceType + ", origin=" + origin + ", subjectId=" + subjectId
                + ", areaScope=" + areaScope + ", useTime=" + useTime + ", title=" + title + ", creatTime="
                + createTime + ", diffcultyLevel=" + diffcultyLevel + ", rightNum=" + rightNum
                + ", wrongNum=" + wrongNum + ", score=" + score + ", userId=" + userId + ", testType="
                + testType + "]";
    }
}
