package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

/**
 * A QuestionEmptyListener that keeps only the activity reference and overrides nothing.
 */
public final class ClassPlayQuestionAnswerEmptyListener implements QuestionEmptyListener {

    final ClassPlayQuestionAnswerAct activity;

    public ClassPlayQuestionAnswerEmptyListener(ClassPlayQuestionAnswerAct param) {
        activity = param;
    }
}
