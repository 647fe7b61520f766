/* Part of the stub server: what it holds, in memory. Tests may set it up directly. */
package com.prirazo.yxpark.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {

    public static class User {
        public String phone;
        public String password;         //md5, as the app sends it
        public String payPassword;      //md5
        public int payPswState = 1;     //1:未设置 2:已设置
        public String token;
        public String imageUrl;
        public double balance;          //账户余额，元
        /** The user's plates (Cars/List, Create, Delete), in the order added; boundPlate is one of them or null. */
        public final List<String> plates = new ArrayList<String>();
        public String boundPlate;
    }

    /** A pay order handed to Alipay or WeChat (CCB): it stays pending, nothing marks it paid. */
    public static class PayOrder {
        public String id;
        public User user;
        public String kind;             //the API that made it, e.g. "Transaction/ParkApply"
        public int payType;             //3:支付宝 6:微信(建行)
        public double amount;
        public String status = "pending";
    }

    /**
     * The operator's own data (parking lots and road sections with coordinates, berths, price
     * rules, month-card communities), read from stubs/server/operator.json.
     */
    public final JsonObject operator;

    public final List<PayOrder> payOrders = new ArrayList<PayOrder>();
    /** Cars now parked in a lot, by plate (tests add them): the home's current order (issue 5) and GetParkSPOrderList (issue 7). */
    public final List<LotOrder> lotOrders = new ArrayList<LotOrder>();
    /** Lot orders paid (and the car gone), moved here from lotOrders: the parking history's lot tab (issue 7). */
    public final List<LotOrder> lotHistory = new ArrayList<LotOrder>();
    /** Parkings recorded by plate on attendants' hand terminals: the non-app arrears (issue 7). */
    public final List<PdaOrder> pdaOrders = new ArrayList<PdaOrder>();
    /** Next-day reservations, by user (issue 7). */
    public final Map<User, Bespeak> bespeaks = new HashMap<User, Bespeak>();
    /** Roadside berth orders (issue 6 makes them; orders, arrears and invoices read them). */
    public final List<RoadOrder> roadOrders = new ArrayList<RoadOrder>();
    /** The users' vouchers. */
    public final List<Voucher> vouchers = new ArrayList<Voucher>();
    /** The users' wallet statements (Accounts/AmountList), oldest first. */
    public final List<Bill> bills = new ArrayList<Bill>();
    /** Saved invoice titles, by user. */
    public final Map<User, List<Invoice.Title>> invoiceTitles = new HashMap<User, List<Invoice.Title>>();
    /** E-invoices applied for. */
    public final List<Invoice> invoices = new ArrayList<Invoice>();
    /** Month cards, bought (unpaid) or held (paid). */
    public final List<MonthCard> monthCards = new ArrayList<MonthCard>();

    public final Map<String, User> usersByPhone = new HashMap<String, User>();
    public final Map<String, User> usersByToken = new HashMap<String, User>();
    /** The last SMS code sent to a phone, by phone. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Uploaded files by name, served at /files/NAME. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();

    private int next = 1;

    public State() {
        try {
            operator = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/operator.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/operator.json: run from the project's root", e);
        }
    }

    /** A new user, signed out. */
    public User addUser(String phone, String passwordMd5) {
        User user = new User();
        user.phone = phone;
        user.password = passwordMd5;
        usersByPhone.put(phone, user);
        return user;
    }

    /** Signs the user in under a new token; the old one stops working. */
    public String signIn(User user) {
        if (user.token != null) usersByToken.remove(user.token);
        user.token = "T" + (next++) + "-" + Long.toHexString(System.nanoTime());
        usersByToken.put(user.token, user);
        return user.token;
    }

    public String newName() {
        return String.valueOf(next++);
    }
}
