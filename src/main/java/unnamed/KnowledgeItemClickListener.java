/*
 * Expands or collapses a knowledge tree row when it is tapped, by flipping the row's expanded flag
 * and having the adapter rebuild its visible rows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectKnowledgeActivity;

public final class KnowledgeItemClickListener implements AdapterView.OnItemClickListener {
	final SelectKnowledgeActivity activity;
	public KnowledgeItemClickListener(SelectKnowledgeActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onItemClick(AdapterView<?>  parent, View view, int pos, long id) {
    	SelectKnowledgeActivity.hideSelectedPanel(this.activity);
    	// The node at pos must be a KnowledgeTreeItem, or the cast throws.
    	KnowledgeTreeItem kti = (KnowledgeTreeItem) SelectKnowledgeActivity.getKnowledgeAdapter(activity).getNode(pos);
    	// The adapter reads expanded when it builds rows, so the flip has no visible effect until
    	// notifyDataSetChanged runs.
    	kti.expanded = !kti.expanded;
    	SelectKnowledgeActivity.getKnowledgeAdapter(activity).notifyDataSetChanged();
    }
}
