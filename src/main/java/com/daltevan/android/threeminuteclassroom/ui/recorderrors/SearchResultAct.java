/*
 * Shows exam questions that match a task's keyword or photo, lets the user refine the query by
 * typing or by voice, and returns the chosen question to the caller. initContent reads the task,
 * keyword and OCR flag from the intent, then takes one of three paths: search the given keyword at
 * once, show only the manual search bar, or display the task's picture with a sweeping scan line
 * while an OCR runnable works on its own thread. A search goes through startSearch, which shows a
 * modal progress dialog and sends message 50 to searchHandler; loadQuestions fetches one page,
 * cleans it and returns it through the same handler. The public static get/set methods take the
 * activity as their first argument and expose its private state to code outside the class.
 * finishWithResult packs the selection, keyword and flags into the result intent.
 */
package com.daltevan.android.threeminuteclassroom.ui.recorderrors;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltevan.android.common.annotation.view.ViewInject;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.PageList;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechUser;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.CloudAppInfo;
import unnamed.ImageLoader;
import unnamed.NetworkUtils;
import unnamed.OcrRecognizeRunnable;
import unnamed.QuestionListAdapter;
import unnamed.RemoteApiService;
import unnamed.VoiceInputDialogListener;
import unnamed.SearchRunnable;
import unnamed.SearchResultHandler;
import unnamed.SlideOutAnimationListener;
import unnamed.SpeechRecognitionListener;
import unnamed.StringUtils;

