package app.image;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;

import okhttp3.OkHttpClient;

/**
 * Fresco's network fetcher over the app's OkHttp client, so images load through the same connection pool.
 */
public class OkHttpImageFetcher extends OkHttpNetworkFetcher {

    public OkHttpImageFetcher(OkHttpClient client) {
        super(client);
    }
}
