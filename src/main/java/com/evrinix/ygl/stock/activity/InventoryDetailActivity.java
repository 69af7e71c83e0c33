/*
 * Shows one stock check, identified by the check_sn extra, and lets the user refresh it or mark it
 * finished. retry loads the check from the server and stores its status, type and shop flag. It
 * passes them to the adapter along with the item list, and shows the bottom bar only when status
 * is "2". Refresh and complete each post to their own endpoint. On success they announce the
 * change on the EventBus and call retry to reload the screen, and complete also deletes this
 * check's locally stored records first.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.util.GreenDaoHelper;
import app.stock.adapter.InventoryDetailAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.CheckViewBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 盘点详情
 */
public class InventoryDetailActivity extends BaseStockActivity implements View.OnClickListener {

    public InventoryDetailAdapter goodsAdapter;

    /**
     * Replaced wholesale by each successful load and stays null until the first response arrives.
     */
    public List<CheckViewBean.DataBeanX.DataBean> goodsList;

    /**
     * 底部栏
     */
    public View bottomLayout;

    /**
     * 单号、仓库名
     */
    public TextView inventorySnView, warehouseNameView;

    /**
     * Read once from the intent in onCreate and sent as check_sn in every request this screen
     * makes.
     */
    public String checkSn;
    /**
     * Status, type and shop flag hold the values from the last loaded response and are passed to
     * the adapter, which uses them to decide how rows are shown.
     */
    public String status;
    public String warehouseName;

    public String checkType;

    public String isNotShop;

    public static void start(Context context, String checkSn) {

        Intent intent = new Intent(context, InventoryDetailActivity.class);
        intent.putExtra("check_sn", checkSn);

        context.startActivity(intent);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.tv_complete) {

            completeCheck();

        } else if (id == R.id.tv_refresh) {

            refreshCheck();

        } else if (id == R.id.iv_copy) {

            showToast("已复制到粘贴板");

            // Copies the check number as plain text to the system clipboard.
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", checkSn);
            cm.setPrimaryClip(mClipData);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inventory_detail);

        // Must be read before retry, because retry sends it as the request key.
        checkSn = getIntent().getStringExtra("check_sn");

        initViews();
        // Overrides the base class's retry and also serves as the first load of the check.
        retry();

    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.tv_refresh).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);

        bottomLayout = findViewById(R.id.ll_bottom);
        inventorySnView = findViewById(R.id.tv_inventory_sn);
        warehouseNameView = findViewById(R.id.tv_warehouse_name);

        // The view is cast to NoScrollLv but used here only as a ListView.
        ListView goodsLv = (NoScrollLv) findViewById(R.id.lv_list);

        // The adapter starts empty; rows arrive through replaceData after the first load.
        ArrayList<CheckViewBean.DataBeanX.DataBean> initialList = new ArrayList<>();
        goodsAdapter = new InventoryDetailAdapter(this, initialList);
        goodsLv.setAdapter(goodsAdapter);


    }

    @Override
    public void retry() {

        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> postMap = new TreeMap<>();
        postMap.put("check_sn", checkSn);
        postCommon(postMap, ApiUrls.STOCK_CHECK_CHECK_VIEW, new ResultListener() {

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

                CheckViewBean checkView = new Gson().fromJson(response, CheckViewBean.class);
                CheckViewBean.DataBeanX dataBean = checkView.getData();
                CheckViewBean.DataBeanX.InfoBean infoBean = dataBean.getInfo();

                status = infoBean.getStatus();
                checkType = infoBean.getCheck_type();
                isNotShop = infoBean.getIs_not_shop();
                warehouseName = infoBean.getWarehouse_name();

                inventorySnView.setText(checkSn);
                warehouseNameView.setText(warehouseName);

                goodsList = dataBean.getData();

                // Flags are set before replaceData, so the rows drawn for the new data use the new
                // values.
                goodsAdapter.setDisplayFlags(checkType, isNotShop, status);
                goodsAdapter.replaceData(goodsList);

                // Only status "2" shows the bottom bar; any other value hides it on every reload.
                if (status.equals("2")) {

                    bottomLayout.setVisibility(View.VISIBLE);

                } else {

                    bottomLayout.setVisibility(View.GONE);

                }

                showData();

            }

        });

    }

    /**
     * 刷新盘点
     */
    public final void refreshCheck() {

        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> postMap = new TreeMap<>();
        postMap.put("check_sn", checkSn);
        postCommon(postMap, ApiUrls.STOCK_CHECK_CHECK_REFRESH, new ResultListener() {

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

                // Code 31 is posted before reloading, and retry then fetches the refreshed check.
                EventBus.getDefault().post(new EventMessage(31));

                retry();

            }

        });

    }

    /**
     * 完成盘点
     */
    public final void completeCheck() {

        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> postMap = new TreeMap<>();
        postMap.put("check_sn", checkSn);
        postCommon(postMap, ApiUrls.STOCK_CHECK_CHECK_FINISH, new ResultListener() {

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

                // Local records for this check are deleted before the events are posted, so
                // listeners reacting to code 32 or 31 already see the store without them.
                GreenDaoHelper.getInstance().deleteInventoryByCheckSn2(InventoryDetailActivity.this, checkSn);

                // Posts code 32 and then code 31, then reloads; if the status has moved off "2",
                // retry hides the bottom bar.
                EventBus.getDefault().post(new EventMessage(32));

                EventBus.getDefault().post(new EventMessage(31));

                retry();

            }

        });

    }

}
