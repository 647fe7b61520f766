/* Part of the stub server: a parking an attendant recorded by plate on a hand terminal (PDA), not applied for in the app: the non-app arrears (收费告知单). */
package com.prirazo.yxpark.stub;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PdaOrder {

    public String code;                 //ArrearsOrderCode
    public String plate;
    public String areaName;
    public String sectionName;
    public String berthCode;
    public Date start;
    public Date end;                    //null while the car is still parked (the current order, FineStatus 1)
    public double price;                //yuan owed in all
    public final List<Object[]> payments = new ArrayList<Object[]>();    //{Date, Double yuan} paid so far
    public Voucher voucher;             //the voucher used, or null

    public double paid() {
        double paid = 0;
        for (Object[] payment : payments) paid += (Double) payment[1];
        return paid;
    }
}
