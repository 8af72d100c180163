/*
 * A single shared HostnameVerifier, set on HttpClientHolder's second client, that passes every
 * check to HttpClientHolder.verifyHostname and returns its answer unchanged.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {

    public static final TrustAllHostnameVerifier instance = new TrustAllHostnameVerifier();

    private TrustAllHostnameVerifier() { }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // Delegate to the default hostname check
        return HttpClientHolder.verifyHostname(hostname, session);
    }
}
