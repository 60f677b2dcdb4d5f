/*
 * Caches the views of one upload-task row, from thumbnail and upload status to the sound playback
 * controls, so TaskListAdapter can refill a recycled row without lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class TaskItemHolder {
	final TaskListAdapter adapter;
	//问题缩略图
	ImageView thumbnail;
	//问题描述
	TextView remarkText;
	//上传状态图标
	ImageView uploadIcon;
	//上传状态文字
	TextView uploadText;
	//音频布局
	LinearLayout soundLayout;
	//等待
	ProgressBar soundProgress;
	//音频播放时间图标
	ImageView soundTimeIcon;
	//音频时长
	TextView soundTimeText;
	//Item的内容，如图片和音频内容
	LinearLayout contentLayout;


	TaskItemHolder(TaskListAdapter taskListAdapter) {
		adapter = taskListAdapter;
	}
}
