/*
 * Callback that receives a view, an index and one value.
 */
package app.net.listener;

import android.view.View;

public interface ViewIndexCallback {
    void onIndexEvent(View v, int index, Object data);
}
