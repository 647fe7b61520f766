/*
 * Balance response; Amount is read at top level, and a nested Data parses as another ResAccount.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 账户金额
 */
public class ResAccount extends ResBase<ResAccount> {

    @SerializedName("Amount")
    public double Amount;
}
