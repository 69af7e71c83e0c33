/*
 * Callback that receives a view and two untyped values.
 */
package app.net.listener;

import android.view.View;

public interface ViewDualCallback {
    void onDualEvent(View v, Object first, Object second);
}
