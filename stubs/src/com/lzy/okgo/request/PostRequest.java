/*
 * Stand-in for OkGo 2.x's PostRequest: collects the URL, tag, body (JSON, form fields, files) and
 * timeouts, then sends the request with okhttp3 and calls the StringCallback on the main thread.
 * The body is the JSON when upJson was called; otherwise a multipart form when isMultipart(true) or a
 * file is present; otherwise a url-encoded form.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The body and timeout rules match OkGo's request, but this stub has no header setting, cache mode
 * or synchronous execute(); it only offers these setters and execute with a StringCallback.
 */
public class PostRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private Object tag;
    private String json;
    private boolean multipart;
    private final List<String[]> fields = new ArrayList<String[]>();
    private final List<Object[]> files = new ArrayList<Object[]>();
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest upJson(JSONObject jsonObject) {
        this.json = jsonObject.toString();
        return this;
    }

    public PostRequest params(String key, String value) {
        fields.add(new String[]{key, value});
        return this;
    }

    public PostRequest params(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    public PostRequest isMultipart(boolean isMultipart) {
        this.multipart = isMultipart;
        return this;
    }

    public PostRequest connTimeOut(long millis) {
        this.connTimeOut = millis;
        return this;
    }

    public PostRequest readTimeOut(long millis) {
        this.readTimeOut = millis;
        return this;
    }

    public PostRequest writeTimeOut(long millis) {
        this.writeTimeOut = millis;
        return this;
    }

    public void execute(final StringCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).post(body());
        if (tag != null) builder.tag(tag);
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onSuccess(text, call, response);
                        } else {
                            callback.onError(call, response, new IOException("HTTP " + response.code() + " " + text));
                        }
                    }
                });
            }
        });
    }

    private okhttp3.OkHttpClient client() {
        okhttp3.OkHttpClient shared = OkGo.getOkHttpClient();
        if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) return shared;
        okhttp3.OkHttpClient.Builder b = shared.newBuilder();
        if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        return b.build();
    }

    private RequestBody body() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (multipart || !files.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] f : fields) {
                mb.addFormDataPart(f[0], f[1] == null ? "" : f[1]);
            }
            for (Object[] f : files) {
                File file = (File) f[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                mb.addFormDataPart((String) f[0], file.getName(), RequestBody.create(mediaType, file));
            }
            if (fields.isEmpty() && files.isEmpty()) {
                // okhttp refuses an empty multipart body.
                return new FormBody.Builder().build();
            }
            return mb.build();
        }
        FormBody.Builder fb = new FormBody.Builder();
        for (String[] f : fields) {
            fb.add(f[0], f[1] == null ? "" : f[1]);
        }
        return fb.build();
    }
}
