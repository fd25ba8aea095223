// Stand-in for the HTTP helper library's SSL helper.
package sGQwg22Q.gq2W.QgQwQ88WS;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class HttpsUtils {

    private HttpsUtils() {
    }

    /** An SSL socket factory with the trust manager it was made with. */
    public static class SSLParams {
        /** The socket factory. */
        public SSLSocketFactory sSLSocketFactory;
        /** The trust manager. */
        public X509TrustManager trustManager;
    }

    /**
     * TLS parameters that trust every server certificate.
     */
    public static SSLParams getSslSocketFactory() {
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustAll}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = context.getSocketFactory();
            params.trustManager = trustAll;
            return params;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
