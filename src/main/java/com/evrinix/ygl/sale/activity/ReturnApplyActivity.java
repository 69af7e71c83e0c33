/*
 * Creates a new sales return against a delivery order, or edits an existing one, and submits it to
 * the server. With no return number in the intent it loads the order's products and fees. With a
 * return number it loads the saved return and copies its rows into the order bean types, so both
 * paths share the same two adapters and the same totals code. Row taps store the tapped bean in
 * selectedProduct or selectedFee and set inputType before a popup opens. The popup callback then
 * writes the value into that bean and calls refreshTotals. Submitting checks the settlement code,
 * the warehouse and the assist quantities, then posts Base64-encoded JSON lists. The reply leads
 * to the detail screen, an audit dialog or the settlement screen.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.data.PrefKeys;
import app.data.EventMessage;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.popup.CommentPopup;
import app.popup.IntegerInputPopup;
import app.popup.LeftListPopup;
import app.popup.NumberInputPopup;
import app.sale.adapter.OrderFeeAdapter3;
import app.sale.adapter.OrderProductAdapter;
import app.util.DecimalCalc;
import app.util.PreferenceUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinix.ygl.common.bean.PurchaseWarehousesBean;
import com.evrinix.ygl.common.dialog.DialogExamine;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AReturnFeeBean;
import com.evrinix.ygl.sale.bean.AReturnGoodsBean;
import com.evrinix.ygl.sale.bean.OrderDetailBean;
import com.evrinix.ygl.sale.bean.ReturnCreateBean;
import com.evrinix.ygl.sale.bean.ReturnDetailBean;
import com.evrinix.ygl.sale.bean.SettleCodeBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The activity is its own click listener. Every clickable view registered in initViews is routed
 * through onClick by view id.
 */
public class ReturnApplyActivity extends BaseSaleActivity implements View.OnClickListener{
    private String logTag = "ReturnGoodsActivity";
    private View rootView;
    private TextView titleView;
    private View returnSnLayout;
    private TextView orderSnView;
    private TextView returnSnView;
    private TextView customerNameView;
    private TextView customerCodeView;
    private TextView purchaserNameView;
    private TextView purchaserMobileView;
    private View settleCodeLayout;
    private TextView settleCodeView;
    /**
     * submit also treats a null value as requiring a code. So the flag only stops being required
     * once a load has set it to something other than "1".
     */
    private String settleCodeCustomer;//为1时需要结算码
    private TextView warehouseNameView;
    private String warehouseId;
    /**
     * Rebuilt on every warehouse load. The list feeds the picker and the map turns the picked name
     * back into an id. Two warehouses with the same name keep two list entries but share the id of
     * the later one in the map.
     */
    private ArrayList<String> warehouseNames = new ArrayList<>();
    private TreeMap<String, String> warehouseIdMap = new TreeMap<>();
    private TextView goodsTotalView;
    private TextView feeTotalView;
    private TextView totalAmountView;

