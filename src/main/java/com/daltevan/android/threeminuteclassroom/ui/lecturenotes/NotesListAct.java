/*
 * Shows the signed-in user's lecture notes as a list loaded ten rows per page, with a right-hand
 * sliding menu whose expandable category list picks what to show. initContent sets up the menu and
 * views, starts the upload service and a background HandlerThread that drives workerHandler, then
 * posts message 14 to uiHandler to load page 1. Later reloads and next-page loads go through the
 * same message, with the page number in arg1. The static accessors let the handler, listener and
 * adapter classes share this activity's private state. Queue callbacks for task types 4 and 5
 * update each note's pending flag, and message 15 is then posted to uiHandler.
 */
package com.daltevan.android.threeminuteclassroom.ui.lecturenotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.common.http.Parameter;
import com.daltevan.android.common.model.PageList;
import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ClassNote;
import com.daltevan.android.threeminuteclassroom.model.CoursewareStatistic;
import com.daltevan.android.threeminuteclassroom.service.UploadService;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.daltevan.android.threeminuteclassroom.ui.myclass.RightFragment;
import com.daltevan.android.threeminuteclassroom.ui.myclass.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.NotesChildClickListener;
import unnamed.CoursewareStatisticAdapter;
import unnamed.NotesGroupClickListener;
import unnamed.NotesGroupExpandListener;
import unnamed.NotesListLoaderHandler;
import unnamed.NotesListMessageHandler;
import unnamed.NotesListRequestCallback;
import unnamed.NotesListRequestCallbackAlt;
import unnamed.TaskQueueManager;
import unnamed.QueueListener;
import unnamed.NoteListAdapter;
import unnamed.ErrorQuestionManager;

/**
 * Lecture notes list page with a sliding category menu and paged loading.
 */
