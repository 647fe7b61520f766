/*
 * Gson model for a registration reply that carries only the AccessToken string.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResRegister extends ResBase<ResRegister> {
    @SerializedName("AccessToken")
    public String AccessToken;

}
