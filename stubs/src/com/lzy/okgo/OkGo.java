/* Stand-in for OkGo 2.x's entry point: OkGo.post starts a POST request that hands on to okhttp3. */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {

    /** One client for every request; per-request timeouts are derived from it. */
    private static final okhttp3.OkHttpClient CLIENT = new okhttp3.OkHttpClient();

    public static okhttp3.OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
