package app.net;

import d1.a0;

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
    public static final a0 client;
    public static final a0 insecureClient;
    public static final NetworkEventListener eventListenerFactory;
    public static final LoggingInterceptor loggingInterceptor;

    static {
        // Both clients share this one event listener instance.
        eventListenerFactory = new NetworkEventListener();
        loggingInterceptor = new LoggingInterceptor();

        // 20 s timeouts
        final a0.a clientBuilder = new a0.a();
        clientBuilder.a(20000L, TimeUnit.MILLISECONDS);
        clientBuilder.b(20000L, TimeUnit.MILLISECONDS);
        clientBuilder.c(20000L, TimeUnit.MILLISECONDS);
        // add the logging interceptor
        clientBuilder.c_3.add(loggingInterceptor);
        clientBuilder.f = true;
        clientBuilder.a(eventListenerFactory);
        client = new a0(clientBuilder);

        a0 insecure;

        // Any failure in this block yields a client built from a bare builder, without the
        // timeouts, listener or hostname verifier set here.
        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // Unlike client, this builder gets no logging interceptor.
            a0.a insecureClientBuilder = new a0.a();
            insecureClientBuilder.a(20000L, TimeUnit.MILLISECONDS);
            insecureClientBuilder.b(20000L, TimeUnit.MILLISECONDS);
            insecureClientBuilder.c(20000L, TimeUnit.MILLISECONDS);
            insecureClientBuilder.f = true;
            // The cast assumes the first trust manager is an X509TrustManager; a
            // ClassCastException falls into the catch below.
            insecureClientBuilder.a(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            insecureClientBuilder.a(TrustAllHostnameVerifier.instance);
            insecureClientBuilder.a(eventListenerFactory);
            insecure = new a0(insecureClientBuilder);
        } catch (Throwable e) {
            e.printStackTrace();
            a0.a fallBackClientBuilder = new a0.a();
            insecure = new a0(fallBackClientBuilder);
        }
        insecureClient = insecure;
    }

    /**
     * This reads the process-wide default verifier, so changing HttpsURLConnection's default also
     * changes what insecureClient accepts.
     */
    public static boolean verifyHostname(String hostname, SSLSession sslSession) {

        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
