package com.prirazo.yxpark.util;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class AnimationUtility {

    public interface OnAnimationEnd {
        void onEnd();
    }

    /**
     * Fades the view from opaque to transparent over durationMs, then calls onEnd. The view's own alpha
     * is not changed: the caller hides it in onEnd.
     */
    public static void fadeOut(View view, int durationMs, final OnAnimationEnd onAnimationEnd) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(durationMs);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onAnimationEnd.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    private static final long JUMP_DURATION = 1500;
    // How high the marker starts above its place, in degrees of latitude (about 55 m).
    private static final double JUMP_HEIGHT = 0.0005;

    /**
     * Makes the marker jump: it is lifted a little north of its place and falls back with a bounce,
     * ending exactly on its place. Runs on the calling (main) thread's Handler, one step every 16 ms.
     */
    public static void jumpPoint(AMap aMap, final Marker marker) {
        final LatLng target = marker.getPosition();
        final LatLng start = new LatLng(target.latitude + JUMP_HEIGHT, target.longitude);
        final Handler handler = new Handler();
        final long startTime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                if (elapsed >= JUMP_DURATION) {
                    marker.setPosition(target);
                    return;
                }
                float t = interpolator.getInterpolation((float) elapsed / JUMP_DURATION);
                double lat = start.latitude + t * (target.latitude - start.latitude);
                marker.setPosition(new LatLng(lat, target.longitude));
                handler.postDelayed(this, 16);
            }
        });
    }
}
