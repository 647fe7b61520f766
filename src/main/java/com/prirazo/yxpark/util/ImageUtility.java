package com.prirazo.yxpark.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 按下效果：ACTION_DOWN 半透明，ACTION_UP / ACTION_CANCEL 恢复不透明，其余动作（MOVE）不变。
 * Callers pass event.getAction() from an OnTouchListener and return false themselves.
 */
public class ImageUtility {

    private static final int PRESSED_ALPHA = 128;
    private static final int NORMAL_ALPHA = 255;

    /**
     * Only the image is faded; the view's background stays as it is.
     */
    public static void setImageAlpha(ImageView imageView, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                imageView.setImageAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                imageView.setImageAlpha(NORMAL_ALPHA);
                break;
        }
    }

    /**
     * Only the text colour is faded; the colour itself is kept, so a text with a selector keeps its states.
     */
    public static void setTextAlpha(TextView textView, int action, Context context) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                textView.setTextColor(textView.getTextColors().withAlpha(PRESSED_ALPHA));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                textView.setTextColor(textView.getTextColors().withAlpha(NORMAL_ALPHA));
                break;
        }
    }

    /**
     * The whole view (background and children) is faded.
     */
    public static void setViewAlpha(View view, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(PRESSED_ALPHA / 255f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
        }
    }
}
