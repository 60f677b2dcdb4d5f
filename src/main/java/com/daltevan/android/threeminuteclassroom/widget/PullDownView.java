/*
 * Wraps a ScrollOverListView in a vertical layout, adds a footer row, and registers itself as the
 * list's scroll-over listener. Scrolling past the bottom becomes a load-more call on the
 * OnPullDownListener, and scrolling past the top becomes a refresh call. The `loading` flag blocks
 * further load-more calls until `resetLoading` clears it. `onLoadStarted` and `onLoadFinished`
 * only post message codes 3 and 5 to a PullDownHandler built around this view. The static
 * accessors give such helpers the list, the footer text and the loading reset.
 */
package com.daltevan.android.threeminuteclassroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevan.android.threeminuteclassroom.R;

import unnamed.PullDownRefreshListener;
import unnamed.PullDownHandler;
import unnamed.OnPullDownListener;
import unnamed.ScrollOverListener;

@SuppressLint("HandlerLeak")
public class PullDownView extends LinearLayout implements ScrollOverListener {
    /**
     * Created in the field initializer, so it exists before the constructor calls initView.
     */
    private Handler handler = new PullDownHandler(this);
    private float lastTouchY;
    private OnPullDownListener pullDownListener;
    private ScrollOverListView listView;
    private RelativeLayout footerLayout;
    private TextView footerText;
    private boolean footerEnabled;
    private boolean loading;
    private boolean touchMoved;

    public static ScrollOverListView listViewOf(PullDownView view) {
        return view.listView;
    }

    /**
     * Clears the flag set by onScrollOverBottom so the next scroll past the bottom can trigger
     * another load-more; the return value is always false.
     */
    public static boolean resetLoading(PullDownView view) {
        view.loading = false;
        return false;
    }

    public static TextView footerTextOf(PullDownView view) {
        return view.footerText;
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullDownView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Posts message 5 rather than touching views directly, so the work runs on the handler's
     * looper thread and not on the caller's.
     */
    public final void onLoadFinished() {
        handler.sendEmptyMessage(5);
    }

    public final void onLoadStarted() {
        handler.sendEmptyMessage(3);
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        pullDownListener = listener;

    }

    public final ListView getListView() {
        return listView;
    }

    /**
     * Enabling sets the list's bottom position to 1; disabling only changes the footer text.
     * Either way the flag then gates onScrollOverBottom.
     */
    public final void setFooterEnabled(boolean footerEnabled) {
        if (footerEnabled) {
            listView.setBottomPosition(1);
        } else {
            footerText.setText(R.string.user_consumed_refreshing_hint);
        }
        this.footerEnabled = footerEnabled;
    }

    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so layout params from the footer's root element are not applied
        // against a container.
        footerLayout = (RelativeLayout) inflater.inflate(R.layout.pulldown_footer, null);
        footerText = (TextView) footerLayout.findViewById(R.id.pulldown_footer_text);
        // 添加下拉列表
        listView = new ScrollOverListView(context);
        listView.setOnScrollOverListener(this);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(getResources().getDrawable(R.drawable.line_gray));
        this.addView(listView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // Default listener; setOnPullDownListener replaces it. Both scroll-over callbacks call the
        // listener without a null check, so it must stay non-null.
        pullDownListener = new PullDownRefreshListener(this);
        listView.addFooterView(footerLayout);
    }

    // 底部是否滚过的方法
    @Override
    public final boolean onScrollOverBottom() {
        if (footerEnabled && !loading) {
            final ListView listView = this.listView;
            final int invisibleCount = listView.getFirstVisiblePosition();
            // Compares the visible non-footer rows with all non-footer rows. Example: first 0,
            // last 10, one footer, count 21 gives 10 < 20, so more is loaded. With count 11 it
            // gives 10 < 10, so nothing loads while the whole list fits on screen.
            final boolean needScroll = listView.getLastVisiblePosition() - listView.getFooterViewsCount() - invisibleCount + 1 < listView.getCount() - listView.getFooterViewsCount();
            if (needScroll) {
                // Set before onLoadMore so that repeated scroll-over events return false until
                // resetLoading runs.
                loading = true;
                footerText.setText(R.string.user_consumed_refreshing_hint);
                pullDownListener.onLoadMore();
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onTouchDown(MotionEvent event) {
        touchMoved = false;
        lastTouchY = event.getRawY();
        return false;
    }

    @Override
    public final boolean shouldIntercept(MotionEvent event) {
        // Intercepts once touchMoved is set, or while the finger stays within 50 px of the down
        // point. Example: a down at 300 and a move to 340 gives 40 < 50, which is true; a move to
        // 360 gives false.
        return this.touchMoved || (int) Math.abs(event.getRawY() - this.lastTouchY) < 50;
    }

    @Override
    public final boolean onScrollOverTop() {
        // The flag is static, so all list views share it. It is cleared before onRefresh, so each
        // request fires one refresh.
        if (ScrollOverListView.refreshRequested) {
            ScrollOverListView.refreshRequested = false;
            pullDownListener.onRefresh();
        }
        return false;
    }

    public void setHideHeader() {
        listView.showHeader = false;
    }

    public void setShowHeader() {
        listView.showHeader = true;
    }

    public void setHideFooter() {
        footerLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
        setFooterEnabled(false);
    }

    /**
     * Unlike setHideFooter, this leaves footerEnabled unchanged, so load-more can still trigger
     * while the footer is hidden.
     */
    public void setHideFooterLayout() {
        footerLayout.setVisibility(View.GONE);
        footerText.setVisibility(View.GONE);
    }

    public void setShowFooter() {
        footerLayout.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
        setFooterEnabled(true);
    }
}
