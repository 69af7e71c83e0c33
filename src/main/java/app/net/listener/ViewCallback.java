package app.net.listener;

import android.view.View;

/**
 * Callback that receives a view with one untyped value.
 */
public interface ViewCallback {
    void onViewEvent(View v, Object data);
}
