/*
 * Toggles the selected flag of a tapped row in the count list and redraws the list so the change
 * shows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ConqueredOrUnconqueredErrorRecordListActivity;

public final class RecordItemClickListener implements AdapterView.OnItemClickListener {

    final ConqueredOrUnconqueredErrorRecordListActivity activity;

    public RecordItemClickListener(ConqueredOrUnconqueredErrorRecordListActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        // position 0 is the list header
        if (i > 0) {
            // Node indexes start right after the header, so row 3 maps to node 2. The node must be
            // an ErrorRecordItem or the cast fails.
            SelectableItem errorrecorditem = (ErrorRecordItem) activity.getCountAdapter(activity).getNode(i - 1);
            errorrecorditem.selected = !errorrecorditem.selected;
            // Rebinding the views is how the flipped flag becomes visible.
            activity.getCountAdapter(activity).notifyDataSetChanged();
        }
    }
}
