package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Order fields arrive both at the top level and under the lowercase data key, which is separate
 * from the inherited Data because Gson matches case exactly.
 */
public class ResCurOrder extends ResBase<ResCurOrder> {
    @SerializedName("AddTime")
    public String AddTime;//添加时间	String
    @SerializedName("OrderStatus")
    public String OrderStatus; //订单状态	String
    @SerializedName("ProposalForm")
    public String ProposalForm;  //复议结果	String
    /**
     * Amounts at the top level are text, unlike the double amounts inside data; parse before
     * arithmetic.
     */
    @SerializedName("ApplyPrice")
    public String ApplyPrice;  //申请金额	String
    @SerializedName("RefundPrice")
    public String RefundPrice;  //退款金额	String
    @SerializedName("ArrearsPrice")
    public String ArrearsPrice;  //补缴金额	String
    @SerializedName("ParkUser")
    public String ParkUser;  //停车户名	String
    @SerializedName("Parktime")
    public String Parktime;  //停车时长	String
    @SerializedName("ApplyActualDuration")
    public String ApplyActualDuration;  //申请计费时间	String
    @SerializedName("SectionName")
    public String SectionName;  //路阶名称	String
    @SerializedName("BerthCode")
    public String BerthCode;  //	车位编号	String
    @SerializedName("ApplyTime")
    public String ApplyTime;  //申请时间	String
    @SerializedName("StartParkingTime")
    public String StartParkingTime; //开始停车时间	String
    @SerializedName("EndParkingTime")
    public String EndParkingTime;  //结束停车时间	String
    @SerializedName("PlateNo")
    public String PlateNo;  //车牌号
    @SerializedName("MobileNo")
    public String MobileNo;  //手机号
    @SerializedName("RemainTime")
    public int RemainTime; //优惠时间倒计时
    @SerializedName("BerthStartParkingTime")
    public String BerthStartParkingTime; //车位终端开始停车时间

    @SerializedName("BerthEndParkingTime")
    public String BerthEndParkingTime; //车位终端结束停车时间

    @SerializedName("BargainOrderCode")
    public String BargainOrderCode; //交易号	String

    /**
     * Payload keys without a matching field, such as NeedShowAnCard, are ignored by Gson.
     */
    public class data {
        @SerializedName("ParkOrderNo")
        public String ParkOrderNo;//订单编号	String

        @SerializedName("ParkName")
        public String ParkName;//场区名称	String

        @SerializedName("OrderAmount")
        public double OrderAmount;//附加费

        @SerializedName("ChargeType")
        public int ChargeType;//计费方式（0：0元，1-次费，2-分时）	Int

        @SerializedName("CouponCount")
        public int CouponCount;//优惠券	Int

        @SerializedName("StartTime")
        public String StartTime;//开始停车时间	String

        @SerializedName("EndTime")
        public String EndTime;//结束停车时间	String

        /**
         * Charge, DiscountCharge and PaidCharge are doubles; round before showing or comparing,
         * since 0.1 + 0.2 is not exactly 0.3.
         */
        @SerializedName("Charge")
        public double Charge;//应收费	double

        @SerializedName("DiscountCharge")
        public double DiscountCharge;//优惠券抵扣金额	double

        @SerializedName("PaidCharge")
        public double PaidCharge;//已付金额	double

        @SerializedName("ParkInPhoto")
        public String ParkInPhoto;//车辆照片	String

        /**
         * ParkingTime is in hours and ParkOutTime in minutes; convert before comparing, e.g. 2
         * hours = 120 minutes.
         */
        @SerializedName("ParkingTime")
        public int ParkingTime;//停车时长，单位小时	int

        @SerializedName("ParkOutTime")
        public int ParkOutTime;//驶离时间，15分钟	int
    }


    /**
     * data : {"Charge":0,"ChargeType":0,"NeedShowAnCard":0,"PaidCharge":0,"CouponCount":0,"StartTime":"","EndTime":"","DiscountCharge":0,"ParkOrderNo":"","ParkName":""}
     * Message :
     * RetCode : 0
     */

    @SerializedName("data")
    public ResCurOrder.data data;

}
