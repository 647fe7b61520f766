/* Part of the stub server: a user's voucher, one sheet (VPNum 1), as CouponInfo shows it (Parkings/GetVoucherInfo). */
package com.prirazo.yxpark.stub;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Voucher {

    public static final int EXPIRED = 0, UNUSED = 1, USED = 2;      //VoucherStatus

    public int id;                      //VoucherId of a coupon (type 1), VPNMId of a 满减 voucher (type 2)
    public State.User user;
    public int type = 1;                //1: coupon, answered in Items; 2: 满减, answered in DiscountData
    public double amount;               //VPMoney, yuan off
    public double fsMoney;              //FSMoney: a type 2 voucher serves prices from this on
    public double consumptionSat;       //ConsumptionSat: a type 1 voucher serves prices from this on
    public int useType = 2;             //UseType: 0 parking lots, 1 roadside berths, 2 everywhere
    public int paymentType;             //PaymentType (roadside): 0 prepay and pay-after, 1 prepay, 2 pay-after
    public int isPDA;                   //IsPDA: 1 also for 收费告知单 (PDA notices)
    public int status = UNUSED;         //EXPIRED is also taken once failureTime has passed
    public String effTime;              //"yyyy-MM-dd"
    public String failureTime;

    /** A new unused voucher of the user's, valid from today for 30 days. */
    public static Voucher add(State state, State.User user, int type, double amount) {
        Voucher voucher = new Voucher();
        voucher.id = Integer.parseInt(state.newName());
        voucher.user = user;
        voucher.type = type;
        voucher.amount = amount;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        voucher.effTime = day.format(new Date());
        voucher.failureTime = day.format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        state.vouchers.add(voucher);
        return voucher;
    }

    /** VoucherStatus now: UNUSED turns EXPIRED after failureTime's day. */
    public int statusNow() {
        return status == UNUSED && failureTime != null
                && failureTime.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ? EXPIRED : status;
    }
}
