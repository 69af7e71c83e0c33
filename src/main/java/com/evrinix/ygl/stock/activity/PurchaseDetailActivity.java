/*
 * Shows one purchase order, fetched by its order number, and lets the user copy its numbers, open
 * edit, lock and lock-view screens, and audit, reverse the audit, delete or reject it after a
 * confirmation dialog. launch puts the number in the intent; onCreate reads it, binds the views,
 * applies the role layout and calls retry, which posts the request and fills the text fields, the
 * product list and the action buttons from the response. initRoleLayout must run after initViews,
 * because it sets hints on views that initViews binds, and before any response arrives, because
 * onSuccess and the edit click read roleType. Each confirmed action sends its own request, then
 * reloads or closes and posts an EventMessage carrying the order number.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.util.PreferenceUtil;
import app.stock.adapter.PurchaseDetailAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseDetailBean;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener for every button and icon wired in initViews; onClick
 * tells them apart by view id.
 */
public class PurchaseDetailActivity extends BaseStockActivity implements View.OnClickListener {
    /**
     * Read from the "purchaseSn" intent extra; sent as purchase_sn in every request, copied to the
     * clipboard and passed to the edit, lock and view screens.
     */
    public String purchaseSn;
    public PurchaseDetailAdapter productAdapter;
    /**
     * The adapter holds this same list object, so retry refills it in place with clear and addAll
     * instead of replacing it.
     */
    public List<PurchaseDetailBean.DataBean.ProductListBean> productList = new ArrayList<>();
    /**
     * Loaded from preferences in initRoleLayout; "1" shows the warehouse row, hides the owner,
     * ship and combined rows, and picks the edit screen; it is also passed to the adapter as its
     * unit mode.
     */
    public String roleType;
    /**
     * Created on first use in showConfirmDialog and reused for all four actions.
     */
    public DialogTips confirmDialog;

    public TextView purchaseSnView;
    public TextView statusView;//单据状态
    public TextView providerNameView;//供应商
    public TextView originalProviderNameView;//供应商
    public TextView tradeModeNameView;//交易模式
    public TextView settleTypeNameView;//点收方式
    public TextView purchaserUserNameView;//采购员
    public TextView warehouseNameView;//仓库
    public TextView carNoView;//车牌号
    public TextView isPricedNameView;//是否暂估
    public TextView dateView;//期望交货日期
    public TextView remarkView;//备注

    //代卖时，的状态
    public TextView computeTypeView;//计费方式
    /**
     * The compute-type and compute-rate rows are shown only when the trade mode name is "代卖";
     * otherwise both are hidden.
     */
    public TextView computeView;//计费率

    public TextView entityNameView;//货主名称
    public TextView shipNameView;//船名
    public TextView transportMobileView;//车主电话
    public TextView carTypeView;//车型
    public TextView oracleOrderView;
    public TextView factoryView;//厂家
    public TextView enterPortView;//进港
    public TextView leavePortView;//离港

    /**
     * Data part of the latest successful response; the string fields below copy values from it for
     * the see button.
     */
    public PurchaseDetailBean.DataBean purchaseData;
    public String purchaseStatusName;
    public String providerName;
    public String originalProviderName;
    public String tradeModeName;
    public String settleTypeName;
    public String computeTypeName;
    public String computeRate;
    public String purchaserUserName;
    public String warehouseName;
    public String carNo;
    public String isPricedName;
    public String expectDate;
    public String remark;
    /**
     * "1" audit, "2" reverse audit, "3" delete, "4" reject; set in onClick and read twice, to pick
     * the dialog message and to pick the request once the dialog confirms.
     */
    public String actionType;
    public View auditButton;
    public View deleteButton;
    public View editButton;
    public View computeLayout;
    public View seeButton;
    public View rejectButton;
    public View auditBackButton;
    /**
     * Link number from the response; a non-empty value shows the link row and, for role "1", sends
     * edit to the link edit screen.
     */
    public String linkSn;


