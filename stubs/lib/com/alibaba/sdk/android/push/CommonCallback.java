/*
 * Stand-in for Aliyun mobile push (not served by any registry here): the callback the push
 * calls answer through.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
