/*
 * Minimum-time response with two ints read at top level; absent keys read 0, not the sample's 1.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResMinTime extends ResBase<ResMinTime> {


    /**
     * firstMinTime : 1
     * minUnit : 1
     */

    @SerializedName("firstMinTime")
    public int firstMinTime;
    @SerializedName("minUnit")
    public int minUnit;
}
