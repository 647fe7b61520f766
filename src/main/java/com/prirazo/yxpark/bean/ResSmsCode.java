/*
 * Gson model for an SMS code reply holding only the AuthCode string.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResSmsCode  extends ResBase<ResSmsCode>{
    @SerializedName("AuthCode")
    public String AuthCode;


}
