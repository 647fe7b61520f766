/*
 * Coupon page with counts of used, unusable and available coupons, and LastId bound to lastID. Two
 * coupon lists, DiscountData and Items, are each preset to an empty list so absent keys leave them
 * non-null.
 */
package com.prirazo.yxpark.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class ResCoupon extends ResBase<ResCoupon> {

    @SerializedName("Count")
    public int Count; // 总条数

    @SerializedName("LastId")
    public int lastID; // 最后的id

    @SerializedName("UsedCount")
    public int UsedCount; // 已经使用优惠券个数

    @SerializedName("DisableCount")
    public int DisableCount; //不可使用的优惠券个数

    @SerializedName("AvailableCount")
    public int AvailableCount; // 可用的优惠券个数

    @SerializedName("DiscountData")
    public List<CouponInfo> DiscountData = new ArrayList<>();

    @SerializedName("Items")
    public List<CouponInfo> Items = new ArrayList<>();


}
