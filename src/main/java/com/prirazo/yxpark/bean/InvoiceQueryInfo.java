/*
 * Holds one invoice request record, filled by Gson from the JSON key named on each field and
 * Serializable as a whole. InvoicePrice and DiscountCharge are numbers, while InvoiceType and
 * EMailStatus arrive as text.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceQueryInfo implements Serializable {
    @SerializedName("EInvoiceCode")
    public String EInvoiceCode;
    @SerializedName("TitleType")
    public int TitleType;
    @SerializedName("TitleName")
    public String TitleName;
    @SerializedName("TaxpayerNumber")
    public String TaxpayerNumber;
    @SerializedName("BusinessAddress")
    public String BusinessAddress;
    @SerializedName("PhoneNumber")
    public String PhoneNumber;
    @SerializedName("BankAccount")
    public String BankAccount;
    @SerializedName("EInvoiceType")
    public int EInvoiceType;
    @SerializedName("EMail")
    public String EMail;
    @SerializedName("InvoiceType")
    public String InvoiceType;
    @SerializedName("EMailStatus")
    public String EMailStatus;
    @SerializedName("InvoicePrice")
    public double InvoicePrice;
    @SerializedName("DiscountCharge")
    public double DiscountCharge;
    /**
     * The field name Applytime differs in case from the key ApplyTime: Java code must use the
     * field name, and the JSON must use the key.
     */
    @SerializedName("ApplyTime")
    public String Applytime;
    @SerializedName("OrderStatus")
    public int OrderStatus;
    @SerializedName("WechatStatus")
    public int WechatStatus;
    @SerializedName("ZFBStatus")
    public int ZFBStatus;
    public InvoiceQueryInfo() {
    }
}
