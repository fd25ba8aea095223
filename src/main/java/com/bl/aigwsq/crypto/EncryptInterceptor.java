/*
 * Encrypts the body of each outgoing request with AesCryptoUtil before sending it on. intercept
 * reads the a, c and t query parameters from the URL. encryptRequest then uses c as sid, a as
 * userid and t as the third input, so decryption needs those same three URL values.
 */
package com.bl.aigwsq.crypto;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import sdk.logging.util.LogUtils;

import com.bl.aigwsq.utils.StringUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;

/**
 * 请求加密拦截器
 */
public class EncryptInterceptor implements Interceptor {
    private static final String INTERCEPTOR_VERSION = "InterceptorV9";

    private Request encryptRequest(Request request, String a, String c, String t, String cmd, String domainPath) throws IOException {
        RequestBody requestBody = request.body();
        // A request without a body, such as a GET, is passed on unchanged.
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // The body is decoded with the charset named in its content type, falling back to
                // UTF-8 when none is given.
                charset = contentType.charset(charset);
            }
            String dataString = buffer.readString(charset);
            LogUtils.debug("encrypt  cmd==" + cmd + " string==" + dataString);
            dataString = AesCryptoUtil.encrypt(dataString, c, a, t);

            requestBody = RequestBody.create(contentType, dataString);

            // post() sets the method to POST whatever the original method was; the URL and headers
            // are copied from the source request.
            request = request.newBuilder().post(requestBody).build();
            return request;
        }
        return request;
    }

    public String firstSegment(String value) {
        try {
            // Returns the text before the first &; a null value throws inside the try and yields
            // an empty string.
            return value.split("&")[0];
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request srcRequest = chain.request();
        String path = srcRequest
                .url()
                .toString();


        LogUtils.debug("Url path: " + srcRequest.url());
        String cmdValue = null;
        String a = null;
        String t = null;
        String c = null;
        String[] cPairs = path.split("c=");
        String[] vPairs = path.split("v=");

        // queryParameter is tried first, and the raw split is used only when it comes back empty.
        // Example: for .../api?c=101&a=7&t=55, cPairs[1] is 101&a=7&t=55 and firstSegment gives
        // 101.
        if (cPairs.length > 1) {
            cmdValue = srcRequest.url().queryParameter("c");
            if (StringUtil.isEmpty(cmdValue)) {
                cmdValue = firstSegment(cPairs[1]);
            }
        }

        if (vPairs.length > 1) {
            String v = srcRequest.url().queryParameter("v");
            if (StringUtil.isEmpty(v)) {
                v = firstSegment(vPairs[1]);
            }
        }

        String[] aPairs = path.split("a=");
        String[] tPairs = path.split("t=");
        if (aPairs.length > 1) {
            a = srcRequest.url().queryParameter("a");
            if (StringUtil.isEmpty(a)) {
                a = firstSegment(aPairs[1]);
            }
        }
        if (cPairs.length > 1) {
            c = srcRequest.url().queryParameter("c");
            if (StringUtil.isEmpty(c)) {
                c = firstSegment(cPairs[1]);
            }
        }

        // A parameter missing from the URL leaves its variable null, and the key and IV builders
        // then use the text null in its place.
        if (tPairs.length > 1) {
            t = srcRequest.url().queryParameter("t");
            if (StringUtil.isEmpty(t)) {
                t = firstSegment(tPairs[1]);
            }
        }


        Request dstRequest = encryptRequest(srcRequest, a, c, t, cmdValue, cPairs[0]);

        LogUtils.debug("cmd: " + cmdValue + "----" + dstRequest.url());
        Response response = chain.proceed(dstRequest);
        response.body();
        return response;
    }
}
