/*
 * Callback that receives a single untyped value.
 */
package app.net.listener;

public interface DataCallback {
    void onData(Object data);
}
