/*
 * Stand-in for AMap's MapView: an empty FrameLayout that owns the AMap controller. It draws nothing;
 * a tap is passed to the map (marker or map click) and a drag moves the camera, as on the real map.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;
    private boolean loadReported;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        reportLoadOnce();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        reportLoadOnce();
        return map;
    }

    /** The map finishes loading after the caller's current work, so listeners set right after getMap hear it. */
    private void reportLoadOnce() {
        if (loadReported) return;
        loadReported = true;
        getMap().reportLoaded();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    map.drag(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnded();
                } else {
                    map.tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.dragEnded();
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
