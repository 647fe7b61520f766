/* Part of the PullToRefresh stand-in: the text row shown at one end while pulling or refreshing; no height when idle. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final LinearLayout inner;
    private final TextView label;
    private final TextView lastUpdated;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    /**
     * Only text rows here. The library's loading layout also has an image and a progress
     * indicator, and when idle it keeps its size and is held outside the visible area, while this
     * one collapses to GONE.
     */
    LoadingLayout(Context context, boolean atStart) {
        super(context);
        pullLabel = atStart ? "下拉刷新..." : "上拉刷新...";
        releaseLabel = "放开以刷新...";
        refreshingLabel = "正在载入...";
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setGravity(Gravity.CENTER_HORIZONTAL);
        inner.setPadding(0, pad, 0, pad);
        label = new TextView(context);
        lastUpdated = new TextView(context);
        lastUpdated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        lastUpdated.setVisibility(GONE);
        inner.addView(label);
        inner.addView(lastUpdated);
        inner.setVisibility(GONE);
        addView(inner, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        lastUpdated.setText(text);
        lastUpdated.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    void pulling(boolean farEnough) {
        label.setText(farEnough ? releaseLabel : pullLabel);
        inner.setVisibility(VISIBLE);
    }

    void refreshing() {
        label.setText(refreshingLabel);
        inner.setVisibility(VISIBLE);
    }

    void reset() {
        inner.setVisibility(GONE);
    }
}
