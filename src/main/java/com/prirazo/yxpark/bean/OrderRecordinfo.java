/*
 * Holds one parking order record, with every field filled by Gson from the JSON key named in its
 * annotation. Most amounts and the order status are kept as text, while the durations, PayStatus,
 * BargainOrderType and RefundPrice are numeric, so callers must format or parse each field to
 * match its type.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderRecordinfo implements Serializable {
    @SerializedName("ParkOrderNo")
    public String ParkOrderNo;
    @SerializedName("SectionName")
    public String SectionName;
    @SerializedName("ParkCode")
    public String ParkCode;
    @SerializedName("AddTime")
    public String AddTime;
    @SerializedName("StartParkingTime")
    public String StartParkingTime;
    @SerializedName("EndParkingTime")
    public String EndParkingTime;
    @SerializedName("Parktime")
    public int Parktime;
    @SerializedName("ActualDuration")
    public int ActualDuration;
    @SerializedName("ApplyDuration")
    public int ApplyDuration;
    @SerializedName("PayPrice")
    public String PayPrice;
    @SerializedName("DiscountCharge")
    public String DiscountCharge;
    @SerializedName("ActualPrice")
    public String ActualPrice;
    @SerializedName("ArrearsPrice")
    public String ArrearsPrice;
    @SerializedName("ApplyPrice")
    public String ApplyPrice;
    @SerializedName("BargainOrderType")
    public int BargainOrderType;
    /**
     * OrderStatus is a String here but an int in OrderInfo, so code that handles both types must
     * convert between them.
     */
    @SerializedName("OrderStatus")
    public String OrderStatus;
    @SerializedName("PayStatus")
    public int PayStatus;
    @SerializedName("BargainOrderCode")
    public String BargainOrderCode;
    @SerializedName("PlateNumber")
    public String PlateNumber;
    @SerializedName("BerthCode")
    public String BerthCode;
    @SerializedName("ApplyTime")
    public String ApplyTime;
    @SerializedName("ApplyInTime")
    public String ApplyInTime;
    @SerializedName("BerthStartParkingTime")
    public String BerthStartParkingTime;
    @SerializedName("BerthEndParkingTime")
    public String BerthEndParkingTime;
    @SerializedName("ParkingName")
    public String ParkingName;
    @SerializedName("RefundOrderCode")
    public String RefundOrderCode;
    /**
     * RefundPrice is the only money amount held as a double; the other amounts are strings.
     */
    @SerializedName("RefundPrice")
    public double RefundPrice;
    @SerializedName("RefundTime")
    public String RefundTime;
    /**
     * ApplyActualDuration is text here, while ActualDuration and ApplyDuration above are ints; a
     * missing key leaves it null rather than 0.
     */
    @SerializedName("ApplyActualDuration")
    public String ApplyActualDuration;
    @SerializedName("ProposalForm")
    public String ProposalForm;

    public OrderRecordinfo() {
    }

}
