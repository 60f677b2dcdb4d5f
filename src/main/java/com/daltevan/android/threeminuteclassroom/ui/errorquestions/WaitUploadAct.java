/*
 * Shows the queue of RequestTask items still waiting to upload, in a list view backed by one
 * shared ArrayList and adapter. initContent builds the views, stores network availability as the
 * uploading flag, gets the TaskQueueManager, starts a WaitUploadLoadTask and registers a
 * connectivity-change receiver, which onDestroy unregisters. Helper objects built with this
 * activity (handler, runnable, listener, receiver, load task) reach its private state through the
 * static accessors, so they share the task list, adapter and uploading flag. Going back, by key or
 * title bar, hands the remaining task count to the caller as the result.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.util.ArrayList;

import unnamed.QueueListener;
import unnamed.NetworkUtils;
import unnamed.TaskListAdapter;
import unnamed.WaitUploadReceiver;
import unnamed.WaitUploadLoadTask;
import unnamed.RequestTaskStatusListener;
import unnamed.WaitUploadHandler;
import unnamed.ToggleUploadListRunnable;
import unnamed.TaskQueueManager;

public class WaitUploadAct extends CheckUserLoginStatusAct implements View.OnClickListener {

    private Context context;
    private TaskListAdapter taskAdapter;
    private ListView questionListView;
    /**
     * This single list instance is what the adapter is built on, so helpers that change it through
     * getTaskList change the rows behind the list view; its size is also the count returned on
     * back.
     */
    private ArrayList<RequestTask> taskList = new ArrayList<RequestTask>();
    private TaskQueueManager uploadManager;
    private BroadcastReceiver connectivityReceiver;
    /**
     * Set from network availability when the content is built; helpers read it through isUploading
     * and clear it through resetUploading.
     */
    private boolean uploading;
    private LinearLayout titleBackLayer;
    private TextView titleTextView;
    /**
     * Built with this activity so it can reach the queue manager, list and adapter through the
     * static accessors.
     */
    private QueueListener uploadCallback = new RequestTaskStatusListener(this);

    private RelativeLayout unuploadNumLayout;
    private TextView unuploadNumTextView;
    private LinearLayout picOverLayout;
    private LinearLayout animationLayout;
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new WaitUploadHandler(this);

    Runnable refreshRunnable = new ToggleUploadListRunnable(this);

    /**
     * Each static accessor only returns or sets the named field on the given instance, giving the
     * helper classes access to otherwise private state.
     */
    public static ArrayList<RequestTask> getTaskList(WaitUploadAct activity) {
        return activity.taskList;
    }

    public static TaskListAdapter getTaskAdapter(WaitUploadAct activity) {
        return activity.taskAdapter;
    }

    public static TaskQueueManager getUploadManager(WaitUploadAct activity) {
        return activity.uploadManager;
    }

    public static QueueListener getUploadCallback(WaitUploadAct activity) {
        return activity.uploadCallback;
    }

    public static boolean isUploading(WaitUploadAct activity) {
        return activity.uploading;
    }

    public static void resetUploading(WaitUploadAct activity) {
        activity.uploading = false;
    }

    public static LinearLayout getAnimationLayout(WaitUploadAct activity) {
        return activity.animationLayout;
    }

    public static RelativeLayout getUnuploadNumLayout(WaitUploadAct activity) {
        return activity.unuploadNumLayout;
    }

    public static TextView getUnuploadNumTextView(WaitUploadAct activity) {
        return activity.unuploadNumTextView;
    }

    public static LinearLayout getPicOverLayout(WaitUploadAct activity) {
        return activity.picOverLayout;
    }

    public static ListView getQuestionListView(WaitUploadAct activity) {
        return activity.questionListView;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        context = this;
        setContentView(R.layout.wait_upload_layout);
        initViews();


        uploading = NetworkUtils.isNetworkAvailable();
        // The manager is obtained before the load task starts, so helpers calling getUploadManager
        // get a non-null value.
        uploadManager = TaskQueueManager.getInstance(this);

        initViews();

        // Started after the adapter exists, so anything it does through getTaskList or
        // getTaskAdapter works on the adapter the list view shows.
        WaitUploadLoadTask t = new WaitUploadLoadTask(this);
        t.execute();

        connectivityReceiver = new WaitUploadReceiver(this);
        IntentFilter filter = new IntentFilter();
        // System connectivity broadcast action; the receiver is given this activity, so it can act
        // on the shared state when the network changes.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter); // 注册Receiver
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ErrorSubjectListActivity.class);
        // The count is taken when back is pressed, so it reflects whatever tasks are left in
        // taskList at that moment.
        intent.putExtra("unupload_question_count", taskList.size());
        setResult(Activity.RESULT_OK, intent);
        // setResult runs first so the result is already set when the activity finishes.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is assigned only in initContent; if that never ran, the field is still null
        // and nothing is unregistered.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /*
     * 初始化UI页面
     */
    private void initViews() {
        // Replacing the content view discards the old views, so every reference below is looked up
        // again and a new adapter is made over the same taskList.
        setContentView(R.layout.wait_upload_layout);

        titleBackLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        titleBackLayer.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.title_left_textview);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(R.string.unupload_record_count);
        animationLayout = (LinearLayout) findViewById(R.id.error_subject_list_animation_ll);

        unuploadNumLayout = (RelativeLayout) findViewById(R.id.unupload_list_num_rl);
        unuploadNumTextView = (TextView) findViewById(R.id.unupload_list_num_tv);

        picOverLayout = (LinearLayout) findViewById(R.id.unupload_pic_questions_over_ll);
        questionListView = (ListView) findViewById(R.id.question_task_list_listview);

        // Uses the context field, which initContent sets before calling this method.
        taskAdapter = new TaskListAdapter(context, taskList);
        questionListView.setAdapter(taskAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the title back area is handled; clicks from any other view fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.title_back_layer:
                onBackPressed();
                break;
            default:
                break;
        }
    }

}