    private OrderProductAdapter goodsAdapter;
    private List<OrderDetailBean.DataBean.OrderProductBean> goodsList = new ArrayList<>();
    private OrderDetailBean.DataBean.OrderProductBean selectedProduct;
    private OrderFeeAdapter3 feeAdapter;
    private List<OrderDetailBean.DataBean.OrderFeeBean> feeList = new ArrayList<>();
    private OrderDetailBean.DataBean.OrderFeeBean selectedFee;
    /**
     * Read from preferences in onCreate. A value of "1" makes recalcReturnPrice round each line
     * total with multiplyToInt instead of multiply2.
     */
    private String priceMode;
    /**
     * A value of "0" sends fee refunds through the shared NumberInputPopup with inputType "3". Any
     * other value uses a fresh IntegerInputPopup.
     */
    private String feeMode;
    /**
     * Together with settleType and settlePayType, this decides in handleCreateResult whether a
     * created return that needs no audit opens the settlement screen.
     */
    private String settleMode;
    private String settleType;
    /**
     * The order's settle type name, taken from order_info on both load paths. handleCreateResult
     * compares it against a fixed label.
     */
    private String settlePayType;
    private NumberInputPopup inputDialog;
    private DialogTips tipsDialog;
    /**
     * Tells the one shared number popup listener which field to fill. "1" means base return
     * quantity, "2" means assist quantity and "3" means fee refund.
     */
    private String inputType;
    private DialogExamine examineDialog;
    private String orderSn;//送货单号
    private String returnSn;//退货单号
    /**
     * Set by the two submit buttons just before submitting. It is sent as is_examine and later
     * chooses between finishing and the audit flow.
     */
    private String examineFlag;//是否审核：0,否；1,是；

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.ll_warehouse){
            loadWarehouses(view);
        }else if(id == R.id.tv_settle_code){
            showSettleCodeInput("请输入结算码");
        }else if(id == R.id.tv_create_settle_code){
            loadSettleCode();
        }else if(id == R.id.tv_sure){//确定退货
            examineFlag = "0";
            //提交。费用为零提示
            String feeTotal = feeTotalView.getText().toString();
            // Drops the last character of the text that refreshTotals writes as number plus one
            // unit character. For example "12.50" followed by the unit becomes "12.50" before
            // parsing.
            feeTotal = feeTotal.substring(0, feeTotal.length()-1);
            float feeTotalNum = Float.parseFloat(feeTotal);
            // A zero fee total while fee rows exist asks the user to confirm returning no fees.
            // For example, two fee rows with no refund entered sum to "0" and open the dialog.
            // With no fee rows at all, it submits directly.
            if(feeTotalNum == 0 && feeList.size() > 0){
                showNoFeeConfirm();
            }else{
                submit();
            }
        }else if(id == R.id.tv_examine){//提交审核
            // Same check as the confirm button, but the return is submitted for audit. The flag
            // must be set before showNoFeeConfirm, because its callback reads it only when the
            // user confirms.
            examineFlag = "1";
            //提交。费用为零提示
            String feeTotal = feeTotalView.getText().toString();
            feeTotal = feeTotal.substring(0, feeTotal.length()-1);
            float feeTotalNum = Float.parseFloat(feeTotal);
            if(feeTotalNum == 0 && feeList.size() > 0){
                showNoFeeConfirm();
            }else{
                submit();
            }
        }else if(id == R.id.iv_copy){
            showToast("已复制订单号");
            // Copies the delivery order number held in orderSn, not the text currently in the
            // view.
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", orderSn));
        }else if(id == R.id.iv_copy_return){
            showToast("已复制退货单号");
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", returnSn));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_apply);

        // All four modes are read before the views are set up, so the adapter and popup callbacks
        // can rely on them being set.
        priceMode = PreferenceUtil.getInstance().get(this,
                PrefKeys.ORDER_MONEY_INTEGER, PrefKeys.ORDER_MONEY_INTEGER);
        feeMode = PreferenceUtil.getInstance().get(this,
                PrefKeys.ORDER_FEE_INTEGER, PrefKeys.ORDER_FEE_INTEGER);
        settleMode = PreferenceUtil.getInstance().get(this,
                PrefKeys.RETURN_SETTLE, PrefKeys.RETURN_SETTLE);
        settleType = PreferenceUtil.getInstance().get(this,
                PrefKeys.APP_SETTLE_CREDIT, PrefKeys.APP_SETTLE_CREDIT);

        // initViews must run before initFromIntent. The load paths write into these views and fill
        // the adapter lists.
        initViews();
        initFromIntent();
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView = findViewById(R.id.rl_root);
        returnSnLayout = findViewById(R.id.ll_return_sn);
        settleCodeLayout = findViewById(R.id.rl_settle_code);

        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_return).setOnClickListener(this);
        findViewById(R.id.tv_create_settle_code).setOnClickListener(this);

        //选择仓库
        findViewById(R.id.ll_warehouse).setOnClickListener(this);

        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_examine).setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        orderSnView = findViewById(R.id.tv_order_sn);
        returnSnView = findViewById(R.id.tv_return_sn);
        customerNameView = findViewById(R.id.tv_customer_name);
        customerCodeView = findViewById(R.id.tv_customer_code);
        purchaserNameView = findViewById(R.id.tv_pur_name);
        purchaserMobileView = findViewById(R.id.tv_pur_mobile);
        warehouseNameView = findViewById(R.id.tv_warehouse_name);
        settleCodeView = findViewById(R.id.tv_settle_code);
        settleCodeView.setOnClickListener(this);
        goodsTotalView = findViewById(R.id.tv_goods_total);
        feeTotalView = findViewById(R.id.tv_fee_total);
        totalAmountView = findViewById(R.id.tv_total_amount);

        //商品列表
        ListView goodsListView = (NoScrollLv)findViewById(R.id.lv_goods);
        // The adapter is built on goodsList. The activity later adds and removes items on this
        // same list and then calls notifyDataSetChanged.
        goodsAdapter = new OrderProductAdapter(this, goodsList);
        goodsAdapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                View view = (View)data;
                int id = view.getId();
                // Each row view carries its product bean as its tag. Keeping it in selectedProduct
                // lets the popup callback know which row to update.
                selectedProduct = (OrderDetailBean.DataBean.OrderProductBean)view.getTag();
                if(id == R.id.tv_apply_return_qty){//退货数量
                    inputType = "1";
                    showQtyInput("请输入退货数量");
                }else if(id == R.id.tv_apply_return_assist_qty){//退货辅助数量
                    String productUnitType = selectedProduct.getProduct_unit_type();
                    String saleUnitType = selectedProduct.getSale_unit_type();
                    // Assist quantity can only be typed by hand when the product unit type is "3"
                    // or the sale unit type is "2". Other taps are ignored, and recalcAssistQty
                    // fills the value from the base quantity instead.
                    if(productUnitType.equals("3") || saleUnitType.equals("2")){
                        inputType = "2";
                        showQtyInput("请输入退货辅助数量");
                    }
                }else if(id == R.id.iv_delete){//删除商品
                    // A removed row drops out of both the totals and the submitted product list.
                    // Nothing is sent to the server until submit.
                    goodsList.remove(selectedProduct);
                    goodsAdapter.notifyDataSetChanged();
                    refreshTotals();
                }
            }
        });
        goodsListView.setAdapter(goodsAdapter);

        //费用列表
        ListView feeListView = (NoScrollLv)findViewById(R.id.lv_fee);
        feeAdapter = new OrderFeeAdapter3(this, feeList);
        feeAdapter.setReturnListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The fee adapter passes the fee bean itself, not a view, so no tag lookup is
                // needed here.
                selectedFee = (OrderDetailBean.DataBean.OrderFeeBean)data;
                //填写退款金额
                if(feeMode.equals("0")){
                    inputType = "3";
                    showQtyInput("请输入退款金额");
                }else{
                    showFeeInput("请输入退款金额");
                }
            }
        });
        feeListView.setAdapter(feeAdapter);
    }

    /**
     * Picks create mode or edit mode from the intent. A missing or empty return_sn becomes "", so
     * submitReturn sends an empty return_sn when creating.
     */
    private void initFromIntent(){
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("order_sn");
        returnSn = intent.getStringExtra("return_sn");//编辑退货单号
        if(returnSn == null || returnSn.length() == 0){//创建退货单
            returnSn = "";
            titleView.setText("退货");
            orderSnView.setText(orderSn);
            returnSnView.setText("");
            returnSnLayout.setVisibility(View.GONE);

            loadData();
        }else{//编辑退货单
            titleView.setText("编辑退货单");
            orderSnView.setText(orderSn);
            returnSnView.setText(returnSn);
            returnSnLayout.setVisibility(View.VISIBLE);

            loadReturnDetail();
        }
    }

    /**
     * Entry point for other screens. Passing a null or empty returnSn opens the screen in create
     * mode.
     */
    public static void launch(Context context, String orderSn, String returnSn) {
        Intent intent = new Intent(context, ReturnApplyActivity.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("return_sn", returnSn);
        context.startActivity(intent);
    }

    /**
     * 根据订单号加载商品和费用
     */
    @Override
    public void loadData(){
        // Posts order_sn to the order info endpoint. On success it fills the customer block, shows
        // or hides the settlement code row, and appends the order's products and fees to the
        // shared lists.
        loadingView.setVisibility
(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<String, String>();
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
            public void onSuccess(String result) {
                Gson converter = new Gson();
                OrderDetailBean bean = converter.fromJson(result, OrderDetailBean.class);
                OrderDetailBean.DataBean data = bean.getData();
                OrderDetailBean.DataBean.OrderInfoBean info = data.getOrder_info();
                List<OrderDetailBean.DataBean.OrderProductBean> productList =
                        data.getOrder_product();
                List<OrderDetailBean.DataBean.OrderFeeBean> feeDetail =
                        data.getOrder_fee();
                //客户信息
                customerNameView.setText(info.getCustomer_name());
                String userCode = info.getCustomer_user_code();
                String code = info.getCustomer_code();
                // The customer user code is shown when it is non-empty; otherwise the plain
                // customer code is shown. The mobile number below follows the same rule.
                if(userCode != null && userCode.length() > 0){//客户用户id
                    customerCodeView.setText(userCode);
                }else{//客户id
                    customerCodeView.setText(code);
                }
                purchaserNameView.setText(info.getPurchaser_name());
                String userMobile = info.getCustomer_user_mobile();
                String mobile = info.getPurchaser_mobile();
                if(userMobile != null && userMobile.length() > 0){
                    purchaserMobileView.setText(userMobile);
                }else{
                    purchaserMobileView.setText(mobile);
                }
                // In create mode the settlement code flag comes from the order info. In edit mode
                // it comes from the return info.
                settleCodeCustomer = info.getSettle_code_customer();
                if(settleCodeCustomer.equals("1")){
                    settleCodeLayout.setVisibility(View.VISIBLE);
                }else{
                    settleCodeLayout.setVisibility(View.GONE);
                }
                settlePayType = info.getSettle_type_name();

                //商品
                if (productList != null && productList.size() > 0) {
                    // New rows are appended with addAll rather than replacing the lists, so rows
                    // from any earlier load would remain.
                    goodsList.addAll(productList);
                    goodsAdapter.notifyDataSetChanged();
                }
                //费用
                if (feeDetail != null && feeDetail.size() > 0) {
                    feeList.addAll(feeDetail);
                    feeAdapter.notifyDataSetChanged();
                }
                // The return warehouse defaults to the first product's warehouse. With no
                // products, warehouseId stays unset and submit will ask the user to choose one.
                if(goodsList != null && goodsList.size() > 0) {
                    OrderDetailBean.DataBean.OrderProductBean product =
                            goodsList.get(0);
                    warehouseId = product.getWarehouse_id();
                    warehouseNameView.setText(product.getWarehouse_name());
                }

                showContentView();
            }
        });
    }

    /**
     * 已退货单信息和要退货的商品
     */
    public void loadReturnDetail(){
        // Posts return_sn to the return detail endpoint. It rebuilds the screen from the saved
        // return, including the settlement code already stored on it.
        loadingView.setVisibility
(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("return_sn", returnSn);
        postCommon(params, ApiUrls.ORDER_RETURN_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showErrorView();
            }

            @Override
            public void onSuccess(String result) {
                Gson converter = new Gson();
                ReturnDetailBean bean = converter.fromJson(result, ReturnDetailBean.class);
                ReturnDetailBean.DataBean data = bean.getData();
                ReturnDetailBean.DataBean.OrderInfoBean info = data.getOrder_info();
                ReturnDetailBean.DataBean.ReturnInfoBean returnInfo = data.getReturn_info();
                List<ReturnDetailBean.DataBean.ReturnProductListBean> productList =
                        data.getReturn_product_list();
                List<ReturnDetailBean.DataBean.FeeListBean> feeDetail =
                        data.getFee_list();
                //客户信息
                customerNameView.setText(info.getCustomer_name());
                String userCode = info.getCustomer_user_code();
                String code = info.getCustomer_code();
                if(userCode != null && userCode.length() > 0){//客户用户id
                    customerCodeView.setText(userCode);
                }else{//客户id
                    customerCodeView.setText(code);
                }
                purchaserNameView.setText(info.getPurchaser_name());
                String userMobile = info.getCustomer_user_mobile();
                String mobile = info.getPurchaser_mobile();
                if(userMobile != null && userMobile.length() > 0){
                    purchaserMobileView.setText(userMobile);
                }else{
                    purchaserMobileView.setText(mobile);
                }
                settleCodeCustomer = returnInfo.getSettle_code_customer();
                settlePayType = info.getSettle_type_name();
                // The saved settlement code is read from the return info's customer_user_code
                // field. It is only shown when the flag is "1".
                String settleCode = returnInfo.getCustomer_user_code();//结算码
                if(settleCodeCustomer.equals("1")){
                    settleCodeLayout.setVisibility(View.VISIBLE);
                    settleCodeView.setText(settleCode);
                }else{
                    settleCodeLayout.setVisibility(View.GONE);
                }

                //商品
                if (productList != null && productList.size() > 0) {
                    // Each saved return line is copied field by field into an order product bean,
                    // so the order adapter and the recalculation methods work unchanged. The
                    // already-returned quantities (_ed) go into return_qty and return_assist_qty.
                    // This return's own quantities become the apply quantities the user edits.
                    for(ReturnDetailBean.DataBean.ReturnProductListBean product : productList){
                        OrderDetailBean.DataBean.OrderProductBean bean1 = new OrderDetailBean.DataBean.OrderProductBean();
                        bean1.setProduct_id(product.getProduct_id());
                        bean1.setOrder_product_id(product.getOrder_product_id());
                        bean1.setProduct_name(product.getProduct_name());
                        bean1.setCar_no(product.getCar_no());
                        bean1.setPlate_no(product.getPlate_no());
                        bean1.setUnit_convert(product.getUnit_convert());
                        bean1.setPrice(product.getPrice());
                        bean1.setTotal_price(product.getTotal_price());
                        bean1.setQty(product.getQty());
                        bean1.setAssist_qty(product.getAssist_qty());
                        bean1.setProduct_unit_type(product.getProduct_unit_type());
                        bean1.setUnit(product.getUnit());
                        bean1.setSecond_unit(product.getSecond_unit());
                        bean1.setSale_unit_type(product.getSale_unit_type());
                        bean1.setSale_unit(product.getSale_unit());
                        bean1.setReturn_qty(product.getReturn_qty_ed());
                        bean1.setReturn_assist_qty(product.getReturn_assist_qty_ed());

                        bean1.setReturn_price(product.getReturn_price());
                        bean1.setTotal_return_price(product.getTotal_return_price());
                        bean1.setAllow_return_qty(product.getAllow_return_qty());
                        bean1.setAllow_return_price(product.getAllow_return_price());

                        bean1.setApply_return_qty(product.getReturn_qty());
                        bean1.setApply_return_qty_assist(product.getReturn_assist_qty());
                        goodsList.add(bean1);
                    }
                    goodsAdapter.notifyDataSetChanged();
                }
                //费用
                if (feeDetail != null && feeDetail.size() > 0) {
                    // Saved fees are mapped the same way. The return's return_fee becomes the
                    // editable apply_return_fee, and its total_fee fills the fee amount.
                    for(ReturnDetailBean.DataBean.FeeListBean fee : feeDetail){
                        OrderDetailBean.DataBean.OrderFeeBean bean2 = new OrderDetailBean.DataBean.OrderFeeBean();
                        bean2.setFee_item_id(fee.getFee_item_id());
                        bean2.setRemark(fee.getRemark());
                        bean2.setApply_return_fee(fee.getReturn_fee());
                        bean2.setFee_cat(fee.getFee_cat());
                        bean2.setFee_type(fee.getFee_type());
                        bean2.setFee(fee.getTotal_fee());
                        feeList.add(bean2);
                    }
                    feeAdapter.notifyDataSetChanged();
                }

                // Apply quantities and refunds arrive pre-filled here, unlike in create mode, so
                // the totals are computed right away.
                refreshTotals();
                // The warehouse comes from the saved return rather than from the first product as
                // in loadData.
                warehouseId = returnInfo.getWarehouse_id();
                warehouseNameView.setText(returnInfo.getWarehouse_name());

                showContentView();
            }
        });
    }

    /**
     * 选择仓库
     * @param view
     */
    private void loadWarehouses(final View view) {
        // Requests warehouses with is_market_warehouse set to "1". On success it rebuilds the name
        // list and the id map, then opens the picker anchored at the tapped row. An empty result
        // only shows a toast.
        loadingView.setVisibility
(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("is_market_warehouse", "1");
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_WAREHOUSES, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility
(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility
(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson converter = new Gson();
                PurchaseWarehousesBean bean = converter.fromJson(result, PurchaseWarehousesBean.class);
                List<PurchaseWarehousesBean.DataBean> warehouses = bean.getData();
                warehouseNames.clear();
                warehouseIdMap.clear();
                for(PurchaseWarehousesBean.DataBean item : warehouses){
                    warehouseNames.add(item.getName());
                    warehouseIdMap.put(item.getName(), item.getId());
                }
                if(warehouseNames.size() > 0){
                    pickWarehouse(view, warehouseNames);
                }else{
                    showToast("暂无仓库数据");
                }
            }
        });
    }

    /**
     * 输入框
     */
    private void showQtyInput(String hint){
        // The popup and its listener are created once and reused. The listener reads inputType,
        // selectedProduct and selectedFee only when a value is sent, so each new tap retargets it.
        if(inputDialog == null){
            inputDialog = new NumberInputPopup(this);
            inputDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String value) {
                    if(inputType.equals("1")){//基础数量
                        // An empty entry keeps the previous quantity and shows a toast. The assist
                        // and price recalculations below still run on that previous value.
                        if(value.length() > 0){
                            selectedProduct.setApply_return_qty(value);
                        }else{
                            showToast("请输入数量");
                        }
                        // The assist quantity is recalculated first, then the line total. Both
                        // read the apply quantity just stored on selectedProduct.
                        recalcAssistQty();
                        recalcReturnPrice();
                        goodsAdapter.notifyDataSetChanged();
                    }else if(inputType.equals("2")){//辅助数量
                        // The typed assist quantity is stored as entered, without any check. The
                        // line total depends only on the base quantity, so it is not recalculated
                        // here.
                        selectedProduct.setApply_return_qty_assist(value);
                        goodsAdapter.notifyDataSetChanged();
                    }else if(inputType.equals("3")){//退款金额
                        selectedFee.setApply_return_fee(value);
                        feeAdapter.notifyDataSetChanged();
                    }

                    // Runs for all three input types, so the goods, fee and grand totals always
                    // match the latest entry.
                    refreshTotals();
                }
            });
        }
        inputDialog.show(rootView, hint);
    }

    /**
     * 重新计算辅助数量
     */
    private void recalcAssistQty(){
        // Derives the assist quantity from the base quantity. When the sale unit type is "0" and
        // the product unit type is "2", it divides: base 10 with unit_convert 2.5 gives 4. When
        // the sale unit type is "1" and the product unit type is "2", it multiplies: base 4 with
        // unit_convert 2.5 gives 10. In every other combination the assist quantity is left
        // untouched.
        String baseQty = selectedProduct.getApply_return_qty();
        String productUnitType = selectedProduct.getProduct_unit_type();
        String saleUnitType = selectedProduct.getSale_unit_type();
        String unitConvert = selectedProduct.getUnit_convert();
        if(saleUnitType.equals("0")){//商品单位为基础单位
            if(productUnitType.equals("2")) {//商品二级计价单位
                String assistNum = DecimalCalc.getInstance().divide2(baseQty, unitConvert);
                selectedProduct.setApply_return_qty_assist(assistNum);
            }
        }else{
            if(saleUnitType.equals("1")){//商品单位为一级计价单位
                if(productUnitType.equals("2")) {//商品二级计价单位
                    String assistNum = DecimalCalc.getInstance().multiply2(baseQty, unitConvert);
                    selectedProduct.setApply_return_qty_assist(assistNum);
                }
            }
        }
    }

    /**
     * 重新计算实际退货金额
     */
    private void recalcReturnPrice(){
        // Sets the line's total return price. If the applied quantity is at least the allowed
        // quantity, the total is capped at allow_return_price. Otherwise it is return_price times
        // the quantity. For example, allowed 5 and applied 5 gives allow_return_price, while
        // applied 3 at price 2.5 gives 7.5 through multiply2, or an integer through multiplyToInt
        // when priceMode is "1".
        String applyQty = selectedProduct.getApply_return_qty();
        String returnPrice = selectedProduct.getReturn_price();
        String allowQty = selectedProduct.getAllow_return_qty();
        String allowPrice = selectedProduct.getAllow_return_price();
        // With no applied quantity, the previous line total is left as it was.
        if(applyQty == null || applyQty.length() == 0){
            return;
        }

        if(allowQty != null && allowQty.length() > 0){
            float applyInt = DecimalCalc.getInstance().toFloat(applyQty);
            float allowInt = DecimalCalc.getInstance().toFloat(allowQty);
            if(applyInt >= allowInt){//申请退货数量不小于可退货数量
                selectedProduct.setTotal_return_price(allowPrice);//允许退款金额
                return;
            }
        }

        if(returnPrice != null && returnPrice.length() > 0){
            String price;
            if(priceMode.equals("1")){
                price = DecimalCalc.getInstance().multiplyToInt(returnPrice, applyQty);
            }else{
                price = DecimalCalc.getInstance().multiply2(returnPrice, applyQty);
            }
            selectedProduct.setTotal_return_price(price);
        }else{
            // A line without a return price gets an empty total, which sumReturnPrice skips.
            selectedProduct.setTotal_return_price("");
        }
    }

    /**
     * 计算申请退款总金额
     */
    private String sumApplyFee(){
        // Starts from "0" and adds each non-empty fee refund with add2. If no refund is entered,
        // the result stays "0", which makes the submit buttons show the no-fee confirmation.
        String feeTotal = "0";
        for(OrderDetailBean.DataBean.OrderFeeBean fee : feeList){
            String eachFee = fee.getApply_return_fee();
            if(eachFee != null && eachFee.length() > 0){
                feeTotal = DecimalCalc.getInstance().add2(feeTotal, eachFee);
            }
        }
        return feeTotal;
    }

    /**
     * 计算总的退货货款
     * @return
     */
    private String sumReturnPrice(){
        // Adds the per-line totals set by recalcReturnPrice, or loaded from a saved return,
        // skipping lines whose total is null or empty.
        String total = "0";
        for(OrderDetailBean.DataBean.OrderProductBean product : goodsList){
            String eachFee = product.getTotal_return_price();
            if(eachFee != null && eachFee.length() > 0){
                total = DecimalCalc.getInstance().add2(total, eachFee);
            }
        }
        return total;
    }

    /**
     * 刷新货款、费用和合计
     */
    private void refreshTotals(){
        // The goods and fee totals are written as the number plus a unit suffix, and onClick
        // strips that suffix before parsing. The grand total is written with a currency prefix
        // instead.
        String goodsPrice = sumReturnPrice();
        String feePrice = sumApplyFee();
        String total = DecimalCalc.getInstance().add2(goodsPrice, feePrice);
        Log.d(logTag, "过来更新了"+goodsPrice+";"+feePrice+";"+total);
        goodsTotalView.setText(goodsPrice+"元");
        feeTotalView.setText(feePrice+"元");
        totalAmountView.setText("¥"+total);
    }

    /**
     * The dialog and its callback are created once. Confirming calls submit, which uses whichever
     * examineFlag the last button press set.
     */
    private void showNoFeeConfirm(){
        if(tipsDialog == null){
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    submit();
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        tipsDialog.setMessage("此销售单确认不退费用？");
    }

    /**
     * 提交仓库和费用等信息
     */
    private void submit(){
        //结算码
        String settleCode = settleCodeView.getText().toString();
        // A settlement code, typed or generated, is required unless the flag has been set to
        // something other than "1".
        if(settleCodeCustomer == null || settleCodeCustomer.equals("1")){
            if(settleCode.length() == 0){
                showToast("请生成结算码");
                return;
            }
        }

        //仓库
        if(warehouseId == null || warehouseId.length() == 0){
            showToast("请选择退货仓库");
            return;
        }

        //退货商品
        List<AReturnGoodsBean> returnProducts = new ArrayList<>();
        // Only lines with a positive applied quantity are sent. For any product unit type other
        // than "1", an assist quantity is also required. A missing one stops the whole submit with
        // a toast naming the product.
        for(OrderDetailBean.DataBean.OrderProductBean productBean : goodsList){
            AReturnGoodsBean allowanceProduct = new AReturnGoodsBean();
            allowanceProduct.setProduct_id(productBean.getProduct_id());
            allowanceProduct.setOrder_product_id(productBean.getOrder_product_id());

            String returnAmount = productBean.getApply_return_qty();
            if(returnAmount != null && returnAmount.length() > 0 &&
                    DecimalCalc.getInstance().toFloat(returnAmount) > 0){
                allowanceProduct.setReturn_qty(returnAmount);
                if(!productBean.getProduct_unit_type().equals("1")){//非一级计价单位
                    String returnAssistAmount = productBean.getApply_return_qty_assist();
                    if(returnAssistAmount != null && returnAssistAmount.length() > 0){
                        allowanceProduct.setReturn_assist_qty(returnAssistAmount);
                    }else{
                        showToast("请填辅助退货数量："+productBean.getProduct_name());
                        return;
                    }
                }

                returnProducts.add(allowanceProduct);
            }
        }
        Gson returnProductJson = new Gson();
        String addGoodsStr = returnProductJson.toJson(returnProducts);
        // The product list is serialized to JSON and then Base64-encoded with NO_WRAP, giving one
        // line for the product_data parameter. getBytes uses the platform default charset.
        String addGoods64 = Base64.encodeToString(addGoodsStr.getBytes(), Base64.NO_WRAP);
        Log.d(logTag, "addGoodsStr"+addGoodsStr);
        Log.d(logTag, "addGoods64"+addGoods64);

        //费用
        List<AReturnFeeBean> returnFees = new ArrayList<>();
        // Fees are sent only when a refund value was entered. An entered "0" is still non-empty,
        // so it is included.
        for(OrderDetailBean.DataBean.OrderFeeBean feeBean : feeList){
            AReturnFeeBean returnFee = new AReturnFeeBean();
            returnFee.setFee_item_id(feeBean.getFee_item_id());
            returnFee.setRemark(feeBean.getRemark());
            String feeNum = feeBean.getApply_return_fee();
            if(feeNum != null && feeNum.length() > 0){
                returnFee.setReturn_fee(feeNum);
                returnFees.add(returnFee);
            }
        }
        Gson returnJson = new Gson();
        String feesStr = returnJson.toJson(returnFees);
        String addFee64 = Base64.encodeToString(feesStr.getBytes(), Base64.NO_WRAP);
        Log.d(logTag, "addFeeStr"+feesStr);
        Log.d(logTag, "addFee64"+addFee64);

        // At least one returned product or one fee refund is needed before posting.
        if(returnProducts.size() > 0 || returnFees.size() > 0){
            submitReturn(settleCode, addGoods64, addFee64);
        }else{
            showToast("请填退货商品或费用");
        }
    }

    /**
     * 创建退货单
     */
    private void submitReturn(String settleCode,
                              String addGoods64, String addFee64){
        loadingView.setVisibility
(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("order_sn", orderSn);
        params.put("return_sn", returnSn);
        params.put("settle_code", settleCode);
        params.put("warehouse_id", warehouseId);

        params.put("product_data", addGoods64);
        params.put("fee_data", addFee64);
        params.put("is_examine", examineFlag);

        postCommon(params, ApiUrls.ORDER_RETURN_CREATE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility
(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility
(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson converter = new Gson();
                ReturnCreateBean createBean = converter.fromJson(result, ReturnCreateBean.class);
                ReturnCreateBean.DataBean data = createBean.getData();
                // The server's return number replaces returnSn, so the detail, settlement and
                // audit steps below all target the saved return.
                returnSn = data.getReturn_sn();
                EventBus.getDefault().post(new EventMessage(4));
                EventBus.getDefault().post(new EventMessage(10));
                // A plain save goes straight to the return detail screen. An audit submission goes
                // through handleCreateResult.
                if(examineFlag.equals("0")){//不提交审核
                    finishWithResult();
                }else{//提交审核
                    handleCreateResult(createBean);
                }
            }
        });
    }

    /**
     * If the server reports need_return_audit as "1", the audit dialog opens. Otherwise the
     * settlement screen opens only when settleMode is "1" and either settleType is "0" or the
     * order's settle type name matches the fixed label. Every other case goes to the detail
     * screen.
     */
    private void handleCreateResult(ReturnCreateBean createBean){
        if(createBean.getData().getNeed_return_audit().equals("1")){//需要审核
            showExamineDialog("退货审核");
        }else{//不需要审核
            if(settleMode.equals("1")){
                if(settleType.equals("0")){
                    ReturnSettlementActivity.launch(this, returnSn, "1");
                    finish();
                }else{
                    if(settlePayType.equals("挂账")){
                        ReturnSettlementActivity.launch(this, returnSn, "1");
                        finish();
                    }else{
                        finishWithResult();
                    }
                }
            }else{
                finishWithResult();
            }
        }
    }

    /**
     * Opens the detail screen only when a return number is known, and always finishes this
     * activity.
     */
    private void finishWithResult(){
        if(returnSn != null && returnSn.length() != 0){
            ReturnDetailActivity.launch(this, returnSn, "1");
        }
        finish();
    }

    /**
     * The dialog and its listener are created once. Its confirm button passes the typed remark
     * through the view tag, cancel goes straight to the detail screen, and the dialog is dismissed
     * in both cases.
     */
    private void showExamineDialog(String hint){
        if(examineDialog == null){
            examineDialog = new DialogExamine(this);
            examineDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    View view = (View)data;
                    int id = view.getId();
                    if(id == R.id.tv_sure){
                        String comment = (String)view.getTag();
                        examineReturn(comment);
                    }else if(id == R.id.tv_cancel){
                        finishWithResult();
                    }
                    examineDialog.dismiss();
                }
            });
        }
        examineDialog.show();
        examineDialog.showContent(hint, "请输入审核备注");
    }

    /**
     * 审核退货单
     */
    private void examineReturn(String remark){
        loadingView.setVisibility
(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("return_sn", returnSn);
        params.put("is_confirm", "1");
        params.put("bill_remark", remark);
        postCommon(params, ApiUrls.ORDER_RETURN_AUDIT_STATUS, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility
(View.GONE);
                finishWithResult();
            }

            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new EventMessage(10));
                finishWithResult();
            }
        });
    }

    /**
     * 输入框
     */
    private void showFeeInput(String hint){
        // A new integer popup is built on every call. The sent value is written to selectedFee as
        // typed, with no empty check, and the totals are refreshed.
        IntegerInputPopup feePopup = new IntegerInputPopup(this);
        feePopup.setSendListener(new IntegerInputPopup.IntegerSendListener() {
            @Override
            public void send(String value) {
                selectedFee.setApply_return_fee(value);
                feeAdapter.notifyDataSetChanged();

                refreshTotals();
            }
        });
        feePopup.show(rootView, hint);
    }

    /**
     * 输入框
     */
    private void showSettleCodeInput(String hint){
        // Lets the user type a settlement code by hand. submit reads the code from this same view.
        CommentPopup settleCodePopup = new CommentPopup(this);
        settleCodePopup.setSendListener(new CommentPopup.CommentSendListener() {
            @Override
            public void send(String text) {
                settleCodeView.setText(text);
            }
        });
        settleCodePopup.show(rootView, hint);
    }

    /**
     * 生成1个结算码
     */
    private void loadSettleCode(){
        // Posts with no parameters. The code returned by the server is written into the settlement
        // code view, where submit picks it up.
        loadingView.setVisibility
(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        postCommon(params, ApiUrls.ORDER_ORDER_SETTLE_CODE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility
(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility
(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson converter = new Gson();
                SettleCodeBean bean = converter.fromJson(result, SettleCodeBean.class);
                String code = bean.getData().getCode();
                settleCodeView.setText(code);
            }
        });
    }

    /**
     * 仓库选择
     * @param view
     * @param strings
     */
    private void pickWarehouse(View view, ArrayList<String> strings) {
        // The picker returns the chosen name. The id is looked up in warehouseIdMap, so it depends
        // on the map built by the most recent warehouse load.
        LeftListPopup leftListPopup = new LeftListPopup(this);
        leftListPopup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String warehouseName = (String) data;
                warehouseNameView.setText(warehouseName);

                warehouseId = warehouseIdMap.get(warehouseName);
            }
        });
        leftListPopup.show(view, strings);
    }
}
