/*
 * Copies the batch_no and product_id string extras from the launching intent of a
 * StockDetailActivity into its batchNo and productId fields when ARouter injects the activity,
 * after first looking up the SerializationService.
 */
package com.evrinix.ygl.stock.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StockDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StockDetailActivity substitute = (StockDetailActivity)target;
    substitute.batchNo = substitute.getIntent().getStringExtra("batch_no");
    substitute.productId = substitute.getIntent().getStringExtra("product_id");
  }
}
