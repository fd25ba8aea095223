/*
 * Rebuilds each request with every entry of the headers map appended as a header, then passes it
 * down the chain; with a null or empty map the request goes on unchanged.
 */
package com.bl.aigwsq.crypto;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

// 开发者自己的HeaderInterceptor，
// 需要实现Interceptor接口，具备返回自定义头部的能力
public class HeaderInterceptor implements Interceptor {
    // headers是存放头部键值对的容器
    private Map<String, String> headers;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                // 添加头部键值对到新的请求
                builder.addHeader(key, headers.get(key)).build();
            }
        }
        return chain.proceed(builder.build());
    }
}
