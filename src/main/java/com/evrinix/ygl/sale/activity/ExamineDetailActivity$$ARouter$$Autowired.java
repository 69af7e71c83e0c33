/*
 * Fills an ExamineDetailActivity's billSn, workSn and billType fields from the bill_sn, work_sn
 * and bill_type string extras of its launching Intent when ARouter injects it.
 */
package com.evrinix.ygl.sale.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamineDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails for any target other than ExamineDetailActivity, and an absent extra leaves
    // its field null.
    ExamineDetailActivity substitute = (ExamineDetailActivity)target;
    substitute.billSn = substitute.getIntent().getStringExtra("bill_sn");
    substitute.workSn = substitute.getIntent().getStringExtra("work_sn");
    substitute.billType = substitute.getIntent().getStringExtra("bill_type");
  }
}
