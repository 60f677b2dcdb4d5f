/*
 * Forwards a tap on a knowledge row's check box to the owning tree item's public node listener.
 */
package unnamed;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
	final KnowledgeTreeItem item;

	CheckClickListener(KnowledgeTreeItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		item.listener.onNodeClick(v);
	}
}
