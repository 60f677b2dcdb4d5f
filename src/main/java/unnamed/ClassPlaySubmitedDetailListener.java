package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionSubmitedDetailAct;

/**
 * A QuestionEmptyListener that keeps only the activity reference and overrides nothing.
 */
public final class ClassPlaySubmitedDetailListener implements QuestionEmptyListener {
    final ClassPlayQuestionSubmitedDetailAct activity;

    public ClassPlaySubmitedDetailListener(ClassPlayQuestionSubmitedDetailAct param) {
        activity = param;
    }
}
