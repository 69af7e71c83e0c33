/*
 * Builds a screen for creating or editing a discount (rebate) slip against one order. It loads
 * either the order's products (new slip) or an existing slip's products (edit) into one shared
 * list of order-product beans. Each row's rebate unit price and rebate total are edited through a
 * number popup and kept consistent by calculateRebate, and the page total is re-summed after every
 * change. Submitting sends the priced rows to the server as Base64-encoded JSON. It then either
 * leaves the page or moves on to approval remarks or settlement, depending on the server response
 * and the saved audit and settle switches.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.popup.NumberInputPopup;
import app.util.DecimalCalc;
import app.util.PreferenceUtil;
import app.sale.adapter.DiscountApplyGoodsAdapter;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinix.ygl.common.dialog.DialogExamine;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.ADiscountGoodsBean;
import com.evrinix.ygl.sale.bean.DiscountDetailBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.bean.RebateCreateBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 折让申请页面
 */
public class DiscountApplyActivity extends BaseSaleActivity implements View.OnClickListener {
    /**
     * Passes the order number and an optional slip number as extras; an empty or missing rebate_sn
     * makes the page create a new slip instead of editing one.
     */
    public static void start(Context context, String orderSn, String rebateSn) {
        Intent intent = new Intent(context, DiscountApplyActivity.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("rebate_sn", rebateSn);
        context.startActivity(intent);
    }

    /**
     * Header views that both load paths fill in the same way from the response's order info.
     */
    private TextView titleView, orderSnView, discountSnView, customerNameView, customerCodeView, purchaserNameView, purchaserMobileView, totalPriceView;
    private TextView totalAmountView;
    private EditText remarkEdit;

    private DiscountApplyGoodsAdapter listAdapter;
    /**
     * The same list instance is handed to the adapter, so rows are added and removed in place and
     * followed by notifyDataSetChanged; replacing the list would leave the adapter showing the old
     * one.
     */
    private List<OrderDetailBean.DataBean.OrderProductBean> products = new ArrayList<>();

    /**
     * Taken from the intent and sent with the order-detail request and the create request.
     */
    private String orderSn;
    private String rebateSn;            // 折让单号

    /**
     * Created lazily on first use and then reused for every row and both edit modes.
     */
    private NumberInputPopup inputDialog;
    /**
     * Set to "1" when the row's unit-price cell is tapped and to "2" when its total cell is
     * tapped; the popup's send listener reads it at send time to know which field the typed number
     * replaces.
     */
    private String editMode;

    private DialogExamine examineDialog;
    /**
     * Set to "0" by the save button and "1" by the apply-for-review button just before
     * submitRebate, and sent as is_examine; it also decides what createRebate does after success.
     */
    private String examineFlag;

    /**
     * Reads the two switches before building views, then reads the intent only after initViews,
     * because initFromIntent writes into the header views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_apply);

        // Each stored switch is compared later against "1" or "0" in handleCreateResult.
        auditSwitch = PreferenceUtil.getInstance().getString(this, PrefKeys.SALE_REBATE_SETTLE, PrefKeys.SALE_REBATE_SETTLE);
        settleSwitch = PreferenceUtil.getInstance().getString(this, PrefKeys.APP_SETTLE_CREDIT, PrefKeys.APP_SETTLE_CREDIT);

        initViews();
        initFromIntent();
    }

    private String auditSwitch;             // 审批开关
    private String settleSwitch;            // 结算流程开关
    private String settleType;              // 结算方式

    private View rootView;
    private View discountSnLayout;

    /**
     * Binds the click targets and header views, and wires the product list so that a row click
     * selects the product behind it.
     */
    @Override
    public void initViews() {
        super.initViews();

        rootView = findViewById(R.id.rl_root);
        discountSnLayout = findViewById(R.id.ll_discount_sn);

        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_discount).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_examine).setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        orderSnView = findViewById(R.id.tv_order_sn);
        discountSnView = findViewById(R.id.tv_discount_sn);
        customerNameView = findViewById(R.id.tv_customer_name);
        customerCodeView = findViewById(R.id.tv_customer_code);
        purchaserNameView = findViewById(R.id.tv_pur_name);
        purchaserMobileView = findViewById(R.id.tv_pur_mobile);
        totalPriceView = findViewById(R.id.tv_total_price);

