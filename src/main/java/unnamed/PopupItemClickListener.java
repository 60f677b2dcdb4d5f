/*
 * Forwards a tap on any popup item to the adapter's popup listener, passing the tapped view, whose
 * tag holds the row's record.
 */
package unnamed;

import android.view.View;

final class PopupItemClickListener implements View.OnClickListener {
    final FamousTeacherClassAdapter adapter;

    PopupItemClickListener(FamousTeacherClassAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View paramView) {
        adapter.popupListener.onPopupItemClick(paramView);
    }
}
