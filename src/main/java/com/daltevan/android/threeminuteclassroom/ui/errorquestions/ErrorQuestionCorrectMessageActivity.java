/*
 * Lists correction records for the logged-in user. It loads them on background threads and lets
 * the user open a record, which also marks it read, or delete records. initContent starts
 * CorrectionLoadThread. requestRecords asks ErrorQuestionManager for records newer than a per-user
 * time kept in SharedPreferences, then reports to the handler with message 2 when data came back
 * or 3 otherwise. Edit mode switches the adapter's check boxes and the delete bar on and off, and
 * selectedList collects the records that CorrectionRemoveThread works on. Static accessors give
 * the threads, handler and listeners reach into private state.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.common.model.Response;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.CorrectionRecord;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckChangeCallback;
import unnamed.CorrectionCancelListener;
import unnamed.CorrectionConfirmListener;
import unnamed.CorrectionListAdapter;
import unnamed.CorrectionLoadThread;
import unnamed.CorrectionMessageHandler;
import unnamed.CorrectionPageLoadThread;
import unnamed.CorrectionReloadThread;
import unnamed.CorrectionRemoveThread;
import unnamed.CorrectionSubmitThread;
import unnamed.ErrorQuestionManager;

/**
 * 批改信息列表<br>
 * 查询服务器此后是否有批改信息更新，有则获取<br>
 * 用户可以删除和点击查看批改信息<br>
 * 分页获取
 */
