/*
 * Toggles one knowledge point when its checkbox node is tapped, keeping three things in step: the
 * Knowledge model's checked flag, the activity's selected-knowledge list and the checkbox. After
 * each accepted toggle it refreshes the count text, the count colour and the save button. The
 * selection is capped at 10 entries.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectKnowledgeActivity;

public final class KnowledgeCheckListener implements NodeClickListener {
	final SelectKnowledgeActivity activity;
	public KnowledgeCheckListener(SelectKnowledgeActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onNodeClick(View view) {
        // The selected panel is hidden first, so every tap on the tree closes it, whether or not
        // the toggle is accepted.
        SelectKnowledgeActivity.hideSelectedPanel(this.activity);
        Knowledge errorQuestionKnowledge = (Knowledge)view.getTag();
        AppLog.logError(this.getClass(), "errorQuestionKnowledge.getName() = "+errorQuestionKnowledge.getName());
        AppLog.logError(this.getClass(), "errorQuestionKnowledge.isChecked() = "+errorQuestionKnowledge.isChecked());
        // The model's flag, not the CheckBox's current state, decides the new state, because the
        // CheckBox may already have flipped itself on tap.
        boolean isChecked = errorQuestionKnowledge.isChecked();
        CheckBox checkBox = (CheckBox) view;
        // Only a new check is refused at the cap; unchecking always works. Example: with 10
        // selected, tapping an unchecked node shows the toast and forces the box back to
        // unchecked.
        if(isChecked==false && SelectKnowledgeActivity.getSelectedKnowledges(this.activity).size()==10) {
        	ToastUtils.show(this.activity, R.string.knowledge_the_max_count_is_five, Toast.LENGTH_SHORT);
        	checkBox.setChecked(false);
        } else {
        	checkBox.setChecked(!isChecked);
            errorQuestionKnowledge.setChecked(!isChecked);
            if(isChecked == false) {
            	// Removing before adding keeps the knowledge in the list once, moved to the end,
            	// even if an equal entry was left there earlier.
            	if (SelectKnowledgeActivity.getSelectedKnowledges(this.activity).contains(errorQuestionKnowledge)) {
            		SelectKnowledgeActivity.getSelectedKnowledges(this.activity).remove(errorQuestionKnowledge);
            	}
    			SelectKnowledgeActivity.getSelectedKnowledges(this.activity).add(errorQuestionKnowledge);
            } else {
    			SelectKnowledgeActivity.getSelectedKnowledges(this.activity).remove(errorQuestionKnowledge);
            }
            
            // The count text is rebuilt from the list size after the change, e.g. 3 selected then
            // one unchecked shows 2.
            SelectKnowledgeActivity.getCountView(this.activity).setText(this.activity.getResources().getString(R.string.record_konwledge_choose_count, SelectKnowledgeActivity.getSelectedKnowledges(this.activity).size()));
            if (SelectKnowledgeActivity.getSelectedKnowledges(this.activity).size()>0) {
            	SelectKnowledgeActivity.applyUnfocusedTitle(this.activity, R.color.record_question_task_can_submit_color);
            } else {
            	SelectKnowledgeActivity.setCountTextColor(this.activity, R.color.record_question_task_can_not_submit_color);
            }
            SelectKnowledgeActivity.updateSaveButtonColor(this.activity);
        }
    }

}
