/*
 * Shows the header of one purchase order and the list of its lock entries, and lets the user copy
 * order numbers, delete an entry or open it for editing. The header comes from the bean passed to
 * start() and is drawn once in initViews, while the entry list comes from the server in retry().
 * retry() runs on create, after a successful delete, and whenever an EventBus message with code
 * 120 arrives, which the edit screen posts after saving. The activity stays registered with
 * EventBus from onCreate until onDestroy, and the last tapped row is kept in lockData for the
 * delete request.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.stock.adapter.PurchaseLockViewAdapter;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;
import com.evrinix.ygl.stock.bean.PurchaseLockViewBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class PurchaseLockViewActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Order shown on this screen; its purchase_sn keys the list request.
     */
    public PurchaseIndexBean.DataBean.ListBean purchaseItem;

    public TextView purchaseSnView;
    public TextView linkSnView;

    /**
     * Holds the latest non-empty list from the server and is handed to the adapter on each
     * refresh.
     */
    public List<PurchaseLockViewBean.DataBeanX.DataBean> lockList = new ArrayList<>();
    public PurchaseLockViewAdapter lockAdapter;
    /**
     * Row on which the user last tapped delete or edit. deleteLock reads its ids, so it must be
     * set before the dialog is confirmed.
     */
    public PurchaseLockViewBean.DataBeanX.DataBean lockData;
    /**
     * Created once and reused for every delete.
     */
    public DialogTips deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_lock_view);
        // Registered before retry() so edit results posted while this screen is alive trigger a
        // reload; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        purchaseItem = (PurchaseIndexBean.DataBean.ListBean) getIntent().getSerializableExtra("purchaseBean");
        initViews();
        retry();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 120: a lock entry was edited
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Other codes are ignored.
        if (event.getCode() == 120) {
            retry();
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_link).setOnClickListener(this);

        purchaseSnView = findViewById(R.id.tv_purchase_sn);
        TextView statusView = findViewById(R.id.tv_status);
        TextView providerView = findViewById(R.id.tv_provider_name);
        TextView originalView = findViewById(R.id.tv_original_provider_name);
        TextView tradeView = findViewById(R.id.tv_trade_mode_name);
        TextView settleView = findViewById(R.id.tv_settle_type_name);
        TextView staffView = findViewById(R.id.tv_purchaser_user_name);
        TextView warehouseView = findViewById(R.id.tv_warehouse_name);
        TextView carNoView = findViewById(R.id.tv_car_no);
        TextView isPricedView = findViewById(R.id.tv_is_priced_name);
        TextView expectDateView = findViewById(R.id.tv_date);
        TextView remarkView = findViewById(R.id.tv_remark);
        TextView computeTypeView = findViewById(R.id.tv_compute_type);
        TextView computeView = findViewById(R.id.tv_compute);
        linkSnView = findViewById(R.id.tv_link_sn);

        View computeTypeRl = findViewById(R.id.rl_compute_type);
        View computeRl = findViewById(R.id.rl_compute);

        View linkRl = findViewById(R.id.rl_link_sn);

        purchaseSnView.setText(purchaseItem.getPurchase_sn());
        statusView.setText(purchaseItem.getPurchase_status_name());
        providerView.setText(purchaseItem.getProvider_name());
        originalView.setText(purchaseItem.getOriginal_provider_name());
        tradeView.setText(purchaseItem.getTrade_mode_name());
        settleView.setText(purchaseItem.getSettle_type_name());
        staffView.setText(purchaseItem.getPurchaser_user_name());
        warehouseView.setText(purchaseItem.getWarehouse_name());
        carNoView.setText(purchaseItem.getCar_no());
        isPricedView.setText(purchaseItem.getIs_priced_name());
        expectDateView.setText(purchaseItem.getExpect_date());
        remarkView.setText(purchaseItem.getRemark());


        String tradeModeName = purchaseItem.getTrade_mode_name();
        String computeTypeName = purchaseItem.getCompute_type_name();
        // Null-checked first. The commission rows appear only when the trade mode name equals this
        // literal; otherwise both rows are hidden.
        if (tradeModeName != null && tradeModeName.equals("代卖")) {
            computeTypeView.setText(computeTypeName);
            computeView.setText(purchaseItem.getCompute_rate());
            computeTypeRl.setVisibility(View.VISIBLE);
            computeRl.setVisibility(View.VISIBLE);
        } else {
            computeTypeRl.setVisibility(View.GONE);
            computeRl.setVisibility(View.GONE);
        }


        String linkSn = purchaseItem.getLink_sn();
        // The linked order row and its copy button appear only when link_sn is non-empty.
        if (linkSn != null && linkSn.length() > 0) {
            linkSnView.setText(linkSn);
            linkRl.setVisibility(View.VISIBLE);
        } else {
            linkRl.setVisibility(View.GONE);
        }


        ListView lv_data = (NoScrollLv) findViewById(R.id.lv_data);
        ArrayList<PurchaseLockViewBean.DataBeanX.DataBean> items = new ArrayList<>();

        // Starts with an empty list; rows arrive through replaceData once retry() succeeds.
        lockAdapter = new PurchaseLockViewAdapter(this, items);
        lockAdapter.setItemClickListener(new ValueCallback() {
            @Override
            public void onResult(Object obj) {
                // The adapter passes back the tapped child view, whose tag carries that row's
                // bean.
                View v = (View) obj;
                int viewId = v.getId();

                //条目修改、删除
                lockData = (PurchaseLockViewBean.DataBeanX.DataBean) v.getTag();
                if (viewId == R.id.tv_delete) {
                    showDeleteDialog();

                } else if (viewId == R.id.tv_edit) {
                    // Saving on that screen posts code 120, which reloads the list here.
                    PurchaseLockEditActivity.start(PurchaseLockViewActivity.this, lockData);
                }
            }
        });
        lv_data.setAdapter(lockAdapter);
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseItem.getPurchase_sn());
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_LOCK_VIEW, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String resultMsg) {
                Gson jsonParser = new Gson();
                PurchaseLockViewBean lockViewBean = jsonParser.fromJson(resultMsg, PurchaseLockViewBean.class);
                // This local shadows the field of the same name, hence the qualified
                // PurchaseLockViewActivity.this.lockList below.
                List<PurchaseLockViewBean.DataBeanX.DataBean> lockList = lockViewBean.getData().getData();
                // A null or empty list shows the no-data state and does not touch the field or the
                // adapter.
                if (lockList != null && lockList.size() > 0) {
                    // Cleared and refilled rather than reassigned, so the field stays the same
                    // list instance across refreshes.
                    PurchaseLockViewActivity.this.lockList.clear();
                    PurchaseLockViewActivity.this.lockList.addAll(lockList);
                    lockAdapter.replaceData(PurchaseLockViewActivity.this.lockList);
                    showData();
                } else {
                    showNoData();
                }
            }
        });
    }


    public final void deleteLock() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // The entry to delete is identified by order number, department and purchase data id
        // together.
        params.put("purchase_sn", lockData.getPurchase_sn());
        params.put("dept_id", lockData.getDept_id());
        params.put("purchase_data_id", lockData.getPurchase_data_id());

        postCommon(params, ApiUrls.PURCHASE_PURCHASE_LOCK_DEL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String resultMsg) {
                progressView.setVisibility(View.GONE);
                // Reloads the list so the deleted row disappears.
                retry();
            }

            @Override
            public void onFinish() {
            }
        });
    }


    public final void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new DialogTips(this);
            deleteDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object obj) {
                    // Fires on confirmation; the request uses whatever lockData holds at that
                    // moment.
                    deleteLock();
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
        // The message is set after show on every call.
        deleteDialog.setMessage("是否删除？");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both buttons copy the visible text, not the bean value, under the same clip label.
        if (viewId == R.id.iv_copy) {
            String purchaseSn = purchaseSnView.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", purchaseSn);
            clipboard.setPrimaryClip(clip);
            showToast("已复制采购单号");

        } else if (viewId == R.id.iv_copy_link) {
            String linkSn = linkSnView.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", linkSn);
            clipboard.setPrimaryClip(clip);

            showToast("已复制联采单号");
        }
    }

    /**
     * Passes the order under the "purchaseBean" extra that onCreate reads back.
     */
    public static void start(Context context, PurchaseIndexBean.DataBean.ListBean purchaseItem) {
        Intent starter = new Intent(context, PurchaseLockViewActivity.class);
        starter.putExtra("purchaseBean", purchaseItem);
        context.startActivity(starter);
    }
}
