/*
 * Confirm-order screen that builds a sales order, either from cart lines passed in the intent
 * (type "1") or from an existing order's detail for editing. The user adjusts goods lines, fee
 * rows, customer, trade and settlement terms and the delivery address, and everything is posted to
 * the order-create endpoint. Goods and fee rows live in goodsList and feeList and are shown
 * through two adapters. Their click callbacks set currentGoods or currentFee plus an input-type
 * flag before opening a popup, and the popup's send callback reads those fields back when the user
 * confirms. Option pickers share pickerItems, pickerValues and pickerType, so every caller refills
 * them just before showing the picker. Customer choices arrive as EventBus messages; after a
 * successful submit the screen posts events, may clear cart records, and moves on to the order
 * detail or settlement page.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.popup.CommentPopup;
import app.popup.IntegerInputPopup;
import app.popup.LeftListPopup;
import app.popup.NumberInputPopup;
import app.sale.adapter.CarGoodsAdapter;
import app.sale.adapter.FeeItemAdapter;
import app.sale.popup.AddressPopup;
import app.util.DecimalCalc;
import app.util.GreenDaoHelper;
import app.util.PreferenceUtil;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.evrinix.ygl.common.bean.OrderCreateBean;
import com.evrinix.ygl.common.bean.ProductPriceBean;
import com.evrinix.ygl.common.view.ElasticScrollView;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AAddCarBean;
import com.evrinix.ygl.sale.bean.AAddressPwdBean;
import com.evrinix.ygl.sale.bean.ACommitOrderFeeBean;
import com.evrinix.ygl.sale.bean.ACommitOrderGoodsBean;
import com.evrinix.ygl.sale.bean.AreaSubBean;
import com.evrinix.ygl.sale.bean.CustomerCodeBean;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;
import com.evrinix.ygl.sale.bean.CustomerDetailBean;
import com.evrinix.ygl.sale.bean.FeeItemListBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.bean.SettleCodeBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on the default EventBus from initData until onDestroy. It is the single click
 * listener for the add, customer, scan, settle-code, term, address and submit controls wired in
 * initViews.
 */
public class ConfirmOrderActivity extends BaseSaleActivity implements View.OnClickListener {

    /** 类型: 1-新订单，其他-编辑订单 */
    public String orderType;

    /** 商品列表 */
    public ArrayList<AAddCarBean> goodsList = new ArrayList<>();
    /**
     * Fee rows being edited. A new order starts with one blank row, and deleting the only
     * remaining row blanks it instead of removing it.
     */
    public ArrayList<FeeItemListBean.DataBean> feeList = new ArrayList<>();

    /**
     * Preference flag read in initData. In onOrderCreated, a value of "1" lets an order that needs
     * no audit go on to the settlement page.
     */
    public String auditPriceEnabled;
    /**
     * Preference flag read in initData. When it is "0" the settlement page opens whatever the
     * settle type; otherwise it opens only for 挂账 (on-account) orders.
     */
    public String suretyEnabled;
    /** 商品总价输入方式-0任意输入，其他仅整数 */
    public String priceMode;
    /** 费用金额输入方式-0任意输入，其他仅整数 */
    public String feeInputMode;
    /** 结算码显示控制：0-隐藏 */
    public String settleCodeMode;

    /** 根布局 */
    public View rootView;
    /**
     * Scrolled to the bottom after a customer address loads, so the address block comes into view.
     */
    public ElasticScrollView scrollView;
    /**
     * Shows 确认订单 for a new order and 编辑订单 when an existing order is edited.
     */
    public TextView titleView;

    /** 商品合计 */
    public TextView goodsTotalView;
    /** 费用合计 */
    public TextView feeTotalView;
    /** 客户名称、代码 */
    public TextView customerNameView, customerCodeView;
    /** 采购员名称、手机号 */
    public TextView purchaserNameView, purchaserMobileView;
    /** 交易方式 */
    public TextView tradeModeView;
    /** 结算周期 */
    public TextView settleTypeView;
    /** 配送方式 */
    public TextView deliveryTypeView;
    /** 订单总价 */
    public TextView priceTotalView;
    /** 备注 */
    public EditText remarkEdit;
    /** 结算码 */
    public EditText settleCodeEdit;

    /** 收货信息 */
    public View addressView;
    /**
     * Display copies of the fields held in address. submitOrder validates the address bean, not
     * these views.
     */
    public TextView addressNameView, addressPhoneView, addressAreaView, addressDetailView;

    /** 商品列表 */
    public CarGoodsAdapter goodsAdapter;

    /** 费用列表 */
    public FeeItemAdapter feeAdapter;

    /** 选择的商品 */
    public AAddCarBean currentGoods;
    /** 选择的费用 */
    public FeeItemListBean.DataBean currentFee;

    /** 收货地址编辑 */
    public AddressPopup addressPicker;
    /** 当前选择地址 */
    public AAddressPwdBean address = new AAddressPwdBean();
    /** 分级选择级别 */
    public int pickerLevel;

    /** 当前订单编号 */
    public String orderSn;

    /** 客户ID */
    public String customerId;
    /** 客户CODE */
    public String customerUserCode;
    /** 客户类型 */
    public String customerType;
    /** 采购员ID */
    public String purchaserId;

    /** 选项弹框 */
    public LeftListPopup optionDialog;
    /**
     * Shared by every option picker: the labels shown in optionDialog. Each caller clears and
     * refills it just before showOptionPicker, so its contents belong to whichever picker was
     * opened last.
     */
    public ArrayList<String> pickerItems = new ArrayList<>();
    /**
     * Maps a picker label to its hidden value: "id,typeName" for fee items and the area id for
     * areas. Keys are labels, so two entries with the same name keep only the last value.
     */
    public TreeMap<String, String> pickerValues = new TreeMap<>();
    /** 选项类型 */
    public String pickerType;
    /** 输入选项类型: 1-数量；2-单价；3-总价；4-辅助数量；5-费用金额 */
    public String inputType;

    /** 输入金额来源：1-商品；2-费用*/
    public String numberInputSource;
    /** 输入框弹框 */
    public NumberInputPopup inputDialog;

    /** 是否提审: 0-否，1-是 */
    public String examineFlag;

