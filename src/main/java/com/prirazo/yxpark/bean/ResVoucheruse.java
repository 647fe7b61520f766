/*
 * Response type that Gson fills from JSON, adding an integer UseStatus to ResBase.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

/**
 *  优惠券-使用优惠券
 */

public class ResVoucheruse extends ResBase<ResVoucheruse> {
    @SerializedName("UseStatus")
    public int UseStatus;
}
