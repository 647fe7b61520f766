/*
 * Drives the month-card screens end to end under Robolectric against the stub server from
 * ServerTest: each test seeds server.state with cards, users or attendant records, starts a
 * screen, clicks through it and checks view text, toasts, started intents and the records the stub
 * ends up holding. The @Before step signs a user in and fills MainnewActivity's static plate list
 * with PLATE, which later comes back from index 0 of the plate dialog, so every test relies on it
 * running first. Screens are chained by taking the next started Intent from one activity's shadow
 * and building its target with start(Intent), and picker results are handed back with
 * receiveResult. Expected dates come from day(), so they follow the current clock.
 */
package com.prirazo.yxpark.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ServerTest;
import com.prirazo.yxpark.bean.CarnoInfo;
import com.prirazo.yxpark.bean.ResCarno;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.http.OkHttpClient;
import com.prirazo.yxpark.stub.MonthCard;
import com.prirazo.yxpark.stub.PdaOrder;
import com.prirazo.yxpark.stub.State;
import com.prirazo.yxpark.stub.StubServer;
import com.prirazo.yxpark.ui.monthcard.monthcard.LoadH5Activity;
import com.prirazo.yxpark.ui.monthcard.monthcard.McDealwithActivity;
import com.prirazo.yxpark.ui.monthcard.monthcard.McDescriptionActivity;
import com.prirazo.yxpark.ui.monthcard.monthcard.MonthCardManagerActivity;
import com.prirazo.yxpark.ui.monthcard.monthcard.OpenCommunityAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The month-card jobs: my cards, the rules and the agreement, buying a card, renewing one. */
@RunWith(RobolectricTestRunner.class)
public class MonthCardJobsTest extends ServerTest {

    /**
     * The signed-in user's only plate; purchase and renewal tests expect it in the plate field and
     * on the cards the stub records.
     */
    private static final String PLATE = "云F12345";
    /**
     * Set in signIn and compared with card.user to prove a purchase is recorded for the signed-in
     * account.
     */
    private State.User user;

    @Before
    public void signIn() {
        // Cards added later with MonthCard.add for this user are the ones the card list shows.
        user = HomeJobsTest.signIn(server.state, "13800000010", PLATE);
        Constants.citycode = "530400";
        // A new ResCarno on each run keeps Items at exactly one plate even though the field is
        // static and outlives a single test.
        MainnewActivity.resCarno = new ResCarno();                 //as the home keeps the user's plates (Cars/List)
        MainnewActivity.resCarno.Data = new ResCarno();
        CarnoInfo plate = new CarnoInfo();
        plate.CarNo = PLATE;
        MainnewActivity.resCarno.Data.Items.add(plate);
    }

