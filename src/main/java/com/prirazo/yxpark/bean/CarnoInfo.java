/*
 * Holds a car number and its Bind flag, mapped from JSON by Gson.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

public class CarnoInfo {
    @SerializedName("CarNo")
    public String CarNo;
    @SerializedName("Bind")
    public int Bind;

    public CarnoInfo() {
    }
}
