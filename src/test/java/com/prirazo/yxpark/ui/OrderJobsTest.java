/*
 * Exercises the parking-order screens under Robolectric against the stub server: current roadside
 * and lot orders with their timer services, ending a prepaid order, reporting an exit time,
 * settling with or without a voucher, paying a lot order, the history tabs, the next-day
 * reservation and the combined current-order screen. Tests write orders straight into server.state
 * through road() and lot(), start a screen, then follow the intents it starts, with next() waiting
 * for one and open() checking its target before building it. The @Before step signs in a new user
 * and sets the shared UserInfo position, selected plate and city code for the screens. road(),
 * text(), next(), open(), button() and find() are static.
 */
package com.prirazo.yxpark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ServerTest;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.service.TimeService;
import com.prirazo.yxpark.service.TimeService2;
import com.prirazo.yxpark.stub.Bespeak;
import com.prirazo.yxpark.stub.LotOrder;
import com.prirazo.yxpark.stub.RoadOrder;
import com.prirazo.yxpark.stub.State;
import com.prirazo.yxpark.stub.Voucher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Current orders, ending a parking, settling one order, the parking history and the next-day reservation. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends ServerTest {

    /**
     * Every order built here carries this plate, and it is also the user's selected plate.
     */
    static final String PLATE = "云F12345";
    private State.User user;

    @Before
    public void signIn() {
        user = server.state.addUser("13800000007", "md5");
        // The stub's sign-in result for the new user goes into UserInfo, so screens make their
        // requests as this user.
        UserInfo.buildLoginInfo(user.phone, server.state.signIn(user), 2, null);
        UserInfo.sharedUserInfo().usrpoint = new LatLonPoint(24.35, 102.54);
        UserInfo.sharedUserInfo().selcarno = PLATE;
        Constants.citycode = "530400";
    }

    /** A roadside order on berth 100101 started minutesAgo; prepaid ones bought 30 minutes for 1 yuan. */
    static RoadOrder road(State state, State.User user, String type, int minutesAgo) {
        RoadOrder o = new RoadOrder();
        // newName gives each order a distinct code, prefixed R for roadside.
        o.code = "R" + state.newName();
        o.user = user;
        o.plate = PLATE;
        o.sectionCode = "YX01";
        o.sectionName = "聂耳路";
        o.berthCode = "100101";
        // minutesAgo is turned into milliseconds as a long; 90 minutes puts the start 5,400,000 ms
        // back.
        o.start = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
        o.type = type;
        // Only prepaid orders get bought minutes, an end and a price; pay-after orders leave these
        // to the stub.
        if (RoadOrder.PREPAY.equals(type)) {
            o.minutes = 30;
            o.end = new Date(o.start.getTime() + 30 * 60000L);
            // Price and paid are both 1, so nothing is owed until the 30 bought minutes run out.
            o.price = o.paid = 1;
        }
        state.roadOrders.add(o);
        return o;
    }

    private LotOrder lot(int minutesAgo) {
        // A lot order has a plate but no user; the screens find it by plate.
        LotOrder o = new LotOrder();
        o.orderNo = "L" + server.state.newName();
        o.plate = PLATE;
        o.parkName = "聂耳广场地下停车场";
        o.start = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
        o.pricePerHour = 2;
        server.state.lotOrders.add(o);
        return o;
    }

    static String text(Activity a, int id) {
        // Searching from the window's decor view reaches every view the activity shows.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String clock(Date date) {
        // The same HH:mm:ss form the screens use for start and entry times.
        return new SimpleDateFormat("HH:mm:ss").format(date);
    }

    /** The shown dialog holding the view id. */
    static Intent next(Activity a) {
        // A one-slot array lets the lambda keep the intent it consumed, because
        // getNextStartedActivity removes it while the wait is tested.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with both class names when the intent targets a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void currentOrdersShowRoadsideOrderAndLotOrderWithTheirTimers() {
        Application app = RuntimeEnvironment.getApplication();
        // Roadside started 90 minutes ago, lot 125 minutes ago, so the timers should show 01:30
        // and 02:05.
        RoadOrder order = road(server.state, user, RoadOrder.AFTER, 90);
        LotOrder parked = lot(125);
        OrderNewActivity screen = Robolectric.buildActivity(OrderNewActivity.class, new Intent(app, OrderNewActivity.class)).setup().get();
        await(() -> screen.findViewById(R.id.ordernew_roadside).getVisibility() == View.VISIBLE);
        assertEquals("聂耳路", text(screen, R.id.ordernew_inorder_parkload));
        assertEquals("100101", text(screen, R.id.ordernew_inorder_berthcode));
        assertEquals(clock(order.start), text(screen, R.id.ordernew_inorder_starttime));
        assertEquals("正在停车中", text(screen, R.id.ordernew_inorder_parkstate));
        // Robolectric does not run started services, so the TimeService the screen started is
        // built from its intent and run here to drive the timer.
        ServiceController<TimeService> road = Robolectric.buildService(TimeService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        await(() -> text(screen, R.id.ordernew_inorder_min).equals("30"));
        assertEquals("01", text(screen, R.id.ordernew_inorder_hour));
        // Destroyed before the lot tab so only TimeService2 updates the screen afterwards.
        road.destroy();

        click(screen.findViewById(R.id.ordernew_outorder));
        await(() -> screen.findViewById(R.id.ordernew_park).getVisibility() == View.VISIBLE);
        assertEquals("聂耳广场地下停车场", text(screen, R.id.ordernew_outorder_parkname));
        assertEquals(PLATE, text(screen, R.id.ordernew_outorder_carno));
        assertEquals(clock(parked.start), text(screen, R.id.ordernew_outorder_entertime));
        assertEquals("6.00元", text(screen, R.id.ordernew_outorder_price));
        ServiceController<TimeService2> lot = Robolectric.buildService(TimeService2.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        await(() -> text(screen, R.id.ordernew_outorder_min).equals("05"));
        assertEquals("02", text(screen, R.id.ordernew_outorder_hour));
        lot.destroy();
    }

    @Test
    public void endParkingEndsThePrepaidOrderAndOpensItsPayment() {
        // Started 120 minutes ago with 30 bought, so the order is overtime and the end button is
        // shown.
        RoadOrder order = road(server.state, user, RoadOrder.PREPAY, 120);
        OrderNewActivity screen = Robolectric.buildActivity(OrderNewActivity.class).setup().get();
        await(() -> "停车已超时".equals(text(screen, R.id.ordernew_inorder_parkstate)));
        Button end = screen.findViewById(R.id.ordernew_inorder_btnout);
        assertTrue(end.isShown());
        click(end);
        assertEquals("确定结束此次停车？", ((TextView) dialogView(R.id.dialog_pay_content)).getText().toString());
        click(dialogView(R.id.dialog_pay_sure));

        // Confirming ends the order: it becomes ARREARS with an exit time, and the amount passed
        // to payment is price minus paid.
        Intent pay = next(screen);
        assertEquals(RoadOrder.ARREARS, order.status);
        assertNotNull(order.left);
        assertTrue(order.price > order.paid);
        assertEquals(order.price - order.paid, Double.parseDouble(pay.getStringExtra("parkprice")), 0.001);
        AfterOrderpayActivity after = open(AfterOrderpayActivity.class, pay);
        assertEquals("100101", text(after, R.id.afterorderpay_berthcode));
        assertEquals("聂耳路", text(after, R.id.afterorderpay_parkroad));
    }

    @Test
    public void reportingTheExitTimeEndsTheOrder() {
        RoadOrder order = road(server.state, user, RoadOrder.AFTER, 60);
        OrderNewActivity screen = Robolectric.buildActivity(OrderNewActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.ordernew_roadside).getVisibility() == View.VISIBLE);
        click(screen.findViewById(R.id.ordernew_abnormal));
        // Accepting the picker's default time reports the exit as now.
        click(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        await(() -> dialogView(R.id.dialog_promat_content) != null);
        assertEquals(RoadOrder.ARREARS, order.status);
        // The prompt formats the new price with two decimals in Locale.US.
        assertEquals("订单已结束，请支付停车费" + String.format(Locale.US, "%.2f", order.price) + "元",
                ((TextView) dialogView(R.id.dialog_promat_content)).getText().toString());
        click(dialogView(R.id.dialog_promat_sure));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anExitTimeBeforeTheStartIsRefused() {
        RoadOrder order = road(server.state, user, RoadOrder.AFTER, 60);
        OrderNewActivity screen = Robolectric.buildActivity(OrderNewActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.ordernew_roadside).getVisibility() == View.VISIBLE);
        click(screen.findViewById(R.id.ordernew_abnormal));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker in the dialog's tree is taken as the year; a year back puts the
        // exit before the start.
        android.widget.NumberPicker year = find(picker, android.widget.NumberPicker.class);
        year.setValue(year.getValue() - 1);
        click(button(picker, "确定"));

        await(() -> dialogView(R.id.dialog_promat_content) != null);
        assertEquals("离场时间不能早于停车开始时间", ((TextView) dialogView(R.id.dialog_promat_content)).getText().toString());
        click(dialogView(R.id.dialog_promat_sure));
        // A refused exit time leaves the screen open and order.left unset.
        assertTrue(!screen.isFinishing() && order.left == null);
    }

    /** A pay-after order of 90 minutes that has ended unpaid, at 2. */
    private RoadOrder endedUnpaid() {
        RoadOrder order = road(server.state, user, RoadOrder.AFTER, 90);
        // Exit and end are both now, 90 minutes after the start.
        order.left = order.end = new Date();
        order.price = 2;
        order.status = RoadOrder.ARREARS;
        return order;
    }

    /** The settle screen for that order, with the extras its caller gives. */
    private static AfterOrderpayActivity settle(RoadOrder order) {
        // parkprice is passed as a string and matches the order's price of 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterOrderpayActivity.class)
                .putExtra("berthcode", order.berthCode).putExtra("parktime", "").putExtra("parktimelong", "01:30:00")
                .putExtra("parkprice", "2.0").putExtra("bargainordercode", order.code).putExtra("sectionname", order.sectionName)
                .putExtra("applytype", 2);
        return Robolectric.buildActivity(AfterOrderpayActivity.class, intent).setup().get();
    }

    @Test
    public void settlingAnEndedOrderWithAVoucherCoveringItShowsPaySuccess() {
        RoadOrder order = endedUnpaid();
        Voucher voucher = Voucher.add(server.state, user, 1, 5);
        AfterOrderpayActivity screen = settle(order);
        // The coupon count loads asynchronously; one usable voucher shows as 1张可用.
        await(() -> "1张可用".equals(text(screen, R.id.afterorderpay_coupontext)));

        click(screen.findViewById(R.id.afterorderpay_couponview));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        VouchersSelActivity sel = open(VouchersSelActivity.class, pick);
        await(() -> sel.findViewById(R.id.item_vouchers_check) != null);
        click(sel.findViewById(R.id.item_vouchers_check));
        click(sel.findViewById(R.id.vouchers_sure));
        // The selection screen's result is delivered by hand; with the voucher the amount due
        // drops to ￥0.00.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
        assertEquals("￥0.00", text(screen, R.id.afterorderpay_parkprice));

        click(screen.findViewById(R.id.afterorderpay_btnpay));
        // Nothing is left to pay, so the button goes straight to PaySuccessActivity and the stub
        // finishes the order and marks the voucher used.
        assertEquals(PaySuccessActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(RoadOrder.FINISHED, order.status);
        assertEquals(Voucher.USED, voucher.status);
    }

    @Test
    public void pollsQueuedWhenTheOrderFinishesOpenThePaymentOnce() throws InterruptedException {
        RoadOrder order = endedUnpaid();
        AfterOrderpayActivity screen = settle(order);
        await(() -> "无可用优惠券".equals(text(screen, R.id.afterorderpay_coupontext)));

        click(screen.findViewById(R.id.afterorderpay_btnpay));
        Thread.sleep(3500); // the three-second poll queues its second refresh meanwhile
        assertEquals(PayModeActivity.class.getName(), next(screen).getComponent().getClassName());
        // About a second of idling runs every queued refresh; any that opened the payment again
        // would leave an intent for the assertion below.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void settlingALotOrderGoesToPayModeAndAnAlipayOrder() {
        LotOrder parked = lot(30);
        OrderNewActivity screen = Robolectric.buildActivity(OrderNewActivity.class,
                new Intent().putExtra("PlateNumber", PLATE)).setup().get();
        await(() -> screen.findViewById(R.id.ordernew_park).getVisibility() == View.VISIBLE);
        click(screen.findViewById(R.id.ordernew_outorder_btnpay));
        AfterOrderpayActivity after = open(AfterOrderpayActivity.class, next(screen));
        // For a lot order the berth-code field shows the plate.
        assertEquals(PLATE, text(after, R.id.afterorderpay_berthcode));
        await(() -> "无可用优惠券".equals(text(after, R.id.afterorderpay_coupontext)));

        click(after.findViewById(R.id.afterorderpay_btnpay));
        PayModeActivity mode = open(PayModeActivity.class, next(after));
        click(mode.findViewById(R.id.paymode_ali_pay));
        await(() -> !server.state.payOrders.isEmpty());
        State.PayOrder pay = server.state.payOrders.get(0);
        // Paying a lot order creates a ParkingPayNotice pay order of 2.0, while the lot order
        // itself stays current until payment completes.
        assertEquals("UserParkingPay/ParkingPayNotice", pay.kind);
        assertEquals(2.0, pay.amount, 0.001);
        assertTrue(server.state.lotOrders.contains(parked));
    }

    @Test
    public void parkingHistoryShowsRoadsideAndLotTabs() {
        RoadOrder done = road(server.state, user, RoadOrder.PREPAY, 60);
        // A finished prepaid order for the roadside tab, paid 1.
        done.left = new Date();
        done.status = RoadOrder.FINISHED;
        LotOrder paid = lot(90);
        // A paid lot order moves from current lot orders into the history with its payer, so only
        // the history tab lists it.
        server.state.lotOrders.remove(paid);
        paid.end = new Date();
        paid.paid = 4;
        paid.payer = user;
        server.state.lotHistory.add(paid);
        OrderRecordActivity screen = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.item_order_parkname) != null);
        // Roadside rows show the berth code in the park-name field.
        assertEquals("100101", text(screen, R.id.item_order_parkname));
        assertEquals("预付费", text(screen, R.id.item_order_PayStatus));
        assertEquals("￥1.00", text(screen, R.id.item_order_price));

        click(screen.findViewById(R.id.orderrecord_outorder));
        await(() -> "聂耳广场地下停车场".equals(text(screen, R.id.item_order_parkname)));
        // Parked 90 minutes, shown as 1小时30分钟.
        assertEquals("1小时30分钟", text(screen, R.id.item_order_parktimelong));
        assertEquals("￥4.00", text(screen, R.id.item_order_price));
    }

    @Test
    public void nextDayReservationIsShownAndCancelled() {
        // A current prepaid order makes the add-time button visible, which leads to the
        // reservation screen.
        road(server.state, user, RoadOrder.PREPAY, 10);
        Bespeak b = new Bespeak();
        b.user = user;
        b.areaName = "红塔区";
        b.sectionName = "聂耳路";
        b.berthCode = "100102";
        b.applyTime = new Date();
        b.minutes = 120;
        b.price = 4;
        // Reservations are kept per user; cancelling must remove this entry.
        server.state.bespeaks.put(user, b);
        MainnewActivity home = Robolectric.buildActivity(MainnewActivity.class).setup().get();
        click(home.findViewById(R.id.parkload_berthpark));
        OrderNewActivity current = open(OrderNewActivity.class, next(home));
        View addTime = current.findViewById(R.id.ordernew_inorder_addtime);
        await(addTime::isShown);
        click(addTime);
        AddtimeSuccessActivity screen = open(AddtimeSuccessActivity.class, next(current));
        await(() -> text(screen, R.id.addtime_success_parkname).length() > 0);
        assertEquals("红塔区 - 聂耳路 - 100102", text(screen, R.id.addtime_success_parkname));
        // 120 minutes is shown as 2小时, and the price 4 as 4.00.
        assertEquals("2小时", text(screen, R.id.addtime_success_timelong));
        assertEquals("4.00", text(screen, R.id.addtime_success_price));

        click(screen.findViewById(R.id.addtime_success_cancel));
        click(dialogView(R.id.dialog_bothremind_forget));
        assertEquals(MainnewActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
        assertNull(server.state.bespeaks.get(user));
    }

    @Test
    public void currentOrderScreenShowsBothOrders() {
        road(server.state, user, RoadOrder.PREPAY, 10);
        lot(30);
        CurrentOrderActivity screen = Robolectric.buildActivity(CurrentOrderActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.currentorder_inview).isShown() && screen.findViewById(R.id.currentorder_outview).isShown());
        assertEquals("聂耳路", text(screen, R.id.currentorder_seatianaddress));
        assertEquals("停车倒计时", text(screen, R.id.currentorder_overtimestate));
        // The prepaid order's 30 bought minutes.
        assertEquals("30分钟", text(screen, R.id.currentorder_buytime));
        assertEquals("聂耳广场地下停车场", text(screen, R.id.currentorder_parkname));
        assertEquals("2.00元", text(screen, R.id.currentorder_outprice));
        assertEquals("去支付", text(screen, R.id.currentorder_parkpay));
    }

    static View button(View root, String label) {
        // Depth-first search from root for a Button whose text equals label; null when none
        // matches.
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Returns the first view of the type in depth-first order, root included, or null.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
