package app.net.event;

import app.request.NetworkEventFactory;
import okhttp3.Call;
import okhttp3.EventListener;

/**
 * The HTTP client's event listener factory: it hands each call to {@link #factory}, or listens to nothing while
 * that is null.
 */
public class NetworkEventListener implements EventListener.Factory {

    public static NetworkEventFactory factory;

    @Override
    public EventListener create(Call call) {
        return factory != null ? factory.create(call) : EventListener.NONE;
    }
}
