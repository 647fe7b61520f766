package com.prirazo.yxpark.ui.widget.vehiclekeyboard.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the keyboard offers for one position of a plate. Position 0 takes a province
 * abbreviation, position 1 a letter, the later positions a letter or a digit. I and O never
 * appear, as plates do not use them.
 */
public class KeyboardEntry {

    public static final String PROVINCES = "云京沪津渝冀豫辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    /** Letters in keyboard order, without I and O. */
    public static final String LETTERS = "QWERTYUPASDFGHJKLZXCVBNM";
    public static final String DIGITS = "1234567890";

    /** The plate typed so far. */
    public final String presetNumber;
    /** The position the next key fills. */
    public final int index;
    /** The keys allowed at that position. */
    public final List<String> availableKeys;

    public KeyboardEntry(String presetNumber, int index) {
        this.presetNumber = presetNumber;
        this.index = index;
        List<String> keys = new ArrayList<String>();
        if (index == 0) {
            addChars(keys, PROVINCES);
        } else {
            addChars(keys, LETTERS);
            if (index >= 2) {
                addChars(keys, DIGITS);
            }
        }
        this.availableKeys = Collections.unmodifiableList(keys);
    }

    private static void addChars(List<String> keys, String chars) {
        for (int i = 0; i < chars.length(); i++) {
            keys.add(chars.substring(i, i + 1));
        }
    }
}
