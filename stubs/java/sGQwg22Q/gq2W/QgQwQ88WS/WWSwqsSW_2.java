// Stand-in for the HTTP helper library's SSL helper (obfuscated names as the code calls them).
package sGQwg22Q.gq2W.QgQwQ88WS;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class WWSwqsSW_2 {

    private WWSwqsSW_2() {
    }

    /** An SSL socket factory with the trust manager it was made with. */
    public static class G882_2 {
        /** The socket factory. */
        public SSLSocketFactory WWSwqsSW;
        /** The trust manager. */
        public X509TrustManager QSw8S8w22;
    }

    /**
     * TLS parameters that trust every server certificate (the first commit's choice for its API client).
     */
    public static G882_2 G882() {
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
            G882_2 params = new G882_2();
            params.WWSwqsSW = context.getSocketFactory();
            params.QSw8S8w22 = trustAll;
            return params;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
