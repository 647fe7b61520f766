package com.prirazo.yxpark.ui.widget.vehiclekeyboard.core;

/**
 * The kind of plates the keyboard is for. CIVIL_WJ: civil plates, a province abbreviation, then a
 * letter, then letters and digits (the only layout this keyboard has).
 */
public enum KeyboardType {
    CIVIL_WJ
}
