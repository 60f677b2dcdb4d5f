/*
 * Builds and rebinds the pages of a ViewPager that shows one exam question per page, either for
 * answering or for reviewing answers. Each page is built once per position, cached in pageLayouts
 * with a QuestionPageViews holder as its tag, and then refilled on every instantiateItem call. The
 * refill composes the title HTML, picks the integrated or single layout through needsIntegration,
 * binds option texts or child-question answers, and then fills either the answer footer (answering
 * mode) or the analysis area (showAnswers). Flags such as showAnswers, answerLocked, focusedId and
 * hideResults, plus userAnswers and the listeners, should be set before pages are bound. Because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every live page with the
 * current state; static accessors let classes that receive the adapter read or change its private
 * fields.
 */
package com.daltevan.android.threeminuteclassroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltevan.android.common.activity.ImagePagerActivity;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.common.widget.AutoWrapLayout;
import com.daltevan.android.common.widget.MyProgressBar;
import com.daltevan.android.threeminuteclassroom.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.IdListener;
import unnamed.AnswerTextWatcher;
import unnamed.StringUtils;
import unnamed.AnalysisToggleListener;
import unnamed.AppLog;
import unnamed.AppConstants;
import unnamed.DialogUtils;
import unnamed.QuestionEmptyListener;
import unnamed.HtmlFormatter;
import unnamed.HtmlImageGetter;
import unnamed.HtmlTableHandler;
import unnamed.ImageLoader;
import unnamed.ImageLoadManager;
import unnamed.MultiAnswerClickListener;
import unnamed.NextChildQuestionListener;
import unnamed.OptionCheckTask;
import unnamed.QuestionPicClickListener;
import unnamed.PrevChildQuestionListener;
import unnamed.QuestionActionListener;
import unnamed.QuestionClickListener;
import unnamed.QuestionLongClickListener;
import unnamed.QuestionPageViews;
import unnamed.SelectCheckboxesTask;
import unnamed.QuestionSelectionListener;

public class QuestionViewPagerAdapter extends PagerAdapter {

    /**
     * Root layout built for each page position. instantiateItem reuses an entry instead of
     * building it again, and destroyItem only detaches it from the pager, so entries are never
     * evicted and each page keeps its views for the adapter's lifetime.
     */
    private SparseArray<LinearLayout> pageLayouts = new SparseArray<LinearLayout>();

    /**
     * Stored answers keyed by question theme id, used for answer pictures, teacher rating and
     * reply, and the image pager. The subjective binders check it for null, but addPicViews,
     * openImagePager and the type 103 path of bindChildObjective look entries up directly, so it
     * must be set through setUserAnswers before those run.
     */
    public Map<Long, UserAnswer> userAnswers;

    /**
     * Editors, together with the textViews list below, are reset by clearEditors: every editor is
     * unfocused and hidden, every label is shown, and both lists are emptied.
     */
    public ArrayList<EditText> editTexts = new ArrayList<EditText>();

    public ArrayList<TextView> textViews = new ArrayList<TextView>();

    private ArrayList<ExaminationQuestion> questions;

    /**
     * Returned as is by getSelectedIds, so callers share and may change this same set.
     */
    public Set<Long> selectedIds = new HashSet<Long>();

    private Context context;

    private LayoutInflater inflater;

    private ImageLoader imageLoader;

    /**
     * Theme id of the question whose answer pictures show delete icons. -1 means none, because
     * addPicViews shows the icon only when this equals the question's theme id.
     */
    private long focusedId = -1;

    /**
     * Delete icon of the last picture built by addPicViews. Each picture overwrites it, so it
     * refers only to the most recent one.
     */
    private View deleteView;
    /**
     * A single caller-supplied view placed under the analysis area. A view can have only one
     * parent, so each newly built page detaches it first, and it ends up only on the page built
     * most recently.
     */
    private View extraView;

    /**
     * When true, pages are bound for review: the analysis is shown, the answer footer is hidden,
     * and right answers and stored user answers are displayed.
     */
    private boolean showAnswers = false;

    /**
     * Read together with showAnswers. While answers are shown and this is false, pictures come
     * from the UserAnswer URLs rather than from host-prefixed relative paths.
     */
    private boolean answerLocked = false;

    private MyProgressBar progressBar;

    private int questionType;

    /**
     * Upper bound on answer thumbnails per row in addPicViews. The separate "more" button appears
     * when there are more than two pictures.
     */
    private int maxPicCount = 2;

    /**
     * Label put before every right answer. Its length is also where makeRightAnswerSpan switches
     * from black to gray.
     */
    private String rightAnswerPrefix = "";

    public IdListener timeListener;

    public QuestionEmptyListener emptyListener;

    public QuestionSelectionListener answerChangeListener;

    private Typeface typeface;
    /**
     * Integer.MAX_VALUE means no size was chosen, and title and option texts then fall back to
     * size 18.
     */
    private int questionTextSize = Integer.MAX_VALUE;
    private int optionTextSize = Integer.MAX_VALUE;

    /**
     * Becomes 1 after hideAnswerResults. It hides the "my answer" headings and the objective
     * answer texts, while the other review views stay visible.
     */
    private int hideResults = 0;

    /**
     * The static accessors take the adapter as an argument and let other classes read or change
     * its private state. This one returns the id it stored, so a call can be used inline.
     */
    public static long setFocusedId(QuestionViewPagerAdapter adapter, long id) {
        adapter.focusedId = id;
        return id;
    }

    public static Context getContext(QuestionViewPagerAdapter adapter) {
        return adapter.context;
    }

    /**
     * Starts ImagePagerActivity at the given index with an array of image URLs. listToArray turns
     * a null or empty list into a null array, and then the prefix loop is skipped and the extra
     * carries null.
     */
    public static void openImagePager(QuestionViewPagerAdapter adapter, List<String> pics,
            ExaminationQuestion question, int index) {
        String[] urls = listToArray(pics);
        // While unlocked answers are shown, the pics argument is ignored and the question's stored
        // UserAnswer image URLs are passed without any prefix.
        if (adapter.showAnswers && !adapter.answerLocked) {
            urls = listToArray(adapter.userAnswers.get(Long.valueOf(question.getThemeId())).getImageUrls());
        } else if (urls != null) {
            // prefix the relative paths with the image host for the current mode
            for (int i = 0; i < urls.length; i++) {
                // The host prefix depends on questionType. For example, path "a/b.jpg" under type
                // 102 becomes MODULE_102_IMAGE_PREFIX + "a/b.jpg"; types other than 102 and 103
                // get DEFAULT_IMAGE_PREFIX.
                if (adapter.questionType == 102) {
                    urls[i] = AppConstants.MODULE_102_IMAGE_PREFIX + urls[i];
                } else if (adapter.questionType == 103) {
                    urls[i] = AppConstants.MODULE_103_IMAGE_PREFIX + urls[i];
                } else {
                    urls[i] = AppConstants.DEFAULT_IMAGE_PREFIX + urls[i];
                }
            }
        }
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        intent.putExtra("pic_urls", urls);
        intent.putExtra("image_index", index);
        adapter.context.startActivity(intent);
    }