    public View linkSnLayout;
    public View computeTypeLayout;
    public View computeLayoutView;
    public TextView linkSnView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_detail);
        // Paired with unregister in onDestroy so the activity stops receiving events once
        // destroyed.
        EventBus.getDefault().register(this);
        purchaseSn = getIntent().getStringExtra("purchaseSn");

        // initViews binds the views that initRoleLayout and retry write to, so it must come first.
        initViews();

        initRoleLayout();

        // First load of the order; later reloads come from events 27 and 28 and from a successful
        // audit or reject.
        retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because retry changes view visibility.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        int mode = msg.getCode();
        // Only codes 27 and 28 reload the order; any other code is ignored here.
        if (mode == 28 || mode == 27) {
            retry();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy).setOnClickListener(this);//复制
        findViewById(R.id.iv_copy_link).setOnClickListener(this);//复制联采单号
        auditButton = findViewById(R.id.tv_audit);
        auditButton.setOnClickListener(this);//审核
        auditBackButton = findViewById(R.id.tv_audit_back);
        auditBackButton.setOnClickListener(this);//反审
        rejectButton = findViewById(R.id.tv_reject);
        rejectButton.setOnClickListener(this);//拒收
        deleteButton = findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(this);//删除
        editButton = findViewById(R.id.tv_edit);
        editButton.setOnClickListener(this);//编辑
        // The tv_lock view, which opens the lock screen on click; its visibility follows can_lock
        // from the response.
        computeLayout = findViewById(R.id.tv_lock);
        computeLayout.setOnClickListener(this);
        seeButton = findViewById(R.id.tv_see);
        seeButton.setOnClickListener(this);

        findViewById(R.id.rl_root);
        linkSnLayout = findViewById(R.id.rl_link_sn);
        computeTypeLayout = findViewById(R.id.rl_compute_type);
        computeLayoutView = findViewById(R.id.rl_compute);
        computeLayoutView.setOnClickListener(this);
        purchaseSnView = (TextView)findViewById(R.id.tv_purchase_sn);
        linkSnView = (TextView)findViewById(R.id.tv_link_sn);
        statusView = (TextView)findViewById(R.id.tv_status);
        providerNameView = (TextView)findViewById(R.id.tv_provider_name);
        originalProviderNameView = (TextView)findViewById(R.id.tv_original_provider_name);
        tradeModeNameView = (TextView)findViewById(R.id.tv_trade_mode_name);
        settleTypeNameView = (TextView)findViewById(R.id.tv_settle_type_name);
        purchaserUserNameView = (TextView)findViewById(R.id.tv_purchaser_user_name);
        warehouseNameView = (TextView)findViewById(R.id.tv_warehouse_name);
        carNoView = (TextView)findViewById(R.id.tv_car_no);
        isPricedNameView = (TextView)findViewById(R.id.tv_is_priced_name);
        dateView = (TextView)findViewById(R.id.tv_date);
        remarkView = (TextView)findViewById(R.id.tv_remark);
        computeTypeView = (TextView)findViewById(R.id.tv_compute_type);
        computeView = (TextView)findViewById(R.id.tv_compute);
        entityNameView = (TextView)findViewById(R.id.tv_entity_name);
        shipNameView = (TextView)findViewById(R.id.tv_ship_name);
        transportMobileView = (TextView)findViewById(R.id.tv_transport_mobile);
        carTypeView = (TextView)findViewById(R.id.tv_car_type);
        oracleOrderView = (TextView)findViewById(R.id.tv_oracle_order);
        factoryView = (TextView)findViewById(R.id.tv_factory);
        enterPortView = (TextView)findViewById(R.id.tv_enter);
        leavePortView = (TextView)findViewById(R.id.tv_leave);

        // The adapter is bound once to productList; later updates go through that list plus
        // notifyDataSetChanged.
        productAdapter = new PurchaseDetailAdapter(this, productList);
        ((NoScrollLv)findViewById(R.id.lv_data)).setAdapter(productAdapter);
    }

    @Override
    public void onClick(View v) {
        // The four actions send nothing directly; they record actionType and open the dialog, and
        // the request goes out only on confirmation.
        if (v.getId() == R.id.tv_audit) {
            actionType = "1";
            showConfirmDialog();
        } else if (v.getId() == R.id.tv_audit_back) {
            actionType = "2";
            showConfirmDialog();
        } else if (v.getId() == R.id.tv_delete) {
            actionType = "3";
            showConfirmDialog();
        } else if (v.getId() == R.id.tv_reject) {
            actionType = "4";
            showConfirmDialog();
        } else if (v.getId() == R.id.tv_edit) {

            // 联采单号   link_sn
            if (roleType.equals("1")){
                if (linkSn != null && linkSn.length() > 0) {
                    PurchaseEditLinkActivity.start(this, purchaseSn);
                }else{
                    PurchaseAddActivity.start(this, "2", purchaseSn);
                }
            }else{
                PurchaseAddActivity.start(this, "2", purchaseSn);
            }
        } else if (v.getId() == R.id.tv_lock) {
            // Opens the lock screen for this order number.
            PurchaseLockActivity.start(this, purchaseSn);
        } else if (v.getId() == R.id.tv_see) {
            // Packs the cached header fields from the latest successful load into a list bean for
            // the lock view screen; seeButton is shown only when lock_status is not "0".
            PurchaseIndexBean.DataBean.ListBean bean = new PurchaseIndexBean.DataBean.ListBean();
            bean.setPurchase_sn(purchaseSn);//采购单号
            bean.setLink_sn(linkSn);//联采单号
            bean.setPurchase_status_name(purchaseStatusName);//单据状态名称
            bean.setProvider_name(providerName);//供应商
            bean.setOriginal_provider_name(originalProviderName);//货主
            bean.setTrade_mode_name(tradeModeName);//交易模式
            bean.setSettle_type_name(settleTypeName);//点收方式
            bean.setCompute_type_name(computeTypeName);//计费方式
            bean.setCompute_rate(computeRate);//计费率
            bean.setPurchaser_user_name(purchaserUserName);//采购员名称
            bean.setWarehouse_name(warehouseName);//仓库名称
            bean.setCar_no(carNo);//车牌号
            bean.setIs_priced_name(isPricedName);//是否暂估名称
            bean.setExpect_date(expectDate);//期望交货日期
            bean.setRemark(remark);
            PurchaseLockViewActivity.start(this, bean);
        } else if (v.getId() == R.id.iv_copy) {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the purchaseSn field, not the text shown in purchaseSnView.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", purchaseSn));//复制
            showToast("已复制采购单号");
        } else if (v.getId() == R.id.iv_copy_link) {
            // Copies the displayed link text, which retry sets only when the link number is
            // non-empty.
            String linkSnText = linkSnView.getText().toString();
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", linkSnText));//复制
            showToast("已复制联采单号");
        }
    }

    @Override
    public void retry() {
        // The spinner is shown before the request; onStart of the listener hides it again.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // TreeMap keeps the request parameters sorted by key.
        params.put("purchase_sn", purchaseSn);

        postCommon(params, ApiUrls.PURCHASE_PURCHASE_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String result) {
                // Parses the whole response body with Gson; the header fields and product_list are
                // then read from its data part.
                PurchaseDetailBean bean = new Gson().fromJson(result, PurchaseDetailBean.class);
                purchaseData = bean.getData();
                List<PurchaseDetailBean.DataBean.ProductListBean> items = purchaseData.getProduct_list();//商品项目

                purchaseStatusName = purchaseData.getPurchase_status_name();//单据状态
                providerName = purchaseData.getProvider_name();//供应商
                originalProviderName = purchaseData.getOriginal_provider_name();//货主
                tradeModeName = purchaseData.getTrade_mode_name();//交易模式
                settleTypeName = purchaseData.getSettle_type_name();//点收方式
                purchaserUserName = purchaseData.getPurchaser_user_name();//采购员名称
                warehouseName = purchaseData.getWarehouse_name();//仓库名称
                carNo = purchaseData.getCar_no();//车牌号

                isPricedName = purchaseData.getIs_priced_name();//是否暂估名称
                // Raw priced flag, kept local and passed to the adapter below to control whether
                // prices show.
                String isPriced = purchaseData.getIs_priced();

                expectDate = purchaseData.getExpect_date();//期望交货日期
                remark = purchaseData.getRemark();//备注
                linkSn = purchaseData.getLink_sn();//联采单号
                // Null and empty link numbers both hide the row, so a number left from an earlier
                // load is not seen.
                if (linkSn != null && linkSn.length() > 0) {
                    linkSnView.setText(linkSn);
                    linkSnLayout.setVisibility(View.VISIBLE);

                }else{
                    linkSnLayout.setVisibility(View.GONE);
                }
                purchaseSnView.setText(purchaseData.getPurchase_sn());//采购单号

                statusView.setText(purchaseStatusName);//单据状态
                providerNameView.setText(providerName);//供应商
                originalProviderNameView.setText(originalProviderName);//货主
                tradeModeNameView.setText(tradeModeName);//交易模式
                settleTypeNameView.setText(settleTypeName);//点收方式
                purchaserUserNameView.setText(purchaserUserName);//采购员名称
                warehouseNameView.setText(warehouseName);//仓库名称
                carNoView.setText(carNo);//车牌号

                isPricedNameView.setText(isPricedName);//是否暂估名称
                dateView.setText(expectDate);//期望交货日期
                remarkView.setText(remark);//备注


//                交易模式 ，代卖
                computeTypeName = purchaseData.getCompute_type_name();//计费方式
                computeRate = purchaseData.getCompute_rate();//计费率

                // Exact match on "代卖"; a null or any other trade mode name hides both compute
                // rows.
                if (tradeModeName != null && tradeModeName.equals("代卖")) {
                    computeTypeView.setText(computeTypeName);
                    computeView.setText(computeRate);
                    computeTypeLayout.setVisibility(View.VISIBLE);
                    computeLayoutView.setVisibility(View.VISIBLE);

                }else{
                    computeTypeLayout.setVisibility(View.GONE);
                    computeLayoutView.setVisibility(View.GONE);
                }


                // These optional fields are written only when non-null and non-empty; otherwise
                // the view keeps whatever text it already holds.
                String entity_name = purchaseData.getEntity_name();
                if(entity_name != null && entity_name.length() > 0){
                    entityNameView.setText(entity_name);
                }
                String ship = purchaseData.getShip();
                if(ship != null && ship.length() > 0){
                    shipNameView.setText(ship);
                }
                String transport_mobile = purchaseData.getTransport_mobile();
                if(transport_mobile != null && transport_mobile.length() > 0){
                    transportMobileView.setText(transport_mobile);
                }
                String car_type = purchaseData.getCar_type();
                if(car_type != null && car_type.length() > 0){
                    carTypeView.setText(car_type);
                }
                String oracle_order = purchaseData.getOracle_order();
                if(oracle_order != null && oracle_order.length() > 0){
                    oracleOrderView.setText(oracle_order);
                }
                String enter_port = purchaseData.getEnter_port();
                if(enter_port != null && enter_port.length() > 0){
                    enterPortView.setText(enter_port);
                }
                String leave_port = purchaseData.getLeave_port();
                if(leave_port != null && leave_port.length() > 0){
                    leavePortView.setText(leave_port);
                }
                String factory = purchaseData.getFactory();
                if(factory != null && factory.length() > 0){
                    factoryView.setText(factory);
                }

                // Each flag equal to "0" hides its button and any other value shows it; for
                // example can_audit "1" makes auditButton visible, while "0" removes it from the
                // layout with GONE.
                String lock_status = purchaseData.getLock_status();
                String can_audit = purchaseData.getCan_audit();
                String can_unaudit = purchaseData.getCan_unaudit();
                String can_delete = purchaseData.getCan_delete();
                String can_lock = purchaseData.getCan_lock();
                String can_edit = purchaseData.getCan_edit();
                String can_reject = purchaseData.getCan_reject();
                if (can_audit.equals("0")) {
                    auditButton.setVisibility(View.GONE);
                } else {
                    auditButton.setVisibility(View.VISIBLE);
                }
                if (can_unaudit.equals("0")) {
                    auditBackButton.setVisibility(View.GONE);
                } else {
                    auditBackButton.setVisibility(View.VISIBLE);
                }
                if (can_delete.equals("0")) {
                    deleteButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                if (can_lock.equals("0")) {
                    computeLayout.setVisibility(View.GONE);
                } else {
                    computeLayout.setVisibility(View.VISIBLE);
                }

                // seeButton follows the lock status, not a can_ flag.
                if (lock_status.equals("0")) {
                    seeButton.setVisibility(View.GONE);
                } else {
                    seeButton.setVisibility(View.VISIBLE);
                }

                if (can_reject.equals("0")) {
                    rejectButton.setVisibility(View.GONE);
                } else {
                    rejectButton.setVisibility(View.VISIBLE);
                }

                if (can_edit.equals("0")) {
                    editButton.setVisibility(View.GONE);
                } else {
                    editButton.setVisibility(View.VISIBLE);
                }

                // Refilled in place so the adapter, which holds this list, sees the new rows.
                productList.clear();
                productList.addAll(items);
                // Unit mode and price visibility are set before notifyDataSetChanged so the
                // redrawn rows use them.
                productAdapter.setUnitMode(roleType);
                productAdapter.setPriceVisible(isPriced);//是否暂估
                productAdapter.notifyDataSetChanged();
                showData();

            }
        });
    }


    public final void initRoleLayout() {
        // The key constant is also the default, so with nothing stored roleType is that constant,
        // which takes the else branch unless it equals "1".
        roleType = PreferenceUtil.getInstance().getString(this, PrefKeys.SERVICE_TYPE, PrefKeys.SERVICE_TYPE);
        View rl_cangku = findViewById(R.id.rl_warehouse);
        View rl_house = findViewById(R.id.rl_entity);
        View rl_ship = findViewById(R.id.rl_ship_name);
        View combined = findViewById(R.id.ll_combined);


        // Role "1" shows only the warehouse row; every other role shows owner, ship name and the
        // combined block instead.
        if (roleType.equals("1")) {
            rl_cangku.setVisibility(View.VISIBLE);//仓库
            rl_house.setVisibility(View.GONE);//货主
            rl_ship.setVisibility(View.GONE);//船名
            combined.setVisibility(View.GONE);
        } else {
            rl_cangku.setVisibility(View.GONE);
            rl_house.setVisibility(View.VISIBLE);
            rl_ship.setVisibility(View.VISIBLE);
            combined.setVisibility(View.VISIBLE);
        }
        ((TextView)findViewById(R.id.tv_title)).setText("采购单详情");

        // Cleared hints and hidden arrow icons keep these rows as plain read-only values on this
        // screen.
        computeTypeView.setHint("");
        computeView.setHint("");
        purchaserUserNameView.setHint("");
        warehouseNameView.setHint("");


        View ivComputeType = findViewById(R.id.iv_compute_type);//计费方式
        View ivPurchaserUser = findViewById(R.id.iv_purchaser_user);//采购员
        View ivWarehouseName = findViewById(R.id.iv_warehouse_name);//仓库
        ivComputeType.setVisibility(View.GONE);
        ivPurchaserUser.setVisibility(View.GONE);
        ivWarehouseName.setVisibility(View.GONE);


    }

    /**
     * 删除采购单
     */
    public final void deletePurchase() {
        // Spinner shown before the call; both onStart and onFinish hide it.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_DEL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // Closes the screen before posting event 25 with the order number; code 25 is not
                // one that makes this activity reload.
                finish();

                EventBus.getDefault().post(new EventMessage(25, purchaseSn));
            }
        });
    }

    /**
     * 拒收采购单
     */
    public final void rejectPurchase() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_REJECT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // Reloads so the status and button flags reflect the rejection, then posts event
                // 26 with the order number.
                retry();

                EventBus.getDefault().post(new EventMessage(26, purchaseSn));
            }
        });
    }




    /**
     * 提交审核
     *
     * @param type 1审核|2反审
     */
    public final void submitAudit(String type) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);
        // Passed through unchanged; showConfirmDialog calls this only with "1" or "2".
        params.put("type", type);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // The reload refreshes status and button visibility from the new flags; event 24
                // then carries the order number to subscribers.
                retry();
                EventBus.getDefault().post(new EventMessage(24, purchaseSn));
            }
        });
    }

    public final void showConfirmDialog() {
        // The callback reads actionType when the user confirms, not when the dialog is built, so
        // one dialog serves all four actions.
        if (confirmDialog == null) {
            confirmDialog = new DialogTips(this);
            confirmDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (actionType.equals("1")){
                        submitAudit("1");
                    }else if(actionType.equals("2")){
                        submitAudit("2");
                    }else if(actionType.equals("3")){
                        deletePurchase();
                    }else if(actionType.equals("4")){
                        rejectPurchase();
                    }
                    // Dismissed right after dispatch; the request itself finishes later through
                    // its listener.
                    confirmDialog.dismiss();
                }
            });
        }
        // The message is set after show from the current actionType; a value outside "1" to "4"
        // would keep the previous message.
        confirmDialog.show();
        if (actionType.equals("1")){
            confirmDialog.setMessage("是否审核采购单？");
        }else if(actionType.equals("2")){
            confirmDialog.setMessage("是否反审核采购单？");

        }else if(actionType.equals("3")){
            confirmDialog.setMessage("是否删除采购单？");
        }else if(actionType.equals("4")){
            confirmDialog.setMessage("是否拒收采购单？");
        }
    }

    /**
     * Puts the order number under the same "purchaseSn" key that onCreate reads.
     */
    public static void launch(Context context, String purchaseSn) {
        Intent intent = new Intent(context, PurchaseDetailActivity.class);
        intent.putExtra("purchaseSn", purchaseSn);
        context.startActivity(intent);
    }
}
