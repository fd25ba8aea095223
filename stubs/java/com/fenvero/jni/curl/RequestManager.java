// Stand-in for the vendor's native curl client: one request handle, sending through OkHttp.
package com.fenvero.jni.curl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a JSON body to a URL, with the params and the signature as query parameters, and answers
 * on an engine thread.
 */
public class RequestManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private X509TrustManager trustManager;

    RequestManager() {
    }

    /**
     * Trusts only the certificates of this PEM bundle for HTTPS; without the file, the system's.
     */
    public void setCertPath(String path) {
        trustManager = null;
        File file = new File(path);
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            int i = 0;
            for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                store.setCertificateEntry("ca" + i++, certificate);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (IOException | GeneralSecurityException e) {
            trustManager = null;
        }
    }

    /**
     * The timeout, in seconds, bounds the whole call; 0 or less means none.
     */
    public void postJson(int timeout, String body, Map<String, String> params, String signature, String url,
                         HttpCallback callback) {
        OkHttpClient engine = HttpManager.INSTANCE.client();
        HttpUrl parsed = HttpUrl.parse(url);
        if (engine == null || parsed == null) {
            callback.fail(-1);
            return;
        }
        HttpUrl.Builder target = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                target.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        if (signature != null) {
            target.addQueryParameter("sign", signature);
        }
        OkHttpClient.Builder client = engine.newBuilder().callTimeout(Math.max(timeout, 0), TimeUnit.SECONDS);
        if (trustManager != null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[]{trustManager}, null);
                client.sslSocketFactory(context.getSocketFactory(), trustManager);
            } catch (GeneralSecurityException e) {
                callback.fail(-1);
                return;
            }
        }
        Request request = new Request.Builder()
                .url(target.build())
                .post(RequestBody.create(JSON, body == null ? "" : body))
                .build();
        client.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.fail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody answer = response.body()) {
                    if (!response.isSuccessful()) {
                        callback.fail(response.code());
                        return;
                    }
                    String text = answer == null ? "" : answer.string();
                    callback.progress(1f);
                    callback.success(text);
                } catch (IOException e) {
                    callback.fail(-1);
                }
            }
        });
    }

    /**
     * As {@link #postJson}; {@code type} picks a variant of the vendor's engine that this stand-in
     * does not have, so the request is the same.
     */
    public void postJson2(int type, int timeout, String body, Map<String, String> params, String signature,
                          String url, HttpCallback callback) {
        postJson(timeout, body, params, signature, url, callback);
    }
}
