/*
 * Application subclass whose startup does only what BaseApplication does.
 */
package com.evrinix.ygl.stock.global;

import com.evrinix.ygl.common.base.BaseApplication;

public class StockApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
