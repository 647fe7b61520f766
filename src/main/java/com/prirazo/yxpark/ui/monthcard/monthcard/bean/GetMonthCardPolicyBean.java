/*
 * Plain holder of a status code, a message and a data block carrying two integers and a list of
 * month card items, matching the Javadoc label of a month card list.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 月卡列表
 */
public class GetMonthCardPolicyBean {
    public int RetCode;
    public DataBean Data;
    public String Message;

    public static class DataBean {
        public int MaxMonth;
        public int Count;
        public List<ItemsBean> Items;

        /**
         * Only the item class implements Serializable, so single items can be passed through Java
         * serialization while the outer holders cannot.
         */
        public static class ItemsBean implements Serializable {
            public int MCId;
            public String MCName;
            public String PlateNumberType;
            public int MCardNum;
            public int Saturation;
            public String CommunityID;
            public String CommunityName;
            public String ParkName;
            public int Status;
            /**
             * The price is a String, so callers must parse it before any arithmetic.
             */
            public String MCardPrice;
        }
    }
}
