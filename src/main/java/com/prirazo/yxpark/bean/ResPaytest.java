/*
 * Gson model for a payment reply: order id and amount as strings, and a nested WFTResponse holding
 * one Content string.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResPaytest  extends ResBase<ResPaytest>{

    @SerializedName("WFTResponse")
    public WFTResponse WFTResponse;
    @SerializedName("OrderAmount")
    public String OrderAmount;
    @SerializedName("OrderId")
    public String OrderId;

    public class WFTResponse {

        @SerializedName("Content")
        public String Content;
    }
}
