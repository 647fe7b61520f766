/*
 * Red-packet detail page: Count and LastId are read at top level, and Items is preset to an empty
 * list so it stays non-null when the key is absent.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包明细
 */
public class ResBagDetail extends ResBase<ResBagDetail> {

    @SerializedName("LastId")
    public int LastId;

    @SerializedName("Count")
    public int Count;

    @SerializedName("Items")
    public List<BagDetailInfo> Items = new ArrayList<>();

}
