/*
 * Gson model of one invoice title, the element type of ResTitle's Items. Each JSON key maps to the
 * field of the same name, with the id and type as integers and the other details as strings.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class TitleInfo {
    @SerializedName("TitleId")
    public int TitleId; //发票抬头Id
    @SerializedName("TitleType")
    public int TitleType; //发票抬头Type:1：单位，2：个人；
    @SerializedName("TitleName")
    public String TitleName; //发票抬头
    @SerializedName("TaxpayerNumber")
    public String TaxpayerNumber; //纳税人识别号
    @SerializedName("BusinessAddress")
    public String BusinessAddress; //单位地址
    @SerializedName("BankAccount")
    public String BankAccount; //银行账号
    @SerializedName("PhoneNumber")
    public String PhoneNumber; //电话号码
}
