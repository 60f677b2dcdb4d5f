/*
 * Callback that receives the question the user tapped in a homework list.
 */
package unnamed;

import com.daltevan.android.common.model.ExaminationQuestion;

/**
 * Told which question of a homework list the user picked.
 */
public interface HomeworkSelectListener {

    void onHomeworkSelected(ExaminationQuestion question);
}
