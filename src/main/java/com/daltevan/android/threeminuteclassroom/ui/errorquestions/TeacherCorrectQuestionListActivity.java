/*
 * Shows per-teacher correction statistics for one subject and time dimension. initContent binds
 * the adapter to the statistics list, reads the subject and dimension from the intent, shows a
 * loading dialog and starts TeacherCorrectLoadThread. That thread and TeacherCorrectHandler reach
 * the screen's fields through the static accessors and refill the list through setStatistics.
 * Tapping a row opens CorrectedOrUncorrectQuestionListActivity filtered to that teacher, passing
 * the same subject and dimension.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.TeacherCorrectionStatistical;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorQuestionManager;
import unnamed.TeacherCorrectHandler;
import unnamed.TeacherCorrectLoadThread;
import unnamed.TeacherCorrectionAdapter;

/**
 * 教师已订正题列表
 */
public class TeacherCorrectQuestionListActivity extends CheckUserLoginStatusAct implements
        OnClickListener, OnItemClickListener {
    private LinearLayout titleBackLayer;
    private TextView titleLeftText;
    private ListView listView;
    private TeacherCorrectionAdapter adapter;
    private TextView noDataView;
    private int subjectId;
    /**
     * Replaced in initContent by the intent extra, which is null when that extra is absent.
     */
    private String correctTimeDimension = "";
    private ErrorQuestionManager dataManager = ErrorQuestionManager.getInstance();
    /**
     * The adapter holds this same list object, so the field is never reassigned; setStatistics
     * changes it in place instead.
     */
    private List<TeacherCorrectionStatistical> statistics = new ArrayList<TeacherCorrectionStatistical>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new TeacherCorrectHandler(this);

    // Static accessors for TeacherCorrectLoadThread and TeacherCorrectHandler.
    public static TeacherCorrectionAdapter getAdapter(TeacherCorrectQuestionListActivity activity) {
        return activity.adapter;
    }

    public static List<TeacherCorrectionStatistical> getStatistics(TeacherCorrectQuestionListActivity activity) {
        return activity.statistics;
    }

    public static ListView getListView(TeacherCorrectQuestionListActivity activity) {
        return activity.listView;
    }

    public static TextView getNoDataView(TeacherCorrectQuestionListActivity activity) {
        return activity.noDataView;
    }

    public static ErrorQuestionManager getDataManager(TeacherCorrectQuestionListActivity activity) {
        return activity.dataManager;
    }

    public static String getCorrectTimeDimension(TeacherCorrectQuestionListActivity activity) {
        return activity.correctTimeDimension;
    }

    public static int getSubjectId(TeacherCorrectQuestionListActivity activity) {
        return activity.subjectId;
    }

    public static Handler getHandler(TeacherCorrectQuestionListActivity activity) {
        return activity.handler;
    }

    // Fills the same list the screen reads on a click; a failed load leaves it empty.
    public static void setStatistics(TeacherCorrectQuestionListActivity activity, List<TeacherCorrectionStatistical> statistics) {
        activity.statistics.clear();
        if (statistics != null) {
            activity.statistics.addAll(statistics);
        }
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.teacher_correct_question_list_layout);
        titleBackLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        titleBackLayer.setVisibility(View.VISIBLE);
        titleBackLayer.setOnClickListener(this);

        titleLeftText = (TextView) findViewById(R.id.title_left_textview);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(R.string.error_question_count_corrected_title_text);
        listView = (ListView) findViewById(R.id.teacher_rerrect_question_listview);
        noDataView = (TextView) findViewById(R.id.teacher_rerrect_question_no_data_view);
        // The adapter receives the list before any data arrives, so the list starts out empty.
        adapter = new TeacherCorrectionAdapter(this, statistics);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        subjectId = intent.getIntExtra("subject_id", 0);
        correctTimeDimension = intent.getStringExtra("correct_time_dimension");
        int resId = R.string.loading_text;
        // The dialog is shown before the load thread starts.
        showProgressDialog2(resId);
        new TeacherCorrectLoadThread(this).start();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter shows, so row order matches the statistic
        // that is read.
        TeacherCorrectionStatistical statistical = statistics.get(position);
        Intent intent = new Intent(this, CorrectedOrUncorrectQuestionListActivity.class);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        // Always true here, because this screen lists corrected questions. The teacher's name and
        // id narrow the next list to that teacher.
        intent.putExtra("is_corrected", true);
        intent.putExtra("correct_time_dimension", correctTimeDimension);
        intent.putExtra("teacher_name", statistical.getTeacherName());
        intent.putExtra("teacher_id", statistical.getTeacherId());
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

}
