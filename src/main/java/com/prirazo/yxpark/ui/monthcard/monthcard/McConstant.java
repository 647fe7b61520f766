/*
 * Holds the intent extra key that tells McDescriptionActivity which month-card text to show.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard;

public class McConstant {
    /**
     * type=1,月卡使用规则
     */
    public  static String mc_type="mc_type";
}
