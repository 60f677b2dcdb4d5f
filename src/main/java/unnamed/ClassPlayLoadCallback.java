/*
 * Receives the result of a ClassPlayAct record request, and any outcome first hides the progress
 * dialog. A success carrying an ErrorQuestionEnhancementRecord copies its teacher messages,
 * question and knowledge names into the activity's current error record. The code then scans those
 * messages: a type 4 message with a homework sets the activity's homework and answered flag, and a
 * type 5 message adds one text view per comma-separated entry to the knowledge layout. Class
 * information and homework are shown afterwards. Any other success object only hides the dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.MinclassInteractionMessage;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

import java.util.Iterator;
import java.util.List;

public final class ClassPlayLoadCallback extends RequestCallback {
    final ClassPlayAct activity;

    public ClassPlayLoadCallback(ClassPlayAct param, Activity act) {
        super(act);
        activity = param;
    }

    @Override
    public final void onFailure(Object param) {
        activity.dismissProgressDialog();
    }

    @Override
    public final void onSuccess(Object obj) {
        activity.dismissProgressDialog();

        if(obj instanceof ErrorQuestionEnhancementRecord) {
            ErrorQuestionEnhancementRecord record = (ErrorQuestionEnhancementRecord)obj;
            ClassPlayAct.getErrorRecord(activity).setTeacherSolveMessages(record.getTeacherSolveMessages());
            ClassPlayAct.getErrorRecord(activity).setErrorExaminationQuestion(record.getErrorExaminationQuestion());
            ClassPlayAct.getErrorRecord(activity).setKnowledgeNamesStr(record.getKnowledgeNamesStr());
            // The list is read back from the activity's record after the copy, so the loop walks
            // what setTeacherSolveMessages stored.
            List list = ClassPlayAct.getErrorRecord(activity).getTeacherSolveMessages();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                MinclassInteractionMessage message = (MinclassInteractionMessage)iterator.next();

                // type 4 carries the homework of the class
                if(message.getResourceType() == 4 && message.getHomework() != null) {
                    ClassPlayAct.setHomework(activity, message.getHomework());
                    // A homework counts as answered once its user answer map holds at least one
                    // entry. If several type 4 messages carry a homework, the last one wins.
                    ClassPlayAct.setAnswered(activity, ClassPlayAct.getHomework(activity).getUserAnswerMap().size() > 0);
                    continue;
                }

                // type 5 carries a comma separated list of entries shown as text views
                if(message.getResourceType() == 5) {
                    // The no-knowledge placeholder is hidden as soon as any type 5 message
                    // arrives, even if its text yields only blank entries.
                    ClassPlayAct.getNoKnowledgeTextView(activity).setVisibility(View.GONE);
                    // For content "a, b", split gives "a" and " b", which trim into two views
                    // reading a and b.
                    String[] parts = message.getContentText().split(",");
                    int count = parts.length;

                    for(int i = 0; i < count; ++i) {
                        String s = parts[i];
                        TextView tv = new TextView(activity);
                        tv.setTextColor(activity.getResources().getColor(R.color.black));
                        tv.setText(s.trim());
                        // 18 is in scaled pixels, the default unit of setTextSize(float).
                        tv.setTextSize(18.0F);
                        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The 10 pixel right margin spaces the entries apart. Views are appended,
                        // so a second type 5 message adds its entries after the first.
                        lp.rightMargin = 10;
                        ClassPlayAct.getKnowledgeLayout(activity).addView(tv, lp);
                    }
                }
            }

            ClassPlayAct.showClassInformation(activity);
            ClassPlayAct.showHomework(activity);
        }
        return;
    }
}
