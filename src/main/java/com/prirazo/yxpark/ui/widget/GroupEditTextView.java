/*
 * Compound input of six single-character EditText boxes, inflated from a layout, that act as one
 * text field. Touch, delete-key and text-change handlers share pos (the active box index) and
 * parkStr (the joined text), and move input between boxes by switching which box is focusable and
 * focused: typing steps forward, delete steps back. Each text change is handled in a posted
 * Runnable that rejoins all boxes and reports the result through OnInputFinishListener. setTextStr
 * fills and locks all boxes from a six-character string, and cleartextStr empties them and returns
 * to the first box.
 */
package com.prirazo.yxpark.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prirazo.yxpark.R;

public class GroupEditTextView extends LinearLayout implements View.OnTouchListener, View.OnKeyListener {
    private EditText fastpark_edit1;
    private EditText fastpark_edit2;
    private EditText fastpark_edit3;
    private EditText fastpark_edit4;
    private EditText fastpark_edit5;
    private EditText fastpark_edit6;

    /**
     * Joined text as last computed by the watcher or given to setTextStr; initEditFocus uses its
     * length to pick the box to focus.
     */
    private String parkStr = "";
    /**
     * Array order fixes the box index used by pos and by every handler: index 0 is fastpark_edit1,
     * index 5 is fastpark_edit6.
     */
    private EditText[] fastpark_text;
    /**
     * Kept within 0..5 by every assignment below, so indexing the array with it or with pos - 1
     * after a pos > 0 check stays in range.
     */
    private int pos = 0;// 焦点位置
    /**
     * Length of parkStr after the previous change; the watcher compares it with the new joined
     * length to tell deletion from typing.
     */
    private int length = 0;

    public GroupEditTextView(Context context) {
        super(context);
        initView();
    }