    /** 备注类型: 1-商品，2-费用 */
    public String remarkType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // initData must run first: it registers for events and reads settleCodeMode, which
        // initViews dereferences.
        initData();
        // Views and adapters must exist before initContent fills the lists and writes into the
        // text views.
        initViews();
        initContent();
        // Totals are computed once from the filled lists; later edits call refreshTotalsAll
        // themselves.
        refreshTotalsAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so a destroyed activity stops receiving
        // customer and goods events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because every branch writes to views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // Code 3 carries a new goods line, 1 a customer picked from the list and 2 a customer
        // found by its code; other codes are ignored. For 1 and 2 the message text must parse as
        // an integer index into that customer's purchaser list.
        int what = msg.getCode();
        if (what == 3) {
            //添加商品
            AAddCarBean car = (AAddCarBean) msg.getData();
            // Inserted at index 0 so the newest line appears at the top of the list.
            goodsList.add(0, car);
            goodsAdapter.notifyDataSetChanged();
        } else if (what == 1) {
            //选择客户
            int position = Integer.parseInt(msg.getMessage());
            CustomerCustomersBean.DataBean.ListBean customer = (CustomerCustomersBean.DataBean.ListBean) msg.getData();
            customerId = customer.getCustomer_id();
            customerUserCode = customer.getCustomer_code();
            customerType = customer.getCustomer_type();
            customerNameView.setText(customer.getCustomer_name());
            customerCodeView.setText(customerUserCode);

            // customerType "1" is a retail customer. No purchaser is picked and purchaserId
            // becomes "0", which lets submitOrder's purchaser check pass, and the terms are fixed
            // to 买断 + 现结. Otherwise the purchaser at position is used, settle type becomes 挂账, and
            // the trade mode keeps its current label.
            if (customerType.equals("1")) {
                //零售客户
                purchaserId = "0";
                purchaserNameView.setText("无");
                purchaserMobileView.setText("无");
                tradeModeView.setText("买断");
                settleTypeView.setText("现结");
            } else {
                //非零售客户
                CustomerCustomersBean.DataBean.ListBean.PurchaserListBean purchaser = customer.getPurchaser_list().get(position);
                purchaserId = purchaser.getPurchaser_id();
                purchaserNameView.setText(purchaser.getPurchaser_name());
                purchaserMobileView.setText(purchaser.getMobile());
                settleTypeView.setText("挂账");
            }
            // The customer address is fetched only when delivery is already 配送. With 自提 the
            // address block stays hidden and needs no data.
            if (deliveryTypeView.getText().toString().equals("配送")) {
                loadCustomerAddress();
            }
        } else if (what == 2) {
            //通过客户码选择客户
            int position = Integer.parseInt(msg.getMessage());
            CustomerCodeBean.DataBean customer = (CustomerCodeBean.DataBean) msg.getData();
            customerId = customer.getCustomer_id();
            customerUserCode = customer.getCustomer_user_code();
            customerType = customer.getCustomer_type();
            customerNameView.setText(customer.getCustomer_name());
            customerCodeView.setText(customerUserCode);

            // Same split as above. The difference is that a retail customer found by code shows
            // the code owner's username and mobile instead of 无.
            if (customerType.equals("1")) {
                //零售客户
                purchaserId = "0";
                purchaserNameView.setText(customer.getUsername());
                purchaserMobileView.setText(customer.getMobile());
                tradeModeView.setText("买断");
                settleTypeView.setText("现结");
            } else {
                //非零售客户
                CustomerCodeBean.DataBean.PurchaserBean purchaser = customer.getPurchaser().get(position);
                purchaserId = purchaser.getPurchaser_id();
                purchaserNameView.setText(purchaser.getPurchaser_name());
                purchaserMobileView.setText(purchaser.getMobile());
                settleTypeView.setText("挂账");
            }
            if (deliveryTypeView.getText().toString().equals("配送")) {
                loadCustomerAddress();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_add_goods) {
            //添加商品
            AddGoodsActivity.launch(this);
        } else if (id == R.id.iv_add_fee) {
            //添加费用
            FeeItemListBean.DataBean fee = new FeeItemListBean.DataBean();
            fee.setFee_item_id("");
            fee.setFee_item_name("");
            fee.setFee_type_name("");
            fee.setMoney("");
            feeList.add(fee);
            feeAdapter.notifyDataSetChanged();
        } else if (id == R.id.ll_select_customer) {
            //选择客户
            CustomerListActivity.start(this);
        } else if (id == R.id.iv_scan) {
            //扫码
            if(hasCameraPermission()) {
                ARouter.getInstance().build("/sale/ScanActivity")
                        .withString("startType", "0")
                        .navigation();
            } else {
                requestCameraPermission();
            }
        } else if (id == R.id.tv_create_settle_code) {
            //生成结算码
            createSettleCode();
        } else if (id == R.id.ll_trade_mode) {
            //选择交易方式
            if(customerType != null  && customerType.equals("1") ) {
                //零售客户
                tradeModeView.setText("买断");
                settleTypeView.setText("现结");
                showToast("零售客户只能买断+现结");
            } else {
                pickerItems.clear();
                pickerItems.add("买断");
                pickerItems.add("代卖");
                pickerType = "2";
                showOptionPicker(view);
            }
        } else if (id == R.id.ll_settle_type) {
            //选择结算周期
            if(customerType != null  && customerType.equals("1") ) {
                //零售客户
                tradeModeView.setText("买断");
                settleTypeView.setText("现结");
                showToast("零售客户只能买断+现结");
                return;
            }
            // A consignment (代卖) order is always settled on account, so no picker is shown.
            if(tradeModeView.getText().toString().equals("代卖")) {
                showToast("代卖默认挂账");
                settleTypeView.setText("挂账");
            } else {
                pickerItems.clear();
                pickerItems.add("现结");
                pickerItems.add("挂账");
                pickerType = "3";
                showOptionPicker(view);
            }
        } else if (id == R.id.ll_delivery_type) {
            //选择配送方式
            pickerItems.clear();
            pickerItems.add("自提");
            pickerItems.add("配送");
            pickerType = "4";
            showOptionPicker(view);
        } else if (id == R.id.iv_address_edit) {
            //收货地址编辑
            showAddressPicker();
        } else if (id == R.id.tv_commit) {
            //提交订单
            examineFlag = "0";
            submitOrder();
        } else if (id == R.id.tv_examine) {
            //提交审核
            examineFlag = "1";
            submitOrder();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run after setContentView; every lookup below assumes the confirm-order layout.
        rootView = findViewById(R.id.rl_root);
        findViewById(R.id.iv_add_fee).setOnClickListener(this);
        findViewById(R.id.ll_select_customer).setOnClickListener(this);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.tv_create_settle_code).setOnClickListener(this);
        findViewById(R.id.ll_trade_mode).setOnClickListener(this);
        findViewById(R.id.ll_settle_type).setOnClickListener(this);
        findViewById(R.id.ll_delivery_type).setOnClickListener(this);
        findViewById(R.id.iv_address_edit).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        findViewById(R.id.tv_examine).setOnClickListener(this);
        findViewById(R.id.tv_add_goods).setOnClickListener(this);

        scrollView = (ElasticScrollView) findViewById(R.id.sv_detail);
        titleView = (TextView) findViewById(R.id.tv_title);

        goodsTotalView = (TextView) findViewById(R.id.tv_goods_total);
        feeTotalView = (TextView) findViewById(R.id.tv_fee_total);

        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        customerCodeView = (TextView) findViewById(R.id.tv_customer_code);
        purchaserNameView = (TextView) findViewById(R.id.tv_pur_name);
        purchaserMobileView = (TextView) findViewById(R.id.tv_pur_mobile);

        tradeModeView = (TextView) findViewById(R.id.tv_trade_mode);
        settleTypeView = (TextView) findViewById(R.id.tv_settle_type);
        deliveryTypeView = (TextView) findViewById(R.id.tv_delivery_type);
        priceTotalView = (TextView) findViewById(R.id.tv_price_total);

        View view = findViewById(R.id.rl_settle_code);
        settleCodeEdit = (EditText) findViewById(R.id.et_settle_code);
        // Only "0" hides the settle-code row; any other value shows it.
        if(settleCodeMode.equals("0")) {
            //按配置隐藏结算码
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        remarkEdit = (EditText) findViewById(R.id.et_remark);

        addressView = findViewById(R.id.rl_address);
        addressNameView = (TextView) findViewById(R.id.tv_address_name);
        addressPhoneView = (TextView) findViewById(R.id.tv_address_phone);
        addressAreaView = (TextView) findViewById(R.id.tv_address_area);
        addressDetailView = (TextView) findViewById(R.id.tv_address_detail);

        //商品列表
        NoScrollLv carListView = (NoScrollLv) findViewById(R.id.lv_goods);
        // The adapter is built on goodsList itself. Lists must be changed in place and followed by
        // notifyDataSetChanged rather than reassigned, or the adapter keeps showing the old list.
        goodsAdapter = new CarGoodsAdapter(this, goodsList);
        // Item clicks come back as the clicked child View; onGoodsItemClick decodes its id and
        // tag.
        goodsAdapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                onGoodsItemClick(data);
            }
        });
        carListView.setAdapter(goodsAdapter);

        //费用列表
        NoScrollLv feeListView = (NoScrollLv) findViewById(R.id.lv_fee);
        // Built on feeList the same way. Clicks are routed to onFeeItemClick, whose tags differ
        // per cell.
        feeAdapter = new FeeItemAdapter(this, feeList);
        feeAdapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                onFeeItemClick(data);
            }
        });
        feeListView.setAdapter(feeAdapter);
    }

    public final void initData() {
        //注册事件
        EventBus.getDefault().register(this);
        // Compared with "1" in initContent, postOrder and returnToPreviousPage to tell a new order
        // from an edit.
        orderType = getIntent().getStringExtra("type");

        //获取审核配置
        auditPriceEnabled = PreferenceUtil.getInstance().getString(this, PrefKeys.SALE_SETTLE, PrefKeys.SALE_SETTLE);
        suretyEnabled = PreferenceUtil.getInstance().getString(this, PrefKeys.APP_SETTLE_CREDIT, PrefKeys.APP_SETTLE_CREDIT);
        //获取输入、显示配置
        priceMode = PreferenceUtil.getInstance().getString(this, PrefKeys.ORDER_MONEY_INTEGER, PrefKeys.ORDER_MONEY_INTEGER);
        feeInputMode = PreferenceUtil.getInstance().getString(this, PrefKeys.ORDER_FEE_INTEGER, PrefKeys.ORDER_FEE_INTEGER);
        settleCodeMode = PreferenceUtil.getInstance().getString(this, PrefKeys.SETTLE_CODE_SHOW, PrefKeys.SETTLE_CODE_SHOW);
        PreferenceUtil.getInstance().getString(this, PrefKeys.USER_ID, PrefKeys.USER_ID);
    }

    public final void initContent() {
        // New orders read the serialized cart list from the "carList" extra. Edits read an
        // OrderDetailBean.DataBean from "orderBean" and keep its order_sn, so postOrder sends that
        // number instead of an empty one.
        if(orderType.equals("1")) {
            //新订单
            ArrayList<AAddCarBean> carList = (ArrayList<AAddCarBean>) getIntent().getSerializableExtra("carList");
            // An empty order_sn is what postOrder sends for a new order.
            orderSn = "";
            titleView.setText("确认订单");
            fillFromCarList(carList);
        } else {
            //编辑订单
            OrderDetailBean.DataBean order = (OrderDetailBean.DataBean) getIntent().getSerializableExtra("orderBean");
            orderSn = order.getOrder_info().getOrder_sn();
            titleView.setText("编辑订单");
            fillFromOrderDetail(order);
        }
        showContentView();
    }

    /** 填充购物车数据 */
    public final void fillFromCarList(ArrayList<AAddCarBean> carList) {
        // New orders start as 买断 + 现结 with 自提, which is why the address block needs no data until
        // 配送 is picked.
        tradeModeView.setText("买断");
        settleTypeView.setText("现结");
        deliveryTypeView.setText("自提");

        goodsList.addAll(carList);
        goodsAdapter.notifyDataSetChanged();
        // One blank fee row, so a new order always shows at least one fee row.
        FeeItemListBean.DataBean fee = new FeeItemListBean.DataBean();
        fee.setFee_item_name("");
        fee.setFee_item_id("");
        fee.setFee_type_name("");
        fee.setMoney("");
        feeList.add(fee);
        feeAdapter.notifyDataSetChanged();

        //先置空地址信息！
        addressNameView.setText("");
        addressPhoneView.setText("");
        addressAreaView.setText("");
        addressDetailView.setText("");
        address.setName("");
        address.setPhone("");
        address.setProvince("");
        address.setCity("");
        address.setDistrict("");
        address.setDetail("");
        address.setProvince_id("");
        address.setCity_id("");
        address.setDistrict_id("");
    }

    /** 填充订单详情 */
    public final void fillFromOrderDetail(OrderDetailBean.DataBean order) {
        //商品
        for(OrderDetailBean.DataBean.OrderProductBean product : order.getOrder_product()) {
            AAddCarBean car = new AAddCarBean();
            car.setStock_id(String.valueOf(product.getStock_id()));
            car.setProduct_id(product.getProduct_id());
            car.setProduct_name(product.getProduct_name());
            car.setProduct_code(product.getProduct_code());
            car.setCar_no(product.getCar_no());
            car.setPlan_no(product.getPlate_no());
            car.setUnit(product.getUnit());
            car.setUnit_second(product.getSecond_unit());
            car.setUnit_convert(product.getUnit_convert());
            car.setProduct_unit_type(product.getProduct_unit_type());
            car.setWeight_order(product.getWeight_order());
            car.setPrice(product.getPrice());
            car.setTotal_price(product.getTotal_price());
            car.setQty(product.getQty());
            car.setQty_assist(product.getAssist_qty());
            car.setUnit_type(product.getSale_unit_type());
            car.setUnit_convert(product.getUnit_convert());
            car.setProduct_remark(product.getProduct_remark());
            car.setProduct_price(product.getProduct_price());
            // 匹配当前售卖单位的价格区间
            String saleUnitType = product.getSale_unit_type();
            List<ProductPriceBean> priceBeans = product.getProduct_price();
            car.setMin_max_price("");
            for(ProductPriceBean priceBean : priceBeans) {
                if(saleUnitType.equals(priceBean.getSale_unit_type())) {
                    String minMax = priceBean.getMin_max_price_str();
                    if(minMax == null || minMax.length() == 0) {
                        car.setMin_max_price("");
                    } else {
                        car.setMin_max_price(minMax);
                    }
                    break;
                }
            }
            goodsList.add(car);
        }
        goodsAdapter.notifyDataSetChanged();

        //费用
        for(OrderDetailBean.DataBean.OrderFeeBean fee : order.getOrder_fee()) {
            FeeItemListBean.DataBean feeItem = new FeeItemListBean.DataBean();
            // Field names differ between the two beans: fee_cat becomes the item name and fee_type
            // the type name.
            feeItem.setFee_item_name(fee.getFee_cat());
            feeItem.setFee_item_id(fee.getFee_item_id());
            feeItem.setFee_type_name(fee.getFee_type());
            feeItem.setMoney(fee.getFee());
            feeList.add(feeItem);
        }
        feeAdapter.notifyDataSetChanged();

        //基础信息
        OrderDetailBean.DataBean.OrderInfoBean orderInfo = order.getOrder_info();
        // A settle-code order restores only the code into the edit box and leaves the customer
        // fields unset. submitOrder then accepts it through the settle-code branch of its customer
        // check.
        if(orderInfo.getSettle_code_customer().equals("1")) {
            //结算码客户
            settleCodeEdit.setText(orderInfo.getCustomer_user_code());
        } else {
            //普通客户
            customerId = orderInfo.getCustomer_id();
            customerUserCode = orderInfo.getCustomer_user_code();
            customerType = orderInfo.getCustomer_type();
            customerNameView.setText(orderInfo.getCustomer_name());
            customerCodeView.setText(orderInfo.getCustomer_code());
        }
        // Purchaser, terms and remark are restored for both kinds of order.
        purchaserId = orderInfo.getPurchaser_id();
        purchaserNameView.setText(orderInfo.getPurchaser_name());
        purchaserMobileView.setText(orderInfo.getPurchaser_mobile());
        tradeModeView.setText(orderInfo.getTrade_mode_name());
        settleTypeView.setText(orderInfo.getSettle_type_name());
        deliveryTypeView.setText(orderInfo.getDelivery_mode_name());
        remarkEdit.setText(orderInfo.getRemark());
        // The address block is shown and address is filled only for non-自提 orders; area ids are
        // not restored here.
        if(orderInfo.getDelivery_mode_name().equals("自提")) {
            addressView.setVisibility(View.GONE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            addressNameView.setText(orderInfo.getConsignee());
            addressPhoneView.setText(orderInfo.getPhone());
            addressAreaView.setText(orderInfo.getProvince() + " " + orderInfo.getCity() + " " + orderInfo.getArea());
            addressDetailView.setText(orderInfo.getAddress());
            address.setName(orderInfo.getConsignee());
            address.setPhone(orderInfo.getPhone());
            address.setProvince(orderInfo.getProvince());
            address.setCity(orderInfo.getCity());
            address.setDistrict(orderInfo.getArea());
            address.setDetail(orderInfo.getAddress());
        }
    }

    /** 刷新订单金额 */
    public final void refreshTotalsAll() {
        // Goods add up the line totals and fees add up the amounts. Both start from "0", skip null
        // or empty values and use DecimalCalc.add2 on strings. Example: lines of 12 and 7.5 with
        // one fee of 3 give goods 19.5, fees 3 and ¥22.5, as formatted by add2.
        String cntTotal = "0", price, priceTotal;
        String feeTotal = "0";
        String orderTotal;
        for(AAddCarBean car : goodsList) {
            price = car.getTotal_price();
            if(price != null && price.length() > 0) {
                cntTotal = DecimalCalc.getInstance().add2(cntTotal, price);
            }
        }
        for(FeeItemListBean.DataBean fee : feeList) {
            priceTotal = fee.getMoney();
            if(priceTotal != null && priceTotal.length() > 0) {
                feeTotal = DecimalCalc.getInstance().add2(feeTotal, priceTotal);
            }
        }
        orderTotal = DecimalCalc.getInstance().add2(feeTotal, cntTotal);
        goodsTotalView.setText(cntTotal);
        feeTotalView.setText(feeTotal);
        priceTotalView.setText("¥" + orderTotal);
    }

    /** 数字输入；数量修改之后，更新辅助数量 */
    public final void showQtyInput(String hint) {
        // The popup and its listener are built once and reused. The listener reads inputType,
        // currentGoods and currentFee when the user sends, so callers must set them before calling
        // this.
        if(inputDialog == null) {
            inputDialog = new NumberInputPopup(this);
            inputDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String input) {
                    if(inputType.equals("1")) {
                        //数量输入
                        if(input.length() > 0) {
                            // An empty or zero quantity is rejected with a toast and leaves the
                            // line unchanged. A valid one first updates the assist quantity, then
                            // recalcLine("3") recomputes the total from the price, or the price
                            // from the total when no price is set.
                            if(DecimalCalc.getInstance().toFloat(input) > 0) {
                                currentGoods.setQty(input);
                                updateAssistQty();
                                recalcLine("3");
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                showToast("数量不能是0");
                            }
                        } else {
                            showToast("请输入数量");
                        }
                    } else if(inputType.equals("2")) {
                        // An empty price clears the line total in recalcLine("1") whenever a
                        // quantity exists.
                        currentGoods.setPrice(input);
                        recalcLine("1");
                        goodsAdapter.notifyDataSetChanged();
                    } else if(inputType.equals("3")) {
                        // The total was entered, so recalcLine("2") derives the unit price as
                        // total / qty.
                        currentGoods.setTotal_price(input);
                        recalcLine("2");
                        goodsAdapter.notifyDataSetChanged();
                    } else if(inputType.equals("4")) {
                        // The assist quantity is stored as typed and changes neither price nor
                        // total.
                        currentGoods.setQty_assist(input);
                        goodsAdapter.notifyDataSetChanged();
                    } else if(inputType.equals("5")) {
                        currentFee.setMoney(input);
                        feeAdapter.notifyDataSetChanged();
                    }
                    // Runs for every branch, including a rejected quantity, so the three totals
                    // always reflect the current lists.
                    refreshTotalsAll();
                }
            });
        }
        inputDialog.show(rootView, hint);
    }

    /** 价格输入，整数 */
    public final void showPriceInput(String hint) {
        // A new integer-only popup is created on each call, unlike the reused decimal popup;
        // numberInputSource picks the target.
        IntegerInputPopup priceInputDialog = new IntegerInputPopup(this);
        priceInputDialog.setSendListener(new IntegerInputPopup.IntegerSendListener() {
            @Override
            public void send(String input) {
                // "1" edits the current goods line total and derives its price; any other value
                // edits the current fee amount.
                if(numberInputSource.equals("1")) {
                    //商品
                    currentGoods.setTotal_price(input);
                    recalcLine("2");
                    goodsAdapter.notifyDataSetChanged();
                    refreshTotalsAll();
                } else {
                    //费用
                    currentFee.setMoney(input);
                    feeAdapter.notifyDataSetChanged();
                    refreshTotalsAll();
                }
            }
        });
        priceInputDialog.show(rootView, hint);
    }

    /** 按当前单位由数量换算辅助数量 */
    public final void updateAssistQty() {
        String qty = currentGoods.getQty();
        String productUnitType = currentGoods.getProduct_unit_type();
        String unitType = currentGoods.getUnit_type();
        String conv = currentGoods.getUnit_convert();
        // Keeps the assist quantity in step with the quantity, only for product unit type "2",
        // using unit_convert. Example: with conv 20, a quantity of 100 in the main unit ("0")
        // gives assist 5, and a quantity of 3 in the second unit ("1") gives 60. Unit "2" and
        // other product types leave the assist quantity as it was.
        if(unitType.equals("0")) {
            if(productUnitType.equals("2")) {
                String newQty = DecimalCalc.getInstance().divide2(qty, conv);
                currentGoods.setQty_assist(newQty);
            }
        } else if(unitType.equals("1") && productUnitType.equals("2")) {
            String newQty = DecimalCalc.getInstance().multiply2(qty, conv);
            currentGoods.setQty_assist(newQty);
        }
    }

    /** 重算 */
    public final void recalcLine(String fromType) {
        String saleQty = currentGoods.getQty();
        String singPrice = currentGoods.getPrice();
        String lineTotalPrice = currentGoods.getTotal_price();
        // Without a quantity nothing is derived, so a price or total typed before the quantity
        // stays as entered.
        if(saleQty == null || saleQty.length() == 0) {
            //没有数量！
        } else {
            // Mode "1" derives the total from the price, e.g. price 2.5 and qty 4 give 10. With
            // priceMode "1", multiplyToInt produces an integer total. An empty price clears the
            // total.
            if(fromType.equals("1")) {
                //从单价计算总价
                if(singPrice != null && singPrice.length() > 0) {
                    String lineTotal = "";
                    if(priceMode.equals("1")) {
                        //整数总价
                        lineTotal = DecimalCalc.getInstance().multiplyToInt(singPrice, saleQty);
                    } else {
                        lineTotal = DecimalCalc.getInstance().multiply2(singPrice, saleQty);
                    }
                    currentGoods.setTotal_price(lineTotal);
                } else {
                    //忽略
                    currentGoods.setTotal_price("");
                }
            } else if(fromType.equals("2")) {
                //从总价计算成单价
                if(lineTotalPrice != null && lineTotalPrice.length() > 0) {
                    // Mode "2" derives the price from the total, e.g. total 10 and qty 4 give 2.5.
                    // An empty total clears the price.
                    String singlePrice = DecimalCalc.getInstance().divide2(lineTotalPrice, saleQty);
                    currentGoods.setPrice(singlePrice);
                } else {
                    //忽略
                    currentGoods.setPrice("");
                }
            } else {
                //自动！
                if(singPrice != null && singPrice.length() > 0) {
                    String lineTotal = "";
                    if(priceMode.equals("1")) {
                        //整数总价
                        lineTotal = DecimalCalc.getInstance().multiplyToInt(singPrice, saleQty);
                    } else {
                        lineTotal = DecimalCalc.getInstance().multiply2(singPrice, saleQty);
                    }
                    currentGoods.setTotal_price(lineTotal);
                } else if(lineTotalPrice != null && lineTotalPrice.length() > 0) {
                    String singlePrice = DecimalCalc.getInstance().divide2(lineTotalPrice, saleQty);
                    currentGoods.setPrice(singlePrice);
                } else {
                    //忽略
                    currentGoods.setPrice("");
                    currentGoods.setTotal_price("");
                }
            }
        }
    }

    /** 选择单位时，价格匹配！*/
    public final void applyUnitPrice(String chooseUnitType) {
        // Uses the first ProductPriceBean whose sale unit type equals the chosen unit; with no
        // match, both price and range are cleared.
        boolean checkFlag = false;
        for(ProductPriceBean priceBean : currentGoods.getProduct_price()) {
            if(chooseUnitType.equals(priceBean.getSale_unit_type())) {
                checkFlag = true;
                String price = priceBean.getPrice();
                if(price != null && price.length() > 0) {
                    currentGoods.setPrice(price);
                } else {
                    currentGoods.setPrice("");
                }
                String minMax = priceBean.getMin_max_price_str();
                if(minMax != null && minMax.length() > 0) {
                    currentGoods.setMin_max_price(minMax);
                } else {
                    currentGoods.setMin_max_price("");
                }
                break;
            }
        }
        // 如果不匹配，则价格置空
        if(!checkFlag) {
            currentGoods.setPrice("");
            currentGoods.setMin_max_price("");
        }
        // The total follows the newly applied price, or is cleared when that price is empty.
        recalcLine("1");
    }

    /** 提交订单 */
    public final void submitOrder() {
        // Validation runs top to bottom and stops at the first failing rule with a toast. Nothing
        // is posted unless every rule passes.
        String settleCode = settleCodeEdit.getText().toString();
        //结算码和客户信息至少需要填写一项
        if((customerId == null || customerId.length() == 0 || customerUserCode == null || customerUserCode.length() == 0)
                && settleCode.length() == 0) {
            showToast("请选择客户或者结算码");
            return;
        }
        // Retail customers pass because their purchaserId is "0"; settle-code orders pass without
        // a purchaser.
        if((purchaserId == null || purchaserId.length() == 0) && settleCode.length() == 0) {
            showToast("请选择采购员");
            return;
        }

        String tradeMode = tradeModeView.getText().toString();
        if(tradeMode.length() == 0) {
            showToast("请选择贸易方式");
            return;
        } else {
            // Labels become codes: 买断 gives "1" and any other label "2". Below, 现结 and 自提 likewise
            // give "1" and anything else "2".
            tradeMode = tradeMode.equals("买断") ? "1" : "2";
        }
        String settleType = settleTypeView.getText().toString();
        if(settleType.length() == 0) {
            showToast("请选择结算周期");
            return;
        } else {
            settleType = settleType.equals("现结") ? "1" : "2";
        }
        String deliveryMode = deliveryTypeView.getText().toString();
        if(deliveryMode.length() == 0) {
            showToast("请选择配送方式");
            return;
        } else {
            deliveryMode = deliveryMode.equals("自提") ? "1" : "2";
        }
        String consignee = "", phone = "", province = "", city = "", area = "", detail = "";
        // Address fields are required only for 配送; 自提 orders send six empty strings.
        if(deliveryTypeView.getText().toString().equals("配送")) {
            consignee = address.getName();
            phone = address.getPhone();
            province = address.getProvince();
            city = address.getCity();
            area = address.getDistrict();
            detail = address.getDetail();
            if(consignee.length() == 0 || phone.length() == 0 || province.length() == 0
                    || city.length() == 0 || area.length() == 0 || detail.length() == 0) {
                showToast("请完善收货地址");
                return;
            }
        }
        String remark = remarkEdit.getText().toString();

        //商品JSON
        boolean moneyCheckFlag = tradeMode.equals("1") && settleType.equals("1") ? true : false;
        boolean suretyCheckFlag = tradeModeView.getText().toString().equals("代卖")
                && settleTypeView.getText().toString().equals("挂账") ? true : false;
        ArrayList<ACommitOrderGoodsBean> submitBeanList = new ArrayList<>();
        for(AAddCarBean bean : goodsList) {
            String qty = bean.getQty();
            if (qty == null || qty.length() == 0) {
                showToast("数量必填：" + bean.getProduct_name());
                return;
            }
            String productUnitType = bean.getProduct_unit_type();
            String assistQty = bean.getQty_assist();
            // An assist quantity is required unless the product unit type is "1".
            if(!productUnitType.equals("1")) {
                //辅助数量必填
                if(assistQty == null || assistQty.length() == 0) {
                    showToast("辅助数量必填：" + bean.getProduct_name());
                    return;
                }
            }
            String price = bean.getPrice();
            if(moneyCheckFlag) {
                if(price == null || price.length() == 0) {
                    showToast("买断现结订单,需要填写商品价格");
                    return;
                }
            }
            if(suretyCheckFlag) {
                if(price != null && price.length() > 0) {
                    showToast("代卖挂账订单,不需要填写商品价格");
                    return;
                }
            }
            //加入
            String unitType = bean.getUnit_type();
            ACommitOrderGoodsBean submitBean = new ACommitOrderGoodsBean();
            submitBean.setStock_id(bean.getStock_id());
            submitBean.setProduct_id(bean.getProduct_id());
            submitBean.setQty(qty);
            submitBean.setPrice(price);
            submitBean.setTotal_price(bean.getTotal_price());
            submitBean.setAssist_qty(assistQty);
            submitBean.setUnit_type(unitType);
            // The sale unit name follows unit_type: "0" gives the main unit, "1" the second unit,
            // and any other value the literal "kg".
            if(unitType.equals("0")) {
                submitBean.setSale_unit(bean.getUnit());
            } else if(unitType.equals("1")) {
                submitBean.setSale_unit(bean.getUnit_second());
            } else {
                submitBean.setSale_unit("kg");
            }
            submitBean.setProduct_remark(bean.getProduct_remark());
            submitBeanList.add(submitBean);
        }
        // Checked after the loop, so it fires only when the goods list has no lines at all.
        if(submitBeanList.size() == 0) {
            showToast("请添加商品");
            return;
        }
        // The goods JSON is Base64-encoded with NO_WRAP, so the parameter carries no line breaks.
        String orderProduct = Base64.encodeToString(new Gson().toJson(submitBeanList).getBytes(), Base64.NO_WRAP);

        //费用JSON
        ArrayList<ACommitOrderFeeBean> feeBeanList = new ArrayList<>();
        // Every fee row is sent, including blank rows with an empty id and amount.
        for(FeeItemListBean.DataBean bean : feeList) {
            ACommitOrderFeeBean feeBean = new ACommitOrderFeeBean();
            feeBean.setFee_item_id(bean.getFee_item_id());
            feeBean.setFee(bean.getMoney());
            feeBean.setRemark(bean.getRemark());
            feeBeanList.add(feeBean);
        }
        String orderFee = Base64.encodeToString(new Gson().toJson(feeBeanList).getBytes(), Base64.NO_WRAP);

        //提交
        postOrder(settleCode, tradeMode, settleType, deliveryMode, remark, consignee, phone,
            province, city, area, detail, orderProduct, orderFee);
    }

    /** 加载费目 */
    public final void loadFeeItems(View view) {
        // Fetches all fee items each time a fee row's item cell is tapped. The results fill the
        // shared picker lists with pickerType "1", and the tapped view becomes the picker anchor.
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.FINANCE_FEE_ITEM_LIST, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String res) {
                FeeItemListBean feeItems = new Gson().fromJson(res, FeeItemListBean.class);
                List<FeeItemListBean.DataBean> items = feeItems.getData();
                pickerItems.clear();
                pickerValues.clear();
                for(FeeItemListBean.DataBean item : items) {
                    pickerItems.add(item.getFee_item_name());
                    // The id and type name are packed into one comma-joined value and split apart
                    // again in showOptionPicker.
                    pickerValues.put(item.getFee_item_name(), item.getFee_item_id() + "," + item.getFee_type_name());
                }
                if(pickerItems.size() > 0) {
                    pickerType = "1";
                    showOptionPicker(view);
                } else {
                    showToast("暂无费目数据");
                }
            }
        });
    }

    /** 提交订单 */
    public final void postOrder(String settleCode, String tradeMode, String settleType, String deliveryMode, String remark,
                           String consignee, String phone, String province, String city, String area, String detail,
                           String orderProduct, String orderFee) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // Empty for new orders; an edited order sends its own number.
        params.put("order_sn", orderSn);
        params.put("settle_code", settleCode);
        params.put("customer_id", customerId);
        params.put("customer_user_code", customerUserCode);
        params.put("purchaser_id", purchaserId);
        params.put("trade_mode", tradeMode);
        params.put("settle_type", settleType);
        params.put("delivery_mode", deliveryMode);
        params.put("remark", remark);
        params.put("consignee", consignee);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", detail);
        params.put("order_product", orderProduct);
        params.put("order_fee", orderFee);
        params.put("is_examine", examineFlag);
        postCommon(params, ApiUrls.ORDER_ORDER_CREATE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String res) {
                OrderCreateBean bean = new Gson().fromJson(res, OrderCreateBean.class);
                OrderCreateBean.DataBean data = bean.getData();
                // The returned order_sn replaces the local one, so the detail or settlement page
                // opens the saved order.
                orderSn = data.getOrder_sn();
                // Only new orders delete cart records of order type "1" and post event 16. Event 4
                // is posted in both cases.
                if(orderType.equals("1")) {
                    //新订单，删除购物车
                    GreenDaoHelper.getInstance().deleteShopCarByOrderType(ConfirmOrderActivity.this, "1");
                    //发出通知
                    EventBus.getDefault().post(new EventMessage(16));
                }
                EventBus.getDefault().post(new EventMessage(4));

                // "0" (plain submit) leaves the screen at once; "1" (submit for audit) goes on to
                // inspect the audit flags in onOrderCreated.
                if(examineFlag.equals("0")) {
                    //不提审
                    returnToPreviousPage();
                } else {
                    //提审
                    onOrderCreated(bean);
                }
            }
        });
    }

    /** 审核提示信息,type=1为改价审核，type=2为担保审核，type=3为改价及担保审核 */
    public final void showSuretyPrompt(String type, String suretyBalance, List<OrderCreateBean.DataBean.CanSuretyUsersBean> users) {

    }

    /** 订单新建成功 */
    public final void onOrderCreated(OrderCreateBean orderCreateBean) {
        OrderCreateBean.DataBean data = orderCreateBean.getData();
        String need_price_audit = data.getNeed_price_audit();   //是否需要改价审核 0-否 1-是
        String need_surety_audit = data.getNeed_surety_audit(); //是否需要担保审核 0-否 1-是
        String dic_tip = data.getDic_tip();
        List<OrderCreateBean.DataBean.CanSuretyUsersBean> can_surety_users = data.getCan_surety_users();

        // The audit flags are "0"/"1" strings; each combination that needs an audit goes to
        // showSuretyPrompt with type 1, 2 or 3.
        if(need_price_audit.equals("1") && need_surety_audit.equals("0")) {  //需要改价审核
            showSuretyPrompt("1", dic_tip, can_surety_users);
        } else if(need_price_audit.equals("0") && need_surety_audit.equals("1")) {  //需要担保审核
            showSuretyPrompt("2", dic_tip, can_surety_users);
        } else if(need_price_audit.equals("1") && need_surety_audit.equals("1")) {  //改价&担保审核
            showSuretyPrompt("3", dic_tip, can_surety_users);
        } else if(need_price_audit.equals("0") && need_surety_audit.equals("0")) {
            if(this.auditPriceEnabled.equals("1")) {
                if(this.suretyEnabled.equals("0")) {
                    OrderSettlementActivity.start(this, orderSn);
                    finish();
                } else {
                    if(settleTypeView.getText().toString().equals("挂账")) {
                        OrderSettlementActivity.start(this, orderSn);
                        finish();
                    } else {
                        returnToPreviousPage();
                    }
                }
            } else {
                returnToPreviousPage();
            }
        } else {
            returnToPreviousPage();
        }
    }

    /** 订单操作成功后返回上一页 */
    public final void returnToPreviousPage() {
        // A new order opens the saved order's detail before finishing; an edit just finishes.
        if(orderType.equals("1")) {
            //新订单
            OrderDetailActivity.start(ConfirmOrderActivity.this, orderSn, "1");
        }
        finish();
    }

    /**
     * Fills the delivery address from the selected customer's record. With no customer, the manual
     * address editor opens instead.
     */
    public final void loadCustomerAddress() {
        if(customerId == null || customerId.length() == 0) {
            showAddressPicker();
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("customer_id", customerId);
        postCommon(params, ApiUrls.CUSTOMER_CUSTOMER_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String res) {
                CustomerDetailBean bean = new Gson().fromJson(res, CustomerDetailBean.class);
                CustomerDetailBean.DataBean data = bean.getData();
                // The fetched address replaces the address fields one by one; area ids are not set
                // here.
                String consignee = data.getConsignee();
                String phone = data.getPhone();
                String province = data.getProvince();
                String city = data.getCity();
                String area = data.getArea();
                String detail = data.getAddress();
                address.setName(consignee);
                address.setPhone(phone);
                address.setProvince(province);
                address.setCity(city);
                address.setDistrict(area);
                address.setDetail(detail);
                String areaText = province + " " + city + " " + area;
                addressNameView.setText(consignee);
                addressPhoneView.setText(phone);
                addressAreaView.setText(areaText);
                addressDetailView.setText(detail);
                // Scrolls down so the newly filled address block is visible.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Requests a new settle code from the server and puts it in the edit box. submitOrder then
     * treats it as an alternative to choosing a customer.
     */
    public final void createSettleCode() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.ORDER_ORDER_SETTLE_CODE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String res) {
                SettleCodeBean bean = new Gson().fromJson(res, SettleCodeBean.class);
                SettleCodeBean.DataBean data = bean.getData();
                String code = data.getCode();
                settleCodeEdit.setText(code);
            }
        });
    }

    /** 显示选项弹框 */
    public final void showOptionPicker(View anchor) {
        // One popup serves every picker. Its listener dispatches on pickerType at selection time,
        // so the type set by the last caller decides how the chosen label is used.
        if(optionDialog == null) {
            optionDialog = new LeftListPopup(this);
            optionDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    // The chosen label; every branch works from the label, not from a list index.
                    String sub_item_name = (String) data;
                    if(pickerType.equals("1")) {
                        //费目
                        String values = pickerValues.get(sub_item_name);
                        if(values != null && values.length() > 0) {
                            String[] str = values.split(",");
                            // The stored value splits into the id (before the comma) and the type
                            // name.
                            String feeId = str[0];
                            String feeTypeName = str[1];
                            boolean checkFlag = false;
                            for(FeeItemListBean.DataBean dataBean : feeList) {
                                // The chosen id is compared with every row, including currentFee
                                // itself. Picking the item a row already has therefore also shows
                                // the duplicate toast.
                                if(dataBean.getFee_item_id().equals(feeId)) {
                                    checkFlag = true;
                                    break;
                                }
                            }
                            if(checkFlag) {
                                showToast("重复费目:" + sub_item_name);
                            } else {
                                currentFee.setFee_item_name(sub_item_name);
                                currentFee.setFee_item_id(feeId);
                                currentFee.setFee_type_name(feeTypeName);
                                feeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if(pickerType.equals("2")) {
                        //交易模式
                        tradeModeView.setText(sub_item_name);
                        // Mirrors the rule in onClick: consignment always forces 挂账.
                        if(sub_item_name.equals("代卖")) {
                            //代卖默认挂账
                            settleTypeView.setText("挂账");
                        }
                    } else if(pickerType.equals("3")) {
                        //结算周期
                        settleTypeView.setText(sub_item_name);
                    } else if(pickerType.equals("4")) {
                        //配送方式
                        deliveryTypeView.setText(sub_item_name);
                        // The address is fetched, or the editor opened when no customer is set,
                        // before the block is shown.
                        if(sub_item_name.equals("配送")) {
                            //加载地址
                            loadCustomerAddress();
                            addressView.setVisibility(View.VISIBLE);
                        } else {
                            addressView.setVisibility(View.GONE);
                        }
                    } else if(pickerType.equals("5")) {
                        //分级选择区域
                        String value = pickerValues.get(sub_item_name);
                        // pickerLevel was set from the address popup's position: 1 is province, 2
                        // is city and anything else is district. Each setter gets the label and
                        // its area id.
                        if(pickerLevel == 1) {
                            //省
                            addressPicker.setProvince(sub_item_name, value);
                        } else if(pickerLevel == 2) {
                            //市
                            addressPicker.setCity(sub_item_name, value);
                        } else {
                            //区域
                            addressPicker.setDistrict(sub_item_name, value);
                        }
                    }
                }
            });
        }
        optionDialog.show(anchor, pickerItems);
    }

    /** 选择地址编辑 */
    public final void showAddressPicker() {
        // Created once. The listener gets position 4 with the finished AAddressPwdBean; any other
        // position is a level to fill with the children of the area id passed as data.
        if(addressPicker == null) {
            addressPicker = new AddressPopup(this);
            addressPicker.setListener(new ViewPositionCallback() {
                @Override
                public void onItemEvent(View view, int pos, Object data) {
                    if(pos == 4) {
                        // The popup's bean replaces address, so submitOrder validates exactly what
                        // was entered there.
                        address = (AAddressPwdBean) data;
                        addressNameView.setText(address.getName());
                        addressPhoneView.setText(address.getPhone());
                        addressAreaView.setText(address.getProvince() + " " + address.getCity() + " " + address.getDistrict());
                        addressDetailView.setText(address.getDetail());
                    } else {
                        pickerLevel = pos;
                        String id = (String) data;
                        loadSubAreas(view, id);
                    }
                }
            });
        }
        // The current address is passed in so the editor opens prefilled.
        addressPicker.show(rootView, address);
    }

    /** 加载下级区域 */
    public final void loadSubAreas(View view, String id) {
        // Loads the child areas of id into the shared picker lists as name to area id and opens
        // the picker with pickerType "5"; an empty result only shows a toast.
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("area_id", id);
        postCommon(params, ApiUrls.OTHER_OTHER_AREA_SUB, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String res) {
                AreaSubBean bean = new Gson().fromJson(res, AreaSubBean.class);
                List<AreaSubBean.DataBean> list = bean.getData();
                pickerItems.clear();
                pickerValues.clear();
                for(AreaSubBean.DataBean subBean : list) {
                    pickerItems.add(subBean.getArea_name());
                    pickerValues.put(subBean.getArea_name(), subBean.getArea_id());
                }
                if(pickerItems.size() > 0) {
                    pickerType = "5";
                    showOptionPicker(view);
                } else {
                    showToast("暂无地址数据");
                }
            }
        });
    }

    /** 订单项点击事件 */
    public final void onGoodsItemClick(Object data) {
        // The callback passes the clicked child View. Its tag is the line's position in goodsList,
        // and that line becomes currentGoods for every action below.
        View view = (View) data;
        int id = view.getId();
        int position = (int) view.getTag();
        currentGoods = goodsList.get(position);
        String productUnitType = currentGoods.getProduct_unit_type();
        String weightOrder = currentGoods.getWeight_order();
        String unitType = currentGoods.getUnit_type();
        String conv = currentGoods.getUnit_convert();
        String qty = currentGoods.getQty();
        if (view.getId() == R.id.tv_qty) {
            inputType = "1";
            showQtyInput("请输入数量");
        } else if (id == R.id.tv_price) {
            //单价
            inputType = "2";
            showQtyInput("请输入单价");
        } else if (id == R.id.tv_total_price) {
            //总价
            if(priceMode.equals("0")) {
                //任意输入
                inputType = "3";
                showQtyInput("请输入总价");
            } else {
                numberInputSource = "1";
                showPriceInput("请输入总价");
            }
        } else if (id == R.id.tv_assist_qty) {
            //辅助数量
            if(productUnitType.equals("2")) {
                if(weightOrder.equals("1") && unitType.equals("2")) {
                    inputType = "4";
                    showQtyInput("请输入辅助数量");
                }
            } else if(productUnitType.equals("3")) {
                inputType = "4";
                showQtyInput("请输入辅助数量");
            }
        } else if (id == R.id.tv_unit) {
            //主单位
            if(productUnitType.equals("2") && qty.length() > 0) {
                String newQty = DecimalCalc.getInstance().divide2(qty, conv);
                currentGoods.setQty_assist(newQty);
            }
            currentGoods.setUnit_type("0");
            applyUnitPrice("0");
            goodsAdapter.notifyDataSetChanged();
            refreshTotalsAll();
        } else if (id == R.id.tv_second_unit) {
            //副单位
            if(!productUnitType.equals("2")) {
                return;
            } else {
                if(qty.length() > 0) {
                    // Example: qty 3 and conv 20 give an assist quantity of 60.
                    String newQty = DecimalCalc.getInstance().multiply2(qty, conv);
                    currentGoods.setQty_assist(newQty);
                }
                currentGoods.setUnit_type("1");
                applyUnitPrice("1");
                goodsAdapter.notifyDataSetChanged();
                refreshTotalsAll();
            }
        } else if (id == R.id.tv_kg_unit) {
            //kg单位
            if(!productUnitType.equals("2")) {
                return;
            } else {
                // In kg the assist quantity is cleared.
                currentGoods.setQty_assist("");
                currentGoods.setUnit_type("2");
                applyUnitPrice("2");
                goodsAdapter.notifyDataSetChanged();
                refreshTotalsAll();
            }
        } else if(id == R.id.tv_remark) {
            //输入备注
            remarkType = "1";
            showRemarkInput("请输入商品备注");
        } else if (id == R.id.iv_delete) {
            //订单项删除
            //如果时间戳存在，则删除购物车记录
            String stamp = currentGoods.getTime_stamp();
            // Lines that came from the cart carry a time stamp, so their stored cart record is
            // deleted too and event 16 is posted. Lines loaded from an existing order have no
            // stamp and are only removed from the list.
            if(stamp != null && stamp.length() > 0) {
                GreenDaoHelper.getInstance().deleteShopCarByTimeStamp(this, stamp);
                EventBus.getDefault().post(new EventMessage(16));
            }
            goodsList.remove(position);
            goodsAdapter.notifyDataSetChanged();
            refreshTotalsAll();
        }
    }

    public final void showRemarkInput(String hint) {
        CommentPopup remarkPopup = new CommentPopup(this);
        remarkPopup.setSendListener(new CommentPopup.CommentSendListener() {
            @Override
            public void send(String comment) {
                // remarkType, set by the caller, decides whether the remark goes to currentGoods
                // or currentFee.
                if(remarkType.equals("1")) {
                    //商品备注
                    currentGoods.setProduct_remark(comment);
                    goodsAdapter.notifyDataSetChanged();
                } else if(remarkType.equals("2")) {
                    //费用备注
                    currentFee.setRemark(comment);
                    feeAdapter.notifyDataSetChanged();
                }
            }
        });
        remarkPopup.show(rootView, hint);
    }

    /** 费用项点击事件 */
    public final void onFeeItemClick(Object data) {
        View view = (View) data;
        int id = view.getId();
        // The item, amount and remark cells are tagged with the row's bean, which becomes
        // currentFee. The delete icon's tag is instead the row index.
        if(id == R.id.ll_fee) {
            currentFee = (FeeItemListBean.DataBean) view.getTag();
            loadFeeItems(view);
        } else if(id == R.id.ll_money) {
            currentFee = (FeeItemListBean.DataBean) view.getTag();
            // feeInputMode "0" uses the decimal popup as input type "5"; any other value uses the
            // integer popup with numberInputSource "2".
            if(feeInputMode.equals("0")) {
                //任意输入
                inputType = "5";
                showQtyInput("请输入费用");
            } else {
                //整数输入
                numberInputSource = "2";
                showPriceInput("请输入费用");
            }
        } else if(id == R.id.ll_remark) {
            currentFee = (FeeItemListBean.DataBean) view.getTag();
            //输入备注
            remarkType = "2";
            showRemarkInput("请输入费用备注");
        } else if(id == R.id.iv_delete) {
            //删除费用
            int idx = (int) view.getTag();
            // The only remaining row is blanked instead of removed, so one fee row always stays on
            // screen.
            if(feeList.size() > 1) {
                feeList.remove(idx);
            } else {
                FeeItemListBean.DataBean fee = feeList.get(0);
                fee.setFee_item_id("");
                fee.setFee_item_name("");
                fee.setFee_type_name("");
                fee.setMoney("");
                showToast("费用已清空");
            }
            feeAdapter.notifyDataSetChanged();
            refreshTotalsAll();
        }
    }

    public final boolean hasCameraPermission() {
        // Runtime permission checks apply from API 23; on 22 and below, camera access is granted
        // at install time.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestCameraPermission() {
        // Asks for camera and external-storage write access in a single request.
        ActivityCompat.requestPermissions(this,
                new String[] {
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE },
                700);
    }

}
