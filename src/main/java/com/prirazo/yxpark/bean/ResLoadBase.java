/*
 * Generic acknowledgement: data is kept as a raw Gson JsonObject, so any object payload parses,
 * alongside code, msg and status strings and ResBase's own fields.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ResLoadBase extends ResBase<ResLoadBase> {

    /**
     * data : {}
     * code : 200
     * msg : Success
     * status : true
     */

    @SerializedName("data")
    public JsonObject data;
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public String status;

}
