package com.prirazo.yxpark.http;

import com.google.gson.Gson;

/**
 * Turns a server answer into the caller's bean. Gson honours the beans' @SerializedName and gives
 * ResBase's Data the type that the bean passes as T.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static Object fromJson(String json, Class<?> cls) {
        return gson.fromJson(json, cls);
    }
}
