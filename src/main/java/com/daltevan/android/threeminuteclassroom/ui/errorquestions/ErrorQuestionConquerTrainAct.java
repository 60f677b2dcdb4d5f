/*
 * Runs a training session over the questions passed in the launching Intent, showing one question
 * per page in a ViewPager backed by QuestionViewPagerAdapter. The activity and the adapter share
 * one answer map keyed by question id and the adapter's set of selected ids. Photo answers arrive
 * through onActivityResult: request 102 opens cropping for the saved image path, and request 103
 * adds the cropped file's name to the current question's answer. Static accessors give the
 * listener classes reach into private state. goToTrainResult reuses the launching Intent to hand
 * the same question list to TrainResultActivity and then finishes this screen.
 */
package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.adapter.QuestionViewPagerAdapter;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnswerCallback;
import unnamed.AppLog;
import unnamed.ConquerCheckBoxListener;
import unnamed.ConquerDismissListener;
import unnamed.ConquerProgressListener;
import unnamed.ConquerQuestionListener;
import unnamed.IdListener;
import unnamed.QuestionSelectionListener;
import unnamed.ToastUtils;

/**
 * 错题攻克训练界面
 */
@SuppressLint("HandlerLeak")
public class ErrorQuestionConquerTrainAct extends CheckUserLoginStatusAct implements
        ViewPager.OnPageChangeListener, View.OnClickListener, AnswerCallback {

    /**
     * Id that updateAnswer last used to add to or remove from the adapter's selected ids.
     */
    protected long questionKey;
    /**
     * Key under which onActivityResult and updateAnswer read and store the current answer. This
     * class only reads it; it is public so it can be set from outside.
     */
    public long currentQuestionId;
    /**
     * The same map instance is given to the adapter, so answers stored here show up after
     * notifyDataSetChanged.
     */
    public HashMap<Long, UserAnswer> userAnswers;
    /**
     * Points to the same list as examinationQuestions once initContent has run; updateAnswer
     * searches it by theme id.
     */
    protected List<ExaminationQuestion> questions;

    private int subjectId;

    private ViewPager viewPager;
    private QuestionViewPagerAdapter adapter;

    private TextView positionTextView;// 当前位置提示
    private TextView submitTextView;// 提交按钮
    private RadioButton radioButtons[] = null; // 单选按钮
    /**
     * Kind of the current page. onClick opens the submit dialog only while this is true. It is
     * updated on every page change.
     */
    private boolean isObjective = true;

    /**
     * Kept across instance state so that a recreated activity still knows which photo file to crop
     * or record.
     */
    private String imagePath;// 存放拍照文件

    // 当前题目
    private ExaminationQuestion currentQuestion;
    // 本场训练的题目列表
    private List<ExaminationQuestion> examinationQuestions = new ArrayList<ExaminationQuestion>();
    Intent intent;

    /**
     * Both listeners receive this activity at field initialisation and are handed to the adapter
     * in initContent.
     */
    IdListener answerListener = new ConquerProgressListener(this);
    QuestionSelectionListener submitListener = new ConquerQuestionListener(this);

    /**
     * Recomputed from zero each time the submit dialog is built.
     */
    private int uncompleteCount;

    /**
     * 对成员变量进行赋值
     */
    @Override
    public final void initContent(Bundle savedInstanceState) {
        // 获取相关控件
        setContentView(R.layout.error_question_train_layout);
        viewPager = (ViewPager) findViewById(R.id.practice_question_viewpager);

        LinearLayout backLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        backLayer.setVisibility(View.VISIBLE);
        backLayer.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_left_textview);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.conquer_train_text);

        submitTextView = (TextView) findViewById(R.id.title_right_textview);
        submitTextView.setVisibility(View.VISIBLE);
        submitTextView.setText(getString(R.string.submit_text));
        submitTextView.setTextColor(getResources().getColor(R.color.green_529a04));
        submitTextView.setOnClickListener(this);
        positionTextView = (TextView) findViewById(R.id.question_position_textview);
        submitTextView.setOnClickListener(this);

        viewPager.setOnPageChangeListener(this);

        // 获取传递过来的数据
        intent = getIntent();
        // The list must hold at least one question, because onPageSelected(0) below calls get(0).
        examinationQuestions = (ArrayList<ExaminationQuestion>) intent.getExtras().getSerializable(
                "examination_question_list");
        // Falls back to subject 3 when the extra is absent.
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 3);
        // Stays 0 when the extra is absent; goToTrainResult forwards it unchanged.
        errorQuestionId = intent.getLongExtra("error_question_id", 0L);
        // Called by hand for the first page so that currentQuestion, isObjective and the position
        // text exist before the adapter is built.
        onPageSelected(0);

        // 初始化ViewPager的数据源
        adapter = new QuestionViewPagerAdapter(this, examinationQuestions, !isObjective, 0);
        questions = examinationQuestions;
        userAnswers = new HashMap<Long, UserAnswer>();
        adapter.setUserAnswers(userAnswers);
        adapter.setListeners(answerListener, submitListener);
        viewPager.setAdapter(adapter);
    }

    /**
     * Static accessors like this one let helper classes reach private members of the activity.
     */
    public static QuestionViewPagerAdapter getAdapter(
            ErrorQuestionConquerTrainAct conquerAct) {
        return conquerAct.adapter;
    }

    /**
     * Returns the path it stores, so callers can use the value inline.
     */
    public static String setImagePath(ErrorQuestionConquerTrainAct conquerAct,
            String path) {
        conquerAct.imagePath = path;
        return path;
    }

    /**
     * 进入训练结果
     */
    public static void goToTrainResult(ErrorQuestionConquerTrainAct conquerAct,
            boolean isConquered) {
        // Reuses the launching Intent, so extras that are not overwritten, such as
        // error_question_lable, travel on to the result screen.
        Intent intent = conquerAct.getIntent();
        intent.setClass(conquerAct, TrainResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_object", conquerAct.isObjective);
        bundle.putInt("KEY_SUBJECT_ID", conquerAct.subjectId);
        bundle.putSerializable("examination_question_list",
                (Serializable) conquerAct.examinationQuestions);
        bundle.putBoolean("add_to_error_list", isConquered);
        bundle.putLong("error_question_id", conquerAct.errorQuestionId);
        bundle.putString("error_question_lable",
                intent.getStringExtra("error_question_lable"));
        intent.putExtras(bundle);
        conquerAct.startActivity(intent);
        conquerAct.finish();
    }

    public static String getImagePath(ErrorQuestionConquerTrainAct conquerAct) {
        return conquerAct.imagePath;
    }

    /**
     * 相关回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than OK, for example a cancelled camera, leaves answers and imagePath
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 裁剪照片逻辑
        if (requestCode == 102) {
            // 拍照后开修剪界面
            cropImage(imagePath);
        } else if (requestCode == 103) {
            // Only the file name is recorded in the answer, not the full path.
            File f = new File(imagePath);
            String filename = f.getName();
            UserAnswer answer = null;
            // An existing answer is extended, so several photos build up on one question.
            if (userAnswers.containsKey(currentQuestionId)) {
                answer = userAnswers.get(currentQuestionId);
            } else {
                long questionId = currentQuestionId;
                answer = new UserAnswer();
                answer.setUserId(ThreeMinuteClassroomApplication.getInstance().getUserId());
                answer.setQuestionId(questionId);
                // Empty text means only the image list decides whether updateAnswer treats the
                // answer as given.
                answer.setTextContent("");
            }
            if (answer.getImagePaths() == null) {
                answer.setImagePaths(new ArrayList<String>());
            }
            answer.getImagePaths().add(filename);
            // 做恢复界面状态的底层数据操作
            updateAnswer(answer);
            // 做恢复界面的UI操作
            QuestionViewPagerAdapter.noOp();
            // Redraws the pages so that the new image appears.
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Either stores the answer under currentQuestionId and marks that id selected, or, when the
     * answer has no text and no images, removes it and clears the mark. Example: text "" with one
     * image is stored and selected; text "" with no images is removed.
     */
    private void updateAnswer(UserAnswer answer) {
        if (answer == null) {
            return;
        }
        questionKey = currentQuestionId;
        String content = answer.getTextContent();
        List<String> fileUrls = answer.getImagePaths();
        if ((content == null || "".equals(content))
                && (fileUrls == null || fileUrls.size() == 0)) {
            userAnswers.remove(answer.getQuestionId());
            ExaminationQuestion question = null;

            List<ExaminationQuestion> listQuestion = questions;
            // This local copy shadows the field inside the loop below.
            long currentQuestionId = ErrorQuestionConquerTrainAct.this.currentQuestionId;

            for (ExaminationQuestion item : listQuestion) {
                // The match is on theme id, so currentQuestionId holds a theme id.
                if (item.getThemeId() == currentQuestionId) {
                    question = item;
                    break;
                }
            }

            if (question != null) {
                // 复合题只有在所有主观小题都没有作答时才移除
                if (question != null && question.hasChildQuestions()) {
                    List<ExaminationQuestion> subQuestions = question.getChildQuestions();
                    boolean needRemove = true;
                    // Objective sub-questions are skipped. Example: a composite question has two
                    // subjective subs and one still has an answer; the method returns early, and
                    // the parent id stays selected.
                    for (ExaminationQuestion sub : subQuestions) {
                        if (sub.isObjective()) {
                            continue;
                        }
                        if (userAnswers.get(sub.getThemeId()) != null) {
                            needRemove = false;
                            break;
                        }
                    }
                    if (!needRemove) {
                        return;
                    }
                }
                adapter.getSelectedIds().remove(questionKey);
            }
        } else {
            // The key is currentQuestionId, not answer.getQuestionId().
            userAnswers.put(currentQuestionId, answer);
            adapter.getSelectedIds().add(questionKey);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppLog.logInfo(PracticeAnswerAct.class, "onSaveInstanceState");

        // The path is written before super saves the rest of the state.
        outState.putString("imagePath", imagePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
            AppLog.logInfo(PracticeAnswerAct.class, "onRestoreInstanceState");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 捷径 -- 选择改变时--跳转到提交页面 对题目状态监听，并进行跳转逻辑
     *
     * @param next
     * @param questionIndex
     */
    @Override
    public final void onStateChanged(boolean next, int questionIndex) {
        // next false on the last page of a list with more than one question opens the submit
        // dialog. Example: with 5 questions, index 4 opens it. next true on index 0 shows the
        // first-question toast.
        if (!next && questionIndex == examinationQuestions.size() - 1
                && questionIndex != 0) {
            // 来自左滑的最后一题
            showSubmitDialog();
        } else if (next && questionIndex == 0) {
            // 来自右滑的第一题
            ToastUtils.show(ErrorQuestionConquerTrainAct.this, R.string.first_question_text,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 标题栏位置提示信息的刷新和跳转
     */
    @Override
    public void onPageSelected(int page) {
        // page must be a valid index into examinationQuestions.
        currentQuestion = examinationQuestions.get(page);
        isObjective = currentQuestion.isObjective();
        if (radioButtons != null) {
            radioButtons[page].setChecked(true);
        }
        // Shows a one-based position. Example: page 0 of 5 questions is formatted with 1 and 5.
        positionTextView.setText(getString(R.string.question_Sequence_text, page + 1,
                examinationQuestions.size()));

        submitTextView.setText(R.string.submit_text);
        if (!currentQuestion.hasChildQuestions()) {
            currentQuestion.isObjective();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layer:
                onBackPressed();
                break;
            case R.id.title_right_textview:
                // Submitting from the title bar works only on objective pages.
                if (isObjective) {
                    // 发送的数据在提交界面统一收集
                    showSubmitDialog();
                }
                break;
        }
    }

    /**
     * 弹出交卷提示
     */
    private void showSubmitDialog() {
        uncompleteCount = 0;
        if (examinationQuestions == null) {
            System.out.println();
        }
        // A question counts as incomplete when isAllAnswered() is false.
        for (ExaminationQuestion question : examinationQuestions) {

            if (!question.isAllAnswered()) {
                uncompleteCount++;
            }

        }
        String message = "";
        // Example: 2 incomplete questions give the prompt formatted with 2; none gives the
        // complete-submit message.
        if (uncompleteCount > 0) {
            message = getString(R.string.uncomplete_question_prompt_text, uncompleteCount);
        } else {
            message = getString(R.string.complete_question_submit_text);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ErrorQuestionConquerTrainAct.this);
        builder.setTitle("").setMessage(message);

        // 勾选框
        LinearLayout ll = new LinearLayout(this);
        // The checkbox is passed to the confirm listener so its state can be read when OK is
        // pressed.
        CheckBox cb = new CheckBox(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.leftMargin = 13;

        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setTextSize(16.0f);
        tv.setText(getString(R.string.promote));

        ll.addView(cb, param);
        ll.addView(tv, param);

        // For question type 14 the checkbox row is not shown, although the checkbox is still
        // passed to the confirm listener.
        if (currentQuestion.getQuestionType() != 14) {
            builder.setView(ll);
        }

        builder.setPositiveButton(getString(R.string.confirm_text),
                new ConquerCheckBoxListener(this, cb)).setNegativeButton(
                getString(R.string.cancle_text),
                new ConquerDismissListener(this));
        builder.show();
    }

    /**
     * Exposes the page last selected through onPageSelected.
     */
    public static ExaminationQuestion getCurrentQuestion(ErrorQuestionConquerTrainAct act) {
        return act.currentQuestion;
    }

    private long errorQuestionId;
}
