/*
 * The header and footer are plain TextViews, each wrapped in a frame and added once in the
 * constructor. onInterceptTouchEvent records where a touch began at the top of the list.
 * onTouchEvent then shows the header text for the drag distance and, on a release past
 * PullDistance, calls onRefresh. A click on the footer calls onLoadMore. The refreshing and
 * loading flags block repeated requests until the owner calls stopRefresh or stopLoadMore.
 */
package com.elsatia.picturedetect.view.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a refresh header, shown by a pull down at the top, and a load-more footer.
 */
public class XListView extends ListView {
    /**
     * Drag distance in touch pixels. Example: down at y 100 and release at 250 is a drag of 150,
     * over 120, so it refreshes; a release at 200 drags only 100 and just hides the header.
     */
    private static final int PullDistance = 120;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView headerView;
    private final TextView footerView;
    private IXListViewListener listener = null;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    /**
     * True from onRefresh until stopRefresh; while set, onTouchEvent leaves every touch to the
     * ListView.
     */
    private boolean refreshing = false;
    /**
     * True from onLoadMore until stopLoadMore; while set, footer clicks do nothing.
     */
    private boolean loading = false;
    /**
     * Shown under the header text; empty until the owner calls setRefreshTime.
     */
    private String refreshTime = "";
    /**
     * -1 means no pull can start; any value of 0 or more is the y of a down that came while the
     * first position was visible.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = bar(context);
        headerView.setVisibility(GONE);
        // The header is not selectable and has no data.
        addHeaderView(frame(headerView), null, false);
        footerView = bar(context);
        footerView.setText("查看更多");
        View footerFrame = frame(footerView);
        footerFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A load needs loading enabled, no load already running and a listener; otherwise
                // the click is ignored.
                if (pullLoadEnable && !loading && listener != null) {
                    loading = true;
                    footerView.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        // Added in the constructor, before any adapter is set.
        addFooterView(footerFrame, null, false);
    }

    private static TextView bar(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // The 30 px of padding above and below is in pixels, not density-scaled.
        view.setPadding(0, 30, 0, 30);
        return view;
    }

    /**
     * A ListView keeps the room of a GONE header or footer, so each bar goes in a frame that
     * shrinks when the bar is GONE.
     */
    private static View frame(View bar) {
        FrameLayout frame = new FrameLayout(bar.getContext());
        frame.addView(bar);
        return frame;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Hiding the footer collapses its frame, so a disabled footer takes no room.
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        // Hides the header and its frame collapses. A stopRefresh without a running refresh just
        // hides it.
        headerView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    /**
     * A pull starts from a touch at the top of the list, whether or not a row takes that touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a down that comes while the first position is visible can start a pull; any
            // other down clears downY.
            downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullRefreshEnable && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Only downward drags from a valid down show the header; an upward move leaves
                    // it as it was.
                    if (downY >= 0 && ev.getY() - downY > 0) {
                        headerView.setVisibility(VISIBLE);
                        headerView.setText((ev.getY() - downY > PullDistance ? "松开刷新" : "下拉刷新")
                                + "\n最近更新: " + refreshTime);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (downY >= 0 && ev.getY() - downY > PullDistance && listener != null) {
                        refreshing = true;
                        headerView.setText("正在刷新...");
                        listener.onRefresh();
                    } else {
                        // A short drag, an upward release or a missing listener just hides the
                        // header again.
                        headerView.setVisibility(GONE);
                    }
                    // Cleared so the next move counts only after a new down at the top.
                    downY = -1;
                    break;
            }
        }
        // Every event still goes to the ListView, so scrolling and row clicks work during a pull.
        return super.onTouchEvent(ev);
    }
}
