/*
 * Drives the arrears screens under Robolectric against the stub server from ServerTest. It covers
 * two cases: the app's own overdue road orders, paid from PaymentActivity, and the attendants'
 * orders found by the selected plate, which are listed, opened in detail, selected and paid singly
 * or together. Each flow test seeds server.state, opens PaymentActivity with type 1 and follows
 * the intents each screen starts, ending on the pay order the server records. The last three tests
 * build OutTimeListAdapter and PaymentListAdapter directly to check rows drawn into reused views
 * or after the list is replaced. signIn runs before each test, so every request carries a
 * signed-in user, a location, the plate and a city code.
 */
package com.prirazo.yxpark.ui;

import static com.prirazo.yxpark.ui.OrderJobsTest.PLATE;
import static com.prirazo.yxpark.ui.OrderJobsTest.next;
import static com.prirazo.yxpark.ui.OrderJobsTest.open;
import static com.prirazo.yxpark.ui.OrderJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ServerTest;
import com.prirazo.yxpark.bean.OutTimeInfo;
import com.prirazo.yxpark.bean.PayBackInfo;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.HttpUrl;
import com.prirazo.yxpark.stub.PdaOrder;
import com.prirazo.yxpark.stub.RoadOrder;
import com.prirazo.yxpark.stub.State;
import com.prirazo.yxpark.ui.adapter.OutTimeListAdapter;
import com.prirazo.yxpark.ui.adapter.PaymentListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

/** Arrears: the app's own unpaid orders, and the attendants' (PDA) arrears found by plate. */
@RunWith(RobolectricTestRunner.class)
public class ArrearsJobsTest extends ServerTest {

    /**
     * Made fresh for each test; road orders created in a test belong to this user.
     */
    private State.User user;

    @Before
    public void signIn() {
        // Creates the server-side user and session, then fills the app's UserInfo singleton with
        // the same session, so both sides agree on who is signed in.
        user = server.state.addUser("13800000008", "md5");
        UserInfo.buildLoginInfo(user.phone, server.state.signIn(user), 2, null);
        UserInfo.sharedUserInfo().usrpoint = new LatLonPoint(24.35, 102.54);
        // The plate query for attendants' orders uses this selected plate, and every order pda()
        // makes carries the same plate.
        UserInfo.sharedUserInfo().selcarno = PLATE;
        Constants.citycode = "530400";
    }

    /** An attendant's order for the plate, ended (or current when ended is false), owing price. */
    private PdaOrder pda(boolean ended, double price) {
        PdaOrder o = new PdaOrder();
        // newName gives each order its own code, so a single-order payment can be matched to one
        // order by its code.
        o.code = "N" + server.state.newName();
        o.plate = PLATE;
        o.areaName = "红塔区";
        o.sectionName = "珊瑚路";
        o.berthCode = "100301";
        // Started three hours ago; an ended order stops one hour ago, so it ran for two hours.
        o.start = new Date(System.currentTimeMillis() - 3 * 3600000L);
        o.end = ended ? new Date(System.currentTimeMillis() - 3600000L) : null;
        o.price = price;
        server.state.pdaOrders.add(o);
        return o;
    }

    /** The list's row at a position (1 is the first item), as its adapter makes it. */
    private static View row(PullToRefreshListView list, int position) {
        ListView lv = list.getRefreshableView();
        // The ListView's adapter counts the list's header row, which is why position 0 is not an
        // item; each call builds a fresh view from the adapter's current state.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static void tap(PullToRefreshListView list, int position) {
        ListView lv = list.getRefreshableView();
        // Position and id are the same number; the click reaches the list's item listener as a
        // user's tap would.
        lv.performItemClick(row(list, position), position, position);
        await(() -> true);
    }

    private PaymentActivity openPayment() {
        return Robolectric.buildActivity(PaymentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("type", 1)).setup().get();
    }

    @Test
    public void arrearsListPaysAnOvertimeOrder() {
        // The order becomes an arrears order after creation: it leaves now, its price is 4 and its
        // status is ARREARS. The screen still shows ￥3.00 and the recorded payment is 3.0, so the
        // amount due is not order.price.
        RoadOrder order = OrderJobsTest.road(server.state, user, RoadOrder.PREPAY, 120);
        order.left = new Date();
        order.price = 4;
        order.status = RoadOrder.ARREARS;
        PaymentActivity screen = openPayment();
        // The row's pay button exists only once the arrears list has loaded.
        await(() -> screen.findViewById(R.id.item_payment_pay) != null);
        assertEquals("YX01-聂耳路-100101", text(screen, R.id.item_payment_parkname));
        assertEquals("￥3.00", text(screen, R.id.item_payment_price));
        assertEquals("1小时30分钟", text(screen, R.id.item_payment_parkstate));
        click(screen.findViewById(R.id.item_payment_pay));

        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Applytype 1 marks payment of the app's own overtime order; a single attendant order
        // below uses 3.
        assertEquals(1, pay.getIntExtra("applytype", 0));
        AfterOrderpayActivity after = open(AfterOrderpayActivity.class, pay);
        assertEquals("超时时长", text(after, R.id.afterorderpay_parktimetxt));
        click(after.findViewById(R.id.afterorderpay_btnpay));
        PayModeActivity mode = open(PayModeActivity.class, next(after));
        click(mode.findViewById(R.id.paymode_weixin_pay));
        // The server records the pay order once the WeChat choice has sent its request, so the
        // test waits on server state rather than on a screen.
        await(() -> !server.state.payOrders.isEmpty());
        assertEquals("Transaction/ArrearsPay", server.state.payOrders.get(0).kind);
        assertEquals(3.0, server.state.payOrders.get(0).amount, 0.001);
    }

