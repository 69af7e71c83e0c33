/*
 * Stand-in for Aliyun mobile push (not served by any registry here): the push service the app
 * registers with, reads its device id from and unbinds its account from.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void setLogLevel(int level);

    String getDeviceId();

    void unbindAccount(CommonCallback callback);
}
