package app.net.api;

import io.reactivex.disposables.Disposable;

/**
 * What NetworkRequest reports of one request, always on the main thread: onSent before it goes
 * out, onConnected with its handle, then one of onSuccess (the raw JSON body), onError (transport
 * or HTTP failure) or onParseError (a body that is not JSON).
 */
public interface RequestListener {
    void onSent();

    void onConnected(Disposable d);

    void onSuccess(String body);

    void onError(String msg);

    void onParseError(String body);
}