    /**
     * Used when the view comes from XML; both constructors build the same six-box view.
     */
    public GroupEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the layout into this view, looks up the six boxes and gives each the same touch,
     * key and text-change handling.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.display_text, this);
        // Setting a listener, even an empty one, makes the inflated root clickable, so taps on it
        // are consumed here.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // 绑定布局文件中数码管
        fastpark_edit1 = (EditText) findViewById(R.id.fastpark_edit1);
        fastpark_edit2 = (EditText) findViewById(R.id.fastpark_edit2);
        fastpark_edit3 = (EditText) findViewById(R.id.fastpark_edit3);
        fastpark_edit4 = (EditText) findViewById(R.id.fastpark_edit4);
        fastpark_edit5 = (EditText) findViewById(R.id.fastpark_edit5);
        fastpark_edit6 = (EditText) findViewById(R.id.fastpark_edit6);
        // 设置触摸监听器
        fastpark_edit1.setOnTouchListener(this);
        fastpark_edit2.setOnTouchListener(this);
        fastpark_edit3.setOnTouchListener(this);
        fastpark_edit4.setOnTouchListener(this);
        fastpark_edit5.setOnTouchListener(this);
        fastpark_edit6.setOnTouchListener(this);
        // 设置按键监听器
        fastpark_edit1.setOnKeyListener(this);
        fastpark_edit2.setOnKeyListener(this);
        fastpark_edit3.setOnKeyListener(this);
        fastpark_edit4.setOnKeyListener(this);
        fastpark_edit5.setOnKeyListener(this);
        fastpark_edit6.setOnKeyListener(this);
        // 设置文本输入监听器
        fastpark_edit1.addTextChangedListener(new CustomTextWatcher(fastpark_edit1));
        fastpark_edit2.addTextChangedListener(new CustomTextWatcher(fastpark_edit2));
        fastpark_edit3.addTextChangedListener(new CustomTextWatcher(fastpark_edit3));
        fastpark_edit4.addTextChangedListener(new CustomTextWatcher(fastpark_edit4));
        fastpark_edit5.addTextChangedListener(new CustomTextWatcher(fastpark_edit5));
        fastpark_edit6.addTextChangedListener(new CustomTextWatcher(fastpark_edit6));
        fastpark_text = new EditText[]{fastpark_edit1, fastpark_edit2, fastpark_edit3, fastpark_edit4, fastpark_edit5, fastpark_edit6};

    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }

    /**
     * Null until set; the watcher then skips the callback.
     */
    private OnInputFinishListener onInputFinishListener = null;

    /**
     * Called with the joined text after every change, not only once all six boxes are filled, so
     * implementers must check the length themselves.
     */
    public interface OnInputFinishListener {
        void onInputFinish(String str);
    }

    /**
     * Picks the active box from parkStr: empty text focuses the first box and opens the soft
     * keyboard; otherwise focus goes to the box just after the filled ones, capped at the last
     * box. Example: parkStr "AB" gives len 2, so box index 2 is focused and pos becomes 2; six
     * characters give pos 5.
     */
    private void initEditFocus() {
        if (parkStr.equals("")) {
            fastpark_edit1.requestFocus();
            fastpark_edit2.setFocusable(false);
            fastpark_edit3.setFocusable(false);
            fastpark_edit4.setFocusable(false);
            fastpark_edit5.setFocusable(false);
            fastpark_edit6.setFocusable(false);
            fastpark_edit1.setCursorVisible(true);
            // The keyboard is requested explicitly for the first box so typing can start at once.
            InputMethodManager inputManager = (InputMethodManager) fastpark_edit1.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(fastpark_edit1, 0);
        } else {
            int len = parkStr.length();
            // Every box is made unfocusable first so that only the chosen one can take focus.
            fastpark_edit1.setFocusable(false);
            fastpark_edit2.setFocusable(false);
            fastpark_edit3.setFocusable(false);
            fastpark_edit4.setFocusable(false);
            fastpark_edit5.setFocusable(false);
            fastpark_edit6.setFocusable(false);
            // len is never negative; any length of six or more lands on the last box.
            if (len >= 0 && len < 6) {
                fastpark_text[len].setFocusable(true);
                fastpark_text[len].setFocusableInTouchMode(true);
                fastpark_text[len].requestFocus();
                pos = len;
            } else {
                fastpark_text[5].setFocusable(true);
                fastpark_text[5].setFocusableInTouchMode(true);
                fastpark_text[5].requestFocus();
                pos = 5;
            }

        }
    }

    // 触摸事件处理
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press redirects focus, so a tap on any box sends input to the box initEditFocus
        // chooses rather than the one touched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initEditFocus();
        }

        // Returning false lets the touched box still process the event itself.
        return false;
    }

    // 按键事件处理
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:// 监听删除键
                // Acting only on ACTION_DOWN keeps one key press, which also sends an up event,
                // from deleting twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // At pos 0 a delete changes nothing here.
                    if (pos > 0) {
                        // When the last box holds a character, delete clears it and keeps focus
                        // there; otherwise it clears the box before pos and moves back to it.
                        // Example: pos 3 with boxes 0 to 2 filled clears box 2 and sets pos 2.
                        if (pos == 5 && !fastpark_text[pos].getText().toString().equals("")) {
                            fastpark_text[pos].setText("");
                            fastpark_text[pos].setFocusable(true);
                            fastpark_text[pos].setFocusableInTouchMode(true);
                            fastpark_text[pos].requestFocus();
                        } else {
                            fastpark_text[pos - 1].setText("");
                            pos = pos - 1;
                            fastpark_text[pos].setFocusable(true);
                            fastpark_text[pos].setFocusableInTouchMode(true);
                            fastpark_text[pos].requestFocus();
                        }
                        // Every other box is made unfocusable so focus stays on the box at pos.
                        for (int i = 0; i < fastpark_text.length; i++) {
                            if (i != pos) {
                                fastpark_text[i].setFocusable(false);
                            }
                        }
                    }
                }
                break;
            default:
                break;

        }
        // Returning false lets the EditText also process the key.
        return false;
    }

    // 文本监听器
    private class CustomTextWatcher implements TextWatcher {

        public CustomTextWatcher(EditText editText) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The logic is posted to run a millisecond later on the first box's message queue,
            // outside the text-change callback, so focus changes and reads of all boxes happen
            // after the edit completes.
            fastpark_edit1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scans for the focused box: the last box keeps focus with pos 5; a box
                    // holding one character passes focus to the next unless the joined text got
                    // shorter. Example: typing into box 0 with length 0 gives joined length 1, so
                    // box 1 gets focus and pos becomes 1.
                    for (int i = 0; i < fastpark_text.length; i++) {
                        if (i == 5 && fastpark_edit6.isFocused()) {
                            fastpark_edit6.setFocusable(true);
                            fastpark_edit6.setFocusableInTouchMode(true);
                            fastpark_edit6.requestFocus();
                            pos = 5;
                            break;
                        } else if (fastpark_text[i].isFocused()
                                && fastpark_text[i].getText().toString().length() == 1) {
                            // Nothing moves on a deletion and the scan goes on to later boxes.
                            if (length > getEditString().length()) {// 字符变短为删除事件
                            } else {
                                fastpark_text[i + 1].setFocusable(true);
                                fastpark_text[i + 1].setFocusableInTouchMode(true);
                                fastpark_text[i + 1].requestFocus();
                                pos = i + 1;
                                break;
                            }
                        }

                    }
                    // parkStr and length are refreshed on every change, deletions included, before
                    // the listener gets the joined text.
                    parkStr = getEditString();
                    length = parkStr.length();
                    if (onInputFinishListener != null) {
                        onInputFinishListener.onInputFinish(parkStr);
                    }
                }
            }, 1);

        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Stores any non-null string as parkStr, but fills boxes only when it has exactly six
     * characters: one character per box, each box then made unfocusable and disabled. Null input
     * is ignored. Each setText fires that box's watcher, so the listener is later called with the
     * joined text as well.
     */
    public void setTextStr(String str) {
        if (str != null) {
            parkStr = str;
            int len = str.length();
            if (len == 6) {
                for (int i = 0; i < len; i++) {
                    fastpark_text[i].setText(str.substring(i, i + 1));
                    fastpark_text[i].setFocusable(false);
                    fastpark_text[i].setEnabled(false);
                }
            }
        }
    }

    /**
     * Empties every box and makes the first focusable and focused with pos 0; each cleared box's
     * watcher then recomputes parkStr and length from the empty boxes.
     */
    public void cleartextStr() {
        for (int i = 0; i < 6; i++) {
            fastpark_text[i].setText("");
        }
        pos = 0;
        fastpark_text[0].setFocusable(true);
        fastpark_text[0].setFocusableInTouchMode(true);
        fastpark_text[0].requestFocus();
    }

    /**
     * Returns the first box only.
     */
    public EditText getEditView() {
        return fastpark_text[0];
    }

    /**
     * Each box is trimmed before joining, so blank or empty boxes add nothing and the length
     * counts the non-blank characters across all boxes.
     */
    private String getEditString() {
        return fastpark_edit1.getText().toString().trim()
                + fastpark_edit2.getText().toString().trim()
                + fastpark_edit3.getText().toString().trim()
                + fastpark_edit4.getText().toString().trim()
                + fastpark_edit5.getText().toString().trim()
                + fastpark_edit6.getText().toString().trim();
    }

    /**
     * Applies one input type to all six boxes.
     */
    public void setinputtype(int type) {
        fastpark_edit1.setInputType(type);
        fastpark_edit2.setInputType(type);
        fastpark_edit3.setInputType(type);
        fastpark_edit4.setInputType(type);
        fastpark_edit5.setInputType(type);
        fastpark_edit6.setInputType(type);
    }

    /**
     * Height is in pixels; the cast requires each box's parent to hand out LinearLayout
     * parameters.
     */
    public void setheight(int height) {
        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) fastpark_edit1.getLayoutParams(); //取控件fastpark_edit1当前的布局参数
        linearParams1.height = height;

        fastpark_edit1.setLayoutParams(linearParams1); //使设置好的布局参数应用到控件fastpark_edit1

        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) fastpark_edit2.getLayoutParams(); //取控件fastpark_edit2当前的布局参数
        linearParams2.height = height;
        fastpark_edit2.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件fastpark_edit2


        LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) fastpark_edit3.getLayoutParams(); //取控件fastpark_edit3当前的布局参数
        linearParams3.height = height;
        fastpark_edit3.setLayoutParams(linearParams3); //使设置好的布局参数应用到控件fastpark_edit3


        LinearLayout.LayoutParams linearParams4 = (LinearLayout.LayoutParams) fastpark_edit4.getLayoutParams(); //取控件fastpark_edit4当前的布局参数
        linearParams4.height = height;
        fastpark_edit4.setLayoutParams(linearParams4); //使设置好的布局参数应用到控件fastpark_edit4

        LinearLayout.LayoutParams linearParams5 = (LinearLayout.LayoutParams) fastpark_edit5.getLayoutParams(); //取控件fastpark_edit5当前的布局参数
        linearParams5.height = height;
        fastpark_edit5.setLayoutParams(linearParams5); //使设置好的布局参数应用到控件fastpark_edit5

        LinearLayout.LayoutParams linearParams6 = (LinearLayout.LayoutParams) fastpark_edit6.getLayoutParams(); //取控件fastpark_edit6当前的布局参数
        linearParams6.height = height;
        fastpark_edit6.setLayoutParams(linearParams6); //使设置好的布局参数应用到控件fastpark_edit6
    }

    /**
     * setTextSize with a float uses scaled pixels (sp) and is applied to all six boxes.
     */
    public void settextsize(float size) {
        fastpark_edit1.setTextSize(size);
        fastpark_edit2.setTextSize(size);
        fastpark_edit3.setTextSize(size);
        fastpark_edit4.setTextSize(size);
        fastpark_edit5.setTextSize(size);
        fastpark_edit6.setTextSize(size);
    }
}
