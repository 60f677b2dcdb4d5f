/*
 * Queue listener with the same behaviour as NotesListRequestCallback. It stores the task from
 * whichever start or end callback came last, and on status 3 refreshes the activity's note status
 * for that task. A status change before any task has been seen is ignored.
 */
package unnamed;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.NotesListAct;

/**
 * @Comment 云笔记浏览页请求任务监听
 */
public final class NotesListRequestCallbackAlt
	implements QueueListener {

	final NotesListAct activity;
	
	/**
	 * Stays null until the first start or end callback; the status check below tests for that.
	 */
	private RequestTask requestTask;
	
	public NotesListRequestCallbackAlt(NotesListAct paramNotesListAct) {
		activity = paramNotesListAct;
	}
	
	@Override
	public void onTaskStart(RequestTask requestTask) {
		this.requestTask = requestTask;
	}

	@Override
	public void onTaskEnd(RequestTask requestTask) {
		this.requestTask = requestTask;
	}

	@Override
	public void onStatusChanged(int status) {
		if(status == 3) {
			if(requestTask != null) {
				NotesListAct.refreshNoteStatus(activity, requestTask);
			}
		}
	}

}
