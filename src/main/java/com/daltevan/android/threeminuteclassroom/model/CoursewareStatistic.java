/*
 * Holds one grade together with its list of SubjectInformation results, each tied to a key name by
 * @JsonFiledAnnotation; the class offers getters only, so nothing in it assigns the fields.
 */
package com.daltevan.android.threeminuteclassroom.model;

import com.daltevan.android.common.annotation.JsonFiledAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursewareStatistic implements Serializable{
    
    private static final long serialVersionUID = 8616927173031620020L;
    
    static Map<String, Field> filedMap = new HashMap<String, Field>();
    @JsonFiledAnnotation(name = "grade", type = int.class)
    private int grade;
    @JsonFiledAnnotation(name = "statistic_result", type = SubjectInformation.class)
    private List<SubjectInformation> statisticResult;
    
    /**
     * @return the grade
     */
    public final int getGrade() {
        return grade;
    }
    
    
    
    /**
     * @return the statisticResult
     */
    public final List<SubjectInformation> getStatisticResult() {
        return statisticResult;
    }



    @Override
    public final String toString() {
        // Prints under the label ClassNoteGradeSubject and shows statisticResult as notesCount.
        return "ClassNoteGradeSubject [grade=" + grade
                + ", notesCount=" + statisticResult + "]";
    }

}
