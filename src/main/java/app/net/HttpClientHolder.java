/*
 * Creates two shared OkHttp clients once, when the class is first loaded. client has 20-second
 * timeouts, the logging interceptor and the shared event listener, and ApiClient sends its calls
 * through it. The second client has the same timeouts and listener but no interceptor. It uses an
 * SSL socket factory built from the platform's default trust store and a hostname verifier that
 * defers to verifyHostname. If building it throws, a default-configured client takes its place.
 */
package app.net;

import okhttp3.OkHttpClient;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.net.event.NetworkEventListener;
import app.net.interceptor.LoggingInterceptor;

public class HttpClientHolder {
    public static final OkHttpClient client;
    public static final OkHttpClient insecureClient;
    /**
     * One instance, registered with both clients as their event listener factory.
     */
    public static final NetworkEventListener eventListenerFactory;
    public static final LoggingInterceptor loggingInterceptor;

    static {
        eventListenerFactory = new NetworkEventListener();
        loggingInterceptor = new LoggingInterceptor();

        // 20 s timeouts
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect, read and write each get up to 20 s separately, so a whole call can take longer
        // than 20 s.
        clientBuilder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(20000L, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(20000L, TimeUnit.MILLISECONDS);
        // add the logging interceptor
        clientBuilder.interceptors().add(loggingInterceptor);
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.eventListenerFactory(eventListenerFactory);
        client = clientBuilder.build();

        OkHttpClient insecure;

        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // No key managers are given, so no client certificate is offered.
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder insecureClientBuilder = new OkHttpClient.Builder();
            insecureClientBuilder.connectTimeout(20000L, TimeUnit.MILLISECONDS);
            insecureClientBuilder.readTimeout(20000L, TimeUnit.MILLISECONDS);
            insecureClientBuilder.writeTimeout(20000L, TimeUnit.MILLISECONDS);
            insecureClientBuilder.retryOnConnectionFailure(true);
            // The first trust manager is cast to X509TrustManager; a ClassCastException here is
            // caught below like any other failure.
            insecureClientBuilder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            insecureClientBuilder.hostnameVerifier(TrustAllHostnameVerifier.instance);
            insecureClientBuilder.eventListenerFactory(eventListenerFactory);
            insecure = insecureClientBuilder.build();
        } catch (Throwable e) {
            e.printStackTrace();
            OkHttpClient.Builder fallBackClientBuilder = new OkHttpClient.Builder();
            insecure = fallBackClientBuilder.build();
        }
        insecureClient = insecure;
    }

    /**
     * Called by TrustAllHostnameVerifier for each hostname check; the result is whatever
     * HttpsURLConnection's default verifier answers for this host and session.
     */
    public static boolean verifyHostname(String hostname, SSLSession sslSession) {

        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
