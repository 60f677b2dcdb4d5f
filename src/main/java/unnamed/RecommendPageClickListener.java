/*
 * Keeps a ViewPagerAdapter and one ExaminationQuestion, both fixed at construction; each click
 * reads the adapter's answerListener field together with that question.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.adapter.ViewPagerAdapter;
import com.daltevan.android.common.model.ExaminationQuestion;

/**
 * Click handler bound to one question on a ViewPagerAdapter page.
 */
public final class RecommendPageClickListener implements View.OnClickListener {
    final ViewPagerAdapter adapter;
    final ExaminationQuestion question;

    public RecommendPageClickListener(ViewPagerAdapter adapter, ExaminationQuestion question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        QuestionSelectionListener answerListener = this.adapter.answerListener;
        ExaminationQuestion question = this.question;
    }
}
