/*
 * Shows one order and records a payment for it. onCreate reads the order_sn extra, binds the
 * views, then loadData fetches the order, fills the header, the totals and two lists, and keeps
 * settleTypeName and settleAmount for later. Tapping the pay-type row fetches the pay types and
 * opens a bottom list, and the choice there sets payTypeCode. The pay and print buttons both call
 * pay, which requires that code and sends the order, the code and the amount. Orders whose settle
 * type is 挂账 get the code CREDIT when they load, and their pay type cannot be changed.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.popup.ListBottomPopup;
import app.sale.adapter.OrderFeeAdapter2;
import app.sale.adapter.OrderSettleGoodsAdapter;
import org.greenrobot.eventbus.EventBus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrinix.ygl.common.bean.OtherOtherBean;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 确认收款页
 */

public class OrderSettlementActivity extends BaseSaleActivity implements View.OnClickListener {

    /**
     * Comes from the order_sn extra that start puts in the intent. It keys the detail request,
     * becomes the order_sns settle parameter, and is the text that is copied and passed to the
     * print screen.
     */
    private String orderSn;                                                         // 订单编码

    //私有变量
    private OrderDetailBean.DataBean orderDetail;                                   // 订单详情数据
    /**
     * Set only when the detail request succeeds. onClick compares it with 挂账 to decide whether the
     * pay-type picker may open.
     */
    private String settleTypeName;                                                  // 结算方式
    /**
     * Starts empty, so pay() refuses to submit until it holds either CREDIT for 挂账 orders or the
     * id the picker maps the chosen name to.
     */
    private String payTypeCode = "";                                                // 支付方式-代码
    /**
     * Keeps the server's order for the picker list. It is cleared and refilled together with
     * payTypeIds on every load, so every name shown has a key in the map.
     */
    private ArrayList<String> payTypeNames = new ArrayList<>();                     // 支付方式-名称列表
    /**
     * If two pay types share a name, the list shows both, but this map keeps the id of the later
     * one.
     */
    private TreeMap<String, String> payTypeIds = new TreeMap<>();                   // 支付方式-名称对Id映射
    /**
     * The order's total_amount. pay() sends it as settle_amount only when it is non-empty.
     */
    private String settleAmount;                                                    // 结算金额
    /**
     * Set by the button tapped just before pay(). Its value is read later in pay's success
     * callback, which decides from it whether to open the print screen.
     */
    private boolean print;                                                          // 是否需要打印

    //过程控件
    private View rootView;

    //显示控件
    private TextView orderSnView;
    private TextView customerNameView;
    private TextView customerCodeView;
    private TextView purchaserNameView;
    private TextView purchaserMobileView;
    private TextView tradeModeView;
    private TextView settleTypeView;
    private TextView deliveryTypeView;
    private TextView isPriceView;
    private TextView remarkView;
    private TextView payTypeView;

