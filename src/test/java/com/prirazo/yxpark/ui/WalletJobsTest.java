/*
 * Signs in a stub user with a balance of 30 and drives the wallet screens against the stub server:
 * balance, top-up by Alipay or web page, withdrawal, the paged statement, and the coupon tabs.
 * Each test checks both what a screen shows and what the stub's state recorded (pay orders, bills,
 * the user's balance). The helpers `start`, `next` and `rows` build screens, pop started intents
 * and reach list adapters. `PostingWebView` captures the POST a pay page makes. Several tests
 * change the stub's state or replace one of its APIs while a screen is open, to check ordering: at
 * most one withdrawal in flight, late tab answers, reused row views.
 */
package com.prirazo.yxpark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ServerTest;
import com.prirazo.yxpark.bean.CouponInfo;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.stub.StubServer;
import com.prirazo.yxpark.ui.adapter.VouchersAdapter;
import com.prirazo.yxpark.stub.Bill;
import com.prirazo.yxpark.stub.State;
import com.prirazo.yxpark.stub.Voucher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

/** The wallet: balance, top-up, withdrawal, statement, and the user's coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends ServerTest {

    private State.User user;

    @Before
    public void signIn() {
        user = server.state.addUser("13800000008", "e14fcd72fc01736928c70c08a0328de5");
        user.balance = 30;
        // The token comes from the stub's own sign-in, so the app's later requests are made as
        // this user.
        UserInfo.buildLoginInfo(user.phone, server.state.signIn(user), 2, null);
        UserInfo.sharedUserInfo().balance = user.balance;  //as PersonalCenterActivity reads it (Accounts/Amount)
    }

    /**
     * `setup()` runs the activity through its creation lifecycle until it is visible, so the views
     * are ready and the first requests have been sent.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Pops the next started intent, so each call sees a different intent. It is returned so the
     * caller can start that screen.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void walletShowsBalanceAndLinks() {
        BagActivity bag = start(BagActivity.class, new Intent(RuntimeEnvironment.getApplication(), BagActivity.class));
        // The balance of 30 is shown with two decimals.
        assertEquals("30.00", ((TextView) bag.findViewById(R.id.bag_balance)).getText().toString());
        click(bag.findViewById(R.id.bag_recharge));
        next(bag, RechargeMoneyActivity.class);
        click(bag.findViewById(R.id.bag_tixian));
        next(bag, WithdrawalActivity.class);
        click(bag.findViewById(R.id.common_text));
        next(bag, BagDetailActivity.class);
    }

    @Test
    public void topUpWithAlipayRecordsOrderAndSaysUnpaid() {
        RechargeMoneyActivity top = start(RechargeMoneyActivity.class, new Intent());
        // The 200 preset fills the amount field; Alipay then records an `Accounts/Recharge` order
        // of 200 with pay type 3, which the stub leaves pending.
        click(top.findViewById(R.id.money_200));
        assertEquals("200", ((EditText) top.findViewById(R.id.recharge_money_much)).getText().toString());
        click(top.findViewById(R.id.paymode_ali));
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        State.PayOrder order = server.state.payOrders.get(0);
        assertEquals("Accounts/Recharge", order.kind);
        assertEquals(3, order.payType);
        assertEquals(200, order.amount, 0);
        assertEquals("pending", order.status);
    }

    /** Robolectric's WebView keeps no POST: this one keeps the last. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Each `postUrl` call overwrites these fields, so only the last POST is kept.
         */
        String url;
        byte[] data;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            this.url = url;
            this.data = data;
        }
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void topUpOnlineOpensPayPage() {
        RechargeMoneyActivity top = start(RechargeMoneyActivity.class, new Intent());
        click(top.findViewById(R.id.recharge_weixinpay));
        // The order is created through the server before the page opens. `peek` waits for the
        // intent without taking it, so `next` can still pop it.
        await(() -> shadowOf(top).peekNextStartedActivity() != null);
        Intent page = next(top, PayWebActivity.class);
        State.PayOrder order = server.state.payOrders.get(0);
        assertEquals(4, order.payType);
        assertEquals(server.url() + "/wft/pay", page.getStringExtra("url"));
        // No amount was typed, yet the total is 10.00. `out_trade_no` is the id of the order the
        // stub just recorded.
        assertEquals("out_trade_no=" + order.id + "&total_fee=10.00&body=123001", page.getStringExtra("postData"));
        PayWebActivity web = start(PayWebActivity.class, page);
        // `Shadow.extract` returns the shadow attached to the real WebView, which holds what the
        // page posted.
        PostingWebView view = Shadow.extract(web.findViewById(R.id.pay_webview));
        assertEquals(server.url() + "/wft/pay", view.url);
        assertEquals(page.getStringExtra("postData"), new String(view.data));
    }

    @Test
    public void withdrawLowersBalance() {
        // Sets both the stub's balance and the app's copy, so the screen and the server agree at
        // 86.4.
        user.balance = UserInfo.sharedUserInfo().balance = 86.4;
        WithdrawalActivity withdraw = start(WithdrawalActivity.class, new Intent());
        // The balance is shown as the double prints, 86.4 and not 86.40.
        assertEquals("当前账户余额86.4元", ((TextView) withdraw.findViewById(R.id.withdrawal_balance)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.withdrawal_price)).setText("36.40");
        click(withdraw.findViewById(R.id.withdrawal_sure));
        assertEquals("余额提现成功！", ((TextView) dialogView(R.id.dialog_remind_content)).getText().toString());
        // The withdrawal is recorded as a bill of type 7, which the statement names as a
        // withdrawal.
        assertEquals(7, server.state.bills.get(0).type);
        click(dialogView(R.id.dialog_remind_sure));
        PersonalCenterActivity center = start(PersonalCenterActivity.class, next(withdraw, PersonalCenterActivity.class));
        // The personal center fetches the balance from the server, so the test waits: 86.4 - 36.40
        // = 50 is shown as ¥50.00.
        await(() -> "¥50.00".equals(((TextView) center.findViewById(R.id.user_account)).getText().toString()));
        WithdrawalActivity again = start(WithdrawalActivity.class, new Intent());
        // A withdrawal screen opened afterwards shows the lowered balance as 50.0.
        assertEquals("当前账户余额50.0元", ((TextView) again.findViewById(R.id.withdrawal_balance)).getText().toString());
    }

    @Test
    public void statementNewestFirstInPages() {
        // Twelve bills: even i is type 1 (top-up), odd i is type 7 (withdrawal), all on channel 3,
        // with amount i and a time that increases with i.
        for (int i = 1; i <= 12; i++) {
            Bill bill = new Bill();
            bill.id = 100 + i;
            bill.user = user;
            bill.type = i % 2 == 0 ? 1 : 7;
            bill.channel = 3;
            bill.amount = i;
            bill.time = "2024-05-" + (10 + i) + " 09:00:00";
            server.state.bills.add(bill);
        }
        BagDetailActivity detail = start(BagDetailActivity.class, new Intent());
        PullToRefreshListView list = detail.findViewById(R.id.bagdetail_list);
        Adapter rows = rows(detail, R.id.bagdetail_list);
        // The first page holds 10 rows.
        await(() -> rows.getCount() == 10);
        // Further pages are loaded by pulling from the end of the list.
        assertEquals(PullToRefreshListView.Mode.PULL_FROM_END, list.getMode());
        View first = rows.getView(0, null, list);
        // Newest first: i = 12 is even, so it is a top-up, shown as +12.00.
        assertEquals("支付宝充值", ((TextView) first.findViewById(R.id.item_bag_type)).getText().toString());
        assertEquals("+12.00", ((TextView) first.findViewById(R.id.item_bag_price)).getText().toString());
        assertEquals("2024-05-22 09:00:00", ((TextView) first.findViewById(R.id.item_bag_time)).getText().toString());
        // A refresh loads the next page, which adds the remaining 2 rows after the first 10.
        list.setRefreshing(true);
        await(() -> rows.getCount() == 12);
        View last = rows.getView(11, null, list);
        // The oldest bill, i = 1, is odd, so it is a withdrawal, shown with a minus sign.
        assertEquals("支付宝提现", ((TextView) last.findViewById(R.id.item_bag_type)).getText().toString());
        assertEquals("-1.00", ((TextView) last.findViewById(R.id.item_bag_price)).getText().toString());
    }

    @Test
    public void couponTabsWithCounts() {
        // The test expects this voucher to lead the usable list, with 3 as its shown price and the
        // reduce mark visible.
        Voucher.add(server.state, user, 2, 3).fsMoney = 20;
        // With the voucher above, the tabs should count 2 usable, 1 used and 3 expired.
        int[] statuses = {Voucher.UNUSED, Voucher.USED, Voucher.EXPIRED, Voucher.EXPIRED, Voucher.EXPIRED};
        for (int status : statuses) {
            Voucher.add(server.state, user, 1, 5).status = status;
        }
        CouponActivity coupons = start(CouponActivity.class, new Intent());
        TextView usable = coupons.findViewById(R.id.coupon_usetext);
        await(() -> "可使用(2)".equals(usable.getText().toString()));
        assertEquals("已使用(1)", ((TextView) coupons.findViewById(R.id.coupon_usedtext)).getText().toString());
        assertEquals("已过期(3)", ((TextView) coupons.findViewById(R.id.coupon_unusetext)).getText().toString());
        assertEquals(2, rows(coupons, R.id.coupon_uselist).getCount());
        View first = rows(coupons, R.id.coupon_uselist).getView(0, null, null);    //the 满减 voucher leads
        assertEquals("3", ((TextView) first.findViewById(R.id.item_coupon_price)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_coupon_reduce).getVisibility());
        click(coupons.findViewById(R.id.coupon_usedview));
        await(() -> rows(coupons, R.id.coupon_usedlist).getCount() == 1);
        click(coupons.findViewById(R.id.coupon_unuseview));
        // `coupon_unuselist` is the list behind the expired tab; clicking a tab loads its own
        // list.
        await(() -> rows(coupons, R.id.coupon_unuselist).getCount() == 3);
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.coupon_unuselist).getVisibility());
    }

    /** The rows a list shows, without the loading header and footer. */
    private static Adapter rows(Activity screen, int id) {
        // `ListView.getAdapter` returns a `HeaderViewListAdapter` only when header or footer views
        // were added, which this cast relies on.
        ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void amountRules() {
        RechargeMoneyActivity top = start(RechargeMoneyActivity.class, new Intent());
        EditText amount = top.findViewById(R.id.recharge_money_much);
        amount.setText("12.345");
        // Digits beyond two decimals are cut, not rounded: 12.345 becomes 12.34, not 12.35.
        assertEquals("12.34", amount.getText().toString());
        amount.setText("1000.5");
        click(top.findViewById(R.id.paymode_ali));
        // 1000.5 is over the single top-up limit of 1000, so the screen toasts instead of
        // ordering.
        assertEquals("单笔充值不能超过1000元", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        // An amount of 0 disables the pay button.
        assertFalse(top.findViewById(R.id.paymode_ali).isEnabled());

        WithdrawalActivity withdraw = start(WithdrawalActivity.class, new Intent());
        ((EditText) withdraw.findViewById(R.id.withdrawal_price)).setText("30.01");
        click(withdraw.findViewById(R.id.withdrawal_sure));
        // 30.01 is above the balance of 30, so no order is made and the balance stays at 30.
        assertEquals("可转出余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.payOrders.isEmpty());
        assertEquals(30, user.balance, 0);
    }

    @Test
    public void withdrawSendsOneRequestAtATime() {
        WithdrawalActivity withdraw = start(WithdrawalActivity.class, new Intent());
        View sure = withdraw.findViewById(R.id.withdrawal_sure);
        ((EditText) withdraw.findViewById(R.id.withdrawal_price)).setText("10");
        user.balance = 5;                           //spent elsewhere since the screen read it
        sure.performClick();
        // Read straight after `performClick`, before the answer is awaited, so this checks the
        // state while the request is still out.
        assertFalse(sure.isEnabled());              //no second withdrawal while this one is out
        await(() -> "可转出余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The button is enabled again once the error answer has arrived.
        assertTrue(sure.isEnabled());
    }

    private void addBill(int id, int type, int channel, double amount) {
        Bill bill = new Bill();
        bill.id = id;
        bill.user = user;
        bill.type = type;
        bill.channel = channel;
        bill.amount = amount;
        // All bills share one time, so only their ids order them.
        bill.time = "2024-06-01 09:00:00";
        server.state.bills.add(bill);
    }

    @Test
    public void statementLoadFailureSaysSoAndEndsTheRefresh() {
        // Ten bills fill exactly the first page, so the refresh below asks for a second page.
        for (int i = 1; i <= 10; i++) addBill(100 + i, 1, 3, i);
        BagDetailActivity detail = start(BagDetailActivity.class, new Intent());
        PullToRefreshListView list = detail.findViewById(R.id.bagdetail_list);
        await(() -> rows(detail, R.id.bagdetail_list).getCount() == 10);
        // From here on, the statement API fails with code 1 and this message; the screen shows the
        // message as a toast.
        server.api("Accounts/AmountList", r -> {
            throw new StubServer.ApiError(1, "服务器维护中");
        });
        list.setRefreshing(true);
        await(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
        // A failed load still ends the refresh, so the list can be pulled again.
        assertFalse(list.isRefreshing());
    }

    @Test
    public void statementRowShowsItsOwnTypeAndAmount() {
        addBill(101, 5, 1, 6);                      //a kind of line the statement has no name for
        addBill(102, 4, 1, 3);                      //a payment from the balance
        addBill(103, 1, 3, 12);
        BagDetailActivity detail = start(BagDetailActivity.class, new Intent());
        Adapter rows = rows(detail, R.id.bagdetail_list);
        await(() -> rows.getCount() == 3);
        View row = rows.getView(0, null, null);
        // Rows come newest first by id: 103 (top-up), then 102, then 101.
        assertEquals("支付宝充值", ((TextView) row.findViewById(R.id.item_bag_type)).getText().toString());
        row = rows.getView(1, row, null);           //the row's view reused
        // The reused view must not keep the previous row's label, so a type with no name shows an
        // empty label.
        assertEquals("", ((TextView) row.findViewById(R.id.item_bag_type)).getText().toString());
        // A balance payment (type 4) is shown with a minus sign.
        assertEquals("-3.00", ((TextView) row.findViewById(R.id.item_bag_price)).getText().toString());
        row = rows.getView(2, row, null);
        assertEquals("", ((TextView) row.findViewById(R.id.item_bag_type)).getText().toString());
        // The unnamed type 5 shows its amount with no sign.
        assertEquals("6.00", ((TextView) row.findViewById(R.id.item_bag_price)).getText().toString());
    }

    @Test
    public void usedTabListsCouponsUsedSinceTheUsableTabLoaded() {
        Voucher since = Voucher.add(server.state, user, 1, 5);
        Voucher.add(server.state, user, 1, 3).status = Voucher.USED;
        CouponActivity coupons = start(CouponActivity.class, new Intent());
        await(() -> rows(coupons, R.id.coupon_uselist).getCount() == 1);
        // Used only after the usable tab has loaded, so the used tab can show it only if it asks
        // the server again.
        since.status = Voucher.USED;
        click(coupons.findViewById(R.id.coupon_usedview));
        TextView used = coupons.findViewById(R.id.coupon_usedtext);
        await(() -> "已使用(2)".equals(used.getText().toString()));
        assertEquals(2, rows(coupons, R.id.coupon_usedlist).getCount());
    }

    @Test
    public void couponsAnsweredAfterATabSwitchStayInTheirTab() {
        Voucher.add(server.state, user, 1, 5);
        Voucher.add(server.state, user, 1, 3).status = Voucher.USED;
        CouponActivity coupons = start(CouponActivity.class, new Intent());
        await(() -> rows(coupons, R.id.coupon_uselist).getCount() == 1);
        coupons.findViewById(R.id.coupon_usedview).performClick();     //asks for the used coupons
        coupons.findViewById(R.id.coupon_useview).performClick();      //and goes back before the answer
        // Waits until both answers have landed, one in each list.
        await(() -> rows(coupons, R.id.coupon_uselist).getCount() + rows(coupons, R.id.coupon_usedlist).getCount() == 2);
        assertEquals(1, rows(coupons, R.id.coupon_uselist).getCount());
        // The used list got its answer but stays hidden, because the usable tab is showing.
        assertEquals(View.GONE, coupons.findViewById(R.id.coupon_usedlist).getVisibility());
        click(coupons.findViewById(R.id.coupon_usedview));
        // Back on the used tab, its count is already there without waiting, because the earlier
        // answer was kept in that tab.
        assertEquals(1, rows(coupons, R.id.coupon_usedlist).getCount());
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.coupon_usedlist).getVisibility());
    }

    @Test
    public void voucherRowShowsItsOwnCheck() {
        VouchersAdapter adapter = new VouchersAdapter(RuntimeEnvironment.getApplication());
        // Two blank coupons are enough, since only the checked state is tested.
        adapter.setCouponInfos(Arrays.asList(new CouponInfo(), new CouponInfo()));
        View row = adapter.getView(0, null, null);
        CheckBox check = row.findViewById(R.id.item_vouchers_check);
        check.performClick();
        assertTrue(check.isChecked());
        adapter.getView(1, row, null);              //the row's view reused for the other voucher
        // The checked state belongs to the position, not the view: a reused view shows the other
        // voucher unchecked, and position 0 gets its check back.
        assertFalse(check.isChecked());
        adapter.getView(0, row, null);
        assertTrue(check.isChecked());
    }
}
