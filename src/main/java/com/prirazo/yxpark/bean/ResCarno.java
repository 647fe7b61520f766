/*
 * Vehicle list response: Count holds the total, and Items is preset to an empty list so an absent
 * key leaves it non-null.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取车辆
 */
public class ResCarno extends ResBase<ResCarno> {

    @SerializedName("Count")
    public int Count; // 总条数

    @SerializedName("Items")
    public List<CarnoInfo> Items = new ArrayList<>();

}