    public static boolean getShowAnswers(QuestionViewPagerAdapter adapter) {
        return adapter.showAnswers;
    }

    public static long getFocusedId(QuestionViewPagerAdapter adapter) {
        return adapter.focusedId;
    }

    public static View deleteViewOf(QuestionViewPagerAdapter adapter) {
        return adapter.deleteView;
    }

    public static int getMaxPicCount(QuestionViewPagerAdapter adapter) {
        return adapter.maxPicCount;
    }

    /**
     * Sets nothing. Context, inflater, image loader and the question list stay null, so getCount
     * and page building depend on the four-argument constructor.
     */
    public QuestionViewPagerAdapter() {
    }

    public QuestionViewPagerAdapter(Context context, List<ExaminationQuestion> questions, boolean showAnswers,
            int questionType) {
        this.context = context;
        // The caller must pass an ArrayList because of the cast. ArrayList.clone copies the list
        // but not its elements: later changes to the caller's list don't change the page count,
        // but the question objects are shared, so selection changes made here appear in the
        // caller's objects.
        this.questions = (ArrayList<ExaminationQuestion>) ((ArrayList<ExaminationQuestion>) questions).clone();
        this.showAnswers = showAnswers;
        this.questionType = questionType;

        // The prefix is read from resources once at construction. Each span built later measures
        // its black part by this string's length.
        rightAnswerPrefix = context.getResources().getString(R.string.question_right_answer_str);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance(context);

    }

