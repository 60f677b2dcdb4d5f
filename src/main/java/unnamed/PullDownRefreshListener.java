/*
 * Answers both refresh and load-more with an immediate onLoadFinished call on the same
 * PullDownView, inside the callback itself, without any work or thread in between.
 */
package unnamed;

import com.daltevan.android.threeminuteclassroom.widget.PullDownView;

/**
 * The listener a PullDownView has until its screen sets one: there is nothing to load, so each
 * request ends at once.
 */
public final class PullDownRefreshListener implements OnPullDownListener {
    final PullDownView view;

    public PullDownRefreshListener(PullDownView view) {
        this.view = view;
    }

    @Override
    public final void onRefresh() {
        view.onLoadFinished();
    }

    @Override
    public final void onLoadMore() {
        view.onLoadFinished();
    }
}
