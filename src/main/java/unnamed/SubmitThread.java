package unnamed;

import com.daltevan.android.common.model.ExaminationQuestion;

/**
 * Submits one answer text off the main thread; the result goes to the callback.
 */
public final class SubmitThread extends Thread {

    final RequestCallback callback;
    final int index;
    final ExaminationQuestion question;
    final String text;

    public SubmitThread(ExaminationQuestion question, int index,
            String text, RequestCallback callback) {
        super();
        this.question = question;
        this.index = index;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ErrorQuestionManager errorquestionmanager = ErrorQuestionManager
                .getInstance();
        long themeId;
        int titleType;
        int objectiveKind;
        int questionType;
        int areaId;
        // A null question sends zeros for id, title type, kind, question type and area rather than
        // throwing.
        if (question == null)
            themeId = 0L;
        else
            themeId = question.getThemeId();
        if (question == null)
            titleType = 0;
        else
            titleType = question.getTitleType();
        // 1 = objective, 2 = subjective, 0 = no question
        if (question == null)
            objectiveKind = 0;
        else if (question.isObjective())
            objectiveKind = 1;
        else
            objectiveKind = 2;
        if (question == null)
            questionType = 0;
        else
            questionType = question.getQuestionType();
        if (question == null)
            areaId = 0;
        else
            areaId = question.getAreaId();
        // Argument order is id, index, title type, kind, text, question type, area; several are
        // ints, so the compiler will not catch a swap.
        errorquestionmanager.submitErrorAnswer(themeId, index, titleType, objectiveKind, text,
                questionType, areaId, callback);
    }
}
