/* Part of the stub server: e-invoices: titles, invoiceable orders, apply, query, detail, e-mail. */
package com.prirazo.yxpark.stub;

import com.prirazo.yxpark.stub.StubServer.ApiError;

import static com.prirazo.yxpark.stub.StubServer.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

class InvoiceApis {

    static void register(final StubServer server) {
        final State state = server.state;

        server.api("Invoice/InvoiceTitleList", r -> data("Items", titles(state, r.user())));
        server.api("Invoice/InvoiceTitleManage", r -> {
            List<Invoice.Title> titles = titles(state, r.user());
            if ("1".equals(r.get("type"))) {
                if (!titles.removeIf(t -> String.valueOf(t.TitleId).equals(r.get("TitleId")))) {
                    throw new ApiError(1, "发票抬头不存在");
                }
                return data();
            }
            Invoice.Title title = title(r);
            title.TitleId = Integer.parseInt(state.newName());
            titles.add(title);
            return data();
        });
        server.api("Invoice/GetEInvoiceOrderList", r -> {
            State.User user = r.user();
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            int last = page(state.roadOrders, o -> invoiceable(o, user), r, r.get("pagesize"), o -> items.add(data(
                    "BargainOrderCode", o.code, "ParkingName", o.sectionName, "BerthCode", o.berthCode,
                    "StartParkingTime", time(o.start), "ActualPrice", o.paid, "DiscountCharge", o.price - o.paid)));
            return data("Items", items, "LastId", last);
        });
        server.api("Invoice/EInvoiceApply", r -> {
            State.User user = r.user();
            Invoice invoice = new Invoice();
            for (String code : r.need("OrderCodeList").split(",")) {
                RoadOrder order = null;
                for (RoadOrder o : state.roadOrders) if (o.code.equals(code) && invoiceable(o, user)) order = o;
                if (order == null) throw new ApiError(1, "订单" + code + "不可开票");
                invoice.orders.add(order);
            }
            invoice.title = title(r);
            invoice.email = r.need("EMail");
            invoice.remark = r.get("Remark");
            invoice.orders.sort(Comparator.comparing((RoadOrder o) -> o.start));
            for (RoadOrder o : invoice.orders) {
                o.invoice = invoice;
                invoice.price += o.paid;
                invoice.discount += o.price - o.paid;
            }
            invoice.code = "EI" + state.newName();
            invoice.user = user;
            invoice.applied = new Date();
            state.invoices.add(invoice);
            return data();
        });
        server.api("Invoice/EInvoiceQuery", r -> {
            State.User user = r.user();
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            int last = page(state.invoices, e -> e.user == user, r, r.get("pageSize"), e -> items.add(data(
                    "EInvoiceCode", e.code, "TitleType", e.title.TitleType, "TitleName", e.title.TitleName,
                    "TaxpayerNumber", e.title.TaxpayerNumber, "EMail", e.email, "InvoicePrice", e.price,
                    "ApplyTime", time(e.applied), "OrderStatus", e.status)));
            return data("Items", items, "LastId", last);
        });
        server.api("Invoice/EInvoiceDetail", r -> {
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (RoadOrder o : invoice(state, r).orders) {
                items.add(data("BargainOrderCode", o.code, "ParkingName", o.sectionName, "BerthCode", o.berthCode,
                        "AddTime", time(o.start), "StartParkingTime", time(o.start),
                        "ActualPrice", String.format(Locale.US, "%.2f", o.paid)));
            }
            return data("Items", items);
        });
        server.api("Invoice/EInvoiceSendEmail", r -> {
            Invoice invoice = invoice(state, r);
            invoice.mails.add(r.need("EMail"));
            return data();
        });
    }

    private static List<Invoice.Title> titles(State state, State.User user) {
        return state.invoiceTitles.computeIfAbsent(user, u -> new ArrayList<Invoice.Title>());
    }

    /** The title a request names: a company's must carry a tax number of 15, 18 or 20 characters. */
    private static Invoice.Title title(StubServer.Request r) throws ApiError {
        Invoice.Title title = new Invoice.Title();
        title.TitleName = r.need("TitleName");
        title.TitleType = Integer.parseInt(r.need("TitleType"));
        title.TaxpayerNumber = r.get("TaxpayerNumber");
        title.BusinessAddress = r.get("BusinessAddress");
        title.BankAccount = r.get("BankAccount");
        title.PhoneNumber = r.get("PhoneNumber");
        if (title.TitleType == 1 && (title.TaxpayerNumber == null || !title.TaxpayerNumber.matches(".{15}|.{18}|.{20}"))) {
            throw new ApiError(1, "请输入15、18、20位的纳税人识别号");
        }
        return title;
    }

    /** The user's finished (paid) roadside order that no invoice covers yet. */
    private static boolean invoiceable(RoadOrder order, State.User user) {
        return order.user == user && RoadOrder.FINISHED.equals(order.status) && order.invoice == null;
    }

    private static Invoice invoice(State state, StubServer.Request r) throws ApiError {
        State.User user = r.user();
        for (Invoice invoice : state.invoices) {
            if (invoice.user == user && invoice.code.equals(r.get("EInvoiceCode"))) return invoice;
        }
        throw new ApiError(1, "发票不存在");
    }

    /**
     * Hands on, newest first, up to SIZE of the items that pass, from those before the request's
     * LastId (0: from the newest); an item's id is its place in the list, from 1. Answers the
     * last id handed on (the request's when none).
     */
    private static <T> int page(List<T> all, Predicate<T> pass, StubServer.Request r, String size, Consumer<T> row) {
        int last = r.get("LastId") == null ? 0 : Integer.parseInt(r.get("LastId"));
        int left = size == null ? 10 : Integer.parseInt(size);
        for (int id = last == 0 ? all.size() : last - 1; id >= 1 && left > 0; id--) {
            if (pass.test(all.get(id - 1))) {
                row.accept(all.get(id - 1));
                last = id;
                left--;
            }
        }
        return last;
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
