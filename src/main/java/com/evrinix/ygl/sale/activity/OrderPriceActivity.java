/*
 * Loads one order by its order number, shows its header, address, product and fee lists, and lets
 * the user enter a unit price per product before posting the prices back as a save or as a
 * confirmed pricing. start() puts the order number in the intent, onCreate reads it and the
 * price-mode preference, initViews builds the views and adapters, and loadData fills productList
 * and feeList from the server. Tapping a product row sets selectedProduct and opens the price
 * popup, whose send handler updates that row and recomputes all totals. examineFlag must be set
 * before submitPrices runs, because submitPriceData sends it and its success branch reads it.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.popup.NumberInputPopup;
import app.util.DecimalCalc;
import app.util.PreferenceUtil;
import app.sale.adapter.OrderFeeAdapter;
import app.sale.adapter.OrderPriceAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AOrderPriceBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @Description: 订单定价页面
 */
public class OrderPriceActivity extends BaseSaleActivity implements View.OnClickListener
{
    /**
     * Header views, written only in loadData's success callback from order_info.
     */
    public TextView orderSnView, customerNameView, customerCodeView;
    public TextView purchaserNameView, purchaserMobileView, deptNameView, deptGroupView;
    public TextView tradeModeView, settleTypeView, deliveryTypeView, isPriceView, remarkView;
    public TextView statusNameView;

    /**
     * Address views, filled and shown only when the delivery mode text is "配送".
     */
    public TextView addressNameView, addressPhoneView, addressAreaView, addressDetailView;
    public View addressLayout;

    /**
     * Loaded with server amounts in loadData, then overwritten with locally summed values by
     * calcTotals after each price entry.
     */
    public TextView goodsTotalView, feeTotalView, totalAmountView;

    /**
     * This one list instance backs goodsAdapter, so changing its items and then calling
     * notifyDataSetChanged redraws the rows.
     */
    public List<OrderDetailBean.DataBean.OrderProductBean> productList;
    public OrderPriceAdapter goodsAdapter;

    /**
     * Fees are only displayed and summed here; no code in this class edits them.
     */
    public List<OrderDetailBean.DataBean.OrderFeeBean>feeList;
    public OrderFeeAdapter feeAdapter;

    /**
     * The row whose price is being entered; the adapter callback sets it from the tapped position,
     * and the popup's send handler and calcSelectedItemTotal read it.
     */
    public OrderDetailBean.DataBean.OrderProductBean selectedProduct;
    /**
     * priceMode "1" selects multiplyToInt in calcSelectedItemTotal; examineFlag is "0" for save or
     * "1" for confirm and is sent as is_examine.
     */
    public String orderSn, priceMode, examineFlag;

    /**
     * Anchor view passed to the price popup when it is shown.
     */
    public View rootView;
    public DialogTips tipsDialog;
    public NumberInputPopup priceInputDialog;

    //当前订单数据
    public OrderDetailBean.DataBean orderData;

    public String logTag = "OrderPriceActivity";

//**************************************   START  ********************************************//

    public static void start(Context context, String orderSN)
    {
        // The extra key "order_sn" must match the key onCreate reads back.
        Intent intent = new Intent(context, OrderPriceActivity.class);
        intent.putExtra("order_sn", orderSN);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_price);

