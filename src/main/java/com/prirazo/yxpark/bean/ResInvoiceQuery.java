/*
 * Invoice view page: Count is bound to count, LastId is read as is, and Items is bound to items,
 * which stays null when the key is absent.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发票查看
 */
public class ResInvoiceQuery extends ResBase<ResInvoiceQuery> {

    @SerializedName("Count")
    public int count;

    @SerializedName("LastId")
    public int LastId;

    @SerializedName("Items")
    public List<InvoiceQueryInfo> items;
}