@SuppressLint("HandlerLeak")
public class SearchResultAct extends CheckUserLoginStatusAct implements
        OnClickListener {

    @ViewInject(id = R.id.et_search_result_layout_input)
    private EditText input;

    @ViewInject(id = R.id.btn_search_result_layout_search)
    private LinearLayout searchButton;

    @ViewInject(id = R.id.tv_search_result_layout_amount)
    private TextView amountText;

    @ViewInject(id = R.id.tv_search_result_layout_line)
    private View amountLine;

    @ViewInject(id = R.id.search_result_no_data)
    private TextView noDataText;

    @ViewInject(id = R.id.search_result_listView)
    private ListView listView;

    @ViewInject(id = R.id.search_result_realize_img)
    private ImageView realizeImage;

    @ViewInject(id = R.id.search_result_realize_line)
    private View realizeLine;

    @ViewInject(id = R.id.search_result_realize_status)
    private TextView realizeStatus;

    @ViewInject(id = R.id.sound_search_ll)
    private LinearLayout soundSearchLayout;

    @ViewInject(id = R.id.search_result_search_layout)
    private LinearLayout searchLayout;

    @ViewInject(id = R.id.title_back_layer)
    private LinearLayout backLayout;

    @ViewInject(id = R.id.title_left_textview)
    private TextView titleLeft;

    @ViewInject(id = R.id.title_right_textview)
    private TextView rightText;

    @ViewInject(id = R.id.search_result_realize_layout)
    private LinearLayout realizeLayout;

    /**
     * Result list for the current search. This same instance is passed to the QuestionListAdapter
     * in initContent, cleared by the search button, and appended to by loadQuestions on the
     * handler's thread.
     */
    private List<ExaminationQuestion> questions = new ArrayList<ExaminationQuestion>();

    private QuestionListAdapter adapter;

    private String keyword;

    /**
     * Result count for the current search: startSearch resets it to 0, and it is set again only
     * when page 1 is loaded, capped at 10.
     */
    private int resultCount;

    /**
     * Page number for the next load; it starts at 1 and is changed only through setPage.
     */
    private int page = 1;

    /**
     * Written under lock by setLoading; isLoading reads it directly.
     */
    private boolean loading = false;

    private Object lock = new Object();

    private boolean hasKeyword = false;

    private boolean searching = false;

    private QuestionTask task;

    private ExaminationQuestion selectedQuestion;

    /**
     * Id of the question chosen as similar, returned to the caller as "question_id" by
     * finishWithResult; it stays 0 if none was chosen.
     */
    private long similarQuestionId;

    private RemoteApiService questionService;

    private CloudAppInfo ocrSearcher;

    /**
     * True while the shown results come from the picture. The search button and voice search reset
     * it to false, and finishWithResult returns it as "is_ocr_realize_search".
     */
    private boolean isOcrRealize = false;

    private TranslateAnimation pulseAnimation;

    private TranslateAnimation slideAnimation;

    private Context context;

    /**
     * 语音听写对话框
     */
    private RecognizerDialog recognizerDialog;

    /**
     * 弹出的提示框
     */
    private Toast toast;

    /**
     * Modal progress dialog for searches; it is built on the first startSearch and reused
     * afterwards.
     */
    private AlertDialog progressDialog3;

    /**
     * These helpers are created with this activity during construction, before initContent runs,
     * so they already exist when the intent is processed.
     */
    private SpeechListener speechListener = new SpeechRecognitionListener(this);

    private Runnable refreshTask = new SearchRunnable(this);

    Handler searchHandler = new SearchResultHandler(this);

    /**
     * Each static accessor takes the activity explicitly, and each setter returns the value it
     * stored so a caller can assign and use it in one expression.
     */
    public static int setPage(SearchResultAct activity, int page) {
        activity.page = page;
        return page;
    }

    public static long setSimilarQuestionId(SearchResultAct activity,
                                            long similarQuestionId) {
        activity.similarQuestionId = similarQuestionId;
        return similarQuestionId;
    }

    public static ExaminationQuestion setSelectedQuestion(SearchResultAct activity, ExaminationQuestion question) {
        activity.selectedQuestion = question;
        return question;
    }

    public static QuestionTask getTask(SearchResultAct activity) {
        return activity.task;
    }

    public static String setKeyword(SearchResultAct activity,
                                    String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    /**
     * Runs off the UI thread (it does a blocking remote call) and hands the result back to the UI
     * only through searchHandler, which adds the items and then gets message 11. An empty page still
     * posts the message, so the handler always gets a chance to stop loading.
     */
    public static void loadQuestions(SearchResultAct activity,
                                     QuestionTask task, int page) {
        // Fetches one page of matches for the task's subject id, title type and the current
        // keyword; the page comes from the parameter, not from the page field.
        PageList<ExaminationQuestion> pagelist = activity.questionService
                .matchQuestionsByPicture(task.getSubjectId(),
                        task.getTitleType(), activity.keyword,
                        page, activity);
        final List<ExaminationQuestion> items = pagelist.getItems();

        // strip the highlight markup from content and options
        for (ExaminationQuestion questionItem : items) {
            String title = questionItem.getTitle();
            if (!StringUtils.isEmpty(title)) {
                // replace removes every literal opening tag. replaceAll treats "</font>" as a
                // regex, but it has no special characters, so it removes every closing tag too.
                // For example, "<font color=red>x</font>+1" becomes "x+1".
                questionItem.setTitle(title.replace("<font color=red>", "").replaceAll("</font>", ""));
            }
            // Options are copied into a new array of the same length. An option that
            // StringUtils.isEmpty reports as empty is left null in the copy instead of keeping its
            // original value.
            String[] selects = questionItem.getAllSelects();
            if (selects != null) {
                String[] cleanSelects = new String[selects.length];
                for (int i = 0; i < selects.length; i++) {
                    String select = selects[i];
                    if (!StringUtils.isEmpty(select)) {
                        cleanSelects[i] = select.replace("<font color=red>", "").replaceAll("</font>", "");
                    }
                }
                questionItem.setSelects(cleanSelects);
            }
        }
        // Only the first page sets the count, so later pages leave it unchanged. The count is
        // capped at 10: a total of 37 gives 10, and a total of 4 gives 4.
        if (page == 1) {
            activity.resultCount = pagelist.getTotalCount();
            activity.resultCount = Math.min(
                    activity.resultCount, 10);
        }
        // post and sendEmptyMessage queue on the same looper in order, so addAll runs before
        // message 11 is handled, and the list is only mutated on the handler's thread.
        activity.searchHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.questions.addAll(items);
            }
        });
        activity.searchHandler.sendEmptyMessage(11);
    }

    public static void setLoading(SearchResultAct activity,
                                  boolean loading) {
        synchronized (activity.lock) {
            activity.loading = loading;
        }
    }

    public static int getPage(SearchResultAct activity) {
        return activity.page;
    }

    public static boolean setSearching(SearchResultAct activity,
                                       boolean searching) {
        activity.searching = searching;
        return searching;
    }

    public static boolean isLoading(SearchResultAct activity) {
        return activity.loading;
    }

    public static Runnable getRefreshTask(SearchResultAct activity) {
        return activity.refreshTask;
    }

    public static long getSimilarQuestionId(SearchResultAct activity) {
        return activity.similarQuestionId;
    }

    public static List getQuestions(SearchResultAct activity) {
        return activity.questions;
    }

    public static int getResultCount(SearchResultAct activity) {
        return activity.resultCount;
    }

    public static boolean isSearching(SearchResultAct activity) {
        return activity.searching;
    }

    public static void showNoResult(SearchResultAct activity) {
        activity.showMessage(R.string.search_no_result_text);
    }

    public static TextView getNoDataText(SearchResultAct activity) {
        return activity.noDataText;
    }

    public static ListView getListView(SearchResultAct activity) {
        return activity.listView;
    }

    public static TranslateAnimation getSlideAnimation(
            SearchResultAct activity) {
        return activity.slideAnimation;
    }

    public static LinearLayout getRealizeLayout(SearchResultAct activity) {
        return activity.realizeLayout;
    }

    /**
     * Always returns true, so a call can serve as both an assignment and a condition.
     */
    public static boolean markOcrRealized(SearchResultAct activity) {
        activity.isOcrRealize = true;

        return true;
    }

    public static void setOcrSearch(SearchResultAct activity, boolean ocrRealize) {
        activity.isOcrRealize = ocrRealize;
    }

    public static boolean isOcrRealized(SearchResultAct activity) {
        return activity.isOcrRealize;
    }

    public static EditText getInput(SearchResultAct activity) {
        return activity.input;
    }

    /**
     * Re-enables and recolors the title's right-hand text through setRightEnabled.
     */
    public static void enableRightText(SearchResultAct activity) {
        activity.setRightEnabled(true);
    }

    public static AlertDialog getProgressDialog(SearchResultAct activity) {
        return activity.progressDialog3;
    }

    public static QuestionListAdapter getAdapter(SearchResultAct activity) {
        return activity.adapter;
    }

    public static Context getContext(SearchResultAct activity) {
        return activity.context;
    }

    public static CloudAppInfo getOcrSearcher(SearchResultAct activity) {
        return activity.ocrSearcher;
    }

    public static String getKeyword(SearchResultAct activity) {
        return activity.keyword;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.search_result_layout);
        context = this;
        // Intent extras: "question_tast" holds the parcelable task, "key_word" a starting query,
        // and "is_ocr_realize_search" defaults to false. Without a task there is nothing to
        // search, so the activity finishes before any other setup.
        task = getIntent().getParcelableExtra("question_tast");
        keyword = getIntent().getStringExtra("key_word");
        isOcrRealize = getIntent().getBooleanExtra("is_ocr_realize_search",
                false);
        if (task == null) {
            finish();
            return;
        }

        // Logs into the speech service with the app id from resources; speechListener receives the
        // outcome.
        SpeechUser.getUser().login(
                SearchResultAct.this,
                null,
                null,
                "appid=" + getString(R.string.app_id),
                speechListener);
        recognizerDialog = new RecognizerDialog(SearchResultAct.this);
        // One long-duration toast is created here and reused for every tip; its text is replaced
        // before each show.
        toast = Toast.makeText(SearchResultAct.this, "", Toast.LENGTH_LONG);
        adapter = new QuestionListAdapter(questions, this, searchHandler);
        ocrSearcher = new CloudAppInfo(
                this,
                getString(R.string.ocr_android_key));
        questionService = RemoteApiService.getInstance();
        soundSearchLayout.setOnClickListener(this);
        listView.setAdapter(adapter);
        searchButton.setOnClickListener(this);
        // A keyword passed in is placed in the input with the cursor at its end, and hasKeyword
        // then selects the start-up branch below.
        if (!StringUtils.isEmpty(new String[]{keyword})) {
            input.setText(keyword);
            input.setSelection(keyword.length());
            hasKeyword = true;
        }

        rightText.setText(R.string.hand_search_text);
        rightText.setVisibility(View.VISIBLE);
        titleLeft.setText(R.string.similar_question);
        titleLeft.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // Scan line: moves from the top to 0.98 of the parent's height over 2 s, then reverses and
        // repeats until showMessage clears it.
        pulseAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0.98F);
        pulseAnimation.setDuration(2000);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setRepeatCount(Animation.INFINITE);

        // Moves a view down by one full parent height in 1 s. onClick starts it on the picture
        // panel, and the listener handles the end of the slide.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1);
        slideAnimation.setDuration(1000);
        slideAnimation.setAnimationListener(new SlideOutAnimationListener(this));
        // With a keyword, search at once and hide the keyboard. With no keyword and no picture,
        // show only the search bar and hide the right-hand button. With a picture, show it with
        // the scan line and start recognition.
        if (hasKeyword) {
            realizeLayout.setVisibility(View.GONE);
            adapter.setSelectedId(task.getResembleThemeId());
            startSearch();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(input.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            String picFileName = task.getPicFileName();
            if (StringUtils.isEmpty(picFileName)) {
                realizeLayout.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            } else {
                // The right-hand button stays disabled while recognition runs; showMessage
                // re-enables it.
                setRightEnabled(false);
                ImageLoader.with(this).display(realizeImage, picFileName, R.drawable.default_picture, R.drawable.default_picture);
                realizeLine.startAnimation(pulseAnimation);
                realizeLine.setVisibility(View.VISIBLE);
                realizeStatus.setText(R.string.auto_searching_text);
                if (NetworkUtils.isNetworkAvailable()) {
                    Thread thread = new Thread(new OcrRecognizeRunnable(this));
                    // Priority 8 is above Thread.NORM_PRIORITY, which is 5.
                    thread.setPriority(8);
                    thread.start();
                } else {
                    showMessage(R.string.search_no_network_text);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Dismisses the tip toast and any open voice dialog so they do not stay up after the
        // activity is hidden.
        toast.cancel();
        if (recognizerDialog != null) {
            recognizerDialog.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes are ignored but still passed on to the superclass.
        if (resultCode == RESULT_OK) {
            // Request 0 looks up the view with the framework id android.R.id.button2 and hides it.
            if (requestCode == 0) {
                Button clearBtn = (Button) findViewById(android.R.id.button2);
                clearBtn.setVisibility(View.GONE);
            }
            if (requestCode == 1) {
                long questionId = data.getLongExtra("question_id", 0L);
                // 0 is the default when the extra is missing, so it means no question was picked.
                // Otherwise message 10 carries the id as a Long object, with both int arguments 0.
                if (questionId != 0L) {
                    Message
                            .obtain(searchHandler, 10, 0, 0, Long.valueOf(questionId))
                            .sendToTarget();
                    AppLog.logInfo(getClass(), "similarQuestionId = " + questionId);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("examination_question", (Parcelable) selectedQuestion);
        // The typed text takes precedence. If it is empty after trimming, the keyword of the last
        // search is returned instead: input "  " with keyword "triangle" returns "triangle".
        String keyword = input.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            keyword = this.keyword;
        }
        intent.putExtra("key_word", keyword);
        intent.putExtra("question_id", similarQuestionId);
        // enter_activity_for is always 1 from this activity.
        intent.putExtra("enter_activity_for", 1);
        intent.putExtra("is_ocr_realize_search", isOcrRealize);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void showAmount() {
        amountText.setVisibility(View.VISIBLE);
        amountLine.setVisibility(View.VISIBLE);
    }

    private void setRightEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
        // Green when enabled and gray when disabled, so the state shows as well as being enforced.
        rightText.setTextColor(getResources().getColor(enabled ? R.color.green_529a04 : R.color.gray_888888));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layer:
                onBackPressed();
                break;
            case R.id.btn_search_result_layout_search:
                // Clearing first makes a new search start from an empty list instead of appending
                // to the old results.
                if (questions != null) {
                    questions.clear();
                }
                isOcrRealize = false;
                startSearch();
                InputMethodManager inputMethodManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(input
                        .getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.title_right_textview:
                // The picture panel slides out only if it is showing; the search bar's visibility
                // toggles on every tap.
                if (realizeLayout.getVisibility() == View.VISIBLE) {
                    realizeLayout.startAnimation(slideAnimation);
                }
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sound_search_ll:
                isOcrRealize = false;
                if (recognizerDialog == null) {
                    recognizerDialog = new RecognizerDialog(
                            SearchResultAct.this);
                }
                // The parameters are set on every show: no cloud grammar, the domain from a
                // resource, and an 8000 Hz sample rate. The input is cleared so recognized text
                // replaces the old query.
                recognizerDialog.setParameter("cloud_grammar", null);
                recognizerDialog.setParameter("domain", getString(R.string.preference_default_iat_engine));
                recognizerDialog.setParameter("sample_rate", "8000");
                input.setText(null);
                recognizerDialog.setListener(dialogListener);
                recognizerDialog.setCancelable(true);
                recognizerDialog.show();
                String tips = getString(R.string.text_iat_begin);
                // The tip toast appears only when the resource text is non-empty.
                if (!TextUtils.isEmpty(tips)) {
                    toast.setText(tips);
                    toast.show();
                }
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    private void startSearch() {
        // Resets the count and hides the amount row until the new result is known; showAmount
        // brings the row back.
        resultCount = 0;
        amountText.setVisibility(View.GONE);
        amountLine.setVisibility(View.GONE);
        // show() comes before setContentView because AlertDialog installs its own layout when it
        // is first shown, which would replace a view set earlier.
        if (progressDialog3 == null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            View query = LayoutInflater.from(this).inflate(R.layout.search_progress_bar_dialog_layout, null);
            alertDialog
                    .setCancelable(false);
            progressDialog3 = alertDialog.create();
            progressDialog3.show();
            progressDialog3.setContentView(query);
        } else {
            progressDialog3.show();
        }
        // Takes the raw input text, untrimmed and possibly empty, as the keyword, then sends
        // message 50 with arg1 set to 1.
        keyword = input.getText().toString();
        Message.obtain(searchHandler, 50, 1, 0).sendToTarget();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options-menu item closes the activity without setting a result.
        finish();
        return true;
    }

    private void showMessage(int messageResId) {
        // Stops and hides the scan line, re-enables the right-hand button, and shows the message
        // where the recognition status was.
        realizeLine.clearAnimation();
        realizeLine.setVisibility(View.GONE);
        setRightEnabled(true);
        realizeStatus.setText(messageResId);
    }

    /**
     * 听写UI监听器
     */
    RecognizerDialogListener dialogListener = new VoiceInputDialogListener(this);
}
