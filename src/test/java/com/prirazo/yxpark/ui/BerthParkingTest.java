/*
 * Drives roadside berth parking under Robolectric against the stub server. It covers the berth
 * entry, which leads to BerthPayActivity or to the current order; buying or renewing time with the
 * hour wheel and a voucher; applying to pay after parking; and the explanation pages. Before each
 * test, a user with one plate is signed in on MainnewActivity, and the LocationService the home
 * starts is run by hand so that its location sets the city. The helpers act as a user would: enter
 * types a berth code one box at a time, drag scrolls the wheel with touch events, and
 * pickTheVoucher goes through the voucher list and hands back its result. Tests check the intents
 * the screens start and the orders and vouchers in server.state.
 */
package com.prirazo.yxpark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.prirazo.yxpark.ui.HomeJobsTest.open;
import static com.prirazo.yxpark.ui.HomeJobsTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ServerTest;
import com.prirazo.yxpark.bean.ResChargeTime;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.JsonUtil;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.service.LocationService;
import com.prirazo.yxpark.stub.RoadOrder;
import com.prirazo.yxpark.stub.State;
import com.prirazo.yxpark.stub.Voucher;
import com.prirazo.yxpark.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

/** Roadside berth parking (issue 6): parking state, buying time, pay after parking, renewing, the explanations. */
@RunWith(RobolectricTestRunner.class)
public class BerthParkingTest extends ServerTest {

    /**
     * The six one-character boxes of a berth-code group, in the order the code is typed into them.
     */
    private static final int[] BOXES = {R.id.fastpark_edit1, R.id.fastpark_edit2, R.id.fastpark_edit3,
            R.id.fastpark_edit4, R.id.fastpark_edit5, R.id.fastpark_edit6};

    private State.User user;
    /**
     * The home that setup leaves open; the first test reads the intents it starts.
     */
    private MainnewActivity home;

