/*
 * Feeds a list view of answer history for one question, one row per ErrorHistory. From the record
 * type, getView decides whether a row shows a single uploaded answer (type 1 text, type 2 image)
 * with upload status and long-press deletion. Any other type instead gets a rebuilt list of
 * per-answer views from buildAnswerView. Rows reuse an ErrorHistoryViewHolder stored as the view
 * tag, and the listener classes receive this adapter to reach its callback. The static date format
 * and reference calendar are shared by all instances and by formatTime.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daltevan.android.common.model.ExaminationQuestion;
import com.daltevan.android.common.model.UserAnswer;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorHistory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 错题作答历史记录列表适配器
 */
public final class DisplayTextUtil extends BaseAdapter {

    /**
     * Shared by every caller of formatTime; its pattern is rewritten on each call.
     */
    private static SimpleDateFormat dateFormat;
    private static Calendar calendar;

    private List<ErrorHistory> histories = new ArrayList<ErrorHistory>();
    AdapterListener callback;
    private ExaminationQuestion question;
    /**
     * Set by getView just before bindItem reads it, so it only describes the row being bound.
     */
    private boolean hasAnswerContent = false;
    private ImageLoader imageLoader;

    /**
     * One listener serves all rows; it finds the record through the upload button's tag.
     */
    private View.OnClickListener uploadClickListener = new UploadRetryClickListener(this);

    public DisplayTextUtil(ExaminationQuestion question, AdapterListener callback) {
        this.question = question;
        this.callback = callback;
        // Each new adapter rebuilds the shared reference calendar from the current time.
        initFormatter();
    }

    /**
     * Creates the date format only while the calendar is still null, but replaces the calendar on
     * every call. The calendar holds the current time with its hour, minute and second fields
     * cleared, and formatTime compares against it.
     */
    public static void initFormatter() {
        if (calendar == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        }
        calendar = Calendar.getInstance();
        calendar.clear(Calendar.HOUR);
        calendar.clear(Calendar.HOUR_OF_DAY);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
    }

    public final void setHistories(List<ErrorHistory> histories) {
        // Keeps a shallow copy of the list, and the argument must be an ArrayList; setHistories
        // does not notify the list itself.
        this.histories = (List<ErrorHistory>) ((ArrayList<ErrorHistory>) histories).clone();
    }

    @Override
    public final int getCount() {
        return histories.size();
    }

