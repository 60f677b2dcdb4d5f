/*
 * Builds one ViewPager page per exam question and keeps each page's LinearLayout in pageViews by
 * position, with a QuestionViewHolder in its tag, so a page that is destroyed and instantiated
 * again reuses its views and only refreshes their content. instantiateItem renders the question
 * title, its child titles and its options as HTML, then fills one of three areas: a split layout
 * with the title on the left and child questions on the right, a list of option rows, or a
 * subjective answer area. reviewMode switches every builder between editable input and a read-only
 * view of the user's answer, the correct answer, correctness icons and teacher feedback, while
 * pageType tunes sizes, colors and which parts appear. The option, text, picture and delete
 * listeners receive the adapter itself and reach its private state through the static accessors,
 * onOptionChecked and startImagePager. userAnswers, keyed by question theme id, and
 * selectedQuestionId are shared by all pages.
 */
package com.daltevan.android.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import android.widget.TextView.BufferType;

import com.daltevan.android.common.activity.ImagePagerActivity;
import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.common.widget.AutoWrapLayout;
import com.daltevan.android.common.widget.MyProgressBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ColorRes;
import unnamed.DimenRes;
import com.daltevan.android.threeminuteclassroom.R;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;

import unnamed.QuestionViewHolder;
import unnamed.OptionClickListener;

import unnamed.IdListener;
import unnamed.QuestionSelectionListener;
import unnamed.AppConstants;
import unnamed.ImageLoader;
import unnamed.AppLog;
import unnamed.HtmlTableHandler;
import unnamed.HtmlFormatter;
import unnamed.HtmlImageGetter;
import unnamed.StringUtils;
import unnamed.DialogUtils;
import unnamed.RecommendPageClickListener;
import unnamed.PagerAnswerTextWatcher;
import unnamed.PagerCameraClickListener;
import unnamed.ItemLongClickListener;
import unnamed.PagerPicClickListener;
import unnamed.AnswerClearListener;


