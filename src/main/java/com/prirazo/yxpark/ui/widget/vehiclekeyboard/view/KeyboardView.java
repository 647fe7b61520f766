/*
 * Draws the plate keyboard's rows and reports its keys. Each update builds a KeyboardEntry from
 * the plate so far and the position being typed, rebuilds every row from that entry's character
 * strings and then passes the entry to each callback. Each key carries its own text, and a press
 * sends that text to each registered callback in the order they were added. The constructor calls
 * update before any callback can be registered, so that first layout is reported to no one.
 */
package com.prirazo.yxpark.ui.widget.vehiclekeyboard.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.core.KeyboardEntry;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.core.KeyboardType;

import java.util.ArrayList;
import java.util.List;

/**
 * The plate keyboard's keys. For the first position it shows the province abbreviations, for
 * the others the digits and letters, with the keys not allowed at that position disabled. The
 * last row ends with "删除" and "确定". Each press goes to every KeyboardCallback.
 */
public class KeyboardView extends LinearLayout {

    private static final String KEY_DELETE = "删除";
    private static final String KEY_CONFIRM = "确定";

    private KeyboardType keyboardType = KeyboardType.CIVIL_WJ;
    /**
     * Filled by addKeyboardCallback; a callback is never removed, and adding the same one twice
     * makes it hear each key twice.
     */
    private List<KeyboardCallback> callbacks = new ArrayList<KeyboardCallback>();

    public KeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.vk_keyboard_bg));
        int padding = dp(4);
        setPadding(padding, padding, padding, padding);
        // Taps between keys must not reach the screen below.
        setClickable(true);
        update("", 0);
    }

    public void setKeyboardType(KeyboardType keyboardType) {
        this.keyboardType = keyboardType;
    }

    public void addKeyboardCallback(KeyboardCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Shows the keys for position index of the plate number.
     */
    public void update(String number, int index) {
        // Which keys are enabled depends on the entry's availableKeys for this number and index.
        KeyboardEntry entry = new KeyboardEntry(number, index);
        // The old rows are dropped first, so each update replaces the keyboard and never stacks
        // rows.
        removeAllViews();
        if (index == 0) {
            // PROVINCES must hold at least 30 characters, or substring throws; the fourth row
            // takes whatever follows the first 30, plus the two function keys.
            String p = KeyboardEntry.PROVINCES;
            addRow(entry, p.substring(0, 10), false);
            addRow(entry, p.substring(10, 20), false);
            addRow(entry, p.substring(20, 30), false);
            addRow(entry, p.substring(30), true);
        } else {
            // LETTERS must hold at least 17 characters: the rows take 8, then 9, then the rest,
            // with the function keys after the last.
            String l = KeyboardEntry.LETTERS;
            addRow(entry, KeyboardEntry.DIGITS, false);
            addRow(entry, l.substring(0, 8), false);
            addRow(entry, l.substring(8, 17), false);
            addRow(entry, l.substring(17), true);
        }
        // Callbacks hear of the new keys only after all rows are built.
        for (KeyboardCallback callback : callbacks) {
            callback.onUpdateKeyboard(entry);
        }
    }

    private void addRow(KeyboardEntry entry, String chars, boolean withFunctionKeys) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < chars.length(); i++) {
            String text = chars.substring(i, i + 1);
            // A character key is enabled only when its text is in availableKeys; disabled keys
            // still appear, greyed.
            row.addView(createKey(text, entry.availableKeys.contains(text)), keyParams(1));
        }
        if (withFunctionKeys) {
            // Delete and confirm are always enabled and get weight 1.5, so each is one and a half
            // character keys wide.
            row.addView(createKey(KEY_DELETE, true), keyParams(1.5f));
            row.addView(createKey(KEY_CONFIRM, true), keyParams(1.5f));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private LayoutParams keyParams(float weight) {
        // Width 0 with a weight shares the row by weight: ten weight-1 keys each get a tenth of
        // the row.
        LayoutParams lp = new LayoutParams(0, dp(44), weight);
        lp.setMargins(dp(2), dp(3), dp(2), dp(3));
        return lp;
    }

    private TextView createKey(final String text, boolean enabled) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        // Two-character labels (删除, 确定) get 14sp so they fit; single characters get 18sp.
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.length() > 1 ? 14 : 18);
        key.setBackgroundResource(R.drawable.vk_key_bg);
        key.setEnabled(enabled);
        key.setTextColor(getResources().getColor(enabled ? R.color.vk_key_text : R.color.vk_key_text_disabled));
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy, since a callback may add another one.
                for (KeyboardCallback callback : new ArrayList<KeyboardCallback>(callbacks)) {
                    if (KEY_DELETE.equals(text)) {
                        callback.onDeleteKey();
                    } else if (KEY_CONFIRM.equals(text)) {
                        callback.onConfirmKey();
                    } else {
                        callback.onTextKey(text);
                    }
                }
            }
        });
        return key;
    }

    private int dp(float value) {
        // Truncates rather than rounds: dp(4) at density 2.75 is 11.0, so 11 px, while dp(3) gives
        // 8 px from 8.25.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
