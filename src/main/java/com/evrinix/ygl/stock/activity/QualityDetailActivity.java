/*
 * Shows one quality-inspection report, loaded by the purchase_sn from the Intent, and lets the
 * user audit it, reverse the audit, delete it or edit it. retry fills the text views, the product
 * list and the attachment strip, stores reportSn, and shows the buttons that fit the status. The
 * audit, reverse-audit and delete buttons set auditType and open one shared confirmation dialog.
 * On confirm, the dialog calls submitAudit or deleteReport, and both send the stored reportSn. A
 * successful audit change reloads the report, a delete closes the screen, and an event with code
 * 92 reloads it.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.stock.adapter.QualityTestDetailAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.RvPicListAdapter;
import com.evrinix.ygl.stock.bean.QualityTestDetailBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class QualityDetailActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Read from the "purchase_sn" extra set by start. It is the only key sent when loading the
     * report.
     */
    public String purchaseSn;
    /**
     * Set only by a successful retry and sent by submitAudit and deleteReport, so both of those
     * calls depend on a report having loaded first.
     */
    public String reportSn;
    /**
     * "1" means audit, "0" reverse audit and "2" delete, matching the dialog messages. The pressed
     * button sets it before the dialog opens, and the dialog callback reads it again on confirm.
     */
    public String auditType;

    public View auditView, auditBackView, deleteView, editView;
    public TextView purchaseSnView; // 采购单号
    public TextView statusView;// 状态
    public TextView providerNameView;// 供应商名称
    public TextView linkSnView; // 柜号/车牌
    public TextView inspectorView;// 质检员
    public TextView createPersonView; // 创建人
    public TextView createDateView; // 创建时间
    public TextView checkDateView; // 质检时间
    public TextView catNameView;// 品类
    public TextView arriveDateView; // 到货时间
    public TextView temperatureView; // 到货温度:
    public TextView remarkView; // 质检内容

    public QualityTestDetailBean.DataBean.ReportDetail reportDetail; // 基本信息
    public List<QualityTestDetailBean.DataBean.ProductListBean> productList; // 商品清单
    public List<QualityTestDetailBean.DataBean.AttachBean> attachList; // 附件
    public RecyclerView picRecyclerView;
    public NoScrollLv dataListView;

    /**
     * Created on first use and reused for every later confirmation.
     */
    public DialogTips tipsDialog;

    public static void start(Context context, String purchaseSn) {
        Intent intent = new Intent(context, QualityDetailActivity.class);
        intent.putExtra("purchase_sn", purchaseSn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_detail);
        EventBus.getDefault().register(this);
        purchaseSn = getIntent().getStringExtra("purchase_sn");

        initViews();
        retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Not sticky, so only code-92 events posted while this screen is registered trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        int eventNo = eventMessage.getCode();
        if (eventNo == 92) {
            retry();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_audit) {
            auditType = "1";
            showAuditDialog();
        } else if (id == R.id.tv_audit_back) {
            auditType = "0";
            showAuditDialog();
        } else if (id == R.id.tv_delete) {
            auditType = "2";
            showAuditDialog();
        } else if (id == R.id.tv_edit) {
            // Edit opens QualityAddActivity with the same purchase number. This screen reloads
            // only when an event with code 92 arrives.
            QualityAddActivity.start(QualityDetailActivity.this, purchaseSn);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        auditView = findViewById(R.id.tv_audit);
        auditView.setOnClickListener(this);
        auditBackView = findViewById(R.id.tv_audit_back);
        auditBackView.setOnClickListener(this);
        deleteView = findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);
        editView = findViewById(R.id.tv_edit);
        editView.setOnClickListener(this);
        checkDateView = findViewById(R.id.tv_check_date);
        arriveDateView = findViewById(R.id.tv_arrive_date);
        temperatureView = findViewById(R.id.tv_aog_temperature);
        remarkView = findViewById(R.id.tv_remark);
        purchaseSnView = findViewById(R.id.tv_purchase_sn);
        statusView = findViewById(R.id.tv_status);
        providerNameView = findViewById(R.id.tv_provider_name);
        linkSnView = findViewById(R.id.tv_link_sn);
        inspectorView = findViewById(R.id.tv_inspector);
        createPersonView = findViewById(R.id.tv_create_person);
        createDateView = findViewById(R.id.tv_create_date);
        catNameView = findViewById(R.id.tv_cat_name);
        dataListView = findViewById(R.id.lv_data);
        picRecyclerView = findViewById(R.id.rv_pic_list);
        // Attachment pictures scroll horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        // The report is looked up by purchase_sn alone.
        parameter.put("purchase_sn", purchaseSn);
        postCommon(parameter, ApiUrls.PURCHASE_QUALITY_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // onFinish shows the error view.
                showError();
            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                QualityTestDetailBean bean = gson.fromJson(data, QualityTestDetailBean.class);

                reportDetail = bean.getData().getReport_detail();
                productList = bean.getData().getProduct_list();
                String status = reportDetail.getStatus();

                purchaseSnView.setText(reportDetail.getPurchase_sn());
                // The raw status is shown first. It is replaced below with a label only for "0"
                // and "1", so any other value stays as received.
                statusView.setText(reportDetail.getStatus());
                providerNameView.setText(reportDetail.getProvider_name());
                linkSnView.setText(reportDetail.getCar_no());
                reportSn = reportDetail.getReport_sn();
                inspectorView.setText(reportDetail.getInspector());
                createPersonView.setText(reportDetail.getCreated_by());
                createDateView.setText(reportDetail.getCreated_at());
                catNameView.setText(reportDetail.getCat_name());
                arriveDateView.setText(reportDetail.getArrival_at());
                checkDateView.setText(reportDetail.getExamine_at());
                temperatureView.setText(reportDetail.getArrival_temp());
                remarkView.setText(reportDetail.getInspect_data());

                attachList = bean.getData().getAttach_list();

                if (status.equals("1")) {
                    statusView.setText("已审核");
                } else if (status.equals("0")) {
                    statusView.setText("未审核");
                }

                // Status "0" shows the audit, delete and edit buttons; "1" shows only reverse
                // audit. Any other status leaves the buttons as they already were.
                if (status.equals("0")) {
                    auditView.setVisibility(View.VISIBLE);
                    auditBackView.setVisibility(View.GONE);
                    deleteView.setVisibility(View.VISIBLE);
                    editView.setVisibility(View.VISIBLE);
                } else if (status.equals("1")) {
                    auditView.setVisibility(View.GONE);
                    auditBackView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.GONE);
                    editView.setVisibility(View.GONE);
                }

                // Both adapters are rebuilt on every load from the newly received lists.
                RvPicListAdapter picAdapter = new RvPicListAdapter(QualityDetailActivity.this,
                        attachList);
                picRecyclerView.setAdapter(picAdapter);

                QualityTestDetailAdapter adapter = new QualityTestDetailAdapter(QualityDetailActivity.this, productList);
                dataListView.setAdapter(adapter);

                showData();
            }
        });
    }

    /**
     * Sends the stored reportSn and closes the screen on success.
     */
    public final void deleteReport() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("report_sn", reportSn);
        postCommon(parameter, ApiUrls.PURCHASE_QUALITY_DELETE, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                QualityDetailActivity.this.finish();
            }
        });
    }

    public final void showAuditDialog() {
        // The dialog and its callback are built only once. The callback reads auditType at confirm
        // time, so the latest button decides the action: pressing audit, cancelling, then pressing
        // delete and confirming calls deleteReport.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(QualityDetailActivity.this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (auditType.equals("1")) {
                        submitAudit("1");
                    } else if (auditType.equals("0")) {
                        submitAudit("0");
                    } else if (auditType.equals("2")) {
                        deleteReport();
                    }
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        // The message is set after show on every call, so it matches the current auditType.
        if (auditType.equals("1")) {
            tipsDialog.setMessage("是否审核质检单？");
        } else if (auditType.equals("0")) {
            tipsDialog.setMessage("是否反审核质检单？");
        } else if (auditType.equals("2")) {
            tipsDialog.setMessage("是否删除质检单？");
        }
    }

    /**
     * type is "1" or "0", passed from the dialog. On success, retry reloads the report so the
     * status label and buttons reflect the new state.
     */
    public final void submitAudit(String type) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("report_sn", reportSn);
        parameter.put("type", type);
        postCommon(parameter, ApiUrls.PURCHASE_QUALITY_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String data) {
                retry();
            }
        });
    }


}
