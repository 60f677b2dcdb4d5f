/*
 * Starts UploadService whenever a mobile or Wi-Fi connection is up, tagging the request with a
 * task type that depends on which network is connected; with no connection it does nothing.
 */
package com.daltevan.android.threeminuteclassroom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltevan.android.threeminuteclassroom.service.UploadService;

/**
 * 有网络连接时启动上传服务
 */
public class UploadReceiver extends BroadcastReceiver{
    /**
     * The system needs a public no-argument constructor to create a receiver declared in the
     * manifest.
     */
    public UploadReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 没有移动网络或 WIFI 的设备上 NetworkInfo 可能为 null
        boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
        boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
        if (mobConnected || wifiConnected) {
            Intent it = new Intent(context, UploadService.class);
            int taskType;
            // Type 9 is picked only when mobile is the sole connection. Wi-Fi alone or both
            // together give 10: for example, mobile true and Wi-Fi false gives 9, while both true
            // gives 10.
            if(mobConnected && !wifiConnected){
                taskType = 9; // 移动网络上传任务
            } else {
                taskType = 10; // WIFI 上传任务
            }
            it.putExtra("extra_task_type", taskType);
            context.startService(it);
        }
    }
}
