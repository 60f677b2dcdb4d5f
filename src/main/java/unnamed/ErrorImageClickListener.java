/*
 * Opens the image pager on a single image answer: the click wraps the stored file path in a
 * one-element array and opens it at position 0 through ErrorQuestionDetailsAct.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionDetailsAct;

final class ErrorImageClickListener implements View.OnClickListener {

    final DisplayTextUtil adapter;
    final Context context;
    final String imageUrl;

    ErrorImageClickListener(DisplayTextUtil adapter, Context context, String imageUrl) {
        this.adapter = adapter;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View v) {
        ErrorQuestionDetailsAct.openImagePager(context, new String[]{imageUrl}, 0);
    }
}