public class NotesListAct extends CheckUserLoginStatusAct implements OnClickListener, OnScrollListener,
		OnItemClickListener {

	/**
	 * Bound to taskThread's looper in initContent; it stays null until then.
	 */
	public NotesListLoaderHandler workerHandler;
	private NoteListAdapter noteListAdapter;
	private CoursewareStatisticAdapter groupAdapter;
	private ListView notesListView;
	/**
	 * Together with childIndex, holds the selected category; the "all" entry resets both to 0.
	 */
	private int groupIndex = 0;
	private int childIndex = 0;
	/**
	 * Total number of notes on the server; the scroll check stops requesting pages once the last
	 * visible row reaches it.
	 */
	private int totalCount = 0;
	private boolean refreshing = false;
	private boolean allSelected = false;
	private boolean bUploadPending = false;
	/**
	 * Starts as an empty page list; onItemClick and the scroll check index its rows by list
	 * position.
	 */
	private PageList<ClassNote> noteList = new PageList<ClassNote>();
	/**
	 * Stays null until a collaborator calls setCachedNoteList.
	 */
	private PageList<ClassNote> cachedNoteList = null;
	private List<CoursewareStatistic> statisticsList = null;
	/**
	 * Started once in initContent and quit in onDestroy; a Thread cannot be started twice, so a
	 * single instance must not be reused.
	 */
	protected HandlerThread taskThread = new HandlerThread("task_thread");
	@SuppressLint("HandlerLeak") private Handler uiHandler = new NotesListMessageHandler(this);
	private LinearLayout titleBackLayer;
	private LinearLayout allTextLayout;
	private TextView titleTextView;
	private TextView noDataReasonText;
	private TextView gradeNoDataText;
	private ErrorQuestionManager dataManager;
	private ExpandableListView expandableListView;
	private ImageButton titleRightButton;
	private ClassNote selectedNote;
	public SlidingMenu slidingMenu;
	/**
	 * Registered for task type 4 in onResume; the type 5 tasks go to parameterTaskListener.
	 */
	private QueueListener notesTaskListener = new NotesListRequestCallback(this);
	private QueueListener parameterTaskListener = new NotesListRequestCallbackAlt(this);
	private TaskQueueManager taskManager;

	/**
	 * Static accessors expose private fields to helper classes in other packages; each setter
	 * returns the value it stored.
	 */
	public static int setChildIndex(NotesListAct notesListAct, int index) {
		notesListAct.childIndex = index;
		return index;
	}

	public static PageList setCachedNoteList(NotesListAct notesListAct, PageList datas) {
		notesListAct.cachedNoteList = datas;
		return datas;
	}

	public static List setStatisticsList(NotesListAct notesListAct, List datas) {
		notesListAct.statisticsList = datas;
		return datas;
	}

	public static CoursewareStatisticAdapter getGroupAdapter(NotesListAct notesListAct) {
		return notesListAct.groupAdapter;
	}

	// Clears the pending flag of the note that the finished task belongs to
	public static void refreshNoteStatus(NotesListAct notesListAct, RequestTask task) {
		// A null or empty list ends the method at once, so no message 15 is posted.
		ArrayList<ClassNote> datas = notesListAct.noteList.getList();
		if (datas == null || datas.size() <= 0) {
			return;
		}
		// The task's ids are read again for every note, and the loop stops at the first match, so
		// at most one note is cleared and message 15 is sent at most once.
		for (ClassNote classNote : datas) {
			long classNoteId = 0l;
			long terminalId = 0l;
			// Type 4 tasks keep ids as strings in a map, and type 5 tasks keep them in a
			// Parameter; any other type leaves both ids 0, so only a note whose ids are both 0
			// could match.
			if (task.getTaskType() == 4) {
				HashMap<String, String> parameters = task.getParamMap();
				String cId = parameters.get("courseware_id");
				String ctId = parameters.get("courseware_version_id");
				// A missing key gives 0; a string that is not a number makes Long.valueOf throw
				// NumberFormatException.
				classNoteId = cId == null ? 0 : Long.valueOf(cId).longValue();
				terminalId = ctId == null ? 0 : Long.valueOf(ctId).longValue();
			} else if (task.getTaskType() == 5) {
				Parameter parameters = task.getParameter();
				classNoteId = parameters.getLongParameter("courseware_id", 0l);
				terminalId = parameters.getLongParameter("courseware_version_id", 0l);
			}
			if (classNote.getCoursewareId() == classNoteId && classNote.getCoursewareVersionId() == terminalId) {
				classNote.setTaskPending(false);
				notesListAct.uiHandler.sendEmptyMessage(15);
				break;
			}
		}
	}

	public static void applyNoteStatus(NotesListAct notesListAct, ArrayList datas) {
		// Delegates to the private markNoteStatuses so collaborators can re-mark a freshly loaded
		// page.
		notesListAct.markNoteStatuses(datas);
	}

	public static boolean setUploadPending(NotesListAct notesListAct, boolean bL) {
		notesListAct.bUploadPending = bL;
		return bL;
	}

	public static int setGroupIndex(NotesListAct notesListAct, int index) {
		notesListAct.groupIndex = index;
		return index;
	}

	public static ExpandableListView getExpandableListView(NotesListAct notesListAct) {
		return notesListAct.expandableListView;
	}

	public static boolean setRefreshing(NotesListAct notesListAct, boolean bL) {
		notesListAct.refreshing = bL;
		return bL;
	}

	public static int setTotalCount(NotesListAct notesListAct, int totalCount) {
		notesListAct.totalCount = totalCount;
		return totalCount;
	}

	public static void notifyGroupData(NotesListAct notesListAct) {
		notesListAct.groupAdapter.notifyDataSetChanged();
	}

	public static List getStatisticsList(NotesListAct notesListAct) {
		return notesListAct.statisticsList;
	}

	public static int getChildIndex(NotesListAct notesListAct) {
		return notesListAct.childIndex;
	}

	public static int getGroupIndex(NotesListAct notesListAct) {
		return notesListAct.groupIndex;
	}

	public static PageList getNoteList(NotesListAct notesListAct) {
		return notesListAct.noteList;
	}

	/**
	 * Takes no flag argument and always stores true; resetting to false is done only inside this
	 * class.
	 */
	public static boolean setAllSelected(NotesListAct notesListAct) {
		notesListAct.allSelected = true;
		return true;
	}

	public static Handler getUiHandler(NotesListAct notesListAct) {
		return notesListAct.uiHandler;
	}

	public static boolean isUploadPending(NotesListAct notesListAct) {
		return notesListAct.bUploadPending;
	}

	public static ErrorQuestionManager getDataManager(NotesListAct notesListAct) {
		return notesListAct.dataManager;
	}

	public static boolean isAllSelected(NotesListAct notesListAct) {
		return notesListAct.allSelected;
	}

	public static PageList getCachedNoteList(NotesListAct notesListAct) {
		return notesListAct.cachedNoteList;
	}

	public static int getTotalCount(NotesListAct notesListAct) {
		return notesListAct.totalCount;
	}

	public static NoteListAdapter getNoteAdapter(NotesListAct notesListAct) {
		return notesListAct.noteListAdapter;
	}

	public static boolean isRefreshing(NotesListAct notesListAct) {
		return notesListAct.refreshing;
	}

	public static TextView getNoDataReasonText(NotesListAct notesListAct) {
		return notesListAct.noDataReasonText;
	}

	public static ListView getNotesListView(NotesListAct notesListAct) {
		return notesListAct.notesListView;
	}

	public static TextView getGradeNoDataText(NotesListAct notesListAct) {
		return notesListAct.gradeNoDataText;
	}

	public static LinearLayout getAllTextLayout(NotesListAct notesListAct) {
		return notesListAct.allTextLayout;
	}

	@Override
    public void onCreate(Bundle arg0) {
		// Set before super.onCreate so the flag is already in place while the base class's
		// onCreate runs.
		slidingMenuEnabled = true;
		super.onCreate(arg0);
	}

    @Override
    public final void initContent(Bundle arg0) {
    	// The screen width sizes the menu: with 720 px, the shadow is 720 / 40 = 18 px and the
    	// behind offset is 720 / 8 = 90 px.
    	DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		injectViews();
		// slidingMenu must be assigned here, before initViews, because initViews calls
		// setSecondaryMenu on it.
		slidingMenu = checkTopActivity();
		slidingMenu.setMode(1);
		slidingMenu.setShadowWidth(screenW / 40);
		slidingMenu.setBehindOffset(screenW / 8);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setBehindScrollScale(0.333f);
        // The layout must be set before initViews, whose findViewById calls need its views.
        setContentView(R.layout.lecture_notes_layout);
        
        initViews();
		dataManager = ErrorQuestionManager.getInstance();
		this.taskManager = TaskQueueManager.getInstance(this);
		// Start the upload service
		Intent uploadService = new Intent(this, UploadService.class);
		// Task type 9 is passed to UploadService in an extra. After the service starts, taskThread
		// is started before workerHandler is built, because a HandlerThread only has a looper once
		// it runs. Then page 1 is requested with arg1 = 1.
		uploadService.putExtra("extra_task_type", 9);
		startService(uploadService);
		// Start the child thread
		taskThread.start();
		// Create a worker thread associated Handler
		this.workerHandler = new NotesListLoaderHandler(this, taskThread.getLooper());
		// Load the first page
		Message.obtain(uiHandler, 14, 1, 0).sendToTarget();
    }

	@Override
    protected void onResume() {
		// Registered on every resume, so type 4 and type 5 queue events reach this activity's
		// callbacks.
		this.taskManager.setListener(4, this.notesTaskListener);
		this.taskManager.setListener(5, this.parameterTaskListener);
		super.onResume();
	}

	/**
	 * HandlerThread.quit stops the worker looper, and messages still queued for workerHandler are
	 * dropped without being handled.
	 */
	@Override
	protected void onDestroy() {
		// Stop the child thread
		taskThread.quit();
		super.onDestroy();
	}

	private void initViews() {
		titleBackLayer = (LinearLayout) this.findViewById(R.id.title_back_layer);
		titleBackLayer.setVisibility(View.VISIBLE);
		titleBackLayer.setOnClickListener(this);
		titleRightButton = (ImageButton) this.findViewById(R.id.title_right_first_image_button);
		titleRightButton.setImageResource(R.drawable.more);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setOnClickListener(this);
		titleTextView = (TextView) this.findViewById(R.id.title_left_textview);
		titleTextView.setText(R.string.notes_name);
		titleTextView.setVisibility(View.VISIBLE);
		noDataReasonText = (TextView) this.findViewById(R.id.notes_no_data_reason_tv);
		noDataReasonText.setOnClickListener(this);
		
		// This uses the slidingMenu instance that initContent assigned before calling initViews.
		slidingMenu.setSecondaryMenu(R.layout.notes_main_right_expandablelistview);
		
		allTextLayout = (LinearLayout) this.findViewById(R.id.all_Text);
		allTextLayout.setOnClickListener(this);
		gradeNoDataText = (TextView) this.findViewById(R.id.grade_no_data_tv);
		gradeNoDataText.setOnClickListener(this);
		// The RightFragment is put into the main_right_fragment container.
		FragmentManager fMgr = this.getSupportFragmentManager();
		FragmentTransaction fTran = fMgr.beginTransaction();
		RightFragment fRight = new RightFragment();
		fTran.replace(R.id.main_right_fragment, fRight);
		fTran.commit();
		this.dataManager = ErrorQuestionManager.getInstance();
		
		noteListAdapter = new NoteListAdapter();
		notesListView = (ListView) this.findViewById(R.id.notes_lv);
		notesListView.setAdapter(noteListAdapter);
		notesListView.setOnItemClickListener(this);
		notesListView.setOnScrollListener(this);
		// set up the category menu
		expandableListView = (ExpandableListView) findViewById(R.id.ExpandableListView);
		groupAdapter = new CoursewareStatisticAdapter(this);
		expandableListView.setAdapter(groupAdapter);
		expandableListView.setVerticalScrollBarEnabled(false); // hide the
																// scroll bar
		int groupCount = groupAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			if (i == 1) {
				expandableListView.expandGroup(i);// Expand the second by
													// default
				groupAdapter.notifyDataSetChanged();
			}
		}
		expandableListView.setOnGroupExpandListener(new NotesGroupExpandListener(this));
		expandableListView.setOnGroupClickListener(new NotesGroupClickListener(this));
		expandableListView.setOnChildClickListener(new NotesChildClickListener(this));
	}

	@Override
	public void onClick(View arg0) {
		// The no-data text, the grade no-data text and "all" each reload from page 1 by posting
		// message 14 with arg1 = 1.
		switch (arg0.getId()) {
		case R.id.notes_no_data_reason_tv:
			Message.obtain(uiHandler, 14, 1, 0).sendToTarget();
			break;
		case R.id.all_Text:
			// set all as default
			childIndex = 0;
			groupIndex = 0;
			groupAdapter.setSelectedSubjectId(childIndex);
			groupAdapter.setSelectedStatisticId(groupIndex);
			slidingMenu.showContent();
			allSelected = true;
			Message.obtain(uiHandler, 14, 1, 0).sendToTarget();
			break;
		case R.id.grade_no_data_tv:
			Message.obtain(uiHandler, 14, 1, 0).sendToTarget();
			break;
		case R.id.title_back_layer:
			this.onBackPressed();
			break;
		case R.id.title_right_first_image_button:
			slidingMenu.showSecondaryMenu(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The row position is used directly as the index into noteList, so the adapter rows must
		// stay in the same order as that list.
		ClassNote item = noteList.getList().get(arg2);
		int type = item.getNoteType();
		// Type 4 notes open the question screen for result code 1, and selectedNote is remembered
		// so onActivityResult can update it. Type 3 notes open ClassNoteAct with no result. Other
		// types do nothing.
		if (type == 4) {
			selectedNote = item;
			Intent intent = new Intent(this, ClassNoteTypeQuestionAct.class);
			intent.putExtra("page_count", item);
			startActivityForResult(intent, 1);
		} else if (type == 3) {
			Intent picIntent = new Intent(this, ClassNoteAct.class);
			picIntent.putExtra("page_count", item);
			startActivity(picIntent);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		// All three scroll states run the same check, so a page request can fire on any state
		// change.
		switch (arg1) {
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_IDLE:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			int total = totalCount;
			int num = noteList.getList().size();
			int position = arg0.getLastVisiblePosition();
			// Ten notes per page. With 10 loaded, total 25 and last visible position 9, every
			// condition holds and pageNum = 9 / 10 + 2 = 2. With 20 loaded and total 20, position
			// 19 fails 20 < 20, so nothing is requested.
			if ((position + 1) < total
					&& position != total
					&& (((position + 1) % 10 == 0) || (position % 10 == 0))
					&& (position == num - 1)) {
				// Load the next page
				int pageNum = (position / 10) + 2;
				Message.obtain(uiHandler, 14, pageNum, 0).sendToTarget();
			}
			break;
		}
	}

	/**
	 * Nothing happens here; all paging decisions are made in onScrollStateChanged.
	 */
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	// Marks the notes that still have a queued task
	private void markNoteStatuses(ArrayList<ClassNote> datas) {
		// Only type 4 notes are checked. They are matched first against queued type 4 tasks, then
		// against type 5 tasks if none matched. Inside each loop a mismatch sets the flag to
		// false, so a note ends up pending only when some task matched. If both task lists are
		// null or empty, the note's flag is left as it was.
		List<RequestTask> notesTasks = this.taskManager.getTasks(4);
		List<RequestTask> notesTasks2 = this.taskManager.getTasks(5);
		for (Object obj : datas) {
			if (((ClassNote) obj).getNoteType() != 4) {
				continue;
			}
			ClassNote classNote = (ClassNote) obj;
			boolean hidden = true;
			if (notesTasks != null && notesTasks.size() > 0) {
				for (RequestTask task : notesTasks) {
					HashMap<String, String> parameters = task.getParamMap();
					String cId = parameters.get("courseware_id");
					String ctId = parameters.get("courseware_version_id");
					// A missing id parameter counts as 0, in the same way as in refreshNoteStatus.
					long noteId = cId == null ? 0 : Long.valueOf(cId).longValue();
					long noteVersionId = ctId == null ? 0 : Long.valueOf(ctId).longValue();
					if (classNote.getCoursewareId() == noteId && classNote.getCoursewareVersionId() == noteVersionId) {
						classNote.setTaskPending(true);
						hidden = false;
						break;
					} else {
						classNote.setTaskPending(false);
						hidden = true;
					}
				}
			}
			if (hidden) {
				if (notesTasks2 != null && notesTasks2.size() > 0) {
					for (RequestTask task : notesTasks2) {
						Parameter parameters = task.getParameter();
						long classNoteVal = parameters.getLongParameter("courseware_id", 0);
						long classNoteVerVal = parameters.getLongParameter("courseware_version_id", 0);
						if (classNote.getCoursewareId() == classNoteVal && classNote.getCoursewareVersionId() == classNoteVerVal) {
							classNote.setTaskPending(true);
							break;
						} else {
							classNote.setTaskPending(false);
						}
					}
				}
			}
		}
		// Sent once after the whole list is marked, even when no note changed.
		uiHandler.sendEmptyMessage(15);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies from the question screen (request code 1) are handled. A status
		// of 0 means the extra is absent, so the note keeps its stored status.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			int courseStatus = data.getIntExtra("courseware_status", 0);
			int testStatus = data.getIntExtra("evaluate_status", 0);
			if (selectedNote != null && courseStatus != 0) {
				selectedNote.setCoursewareStatus(courseStatus);
			}
			if (selectedNote != null && testStatus != 0) {
				selectedNote.setEvaluateStatus(testStatus);
			}
			// Re-marks every note, not just selectedNote, so pending flags follow the current task
			// queues before message 15 is sent.
			markNoteStatuses(noteList.getList());
		}
	}
}
