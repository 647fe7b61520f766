/*
 * scrollY, in pixels, is the one piece of scroll state. onTouchEvent adds each finger move to it
 * and clamps it. onDraw places item i at i rows below the selection band, minus scrollY. On
 * release, scrollY snaps to a whole number of rows, and that number becomes selected. The measured
 * height is itemHeight times 2*offset+1, and setItems resets both selected and scrollY to the
 * first item.
 */
package com.prirazo.yxpark.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirazo.yxpark.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. It shows offset rows above and below the selected row, which sits in
 * the middle between two lines. Dragging moves the rows; on release the wheel settles on the
 * nearest item and tells the listener. The selected index counts the offset, so the first item
 * is reported as index offset.
 */
public class CommonWheelView extends View {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int selected = 0;
    /**
     * A value of 0 puts the first item in the band; (size-1)*itemHeight puts the last one there.
     */
    private float scrollY = 0;
    private float lastY;
    private int itemHeight;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWheelViewListener onWheelViewListener;

    public CommonWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 40dp in pixels, e.g. 80 at density 2, which makes the view 240 tall with offset 1.
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(getResources().getColor(R.color.wheel_text_selected));
        linePaint.setStrokeWidth(density);
    }

    /**
     * The height depends on offset, hence requestLayout; selection and scroll stay as they were.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    /**
     * Replaces the items and goes back to the first one. With notify true the listener is told
     * of that first item, as after a user's pick.
     */
    public void setItems(List<String> items, boolean notify) {
        // Copied, so later changes to the caller's list do not reach the wheel.
        this.items = new ArrayList<String>(items);
        selected = 0;
        scrollY = 0;
        invalidate();
        if (notify && onWheelViewListener != null && !this.items.isEmpty()) {
            onWheelViewListener.onSelected(selected + offset, this.items.get(selected));
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, itemHeight * (offset * 2 + 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are swallowed and nothing is read from the list.
        if (items.isEmpty()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes this positive and moves the rows up, toward later
                // items.
                scrollY += lastY - event.getY();
                lastY = event.getY();
                float max = (items.size() - 1) * itemHeight;
                scrollY = Math.max(0, Math.min(max, scrollY));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: itemHeight 80 and scrollY 130 give round(1.625) = 2, so scrollY snaps
                // to 160 and the listener gets 2 + offset.
                int index = Math.round(scrollY / itemHeight);
                scrollY = index * itemHeight;
                invalidate();
                // A tap with no move keeps the same index and tells no one.
                if (index != selected) {
                    selected = index;
                    if (onWheelViewListener != null) {
                        onWheelViewListener.onSelected(selected + offset, items.get(selected));
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = itemHeight * offset;
        canvas.drawLine(0, centreY, getWidth(), centreY, linePaint);
        canvas.drawLine(0, centreY + itemHeight, getWidth(), centreY + itemHeight, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < items.size(); i++) {
            // Item i's top is the band top plus i rows, less the scroll; rows wholly outside the
            // view are skipped.
            float top = centreY + i * itemHeight - scrollY;
            if (top + itemHeight < 0 || top > getHeight()) {
                continue;
            }
            // An item within half a row of the band counts as selected, so the colour follows the
            // finger before release.
            boolean current = Math.abs(top - centreY) < itemHeight / 2f;
            textPaint.setColor(getResources().getColor(current ? R.color.wheel_text_selected : R.color.wheel_text));
            // Centres the text: with a row of 80, ascent -30 and descent 8, the baseline is top +
            // 51 and the text's middle is top + 40.
            float baseline = top + (itemHeight - fm.ascent - fm.descent) / 2;
            canvas.drawText(items.get(i), getWidth() / 2f, baseline, textPaint);
        }
    }
}
