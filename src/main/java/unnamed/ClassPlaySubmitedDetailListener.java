package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionSubmitedDetailAct;

/**
 * A QuestionClickListener2 that keeps only the activity reference and overrides nothing.
 */
public final class ClassPlaySubmitedDetailListener implements QuestionClickListener2 {
    final ClassPlayQuestionSubmitedDetailAct activity;

    public ClassPlaySubmitedDetailListener(ClassPlayQuestionSubmitedDetailAct param) {
        activity = param;
    }
}
