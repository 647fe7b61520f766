/*
 * Gson model for the invoice title list: a Count, LastId read into lastID, and the TitleInfo
 * Items.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResTitle extends ResBase<ResTitle> {
    @SerializedName("Count")
    public int Count;
    @SerializedName("LastId")
    public int lastID;
    /**
     * Starts as an empty list, not null, when the object is constructed.
     */
    @SerializedName("Items")
    public List<TitleInfo> Items=new ArrayList<>();
}
