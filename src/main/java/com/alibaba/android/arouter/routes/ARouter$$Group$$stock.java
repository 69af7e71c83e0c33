/*
 * Fills the caller's map with the eight activity routes of the "stock" group.
 * ARouter$$Root$$module_stock registers "stock" against this class. Each RouteMeta stores a
 * lower-cased copy of its key as its path and "stock" as its group, so the first path segment and
 * the group name agree. Adding a route means one more put with the same prefix and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evrinix.ygl.stock.activity.AllotMainActivity;
import com.evrinix.ygl.stock.activity.InventoryActivity;
import com.evrinix.ygl.stock.activity.OtherInOutActivity;
import com.evrinix.ygl.stock.activity.PurchaseMainActivity;
import com.evrinix.ygl.stock.activity.QualityListActivity;
import com.evrinix.ygl.stock.activity.StockActivity;
import com.evrinix.ygl.stock.activity.StockDetailActivity;
import com.evrinix.ygl.stock.activity.WarehouseInActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$stock implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key names AllotActivity but the target is AllotMainActivity; navigation must use the
    // key, not the class name.
    atlas.put("/stock/AllotActivity", RouteMeta.build(RouteType.ACTIVITY, AllotMainActivity.class, "/stock/allotactivity", "stock", null, -1, -2147483648));
    // Null means no declared parameters; -1 and -2147483648 (Integer.MIN_VALUE) stay the same on
    // every route in this group.
    atlas.put("/stock/InventoryActivity", RouteMeta.build(RouteType.ACTIVITY, InventoryActivity.class, "/stock/inventoryactivity", "stock", null, -1, -2147483648));
    atlas.put("/stock/OtherInOutActivity", RouteMeta.build(RouteType.ACTIVITY, OtherInOutActivity.class, "/stock/otherinoutactivity", "stock", null, -1, -2147483648));
    // Likewise, /stock/PurchaseActivity leads to PurchaseMainActivity.
    atlas.put("/stock/PurchaseActivity", RouteMeta.build(RouteType.ACTIVITY, PurchaseMainActivity.class, "/stock/purchaseactivity", "stock", null, -1, -2147483648));
    atlas.put("/stock/QualityListActivity", RouteMeta.build(RouteType.ACTIVITY, QualityListActivity.class, "/stock/qualitylistactivity", "stock", null, -1, -2147483648));
    atlas.put("/stock/StockActivity", RouteMeta.build(RouteType.ACTIVITY, StockActivity.class, "/stock/stockactivity", "stock", null, -1, -2147483648));
    // Only this route in the group declares parameters: batch_no and product_id, each with type
    // code 8, held in an anonymous HashMap subclass filled by an instance initializer.
    atlas.put("/stock/StockDetailActivity", RouteMeta.build(RouteType.ACTIVITY, StockDetailActivity.class, "/stock/stockdetailactivity", "stock", new HashMap<String, Integer>() {{put("batch_no", 8); put("product_id", 8); }}, -1, -2147483648));
    atlas.put("/stock/WarehouseInActivity", RouteMeta.build(RouteType.ACTIVITY, WarehouseInActivity.class, "/stock/warehouseinactivity", "stock", null, -1, -2147483648));
  }
}
