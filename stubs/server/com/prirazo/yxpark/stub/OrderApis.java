/* Part of the stub server: current orders, ending them, arrears and settling them, history, the next-day reservation. */
package com.prirazo.yxpark.stub;

import com.prirazo.yxpark.stub.StubServer.ApiError;

import static com.prirazo.yxpark.stub.BerthApis.money;
import static com.prirazo.yxpark.stub.BerthApis.round;
import static com.prirazo.yxpark.stub.BerthApis.time;
import static com.prirazo.yxpark.stub.StubServer.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class OrderApis {

    /** Settles an order once its price less the voucher is paid. */
    private interface Settle {
        void paid(double amount, Voucher voucher);
    }

    static void register(final StubServer server) {
        final State state = server.state;

        server.api("UserParkingPay/GetParkRPOrderList", r -> {
            RoadOrder o = current(state, r.user());
            if (o == null) throw new ApiError(4, "暂无订单");
            boolean after = RoadOrder.AFTER.equals(o.type);
            Date until = o.left != null ? o.left : new Date();
            return data("SectionName", o.sectionName, "BerthCode", o.berthCode, "BerthStartParkingTime", time(o.start),
                    "BargainOrderCode", o.code, "BargainOrderType", after ? 2 : 1, "OrderStatus", o.left == null ? 1 : 3,
                    "RemainTime", after ? seconds(o.start, until) : seconds(until, o.end),
                    "ApplyPrice", after ? 0 : o.left == null ? o.price : o.paid, "ActualPrice", owed(state, o), "payedPrice", o.paid,
                    "ApplyActualDuration", after ? "" : String.valueOf(o.minutes));
        });
        server.api("UserParkingPay/GetParkSPOrderList", r -> {
            r.user();
            LotOrder o = lot(state, r.get("PlateNumber"));
            if (o == null) throw new ApiError(4, "暂无订单");
            return data("CarNo", o.plate, "ParkName", o.parkName, "StartTime", time(o.start), "ParkOrderNo", o.orderNo,
                    "ParkingTime", o.minutes(), "OrderAmount", Math.round(o.amount() * 100), "ParkInPhoto", null);
        });
        server.api("Parkings/CheckVoucherUse", r -> {
            r.user();
            String code = r.need("BargainOrderCode");
            boolean used = false;
            for (RoadOrder o : state.roadOrders) used |= (code.equals(o.code) || code.equals("A" + o.code)) && o.voucher != null;
            for (PdaOrder o : state.pdaOrders) used |= code.equals(o.code) && o.voucher != null;
            return data("UseStatus", used ? 1 : 0);
        });
        server.api("Transaction/FinishOrderBerthing", r -> {
            RoadOrder o = road(state, r.user(), r.need("BargainOrder"));
            if (o.left != null) return data("status", "0", "msg", "订单已结束");
            Date at = new Date(Math.min(System.currentTimeMillis(), Long.parseLong(r.need("endTime"))));
            leave(state, o, at);
            return data("status", "1", "code", "200", "msg", "成功",
                    "data", data("ordercode", o.code, "EndParkTime", time(at), "price", money(o.price - o.paid)));
        });
        server.api("Transaction/FinishOrder", r -> {
            RoadOrder o = road(state, r.user(), r.need("ordercode"));
            Date at;
            try {
                at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.need("memberberthendparkingtime"));
            } catch (ParseException e) {
                throw new ApiError(1, "离场时间格式错误");
            }
            if (o.left != null) return data("status", "0", "msg", "订单已结束");
            if (at.before(o.start)) return data("status", "0", "msg", "离场时间不能早于停车开始时间");
            if (at.after(new Date())) return data("status", "0", "msg", "离场时间不能晚于当前时间");
            leave(state, o, at);
            return data("status", "1", "msg", o.price > o.paid ? "订单已结束，请支付停车费" + money(o.price - o.paid) + "元" : "订单已结束");
        });
        server.api("Transaction/OrderHaveArrears", r -> {
            RoadOrder o;
            try {
                o = road(state, r.user(), r.need("BargainOrder"));
            } catch (ApiError e) {
                if (e.retCode != 1) throw e;
                return data("status", "0", "msg", e.getMessage());
            }
            if (o.left == null) return data("status", "1", "code", "parking", "msg", "订单未结束");
            double owed = owed(state, o);
            return data("status", "1", "code", "finished", "msg", "成功", "data", data("ArrearsOrderId", state.roadOrders.indexOf(o) + 1,
                    "ArrearsPrice", money(owed), "ArrearsTime", time(o.left), "BerthCode", o.berthCode,
                    "ArrearsOrderCode", "A" + o.code, "ArrearsStatus", owed > 0 ? 1 : 0));
        });
        server.api("Transaction/ArrearsLastPay", r -> payRoad(state, r, "Transaction/ArrearsLastPay"));
        server.api("Transaction/ArrearsPay", r -> payRoad(state, r, "Transaction/ArrearsPay"));
        server.api("Transaction/NoApplyArrearspay", r -> {
            final PdaOrder o = pda(state, r.need("ordercode"));
            return pay(state, r, "Transaction/NoApplyArrearspay", "paytype", round(o.price - o.paid()), 3, (amount, voucher) -> {
                o.payments.add(new Object[]{new Date(), amount});
                o.voucher = voucher;
            });
        });
        server.api("Transaction/NoApplyArrearsPayMany", r -> {
            State.User user = r.user();
            String[] codes = r.need("ordercode").split(",");
            if (codes.length > 20) throw new ApiError(1, "合并支付订单数已达到限制");
            double sum = 0;
            for (String code : codes) sum += pda(state, code).price - pda(state, code).paid();
            if (sum <= 0) throw new ApiError(1, "订单无需支付");
            return Payments.channel(state, user, "Transaction/NoApplyArrearsPayMany", Integer.parseInt(r.need("paytype")), round(sum));
        });
        server.api("UserParkingPay/ParkingPayNotice", r -> {
            final State.User user = r.user();
            final LotOrder o = lotByNo(state, r.need("BargainOrderCode"));
            return pay(state, r, "UserParkingPay/ParkingPayNotice", "PayType", o.amount(), 0, (amount, voucher) -> {
                o.paid = amount;
                o.payer = user;
                o.end = new Date();
                state.lotOrders.remove(o);
                state.lotHistory.add(o);
            });
        });
        server.api("Transaction/GetArrearsList", r -> {
            State.User user = r.user();
            List<Object> all = new ArrayList<Object>();
            for (int i = state.roadOrders.size() - 1; i >= 0; i--) {
                RoadOrder o = state.roadOrders.get(i);
                if (o.user != user || !RoadOrder.ARREARS.equals(o.status)) continue;
                boolean after = RoadOrder.AFTER.equals(o.type);
                all.add(data("OrderType", after ? 2 : 1, "BargainOrderCode", o.code, "ArrearsOrderCode", "A" + o.code,
                        "ArrearsOrderId", i + 1, "CantonName", o.sectionCode, "SectionName", o.sectionName, "BerthCode", o.berthCode,
                        "BerthStartParkingTime", time(o.start), "BerthEndParkingTime", time(o.left),
                        "ApplyActualDuration", after ? "" : String.valueOf(o.minutes), "ActualDuration", String.valueOf(minutes(o.start, o.left)),
                        "IsDouble", "1", "ArrearsPrice", money(o.price - o.paid), "DiscountCharge", 0));
            }
            List<Object> page = page(all, number(r, "lastID", 0), number(r, "pageSize", 5));
            return data("Count", all.size(), "LastId", number(r, "lastID", 0) + page.size(), "Items", page);
        });
        server.api("Transaction/GetNoApplyArrearsListDetail", r -> {
            r.user();
            String plate = r.need("PlateNumber");
            List<Object> all = new ArrayList<Object>();
            for (PdaOrder o : state.pdaOrders) {
                if (!plate.equals(o.plate) || (o.end != null && o.price - o.paid() <= 0)) continue;
                List<Object> payments = new ArrayList<Object>();
                for (Object[] p : o.payments) payments.add(data("paymenttime", time((Date) p[0]), "payprice", p[1]));
                all.add(data("ArrearsOrderCode", o.code, "InPeccancyPlateNumber", o.plate, "AreaName", o.areaName,
                        "SectionName", o.sectionName, "BerthCode", o.berthCode, "StartParkingTime", time(o.start),
                        "EndParkingTime", o.end == null ? "" : time(o.end), "FineStatus", o.end == null ? 1 : 0,
                        "ParkDuration", minutes(o.start, o.end == null ? new Date() : o.end),
                        "ArrearsPrice", money(o.price - o.paid()), "PaiedPrice", money(o.paid()), "paymentinfos", payments));
            }
            if (all.isEmpty()) throw new ApiError(4, "暂无欠费订单");
            int size = number(r, "pageSize", 99);
            List<Object> page = page(all, (number(r, "pageIndex", 1) - 1) * size, size);
            return data("totalCount", all.size(), "count", page.size(), "items", page.isEmpty() ? null : page);
        });
        server.api("Parkings/GetParkHistoryOrderList", r -> {
            State.User user = r.user();
            List<Object> all = new ArrayList<Object>();
            if ("1".equals(r.get("BargainOrderType"))) {
                for (int i = state.roadOrders.size() - 1; i >= 0; i--) {
                    RoadOrder o = state.roadOrders.get(i);
                    if (o.user != user || !RoadOrder.FINISHED.equals(o.status)) continue;
                    all.add(data("BargainOrderType", 1, "BargainOrderCode", o.code, "BerthCode", o.berthCode, "PlateNumber", o.plate,
                            "PayStatus", RoadOrder.AFTER.equals(o.type) ? 31 : 11, "BerthStartParkingTime", time(o.start),
                            "BerthEndParkingTime", time(o.left), "Parktime", minutes(o.start, o.left),
                            "ActualPrice", money(o.paid), "RefundPrice", 0));
                }
            } else {
                for (int i = state.lotHistory.size() - 1; i >= 0; i--) {
                    LotOrder o = state.lotHistory.get(i);
                    if (o.payer != user) continue;
                    all.add(data("BargainOrderType", 0, "BargainOrderCode", o.orderNo, "ParkingName", o.parkName, "PlateNumber", o.plate,
                            "BerthStartParkingTime", time(o.start), "BerthEndParkingTime", time(o.end),
                            "ActualDuration", minutes(o.start, o.end), "ActualPrice", money(o.paid)));
                }
            }
            if (all.isEmpty()) throw new ApiError(4, "暂无记录");
            List<Object> page = page(all, number(r, "lastID", 0), number(r, "pageSize", 10));
            return data("Count", all.size(), "LastId", number(r, "lastID", 0) + page.size(), "Items", page);
        });
        server.api("Transaction/GetUserBespeak", r -> {
            Bespeak b = state.bespeaks.get(r.user());
            if (b == null) return data("status", "0", "msg", "暂无预约");
            return data("status", "1", "code", "200", "msg", "成功", "data", data("AreaName", b.areaName, "SectionName", b.sectionName,
                    "BerthCode", b.berthCode, "ApplyTime", time(b.applyTime), "ApplyDuration", String.valueOf(b.minutes),
                    "PayPrice", money(b.price)));
        });
        server.api("Transaction/BespeakCancel", r -> {
            if (state.bespeaks.remove(r.user()) == null) return data("status", "0", "msg", "暂无预约");
            return data("status", "1", "code", "200", "msg", "预约已取消");
        });
    }

    /** The user's order shown as current: the latest one not yet settled (parked, or left and owing). */
    private static RoadOrder current(State state, State.User user) {
        RoadOrder current = null;
        for (RoadOrder o : state.roadOrders) if (o.user == user && !RoadOrder.FINISHED.equals(o.status)) current = o;
        return current;
    }

    private static RoadOrder road(State state, State.User user, String code) throws ApiError {
        for (RoadOrder o : state.roadOrders) if (o.user == user && o.code.equals(code)) return o;
        throw new ApiError(1, "订单不存在");
    }

    private static PdaOrder pda(State state, String code) throws ApiError {
        for (PdaOrder o : state.pdaOrders) if (o.code.equals(code)) return o;
        throw new ApiError(1, "订单不存在");
    }

    private static LotOrder lot(State state, String plate) {
        for (LotOrder o : state.lotOrders) if (o.plate.equals(plate)) return o;
        return null;
    }

    private static LotOrder lotByNo(State state, String orderNo) throws ApiError {
        for (LotOrder o : state.lotOrders) if (o.orderNo.equals(orderNo)) return o;
        throw new ApiError(1, "订单不存在");
    }

    /** The whole stay's price until a time: at least what a prepaid order bought. */
    private static double charge(State state, RoadOrder o, Date until) {
        double price = BerthApis.price(BerthApis.rule(state, BerthApis.section(state, o.berthCode)), o.start.getTime(), minutes(o.start, until));
        return RoadOrder.AFTER.equals(o.type) ? price : Math.max(o.price, price);
    }

    /** What the order owes now: of its parking so far, or of the stay once the car left. */
    private static double owed(State state, RoadOrder o) {
        return round(o.left != null ? o.price - o.paid : charge(state, o, new Date()) - paid(o));
    }

    /** Paid so far: a prepaid order's bought time was paid when applied for. */
    private static double paid(RoadOrder o) {
        return RoadOrder.AFTER.equals(o.type) ? o.paid : Math.max(o.paid, o.price);
    }

    /** The car left: the order's price is its stay's; owing, it goes to arrears. */
    private static void leave(State state, RoadOrder o, Date at) {
        o.paid = paid(o);
        o.price = charge(state, o, at);
        o.left = at;
        if (RoadOrder.AFTER.equals(o.type)) o.end = at;
        o.status = o.price - o.paid > 0.005 ? RoadOrder.ARREARS : RoadOrder.FINISHED;
    }

    /** ArrearsLastPay, ArrearsPay: a left order's arrears, found by bargainordercode. */
    private static Object payRoad(State state, StubServer.Request r, String kind) throws ApiError {
        final RoadOrder o = road(state, r.user(), r.need("bargainordercode"));
        if (o.left == null) throw new ApiError(1, "订单未结束");
        return pay(state, r, kind, "paytype", owed(state, o), RoadOrder.AFTER.equals(o.type) ? 2 : 1, (amount, voucher) -> {
            o.paid += amount;
            o.voucher = voucher;
            o.status = RoadOrder.FINISHED;
        });
    }

    /**
     * Pays what is owed less the voucher the request names: for PayType 3 or 6 a pending Alipay/WeChat
     * order; for 1 (nothing left to pay after the voucher) the order is settled at once.
     */
    private static Object pay(State state, StubServer.Request r, String kind, String payTypeKey, double owed, int voucherPayType,
                              Settle settle) throws ApiError {
        State.User user = r.user();
        if (owed <= 0) throw new ApiError(1, "订单无需支付");
        Voucher voucher = BerthApis.voucher(state, user, r, owed);
        if (voucher != null && !BerthApis.fits(voucher, voucherPayType == 0 ? 0 : 1, voucherPayType)) throw new ApiError(1, "优惠券不可用");
        double net = BerthApis.net(owed, voucher);
        int payType = Integer.parseInt(r.need(payTypeKey));
        if (payType != 1) return Payments.channel(state, user, kind, payType, net);
        if (net > 0) throw new ApiError(1, "请选择支付方式支付" + money(net) + "元");
        if (voucher != null) voucher.status = Voucher.USED;
        settle.paid(owed, voucher);
        return data();
    }

    private static List<Object> page(List<Object> all, int from, int size) {
        return new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static int number(StubServer.Request r, String key, int absent) {
        String value = r.get(key);
        return value == null || value.isEmpty() ? absent : (int) Double.parseDouble(value);
    }

    private static int minutes(Date from, Date to) {
        return (int) ((to.getTime() - from.getTime()) / 60000);
    }

    private static int seconds(Date from, Date to) {
        return (int) ((to.getTime() - from.getTime()) / 1000);
    }
}
