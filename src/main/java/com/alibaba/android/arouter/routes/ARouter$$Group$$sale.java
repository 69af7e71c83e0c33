/*
 * Fills the caller's map with the seven activity routes of the "sale" group, one put per path.
 * ARouter$$Root$$module_sale maps "sale" to this class, and every entry here carries "sale" as its
 * group, matching the first segment of its path. Renaming the group means changing the path
 * prefix, the group argument and that root entry together. Map.put replaces an existing key, so a
 * repeated path would keep only the last entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evrinix.ygl.sale.activity.ExamineActivity;
import com.evrinix.ygl.sale.activity.ExamineDetailActivity;
import com.evrinix.ygl.sale.activity.PasswordForgetActivity;
import com.evrinix.ygl.sale.activity.SaleMainActivity;
import com.evrinix.ygl.sale.activity.ScanActivity;
import com.evrinix.ygl.sale.activity.SettingActivity;
import com.evrinix.ygl.sale.activity.SettleMainActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$sale implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means no declared parameters; -1 and -2147483648 (Integer.MIN_VALUE)
    // are passed unchanged on every route here.
    atlas.put("/sale/ExamineActivity", RouteMeta.build(RouteType.ACTIVITY, ExamineActivity.class, "/sale/examineactivity", "sale", null, -1, -2147483648));
    // Declares three parameters, bill_sn, work_sn and bill_type, all with type code 8; the
    // double-brace HashMap is an anonymous subclass built anew on each loadInto call.
    atlas.put("/sale/ExamineDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ExamineDetailActivity.class, "/sale/examinedetailactivity", "sale", new HashMap<String, Integer>() {{put("bill_sn", 8); put("work_sn", 8); put("bill_type", 8); }}, -1, -2147483648));
    atlas.put("/sale/PasswordForgetActivity", RouteMeta.build(RouteType.ACTIVITY, PasswordForgetActivity.class, "/sale/passwordforgetactivity", "sale", null, -1, -2147483648));
    atlas.put("/sale/SaleMainActivity", RouteMeta.build(RouteType.ACTIVITY, SaleMainActivity.class, "/sale/salemainactivity", "sale", null, -1, -2147483648));
    // ScanActivity declares one parameter, startType, with the same type code 8 used by the
    // ExamineDetailActivity parameters.
    atlas.put("/sale/ScanActivity", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/sale/scanactivity", "sale", new HashMap<String, Integer>() {{put("startType", 8); }}, -1, -2147483648));
    atlas.put("/sale/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/sale/settingactivity", "sale", null, -1, -2147483648));
    atlas.put("/sale/SettleMainActivity", RouteMeta.build(RouteType.ACTIVITY, SettleMainActivity.class, "/sale/settlemainactivity", "sale", null, -1, -2147483648));
  }
}
