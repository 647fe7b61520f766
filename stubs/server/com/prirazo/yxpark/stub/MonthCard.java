/* Part of the stub server: a month card a user holds in a community of operator.json's "communities". */
package com.prirazo.yxpark.stub;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthCard {

    public static final int UNPAID = 0, PAID = 1;

    public String code;                 //MCCode
    public State.User user;
    public String communityId;          //"id" of a community in operator.json
    public String plate;
    public String plateType;            //1 蓝牌 2 黄牌 3 小型新能源 4 大型新能源 5 其他
    public Date start;
    public Date end;
    public int status = UNPAID;         //a bought card stays UNPAID while its pay order is pending
    public State.PayOrder order;        //the buy's pay order
    public final List<State.PayOrder> renewals = new ArrayList<State.PayOrder>();   //pending renewals

    /** A paid card of the user's, in force from today for the given days. */
    public static MonthCard add(State state, State.User user, String communityId, String plate, int days) {
        MonthCard card = new MonthCard();
        card.code = "MC" + state.newName();
        card.user = user;
        card.communityId = communityId;
        card.plate = plate;
        card.plateType = "1";
        card.start = new Date();
        card.end = new Date(card.start.getTime() + days * 24L * 3600 * 1000);
        card.status = PAID;
        state.monthCards.add(card);
        return card;
    }

    /** Whole days left, today counted. */
    public int surplusDays() {
        return (int) Math.max(0, Math.ceil((end.getTime() - System.currentTimeMillis()) / (24.0 * 3600 * 1000)));
    }
}
