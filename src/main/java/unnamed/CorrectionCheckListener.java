/*
 * Reacts to a correction row's checkbox by copying the new state into the row's current record. It
 * then tells the adapter's callback, if one is set, and tints the row background to match.
 */
package unnamed;

import android.widget.CompoundButton;

import com.daltevan.android.threeminuteclassroom.R;

final class CorrectionCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CorrectionViewHolder holder;

    CorrectionCheckListener(CorrectionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton checkBox, boolean isChecked) {
        // Acts only for the row checkbox id; any other button is ignored.
        if (checkBox.getId() == R.id.correct_message_list_item_checkbox) {
            holder.record.setChecked(isChecked);
            if (holder.adapter.listener != null) {
                holder.adapter.listener.onItemChecked(isChecked, holder.record);
            }
            holder.itemLayout.setBackgroundColor(isChecked ?
                    holder.adapter.context.getResources().getColor(R.color.correct_message_item_bg) :
                    holder.adapter.context.getResources().getColor(R.color.white));
        }
    }
}
