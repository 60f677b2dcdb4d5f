package com.daltevan.android.threeminuteclassroom.ui.errorquestions;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.daltevan.android.threeminuteclassroom.R;
import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;

import unnamed.AppLog;

/**
 * 错题列表页卡滑动监听
 */
public class ConqueredOrUnconqueredErrorRecordListActivity$MyOnPageChangeListener
      implements ViewPager.OnPageChangeListener {
   public ConqueredOrUnconqueredErrorRecordListActivity$MyOnPageChangeListener(
      final ConqueredOrUnconqueredErrorRecordListActivity activity) {
      this.activity = activity;
   }
   
   final ConqueredOrUnconqueredErrorRecordListActivity activity;

   @Override
   public void onPageSelected(final int position) {
      AppLog.logInfo(getClass(), "nPageSelected(int arg0) ");
      // Playback is stopped only when something is playing.
      if (activity.soundItem != null) {
         // 只有正在播放才停止
         if (activity.soundItem.isPlaying()) {
            activity.stopSoundPlay();
         }
      }

      // isConquered still names the tab being left at this point, because it is set in the switch
      // below. So this clears the old tab's records along with the conditions.
      if (!activity.conditionMap.isEmpty()) {
         activity.conditionMap.clear();
         activity.flag = 4;
         if (ConqueredOrUnconqueredErrorRecordListActivity.isConquered(activity)) {
            activity.conqueredRecords.clear();
         } else {
            activity.unconqueredRecords.clear();
         }
      }
      int checkedId;
      switch (position) {
      case 0:// 未掌握
         activity.isConquered = false;
         activity.isCountPage = false;
         checkedId = R.id.error_records_list_unconquered_radiobutton;
         activity.backLayer.setVisibility(View.VISIBLE);
         activity.rightFirstButton.setVisibility(View.VISIBLE);
         // An empty list triggers a first-page load. Clearing sessionFlagU here stops the check
         // below from sending a second request.
         if (activity.unconqueredRecords.isEmpty()) {
            ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity)
                  .obtainMessage(4, 1, 0)
                  .sendToTarget();

            if (ThreeMinuteClassroomApplication.sessionFlagU) {
               ThreeMinuteClassroomApplication.sessionFlagU = false;
            }

         }

         // If the list is not empty, sessionFlagU still forces one reload of page 1, then it is
         // cleared.
         if (ThreeMinuteClassroomApplication.sessionFlagU) {
            ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity)
                  .obtainMessage(4, 1, 0)
                  .sendToTarget();
            ThreeMinuteClassroomApplication.sessionFlagU = false;
         }

         break;
      case 1:// 已掌握
         activity.isConquered = true;
         activity.isCountPage = false;
         checkedId = R.id.error_records_list_conquered_radiobutton;
         activity.backLayer.setVisibility(View.VISIBLE);
         activity.rightFirstButton.setVisibility(View.VISIBLE);
         if (activity.conqueredRecords.isEmpty()) {
            ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity)
                  .obtainMessage(4, 1, 0)
                  .sendToTarget();
         }
         break;
      case 2:// 错题统计
         activity.isCountPage = true;
         checkedId = R.id.error_question_count_radiobutton;
         activity.rightFirstButton.setVisibility(View.GONE);
         activity.backLayer.setVisibility(View.VISIBLE);
         // The statistics page reloads every time it is selected.
         ConqueredOrUnconqueredErrorRecordListActivity.getUiHandler(activity)
               .obtainMessage(100, 2,
                     0).sendToTarget();
         break;
      default:
         checkedId = 0;
         break;
      }
      // State 2 means a radio tap moved the page, so only the state is reset. State 0 means a
      // swipe, so the matching radio button is checked and state 1 tells onCheckedChanged not to
      // move the pager back.
      if (activity.pageSyncState == 2) {
         // 只有点击事件才会触发该条件为真
         activity.pageSyncState = 0;
      } else if (activity.pageSyncState == 0) {// pageChange直接引起的事件
         activity.pageSyncState = 1;
         
         ((RadioButton) activity.tabRadioGroup.findViewById(checkedId)).setChecked(
               true);
      }
   }

   @Override
   public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
   }

   @Override
   public void onPageScrollStateChanged(final int state) {
   }

}
