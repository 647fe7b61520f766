/*
 * Tests the e-invoice screens against the stub server. Before each test a fresh user is added to
 * the server state and stored as the app's login; helpers then put titles, roadside orders and
 * invoices straight into server.state. Each screen is built from an intent (one the test makes, or
 * the one the previous screen started), driven with taps and typed text, and checked both on
 * screen and in the server state it changed. Because requests answer asynchronously, every read of
 * a list row waits through row until that row is laid out.
 */
package com.prirazo.yxpark.einvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirazo.yxpark.R;
import com.prirazo.yxpark.ServerTest;
import com.prirazo.yxpark.bean.UserInfo;
import com.prirazo.yxpark.stub.Invoice;
import com.prirazo.yxpark.stub.RoadOrder;
import com.prirazo.yxpark.stub.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The e-invoice jobs, from the user tab's 发票管理 row: titles, invoicing orders, the history, resending by e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class EInvoiceJobsTest extends ServerTest {

    /**
     * 18 characters, one of the lengths the add-title screen accepts (15, 18 or 20).
     */
    private static final String TAX = "91530000123456789X";
    private State.User user;

    @Before
    public void signIn() {
        // The stub's sign-in answer is stored as the app's login, so the screens' requests are
        // made as this user.
        user = server.state.addUser("13800000009", "md5");
        UserInfo.buildLoginInfo(user.phone, server.state.signIn(user), 2, null);
    }

    @Test
    public void savedTitlesAddOneDeleteOne() {
        // A type-2 title with no tax number; its row shows 个人电子发票 where a tax number would be.
        title(2, "张三", null);
        EInvoiceActivity titles = (EInvoiceActivity) open(new Intent(RuntimeEnvironment.getApplication(), EInvoiceActivity.class));
        ListView list = titles.findViewById(R.id.einvoice_titlelist);
        // 2 is the one saved title plus the add footer.
        await(() -> list.getAdapter().getCount() == 2);                //the title and the 添加 footer
        assertEquals("个人电子发票", row(list, 0, R.id.item_title_taxpayernumber));

        // The footer must be laid out before its add button can be tapped.
        await(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.add_title) != null);
        click(list.getChildAt(1).findViewById(R.id.add_title));
        // The title list starts AddTitleActivity for a result, so the intent is taken from the
        // for-result queue.
        Intent add = shadowOf(titles).getNextStartedActivityForResult().intent;
        AddTitleActivity page = (AddTitleActivity) open(add);
        text(page, R.id.addtitle_titlename, "云南某某科技有限公司");
        click(page.findViewById(R.id.addtitle_save));
        // The first save has a name but no tax number; the next uses 16 digits, a length the
        // screen rejects, and only TAX is accepted.
        assertEquals("请输入税号", ShadowToast.getTextOfLatestToast());
        text(page, R.id.addtitle_taxpayernumber, "1234567890123456");
        click(page.findViewById(R.id.addtitle_save));
        assertEquals("请输入15、18、20位的纳税人识别号", ShadowToast.getTextOfLatestToast());
        text(page, R.id.addtitle_taxpayernumber, TAX);
        click(page.findViewById(R.id.addtitle_save));
        await(page::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // saved is the server's own list for this user, so it also shows the later delete: its
        // size drops from 2 to 1.
        List<Invoice.Title> saved = server.state.invoiceTitles.get(user);
        assertEquals(2, saved.size());
        assertEquals(TAX, saved.get(1).TaxpayerNumber);

        // The result is handed back by hand, which makes the list reload and show both titles plus
        // the footer.
        shadowOf(titles).receiveResult(add, Activity.RESULT_OK, null);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("税号：" + TAX, row(list, 1, R.id.item_title_taxpayernumber));
        // Row 0 is the personal title; after the confirm dialog only the company title is left,
        // now at row 0.
        click(list.getChildAt(0).findViewById(R.id.item_title_del));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除发票抬头？", ((TextView) dialog.findViewById(R.id.dialog_both_parkapp_content)).getText().toString());
        click(dialog.findViewById(R.id.dialog_both_parkapp_sure));
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(1, saved.size());
        assertEquals("云南某某科技有限公司", row(list, 0, R.id.item_title_titlename));
    }

    @Test
    public void pickOrdersFillInApplyThenSeeHistory() {
        // Only the user's 12 finished orders can be invoiced: the arrears order and the other
        // user's finished order must stay out of the list.
        for (int i = 1; i <= 12; i++) order(user, i, RoadOrder.FINISHED);
        order(user, 20, RoadOrder.ARREARS);
        order(server.state.addUser("13900000000", "md5"), 30, RoadOrder.FINISHED);
        title(1, "云南某某科技有限公司", TAX).BusinessAddress = "昆明市五华区";
        OrderInvoiceActivity pick = (OrderInvoiceActivity) open(new Intent(RuntimeEnvironment.getApplication(), OrderInvoiceActivity.class));
        ListView list = ((PullToRefreshListView) pick.findViewById(R.id.userorder_list)).getRefreshableView();
        TextView num = pick.findViewById(R.id.orderinvoice_num), sum = pick.findViewById(R.id.orderinvoice_price);
        // 12 is the first page of 10 orders plus the pull header and the load-more footer.
        await(() -> list.getAdapter().getCount() == 12);               //a page of 10, and the loading header and footer
        // Row 0 is the pull header; order i starts i hours ago, so 道路12, the earliest start, is
        // row 1.
        assertEquals("道路12", row(list, 1, R.id.item_invoice_parkingname));
        assertEquals("12.0元", row(list, 1, R.id.item_invoice_deductedprice));

        // Row 2 is 道路11, paid 11 yuan, so one order and ¥11.00.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("1", num.getText().toString());
        assertEquals("¥11.00", sum.getText().toString());
        click(pick.findViewById(R.id.orderinvoice_ll_page_all));
        // Three order rows are on screen (道路12, 11, 10); selecting the page keeps 道路11 and adds
        // the other two, 12 + 11 + 10 = 33.
        assertEquals(3, list.getChildCount() - 1);                          //the rows on screen, under the header
        assertEquals("3", num.getText().toString());
        assertEquals("¥33.00", sum.getText().toString());
        click(pick.findViewById(R.id.orderinvoice_ll_all));
        // Selecting all loads the second page: 12 orders plus header and footer, and 1 + 2 + … +
        // 12 = 78.
        await(() -> list.getAdapter().getCount() == 14);
        assertEquals("12", num.getText().toString());
        assertEquals("¥78.00", sum.getText().toString());

        click(pick.findViewById(R.id.orderinvoice_next));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您本次选择待开票订单12个,金额¥78.00元,请核对!",
                ((TextView) dialog.findViewById(R.id.dialog_order_invoice_content)).getText().toString());
        click(dialog.findViewById(R.id.dialog_order_invoice_sure));
        OpenEInvoiceActivity apply = (OpenEInvoiceActivity) open(shadowOf(pick).getNextStartedActivity());
        // The apply page shows the total the picker carried over.
        assertEquals("78.0元", ((TextView) apply.findViewById(R.id.open_price)).getText().toString());
        click(apply.findViewById(R.id.open_companyname));
        ListView titles = apply.findViewById(R.id.openeinvoice_titlelist);
        await(() -> titles.getChildCount() == 1);
        // Picking the saved title fills the tax number and the address that was set on it when it
        // was made.
        titles.performItemClick(titles.getChildAt(0), 0, 0);
        assertEquals(TAX, ((TextView) apply.findViewById(R.id.open_taxpayernumber)).getText().toString());
        assertEquals("昆明市五华区", ((TextView) apply.findViewById(R.id.open_companyAddress)).getText().toString());
        click(apply.findViewById(R.id.open_sure));
        // Without an e-mail the request is refused before any dialog.
        assertEquals("请输入电子邮箱", ShadowToast.getTextOfLatestToast());
        text(apply, R.id.open_email, "caiwu@example.com");
        click(apply.findViewById(R.id.open_sure));
        // dialogView is needed because the newest dialog may be the request's progress dialog.
        click(dialogView(R.id.dialog_open_invoice_sure));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(apply).getNextStartedActivity()) != null);
        Invoice invoice = server.state.invoices.get(0);
        assertEquals(12, invoice.orders.size());
        assertEquals(78, invoice.price, 0.001);
        // Each order's price is its paid amount plus 1, so 12 orders give 12 yuan of discount.
        assertEquals(12, invoice.discount, 0.001);
        assertEquals("caiwu@example.com", invoice.email);

        OpenEInvoiceResultActivity result = (OpenEInvoiceResultActivity) open(next[0]);
        click(result.findViewById(R.id.open_einvoice_result_history));
        EInvoiceHistoryActivity history = (EInvoiceHistoryActivity) open(shadowOf(result).getNextStartedActivity());
        ListView invoices = ((PullToRefreshListView) history.findViewById(R.id.userorder_list)).getRefreshableView();
        // A fresh application shows in the history as 待开票 with the 78 yuan total.
        assertEquals("待开票", row(invoices, 1, R.id.item_history_orderstatus));
        assertEquals("78.0元", row(invoices, 1, R.id.item_history_totalprice));

        pick = (OrderInvoiceActivity) open(new Intent(RuntimeEnvironment.getApplication(), OrderInvoiceActivity.class));
        View empty = pick.findViewById(R.id.userorder_empty);
        // All 12 orders now belong to an invoice and the others never qualified, so the picker
        // shows its empty view.
        await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyDetailAndTheOrdersItCovers() {
        // Two orders paid 7 and 8 make an issued invoice of 15 yuan.
        Invoice invoice = invoice();
        OpenEInvoiceDetailActivity detail = detail();
        assertEquals("电子发票已开票", ((TextView) detail.findViewById(R.id.invoicedetail_orderStatus)).getText().toString());
        assertEquals("企业单位", ((TextView) detail.findViewById(R.id.invoicedetail_TitleType)).getText().toString());
        assertEquals(TAX, ((TextView) detail.findViewById(R.id.invoicedetail_taxpayernumber)).getText().toString());
        assertEquals("15.0元", ((TextView) detail.findViewById(R.id.invoicedetail_price)).getText().toString());
        TextView more = detail.findViewById(R.id.item_history_tv_checkmore);
        await(() -> more.getText().toString().equals("1张发票,含2个订单"));
        // orders holds 道路8 before 道路7, so the range runs from the earlier start (8 hours ago) to
        // the later one.
        assertEquals(time(invoice.orders.get(0).start) + "-" + time(invoice.orders.get(1).start),
                ((TextView) detail.findViewById(R.id.item_history_time)).getText().toString());

        click(detail.findViewById(R.id.item_history_checkmore));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The detail opens the order list by the invoice's code, passed as EInvoiceCode.
        assertEquals(invoice.code, next.getStringExtra("EInvoiceCode"));
        EInvoiceDetailOrderActivity orders = (EInvoiceDetailOrderActivity) open(next);
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.einvoiceorder_list)).getRefreshableView();
        // 4 is the two orders plus header and footer; row 1 is 道路8, the invoice's first order.
        await(() -> list.getAdapter().getCount() == 4);
        assertEquals("道路8", row(list, 1, R.id.item_einvoiceorder_parkingname));
        assertEquals(time(invoice.orders.get(0).start), row(list, 1, R.id.item_einvoiceorder_parktime));
        assertEquals("泊位号:B7", row(list, 2, R.id.item_einvoiceorder_berthcode));
        // Row 2 is the order paid 7: berth B7, 7.00元.
        assertEquals("7.00元", row(list, 2, R.id.item_einvoiceorder_deductedprice));
    }

    @Test
    public void resendByEmail() {
        Invoice invoice = invoice();
        OpenEInvoiceDetailActivity detail = detail();
        click(detail.findViewById(R.id.invoicedetail_sure));
        OpEInvDetResubmitActivity resend = (OpEInvDetResubmitActivity) open(shadowOf(detail).getNextStartedActivity());
        EditText email = resend.findViewById(R.id.opEInvDetResubmit_email);
        TextView sure = resend.findViewById(R.id.opEInvDetResubmit_sure);
        // The resend screen is filled with the e-mail the invoice was applied with.
        assertEquals("caiwu@example.com", email.getText().toString());
        email.setText("caiwu@example");
        click(sure);
        // An address with no dot after the @ is refused with an error on the field, not a toast.
        assertEquals("请填写电子邮箱", email.getError().toString());
        List<String> shown = new ArrayList<>();
        // Records each text the button shows together with whether it is disabled, since the
        // countdown has passed before the wait ends.
        sure.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                shown.add(s.toString() + (sure.isEnabled() ? "" : " (disabled)"));
            }
        });
        email.setText("boss@example.com");
        click(sure);
        // Done when the screen is finishing and the button's text is back to 重新发送.
        await(() -> resend.isFinishing() && "重新发送".equals(sure.getText().toString()));
        // The second text recorded must be a countdown with the button disabled; shown is printed
        // when it is not.
        assertTrue(shown.toString(), shown.get(1).matches("剩余时间\\(\\d\\)秒 \\(disabled\\)"));
        assertEquals("邮件发送成功", ShadowToast.getTextOfLatestToast());
        // The server got exactly one mail, to the new address.
        assertEquals(Arrays.asList("boss@example.com"), invoice.mails);
    }

    @Test
    public void pullDownShowsTheNewStatus() {
        Invoice invoice = invoice();
        // Pending when the history first loads, so its row shows 待开票.
        invoice.status = Invoice.PENDING;
        EInvoiceHistoryActivity history = (EInvoiceHistoryActivity) open(new Intent(RuntimeEnvironment.getApplication(), EInvoiceHistoryActivity.class));
        PullToRefreshListView pull = history.findViewById(R.id.userorder_list);
        ListView list = pull.getRefreshableView();
        assertEquals("待开票", row(list, 1, R.id.item_history_orderstatus));
        invoice.status = Invoice.ISSUED;                                    //the tax office has issued it
        // Starts a refresh as a pull-down would; the wait ends only once refreshing has stopped
        // and the reloaded row shows the new status.
        pull.setRefreshing(true);
        await(() -> !pull.isRefreshing() && "已开票".equals(row(list, 1, R.id.item_history_orderstatus)));
    }

    @Test
    public void pullDownDropsOrdersInvoicedSince() {
        RoadOrder invoiced = order(user, 1, RoadOrder.FINISHED);
        order(user, 2, RoadOrder.FINISHED);
        OrderInvoiceActivity pick = (OrderInvoiceActivity) open(new Intent(RuntimeEnvironment.getApplication(), OrderInvoiceActivity.class));
        PullToRefreshListView pull = pick.findViewById(R.id.userorder_list);
        // Two orders plus header and footer.
        await(() -> pull.getRefreshableView().getAdapter().getCount() == 4);
        // An order that has an invoice is no longer offered, so after the refresh one row fewer is
        // listed.
        invoiced.invoice = new Invoice();                                   //invoiced from another phone
        pull.setRefreshing(true);
        await(() -> !pull.isRefreshing() && pull.getRefreshableView().getAdapter().getCount() == 3);
    }

    @Test
    public void selectThisPageOnceScrolledMarksTheRowsOnScreen() {
        for (int i = 1; i <= 12; i++) order(user, i, RoadOrder.FINISHED);
        OrderInvoiceActivity pick = (OrderInvoiceActivity) open(new Intent(RuntimeEnvironment.getApplication(), OrderInvoiceActivity.class));
        ListView list = ((PullToRefreshListView) pick.findViewById(R.id.userorder_list)).getRefreshableView();
        await(() -> list.getAdapter().getCount() == 12);
        // Header at adapter position 0 and 道路12 to 道路8 at 1 to 5, so position 5 puts 道路8 at the
        // top of the screen.
        list.setSelection(5);                                               //the header scrolled off: 道路8 on top
        assertEquals("道路8", row(list, 0, R.id.item_invoice_parkingname));
        // The expected total is the sum of the rows on screen, formatted the way the picker
        // formats it.
        float shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            shown += Float.parseFloat(row(list, i, R.id.item_invoice_deductedprice).replace("元", ""));
        }
        click(pick.findViewById(R.id.orderinvoice_ll_page_all));
        assertEquals(String.valueOf(list.getChildCount()), ((TextView) pick.findViewById(R.id.orderinvoice_num)).getText().toString());
        assertEquals(OrderInvoiceActivity.format(shown), ((TextView) pick.findViewById(R.id.orderinvoice_price)).getText().toString());
    }

    /** An issued invoice over two finished orders, as EInvoiceApply and the tax office leave it. */
    private Invoice invoice() {
        Invoice invoice = new Invoice();
        invoice.code = "EI1";
        invoice.user = user;
        invoice.title = title(1, "云南某某科技有限公司", TAX);
        invoice.email = "caiwu@example.com";
        invoice.applied = new Date();
        invoice.status = Invoice.ISSUED;
        // Each order goes to the front of orders, so the list ends as [paid 8, paid 7] and the
        // price sums to 15.
        for (int paid = 7; paid <= 8; paid++) {
            RoadOrder order = order(user, paid, RoadOrder.FINISHED);
            order.invoice = invoice;
            invoice.orders.add(0, order);
            invoice.price += paid;
        }
        server.state.invoices.add(invoice);
        return invoice;
    }

    /** The history as EInvoiceActivity opens it, and the first invoice's detail. */
    private OpenEInvoiceDetailActivity detail() {
        EInvoiceHistoryActivity history = (EInvoiceHistoryActivity) open(new Intent(RuntimeEnvironment.getApplication(), EInvoiceHistoryActivity.class));
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.userorder_list)).getRefreshableView();
        assertEquals("已开票", row(list, 1, R.id.item_history_orderstatus));
        list.performItemClick(list.getChildAt(1), 1, 1);
        return (OpenEInvoiceDetailActivity) open(shadowOf(history).getNextStartedActivityForResult().intent);
    }

    /** A roadside order: paid PAID yuan after 1 yuan off, starting PAID hours ago. */
    private RoadOrder order(State.User owner, int paid, String status) {
        RoadOrder order = new RoadOrder();
        // newName gives a new name on each call, so order codes don't clash.
        order.code = "R" + server.state.newName();
        order.user = owner;
        order.sectionName = "道路" + paid;
        order.berthCode = "B" + paid;
        // paid also sets the age: a larger paid amount means an earlier start.
        order.start = new Date(System.currentTimeMillis() - paid * 3600000L);
        // 1 yuan more than paid, so every order carries 1 yuan of discount.
        order.price = paid + 1;
        order.paid = paid;
        order.status = status;
        server.state.roadOrders.add(order);
        return order;
    }

    private Invoice.Title title(int type, String name, String tax) {
        Invoice.Title title = new Invoice.Title();
        // Title ids come from newName, which must therefore parse as an int.
        title.TitleId = Integer.parseInt(server.state.newName());
        title.TitleType = type;
        title.TitleName = name;
        title.TaxpayerNumber = tax;
        // The user's title list is made on the first title and appended to after that.
        server.state.invoiceTitles.computeIfAbsent(user, u -> new ArrayList<>()).add(title);
        return title;
    }

    /**
     * Builds and starts the activity named by the intent's component; a missing class fails the
     * test as an AssertionError, so the tests need no throws clause.
     */
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String time(Date date) {
        // Local time in the pattern the invoice screens show start times in.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static String row(ListView list, int position, int id) {
        // position is an on-screen child index, not an adapter position: after scrolling, 0 is the
        // top row shown.
        await(() -> list.getChildCount() > position && list.getChildAt(position).findViewById(id) != null);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
