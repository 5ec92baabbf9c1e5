/*
 * Sends GET and POST requests through one shared OkHttp client and hands each outcome back on the
 * main thread. doGet and doPost pass the URL through server() and build a Request, and send
 * enqueues it. OkHttp's callback threads then call deliver, which posts a Runnable to the
 * main-looper Handler. Inside deliver a null body means failure, so a network error, an unreadable
 * body or a status outside 2xx all reach onReqFail. A 2xx body reaches onReqSuccess as a String,
 * even when it is empty.
 */
package com.zaldevia.summer.lalala.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * Requests run on OkHttp's threads; their results are handed to the callback on the main thread.
 * The system property "summer.server" (scheme, host and port, e.g. http://127.0.0.1:8080) takes
 * the place of the scheme and host that a URL begins with; unset, URLs go out as written.
 */
public class HttpUtil {

    public static final String SERVER_PROPERTY = "summer.server";
    /**
     * Content type of every POST body; GET requests carry no body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every request, so the connection pool and dispatcher threads are shared; it
     * is built when the class loads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever OkHttp thread produced
     * the result.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void doGet(Context context, String url, ReqCallback<Object> callback) {
        send(new Request.Builder().url(server(url)).build(), callback);
    }

    public static void doPost(Context context, String url, String json, ReqCallback<Object> callback) {
        send(new Request.Builder().url(server(url)).post(RequestBody.create(JSON, json)).build(), callback);
    }

    private static String server(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
    }

    private static void send(Request request, final ReqCallback<Object> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body, which frees the connection, also when
                // string() throws.
                try (ResponseBody body = response.body()) {
                    String text = body.string();
                    // The error text is used only when the status is not 2xx; a failing reply's
                    // text is dropped and only its code is reported.
                    deliver(callback, response.isSuccessful() ? text : null, "HTTP " + response.code());
                } catch (IOException e) {
                    deliver(callback, null, e.toString());
                }
            }
        });
    }

    /**
     * A JSONException thrown by onReqSuccess is turned into onReqFail, so one request can reach
     * both methods in that order.
     */
    private static void deliver(final ReqCallback<Object> callback, final String body, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (body == null) {
                    callback.onReqFail(error);
                    return;
                }
                try {
                    callback.onReqSuccess(body);
                } catch (JSONException e) {
                    callback.onReqFail(e.toString());
                }
            }
        });
    }
}
