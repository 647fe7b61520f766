package com.prirazo.yxpark.http;

/**
 * The operator's server: the app's credentials, and the address that every request goes to. The
 * code names its calls by full URL literals; only their path is kept, and they are sent to Server,
 * a setting (system property yxpark.server) that points at this machine.
 */
public class HttpUrl {

    public static String AppId = System.getProperty("yxpark.appid", "yxpark");

    public static String SecretKey = System.getProperty("yxpark.secret", "yxpark-secret");

    public static String Server = System.getProperty("yxpark.server", "http://127.0.0.1:5001");

    /**
     * The literal's path on Server: "http://host:5001/api/Users/Logout" becomes
     * Server + "/api/Users/Logout".
     */
    public static String at(String url) {
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return Server + (path < 0 ? "" : url.substring(path));
    }
}
