/*
 * Shows one locked purchase order. Its header fields come from the list bean passed in the intent,
 * while its line items are fetched from the server by purchase number into a non-scrolling list.
 * start puts the bean under the extra key that onCreate reads. initViews must run before onRetry
 * because it sets isPriced and dataList. Two icons copy the purchase number and the linked order
 * number to the clipboard.
 */
package com.evrinix.ygl.combined.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.net.api.ResultListener;
import app.combined.adapter.CombinedLockAdapter2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.CombinedIndexBean;
import com.evrinix.ygl.combined.bean.CombinedViewBean;
import com.evrinix.ygl.combined.global.BaseCombinedActivity;
import com.evrinix.ygl.common.view.NoScrollLv;

import java.util.List;
import java.util.TreeMap;

public class CombinedLockViewActivity extends BaseCombinedActivity implements View.OnClickListener {
    /**
     * Read from purchaseBean in onCreate; it is the only request parameter and is what iv_copy
     * places on the clipboard.
     */
    public String purchaseSn;
    public CombinedIndexBean.DataBean.ListBean purchaseBean;
    /**
     * Taken from the bean in initViews and handed to the line-item adapter.
     */
    public String isPriced;
    public NoScrollLv dataList;
    public TextView linkSnText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_lock_view);

        // The extra must be present, as start supplies it; without it purchaseBean is null and the
        // next call throws.
        purchaseBean = (CombinedIndexBean.DataBean.ListBean) getIntent().getSerializableExtra("purchaseBean");
        purchaseSn = purchaseBean.getPurchase_sn();
        initViews();
        onRetry();
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_link).setOnClickListener(this);

        View computeTypeLayout = findViewById(R.id.rl_compute_type);
        View computeLayout = findViewById(R.id.rl_compute);

        TextView purchaseSnText = findViewById(R.id.tv_purchase_sn);//采购单号
        TextView statusText = findViewById(R.id.tv_status);//采购单状态
        TextView providerName = findViewById(R.id.tv_provider_name);//供应商名
        TextView originalProviderName = findViewById(R.id.tv_original_provider_name);//原供应商名
        TextView tradeMode = findViewById(R.id.tv_trade_mode_name);//交易方式
        TextView settleType = findViewById(R.id.tv_settle_type_name);//结算方式
        TextView computeType = findViewById(R.id.tv_compute_type);//计算方式
        TextView compute = findViewById(R.id.tv_compute);//计算比例
        TextView purchaser = findViewById(R.id.tv_purchaser_user_name);//采购人
        TextView carNo = findViewById(R.id.tv_car_no);//车牌号
        TextView ship = findViewById(R.id.tv_ship);
        TextView isPricedText = findViewById(R.id.tv_is_priced_name);
        TextView remark = findViewById(R.id.tv_remark);//备注
        linkSnText = findViewById(R.id.tv_link_sn);
        View linkSnLayout = findViewById(R.id.rl_link_sn);

        // All header text comes from the passed bean, so it shows the state it had in the list,
        // not a fresh server copy.
        purchaseSnText.setText(purchaseSn);
        statusText.setText(purchaseBean.getPurchase_status_name());
        providerName.setText(purchaseBean.getProvider_name());
        originalProviderName.setText(purchaseBean.getOriginal_provider_name());
        String tradeModeName = purchaseBean.getTrade_mode_name();
        tradeMode.setText(tradeModeName);
        settleType.setText(purchaseBean.getSettle_type_name());
        purchaser.setText(purchaseBean.getPurchaser_name());
        carNo.setText(purchaseBean.getCar_no());
        ship.setText(purchaseBean.getShip());

        isPriced = purchaseBean.getIs_priced();
        isPricedText.setText(purchaseBean.getIs_priced_name());

        remark.setText(purchaseBean.getRemark());

        String linkSn = purchaseBean.getLink_sn();
        // The linked-order row is shown only for a non-null, non-empty value; otherwise linkSnText
        // keeps its layout text.
        if (linkSn != null && linkSn.length() > 0) {
            linkSnText.setText(linkSn);
            linkSnLayout.setVisibility(View.VISIBLE);
        } else {
            linkSnLayout.setVisibility(View.GONE);
        }

        String computeTypeName = purchaseBean.getCompute_type_name();
        String computeRate = purchaseBean.getCompute_rate();//倍率
        // the compute fields only apply to consignment ("代卖") trades
        if (tradeModeName != null && tradeModeName.equals("代卖")) {
            computeType.setText(computeTypeName);
            compute.setText(computeRate);

            computeTypeLayout.setVisibility(View.VISIBLE);
            computeLayout.setVisibility(View.VISIBLE);
        } else {
            computeTypeLayout.setVisibility(View.GONE);
            computeLayout.setVisibility(View.GONE);
        }

        dataList = findViewById(R.id.lv_data);
    }

    @Override
    public void onRetry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> dataMap = new TreeMap<>();
        // Only the line items are loaded here; the header is never refreshed from the server.
        dataMap.put("purchase_sn", purchaseSn);
        requestCommon(dataMap, ApiUrls.PURCHASE_PURCHASE_LOCK_VIEW, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String json) {
                Gson jsonParser = new Gson();
                CombinedViewBean combinedViewBean = jsonParser.fromJson(json, CombinedViewBean.class);
                List<CombinedViewBean.DataBean> data = combinedViewBean.getData();

                // A null or empty data list leads to the no-data view instead of an adapter.
                if (data != null && data.size() > 0) {
                    // A new adapter is built on each successful load, and isPriced is passed
                    // through for how the rows are shown.
                    CombinedLockAdapter2 adapter2 = new CombinedLockAdapter2(CombinedLockViewActivity.this, data, isPriced);
                    dataList.setAdapter(adapter2);
                    showContent();
                } else {
                    showNoData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_copy) {
            // Both copy actions place plain text with the same label on the primary clip and
            // confirm with a toast.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", purchaseSn);
            clipboard.setPrimaryClip(clip);
            showToast("已复制采购单号");
        } else if (id == R.id.iv_copy_link) {
            // The link number is read back from the label, which initViews fills only when the
            // bean has one.
            String linkSn = linkSnText.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", linkSn);
            clipboard.setPrimaryClip(clip);
            showToast("已复制联采单号");
        }
    }

    /**
     * The bean travels as a Serializable extra under the key onCreate reads.
     */
    public static void start(Context context, CombinedIndexBean.DataBean.ListBean purchaseBean) {
        Intent intent = new Intent(context, CombinedLockViewActivity.class);
        intent.putExtra("purchaseBean", purchaseBean);
        context.startActivity(intent);
    }
}
