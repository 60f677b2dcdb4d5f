/*
 * Click handler for one image in a set: the string array and index are fixed at construction, and
 * a click opens ChatingMoreAskAct's image pager on that array at that index.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ChatingMoreAskAct;

public final class ChoiceClickListener implements View.OnClickListener {

    final ChatingMoreAskAct activity;
    final String[] options;
    final int index;

    public ChoiceClickListener(ChatingMoreAskAct act, String[] ss, int i) {
        this.activity = act;
        this.options = ss;
        this.index = i;
    }

    @Override
    public final void onClick(View v) {
        ChatingMoreAskAct.openImagePager(activity, options, index);
    }
}
