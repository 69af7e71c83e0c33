/*
 * Shows a guarantee debt record for one bill. onCreate reads bill_sn from the Intent, binds the
 * text views and calls loadData, whose success handler parses the response and fills the views
 * from the record and its nested customer info. The static start helper builds the Intent with
 * that extra. The copy icon puts the displayed order number on the clipboard.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import app.net.api.ResultListener;
import app.data.ApiUrls;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SuretyDebtInfoBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.TreeMap;

public class GuaranteeDetailActivity extends BaseSaleActivity implements View.OnClickListener {

    /**
     * Taken from the bill_sn extra in onCreate and sent as the only request parameter.
     */
    public String billSn;

    public TextView orderSnView;
    public TextView remarkView;
    public TextView customerNameView;
    public TextView customerMobileView;
    public TextView quotaView;
    public TextView overAmountView;
    public TextView debtAmountView;
    public TextView aliasNameView;
    public TextView customerCodeView;
    public TextView usableQuotaView;
    public TextView overDayView;
    public TextView repayAmountView;
    public TextView customerTypeView;


    @Override
    public void onClick(View view) {
        // Copies the order number as displayed, so before a successful load it copies the view's
        // current text rather than a server value.
        if (view.getId() == R.id.iv_copy) {
            showToast("已复制到粘贴板");

            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", orderSnView.getText().toString());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guarantee_detail);

        billSn = getIntent().getStringExtra("bill_sn");

        initViews();
        loadData();
    }

    /**
     * onCreate has no other source for billSn, so callers must pass the bill number here.
     */
    public static void start(Context context, String billSn) {
        Intent intent = new Intent(context, GuaranteeDetailActivity.class);
        intent.putExtra("bill_sn", billSn);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.iv_copy).setOnClickListener(this);

        orderSnView = (TextView) findViewById(R.id.tv_order_sn);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        customerMobileView = (TextView) findViewById(R.id.tv_customer_mobile);
        quotaView = (TextView) findViewById(R.id.tv_quota);
        overAmountView = (TextView) findViewById(R.id.tv_over_amount);
        debtAmountView = (TextView) findViewById(R.id.tv_debt_amount);
        aliasNameView = (TextView) findViewById(R.id.tv_alias_name);
        customerCodeView = (TextView) findViewById(R.id.tv_customer_code);
        usableQuotaView = (TextView) findViewById(R.id.tv_usable_quota);
        overDayView = (TextView) findViewById(R.id.tv_over_day);
        repayAmountView = (TextView) findViewById(R.id.tv_repay_amount);
        customerTypeView = (TextView) findViewById(R.id.tv_customer_type);
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> paramsMap = new TreeMap<>();
        // TreeMap keeps the request parameters sorted by key.
        paramsMap.put("bill_sn", billSn);

        postCommon(paramsMap, ApiUrls.STAFF_SURETY_DEBT_INFO, new ResultListener() {

            @Override
            public void onStart() {
                // onStart hides the loading view at once; onFinish then shows the error view and
                // onSuccess the content view, so the final state depends on the order postCommon
                // calls them.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                GuaranteeDetailActivity.this.showErrorView();
            }

            @Override
            public void onSuccess(String json) {
                Gson parser = new Gson();
                SuretyDebtInfoBean detailBean = parser.fromJson(json, SuretyDebtInfoBean.class);

                SuretyDebtInfoBean.DataBean data = detailBean.getData();
                // A response without data throws on this line; a missing customer_info throws at
                // the first customer field, after the order number and remark are already set.
                SuretyDebtInfoBean.DataBean.CustomerInfoBean customerInfo = data.getCustomer_info();
                orderSnView.setText(data.getOrder_sn());
                remarkView.setText(data.getRemark());
                // Each label is joined by string concatenation, so a null field shows as the label
                // followed by the text null.
                customerNameView.setText("客户：" + customerInfo.getCustomer_name());
                customerMobileView.setText("手机号：" + customerInfo.getMobile());
                quotaView.setText("客户额度：" + customerInfo.getQuota());
                overAmountView.setText("已超期金额：" + customerInfo.getOver_account_price());
                debtAmountView.setText("担保金额：" + customerInfo.getDebt_amount());
                aliasNameView.setText("客户简称：" + customerInfo.getSys_alias_name());
                customerCodeView.setText("识别码：" + customerInfo.getCustomer_code());
                usableQuotaView.setText("客户剩余额度：" + customerInfo.getRemain_quota());
                // The overdue-days label shows the over_account_repay_at value as returned,
                // without conversion.
                overDayView.setText("已超期天数：" + customerInfo.getOver_account_repay_at());
                repayAmountView.setText("还款金额：" + customerInfo.getRepay_amount());
                customerTypeView.setText("客户类型：" + customerInfo.getCustomer_type_name());

                // showContentView is reached only after every field is set, so a parse or null
                // failure above leaves the content view unshown.
                showContentView();
            }
        });
    }

}
