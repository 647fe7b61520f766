/* Part of the stub server: what it holds, in memory. Tests may set it up directly. */
package com.prirazo.yxpark.stub;

import java.util.HashMap;
import java.util.Map;

public class State {

    public static class User {
        public String phone;
        public String password;         //md5, as the app sends it
        public String payPassword;      //md5
        public int payPswState = 1;     //1:未设置 2:已设置
        public String token;
        public String imageUrl;
    }

    public final Map<String, User> usersByPhone = new HashMap<String, User>();
    public final Map<String, User> usersByToken = new HashMap<String, User>();
    /** The last SMS code sent to a phone, by phone. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Uploaded files by name, served at /files/NAME. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();

    private int next = 1;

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

    String newName() {
        return String.valueOf(next++);
    }
}
