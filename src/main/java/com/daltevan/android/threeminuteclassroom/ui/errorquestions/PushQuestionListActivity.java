/*
 * Lists the pushed error questions for one error record and subject. initContent sets up the
 * title, shows a loading dialog and starts a PushQuestionSyncThread with the record id and subject
 * id taken from the intent. That thread and the callback reach this screen's private state through
 * the static accessors, and the loaded work is stored through setWork. Tapping a row opens
 * PushQuestionDetailsActivity with that work and the row position.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.PushErrorQuestionWork;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import unnamed.ErrorQuestionManager;
import unnamed.PushQuestionListCallback;
import unnamed.PushQuestionSyncThread;
import unnamed.RequestCallback;

/**
 * 推送题列表界面
 */
public class PushQuestionListActivity extends CheckUserLoginStatusAct implements OnClickListener,
        OnItemClickListener {
    private ListView listView;
    private TextView noDataView;
    private PushErrorQuestionWork work;
    private ErrorQuestionManager dataManager;
    /**
     * Built when the field is initialised, with this activity passed in both argument slots.
     */
    private RequestCallback requestCallback = new PushQuestionListCallback(this, this);

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.push_question_list_layout);
        listView = (ListView) findViewById(R.id.push_question_list_listview);
        noDataView = (TextView) findViewById(R.id.push_question_list_no_data_view);

        View titleBackLayer = findViewById(R.id.title_back_layer);
        titleBackLayer.setVisibility(View.VISIBLE);
        titleBackLayer.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        TextView titleLeftText = (TextView) findViewById(R.id.title_left_textview);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(R.string.push_question_list);

        int resId = R.string.loading_push_question_data;
        // The dialog is shown before the sync thread starts.
        showProgressDialog2(resId);

        dataManager = ErrorQuestionManager.getInstance();
        Intent intent = getIntent();
        // Defaults are 0 for the record id and 1 for the subject when the extras are absent.
        long errorQuestionRecordId = intent.getLongExtra("error_question_record_id", 0);
        int subjectId = intent.getIntExtra("subject_id", 1);
        new PushQuestionSyncThread(this, errorQuestionRecordId, subjectId).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // work stays null until setWork is called. The row position becomes the selected index
        // into the work's themes on the detail screen.
        Intent intent = new Intent(this, PushQuestionDetailsActivity.class);
        intent.putExtra("push_error_question_work", work);
        intent.putExtra("selected_index", position);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_layer: {
            this.onBackPressed();
            break;
        }
        default: {
            break;
        }
        }
    }

    /**
     * These static accessors give the sync thread and callback access to the activity's private
     * fields.
     */
    public static ErrorQuestionManager getDataManager(PushQuestionListActivity activity) {
        return activity.dataManager;
    }

    public static RequestCallback getCallback(PushQuestionListActivity activity) {
        return activity.requestCallback;
    }

    public static ListView getListView(PushQuestionListActivity activity) {
        return activity.listView;
    }

    public static TextView getNoDataView(PushQuestionListActivity activity) {
        return activity.noDataView;
    }

    /**
     * Stores the work for later row clicks and returns the same object it was given.
     */
    public static PushErrorQuestionWork setWork(PushQuestionListActivity activity, PushErrorQuestionWork work) {
        activity.work = work;
        return work;
    }

    public static PushErrorQuestionWork getWork(PushQuestionListActivity activity) {
        return activity.work;
    }
}
