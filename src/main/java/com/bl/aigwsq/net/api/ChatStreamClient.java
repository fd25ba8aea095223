/*
 * Sends chat commands to the server as encrypted JSON POST requests and reads each reply as a
 * server-sent event stream, passing events to a StreamTaskCallback on the main thread. Each public
 * send method gives a command name and an event id to buildEventRequest. That method builds the
 * URL's c, v, a and t query values, fills the base block from user and device state, and calls
 * startEventStream. startEventStream reads c, a and t back out of the URL as encryption inputs,
 * encrypts the Gson JSON, creates the shared OkHttpClient if needed, and opens the stream. Only
 * the newest stream is kept in currentStream, which getCurrentStream returns and cancelStream
 * cancels.
 */
package com.bl.aigwsq.net.api;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSources;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bl.app.AppConstants;
import com.bl.app.DeviceInfo;
import com.bl.app.GwsqApplication;
import com.bl.aigwsq.net.callback.StreamTaskCallback;
import com.bl.aigwsq.crypto.AesCryptoUtil;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.network.db.UserManager;
import com.bl.aigwsq.network.requests.bean.EventCallRequest;
import com.google.gson.Gson;
import com.fenvero.common.utils.TimeUtils;

import sdk.logging.util.LogUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ChatStreamClient {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile ChatStreamClient instance;
    public static final String BASE_URL = ApiConfig.url("https://api.chatapp.example/chat/api/");
    Context appContext;
    private OkHttpClient okHttpClient;
    /**
     * Holds only the most recent stream: each send overwrites it without cancelling the earlier
     * one, and cancelStream does not reset it to null.
     */
    private EventSource currentStream;
    /**
     * Main-looper handler that every listener callback goes through, so StreamTaskCallback methods
     * run on the UI thread, not on OkHttp's reader thread.
     */
    private Handler mainHandler;

    private ChatStreamClient() {
        appContext = GwsqApplication.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Copies user, session and device identity into the request's base block. Empty model, oaid,
     * unionid and adtrackerid are sent as "0" rather than as empty strings.
     */
    private void fillBaseInfo(EventCallRequest.BaseInfo base) {
        base.df = AppConstants.channel;
        base.userid = UserManager.getInstance().userId;
        base.sid = UserManager.getInstance().sessionId;
        // Keeps the first three characters, so "android" becomes "and"; a platform string shorter
        // than three characters throws StringIndexOutOfBoundsException here.
        base.osid = DeviceInfo.getInstance().platform.substring(0, 3);
        base.lg = "zh_hans";
        base.version = DeviceInfo.getInstance().versionName;
        String model = Build.MODEL;
        base.model = TextUtils.isEmpty(model) ? "0" : model;
        base.deviceid = DeviceInfo.getInstance().deviceId;
        base.ua = DeviceInfo.getInstance().deviceInfo;

        base.oaid = TextUtils.isEmpty(AppConstants.rawOaid) ? "0" : AppConstants.rawOaid;
        base.unionid = TextUtils.isEmpty(UserManager.getInstance().unionId) ? "0" : UserManager.getInstance().unionId;
        base.adtrackerid = TextUtils.isEmpty(AppConstants.adTrackerId) ? "0" : AppConstants.adTrackerId;
        base.pid = "mix";
        base.thirduid = GwsqApplication.getInstance().getEmptyValue();
        base.installfrom = GwsqApplication.getInstance().getInstallerPackage();

    }

    /**
     * The c, a and t values are read back from the URL, so the encryption keys come from the same
     * values the server sees. For "...c=14013&v=9.0&a=aigwsq&t=1700", c is "14013", a is "aigwsq"
     * and t is "1700"; a missing value becomes "".
     */
    private EventSource startEventStream(String url, EventCallRequest eventCallRequest, StreamTaskCallback callback) {

        String c = extractUrlParam(url, "c");
        String a = extractUrlParam(url, "a");
        String t = extractUrlParam(url, "t");
        String json = new Gson().toJson(eventCallRequest);
        String encrypt = AesCryptoUtil.encrypt(json, c, a, t);
        LogUtils.debug(encrypt);
        String contentType = "application/json";
        // Must run before newEventSource below, which reads okHttpClient.
        ensureOkHttpClient();
        // build the request with the encrypted body.
        RequestBody body = RequestBody.create(MediaType.parse(contentType), encrypt);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Accept", "text/event-stream")
                .addHeader("Connection", "keep-alive")
                .build();
        // open the SSE connection; callbacks are posted to the main thread.
        try {
            // If creating the event source throws, the method returns null, currentStream keeps
            // its old value, and the callback is never called.
            currentStream = EventSources.createFactory(okHttpClient).newEventSource(request, new EventSourceListener() {
                @Override
                public void onEvent(EventSource eventSource, String id, String type, String data) {
                    LogUtils.debug(data);
                    // Data that does not start with "{" is dropped, so onMessage only ever sees
                    // JSON-object payloads; keep-alive or marker lines never reach the callback.
                    if (!data.startsWith("{")) {
                        return;
                    }
                    mainHandler.post(() -> callback.onMessage(eventSource, id, data));
                }

                @Override
                public void onClosed(EventSource eventSource) {
                    LogUtils.debug("onClosed");
                    mainHandler.post(() -> {
                        if (callback != null) {
                            callback.onClose();
                        }
                    });
                }

                @Override
                public void onFailure(EventSource eventSource, Throwable t, Response response) {
                    LogUtils.debug("onFailure");
                    if (t != null) {
                        LogUtils.debug("onFailure  " + t.getMessage());
                    }
                    if (response != null) {
                        LogUtils.debug("onFailure  " + response.message());
                    }
                    // The callback gets no detail. The throwable and the HTTP response are only
                    // logged above.
                    mainHandler.post(callback::onFailed);
                }

                @Override
                public void onOpen(@NonNull EventSource eventSource, @NonNull Response response) {
                    LogUtils.debug("onOpen");
                    // Posts nothing useful, so the callback gets no open notification; the first
                    // sign of success is onMessage.
                    mainHandler.post(() -> {
                    });
                }
            });
            return currentStream;
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Extract parameter value from URL string.
     *
     * @param url   URL string
     * @param param Parameter name to extract
     * @return Parameter value or empty string if not found
     */
    private String extractUrlParam(String url, String param) {
        // Null or empty input yields "", which then reaches AesCryptoUtil.encrypt as an empty key
        // part.
        if (url == null || param == null || url.isEmpty() || param.isEmpty()) {
            LogUtils.error("Invalid input parameters for extractParamFromUrl: url=" + url + ", param=" + param);
            return "";
        }

        try {
            // Search for the first occurrence of "param="
            String searchStr = param + "=";
            // Takes the first "param=" anywhere in the URL, including one that ends a longer name.
            // Searching "a=" in "data=1&a=2" matches inside "data" and returns "1".
            int startIndex = url.indexOf(searchStr);
            if (startIndex != -1) {
                startIndex += searchStr.length();
                int endIndex = url.indexOf("&", startIndex);
                // The value runs to the next "&" or to the end of the string, and it is not
                // URL-decoded.
                String result = endIndex == -1 ? url.substring(startIndex) : url.substring(startIndex, endIndex);
                LogUtils.debug("Extracted parameter " + param + "=" + result);
                return result;
            } else {
                LogUtils.warn("Parameter " + param + " not found in URL: " + url);
                return "";
            }
        } catch (Exception e) {
            LogUtils.errorWithCause("Failed to extract parameter " + param + " from URL: " + url, e);
            return "";
        }
    }

    public static ChatStreamClient getInstance() {
        if (instance == null) {
            synchronized (ChatStreamClient.class) {
                if (instance == null) {
                    instance = new ChatStreamClient();
                }
            }
        }
        return instance;
    }

    private EventSource buildEventRequest(String baseUrl, String cmdName, String eventId, HashMap<String, Object> paramMap, StreamTaskCallback listener) {
        // With event id 14013 this yields BASE_URL + "c=14013&v=9.0&a=aigwsq&t=<timestamp>". The
        // text is appended straight after BASE_URL.
        String url = baseUrl + "c=" + eventId + "&v=" + "9.0" + "&a=aigwsq&t=" + TimeUtils.getTimestamp();
        LogUtils.debug(url);
        EventCallRequest eventCallRequest = new EventCallRequest();
        eventCallRequest.setCmd(cmdName);
        fillBaseInfo(eventCallRequest.getBase());
        // paramMap must not be null; putAll would throw NullPointerException.
        eventCallRequest.getParam().putAll(paramMap);

        LogUtils.debug("eventRequest", eventId + ": " + cmdName);
        return startEventStream(url, eventCallRequest, listener);
    }

    /**
     * Lazy creation with no locking. The 180-second connect, read and write timeouts let one
     * stream stay silent for up to three minutes, and the pool keeps up to 20 idle connections for
     * 5 minutes.
     */
    private void ensureOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            int timeOut = 180;
            okHttpClient = builder.connectTimeout(timeOut, TimeUnit.SECONDS)
                    .readTimeout(timeOut, TimeUnit.SECONDS)
                    .writeTimeout(timeOut, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                    .build();
        }
    }


    public EventSource sendBdStreamNew(HashMap<String, Object> reqParamMap, StreamTaskCallback streamTaskCallback) {
        return buildEventRequest(BASE_URL, "bdStreamNew", "14013", reqParamMap, streamTaskCallback);
    }


    public EventSource sendPseudoMaxBd(HashMap<String, Object> reqParamMap, StreamTaskCallback streamTaskCallback) {
        return buildEventRequest(BASE_URL, "pseudoMaxBd", "14019", reqParamMap, streamTaskCallback);
    }

    /**
     * dispatcher().cancelAll() cancels every queued or running call on the shared client, not just
     * currentStream. All open streams then reach onFailure or onClosed.
     */
    public void cancelStream() {
        if (currentStream != null) {
            currentStream.cancel();
        }
        if (okHttpClient != null) {
            okHttpClient.dispatcher().cancelAll();
        }
    }


    public EventSource sendPseudoBd(HashMap<String, Object> reqParamMap, StreamTaskCallback streamTaskCallback) {
        return buildEventRequest(BASE_URL, "pseudoBd", "14020", reqParamMap, streamTaskCallback);
    }


    public EventSource sendBdStream(HashMap<String, Object> reqParamMap, StreamTaskCallback streamTaskCallback) {
        return buildEventRequest(BASE_URL, "bdStream", "14012", reqParamMap, streamTaskCallback);
    }

    public EventSource sendArticleIll(HashMap<String, Object> reqParamMap, StreamTaskCallback streamTaskCallback) {
        return buildEventRequest(BASE_URL, "articleIll", "14079", reqParamMap, streamTaskCallback);
    }

    public EventSource sendMagicChatStream(HashMap<String, Object> reqParamMap, StreamTaskCallback streamTaskCallback) {
        return buildEventRequest(BASE_URL, "magicChatStream", "14038", reqParamMap, streamTaskCallback);
    }

    public EventSource getCurrentStream() {
        return currentStream;
    }

    /**
     * Bypasses the singleton. Like the private constructor, it creates mainHandler, which stream
     * callbacks post through.
     */
    public ChatStreamClient(Context context) {
        appContext = context;
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
