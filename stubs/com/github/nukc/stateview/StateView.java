/*
 * A TextView hidden until a show method sets its text; clicks reach the retry listener only in the
 * retry state, and showContent hides it again.
 */
package com.github.nukc.stateview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Replacement of nukc's StateView (not served here): a view laid over a screen that shows its
 * loading, empty or retry state, and hides itself for the content.
 */
public class StateView extends TextView {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private OnRetryClickListener retryClickListener = null;
    private boolean retry = false;

    public StateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.DKGRAY);
        setClickable(true);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retry && retryClickListener != null) {
                    retryClickListener.onRetryClick();
                }
            }
        });
    }

    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        ((ViewGroup) view).addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryClickListener = listener;
    }

    public void showLoading() {
        show("加载中...", false);
    }

    public void showEmpty() {
        show("暂无数据", false);
    }

    public void showRetry() {
        show("加载失败，点击重试", true);
    }

    public void showContent() {
        retry = false;
        setVisibility(GONE);
    }

    private void show(String text, boolean retry) {
        this.retry = retry;
        setText(text);
        setVisibility(VISIBLE);
    }
}
