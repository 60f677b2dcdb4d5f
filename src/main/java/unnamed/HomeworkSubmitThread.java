/*
 * Worker thread that submits a homework through RemoteApiService, passing the answer screen's
 * progress holder. It sends 104 to the screen's handler when the service returns "success", and
 * 105 otherwise.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.model.Homework;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

public final class HomeworkSubmitThread extends Thread {
    final ClassPlayQuestionAnswerAct activity;
    final Homework homework;

    public HomeworkSubmitThread(ClassPlayQuestionAnswerAct param, Homework hw) {
        super();
        activity = param;
        homework = hw;
    }

    @Override
    public final void run() {
        String status = RemoteApiService.getInstance().submitHomework(homework,
                ClassPlayQuestionAnswerAct.getProgressHolder(activity));
        // result starts at -1, becomes 1 for "success" and 0 for "fail". Any other text, including
        // null, keeps -1 and, like 0, leads to 105.
        byte result = -1;

        if("success".equals(status)) {
            result = 1;
        }else if("fail".equals(status)) {
            result = 0;
        }

        if (result == 1)
        {
            activity.handler.sendEmptyMessage(104);
        }
        else
        {
            activity.handler.sendEmptyMessage(105);
        }
    }
}
