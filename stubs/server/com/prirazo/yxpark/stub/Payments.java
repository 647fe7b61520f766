/* Part of the stub server: the pay-channel answer that PayModeActivity reads for every kind of order. */
package com.prirazo.yxpark.stub;

import static com.prirazo.yxpark.stub.StubServer.data;

import java.util.Locale;
import java.util.Map;

public class Payments {

    /**
     * Records a pending pay order and answers result.OrderId, OrderAmount and, for PayType 3, the
     * Alipay order string in AliResponse.Content, for PayType 6 the CCB (WeChat) order string in
     * WxResponse.OrderString.
     */
    public static Map<String, Object> channel(State state, State.User user, String kind, int payType, double amount)
            throws StubServer.ApiError {
        if (payType != 3 && payType != 6) throw new StubServer.ApiError(1, "不支持的支付方式");
        State.PayOrder order = new State.PayOrder();
        order.id = "P" + state.newName();
        order.user = user;
        order.kind = kind;
        order.payType = payType;
        order.amount = amount;
        state.payOrders.add(order);
        String amountText = String.format(Locale.US, "%.2f", amount);
        String orderString = "out_trade_no=" + order.id + "&total_amount=" + amountText + "&subject=" + kind;
        return data("ApplyMenth", payType == 3 ? 1 : 2, "result", data(
                "OrderId", order.id,
                "OrderAmount", amountText,
                "AliResponse", payType == 3 ? data("Content", orderString) : null,
                "WxResponse", payType == 6 ? data("OrderString", orderString) : null));
    }
}
