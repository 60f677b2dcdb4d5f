/*
 * Binds a list of error-question enhancement records to rows that show one of two things. When the
 * record has no picture URLs, the row shows the question's HTML title and lettered options;
 * otherwise it shows a thumbnail loaded through ImageLoader. Every row also shows a source line
 * naming "me" or the teacher, with the record date. Each row caches its views in a
 * RecordItemViewHolder stored as the row's plain tag, and the bound record goes in a second tag
 * keyed by the layout id for the item click listener. The static helpers for source text, question
 * text, image-span sizing and knowledge tags take their inputs as arguments and read no instance
 * state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.ui.CheckUserLoginStatusAct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("InflateParams")
public final class CorrectedQuestionAdapter extends BaseAdapter {

    /**
     * Shared by every instance and applied to each record's create time in milliseconds, giving
     * year-month-day in the device's default locale. SimpleDateFormat keeps mutable state, so
     * sharing it holds up only while every caller runs on one thread, as getView does.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    
    /**
     * Starts false. Once hideAnswerIcons sets it, status-1 records hide the teacher icon, and a
     * positive my-answer count no longer makes that badge visible. Nothing shown sets it back.
     */
    private boolean answerIconsHidden;
    
    private TextView textView;

    /**
     * The constructor's context cast to CheckUserLoginStatusAct; used to inflate rows and to read
     * string resources.
     */
    private CheckUserLoginStatusAct activity;

    private ImageLoader imageLoader;

    /**
     * Adapter-owned copy: the constructor and setRecords copy the caller's list, so later edits to
     * that list do not reach the rows until setRecords is called again.
     */
    private List<ErrorQuestionEnhancementRecord> records = new ArrayList<ErrorQuestionEnhancementRecord>();

    /**
     * 录音回调接口
     */
    SoundPlayListener soundPlayCallback;

    /**
     * 录音item点击回调接口
     */
    RecordClickCallback recordClickCallback;

    /**
     * 录音播放按钮单击事件侦听器
     */
    private View.OnClickListener soundPlayListener = new CorrectedSoundPlayClickListener(this);


    /**
     * 列表项单击事件侦听器
     */
    View.OnClickListener itemClickListener = new CorrectedItemClickListener(this);

    /**
     * The context must be a CheckUserLoginStatusAct or the cast throws ClassCastException, and
     * records must be non-null for addAll. Both callbacks are stored without checks.
     */
    public CorrectedQuestionAdapter(Context context, List<ErrorQuestionEnhancementRecord> records,
            RecordClickCallback callback, SoundPlayListener soundCallback) {
        super();
        this.activity = (CheckUserLoginStatusAct) context;
        this.records.addAll(records);
        this.imageLoader = ImageLoader.getInstance(context);
        DisplayTextUtil.initFormatter();
        this.recordClickCallback = callback;
        this.soundPlayCallback = soundCallback;
    }
    
    /**
     * 答案图标隐藏
     */
    public void hideAnswerIcons() {
        // Affects only rows bound after the call; the list is not refreshed here.
        this.answerIconsHidden = true;
    }
    
    /**
     * Replaces the contents of the adapter's own list; callers need notifyDataSetChanged for
     * visible rows to pick up the change.
     */
    public void setRecords(List<ErrorQuestionEnhancementRecord> records) {
        this.records.clear();
        this.records.addAll(records);
    }

    /**
     * 获取TextView
     * 
     * @return
     */
    public TextView getTextView() {
        return textView;
    }
    
    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a record's id changes when records before it are added or removed.
        return position;
    }

    /**
     * Holder views are looked up once per inflated row. Every bind then picks text mode or picture
     * mode from the record's picture URLs and sets the source line and badges to match.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordItemViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent is why the class suppresses the InflateParams lint
            // check. The listeners below are attached only here because a recycled row keeps the
            // ones it already has.
            convertView =
                    LayoutInflater.from(activity).inflate(R.layout.error_question_record_list_item, null);
            holder = new RecordItemViewHolder(this);
            holder.sourceTextView =
                    (TextView) convertView
                            .findViewById(R.id.error_question_record_item_source_textview);
            holder.conquerTextView =
                    (TextView) convertView
                            .findViewById(R.id.error_question_record_item_conquer_textview);
            holder.myAnswerImageView =
                    (ImageView) convertView
                            .findViewById(R.id.error_question_record_item_myanswer_imageview);
            holder.teacherImageView =
                    (ImageView) convertView
                            .findViewById(R.id.error_question_record_item_teacher_imageview);
            holder.imageView =
                    (ImageView) convertView.findViewById(R.id.error_question_record_item_imageview);
            holder.rootLayout =
                    convertView.findViewById(R.id.question_list_item_root_layout);
            holder.titleTextView =
                    (TextView) convertView.findViewById(R.id.question_list_item_title);
            holder.selectorsLayout =
                    (LinearLayout) convertView
                            .findViewById(R.id.question_list_item_selectors_layout);
            // Five empty slots, one per option index used by bindQuestionText, which fills them
            // lazily so a recycled row reuses its option TextViews.
            holder.optionViews = new TextView[5];
            holder.timeTextView = (TextView) convertView.findViewById(R.id.error_question_record_item_time);
            holder.commentTextView = (TextView) convertView.findViewById(R.id.error_question_record_item_comment_textview);

            holder.typeTextView = (TextView) convertView.findViewById(R.id.error_question_record_item_type);
            // **********************录音播放***********************
            holder.soundPlayLayout = (LinearLayout) convertView.findViewById(R.id.sound_play_ll);
            holder.soundProgressBar = (ProgressBar) convertView.findViewById(R.id.sound_play_wait);
            holder.soundPlayImageView = (ImageView) convertView.findViewById(R.id.sound_play_iv);
            holder.soundTimeTextView = (TextView) convertView.findViewById(R.id.sound_play_time_tv);
            // 单击播放事件
            holder.soundPlayLayout.setOnClickListener(soundPlayListener);
            // **********************录音播放***********************

            // 列表项单击事件
            convertView.setOnClickListener(itemClickListener);
            convertView.setTag(holder);
        } else {
            holder = (RecordItemViewHolder) convertView.getTag();
        }
       
        

        ErrorQuestionEnhancementRecord record = records.get(position);
        ExaminationQuestion question = record.getErrorExaminationQuestion();
        long time = record.getCreateTime();
        String sourceName = null;
        // Text mode applies only when both URLs are blank. For example, a blank picUrl with a
        // non-blank thumbnail still takes the picture branch and displays the thumbnail.
        if (StringUtils.anyBlank(record.getPicUrl())
                && StringUtils.anyBlank(record.getThumbnailPicUrl())) {
            holder.imageView.setVisibility(View.GONE);
            holder.rootLayout.setVisibility(View.VISIBLE);
            // In text mode the source line is the getSourceText result, then the do_error_to
            // string, then the formatted date.
            sourceName = getSourceText(activity, record.getCreaterName());
            sourceName += activity.getString(R.string.do_error_to) + dateFormat.format(new Date(time));
            CorrectedQuestionAdapter.bindQuestionText(holder.titleTextView,
                    holder.selectorsLayout, holder.optionViews, question, activity, this);
        } else {
            holder.sourceTextView.setText(null);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.rootLayout.setVisibility(View.GONE);
            // The image view's tag holds the full picture URL even when the thumbnail is what gets
            // displayed.
            holder.imageView.setTag(record.getPicUrl());
            sourceName = getSourceText(activity, record.getCreaterName());
            sourceName +=  activity.getString(R.string.upload_to);
            sourceName += dateFormat.format(new Date(time));
            // 加载老师图片
            String path = record.getThumbnailPicUrl();
            // The thumbnail is preferred, and picUrl is used only when the thumbnail is blank.
            if (StringUtils.isBlank(path)) {
                path = record.getPicUrl();
            }

            // 加载图片
            imageLoader.setLoadType(holder.imageView, 1);
            imageLoader.displayImage(holder.imageView, path, R.drawable.load_fail_icon,
                    R.drawable.load_fail_icon);
        }
         

        // Set after both branches, so the null written in the picture branch is always replaced by
        // the composed source line.
        holder.sourceTextView.setText(sourceName);

        // Text-mode rows hide all three badges. Picture rows always hide the conquer text and
        // choose the teacher icon from correctStatus: 1 shows answer_t unless answer icons are
        // hidden, 2 shows answer_ting even when they are hidden, and 0 hides it. Any other value
        // leaves whatever visibility and image the recycled row had.
        if (StringUtils.isBlank(record.getPicUrl()) && StringUtils.isBlank(record.getThumbnailPicUrl())) {
            holder.conquerTextView.setVisibility(View.GONE);
            holder.teacherImageView.setVisibility(View.GONE);
            holder.myAnswerImageView.setVisibility(View.GONE);
        } else {
            holder.conquerTextView.setVisibility(View.GONE);
            if (record.getCorrectStatus() == 1) {
                if (!this.answerIconsHidden) {
                    holder.teacherImageView.setVisibility(View.VISIBLE);
                    holder.teacherImageView.setImageResource(R.drawable.answer_t);
                } else {
                    holder.teacherImageView.setVisibility(View.GONE);
                }
            } else if (record.getCorrectStatus() == 2) {
                holder.teacherImageView.setVisibility(View.VISIBLE);
                holder.teacherImageView.setImageResource(R.drawable.answer_ting);
            } else if (record.getCorrectStatus() == 0) {
                holder.teacherImageView.setVisibility(View.GONE);
            }


            // With a positive count while answerIconsHidden is set, the badge keeps its recycled
            // visibility rather than being forced either way.
            if (record.getMyAnswerCount() > 0) {
                if (!this.answerIconsHidden) {
                    holder.myAnswerImageView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.myAnswerImageView.setVisibility(View.GONE);
            }
        }
        
        // View.setTag(int, Object) needs a resource id as its key, so the layout id is used.
        // CorrectedItemClickListener reads the record back from this tag.
        convertView.setTag(R.layout.error_question_record_list_item, record);
        
        // Comment text and the sound-play strip are hidden for every record, whatever mode the row
        // is in.
        holder.commentTextView.setVisibility(View.GONE);

        holder.soundPlayLayout.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * 获取来源增加“我”与老师姓名显示区分
     * 
     * @param context
     * @param name
     * @return
     */
    public static String getSourceText(Context context, String name) {
        // A null name yields an empty string, so callers' concatenation still produces the date
        // text without a source name.
        if (name == null) {
            return "";
        }
        // The name is compared exactly with the logged-in user's real name: a match gives the "me"
        // string, and anything else gets the teacher suffix from DisplayTextUtil. getUser must
        // return a user here or getRealName throws.
        User user = ThreeMinuteClassroomApplication.finishActivities().getUser();
        String realName = user.getRealName();
        if (name.equals(realName)) {
            return context.getString(R.string.me);
        } else {
            return DisplayTextUtil.appendTeacherSuffix(context, name);
        }
    }

    /**
     * 绑定题目内容的显示
     */
    public static void bindQuestionText(TextView titleTextView, LinearLayout selectorsLayout,
            TextView[] selectorTextViews, ExaminationQuestion question, Context context,
            BaseAdapter adapter) {
        // 题目内容
        String questionTitle = question.getTitle();
        // The title goes through HtmlFormatter with an image getter bound to the title view and
        // adapter, plus a table handler. The last argument is 0 here and the prefix length for
        // options. setSpannedText then shrinks tall inline bitmaps before display.
        CorrectedQuestionAdapter.setSpannedText(
                titleTextView,
                HtmlFormatter.fromHtml(
                        questionTitle,
                        HtmlImageGetter.create(titleTextView, questionTitle,
                                R.drawable.download_image_error_break).setAdapter(adapter),
                        new HtmlTableHandler(), 0));
        // 题目类型
          if ((question.getTitleType() != 2)
         && (question.getTitleType() != 1) &&question.getTitleType() != 13) {
              selectorsLayout.setVisibility(View.GONE);
         } else if (StringUtils.anyBlank(question.getSelect1())) {
              selectorsLayout.setVisibility(View.GONE); }
         else {
            // Clearing first detaches option views cached from the previous bind; adding a view
            // that still has a parent would throw IllegalStateException.
            selectorsLayout.removeAllViews();
            String select_text;
            String prefix;
            // Blank options are skipped without shifting letters, since the letter comes from the
            // index: with the option at index 3 blank the list reads A, B, C, E. Index 2 gives 'A'
            // + 2 = 'C' and the prefix "C . ".
            for (int index = 0; index < 5; ++index) {
                select_text = question.getSelect(index);
                if (StringUtils.anyBlank(select_text)) {
                	continue;
                }
                prefix = (char) ('A' + index) + " . ";
                select_text = prefix + select_text;

                TextView selectorText = selectorTextViews[index];
                // Created on first use for this slot and stored back in the array. The text size
                // is copied in pixels from the title, so options match it whatever unit the title
                // was set in.
                if (selectorText == null) {
                    selectorText = new TextView(context);
                    selectorText.setTextColor(0xFF202020);
                    selectorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextView.getTextSize());
                    selectorTextViews[index] = selectorText;
                }
                CorrectedQuestionAdapter.setSpannedText(selectorText,
                        HtmlFormatter.fromHtml(select_text, HtmlImageGetter.create(selectorText, select_text, R.drawable.download_image_error_break)
                                                                           .setAdapter(adapter),
                                new HtmlTableHandler(), prefix.length()));
                

                android.widget.LinearLayout.LayoutParams params =
                        new android.widget.LinearLayout.LayoutParams(
                                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                
                // Negative one-pixel top and bottom margins pull adjacent option rows slightly
                // together.
                params.topMargin = -1;
                params.bottomMargin = -1;
                selectorsLayout.addView(selectorText,params);
            
            }
            
            selectorsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置文本区域样式
     * 
     * @param textView
     * @param spanned
     */
    public static void setSpannedText(TextView textView, Spanned spanned) {
        // A null view or null spanned is a silent no-op, leaving the view's old text.
        if (textView == null || spanned == null) {
            return;
        }
        // Only BitmapSpan drawables backed by a BitmapDrawable are resized, and only when taller
        // than the view's line height. The width is scaled by the same ratio, multiplying before
        // dividing to limit integer truncation.
        BitmapSpan[] spans = spanned.getSpans(0, spanned.length(), BitmapSpan.class);
        if (spans != null) {
            for (BitmapSpan span : spans) {
                Drawable drawable = span.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    int lineHeight = textView.getLineHeight();
                    // Example: line height 40 and a 200x100 bitmap give bounds 80x40, while a
                    // bitmap 30 pixels high keeps its bounds.
                    if (bitmap.getHeight() > lineHeight) {
                        drawable
                                .setBounds(0, 0, lineHeight * bitmap.getWidth() / bitmap.getHeight(),
                                        lineHeight);
                    }
                }
            }
        }
        textView.setText(spanned);
    }

    /**
     * 显示知识点标签，列表为空时显示空视图
     * @param knowledge
     * @param parent
     */
    public static void bindKnowledgeTags(List<String>knowledge,ViewGroup parent,View dianLianView,int type){

        // Old tags are always removed first. A null or empty list shows dianLianView and adds
        // nothing; otherwise dianLianView is hidden and one tag is added per entry, skipping
        // entries equal to the literal string "null".
        parent.removeAllViews();
        if(knowledge != null && knowledge.size() > 0){
            dianLianView.setVisibility(View.GONE);
            for(String name : knowledge){
                if ("null".equals(name)) {
                    continue;
                }
                int viewResourceId = 0;
                // Type 0 and any unlisted type use the mistake-tag layout, while 1 and 2 use the
                // class-play button layout. The inflated layout's root must be a TextView for the
                // cast below.
                switch (type) {
                case 0:
                    viewResourceId=R.layout.error_queston_mistake_knowledge_tag;
                    break;
                case 1:
                case 2:
                    viewResourceId=R.layout.class_play_knowlege_button_view;
                    break;
                default:
                    viewResourceId=R.layout.error_queston_mistake_knowledge_tag;
                    break;
                }
                
                TextView knowledgeTxt = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(viewResourceId,null);
                
                // setTextSize(float) takes scaled pixels, so type 2 tags get 19.2sp over the
                // layout's own size.
                if (type == 2) {
                    knowledgeTxt.setTextSize(19.2f);
                }
                knowledgeTxt.setText(name);
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each tag gets a 10-pixel right margin to separate it from the next.
                params.rightMargin = 10;
                parent.addView(knowledgeTxt,params);
            } 
        }else{
            dianLianView.setVisibility(View.VISIBLE);
        }

    }
}
