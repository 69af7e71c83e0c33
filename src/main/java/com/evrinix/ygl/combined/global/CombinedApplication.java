/*
 * Application subclass that adds nothing beyond BaseApplication; its onCreate only delegates to
 * super.
 */
package com.evrinix.ygl.combined.global;

import com.evrinix.ygl.common.base.BaseApplication;

public class CombinedApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
