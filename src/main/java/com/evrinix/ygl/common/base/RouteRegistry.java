package com.evrinix.ygl.common.base;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * Tells ARouter the generated route tables of the app and its modules, as the arouter-register
 * Gradle plugin does at build time; ARouter's own scan of the dex finds none where there is no
 * dex. Must run before ARouter.init. A table that is not in the build is skipped.
 */
public final class RouteRegistry {
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";
    private static final String[] TABLES = {
            "Root$$arouterapi", "Providers$$arouterapi",
            "Root$$app",
            "Root$$module_sale", "Providers$$module_sale",
            "Root$$module_stock", "Providers$$module_stock",
            "Root$$module_combined", "Providers$$module_combined",
    };

    private RouteRegistry() {
    }

    public static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                try {
                    Class.forName(ROUTES + table);
                } catch (ClassNotFoundException notInBuild) {
                    continue;
                }
                register.invoke(null, ROUTES + table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route registration failed", e);
        }
    }
}
