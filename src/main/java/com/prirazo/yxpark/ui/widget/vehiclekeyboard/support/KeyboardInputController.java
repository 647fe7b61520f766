package com.prirazo.yxpark.ui.widget.vehiclekeyboard.support;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.prirazo.yxpark.ui.widget.vehiclekeyboard.core.KeyboardEntry;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.view.InputView;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.view.KeyboardCallback;
import com.prirazo.yxpark.ui.widget.vehiclekeyboard.view.KeyboardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the plate being typed. Keys from the KeyboardView are added at the end when they are
 * allowed at that position (see KeyboardEntry) and the plate is not yet full; the delete key
 * takes the last character off. A plate is complete at 7 characters, 8 in new-energy mode,
 * which the lock-type button toggles. Every change is shown in the InputView and the keyboard,
 * and reported to the OnInputChangedListeners.
 */
public class KeyboardInputController implements KeyboardCallback {

    private static final String TAG = "KeyboardInput";

    private KeyboardView keyboardView;
    private InputView inputView;
    private List<OnInputChangedListener> listeners = new ArrayList<OnInputChangedListener>();
    private String number = "";
    private boolean newEnergy = false;
    private boolean debug = false;

    /**
     * The button that switches between ordinary and new-energy plates.
     */
    public interface ButtonProxy {
        void setOnClickListener(View.OnClickListener listener);

        void onNumberTypeChanged(boolean isNewEnergyType);
    }

    /**
     * A ButtonProxy on a plain Button; the button is shown selected in new-energy mode.
     */
    public static class ButtonProxyImpl implements ButtonProxy {
        private Button mButton;

        public ButtonProxyImpl(Button button) {
            this.mButton = button;
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            mButton.setOnClickListener(listener);
        }

        @Override
        public void onNumberTypeChanged(boolean isNewEnergyType) {
            mButton.setSelected(isNewEnergyType);
        }
    }

    public KeyboardInputController(KeyboardView keyboardView, InputView inputView) {
        this.keyboardView = keyboardView;
        this.inputView = inputView;
        keyboardView.addKeyboardCallback(this);
    }

    public KeyboardInputController setDebugEnabled(boolean debugEnabled) {
        this.debug = debugEnabled;
        return this;
    }

    /**
     * Lets the button toggle new-energy mode, and tells it the current mode at once.
     */
    public KeyboardInputController bindLockTypeProxy(final ButtonProxy proxy) {
        proxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newEnergy = !newEnergy;
                if (number.length() > limit()) {
                    number = number.substring(0, limit());
                }
                log("new energy " + newEnergy);
                proxy.onNumberTypeChanged(newEnergy);
                changed();
            }
        });
        proxy.onNumberTypeChanged(newEnergy);
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Puts the given plate (cut to the current length limit) in place of the typed one.
     */
    public void updateNumber(String number) {
        this.number = number.length() > limit() ? number.substring(0, limit()) : number;
        changed();
    }

    @Override
    public void onTextKey(String text) {
        int index = number.length();
        if (index >= limit() || !new KeyboardEntry(number, index).availableKeys.contains(text)) {
            log("key " + text + " refused at " + index);
            return;
        }
        number = number + text;
        changed();
    }

    @Override
    public void onDeleteKey() {
        if (number.length() > 0) {
            number = number.substring(0, number.length() - 1);
            changed();
        }
    }

    @Override
    public void onConfirmKey() {
        if (number.length() == limit()) {
            for (OnInputChangedListener listener : listeners) {
                listener.onCompleted(number, false);
            }
        }
    }

    @Override
    public void onUpdateKeyboard(KeyboardEntry keyboard) {
    }

    private int limit() {
        return newEnergy ? 8 : 7;
    }

    private void changed() {
        log("number " + number);
        boolean completed = number.length() == limit();
        inputView.set(number);
        keyboardView.update(number, Math.min(number.length(), limit() - 1));
        for (OnInputChangedListener listener : listeners) {
            listener.onChanged(number, completed);
        }
        if (completed) {
            for (OnInputChangedListener listener : listeners) {
                listener.onCompleted(number, true);
            }
        }
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
