/*
 * Adds the one route of the "combined" group to the passed map; ARouter$$Root$$module_combined
 * maps the name "combined" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evrinix.ygl.combined.activity.CombinedMainActivity;

import java.util.Map;

public class ARouter$$Group$$combined implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key says CombinedMiningActivity while the target class is CombinedMainActivity, so
    // callers must navigate by this key.
    atlas.put("/combined/CombinedMiningActivity", RouteMeta.build(RouteType.ACTIVITY, CombinedMainActivity.class, "/combined/combinedminingactivity", "combined", null, -1, -2147483648));
  }
}