    @Test
    public void plateQueryShowsDetailAndPaysOneOrSeveral() {
        // Three orders for the plate: one still running and two ended, and 1.0 has already been
        // paid on the first ended one.
        pda(false, 2);
        PdaOrder first = pda(true, 5);
        PdaOrder second = pda(true, 7.5);
        first.payments.add(new Object[]{new Date(), 1.0});
        PaymentActivity screen = openPayment();
        click(screen.findViewById(R.id.payment_notapply));
        PullToRefreshListView list = screen.findViewById(R.id.outtime_list);
        await(() -> list.getVisibility() == View.VISIBLE);
        // The total includes the running order as well as the two ended ones.
        assertEquals("3", text(screen, R.id.outtime_totalnum));
        // Row 1 heads the running order, row 2 the first ended order and row 3 the second.
        assertEquals("当前订单", text(row(list, 1), R.id.item_paymentnew_toptext));
        assertEquals("历史订单", text(row(list, 2), R.id.item_paymentnew_toptext));

        click(row(list, 2).findViewById(R.id.item_paymentnew_orderdetail));
        OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("珊瑚路-红塔区-100301", text(detail, R.id.orderdetail_berthcode));
        // The 4.00 due is the 5 owed less the 1.0 already paid, and the 1.00 paid is that earlier
        // payment.
        assertEquals("￥4.00", text(detail, R.id.orderdetail_payprice));
        assertEquals("￥1.00", text(detail, R.id.orderdetail_payedprice));

        // Selecting only the first ended order and paying starts a single-order payment that
        // carries its code.
        tap(list, 2);
        click(screen.findViewById(R.id.outtime_btnpay));
        Intent one = shadowOf(screen).getNextStartedActivity();
        assertEquals(first.code, one.getStringExtra("ordercode"));
        assertEquals(3, one.getIntExtra("applytype", 0));

        // The selection survives that payment, so tapping row 3 adds the second order: 4.00 still
        // due plus 7.50 gives 11.50.
        tap(list, 3);
        assertEquals("11.50", text(screen, R.id.outtime_selorderprice));
        click(screen.findViewById(R.id.outtime_btnpay));
        PayModeActivity mode = open(PayModeActivity.class, shadowOf(screen).getNextStartedActivity());
        click(mode.findViewById(R.id.paymode_ali_pay));
        await(() -> !server.state.payOrders.isEmpty());
        // With two orders selected, the many-orders kind is sent for the same 11.5 total.
        assertEquals("Transaction/NoApplyArrearsPayMany", server.state.payOrders.get(0).kind);
        assertEquals(11.5, server.state.payOrders.get(0).amount, 0.001);
    }

    @Test
    public void moreThanTwentyOrdersAreNotPaidTogether() {
        // Twenty-one ended orders at 1 each, one more than can be selected together.
        for (int i = 0; i < 21; i++) pda(true, 1);
        PaymentActivity screen = openPayment();
        click(screen.findViewById(R.id.payment_notapply));
        PullToRefreshListView list = screen.findViewById(R.id.outtime_list);
        await(() -> list.getVisibility() == View.VISIBLE);
        // Selecting the page takes only 20 of the 21 orders.
        click(screen.findViewById(R.id.outtime_page_sel));
        assertEquals("20", text(screen, R.id.outtime_selordernum));
        // Row 21 is the order the page selection left out; tapping it must show the limit toast
        // and send nothing to the server.
        tap(list, 21);
        assertEquals("合并支付订单数已达到限制", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.payOrders.isEmpty());
    }

    @Test
    public void tappingTheCurrentOrderDoesNotSelectIt() {
        pda(false, 2);
        pda(true, 5);
        PaymentActivity screen = openPayment();
        click(screen.findViewById(R.id.payment_notapply));
        PullToRefreshListView list = screen.findViewById(R.id.outtime_list);
        await(() -> list.getVisibility() == View.VISIBLE);
        // Row 1 is the running order, which cannot join a payment, so the selected count stays 0.
        tap(list, 1);
        assertEquals("0", text(screen, R.id.outtime_selordernum));
    }

