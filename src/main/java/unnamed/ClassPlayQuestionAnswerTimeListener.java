/*
 * When an id is chosen on the answer screen, it stores that id as the selected time. It then
 * builds a new image path from the shared prefix and a generated file name, and asks the screen to
 * take a photo to that path.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayQuestionAnswerAct;

public final class ClassPlayQuestionAnswerTimeListener implements IdListener
{
    final ClassPlayQuestionAnswerAct activity;

    public ClassPlayQuestionAnswerTimeListener(ClassPlayQuestionAnswerAct param)
    {
        activity = param;
    }

    @Override
    public final void onIdSelected(long selectedTimeId)
    {
        activity.selectedTime = selectedTimeId;
        ClassPlayQuestionAnswerAct.setImagePath(activity, AppConstants.imagePathPrefix + StringUtils.createImageFileName());
        activity.takePhoto(ClassPlayQuestionAnswerAct.getImagePath(activity));
    }
}
