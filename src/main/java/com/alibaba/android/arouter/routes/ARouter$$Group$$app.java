/*
 * Registers two activity routes of the "app" group into the map passed to loadInto, each keyed by
 * its mixed-case path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evrinix.ygl.activity.LoginActivity;
import com.evrinix.ygl.activity.SwitchPassportActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Neither route declares parameters (null), and the stored path is a lower-cased copy of the
    // key; -2147483648 is Integer.MIN_VALUE.
    atlas.put("/app/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/loginactivity", "app", null, -1, -2147483648));
    atlas.put("/app/SwitchPassportActivity", RouteMeta.build(RouteType.ACTIVITY, SwitchPassportActivity.class, "/app/switchpassportactivity", "app", null, -1, -2147483648));
  }
}
