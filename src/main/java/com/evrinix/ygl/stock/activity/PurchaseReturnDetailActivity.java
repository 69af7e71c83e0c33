/*
 * Shows one purchase return, loaded by the sn from the intent, with its product list and with
 * audit, delete, edit and copy actions enabled by permission flags from the server. retry fetches
 * the detail and fills every view; it runs on create, after a successful audit, and whenever an
 * EventBus message with code 100 arrives. Audit and delete share the pendingAction field: clicks
 * set it, the dialogs read it to pick their message and action, and submitAudit reads it to pick
 * request parameters, so it must be set before either dialog opens. A successful audit or delete
 * posts an EventMessage with the return sn.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.stock.adapter.PurchaseReturnDetailAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evrinix.ygl.common.bean.PurchaseReturnAuditBean;
import com.evrinix.ygl.common.bean.TwoParameterBean;
import com.evrinix.ygl.common.dialog.DialogApproveStart;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseReturnDetailBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 退货单详情
 */
public class PurchaseReturnDetailActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Taken from the "purchase_return_sn" extra that start puts in the intent; it is sent with the
     * detail, delete and audit requests and passed to the edit screen.
     */
    public String purchaseReturnSn;
    /**
     * bottomLayout is hidden when all three permission flags are "0"; linkSnLayout shows only when
     * a link sn exists.
     */
    public View bottomLayout, linkSnLayout;
    public View auditButton, deleteButton, editButton;
    public TextView returnSnText, purchaseSnText, linkSnText;
    public TextView carNoText, providerNameText, purchaserText;
    public TextView warehouseNameText, remarkText;
    public TextView createByText, createAtText;

    public PurchaseReturnDetailAdapter detailAdapter;

    public DialogApproveStart approveDialog;
    public DialogTips tipsDialog;
    /**
     * Values used: "1" audits through a plain confirm dialog, "2" audits through the approver
     * dialog, and "3" deletes. The field is null until the first audit or delete click.
     */
    public String pendingAction;//记录待操作
    /**
     * Set by requestAuditInfo and handed to the approve dialog each time it is shown.
     */
    public PurchaseReturnAuditBean.DataBean auditData;// 审核信息



    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // Audit first asks the server whether approval is needed; pendingAction and the dialog are
        // chosen when the response arrives.
        if (viewId == R.id.tv_audit) {

            requestAuditInfo();

        } else if (viewId == R.id.tv_delete) {

            // pendingAction is set before the dialog opens, because showTipsDialog picks its
            // message from it.
            pendingAction = "3";
            showTipsDialog();

        } else if (viewId == R.id.tv_edit) {

            PurchaseReturnAddActivity.startForReturn(this, purchaseReturnSn);

        } else if (viewId == R.id.iv_copy_return) {

            // Each copy button places the current text of one view on the clipboard as plain text,
            // so it copies whatever the last successful load displayed.
            String returnSn = returnSnText.getText().toString();
            ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", returnSn);
            clipboardManager.setPrimaryClip(mClipData);
            showToast("已复制采购单号");

        } else if (viewId == R.id.iv_copy_purchase) {

            String purchaseSn = purchaseSnText.getText().toString();
            ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", purchaseSn);
            clipboardManager.setPrimaryClip(mClipData);
            showToast("已复制采购单号");

        } else if (viewId == R.id.iv_copy_link) {

            String linkSn = linkSnText.getText().toString();
            ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", linkSn);
            clipboardManager.setPrimaryClip(mClipData);
            showToast("已复制联采单号");

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_return_detail);

        // Registration lets onEventMainThread receive messages. It is paired with the unregister
        // in onDestroy, which stops callbacks into a destroyed activity.
        EventBus.getDefault().register(this);

        purchaseReturnSn = getIntent().getStringExtra("purchase_return_sn");

        initViews();

        retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so retry can touch views directly. Only code 100 reloads;
     * other codes, including the 101 and 102 this class posts, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {

        if (eventMessage.getCode() == 100) {
            retry();
        }

    }




    @Override
    public void initViews() {
        super.initViews();


        findViewById(R.id.iv_copy_return).setOnClickListener(this);
        findViewById(R.id.iv_copy_purchase).setOnClickListener(this);
        findViewById(R.id.iv_copy_link).setOnClickListener(this);

        auditButton = findViewById(R.id.tv_audit);
        auditButton.setOnClickListener(this);

        deleteButton = findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(this);

        editButton = findViewById(R.id.tv_edit);
        editButton.setOnClickListener(this);

        bottomLayout = findViewById(R.id.ll_bottom);

        linkSnLayout = findViewById(R.id.rl_link_sn);

        returnSnText = findViewById(R.id.tv_return_sn);
        purchaseSnText = findViewById(R.id.tv_purchase_sn);
        linkSnText = findViewById(R.id.tv_link_sn);
        carNoText = findViewById(R.id.tv_car_no);
        providerNameText = findViewById(R.id.tv_provider_name);
        purchaserText = findViewById(R.id.tv_purchaser_user);
        warehouseNameText = findViewById(R.id.tv_warehouse_name);
        remarkText = findViewById(R.id.tv_remark);
        createByText = findViewById(R.id.tv_create_by);
        createAtText = findViewById(R.id.tv_create_at);

        // The adapter starts with an empty list; retry replaces its contents when data arrives.
        NoScrollLv lv = findViewById(R.id.lv_data);
        List<PurchaseReturnDetailBean.DataBean.ProductDataBean> list = new ArrayList<>();
        detailAdapter = new PurchaseReturnDetailAdapter(this, list);
        lv.setAdapter(detailAdapter);

    }


    @Override
    public void retry() {

        // The progress view stays until onFinish hides it; on failure, onError also calls
        // showError.
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("purchase_return_sn", purchaseReturnSn);
        postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_RETURN_DETAILS, new ResultListener() {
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
                // getData and getReturn_data are used without null checks, so the response must
                // carry both objects, and all three permission flags must be non-null for the
                // equals calls below.
                Gson jsonParser = new Gson();
                PurchaseReturnDetailBean detailBean = jsonParser.fromJson(result, PurchaseReturnDetailBean.class);
                PurchaseReturnDetailBean.DataBean data = detailBean.getData();
                PurchaseReturnDetailBean.DataBean.ReturnDataBean returnData = data.getReturn_data();
                List<PurchaseReturnDetailBean.DataBean.ProductDataBean> product_data = data.getProduct_data();

                returnSnText.setText(returnData.getPurchase_return_sn());
                purchaseSnText.setText(returnData.getPurchase_sn());

                String linkSn = returnData.getLink_sn();
                // The link row shows only for a non-null, non-empty link sn; otherwise it is
                // hidden, so a reload clears a link row shown earlier.
                if (linkSn != null && linkSn.length() > 0) {

                    linkSnText.setText(linkSn);
                    linkSnLayout.setVisibility(View.VISIBLE);

                } else {
                    linkSnLayout.setVisibility(View.GONE);
                }

                carNoText.setText(returnData.getCar_no());
                providerNameText.setText(returnData.getProvider_name());
                purchaserText.setText(returnData.getPurchaser_user_name());
                warehouseNameText.setText(returnData.getWarehouse_name());
                remarkText.setText(returnData.getRemark());
                createByText.setText(returnData.getCreated_by());
                createAtText.setText(returnData.getCreated_at());

                //审核
                String canAudit = returnData.getCan_audit();

                //删除
                String canDelete = returnData.getCan_delete();

                //编辑
                String canEdit = returnData.getCan_edit();

                // Each flag hides its button only when it is exactly "0"; any other value, such as
                // "1", shows it.
                if (canAudit.equals("0")) {
                    auditButton.setVisibility(View.GONE);
                } else {
                    auditButton.setVisibility(View.VISIBLE);
                }

                if (canDelete.equals("0")) {
                    deleteButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }

                if (canEdit.equals("0")) {
                    editButton.setVisibility(View.GONE);
                } else {
                    editButton.setVisibility(View.VISIBLE);
                }

                //都没权限 隐藏底部
                if (canAudit.equals("0") && canDelete.equals("0") && canEdit.equals("0")) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }


                detailAdapter.replaceData(product_data);

                showData();

            }
        });

    }


    /**
     * 删除请求
     */
    public final void deleteRequest() {

        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("purchase_return_sn", purchaseReturnSn);
        postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_DELETE_RETURN, new ResultListener() {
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

                // The screen closes first, then code 102 is posted with the sn for any subscriber.
                finish();


                EventMessage eventMessage = new EventMessage(102, purchaseReturnSn);
                EventBus.getDefault().post(eventMessage);

            }
        });


    }


    /**
     * 请求审核信息
     */
    public final void requestAuditInfo() {

        progressView.setVisibility(View.VISIBLE);

        // The request sends an empty parameter map; the return sn is not included.
        TreeMap<String, String> treeMap = new TreeMap<>();

        postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_RETURN_NEED_AUDIT, new ResultListener() {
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

                Gson jsonParser = new Gson();
                PurchaseReturnAuditBean auditBean = jsonParser.fromJson(result, PurchaseReturnAuditBean.class);
                auditData = auditBean.getData();

                String needAudit = auditData.getNeed_audit();

                // A null or "0" need_audit sets pendingAction "1" and shows a plain confirm. Any
                // other value sets "2" and opens the approver dialog; for example, "1" leads to
                // submitAudit sending audit=2 with a message and user ids.
                if (needAudit != null && !needAudit.equals("0")) {

                    //显示审核框
                    pendingAction = "2";
                    showApproveDialog();

                } else {
                    //不显示审核框

                    pendingAction = "1";
                    showTipsDialog();

                }

            }
        });


    }


    /**
     * 显示审核弹框
     */
    public final void showApproveDialog() {

        // The dialog is created once and reused. On a tv_sure click, the listener reads two
        // strings from the view's tag and passes them to submitAudit as the message and the
        // approver ids. Any other view just dismisses without submitting.
        if (approveDialog == null) {
            approveDialog = new DialogApproveStart(this);
            approveDialog.setCancelable(false);
            approveDialog.setListener(new ValueCallback() {
                @Override
                public void onResult(Object object) {

                    View view = (View) object;

                    if (view.getId() == R.id.tv_sure) {

                        TwoParameterBean twoParameterBean = (TwoParameterBean) view.getTag();

                        String auditMsg = twoParameterBean.getOneStr();
                        String auditUserIds = twoParameterBean.getTwoStr();
                        submitAudit(auditMsg, auditUserIds);

                    }

                    approveDialog.dismiss();
                }
            });
        }

        // The dialog is refreshed with the latest auditData every time it is shown.
        approveDialog.show();
        approveDialog.showAuditInfo(auditData, "0");

    }


    /**
     * 显示提示框
     */
    public final void showTipsDialog() {

        // The dialog is created once. Its callback reads pendingAction at confirm time, so the
        // same dialog serves both audit and delete.
        if (tipsDialog == null) {

            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {

                    // "1" audits with an empty message and empty ids; "3" deletes.
                    if (pendingAction.equals("1")) {

                        //送审
                        submitAudit("", "");


                    } else if (pendingAction.equals("3")) {
                        //删除
                        deleteRequest();
                    }

                    tipsDialog.dismiss();

                }
            });
        }

        tipsDialog.show();

        // The message is chosen from pendingAction on every show, so a reused dialog never keeps
        // the previous prompt.
        if (pendingAction.equals("1")) {

            tipsDialog.setMessage("是否审核？");

        } else if (pendingAction.equals("3")) {

            tipsDialog.setMessage("是否删除？");
        }

    }


    /**
     * For pendingAction "1", only audit=1 is added and the arguments are ignored. For "2", audit=2
     * is sent together with auditMsg and auditUserIds. Any other value sends the sn alone.
     */
    public final void submitAudit(String auditMsg, String auditUserIds) {

        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("purchase_return_sn", purchaseReturnSn);

        if (pendingAction.equals("1")) {

            treeMap.put("audit", "1");

        } else if (pendingAction.equals("2")) {

            treeMap.put("audit", "2");
            treeMap.put("audit_msg", auditMsg);
            treeMap.put("audit_user_ids", auditUserIds);
        }

        postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_RETURN_AUDIT, new ResultListener() {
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

                // The reload refreshes the permission flags and buttons to the new state; then
                // code 101 is posted with the sn.
                retry();


                EventMessage eventMessage = new EventMessage(101, purchaseReturnSn);
                EventBus.getDefault().post(eventMessage);

            }
        });


    }




    /**
     * Entry point for other screens; the extra key must match the one onCreate reads.
     */
    public static void start(Context context, String purchaseReturnSn) {

        Intent starter = new Intent(context, PurchaseReturnDetailActivity.class);
        starter.putExtra("purchase_return_sn", purchaseReturnSn);
        context.startActivity(starter);
    }


}
