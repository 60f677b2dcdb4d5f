/*
 * A long press on a pager item selects its question for deletion or editing. In review mode a
 * toast is shown instead, saying the item can't be changed.
 */
package unnamed;

import android.view.View;

import com.daltevan.android.common.adapter.ViewPagerAdapter;

public final class ItemLongClickListener implements View.OnLongClickListener {
    final ViewPagerAdapter adapter;
    final long itemId;

    public ItemLongClickListener(ViewPagerAdapter adapter, long itemId) {
        this.adapter = adapter;
        this.itemId = itemId;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!ViewPagerAdapter.isReviewMode(this.adapter)) {
            // The adapter redraws only when the selection changes, so repeated long presses on the
            // same item do nothing.
            if (ViewPagerAdapter.getSelectedQuestionId(this.adapter) != this.itemId) {
                ViewPagerAdapter.setSelectedQuestionId(this.adapter, this.itemId);
                adapter.notifyDataSetChanged();
            }
        } else {
            DialogUtils.showToast(StringRes.can_not_be_delete_or_edit);
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
