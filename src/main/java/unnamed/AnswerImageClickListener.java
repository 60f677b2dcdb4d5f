/*
 * Opens the image pager on a subjective answer's pictures: the click turns the stored URL list
 * into a String array and starts ImagePagerActivity with that array and the tapped position.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.daltevan.android.common.activity.ImagePagerActivity;

import java.util.List;

final class AnswerImageClickListener implements View.OnClickListener {

    final DisplayTextUtil adapter;
    final List urls;
    final Context context;
    final int index;

    AnswerImageClickListener(DisplayTextUtil adapter, List urls, Context context, int index) {
        this.adapter = adapter;
        this.urls = urls;
        this.context = context;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Every element of urls must be a String, or toArray into a String array fails.
        String[] urlArray = (String[]) urls.toArray(new String[0]);
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("pic_urls", urlArray);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }
}
