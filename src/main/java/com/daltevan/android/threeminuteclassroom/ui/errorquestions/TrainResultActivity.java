/*
 * Result screen shown after a training round over a list of questions. initContent reads the
 * question list, subject id, error-question id and add-to-error-list flag from the intent, shows
 * how many questions were completed, and starts a TrainResultSaveThread with the error-question
 * manager. The static accessors expose the inputs, the right and wrong counters, the
 * addedQuestions list, the handler and the result views to that thread and to TrainResultHandler.
 * The analysis button opens AnalysisActivity with addedQuestions, and backing out may set the
 * application's refresh flag.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorQuestionManager;
import unnamed.TrainResultHandler;
import unnamed.TrainResultSaveThread;

@SuppressLint("HandlerLeak")
public class TrainResultActivity extends CheckUserLoginStatusAct implements OnClickListener {

    private TextView titleLeftText;
    private TextView rightNumText;
    private TextView wrongNumText;
    private TextView totalErrorText;
    private LinearLayout haveWrongLayout;
    private LinearLayout allRightLayout;
    private int subjectId;
    private long errorQuestionId;
    private boolean addToErrorList;
    private Intent intent;
    private List<ExaminationQuestion> questionList;
    /**
     * Created eagerly so it is never null. Other code fills it through getAddedQuestions, and it
     * is what the analysis screen receives.
     */
    private List<ExaminationQuestion> addedQuestions = new ArrayList<ExaminationQuestion>();
    private Handler handler = new TrainResultHandler(this);
    /**
     * Both counters are reset to zero in initContent and are raised only through the increment
     * accessors.
     */
    private int rightCount;
    private int wrongCount;
    private Button analysisButton;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.practice_result_activity);
        analysisButton = (Button) findViewById(R.id.search_pratice_lookup_analysis_button);
        rightNumText = (TextView) findViewById(R.id.search_pratice_answer_right_number);
        wrongNumText = (TextView) findViewById(R.id.search_pratice_answer_wrong_number);
        LinearLayout titleBackLayout = (LinearLayout) findViewById(R.id.title_back_layer);
        titleBackLayout.setVisibility(View.VISIBLE);
        titleBackLayout.setOnClickListener(this);
        titleLeftText = (TextView) findViewById(R.id.title_left_textview);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(R.string.error_answer_histories_text);
        totalErrorText = (TextView) findViewById(R.id.total_error_question_number_tv);
        haveWrongLayout = (LinearLayout) findViewById(R.id.pratice_have_wrong_layout);
        allRightLayout = (LinearLayout) findViewById(R.id.pratice_all_right_layout);
        ErrorQuestionManager dataManager = ErrorQuestionManager.getInstance();

        rightCount = 0;
        wrongCount = 0;
        intent = getIntent();
        addToErrorList = intent.getBooleanExtra("add_to_error_list", false);
        // The cast expects an ArrayList under this key. The list must be present, because its size
        // is read a few lines below.
        questionList = (ArrayList<ExaminationQuestion>) intent.getExtras().getSerializable(
                "examination_question_list");

        // Defaults are 3 for the subject and 0 for the error-question id when the extras are
        // absent.
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 3);
        errorQuestionId = intent.getLongExtra("error_question_id", 0);
        titleLeftText.setText(R.string.conquer_train_text);
        totalErrorText.setText(getString(R.string.practice_result_complete_questions_text,
                questionList.size()));
        // dataManager is a local variable, so the save thread is the only holder of it here.
        new TrainResultSaveThread(this, dataManager).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_pratice_lookup_analysis_button: {
            // Reuses the launch intent, so all original extras travel on to AnalysisActivity. Only
            // the question list is replaced, by addedQuestions.
            Intent intent = getIntent();
            intent.setClass(this, AnalysisActivity.class);
            intent.putExtra("examination_question_list",
                    (Serializable) addedQuestions);
            startActivity(intent);
            break;
        }
        case R.id.title_back_layer: {
            this.onBackPressed();
            break;
        }
        default: {
            break;
        }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a rightCount of 0 or 1 sets the static needRefresh flag, while 2 or more leaves
        // the flag as it was.
        if (rightCount < 2) {
            ThreeMinuteClassroomApplication.needRefresh = true;
        }
        super.onBackPressed();
    }

    public static List<ExaminationQuestion> getQuestionList(TrainResultActivity activity) {
        return activity.questionList;
    }

    public static List<ExaminationQuestion> getAddedQuestions(TrainResultActivity activity) {
        return activity.addedQuestions;
    }

    /**
     * Pre-increment returns the new value; for example, a count of 0 becomes 1 and 1 is returned.
     */
    public static int incrementRightCount(TrainResultActivity activity) {
        return ++activity.rightCount;
    }

    public static int incrementWrongCount(TrainResultActivity activity) {
        return ++activity.wrongCount;
    }

    public static int getRightCount(TrainResultActivity activity) {
        return activity.rightCount;
    }

    public static int getWrongCount(TrainResultActivity activity) {
        return activity.wrongCount;
    }

    /**
     * The handler is created when the field is initialised, so this accessor never returns null.
     */
    public static Handler getHandler(TrainResultActivity activity) {
        return activity.handler;
    }

    public static int getSubjectId(TrainResultActivity activity) {
        return activity.subjectId;
    }

    public static long getErrorQuestionId(TrainResultActivity activity) {
        return activity.errorQuestionId;
    }

    public static boolean isAddToErrorList(TrainResultActivity activity) {
        return activity.addToErrorList;
    }

    public static LinearLayout getHaveWrongLayout(TrainResultActivity activity) {
        return activity.haveWrongLayout;
    }

    public static LinearLayout getAllRightLayout(TrainResultActivity activity) {
        return activity.allRightLayout;
    }

    public static TextView getRightNumText(TrainResultActivity activity) {
        return activity.rightNumText;
    }

    public static TextView getWrongNumText(TrainResultActivity activity) {
        return activity.wrongNumText;
    }

    public static Button getAnalysisButton(TrainResultActivity activity) {
        return activity.analysisButton;
    }
}
