/*
 * Drives the UI side of the notes list. Message 14 refreshes the group adapter and, unless a load
 * is running, shows progress, sets the refreshing flag and forwards message 11 to workerHandler.
 * Message 13 is the loader's reply. It clears the flag and fills the notes pane and the grade pane
 * from the state in arg1, the network flag, and which of the note page and statistics are null or
 * empty. Message 15 rebinds the note adapter without loading.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.lecturenotes.NotesListAct;

import java.util.ArrayList;

/**
 * @Comment 云笔记列表页面Handler
 */
public final class NotesListMessageHandler extends Handler {
	
	final NotesListAct activity;
	
	/**
	 * With no looper argument, the handler is bound to the looper of the constructing thread, so
	 * every view change below runs on that thread.
	 */
	public NotesListMessageHandler(NotesListAct paramNotesListAct) {
		activity = paramNotesListAct;
	}

	@Override
	public final void handleMessage(Message msg) {
		ArrayList list;
		
		switch(msg.what) {
		case 13:
			NotesListAct.setRefreshing(activity, false);
			activity.dismissProgressDialog();
			
			// State 1: both parts loaded and non-empty. Only a first-page reply swaps the no-data
			// text for the list, but both adapters are rebound on every reply.
			if((msg.arg1 == 1)) {
				if(msg.arg2 == 1) {
					NotesListAct.getNoDataReasonText(activity).setVisibility(View.GONE);
					NotesListAct.getNotesListView(activity).setVisibility(View.VISIBLE);
				}
				NotesListAct.getGroupAdapter(activity).setStatistics(NotesListAct.getStatisticsList(activity));
				NotesListAct.getGroupAdapter(activity).notifyDataSetChanged();
				NotesListAct.getNoteAdapter(activity).setNotes(NotesListAct.getNoteList(activity).getList());
				NotesListAct.getNoteAdapter(activity).notifyDataSetChanged();
			} else {
				// The loader stored the network check in the upload-pending flag. When it is
				// false, the loader skipped loading and sent state 0. Both panes then show the
				// no-data text, are made unclickable and a network toast appears. This check comes
				// before the tests on arg1 for 2 and 3.
				if(!NotesListAct.isUploadPending(activity)) {
					NotesListAct.getNoDataReasonText(activity).setText(R.string.no_correct_message);
					NotesListAct.getNoDataReasonText(activity).setVisibility(View.VISIBLE);
					NotesListAct.getNotesListView(activity).setVisibility(View.GONE);
					NotesListAct.getNoDataReasonText(activity).setClickable(false);
					NotesListAct.getGradeNoDataText(activity).setText(R.string.no_correct_message);
					NotesListAct.getGradeNoDataText(activity).setVisibility(View.VISIBLE);
					NotesListAct.getExpandableListView(activity).setVisibility(View.GONE);
					NotesListAct.getGradeNoDataText(activity).setClickable(false);
					NotesListAct.getAllTextLayout(activity).setClickable(false);
					ToastUtils.show(activity, activity.getString(R.string.network_or_server_problem_text));
					return;
				} 
				// State 2 means the note page, the statistics, or both are null. Each of the three
				// checks below covers one null combination and shows reload text in the pane whose
				// part failed.
				if(msg.arg1 == 2) {
					// The notes failed but the statistics loaded. The notes pane offers a reload,
					// and the grade pane shows the statistics, or the no-data text when there are
					// none.
					if((NotesListAct.getCachedNoteList(activity) == null) && 
							(NotesListAct.getStatisticsList(activity) != null)) {
	                    NotesListAct.getNoDataReasonText(activity).setText(R.string.click_reload_text);
	                    NotesListAct.getNoDataReasonText(activity).setVisibility(View.VISIBLE);
	                    NotesListAct.getNotesListView(activity).setVisibility(View.GONE);
	                    if(NotesListAct.getStatisticsList(activity).size() != 0) {
	                    	NotesListAct.getGroupAdapter(activity).setStatistics(NotesListAct.getStatisticsList(activity));
	                        NotesListAct.getGroupAdapter(activity).notifyDataSetChanged();
	                    } else {
	                    	NotesListAct.getGradeNoDataText(activity).setText(R.string.no_correct_message);
	                        NotesListAct.getGradeNoDataText(activity).setVisibility(View.VISIBLE);
	                        NotesListAct.getGradeNoDataText(activity).setClickable(false);
	                        NotesListAct.getAllTextLayout(activity).setClickable(false);
	                        NotesListAct.getExpandableListView(activity).setVisibility(View.GONE);
	                    }
	                }
	                // The statistics failed but the notes loaded. The grade pane offers a reload,
	                // and the notes are appended and shown when the total is non-zero. The total
	                // is taken from the page only on type-1 requests.
	                if((NotesListAct.getStatisticsList(activity) == null) && 
	                        (NotesListAct.getCachedNoteList(activity) != null)) {
	                	NotesListAct.getGradeNoDataText(activity).setText(R.string.click_reload_text);
	                    NotesListAct.getGradeNoDataText(activity).setVisibility(View.VISIBLE);
	                    NotesListAct.getExpandableListView(activity).setVisibility(View.GONE);
	                    NotesListAct.getAllTextLayout(activity).setClickable(false);
	                    if(NotesListAct.getTotalCount(activity) != 0) {
	                    	list = NotesListAct.getCachedNoteList(activity).getList();
	                        NotesListAct.applyNoteStatus(activity, list);
	                        NotesListAct.getNoteList(activity).getList().addAll(list);
	                        NotesListAct.getNoteAdapter(activity).setNotes(NotesListAct.getNoteList(activity).getList());
	                        NotesListAct.getNoteAdapter(activity).notifyDataSetChanged();
	                    } else {
	                    	NotesListAct.getNoDataReasonText(activity).setText(R.string.no_correct_message);
	                        NotesListAct.getNoDataReasonText(activity).setVisibility(View.VISIBLE);
	                        NotesListAct.getNoDataReasonText(activity).setClickable(false);
	                        NotesListAct.getNotesListView(activity).setVisibility(View.GONE);
	                    }
	                }
	                // Both parts failed, so both panes offer a reload and a failure toast is
	                // shown.
	                if((NotesListAct.getCachedNoteList(activity) == null) && 
	                        (NotesListAct.getStatisticsList(activity) == null)) {
	                	NotesListAct.getNoDataReasonText(activity).setText(R.string.click_reload_text);
	                    NotesListAct.getNoDataReasonText(activity).setVisibility(View.VISIBLE);
	                    NotesListAct.getNotesListView(activity).setVisibility(View.GONE);
	                    NotesListAct.getGradeNoDataText(activity).setText(R.string.click_reload_text);
	                    NotesListAct.getGradeNoDataText(activity).setVisibility(View.VISIBLE);
	                    NotesListAct.getExpandableListView(activity).setVisibility(View.GONE);
	                    NotesListAct.getAllTextLayout(activity).setClickable(false);
	                    ToastUtils.show(activity, R.string.get_error_record_list_data_fail_text, Toast.LENGTH_SHORT);
					}
					// The return keeps a state-2 reply out of the state-3 checks below.
					return;
				} 
				// State 3 is set only when both parts are non-null, but the total or the
				// statistics count is zero. The three checks below cover no notes with statistics,
				// statistics empty with notes, and both empty.
				if(msg.arg1 == 3) {
					if((NotesListAct.getTotalCount(activity) == 0) && 
							(NotesListAct.getStatisticsList(activity).size() != 0)) {
						NotesListAct.getNoDataReasonText(activity).setText(R.string.no_correct_message);
	                    NotesListAct.getNoDataReasonText(activity).setVisibility(View.VISIBLE);
	                    NotesListAct.getNoDataReasonText(activity).setClickable(false);
	                    NotesListAct.getNotesListView(activity).setVisibility(View.GONE);
	                    NotesListAct.getGroupAdapter(activity).setStatistics(NotesListAct.getStatisticsList(activity));
	                    NotesListAct.getGroupAdapter(activity).notifyDataSetChanged();
	                }
	                if((NotesListAct.getStatisticsList(activity).size() == 0) && (NotesListAct.getTotalCount(activity) != 0)) {
	                	// The loader does not append notes when the statistics are empty, so they
	                	// are appended here before the note adapter is rebound.
	                	list = NotesListAct.getCachedNoteList(activity).getList();
	                    NotesListAct.applyNoteStatus(activity, list);
	                    NotesListAct.getNoteList(activity).getList().addAll(list);
	                    NotesListAct.getGradeNoDataText(activity).setText(R.string.no_correct_message);
	                    NotesListAct.getGradeNoDataText(activity).setVisibility(View.VISIBLE);
	                    NotesListAct.getGradeNoDataText(activity).setClickable(false);
	                    NotesListAct.getAllTextLayout(activity).setClickable(false);
	                    NotesListAct.getExpandableListView(activity).setVisibility(View.GONE);
	                    NotesListAct.getNoteAdapter(activity).setNotes(NotesListAct.getNoteList(activity).getList());
	                    NotesListAct.getNoteAdapter(activity).notifyDataSetChanged();
	                }
	                // No notes and no statistics, so both panes show the no-data text and are made
	                // unclickable.
	                if((NotesListAct.getStatisticsList(activity).size() == 0) && (NotesListAct.getTotalCount(activity) == 0)) {
	                	NotesListAct.getNoDataReasonText(activity).setText(R.string.no_correct_message);
	                    NotesListAct.getNoDataReasonText(activity).setVisibility(View.VISIBLE);
	                    NotesListAct.getNoDataReasonText(activity).setClickable(false);
	                    NotesListAct.getNotesListView(activity).setVisibility(View.GONE);
	                    NotesListAct.getGradeNoDataText(activity).setText(R.string.no_correct_message);
	                    NotesListAct.getGradeNoDataText(activity).setVisibility(View.VISIBLE);
	                    NotesListAct.getGradeNoDataText(activity).setClickable(false);
	                    NotesListAct.getAllTextLayout(activity).setClickable(false);
	                    NotesListAct.getExpandableListView(activity).setVisibility(View.GONE);
					}
				}
			}
			break;
			
		case 14:
			// The group adapter is refreshed even when the load request below is dropped.
			NotesListAct.getGroupAdapter(activity).notifyDataSetChanged();
            // The refreshing flag drops a second 14 while a load is in flight. Only message 13
            // clears it; arg1 is passed on as the request type.
            if(!NotesListAct.isRefreshing(activity)) {
            	activity.showProgressDialog2(R.string.loading_text);
            	NotesListAct.setRefreshing(activity, true);
                android.os.Message.obtain(activity.workerHandler, 11, msg.arg1, 0).sendToTarget();
            }
			break;
			
		case 15:
			// Message 15 rebinds the adapter to the note list as it stands now, without starting a
			// load.
			NotesListAct.getNoteAdapter(activity).setNotes(NotesListAct.getNoteList(activity).getList());
            NotesListAct.getNoteAdapter(activity).notifyDataSetChanged();
			break;
		}
	}
}
