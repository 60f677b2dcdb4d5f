package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

/**
 * A QuestionClickListener2 that keeps only the activity reference and overrides nothing.
 */
public final class ClassPlayQuestionAnswerEmptyListener implements QuestionClickListener2 {

    final ClassPlayQuestionAnswerAct activity;

    public ClassPlayQuestionAnswerEmptyListener(ClassPlayQuestionAnswerAct param) {
        activity = param;
    }
}
