/*
 * Carries one voucher record as a Serializable object, with each field filled by Gson from the
 * JSON key given in its SerializedName annotation.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    @SerializedName("VoucherId")
    public int VoucherId;
    @SerializedName("EffTime")
    public String EffTime;
    @SerializedName("FailureTime")
    public String FailureTime;
    @SerializedName("PaymentType")
    public int PaymentType;
    @SerializedName("Amount")
    public String Amount;
    @SerializedName("VPMoney")
    public String VPMoney;
    @SerializedName("FSMoney")
    public String FSMoney;
    /**
     * ConsumptionSat is parsed as a number, while the other money amounts here are kept as text,
     * so a non-numeric value under this key makes Gson parsing fail.
     */
    @SerializedName("ConsumptionSat")
    public double ConsumptionSat;
    @SerializedName("VPNum")
    public int VPNum;
    @SerializedName("PayType")
    public int PayType;
    @SerializedName("AppeType")
    public int AppeType;
    @SerializedName("RelationType")
    public int RelationType;
    @SerializedName("UseType")
    public int UseType;
    @SerializedName("VoucherType")
    public int VoucherType;
    @SerializedName("VoucherStatus")
    public int VoucherStatus;
    @SerializedName("BTVPName")
    public String BTVPName;
    @SerializedName("ParkUserId")
    public String ParkUserId;
    @SerializedName("Superposition")
    public int Superposition;
    @SerializedName("PushStatus")
    public int PushStatus;
    @SerializedName("VPNMId")
    public int VPNMId;

    @SerializedName("IsPDA")
    public int IsPDA;
    /**
     * Mapped from the lowercase key "type", unlike the capitalized keys around it, so the JSON
     * must use that exact spelling.
     */
    @SerializedName("type")
    public int type;
    public CouponInfo() {
    }

}
