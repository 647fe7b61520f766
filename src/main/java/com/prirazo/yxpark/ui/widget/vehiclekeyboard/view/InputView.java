package com.prirazo.yxpark.ui.widget.vehiclekeyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirazo.yxpark.R;

/**
 * Shows a plate as one box per character: 7 boxes, 8 for a new-energy plate. The box the next
 * key fills is framed in blue.
 */
public class InputView extends LinearLayout {

    private static final int MAX_LENGTH = 8;

    private TextView[] boxes = new TextView[MAX_LENGTH];
    private boolean newEnergy = false;
    private String number = "";

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < MAX_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(getResources().getColor(R.color.vk_key_text));
            box.setBackgroundResource(R.drawable.vk_box_bg);
            LayoutParams lp = new LayoutParams(0, height, 1);
            lp.setMargins(margin, margin, margin, margin);
            addView(box, lp);
            boxes[i] = box;
        }
        refresh();
    }

    /**
     * Shows the eighth box for a new-energy plate, hides it otherwise.
     */
    public void setLimit(boolean isNewEnergy) {
        this.newEnergy = isNewEnergy;
        refresh();
    }

    /**
     * Shows the given plate, one character a box.
     */
    public void set(String number) {
        this.number = number;
        refresh();
    }

    private void refresh() {
        int limit = newEnergy ? MAX_LENGTH : MAX_LENGTH - 1;
        int selected = Math.min(number.length(), limit - 1);
        for (int i = 0; i < MAX_LENGTH; i++) {
            boxes[i].setVisibility(i < limit ? View.VISIBLE : View.GONE);
            boxes[i].setText(i < number.length() ? number.substring(i, i + 1) : "");
            boxes[i].setSelected(i == selected);
        }
    }
}
