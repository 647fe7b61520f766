/*
 * Current parking order response, read at top level: berth, section, start time and billing
 * duration; the applied, actual and interim-paid amounts as doubles; a remaining-time count; and
 * the bargain order code and type.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

/**
 *            ApplyActualDuration	计费时间
 *            ActualPrice	单次停车需结算的费用
 *            payedPrice	单次中途结算费用
 *            orderstatus	0:交易关闭;1:交易成功;2:正在停车;3:停车结算中;4:支付成功优惠中;5:等待支付中
 *
 */
public class ResLoadOrder extends ResBase<ResLoadOrder> {

    @SerializedName("ApplyActualDuration")
    public String ApplyActualDuration;
    /**
     * The OrderStatus key binds to lowercase orderstatus; an absent key reads 0, which the javadoc
     * table lists as a closed trade.
     */
    @SerializedName("OrderStatus")
    public int orderstatus;
    /**
     * Binds the lowercase key exactly as sent; a key spelled PayedPrice would not match.
     */
    @SerializedName("payedPrice")
    public double payedPrice;
    @SerializedName("BerthCode")
    public String BerthCode;
    @SerializedName("BerthStartParkingTime")
    public String BerthStartParkingTime;
    @SerializedName("SectionName")
    public String SectionName;
    @SerializedName("ApplyPrice")
    public double ApplyPrice;
  @SerializedName("RemainTime")
    public int RemainTime;
   @SerializedName("ActualPrice")
    public double ActualPrice;
    @SerializedName("BargainOrderCode")
    public String BargainOrderCode;

    @SerializedName("BargainOrderType")
    public int BargainOrderType;

}