    @Override
    public final Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(context);
        }
        final ErrorHistory history = histories.get(position);
        hasAnswerContent = history.getRecordType() == 1
                || history.getRecordType() == 2;

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout item;
        // Both branches bind the same way, but a new row also gets a holder stored as its tag,
        // whose view fields bindItem fills on first use.
        if (convertView == null) {
            ErrorHistoryViewHolder holder = new ErrorHistoryViewHolder(this);
            item = (LinearLayout) inflater.inflate(R.layout.error_history_item, null);
            bindItem(holder, context, history, inflater, item);
            item.setTag(holder);
        } else {
            ErrorHistoryViewHolder holder = (ErrorHistoryViewHolder) convertView.getTag();
            item = (LinearLayout) convertView;
            bindItem(holder, context, history, inflater, item);
        }
        return item;
    }

    private void bindItem(ErrorHistoryViewHolder holder, Context context, final ErrorHistory history, LayoutInflater inflater, LinearLayout item) {
        final List<UserAnswer> answers = history.getStudentAnswers();
        // Child questions are only read when hasChild is true, where answer i is paired with child
        // question i, so that list must be at least as long as the answers.
        final List<ExaminationQuestion> questions = question.getChildQuestions();
        final int answerSize = answers.size();
        boolean hasChild = question.hasChildQuestions();

        // A null timeText marks a holder whose views have not been looked up yet.
        boolean hasInit = holder.timeText == null;
        if (hasInit) {
            holder.uploadIcon = (ImageView) item.findViewById(R.id.upload_img);
            holder.uploadButton = (TextView) item.findViewById(R.id.upload_list_item_tv);
            holder.uploadButton.setTag(history);
            holder.uploadButton.setOnClickListener(uploadClickListener);
            holder.answersLayout = (LinearLayout) item.findViewById(R.id.user_upload_answer_ll);
            holder.answerText = (TextView) item.findViewById(R.id.user_upload_text_tv);
            holder.imageView = (ImageView) item.findViewById(R.id.user_upload_image_iv);
            holder.errorAnswersLayout = (LinearLayout) item.findViewById(R.id.user_error_answer_ll);
            holder.timeText = (TextView) item.findViewById(R.id.error_history_time);
        }

        // The tag is reset on every bind because a reused row may show a different record, and
        // UploadRetryClickListener reads the record from it.
        holder.uploadButton.setTag(history);
        holder.timeText.setText(formatTime(history.getCreateTime()));
        if (hasAnswerContent) {
            if (history.getId() == -2L
                    || history.getId() == -1L) {// 尚未上传完成
                int uploadIconId = R.drawable.upload_ing;
                int uploadTextId = R.string.unupload_pic_questions_running_text;
                // Status 4 enables the button as a resend action, while 1 and 2 disable it with
                // waiting or running text. Any other status keeps the running icon and text and
                // leaves the enabled state from the previous bind.
                int status = history.getUploadStatus();
                if (status == 4) {
                    holder.uploadButton.setEnabled(true);
                    uploadIconId = R.drawable.upload_error;
                    uploadTextId = R.string.re_send_text;
                } else if (status == 1) {
                    holder.uploadButton.setEnabled(false);
                    uploadIconId = R.drawable.upload_wait;
                    uploadTextId = R.string.unupload_pic_questions_waiting_text;
                } else if (status == 2) {
                    holder.uploadButton.setEnabled(false);
                    uploadIconId = R.drawable.upload_ing;
                    uploadTextId = R.string.unupload_pic_questions_running_text;
                }
                holder.uploadIcon.setImageResource(uploadIconId);
                holder.uploadButton.setText(uploadTextId);
                holder.uploadIcon.setVisibility(View.VISIBLE);
                holder.uploadButton.setVisibility(View.VISIBLE);
            } else {
                holder.uploadIcon.setVisibility(View.GONE);
                holder.uploadButton.setVisibility(View.GONE);
            }
            holder.errorAnswersLayout.setVisibility(View.GONE);
            holder.answersLayout.setVisibility(View.VISIBLE);
            // 文本答案
            if (history.getRecordType() == 1) {
                holder.imageView.setVisibility(View.GONE);
                holder.answerText.setVisibility(View.VISIBLE);
                holder.answerText.setText(history.getContentText());
            } else if (history.getRecordType() == 2) { // 图片答案
                holder.answerText.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                String imageUrl = history.getThumbnailImagePath();
                String url = history.getFilePath();
                // Without a thumbnail the full file path is shown; a click always opens the full
                // file path.
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = url;
                }
                holder.imageView.setTag(R.id.tag_key_image_path, imageUrl);
                imageLoader.displayImage(holder.imageView, imageUrl, R.drawable.default_picture, R.drawable.load_fail_icon);
                holder.imageView.setOnClickListener(new ErrorImageClickListener(this, context, url));
            }
            // 长按弹出删除确认
            holder.imageView.setOnLongClickListener(new HistoryLongClickListener(this, history, context));
            // Both the image and the text view get a long-press handler, and the two handlers show
            // the same dialogs.
            holder.answerText.setOnLongClickListener(new AnswerLongClickListener(this, history, context));
        } else {
            holder.answersLayout.setVisibility(View.GONE);
            holder.errorAnswersLayout.setVisibility(View.VISIBLE);
            // Old answer views are removed first so a reused row does not keep views from its
            // previous record.
            holder.errorAnswersLayout.removeAllViews();
            for (int i = 0; i < answerSize; i++) {
                UserAnswer answer = answers.get(i);
                String text = answer.getTextContent();
                LinearLayout errorQuestionLay = null;
                if (hasChild) {
                    ExaminationQuestion question = questions.get(i);
                    // The local question here is the child question; in the else branch, question
                    // is the adapter's own field.
                    errorQuestionLay = buildAnswerView(context, inflater, i, answer, text, question, true);
                } else {
                    errorQuestionLay = buildAnswerView(context, inflater, i, answer, text, question, false);
                }
                holder.errorAnswersLayout.addView(errorQuestionLay, i);
            }
        }
    }

    /**
     * Returns the name with the teacher suffix string appended, unless the suffix already appears
     * anywhere in it, in which case the name is returned unchanged. A null name yields the suffix
     * alone.
     */
    public static String appendTeacherSuffix(Context context, String teacherName) {
        if (teacherName == null) {
            return (String) context.getText(R.string.teacher_text);
        }
        return teacherName.contains(context.getText(R.string.teacher_text)) ? teacherName
                : teacherName + context.getText(R.string.teacher_text);
    }

    /**
     * 晚于 calendar 的时间显示 HH:mm，否则显示 yyyy-MM-dd HH:mm
     */
    public static String formatTime(long timestamp) {
        // Covers calls made before any adapter exists, since both static fields start null.
        if (calendar == null) {
            initFormatter();
        }
        Date past = new Date(timestamp);
        Date cToday = calendar.getTime();
        // If the calendar's instant lies before the timestamp, only the hour and minute print, for
        // example 14:05; otherwise the year-month-day prefix is added.
        dateFormat.applyPattern(cToday.before(past) ? "HH:mm" : "yyyy-MM-dd HH:mm");
        return dateFormat.format(past);
    }

    /**
     * Builds one answer view. Objective questions get the text answer and a right or wrong icon;
     * subjective ones get text, up to six image slots and the teacher's rating. Both show the
     * child number when hasChild is set.
     */
    @SuppressLint("InflateParams")
    private LinearLayout buildAnswerView(final Context context, LayoutInflater inflater,
                                         final int childIndex, UserAnswer answer, String textAnswer,
                                         ExaminationQuestion question, boolean hasChild) {
        LinearLayout linearLayout;
        if (question.isObjective()) {
            linearLayout = (LinearLayout) inflater.inflate(R.layout.error_answer_history_objective_answer_layout, null);
            TextView textAnsNew = (TextView) linearLayout.findViewById(R.id.objective_answer_tv);
            textAnsNew.setText(StringUtils.isBlank(textAnswer) ? context.getString(R.string.no_answer_text) : textAnswer);
            textAnsNew.setVisibility(View.VISIBLE);
            ImageView rightOrWrong = (ImageView) linearLayout.findViewById(R.id.objective_answer_right_or_wrong);
            int statusIconId;
            // Only getIsRight equal to 1 counts as right; any other value shows the wrong icon.
            if (answer.getIsRight() == 1) {
                statusIconId = R.drawable.right;
            } else {
                statusIconId = R.drawable.wrong;
            }
            rightOrWrong.setImageResource(statusIconId);
        } else {
            linearLayout = (LinearLayout) inflater.inflate(R.layout.subjective_answer_layout, null);

            List<String> originUrls = answer.getImageUrls();
            List<String> thumbnails = answer.getThumbnailImageUrls();
            // Thumbnails are used only when they match the originals one to one; otherwise the
            // originals are also loaded as the preview.
            List<String> urls = thumbnails != null && thumbnails.size() == originUrls.size() ? thumbnails : originUrls;

            // The no-answer text replaces the answer only when the text is blank and there are
            // also no images.
            String text = (StringUtils.isBlank(textAnswer) &&
                    (originUrls == null || originUrls.size() == 0)) ?
                    (String) context.getText(R.string.question_no_answer) : textAnswer;
            TextView subjective_answer_text = (TextView) linearLayout.findViewById(R.id.subjective_answer_text);
            subjective_answer_text.setText(text);

            LinearLayout layout = (LinearLayout) linearLayout.findViewById(R.id.subjective_answer_images_layout);
            layout.removeAllViews();
            if (originUrls != null) {
                int imageIndex = 0;
                for (int index = 0; index < originUrls.size(); index++) {
                    String origin = originUrls.get(index);
                    String url = urls.get(index);
                    if (StringUtils.isBlank(url)) {
                        url = originUrls.get(index);
                    }
                    // 最多加载五张缩略图，第六张显示“更多”背景图
                    ImageView imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                    params.rightMargin = 20;
                    imageView.setLayoutParams(params);
                    layout.addView(imageView, imageIndex);
                    // imageIndex counts slots: 0 to 4 load images, and 5 shows the more
                    // background. Later URLs skip loading and the click listener, so imageIndex
                    // stops at 6. For example, with 8 URLs, indices 0 to 4 are thumbnails, index 5
                    // is the more slot, and 6 and 7 get no image or listener.
                    if (imageIndex < 5) {
                        imageView.setTag(origin);
                        imageLoader.displayImage(imageView, url, R.drawable.default_picture, R.drawable.load_fail_icon);
                    } else if (imageIndex == 5) {
                        imageView.setBackgroundResource(R.drawable.more_image_button_bg);
                    } else {
                        continue;
                    }
                    // Each clicked image opens the whole originUrls list at that image.
                    imageView.setOnClickListener(new AnswerImageClickListener(this, originUrls, context, index));
                    // The listener above is given index, so the more slot opens the pager at the
                    // sixth original image.
                    imageIndex++;
                }
            }
            RatingBar bar = (RatingBar) linearLayout.findViewById(R.id.subjective_answer_ratingbar);
            bar.setRating(answer.getTeacherEvaluation());
        }

        TextView indexView = (TextView) linearLayout.findViewById(R.id.answer_index);
        if (hasChild) {
            // Child answers are labelled with their child number followed by a period, for example
            // "3.".
            indexView.setText(answer.getChildNumber() + ".");
        } else {
            indexView.setVisibility(View.GONE);
        }
        return linearLayout;
    }
}
