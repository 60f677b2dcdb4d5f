/*
 * Shows course records as list rows with a picture, course details, a purchased marker, an
 * optional teacher voice answer and a button that opens an action popup. getView binds rows
 * through FamousTeacherViewHolder. Three listener objects, created once per adapter, are shared by
 * all rows and find their record or message through view tags. The popup anchor and window, and
 * the row whose voice is loading or playing, are kept in adapter fields. Those listeners and later
 * getView calls read these fields. The helper listeners forward to the ItemClickListener,
 * SoundPlayListener and PopupClickListener given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.ErrorQuestionEnhancementRecord;
import com.daltevan.android.threeminuteclassroom.model.FamousTeacherClassInformation;
import com.daltevan.android.threeminuteclassroom.model.MinclassInteractionMessage;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;

import java.util.ArrayList;
import java.util.List;

public final class FamousTeacherClassAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    PopupClickListener popupListener;
    ItemClickListener classItemListener;
    SoundPlayListener soundPlayer;
    /**
     * Button that opened the current popup; PopupButtonClickListener compares it with the tapped
     * button to decide whether to toggle.
     */
    ImageButton popupAnchor;
    /**
     * The open popup, or null; set by PopupButtonClickListener and cleared when it is dismissed.
     */
    PopupWindow popupWindow;
    private ImageLoader imageLoader;
    /**
     * Time label of the row whose voice is loading or playing, or null; getView claims and
     * releases it as rows are bound.
     */
    private TextView playingTimeTv;
    /**
     * Starts empty, so getCount is 0 before setRecords is called.
     */
    private List<ErrorQuestionEnhancementRecord> records = new ArrayList<ErrorQuestionEnhancementRecord>();
    /**
     * Read by PopupButtonClickListener, where mode 2 hides the praise row; the constructor
     * overwrites this default.
     */
    int displayMode = 1;

    public FamousTeacherClassAdapter(final Context context, ItemClickListener itemClickListener,
                                     SoundPlayListener soundPlayListener,
                                     PopupClickListener popupClickListener, int mode) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = ImageLoader.getInstance(context);
        this.classItemListener = itemClickListener;
        this.popupListener = popupClickListener;
        this.soundPlayer = soundPlayListener;
        this.displayMode = mode;
    }

    /**
     * Returns the label getView tracks for the loading or playing voice, or null when none is
     * tracked.
     */
    public final TextView getPlayingTimeTv() {
        return playingTimeTv;
    }

    /**
     * Keeps a shallow copy, so later changes to the caller's list do not alter the rows, though
     * the record objects are shared. The argument must be an ArrayList, or the cast throws
     * ClassCastException.
     */
    public final void setRecords(List<ErrorQuestionEnhancementRecord> records) {
        this.records = (ArrayList<ErrorQuestionEnhancementRecord>) ((ArrayList<ErrorQuestionEnhancementRecord>) records).clone();
    }

    @Override
    public final int getCount() {
        return records.size();
    }

    @Override
    public final Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }


    @Override
    public final View getView(int position, View convertView, final ViewGroup parent) {
        FamousTeacherViewHolder holder;
        // New rows get the shared popup and sound listeners; recycled rows keep those along with
        // their holder.
        if (convertView == null) {

            holder = new FamousTeacherViewHolder(this);

            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.famous_teacher_class_item, null);

            holder.picFrame = (FrameLayout) view.findViewById(R.id.famous_teacher_class_item_pic_fl);
            holder.picIv = (ImageView) view.findViewById(R.id.famous_teacher_class_item_pic_iv);
            holder.courseNameTv = (TextView) view
                    .findViewById(R.id.famous_teacher_class_item_course_name_tv);
            holder.browseNumberTv = (TextView) view
                    .findViewById(R.id.famous_teacher_class_item_course_browse_number_tv);
            holder.teacherNameTv = (TextView) view
                    .findViewById(R.id.famous_teacher_class_item_course_teacher_name_tv);
            holder.studyStepTv = (TextView) view
                    .findViewById(R.id.famous_teacher_class_item_course_study_step_tv);
            holder.subjectTv = (TextView) view.findViewById(R.id.famous_teacher_class_item_course_subject_tv);
            holder.buyStatusTv = (TextView) view.findViewById(R.id.famous_teacher_class_item_course_buy_status_tv);

            holder.voiceLl = (LinearLayout) view.findViewById(R.id.famous_teacher_class_item_voice_ll);
            holder.voiceWaitBar = (ProgressBar) view
                    .findViewById(R.id.famous_teacher_class_item_course_voice_wait);
            holder.voiceIconIv = (ImageView) view
                    .findViewById(R.id.famous_teacher_class_item_course_voice_icon_iv);
            holder.voiceTimeTv = (TextView) view
                    .findViewById(R.id.famous_teacher_class_item_course_voice_time_tv);
            holder.popupButton = (ImageButton) view
                    .findViewById(R.id.famous_teacher_class_item_popwindow_button_ib);

            holder.popupButton.setOnClickListener(popupClickListener);

            holder.voiceLl.setOnClickListener(soundClickListener);

            view.setTag(holder);
            convertView = view;
        } else {
            holder = (FamousTeacherViewHolder) convertView.getTag();
        }

        ErrorQuestionEnhancementRecord enhancementRecord = records.get(position);
        FamousTeacherClassInformation classInformation = enhancementRecord.getSolveClass();

        // Rows with no image URL are shown blank, clearing what the recycled view last showed.
        if (StringUtils.isEmpty(enhancementRecord.getPicUrl())) {
            // 空的数据
            holder.picFrame.setOnClickListener(null);
            holder.picIv.setImageDrawable(null);
            holder.courseNameTv.setText("");
            holder.browseNumberTv.setText("");
            holder.teacherNameTv.setText("");
            holder.studyStepTv.setText("");
            holder.subjectTv.setText("");
            holder.buyStatusTv.setVisibility(View.GONE);
            holder.voiceLl.setVisibility(View.GONE);
            // The popup button stays tagged, so a popup opened on a blank row still finds a
            // record.
            holder.popupButton.setTag(enhancementRecord);
        } else {
            // A new listener on each bind, because the position is fixed inside it.
            holder.picFrame.setOnClickListener(new ClassItemClickListener(this, parent, position));

            // Prefers the thumbnail URL and falls back to the full picture URL.
            String rowImageUrl = enhancementRecord.getThumbnailPicUrl();
            if (StringUtils.isEmpty(rowImageUrl)) {
                rowImageUrl = enhancementRecord.getPicUrl();
            }

            imageLoader.setImageMode(holder.picIv, 1);
            imageLoader.displayImage(holder.picIv, rowImageUrl, R.drawable.load_fail_icon, R.drawable.load_fail_icon);

            holder.courseNameTv.setText(classInformation.getTitle());
            int times = classInformation.getViewTimes();
            String timeString = String.valueOf(times);
            // Counts of 1000 and above show a fixed string instead of the number; 999 still shows
            // as 999.
            if (times >= 1000) {
                timeString = context.getString(R.string.numbers_more_than_999_text);
            }
            holder.browseNumberTv.setText(context.getString(R.string.browse_number_text,
                    timeString));
            holder.teacherNameTv.setText(context.getString(R.string.teacher_name_string,
                    classInformation.getTeacherName()));
            holder.studyStepTv.setText(EducationDictionary.getEducationPhaseName(classInformation.getEducationPhase()));
            holder.subjectTv.setText(EducationDictionary.getSubjectName(enhancementRecord.getSubjectId()));

            // 购买状态
            if (classInformation.isBought()) {
                holder.buyStatusTv.setVisibility(View.VISIBLE);
            } else {
                holder.buyStatusTv.setVisibility(View.GONE);
            }

            // The voice row shows only for a teacher message with a positive duration and a file
            // path. Otherwise it is hidden, so a recycled row drops its old voice.
            MinclassInteractionMessage teacherAnswerVoice = enhancementRecord
                    .findTeacherSolveMessage();
            if (teacherAnswerVoice != null) {
                long voiceSize = teacherAnswerVoice.getDuration();
                if (voiceSize > 0 && !StringUtils.isEmpty(teacherAnswerVoice.getFilePath()) ) {
                    holder.voiceLl.setVisibility(View.VISIBLE);
                    holder.voiceLl.setTag(teacherAnswerVoice);

                    // A course that is neither bought nor the user's own plays as a preview.
                    // Example: a duration of 45000 is capped to 30000, and that cap is tagged for
                    // TempSoundPlayClickListener; full-access rows are tagged -1.
                    boolean isDemo = (!classInformation.isBought()
                            && !classInformation.isMyClass());
                    if (isDemo && voiceSize >= 30000L) {
                        voiceSize = 30000L;
                    }
                    holder.voiceLl.setTag(R.id.sound_temp_play_length,
                            isDemo ? voiceSize : -1L);
                    // If this row is not the tracked one, state 2 (spinner) or state 3 (stop icon)
                    // makes it the tracked row. State 1 shows the play icon with the length.
                    if (holder.voiceTimeTv != playingTimeTv) {
                        if (teacherAnswerVoice.getPosition() == 2) {
                            playingTimeTv = holder.voiceTimeTv;
                            // 乱转
                            holder.voiceIconIv.setVisibility(View.GONE);
                            holder.voiceWaitBar.setVisibility(View.VISIBLE);
                        } else if (teacherAnswerVoice.getPosition() == 3) {
                            playingTimeTv = holder.voiceTimeTv;
                            // 正在播放，显示暂停播放按钮
                            showStopIcon(holder.voiceWaitBar, holder.voiceIconIv);
                        } else if (teacherAnswerVoice.getPosition() == 1) {
                            // 已经停了，显示正常数据
                            showPlayIcon(holder.voiceTimeTv, holder.voiceIconIv,
                                    holder.voiceWaitBar, isDemo,
                                    voiceSize);
                        }
                    } else {
                        // 滚动时，当前项目是正在播放的项目
                        if (playingTimeTv == holder.voiceTimeTv) {
                            // When this row is already tracked, state 3 keeps the stop icon. State
                            // 1 restores the play icon and releases tracking so another row can
                            // claim it. State 2 leaves the row unchanged.
                            if (teacherAnswerVoice.getPosition() == 3) {
                                // 正在播放，显示暂停播放按钮
                                showStopIcon(holder.voiceWaitBar, holder.voiceIconIv);
                            } else if (teacherAnswerVoice.getPosition() == 1) {
                                // 已经停了，显示正常数据
                                showPlayIcon(holder.voiceTimeTv, holder.voiceIconIv,
                                        holder.voiceWaitBar, isDemo,
                                        voiceSize);
                                playingTimeTv = null;
                            }
                        }
                    }

                } else {
                    holder.voiceLl.setVisibility(View.GONE);
                }
            } else {
                holder.voiceLl.setVisibility(View.GONE);
            }

            // PopupButtonClickListener reads the record from this tag.
            holder.popupButton.setTag(enhancementRecord);

        }

        return convertView;
    }

    /**
     * Switches the icon to stop and hides the spinner; the time text is left as it was.
     */
    private static void showStopIcon(ProgressBar waitBar, ImageView iconIv) {
        iconIv.setVisibility(View.VISIBLE);
        waitBar.setVisibility(View.GONE);
        iconIv.setBackgroundResource(R.drawable.small_stop);
    }

    private void showPlayIcon(TextView timeTv, ImageView iconIv, ProgressBar waitBar,
                              boolean isDemo, long voiceSize) {
        // Example: a preview row shows the formatted capped length inside the free-listen string;
        // other rows show the bare formatted length.
        String timeString = SoundRecordAndPlayService.formatDuration(voiceSize);
        if (isDemo) {
            timeTv.setText(context.getString(R.string.free_fee_listen_text, timeString));
        } else {
            timeTv.setText(timeString);
        }
        iconIv.setBackgroundResource(R.drawable.small_play);
        // 试听音频
        iconIv.setVisibility(View.VISIBLE);
        waitBar.setVisibility(View.GONE);
    }

    /**
     * Shared by every popup item; PopupItemClickListener forwards the tapped view to
     * popupListener.
     */
    View.OnClickListener itemClickListener = new PopupItemClickListener(this);

    private View.OnClickListener popupClickListener = new PopupButtonClickListener(this);

    private View.OnClickListener soundClickListener = new TempSoundPlayClickListener(this);

    /**
     * Closing the window and nulling the field lets the next tap on any popup button open a fresh
     * popup instead of toggling.
     */
    public final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
