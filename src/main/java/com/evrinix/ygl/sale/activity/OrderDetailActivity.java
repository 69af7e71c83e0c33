/*
 * Shows one sales order loaded by its order number, sets which action buttons appear from the
 * order's fields and from locally stored switches, and runs delete, audit and reverse-audit
 * requests behind a confirmation dialog. onCreate calls loadLocalSettings, then initViews, then
 * loadData, and loadData needs the extras and switches read in the first step. Network actions and
 * printer callbacks report back by posting EventMessage codes on EventBus, and onEventMainThread
 * handles them on the main thread; code 4 reloads the order. Receipt printing runs from permission
 * check to requestPrintConfig to connectAndPrint, then splits by the stored device name into a
 * BluetoothPrinter path and a DeviceManager path. Both paths build the receipt from the shared
 * fields orderDetail and printConfig, so both must already be filled.
 */
package com.evrinix.ygl.sale.activity;

import app.bluetooth.BluetoothHelper;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.device.DeviceManager;
import app.device.TaskDispatcher;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.print.receipt.ReceiptBuilder;
import app.printer.BluetoothPrinter;
import app.sale.adapter.OrderFeeAdapter;
import app.sale.adapter.OrderProductAdapter2;
import app.util.PreferenceUtil;
import printer.sdk.PrintJob;
import printer.sdk.option.PrintCommandMode;
import printer.sdk.option.PrintListener;
import printer.sdk.option.PrinterType;
import app.printer.core.PrinterTransport;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.OrderCreateBean;
import com.evrinix.ygl.common.bean.ProductImageBean;
import com.evrinix.ygl.common.bean.TwoParameterBean;
import com.evrinix.ygl.common.dialog.DialogExamineApply;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.image.ImagePreviewActivity;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AppPrintConfigBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseSaleActivity implements View.OnClickListener {

    public TextView tv_settle_sn;

    public TextView tv_order_sn;
    public TextView tv_customer_name;
    public TextView tv_customer_code;
    public TextView tv_pur_name;
    public TextView tv_pur_mobile;
    public TextView tv_dept_name;
    public TextView tv_dept_group;
    public TextView tv_trade_mode;
    public TextView tv_settle_type;
    public TextView tv_delivery_type;
    public TextView tv_is_price;
    public TextView tv_remark;
    public TextView tv_status_name;
    public TextView tv_order_sn_wish;
    public TextView tv_self_shop_address;
    public TextView tv_self_consignee;
    /**
     * Both wish rows are shown only when order_from is "wish_order" and are hidden for every other
     * order on each load.
     */
    public View ll_order_wish;
    public View ll_wish;
    public View ll_settle_sn;

    public TextView tv_address_name;
    public TextView tv_address_phone;
    public TextView tv_address_area;
    public TextView tv_address_detail;

    public View rl_address;

    public NoScrollLv lv_goods;
    public NoScrollLv lv_fee;

    /**
     * The whole action bar is hidden only for a wish order whose pickup has not been verified; in
     * every other case loadData shows it.
     */
    public View ll_button;

    public TextView tv_goods_total;   // 商品合计
    public TextView tv_fee_total;     // 费用合计
    public TextView tv_total_amount;  // 总计

    public View tv_delete;
    public View tv_edit;
    public View tv_examine;
    public View tv_examine_reverse;
    public View tv_price;
    public View tv_discount;          // 返点申请
    public View tv_settlement;
    public View tv_return;
    public View tv_print;

    /**
     * Kept as a field because the picture-click callback built in loadData looks up the tapped row
     * by position in this list.
     */
    public List<OrderDetailBean.DataBean.OrderProductBean> orderProducts;

    /**
     * Filled on each successful load and read later by the receipt builders and by the edit
     * button, so printing and editing use the most recent load.
     */
    public OrderDetailBean.DataBean orderDetail;

    public String orderSn;              // 传递的订单号
    /**
     * After a load that triggers printing, loadData sets this to "1", so later reloads from event
     * code 4 only refresh the screen.
     */
    public String startType;            // 1,仅加载详情 其他,加载后获取打印配置并打印
    /**
     * Written by onClick just before showOperationDialog and read again when the dialog is
     * confirmed, so the most recent button pressed decides the request.
     */
    public String pendingAction;        // 1,删除订单 2,审核订单 3,反审核订单
    /**
     * Refreshed on every load, and empty or null hides its row; the settle-number copy icon copies
     * this field.
     */
    public String settleSn;             // 结算单号

    /**
     * These four switches are read once from preferences in loadLocalSettings and compared with
     * "1" or "0" in loadData, so a change made elsewhere shows only after the activity is created
     * again.
     */
    public String priceAuditSwitch;     // 价格审核开关 1,打开 0,关闭
    public String canReturnSwitch;      // 启用退货开关 1,打开 0,关闭
    public String rebateSwitch;         // 返点申请开关 1,打开 0,关闭
    public String suretyAuditSwitch;    // 担保审核开关 1,打开 0,关闭
    /**
     * Read from the stored user id and passed to the examine dialog together with the candidate
     * surety users.
     */
    public String defaultSuretyId;

    /**
     * Built lazily on first use and reused afterwards; its single callback branches on
     * pendingAction when the user confirms.
     */
    public DialogTips tipsDialog;
    public DialogExamineApply examineDialog;
    /**
     * Set to "1" through "4" in requestExamine before the examine dialog opens, and read when it
     * is confirmed to decide which fields submitExamine sends.
     */
    public String auditType;

    /**
     * Stays null until requestPrintConfig succeeds; every receipt is built from it together with
     * orderDetail.
     */
    public AppPrintConfigBean.DataBean printConfig;   // 小票打印机配置

    /**
     * The extra keys "orderSn" and "startType" must match those read in loadLocalSettings. Passing
     * "1" only shows the order; any other value prints once after the first load.
     */
    public static void start(Context context, String orderSn, String startType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderSn", orderSn);
        intent.putExtra("startType", startType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Must run before loadData, which reads orderSn, startType and the switches; it also
        // registers this activity on EventBus, and onDestroy undoes that.
        loadLocalSettings();

        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in loadLocalSettings, so no events reach this screen after
        // it is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // One handler serves three sources: order reloads, the port-open and print results posted
        // by the DeviceManager path, and BluetoothPrinter state codes.
        int code = event.getCode();

        // Code 4 is posted after a successful audit, reverse audit or confirmed audit submission,
        // so the screen reloads to show the new status and buttons.
        if (code == 4) {
            loadData();
        }

        // 开启端口的结果
        if (code == 60) {
            // 停止状态
            loadingView.setVisibility(View.GONE);

            showToast("佳博,端口打开成功");
            // Code 60 comes from the print job's onTypeSelected callback, so the receipt bytes are
            // written only after the port has opened.
            sendPrintBytes();
        } else if (code == 61) {
            // 停止状态
            loadingView.setVisibility(View.GONE);

            showToast("佳博,端口打开失败");
        } else if (code == 62) {
            // 停止状态
            loadingView.setVisibility(View.GONE);

            showToast("佳博,小票打印完成");
        } else if (code == 63) {
            // 停止状态
            loadingView.setVisibility(View.GONE);

            showToast("佳博,小票打印异常");
        }

        // 映美打印机的结果
        if (code == BluetoothPrinter.CONNECTED) {
            // 停止状态
            loadingView.setVisibility(View.GONE);

            showToast("映美,连接成功");

            // A connection reached now or already open leads to the same step: build the receipt
            // from the current order and config and send it through the shared printer instance.
            byte[] bytes = ReceiptBuilder.getInstance().buildOrderReceipt(orderDetail, printConfig);
            BluetoothPrinter.getInstance().sendData(bytes, this);
        } else if (code == BluetoothPrinter.CONNECT_FAILED) {
            // 停止状态
            loadingView.setVisibility(View.GONE);

            showToast("映美,连接失败");
            // After a failed connect, the shared printer's connection is released and closed, so
            // the next print starts from printViaBluetoothService again.
            BluetoothPrinter.getInstance().release();
            BluetoothPrinter.getInstance().disconnect();
        } else if (code == BluetoothPrinter.ALREADY_CONNECTED) {
            // 停止状态
            loadingView.setVisibility(View.GONE);

            showToast("映美,已连接");

            byte[] bytes = ReceiptBuilder.getInstance().buildOrderReceipt(orderDetail, printConfig);
            BluetoothPrinter.getInstance().sendData(bytes, this);
        } else if (code == BluetoothPrinter.NO_PRINTER) {
            // 停止状态
            loadingView.setVisibility(View.GONE);

            showToast("映美,未选择打印机");
        } else if (code == BluetoothPrinter.SENT) {
            // The loading view was already hidden when the connection was reported, so the send
            // results only show a toast.
            showToast("映美,发送成功");
        } else if (code == BluetoothPrinter.SEND_FAILED) {
            showToast("映美,发送失败");
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // The four copy icons and the action buttons all use this activity's onClick, which tells
        // them apart by view id.
        findViewById(R.id.iv_copy_wish).setOnClickListener(this);
        findViewById(R.id.iv_copy_settle).setOnClickListener(this);
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_mobile).setOnClickListener(this);

        // The action buttons are kept as fields because each load sets their visibility again.
        tv_delete = findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
        tv_examine = findViewById(R.id.tv_examine);
        tv_examine.setOnClickListener(this);
        tv_examine_reverse = findViewById(R.id.tv_examine_reverse);
        tv_examine_reverse.setOnClickListener(this);
        tv_price = findViewById(R.id.tv_price);
        tv_price.setOnClickListener(this);
        tv_discount = findViewById(R.id.tv_discount);
        tv_discount.setOnClickListener(this);
        tv_settlement = findViewById(R.id.tv_settlement);
        tv_settlement.setOnClickListener(this);
        tv_return = findViewById(R.id.tv_return);
        tv_return.setOnClickListener(this);
        tv_print = findViewById(R.id.tv_print);
        tv_print.setOnClickListener(this);

        ll_order_wish = findViewById(R.id.ll_order_wish);
        ll_wish = findViewById(R.id.ll_wish);
        ll_button = findViewById(R.id.ll_button);

        tv_order_sn_wish = (TextView) findViewById(R.id.tv_order_sn_wish);
        tv_self_shop_address = (TextView) findViewById(R.id.tv_self_shop_address);
        tv_self_consignee = (TextView) findViewById(R.id.tv_self_consignee);

        ll_settle_sn = findViewById(R.id.ll_settle_sn);
        tv_settle_sn = (TextView) findViewById(R.id.tv_settle_sn);

        tv_order_sn = (TextView) findViewById(R.id.tv_order_sn);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_code = (TextView) findViewById(R.id.tv_customer_code);
        tv_pur_name = (TextView) findViewById(R.id.tv_pur_name);
        tv_pur_mobile = (TextView) findViewById(R.id.tv_pur_mobile);
        tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
        tv_dept_group = (TextView) findViewById(R.id.tv_dept_group);
        tv_trade_mode = (TextView) findViewById(R.id.tv_trade_mode);
        tv_settle_type = (TextView) findViewById(R.id.tv_settle_type);
        tv_delivery_type = (TextView) findViewById(R.id.tv_delivery_type);
        tv_is_price = (TextView) findViewById(R.id.tv_is_price);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_status_name = (TextView) findViewById(R.id.tv_status_name);

        rl_address = findViewById(R.id.rl_address);
        tv_address_name = (TextView) findViewById(R.id.tv_address_name);
        tv_address_phone = (TextView) findViewById(R.id.tv_address_phone);
        tv_address_area = (TextView) findViewById(R.id.tv_address_area);
        tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);

        tv_goods_total = (TextView) findViewById(R.id.tv_goods_total);
        tv_fee_total = (TextView) findViewById(R.id.tv_fee_total);
        tv_total_amount = (TextView) findViewById(R.id.tv_total_amount);

        lv_goods = (NoScrollLv) findViewById(R.id.lv_goods);
        lv_fee = (NoScrollLv) findViewById(R.id.lv_fee);
    }

    @Override
    public void loadData() {
        // 显示状态
        loadingView.setVisibility(View.VISIBLE);

        // The request carries only the order number; the same one-key map is built for delete,
        // audit and reverse audit.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_sn", orderSn);

        postCommon(map, ApiUrls.ORDER_ORDER_INFO, new ResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Hides the loading view whether or not the request succeeded; the success path
                // can also show it again by starting a print config request.
                hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                // The response body is parsed into OrderDetailBean, and the order info, product
                // list and fee list below are all taken from its data object.
                OrderDetailBean detailBean = new Gson().fromJson(data, OrderDetailBean.class);
                orderDetail = detailBean.getData();

                final OrderDetailBean.DataBean.OrderInfoBean orderInfo = orderDetail.getOrder_info();
                orderProducts = orderDetail.getOrder_product();
                final List<OrderDetailBean.DataBean.OrderFeeBean> orderFees = orderDetail.getOrder_fee();

                // 更新UI数据
                String order_from = orderInfo.getOrder_from();
                // A wish order shows its linked order number and pickup details, and its status
                // text comes from the pickup verification flag instead of the server's status
                // name.
                if (order_from != null && order_from.equals("wish_order")) {
                    // 心愿单状态
                    tv_order_sn_wish.setText(orderInfo.getLink_order_sn());

                    // 自提内容
                    tv_self_shop_address.setText(orderInfo.getSelf_shop_address());
                    tv_self_consignee.setText(orderInfo.getConsignee() + "    " + orderInfo.getPhone());

                    ll_order_wish.setVisibility(View.VISIBLE);
                    ll_wish.setVisibility(View.VISIBLE);

                    // 心愿单自提根据核销表标识 has_self_pickup_verify,1,核销,其他,未核销
                    String has_self_pickup_verify = orderInfo.getHas_self_pickup_verify();
                    // Only "1" counts as picked up; null or any other value shows the
                    // waiting-for-pickup status and hides the action bar.
                    if (has_self_pickup_verify != null && has_self_pickup_verify.equals("1")) {
                        // 已核销(已提货)状态
                        tv_status_name.setText("已提货");

                        ll_button.setVisibility(View.VISIBLE);
                    } else {
                        // 未核销(待提货)状态
                        tv_status_name.setText("待提货");

                        ll_button.setVisibility(View.GONE);
                    }
                } else {
                    // 普通状态
                    ll_order_wish.setVisibility(View.GONE);
                    ll_wish.setVisibility(View.GONE);

                    ll_button.setVisibility(View.VISIBLE);

                    // 状态
                    tv_status_name.setText(orderInfo.getOrder_status_name());
                }

                // 结算单号
                settleSn = orderInfo.getSettle_sn();
                // A null or empty settle number hides the row, so an unsettled order never shows
                // an empty settle number.
                if (settleSn != null && settleSn.length() > 0) {
                    ll_settle_sn.setVisibility(View.VISIBLE);

                    tv_settle_sn.setText(settleSn);
                } else {
                    ll_settle_sn.setVisibility(View.GONE);
                }

                // 基础信息
                tv_order_sn.setText(orderInfo.getOrder_sn());                    // 订单号
                tv_customer_name.setText(orderInfo.getCustomer_name());         // 购货单位

                // 单位编码（开单用户的编码，没有取单位编码）
                String customer_user_code = orderInfo.getCustomer_user_code();
                String customer_code = orderInfo.getCustomer_code();
                // Prefers the ordering user's code and falls back to the customer code only when
                // that is null or empty; the phone number below follows the same rule.
                if (customer_user_code != null && customer_user_code.length() > 0) {
                    tv_customer_code.setText(customer_user_code);
                } else {
                    tv_customer_code.setText(customer_code);
                }

                tv_pur_name.setText(orderInfo.getPurchaser_name());             // 采购员

                // 联系电话（开单用户的手机号，为空时取采购员手机号）
                String customer_user_mobile = orderInfo.getCustomer_user_mobile();
                String purchaser_mobile = orderInfo.getPurchaser_mobile();
                if (customer_user_mobile != null && customer_user_mobile.length() > 0) {
                    tv_pur_mobile.setText(customer_user_mobile);
                } else {
                    tv_pur_mobile.setText(purchaser_mobile);
                }

                tv_dept_name.setText(orderInfo.getStaff_name());                // 销售员
                tv_dept_group.setText(orderInfo.getDept_name());                // 销售部门
                tv_trade_mode.setText(orderInfo.getTrade_mode_name());          // 交易方式
                tv_settle_type.setText(orderInfo.getSettle_type_name());        // 结算方式

                String is_pricing_name = orderInfo.getIs_pricing_name();        // 是否定价
                tv_is_price.setText(is_pricing_name);
                // The check compares the display name, not the is_pricing code, so only the exact
                // text "未定价" is shown in bold red.
                if (is_pricing_name.equals("未定价")) {
                    // 未定价,红色
                    tv_is_price.setTextColor(getResources().getColor(R.color.colorStatusRed));
                    tv_is_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    // 普通颜色
                    tv_is_price.setTextColor(getResources().getColor(R.color.colorTvNormal));
                    tv_is_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                String delivery_mode_name = orderInfo.getDelivery_mode_name(); // 送货方式
                tv_delivery_type.setText(delivery_mode_name);
                tv_remark.setText(orderInfo.getRemark());                       // 备注

                // 配送显示地址
                if (delivery_mode_name.equals("配送")) {
                    // 收货人姓名
                    tv_address_name.setText(orderInfo.getConsignee());
                    // 收货人电话
                    tv_address_phone.setText(orderInfo.getPhone());
                    // 地址(省市区)
                    tv_address_area.setText(orderInfo.getProvince() + orderInfo.getCity() + orderInfo.getArea());
                    // 详细地址
                    tv_address_detail.setText(orderInfo.getAddress());

                    rl_address.setVisibility(View.VISIBLE);
                } else {
                    rl_address.setVisibility(View.GONE);
                }

                // 刷新结算状态
                String settle_status = orderInfo.getSettle_status();

                int order_status = orderInfo.getOrder_status();
                String price_audit_status = orderInfo.getPrice_audit_status();
                String surety_audit_status = orderInfo.getSurety_audit_status();

                // 审核//编辑//结算//删除//打印按钮
                if (settle_status.equals("0")) {
                    // 未结算
                    if (order_status <= 1) {
                        tv_examine.setVisibility(View.VISIBLE);
                        tv_settlement.setVisibility(View.GONE);

                        if (order_status == 1) {
                            tv_edit.setVisibility(View.VISIBLE);
                        } else {
                            tv_edit.setVisibility(View.GONE);
                        }
                    } else {
                        tv_examine.setVisibility(View.GONE);
                        tv_edit.setVisibility(View.GONE);

                        // Settlement needs the price-audit switch on and both audit statuses at
                        // "0" or "2". For example, with the switch "1", price status "2" and
                        // surety status "0", settlement is allowed; a status of "1" hides it.
                        if (priceAuditSwitch.equals("1") &&
                                (price_audit_status.equals("0") || price_audit_status.equals("2")) &&
                                (surety_audit_status.equals("0") || surety_audit_status.equals("2"))) {
                            // 已审核显示

                            // 判断系统开关-担保人申请审核开关(0,关闭 1,打开)
                            if (suretyAuditSwitch.equals("0")) {
                                tv_settlement.setVisibility(View.VISIBLE);
                            } else {
                                // 开关打开时仅挂账结算方式显示结算按钮
                                String settleType = tv_settle_type.getText().toString();
                                if (settleType.equals("挂账")) {
                                    tv_settlement.setVisibility(View.VISIBLE);
                                } else {
                                    tv_settlement.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            tv_settlement.setVisibility(View.GONE);
                        }
                    }

                    // Delete and print are opposites: unsettled orders can be deleted but not
                    // printed, and settled orders can be printed but not deleted.
                    tv_delete.setVisibility(View.VISIBLE);
                    tv_print.setVisibility(View.GONE);
                } else {
                    // 已结算
                    tv_examine.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                    tv_settlement.setVisibility(View.GONE);

                    tv_delete.setVisibility(View.GONE);
                    tv_print.setVisibility(View.VISIBLE);
                }

                // 退货开关打开且订单可退货时显示退货按钮
                String can_return = orderInfo.getCan_return();
                // Return needs both the local switch and the order's can_return flag at "1"; the
                // rebate button below uses the same two-flag rule.
                if (canReturnSwitch.equals("1") && can_return.equals("1")) {
                    tv_return.setVisibility(View.VISIBLE);
                } else {
                    tv_return.setVisibility(View.GONE);
                }

                // 反审核操作
                // can_de_audit 1可反审核
                if (orderInfo.getCan_de_audit().equals("1")) {
                    tv_examine_reverse.setVisibility(View.VISIBLE);
                } else {
                    tv_examine_reverse.setVisibility(View.GONE);
                }

                // 正价返点(1打开)
                String allow_rebate = orderInfo.getAllow_rebate();
                if (rebateSwitch.equals("1") && allow_rebate.equals("1")) {
                    tv_discount.setVisibility(View.VISIBLE);
                } else {
                    tv_discount.setVisibility(View.GONE);
                }

                // trade_mode 为 1、已结算(settle_status 1)且未定价(is_pricing 0)时显示定价按钮
                String trade_mode = orderInfo.getTrade_mode();
                String is_pricing = orderInfo.getIs_pricing();
                // All three codes must match. For example, trade_mode "1", settle_status "1" and
                // is_pricing "0" show the pricing button, while an unsettled order never does.
                if (trade_mode.equals("1") && settle_status.equals("1") && is_pricing.equals("0")) {
                    tv_price.setVisibility(View.VISIBLE);
                } else {
                    tv_price.setVisibility(View.GONE);
                }

                // 刷新总计的结果
                String product_amount = orderInfo.getProduct_amount();
                // A null or empty amount shows zero, so the totals area always shows a value after
                // a load.
                if (product_amount != null && product_amount.length() > 0) {
                    tv_goods_total.setText(product_amount + " 元");
                } else {
                    // 默认为0元
                    tv_goods_total.setText("0 元");
                }

                String fee_amount = orderInfo.getFee_amount();
                if (fee_amount != null && fee_amount.length() > 0) {
                    tv_fee_total.setText(fee_amount + " 元");
                } else {
                    // 默认为0元
                    tv_fee_total.setText("0 元");
                }

                // 刷新应收
                String total_amount = orderInfo.getTotal_amount();
                if (total_amount != null && total_amount.length() > 0) {
                    tv_total_amount.setText("¥" + total_amount);
                } else {
                    // 默认为0元
                    tv_total_amount.setText("¥0");
                }

                // 商品列表适配器
                OrderProductAdapter2 adapter = new OrderProductAdapter2(OrderDetailActivity.this, orderProducts);
                adapter.setPicListener(new ValueCallback() {
                    @Override
                    public void onResult(Object value) {
                        View view = (View) value;
                        int id = view.getId();

                        // The clicked view carries the picture bean as its default tag and the row
                        // position under lv_tag_one; both must be set by the adapter for this cast
                        // to work.
                        FileSuccessPathBean bean = (FileSuccessPathBean) view.getTag();
                        int position = (int) view.getTag(R.id.lv_tag_one);

                        OrderDetailBean.DataBean.OrderProductBean product = orderProducts.get(position);

                        // 图片预览
                        if (id == R.id.rl_pic_root) {
                            String url = bean.getFile_url();

                            List<ProductImageBean> picBeans = product.getSpecial_pics();
                            // 准备数据
                            ArrayList<String> picArray = new ArrayList<>();
                            // The preview starts at the picture whose URL matches the tapped one.
                            // For example, with pictures a, b, c and b tapped, index is 1; with no
                            // match it stays at 0, and with duplicate URLs the last match wins.
                            int index = 0;
                            for (int i = 0; i < picBeans.size(); i++) {
                                ProductImageBean picBean = picBeans.get(i);

                                String picUrl = picBean.getPics_url();
                                // 添加路径
                                picArray.add(picUrl);

                                // 记录当前图片位置
                                if (picUrl.equals(url)) {
                                    index = i;
                                }
                            }

                            // 打开预览页
                            ImagePreviewActivity.start(OrderDetailActivity.this, picArray, index);
                        }
                    }
                });
                lv_goods.setAdapter(adapter);

                OrderFeeAdapter feeAdapter = new OrderFeeAdapter(OrderDetailActivity.this, orderFees);
                lv_fee.setAdapter(feeAdapter);

                // 停止状态
                if (startType.equals("1")) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    // 继续打印操作,更新标识,请求配置
                    startType = "1";

                    requestPrintConfig();
                }

                // 数据加载完毕
                showContentView();
            }
        });
    }

    /**
     * Both location permissions are required before printing; onClick checks them before it
     * fetches the print config.
     */
    public final boolean hasLocationPermission() {
        return AndPermission.hasPermissions(this,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Uses the last printer saved in preferences; an empty stored address means no printer has
     * been connected, and the user is sent to the Bluetooth settings screen.
     */
    public final void connectAndPrint() {
        // 读取最近连接的蓝牙打印机
        String lastDeviceAddress = PreferenceUtil.getInstance().getString(this, PrefKeys.BLUETOOTH_ADDRESS, PrefKeys.BLUETOOTH_ADDRESS);
        String lastDeviceName = PreferenceUtil.getInstance().getString(this, PrefKeys.BLUETOOTH_NAME, PrefKeys.BLUETOOTH_NAME);

        if (lastDeviceAddress.length() == 0) {
            showToast("未连接过打印机，请到设置中连接");
            BluetoothSettingActivity.start(this);
            return;
        }

        // 没开启蓝牙
        if (!BluetoothHelper.getInstance().isBluetoothEnabled()) {
            showToast("请打开蓝牙");
            BluetoothHelper.getInstance().requestEnable(this);
        } else if (lastDeviceName.startsWith("Jolimark") || lastDeviceName.startsWith("PP-76D")) {
            // 映美
            printViaBluetoothService(lastDeviceAddress);
        } else {
            // 佳博
            printViaBluetooth(lastDeviceAddress);
        }
    }

    public final void loadLocalSettings() {
        // Registration happens here, before any request is made, so events posted by this screen's
        // own callbacks are always received.
        EventBus.getDefault().register(this);

        orderSn = getIntent().getStringExtra("orderSn");        // 传递的订单号
        startType = getIntent().getStringExtra("startType");    // 1,仅加载详情 其他,加载后自动打印

        // Each switch is a string compared with "1" or "0" in loadData, not parsed as a number.
        priceAuditSwitch = PreferenceUtil.getInstance().getString(this, PrefKeys.SALE_SETTLE, PrefKeys.SALE_SETTLE);
        canReturnSwitch = PreferenceUtil.getInstance().getString(this, PrefKeys.SALE_RETURN, PrefKeys.SALE_RETURN);
        rebateSwitch = PreferenceUtil.getInstance().getString(this, PrefKeys.SALE_REBATE, PrefKeys.SALE_REBATE);
        suretyAuditSwitch = PreferenceUtil.getInstance().getString(this, PrefKeys.APP_SETTLE_CREDIT, PrefKeys.APP_SETTLE_CREDIT);
        defaultSuretyId = PreferenceUtil.getInstance().getString(this, PrefKeys.USER_ID, PrefKeys.USER_ID);
    }

    public final void sendPrintBytes() {
        // The write runs inside a task given to TaskDispatcher, and its result returns as code 62
        // or 63, which onEventMainThread handles on the main thread.
        TaskDispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    // 生成小票数据
                    byte[] buffer = ReceiptBuilder.getInstance().buildOrderReceipt(orderDetail, printConfig);

                    // 发送命令
                    boolean ok = DeviceManager.getInstance().getDevice().writeBytes(buffer);
                    if (ok) {
                        EventBus.getDefault().post(new EventMessage(62));
                    } else {
                        EventBus.getDefault().post(new EventMessage(63));
                        // A failed write or an IOException closes the device, so the next print
                        // finds it disconnected and opens a new print job instead of reusing a
                        // broken connection.
                        DeviceManager.getInstance().disconnect();
                    }
                } catch (IOException e) {
                    EventBus.getDefault().post(new EventMessage(63));
                    DeviceManager.getInstance().disconnect();
                }
            }
        });
    }

    public final void deleteOrder() {
        // 显示状态
        loadingView.setVisibility(View.VISIBLE);

        // On success, code 5 is posted for other subscribers before the activity closes; this
        // screen's own handler does not act on code 5.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_sn", orderSn);

        postCommon(map, ApiUrls.ORDER_ORDER_DELETE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new EventMessage(5));

                // 退出
                OrderDetailActivity.this.finish();
            }
        });
    }

    /**
     * This first audit call sends only the order number; the reply says which extra audits are
     * needed, and a confirmed submission then goes through submitExamine.
     */
    public final void requestExamine() {
        // 显示状态
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_sn", orderSn);

        postCommon(map, ApiUrls.ORDER_ORDER_EXAMINE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                OrderCreateBean createBean = new Gson().fromJson(data, OrderCreateBean.class);
                OrderCreateBean.DataBean dataBean = createBean.getData();

                String need_price_audit = dataBean.getNeed_price_audit();   // 1 需要价格审核
                String need_surety_audit = dataBean.getNeed_surety_audit(); // 1 需要担保人审核
                String need_special_audit = dataBean.getNeed_special_audit(); // 1 需要特殊审核

                String dic_tip = dataBean.getDic_tip();
                List<OrderCreateBean.DataBean.CanSuretyUsersBean> users = dataBean.getCan_surety_users();

                // The checks run in priority order: price and surety together give "1", price
                // alone "2", surety alone "3", special "4". For example, need_price "1" and
                // need_surety "0" give "2".
                if (need_price_audit.equals("1") && need_surety_audit.equals("1")) {
                    auditType = "1";
                    showExamineDialog(dic_tip, users);
                } else if (need_price_audit.equals("1")) {
                    auditType = "2";
                    showExamineDialog(dic_tip, users);
                } else if (need_surety_audit.equals("1")) {
                    auditType = "3";
                    showExamineDialog(dic_tip, users);
                } else if (need_special_audit.equals("1")) {
                    auditType = "4";
                    showExamineDialog(dic_tip, users);
                } else {
                    // 无需额外审核,刷新详情
                    EventBus.getDefault().post(new EventMessage(4));
                }
            }
        });
    }

    public final void requestReverseExamine() {
        // 显示状态
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_sn", orderSn);

        postCommon(map, ApiUrls.ORDER_ORDER_DE_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                // A successful reverse audit reloads through code 4, like the audit flow.
                EventBus.getDefault().post(new EventMessage(4));
            }
        });
    }

    /**
     * Granting the permissions only shows a toast; printing does not continue, so the user must
     * tap print again.
     */
    public final void requestBluetoothPermission() {
        PermissionRequest request = AndPermission.with(this).runtime().permission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );

        // 已允许
        request.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> result) {
                showToast("授权蓝牙必备权限");
            }
        });

        // 已拒绝
        request.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> result) {
                showToast("拒绝蓝牙必备权限");
            }
        });
        request.start();
    }

    public final void requestPrintConfig() {
        // 显示菊花
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> map = new TreeMap<>();
        // Requests the print config with bill_type "1" and then connects to the printer; when
        // startType is not "1", loadData calls this after the order arrives.
        map.put("bill_type", "1");

        postCommon(map, ApiUrls.OTHER_OTHER_GET_APP_PRINT_CONFIG, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                AppPrintConfigBean configBean = new Gson().fromJson(data, AppPrintConfigBean.class);
                printConfig = configBean.getData();

                // 打印动作
                connectAndPrint();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Delete, audit and reverse audit only record pendingAction and open the confirmation
        // dialog; the request is sent after the user confirms.
        if (id == R.id.tv_delete) {
            pendingAction = "1";
            showOperationDialog();
        } else if (id == R.id.tv_examine) {
            pendingAction = "2";
            showOperationDialog();
        } else if (id == R.id.tv_examine_reverse) {
            pendingAction = "3";
            showOperationDialog();
        } else if (id == R.id.tv_edit) {
            // Edit hands over the whole loaded order, so it reflects the most recent loadData.
            ConfirmOrderNewActivity.startWithOrder(this, orderDetail);
        } else if (id == R.id.tv_price) {
            OrderPriceActivity.start(this, orderSn);
        } else if (id == R.id.tv_discount) {
            // 返点申请
            DiscountApplyActivity.start(this, orderSn, "");
        } else if (id == R.id.tv_settlement) {
            OrderSettlementActivity.start(this, orderSn);
        } else if (id == R.id.tv_return) {
            ReturnApplyActivity.launch(this, orderSn, "");
        } else if (id == R.id.tv_print) {
            // 无权限
            if (!hasLocationPermission()) {
                requestBluetoothPermission();
                return;
            }

            // 获取打印设置
            requestPrintConfig();
        } else if (id == R.id.iv_copy) {
            showToast("已复制订单号");

            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the order number passed in the intent, not the displayed text; the wish
            // number and mobile copies below read their TextViews instead.
            clip.setPrimaryClip(ClipData.newPlainText("Label", orderSn));
        } else if (id == R.id.iv_copy_wish) {
            // 复制心愿单单号
            showToast("已复制心愿单号");
            String wishOrder = tv_order_sn_wish.getText().toString();
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("Label", wishOrder));
        } else if (id == R.id.iv_copy_settle) {
            // 复制结算单号
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("Label", settleSn));

            showToast("已复制结算单号");
        } else if (id == R.id.iv_copy_mobile) {
            // 复制手机号
            showToast("已复制手机号");
            String mobile = tv_pur_mobile.getText().toString();
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("Label", mobile));
        }
    }

    public final void showOperationDialog() {
        // The callback is attached only when the dialog is first created, and it reads
        // pendingAction at confirm time, so one dialog serves all three actions.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            // 设置回调
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    // 确定动作
                    if (pendingAction.equals("1")) {
                        deleteOrder();
                    } else if (pendingAction.equals("2")) {
                        requestExamine();
                    } else if (pendingAction.equals("3")) {
                        requestReverseExamine();
                    }

                    // 隐藏弹窗
                    tipsDialog.dismiss();
                }
            });
        }
        // The message is set after show, from the same pendingAction the confirm callback will
        // use.
        tipsDialog.show();

        // 更新文案
        if (pendingAction.equals("1")) {
            tipsDialog.setMessage("是否删除订单？");
        } else if (pendingAction.equals("2")) {
            tipsDialog.setMessage("是否审核订单？");
        } else if (pendingAction.equals("3")) {
            tipsDialog.setMessage("是否反审核订单？");
        }
    }

    // 佳博蓝牙打印机
    public final void printViaBluetooth(String address) {
        // 正在连接
        loadingView.setVisibility(View.VISIBLE);

        // 关闭搜索
        BluetoothHelper.getInstance().cancelDiscovery();

        // An existing connected device is reused and the bytes are sent at once; otherwise a new
        // Bluetooth ESC print job is built and connected.
        if (DeviceManager.getInstance().getDevice() != null) {
            if (DeviceManager.getInstance().isConnected()) {
                // 设备已存在,直接打印
                sendPrintBytes();
                return;
            }
        }

        // 创建任务
        PrintJob.PrintJobBuilder builder = new PrintJob.PrintJobBuilder();
        builder.setContext(this);
        builder.setPrinterType(PrinterType.BLUETOOTH);
        builder.setAddress(address);
        builder.setCommandMode(PrintCommandMode.ESC);

        // 添加监听器
        builder.setListener(new PrintListener() {
            @Override
            public void onConnecting() {

            }

            @Override
            public void onTypeSelected(PrintJob job) {
                // 连接完成
                EventBus.getDefault().post(new EventMessage(60));
            }

            @Override
            public void onData(byte[] data) {

            }

            @Override
            public void onError() {
                // Code 61 only hides the loading view and shows a toast; nothing is retried.
                EventBus.getDefault().post(new EventMessage(61));
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onNoPrintType() {

            }
        });
        PrintJob printJob = builder.build();

        // 执行
        DeviceManager.getInstance().connect(printJob);
    }

    // 映美蓝牙打印机
    public final void printViaBluetoothService(String address) {
        // 正在连接
        loadingView.setVisibility(View.VISIBLE);

        // 关闭蓝牙扫描
        BluetoothHelper.getInstance().cancelDiscovery();
        // 连接打印机
        BluetoothPrinter.getInstance().setReconnect(false);
        // Automatic reconnect is turned off before the address is set, so a failed connect reports
        // CONNECT_FAILED instead of retrying.
        BluetoothPrinter.getInstance().setConnection(PrinterTransport.TRANS_BT, address);
        // The connect call runs on its own thread, and its result reaches onEventMainThread as a
        // BluetoothPrinter state code.
        new Thread() {
            @Override
            public void run() {
                BluetoothPrinter.getInstance().connect();
            }
        }.start();

    }

    // 提交审核数据
    public final void submitExamine(String remark, String suretyUserId) {
        // 显示状态
        loadingView.setVisibility(View.VISIBLE);

        // Unlike requestExamine, this sends is_confirm "1" with the surety user id and remark;
        // callers pass an empty string for whichever field their audit type does not use.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_sn", orderSn);
        map.put("is_confirm", "1");
        map.put("surety_user_id", suretyUserId);
        map.put("bill_remark", remark);

        postCommon(map, ApiUrls.ORDER_ORDER_EXAMINE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                EventBus.getDefault().post(new EventMessage(4));
            }
        });
    }

    // 审核弹窗(价格审核//担保审核)
    public final void showExamineDialog(String dicTip, List<OrderCreateBean.DataBean.CanSuretyUsersBean> users) {
        // Built once and made non-cancelable, so it closes only through its own buttons; its
        // listener reads auditType when the user confirms.
        if (examineDialog == null) {
            examineDialog = new DialogExamineApply(this);
            examineDialog.setCancelable(false);

            // 点击事件
            examineDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    View view = (View) data;

                    int id = view.getId();
                    if (id == R.id.tv_sure) {
                        // 获取数据,第一个为提交备注,第二个担保人id
                        TwoParameterBean bean = (TwoParameterBean) view.getTag();
                        String remark = bean.getOneStr();
                        String suretyUserId = bean.getTwoStr();

                        if (auditType.equals("1")) {
                            // Types "1" and "3" need a surety user; returning here skips the
                            // dismiss below, so the dialog stays open until one is chosen.
                            if (suretyUserId == null) {
                                showToast("请选择担保人");
                                return;
                            }

                            // 申请担保审核+价格审核
                            submitExamine(remark, suretyUserId);
                        } else if (auditType.equals("2")) {
                            // 申请价格审核
                            submitExamine(remark, "");
                        } else if (auditType.equals("3")) {
                            if (suretyUserId == null) {
                                showToast("请选择担保人");
                                return;
                            }

                            // 申请担保人审核
                            submitExamine("", suretyUserId);
                        } else if (auditType.equals("4")) {
                            // 申请特殊审核
                            submitExamine(remark, "");
                        }
                    }

                    // 关闭
                    examineDialog.dismiss();
                }
            });
        }
        // auditType is already set by requestExamine, so the dialog shows the fields for the
        // current audit type.
        examineDialog.show();
        examineDialog.showApproveInfo(auditType, dicTip, users, defaultSuretyId);
    }
}
