/*
 * Shows one rebate settlement and lets the user submit it. onCreate reads the rebate number and
 * source type from the Intent and the settle flag from preferences. initView binds the widgets,
 * then initData fetches the rebate details and fills the header fields and goods list. Tapping the
 * pay-type row fetches pay types into a picker that sets payTypeId, and the settle button sends
 * rebateSn, payTypeId, remark and settleAmount. payTypeName is set only when the detail request
 * succeeds, and onClick reads it for the pay-type row.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.data.ApiUrls;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.popup.ListBottomPopup;
import app.util.PreferenceUtil;
import app.sale.adapter.DiscountDetailGoodsAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import com.evrinix.ygl.common.bean.OtherOtherBean;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.DiscountDetailBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 折让结算
 */

public class DiscountSettlementActivity extends BaseSaleActivity implements View.OnClickListener {
    public View rootView;
    public TextView discountSnText, orderSnText, rebateAmountText, createTimeText, payTypeText;
    public List<DiscountDetailBean.DataBean.RebateProductBean> rebateProducts;
    public EditText remarkEdit;
    public NoScrollLv goodsListView;
    public DiscountDetailGoodsAdapter adapter;
    public String rebateSn;
    /**
     * payTypeId starts empty, so a submit with no chosen method sends an empty pay_type_id. It
     * becomes "CREDIT" for 挂账 orders, or the id of the method picked in the popup.
     */
    public String payTypeId = "", sourceType;
    /**
     * payTypeNames keeps server order for the picker, while payTypeIds maps each display name back
     * to its id. Both are rebuilt on every load.
     */
    public ArrayList<String> payTypeNames = new ArrayList<>();
    public TreeMap<String, String> payTypeIds = new TreeMap<>();
    /**
     * Holds total_rebate_amount as text. It is shown with a ¥ prefix and sent unchanged as
     * settle_amount.
     */
    public String settleAmount;
    public String payTypeName;//付款方式名称
    /**
     * Read in onCreate under APP_SETTLE_CREDIT, with the key itself passed as the fallback value.
     * Only the value "1" affects behaviour.
     */
    public String settleFlag;//全局的结算标记
    @Override
    public void initViews() {
        super.initViews();
        rootView = findViewById(R.id.rl_root);
        findViewById(R.id.iv_copy_discount).setOnClickListener(this);
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.ll_pay_type).setOnClickListener(this);
        findViewById(R.id.tv_settle).setOnClickListener(this);


