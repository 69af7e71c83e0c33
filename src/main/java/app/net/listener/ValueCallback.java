/*
 * Callback that receives one untyped result value.
 */
package app.net.listener;

public interface ValueCallback {
    void onResult(Object value);
}
