/*
 * Binds a list of chat messages to list rows, using a left layout for other senders and a right
 * layout for the current user. Each message is shown as text, an image or a voice clip according
 * to its resource type. getView reuses row views through ChatMessageViewHolder and puts the
 * message, position and child views as tags on clickable views. SoundPlayClickListener and
 * ResendClickListener read those tags back and report to the listeners passed to the constructor.
 * SoundPlayClickListener also writes the adapter's package-level sound fields to remember the
 * voice item last tapped, and the adapter itself opens a pager when an image is tapped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltevan.android.common.activity.ImagePagerActivity;
import com.daltevan.android.common.model.InteractionMessage;
import com.daltevan.android.common.model.User;
import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.service.SoundRecordAndPlayService;

import java.util.List;

@SuppressLint("NewApi")
public class ChatMessageAdapter extends BaseAdapter implements View.OnClickListener {

	// 最近一次点击播放的语音项
	ImageView soundPlayIv;
	TextView soundNotPlayTv;
	TextView soundPlayTimeTv;
	/**
	 * Copied from the tapped message's resource length when a clip is tapped.
	 */
	long soundDuration;

	private Context context;
	private List<InteractionMessage> messages;
	private User user;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	MsgResendListener resendListener;
	ChatSoundPlayListener soundPlayListener;
	/**
	 * Number of trailing messages treated as new; getView marks unplayed voice clips from size
	 * minus this count onward.
	 */
	private int unreadCount;
	
	public ChatMessageAdapter(Context context, List<InteractionMessage> messages, 
			User user, MsgResendListener resendListener, ChatSoundPlayListener soundPlayListener, 
			int unreadCount) {
		this.context = context;
		this.user = user;
		this.messages = messages;
		this.resendListener = resendListener;
		this.soundPlayListener = soundPlayListener;
		this.unreadCount = unreadCount;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
	}

	/**
	 * Copies into the existing list rather than replacing the reference, so the list given to the
	 * constructor is the one that changes. Passing the very list this adapter holds empties it,
	 * because clear runs before addAll.
	 */
	public final void setMessages(List<InteractionMessage> messages) {
		this.messages.clear();
		this.messages.addAll(messages);
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two row kinds, left and right, matching getItemViewType, so a recycled row always has
		// the layout for its own side.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		InteractionMessage msgModel = messages.get(position);

		//文字 type = 1, 图片 type = 2, 声音 type = 3
		int msgTypeId = msgModel.getResourceType();

		boolean isOtherMsg = isLeftMessage(msgModel);
		ChatMessageViewHolder holder = null;
		// A recycled view always belongs to the same side as this message, because of
		// getItemViewType. Its holder therefore already has the side-specific views: the fail icon
		// and progress bar on the right, the not-played label on the left.
		if (convertView != null
				&& (holder = (ChatMessageViewHolder) convertView
						.getTag()) != null) {
			// use old
		} else {
			// create new
			if (isOtherMsg) {
				convertView = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
			} else {
				convertView = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
			}
			holder = new ChatMessageViewHolder();
			holder.sendTimeTv = (TextView) convertView.findViewById(R.id.tv_sendtime);
			holder.chatImageIv = (ImageView) convertView.findViewById(R.id.iv_chat_image);
			holder.chatImageIv.setTag(msgModel.getFilePath());
			holder.headPortraitIv = (ImageView) convertView.findViewById(R.id.head_portrait_iv);

			// Only the user's own messages can be resent, so only the right layout wires up the
			// fail icon.
			if (!isOtherMsg) {
				holder.sendFailIv = (ImageView) convertView.findViewById(R.id.msg_send_faild);
				holder.sendingProgressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar_sending);
				holder.sendFailIv.setOnClickListener(new ResendClickListener(this, position));
			} else {
				holder.soundNotPlayTv = (TextView) convertView.findViewById(R.id.soud_not_play);
			}
			
			holder.usernameTv = (TextView) convertView.findViewById(R.id.tv_username);
			holder.contentTv = (TextView) convertView.findViewById(R.id.tv_chatcontent);

			holder.soundPlayLl = (LinearLayout) convertView.findViewById(R.id.sound_play_ll);
			holder.soundPlayIv = (ImageView) convertView.findViewById(R.id.sound_play_iv);
			// One listener per row; it finds its message through the tags set during binding, not
			// through fields of its own.
			holder.soundPlayLl.setOnClickListener(new SoundPlayClickListener(this));
			holder.soundPlayTimeTv = (TextView) convertView.findViewById(R.id.sound_play_time_tv);
			holder.leftMessage = isOtherMsg;

			convertView.setTag(holder);
		}
		
		//显示默认的头像
		//整老师头像url
		if (isOtherMsg) {
			String url = msgModel.getSenderHeadPortrait();//老师头像
			if (!StringUtils.isEmpty(url)){
				imageLoader.displayImage(holder.headPortraitIv, url);
			} else {
	        	holder.headPortraitIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_teacher_big));
	        }
		} else {
			String userImageUrl = user.getHeadPortraitPath();
			if (!StringUtils.isEmpty(userImageUrl)) {
				imageLoader.setImageMode(holder.headPortraitIv, 1);
				imageLoader.displayImage(holder.headPortraitIv, userImageUrl);
			} else {
				holder.headPortraitIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.deafult_user_head_small));
			}
			// The icon carries the position as its plain tag and its progress bar under a keyed
			// tag. ResendClickListener swaps the two, and the resend callback can tell which
			// message to resend.
			holder.sendFailIv.setTag(position);
			holder.sendFailIv.setTag(R.id.progress_bar_sending, holder.sendingProgressBar);
			// Status 3 hides both indicators, 1 shows the progress bar and 2 shows the fail icon;
			// any other value leaves them as the recycled row had them.
			switch (msgModel.getSendStatus()) {
			case 3:
				holder.sendFailIv.setVisibility(View.GONE);
				holder.sendingProgressBar.setVisibility(View.GONE);
				break;
			case 1: 
				holder.sendFailIv.setVisibility(View.GONE);
				holder.sendingProgressBar.setVisibility(View.VISIBLE);
				break;
			case 2: 
				holder.sendingProgressBar.setVisibility(View.GONE);
				AppLog.logInfo(getClass(), "STATUS_SEND_FAIL");
				holder.sendFailIv.setVisibility(View.VISIBLE);
				break;
			}
		}

		// Each type branch sets the visibility of all three content views, because a recycled row
		// may have shown a different type.
		if (msgTypeId == 3) {
			//显示音频UI : "soundPlayIv"
			holder.soundPlayLl.setVisibility(View.VISIBLE);
			holder.chatImageIv.setVisibility(View.GONE);
			holder.contentTv.setVisibility(View.GONE);

			long soundLen = msgModel.getResourceLength();
			
			String timeString = SoundRecordAndPlayService.formatDuration(soundLen);
			holder.soundPlayTimeTv.setText(timeString);
			holder.soundPlayTimeTv.setTag(soundLen);
			
			// SoundPlayClickListener reads these back on tap: the message, the position, the icon,
			// the time view and, through the icon's own tag, whether the sender is someone else.
			holder.soundPlayIv.setTag(isOtherMsg);
			holder.soundPlayLl.setTag(msgModel);
			holder.soundPlayLl.setTag(R.id.alertdialog_edittext, position);
			holder.soundPlayLl.setTag(R.id.sound_play_iv, holder.soundPlayIv);
			holder.soundPlayLl.setTag(R.id.sound_play_time_tv, holder.soundPlayTimeTv);

			//对老师发来的消息,显示最后几条为"未播放"
			if (isOtherMsg) {
				// Example: 10 messages with 3 unread gives 7, so positions 7 to 9 show the
				// not-played label until their message is checked.
				int newMsgBeginPosition = messages.size() - unreadCount;
				// Only left rows have this label, so only they get the tag; SoundPlayClickListener
				// uses it only for others' messages.
				holder.soundPlayLl.setTag(R.id.soud_not_play, holder.soundNotPlayTv);
				//新消息,其中很重要的一条是语音未读，显示"未播放"字样
				if (position > newMsgBeginPosition || position == newMsgBeginPosition) {
					if (!msgModel.isChecked()) {
						holder.soundNotPlayTv.setVisibility(View.VISIBLE);
						AppLog.logInfo(getClass(), "newMsgBeginPosition = " + newMsgBeginPosition);
					} else {
						holder.soundNotPlayTv.setVisibility(View.GONE);
					}
				} else {
					holder.soundNotPlayTv.setVisibility(View.GONE);
				}
			}
		} else if (msgTypeId == 2) {
			//显示图片UI : "chatImageIv"
			holder.soundPlayLl.setVisibility(View.GONE);
			holder.contentTv.setVisibility(View.GONE);
			holder.chatImageIv.setVisibility(View.VISIBLE);
			
			ImageView ivThumbnail = holder.chatImageIv;
			
			String picUrl = messages.get(position).getFilePath();

            // The URL becomes the view's tag so onClick can open this picture in the pager.
            ivThumbnail.setTag(picUrl);
            imageLoader.setImageMode(ivThumbnail, 1);
            imageLoader.displayImage(ivThumbnail, picUrl);
                    
        	ivThumbnail.setOnClickListener(this);
        	
        	// A recycled left row may still show the not-played label, so non-voice messages hide
        	// it.
        	if (isOtherMsg) {
    			holder.soundNotPlayTv.setVisibility(View.GONE);
    		}
		} else if (msgTypeId == 1) {
			//显示文字聊天信息
			holder.soundPlayLl.setVisibility(View.GONE);
			holder.chatImageIv.setVisibility(View.GONE);
			holder.contentTv.setVisibility(View.VISIBLE);
			
			holder.contentTv.setText(msgModel.getContentText());
			
			if (isOtherMsg) {
    			holder.soundNotPlayTv.setVisibility(View.GONE);
    		}
		}
		
		long itemTime = msgModel.getCreateTime();
		String sendTime = DisplayTextUtil.formatTime(itemTime);
		holder.sendTimeTv.setText(sendTime);
		// 相距小于5分钟的聊天时间不显示
		if (position == 0) {
			holder.sendTimeTv.setVisibility(View.VISIBLE);
		} else {
			// 聊天时间的显示判断Message时间差为5分钟
			long lastItemTime = messages.get(position - 1).getCreateTime();
			// Example: items created at 0 and 200000 differ by less than 300000, so the second
			// item hides its time. Math.abs makes the order of the two times irrelevant.
			if (Math.abs(itemTime - lastItemTime) > 300000L) {
				holder.sendTimeTv.setVisibility(View.VISIBLE);
			} else {
				holder.sendTimeTv.setVisibility(View.GONE);
			}
		}

		// Only left rows set a sender name; right rows keep their layout's text.
		if (holder.leftMessage) {
			holder.usernameTv.setText(DisplayTextUtil.appendTeacherSuffix(context, msgModel.getSenderName()));
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 0 for other senders and 1 for the current user, both below getViewTypeCount as
		// the list requires.
		return isLeftMessage(messages.get(position)) == true ? 0 : 1;
	}

	private boolean isLeftMessage(InteractionMessage msgModel) {
		// Any sender id that differs from the current user's id makes a left-side message.
		return user.getUserId() != msgModel.getSenderId();
	}

	@Override
	public void onClick(View v) {
		// Only the chat image is handled; the pager receives a one-element URL array and start
		// index 0.
		switch (v.getId()) {
		case R.id.iv_chat_image :
			Intent intent = new Intent(context, ImagePagerActivity.class);
            String[] imageUrls = new String[] { (String) v.getTag() };
            intent.putExtra("pic_urls", imageUrls);
            intent.putExtra("image_index", 0);
            context.startActivity(intent);
		}
	}
}
