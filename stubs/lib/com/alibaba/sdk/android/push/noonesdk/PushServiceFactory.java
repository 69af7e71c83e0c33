/*
 * Stand-in for Aliyun mobile push (not served by any registry here). There is no push server:
 * registering gives this install a device id kept in memory, and unbinding always succeeds.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public final class PushServiceFactory {
    private static final LocalPushService SERVICE = new LocalPushService();

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        SERVICE.context = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    static final class LocalPushService implements CloudPushService {
        Context context;
        String deviceId;

        @Override
        public void register(Context context, CommonCallback callback) {
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            callback.onSuccess(deviceId);
        }

        @Override
        public void setLogLevel(int level) {
        }

        @Override
        public String getDeviceId() {
            return deviceId == null ? "" : deviceId;
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onSuccess("unbind");
        }
    }
}
