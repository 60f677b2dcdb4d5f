/*
 * Lists questions waiting to upload; each item is either a RequestTask with an upload status or a
 * stored QuestionTask shown as waiting. getView recycles rows through a TaskItemHolder tag and
 * picks icon, colour and label from the status. It also tags the upload text with the task for the
 * resend listener and loads the thumbnail through ImageLoader. Separately it keeps a selection of
 * QuestionTasks keyed by error record id, which callers fill, read and clear.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltevan.android.common.model.RequestTask;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.model.QuestionTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 待上传试题列表适配器
 */
public final class TaskListAdapter extends BaseAdapter {
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.getDefault());
	// 列表头部文本
	private TextView headerText;


	// 是否是选择模式
	private boolean selectMode;
	@SuppressLint("UseSparseArrays")
	private HashMap<Long, QuestionTask> selectedTasks = new HashMap<Long, QuestionTask>();

	public final TextView getHeaderText() {
		return headerText;
	}

	Context context;
	SoundPlayListener soundPlayListener;

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private ArrayList<?> tasks;

	/**
	 * Field initializers, including both click listeners, run before this body, so getView can
	 * attach them.
	 */
	public TaskListAdapter(Context contexts, ArrayList<RequestTask> taskList) {
		context = contexts;
		// Works on a shallow copy, so later changes to the caller's list do not show until
		// setTasks is called.
		tasks = (ArrayList<RequestTask>) taskList.clone();
		soundPlayListener = null;
		inflater = (LayoutInflater) contexts.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance(context);
	}

	public final int getCount() {
		return tasks.size();
	}

	public final Object getItem(int position) {
		return tasks.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public final View getView(int position, View convertView, ViewGroup partent) {
		TaskItemHolder holder;
		// New rows get both click listeners once here; recycled rows keep them and only have their
		// data reset.
		if (convertView == null) {
			// 布局
			convertView = inflater.inflate(R.layout.task_list_item_layout, null);
			holder = new TaskItemHolder(this);
			// 图片
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.task_item_img);
			// 描述
			holder.remarkText = (TextView) convertView.findViewById(R.id.task_item_remark);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.task_item_content_relative);

			// 音频布局
			holder.soundLayout = (LinearLayout) convertView.findViewById(R.id.task_list_sound_play_ll);
			// 音频等待进度
			holder.soundProgress = (ProgressBar) convertView.findViewById(R.id.task_list_sound_play_wait);
			// 音频播放图标
			holder.soundTimeIcon = (ImageView) convertView.findViewById(R.id.task_list_sound_play_time_iv);
			// 上传图标
			holder.uploadIcon = (ImageView) convertView.findViewById(R.id.upload_img);
			// 上传文本
			holder.uploadText = (TextView) convertView.findViewById(R.id.upload_list_item_tv);
			holder.uploadText.setOnClickListener(resendClickListener);
			// 音频播放时间
			holder.soundTimeText = (TextView) convertView.findViewById(R.id.task_list_sound_play_time_tv);
			holder.soundLayout.setOnClickListener(soundClickListener);
			convertView.setTag(holder);
		} else {
			holder = (TaskItemHolder) convertView.getTag();
		}
		// The upload list holds stored questions, which wait; the upload queue holds requests.
		Object item = tasks.get(position);
		// Any item that is not a RequestTask must be a QuestionTask, since the casts below assume
		// it; such items count as status 0.
		RequestTask task = item instanceof RequestTask ? (RequestTask) item : null;
		int taskStatus = task == null ? 0 : task.getStatus();
		int iconResId;
		int textColor;
		int textResId;
		// 任务状态
		switch (taskStatus) {
			// 上传错误
			case 4:
				iconResId = R.drawable.upload_error;
				textColor = R.color.corrected_red;
				textResId = R.string.re_send_text;
				holder.uploadText.setEnabled(true);
				break;
			// 上传中
			case 2:
				iconResId = R.drawable.upload_ing;
				textColor = R.color.green_469200;
				textResId = R.string.unupload_pic_questions_running_text;
				holder.uploadText.setEnabled(false);
				break;
			// 等待
			default:
				iconResId = R.drawable.upload_wait;
				textColor = R.color.gray_999999;
				textResId = R.string.unupload_pic_questions_waiting_text;
				holder.uploadText.setEnabled(false);
		}
		holder.uploadIcon.setImageResource(iconResId);
		holder.uploadText.setTextColor(context.getResources().getColor(textColor));
		holder.uploadText.setText(textResId);
		//设置文本的Tag点击重新上传时，即可以得到当前的item的类型
		holder.uploadText.setTag(task);

		// 显示缩略图
		String picPath = task == null ? ((QuestionTask) item).getPicUrl() : task.getPicPath();
		// The thumbnail source above is a question's picture URL or a request's picture path; only
		// questions get their subject name as remark.
		if (task == null) {
			holder.remarkText.setText(EducationDictionary.getSubjectName(((QuestionTask) item).getSubjectId()));
		}
		// 圆角图像，类型为1
		imageLoader.setCornerType(holder.thumbnail, 1);
		imageLoader.displayImage(holder.thumbnail, picPath);
		return convertView;
	}

	/**
	 * 点击重新上传的任务
	 */
	private View.OnClickListener resendClickListener = new TaskResendClickListener(this);


	// 录音的播放
	private View.OnClickListener soundClickListener = new TaskSoundPlayClickListener(this);

	/**
	 *	选择任务
	 * @param task 要改变Item选中状态的Item
	 */
	public final void selectTask(QuestionTask task) {
		// A task whose id is already selected is ignored, so the first object stored for that id
		// is kept.
		if (selectedTasks.get(task.getErrorRecordId()) == null) {
			selectedTasks.put(task.getErrorRecordId(), task);
		}
	}

	/** 清除选择列表 */
	public final void clearSelection() {
		if (selectedTasks != null) {
			selectedTasks.clear();
		}
	}

	/**
	 * 设置是否是选择模式，并刷新列表
	 * @param mode 是否是选择模式
	 */
	public final void setSelectMode(boolean mode) {
		// Changing mode redraws the list at once, unlike setTasks.
		selectMode = mode;
		notifyDataSetChanged();
	}

	/** 设置任务列表 */
	public final void setTasks(ArrayList<?> taskList) {
		// Copies the list shallowly like the constructor but does not redraw; callers call
		// notifyDataSetChanged afterwards.
		tasks = (ArrayList<?>) taskList.clone();
	}

	/**
	 *	选择的任务
	 * @return 选中后的Item的题目列表
	 */
	public final ArrayList<QuestionTask> getSelectedTasks() {
		// Returns a new list on each call, in HashMap order rather than selection order; changing
		// it leaves the selection untouched.
		int count = selectedTasks.size();

		ArrayList<QuestionTask> tasks = new ArrayList<QuestionTask>(count);
		for (Map.Entry<Long, QuestionTask> entry: selectedTasks.entrySet()) {
			tasks.add(entry.getValue());
		}
		return tasks;
	}

	/** 当前选中的数量 */
	public final int getSelectedCount() {
		return selectedTasks.size();
	}
}