    private NoScrollLv goodsList;
    private TextView goodsTotalView;
    private NoScrollLv feeList;
    private TextView feeTotalView;
    private TextView totalAmountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_settlement); //设置主界面
        orderSn = getIntent().getStringExtra("order_sn");
        // initView must run before loadData, because the load callback writes into the views that
        // initView looks up.
        initViews();
        loadData();
    }

    //----------------------------------------------- 控制 ---------------------------------------

    /**
     * 初始化操作
     */
    @Override
    public void initViews() {
        super.initViews();
        // Used only as the anchor view for the pay-type popup.
        rootView = findViewById(R.id.rl_root);
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        findViewById(R.id.tv_print).setOnClickListener(this);
        findViewById(R.id.ll_pay_type).setOnClickListener(this);
        orderSnView = findViewById(R.id.tv_order_sn);
        customerNameView = findViewById(R.id.tv_customer_name);
        customerCodeView = findViewById(R.id.tv_customer_code);
        purchaserNameView = findViewById(R.id.tv_pur_name);
        purchaserMobileView = findViewById(R.id.tv_pur_mobile);
        tradeModeView = findViewById(R.id.tv_trade_mode);
        settleTypeView = findViewById(R.id.tv_settle_type);
        deliveryTypeView = findViewById(R.id.tv_delivery_type);
        isPriceView = findViewById(R.id.tv_is_price);
        remarkView = findViewById(R.id.tv_remark);
        payTypeView = findViewById(R.id.tv_pay_type);
        goodsTotalView = findViewById(R.id.tv_goods_total);
        feeTotalView = findViewById(R.id.tv_fee_total);
        totalAmountView = findViewById(R.id.tv_total_amount);
        goodsList = findViewById(R.id.lv_goods);
        feeList = findViewById(R.id.lv_fee);
    }

    /**
     * 请求订单详细数据
     */
    @Override
    public void loadData() {
        // onStart hides the spinner once the request is sent. On failure onFinish shows the error
        // view; showContentView is called only after a successful fill.

        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("order_sn", orderSn);
        postCommon(params, ApiUrls.ORDER_ORDER_INFO, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showErrorView();
            }

            @Override
            public void onSuccess(String extra) {
                // The bean built from the response supplies the order info, the product list and
                // the fee list, and these drive every view below.
                OrderDetailBean orderDetailBean = new Gson().fromJson(extra, OrderDetailBean.class);
                orderDetail = orderDetailBean.getData();
                OrderDetailBean.DataBean.OrderInfoBean orderInfoBean = orderDetail.getOrder_info();
                List<OrderDetailBean.DataBean.OrderProductBean> orderProductBeans = orderDetail.getOrder_product();
                List<OrderDetailBean.DataBean.OrderFeeBean> orderFeeBeans = orderDetail.getOrder_fee();
                orderSnView.setText(orderInfoBean.getOrder_sn());

                customerNameView.setText(orderInfoBean.getCustomer_name());
                //客户编码
                String customerUserCode = orderInfoBean.getCustomer_user_code();
                String customerCode = orderInfoBean.getCustomer_code();
                // A non-empty customer user code wins. Otherwise the plain customer code is shown,
                // whatever its value.
                if (customerUserCode != null && customerUserCode.length() > 0) {
                    customerCodeView.setText(customerUserCode);
                } else {
                    customerCodeView.setText(customerCode);
                }

                purchaserNameView.setText(orderInfoBean.getPurchaser_name());
                //客户手机号
                String customerUserMobile = orderInfoBean.getCustomer_user_mobile();
                String purchaserMobile = orderInfoBean.getPurchaser_mobile();
                // Same rule as the code above: a non-empty customer user mobile is preferred over
                // the purchaser mobile.
                if (customerUserMobile != null && customerUserMobile.length() > 0) {
                    purchaserMobileView.setText(customerUserMobile);
                } else {
                    purchaserMobileView.setText(purchaserMobile);
                }

                tradeModeView.setText(orderInfoBean.getTrade_mode_name());
                settleTypeView.setText(orderInfoBean.getSettle_type_name());
                //定价状态
                String isPriceState = orderInfoBean.getIs_pricing_name();
                isPriceView.setText(isPriceState);
                // Only the exact label 未定价 is drawn red and bold. Every other value gets the
                // normal colour and weight, which also resets the style from any earlier bind.
                if (isPriceState.equals("未定价")) {
                    isPriceView.setTextColor(getResources().getColor(R.color.colorStatusRed));
                    isPriceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    isPriceView.setTextColor(getResources().getColor(R.color.colorTvNormal));
                    isPriceView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                deliveryTypeView.setText(orderInfoBean.getDelivery_mode_name());
                remarkView.setText(orderInfoBean.getRemark());
                //商品合计
                String productAmount = orderInfoBean.getProduct_amount();
                // Missing or empty totals show as "0 元". For example, a product_amount of "12.5"
                // shows as "12.5 元".
                if (productAmount != null && productAmount.length() > 0) {
                    goodsTotalView.setText(productAmount + " 元");
                } else {
                    goodsTotalView.setText("0 元");
                }
                //费用合计
                String orderFeeTotal = orderInfoBean.getFee_amount();
                if (orderFeeTotal != null && orderFeeTotal.length() > 0) {
                    feeTotalView.setText(orderFeeTotal + " 元");
                } else {
                    feeTotalView.setText("0 元");
                }
                //合计
                settleAmount = orderInfoBean.getTotal_amount();
                if (settleAmount != null && settleAmount.length() > 0) {
                    totalAmountView.setText("¥" + settleAmount);
                } else {
                    totalAmountView.setText("¥0");
                }

                settleTypeName = orderInfoBean.getSettle_type_name();
                //当前收款方式
                if (settleTypeName.equals("挂账")) {
                    payTypeView.setText("挂账");
                    payTypeCode = "CREDIT";
                }

                //商品Adapter
                OrderSettleGoodsAdapter orderSettleGoodsAdapter = new OrderSettleGoodsAdapter(OrderSettlementActivity.this, orderProductBeans);
                goodsList.setAdapter(orderSettleGoodsAdapter);

                //费用Adapter
                OrderFeeAdapter2 orderSettleFeeAdapter = new OrderFeeAdapter2(OrderSettlementActivity.this, orderFeeBeans);
                feeList.setAdapter(orderSettleFeeAdapter);
                // The content is revealed only after every field and both lists are bound.
                showContentView();
            }
        });
    }

    /**
     * 收款
     */
    private void pay() {
        // An empty code means neither the 挂账 preset nor a picker choice has happened, so no
        // request is sent.
        if (payTypeCode.length() == 0) {
            showToast("收款方式必填");
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("order_sns", orderSn);
        params.put("pay_type", payTypeCode);
        // settle_amount is left out entirely when the order detail had no total.
        if (settleAmount != null && settleAmount.length() > 0)
            params.put("settle_amount", settleAmount);
        postCommon(params, ApiUrls.ORDER_SETTLE_CREATE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On failure the screen stays open and keeps the chosen pay type, so the user can
                // tap pay again.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String extra) {
                EventBus.getDefault().post(new EventMessage(4));
                // Both branches close this screen. With print set, the detail screen is first
                // opened for this order with the argument "2".
                if (print) {
                    OrderDetailActivity.start(OrderSettlementActivity.this, orderSn, "2");
                    showToast("收款完成,打印小票");
                    finish();
                } else {
                    showToast("收款完成");
                    finish();
                }
            }
        });
    }

    /**
     * 请求支付方式列表
     */
    private void loadPayTypes() {
        // The pay-type list is fetched again on every tap of the row, and the picker opens only
        // after a successful reply.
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
            public void onSuccess(String extra) {
                OtherOtherBean otherOtherBean = new Gson().fromJson(extra, OtherOtherBean.class);

                List<OtherOtherBean.DataBean.PayTypeBean> results = otherOtherBean.getData().getPay_type();
                payTypeNames.clear();
                payTypeIds.clear();
                for (OtherOtherBean.DataBean.PayTypeBean payTypeBean : results) {
                    String name = payTypeBean.getName();
                    // 挂账 is never offered in the picker, so it can only come from an order whose
                    // settle type is already 挂账.
                    if (name.equals("挂账")) {
                        continue;
                    }
                    payTypeNames.add(name);
                    payTypeIds.put(name, payTypeBean.getId());
                }
                showPayTypePicker();
            }
        });
    }

    /**
     * 支付方式选择框
     */
    private void showPayTypePicker() {
        ListBottomPopup bp = new ListBottomPopup(this);
        bp.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The popup hands back the chosen name. The name goes into the label and is looked
                // up in payTypeIds to get the code that pay() will send.
                String typeItem = (String) data;
                payTypeView.setText(typeItem);
                payTypeCode = payTypeIds.get(typeItem);
            }
        });
        bp.show("请选择支付方式", payTypeNames, rootView);
    }

    //--------------------------------------------- 点击 -------------------------------------------

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_copy) {
            // The copied text is orderSn from the intent, not the order number shown on screen
            // from the detail reply.
            showToast("已复制到粘贴板");
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clipData = ClipData.newPlainText("Label", orderSn);
            cm.setPrimaryClip(clipData);
        } else if (id == R.id.tv_pay) {
            // Pay and print differ only in the print flag that is set before the shared pay()
            // call.
            print = false;
            pay();
        } else if (id == R.id.tv_print) {
            print = true;
            pay();
        } else if (id == R.id.ll_pay_type) {
            // For 挂账 orders the row does nothing, so the CREDIT code set during the load cannot be
            // replaced.
            if ("挂账".equals(settleTypeName)) return;
            loadPayTypes();
        }
    }

    //--------------------------------------------- 跳转 -------------------------------------------

    /**
     * 支付结算
     *
     * @param act
     * @param orderSn
     */
    public static void start(Context act, String orderSn) {
        // Callers should open the screen through this method, so that the extra key matches the
        // one onCreate reads.
        Intent intent = new Intent(act, OrderSettlementActivity.class);
        intent.putExtra("order_sn", orderSn);
        act.startActivity(intent);
    }
}
