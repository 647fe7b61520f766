/* Part of the stub server: an e-invoice applied for over some of a user's finished roadside orders, and a saved invoice title. */
package com.prirazo.yxpark.stub;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Invoice {

    public static final int PENDING = 0, ISSUED = 1;    //OrderStatus: 0 待开票, 1 已开票

    public String code;                 //EInvoiceCode
    public State.User user;
    public Title title;                 //the title as applied for (not a saved one)
    public String remark;
    public String email;
    public double price;                //yuan: the orders' ActualPrice summed
    public double discount;
    public Date applied;
    public int status = PENDING;        //nothing here issues it
    public final List<RoadOrder> orders = new ArrayList<RoadOrder>();
    /** The addresses it was sent to again (EInvoiceSendEmail). */
    public final List<String> mails = new ArrayList<String>();

    /** A title (抬头); fields named as TitleInfo's JSON keys. */
    public static class Title {
        public int TitleId;
        public int TitleType;           //1:单位 2:个人
        public String TitleName;
        public String TaxpayerNumber;
        public String BusinessAddress;
        public String BankAccount;
        public String PhoneNumber;
    }
}
