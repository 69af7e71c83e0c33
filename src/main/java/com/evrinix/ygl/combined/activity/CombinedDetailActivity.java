/*
 * Shows one purchase order of the joint purchasing module, chosen by the purchase_sn extra that
 * start() puts in the intent, and offers only the actions the server allows for it. onCreate
 * registers with EventBus, binds the views and calls onRetry, which requests the detail, caches
 * the fields it shows, and sets each action button visible or gone from the flags and status
 * strings in the response. Audit, unaudit and delete go through one shared confirmation dialog
 * that branches on operationType, while edit, price, lock and view open other activities with the
 * purchase number. A successful audit or delete posts EventMessage 74, and receiving 74 or 75
 * reloads the detail.
 */
package com.evrinix.ygl.combined.activity;

import com.google.gson.Gson;
import app.combined.adapter.CombinedDetailAdapter;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.CombinedDetailBean;
import com.evrinix.ygl.combined.bean.CombinedIndexBean;
import com.evrinix.ygl.combined.global.BaseCombinedActivity;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;

import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 联合采购模块-列表-详情 操作界面
 */
public class CombinedDetailActivity extends BaseCombinedActivity implements View.OnClickListener {

    /**
     * Filled from the latest detail response in onRetry after being bound once in initViews.
     */
    private TextView purchaseSnView; // 采购单号
    private TextView statusView;     // 状态
    private TextView providerView;   // 供应商
    private TextView originalProviderView; // 原供应商
    private TextView tradeModeView; // 贸易方式
    private TextView settleTypeView; // 结算方式
    private TextView purchaserView;  // 采购人
    private TextView carNoView;      // 车号
    private TextView shipView;       // 船期
    private TextView isPricedNameView;  // 是否定价
    private TextView remarkView;        // 备注
    private TextView computeTypeView;   // 计算方式
    private TextView computeView;   // 计算

    private TextView linkSnView; // 联采单号

    private NoScrollLv listView;

    /**
     * Action buttons whose visibility is recomputed from the response flags on every successful
     * reload.
     */
    private View lockView;    // 锁单
    private View auditBackView; // 反审核
    private View auditView;     // 审核
    private View deleteView;   // 删除
    private View seeView;      // 查看
    private View editView;  // 修改
    private View priceView;  // 定价

    /**
     * These rows are switched between VISIBLE and GONE as whole units, so a hidden field takes no
     * space in the layout.
     */
    private View computeTypeRow;     // 计算方式行
    private View computeRow;         //计算
    private View linkSnRow;          // 联动采购单号

    /**
     * Read from the intent in onCreate, sent as purchase_sn in every request here and passed to
     * each child screen, so it must be set before onRetry runs.
     */
    private String purchaseSn;

    /**
     * Set by onClick just before showConfirmDialog, and the dialog callback reads it only at
     * confirm time, so it names whichever of the three buttons was pressed last.
     */
    private String operationType; // 1为审核，2为反审核，3为删除

    /**
     * Created on first use and reused for all three confirmations; its callback is fixed at
     * creation and branches on operationType.
     */
    private DialogTips dialog;

    private CombinedDetailBean.DataBean bean; // 原始数据

    /**
     * Copies of detail fields, kept so the view button can build a list bean from the last
     * successful load.
     */
    private String purchaseStatusName; // 状态
    private String providerName;   // 供应商名称
    private String originalProviderName;
    private String tradeModeName;  // 贸易方式名称
    private String settleTypeName;     // 结算方式名称
    private String computeTypeName;    // 计算方式名称
    private String computeRate;      // 计算方式内容
    private String purchaserName;  //采购人
    private String carNo;          // 车号
    private String ship;          // 船期
    private String isPricedName;   // 是否定价
    private String remark;         // 备注
    private String linkSn;         // 联采单号

