/*
 * Drives the pay-channel screen against the stub server and checks the pay order it records when
 * the stub answers unpaid. It then feeds WeChat results straight into WXPayEntryActivity and
 * checks which screen each one opens, and finally checks PaySuccessActivity's texts and next
 * screen for each type. The tests share the stub's `server.state` and the `UserInfo` singleton,
 * whose pay fields the WeChat entry reads. `signedIn` runs before each test, so every test starts
 * with a fresh signed-in user.
 */
package com.prirazo.yxpark.ui;

import static com.prirazo.yxpark.ui.HomeJobsTest.open;
import static com.prirazo.yxpark.ui.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ServerTest;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.global.Constants;
import com.prirazo.yxpark.stub.RoadOrder;
import com.prirazo.yxpark.stub.State;
import com.prirazo.yxpark.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

/** Choosing a pay channel (PayModeActivity), the WeChat result and the success screen (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class PayModeTest extends ServerTest {

    private State.User user;

    @Before
    public void signedIn() {
        // `Constants.citycode` is static and outlives a test, so each test sets it again before
        // signing in.
        Constants.citycode = "530400";
        // The returned stub user is later attached to the road order that the renewal test pays
        // for.
        user = HomeJobsTest.signIn(server.state, "13800000007", "云F12345");
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysPending() {
        // Type 3 with a price of 3.0 and no voucher (-1): the test expects a ParkApply order with
        // pay type 3 for the Alipay channel.
        PayModeActivity mode = Robolectric.buildActivity(PayModeActivity.class, new Intent()
                .putExtra("berthcode", "100101").putExtra("PlateNumber", "云F12345").putExtra("time", 120)
                .putExtra("FreePrice", 0.0).putExtra("VoucherID", -1).putExtra("VPNMId", -1)
                .putExtra("PayPrice", 3.0).putExtra("type", 3)).setup().get();
        click(mode.findViewById(R.id.paymode_ali_pay));
        // The stub leaves the order unpaid, so the screen toasts a failure; only after that toast
        // can the state below be read.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        State.PayOrder order = server.state.payOrders.get(0);
        assertEquals("Transaction/ParkApply", order.kind);
        assertEquals(3, order.payType);
        assertEquals(3.0, order.amount, 0);
        assertEquals("pending", order.status);
        // An unpaid order creates no road order, and the screen stays open so the user can choose
        // again.
        assertTrue(server.state.roadOrders.isEmpty());
        assertFalse(mode.isFinishing());
    }

    @Test
    public void wechatThroughCcbAnswersUnpaid() {
        // Seeds an existing 60-minute prepaid road order "R1", so that a renewal (type 4,
        // ordercode R1) has an order to extend.
        RoadOrder current = new RoadOrder();
        current.code = "R1";
        current.user = user;
        current.plate = "云F12345";
        current.sectionCode = "YX01";
        current.berthCode = "100101";
        current.start = new Date();
        current.end = new Date(current.start.getTime() + 3600000);
        current.minutes = 60;
        current.type = RoadOrder.PREPAY;
        server.state.roadOrders.add(current);
        PayModeActivity mode = Robolectric.buildActivity(PayModeActivity.class, new Intent()
                .putExtra("berthcode", "100101").putExtra("time", 60).putExtra("ordercode", "R1")
                .putExtra("FreePrice", 0.0).putExtra("VoucherID", -1).putExtra("VPNMId", -1)
                .putExtra("PayPrice", 2.0).putExtra("type", 4)).setup().get();
        click(mode.findViewById(R.id.paymode_weixin_pay));
        // This channel reports the unpaid answer in the log, not in a toast, so the test waits for
        // that log line.
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("接口请求失败 --未支付")));
        State.PayOrder order = server.state.payOrders.get(0);
        assertEquals("Transaction/RenewApply", order.kind);
        assertEquals(6, order.payType);
        assertEquals(2.0, order.amount, 0);
        // The renewal was not paid, so the road order keeps its 60 minutes.
        assertEquals(60, current.minutes);
        // This value is left in the shared `UserInfo`; the next test sets the same value by hand
        // before WXPayEntryActivity answers.
        assertEquals(2, UserInfo.sharedUserInfo().paystate);
    }

    @Test
    public void wechatResultRoutesFailureBackAndSuccessToTheSuccessScreen() {
        UserInfo.sharedUserInfo().paystate = 2;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp failed = new PayResp();
        // A non-zero `errCode` is a failed payment.
        failed.errCode = -1;
        entry.onResp(failed);
        // Advances the main looper by 500 ms, so that work posted to it, delayed by up to that
        // much, has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(PayModeActivity.class.getName(), back.getComponent().getClassName());
        PayModeActivity mode = (PayModeActivity) open(back);
        assertEquals("支付失败！", ((TextView) dialogView(R.id.dialog_remind_content)).getText().toString());
        click(dialogView(R.id.dialog_remind_sure));
        // Confirming the failure dialog closes the pay screen.
        assertTrue(mode.isFinishing());

        UserInfo.sharedUserInfo().paytype = 4;
        UserInfo.sharedUserInfo().PayPrice = 3.0;
        UserInfo.sharedUserInfo().FreePrice = 1.0;
        UserInfo.sharedUserInfo().timeNum = 90;
        // A fresh `PayResp` has `errCode` 0, which counts as success. The duration shown is
        // `timeNum` 90 minutes, i.e. 1小时30分钟. The amount shown is `PayPrice` minus `FreePrice`:
        // 3.0 - 1.0 = 2.0.
        entry.onResp(new PayResp());
        Intent success = shadowOf(entry).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        Activity shown = open(success);
        assertEquals("购买时长：1小时30分钟", text(shown, R.id.pay_success_timelong));
        assertEquals("￥2.0", text(shown, R.id.pay_success_money));
    }

    @Test
    public void paySuccessShowsEachTypesTextsAndReturns() {
        // Each row holds a type, its pay text, its duration text and the screen it returns to. A
        // null duration means that view is hidden. Type 8 shows no preview, so its texts are not
        // checked.
        Object[][] types = {
                {1, "支付成功", "停车时长：1小时", MainnewActivity.class},
                {2, "支付成功", "停车时长：1小时", MainnewActivity.class},
                {3, "支付成功", "购买时长：1小时", OrderNewActivity.class},
                {5, "补缴成功", "超时时长：1小时", MainnewActivity.class},
                {6, "支付成功", "停车时长：1小时", MainnewActivity.class},
                {7, "补缴成功", null, MainnewActivity.class},
                {8, null, null, OrderNewActivity.class}};
        for (Object[] type : types) {
            Intent intent = new Intent().putExtra("type", (int) type[0]).putExtra("money", 2.5);
            // Type 1 takes the duration as a ready-made string; every other type takes minutes, so
            // 60 becomes "1小时".
            if ((int) type[0] == 1) intent.putExtra("timelong", "1小时");
            else intent.putExtra("timelong", 60);
            PaySuccessActivity shown = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
            boolean paid = (int) type[0] != 8;
            assertEquals(paid, shown.findViewById(R.id.pay_success_preview).isShown());
            if (paid) {
                assertEquals(type[1], text(shown, R.id.pay_success_paytext));
                assertEquals("￥2.5", text(shown, R.id.pay_success_money));
                assertEquals(type[2] != null, shown.findViewById(R.id.pay_success_timelong).isShown());
                if (type[2] != null) assertEquals(type[2], text(shown, R.id.pay_success_timelong));
            }
            // A paid screen leaves through its sure button; type 8 leaves through the after-sure
            // button.
            click(shown.findViewById(paid ? R.id.pay_success_sure : R.id.pay_success_aftersure));
            Intent next = shadowOf(shown).getNextStartedActivity();
            // The message names the row's type, so a failure shows which row broke.
            assertEquals("type " + type[0], ((Class<?>) type[3]).getName(), next.getComponent().getClassName());
        }
    }
}
