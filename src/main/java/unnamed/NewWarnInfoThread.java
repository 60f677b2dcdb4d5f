/*
 * Background thread that fetches unread course, note and error-question info newer than the last
 * request time stored for this user identity. It saves the returned request time and then sends
 * message 1 to the activity's handler.
 */
package unnamed;

import android.content.SharedPreferences;

import com.daltevan.android.threeminuteclassroom.ui.MainActivity;

/**
 * 获取最新未读信息线程(课程、教学笔记和错题)
 */
public final class NewWarnInfoThread extends Thread {

    final MainActivity activity;

    public NewWarnInfoThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The key ends with the user identity, so each user keeps its own timestamp, and 0 is used
        // before any request has been stored.
        long requestTime = MainActivity.getAppPrefs(activity).getLong(
                "app_new_warn_info_last_request_time_" + MainActivity.getUserIdentity(activity), 0);

        MainActivity.setNewWarnInfo(activity, MainActivity.getCacheManager(activity).getAppWarnInfo(requestTime));
        // A null result stops here, leaving the stored time unchanged and sending no message.
        if (MainActivity.getNewWarnInfo(activity) == null) {
            return;
        }

        SharedPreferences.Editor editor = MainActivity.getAppPrefs(activity).edit();
        editor.putLong("app_new_warn_info_last_request_time_" + MainActivity.getUserIdentity(activity), MainActivity.getNewWarnInfo(activity).getRequestTime());
        // commit() writes synchronously, and this happens before the handler is told to update the
        // views.
        editor.commit();

        MainActivity.getHandler(activity).sendEmptyMessage(1);
    }
}