    /**
     * Assigns the flag and returns the new value, which is always 1. Nothing in this class sets it
     * back to 0.
     */
    public final int hideAnswerResults() {
        return hideResults = 1;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    /**
     * Only stores the reference; pages that are already bound pick up new answers only after they
     * are rebound.
     */
    public final void setUserAnswers(Map<Long, UserAnswer> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public final void setExtraView(View view) {
        this.extraView = view;
    }

    public final Set<Long> getSelectedIds() {
        return selectedIds;
    }

    public final void enableShowAnswers() {
        this.showAnswers = true;
    }

    public final boolean isShowAnswers() {
        return showAnswers;
    }

    public final void lockAnswer() {
        this.answerLocked = true;
    }

    public static void noOp() {
    }

    public final void setEmptyListener(QuestionEmptyListener listener) {
        this.emptyListener = listener;
    }

    public final void setListeners(IdListener timeListener, QuestionSelectionListener answerChangeListener) {
        this.timeListener = timeListener;
        this.answerChangeListener = answerChangeListener;
    }

    public final void setListeners(IdListener timeListener, QuestionEmptyListener emptyListener,
            QuestionSelectionListener answerChangeListener) {
        this.timeListener = timeListener;
        this.emptyListener = emptyListener;
        this.answerChangeListener = answerChangeListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // force view to remove and rebuild all over again
        return POSITION_NONE;
    }

    /**
     * Detaches the cached layout for the position instead of the passed object. They are the same
     * view, because instantiateItem returns the cached layout. The cache entry stays, so the page
     * can be attached and rebound later.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageLayouts.get(position));
    }

    /**
     * Cancels the loader manager's current task when there is a manager and it has a task, and
     * otherwise does nothing.
     */
    public final void cancelImageLoads() {
        ImageLoader loader = this.imageLoader;
        if (loader.loadManager != null) {
            ImageLoadManager manager = loader.loadManager;
            if (manager.task != null) {
                manager.task.cancel();
            }
        }
    }

    /**
     * The build part below runs only the first time a position is seen. The binding part after it
     * runs on every call, so changed flags, answers and focus take effect whenever the pager
     * re-creates the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLog.logInfo(getClass(), "当前的postion是 : " + position);
        ExaminationQuestion question = questions.get(position);
        int qtype = question.getQuestionType();

        // A cached page already has its QuestionPageViews stored as its tag, so only the binding
        // steps run for it.
        LinearLayout pageView = pageLayouts.get(position);
        QuestionPageViews qpviews;
        if (pageView == null) {
            qpviews = new QuestionPageViews(this);

            pageView = new LinearLayout(context);
            pageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            pageView.setOrientation(LinearLayout.VERTICAL);
            qpviews.titleText = new TextView(context);
            qpviews.indexText = new TextView(context);
            qpviews.indexText.setTextSize(16);
            qpviews.indexText.setTextColor(0xff2c8529);

            // The integrated page stacks title, separator, headerLayout for child answers,
            // analysis and the optional extra view in the scroll view; the footer comes from the
            // inflated XML. bodyLayout and optionsLayout are left unset in this branch.
            if (needsIntegration(question)) {
                LinearLayout integratedView = (LinearLayout) inflater.inflate(
                        R.layout.question_view_pager_adapter_question_double_layout, null);
                ScrollView doubleScrollView = (ScrollView) integratedView
                        .findViewById(R.id.question_view_pager_adapter_question_double_scrollview);
                int padding = context.getResources().getDimensionPixelSize(R.dimen.error_records_list_item_padding);
                qpviews.titleText.setPadding(padding, 0, padding, 0);
                qpviews.titleText.setTextColor(context.getResources().getColor(R.color.black));
                qpviews.titleText.setTextSize(questionTextSize != Integer.MAX_VALUE ? questionTextSize : 18);
                LinearLayout integratedLayout = new LinearLayout(context);
                integratedLayout.setOrientation(LinearLayout.VERTICAL);
                integratedLayout.addView(qpviews.titleText);

                View separator = new View(context);
                separator.setBackgroundColor(context.getResources().getColor(R.color.gray_dddddd));
                LinearLayout.LayoutParams paramsh = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                paramsh.topMargin = padding;
                paramsh.bottomMargin = padding;
                integratedLayout.addView(separator, paramsh);

                qpviews.headerLayout = new LinearLayout(context);
                qpviews.headerLayout.setPadding(padding, 0, padding, 0);
                qpviews.headerLayout.setOrientation(LinearLayout.VERTICAL);

                integratedLayout.addView(qpviews.headerLayout);

                // setAnalysisView creates explainLayout, so it has to run before explainLayout is
                // added to the stack a few steps below.
                setAnalysisView(qpviews, question);
                LinearLayout.LayoutParams parayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                parayout.topMargin = padding;
                parayout.bottomMargin = padding;

                integratedLayout.addView(qpviews.explainLayout, parayout);

                // Detaching extraView from its current parent first keeps addView from failing on
                // a view that already has a parent.
                if (extraView != null) {
                    if (extraView.getParent() != null) {
                        ((ViewGroup) extraView.getParent()).removeView(extraView);
                    }
                    LinearLayout.LayoutParams paraextra = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paraextra.leftMargin = padding;
                    paraextra.rightMargin = padding;
                    integratedLayout.addView(extraView, paraextra);
                }

                doubleScrollView.addView(integratedLayout);

                qpviews.footerLayout = (LinearLayout) integratedView
                        .findViewById(R.id.question_view_pager_adapter_question_double_linearlayout);

                LinearLayout.LayoutParams ppa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                ppa.topMargin = 5;
                pageView.addView(integratedView, ppa);
            } else {
                // The single page stacks title, bodyLayout for option texts, separator,
                // optionsLayout for review answers, analysis and the optional extra view.
                // headerLayout stays unset here.
                LinearLayout singleView = (LinearLayout) inflater.inflate(
                        R.layout.question_view_pager_adapter_question_single_layout, null);

                int padding = context.getResources().getDimensionPixelSize(R.dimen.error_records_list_item_padding);

                ScrollView singleScrollView = (ScrollView) singleView
                        .findViewById(R.id.question_view_pager_adapter_question_single_scrollview);
                LinearLayout integratedLayout = new LinearLayout(context);
                integratedLayout.setOrientation(LinearLayout.VERTICAL);
                qpviews.bodyLayout = new LinearLayout(context);
                qpviews.bodyLayout.setOrientation(LinearLayout.VERTICAL);

                qpviews.titleText.setTextColor(context.getResources().getColor(R.color.black));
                qpviews.titleText.setTextSize(questionTextSize != Integer.MAX_VALUE ? questionTextSize : 18);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = padding;
                params.rightMargin = padding;

                integratedLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                qpviews.bodyLayout.setLayoutParams(params);
                // Body and title share one params object, so both get the same side margins from
                // the padding dimension.
                qpviews.titleText.setLayoutParams(params);

                qpviews.optionsLayout = new LinearLayout(context);
                qpviews.optionsLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams olparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                qpviews.optionsLayout.setLayoutParams(olparams);

                qpviews.optionsLayout.setPadding(padding, 0, padding, 0);
                setAnalysisView(qpviews, question);
                integratedLayout.addView(qpviews.titleText);
                integratedLayout.addView(qpviews.bodyLayout);

                View separator = new View(context);
                separator.setBackgroundColor(context.getResources().getColor(R.color.gray_dddddd));
                LinearLayout.LayoutParams paramsh = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                paramsh.topMargin = padding;
                paramsh.bottomMargin = padding;
                integratedLayout.addView(separator, paramsh);

                integratedLayout.addView(qpviews.optionsLayout);

                LinearLayout.LayoutParams lpm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpm.topMargin = padding;
                lpm.bottomMargin = padding;
                integratedLayout.addView(qpviews.explainLayout, lpm);

                if (extraView != null) {
                    if (extraView.getParent() != null) {
                        ((ViewGroup) extraView.getParent()).removeView(extraView);
                    }
                    LinearLayout.LayoutParams paraextra = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paraextra.leftMargin = padding;
                    paraextra.rightMargin = padding;
                    integratedLayout.addView(extraView, paraextra);
                }

                singleScrollView.addView(integratedLayout, params);

                qpviews.footerLayout = (LinearLayout) singleView
                        .findViewById(R.id.question_view_pager_adapter_question_single_linearlayout);

                pageView.addView(singleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // The holder is stored on the page so that a cached page can be bound again without
            // looking its views up.
            pageView.setTag(qpviews);
            pageLayouts.put(position, pageView);
        } else {
            qpviews = (QuestionPageViews) pageView.getTag();
        }

        // The title HTML is the parent title followed by each child's title and options, separated
        // by <br>. Example: parent "Read", children "Q a" and "Q b" give "Read<br>1.Q a<br>2.Q b".
        StringBuffer questionTitle = new StringBuffer(question.getTitle());
        int childQuestionSize = question.getChildCount();
        if (childQuestionSize > 0) {
            int index = 1;
            for (ExaminationQuestion q : question.getChildQuestions()) {
                String title = q.getTitle();
                if (!StringUtils.isEmpty(title)) {
                    // A lone child title is appended without a number; with several children, each
                    // gets its 1-based position followed by a dot.
                    if (childQuestionSize == 1) {
                        questionTitle.append("<br>" + title);
                    } else {
                        questionTitle.append("<br>" + index + "." + title);
                    }
                } else if (question.getQuestionType() == 14 && question.getThemeSystem() == 1) {
                    if (!StringUtils.isEmpty(q.getSelect1())) {
                        questionTitle.append("<br>"
                                + String.format((String) context.getText(R.string.theme_title_text), index) + ":");
                    }
                }
                appendChildHtml(questionTitle, q);
                // The index advances for every child, even for children that add no text, so
                // numbers always follow the order of the children.
                index++;
            }
        }

        HtmlImageGetter imageGetter = HtmlImageGetter.create(qpviews.titleText, questionTitle.toString(),
                R.drawable.download_image_error_break);
        HtmlTableHandler tableHandler = new HtmlTableHandler();
        // The composed title is rendered as HTML. Inline images go through HtmlImageGetter, which
        // falls back to the error drawable when an image fails.
        qpviews.titleText.setText(HtmlFormatter.fromHtml(questionTitle.toString(), imageGetter, tableHandler, 0));
        // The same needsIntegration test chose the layout at build time, so headerLayout exists
        // here. The other branches use bodyLayout and optionsLayout, which only the single layout
        // creates.
        if (needsIntegration(question)) {
            qpviews.headerLayout.removeAllViews();
            ArrayList<ExaminationQuestion> childQuestions = question.getChildQuestions();
            if (childQuestions != null && childQuestions.size() > 0) {
                // Tracked editors from an earlier binding are reset before the children are bound
                // again.
                clearEditors();
                for (ExaminationQuestion q : childQuestions) {
                    if (q.isObjective()) {
                        bindChildObjective(qpviews.headerLayout, q);
                    } else {
                        bindChildSubjective(qpviews.headerLayout, q);
                    }
                }
            } else {
                // An integrated question without children is bound as a single subjective entry
                // for the question itself.
                bindChildSubjective(qpviews.headerLayout, question);
            }
        } else if (question.getThemeSystem() == 3 || qtype == 1 || qtype == 2 || qtype == 13) {
            if (StringUtils.anyBlank(new String[] { question.getSelect1() })) {
                qpviews.bodyLayout.setVisibility(View.GONE);
            } else {
                qpviews.bodyLayout.removeAllViews();
                addSelectors(question, qpviews.optionViews, qpviews.bodyLayout, position);
                qpviews.bodyLayout.setVisibility(View.VISIBLE);
            }
            // In review mode, optionsLayout is refilled with a centered "my answer" heading
            // followed by the objective answer block for this question.
            if (showAnswers) {
                qpviews.optionsLayout.removeAllViews();
                TextView qtext = new TextView(context);
                qtext.setGravity(Gravity.CENTER);
                qtext.setTextColor(context.getResources().getColor(R.color.black));
                qtext.setTextSize(17);
                qtext.setText(R.string.question_my_answer_str);
                LinearLayout.LayoutParams qparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                qparam.topMargin = 10;
                qparam.bottomMargin = 10;
                if (hideResults == 1) {
                    qtext.setVisibility(View.GONE);
                }
                qpviews.optionsLayout.addView(qtext, qparam);
                bindChildObjective(qpviews.optionsLayout, question);
            }
        } else {
            // All other single-layout questions hide the option text area and show the subjective
            // answer block in optionsLayout.
            if (qpviews.bodyLayout != null) {
                qpviews.optionsLayout.removeAllViews();
                qpviews.bodyLayout.setVisibility(View.GONE);
                bindChildSubjective(qpviews.optionsLayout, question);
            }

        }

        // Review mode shows the analysis and hides the answer footer. Answering mode does the
        // opposite and also hides the child-answer header.
        if (showAnswers) {
            qpviews.explainLayout.setVisibility(View.VISIBLE);
            qpviews.footerLayout.setVisibility(View.GONE);
        } else {
            if (qpviews.headerLayout != null) {
                qpviews.headerLayout.setVisibility(View.GONE);
            }
            qpviews.explainLayout.setVisibility(View.GONE);
            qpviews.footerLayout.setVisibility(View.VISIBLE);

            LinearLayout answerBottomLayout = (LinearLayout) qpviews.footerLayout
                    .findViewById(R.id.question_view_pager_adapter_question_bottom_layer);
            TextView indexText = (TextView) qpviews.footerLayout
                    .findViewById(R.id.question_view_pager_adapter_question_bottom_tv);
            ImageView prevImageButton = (ImageView) qpviews.footerLayout.findViewById(R.id.pre_image_button_iv);
            ImageView nextImageButton = (ImageView) qpviews.footerLayout.findViewById(R.id.next_image_button_iv);

            // Questions with children get a paged footer with an index text and previous and next
            // arrows; questions without children bind their own footer directly.
            boolean integratedQuestionType = question.hasChildQuestions();

            // Without children, the footer shows one answer row for the question itself: option
            // buttons if objective, a text field and pictures otherwise.
            if (!integratedQuestionType) {
                indexText.setVisibility(View.GONE);
                prevImageButton.setVisibility(View.GONE);
                nextImageButton.setVisibility(View.GONE);
                if (question.isObjective()) {
                    bindObjectiveBottom(question, answerBottomLayout);
                } else {
                    bindBottomSubjective(question, answerBottomLayout);
                }
            } else {
                indexText.setVisibility(View.VISIBLE);
                prevImageButton.setVisibility(View.VISIBLE);
                nextImageButton.setVisibility(View.VISIBLE);
                // The parent of the prev and next buttons carries the current child index as its
                // tag; it starts at 0 on the first binding and the pager listeners move it, so a
                // rebound page shows the child it was left on.
                if ((Integer) ((View) prevImageButton.getParent()).getTag() == null) {
                    ((View) prevImageButton.getParent()).setTag(Integer.valueOf(0));
                }

                ArrayList<ExaminationQuestion> elist = question.getChildQuestions();
                // Both arrow listeners get the same child list, footer layout and index text that
                // bindBottomPager fills below.
                prevImageButton.setOnClickListener(new PrevChildQuestionListener(this, elist, answerBottomLayout,
                        indexText, integratedQuestionType));
                nextImageButton.setOnClickListener(new NextChildQuestionListener(this, elist, answerBottomLayout,
                        indexText, integratedQuestionType));
                // Composite questions show one child at a time in the footer, the one the tag
                // names; elist must be non-empty or get throws.
                bindBottomPager(answerBottomLayout, indexText, elist,
                        elist.get((Integer) ((View) prevImageButton.getParent()).getTag()));
            }
        }
        // Links are enabled on the finished page, which is then inserted into the container. The
        // returned view is also the key object that isViewFromObject compares against.
        DialogUtils.enableLinks(pageView);
        container.addView(pageView, 0);
        return pageView;
    }

    /**
     * Rebuilds the footer for a subjective question: a text field that holds the saved answer, a
     * camera button, and the stored answer pictures.
     */
    private void bindBottomSubjective(final ExaminationQuestion q, LinearLayout subjectiveLayout) {
        subjectiveLayout.setVisibility(View.VISIBLE);
        subjectiveLayout.removeAllViews();

        UserAnswer ud = null;
        if (userAnswers != null) {
            ud = userAnswers.get(q.getThemeId());
        }
        // Inflating with subjectiveLayout as root attaches the XML to it and returns
        // subjectiveLayout itself, which the LinearLayout cast relies on.
        LinearLayout textAnswerLayout = (LinearLayout) inflater.inflate(
                R.layout.question_view_pager_adapter_question_child_subjective_bottom_text_answer_layout,
                subjectiveLayout);

        textAnswerLayout.setVisibility(View.VISIBLE);
        EditText answerEditText = (EditText) textAnswerLayout.findViewById(R.id.child_question_edit_et);

        // The watcher is attached before setText, so restoring the saved answer fires it too. Each
        // rebind clears the footer and inflates a new field, so watchers don't build up on one
        // field.
        AnswerTextWatcher textwatcher = new AnswerTextWatcher(this, q);

        answerEditText.addTextChangedListener(textwatcher);
        if (!StringUtils.anyNull(new Object[] { q })) {
            answerEditText.setText(q.getUserAnswer());
            // Puts the cursor at the end of the restored text; for the answer "abc" the selection
            // becomes 3.
            answerEditText.setSelection(q.getUserAnswer().length());
        }
        ImageView cameraIv = (ImageView) textAnswerLayout.findViewById(R.id.child_question_camera_iv);
        cameraIv.setOnClickListener(new QuestionActionListener(this, q));

        // The picture row sits two levels above the footer layout, in the page's bottom area, and
        // is cleared on every bind.
        LinearLayout answerPicsLayout = (LinearLayout) ((View) ((LinearLayout) subjectiveLayout.getParent())
                .getParent()).findViewById(R.id.question_view_pager_adapter_question_bottom_picture_ll);
        answerPicsLayout.removeAllViews();
        // Pictures are added only when the stored answer has at least one local image path.
        if (ud != null && ud.getImagePaths() != null && ud.getImagePaths().size() > 0) {
            addPicViews(ud.getImagePaths(), answerPicsLayout, q);
        }

    }

    /**
     * Writes the child indicator and binds the footer for the chosen child. The total is the first
     * child's number plus the count minus one; for example, children numbered 2 to 5 give 2 + 4 -
     * 1 = 5, so the third child shows 3 of 5.
     */
    public final void bindBottomPager(LinearLayout answerBottomLayout, TextView answerTextView2,
            ArrayList<ExaminationQuestion> questions, ExaminationQuestion q) {
        answerTextView2.setText(context.getString(R.string.question_child_indecator_text, q.getChildNumber(),
                questions.get(0).getChildNumber() + questions.size() - 1));

        if (q.isObjective()) {
            bindObjectiveBottom(q, answerBottomLayout);
        } else {
            bindBottomSubjective(q, answerBottomLayout);
        }
    }

    /**
     * Rebuilds the footer as a row of equal-weight option cells, each holding a button and its
     * letter. q.getOptionNum() sets the number of cells, and q.isSelected restores their checked
     * state.
     */
    private void bindObjectiveBottom(ExaminationQuestion q, LinearLayout answerBottomLayout) {
        answerBottomLayout.setVisibility(View.VISIBLE);
        answerBottomLayout.removeAllViews();

        // One list gathers every button of the row and is passed to each OptionCheckTask. By the
        // time a user taps, it holds all of the buttons, in option order.
        ArrayList<CompoundButton> checkBoxList = new ArrayList<CompoundButton>();
        for (int i = 0, len = q.getOptionNum(); i < len; i++) {

            LinearLayout checkableLayout = new LinearLayout(context);
            checkableLayout.setOrientation(LinearLayout.HORIZONTAL);
            checkableLayout.setGravity(Gravity.CENTER);
            TextView qa = new TextView(context);
            qa.setPadding(2, 0, 0, 0);
            qa.setTextSize(21);
            qa.setTextColor(context.getResources().getColor(R.color.black));
            // Labels run from A upward: 65 + i is the character code, so option 0 is "A " and
            // option 2 is "C ".
            qa.setText((char) (65 + i) + " ");

            q.getQuestionType();
            CompoundButton checkableButton = null;
            // The right answer is checked on every pass, so with no right answer the method
            // returns on the first option and leaves the footer empty.
            String rightAnswer = q.getResult();

            // The kind of button follows from the length of the right answer: one letter gives a
            // radio button, several give a checkbox. With no right answer only an error is logged,
            // and no buttons are built.
            if (rightAnswer == null || "".equals(rightAnswer)) {
                AppLog.logError(getClass(), "server data error, the objective question has not got result");
                return;
            } else if (rightAnswer.length() == 1) {
                checkableButton = new RadioButton(context);
                ((RadioButton) checkableButton).setButtonDrawable(R.drawable.question_view_pager_adapter_radio_bg);
            } else {
                checkableButton = new CheckBox(context);
                ((CheckBox) checkableButton).setButtonDrawable(R.drawable.question_view_pager_adapter_checkbox_bg);
            }

            // Width and height use the same dimension, so each button is square.
            checkableButton.setWidth((int) context.getResources().getDimension(
                    R.dimen.answer_objective_bottom_btn_width));
            checkableButton.setHeight((int) context.getResources().getDimension(
                    R.dimen.answer_objective_bottom_btn_width));
            if (q.isSelected(i)) {
                checkableButton.setChecked(true);
            }
            checkableButton.setClickable(false);
            // The button carries its option letter as a Character tag.
            checkableButton.setTag(Character.valueOf((char) (65 + i)));
            checkBoxList.add(checkableButton);

            checkableLayout.addView(checkableButton);
            checkableLayout.addView(qa);
            LinearLayout.LayoutParams pparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            pparams.weight = 1;
            answerBottomLayout.addView(checkableLayout, pparams);
            // The same OptionCheckTask instance handles clicks on the letter and the button and
            // touches on the whole cell. It receives the option index, the question and the shared
            // button list.
            OptionCheckTask optionChecker = new OptionCheckTask(this, i, q, checkBoxList);
            qa.setOnClickListener(optionChecker);
            checkableButton.setOnClickListener(optionChecker);
            checkableLayout.setOnTouchListener(optionChecker);
        }
    }

    /**
     * Adds the non-empty options of a child of type 1, 2 or 3 to the title HTML; other types add
     * nothing. Option slots 0 to 4 are checked, so a child with options "x" and "y" adds "<br>A .
     * x<br>B . y".
     */
    private static void appendChildHtml(StringBuffer sb, ExaminationQuestion q) {
        if (q.getQuestionType() != 1 && q.getQuestionType() != 2 && q.getQuestionType() != 3) {
            return;
        }
        for (int i = 0; i < 5; i++) {
            String content = q.getSelect(i);
            if (!StringUtils.isEmpty(content)) {
                sb.append("<br>" + optionLabel(i) + content);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void setAnalysisView(QuestionPageViews qpviews, ExaminationQuestion question) {
        qpviews.explainLayout = (LinearLayout) inflater.inflate(R.layout.analysis_lookup_answer_layout, null);
        qpviews.explainLayout.setOnClickListener(new AnalysisToggleListener(this, question));
    }

    /**
     * Appends one objective answer block for a question: its child number, the user's answer text,
     * and, in review mode, a right or wrong icon and the right answer.
     */
    private void bindChildObjective(LinearLayout optionsLayout, ExaminationQuestion q) {
        inflater.inflate(R.layout.question_view_pager_adapter_question_child_objective_layout, optionsLayout);

        // Inflating with a root appends the block to optionsLayout, so the new block is that
        // layout's last child.
        LinearLayout optionLayout = (LinearLayout) optionsLayout.getChildAt(optionsLayout.getChildCount() - 1);
        TextView qidText = (TextView) optionLayout.findViewById(R.id.question_child_qid);
        ImageView rightWrongIv = (ImageView) optionLayout.findViewById(R.id.question_child_state);
        TextView answerText = (TextView) optionLayout.findViewById(R.id.question_child_answer_tv);
        AutoWrapLayout checkboxLayer = (AutoWrapLayout) optionLayout
                .findViewById(R.id.question_child_btn_layer);

        // Types 103 and 101 get a 10 pixel left margin on the button layer.
        if (questionType == 103 || questionType == 101) {
            LinearLayout.LayoutParams relayoutparama = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            relayoutparama.setMargins(10, 0, 0, 0);
            checkboxLayer.setLayoutParams(relayoutparama);
        }

        TextView rightAnswerText = (TextView) optionLayout.findViewById(R.id.question_child_right_answer_text);

        if (q.getChildNumber() > 0) {
            qidText.setText(context.getResources().getString(R.string.question_child_qid, q.getChildNumber()));
        } else {
            qidText.setVisibility(View.GONE);
        }

        // The answer text is filled only outside type 105, and only when the question has options,
        // a non-blank first option or theme system 3. The button layer is then hidden in favor of
        // the plain answer text.
        if (!(questionType == 105)
                && (q.getOptionNum() > 0 || !StringUtils.anyBlank(new String[] { q.getSelect1() })
                        || q.getThemeSystem() == 3)) {
            // For type 103 in review mode, the stored text content becomes the question's user
            // answer and init is called before the answer is read.
            if (questionType == 103) {
                UserAnswer ua = userAnswers.get(q.getThemeId());

                if (showAnswers && ua != null) {
                    q.setUserAnswer(ua.getTextContent());
                    q.init();
                }
            }
            checkboxLayer.setVisibility(View.GONE);
            String answerString = q.getUserAnswer();

            // An empty user answer shows the no_answer_text string.
            answerText.setText(StringUtils.isEmpty(answerString) ? context.getString(R.string.no_answer_text)
                    : answerString);

            if (hideResults == 1) {
                answerText.setVisibility(View.GONE);
            }

        }
        // The right or wrong icon follows isAllCorrect and is skipped for type 105. The right
        // answer is always shown in review mode, with a server-missing message when the result is
        // null or empty.
        if (showAnswers) {
            if (questionType != 105) {
                rightWrongIv.setVisibility(View.VISIBLE);
                if (q.isAllCorrect()) {
                    rightWrongIv.setImageResource(R.drawable.right_icon);
                } else {
                    rightWrongIv.setImageResource(R.drawable.wrong_icon);
                }
            }

            rightAnswerText.setVisibility(View.VISIBLE);
            String rightAns = q.getResult();
            if (rightAns == null || "".equals(rightAns)) {
                rightAns = context.getResources().getString(R.string.question_no_answer_from_server);
            }
            rightAnswerText.setText(makeRightAnswerSpan(rightAnswerPrefix + rightAns));
        }
    }

    /**
     * Appends one subjective answer block for a question. Outside review mode only the child
     * number is shown; in review mode it adds the user's text and pictures, the teacher's rating
     * and reply, and the right answer.
     */
    private void bindChildSubjective(final LinearLayout optionsLayout, ExaminationQuestion q) {
        int qid = q.getChildNumber();
        UserAnswer ud = null;
        if (userAnswers != null) {
            ud = userAnswers.get(q.getThemeId());
        }

        inflater.inflate(R.layout.question_view_pager_adapter_question_child_subjective_layout, optionsLayout);
        // As in bindChildObjective, the newly inflated block is the last child of optionsLayout.
        LinearLayout subjectiveLayout = (LinearLayout) optionsLayout.getChildAt(optionsLayout.getChildCount() - 1);

        TextView qidText = (TextView) subjectiveLayout.findViewById(R.id.child_question_qid_text);
        if (qid > 0) {
            qidText.setText(context.getResources().getString(R.string.question_child_qid, qid));
        } else {
            qidText.setVisibility(View.GONE);
        }

        if (showAnswers) {
            TextView qtext = new TextView(context);
            qtext.setGravity(Gravity.CENTER);
            qtext.setTextColor(context.getResources().getColor(R.color.black));
            qtext.setTextSize(17);
            qtext.setText(R.string.question_my_answer_str);
            if (hideResults == 1) {
                qtext.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams qparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (qid > 0) {
                qparam.topMargin = 10;
            }
            // Index 0 places the "my answer" heading above the inflated content. The top margin is
            // added only when a child number is shown.
            subjectiveLayout.addView(qtext, 0, qparam);

            subjectiveLayout.findViewById(R.id.submit_layer).setVisibility(View.VISIBLE);

            // Types 104 and 105 skip the user-answer section, so only the heading, submit layer
            // and right answer appear for them.
            if (questionType != 104 && questionType != 105) {

                // The original child-number text is hidden and the number moves to the text inside
                // the submit section.
                qidText.setVisibility(View.GONE);
                TextView subject_qidText = (TextView) subjectiveLayout
                        .findViewById(R.id.subject_child_question_qid_text);

                if (qid > 0) {
                    subject_qidText.setText(context.getResources().getString(R.string.question_child_qid, qid));
                } else {
                    subject_qidText.setVisibility(View.GONE);
                }

                subjectiveLayout.findViewById(R.id.answer_user_layer).setVisibility(View.VISIBLE);
                TextView anString = (TextView) subjectiveLayout.findViewById(R.id.answer_user_text);

                // A stored answer with content shows its text, or hides the text view when the
                // text is null, and then its pictures. A stored answer without content shows
                // no_answer_text, except for type 104, which cannot reach this point.
                if (ud != null) {
                    if (ud.hasContent()) {
                        if (ud.getTextContent() != null) {
                            anString.setText(ud.getTextContent());
                        } else {
                            anString.setVisibility(View.GONE);
                        }
                        LinearLayout qlayout = (LinearLayout) subjectiveLayout
                                .findViewById(R.id.answer_user_pic_layout);
                        // Type 103 shows pictures from image URLs; the other types show them from
                        // local image paths.
                        if (questionType == 103) {
                            if (ud.getImageUrls() != null && ud.getImageUrls().size() > 0) {
                                addPicViews(ud.getImageUrls(), qlayout, q);
                            }
                        } else if (questionType != 103) {
                            if (ud.getImagePaths() != null && ud.getImagePaths().size() > 0) {
                                addPicViews(ud.getImagePaths(), qlayout, q);
                            }
                        }
                    } else if (questionType != 104) {
                        anString.setText(R.string.no_answer_text);
                    }
                    View commend = subjectiveLayout.findViewById(R.id.commened_layer);
                    // For type 103 the rating block appears only when the rating is non-zero.
                    // Other types always show the block but fill the rating bar only for a
                    // non-zero rating.
                    if (questionType == 103) {
                        if (ud.getTeacherEvaluation() != 0) {
                            commend.setVisibility(View.VISIBLE);
                            RatingBar rat = (RatingBar) subjectiveLayout.findViewById(R.id.rating);
                            rat.setVisibility(View.VISIBLE);
                            rat.setRating(ud.getTeacherEvaluation());
                        }
                    } else if (questionType != 103) {
                        commend.setVisibility(View.VISIBLE);

                        if (ud.getTeacherEvaluation() != 0) {
                            RatingBar rat = (RatingBar) subjectiveLayout.findViewById(R.id.rating);
                            rat.setVisibility(View.VISIBLE);
                            rat.setRating(ud.getTeacherEvaluation());
                        }
                        ud.getTeacherReply();
                    } else {
                        commend.setVisibility(View.GONE);
                    }

                    // Outside type 103, a non-blank teacher reply is shown with the teacher's name
                    // and teacher_name_str in front of it. The name part is gray: a prefix of 6
                    // characters colors characters 0 to 5.
                    if (questionType != 103) {
                        String reply = ud.getTeacherReply();
                        String name = ud.getTeacherName() == null ? ""
                                : ud.getTeacherName() + context.getText(R.string.teacher_name_str);
                        if (!StringUtils.anyBlank(new String[] { reply })) {
                            TextView lastRealText = (TextView) subjectiveLayout.findViewById(R.id.teacher_reply);
                            lastRealText.setVisibility(View.VISIBLE);
                            int nameLength = 0;
                            if (!StringUtils.anyBlank(new String[] { name })) {
                                reply = name + reply;
                                nameLength = name.length();
                            }

                            SpannableString ss = new SpannableString(reply);
                            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_999)), 0, nameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            lastRealText.setText(ss);
                        }
                        ud.getTeacherReply();
                    }
                } else {
                    anString.setText(R.string.no_answer_text);
                }

            }

            // A non-empty result is rendered as HTML after the prefix. The span then colors the
            // prefix black and the rest gray.
            String ran = q.getResult();

            if (ran != null && !"".equals(ran)) {
                String html = rightAnswerPrefix + q.getResult();

                TextView rightAnswer = (TextView) subjectiveLayout.findViewById(R.id.right_answer_text);
                rightAnswer.setVisibility(View.VISIBLE);
                HtmlImageGetter imageGetter = HtmlImageGetter.create(rightAnswer, html,
                        R.drawable.download_image_error_break);
                HtmlTableHandler tableHandler = new HtmlTableHandler();
                rightAnswer.setText(makeRightAnswerSpan(HtmlFormatter.fromHtml(html, imageGetter, tableHandler,
                        rightAnswerPrefix.length())), TextView.BufferType.SPANNABLE);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void addPicViews(List<String> pics, LinearLayout qlayout, ExaminationQuestion q) {
        qlayout.removeAllViews();
        LinearLayout picLayout = new LinearLayout(context);
        LinearLayout.LayoutParams ppa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        picLayout.setGravity(Gravity.CENTER_VERTICAL);
        picLayout.setOrientation(LinearLayout.HORIZONTAL);
        ppa.topMargin = (int) context.getResources().getDimension(R.dimen.offline_padding_10px);
        picLayout.setLayoutParams(ppa);
        qlayout.addView(picLayout);

        long qid = q.getThemeId();

        // Thumbnails are preferred. They are used only when there is at least one and their count
        // matches the full-size URLs; for example, 2 thumbnails against 3 URLs fall back to the
        // URLs.
        List<String> preList = userAnswers.get(q.getThemeId()).getThumbnailImageUrls();
        List<String> answerUris = userAnswers.get(q.getThemeId()).getImageUrls();

        if (preList == null || preList.size() == 0 || preList.size() != answerUris.size()) {
            AppLog.logInfo(getClass(), "没有正确获取到缩略图路径集合，使用原图片路径集合");
            preList = answerUris;
        }

        int tag = 1;
        // At most maxPicCount pictures are built. With the default of 2 and three paths, two
        // thumbnails appear, followed by the more button.
        for (int i = 0; i < maxPicCount && i < pics.size(); i++) {
            String path = pics.get(i);
            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(
                    R.layout.question_view_pager_adapter_question_child_subjective_answer_pic_layout, null);
            ImageView imageView = (ImageView) relativeLayout
                    .findViewById(R.id.view_pager_adapter_image_iv);

            // The tag starts at 1 and is stored minus one, so each image carries its 0-based
            // position in pics.
            imageView.setTag(tag - 1);
            deleteView = relativeLayout.findViewById(R.id.view_pager_adapter_delete_iv);

            // By default the shown picture is a prefixed relative path, with the 102 prefix for
            // type 102.
            String pic2 = AppConstants.DEFAULT_IMAGE_PREFIX + path;
            if (questionType == 102) {
                pic2 = AppConstants.MODULE_102_IMAGE_PREFIX + path;
            }
            // While unlocked answers are shown, the thumbnail or URL at the same index is shown
            // instead, and a blank thumbnail falls back to the full URL at that index.
            if (showAnswers && !answerLocked) {
                // 显示新的图片路径
                pic2 = preList.get(i);
                if (StringUtils.anyBlank(new String[] { pic2 })) {
                    // 如果新的图片路径id为""，则使用原图片路径
                    pic2 = answerUris.get(i);
                }
            }

            imageLoader.displayImage(imageView, pic2, R.drawable.default_picture,
                    R.drawable.load_fail_icon);

            // Delete icons are visible only on the question whose theme id equals focusedId, so
            // clearing focus hides them after a rebuild.
            if (focusedId == qid) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }

            imageView.setOnLongClickListener(new QuestionLongClickListener(this, qid));
            imageView.setOnClickListener(new QuestionPicClickListener(this, pics, q));

            // Type 103 pictures get no delete handler.
            if (questionType != 103) {
                deleteView.setOnClickListener(new MultiAnswerClickListener(this, qid, path, q));
            }
            tag++;
            LinearLayout.LayoutParams pparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pparams.rightMargin = 15;
            picLayout.addView(relativeLayout, pparams);
        }
        if (pics.size() > 2) {
            ImageView loadMore = new ImageView(context);
            loadMore.setImageResource(R.drawable.more_selector);
            loadMore.setOnClickListener(new QuestionClickListener(this, pics, q));
            // The more button is fixed at 105 by 105 pixels.
            picLayout.addView(loadMore, new LinearLayout.LayoutParams(105, 105));
        }
    }

    /**
     * Resets focus to none and notifies the pager. Because of POSITION_NONE, every live page is
     * rebuilt, which hides the delete icons.
     */
    public final void clearFocus() {
        focusedId = -1;
        notifyDataSetChanged();
    }

    public final View getDeleteView() {
        return deleteView;
    }

    /**
     * Fills boxLayout with a tappable row for each non-blank option among the five slots, reusing
     * the option TextViews cached in optionViews. It then updates this position's point on the
     * progress bar.
     */
    private void addSelectors(ExaminationQuestion question, TextView[] optionViews, LinearLayout boxLayout, int position) {
        AppLog.logInfo(getClass(), "addSelectors");
        ArrayList<CompoundButton> buttons = new ArrayList<CompoundButton>();
        for (int i = 0; i < 5; i++) {
            String content = question.getSelect(i);

            if (!StringUtils.anyBlank(new String[] { content })) {
                content = optionLabel(i) + content;

                // optionViews keeps one TextView per slot across bindings, so each option view is
                // created once and only its text is replaced.
                TextView contentText = optionViews[i];

                if (contentText == null) {
                    contentText = new TextView(context);
                    contentText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    contentText.setTextColor(context.getResources().getColor(R.color.black));
                    contentText.setTextSize(optionTextSize != Integer.MAX_VALUE ? optionTextSize : 18);
                    contentText.setPadding(5, 0, 0, 0);
                    if (typeface != null) {
                        contentText.setTypeface(typeface);
                    }
                    optionViews[i] = contentText;
                }

                contentText
                        .setText(HtmlFormatter.fromHtml(content, HtmlImageGetter.create(contentText, content, R.drawable.download_image_error_break),
                                new HtmlTableHandler(), 4), TextView.BufferType.SPANNABLE);

                SelectCheckboxesTask contentCheck = new SelectCheckboxesTask(this, i, position, question, buttons);
                LinearLayout frageLayout = new LinearLayout(context);
                frageLayout.setClickable(true);
                frageLayout.setGravity(Gravity.CENTER_VERTICAL);
                frageLayout.setOnClickListener(contentCheck);

                contentText.setOnClickListener(contentCheck);
                // A cached option view is still inside the row from the last binding, so that row
                // is emptied before the view goes into a new one.
                if (contentText.getParent() != null) {
                    ((LinearLayout) contentText.getParent()).removeAllViews();
                }
                frageLayout.addView(contentText);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams.setMargins(0, 10, 0, 0);
                boxLayout.addView(frageLayout, lparams);
            }
        }

        // When a progress bar is present and the type is not 103, the point for this position
        // shows whether all of the question's parts are answered.
        if (questionType != 103 && progressBar != null) {
            progressBar.setPointStatus(position, questions.get(position).isAllAnswered());
        }
    }

    /**
     * Copies the list into an array, returning null rather than an empty array for a null or empty
     * list.
     */
    private static String[] listToArray(List<String> extras) {
        String[] sub = null;
        if (extras != null && extras.size() > 0) {
            sub = new String[extras.size()];
            for (int i = 0; i < extras.size(); i++) {
                sub[i] = extras.get(i);
            }
        }
        return sub;
    }

    /**
     * Colors the first rightAnswerPrefix.length() characters black and the rest gray. With a
     * 5-character prefix and an 8-character text, characters 0 to 4 are black and 5 to 7 gray.
     */
    private SpannableString makeRightAnswerSpan(CharSequence s) {
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, rightAnswerPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_555555)),
                rightAnswerPrefix.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Gives an option label such as "A . " for 0 or "C . " for 2, since 65 is the code of 'A'.
     */
    private static String optionLabel(int i) {
        return (char) (65 + i) + " . ";
    }

    /**
     * Chooses the integrated layout for types 7, 8, 14 and 15, for subjective or parent questions
     * in theme system 3, and for types 1 and 2 with children in theme system 1. A type 1 question
     * without children, for example, gets the single layout.
     */
    private static boolean needsIntegration(ExaminationQuestion q) {
        int type = q.getQuestionType();
        return type == 7
                || type == 8 || type == 15
                || type == 14 || (!q.isObjective() && q.getThemeSystem() == 3)
                || (q.hasChildQuestions() && q.getThemeSystem() == 3)
                || (q.hasChildQuestions() && (type == 1 || type == 2) && q.getThemeSystem() == 1);
    }

    public final void clearEditors() {
        for (EditText editText : editTexts) {
            editText.setFocusableInTouchMode(false);
            editText.setVisibility(View.GONE);
        }
        for (TextView textView : textViews) {
            textView.setVisibility(View.VISIBLE);
        }
        editTexts.clear();
        textViews.clear();
    }

    /**
     * Updates the selection for one option, syncs every button to the model, and refreshes the
     * progress point. It is synchronized, so two calls on the same adapter never interleave their
     * update and sync steps.
     */
    public final synchronized void onOptionChecked(int optionOrder, int questionPosition, ExaminationQuestion q,
            ArrayList<CompoundButton> buttons) {
        boolean selected = true;

        // A one-letter result means single choice: tapping an unselected option makes it the only
        // selection, and tapping the selected one clears it.
        if (q.getResult().length() == 1) {
            if (!q.isSelected(optionOrder)) {
                q.setSingleSelected(optionOrder);
            } else {
                selected = false;
                q.setSelected(optionOrder, selected);
            }
        } else if (q.getResult().length() > 1) {
            // A longer result means multiple choice, so each tap toggles only that option. An
            // empty result changes nothing, and the buttons are only synced.
            selected = !q.isSelected(optionOrder);
            q.setSelected(optionOrder, selected);
        }

        // Button i shows q.isSelected(i), so the list must be in option order.
        int i = 0;
        for (CompoundButton button : buttons) {
            button.setChecked(q.isSelected(i++));
        }

        if (questionType != 103 && progressBar != null) {
            progressBar.setPointStatus(questionPosition, questions.get(questionPosition).isAllAnswered());
        }
    }

    /**
     * Fills the analysis area with the hint of the parent and/or its children. If every hint is
     * blank, it shows a single no-analysis message instead.
     */
    public final void bindAnalysis(ExaminationQuestion question, LinearLayout analysisLayout) {
        List<ExaminationQuestion> data = new ArrayList<ExaminationQuestion>();

        List<ExaminationQuestion> childQuestionList = question.getChildQuestions();

        clearEmptyAnalysisQuestions(question, data, childQuestionList);

        if (analysisLayout != null) {
            analysisLayout.removeAllViews();
        }
        if (data == null || data.size() == 0) {
            addNoAnalysisView(analysisLayout);
        } else {
            int emptyCount = 0;

            for (ExaminationQuestion qu : data) {
                LinearLayout analysis = new LinearLayout(context);
                analysis.setOrientation(LinearLayout.VERTICAL);
                analysis.setPadding(0, 5, 0, 5);
                String sd = qu.getHint1();
                if (sd != null) {
                    // Literal "null" substrings are removed before the blank check.
                    sd = sd.replaceAll("null", "").trim();
                }
                if (!StringUtils.anyBlank(new String[] { sd })) {
                    TextView tv = new TextView(context);
                    tv.setTextColor(0xff4e4e4e);
                    tv.setTextSize(16);
                    tv.setPadding(13, 5, 13, 5);
                    analysis.addView(tv);

                    // The first p tag, opening or closing and in any case, is removed. Example:
                    // hint "null<p>text</p>" becomes "<p>text</p>", then "text</p>", and with
                    // child number 2 becomes "2.text</p>".
                    Pattern p = Pattern.compile("(?i)<(/?p[^>]*?\\s*?)>");
                    Matcher m = p.matcher(sd);
                    sd = m.replaceFirst("");
                    int quid = qu.getChildNumber();
                    if (quid > 0) {
                        sd = quid + "." + sd;
                    }
                    HtmlImageGetter imageGetter = HtmlImageGetter.create(tv, sd, R.drawable.download_image_error_break);
                    HtmlTableHandler tableHandler = new HtmlTableHandler();

                    tv.setText(HtmlFormatter.fromHtml(sd, imageGetter, tableHandler, 0));
                } else {
                    // A blank hint still adds an empty row but is counted. When the count equals
                    // the number of entries, all rows are replaced by the no-analysis view.
                    emptyCount++;
                }
                analysisLayout.addView(analysis);
            }
            if (emptyCount == data.size()) {
                analysisLayout.removeAllViews();
                addNoAnalysisView(analysisLayout);
            } else {
                DialogUtils.enableLinks(analysisLayout);
            }
        }
    }

    /**
     * Chooses which questions have hints shown. A question without children contributes itself;
     * with children, the parent comes first only if its own hint is non-blank, followed by all
     * children.
     */
    private void clearEmptyAnalysisQuestions(ExaminationQuestion parentQuestion,
            List<ExaminationQuestion> clearedQuestions, List<ExaminationQuestion> originQuestions) {
        if (originQuestions != null && !originQuestions.isEmpty()) {
            if (!StringUtils.anyBlank(new String[] { parentQuestion.getHint1() })) {
                clearedQuestions.add(parentQuestion);
                clearedQuestions.addAll(originQuestions);
            } else {
                clearedQuestions.addAll(originQuestions);
            }
        } else {
            clearedQuestions.add(parentQuestion);
        }
    }

    /**
     * Appends a fixed gray message, at size 16 and with the same padding as the hint rows, telling
     * the user that the question has no analysis.
     */
    private void addNoAnalysisView(LinearLayout analysisLayout) {
        TextView tv = new TextView(context);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).gravity = Gravity.CENTER;
        tv.setText("对不起，该试题没有解析！");
        tv.setTextSize(16);
        tv.setPadding(13, 5, 13, 5);
        tv.setTextColor(0xff595757);

        analysisLayout.addView(tv);
    }

}
