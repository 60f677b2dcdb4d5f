/*
 * Expands or collapses a knowledge tree row on tap and redraws the tree.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.daltevan.android.threeminuteclassroom.ui.errorquestions.ErrorQuestionSelectLatitude;

/**
 * A tree row click flips that node's expanded state and redraws the list.
 */
public final class LatitudeKnowledgeItemClickListener implements AdapterView.OnItemClickListener{
    final ErrorQuestionSelectLatitude latitudeAct;

    public LatitudeKnowledgeItemClickListener(ErrorQuestionSelectLatitude latitudeAct) {
        this.latitudeAct = latitudeAct;
    }

    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long
            id) {
        ErrorQuestionSelectLatitude.closeSelectedContent(latitudeAct);
        // getNode(position) must give a KnowledgeTreeItem or the cast fails.
        KnowledgeTreeItem item = (KnowledgeTreeItem)ErrorQuestionSelectLatitude.getKnowledgeAdapter
                (latitudeAct).getNode(position);
        // Flipping the flag alone does not change the list; the rebuild below adds or drops the
        // node's shown children.
        item.expanded = !item.expanded;
        ErrorQuestionSelectLatitude.getKnowledgeAdapter(latitudeAct).notifyDataSetChanged();
    }
}
