/* Part of the stub server: a roadside berth order (pre-paid ParkApply/RenewApply, or pay-after ParkLastApply). */
package com.prirazo.yxpark.stub;

import java.util.Date;

public class RoadOrder {

    public static final String CURRENT = "current", FINISHED = "finished", ARREARS = "arrears";
    public static final String PREPAY = "prepay", AFTER = "after";

    public String code;                 //BargainOrderCode
    public State.User user;
    public String plate;
    public String sectionCode;
    public String sectionName;
    public String berthCode;
    public Date start;
    public Date end;                    //prepay: start + minutes bought; after: set when the parking ends
    public Date left;                   //when the car left (Transaction/FinishOrderBerthing, FinishOrder), or null
    public int minutes;                 //minutes bought (prepay, renewals added)
    public double price;                //yuan, gross
    public double paid;                 //yuan, paid so far
    public String status = CURRENT;
    public String type;                 //PREPAY or AFTER
    public Voucher voucher;             //the voucher used, or null
    public Invoice invoice;             //the e-invoice applied for over it, or null
}
