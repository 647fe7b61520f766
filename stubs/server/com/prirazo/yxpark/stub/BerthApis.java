/* Part of the stub server: roadside berth parking: state, berth, price, apply, renew, pay after, vouchers. */
package com.prirazo.yxpark.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirazo.yxpark.stub.StubServer.ApiError;

import static com.prirazo.yxpark.stub.StubServer.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BerthApis {

    static void register(final StubServer server) {
        final State state = server.state;

        server.api("Transaction/Parking", r -> {
            State.User user = r.user();
            RoadOrder order = current(state, user);
            boolean arrears = false;
            for (RoadOrder o : state.roadOrders) arrears |= o.user == user && RoadOrder.ARREARS.equals(o.status);
            long now = System.currentTimeMillis();
            boolean over = order != null && order.end != null && order.end.getTime() < now;
            JsonObject city = state.operator.getAsJsonObject("cities").getAsJsonObject(r.need("citycode"));
            if (city == null) throw new ApiError(1, "该城市未开通");
            return data("minUnit", city.get("minUnit").getAsInt(), "msg", order == null ? "未停车" : "正在停车",
                    "data", data("IsArrears", arrears ? 1 : 0, "IsBespeak", state.bespeaks.containsKey(user) ? "1" : "0",
                            "OrderCode", order == null ? null : order.code,
                            "BerthCode", order == null ? null : order.berthCode,
                            "EndParkTime", order == null || order.end == null ? null : time(order.end),
                            "RemainTime", order == null || order.end == null || over ? 0 : (order.end.getTime() - now) / 1000,
                            "OveragePrice", over ? round(price(rule(state, section(state, order.berthCode)),
                                    order.start.getTime(), (int) ((now - order.start.getTime()) / 60000)) - order.price) : 0));
        });
        server.api("Transaction/BerthStatus", r -> {
            r.user();
            String berth = r.need("berthcode");
            String refusal = refusal(state, berth);
            if (refusal != null) return data("status", "0", "msg", refusal);
            JsonObject section = section(state, berth);
            JsonObject answer = rule(state, section).deepCopy();
            answer.remove("id");
            answer.addProperty("sectionName", section.get("name").getAsString());
            return data("status", "1", "msg", "成功", "data", answer);
        });
        server.api("Transaction/GetParkPrice", r -> {
            State.User user = r.user();
            int minutes = minutes(r.need("parktimes"));
            String code = r.get("ordercode");
            if (code == null || code.isEmpty()) {
                JsonObject section = section(state, r.need("berthcode"));
                if (section == null) throw new ApiError(1, "泊位号不存在");
                return data("data", data("price", price(rule(state, section), System.currentTimeMillis(), minutes)));
            }
            return data("data", data("price", renewPrice(state, prepaid(state, user, code), minutes)));
        });
        server.api("Transaction/ParkApply", r -> {
            State.User user = r.user();
            String berth = r.need("berthcode");
            String plate = r.need("PlateNumber");
            String refusal = refusal(state, berth);
            if (refusal == null) refusal = plateRefusal(state, plate);
            if (refusal != null) throw new ApiError(1, refusal);
            int minutes = minutes(r.need("time"));
            long now = System.currentTimeMillis();
            double price = price(rule(state, section(state, berth)), now, minutes);
            Voucher voucher = voucher(state, user, r, price);
            if (voucher != null && !fits(voucher, 1, 1)) throw new ApiError(1, "优惠券不可用");
            double net = net(price, voucher);
            int payType = Integer.parseInt(r.need("paytype"));
            if (payType != 1) return Payments.channel(state, user, "Transaction/ParkApply", payType, net);
            if (net > 0) throw new ApiError(1, "请先支付");
            RoadOrder order = open(state, user, plate, berth, RoadOrder.PREPAY);
            order.minutes = minutes;
            order.end = new Date(now + minutes * 60000L);
            order.price = price;
            use(order, voucher);
            return data("result", data("OrderId", order.code, "OrderAmount", "0.00"));
        });
        server.api("Transaction/RenewApply", r -> {
            State.User user = r.user();
            RoadOrder order = prepaid(state, user, r.need("ordercode"));
            int minutes = minutes(r.need("time"));
            double price = renewPrice(state, order, minutes);
            Voucher voucher = voucher(state, user, r, price);
            if (voucher != null && !fits(voucher, 1, 1)) throw new ApiError(1, "优惠券不可用");
            double net = net(price, voucher);
            int payType = Integer.parseInt(r.need("paytype"));
            if (payType != 1) return Payments.channel(state, user, "Transaction/RenewApply", payType, net);
            if (net > 0) throw new ApiError(1, "请先支付");
            order.minutes += minutes;
            order.end = new Date(order.end.getTime() + minutes * 60000L);
            order.price += price;
            use(order, voucher);
            return data("result", data("OrderId", order.code, "OrderAmount", "0.00"));
        });
        server.api("Transaction/ParkLastApply", r -> {
            State.User user = r.user();
            String berth = r.need("berthcode");
            String plate = r.need("PlateNumber");
            String refusal = refusal(state, berth);
            if (refusal == null) refusal = plateRefusal(state, plate);
            if (refusal != null) return data("status", "0", "msg", refusal);
            open(state, user, plate, berth, RoadOrder.AFTER);
            return data("status", "1", "msg", "申请成功");
        });
        server.api("Parkings/GetVoucherInfo", r -> {
            State.User user = r.user();
            int useType = number(r, "UseType", 2), payType = number(r, "PayType", 0);
            int status = number(r, "VoucherStatus", Voucher.UNUSED), lastId = number(r, "lastID", 0);
            int[] counts = new int[3];
            List<Voucher> page = new ArrayList<Voucher>();
            for (Voucher v : state.vouchers) {
                if (v.user != user || !fits(v, useType, payType)) continue;
                counts[v.statusNow()]++;
                if (v.statusNow() == status && v.id > lastId && page.size() < number(r, "pageSize", 10)) page.add(v);
            }
            List<Object> items = new ArrayList<Object>(), discounts = new ArrayList<Object>();
            for (Voucher v : page) (v.type == 2 ? discounts : items).add(data("VoucherId", v.id, "VPNMId", v.id,
                    "EffTime", v.effTime, "FailureTime", v.failureTime, "VPMoney", money(v.amount), "FSMoney", money(v.fsMoney),
                    "ConsumptionSat", v.consumptionSat, "VPNum", 1, "UseType", v.useType, "PaymentType", v.paymentType,
                    "IsPDA", v.isPDA, "AppeType", 0));
            return data("Count", counts[status], "LastId", page.isEmpty() ? lastId : page.get(page.size() - 1).id,
                    "AvailableCount", counts[Voucher.UNUSED], "UsedCount", counts[Voucher.USED],
                    "DisableCount", counts[Voucher.EXPIRED], "Items", items, "DiscountData", discounts);
        });
    }

    /** The road section (operator.json's parks.sections) holding the berth, or null. */
    static JsonObject section(State state, String berth) {
        for (JsonElement park : state.operator.getAsJsonObject("parks").getAsJsonArray("sections")) {
            JsonObject section = park.getAsJsonObject();
            if (section.has("berths") && section.getAsJsonArray("berths").toString().contains("\"" + berth + "\"")) {
                return section;
            }
        }
        return null;
    }

    /** The section's price rule from operator.json's priceRules. */
    static JsonObject rule(State state, JsonObject section) {
        for (JsonElement rule : state.operator.getAsJsonObject("priceRules").getAsJsonArray("rules")) {
            if (rule.getAsJsonObject().get("id").equals(section.get("priceRule"))) return rule.getAsJsonObject();
        }
        throw new IllegalStateException("no price rule " + section.get("priceRule"));
    }

    /** The user's current roadside order, or null. */
    static RoadOrder current(State state, State.User user) {
        for (RoadOrder o : state.roadOrders) if (o.user == user && RoadOrder.CURRENT.equals(o.status)) return o;
        return null;
    }

    /** Why the berth can't be taken now, or null. */
    private static String refusal(State state, String berth) {
        if (section(state, berth) == null) return "泊位号不存在";
        for (RoadOrder o : state.roadOrders) if (berth.equals(o.berthCode) && RoadOrder.CURRENT.equals(o.status)) return "该泊位已被占用";
        return null;
    }

    private static String plateRefusal(State state, String plate) {
        for (RoadOrder o : state.roadOrders) if (plate.equals(o.plate) && RoadOrder.CURRENT.equals(o.status)) return "该车辆正在停车";
        return null;
    }

    private static RoadOrder open(State state, State.User user, String plate, String berth, String type) {
        JsonObject section = section(state, berth);
        RoadOrder order = new RoadOrder();
        order.code = "R" + state.newName();
        order.user = user;
        order.plate = plate;
        order.sectionCode = section.get("code").getAsString();
        order.sectionName = section.get("name").getAsString();
        order.berthCode = berth;
        order.start = new Date();
        order.type = type;
        state.roadOrders.add(order);
        return order;
    }

    private static RoadOrder prepaid(State state, State.User user, String code) throws ApiError {
        for (RoadOrder o : state.roadOrders) {
            if (o.user == user && o.code.equals(code) && RoadOrder.CURRENT.equals(o.status) && RoadOrder.PREPAY.equals(o.type)) return o;
        }
        throw new ApiError(1, "订单不存在");
    }

    /** The price of minutes more for a prepaid order: the whole stay's price less what it had. */
    private static double renewPrice(State state, RoadOrder order, int minutes) {
        JsonObject rule = rule(state, section(state, order.berthCode));
        return round(price(rule, order.start.getTime(), order.minutes + minutes) - price(rule, order.start.getTime(), order.minutes));
    }

    /**
     * The price of parking minutes from start: the first freeDuration minutes free; then the first unit at
     * the first rate, each later unit at the second rate, of the period (day or night) the unit starts in;
     * each period's sum at most its ceiling (ceilingPrice, nightCeilingPrice).
     */
    static double price(JsonObject rule, long start, int minutes) {
        int free = (int) number(rule, "freeDuration");
        int dayStart = clock(rule, "dayStartTime"), dayEnd = clock(rule, "dayEndTime");
        Map<String, Double> periods = new HashMap<String, Double>();
        for (int t = free; t < minutes; ) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(start + t * 60000L);
            int clock = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
            String p = clock >= dayStart && clock < dayEnd ? "day" : "night";
            at.add(Calendar.MINUTE, -dayStart);     //a night past midnight belongs to the day before
            String key = p + at.get(Calendar.YEAR) + "-" + at.get(Calendar.DAY_OF_YEAR);
            periods.put(key, (periods.containsKey(key) ? periods.get(key) : 0)
                    + number(rule, p + (t == free ? "FirstRatePrice" : "SecondRatePrice")));
            t += unit(rule.get(p + (t == free ? "FisrtRateUnit" : "SecondRateUnit")).getAsString());
        }
        double sum = 0;
        for (Map.Entry<String, Double> period : periods.entrySet()) {
            double ceiling = number(rule, period.getKey().startsWith("day") ? "ceilingPrice" : "nightCeilingPrice");
            sum += ceiling > 0 ? Math.min(ceiling, period.getValue()) : period.getValue();
        }
        return round(sum);
    }

    private static int unit(String unit) {
        return unit.equals("小时") ? 60 : unit.equals("半小时") ? 30 : Integer.parseInt(unit.replaceAll("\\D", ""));
    }

    private static int clock(JsonObject rule, String key) {
        String[] hm = rule.get(key).getAsString().split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    private static double number(JsonObject rule, String key) {
        return rule.has(key) ? Double.parseDouble(rule.get(key).getAsString()) : 0;
    }

    private static int number(StubServer.Request r, String key, int absent) {
        String value = r.get(key);
        return value == null || value.isEmpty() ? absent : (int) Double.parseDouble(value);
    }

    private static int minutes(String text) throws ApiError {
        int minutes = Integer.parseInt(text);
        if (minutes <= 0) throw new ApiError(1, "请选择购买时长");
        return minutes;
    }

    /** Whether a voucher serves a request's UseType (0 lots, 1 roadside, 2 all) and PayType (1 prepay, 2 pay-after, 3 notice). */
    static boolean fits(Voucher v, int useType, int payType) {
        if (useType == 2) return true;
        if (v.useType != 2 && v.useType != useType) return false;
        if (payType == 3) return v.isPDA == 1;
        return payType == 0 || v.useType == 2 || v.paymentType == 0 || v.paymentType == payType;
    }

    /** The voucher a payment names (VoucherID for a coupon, VPNMId for 满减; -1 or 0 for none), checked for the price. */
    static Voucher voucher(State state, State.User user, StubServer.Request r, double price) throws ApiError {
        int coupon = number(r, "VoucherID", -1), discount = number(r, "VPNMId", -1);
        if (coupon <= 0 && discount <= 0) return null;
        for (Voucher v : state.vouchers) {
            if (v.user == user && v.id == (v.type == 1 ? coupon : discount) && v.statusNow() == Voucher.UNUSED
                    && price >= (v.type == 1 ? v.consumptionSat : v.fsMoney)) return v;
        }
        throw new ApiError(1, "优惠券不可用");
    }

    static double net(double price, Voucher voucher) {
        return voucher == null ? price : Math.max(0, round(price - voucher.amount));
    }

    private static void use(RoadOrder order, Voucher voucher) {
        if (voucher == null) return;
        order.voucher = voucher;
        voucher.status = Voucher.USED;
    }

    static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    static String money(double yuan) {
        return String.format(java.util.Locale.US, "%.2f", yuan);
    }

    static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
