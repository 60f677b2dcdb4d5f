/*
 * Handles the delete result on the handler's thread. It reaches the fragment's model and views
 * through static accessors of ClassNoteTypeQuestionFragment, and the host activity through
 * getHostActivity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionAct;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.ClassNoteTypeQuestionFragment;

/**
 * Takes the answer of DeletePicThread to the typed-question page: message 1, the page's answer
 * picture was deleted, so the add-picture prompt shows again; message 2, the delete failed.
 */
public final class FragmentMessageHandler extends Handler {

    final ClassNoteTypeQuestionFragment fragment;

    public FragmentMessageHandler(ClassNoteTypeQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        ClassNoteTypeQuestionAct host = ClassNoteTypeQuestionFragment.getHostActivity(fragment);
        if (host == null) {
            // With no host activity nothing is done, not even closing the progress dialog.
            return;
        }
        // The progress dialog closes for every message, known or not, before the result is
        // applied.
        host.dismissProgressDialog();
        switch (msg.what) {
            case 1:
                // The page's answer url is cleared as well as the image being hidden, so the page
                // model and the screen agree.
                ClassNoteTypeQuestionFragment.getClassNotePage(fragment).setAnswerPicUrl(null);
                ClassNoteTypeQuestionFragment.getAnswerImageView(fragment).setVisibility(View.GONE);
                ClassNoteTypeQuestionFragment.getAddPicLayout(fragment).setVisibility(View.VISIBLE);
                break;
            case 2:
                ToastUtils.show(host, R.string.delete_pic_question_fail, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }
}
