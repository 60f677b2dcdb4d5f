/*
 * Pairs a ViewPagerAdapter with one ExaminationQuestion for the click handler on that question's
 * page; each click reads the adapter's pageListener and the question's theme and parent ids.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.adapter.ViewPagerAdapter;
import com.daltevan.android.common.model.ExaminationQuestion;

/**
 * Click handler bound to one question on a ViewPagerAdapter page.
 */
public final class PagerCameraClickListener implements View.OnClickListener {
    final ViewPagerAdapter adapter;
    final ExaminationQuestion question;

    public PagerCameraClickListener(ViewPagerAdapter adapter, ExaminationQuestion question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        IdListener pageListener = this.adapter.pageListener;
        question.getThemeId();
        question.getParentId();
    }
}
