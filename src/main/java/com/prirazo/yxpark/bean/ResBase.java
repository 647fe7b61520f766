/*
 * Common response envelope: RetCode, Message, and a Data payload whose type each subclass fixes
 * through T.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class ResBase<T> {

    @SerializedName("RetCode")
    public int RetCode;
    @SerializedName("Message")
    public String Message;
    @SerializedName("Data")
    public T Data;

}
