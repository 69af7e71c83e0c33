/*
 * Shows one pending approval bill, fetched by bill number, and lets the user reject, approve or
 * cancel it or copy its numbers. onCreate reads the Intent extras, binds the views, configures the
 * WebView and calls loadData. The success handler of loadData fills the text views, loads the
 * detail page and picks which action buttons appear from the server's allow flags. Reject and
 * approve go through DialogExamine to submitAudit, and cancel goes through DialogTips to
 * requestCancel. Both requests post an EventBus message with code 80 on success, which this
 * activity receives and answers by reloading.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import app.net.api.ResultListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evrinix.ygl.common.dialog.DialogExamine;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AuditBillDetailBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 代办单据详情
 */
@Route(path = "/sale/ExamineDetailActivity")
public class ExamineDetailActivity extends BaseSaleActivity implements View.OnClickListener {

    /**
     * Bill number from the bill_sn extra; it keys both the detail request and the cancel request.
     */
    @Autowired(name = "bill_sn")
    public String billSn;
    /**
     * Work number from the work_sn extra; an empty value hides the work row and the reject and
     * approve buttons, and it keys audit submissions.
     */
    @Autowired(name = "work_sn")
    public String workSn;
    @Autowired(name = "bill_type")
    public String billType;

    public TextView titleView;
    public TextView orderSnView;
    public TextView billSnView;
    public TextView workSnView;
    public TextView remarkView;
    public TextView typeView;

    public TextView statusView;
    public WebView detailWebView;
    public View bottomLayout;

    public View rejectButton;
    public View adoptButton;
    public View cancelButton;