    /**
     * The raw priced flag: "1" hides the price button, and the value is also handed to the product
     * list adapter.
     */
    private String isPriced;       // 是否定价

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_detail);

        // Registered here and unregistered in onDestroy, so events 74 and 75 reload the detail
        // only while the activity exists.
        EventBus.getDefault().register(this);

        purchaseSn = getIntent().getStringExtra("purchase_sn");
        // Views must be bound before onRetry, because its success callback writes straight into
        // them.
        initViews();
        onRetry();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because onRetry touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 联合采购模块
        int action = event.getCode();
        // Both codes just reload. This screen posts 74 itself after an audit, so after a
        // successful audit this handler runs onRetry again on top of the reload requestAudit
        // already started.
        if (action == 75) {
            onRetry();
        } else if (action == 74) {
            onRetry();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Copy icons for the purchase number and the joint purchase number, both handled in
        // onClick.
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_link).setOnClickListener(this);

        auditView = findViewById(R.id.tv_audit);
        auditBackView = findViewById(R.id.tv_audit_back);
        deleteView = findViewById(R.id.tv_delete);
        editView = findViewById(R.id.tv_edit);
        priceView = findViewById(R.id.tv_price);

        lockView = findViewById(R.id.tv_lock);
        seeView = findViewById(R.id.tv_see);
        auditView.setOnClickListener(this);
        auditBackView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        editView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        lockView.setOnClickListener(this);
        seeView.setOnClickListener(this);

        computeTypeRow = findViewById(R.id.rl_compute_type);
        computeRow = findViewById(R.id.rl_compute);
        linkSnRow = findViewById(R.id.rl_link_sn);

        purchaseSnView = findViewById(R.id.tv_purchase_sn);
        statusView = findViewById(R.id.tv_status);
        providerView = findViewById(R.id.tv_provider_name);
        originalProviderView = findViewById(R.id.tv_original_provider_name);
        tradeModeView = findViewById(R.id.tv_trade_mode_name);
        settleTypeView = findViewById(R.id.tv_settle_type_name);
        purchaserView = findViewById(R.id.tv_purchaser_user_name);
        carNoView = findViewById(R.id.tv_car_no);
        shipView = findViewById(R.id.tv_ship);
        isPricedNameView = findViewById(R.id.tv_is_priced_name);
        remarkView = findViewById(R.id.tv_remark);
        computeTypeView = findViewById(R.id.tv_compute_type);
        computeView = findViewById(R.id.tv_compute);
        linkSnView = findViewById(R.id.tv_link_sn);

        listView = findViewById(R.id.lv_data);
    }

    @Override
    public void onRetry() {
        // The loading indicator stays visible until the listener's onStart hides it.
        progressView.setVisibility(View.VISIBLE);

        // TreeMap keeps the request parameters ordered by key.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("purchase_sn", purchaseSn);

        requestCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // onFinish switches to the error state while onSuccess ends with showContent, so
                // the state left on screen follows the order in which requestCommon invokes these
                // callbacks.
                showError();
            }

            @Override
            public void onSuccess(String json) {
                // Gson maps the response JSON onto CombinedDetailBean, and getData holds every
                // field used below.
                CombinedDetailBean responseBean = new Gson().fromJson(json, CombinedDetailBean.class);

                bean = responseBean.getData();
                purchaseStatusName = bean.getPurchase_status_name();
                providerName = bean.getProvider_name();
                originalProviderName = bean.getOriginal_provider_name();
                tradeModeName = bean.getTrade_mode_name();
                settleTypeName = bean.getSettle_type_name();
                computeTypeName = bean.getCompute_type_name();
                computeRate = bean.getCompute_rate();
                purchaserName = bean.getPurchaser_name();
                carNo = bean.getCar_no();
                ship = bean.getShip();
                isPricedName = bean.getIs_priced_name();
                remark = bean.getRemark();
                isPriced = bean.getIs_priced();

                purchaseSnView.setText(bean.getPurchase_sn());
                statusView.setText(purchaseStatusName);
                providerView.setText(providerName);
                originalProviderView.setText(originalProviderName);
                tradeModeView.setText(tradeModeName);
                settleTypeView.setText(settleTypeName);
                purchaserView.setText(purchaserName);
                carNoView.setText(carNo);
                shipView.setText(ship);
                isPricedNameView.setText(isPricedName);
                remarkView.setText(remark);

                // The compute type and rate rows apply only to the "代卖" trade mode. For any other
                // mode, or a null one, both rows are hidden and their text is left unchanged.
                if (tradeModeName != null && tradeModeName.equals("代卖")) {
                    computeTypeView.setText(computeTypeName);
                    computeView.setText(computeRate);

                    computeTypeRow.setVisibility(View.VISIBLE);
                    computeRow.setVisibility(View.VISIBLE);
                } else {
                    computeTypeRow.setVisibility(View.GONE);
                    computeRow.setVisibility(View.GONE);
                }

                linkSn = bean.getLink_sn();
                // A null or empty joint purchase number hides its whole row instead of showing a
                // blank value.
                if (linkSn != null && linkSn.length() > 0) {
                    linkSnView.setText(linkSn);
                    linkSnRow.setVisibility(View.VISIBLE);
                } else {
                    linkSnRow.setVisibility(View.GONE);
                }

                bean.getPurchase_status();
                // Each flag below is compared with "0", and any other value shows its button.
                // equals is called on the flags directly, so the response must carry every one of
                // them.
                String divideStatus = bean.getDivide_status();  // 0未拆分
                String canAudit = bean.getCan_audit(); // 0不可审核
                String canUnaudit = bean.getCan_unaudit(); // 0不可反审核
                String canDelete = bean.getCan_delete(); // 0不可删除
                String canDivide = bean.getCan_divide(); // 0不可拆分
                String canEdit = bean.getCan_edit(); // 0不可修改

                if (canAudit.equals("0")) {
                    auditView.setVisibility(View.GONE);
                } else {
                    auditView.setVisibility(View.VISIBLE);
                }

                if (canUnaudit.equals("0")) {
                    auditBackView.setVisibility(View.GONE);
                } else {
                    auditBackView.setVisibility(View.VISIBLE);
                }

                if (canDelete.equals("0")) {
                    deleteView.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                }

                // The lock button follows can_divide; there is no separate lock flag.
                if (canDivide.equals("0")) {
                    lockView.setVisibility(View.GONE);
                } else {
                    lockView.setVisibility(View.VISIBLE);
                }

                // The view button appears once the order has been split, meaning divide_status is
                // anything other than "0".
                if (divideStatus.equals("0")) {
                    // 未拆分
                    seeView.setVisibility(View.GONE);
                } else {
                    seeView.setVisibility(View.VISIBLE);
                }

                if (canEdit.equals("0")) {
                    editView.setVisibility(View.GONE);
                } else {
                    editView.setVisibility(View.VISIBLE);
                }

                // 已定价或代卖时不显示定价按钮
                if (isPriced.equals("1") || tradeModeName.equals("代卖")) {
                    // For example, is_priced "0" with a trade mode other than "代卖" shows the
                    // button, while is_priced "1", or the "代卖" mode whatever is_priced is, hides
                    // it.
                    priceView.setVisibility(View.GONE);
                } else {
                    priceView.setVisibility(View.VISIBLE);
                }

                List<CombinedDetailBean.DataBean.ProductListBean> dataList = bean.getProduct_list();
                // A new adapter is built on each reload, and it receives isPriced so the product
                // rows can depend on the priced state.
                CombinedDetailAdapter adapter = new CombinedDetailAdapter(CombinedDetailActivity.this, dataList, isPriced);
                listView.setAdapter(adapter);

                showContent();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Audit, unaudit and delete set operationType to "1", "2" and "3" and share the
        // confirmation dialog; the other buttons act at once.
        int id = v.getId();
        if (id == R.id.tv_audit) {
            operationType = "1";
            showConfirmDialog();
        } else if (id == R.id.tv_audit_back) {
            operationType = "2";
            showConfirmDialog();
        } else if (id == R.id.tv_delete) {
            operationType = "3";
            showConfirmDialog();
        } else if (id == R.id.tv_edit) {
            // 修改
            CombinedAddActivity.start(this, "2", purchaseSn);
        } else if (id == R.id.tv_price) {
            // 定价
            CombinedPriceActivity.start(this, purchaseSn);
        } else if (id == R.id.tv_lock) {
            // 锁单
            CombinedLockActivity.start(this, purchaseSn);
        } else if (id == R.id.tv_see) {
            // 查看
            CombinedIndexBean.DataBean.ListBean listBean = new CombinedIndexBean.DataBean.ListBean();
            // Builds a list bean from the fields cached by the last successful onRetry. The view
            // button is shown only from a loaded response, so these fields are set by the time it
            // can be tapped.
            listBean.setPurchase_sn(purchaseSn);
            listBean.setLink_sn(linkSn);
            listBean.setPurchase_status_name(purchaseStatusName);
            listBean.setProvider_name(providerName);
            listBean.setOriginal_provider_name(originalProviderName);
            listBean.setTrade_mode_name(tradeModeName);
            listBean.setSettle_type_name(settleTypeName);
            listBean.setCompute_type_name(computeTypeName);
            listBean.setCompute_rate(computeRate);
            listBean.setPurchaser_name(purchaserName);
            listBean.setCar_no(carNo);
            listBean.setShip(ship);
            listBean.setIs_priced_name(isPricedName);
            listBean.setIs_priced(isPriced);
            listBean.setRemark(remark);

            CombinedLockViewActivity.start(this, listBean);
        } else if (id == R.id.iv_copy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies purchaseSn as received in the intent, not the text shown in purchaseSnView.
            ClipData mClipData = ClipData.newPlainText("Label", purchaseSn);
            cm.setPrimaryClip(mClipData);

            showToast("已复制采购单号");
        } else if (id == R.id.iv_copy_link) {
            // The joint number is read from the text view, so for an order without one it copies
            // whatever that view last held.
            String msg = linkSnView.getText().toString();

            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", msg);
            cm.setPrimaryClip(mClipData);

            showToast("已复制联采单号");
        }
    }

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog() {
        // Built once; later calls only pick the message and show the same dialog again.
        if (dialog == null) {
            dialog = new DialogTips(this);
            dialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    // operationType is read when the user confirms, so the value set by the latest
                    // button press decides the request.
                    if (operationType.equals("1")) {
                        requestAudit("1");
                    } else if (operationType.equals("2")) {
                        requestAudit("2");
                    } else if (operationType.equals("3")) {
                        requestDelete();
                    }
                    // Dismissed right after the request is started; the request continues on its
                    // own.
                    dialog.dismiss();
                }
            });
        }

        // The message is chosen on every call, so the reused dialog always matches the current
        // operationType.
        dialog.show();

        if (operationType.equals("1")) {
            dialog.setMessage("是否审核采购单？");
        } else if (operationType.equals("2")) {
            dialog.setMessage("是否反审核采购单？");
        } else if (operationType.equals("3")) {
            dialog.setMessage("是否删除采购单？");
        }
    }

    /**
     * 请求删除采购单
     */
    private void requestDelete() {
        // Shows the loading indicator for the delete request; its listener hides it in both
        // onStart and onFinish.
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("purchase_sn", purchaseSn);

        // Only onSuccess posts event 74 for other subscribers and closes this screen, so after any
        // other outcome the activity stays open without a reload.
        requestCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_DEL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                // 发送更新事件
                EventBus.getDefault().post(new EventMessage(74));
                // 关闭当前页面
                finish();
            }

        });
    }

    /**
     * 审核采购
     *
     * @param type type值为1或者2（1为审核，2为反审核）
     */
    private void requestAudit(String type) {
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("purchase_sn", purchaseSn);
        // type is "1" to audit and "2" to unaudit, as passed from the dialog callback.
        treeMap.put("type", type);

        // On success the detail is reloaded so the button flags reflect the new status, and then
        // 74 is posted for other subscribers.
        requestCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                // 更新详情界面
                onRetry();

                // 发送更新事件
                EventBus.getDefault().post(new EventMessage(74));
            }

        });
    }

    /**
     * Entry point for other screens; it stores purchaseSn under the same key that onCreate reads.
     */
    public static void start(Context context, String purchaseSn) {
        Intent intent = new Intent(context, CombinedDetailActivity.class);
        intent.putExtra("purchase_sn", purchaseSn);
        context.startActivity(intent);
    }
}
