/*
 * Loads notes on the looper given at construction when message 11 arrives, then replies to the UI
 * handler with message 13 (arg1 state, arg2 request type). The network check is stored on the
 * activity as the upload-pending flag. With no network, nothing loads and the state stays 0.
 * Otherwise it loads the note page for the current group and child index, plus the courseware
 * statistics unless all-selected is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.NotesListAct;

import java.util.ArrayList;

/**
 * @Comment 云笔记加载器Handler
 */
public final class NotesListLoaderHandler extends Handler {
	
	final NotesListAct activity;
	
	public NotesListLoaderHandler(NotesListAct paramNotesListAct, Looper paramLooper) {
		super(paramLooper);
		activity = paramNotesListAct;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 11:
			NotesListAct.setUploadPending(activity, NetworkUtils.isNetworkAvailable());
            int requestType = msg.arg1;
            int uiState = 0;
            if(NotesListAct.isUploadPending(activity)) {
            	NotesListAct.setCachedNoteList(activity, NotesListAct.getDataManager(activity).loadNotes(NotesListAct.getGroupIndex(activity), requestType, NotesListAct.getChildIndex(activity)));
            	uiState = 1;
            	if(!NotesListAct.isAllSelected(activity)) {
            		NotesListAct.setStatisticsList(activity, NotesListAct.getDataManager(activity).getCoursewareStatistics());
            	}
            	// A type-1 request empties the shown notes and takes the total from the new page
            	// if one came back. Other types keep the earlier total.
            	if(requestType == 1) {
            		NotesListAct.getNoteList(activity).getList().clear();
            		if(NotesListAct.getCachedNoteList(activity) != null) {
                        NotesListAct.setTotalCount(activity, NotesListAct.getCachedNoteList(activity).getTotalCount());
                    }
            	}
            	// The state is 2 if the page or the statistics are null, 3 if the total or the
            	// statistics count is zero, and otherwise 1 once statuses are applied and the
            	// notes appended. For example, a total of 4 with 3 statistics gives state 1.
            	if((NotesListAct.getCachedNoteList(activity) != null) && (NotesListAct.getStatisticsList(activity) != null)) {
            		if((NotesListAct.getTotalCount(activity) != 0) && (NotesListAct.getStatisticsList(activity).size() != 0)) {
            			ArrayList list = NotesListAct.getCachedNoteList(activity).getList();
                        NotesListAct.applyNoteStatus(activity, list);
                        NotesListAct.getNoteList(activity).getList().addAll(list);
            		} else {
            			uiState = 3;
            		}
            	} else {
            		uiState = 2;
            	}
            }
            Message.obtain(NotesListAct.getUiHandler(activity), 13, uiState, requestType).sendToTarget();
			break;
		}
	}
}
