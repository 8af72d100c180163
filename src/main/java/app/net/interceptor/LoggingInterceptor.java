/*
 * Times each call from just before it goes down the chain until a response or an IOException comes
 * back. A failed call is reported with status -1 and its exception, then rethrown so the caller
 * still sees the failure.
 */
package app.net.interceptor;

import java.io.IOException;

import base.request.log.RequestLogger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands each API call (method, URL, status, time taken) to {@link #logger}; nothing is logged while it is null.
 */
public class LoggingInterceptor implements Interceptor {

    public static RequestLogger logger;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            if (logger != null) {
                // The time is nanoseconds divided by 1,000,000 and truncated, so 2,499,999 ns is
                // logged as 2 ms.
                logger.log(request.method(), request.url().toString(), response.code(),
                        (System.nanoTime() - start) / 1000000L, null);
            }
            return response;
        } catch (IOException e) {
            if (logger != null) {
                logger.log(request.method(), request.url().toString(), -1, (System.nanoTime() - start) / 1000000L, e);
            }
            throw e;
        }
    }
}
