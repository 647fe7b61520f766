/* Part of the stub server: month cards: the user's cards, the policy, buy and renew, arrears status. */
package com.prirazo.yxpark.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirazo.yxpark.stub.StubServer.ApiError;

import static com.prirazo.yxpark.stub.StubServer.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class MonthCardApis {

    /** A card is paid up at most this many months ahead (policy MaxMonth). */
    static final int MAX_MONTH = 12;

    static void register(final StubServer server) {
        final State state = server.state;

        server.api("Coupon/GetMonthCardPolicy", r -> {
            r.user();
            List<Object> items = new ArrayList<Object>();
            for (JsonElement e : state.operator.getAsJsonArray("communities")) {
                JsonObject c = e.getAsJsonObject();
                items.add(data("MCId", c.get("mcId").getAsInt(), "CommunityID", c.get("id").getAsString(),
                        "CommunityName", c.get("name").getAsString(), "MCardNum", left(state, c),
                        "MCardPrice", c.get("price").getAsString()));
            }
            return data("MaxMonth", MAX_MONTH, "Items", items);
        });
        server.api("Coupon/GetUserMonthCard", r -> {
            State.User user = r.user();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            List<Object> items = new ArrayList<Object>();
            for (MonthCard card : state.monthCards) {
                if (card.user != user || card.status != MonthCard.PAID || card.surplusDays() == 0) continue;
                JsonObject c = community(state, card.communityId);
                items.add(data("MCCode", card.code, "MCId", c.get("mcId").getAsInt(), "MaxRenewMonth", maxRenew(card),
                        "PlateNumber", card.plate, "CommunityName", c.get("name").getAsString(),
                        "MCardPrice", c.get("price").getAsString(), "PlateNumberType", card.plateType,
                        "StartTime", day.format(card.start), "EndTime", day.format(card.end), "SurplusDay", card.surplusDays()));
            }
            return data("Count", items.size(), "Items", items);
        });
        server.api("Coupon/UserBuyMonthCard", r -> {
            State.User user = r.user();
            JsonObject c = community(state, r.need("CommunityID"));
            if (c.get("mcId").getAsInt() != Integer.parseInt(r.need("MCId"))) throw new ApiError(1, "月卡不存在");
            if (left(state, c) <= 0) throw new ApiError(1, c.get("name").getAsString() + "月卡已售罄");
            int months = months(r, MAX_MONTH);
            Map<String, Object> pay = pay(state, user, r, "Coupon/UserBuyMonthCard", c, months);
            MonthCard card = new MonthCard();
            card.code = "MC" + state.newName();
            card.user = user;
            card.communityId = c.get("id").getAsString();
            card.plate = r.need("PlateNumber");
            card.plateType = r.need("PlateNumberType");
            card.start = new Date();
            card.end = new Date(card.start.getTime() + months * 30 * 24L * 3600 * 1000);
            card.order = state.payOrders.get(state.payOrders.size() - 1);
            state.monthCards.add(card);
            return pay;
        });
        server.api("Coupon/UserRenewMonthCard", r -> {
            State.User user = r.user();
            String code = r.need("MCCode");
            for (MonthCard card : state.monthCards) {
                if (card.user != user || card.status != MonthCard.PAID || !card.code.equals(code)) continue;
                Map<String, Object> pay = pay(state, user, r, "Coupon/UserRenewMonthCard",
                        community(state, card.communityId), months(r, maxRenew(card)));
                card.renewals.add(state.payOrders.get(state.payOrders.size() - 1));
                return pay;
            }
            throw new ApiError(1, "月卡不存在");
        });
        //ParkNum: the user's own roadside arrears on the plate; PDANum: the attendants' unpaid finished records of it
        server.api("Transaction/GetArrearsStatus", r -> {
            State.User user = r.user();
            String plate = r.need("PlateNumber");
            int own = 0, pda = 0;
            for (RoadOrder o : state.roadOrders) {
                if (o.user == user && plate.equals(o.plate) && RoadOrder.ARREARS.equals(o.status)) own++;
            }
            for (PdaOrder o : state.pdaOrders) {
                if (plate.equals(o.plate) && o.end != null && o.price - o.paid() > 0.005) pda++;
            }
            return data("ParkNum", own, "PDANum", pda);
        });
    }

    private static JsonObject community(State state, String id) throws ApiError {
        for (JsonElement e : state.operator.getAsJsonArray("communities")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiError(1, "片区不存在");
    }

    /** Cards left in a community: its count less the paid cards in force there. */
    private static int left(State state, JsonObject community) {
        int left = community.get("cards").getAsInt();
        for (MonthCard card : state.monthCards) {
            if (card.status == MonthCard.PAID && card.surplusDays() > 0
                    && card.communityId.equals(community.get("id").getAsString())) left--;
        }
        return left;
    }

    /** Months that can still be added: up to MAX_MONTH paid ahead. */
    private static int maxRenew(MonthCard card) {
        return MAX_MONTH - (card.surplusDays() + 29) / 30;
    }

    private static int months(StubServer.Request r, int max) throws ApiError {
        int months = Integer.parseInt(r.need("MonthNum"));
        if (months < 1 || months > max) throw new ApiError(1, "购买月数超出范围");
        return months;
    }

    /** The pay order for months of the community's card; CardPrice must be their price. */
    private static Map<String, Object> pay(State state, State.User user, StubServer.Request r, String kind,
                                           JsonObject community, int months) throws ApiError {
        double amount = community.get("price").getAsDouble() * months;
        if (Math.abs(Double.parseDouble(r.need("CardPrice")) - amount) > 0.005) throw new ApiError(1, "金额有误");
        return Payments.channel(state, user, kind, Integer.parseInt(r.need("PayType")), amount);
    }
}
