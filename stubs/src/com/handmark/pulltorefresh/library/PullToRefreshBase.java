/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical layout around a refreshable view.
 * Dragging down by at least PULL_DISTANCE pixels while the view is at its top calls onPullDownToRefresh;
 * dragging up at its bottom calls onPullUpToRefresh (as the Mode allows). setRefreshing starts a refresh
 * from the start end; onRefreshComplete ends it. Views given in XML go inside the refreshable view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How far (pixels) a pull must go before releasing it refreshes. */
    static final int PULL_DISTANCE = 100;

    private T refreshableView;
    private final LoadingLayout startLayout;
    private final LoadingLayout endLayout;
    /**
     * Defaults to BOTH, while the library's default mode is PULL_FROM_START.
     */
    private Mode mode = Mode.BOTH;
    private boolean showIndicator = true;
    private boolean refreshing;
    private OnRefreshListener2<T> refreshListener2;

    private float downY;
    private boolean beingDragged;
    private boolean pullFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * The library's ptr XML attributes, such as ptrMode, are not read here; the library applies
     * them in its constructor.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        T view = createRefreshableView(context, attrs);
        addViewInternal(view, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        refreshableView = view;
        startLayout = new LoadingLayout(context, true);
        endLayout = new LoadingLayout(context, false);
        addLoadingLayouts(startLayout, endLayout);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Places the two loading rows; by default above and below the refreshable view. */
    protected void addLoadingLayouts(LoadingLayout start, LoadingLayout end) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addViewInternal(start, 0, lp);
        addViewInternal(end, -1, new LinearLayout.LayoutParams(lp));
    }

    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView == null) {
            super.addView(child, index, params);
        } else if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * Stored only, so no indicator is ever drawn, while the library shows arrow indicators when
     * this is true.
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener2 = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) startLayout.setLastUpdatedLabel(label);
                if (includeEnd) endLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) startLayout.setPullLabel(label);
                if (includeEnd) endLayout.setPullLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) startLayout.setReleaseLabel(label);
                if (includeEnd) endLayout.setReleaseLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) startLayout.setRefreshingLabel(label);
                if (includeEnd) endLayout.setRefreshingLabel(label);
            }
        };
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as if pulled from the start (from the end when the mode is PULL_FROM_END). */
    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored and nothing scrolls, while the library uses it to decide whether to
        // animate the loading row into view.
        if (!refreshing) startRefresh(mode != Mode.PULL_FROM_END);
    }

    public final void onRefreshComplete() {
        // Hides the rows at once, where the library scrolls them back out smoothly.
        refreshing = false;
        startLayout.reset();
        endLayout.reset();
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        (fromStart ? startLayout : endLayout).refreshing();
        if (refreshListener2 != null) {
            if (fromStart) {
                refreshListener2.onPullDownToRefresh(this);
            } else {
                refreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Decides whether a move from the press point is a pull this view takes over. */
    private boolean checkStartPull(float y) {
        if (refreshing || !isEnabled()) return false;
        float dy = y - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (mode.permitsPullFromStart() && dy > slop && isReadyForPullStart()) {
            beingDragged = true;
            pullFromStart = true;
        } else if (mode.permitsPullFromEnd() && dy < -slop && isReadyForPullEnd()) {
            beingDragged = true;
            pullFromStart = false;
        }
        return beingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                beingDragged = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return beingDragged || checkStartPull(event.getY());
            default:
                return beingDragged;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                beingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) checkStartPull(event.getY());
                if (beingDragged) {
                    // Only the loading row's text changes, and the content does not follow the
                    // finger. The library moves the content with friction and uses the row's
                    // height, not a fixed 100 pixels, as the release point.
                    float distance = Math.abs(event.getY() - downY);
                    (pullFromStart ? startLayout : endLayout).pulling(distance >= PULL_DISTANCE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    float distance = Math.abs(event.getY() - downY);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && distance >= PULL_DISTANCE && !refreshing) {
                        startRefresh(pullFromStart);
                    } else if (!refreshing) {
                        startLayout.reset();
                        endLayout.reset();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Lacks the library's MANUAL_REFRESH_ONLY mode, in which only setRefreshing starts a refresh.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
