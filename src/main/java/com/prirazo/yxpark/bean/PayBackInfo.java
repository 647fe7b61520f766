package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Not Serializable, unlike most beans here, so it cannot travel in an Intent or Bundle as a
 * Serializable extra.
 */
public class PayBackInfo {

    @SerializedName("OrderType")
    public int OrderType;//  ;1：申请订单 	   2：补单	String

    @SerializedName("BargainOrderCode") //BargainOrderCode	String
    public String BargainOrderCode;

    @SerializedName("ArrearsOrderCode") //ArrearsOrderCode	String
    public String ArrearsOrderCode;

    @SerializedName("SectionName") //SectionName	String	路阶
    public String SectionName;

    @SerializedName("BerthCode") //BerthCode	String	车位编号
    public String BerthCode;

    @SerializedName("BerthEndParkingTime") //BerthEndParkingTime	车位离开时间	String
    public String BerthEndParkingTime;

    @SerializedName("BerthStartParkingTime") //BerthStartParkingTime	车位停车时间	String
    public String BerthStartParkingTime;

    @SerializedName("ApplyActualDuration") //ApplyActualDuration	计费时间	String
    public String ApplyActualDuration;

    @SerializedName("ActualDuration") //ActualDuration	实际停车时长	String
    public String ActualDuration;

    @SerializedName("CantonName") //CantonName	String	区域（二级名称）
    public String CantonName;

    /**
     * Kept as text: compare with "1" or "2" rather than parsing a boolean.
     */
    @SerializedName("IsDouble") //IsDouble	是否双协‘  1：双协  2：单协	String
    public String IsDouble;

    @SerializedName("ArrearsPrice") //ArrearsPrice	补单价格	String
    public String ArrearsPrice;

    /**
     * A double while ArrearsPrice is text, so parse ArrearsPrice before combining the two.
     */
    @SerializedName("DiscountCharge") //DiscountCharge	优惠金额	String
    public double DiscountCharge;

    @SerializedName("ArrearsOrderId") //ArrearsOrderId	补单ID（用于支付）Int
    public int ArrearsOrderId;

}
