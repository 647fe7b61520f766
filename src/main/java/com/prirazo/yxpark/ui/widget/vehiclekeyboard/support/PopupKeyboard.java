/*
 * Gives an activity the plate keyboard as an overlay: the constructor builds the KeyboardView, and
 * attach joins it to an InputView through a KeyboardInputController, docks it hidden at the bottom
 * of the activity's content frame and makes taps on the InputView show it. The controller exists
 * only once attach has run, so attach must come before getController is useful. dismiss hides the
 * keyboard again; it stays attached.
 */
package com.prirazo.yxpark.ui.widget.vehiclekeyboard.support;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.prirazo.yxpark.ui.widget.vehiclekeyboard.view.InputView;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.view.KeyboardView;

/**
 * The plate keyboard laid over the bottom of an activity. After attach, a tap on the InputView
 * brings the keyboard up; dismiss hides it.
 */
public class PopupKeyboard {

    private KeyboardView keyboardView;
    private KeyboardInputController controller;

    public PopupKeyboard(Activity activity) {
        keyboardView = new KeyboardView(activity);
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    /**
     * Null until attach has run.
     */
    public KeyboardInputController getController() {
        return controller;
    }

    public void attach(InputView inputView, Activity activity) {
        controller = new KeyboardInputController(keyboardView, inputView);
        // The content frame is cast to FrameLayout so the keyboard can be added over the screen
        // with bottom gravity: full width, only as tall as its rows.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.addView(keyboardView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Hidden until the InputView is tapped; a later tap shows it again after dismiss.
        keyboardView.setVisibility(View.GONE);
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void dismiss(Activity activity) {
        keyboardView.setVisibility(View.GONE);
    }
}