public class ErrorQuestionCorrectMessageActivity extends CheckUserLoginStatusAct implements
        View.OnClickListener,// 监听通用
        AbsListView.OnScrollListener,// 监听listView滑动，用来分页加载
        AdapterView.OnItemClickListener,// 批改消息点击提交已阅
        AdapterView.OnItemLongClickListener,// 长按进入编辑模式
        CheckChangeCallback {// 适配器内回调的接口

    /**
     * 批改消息处理
     */
    private List<CorrectionRecord> correctionList = new ArrayList<CorrectionRecord>();
    private ListView listView;// 批改消息的列表
    private CorrectionListAdapter adapter;// 批改内容适配器
    private TextView noDataTextView;// 暂无数据文字提示语

    /**
     * Delete bar, shown only while in edit mode.
     */
    private LinearLayout deleteLayout;
    private Button deleteButton;
    private Button selectAllButton;
    private LinearLayout titleBackLayer;

    public List<CorrectionRecord> records;

    /**
     * Used as the suffix of the preferences key, so each user keeps a separate last-request time.
     */
    private long userId;
    private SharedPreferences preferences;
    private ErrorQuestionManager dataManager = ErrorQuestionManager.getInstance();// 数据接口对象
    /**
     * Filled as a side effect of the condition in requestRecords, and read back through
     * getFetchedRecords.
     */
    private List<CorrectionRecord> fetchedRecords = null;// 从服务器获取的内容

    /**
     * 每页加载的对象缓存变量
     */
    public List<CorrectionRecord> pendingRecords = null;
    /**
     * 长按 编辑
     */
    private List<CorrectionRecord> selectedList = new ArrayList<CorrectionRecord>();// 被选中的(删除)
    /**
     * true means the next press of the select-all button selects everything; false means it clears
     * the selection.
     */
    private boolean selectAllNext = true;// 是否所有的显示为全选，true：未全选

    /**
     * 处理消息
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new CorrectionMessageHandler(this);

    /**
     * 请求服务器批改消息
     */
    private void requestRecords() {

        // Yields 0 when no request for this user has been stored yet.
        Long time = preferences.getLong("correct_message_last_request_time_" + userId, 0L);

        // Results go back only through handler messages, so this method can run off the main
        // thread.
        Response response = dataManager.getCorrectionRecord(time);

        // The data is cast to ArrayList; a null response, null data or an empty list all lead to
        // message 3.
        if (response != null
                && (fetchedRecords = (ArrayList<CorrectionRecord>) response.getData()) != null
                && fetchedRecords.size() > 0) {
            // The stored time moves forward to the server's request time only when at least one
            // record arrived. After an empty reply, the next call asks again from the same time.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("correct_message_last_request_time_" + userId,
                    response.getRequestTime());
            editor.commit();
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Set when a page load starts and cleared through resetLoadingMore, so only one page load runs
     * at a time.
     */
    private boolean loadingMore;
    private int totalCount;
    private int pageIndex;
    private boolean isDeleting = false;
    /**
     * One past the last visible position. Example: first 10 plus 5 visible gives 15.
     */
    private int lastVisibleIndex;// 最后一个可见Item的下标，用来判断加载时刻
    private boolean editMode = false;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.correct_message_list_layout);
        titleBackLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        titleBackLayer.setVisibility(View.VISIBLE);
        titleBackLayer.setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.title_left_textview);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.error_question_message_text);
        ImageButton titleButton = (ImageButton) findViewById(R.id.title_right_first_image_button);
        titleButton.setVisibility(View.VISIBLE);
        titleButton.setImageResource(R.drawable.error_queston_trash);
        titleButton.setOnClickListener(this);

        noDataTextView = (TextView) findViewById(R.id.correct_message_no_data);
        listView = (ListView) findViewById(R.id.correct_message_listview);

        listView.setCacheColorHint(Color.TRANSPARENT);

        adapter = new CorrectionListAdapter(this, correctionList, this);
        listView.setAdapter(adapter);
        // 点击提交已读
        listView.setOnItemClickListener(this);
        // 长按进入编辑模式
        listView.setOnItemLongClickListener(this);
        // 为listView加上滑动监听器
        listView.setOnScrollListener(this);

        deleteLayout = (LinearLayout) findViewById(R.id.correct_message_delete_ll);
        deleteButton = (Button) findViewById(R.id.correct_message_delete_button);
        selectAllButton = (Button) findViewById(R.id.correct_message_all_select_button);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        // Per-user request times are stored in this preferences file.
        preferences = getSharedPreferences("three_minute_classroom_app_config",
                Context.MODE_APPEND);
        userId = ThreeMinuteClassroomApplication.getInstance().getUserId();
        showProgressDialog2(R.string.loading_text);
        new CorrectionLoadThread(this).start();
    }

    private void loadRecordsInBackground() {

        showProgressDialog2(R.string.loading_text);
        new CorrectionPageLoadThread(this).start();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back clears the selection, hides the check boxes and hides the delete bar
        // instead of leaving the screen.
        if (editMode) {
            selectAll(false);
            applyEditMode(false, true);
            setDeleteBarVisible(false);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 编辑模式切换
     *
     * @param edit
     */
    private void applyEditMode(boolean edit, boolean show) {
        adapter.setCheckState(edit, show);
        adapter.notifyDataSetChanged();
        // The flag is updated after the adapter has been refreshed.
        editMode = edit;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The long-pressed record is added to selectedList before the dialog opens, so the confirm
        // listener works on it. The cancel listener receives the position.
        selectedList.add(adapter.getRecord(position));
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                dialogTheme));
        builder.setTitle(R.string.error_question_message_text)
                .setPositiveButton(R.string.btn_del, new CorrectionConfirmListener(this))
                .setOnCancelListener(new CorrectionCancelListener(this, position));
        // 弹窗删除
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CorrectionRecord correctionRecord = correctionList.get(position);
        // 提交当前的已读 -- 从记录对象中取出即可
        List<CorrectionRecord> updateRecords = new ArrayList<CorrectionRecord>();
        updateRecords.add(correctionRecord);
        if (updateRecords.size() != 0) {
            // 备份
            List<CorrectionRecord> tempRecords = new ArrayList<CorrectionRecord>();
            // The thread gets its own copy of the list.
            tempRecords.addAll(updateRecords);
            new CorrectionSubmitThread(this, tempRecords).start();
        }
        // The local read flag is set right away, whatever the outcome of the submit thread;
        // onActivityResult refreshes the list to show it.
        correctionRecord.setNewMessage(false); // 将本地Flag置为已读
        // 为了跳转到特定的分组
        ErrorQuestionEnhancementRecord enRecord = correctionRecord.getErrorRecord();
        int subjectId = correctionRecord.getErrorSubjectId();
        Intent intent = new Intent(this, ErrorQuestionDetailsAct.class);
        intent.putExtra("error_question_record", (Parcelable) enRecord);
        intent.putExtra("is_conquered_list", false);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("is_from_correct_message_activity", true);

        // Request code 16 is matched in onActivityResult.
        startActivityForResult(intent, 16);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.correct_message_all_select_button:// 全选 -- 反选
                // selectAllNext makes the button alternate between select-all and clear; message 6
                // then goes to the handler.
                selectAll(selectAllNext);
                handler.obtainMessage(6).sendToTarget();
                break;
            case R.id.correct_message_delete_button:
                startDeleteThread();
                break;
            case R.id.title_back_layer:
                onBackPressed();
                break;
            case R.id.title_right_first_image_button: // 进入编辑模式
                // The trash button toggles edit mode; leaving goes through onBackPressed so the
                // same cleanup runs.
                if (editMode) {
                    onBackPressed(); // 已在编辑模式则退出该模式
                } else {
                    applyEditMode(true, false);
                    setDeleteBarVisible(true);
                }
                break;
        }
    }

    /**
     * 调用删除方法
     */
    private void startDeleteThread() {
        new CorrectionRemoveThread(this).start();
    }

    /**
     * 全选 1.遍历设置所有记录的选择状态，全选或全否选 2.改变按钮状态，全选或全否选 3.清空选中列表
     */
    private void selectAll(boolean isSelect) {
        // Example: with 3 records, selectAll(true) checks all 3, fills selectedList with them, and
        // turns the button into cancel. selectAll(false) unchecks all 3 and empties the list.
        if (isSelect) {
            for (CorrectionRecord rd : correctionList) {
                rd.setChecked(true);
            }
            selectedList.clear();
            selectedList.addAll(correctionList);
            selectAllNext = false;
            selectAllButton.setText(R.string.cancle_text);
        } else {
            for (CorrectionRecord rd : correctionList) {
                rd.setChecked(false);
            }
            selectedList.clear();
            selectAllNext = true;
            selectAllButton.setText(R.string.select_all_text);
        }
    }

    @Override
    public final void onItemChecked(boolean isChecked, CorrectionRecord record) {
        // Called from the adapter each time a row's check box changes, so selectedList follows
        // single clicks.
        if (isChecked) {
            selectedList.add(record);
        } else {
            selectedList.remove(record);
        }
    }

    private void setDeleteBarVisible(boolean visible) {
        deleteLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: 15 items loaded, totalCount 40, the list stops scrolling with lastVisibleIndex
        // 15, and nothing is loading, so the next page is requested. Lists shorter than 15 items
        // never page.
        int itemsLastIndex = adapter.getCount();
        // 滑动停止且已到列表底部，还有未加载的记录时加载下一页
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                itemsLastIndex >= 15 &&
                lastVisibleIndex == itemsLastIndex &&
                !loadingMore &&
                itemsLastIndex < totalCount) {
            loadingMore = true;
            loadRecordsInBackground();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The list is refreshed for any result so the read state set in onItemClick shows up.
        if (RESULT_OK == resultCode && 16 == requestCode) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
        adapter.notifyDataSetChanged();
    }

    public static List getCorrectionList(ErrorQuestionCorrectMessageActivity act) {
        return act.correctionList;
    }

    public static List setCorrectionList(ErrorQuestionCorrectMessageActivity act,
            List list) {
        return act.correctionList = list;
    }

    public static List getSelectedList(ErrorQuestionCorrectMessageActivity act) {
        return act.selectedList;
    }

    public static boolean resetLoadingMore(ErrorQuestionCorrectMessageActivity act) {
        return act.loadingMore = false;
    }

    public static boolean setDeleting(ErrorQuestionCorrectMessageActivity act,
            boolean isDeleting) {
        return act.isDeleting = isDeleting;
    }

    public static boolean isDeleting(ErrorQuestionCorrectMessageActivity act) {
        return act.isDeleting;
    }

    public static int setPageIndex(ErrorQuestionCorrectMessageActivity act, int index) {
        return act.pageIndex = index;
    }

    public static int getPageIndex(ErrorQuestionCorrectMessageActivity act) {
        return act.pageIndex;
    }

    /**
     * 缓存数据并启动刷新线程
     */
    public static void setPendingRecords(ErrorQuestionCorrectMessageActivity act,
            List recordLst) {
        // The list must be an ArrayList; the clone keeps later changes to the caller's list out of
        // pendingRecords before the reload thread starts.
        act.pendingRecords = (List) ((ArrayList<CorrectionRecord>) recordLst).clone();
        new CorrectionReloadThread(act).start();
    }

    /**
     * 获取最新记录
     */
    public static void requestRecords(ErrorQuestionCorrectMessageActivity act) {
        act.requestRecords();
    }

    public static CorrectionListAdapter getAdapter(ErrorQuestionCorrectMessageActivity act) {
        return act.adapter;
    }

    /**
     * 全选的初始化
     */
    public static boolean resetSelectAll(ErrorQuestionCorrectMessageActivity act) {
        // Resets only the flag; the button text is left as it is.
        return act.selectAllNext = true;
    }

    public static Button getSelectAllButton(ErrorQuestionCorrectMessageActivity act) {
        return act.selectAllButton;
    }

    public static int setTotalCount(ErrorQuestionCorrectMessageActivity act, int total) {
        return act.totalCount = total;
    }

    public static List getFetchedRecords(ErrorQuestionCorrectMessageActivity act) {
        return act.fetchedRecords;
    }

    public static void setEditMode(ErrorQuestionCorrectMessageActivity act, boolean b) {
        // Always passes true as the adapter's second check-state argument.
        act.applyEditMode(b, true);
    }

    public static void hideDeleteBar(ErrorQuestionCorrectMessageActivity act) {
        act.setDeleteBarVisible(false);
    }

    public static void deleteSelected(ErrorQuestionCorrectMessageActivity act) {
        act.startDeleteThread();
    }

    public static ListView getListView(ErrorQuestionCorrectMessageActivity act) {
        return act.listView;
    }

    public static TextView getNoDataTextView(ErrorQuestionCorrectMessageActivity act) {
        return act.noDataTextView;
    }

    public static void loadNextPageFrom(ErrorQuestionCorrectMessageActivity act) {
        act.loadRecordsInBackground();
    }

    public static ErrorQuestionManager getDataManager(
            ErrorQuestionCorrectMessageActivity act) {
        return act.dataManager;
    }

    public static long getUserId(ErrorQuestionCorrectMessageActivity act) {
        return act.userId;
    }

    public static Handler getHandler(ErrorQuestionCorrectMessageActivity act) {
        return act.handler;
    }
}