    /**
     * A signed-in user with a plate and no city saved, on the home, which has loaded the plates; the host
     * runs the LocationService that the home starts, and its fix gives the city.
     */
    @Before
    public void signedInOnTheHome() {
        Constants.citycode = null;      //as on a fresh install (an earlier test may have left one)
        user = HomeJobsTest.signIn(server.state, "13800000006", "云F12345");
        // The home's plate load and the city lookup must both finish before a test begins, or the
        // test could see no plate or no city.
        home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        await(() -> "云F12345".equals(UserInfo.sharedUserInfo().selcarno));
        // The service is built from the intent the home started and given a start command, because
        // Robolectric only records started services and does not run them.
        Robolectric.buildService(LocationService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        await(() -> Constants.citycode != null);
    }

    @Test
    public void parkingStateLeadsToBerthPayOrTheCurrentOrder() {
        // The city from the location is kept both in the UserInfo singleton and in preferences.
        assertEquals("530400", UserInfo.sharedUserInfo().citycode);
        assertEquals("530400", PrefUtils.getString("citycode", null));
        assertEquals("玉溪", UserInfo.sharedUserInfo().usrcity);
        click(home.findViewById(R.id.parkload_berthpark));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(BerthPayActivity.class.getName(), next[0].getComponent().getClassName());
        // With no order and the applytype the city set, the berth entry opens BerthPayActivity
        // with type 5.
        assertEquals(5, next[0].getIntExtra("type", 0));

        // Each pair is an applytype and the BerthPay type it must lead to: 1 to 4, 2 to 1 and 3 to
        // 5.
        int[][] applyTypes = {{1, 4}, {2, 1}, {3, 5}};
        for (int[] applyType : applyTypes) {
            UserInfo.sharedUserInfo().applytype = applyType[0];
            Intent berthPay = tapParkLoad();
            assertEquals(BerthPayActivity.class.getName(), berthPay.getComponent().getClassName());
            assertEquals(applyType[1], berthPay.getIntExtra("type", 0));
        }

        // Once the user has a current prepaid order, or one in arrears, the same entry opens that
        // order instead.
        RoadOrder order = order(RoadOrder.PREPAY, 60);
        assertEquals(OrderNewActivity.class.getName(), tapParkLoad().getComponent().getClassName());
        order.status = RoadOrder.ARREARS;
        assertEquals(OrderNewActivity.class.getName(), tapParkLoad().getComponent().getClassName());
    }

    @Test
    public void leavingTheHomeBeforeTheParkingStateArrives() {
        // The click sends the parking-state request, and the screen is destroyed before the answer
        // arrives.
        ActivityController<MainnewActivity> left = Robolectric.buildActivity(MainnewActivity.class).setup();
        left.get().findViewById(R.id.parkload_berthpark).performClick();
        left.pause().stop().destroy();
        // The progress dialog reference is cleared when the answer comes, so this wait ends after
        // the callback has run.
        await(() -> OkHttpClient.progressDialogBar == null);      //the answer has come
        // An answer that arrives after the home has gone must not start any screen.
        assertEquals(null, shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void buyParkingTimeForABerth() {
        Voucher voucher = Voucher.add(server.state, user, 1, 3);
        // MinUnit 15 with type 1 opens the buy-time form.
        BerthPayActivity pay = berthPay(new Intent().putExtra("MinUnit", 15).putExtra("type", 1));
        View hours = pay.findViewById(R.id.berthpay_wheelhour);
        // The voucher count is awaited so that its request has finished before any berth is looked
        // up.
        await(() -> "1张可用".equals(text(pay, R.id.berthpay_coupontext)));

        // An unknown berth is refused, and without a berth the wheel does nothing: the buy-time
        // view stays hidden.
        enter(pay, R.id.berthpay_group_editText, "999999");
        await(() -> "泊位号不存在".equals(ShadowToast.getTextOfLatestToast()));
        drag(hours, 1);
        assertEquals(View.GONE, pay.findViewById(R.id.berthpay_buytimeview).getVisibility());

        enter(pay, R.id.berthpay_group_editText, "100101");
        await(() -> "聂耳路(路内一类)".equals(text(pay, R.id.berthpay_pre_roadname)));
        // Each one-row drag adds time; after two drags the form asks for 120 minutes at ￥3.00, as
        // the pay-mode intent shows.
        drag(hours, 1);
        await(() -> "￥1.00".equals(text(pay, R.id.berthpay_payment)));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.berthpay_buytimeview).getVisibility());
        drag(hours, 1);
        await(() -> "￥3.00".equals(text(pay, R.id.berthpay_payment)));

        click(pay.findViewById(R.id.berthpay_sure));
        Intent payMode = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayModeActivity.class.getName(), payMode.getComponent().getClassName());
        // Type 3 is the buy-time payment, and the intent carries the time, price, berth and plate
        // for PayModeActivity.
        assertEquals(3, payMode.getIntExtra("type", 0));
        assertEquals(120, payMode.getIntExtra("time", 0));
        assertEquals(3.0, payMode.getDoubleExtra("PayPrice", 0), 0);
        assertEquals("100101", payMode.getStringExtra("berthcode"));
        assertEquals("云F12345", payMode.getStringExtra("PlateNumber"));

        // With the voucher applied, the amount falls to ￥0.00 and the button applies directly
        // instead of leading to a payment.
        pickTheVoucher(pay);
        assertEquals("￥0.00", text(pay, R.id.berthpay_payment));
        assertEquals("立即申请", text(pay, R.id.berthpay_sure));

        click(pay.findViewById(R.id.berthpay_sure));
        Intent[] done = new Intent[1];
        await(() -> (done[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(PaySuccessActivity.class.getName(), done[0].getComponent().getClassName());
        RoadOrder order = server.state.roadOrders.get(0);
        assertEquals("100101", order.berthCode);
        assertEquals("云F12345", order.plate);
        assertEquals(120, order.minutes);
        // The order keeps the full 3.0 price and the voucher that covered it, and the voucher is
        // now marked used.
        assertEquals(3.0, order.price, 0);
        assertSame(voucher, order.voucher);
        assertEquals(Voucher.USED, voucher.status);
    }

    @Test
    public void applyForABerthAndPayAfterParking() {
        // Type 4 is the pay-after-parking form, which has its own berth group.
        BerthPayActivity pay = berthPay(new Intent().putExtra("type", 4));
        enter(pay, R.id.berthpay_group_editText_after, "100102");
        // The sure button is enabled only after the berth has been found.
        await(() -> pay.findViewById(R.id.berthpay_after_sure).isEnabled());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.berthpay_berthinfo_info).getVisibility());
        assertEquals("聂耳路(路内一类)", text(pay, R.id.berthpay_after_roadname));

        click(pay.findViewById(R.id.berthpay_after_sure));
        Intent[] done = new Intent[1];
        await(() -> {       //the screen waits 3 s before it goes on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return (done[0] = shadowOf(pay).getNextStartedActivity()) != null;
        });
        assertEquals(PaySuccessActivity.class.getName(), done[0].getComponent().getClassName());
        // Type 8 is the success page for a pay-after-parking application; the order is created
        // running, with no time bought.
        assertEquals(8, done[0].getIntExtra("type", 0));
        RoadOrder order = server.state.roadOrders.get(0);
        assertEquals(RoadOrder.AFTER, order.type);
        assertEquals(RoadOrder.CURRENT, order.status);
        assertEquals("100102", order.berthCode);
        assertEquals("云F12345", order.plate);
    }

    @Test
    public void renewTheCurrentRoadsideOrder() {
        // A prepaid hour at price 1, as order() builds it.
        RoadOrder order = order(RoadOrder.PREPAY, 60);
        Voucher.add(server.state, user, 1, 5);
        OrderNewActivity current = (OrderNewActivity) open(new Intent(home, OrderNewActivity.class));
        View renewButton = current.findViewById(R.id.ordernew_inorder_renew);
        await(renewButton::isShown);
        click(renewButton);
        Intent renew = shadowOf(current).getNextStartedActivity();
        // The renew button starts BerthPayActivity with type 3 and the order's code.
        assertEquals(3, renew.getIntExtra("type", 0));
        assertEquals(order.code, renew.getStringExtra("ordercode"));
        BerthPayActivity pay = (BerthPayActivity) open(renew);
        assertEquals("续费", text(pay, R.id.common_tiltle));
        assertEquals("聂耳路", text(pay, R.id.berthpay_pre_roadname));

        drag(pay.findViewById(R.id.berthpay_wheelhour), 1);
        await(() -> "￥2.00".equals(text(pay, R.id.berthpay_payment)));
        click(pay.findViewById(R.id.berthpay_sure));
        Intent payMode = shadowOf(pay).getNextStartedActivity();
        // In PayModeActivity, type 4 renews the order named by ordercode; one drag asked for 60
        // minutes at 2.00.
        assertEquals(4, payMode.getIntExtra("type", 0));
        assertEquals(order.code, payMode.getStringExtra("ordercode"));
        assertEquals(60, payMode.getIntExtra("time", 0));

        pickTheVoucher(pay);
        assertEquals("立即申请", text(pay, R.id.berthpay_sure));
        click(pay.findViewById(R.id.berthpay_sure));
        Intent[] done = new Intent[1];
        await(() -> (done[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(PaySuccessActivity.class.getName(), done[0].getComponent().getClassName());
        // Renewing with the voucher adds the 60 minutes and the 2.0 to the order: 60 + 60 = 120
        // minutes and 1 + 2 = 3.0.
        assertEquals(120, order.minutes);
        assertEquals(3.0, order.price, 0);
    }

    @Test
    public void theExplanationPages() {
        // Type 1 shows the link to the pay-mode explanation.
        BerthPayActivity pay = berthPay(new Intent().putExtra("type", 1));
        click(pay.findViewById(R.id.berthpay_pre_payexplain));
        Activity explain = open(shadowOf(pay).getNextStartedActivity());
        assertEquals("付费方式说明", text(explain, R.id.common_tiltle));

        BerthPayActivity addTime = berthPay(new Intent().putExtra("type", 2));
        // The next-day rule link is shown only for type 2.
        assertTrue(addTime.findViewById(R.id.berthpay_rule).isShown());
        click(addTime.findViewById(R.id.berthpay_rule));
        Activity rule = open(shadowOf(addTime).getNextStartedActivity());
        assertEquals("次日续时规则", text(rule, R.id.common_tiltle));
    }

    @Test
    public void nextDayAddTimeTakesADurationAndGivesAPrice() {
        // Type 2 uses the same berth entry and wheel as buying time.
        BerthPayActivity addTime = berthPay(new Intent().putExtra("type", 2));
        enter(addTime, R.id.berthpay_group_editText, "100101");
        drag(addTime.findViewById(R.id.berthpay_wheelhour), 1);
        await(() -> "￥1.00".equals(text(addTime, R.id.berthpay_payment)));
        assertEquals(View.VISIBLE, addTime.findViewById(R.id.berthpay_buytimeview).getVisibility());
    }

    @Test
    public void aChargeTimeAnswerKeepsItsStartAndEndTimes() {
        // The charge-time answer nests its two times two levels down, in Data.data.
        ResChargeTime res = (ResChargeTime) JsonUtil.fromJson("{\"RetCode\":0,\"Data\":{\"data\":"
                + "{\"endTime\":\"18:00\",\"startTime\":\"7:50\"},\"code\":\"200\",\"msg\":\"成功\"}}", ResChargeTime.class);
        // Writing the parsed data back with Gson must give both times, so neither field is lost in
        // parsing.
        assertEquals("{\"endTime\":\"18:00\",\"startTime\":\"7:50\"}", new Gson().toJson(res.Data.data));
    }

    @Test
    public void aTakenBerthOrAParkedCarIsRefused() {
        // An after-parking order for this user's plate already holds berth 100101.
        order(RoadOrder.AFTER, 0);
        BerthPayActivity pay = berthPay(new Intent().putExtra("type", 4));
        enter(pay, R.id.berthpay_group_editText_after, "100101");
        // A berth held by an order is refused at once, and the sure button stays disabled.
        await(() -> "该泊位已被占用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.findViewById(R.id.berthpay_after_sure).isEnabled());

        enter(pay, R.id.berthpay_group_editText_after, "100102");
        await(() -> pay.findViewById(R.id.berthpay_after_sure).isEnabled());
        // A free berth is accepted, but the request is refused because the plate is already
        // parked, and no second order is made.
        click(pay.findViewById(R.id.berthpay_after_sure));
        await(() -> "该车辆正在停车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.state.roadOrders.size());
    }

    /** The user's current order on berth 100101 of 聂耳路, started now, as the server keeps it. */
    private RoadOrder order(String type, int minutes) {
        RoadOrder order = new RoadOrder();
        order.code = "R" + server.state.newName();
        order.user = user;
        order.plate = "云F12345";
        order.sectionCode = "YX01";
        order.sectionName = "聂耳路";
        order.berthCode = "100101";
        order.start = new Date();
        order.type = type;
        order.minutes = minutes;
        // Only a prepaid order has an end, its start plus its minutes; a pay-after order stays
        // open.
        order.end = RoadOrder.PREPAY.equals(type) ? new Date(order.start.getTime() + minutes * 60000L) : null;
        // A prepaid order costs 1 whatever its minutes, and the renewal test adds to that.
        order.price = RoadOrder.PREPAY.equals(type) ? 1 : 0;
        server.state.roadOrders.add(order);
        return order;
    }

    private static BerthPayActivity berthPay(Intent extras) {
        return Robolectric.buildActivity(BerthPayActivity.class, extras).setup().get();
    }

    /** Opens the voucher list from the screen, picks its one voucher and confirms. */
    private static void pickTheVoucher(BerthPayActivity pay) {
        click(pay.findViewById(R.id.berthpay_couponview));
        Intent pick = shadowOf(pay).getNextStartedActivity();
        Activity vouchers = open(pick);
        ListView list = ((PullToRefreshListView) vouchers.findViewById(R.id.vouchers_list)).getRefreshableView();
        // The list is ready when it holds exactly one row between its headers and footers: the one
        // voucher.
        await(() -> list.getCount() == list.getHeaderViewsCount() + 1 + list.getFooterViewsCount());
        // Robolectric lays out no list children until populateItems, so getChildAt would return
        // null before this call.
        shadowOf(list).populateItems();
        // The first child after the headers is the voucher row.
        click(list.getChildAt(list.getHeaderViewsCount()));
        click(vouchers.findViewById(R.id.vouchers_sure));
        // Delivers the voucher list's result to the pay screen as onActivityResult would, because
        // Robolectric does not return it by itself.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(vouchers).getResultIntent());
    }

    /** ParkLoadActivity as MainActivity starts it; its berth entry tapped once the parking state is in. */
    private static Intent tapParkLoad() {
        ParkLoadActivity load = Robolectric.buildActivity(ParkLoadActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The click is repeated on each poll until one of them starts a screen, so the test waits
        // for the parking state rather than for a fixed time.
        await(() -> {
            load.findViewById(R.id.parkload_berthpark).performClick();
            return (next[0] = shadowOf(load).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** Types a berth code into the six boxes, clearing them first, a key at a time. */
    private static void enter(Activity activity, int id, String code) {
        View group = activity.findViewById(id);
        // Boxes are cleared from the last back to the first, and only the ones that hold text.
        for (int i = BOXES.length - 1; i >= 0; i--) {
            EditText box = group.findViewById(BOXES[i]);
            if (box.length() > 0) type(box, "");
        }
        // Each character goes into the next box, so a code can have at most six characters.
        for (int i = 0; i < code.length(); i++) type(group.findViewById(BOXES[i]), code.substring(i, i + 1));
    }

    private static void type(EditText box, String text) {
        box.setText(text);
        // Advances the main looper clock by 5 ms and runs whatever became due, so work posted
        // while handling the text runs before the next key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    /** Drags a wheel up by rows and lets go. */
    private static void drag(View wheel, int rows) {
        // At a density of 1, one row gives 200 - 40 = 160, a move of 40 pixels up from y 200.
        float to = 200 - rows * 40 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
        // Runs the main-thread work the gesture left pending before the test reads prices.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
