/*
 * Copies the startType string extra from the launching intent into ScanActivity.startType when
 * ARouter injects the activity; it also fetches the SerializationService, which this string field
 * does not need.
 */
package com.evrinix.ygl.sale.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanActivity substitute = (ScanActivity)target;
    substitute.startType = substitute.getIntent().getStringExtra("startType");
  }
}
