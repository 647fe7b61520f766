/*
 * Invoice page response: Count is bound to count, LastId is read as is, and Items is bound to
 * items, which stays null when the key is absent.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResInvoice extends ResBase<ResInvoice> {

    @SerializedName("Count")
    public int count;

    @SerializedName("LastId")
    public int LastId;

    @SerializedName("Items")
    public List<InvoiceInfo> items;
}
