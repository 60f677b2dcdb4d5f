/*
 * Main-thread handler for MainActivity. On message 1 it reads the activity's current new-warn info
 * and shows the my-class badge, the class-note badge and the error-questions reminder text for
 * each count above zero. All other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.MainActivity;

public final class MainActivityHandler extends Handler {

    final MainActivity activity;

    public MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Views are only made visible here and never hidden, so a zero count leaves a view
                // in whatever state it already had.
                if (MainActivity.getNewWarnInfo(activity).getMyClassCount() > 0) {
                    MainActivity.getMyClassIcon(activity).setVisibility(View.VISIBLE);
                }
                if (MainActivity.getNewWarnInfo(activity).getClassNoteCount() > 0) {
                    MainActivity.getClassNoteIcon(activity).setVisibility(View.VISIBLE);
                }
                if (MainActivity.getNewWarnInfo(activity).getErrorQuestionsCount() > 0) {
                    MainActivity.getQuestionsRemindView(activity).setVisibility(View.VISIBLE);
                    // Appending "" turns the count into a string before it is formatted into
                    // error_questions_remind; for example, 3 becomes "3".
                    MainActivity.getQuestionsRemindView(activity).setText(activity.getString(R.string.error_questions_remind, MainActivity.getNewWarnInfo(activity).getErrorQuestionsCount() + ""));
                }
                break;
            default:
                break;
        }
    }
}
