package com.prirazo.yxpark.ui.widget.vehiclekeyboard.support;

/**
 * Told of every change of the plate typed, and when it is complete (7 characters, 8 for a
 * new-energy plate).
 */
public interface OnInputChangedListener {

    void onChanged(String number, boolean isCompleted);

    /**
     * @param isAutoCompleted true when the plate became complete by a change (typing its last
     *                        character), false when the confirm key was pressed on a complete plate
     */
    void onCompleted(String number, boolean isAutoCompleted);
}
