package app.request;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Listens to each HTTP call and logs the calls that fail below HTTP (DNS, connect, TLS, socket), with how long
 * they ran.
 */
public class NetworkEventFactory implements EventListener.Factory {

    @Override
    public EventListener create(Call call) {
        final long start = System.nanoTime();
        return new EventListener() {
            @Override
            public void callFailed(Call failedCall, IOException ioe) {
                Log.w("network", failedCall.request().url() + " failed after "
                        + (System.nanoTime() - start) / 1000000L + " ms", ioe);
            }
        };
    }
}