public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Page cache keyed by position. destroyItem only detaches the view and nothing in this class
     * removes entries, so the layout kind chosen on the first build of a position stays for that
     * position while the content is refilled on every instantiateItem.
     */
    private SparseArray<LinearLayout> pageViews = new SparseArray<LinearLayout>();
    /**
     * One entry per page; getCount returns its size, and positions index it directly both in
     * instantiateItem and in the progress bar updates.
     */
    private ArrayList<ExaminationQuestion> questions;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read only by resetEditors, which hides every EditText collected here, shows every TextView
     * in textViews, then empties both lists.
     */
    public ArrayList<EditText> editTexts = new ArrayList<EditText>();
    public ArrayList<TextView> textViews = new ArrayList<TextView>();
    /**
     * User answers keyed by ExaminationQuestion.getThemeId(). addSubjectiveChild tolerates a null
     * map, but addPicThumbnails, startImagePager in review mode and addOptionButtons for pageType
     * 103 read it directly, so it must hold an entry for the question on those paths.
     */
    public Map<Long, UserAnswer> userAnswers;
    public Set<Long> selectedIds = new HashSet<Long>();
    /**
     * Theme id of the question whose picture delete buttons are shown; -1 stands for no selection,
     * and addPicThumbnails compares it with each question's theme id.
     */
    private long selectedQuestionId = -1;
    /**
     * Overwritten for every thumbnail that addPicThumbnails builds, so after a build it holds the
     * delete view of the last thumbnail added.
     */
    private View deleteView;
    /**
     * Variant selector, tested against values 100 to 105 throughout the builders to change
     * padding, colors, sizes and which parts are shown.
     */
    private int pageType;
    /**
     * False builds editable answers and clickable options; true builds disabled options together
     * with the user's answer, the correct answer and the evaluation.
     */
    private boolean reviewMode = false;
    /**
     * Optional; when set and pageType is not 103, addOptionSelectors and onOptionChecked update
     * the point for the page position with whether that whole question is answered.
     */
    private MyProgressBar progressBar;
    private ImageLoader imageLoader;
    /**
     * Only consulted together with reviewMode: when review mode is on and this is false,
     * thumbnails and the image pager use the URLs stored in the user's answer instead of prefixed
     * local paths.
     */
    private boolean localAnswerMode = false;
    /**
     * Optional font for option labels; null keeps the TextView default.
     */
    private Typeface typeface;
    /**
     * Upper bound on the thumbnails drawn per answer, and also the tag of the trailing more
     * button.
     */
    private int maxPicCount = 2;

    /**
     * Text put before every displayed correct answer; its length marks where highlightAnswerPrefix
     * switches from the prefix color to the answer color. With the default empty prefix the prefix
     * span covers no characters.
     */
    private String answerPrefix = "";
    /**
     * Integer.MAX_VALUE means unset: titles then fall back to 16, otherwise this value is used for
     * both title layouts.
     */
    private int titleTextSize = Integer.MAX_VALUE;
    /**
     * Same unset rule as titleTextSize, with a fallback of 14 for option labels and option rows.
     */
    private int optionTextSize = Integer.MAX_VALUE;

    /**
     * These static accessors expose private state to code that holds an adapter reference; this
     * setter returns the id it stored, so the call can be used as an expression.
     */
    public static long setSelectedQuestionId(ViewPagerAdapter adapter, long questionId) {
        adapter.selectedQuestionId = questionId;
        return questionId;
    }

    public static boolean isReviewMode(ViewPagerAdapter adapter) {
        return adapter.reviewMode;
    }

    public static long getSelectedQuestionId(ViewPagerAdapter adapter) {
        return adapter.selectedQuestionId;
    }

    /**
     * Returns the delete view of the most recently built thumbnail, not one per question.
     */
    public static View getDeleteView(ViewPagerAdapter adapter) {
        return adapter.deleteView;
    }

    public static int getMaxPicCount(ViewPagerAdapter adapter) {
        return adapter.maxPicCount;
    }

    @Override
    public int getCount() {
        // Throws if questions is null, so the list must be set before the pager asks for a count.
        return questions.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // instantiateItem returns the page LinearLayout itself as the key object, so an identity
        // comparison is enough.
        return v == object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate all
        // live pages, which re-renders them from the current questions and answers while the
        // cached views in pageViews are reused.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {

        // Removes the cached view for the position rather than the passed object; the two are the
        // same because instantiateItem returns that cached view, and the view stays in pageViews
        // for reuse.
        container.removeView(pageViews.get(position));

    }

    public IdListener pageListener;
    public QuestionSelectionListener answerListener;
    public QuestionSelectionListener pageChangeListener;

    /**
     * Appends the option lines of a child question to the title HTML, only for question types 1, 2
     * and 3. Blank options are skipped but labels keep their index: options "x", "", "y" give
     * "<br>A . x<br>C . y".
     */
    private static void appendOptionText(StringBuffer question, ExaminationQuestion q) {
        if(q.getQuestionType() == 1 || 
           q.getQuestionType() == 2 || 
           q.getQuestionType() == 3) {
            
            // Fixed range of five slots, labeled A to E by indexLabel.
            for (int i = 0; i < 5; i++) {
                String optionStr = q.getSelect(i);

                if (!StringUtils.isEmpty(optionStr)) { // 判断选项是否为空
                    question.append("<br>" + indexLabel(i) + optionStr);
                }
            }//end for
        }//end if
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLog.logInfo(getClass(), "当前的postion是 : " + position);
        ExaminationQuestion q = questions.get(position);
        int type = q.getQuestionType();
        
        // Using the cached view 
        LinearLayout view = pageViews.get(position);

        QuestionViewHolder holder;
        if (view == null) {
            holder = new QuestionViewHolder(this);
            view = new LinearLayout(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.setPadding(0, 0, 0, 40);
            view.setOrientation(LinearLayout.VERTICAL);

            holder.titleView = new TextView(context);
            holder.labelView = new TextView(context);
            holder.labelView.setTextSize(16);
            holder.labelView.setTextColor(0xFF2C8529);
            holder.labelView.setPadding(27, 10, 27, 10);
            // 左右分栏布局
            if (usesSplitLayout(q)) {
                LinearLayout containerLayout = new LinearLayout(context);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                containerLayout.setOrientation(LinearLayout.VERTICAL);
                containerLayout.setLayoutParams(layoutParams);

                LinearLayout linearContent = new LinearLayout(context);
                linearContent.setOrientation(LinearLayout.HORIZONTAL);

                ScrollView scrollLeft = new ScrollView(context);
                holder.titleView.setPadding(27, 0, 27, 10);
                holder.titleView.setTextColor(0xFF58595B);
                holder.titleView.setTextSize(titleTextSize != Integer.MAX_VALUE ? titleTextSize : 16);
                scrollLeft.addView(holder.titleView);

                ImageView line = new ImageView(context);
                line.setScaleType(ImageView.ScaleType.FIT_XY);
                line.setImageResource(R.drawable.divide_line);

                ScrollView scrollRight = new ScrollView(context);
                holder.childLayout = new LinearLayout(context);

                // pageTypes 101 and 102 use a narrower horizontal padding for the child column.
                if (pageType == 101 || pageType == 102) {
                    holder.childLayout.setPadding(17, 0, 17, 10);
                } else {
                    holder.childLayout.setPadding(27, 0, 27, 10);
                }
                holder.childLayout.setOrientation(LinearLayout.VERTICAL);
                scrollRight.addView(holder.childLayout);

                // Both columns ask for MATCH_PARENT width, so LinearLayout shares out a negative
                // leftover and the smaller weight ends up wider: ignoring the divider, in a row of
                // width W the left column gets about W*(1 - 1/2.2) = 0.55W and the right W*(1 -
                // 1.2/2.2) = 0.45W.
                LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                p1.weight = 1.f;

                LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                p2.weight = 1.2f;

                linearContent.addView(scrollLeft, p1);
                linearContent.addView(line, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                linearContent.addView(scrollRight, p2);

                // Weight 1 lets the row take the page height below the 24px top margin.
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                l.weight = 1;
                l.topMargin = 24;
                
                view.addView(linearContent, l);
            }
            else {
                // init view
                ScrollView scrollViewContainer = new ScrollView(context);
                LinearLayout layoutContainer = new LinearLayout(context);
                layoutContainer.setOrientation(LinearLayout.VERTICAL);
                holder.optionLayout = new LinearLayout(context);
                holder.optionLayout.setOrientation(LinearLayout.VERTICAL);
                
                holder.titleView.setTextColor(0xFF2B2B2B);
                holder.titleView.setTextSize(titleTextSize != Integer.MAX_VALUE ? titleTextSize : 16);

                LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutContainer.setPadding(32, 0, 32, 0);
                layoutContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                
                holder.optionLayout.setLayoutParams(scrollLayoutParams);
                holder.titleView.setLayoutParams(scrollLayoutParams);

                holder.answerLayout = new LinearLayout(context);
                holder.answerLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams answerContainerLp =
                        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                holder.answerLayout.setLayoutParams(answerContainerLp);
             
                layoutContainer.addView(holder.titleView);
                layoutContainer.addView(holder.optionLayout);
                layoutContainer.addView(holder.answerLayout);
                
                scrollViewContainer.addView(layoutContainer, scrollLayoutParams);

                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                l.topMargin = 20;
                view.addView(scrollViewContainer, l);
            }

            // Cached before the content is filled, so the next instantiateItem for this position
            // takes the else branch.
            view.setTag(holder); // set tag
            pageViews.put(position, view);
        } else {
            holder = (QuestionViewHolder) view.getTag();
        }//end if

        // The title HTML grows by one line per child question, followed by that child's options.
        StringBuffer questionStringBuffer = new StringBuffer(q.getTitle());
   
        // With exactly one child its title is appended unnumbered; with more, each gets its list
        // position, so titles t1, t2, t3 become "<br>1.t1<br>2.t2<br>3.t3".
        int count = q.getChildCount(); // 有效子题的总数
        if (count > 0) {

            int child = 1;// 子题的序号
            for (ExaminationQuestion item : q.getChildQuestions()) {
                String childstr = item.getTitle(); // 子题的题干
                if (!StringUtils.isEmpty(childstr)) { // 只显示非空的题
                    if (count == 1) {
                        questionStringBuffer.append("<br>" + childstr);
                    } else {
                        questionStringBuffer.append("<br>" + child + "." + childstr);
                    }
                }//end if
                else {

                    // 子题题干为空时显示空的序号
                    if (q.getQuestionType() == 14  && q.getThemeSystem() == 1 
                        && !StringUtils.isEmpty(item.getSelect1())) {
                        // For type 14 in theme system 1 with a non-empty first option, a blank
                        // child title is replaced by the theme_title_text format filled with the
                        // child number plus a colon; other blank titles add nothing, yet child
                        // still advances, so later numbers keep their list positions.
                        questionStringBuffer.append("<br>" 
                             + String.format((String) context.getText(StringRes.theme_title_text), child)  + ":");
                    }//end if
                }//end else

                appendOptionText(questionStringBuffer, item);
                child++;
            }
        }

        // The same HTML string is handed to the image getter, with download_image_error_break as
        // the drawable for failed images; the final argument is 0 here, while the option rows pass
        // 4 and the answer text passes answerPrefix.length().
        holder.titleView.setText(HtmlFormatter.fromHtml(questionStringBuffer.toString(), 
            HtmlImageGetter.create(holder.titleView, questionStringBuffer.toString(),
                            R.drawable.download_image_error_break), 
            new HtmlTableHandler(), 0));

        // Re-evaluated for the current question, and must agree with the choice made when the
        // cached view was built, since only that build created the holder fields used here.
        if (usesSplitLayout(q)) {

            // Cleared first so that a rebuild does not stack a second set of children.
            holder.childLayout.removeAllViews();
          //清空左右互批的缓存记录
            ArrayList<ExaminationQuestion> subListQuestion = q.getChildQuestions();
            if (subListQuestion != null && subListQuestion.size() > 0) {
                // Hides and forgets the editors collected from the previous render before the new
                // children are added.
                resetEditors(); //重置缓存

                // Objective children get option buttons and the others a subjective answer area; a
                // split question without children is shown as a single subjective item.
                for (ExaminationQuestion cQ : subListQuestion) {
                    if(cQ.isObjective()) {
                        addObjectiveChild(holder.childLayout, cQ);
                    }
                    else {
                        addSubjectiveChild(holder.childLayout, cQ);
                    }
                }
            } else {
                addSubjectiveChild(holder.childLayout, q);
            }
        } else if(q.getThemeSystem() == 3 || 
        		       type == 1 ||
        		       type == 2  || 
        		       type == 13) {

            // A blank first option means there are no options to show, so the option area is
            // hidden rather than refilled.
            boolean answerEmpty = StringUtils.anyBlank(new String[]{q.getSelect1()});

            if (!answerEmpty) {
                holder.optionLayout.removeAllViews();
                // holder.optionViews keeps the option TextViews between renders; position is
                // passed on so that the progress bar point for this page can be updated.
                addOptionSelectors(q, holder.optionViews, holder.optionLayout, position); // 添加选项
                holder.optionLayout.setVisibility(View.VISIBLE);
            } else {
                holder.optionLayout.setVisibility(View.GONE);
            }

            // 显示我的答案
            if (reviewMode) {

                holder.answerLayout.removeAllViews();

                TextView myAnswerLabel = new TextView(context);
                myAnswerLabel.setGravity(Gravity.CENTER);

                int p1 = LayoutParams.WRAP_CONTENT;
                int p2 = LayoutParams.WRAP_CONTENT;
                int textSize = 17;
                int color = ColorRes.blue;

                // pageType 100 turns the label into a fixed 112 by 34 badge with a background and
                // white 12sp text.
                if (pageType == 100) {
                    p1 = 112;
                    p2 = 34;
                    textSize = 12;
                    color = ColorRes.white;
                    myAnswerLabel.setBackgroundResource(R.drawable.public_answer_analysis_label);
                }
                
                myAnswerLabel.setTextColor(context.getResources().getColor(color));
                myAnswerLabel.setTextSize(textSize);
                myAnswerLabel.setText(StringRes.question_my_answer_str);

                // pageType 105 keeps the label in the layout but hides it.
                if(pageType == 105) {
                    myAnswerLabel.setVisibility(View.GONE);    
                }
                
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(p1, p2);
                param.topMargin = 10;
                param.bottomMargin = 10;
                
                holder.answerLayout.addView(myAnswerLabel, param);

                addObjectiveChild(holder.answerLayout, q);
            }
        } else {
            // init view
            if (holder.optionLayout != null) {
                // optionLayout and answerLayout are created together only by the single-column
                // build, so the null check skips this block when the cached view has the split
                // layout.
                holder.answerLayout.removeAllViews();
                holder.optionLayout.setVisibility(View.GONE);
                addSubjectiveChild(holder.answerLayout, q);
            }
        }

        // Applied to the whole page once all of its text has been set.
        DialogUtils.enableLinks(view);
        container.addView(view, 0);

        return view;
    }

    /**
     * @return "A . " for 0, "B . " for 1, etc.
     */
    private static String indexLabel(int i) {
        // Offsets 'A' by the index, so 0 gives "A . " and 2 gives "C . ", four characters each
        // time.
        char label = (char) ('A' + i);
        return label + " . ";
    }

    /**
     * 是否使用左右分栏布局
     */
    private static boolean usesSplitLayout(ExaminationQuestion question) {
        // && binds tighter than ||, so each line is one whole condition. Types 7, 8, 14 and 15
        // always split; theme system 3 splits a question that is subjective or has children; theme
        // system 1 splits types 1 and 2 only when they have children. Example: type 1, theme
        // system 1, no children gives false, so the options show inline.
        int type = question.getQuestionType();
        return type == 7 || type == 8 || type == 15 || type == 14
                || !question.isObjective() && question.getThemeSystem() == 3
                || question.hasChildQuestions() && question.getThemeSystem() == 3
                || question.hasChildQuestions() && (type == 1 || type == 2) && question.getThemeSystem() == 1;
    }

    /**
     * 添加客观子题的布局
     */
    private void addObjectiveChild(LinearLayout container, ExaminationQuestion question) {

        // Inflated without a parent, so the root's XML layout params are dropped and
        // container.addView applies default ones.
        LinearLayout childContainer = (LinearLayout) inflater.inflate(LayoutRes.question_child_objective_layout, null);

        TextView childQid = (TextView) childContainer.findViewById(IdRes.question_child_qid);

        ImageView correctState = (ImageView) childContainer.findViewById(IdRes.question_child_state); // 单独子题的对或错

        AutoWrapLayout childOptionLayler = (AutoWrapLayout) childContainer.findViewById(IdRes.question_child_btn_layer);

        // 每个选项居左对齐
        if (pageType == 103 || pageType == 101) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            param.setMargins(10, 0, 0, 0);
            childOptionLayler.setLayoutParams(param);
        }

        TextView myAnswerText = (TextView) childContainer.findViewById(IdRes.question_child_right_answer_text); // 右边的答案文本

        // A child number of 0 hides the number label.
        if (question.getChildNumber() > 0) { // question == 0 不显示
            childQid.setText(context.getResources().getString(StringRes.question_child_qid, question.getChildNumber()));
        } else {
            childQid.setVisibility(View.GONE);
        }

        // Option buttons are skipped for pageType 105 and otherwise added when the question has an
        // option count, a non-blank first option or theme system 3.
        if (pageType != 105 && (question.getOptionNum() > 0 || !StringUtils.anyBlank(new String[]{question.getSelect1()}) || question.getThemeSystem() == 3)) { // 等于0不显示
            addOptionButtons(childOptionLayler, question);
        }

        // 在查看答题模式下，显示对错和答案
        if (reviewMode) {

            // pageType 105 shows the answer text but no right or wrong icon.
            if (pageType != 105) {
                correctState.setVisibility(View.VISIBLE);
                if (question.isAllCorrect()) {
                    correctState.setImageResource(R.drawable.right_icon);
                } else {
                    correctState.setImageResource(R.drawable.wrong_icon);
                }
            }
            myAnswerText.setVisibility(View.VISIBLE);
            String rightAnswer = question.getResult();
            // A missing result shows the question_no_answer_from_server text after the prefix
            // instead.
            if (rightAnswer == null || "".equals(rightAnswer)) {
                rightAnswer = context.getResources().getString(StringRes.question_no_answer_from_server);
            }

            myAnswerText.setText(highlightAnswerPrefix(answerPrefix + rightAnswer));
        }

        container.addView(childContainer);
    }

    /**
     * 添加选项按钮
     * 
     * @param autoWrapLayout
     * @param q
     */
    private void addOptionButtons(AutoWrapLayout autoWrapLayout, ExaminationQuestion q) {
        
        q.getQuestionType();
        int optionCount = q.getOptionNum();

        ArrayList<CompoundButton> mButtons = new ArrayList<CompoundButton>();
        
        // For pageType 103 in review, the stored answer text is copied into the question and init
        // is called before isSelected is read below for the checked states.
        if (pageType == 103) {
            UserAnswer uA = userAnswers.get(q.getThemeId());
            if (reviewMode && uA!=null) {
                q.setUserAnswer(uA.getTextContent());
                q.init();
            }
        }

        CompoundButton btn = null;
        // optionCount comes from getOptionNum, not from how many option texts are filled in.
        for (int i = 0; i < optionCount; i++) {

            LinearLayout btnlayout = new LinearLayout(context);
            btnlayout.setOrientation(LinearLayout.HORIZONTAL);

            // The answer key decides the control: one character, such as "B", gives a RadioButton;
            // more, such as "AC", give a CheckBox. pageType 103 keeps the default radio drawable.
            String answerStr = q.getResult(); // 获取正确答案
            if (answerStr != null && !"".equals(answerStr)) {
                if (answerStr.length() == 1) {
                    btn = new RadioButton(context);
                    if (pageType != 103)
                    btn.setButtonDrawable(R.drawable.radio_bg);
                } else {
                    btn = new CheckBox(context);
                    btn.setButtonDrawable(R.drawable.checkbox_selector);
                }
            } else {
                // Without a result neither a button nor a label is added for this option. The
                // result is the same on each pass, so either every option gets a button or none
                // does, which keeps mButtons indexes equal to option indexes.
                btn = null;
                AppLog.logError(getClass(), "server data error, the objective question has not got result");
            }

            if (btn != null) {
                // 设置button为不可点击状态
                btn.setClickable(false);

                // One list shared by every listener of this question, which onOptionChecked walks
                // by index to refresh all checked states.
                mButtons.add(btn);

                TextView option = new TextView(context);
                option.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                option.setTextColor(0xFF202020);
                if (optionTextSize != Integer.MAX_VALUE)
                option.setTextSize(optionTextSize);
                else
                    option.setTextSize(14);

                if (typeface != null) {
                    option.setTypeface(typeface);
                }
                
                String optionText = indexLabel(i);
                option.setText(optionText);

                btnlayout.addView(option);
                btnlayout.addView(btn);
                
                LinearLayout.LayoutParams radioLp;
                radioLp =
                        new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);

                // Radio rows get wider side padding, with pageTypes 101 and 103 slightly narrower
                // than the rest.
                if (btn instanceof RadioButton) {
                    if (pageType == 101 || pageType == 103) {
                        btnlayout.setPadding(5, 10, 18, 10);
                    } else {
                        btnlayout.setPadding(5, 10, 20, 10);
                    }
                } else {
                    btnlayout.setPadding(5, 0, 0, 5);
                }

                autoWrapLayout.addView(btnlayout, radioLp);

                // The checked state is copied from the model on each build.
                if (q.isSelected(i)) {
                    btn.setChecked(true);
                } else {
                    btn.setChecked(false);
                }
                
                if (reviewMode) {
                    btn.setEnabled(false);
                } else {
                    // Button, label and row touch share one listener; it gets 0 where
                    // addOptionSelectors passes the page position.
                    OptionClickListener clickListener = new OptionClickListener(this, i, 0, q, mButtons);
                    btn.setOnClickListener(clickListener);
                    option.setOnClickListener(clickListener);
                    btnlayout.setOnTouchListener(clickListener);
                }
            }
        }
    }//end method

    private void addSubjectiveChild(LinearLayout container, final ExaminationQuestion question) {
        UserAnswer userAnswer;

        // A question with a parent id is a child; top-level questions get the large input box and
        // the large thumbnails.
        boolean isByteImage = question.getParentId() != 0;
        int qid = question.getChildNumber();

        // A null map leaves userAnswer null, which shows the no-answer text in review and no
        // thumbnails while editing.
        if (userAnswers != null) {
            userAnswer = userAnswers.get(question.getThemeId());
        } else {
            userAnswer = null;
        }

        // Each call inflates a fresh layout, so its hidden layers start in their XML state and are
        // only switched on below.
        LinearLayout childContainer = (LinearLayout) inflater.inflate(LayoutRes.question_child_subjective_layout, null);

        TextView childQuestionQid = (TextView) childContainer.findViewById(IdRes.child_question_qid_text); // 显示序号
        
        if (qid > 0) {
            childQuestionQid.setText(context.getResources().getString(StringRes.question_child_qid, qid));

        } else {
            childQuestionQid.setVisibility(View.GONE);
        }
        
        if (reviewMode) {

            // Review shows the submitted layer; editing shows the unsubmitted layer instead.
            childContainer.findViewById(IdRes.submit_layer).setVisibility(View.VISIBLE); // 显示提交后布局

            // pageTypes 104 and 105 skip the user's own answer and feedback and show only the
            // correct answer.
            if (pageType != 104 && pageType != 105) {
                childContainer.findViewById(IdRes.answer_user_layer).setVisibility(View.VISIBLE);

            TextView answerUserText = (TextView) childContainer.findViewById(IdRes.answer_user_text);


                if (userAnswer != null) {
                    // Content means text or pictures; null text hides the text view while pictures
                    // are still drawn.
                    if (userAnswer.hasContent()) {

                    if (userAnswer.getTextContent() != null) {
                        answerUserText.setText(userAnswer.getTextContent());
                    } else {
                        answerUserText.setVisibility(View.GONE);
                    }

                    //图片容器
                    LinearLayout picContainer = (LinearLayout) childContainer.findViewById(IdRes.answer_user_pic_layout);
                    // pageType 103 draws the server image URLs and other types the local image
                    // paths.
                    if (pageType == 103 && userAnswer.getImageUrls() != null&&userAnswer.getImageUrls().size() > 0) {
                        addPicThumbnails(userAnswer.getImageUrls(), picContainer, question);

                    } else if (pageType != 103 && userAnswer.getImagePaths() != null&& userAnswer.getImagePaths().size() > 0) {
                        addPicThumbnails(userAnswer.getImagePaths(), picContainer, question);
                    }
                    } else {
                        if (pageType != 104) {
                            answerUserText.setText(StringRes.question_no_answer);
                        }
                    }//end if-else

                    // Feedback layer rules: for pageType 103 it appears only with a nonzero
                    // rating; for other types it appears for every child question, with the rating
                    // only when nonzero; top-level questions of other types hide it.
                    View commentedLayer = childContainer.findViewById(IdRes.commened_layer);
                    
                    // 评分
                    if (pageType == 103) {

                        if (userAnswer.getTeacherEvaluation() != 0) {
                            commentedLayer.setVisibility(View.VISIBLE);
                            RatingBar ratingview = (RatingBar) childContainer.findViewById(IdRes.rating);
                            ratingview.setVisibility(View.VISIBLE);
                            ratingview.setRating(userAnswer.getTeacherEvaluation());
                        }
                    }
                    else if (pageType != 103 && question.getParentId() != 0) {
                        commentedLayer.setVisibility(View.VISIBLE);

                        if (userAnswer.getTeacherEvaluation() != 0) {
                            RatingBar ratingview = (RatingBar) childContainer.findViewById(IdRes.rating);
                            ratingview.setVisibility(View.VISIBLE);
                            ratingview.setRating(userAnswer.getTeacherEvaluation());
                        }

                        //显示红花
                        showRedHeartLayer(userAnswer, childContainer);

                        //我来批阅的功能按钮显示
                        if (pageType == 100) {
                            // Only pageType 100 shows the recommend-page button; it is highlighted
                            // and gets a click listener only when getEssenceTimes() is above zero,
                            // otherwise it is grey and does nothing.
                            TextView toCommendedPageView = (TextView) childContainer.findViewById(IdRes.to_recommend_page);
                            toCommendedPageView.setVisibility(View.VISIBLE);
                            //设置按钮文字颜色
                            if(userAnswer.getEssenceTimes() > 0) {
                                toCommendedPageView.setOnClickListener(new RecommendPageClickListener(this, question));
                                toCommendedPageView.setTextColor(context.getResources().getColor(ColorRes.to_commoned_page_text_active));
                            } else {
                                toCommendedPageView.setTextColor(context.getResources().getColor(ColorRes.text_color_999));
                            }
                        }
                    }
                    else {
                        commentedLayer.setVisibility(View.GONE);
                    }//end if 


                    // Teacher reply for every type except 103: the teacher name plus
                    // teacher_name_str is put in front of the reply and colored text_color_999 up
                    // to from.
                    if (pageType != 103) {
                        String teacherCommend = userAnswer.getTeacherReply(); //老师评语
                        String size;                             //老师姓名
                        if (userAnswer.getTeacherName() == null) {
                            size = "";
                        } else {
                            size = userAnswer.getTeacherName() + context.getText(StringRes.teacher_name_str);
                        }

                        if (!StringUtils.anyBlank(new String[]{teacherCommend})) {
                            TextView teacherReplyTextView = (TextView) childContainer.findViewById(IdRes.teacher_reply);
                            teacherReplyTextView.setVisibility(View.VISIBLE);

                            // With a one-letter name and a suffix of length s, from is 1 + s and
                            // only that name part turns grey; without a name, from stays 0 and the
                            // span covers no characters.
                            int from = 0;
                            if (!StringUtils.anyBlank(new String[]{size})) {
                                teacherCommend = size + teacherCommend;
                                from = size.length();
                            }

                            SpannableString sSpan = new SpannableString(teacherCommend);
                            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(ColorRes.text_color_999));

                            sSpan.setSpan(span, 0, from, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            teacherReplyTextView.setText(sSpan);
                        }
                        // Shows the red heart layer when the answer is marked as teacher
                        // recommended.
                        showRedHeartLayer(userAnswer, childContainer);
                    }//end if 

                } else {
                    // Review with no stored answer at all for this question.
                    answerUserText.setText(StringRes.question_no_answer);
                }//end if 

            }//end if 

            // The correct answer is shown whenever the question has one, even when the user's
            // layer is skipped.
            String answer = question.getResult();
            if (answer != null && !"".equals(answer)) {

                TextView answerText = (TextView) childContainer.findViewById(IdRes.right_answer_text);
                answerText.setVisibility(View.VISIBLE);

                String showRight = answerPrefix + question.getResult();

                // The prefixed answer is rendered as HTML first and then recolored, with the
                // prefix length also passed to fromHtml.
                answerText.setText(highlightAnswerPrefix(HtmlFormatter.fromHtml(showRight, HtmlImageGetter.create(answerText, showRight, R.drawable.download_image_error_break), new HtmlTableHandler(), answerPrefix.length())), BufferType.SPANNABLE);
            } //end if
        } else {
            childContainer.findViewById(IdRes.unsubmit_layer).setVisibility(View.VISIBLE); // 显示提交前布局

            // Numbered children also get a prompt that names their number.
            if (qid > 0) {
                TextView questionPropmtView = (TextView) childContainer.findViewById(IdRes.child_question_subjective_qid_prompt);
                questionPropmtView.setVisibility(View.VISIBLE);
                questionPropmtView.setTextSize(14);
                questionPropmtView.setText(context.getResources().getString(StringRes.question_child_qid_propmt, qid));
            }

            EditText editText = (EditText) childContainer.findViewById(IdRes.child_question_edit);

            // The watcher is attached before setText, so restoring the saved input also goes
            // through PagerAnswerTextWatcher.
            editText.addTextChangedListener(new PagerAnswerTextWatcher(this, question));

            // The question is non-null here; the cursor is placed after the restored text, so
            // getUserAnswer must not return null.
            if (!StringUtils.anyNull(new Object[]{question})) {
                editText.setText(question.getUserAnswer());
                editText.setSelection(question.getUserAnswer().length());
            }

            // The camera button is wired for every pageType except 103.
            if (pageType != 103) {
                View cameraBtn = childContainer.findViewById(IdRes.child_question_camera);
                cameraBtn.setOnClickListener(new PagerCameraClickListener(this, question));
                
                // 答案输入框加长
                if (!isByteImage) {
                    // Top-level questions enlarge the input to at least 890 by 115 and resize the
                    // camera button from the big dimension; the existing layout params object is
                    // changed in place.
                    editText.setMinHeight(115);
                    editText.setMinWidth(890);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cameraBtn.getLayoutParams();
                    lp.width = (int) context.getResources().getDimension(DimenRes.answer_subjective_camera_width_big);
                    lp.height = (int) context.getResources().getDimension(DimenRes.answer_subjective_camera_width_big);
    
                    cameraBtn.setBackgroundResource(R.drawable.answer_subjective_big_camera_selector);
                }
            }

            // 主观图片布局容器
            LinearLayout unsubmitPicContainer = (LinearLayout) childContainer.findViewById(IdRes.child_question_unsubmit_picture_layer);

            // While editing, only local image paths are drawn, and not for pageType 103.
            if (pageType != 103 && userAnswer != null && userAnswer.getImagePaths() != null && userAnswer.getImagePaths().size() > 0) {
                addPicThumbnails(userAnswer.getImagePaths(), unsubmitPicContainer, question);
            }
        }//end if

        container.addView(childContainer);
        
    }//end method

    /**
     * 判断红花显示
     * @param answer
     * @param viewContainer
     */
    private static void showRedHeartLayer(UserAnswer answer, LinearLayout viewContainer) {
        
        // Only ever shows the layer and never hides it, so when the flag is false a freshly
        // inflated layout keeps its XML visibility.
        boolean openResult = answer.isTeacherRecommend();
        boolean showRedHeart = openResult;

        if (showRedHeart) {
            View redHeartlayer = viewContainer.findViewById(IdRes.child_red_hear_layer);
            redHeartlayer.setVisibility(View.VISIBLE);
        }
    }//end method

    /**
     * 添加选择图片的缩略图
     * 
     * @param imagePathList
     * @param container
     */
    private void addPicThumbnails(List<String> imagePathList, LinearLayout container, final ExaminationQuestion question) {

        // Cleared first so that each call replaces the previous thumbnails.
        container.removeAllViews();
        LinearLayout thumbnailsContainer = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams;
        containerParams =
                new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        thumbnailsContainer.setOrientation(LinearLayout.HORIZONTAL);
        containerParams.topMargin = (int) context.getResources().getDimension(DimenRes.offline_padding_10px);
        thumbnailsContainer.setLayoutParams(containerParams);

        container.addView(thumbnailsContainer);

        // 添加缩略图
       long questionId = question.getThemeId();
        
        // Both lists come from the stored answer for this question, so userAnswers must contain
        // it.
        List<String> previews = userAnswers.get(question.getThemeId()).getThumbnailImageUrls();
        List<String> originalImgPathes = userAnswers.get(question.getThemeId()).getImageUrls();
        
        // Thumbnail URLs are used only when there is one per original image; with 3 images and 2
        // thumbnails the original URLs are used, so previews.get(i) refers to the same image as
        // index i.
        if(previews == null || previews.size() == 0  || previews.size() != originalImgPathes.size()) {
            AppLog.logInfo(getClass(), "没有正确获取到缩略图路径集合，使用原图片路径集合");
            previews = originalImgPathes;
        }


        int j = 1;
        // Draws at most maxPicCount images; with 5 paths and the default of 2, indexes 0 and 1 are
        // drawn.
        for (int i = 0; i < maxPicCount && i < imagePathList.size(); i++) {
            String imgPath = imagePathList.get(i);

            RelativeLayout layout;
            
            // Top-level questions use the big picture layout and children the small one.
            if (question.getParentId() == 0) {
                layout = (RelativeLayout) inflater.inflate(LayoutRes.answer_big_pic_layout, null);
            }
            else {
                layout = (RelativeLayout) inflater.inflate(LayoutRes.answer_pic_layout, null);
            }

            ImageView image = (ImageView) layout.findViewById(IdRes.image);
            // The tag holds the image index, since j - 1 equals i on every pass.
            image.setTag(j - 1);

            deleteView = layout.findViewById(IdRes.delete);

            // 缩略图的路径
            String thumbnailsPath = AppConstants.DEFAULT_IMAGE_PREFIX + imgPath;
            
            if(pageType == 102) {
                thumbnailsPath = AppConstants.MODULE_102_IMAGE_PREFIX + imgPath;
            } 
            
            // 查看模式下使用答案中的缩略图路径
            if (reviewMode && !localAnswerMode) {
               // In server review the preview URL is used as is, falling back to the original URL
               // when it is blank.
               thumbnailsPath = previews.get(i);
                if(StringUtils.anyBlank(new String[]{thumbnailsPath})) {
                    thumbnailsPath = originalImgPathes.get(i);
                }
            }


            imageLoader.display(image, thumbnailsPath, R.drawable.default_picture, R.drawable.load_fail_icon);

            // 是被选中的问题选项
            if (selectedQuestionId == questionId) {
                // The delete control is visible only for the question whose theme id was selected.
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }

            image.setOnLongClickListener(new ItemLongClickListener(this, questionId));

            image.setOnClickListener(new PagerPicClickListener(this, imagePathList, question));
            // pageType 103 leaves the delete view without a listener.
            if (pageType != 103) {
                deleteView.setOnClickListener(new AnswerClearListener(this, questionId, imgPath, question));
            }
            ++j;
         // 将缩略图添加图片容器中
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            
            param.rightMargin = 15;
            
            thumbnailsContainer.addView(layout, param);
        }
        //更多图片按钮
        if (imagePathList.size() > 2) {
            ImageView moreImageView = new ImageView(context);
            int defaultResId = R.drawable.more_selector;
            if(pageType == 103) {
                defaultResId = R.drawable.more_image_button_bg;
            }
            moreImageView.setImageResource(defaultResId);
            moreImageView.setTag(maxPicCount);
            moreImageView.setOnClickListener(new PagerPicClickListener(this, imagePathList, question));

            // Sized 80 for top-level questions and 38 for children.
            if (question.getParentId() == 0) {
                thumbnailsContainer.addView(moreImageView, 80, 80);
            } else {
                thumbnailsContainer.addView(moreImageView, 38, 38);
            }
        }//end if
    }//end method

    /**
     * 为每个非空选项添加一行可点击的选项文本
     * 
     * @param q
     * @param selectLayout
     */
    private void addOptionSelectors(ExaminationQuestion q, TextView mOptions[], LinearLayout selectLayout, int i) {

        AppLog.logInfo(getClass(), "addSelectors");
        
        // Stays empty here, so onOptionChecked finds no buttons to refresh for these text rows.
        ArrayList<CompoundButton> mButtons = new ArrayList<CompoundButton>();

        TextView option = null;
        // Same five slots and A to E labels as appendOptionText.
        for (int j = 0; j < 5; j++) {
            
            String optionText = q.getSelect(j);

            // 题目额选项为非空的情况，去显示
            if (!StringUtils.anyBlank(new String[]{optionText})) {

                String str =  indexLabel(j) + optionText; // 新的文本包括下标

                // mOptions is the holder's array, so the TextView for slot j survives between
                // renders and is styled only once.
                option = mOptions[j];

                // 塞到数组中，下次访问不用再new了
                if (option == null) {

                    option = new TextView(context);
                    option.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                    option.setTextColor(0xFF202020);
                    if (optionTextSize != Integer.MAX_VALUE)
                        option.setTextSize(optionTextSize);
                    else
                        option.setTextSize(14);

                    option.setPadding(5, 0, 0, 0);

                    // 做字体检测，看是否有特殊的字体类型显示
                    if (typeface != null) {
                        option.setTypeface(typeface);
                    }

                    mOptions[j] = option;
                }//end if
                
                // The final 4 equals the length of the "A . " label that indexLabel puts in front.
                option.setText(HtmlFormatter.fromHtml(str, 
                    HtmlImageGetter.create(option, str,
                        R.drawable.download_image_error_break), new HtmlTableHandler(), 4), BufferType.SPANNABLE);

                OptionClickListener clickListener = new OptionClickListener(this, j, i, q, mButtons);

                // A new row wraps the text on each render; row and text share one listener, built
                // with the page position i.
                LinearLayout layout = new LinearLayout(context);
                layout.setClickable(true); // 设置可以设置点击事件
                layout.setGravity(Gravity.CENTER_VERTICAL); // 居中
                layout.setOnClickListener(clickListener);
                option.setOnClickListener(clickListener);

                // Reuse the old TextView instance in the most cases
                if (option.getParent() != null) {
                    ((LinearLayout)option.getParent()).removeAllViews();
                }
            
                // A view can belong to only one parent and addView throws otherwise, so the cached
                // TextView is taken out of its previous row just above.
                layout.addView(option);

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                param.setMargins(0, 10, 0, 0); // 与顶部保持10px的距离
                selectLayout.addView(layout, param);
            }
        }

        // Refreshes this page's progress point after the rows are rebuilt, except for pageType
        // 103.
        if(pageType != 103 && progressBar != null) {
            progressBar.setPointStatus(i, questions.get(i).isAllAnswered());
        }

    }//end method

    // Helpers
    private static String[] toStringArray(List<String> imagePathList) {
        // Returns null, not an empty array, for a null or empty list; otherwise a new array in the
        // same order, so callers can change it without touching the list.
        String[] result = null;
        if (imagePathList != null && imagePathList.size() > 0) {
            result = new String[imagePathList.size()];
            for (int i = 0; i < imagePathList.size(); i++) {
                result[i] = imagePathList.get(i);
            }
        }//end if
        return result;
    }

    /**
     * Colors answerPrefix with the prefix color (text_download_blue for pageType 100, blue
     * otherwise) and the rest with text_color_999. Callers pass text that starts with
     * answerPrefix; with prefix "P: " and answer "B" the ranges are 0 to 3 and 3 to 4.
     */
    private SpannableString highlightAnswerPrefix(CharSequence myAnswer) {
        SpannableString span = new SpannableString(myAnswer);
        int prefixColorId = ColorRes.blue;
        int answerColorId = ColorRes.text_color_999;
        if (pageType == 100) {
            prefixColorId = ColorRes.text_download_blue;
        }

        span.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(prefixColorId)), 0, answerPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // end

        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(answerColorId)), answerPrefix.length(), myAnswer.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // end

        return span;
    }

    /**
     * Called with the option index, the page position and the shared button list; q.getResult()
     * must be non-null since its length picks the mode.
     */
    public final synchronized void onOptionChecked(int index, int i, ExaminationQuestion q, ArrayList<CompoundButton> mButtons) {
        // select a option to be true
        if (q.getResult().length() == 1) {
            if (!q.isSelected(index)) {
                q.setSingleSelected(index);
            } else {
                q.setSelected(index, false);
            }
        }
        // select a option be true or false
        else if (q.getResult().length() > 1) {
            // Longer keys toggle only the tapped option: with key "AC" and A selected, tapping B
            // leaves A and B selected. An empty key changes nothing and only refreshes.
            q.setSelected(index, !q.isSelected(index));
        }
        // update checkbox
        int j = 0;
        // Button j takes the state of option j, which holds because addOptionButtons adds a button
        // for every option or for none.
        for (CompoundButton c : mButtons) {
            c.setChecked(q.isSelected(j++));
        }
        
        //更新子题的状态
        if(pageType != 103 && progressBar != null) {
            // Same progress update as addOptionSelectors, using the position passed in.
            progressBar.setPointStatus(i, questions.get(i).isAllAnswered());
        }
    }//end method

    /**
     * 跳转到图片
     * @param adapter
     * @param picPathes
     * @param question
     * @param index
     */
    public static void startImagePager(ViewPagerAdapter adapter, List<String> picPathes, ExaminationQuestion question, int index) {

        // toStringArray builds a fresh array, so the prefixing below leaves picPathes unchanged.
        String[] urls = toStringArray(picPathes);

        // 查看模式下使用答案中的图片路径
        if(adapter.reviewMode && !adapter.localAnswerMode){
            // Server review replaces the list with the stored answer's image URLs, used without a
            // prefix; otherwise each local path gets the prefix for page type 102, 103 or the
            // default. A null array skips the loop and is sent as is.
            urls = toStringArray(adapter.userAnswers.get(question.getThemeId()).getImageUrls());
        }
        // 给图片路径加上前缀
        else if(urls != null){
            for(int i =0; i<urls.length; i++){
                if(adapter.pageType == 102) {
                    urls[i] = AppConstants.MODULE_102_IMAGE_PREFIX + urls[i];
                } else if(adapter.pageType == 103) {
                	urls[i] =AppConstants.MODULE_103_IMAGE_PREFIX + urls[i];
                } else {
                	urls[i] =AppConstants.DEFAULT_IMAGE_PREFIX + urls[i];
                }
            }
        }

        // The viewer receives the URL array under "pic_urls" and the start position under
        // "image_index".
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        intent.putExtra("pic_urls", urls);
        intent.putExtra("image_index", index);

        adapter.context.startActivity(intent);
    }//end method

    /**
     * 重置输入框
     */
    private void resetEditors() {
        // Each editor from the previous render loses touch focus and is hidden, while each
        // collected TextView is shown.
        for (EditText e : editTexts) {
            e.setFocusableInTouchMode(false); // 左右互批不可被编辑
            e.setVisibility(View.GONE);
        }

        for (TextView t : textViews) {
            t.setVisibility(View.VISIBLE);
        }

        // Cleared after the loops so that they run over the old entries, and the next render
        // starts collecting anew.
        editTexts.clear();
        textViews.clear();
    }
}//end class
