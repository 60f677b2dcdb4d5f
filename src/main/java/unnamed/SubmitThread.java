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

    public SubmitThread(ExaminationQuestion examinationquestion, int i,
            String s, RequestCallback requestcallback) {
        super();
        question = examinationquestion;
        index = i;
        text = s;
        callback = requestcallback;
    }

    @Override
    public final void run() {
        ErrorQuestionManager errorquestionmanager = ErrorQuestionManager
                .getInstance();
        long l;
        int j;
        int k;
        int i1;
        int j1;
        // A null question sends zeros for id, type, kind, level and subject rather than throwing.
        if (question == null)
            l = 0L;
        else
            l = question.getThemeId();
        if (question == null)
            j = 0;
        else
            j = question.getTitleType();
        // 1 = objective, 2 = subjective, 0 = no question
        if (question == null)
            k = 0;
        else if (question.isObjective())
            k = 1;
        else
            k = 2;
        if (question == null)
            i1 = 0;
        else
            i1 = question.getQuestionType();
        if (question == null)
            j1 = 0;
        else
            j1 = question.getAreaId();
        // Argument order is id, index, type, kind, text, level, subject; several are ints, so the
        // compiler will not catch a swap.
        errorquestionmanager.submitErrorAnswer(l, index, j, k, text, i1, j1,
                callback);
    }
}
