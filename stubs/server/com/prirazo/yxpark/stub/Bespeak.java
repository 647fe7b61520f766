/* Part of the stub server: a user's next-day reservation of a berth (次日续时), from 7:30 on the reservation's day. */
package com.prirazo.yxpark.stub;

import java.util.Date;

public class Bespeak {

    public State.User user;
    public String areaName;
    public String sectionName;
    public String berthCode;
    public Date applyTime;              //when it was made
    public int minutes;                 //ApplyDuration
    public double price;                //yuan paid
}
