/*
 * Gson model for the consumption refund list: a Count, the LastId key read into lastID, and the
 * PayBackInfo Items.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  消费回退列表实体类
 */

public class ResPayBack extends ResBase<ResPayBack>{
    @SerializedName("Count")
    public int Count;
    @SerializedName("LastId")
    public int lastID;
    @SerializedName("Items")
    public List<PayBackInfo> Items;
}
