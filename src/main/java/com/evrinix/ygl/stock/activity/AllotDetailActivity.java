/*
 * Shows one transfer order, found by the allot_sn extra, with its header fields and item list, and
 * lets the user copy its number, edit, audit or delete it. onCreate registers on EventBus, reads
 * the extra, builds the views and calls retry to load. onClick stores the chosen action in status,
 * and the confirm dialog's callback reads it to run audit or delete. After an audit the page
 * reloads and posts event code 52; after a delete it posts 53 and closes. An incoming event with
 * code 51 triggers a reload.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.stock.adapter.AllotDetailAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AllotDetailBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

//调拨单详情
public class AllotDetailActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Replaced in onCreate by the intent extra, which is null if the activity was started without
     * start().
     */
    private String allotSn = "";
    private TextView snView, warehouseOutView, warehouseInView, remarkView;
    private View bottomBar;//底部bar
    private ArrayList<AllotDetailBean.DataBean.AllotDataBean> dataList;//单据详情列表
    private AllotDetailAdapter adapter;//单据详情适配器
    /**
     * Must be set before showConfirmDialog is called, because both the dialog message and its
     * callback read it.
     */
    private String status; //待执行的操作 0审核 1删除
    private DialogTips tipsDialog;

    public static void start(Context context, String allotSn) {
        Intent intent = new Intent(context, AllotDetailActivity.class);
        intent.putExtra("allot_sn", allotSn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_detail);
        // Paired with unregister in onDestroy, so events reach this page only while it exists.
        EventBus.getDefault().register(this);
        allotSn = getIntent().getStringExtra("allot_sn");
        initViews();
        retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Only code 51 reloads; events with any other code are ignored.
        if (message.getCode() == 51) {
            retry();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.tv_audit).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        bottomBar = findViewById(R.id.ll_bottom);
        snView = (TextView) findViewById(R.id.tv_sn);
        warehouseOutView = (TextView) findViewById(R.id.tv_warehouse_out_name);
        warehouseInView = (TextView) findViewById(R.id.tv_warehouse_in_name);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        NoScrollLv orderList = (NoScrollLv) findViewById(R.id.lv_data);
        // onSuccess refills this list in place and then notifies the adapter, so the field must
        // keep this same instance.
        dataList = new ArrayList<>();
        adapter = new AllotDetailAdapter(this, dataList);
        orderList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_audit) {
            status = "0";
            showConfirmDialog();
        } else if (id == R.id.tv_delete) {
            status = "1";
            showConfirmDialog();
        } else if (id == R.id.tv_edit) {
            AllotAddActivity.start(this, "2", allotSn);
        } else if (id == R.id.iv_copy) {
            // Copies whatever snView currently shows, which a successful load sets to the order
            // number.
            showToast("已复制到粘贴板");
            String content = snView.getText().toString();
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", content);
            //将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        }
    }

    /**
     * Shows the progress view, then posts the order number; a successful response fills the header
     * fields, the bottom bar and the item list.
     */
    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("allot_sn", allotSn);
        postCommon(params, ApiUrls.STOCK_ALLOT_ALLOT_DETAIL, new ResultListener() {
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
                Gson parser = new Gson();
                AllotDetailBean bean = parser.fromJson(data, AllotDetailBean.class);
                AllotDetailBean.DataBean detailBean = bean.getData();
                AllotDetailBean.DataBean.AllotInfoBean infoBean = detailBean.getAllot_info();
                // This local list shadows the field, which is why the lines below qualify the
                // field with AllotDetailActivity.this.
                List<AllotDetailBean.DataBean.AllotDataBean> dataList = detailBean.getAllot_data();
                snView.setText(infoBean.getAllot_sn());
                warehouseOutView.setText(infoBean.getOut_warehouse_name());
                warehouseInView.setText(infoBean.getIn_warehouse_name());
                remarkView.setText(infoBean.getRemark());
                // The bottom bar is shown only when the order status is "1"; any other status
                // hides it.
                if (infoBean.getStatus().equals("1")) {
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
                AllotDetailActivity.this.dataList.clear();
                AllotDetailActivity.this.dataList.addAll(dataList);
                AllotDetailActivity.this.adapter.notifyDataSetChanged();
                showData();
            }
        });
    }

    //审核
    private void audit() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("allot_sn", allotSn);
        postCommon(params, ApiUrls.STOCK_ALLOT_ALLOT_AUDIT, new ResultListener() {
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
                // Reloading refreshes the page, including hiding the bottom bar if the status is
                // no longer "1". The posted code 52 carries the order number to other subscribers.
                retry();
                EventBus.getDefault().post(new EventMessage(52, allotSn));
            }
        });
    }

    //删除
    private void delete() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("allot_sn", allotSn);
        postCommon(params, ApiUrls.STOCK_ALLOT_ALLOT_DELETE, new ResultListener() {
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
                // The event is posted before finish() so subscribers receive code 53 and the
                // deleted order number.
                EventBus.getDefault().post(new EventMessage(53, allotSn));
                finish();
            }
        });
    }

    //显示单据操作弹窗，根据操作分别执行
    private void showConfirmDialog() {
        // The dialog is built once and reused, and its callback reads status when the user
        // confirms rather than when it was made, so one callback serves both audit and delete.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (status.equals("0")) {
                        audit();
                    } else if (status.equals("1")) {
                        delete();
                    }
                    // The dialog is dismissed after either action starts; a status other than "0"
                    // or "1" only dismisses it.
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        // The message is set after show() and chosen from the same status the callback will act
        // on.
        if (status.equals("0")) {
            tipsDialog.setMessage("是否审核单据？");
        } else if (status.equals("1")) {
            tipsDialog.setMessage("是否删除单据？");
        }
    }
}
