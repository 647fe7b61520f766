/*
 * Completed-order page: lowercase totalCount is read as is, count is bound to Count, and items is
 * bound to Items, which stays null if absent.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 完成订单
 */
public class ResOutTime extends ResBase<ResOutTime> {

    @SerializedName("totalCount")
    public int totalCount; // 总条数

    @SerializedName("count")
    public int Count; // 当前条数

    @SerializedName("items")
    public List<OutTimeInfo> Items;

}
