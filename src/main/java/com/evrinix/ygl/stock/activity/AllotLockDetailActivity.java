/*
 * Shows one allot lock record, fetched by its lock serial number, and lets the user copy the
 * serial, audit, delete or edit it. launch puts the serial into the intent, and onCreate reads it
 * into lockSn, builds the views and calls retry. retry posts lockSn to the lock-detail endpoint
 * and fills the header views and the item list from the Gson-parsed reply. Audit and delete both
 * go through one confirm dialog whose callback reads the action field set by the click. Over
 * EventBus, a code 110 message reloads the record, and audit and delete post codes 111 and 112
 * carrying lockSn.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.stock.adapter.AllotLockDetailAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AllotLockDetailBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 调拨单詳情-鎖
 */
public class AllotLockDetailActivity extends BaseStockActivity implements View.OnClickListener {
    public TextView snView;
    public TextView warehouseView;
    public TextView remarkView;
    public View bottomLayout;

    /**
     * The adapter is given this list in initViews, and retry clears and refills the same instance,
     * so it must not be replaced by a new list.
     */
    public ArrayList<AllotLockDetailBean.DataBeanX.DataBean> dataList;
    public AllotLockDetailAdapter adapter;

    /**
     * Read from the "lock_sn" extra in onCreate and sent as the only request parameter by retry,
     * audit and delete; it is also passed to AllotLockAddActivity for editing.
     */
    public String lockSn = "";
    public String action;//操作类型（0.审核 1删除）
    public DialogTips dialogTips;

    @Override
    public void onClick(View v) {
        // action is set before showConfirmDialog because both the dialog's message and its confirm
        // callback branch on it.
        if (v.getId() == R.id.tv_audit) {
            action = "0";
            showConfirmDialog();
        } else if (v.getId() == R.id.tv_delete) {
            action = "1";
            showConfirmDialog();
        } else if (v.getId() == R.id.tv_edit) {
            AllotLockAddActivity.start(this, lockSn);
        } else if (v.getId() == R.id.iv_copy) {
            // The toast appears before the copy, and the copied text is whatever tv_sn currently
            // displays, not lockSn itself.
            showToast("已复制到粘贴板");
            String sn = snView.getText().toString();
            // 获取剪贴板服务
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clipData = ClipData.newPlainText("Label", sn);
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_lock_detail);
        // Registered here and unregistered in onDestroy; without the unregister the bus would keep
        // a reference to the finished activity.
        EventBus.getDefault().register(this);

        // Null when the activity is started without the extra; launch always sets it.
        lockSn = getIntent().getStringExtra("lock_sn");

        initViews();
        // retry does both the first load and later reloads, so onCreate and the code 110 event
        // share one path.
        retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage.getCode() == 110) {
            retry();
        }
    }

    public static void launch(Context context, String orderSn) {
        Intent intent = new Intent(context, AllotLockDetailActivity.class);
        intent.putExtra("lock_sn", orderSn);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.tv_audit).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);

        bottomLayout = findViewById(R.id.ll_bottom);
        snView = (TextView) findViewById(R.id.tv_sn);
        warehouseView = (TextView) findViewById(R.id.tv_warehouse_name);
        remarkView = (TextView) findViewById(R.id.tv_remark);

        ListView listView = (NoScrollLv) findViewById(R.id.lv_data);
        dataList = new ArrayList<>();
        adapter = new AllotLockDetailAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("lock_sn", lockSn);

        postCommon(params, ApiUrls.STOCK_LOCK_LOCK_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String response) {
                AllotLockDetailBean bean = new Gson().fromJson(response, AllotLockDetailBean.class);
                AllotLockDetailBean.DataBeanX.InfoBean info = bean.getData().getInfo();
                List<AllotLockDetailBean.DataBeanX.DataBean> dataBeans = bean.getData().getData();
                snView.setText(info.getLock_sn());
                warehouseView.setText(info.getWarehouse_name());
                remarkView.setText(info.getRemark());

                // Only a status of exactly "1" shows the bottom layout; any other value, such as
                // "2", hides it.
                if (info.getStatus().equals("1")) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                // Clearing before addAll replaces the rows rather than appending, so a reload
                // after an event does not duplicate items.
                dataList.clear();
                dataList.addAll(dataBeans);
                adapter.notifyDataSetChanged();
                showData();
            }
        });
    }

    //审核
    public final void audit() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("lock_sn", lockSn);

        postCommon(params, ApiUrls.STOCK_LOCK_LOCK_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                // The record is reloaded so its new status is shown; for example, a status that is
                // no longer "1" hides the bottom layout.
                retry();
                EventBus.getDefault().post(new EventMessage(111, lockSn));
            }
        });
    }

    //删除
    public final void delete() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("lock_sn", lockSn);

        postCommon(params, ApiUrls.STOCK_LOCK_LOCK_DELETE, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                // The event is posted before finish, and the activity closes instead of reloading
                // because the record no longer exists.
                EventBus.getDefault().post(new EventMessage(112, lockSn));
                finish();
            }
        });
    }

    public final void showConfirmDialog() {
        // The dialog and its callback are built once and reused; the callback reads action at
        // confirm time, so it follows the button pressed last.
        if (dialogTips == null) {
            dialogTips = new DialogTips(this);
            dialogTips.setCallback(new DataCallback() {
                @Override
                public void onData(Object bean) {
                    if (action.equals("0")) {
                        audit();
                    } else if (action.equals("1")) {
                        delete();
                    }
                    dialogTips.dismiss();
                }
            });
        }
        dialogTips.show();

        // The message is set after show on every call, so the reused dialog switches between the
        // audit and delete text.
        if (action.equals("0")) {
            dialogTips.setMessage("是否审核单据？");
        } else if (action.equals("1")) {
            dialogTips.setMessage("是否删除单据？");
        }
    }
}