        discountSnText = (TextView) findViewById(R.id.tv_discount_sn);
        orderSnText = (TextView) findViewById(R.id.tv_order_sn);
        rebateAmountText = (TextView) findViewById(R.id.tv_rebate_amount);
        createTimeText = (TextView) findViewById(R.id.tv_create_time);
        payTypeText = (TextView) findViewById(R.id.tv_pay_type);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        goodsListView = (NoScrollLv) findViewById(R.id.lv_goods);
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("rebate_sn", rebateSn);
        postCommon(params, ApiUrls.ORDER_REBATE_INFO, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                DiscountDetailBean detailBean = parser.fromJson(result, DiscountDetailBean.class);
                DiscountDetailBean.DataBean data = detailBean.getData();
                DiscountDetailBean.DataBean.RebateInfoBean rebateInfo = data.getRebate_info();
                DiscountDetailBean.DataBean.OrderInfoBean orderInfo = data.getOrder_info();
                rebateProducts = data.getRebate_product();
                discountSnText.setText(rebateInfo.getRebate_sn());
                orderSnText.setText(rebateInfo.getOrder_sn());
                createTimeText.setText(rebateInfo.getCreated_at());

                // Example: "12.50" is shown as "¥12.50", while null or "" is shown as "¥0".
                settleAmount = rebateInfo.getTotal_rebate_amount();
                if (settleAmount != null && settleAmount.length() > 0) {
                    rebateAmountText.setText(new StringBuilder().append("¥").append(settleAmount).toString());
                } else {
                    rebateAmountText.setText("¥0");
                }

                // A 挂账 order gets a fixed label and the id CREDIT here. onClick then leaves the
                // pay-type row inert for that order.
                payTypeName = orderInfo.getSettle_type_name();
                //付款方式
                if (payTypeName.equals("挂账")) {
                    payTypeText.setText("挂账");
                    payTypeId = "CREDIT";
                }

                //来源为订单折扣且结算标记为1时关闭页面，挂账除外
                if (sourceType.equals("1")){
                    if (settleFlag.equals("1")){
                        if (!payTypeName.equals("挂账")){
                            finish();
                        }
                    }
                }

                // A new adapter is built over rebateProducts for each successful response.
                adapter = new DiscountDetailGoodsAdapter(DiscountSettlementActivity.this, rebateProducts);
                goodsListView.setAdapter(adapter);

                showContentView();
            }
        });
    }

    /**
     * 加载支付方式信息
     */
    public final void loadPayTypes() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.OTHER_OTHER_OTHER, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                OtherOtherBean otherOtherBean = parser.fromJson(result, OtherOtherBean.class);
                List<OtherOtherBean.DataBean.PayTypeBean> types = otherOtherBean.getData().getPay_type();
                // Clearing first keeps repeated taps from piling up entries. Because payTypeIds is
                // keyed by name, two types with the same name would both be listed, but only the
                // last id would be kept.
                payTypeNames.clear();
                payTypeIds.clear();
                for (OtherOtherBean.DataBean.PayTypeBean bean : types) {
                    String name = bean.getName();
                    // 挂账 is kept out of the picker because it is assigned only from the order's
                    // own settle type in initData.
                    if (name.equals("挂账")) {//过滤挂账
                        continue;
                    }
                    payTypeNames.add(name);
                    payTypeIds.put(name, bean.getId());
                }
                // The picker opens only after both collections are rebuilt from this response.
                showPayTypePicker();
            }
        });
    }

    /**
     * 发起结算
     */
    public final void submitSettlement() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("rebate_sn", rebateSn);
        params.put("pay_type_id", payTypeId);
        params.put("remark", remarkEdit.getText().toString());
        // settle_amount is left out when the amount is null or empty. The other three params are
        // always sent, and remark may be "".
        if (settleAmount != null && settleAmount.length()>0){
            params.put("settle_amount", settleAmount);
        }
        postCommon(params, ApiUrls.ORDER_REBATESETTLE_CREATE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            // The page closes only after a successful create. On failure it stays open with the
            // chosen pay type and remark intact.
            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new EventMessage(12));
                finish();
            }
        });

    }

    /**
     * 显示支付方式选择项
     */
    public final void showPayTypePicker() {
        ListBottomPopup pop = new ListBottomPopup(this);
        pop.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The popup returns the chosen name. The id lookup works because every listed name
                // was also put into payTypeIds in loadPayTypes.
                String name = (String) data;
                payTypeText.setText(name);
                payTypeId = payTypeIds.get(name);
            }
        });
        pop.show("请选择", payTypeNames, rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_settlement);
        // Both extras come from start(), and sourceType is compared with "1" in initData.
        rebateSn = getIntent().getStringExtra("rebate_sn");
        sourceType = getIntent().getStringExtra("type");
        settleFlag = PreferenceUtil.getInstance().get(DiscountSettlementActivity.this, PrefKeys.APP_SETTLE_CREDIT, PrefKeys.APP_SETTLE_CREDIT);
        // initView must run before initData, because the response callback writes into the views
        // bound there.
        initViews();
        loadData();
    }

    /**
     * Opens the page. rebateSn and type become the "rebate_sn" and "type" extras that onCreate
     * reads.
     */
    public static void start(Context activity, String rebateSn, String type) {
        Intent i = new Intent(activity, DiscountSettlementActivity.class);
        i.putExtra("rebate_sn", rebateSn);
        i.putExtra("type", type);
        activity.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_pay_type) {
            // For 挂账 orders nothing happens, so the CREDIT pay type set in initData cannot be
            // changed.
            if ("挂账".equals(payTypeName)){

            }else {
                loadPayTypes();
            }
        } else if (id == R.id.tv_settle) {
            submitSettlement();
        } else if (id == R.id.iv_copy_discount) {
            showToast("已复制折让单号");
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", rebateSn));
        } else if (id == R.id.iv_copy) {
            // The order number is read back from the TextView. Before the details arrive, this
            // copies whatever text the view holds.
            String orderSn = orderSnText.getText().toString();
            showToast("已复制订单号");
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", orderSn));
        }


    }
}
