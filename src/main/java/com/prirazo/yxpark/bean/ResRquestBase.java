/*
 * Generic Gson reply with status, code and msg strings; the nested data class has no fields, so
 * any data content is not kept.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResRquestBase extends ResBase<ResRquestBase>{

    @SerializedName("status")
    public String status;
    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public data data;
    @SerializedName("msg")
    public String msg;

    public class data {
    }
}
