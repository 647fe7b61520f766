package com.prirazo.yxpark.ui.widget.vehiclekeyboard.view;

import com.prirazo.yxpark.ui.widget.vehiclekeyboard.core.KeyboardEntry;

/**
 * Told of the keys pressed on a KeyboardView and of each change of the keys it shows.
 */
public interface KeyboardCallback {

    void onTextKey(String text);

    void onDeleteKey();

    void onConfirmKey();

    void onUpdateKeyboard(KeyboardEntry keyboard);
}
