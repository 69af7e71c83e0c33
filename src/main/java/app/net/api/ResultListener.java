package app.net.api;

/**
 * A screen's side of BaseActivity.postCommon / requestCommon: onStart when the request is sent,
 * onSuccess with the body when the server answers code 0, onFinish on any failure.
 */
public interface ResultListener {
    void onStart();

    void onSuccess(String body);

    void onFinish();
}
