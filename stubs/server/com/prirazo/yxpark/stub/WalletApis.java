/* Part of the stub server: the wallet: top-up, withdrawal, statement. */
package com.prirazo.yxpark.stub;

import com.prirazo.yxpark.stub.StubServer.ApiError;

import static com.prirazo.yxpark.stub.StubServer.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class WalletApis {

    static void register(final StubServer server) {
        final State state = server.state;

        server.api("Accounts/Recharge", r -> Payments.channel(state, r.user(), "Accounts/Recharge",
                Integer.parseInt(r.need("PayType")), amount(r.need("Amount"))));
        server.api("Accounts/Transfer", r -> {
            State.User user = r.user();
            double amount = amount(r.need("amount"));
            if (amount > user.balance) throw new ApiError(1, "可转出余额不足");
            user.balance = BerthApis.round(user.balance - amount);
            Bill bill = new Bill();
            bill.id = Integer.parseInt(state.newName());
            bill.user = user;
            bill.type = 7;
            bill.channel = 1;
            bill.amount = amount;
            bill.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            state.bills.add(bill);
            return data();
        });
        server.api("Accounts/AmountList", r -> {
            State.User user = r.user();
            int lastId = Integer.parseInt(r.need("lastID")), size = Integer.parseInt(r.need("pageSize"));
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (int i = state.bills.size() - 1; i >= 0 && items.size() < size; i--) {
                Bill bill = state.bills.get(i);
                if (bill.user != user || (lastId > 0 && bill.id >= lastId)) continue;
                items.add(data("Meb_BillDetailsID", bill.id, "BillDetailsType", bill.type, "RechargeType", bill.channel,
                        "RechargePrice", String.format(Locale.US, "%.2f", bill.amount), "AddTime", bill.time));
            }
            if (items.isEmpty()) throw new ApiError(4, "暂无数据");
            return data("LastId", items.get(items.size() - 1).get("Meb_BillDetailsID"), "Items", items);
        });
        // The online (WFT) payment: a pending pay order; Content is its form fields, the page's url last.
        server.api("Transaction/ParkOnlineApply", r -> {
            State.PayOrder order = new State.PayOrder();
            order.id = "P" + state.newName();
            order.user = r.user();
            order.kind = "Transaction/ParkOnlineApply";
            order.payType = Integer.parseInt(r.need("paytype"));
            order.amount = amount(r.need("PayPrice"));
            state.payOrders.add(order);
            String amount = String.format(Locale.US, "%.2f", order.amount);
            return data("OrderId", order.id, "OrderAmount", amount, "WFTResponse", data("Content",
                    "out_trade_no=" + order.id + "&total_fee=" + amount + "&body=" + r.need("berthcode")
                            + "&url=" + server.url() + "/wft/pay"));
        });
    }

    private static double amount(String text) throws ApiError {
        try {
            double amount = Double.parseDouble(text);
            if (amount > 0) return amount;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new ApiError(1, "金额错误");
    }
}
