package app.net.listener;

import android.view.View;

/**
 * Callback that receives a view and three untyped values.
 */
public interface ViewBindCallback {
    void onBind(View v, Object a, Object b, Object c);
}
