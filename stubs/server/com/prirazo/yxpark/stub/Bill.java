/* Part of the stub server: a line of a user's wallet statement (Accounts/AmountList). */
package com.prirazo.yxpark.stub;

public class Bill {

    public int id;                      //Meb_BillDetailsID; a later line has a larger id
    public State.User user;
    public int type;                    //BillDetailsType 1:充值 2:退款 4:支付 7:提现
    public int channel;                 //RechargeType 1:余额 2:微信 3:支付宝
    public double amount;               //元
    public String time;                 //AddTime "yyyy-MM-dd HH:mm:ss"
}