        // The fallback value passed is the key constant itself, so with nothing stored priceMode
        // takes that constant's value.
        priceMode = PreferenceUtil.getInstance().getString(this, PrefKeys.ORDER_MONEY_INTEGER, PrefKeys.ORDER_MONEY_INTEGER);
        orderSn = getIntent().getStringExtra("order_sn");
        // initViews must run first, because loadData's callback writes into the views and lists it
        // creates.
        initViews();
        loadData();
    }

    //*************************************   VIEWS   *********************************************//

    @Override
    public void initViews()
    {
        super.initViews();

        //click
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.tv_make_price).setOnClickListener(this);
        findViewById(R.id.tv_price_examine).setOnClickListener(this);

        rootView = findViewById(R.id.rl_root);

        //head
        orderSnView = findViewById(R.id.tv_order_sn);
        customerNameView = findViewById(R.id.tv_customer_name);
        customerCodeView = findViewById(R.id.tv_customer_code);

        purchaserNameView = findViewById(R.id.tv_pur_name);
        purchaserMobileView = findViewById(R.id.tv_pur_mobile);
        deptNameView = findViewById(R.id.tv_dept_name);
        deptGroupView = findViewById(R.id.tv_dept_group);

        tradeModeView = findViewById(R.id.tv_trade_mode);
        settleTypeView = findViewById(R.id.tv_settle_type);
        deliveryTypeView = findViewById(R.id.tv_delivery_type);
        isPriceView = findViewById(R.id.tv_is_price);
        remarkView = findViewById(R.id.tv_remark);
        statusNameView = findViewById(R.id.tv_status_name);

        //address 地址信息
        addressLayout = findViewById(R.id.rl_address);
        addressNameView = findViewById(R.id.tv_address_name);
        addressPhoneView = findViewById(R.id.tv_address_phone);
        addressAreaView = findViewById(R.id.tv_address_area);
        addressDetailView = findViewById(R.id.tv_address_detail);

        //统计
        goodsTotalView = findViewById(R.id.tv_goods_total);
        feeTotalView = findViewById(R.id.tv_fee_total);
        totalAmountView = findViewById(R.id.tv_total_amount);

        //商品 adapter
        ListView goodsListView = (NoScrollLv) findViewById(R.id.lv_goods);
        productList = new ArrayList<>();

        goodsAdapter = new OrderPriceAdapter(this, productList);
        // The adapter reports the tapped row as a boxed int position into productList, the same
        // list it displays.
        goodsAdapter.setPriceListener(new DataCallback()
        {
            @Override
            public void onData(Object data)
            {
                int position = (int) data;
                selectedProduct = productList.get(position);
                // The string is passed to the popup as its hint.
                showPriceInput("请输入商品单价");
            }
        });
        goodsListView.setAdapter(goodsAdapter);

        //费用
        ListView feeListView = (NoScrollLv) findViewById(R.id.lv_fee);
        feeList = new ArrayList<>();
        feeAdapter = new OrderFeeAdapter(this, feeList);
        // No listener is set on the fee adapter, so fee rows are display only.
        feeListView.setAdapter(feeAdapter);
    }


    @Override
    public void loadData()
    {
        loadingView.setVisibility(View.VISIBLE);
        // A TreeMap keeps the request parameters ordered by key.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("order_sn", orderSn);
        postCommon(params, ApiUrls.ORDER_ORDER_INFO, new ResultListener()
        {
            @Override
            public void onStart()
            {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish()
            {
                OrderPriceActivity.this.showErrorView();
            }

            @Override
            public void onSuccess(String result)
            {
                // The whole response is parsed into OrderDetailBean, and getData and getOrder_info
                // are used without checks.
                OrderDetailBean bean = new Gson().fromJson(result, OrderDetailBean.class);
                orderData = bean.getData();
                OrderDetailBean.DataBean.OrderInfoBean orderInfo = orderData.getOrder_info();

                //head
                orderSnView.setText(orderInfo.getOrder_sn());
                customerNameView.setText(orderInfo.getCustomer_name());
                String customerUserCode = orderInfo.getCustomer_user_code();
                String customerCode = orderInfo.getCustomer_code();
                // The customer user code wins when non-empty, else the customer code is shown; for
                // example, a user code "" and a customer code "C01" show "C01".
                if (customerUserCode != null && customerUserCode.length() > 0)
                    customerCodeView.setText(customerUserCode);
                else
                    customerCodeView.setText(customerCode);

                purchaserNameView.setText(orderInfo.getPurchaser_name());
                String customerUserMobile = orderInfo.getCustomer_user_mobile();
                String purchaserMobile = orderInfo.getPurchaser_mobile();
                // Same fallback rule for the phone: the customer user mobile if non-empty, else
                // the purchaser mobile.
                if (customerUserMobile != null && customerUserMobile.length() > 0)
                    purchaserMobileView.setText(customerUserMobile);
                else
                    purchaserMobileView.setText(purchaserMobile);

                deptNameView.setText(orderInfo.getStaff_name());
                deptGroupView.setText(orderInfo.getDept_name());
                tradeModeView.setText(orderInfo.getTrade_mode_name());
                settleTypeView.setText(orderInfo.getSettle_type_name());

                //定价状态，未定价时红色加粗
                String isPricingName = orderInfo.getIs_pricing_name();
                isPriceView.setText(isPricingName);
                // Only the exact text "未定价" gets red bold; every other value resets color and
                // style so the view never keeps the highlight.
                if (isPricingName.equals("未定价"))
                {
                    isPriceView.setTextColor(OrderPriceActivity.this.getResources().getColor(R.color.colorStatusRed));
                    isPriceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                else
                {
                    isPriceView.setTextColor(OrderPriceActivity.this.getResources().getColor(R.color.colorTvNormal));
                    isPriceView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                String deliveryModeName = orderInfo.getDelivery_mode_name();
                deliveryTypeView.setText(deliveryModeName);
                remarkView.setText(orderInfo.getRemark());
                statusNameView.setText(orderInfo.getOrder_status_name());

                //address 仅配送时显示
                if (deliveryModeName.equals("配送"))
                {
                    addressNameView.setText(orderInfo.getConsignee());
                    addressPhoneView.setText(orderInfo.getPhone());
                    // Province, city and area are joined with no separator.
                    addressAreaView.setText(orderInfo.getProvince() + orderInfo.getCity() + orderInfo.getArea());
                    addressDetailView.setText(orderInfo.getAddress());
                    addressLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    addressLayout.setVisibility(View.GONE);
                }

                //统计
                String productAmount = orderInfo.getProduct_amount();
                // A null or empty amount shows "0 元"; fee uses the same rule, and the grand total
                // uses a "¥" prefix and shows "¥0" instead.
                if (productAmount != null && productAmount.length() > 0)
                    goodsTotalView.setText(productAmount + " 元");
                else
                    goodsTotalView.setText("0 元");

                String feeAmount = orderInfo.getFee_amount();
                if (feeAmount != null && feeAmount.length() > 0)
                    feeTotalView.setText(feeAmount + " 元");
                else
                    feeTotalView.setText("0 元");

                String totalAmount = orderInfo.getTotal_amount();
                if (totalAmount != null && totalAmount.length() > 0)
                    totalAmountView.setText("¥" + totalAmount);
                else
                    totalAmountView.setText("¥0");

                //商品
                List<OrderDetailBean.DataBean.OrderProductBean> orderProduct = orderData.getOrder_product();
                // Rows are appended to the list the adapter already holds, then the adapter is
                // told to redraw.
                productList.addAll(orderProduct);
                goodsAdapter.notifyDataSetChanged();

                //费用
                List<OrderDetailBean.DataBean.OrderFeeBean> orderFee = orderData.getOrder_fee();
                feeList.addAll(orderFee);
                feeAdapter.notifyDataSetChanged();

                OrderPriceActivity.this.showContentView();
            }
        });
    }


    //*****************************************************************************************************
    //*************************************   通用方法   ****************************************************


    public final void calcTotals()
    {
        //商品总额
        String goodsTotal = "0";
        // The goods total starts at "0" and adds each row's total_price through add2, skipping
        // rows with no total; for example, totals "12.50", "" and "3" add only "12.50" and "3".
        for (OrderDetailBean.DataBean.OrderProductBean bean : productList)
        {
            String total = bean.getTotal_price();
            if(total == null || total.length() == 0)
                continue;

            goodsTotal = DecimalCalc.getInstance().add2(goodsTotal, total);
        }

        //费用总额
        String feeTotal = "0";
        // Fee amounts are summed the same way, skipping null or empty fee strings.
        for (OrderDetailBean.DataBean.OrderFeeBean bean : feeList)
        {
            String fee = bean.getFee();
            if(fee == null || fee.length() == 0)
                continue;

            feeTotal = DecimalCalc.getInstance().add2(feeTotal, fee);
        }

        //总金额 = 商品总额 + 费用总额
        String totalAmount = DecimalCalc.getInstance().add2(feeTotal, goodsTotal);

        goodsTotalView.setText(goodsTotal);
        feeTotalView.setText(feeTotal);
        totalAmountView.setText("¥" + totalAmount);
    }

    //计算当前选择项的总金额
    public final void calcSelectedItemTotal()
    {
        // If qty or price is missing the total is cleared, so calcTotals skips the row instead of
        // keeping an old total.
        String qty = selectedProduct.getQty();
        String price = selectedProduct.getPrice();
        if (qty == null || qty.length() == 0 || price == null || price.length() == 0)
        {
            selectedProduct.setTotal_price("");
            return;
        }

        // priceMode "1" uses multiplyToInt and any other value uses multiply2; for example, price
        // "2.5" and qty "4" are both passed as strings to the chosen method.
        String total = priceMode.equals("1") ? DecimalCalc.getInstance().multiplyToInt(price, qty) : DecimalCalc.getInstance().multiply2(price, qty);
        selectedProduct.setTotal_price(total);
    }

    //提交数据
    public final void submitPrices()
    {
        // Only rows with a non-empty price go into the payload, so a save sends just the prices
        // entered so far.
        ArrayList<AOrderPriceBean> list = new ArrayList<>();
        for (OrderDetailBean.DataBean.OrderProductBean bean : productList)
        {
            String id = bean.getOrder_product_id();
            String price = bean.getPrice();
            if (price == null || price.length() <= 0)
                continue;
            AOrderPriceBean priceBean = new AOrderPriceBean();
            priceBean.setOrder_product_id(id);
            priceBean.setPrice(price);
            list.add(priceBean);
        }

        // With no priced row, a toast is shown and no request is made.
        if (list.size() == 0)
        {
            showToast("请输入价格");
            return;
        }

        // The price list becomes a JSON array, then Base64 with NO_WRAP so the form value has no
        // line breaks.
        String addStr = new Gson().toJson(list);
        String add64 = Base64.encodeToString(addStr.getBytes(), Base64.NO_WRAP);

        Log.d(logTag, "addStr" + addStr);
        Log.d(logTag, "add64" + add64);

        //发送 Base64 编码的单据数据
        submitPriceData(add64);
    }

    //保存或审核定价，examineFlag 为 "0" 保存、"1" 确认定价
    public final void submitPriceData(String productData)
    {
        // The loading view is shown while the request is pending.
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("order_sn", orderSn);
        params.put("is_examine", examineFlag);
        params.put("product_data", productData);
        // Parameters carry the order number, the flag set by the caller, and the encoded product
        // data.
        postCommon(params, ApiUrls.ORDER_ORDER_SET_PRICE, new ResultListener()
        {
            @Override
            public void onStart()
            {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish()
            {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result)
            {
                // The flag is read when the response arrives; it still holds the value set before
                // submitPrices.
                if (examineFlag.equals("0"))
                    OrderPriceActivity.this.showToast("保存成功");
                else
                    OrderPriceActivity.this.showToast("定价成功");

                // An EventMessage built with 4 is posted on the default bus before the page
                // closes.
                EventBus.getDefault().post(new EventMessage(4));

                // The page closes only on success; otherwise it stays open with the entered
                // prices.
                OrderPriceActivity.this.finish();
            }
        });
    }


    /**********************************************************************************************************/
    /****************************************  onClick / 数据 / dailog  /  加载 / 控制 ******************************************/

    @Override
    public void onClick(View v)
    {
        // Each click is routed by view id; ids not listed are ignored.
        int id = v.getId();

        //提交价格
        if (id == R.id.tv_make_price)
        {
            // Save goes straight to submission with flag "0" and no confirmation.
            examineFlag = "0";
            submitPrices();
        }
        //确定价格
        else if (id == R.id.tv_price_examine)
        {
            // Confirm sets its flag only inside the dialog callback, after the user agrees.
            showConfirmDialog();
        }
        //copy
        else if (id == R.id.iv_copy)
        {
            // The order number is placed on the clipboard as plain text under the label "Label".
            showToast("已复制到粘贴板");
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", orderSn);
            clipboard.setPrimaryClip(clip);
        }
    }

    public final void showConfirmDialog()
    {
        // The dialog and its callback are created once and reused on later confirm taps.
        if (tipsDialog == null)
        {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback()
            {
                @Override
                public void onData(Object data)
                {
                    // The flag must be set before submitPrices, because submitPriceData sends it
                    // and reads it on success.
                    examineFlag = "1";
                    submitPrices();
                    tipsDialog.dismiss();
                }
            });
        }

        tipsDialog.show();
        // The message is set after show on every call.
        tipsDialog.setMessage("是否确认定价？");
    }

    //展示价格输入弹窗
    public final void showPriceInput(String tag)
    {
        // The popup is built once; its listener reads the selectedProduct field when send fires,
        // so reuse works for any row.
        if(priceInputDialog == null)
        {
            priceInputDialog = new NumberInputPopup(this);
            priceInputDialog.setSendListener(new NumberInputPopup.NumberSendListener()
            {
                @Override
                public void send(String price)
                {
                    // Order matters: store the price, recompute this row's total from it, redraw
                    // rows, then recompute the page totals, which read every row's total_price.
                    selectedProduct.setPrice(price);
                    calcSelectedItemTotal();
                    goodsAdapter.notifyDataSetChanged();
                    calcTotals();
                }
            });
        }

        // The popup is shown against rootView with the given hint text.
        priceInputDialog.show(rootView, tag);
    }
}
