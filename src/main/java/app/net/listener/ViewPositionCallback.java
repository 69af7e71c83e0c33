/*
 * Callback that receives a view, a position and one value.
 */
package app.net.listener;

import android.view.View;

public interface ViewPositionCallback {
    void onItemEvent(View v, int position, Object data);
}
