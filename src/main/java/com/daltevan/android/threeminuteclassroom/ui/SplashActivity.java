/*
 * Shows the first_pic image as the window background, runs SplashStartRunnable after 2000 ms, and
 * ignores back presses while waiting.
 */
package com.daltevan.android.threeminuteclassroom.ui;

import android.os.Bundle;

import com.daltevan.android.common.activity.GeneralActivityParent;
import com.daltevan.android.threeminuteclassroom.R;

import unnamed.SplashStartRunnable;

public class SplashActivity extends GeneralActivityParent {

    Runnable delayedJump = new SplashStartRunnable(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.first_pic);
        postDelayed(delayedJump, 2000L);
    }

    @Override
    public void onBackPressed() {

    }

}
