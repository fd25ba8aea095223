package com.bl.aigwsq.net.api;

import android.content.Context;

import com.fenvero.jni.curl.HttpCallback;
import com.fenvero.jni.curl.HttpManager;
import com.fenvero.jni.curl.RequestManager;
import com.fenvero.jni.curl.utils.Misc;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum singleton that caches two RequestManager instances from HttpManager and offers a builder
 * that sends JSON POST requests through one of them. init resets HttpManager and then initialises
 * it with the given context. getAltRequest and getMainRequest each create their manager on first
 * call and point it at cacert.pem in the app directory. reset drops both cached managers, so the
 * next getter call fetches new ones. RequestBuilder collects request settings and forwards body,
 * params, signature and url to the chosen RequestManager, relaying progress, success and failure
 * to a ResponseCallback.
 */
public enum HttpClientHolder {
    INSTANCE;
    RequestManager altRequest;
    RequestManager mainRequest;

    public void init(Context context) {
        // Uninit runs before Init, so calling init again re-initialises from a fresh state instead
        // of stacking a second Init.
        HttpManager.INSTANCE.Uninit();
        HttpManager.INSTANCE.Init(15, context);
    }

    /**
     * Lazy and unsynchronised; the context is used only on the first call, to build the
     * certificate path.
     */
    public RequestManager getAltRequest(Context context) {
        if (altRequest == null) {
            RequestManager request = HttpManager.INSTANCE.getRequest();
            request.setCertPath(Misc.getAppDir(context) + "cacert.pem");
            altRequest = request;
        }
        return altRequest;
    }

    public RequestManager getMainRequest(Context context) {
        if (mainRequest == null) {
            RequestManager request = HttpManager.INSTANCE.getRequest();
            request.setCertPath(Misc.getAppDir(context) + "cacert.pem");
            mainRequest = request;
        }
        return mainRequest;
    }

    /**
     * Only clears the cached references. HttpManager is not uninitialised, and the next getter
     * asks it for a new manager.
     */
    public void reset() {
        altRequest=null;
        mainRequest=null;
    }


    /**
     * setRequestManager must be called before sendJson or sendJsonV2, or those calls throw
     * NullPointerException.
     */
    public static class RequestBuilder {
        private RequestManager requestManager;
        private String url;
        private Map<String, String> params = new HashMap<>();
        private Map<String, String> headers = new HashMap<>();
        private Map<String, String> formFields = new HashMap<>();
        /**
         * Defaults to "", so a request sent without setBody posts an empty body rather than null.
         */
        private String body = "";

        private String signature;

        private String cookie;
        private String contentType;
        private String userAgent;
        private String token;
        private String deviceId;
        private String appId;

        public RequestBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public RequestBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * 添加请求参数
         */
        public RequestBuilder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * 添加表单字段
         */
        public RequestBuilder addFormField(String key, String value) {
            formFields.put(key, value);
            return this;
        }

        public RequestBuilder setRequestManager(RequestManager requestManager) {
            this.requestManager = requestManager;
            return this;
        }


        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder setSignature(String signature) {
            this.signature = signature;
            return this;
        }


        public RequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public RequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public RequestBuilder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public RequestBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public RequestBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public RequestBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * Posts body, params, signature and url with the given timeout, and forwards each
         * HttpCallback event one to one. callback must be non-null.
         */
        public void sendJson(int timeout, ResponseCallback callback) {
            requestManager.postJson(timeout, body, params, signature, url, new HttpCallback() {
                @Override
                public void progress(float progress) {
                    callback.progress(progress);
                }

                @Override
                public void success(String response) {
                    callback.success(response);
                }

                @Override
                public void fail(int code) {
                    callback.fail(code);
                }
            });
        }

        /**
         * Same as sendJson, but calls postJson2 and passes type first.
         */
        public void sendJsonV2(int type, int timeout, ResponseCallback callback) {
            requestManager.postJson2(type, timeout, body, params, signature, url, new HttpCallback() {
                @Override
                public void progress(float progress) {
                    callback.progress(progress);
                }

                @Override
                public void success(String response) {
                    callback.success(response);
                }

                @Override
                public void fail(int code) {
                    callback.fail(code);
                }
            });
        }
    }

    /**
     * Nested callback used by RequestBuilder; it is a different type from
     * com.bl.aigwsq.net.callback.ResponseCallback.
     */
    public interface ResponseCallback {
        void progress(float progress);

        void success(String response);

        void fail(int errorCode);
    }
}
