/*
 * Holds one bill-detail entry parsed by Gson, each field filled from the JSON key named in its
 * SerializedName annotation.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class BagDetailInfo {
    @SerializedName("Meb_BillDetailsID")
    public int Meb_BillDetailsID;
    @SerializedName("BillDetailsType")
    public int BillDetailsType;
    @SerializedName("RechargeType")
    public int RechargeType;
    @SerializedName("RechargePrice")
    public String RechargePrice;
    @SerializedName("AddTime")
    public String AddTime;
    public BagDetailInfo() {
    }

}
