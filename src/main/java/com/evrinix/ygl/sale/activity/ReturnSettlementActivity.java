/*
 * Shows one sales return's settlement screen and submits the refund for it. On creation the
 * activity reads the return number and start type from its Intent, loads the return detail from
 * the server and fills the header, amount and list views. The chosen payment method is kept as an
 * id in payTypeId: either forced to credit when the order's settle type is "挂账", or picked from a
 * server-loaded list through a bottom popup. Tapping refund or print posts the settlement using
 * that id and the total amount saved from the detail response, then opens the return detail page
 * and closes this one.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.popup.ListBottomPopup;
import app.util.PreferenceUtil;
import org.greenrobot.eventbus.EventBus;
import app.sale.adapter.ReturnSettleFeeAdapter;
import app.sale.adapter.ReturnDetailGoodsAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrinix.ygl.common.bean.OtherOtherBean;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.ReturnDetailBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ReturnSettlementActivity extends BaseSaleActivity implements View.OnClickListener {

    public TextView returnSnView, orderSnView, customerNameView, customerCodeView, purchaserNameView, purchaserMobileView;
    public TextView goodsTotalView, feeTotalView, totalAmountView, payTypeView;
    public NoScrollLv goodsListView, feeListView;
    public ReturnDetailGoodsAdapter goodsAdapter;
    public ReturnSettleFeeAdapter feeAdapter;
    /**
     * An empty string means no payment method has been chosen yet; submitReturn refuses to post
     * while it stays empty.
     */
    public String payTypeId = "";
    public ArrayList<String> payTypeNames = new ArrayList<>();
    /**
     * Maps each picker label back to its server id, so the popup only needs to hand back the
     * chosen name.
     */
    public TreeMap<String, String> payTypeIdMap = new TreeMap<>();
    public String returnSn;
    public View rootView;
    /**
     * settleAmount and settleTypeName are set only by loadData's success handler and read later by
     * submitReturn and onClick.
     */
    public String startType, settleTypeName, settleAmount, configValue;
    /**
     * Set by onClick just before submitReturn, and read only in the success callback to choose
     * which mode the detail page is opened in.
     */
    public boolean isPrint;
    public List<ReturnDetailBean.DataBean.ReturnProductListBean> returnProductList;
    public List<ReturnDetailBean.DataBean.FeeListBean> feeList;


    /**
     * startType should be non-null, because loadData's success handler calls equals on it
     * directly.
     */
    public static void launch(Context context, String returnSn, String startType) {
        Intent intent = new Intent(context, ReturnSettlementActivity.class);
        intent.putExtra("returnSn", returnSn);
        intent.putExtra("startType", startType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_settlement);
        returnSn = getIntent().getStringExtra("returnSn");
        startType = getIntent().getStringExtra("startType");
        // The key constant doubles as the default, so an unset preference yields the key's own
        // value rather than null.
        configValue = PreferenceUtil.getInstance().getString(this, PrefKeys.RETURN_WAIT_SETTLE, PrefKeys.RETURN_WAIT_SETTLE);
        initViews();
        // Views must be bound before loading, since the response handler writes straight into
        // them.
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView = findViewById(R.id.rl_root);
        findViewById(R.id.iv_copy_return).setOnClickListener(this);
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.tv_return_money).setOnClickListener(this);
        findViewById(R.id.tv_print).setOnClickListener(this);
        findViewById(R.id.ll_pay_type).setOnClickListener(this);
        returnSnView = (TextView) findViewById(R.id.tv_return_sn);
        orderSnView = (TextView) findViewById(R.id.tv_order_sn);
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        customerCodeView = (TextView) findViewById(R.id.tv_customer_code);
        purchaserNameView = (TextView) findViewById(R.id.tv_pur_name);
        purchaserMobileView = (TextView) findViewById(R.id.tv_pur_mobile);
        goodsTotalView = (TextView) findViewById(R.id.tv_goods_total);
        feeTotalView = (TextView) findViewById(R.id.tv_fee_total);
        totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
        payTypeView = (TextView) findViewById(R.id.tv_pay_type);
        goodsListView = (NoScrollLv) findViewById(R.id.lv_goods);
        feeListView = (NoScrollLv) findViewById(R.id.lv_fee);
    }

    @Override
    public void loadData() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("return_sn", returnSn);
        loadingView.setVisibility(View.VISIBLE);
        postCommon(params, ApiUrls.ORDER_RETURN_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(String content) {
                // The handler dereferences data, order_info, return_info and settle_type_name
                // without null checks, so the response is expected to contain all of them.
                ReturnDetailBean bean = new Gson().fromJson(content, ReturnDetailBean.class);
                ReturnDetailBean.DataBean data = bean.getData();
                ReturnDetailBean.DataBean.OrderInfoBean orderInfo = data.getOrder_info();
                ReturnDetailBean.DataBean.ReturnInfoBean returnInfo = data.getReturn_info();
                returnProductList = data.getReturn_product_list();
                feeList = data.getFee_list();
                returnSnView.setText(returnInfo.getReturn_sn());
                orderSnView.setText(returnInfo.getOrder_sn());
                customerNameView.setText(orderInfo.getCustomer_name());
                String customerUserCode = orderInfo.getCustomer_user_code();
                String customerCode = orderInfo.getCustomer_code();
                // A non-empty customer user code takes priority; otherwise the plain customer code
                // is shown, even if that one is null.
                if (customerUserCode != null && customerUserCode.length() > 0) {
                    customerCodeView.setText(customerUserCode);
                } else {
                    customerCodeView.setText(customerCode);
                }
                purchaserNameView.setText(orderInfo.getPurchaser_name());
                String customerUserMobile = orderInfo.getCustomer_user_mobile();
                String purchaserMobile = orderInfo.getPurchaser_mobile();
                if (customerUserMobile != null && customerUserMobile.length() > 0) {
                    purchaserMobileView.setText(customerUserMobile);
                } else {
                    purchaserMobileView.setText(purchaserMobile);
                }
                // Each amount is shown with a "元" suffix, and a null or empty value falls back to
                // "0 元"; for example "12.50" shows as "12.50 元".
                String productReturnAmount = returnInfo.getProduct_return_amount();
                if (productReturnAmount != null && productReturnAmount.length() > 0) {
                    goodsTotalView.setText(productReturnAmount + " 元");
                } else {
                    goodsTotalView.setText("0 元");
                }
                String feeReturnAmount = returnInfo.getFee_return_amount();
                if (feeReturnAmount != null && feeReturnAmount.length() > 0) {
                    feeTotalView.setText(feeReturnAmount + " 元");
                } else {
                    feeTotalView.setText("0 元");
                }
                // Kept in a field because submitReturn sends it as settle_amount, and only when it
                // is non-empty.
                settleAmount = returnInfo.getTotal_return_amount();
                if (settleAmount != null && settleAmount.length() > 0) {
                    totalAmountView.setText("¥" + settleAmount);
                } else {
                    totalAmountView.setText("¥0");
                }
                settleTypeName = orderInfo.getSettle_type_name();
                // A credit order gets the fixed id "CREDIT", which satisfies submitReturn's check
                // without the picker; onClick also blocks the picker for this case.
                if (settleTypeName.equals("挂账")) {
                    payTypeView.setText("挂账");
                    payTypeId = "CREDIT";
                }
                // finish() here only schedules the close, so the adapters below are still built
                // and the content view still shown.
                if (startType.equals("1")) { //启动类型与配置值均为1且结算方式不是挂账时关闭页面
                    if (configValue.equals("1") && !settleTypeName.equals("挂账")) {
                        finish();
                    }
                }
                goodsAdapter = new ReturnDetailGoodsAdapter(ReturnSettlementActivity.this, returnProductList);
                goodsListView.setAdapter(goodsAdapter);

                feeAdapter = new ReturnSettleFeeAdapter(ReturnSettlementActivity.this, feeList);
                feeListView.setAdapter(feeAdapter);
                showContentView();
            }
        });
    }

    public final void loadPayTypes() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // The request carries no parameters; the payment type list is read from the pay_type field
        // of the response.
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
            public void onSuccess(String content) {
                OtherOtherBean bean = new Gson().fromJson(content, OtherOtherBean.class);
                OtherOtherBean.DataBean data = bean.getData();
                List<OtherOtherBean.DataBean.PayTypeBean> list = data.getPay_type();
                // Both collections are cleared first so repeated taps on the picker do not pile up
                // duplicate entries.
                payTypeNames.clear();
                payTypeIdMap.clear();
                for (OtherOtherBean.DataBean.PayTypeBean item : list) {
                    String name = item.getName();
                    // Credit is left out of the choices because it is only set automatically for
                    // orders whose settle type is credit.
                    if (name.equals("挂账")) {
                        continue;
                    }
                    payTypeNames.add(name);
                    // If two entries share a name, the list shows both but the map keeps only the
                    // later id.
                    payTypeIdMap.put(name, item.getId());
                }
                // The picker opens only after a successful load, so it always reflects the latest
                // server list.
                showPayTypePicker();
            }
        });
    }

    public final void submitReturn() {
        // Guards against an unchosen payment method; for a non-credit order the user has to pick
        // one in the popup first.
        if (payTypeId.length() == 0) {
            showToast("收款方式必填");
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("return_sn", returnSn);
        params.put("pay_type_id", payTypeId);
        // Passed as "1" on every submission from this screen.
        params.put("is_examine", "1");
        if (settleAmount != null && settleAmount.length() > 0) {
            params.put("settle_amount", settleAmount);
        }
        postCommon(params, ApiUrls.ORDER_RETURNSETTLE_CREATE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String content) {
                // Broadcasts event code 10 so other subscribed screens can react to the finished
                // settlement.
                EventBus.getDefault().post(new EventMessage(10));
                if (isPrint) {
                    showToast("退款完成,打印小票");
                    // Mode "2" opens the detail page for printing the receipt, while mode "1" just
                    // shows it.
                    ReturnDetailActivity.launch(ReturnSettlementActivity.this, returnSn, "2");
                } else {
                    showToast("退款完成");
                    ReturnDetailActivity.launch(ReturnSettlementActivity.this, returnSn, "1");
                }
                // This screen is closed after the detail page is launched, so going back does not
                // return to a return that has already been settled.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_pay_type) {
            // Credit orders keep their fixed payment method, so the picker is never loaded for
            // them; the null-first comparison also covers taps that happen before the detail has
            // loaded.
            if ("挂账".equals(settleTypeName)) {
                return;
            }
            loadPayTypes();
        } else if (id == R.id.tv_return_money) {
            // Both buttons share submitReturn, and isPrint is the only thing that differs between
            // them.
            isPrint = false;
            submitReturn();
        } else if (id == R.id.tv_print) {
            isPrint = true;
            submitReturn();
        } else if (id == R.id.iv_copy_return) {
            showToast("已复制退货单号");
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", returnSn);
            clipboard.setPrimaryClip(clip);
        } else if (id == R.id.iv_copy) {
            // Copies the order number currently shown in the view, which is empty until the detail
            // response has filled it.
            String orderSn = orderSnView.getText().toString();
            showToast("已复制订单号");
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", orderSn);
            clipboard.setPrimaryClip(clip);
        }
    }

    public final void showPayTypePicker() {
        ListBottomPopup popup = new ListBottomPopup(this);
        popup.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The popup hands back the chosen label as a String, and the label is resolved to
                // its id through payTypeIdMap.
                String content = (String) data;
                payTypeView.setText(content);
                payTypeId = payTypeIdMap.get(content);
            }
        });
        // rootView is passed as the anchor the popup is shown against.
        popup.show("请选择支付方式", payTypeNames, rootView);
    }

}
