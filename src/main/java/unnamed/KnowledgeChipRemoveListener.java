package unnamed;

import android.view.View;

import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectKnowledgeActivity;

public final  class KnowledgeChipRemoveListener implements View.OnClickListener {
    final SelectKnowledgeActivity activity;
    final Knowledge knowledge;
    
    public KnowledgeChipRemoveListener(SelectKnowledgeActivity activity, Knowledge knowledge) {
        this.activity = activity;
        this.knowledge = knowledge;
    }
    
    /**
     * Removes a selected knowledge chip: the view leaves the selected-content layout, the
     * knowledge leaves the selected list and its checked flag is cleared, so the tree shows it
     * unchecked on the next refresh.
     */
    public final void onClick(View view) {
        SelectKnowledgeActivity.getSelectedContentLayout(this.activity).removeView(view);
        SelectKnowledgeActivity.getSelectedKnowledges(activity).remove(knowledge);
        knowledge.setChecked(false);
        SelectKnowledgeActivity.getSelectedKnowledges(activity).remove(knowledge);
        // A single remaining child means no chips are left. The no-content view is shown, and
        // message 0 follows after 500 ms; in SelectKnowledgeHandler, 0 restores the title colour
        // and hides the panel and the no-content view.
        if (SelectKnowledgeActivity.getSelectedContentLayout(this.activity).getChildCount() == 1) {
            SelectKnowledgeActivity.getNoContentView(this.activity).setVisibility(View.VISIBLE);
            SelectKnowledgeActivity.getHandler(this.activity).sendEmptyMessageDelayed(0, 500L);
        }
        
        // The count and the save button are refreshed on every removal, not only when the last
        // chip goes.
        SelectKnowledgeActivity.getCountView(this.activity).setText(this.activity.getResources().getString(R.string.record_konwledge_choose_count, Integer.valueOf(SelectKnowledgeActivity.getSelectedKnowledges(this.activity).size())));
        SelectKnowledgeActivity.updateSaveButtonColor(this.activity);
    }

}
