// Stand-in for the vendor's native curl client: the callback of one request.
package com.fenvero.jni.curl;

public interface HttpCallback {
    void progress(float progress);

    /** The response body of a 2xx answer. */
    void success(String response);

    /** The HTTP status of any other answer, or -1 when no answer came. */
    void fail(int code);
}
