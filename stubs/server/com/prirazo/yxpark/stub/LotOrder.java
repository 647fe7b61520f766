/*
 * Part of the stub server: a car now parked in a parking lot, by plate (tests add them to
 * State.lotOrders). Read by UserParkingPay/GetParkOrderList (the old home's current-order banner,
 * HomeApis) and GetParkSPOrderList (OrderApis).
 */
package com.prirazo.yxpark.stub;

import java.util.Date;

public class LotOrder {

    public String orderNo;              //ParkOrderNo
    public String plate;
    public String parkName;
    public Date start;
    public double pricePerHour;         //yuan for each hour begun
    public Date end;                    //when it was paid and the car left (then in State.lotHistory)
    public double paid;                 //yuan paid
    public State.User payer;            //who paid it

    /** Minutes parked so far. */
    public int minutes() {
        return (int) ((System.currentTimeMillis() - start.getTime()) / 60000);
    }

    /** Yuan owed so far: each hour begun at pricePerHour. */
    public double amount() {
        return Math.ceil(minutes() / 60.0) * pricePerHour;
    }
}
