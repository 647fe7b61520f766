/*
 * Gives a view a pressed look by tinting its background gray while it is touched or focused;
 * setButtonFocusChanged installs both shared listeners, and each of them routes through
 * setStateColor.
 */
package com.prirazo.yxpark.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * 使按钮有按下效果变色
 *
 */
public class ButtonUtility {
    static final public View.OnFocusChangeListener buttonOnFocusChangeListener = new View.OnFocusChangeListener() {



        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            setStateColor(v, hasFocus);
        }

    };

    static final public View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {



        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // ACTION_DOWN tints and ACTION_MOVE keeps the current tint, so the gray holds while
            // the finger moves; any other action, such as UP or CANCEL, clears it.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    setStateColor(v, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    setStateColor(v, false);
                    break;
            }
            // Returning false leaves the touch unconsumed, so the view's own click and press
            // handling still run.
            return false;
        }

    };

    static public void setStateColor(View v, boolean pressed) {
        // MULTIPLY darkens the background by gray; DST draws only the drawable's own pixels, which
        // cancels the tint without removing the filter.
        v.getBackground().setColorFilter(Color.GRAY, pressed ? PorterDuff.Mode.MULTIPLY : PorterDuff.Mode.DST);
    }

    public static void setButtonFocusChanged(View inView) {

        inView.setOnTouchListener(buttonOnTouchListener);
        inView.setOnFocusChangeListener(buttonOnFocusChangeListener);
    }


}
