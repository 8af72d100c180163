// Stand-in for Agora RTM's ResultCallback (io.agora.rtm; not served): the outcome of an RTM call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
