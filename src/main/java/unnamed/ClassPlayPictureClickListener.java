/*
 * Click listener that opens ErrorQuestionDetailsAct's image pager for a fixed array of picture
 * URLs, starting at the index given when the listener was created.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;
import com.daltevan.android.threeminuteclassroom.ui.famousteacherclass.ClassPlayAct;

public final class ClassPlayPictureClickListener implements View.OnClickListener {
    final ClassPlayAct activity;
    final String[] urls;
    /**
     * Index into urls of the first picture shown; it is not checked against the array length here.
     */
    final int position;

    public ClassPlayPictureClickListener(ClassPlayAct act, String[] ss, int i) {
        activity = act;
        urls = ss;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        ErrorQuestionDetailsAct.openImagePager(activity, urls, position);
    }
}
