/*
 * Wraps one shared OkHttpClient for form POSTs and plain GETs. Both builders end in execute, which
 * enqueues the call and returns at once, so results only ever arrive through IRequestCallback.
 */
package com.newland.toms.client.mss.api.manager;

import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 请求封装
 * Requests run on OkHttp's threads. Any HTTP status reaches onResponse with the body text;
 * onFailed is called only when no response came.
 */
public class OkHttpRequestHelper {
    private static final String TAG = "OkHttpRequestHelper";

    /**
     * One client for every call, so connections and threads are pooled across requests.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * 表单方式 POST 请求
     *
     * @param url      请求地址
     * @param headers  请求头，可为空
     * @param form     表单字段
     * @param callback 回调
     */
    public void postRequest(String url, Map<String, String> headers, Map<String, String> form,
                            IRequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // A null form sends an empty form body rather than failing; values are sent
        // form-URL-encoded.
        if (form != null) {
            for (Map.Entry<String, String> field : form.entrySet()) {
                body.add(field.getKey(), field.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        // Headers are added after the body; with a null map the request goes out with only
        // OkHttp's own headers.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        execute(request.build(), callback);
    }

    /**
     * GET 请求
     */
    public void getRequest(String url, IRequestCallback callback) {
        execute(new Request.Builder().url(url).get().build(), callback);
    }

    private void execute(Request request, IRequestCallback callback) {
        Log.d(TAG, request.method() + " " + request.url());
        // enqueue, not execute, so the caller's thread never waits; both callbacks run on an
        // OkHttp dispatcher thread, not the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "request failed: " + e);
                if (callback != null) {
                    callback.onFailed(e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body in try-with-resources releases the connection; string() reads
                // the whole body, and a missing body is passed on as null.
                try (ResponseBody body = response.body()) {
                    String result = body == null ? null : body.string();
                    if (callback != null) {
                        callback.onResponse(response.code(), result);
                    }
                }
            }
        });
    }

    public interface IRequestCallback {
        void onResponse(int httpCode, String result);

        /**
         * Gets only the exception text; there is no status because no response was received.
         */
        void onFailed(String msg);
    }
}