    @Test
    public void myCardsEmptyViewReloadsIntoTheList() {
        MonthCardManagerActivity cards = start(MonthCardManagerActivity.class, new Intent());
        View empty = cards.findViewById(R.id.rl);
        RecyclerView list = cards.findViewById(R.id.mc_manager_rv);
        // Loading is asynchronous, so visibility is awaited rather than asserted straight after
        // start.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        // The card is added only after the first load showed the empty view, so the list can only
        // appear if clicking that view fetches again.
        MonthCard.add(server.state, user, "C01", PLATE, 30);
        click(empty);
        await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());
        View row = row(list, 0);
        assertEquals("红塔小区", text(row, R.id.item_mcmanager_tv_communityname));
        assertEquals(PLATE + "(蓝牌车)", text(row, R.id.item_mcmanager_tv_platenumber));
        // The card was added with 30 days, so validity runs from day(0) to day(30) and 30 days
        // remain.
        assertEquals("有效期：" + day(0) + "至" + day(30), text(row, R.id.item_mcmanager_tv_endtime));
        assertEquals("剩余天数：30", text(row, R.id.item_mcmanager_tv_surplusday));
    }

    @Test
    public void rulesAndAgreement() {
        MonthCardManagerActivity cards = start(MonthCardManagerActivity.class, new Intent());
        // A null shared progress dialog is taken as the screen's request having finished, before
        // anything is clicked.
        await(() -> OkHttpClient.progressDialogBar == null);
        click(cards.findViewById(R.id.tv_mc_detail));
        // The same description screen is opened twice, once from the card list for the rules and
        // once from the purchase screen for the agreement, and each shows its own string resource.
        McDescriptionActivity rules = (McDescriptionActivity) start(next(cards, McDescriptionActivity.class));
        assertEquals(rules.getString(R.string.mc_rule), text(rules, R.id.tv_detail));

        McDealwithActivity deal = policyLoaded();
        click(deal.findViewById(R.id.mc_dw_tv_protocol));
        McDescriptionActivity agreement = (McDescriptionActivity) start(next(deal, McDescriptionActivity.class));
        assertEquals(agreement.getString(R.string.mc_description), text(agreement, R.id.tv_detail));

        click(deal.findViewById(R.id.mc_dw_tv_communityname));
        Activity communities = start(next(deal, OpenCommunityAcitivity.class));
        click(communities.findViewById(R.id.mc_opencom_rule));
        // The community picker's rule link opens the H5 screen; the title and the WebView shadow's
        // last loaded URL are both checked.
        LoadH5Activity page = (LoadH5Activity) start(next(communities, LoadH5Activity.class));
        assertEquals("月卡规则", text(page, R.id.common_tiltle));
        assertEquals("https://wx.citylot.example/moudle/card/newrule.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void buyCardLeavesItUnpaidWithAPayOrder() {
        // Another user's card is stored first, which is why this user's new card is read at index
        // 1 further down.
        MonthCard.add(server.state, server.state.addUser("13800000011", "x"), "C02", "云F00001", 60);
        McDealwithActivity deal = policyLoaded();
        click(deal.findViewById(R.id.mc_dw_tv_communityname));
        Intent pick = next(deal, OpenCommunityAcitivity.class);
        OpenCommunityAcitivity communities = (OpenCommunityAcitivity) start(pick);
        RecyclerView rows = communities.findViewById(R.id.rv);
        assertEquals("红塔小区(剩余张数50)", text(row(rows, 0), R.id.item_area_name));
        // Tapping a sold-out row only toasts and leaves the picker open; tapping an available row
        // finishes it.
        click(row(rows, 1));
        assertEquals("聂耳广场月卡已售罄", ShadowToast.getTextOfLatestToast());
        assertFalse(communities.isFinishing());
        click(row(rows, 0));
        assertTrue(communities.isFinishing());
        // Robolectric does not deliver results by itself, so the picker's result code and intent
        // are passed back to the purchase screen against the original pick intent.
        shadowOf(deal).receiveResult(pick, shadowOf(communities).getResultCode(), shadowOf(communities).getResultIntent());
        assertEquals("红塔小区", text(deal, R.id.mc_dw_tv_communityname));

        click(deal.findViewById(R.id.mc_dw_tv_platenumber));
        pickInDialog(0);
        click(deal.findViewById(R.id.mc_dw_tv_platenumbertype));
        pickInDialog(1);
        click(deal.findViewById(R.id.mc_dw_tv_mcardprice));
        ListView months = dialogView(R.id.dialog_cirtra_list);
        // A new purchase offers 12 month options; a renewal offers 11.
        assertEquals(12, months.getAdapter().getCount());
        // Option index 2 is 90 days at 450.00, so the pay amount is 450.00 and the expiry is
        // day(90) at 23:59.
        pickInDialog(2);
        assertEquals(PLATE, text(deal, R.id.mc_dw_tv_platenumber));
        assertEquals("黄牌车", text(deal, R.id.mc_dw_tv_platenumbertype));
        assertEquals("90天 450.00元", text(deal, R.id.mc_dw_tv_mcardprice));
        assertEquals("450.00元", text(deal, R.id.mc_dw_tv_paynum));
        assertEquals(day(90) + " 23:59", text(deal, R.id.mc_dw_tv_time));

        click(deal.findViewById(R.id.mc_dw_bt));
        // Purchase opens PayModeActivity with type 15; renewal uses 16.
        Intent pay = awaitNext(deal, PayModeActivity.class);
        assertEquals(15, pay.getIntExtra("type", 0));
        // The Alipay attempt ends in a failure toast, so the card stays UNPAID with its pay order
        // still pending.
        payWithAlipay(pay);
        MonthCard card = server.state.monthCards.get(1);
        assertEquals(user, card.user);
        assertEquals("C01", card.communityId);
        assertEquals(PLATE, card.plate);
        // Index 1 in the plate-type dialog, shown as 黄牌车, is stored as plateType "2".
        assertEquals("2", card.plateType);
        assertEquals(MonthCard.UNPAID, card.status);
        assertEquals("Coupon/UserBuyMonthCard", card.order.kind);
        assertEquals(450, card.order.amount, 0);
        assertEquals("pending", card.order.status);
    }

    @Test
    public void buyCardSaysWhatIsMissingAndSendsArrearsToPayment() {
        McDealwithActivity deal = policyLoaded();
        View pay = deal.findViewById(R.id.mc_dw_bt);
        // Each click of the pay button reports only the first missing field, so the fields are
        // filled one by one in the order checked: area, plate, months, agreement.
        click(pay);
        assertEquals("请选择开通片区", ShadowToast.getTextOfLatestToast());
        click(deal.findViewById(R.id.mc_dw_tv_mcardprice));
        // Opening the price dialog with no area gives its own toast, ending in a full-width
        // exclamation mark.
        assertEquals("请选择开通片区！", ShadowToast.getTextOfLatestToast());
        click(deal.findViewById(R.id.mc_dw_tv_communityname));
        Intent pick = next(deal, OpenCommunityAcitivity.class);
        // The area is set by handing the screen result code 99 with position 2 directly, without
        // running the picker.
        shadowOf(deal).receiveResult(pick, 99, new Intent().putExtra("position", 2));
        click(pay);
        assertEquals("请选择车牌", ShadowToast.getTextOfLatestToast());
        click(deal.findViewById(R.id.mc_dw_tv_platenumber));
        pickInDialog(0);
        click(pay);
        assertEquals("请选择购买月数及金额", ShadowToast.getTextOfLatestToast());
        click(deal.findViewById(R.id.mc_dw_tv_mcardprice));
        pickInDialog(0);
        // The first month option costs 120.50.
        assertEquals("120.50元", text(deal, R.id.mc_dw_tv_paynum));
        // The box starts checked; this click clears it to get the agreement toast, and the second
        // click checks it again.
        deal.findViewById(R.id.mc_dw_check).performClick();
        click(pay);
        assertEquals("请阅读并同意玉溪智慧停车月卡服务协议", ShadowToast.getTextOfLatestToast());
        deal.findViewById(R.id.mc_dw_check).performClick();

        // Parked from two hours ago to one hour ago with price 4, so the plate has an unpaid
        // attendant record when pay is pressed.
        PdaOrder arrears = new PdaOrder();                      //an attendant's unpaid record of the plate
        arrears.code = "A1";
        arrears.plate = PLATE;
        arrears.start = new Date(System.currentTimeMillis() - 7200000);
        arrears.end = new Date(System.currentTimeMillis() - 3600000);
        arrears.price = 4;
        server.state.pdaOrders.add(arrears);
        click(pay);
        await(() -> dialogView(R.id.dialog_center_submit) != null);
        assertEquals("你还有未缴纳的订单", text(dialogView(R.id.dialog_center_title)));
        // Confirming the arrears dialog opens PaymentActivity for the plate instead of payment,
        // and no pay order is created.
        click(dialogView(R.id.dialog_center_submit));
        Intent arrearsPage = next(deal, PaymentActivity.class);
        assertTrue(arrearsPage.getBooleanExtra("onclick", false));
        assertEquals(PLATE, arrearsPage.getStringExtra("platenumber"));
        assertTrue(server.state.payOrders.isEmpty());
    }

    @Test
    public void buyCardGoesOnToPayWhenArrearsStatusHasNoData() {
        // With the arrears check failing with code 4, the purchase still goes on to
        // PayModeActivity.
        server.api("Transaction/GetArrearsStatus", r -> {                  //RetCode 4, "no data", carries no Data
            throw new StubServer.ApiError(4, "暂无数据");
        });
        McDealwithActivity deal = policyLoaded();
        click(deal.findViewById(R.id.mc_dw_tv_communityname));
        shadowOf(deal).receiveResult(next(deal, OpenCommunityAcitivity.class), 99, new Intent().putExtra("position", 0));
        click(deal.findViewById(R.id.mc_dw_tv_platenumber));
        pickInDialog(0);
        click(deal.findViewById(R.id.mc_dw_tv_mcardprice));
        pickInDialog(0);
        click(deal.findViewById(R.id.mc_dw_bt));
        assertEquals(15, awaitNext(deal, PayModeActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void renewCardFromItsRow() {
        // A 30-day card can be renewed; the 360-day card added next gets a button with no click
        // listener and white text.
        MonthCard card = MonthCard.add(server.state, user, "C01", PLATE, 30);
        MonthCard.add(server.state, user, "C03", "云F54321", 360);
        MonthCardManagerActivity cards = start(MonthCardManagerActivity.class, new Intent());
        RecyclerView list = cards.findViewById(R.id.mc_manager_rv);
        await(() -> list.getVisibility() == View.VISIBLE);
        TextView full = row(list, 1).findViewById(R.id.item_mcmanager_bt);
        assertFalse(full.hasOnClickListeners());
        assertEquals(Color.WHITE, full.getCurrentTextColor());

        click(row(list, 0).findViewById(R.id.item_mcmanager_bt));
        Intent renew = next(cards, McDealwithActivity.class);
        // The row's button starts the purchase screen in renewal mode, which prefills the card's
        // area, plate and plate type.
        assertTrue(renew.getBooleanExtra("RenewMC", false));
        McDealwithActivity deal = (McDealwithActivity) start(renew);
        await(() -> OkHttpClient.progressDialogBar == null);
        assertEquals("红塔小区", text(deal, R.id.mc_dw_tv_communityname));
        assertEquals(PLATE, text(deal, R.id.mc_dw_tv_platenumber));
        assertEquals("蓝牌车", text(deal, R.id.mc_dw_tv_platenumbertype));
        click(deal.findViewById(R.id.mc_dw_tv_communityname));
        // In renewal mode the area field starts no picker.
        assertNull(shadowOf(deal).getNextStartedActivity());
        click(deal.findViewById(R.id.mc_dw_tv_mcardprice));
        ListView months = dialogView(R.id.dialog_cirtra_list);
        assertEquals(11, months.getAdapter().getCount());
        pickInDialog(0);
        // The card had 30 days, so the first option, 30 more days, moves the expiry to day(60).
        assertEquals(day(60) + " 23:59", text(deal, R.id.mc_dw_tv_time));

        click(deal.findViewById(R.id.mc_dw_bt));
        Intent pay = awaitNext(deal, PayModeActivity.class);
        assertEquals(16, pay.getIntExtra("type", 0));
        payWithAlipay(pay);
        // One renewal order of 150 is recorded, but card.end stays at day(30) because the Alipay
        // payment failed.
        assertEquals(1, card.renewals.size());
        assertEquals("Coupon/UserRenewMonthCard", card.renewals.get(0).kind);
        assertEquals(150, card.renewals.get(0).amount, 0);
        assertEquals(day(30), new SimpleDateFormat("yyyy-MM-dd").format(card.end));
    }

    @Test
    public void renewButtonsStayTrueToTheirCardsWhenScrolled() {
        // Even indexes get 30 days and odd ones 360, so exactly the rows at even adapter positions
        // are renewable.
        for (int i = 0; i < 16; i++) MonthCard.add(server.state, user, "C01", "云F1000" + i, i % 2 == 0 ? 30 : 360);
        MonthCardManagerActivity cards = start(MonthCardManagerActivity.class, new Intent());
        RecyclerView list = cards.findViewById(R.id.mc_manager_rv);
        await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        // The blue fill of the renewable button, read from the same drawable resource the screen
        // uses.
        int blue = ((GradientDrawable) cards.getResources().getDrawable(R.drawable.login_btn_shape)).getColor().getDefaultColor();
        // Six half-screen scrolls make the RecyclerView rebind recycled holders; each visible
        // button must have a listener and blue fill exactly when its position is even.
        for (int scrolled = 0; scrolled < 6; scrolled++) {
            list.scrollBy(0, list.getHeight() / 2);
            for (int i = 0; i < list.getChildCount(); i++) {
                boolean renewable = list.getChildAdapterPosition(list.getChildAt(i)) % 2 == 0;
                TextView bt = list.getChildAt(i).findViewById(R.id.item_mcmanager_bt);
                assertEquals(renewable, bt.hasOnClickListeners());
                assertEquals(renewable, ((GradientDrawable) bt.getBackground()).getColor().getDefaultColor() == blue);
            }
        }
    }

    /** McDealwithActivity as the month-card screen's add button starts it, its policy loaded. */
    private static McDealwithActivity policyLoaded() {
        McDealwithActivity deal = start(McDealwithActivity.class, new Intent());
        // Returns only once the request the screen makes on start has finished.
        await(() -> OkHttpClient.progressDialogBar == null);
        return deal;
    }

    private static void payWithAlipay(Intent pay) {
        PayModeActivity mode = (PayModeActivity) start(pay);
        click(mode.findViewById(R.id.paymode_ali_pay));
        // The stub's Alipay path ends with a 支付失败 toast; waiting for it ensures the order request
        // has reached the stub before state is checked.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void pickInDialog(int position) {
        ListView list = dialogView(R.id.dialog_cirtra_list);
        // Idling the main looper after the click runs whatever the item click posted before the
        // caller asserts.
        shadowOf(list).performItemClick(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume so its views and first
        // requests are live.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Activity start(Intent intent) {
        try {
            // The activity class is resolved from the intent's component; a missing class fails
            // the test through AssertionError.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent awaitNext(Activity from, Class<?> expected) {
        // peekNextStartedActivity leaves the intent in place, so waiting does not consume it
        // before next() reads it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    private static View row(RecyclerView list, int position) {
        // Only positions currently laid out have a holder; any other position gives null here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String day(int fromToday) {
        // The 24L makes the product long: 90 days is 7,776,000,000 ms, beyond int range. The date
        // is formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 24L * 3600 * 1000));
    }
}
