/*
 * Shows the read-only detail of one purchase stock-in bill: header fields and detail rows, with a
 * filter by department. onCreate reads the bill_sn extra and saved preferences, then calls
 * initViews and retry. retry posts the bill number with bill_type "1" and, on success, fills the
 * header, rebuilds the department list and applies the filter. The department popup and
 * filterByDept share the text of deptView as the filter key, and filterByDept hands the matching
 * rows to the adapter. Apart from copying the bill number, nothing is sent back to the server.
 */
package com.evrinix.ygl.stock.activity;

import app.net.listener.DataCallback;
import app.data.ApiUrls;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
import app.util.PreferenceUtil;
import app.stock.adapter.StockInDetailAdapter2;
import com.google.gson.Gson;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.StockInViewBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 仓库-入库-详情
 */
public class WarehouseInPurDetailActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Bill serial number from the launching Intent, used for the request and the copy icon.
     */
    private String billSn;

    /**
     * Full detail list from the last successful load; null until retry succeeds.
     */
    private List<StockInViewBean.DataBean.BillDetailBean> billDetails;
    /**
     * Rows shown for the current filter, cleared and refilled in place.
     */
    private List<StockInViewBean.DataBean.BillDetailBean> filteredBills = new ArrayList<>();
    private TextView purchaseSnView;
    private TextView statusView;
    private TextView providerView;
    private TextView originalProviderView;
    private TextView tradeModeView;
    private TextView settleTypeView;
    private TextView purchaserView;
    private TextView warehouseView;
    private TextView carNoView;
    private TextView isPricedView;
    private StockInDetailAdapter2 adapter;

    /**
     * Popup entries: "全部", the saved department if the flag is "1", then each distinct department
     * from the details.
     */
    private ArrayList<String> deptNames = new ArrayList<>();
    private String deptFlag;
    private String deptNameSaved;
    private TextView deptView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_in_pur_detail);
        billSn = getIntent().getStringExtra("bill_sn");

        PreferenceUtil sp = PreferenceUtil.getInstance();
        // Only the value "1" makes the saved department the initial filter.
        deptFlag = sp.getString(this, PrefKeys.IS_SALESMAN, PrefKeys.IS_SALESMAN);
        deptNameSaved = PreferenceUtil.getInstance().getString(this, PrefKeys.DEPT_NAME, PrefKeys.DEPT_NAME);

        initViews();
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.ll_dept).setOnClickListener(this);

        deptView = (TextView) findViewById(R.id.tv_dept);
        purchaseSnView = (TextView) findViewById(R.id.tv_purchase_sn);
        statusView = (TextView) findViewById(R.id.tv_status);
        providerView = (TextView) findViewById(R.id.tv_provider_name);
        originalProviderView = (TextView) findViewById(R.id.tv_original_provider_name);
        tradeModeView = (TextView) findViewById(R.id.tv_trade_mode_name);
        settleTypeView = (TextView) findViewById(R.id.tv_settle_type_name);
        purchaserView = (TextView) findViewById(R.id.tv_purchaser_user_name);
        warehouseView = (TextView) findViewById(R.id.tv_warehouse_name);
        carNoView = (TextView) findViewById(R.id.tv_car_no);
        isPricedView = (TextView) findViewById(R.id.tv_is_priced_name);

        ListView lvData = (NoScrollLv) findViewById(R.id.lv_data);
        // This local list only seeds the adapter with no rows; it shadows the field, which retry
        // fills later.
        List<StockInViewBean.DataBean.BillDetailBean> billDetails = new ArrayList<>();
        // false is passed here, where the transfer screen passes true to its own adapter.
        adapter = new StockInDetailAdapter2(this, billDetails, false);
        lvData.setAdapter(adapter);
    }

    /**
     * 刷新数据
     */
    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("bill_sn", billSn);
        // bill_type "1" selects the purchase bill on the shared view endpoint.
        params.put("bill_type", "1");
        postCommon(params, ApiUrls.STOCK_INOUT_STOCK_IN_VIEW, new ResultListener() {

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String json) {
                StockInViewBean bean = new Gson().fromJson(json, StockInViewBean.class);
                StockInViewBean.DataBean data = bean.getData();

                StockInViewBean.DataBean.BillInfoBean billInfo = data.getBill_info();
                billDetails = data.getBill_detail();

                purchaseSnView.setText(billInfo.getPurchase_sn());
                statusView.setText(billInfo.getPurchase_status_name());
                providerView.setText(billInfo.getProvider_name());
                originalProviderView.setText(billInfo.getOriginal_provider_name());
                tradeModeView.setText(billInfo.getTrade_mode_name());
                settleTypeView.setText(billInfo.getSettle_type_name());
                purchaserView.setText(billInfo.getPurchaser_name());
                warehouseView.setText(billInfo.getWarehouse_name());
                carNoView.setText(billInfo.getCar_no());
                isPricedView.setText(billInfo.getIs_priced_name());

                // Rebuilt on each load so repeated loads do not add duplicate entries.
                deptNames.clear();
                deptNames.add("全部");
                // With flag "1", the saved name goes into deptView, so the first filter shows only
                // that department's rows.
                if (deptFlag.equals("1")) {
                    deptView.setText(deptNameSaved);
                    deptNames.add(deptNameSaved);
                }

                for (StockInViewBean.DataBean.BillDetailBean billDetail : billDetails) {
                    String deptName = billDetail.getDept_name();
                    // Skips names already present, including the saved one. Example: rows in A, B
                    // and B give [全部, A, B] when nothing is saved.
                    if (!deptNames.contains(deptName)) {
                        deptNames.add(deptName);
                    }
                }

                // Must run after billDetails is set, because filterByDept iterates it.
                filterByDept();
                showData();
            }
        });
    }

    /**
     * 根据业务组过滤数据
     */
    private void filterByDept() {
        filteredBills.clear();

        String deptName = deptView.getText().toString();
        // "业务组" means show every row; any other text must equal a row's department name exactly.
        if (deptName.equals("业务组")) {
            filteredBills.addAll(billDetails);
        } else {
            for (StockInViewBean.DataBean.BillDetailBean billDetail : billDetails) {
                if (billDetail.getDept_name().equals(deptName)) {
                    filteredBills.add(billDetail);
                }
            }
        }

        // Passes the reused list object to the adapter after each filter change.
        adapter.replaceBills(filteredBills);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_dept) {
            showDeptPopup(v);
        } else if (id == R.id.iv_copy) {
            showToast("已复制到粘贴板");
            // 获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            ClipData clipData = ClipData.newPlainText("Label", billSn);
            clipboard.setPrimaryClip(clipData);
        }
    }

    /**
     * Puts the serial number under the "bill_sn" key that onCreate reads.
     */
    public static void start(Context context, String billSn) {
        Intent intent = new Intent(context, WarehouseInPurDetailActivity.class);
        intent.putExtra("bill_sn", billSn);
        context.startActivity(intent);
    }

    /**
     * 显示业务组列表
     */
    private void showDeptPopup(View view) {
        LeftListPopup popup = new LeftListPopup(this);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String deptName = (String) data;
                // "全部" is turned into the no-filter label that filterByDept checks for.
                if (deptName.equals("全部")) {
                    deptView.setText("业务组");
                } else {
                    deptView.setText(deptName);
                }

                // Refilters at once so the list matches the chosen department.
                filterByDept();
            }
        });
        popup.show(view, deptNames);
    }
}
