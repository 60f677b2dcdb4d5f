/*
 * Opens the adapter's image pager for one question's option list, starting at the option whose
 * index the clicked view carries as its tag.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.adapter.ViewPagerAdapter;
import com.daltevan.android.common.model.ExaminationQuestion;

import java.util.List;

public final class PagerPicClickListener implements View.OnClickListener {
    final ViewPagerAdapter adapter;
    final List options;
    final ExaminationQuestion question;

    public PagerPicClickListener(ViewPagerAdapter adapter, List options, ExaminationQuestion question) {
        this.adapter = adapter;
        this.options = options;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        // The view's tag must be the Integer index of the tapped option within options.
        int pos = (Integer) view.getTag();
        // Options and question are fixed per listener; only pos changes from one clicked view to
        // another.
        ViewPagerAdapter.startImagePager(this.adapter, this.options, this.question, pos);
    }
}
