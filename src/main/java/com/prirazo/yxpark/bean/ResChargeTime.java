/*
 * Charging-hours response: lowercase data, code, msg and status keys are read beside ResBase's
 * capitalized ones, and data holds the start and end times as text.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResChargeTime extends ResBase<ResChargeTime> {

    /**
     * data : {"endTime":"18:00","startTime":"7:50"}
     * code : 200
     * msg : 成功
     * status : true
     */

    @SerializedName("data")
    public data data;
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;

    public class data {
        /**
         * endTime : 18:00
         * startTime : 7:50
         */

        @SerializedName("endTime")
        public String endTime;
        /**
         * Times are not zero-padded in the sample, so the string "7:50" sorts after "18:00".
         */
        @SerializedName("startTime")
        public String startTime;
    }
}
