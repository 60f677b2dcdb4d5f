/*
 * Uploads the chosen knowledge ids for the current error question and subject off the UI thread,
 * then posts 1 on success or 2 on failure.
 */
package unnamed;

import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectKnowledgeActivity;

public final class SubmitKnowledgeThread extends Thread {
	final SelectKnowledgeActivity activity;
	public SubmitKnowledgeThread(SelectKnowledgeActivity activity) {
		this.activity = activity;
	}
	
    public void run() {
        StringBuffer sb = new StringBuffer();
        for (Knowledge errorQuestionKnowledge : SelectKnowledgeActivity.getSelectedKnowledges(this.activity)) {
            // Each id is followed by a comma. For example, ids 3 and 7 build "3,7,".
            sb.append(errorQuestionKnowledge.getKnowledgeId() + ",");
        }
        // Cuts at the last comma, so "3,7," becomes "3,7". This requires at least one selected
        // knowledge: with none, lastIndexOf returns -1 and substring throws.
        String ids = sb.substring(0, sb.lastIndexOf(","));
        if (SelectKnowledgeActivity.getDataManager(this.activity).checkStudentStatus(SelectKnowledgeActivity.getErrorQuestionId(this.activity), SelectKnowledgeActivity.getSubjectId(this.activity), ids)) {
            SelectKnowledgeActivity.getHandler(this.activity).sendEmptyMessage(1);
        } else {
            SelectKnowledgeActivity.getHandler(this.activity).sendEmptyMessage(2);
        }
    }
}
