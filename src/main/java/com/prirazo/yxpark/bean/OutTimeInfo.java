/*
 * Holds one record with arrears and payment fields parsed by Gson, plus a nested list of
 * PaymentInfo entries and two boolean flags.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OutTimeInfo implements Serializable{
    @SerializedName("InPeccancyCode")
    public String InPeccancyCode;
    @SerializedName("AreaName")
    public String AreaName;
    @SerializedName("PeccancyType")
    public int PeccancyType;
    @SerializedName("BerthCode")
    public String BerthCode;
    @SerializedName("SectionName")
    public String SectionName;
    @SerializedName("SectionId")
    public int SectionId;
    @SerializedName("StartParkingTime")
    public String StartParkingTime;
    @SerializedName("EndParkingTime")
    public String EndParkingTime;
    @SerializedName("ActualDuration")
    public int ActualDuration;
    @SerializedName("ParkDuration")
    public int ParkDuration;
    @SerializedName("TotleDuration")
    public int TotleDuration;
    @SerializedName("ArrearsPrice")
    public String ArrearsPrice;
    @SerializedName("PaiedPrice")
    public String PaiedPrice;
    @SerializedName("PayDate")
    public String PayDate;
    @SerializedName("PeccDate")
    public String PeccDate;
    @SerializedName("IsPay")
    public int IsPay;
    @SerializedName("AddTime")
    public String AddTime;
    @SerializedName("FineStatus")
    public int FineStatus;
    @SerializedName("ArrearsOrderCode")
    public String ArrearsOrderCode;
    @SerializedName("InPeccancyPlateNumber")
    public String InPeccancyPlateNumber;
    /**
     * Starts as an empty list, so a record whose JSON has no paymentinfos key still has a list
     * that can be iterated.
     */
    @SerializedName("paymentinfos")
    public List<PaymentInfo> paymentInfos=new ArrayList<>();
    /**
     * Has no annotation, so Gson matches it by its field name; it defaults to false when the JSON
     * lacks that key.
     */
    public boolean isShowdetail = false;
    /**
     * Read from the JSON key isSelect when present, and otherwise left false.
     */
    @SerializedName("isSelect")
    public boolean isSelect = false;
}
