/*
 * Worker started by SelectKnowledgeHandler on message 101. It loads the subject's knowledge list
 * from the local database into the activity. It then marks as checked each entry whose id is among
 * the preselected ids, and adds those entries to the selected list. Finally it posts 102 so the
 * handler can draw the result on the UI thread.
 */
package unnamed;

import android.os.Message;

import com.daltevan.android.common.model.Knowledge;
import com.daltevan.android.threeminuteclassroom.ui.recorderrors.SelectKnowledgeActivity;

final class LoadSelectedKnowledgeThread extends Thread {
	final SelectKnowledgeHandler handler;
    
    LoadSelectedKnowledgeThread(SelectKnowledgeHandler handler) {
        this.handler = handler;
    }
    
    
    public final void run() {
    	SelectKnowledgeActivity.setKnowledges(this.handler.activity, ClassroomDbHelper.getDefault().getKnowledgeBySubject(SelectKnowledgeActivity.getSubjectId(this.handler.activity)));
        // Preselection is skipped when the database returned null, when there are no selected ids,
        // or when the id list is empty.
        if((SelectKnowledgeActivity.getKnowledges(this.handler.activity)!=null) && (SelectKnowledgeActivity.getSelectedIds(this.handler.activity)!=null) && SelectKnowledgeActivity.getSelectedIds(this.handler.activity).size()>0) {
        	for (Knowledge knowledge : SelectKnowledgeActivity.getKnowledges(this.handler.activity)) {
        		if (SelectKnowledgeActivity.getSelectedIds(this.handler.activity).contains(knowledge.getKnowledgeId())) {
        			knowledge.setChecked(true);
        			// Remove-then-add keeps each preselected knowledge in the selected list once,
        			// even if this load runs twice.
        			if (SelectKnowledgeActivity.getSelectedKnowledges(this.handler.activity).contains(knowledge)) {
        				SelectKnowledgeActivity.getSelectedKnowledges(this.handler.activity).remove(knowledge);
        			}
        			SelectKnowledgeActivity.getSelectedKnowledges(this.handler.activity).add(knowledge);
        		}
        	}
        }
        // 102 is posted in every case, including an empty or null result, so the handler always
        // dismisses the progress dialog.
        Message.obtain(SelectKnowledgeActivity.getHandler(this.handler.activity), 102).sendToTarget();
    }
}
