/*
 * Shows a fixed screen from the myclass_no_explain layout, with a titled header whose back control
 * calls onBackPressed; it has no other behaviour.
 */
package com.daltevan.android.threeminuteclassroom.ui.myclass;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;

public class NoExplainActivity extends Activity implements View.OnClickListener {

    private LinearLayout titleBackLayer;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myclass_no_explain);
        titleBackLayer = (LinearLayout) findViewById(R.id.title_back_layer);
        titleBackLayer.setVisibility(View.VISIBLE);
        titleBackLayer.setOnClickListener(this);
        titleTextView =  (TextView) findViewById(R.id.title_left_textview);
        titleTextView.setText(R.string.noexplain_name);
        titleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the back layer is registered with this listener, so every other view falls into the
        // empty default branch.
        switch (v.getId()) {
            case R.id.title_back_layer:
                onBackPressed();
                break;
            default:
                break;
        }
    }


}
