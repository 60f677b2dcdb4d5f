/*
 * Applies results from worker threads, such as EvaluateSubmitTask, to the activity through static
 * accessors of ClassNoteTypeQuestionAct, on the thread the handler was created on. The activity is
 * held only weakly, so a queued message does not keep a closed screen in memory. Any message that
 * arrives after the activity is gone or finishing is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ClassNotePage;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;

import java.lang.ref.WeakReference;

/**
 * The typed-question note's handler: 2 the start-up tip is over (the thumbnail drawer closes);
 * 5, 6, 7 a page loaded, failed or found no network (PageLoadTask: arg1 page number, arg2
 * position, obj the page); 8 the note was rated (arg1 the rating), 9 the rating failed.
 */
public final class ClassNoteHandler extends Handler {

    public ClassNoteHandler(final ClassNoteTypeQuestionAct activity) {
        this.activityRef = new WeakReference<ClassNoteTypeQuestionAct>(activity);
    }

    @Override
    public final void handleMessage(final Message msg) {
        final ClassNoteTypeQuestionAct act = this.activityRef.get();
        if ((act == null) || act.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 2:
                ClassNoteTypeQuestionAct.endStartupTip(act);
                break;
            case 5:
            case 6:
            case 7:
                // Loaded, failed and offline pages all take the same path: the page at position
                // arg2 is refreshed from obj, its number leaves the pending pages, the
                // last-request marker resets to -1, and then the next pending page is started.
                ClassNoteTypeQuestionAct.updatePage(act, msg.arg2, (ClassNotePage) msg.obj);
                ClassNoteTypeQuestionAct.getPendingPages(act).remove(Integer.valueOf(msg.arg1));
                ClassNoteTypeQuestionAct.setLastRequestedPage(act, -1);
                ClassNoteTypeQuestionAct.loadNextPendingPage(act);
                break;
            case 8:
                act.dismissProgressDialog();
                ClassNoteTypeQuestionAct.showEvaluation(act, msg.arg1);
                break;
            case 9:
                act.dismissProgressDialog();
                ToastUtils.show(act, R.string.evaluate_class_note_fail, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    private final WeakReference<ClassNoteTypeQuestionAct> activityRef;
}
