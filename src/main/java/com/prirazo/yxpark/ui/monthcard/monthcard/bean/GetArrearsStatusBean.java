/*
 * Plain holder of a status code, a message and a nested pair of integer counts.
 */
package com.prirazo.yxpark.ui.monthcard.monthcard.bean;

public class GetArrearsStatusBean {
    public int RetCode;
    public DataBean Data;
    public String Message;

    public static class DataBean {
        public int ParkNum;
        public int PDANum;
    }
}