        totalAmountView = findViewById(R.id.tv_total_amount);
        remarkEdit = findViewById(R.id.et_remark);

        NoScrollLv listView = findViewById(R.id.lv_goods);
        listAdapter = new DiscountApplyGoodsAdapter(this, products);
        // Each row view carries its product bean as its tag, so the callback can tell which row
        // was hit without a position lookup.
        listAdapter.setClickListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                View view = (View) data;
                int id = view.getId();
                // Stored in a field because the popup listener and calculateRebate act on it
                // later, after the user enters a number.
                selectedProduct = (OrderDetailBean.DataBean.OrderProductBean) view.getTag();
                if (id == R.id.tv_rebate_price) {
                    // 调整单价
                    editMode = "1";
                    showPriceInput("请输入调价后单价");
                } else if (id == R.id.tv_rebate_total_price) {
                    // 调整合计
                    editMode = "2";
                    showPriceInput("请输入合计折让");
                } else if (id == R.id.iv_delete) {
                    // 删除商品项
                    products.remove(selectedProduct);
                    // The view is refreshed first and then the page total is re-summed without the
                    // removed row.
                    listAdapter.notifyDataSetChanged();

                    refreshTotalAmount();
                }
            }
        });
        listView.setAdapter(listAdapter);
    }

    /**
     * 显示折让数值输入 新旧单价 或 合计折让
     *
     * @param title
     */
    private void showPriceInput(String title) {
        // The listener is attached only once and reads editMode and selectedProduct from fields,
        // so the one popup instance serves every later row and mode.
        if (inputDialog == null) {
            inputDialog = new NumberInputPopup(this);
            inputDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String number) {
                    // An empty entry clears both fields of the row, so it no longer counts in the
                    // total and is skipped on submit.
                    if (number.length() == 0) {
                        // 删除 单价 和 合计
                        selectedProduct.setRebate_price(number);
                        selectedProduct.setRebate_price_total(number);
                    } else {
                        // Stores the typed value in the chosen field and then derives the other
                        // one, so unit price and total always agree for that row.
                        if (editMode.equals("1")) {
                            // 调整的单价
                            selectedProduct.setRebate_price(number);
                            calculateRebate("1");
                        } else if (editMode.equals("2")) {
                            // 调整的合计
                            selectedProduct.setRebate_price_total(number);
                            calculateRebate("2");
                        }
                    }
                    // Runs on every send, including the clearing branch.
                    listAdapter.notifyDataSetChanged();

                    refreshTotalAmount();
                }
            });
        }
        inputDialog.show(rootView, title);
    }

    /**
     * 根据数据 刷新总计折让
     */
    private void refreshTotalAmount() {
        // Sums with DecimalCalc string arithmetic starting from "0"; rows with a null or empty
        // total are skipped. For example, totals "6" and "4.5" give "10.5" after add2.
        String amount = "0";
        for (OrderDetailBean.DataBean.OrderProductBean bean : products) {
            String rebatePriceTotal = bean.getRebate_price_total();
            if (rebatePriceTotal != null && rebatePriceTotal.length() > 0) {
                amount = DecimalCalc.getInstance().add2(amount, rebatePriceTotal);
            }
        }
        // With no priced rows the label shows ¥0.
        totalAmountView.setText("¥" + amount);
    }

    /**
     * Chooses between new and edit mode from the rebate_sn extra.
     */
    private void initFromIntent() {
        orderSn = getIntent().getStringExtra("order_sn");
        rebateSn = getIntent().getStringExtra("rebate_sn");
        // A null or empty slip number means a new slip; it is normalized to "" so createRebate
        // sends an empty rebate_sn rather than null.
        if (rebateSn == null || rebateSn.length() == 0) {
            // 新增
            rebateSn = "";
            titleView.setText("折让单");
            orderSnView.setText(orderSn);
            discountSnView.setText("");
            discountSnLayout.setVisibility(View.GONE);
            loadData();
        } else {
            // 编辑
            titleView.setText("编辑折让单");
            orderSnView.setText(orderSn);
            discountSnView.setText(rebateSn);
            // The slip-number row, along with its copy button, is only visible when editing.
            discountSnLayout.setVisibility(View.VISIBLE);
            loadRebateDetail();
        }
    }

    /**
     * 请求订单详情
     */
    @Override
    public void loadData() {
        // Requests the order detail for a new slip and turns each order product into an editable
        // row.
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("order_sn", orderSn);
        // The TreeMap keeps request parameters sorted by key.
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
            public void onSuccess(String data) {
                Gson gson = new Gson();
                OrderDetailBean resp = gson.fromJson(data, OrderDetailBean.class);
                OrderDetailBean.DataBean dataBean = resp.getData();
                OrderDetailBean.DataBean.OrderInfoBean orderInfoBean = dataBean.getOrder_info();

                List<OrderDetailBean.DataBean.OrderProductBean> orderProductBeanList = dataBean.getOrder_product();
                dataBean.getOrder_fee();

                customerNameView.setText(orderInfoBean.getCustomer_name());
                // Shows the customer user code when it is non-empty, otherwise the plain customer
                // code; the mobile number below follows the same fallback.
                String customerUserCode = orderInfoBean.getCustomer_user_code();
                String customerCode = orderInfoBean.getCustomer_code();
                if (customerUserCode != null && customerUserCode.length() > 0) {
                    customerCodeView.setText(customerUserCode);
                } else {
                    customerCodeView.setText(customerCode);
                }

                purchaserNameView.setText(orderInfoBean.getPurchaser_name());
                String customerUserMobile = orderInfoBean.getCustomer_user_mobile();
                String purchaserMobile = orderInfoBean.getPurchaser_mobile();
                if (customerUserMobile != null && customerUserMobile.length() > 0) {
                    purchaserMobileView.setText(customerUserMobile);
                } else {
                    purchaserMobileView.setText(purchaserMobile);
                }
                totalPriceView.setText("¥" + orderInfoBean.getTotal_amount());

                // Rows are only added when the order has products; otherwise the list and the
                // total stay unchanged.
                if (orderProductBeanList != null && orderProductBeanList.size() > 0) {
                    for (OrderDetailBean.DataBean.OrderProductBean bean : orderProductBeanList) {
                        String orderCount = bean.getQty();
                        String returnCount = bean.getReturn_qty();
                        // The quantity that can be discounted is the ordered quantity minus the
                        // returned quantity, computed as strings by subtract2. For example, qty
                        // "5" with return_qty "2" gives rebate_qty "3".
                        bean.setRebate_qty(DecimalCalc.getInstance().subtract2(orderCount, returnCount));
                        products.add(bean);
                    }
                    listAdapter.notifyDataSetChanged();

                    refreshTotalAmount();
                }

                // Kept for handleCreateResult, where it is compared against the literal "挂账" to
                // choose the settlement path.
                settleType = orderInfoBean.getSettle_type_name();

                showContentView();
            }
        });
    }

    /**
     * 请求折让单详情
     */
    public void loadRebateDetail() {
        // Loads an existing slip for editing and converts its products into the same bean type the
        // adapter and calculations use.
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
                showErrorView();
            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                DiscountDetailBean resp = gson.fromJson(data, DiscountDetailBean.class);
                DiscountDetailBean.DataBean dataBean = resp.getData();
                dataBean.getRebate_info();
                DiscountDetailBean.DataBean.OrderInfoBean orderInfoBean = dataBean.getOrder_info();

                List<DiscountDetailBean.DataBean.RebateProductBean> rebateProductBeanList = dataBean.getRebate_product();

                customerNameView.setText(orderInfoBean.getCustomer_name());
                String customerUserCode = orderInfoBean.getCustomer_user_code();
                String customerCode = orderInfoBean.getCustomer_code();
                if (customerUserCode != null && customerUserCode.length() > 0) {
                    customerCodeView.setText(customerUserCode);
                } else {
                    customerCodeView.setText(customerCode);
                }

                purchaserNameView.setText(orderInfoBean.getPurchaser_name());
                String customerUserMobile = orderInfoBean.getCustomer_user_mobile();
                String purchaserMobile = orderInfoBean.getPurchaser_mobile();
                if (customerUserMobile != null && customerUserMobile.length() > 0) {
                    purchaserMobileView.setText(customerUserMobile);
                } else {
                    purchaserMobileView.setText(purchaserMobile);
                }
                totalPriceView.setText("¥" + orderInfoBean.getTotal_amount());

                // Each rebate product is copied into a fresh order-product bean, so the rest of
                // the page handles edited and new slips through one type.
                if (rebateProductBeanList != null && rebateProductBeanList.size() > 0) {
                    for (DiscountDetailBean.DataBean.RebateProductBean bean : rebateProductBeanList) {
                        OrderDetailBean.DataBean.OrderProductBean detailBean = new OrderDetailBean.DataBean.OrderProductBean();
                        detailBean.setProduct_id(bean.getProduct_id());
                        detailBean.setOrder_product_id(bean.getOrder_product_id());
                        detailBean.setProduct_name(bean.getProduct_name());
                        detailBean.setCar_no(bean.getCar_no());
                        detailBean.setPlate_no(bean.getPlate_no());
                        detailBean.setPrice(bean.getPrice());

                        // The slip's product_price fills total_price, and its total_rebate_price
                        // fills rebate_price_total, the field refreshTotalAmount sums.
                        detailBean.setTotal_price(bean.getProduct_price());
                        detailBean.setQty(bean.getQty());
                        detailBean.setSale_unit(bean.getSale_unit());

                        // Carrying last_rebate_price over makes calculateRebate use the earlier
                        // discounted price as its base instead of the list price.
                        detailBean.setLast_rebate_price(bean.getLast_rebate_price());
                        detailBean.setRebate_qty(bean.getRebate_qty());
                        detailBean.setRebate_price(bean.getRebate_price());
                        detailBean.setRebate_price_total(bean.getTotal_rebate_price());

                        products.add(detailBean);
                    }
                    listAdapter.notifyDataSetChanged();

                    refreshTotalAmount();
                }

                settleType = orderInfoBean.getSettle_type_name();

                showContentView();
            }
        });
    }

    /**
     * 计算单价或合计
     */
    private void calculateRebate(String mode) {
        // Takes the row's last rebate price as the base when one exists, otherwise its original
        // unit price.
        String price = selectedProduct.getPrice();
        String rebateBase = selectedProduct.getLast_rebate_price();
        if (rebateBase != null && rebateBase.length() > 0) {
            // 上次调整 以上次折让单价为基价
            price = rebateBase;
        }
        String rebateCount = selectedProduct.getRebate_qty();
        String rebatePrice = selectedProduct.getRebate_price();
        String rebatePriceTotal = selectedProduct.getRebate_price_total();
        // Mode "1" gives total = qty × (base − new unit price). For example, base "10", new price
        // "8" and qty "3" give a total of "6". Mode "2" gives unit price = base − total ÷ qty, so
        // total "6" over qty "3" gives 10 − 2 = "8".
        if (mode.equals("1")) {
            // 根据单价计算出合计
            String subtract = DecimalCalc.getInstance().subtract2(price, rebatePrice);
            String multiply = DecimalCalc.getInstance().multiply2(rebateCount, subtract);
            selectedProduct.setRebate_price_total(multiply);
        } else if (mode.equals("2")) {
            // 根据合计计算出单价
            String divide = DecimalCalc.getInstance().divide2(rebatePriceTotal, rebateCount);
            String subtract = DecimalCalc.getInstance().subtract2(price, divide);
            selectedProduct.setRebate_price(subtract);
        }
    }

    /**
     * Set by the list click callback and read by the popup listener and calculateRebate.
     */
    private OrderDetailBean.DataBean.OrderProductBean selectedProduct;

    private String logTag = "DiscountApplyActivity";

    /**
     * 提交折让申请
     */
    private void submitRebate() {
        // Builds the upload list from rows that have a unit price or a total; a row with both
        // empty is left out.
        ArrayList<ADiscountGoodsBean> goodsBeanList = new ArrayList<>();
        for (OrderDetailBean.DataBean.OrderProductBean bean : products) {
            ADiscountGoodsBean pBean = new ADiscountGoodsBean();
            pBean.setOrder_product_id(bean.getOrder_product_id());
            String priceSingle = bean.getRebate_price();
            String priceTotal = bean.getRebate_price_total();
            if ((priceSingle == null || priceSingle.length() == 0) && (priceTotal == null || priceTotal.length() == 0)) {
                continue;
            }
            // Either field may still be null or empty on its own if only one was set; both are
            // sent as they are.
            pBean.setRebate_price(priceSingle);
            pBean.setTotal_price(priceTotal);
            goodsBeanList.add(pBean);
        }
        Gson gson = new Gson();
        String result = gson.toJson(goodsBeanList);
        // The JSON array is Base64 encoded without line breaks before it is posted as
        // product_data.
        String gEncode = Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);
        Log.d(logTag, "addGoodsStr" + result);
        Log.d(logTag, "addGoods64" + gEncode);
        // Nothing is posted when no row carries a price, so a slip with every row cleared or
        // deleted cannot be submitted.
        if (goodsBeanList.size() > 0) {
            // 提交
            createRebate(gEncode);
        } else {
            // 无商品项 不能申请提交
            showToast("请填折价商品");
        }
    }

    /**
     * Creates the slip, or updates it when rebate_sn is non-empty, with the remark and the review
     * flag chosen by the clicked button.
     */
    private void createRebate(String productData) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("order_sn", orderSn);
        params.put("rebate_sn", rebateSn);
        params.put("product_data", productData);
        params.put("remark", remarkEdit.getText().toString());
        params.put("is_examine", examineFlag);
        postCommon(params, ApiUrls.ORDER_REBATE_CREATE, new ResultListener() {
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
                Gson gson = new Gson();
                RebateCreateBean resp = gson.fromJson(data, RebateCreateBean.class);
                RebateCreateBean.DataBean dataBean = resp.getData();
                // The returned slip number replaces the field, so a new slip now has a number for
                // exitPage, the settlement screen and confirmRebate.
                rebateSn = dataBean.getRebate_sn();

                // Posts two EventMessage codes on the default EventBus for subscribers elsewhere
                // in the app.
                EventBus.getDefault().post(new EventMessage(4));
                EventBus.getDefault().post(new EventMessage(12));

                // A plain save leaves straight away; a review submission goes on to the audit and
                // settlement decision.
                if (examineFlag.equals("0")) {
                    // 不带审批提交
                    exitPage();
                } else {
                    // 带审批提交
                    handleCreateResult(resp);
                }
            }

        });
    }

    /**
     * 确认折让单 提交审批备注
     */
    private void confirmRebate(String edit) {
        // Confirms the slip just created, sending is_confirm "1" and the approver's remark as
        // bill_remark.
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("rebate_sn", rebateSn);
        params.put("is_confirm", "1");
        params.put("bill_remark", edit);
        postCommon(params,
                ApiUrls.ORDER_REBATE_AUDIT, new ResultListener() {
                    @Override
                    public void onStart() {
                        loadingView.setVisibility(View.GONE);
                    }

                    // The page is closed from the finish callback as well as from success.
                    @Override
                    public void onFinish() {
                        loadingView.setVisibility(View.GONE);
                        exitPage();
                    }

                    @Override
                    public void onSuccess(String data) {
                        EventBus.getDefault().post(new EventMessage(12));
                        exitPage();
                    }
                });
    }

    /**
     * 处理新增折让的返回结果
     *
     * @param resp
     */
    private void handleCreateResult(RebateCreateBean resp) {
        // Chooses the next step after a review submission.
        RebateCreateBean.DataBean dataBean = resp.getData();
        // 是否需要折让审批
        String rebate = dataBean.getNeed_rebate_audit();
        // If the server says a rebate audit is needed, the remark dialog is shown. Otherwise, with
        // auditSwitch "1", the settlement screen opens when settleSwitch is "0" or when the settle
        // type is "挂账", and in every other case the page just exits.
        if (rebate.equals("1")) {
            // 需折让审批 展示审批结果备注框
            showExamineDialog("折让审核");
        } else {
            // 不需折让审批 判断订单审批 和 结算 流程
            if (auditSwitch.equals("1")) {
                // 订单审批开
                if (settleSwitch.equals("0")) {
                    // 结算关 去结算
                    DiscountSettlementActivity.start(this, rebateSn, "1");
                    // The settlement screen is started with the new slip number and "1", and this
                    // page is closed instead of going through exitPage.
                    finish();
                } else {
                    // 结算开
                    if (settleType.equals("挂账")) {
                        // 挂账方式 去结算
                        DiscountSettlementActivity.start(this, rebateSn, "1");
                        finish();
                    } else {
                        // 非挂账方式
                        exitPage();
                    }
                }
            } else {
                // 订单审批关
                // 直接退出
                exitPage();
            }
        }
    }

    /**
     * 弹出审批结果备注框
     */
    private void showExamineDialog(String title) {
        // The dialog and its listener are created once and reused on later calls.
        if (examineDialog == null) {
            examineDialog = new DialogExamine(this);
            examineDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    View view = (View) data;
                    int id = view.getId();
                    // On confirm, the dialog puts the remark text in the clicked view's tag, and
                    // it is sent with confirmRebate.
                    if (id == R.id.tv_sure) {
                        // 保存结果备注 并退出
                        String edit = (String) view.getTag();
                        confirmRebate(edit);
                    } else if (id == R.id.tv_cancel) {
                        // 退出
                        exitPage();
                    }
                    // Dismissed after either button, and also for any other view the dialog
                    // reports.
                    examineDialog.dismiss();
                }
            });
        }
        examineDialog.show();
        // Called after show with the title and the remark hint.
        examineDialog.showContent(title, "请输入审批备注");
    }

    @Override
    public void onClick(View v) {
        // Both submit buttons set examineFlag before calling submitRebate, so createRebate always
        // sees the flag of the latest click.
        int viewId = v.getId();
        if (viewId == R.id.tv_sure) {
            // 保存
            examineFlag = "0";
            submitRebate();
        } else if (viewId == R.id.tv_examine) {
            // 申请审核
            examineFlag = "1";
            submitRebate();
        } else if (viewId == R.id.iv_copy) {
            showToast("已复制订单号");
            // The order number and the slip number are copied as plain text under the same "Label"
            // label.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 保存 标签 和 内容
            ClipData mClipData = ClipData.newPlainText("Label", orderSn);
            cm.setPrimaryClip(mClipData);
        } else if (viewId == R.id.iv_copy_discount) {
            showToast("已复制折让单号");
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 保存 标签 和 内容
            ClipData mClipData = ClipData.newPlainText("Label", rebateSn);
            cm.setPrimaryClip(mClipData);
        }
    }

    /**
     * Closes the page, and when a slip number exists (an edited slip, or a new one after a
     * successful create) first opens that slip's detail screen.
     */
    private void exitPage() {
        // 新建折让退出详情
        if (rebateSn != null && rebateSn.length() != 0) {
            DiscountDetailActivity.launch(this, rebateSn);

        }
        // Runs whether or not the detail screen was opened.
        finish();
    }
}
