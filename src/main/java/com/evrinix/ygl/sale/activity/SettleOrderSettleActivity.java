/*
 * Shows a settlement screen for the sales orders whose serial numbers arrive in the intent, loads
 * their settle amount and goods, and submits the settlement to the server. onCreate reads the
 * intent extras, initViews binds the views and fixes the payment method for the credit settle
 * type, and loadData then fills the header and goods list. The payment method is either preset to
 * CREDIT or picked from a list that loadPayTypes builds, with names mapped to server ids in
 * payTypeIds. submitSettle needs a chosen payType, posts the settlement, and on success opens the
 * detail screen and closes this one.
 */
package com.evrinix.ygl.sale.activity;

import app.net.listener.DataCallback;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.popup.CommentPopup;
import app.popup.ListBottomPopup;
import app.sale.adapter.SelectOrderAdapter;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrinix.ygl.common.bean.OtherOtherBean;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SelectOrderBean;
import com.evrinix.ygl.sale.bean.SettleCreateBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SettleOrderSettleActivity extends BaseSaleActivity implements View.OnClickListener {

    public View rootView;
    public TextView customerNameText;
    public TextView customerCodeText;
    public TextView tradeModeText;
    public TextView settleTypeText;
    public TextView deliveryTypeText;
    public TextView isPriceText;
    public NoScrollLv goodsList;
    /**
     * Raw amount string from the order lookup, set only when loadData succeeds; submitSettle sends
     * it only when it is non-null and non-empty.
     */
    public String settleAmount;
    public TextView amountText;
    public TextView payTypeText;
    public TextView remarkText;

    public String orderSns;
    public SelectOrderBean.DataBean orderData;
    /**
     * Empty means no payment method chosen yet, and submitSettle refuses to post in that state. It
     * holds either "CREDIT" or an id taken from payTypeIds.
     */
    public String payType = "";
    /**
     * Display names in picker order; the parallel map turns a picked name back into its id. If two
     * entries share a name, the list shows it twice but the map keeps the id put last.
     */
    public ArrayList<String> payTypeNames = new ArrayList<>();
    public TreeMap<String, String> payTypeIds = new TreeMap<>();


    public String customerName;
    public String customerCode;
    public String tradeMode;
    public String settleType;
    public String deliveryType;
    public String isPrice;
    /**
     * Set by whichever button was pressed just before submitSettle, and read later in its success
     * callback to choose the toast and the mode passed to the detail screen.
     */
    public boolean printReceipt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_order_settle);

        // Extras are read before initViews because initViews calls settleType.equals, so the
        // settleType extra must be present.
        orderSns = getIntent().getStringExtra("order_sns");

        customerName = getIntent().getStringExtra("customerName");
        customerCode = getIntent().getStringExtra("customerCode");
        tradeMode = getIntent().getStringExtra("tradeMode");
        settleType = getIntent().getStringExtra("settleType");
        deliveryType = getIntent().getStringExtra("deliveryType");
        isPrice = getIntent().getStringExtra("isPrice");

        initViews();
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();

        rootView = findViewById(R.id.rl_root);

        findViewById(R.id.ll_pay_type).setOnClickListener(this);
        findViewById(R.id.tv_remark).setOnClickListener(this);
        findViewById(R.id.tv_settlement).setOnClickListener(this);
        findViewById(R.id.tv_print).setOnClickListener(this);

        customerNameText = (TextView) findViewById(R.id.tv_customer_name);
        customerCodeText = (TextView) findViewById(R.id.tv_customer_code);
        tradeModeText = (TextView) findViewById(R.id.tv_trade_mode);
        settleTypeText = (TextView) findViewById(R.id.tv_settle_type);
        deliveryTypeText = (TextView) findViewById(R.id.tv_delivery_type);
        isPriceText = (TextView) findViewById(R.id.tv_is_price);
        amountText = (TextView) findViewById(R.id.tv_amount);
        payTypeText = (TextView) findViewById(R.id.tv_pay_type);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        goodsList = (NoScrollLv) findViewById(R.id.lv_data);

        // 挂账时收款方式固定
        if (settleType.equals("挂账")) {
            payTypeText.setText("挂账");
            payType = "CREDIT";
        }
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        // The lookup sends only the order serials string as handed over by start.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("order_sns", orderSns);
        postCommon(params, ApiUrls.ORDER_SETTLE_SELECT_ORDER, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showErrorView();
            }

            @Override
            public void onSuccess(String response) {
                Gson parser = new Gson();
                SelectOrderBean orderBean = parser.fromJson(response, SelectOrderBean.class);
                // Kept in a field so the parsed order data outlives this callback.
                orderData = orderBean.getData();
                SelectOrderBean.DataBean.InfoBean infoBean = orderData.getInfo();
                settleAmount = infoBean.getSettle_amount();

                List<SelectOrderBean.DataBean.ListBean> orderList = orderData.getList();
                // The amount, header and list are filled only when at least one order entry comes
                // back. For example, two entries give an adapter with two rows, while zero entries
                // show a toast and the empty view instead.
                if (orderList.size() > 0) {
                    amountText.setText(settleAmount + " 元");

                    SelectOrderBean.DataBean.ListBean bean = orderList.get(0);
                    bean.getOrder_info();

                    // Header labels come from the intent extras, not from the response.
                    customerNameText.setText(customerName);
                    customerCodeText.setText(customerCode);
                    tradeModeText.setText(tradeMode);
                    settleTypeText.setText(settleType);
                    deliveryTypeText.setText(deliveryType);
                    isPriceText.setText(isPrice);

                    SelectOrderAdapter adapter = new SelectOrderAdapter(SettleOrderSettleActivity.this, orderList);
                    goodsList.setAdapter(adapter);

                    showContentView();
                } else {
                    SettleOrderSettleActivity.this.showToast("没有商品");
                    showEmptyView();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ll_pay_type) {
            // Under the credit settle type the tap is ignored, so the picker can never replace
            // "CREDIT".
            if (settleType.equals("挂账")) return;
            loadPayTypes();
        } else if (id == R.id.tv_remark) {
            showRemarkDialog("请输入备注");
        } else if (id == R.id.tv_settlement) {
            // Both buttons run the same submission; the flag is the only difference between them.
            printReceipt = false;
            submitSettle();
        } else if (id == R.id.tv_print) {
            printReceipt = true;
            submitSettle();
        }
    }

    /**
     * 收款
     */
    public final void submitSettle() {
        // Example: tapping settle before picking a method shows a toast and sends no request.
        if (payType.length() == 0) {
            showToast("收款方式必填");
            return;
        }

        // The remark is whatever text the view holds, which showRemarkDialog fills.
        String remark = remarkText.getText().toString();

        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("order_sns", orderSns);
        params.put("pay_type", payType);
        params.put("remark", remark);
        // If settle is tapped before the order lookup has filled settleAmount, the request goes
        // out without a settle_amount field.
        if (settleAmount != null && settleAmount.length() > 0) {
            params.put("settle_amount", settleAmount);
        }

        postCommon(params, ApiUrls.ORDER_SETTLE_CREATE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                // The event with code 18 goes to the default bus before the response is parsed.
                EventBus.getDefault().post(new EventMessage(18));

                Gson parser = new Gson();
                SettleCreateBean bean = parser.fromJson(response, SettleCreateBean.class);
                // The new settlement serial from the response is what the detail screen is opened
                // with.
                String settleOrderSn = bean.getData().getSettle_sn();

                // A print request passes "2" to the detail screen and a plain settle passes "1";
                // either way this screen finishes afterwards.
                if (printReceipt) {
                    showToast("收款完成,打印小票");
                    SettleOrderDetailActivity.start(SettleOrderSettleActivity.this, settleOrderSn, "2");
                    SettleOrderSettleActivity.this.finish();
                } else {
                    showToast("收款完成");
                    SettleOrderDetailActivity.start(SettleOrderSettleActivity.this, settleOrderSn, "1");
                    SettleOrderSettleActivity.this.finish();
                }
            }
        });
    }

    /**
     * 加载支付方式
     */
    public final void loadPayTypes() {
        loadingView.setVisibility(View.VISIBLE);

        // The payment-method lookup sends no parameters.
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
            public void onSuccess(String response) {
                Gson parser = new Gson();
                OtherOtherBean categoryBean = parser.fromJson(response, OtherOtherBean.class);
                OtherOtherBean.DataBean data = categoryBean.getData();
                List<OtherOtherBean.DataBean.PayTypeBean> payTypes = data.getPay_type();

                // Both collections are cleared before refilling, so opening the picker again does
                // not duplicate entries.
                payTypeNames.clear();
                payTypeIds.clear();
                for (OtherOtherBean.DataBean.PayTypeBean bean : payTypes) {
                    String name = bean.getName();

                    // The credit entry is left out, so it can only ever be set through the settle
                    // type in initViews.
                    if (name.equals("挂账")) {
                        continue;
                    }

                    payTypeNames.add(name);
                    payTypeIds.put(name, bean.getId());
                }
                // The picker opens only after a successful load, with the freshly built names.
                showPayTypePicker();
            }
        });
    }

    /**
     * 选择支付方式
     */
    public final void showPayTypePicker() {
        ListBottomPopup listBottomPopup = new ListBottomPopup(this);
        listBottomPopup.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The picked item is a display name; looking it up in payTypeIds turns it into the
                // id that submitSettle sends.
                String name = (String) data;
                payTypeText.setText(name);
                payType = payTypeIds.get(name);
            }
        });
        // The popup is anchored to the root view bound in initViews.
        listBottomPopup.show("请选择支付方式", payTypeNames, rootView);
    }

    /**
     * 输入备注
     */
    public final void showRemarkDialog(String title) {
        CommentPopup popup = new CommentPopup(this);
        popup.setSendListener(new CommentPopup.CommentSendListener() {
            @Override
            public void send(String comment) {
                // Each send replaces the previous remark rather than appending to it.
                remarkText.setText(comment);
            }
        });
        popup.show(rootView, title);
    }

    /**
     * 启动结算页面
     */
    public static void start(Context context, String orderSns, String customerName, String customerCode,
                             String tradeMode, String settleType, String deliveryType, String isPrice) {
        // The extra keys here must match the ones onCreate reads, or those fields stay null.
        Intent starter = new Intent(context, SettleOrderSettleActivity.class);
        starter.putExtra("order_sns", orderSns);
        starter.putExtra("customerName", customerName);
        starter.putExtra("customerCode", customerCode);
        starter.putExtra("tradeMode", tradeMode);
        starter.putExtra("settleType", settleType);
        starter.putExtra("deliveryType", deliveryType);
        starter.putExtra("isPrice", isPrice);
        context.startActivity(starter);
    }
}