    public DialogExamine examineDialog;
    /**
     * Set by onClick to 1 for approve, 2 for reject and 3 for cancel; the examine dialog reads it
     * when its confirm button is tapped.
     */
    public String auditType;
    /**
     * The bill's link number from the last successful detail load, null until the first one
     * completes.
     */
    public String linkSn;
    public DialogTips tipsDialog;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_reject) {
            auditType = "2";
            showExamineDialog("是否驳回？");
        } else if (id == R.id.tv_adopt) {
            auditType = "1";
            showExamineDialog("是否通过？");
        } else if (id == R.id.tv_cancel) {
            // Cancel uses the plain tips dialog rather than the examine dialog, so no remark is
            // collected for it.
            auditType = "3";
            showTipsDialog("是否撤销？");
        } else if (id == R.id.iv_copy) {
            // Copies linkSn, which is still null until loadData has succeeded; the toast is shown
            // before the copy is made.
            showToast("已复制到粘贴板");
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", linkSn);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        } else if (id == R.id.iv_copy_bill) {
            showToast("已复制到粘贴板");

            //获取剪贴板管理器：
            ClipboardManager cm_bill = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData_bill = ClipData.newPlainText("Label", billSn);
            // 将ClipData内容放到系统剪贴板里。
            cm_bill.setPrimaryClip(mClipData_bill);
        } else if (id == R.id.iv_copy_work) {
            showToast("已复制到粘贴板");

            //获取剪贴板管理器：
            ClipboardManager cm_work = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData_work = ClipData.newPlainText("Label", workSn);
            // 将ClipData内容放到系统剪贴板里。
            cm_work.setPrimaryClip(mClipData_work);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_detail);

        // Registered before any request is sent so the code 80 message posted after an audit or
        // cancel reaches this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);

        // These direct reads assign the same Intent extras again, replacing whatever inject wrote.
        billSn = getIntent().getStringExtra("bill_sn");
        workSn = getIntent().getStringExtra("work_sn");
        billType = getIntent().getStringExtra("bill_type");

        // initViews must run after the extras are read because it checks workSn, and initWebView
        // runs before any load result arrives because onSuccess uses detailWebView.
        initViews();
        initWebView();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 审批或撤销完成后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent) {
        // Code 80 is what submitAudit and requestCancel post on success, so a completed action
        // reloads the bill and recomputes the buttons; EventBus delivers it to every registered
        // subscriber of EventMessage.
        if (messageEvent.getCode() == 80) {
            loadData();
        }
    }

    public final void showExamineDialog(String message) {
        // The dialog and its listener are built once and reused; the listener reads the auditType
        // field only when confirm is tapped, so one dialog serves both reject and approve.
        if (examineDialog == null) {
            examineDialog = new DialogExamine(this);
            examineDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    View view = (View) data;
                    // The callback receives the tapped view; only tv_sure submits, with the typed
                    // remark carried in its tag, and every callback dismisses the dialog.
                    if (view.getId() == R.id.tv_sure) {
                        String auditRemark = (String) view.getTag();
                        // auditType 1 submits status 1; anything else, which from onClick can only
                        // be 2 here, submits status 2.
                        if (auditType.equals("1")) {
                            submitAudit("1", auditRemark);
                        } else {
                            submitAudit("2", auditRemark);
                        }
                    }
                    examineDialog.dismiss();
                }
            });
        }
        examineDialog.show();
        examineDialog.showContent(message, "请输入审批意见");
    }

    public final void showTipsDialog(String message) {
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    // The callback data is not checked, so any callback the dialog delivers starts
                    // the cancel request.
                    requestCancel();
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        tipsDialog.setMessage(message);
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_bill).setOnClickListener(this);
        findViewById(R.id.iv_copy_work).setOnClickListener(this);

        rejectButton = findViewById(R.id.tv_reject);
        rejectButton.setOnClickListener(this);
        adoptButton = findViewById(R.id.tv_adopt);
        adoptButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.ll_bottom);

        View workLayout = findViewById(R.id.rl_work_sn);
        // workSn must be non-null here; an empty string hides the work-number row and any other
        // value shows it.
        if (this.workSn.length() > 0) {
            workLayout.setVisibility(View.VISIBLE);
        } else {
            workLayout.setVisibility(View.GONE);
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        orderSnView = (TextView) findViewById(R.id.tv_order_sn);
        billSnView = (TextView) findViewById(R.id.tv_bill_sn);
        workSnView = (TextView) findViewById(R.id.tv_work_sn);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        typeView = (TextView) findViewById(R.id.tv_type);
        statusView = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        // TreeMap keeps the request parameters sorted by key.
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("bill_sn", billSn);

        postCommon(paramsMap, ApiUrls.AUDIT_AUDIT_BILL_DETAIL, new ResultListener() {

            @Override
            public void onStart() {
                // The loading indicator is hidden as soon as the request starts, not when it ends.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // onFinish switches to the error view and onSuccess to the content view; which one
                // remains depends on the order in which postCommon invokes them.
                ExamineDetailActivity.this.showErrorView();
            }

            @Override
            public void onSuccess(String json) {
                Gson parser = new Gson();
                // A response without a data object makes getLink_sn below throw
                // NullPointerException before any view is filled.
                AuditBillDetailBean detailBean = parser.fromJson(json, AuditBillDetailBean.class);

                AuditBillDetailBean.DataBean data = detailBean.getData();

                linkSn = data.getLink_sn();
                titleView.setText(data.getTitle());
                orderSnView.setText(linkSn);
                billSnView.setText(data.getBill_sn());
                // The work-number field shows the Intent's workSn, not a value from the response.
                workSnView.setText(workSn);
                remarkView.setText(data.getBill_remark());
                typeView.setText(data.getAudit_type_name());
                statusView.setText(data.getBill_status_name());
                String detailUrl = data.getDetail_url();
                // A missing detail_url leaves the WebView on whatever it last showed.
                if (detailUrl != null) {
                    detailWebView.loadUrl(detailUrl);
                }

                String allowAudit = data.getAllow_audit();
                String allowCancel = data.getAllow_cancel();

                // Both flags are compared as strings and must be non-null. Example: allow_audit 1,
                // allow_cancel 0 and workSn W1 show the bar with reject and approve and hide
                // cancel; both 0 hides the whole bar and leaves the buttons' own visibility
                // unchanged.
                if (allowAudit.equals("0") && allowCancel.equals("0")) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    // Approval also needs a non-empty workSn, since submitAudit sends work_sn;
                    // with workSn empty, allow_audit 1 still hides reject and approve.
                    if (allowAudit.equals("1") && ExamineDetailActivity.this.workSn.length() > 0) {
                        rejectButton.setVisibility(View.VISIBLE);
                        adoptButton.setVisibility(View.VISIBLE);
                    } else {
                        rejectButton.setVisibility(View.GONE);
                        adoptButton.setVisibility(View.GONE);
                    }

                    if (allowCancel.equals("1")) {
                        cancelButton.setVisibility(View.VISIBLE);
                    } else {
                        cancelButton.setVisibility(View.GONE);
                    }
                }
                showContentView();
            }
        });
    }

    public final void initWebView() {
        detailWebView = (WebView) findViewById(R.id.wv_detail);
        WebSettings settings = detailWebView.getSettings();
        // JavaScript, DOM storage and geolocation are enabled for the detail page, and no-cache
        // mode makes each load fetch the page again.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // Single-column layout, overview mode and a wide viewport together fit the page to the
        // screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this WebView, and returning true tells it the
                // app handled the URL, so links stay in this screen.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Cancels the bill by bill_sn; on success it only posts code 80, and the reload triggered by
     * that message updates the screen.
     */
    public final void requestCancel() {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("bill_sn", billSn);

        postCommon(paramsMap, ApiUrls.AUDIT_AUDIT_BILL_CANCEL, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                EventBus.getDefault().post(new EventMessage(80));
            }
        });
    }

    /**
     * The auditType parameter hides the field of the same name; the request is keyed by work_sn,
     * not bill_sn, and sends the status with the remark typed in the dialog.
     */
    public final void submitAudit(String auditType, String auditRemark) {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("work_sn", workSn);
        paramsMap.put("status", auditType);
        paramsMap.put("audit_remark", auditRemark);

        postCommon(paramsMap, ApiUrls.AUDIT_AUDIT_BILL_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                EventBus.getDefault().post(new EventMessage(80));
            }
        });
    }
}
