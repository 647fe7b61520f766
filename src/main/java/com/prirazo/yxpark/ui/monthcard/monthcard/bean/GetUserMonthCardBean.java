/*
 * Plain holder of a status code, a message and a data block with a count and a list of card
 * records, each giving plate, contact, time range, price and status fields.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard.bean;

import java.util.List;

public class GetUserMonthCardBean {
    public int RetCode;
    public DataBean Data;
    public String Message;

    public static class DataBean {
        public int Count;
        public List<ItemsBean> Items;

        public static class ItemsBean {
            public String MCCode;
            public int MCId;
            public int MaxRenewMonth;
            public String ParkUserId;
            public String PlateNumber;
            public String CommunityName;
            public String MCardPrice;
            public String PlateNumberType;
            public String MobileNumber;
            /**
             * Start and end times are Strings with no format fixed here, so any date comparison
             * needs parsing first.
             */
            public String StartTime;
            public String EndTime;
            public int Status;
            public int SurplusDay;
        }
    }
}
