/*
 * Routes broadcasts from the push SDK by their integer "action" extra and passes the work on to
 * PushMessageService through startService intents. For a delivered message it sends a feedback
 * receipt back to the SDK and forwards the payload as a string. For a new client ID it stores the
 * ID on the application object and then asks the service to link it to the current user. A
 * feedback result is only logged, and unknown actions are ignored.
 */
package com.daltevan.android.threeminuteclassroom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltevan.android.threeminuteclassroom.ThreeMinuteClassroomApplication;
import com.daltevan.android.threeminuteclassroom.service.PushMessageService;
import com.igexin.sdk.PushManager;

import unnamed.AppLog;

/**
 * 接收个推 SDK 的广播: 透传消息、ClientID 和第三方回执结果
 */
public class PushSdkMsgReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		AppLog.logDebug(getClass(), "onReceive() action=" + bundle.getInt("action"));
		// Each case reads only the extras that its action carries, and any other action value
		// falls to default and does nothing.
		switch (bundle.getInt("action")) {
			case 10001: {
				// 获取透传( payload )数据
				String appid = bundle.getString("appid");
				byte[] payload = bundle.getByteArray("payload");
				String taskId = bundle.getString("taskid");
				String messageId = bundle.getString("messageid");
				// 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
				System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
				
				if (payload != null) {
					// The bytes are decoded with the platform default charset and sent as the
					// PUSH_MESSAGE extra, which the service parses as JSON.
					String data = new String(payload);
					Intent serviceIntent = new Intent(context, PushMessageService.class);
					serviceIntent.putExtra("event", PushMessageService.EVENT_PUSH_NEW_MESSAGE);
					serviceIntent.putExtra(PushMessageService.PUSH_MESSAGE, data);
					context.startService(serviceIntent);
				}
				break;
			}
			
			case 10002: {
				// 获取 ClientID(CID), 并通知服务关联 CID 与当前用户
				final String cid = bundle.getString("clientid");
				// The CID has to be stored before the service starts, because the service reads it
				// from the application object and not from this intent.
				ThreeMinuteClassroomApplication.finishActivities().setCid(cid);
				Intent serviceIntent = new Intent(context, PushMessageService.class);
				serviceIntent.putExtra("event", PushMessageService.EVENT_MATCH_OR_RELEASE_CID_AND_USER_ID);
				// true asks the service to add the CID-to-user mapping rather than release it.
				serviceIntent.putExtra(PushMessageService.EVENT_PARAM_ADD_CID_UID_MAPPING, true);
				context.startService(serviceIntent);
				AppLog.logInfo(getClass(), "cid:" + cid);
				break;
			}
			case 10006: {
				// 第三方回执结果
				String appid = bundle.getString("appid");
				String taskid = bundle.getString("taskid");
				String actionid = bundle.getString("actionid");
				String result = bundle.getString("result");
				long timestamp = bundle.getLong("timestamp");
				
				AppLog.logDebug(getClass(), "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result + "\ntimestamp = " + timestamp);
				
				break;
			}
			default:
				break;
		}
	}
}
