package app.net.api;

/**
 * The listener of BaseActivity.request: it hands a code-0 body to onParseError, a server's
 * other codes to onStatusError and transport failures to onError.
 */
public interface StatusListener {
    void onStart();

    void onStatusError(int code, String msg);

    void onParseError(String body);

    void onError(String msg);
}