    @Test
    public void aPlateQueryThatFailedIsAskedAgainFromTheFirstPage() {
        pda(true, 5);
        PaymentActivity screen = openPayment();
        // The first tab's list, of the app's own orders, is empty here; waiting for it keeps its
        // request apart from the failing one.
        await(() -> screen.findViewById(R.id.payment_empty).getVisibility() == View.VISIBLE);
        String url = HttpUrl.Server;
        // Nothing listens on port 1 of the local host, so the plate query fails and shows the busy
        // toast.
        HttpUrl.Server = "http://127.0.0.1:1";
        click(screen.findViewById(R.id.payment_notapply));
        await(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        HttpUrl.Server = url;
        // Moving to the other tab and back asks for the plate query again, and the one ended order
        // must then be counted.
        click(screen.findViewById(R.id.payment_overtime));
        click(screen.findViewById(R.id.payment_notapply));
        PullToRefreshListView list = screen.findViewById(R.id.outtime_list);
        await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("1", text(screen, R.id.outtime_totalnum));
    }

    /**
     * Sets only the fields the adapter reads for the header and the amounts.
     */
    private static OutTimeInfo order(int fineStatus) {
        OutTimeInfo o = new OutTimeInfo();
        o.FineStatus = fineStatus;
        o.ArrearsPrice = "5";
        o.PaiedPrice = "0";
        return o;
    }

    @Test
    public void theHistoryHeaderFollowsTheListShownNow() {
        OutTimeListAdapter adapter = new OutTimeListAdapter(RuntimeEnvironment.getApplication());
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        OutTimeInfo past = order(0), older = order(0);
        // The first list is drawn once, so anything the adapter keeps from drawing it is in place
        // before the list is replaced.
        adapter.setBagInfos(Arrays.asList(order(1), past));
        adapter.getView(0, null, parent);
        adapter.getView(1, null, parent);
        // past moves from position 1 to position 0; the history header must follow it to 0 and
        // must not stay on position 1.
        adapter.setBagInfos(Arrays.asList(past, older));
        assertEquals(View.VISIBLE, adapter.getView(0, null, parent).findViewById(R.id.item_paymentnew_topview).getVisibility());
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.item_paymentnew_topview).getVisibility());
    }

    /** An arrears row of a prepaid order (type 1) with its bought and actual minutes and its price. */
    private static PayBackInfo prepaid(String bought, String actual, String price) {
        PayBackInfo p = new PayBackInfo();
        p.OrderType = 1;
        p.BargainOrderCode = "R1";
        p.ArrearsOrderCode = "AR1";
        p.CantonName = "YX01";
        p.SectionName = "聂耳路";
        p.BerthCode = "100101";
        p.BerthStartParkingTime = "";
        p.ApplyActualDuration = bought;
        p.ActualDuration = actual;
        p.ArrearsPrice = price;
        p.IsDouble = "1";
        return p;
    }

    @Test
    public void arrearsRowsShowTheirOwnOvertimeAndPrice() {
        PaymentListAdapter adapter = new PaymentListAdapter(RuntimeEnvironment.getApplication());
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Row 0 bought 30 minutes and used 90; row 1 has a blank bought duration and a blank
        // price; row 2 used 20 of its 30 bought minutes.
        adapter.setBagInfos(Arrays.asList(prepaid("30", "90", "3"), prepaid("", "90", ""), prepaid("30", "20", "1")));
        View row = adapter.getView(0, null, parent);
        // A blank bought duration leaves the park-state text empty instead of failing.
        assertEquals("", text(adapter.getView(1, null, parent), R.id.item_payment_parkstate));
        // Row 1 is drawn into the view that row 0 filled, so its blank price and duration must
        // replace row 0's texts.
        adapter.getView(1, row, parent);
        assertEquals("", text(row, R.id.item_payment_price));
        assertEquals("", text(row, R.id.item_payment_timelong));
        adapter.getView(0, row, parent);
        // Row 2 stayed within its bought time and has no overtime, so it must not keep row 0's
        // park state in the reused view.
        adapter.getView(2, row, parent);
        assertEquals("", text(row, R.id.item_payment_parkstate));
    }

    @Test
    public void payingAnArrearsRowWithABlankDurationOpensItsPayment() {
        PaymentActivity screen = openPayment();
        PaymentListAdapter adapter = new PaymentListAdapter(screen);
        // The same blank bought duration as above, this time tapped through to payment.
        adapter.setBagInfos(Arrays.asList(prepaid("", "90", "3")));
        click(adapter.getView(0, null, new ListView(screen)).findViewById(R.id.item_payment_pay));
        Intent pay = shadowOf(screen).getNextStartedActivity();
        // A blank duration must still start the pay screen, again with applytype 1.
        assertNotNull(pay);
        assertEquals(1, pay.getIntExtra("applytype", 0));
    }
}
