/*
 * Shows one transfer stock-in bill, identified by the bill_sn extra, with its header fields and a
 * detail list that can be filtered by department. onCreate reads the bill number and two
 * preference values, builds the views, then calls retry to post the request. The success callback
 * fills the header, rebuilds the department choices and calls filterDetails. The department picker
 * writes the chosen name into tvDept, and filterDetails reads that text back as the filter, so the
 * TextView also holds the current filter state. The copy icon puts the bill number on the
 * clipboard.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
import app.util.PreferenceUtil;
import app.stock.adapter.StockInDetailAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.StockInViewBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class WarehouseInAllotDetailActivity extends BaseStockActivity implements View.OnClickListener {
    public String billSn;
    public TextView tvDept;
    public TextView tvAllotSn;
    public TextView tvOutWarehouseName;
    public TextView tvInWarehouseName;
    public TextView tvRemark;
    public StockInDetailAdapter adapter;
    /**
     * Full detail list from the last response; it stays null until the first successful load.
     */
    public List<StockInViewBean.DataBean.BillDetailBean> billDetails;
    public List<StockInViewBean.DataBean.BillDetailBean> filteredDetails = new ArrayList<>();
    /**
     * Picker choices: 全部 first, then the stored department label when deptScope is 1, then each
     * distinct dept_name in detail order.
     */
    public ArrayList<String> deptNames = new ArrayList<>();
    /**
     * Read from the IS_SALESMAN preference; only the value 1 changes the starting filter and adds
     * the stored department to the choices.
     */
    public String deptScope;
    public String allDeptLabel;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_dept) {
            showDeptPicker(v);
        } else if (id == R.id.iv_copy) {
            showToast("已复制到粘贴板");
            // This copies billSn from the intent, not the allot_sn text shown in tvAllotSn.
            ClipboardManager cmb = (ClipboardManager) getSystemService(getBaseContext().CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", billSn);
            cmb.setPrimaryClip(mClipData);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_in_allot_detail);
        billSn = getIntent().getStringExtra("bill_sn");
        deptScope = PreferenceUtil.getInstance().getString(this, PrefKeys.IS_SALESMAN, PrefKeys.IS_SALESMAN);
        allDeptLabel = PreferenceUtil.getInstance().getString(this, PrefKeys.DEPT_NAME, PrefKeys.DEPT_NAME);
        initViews();
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.ll_dept).setOnClickListener(this);
        tvDept = (TextView) findViewById(R.id.tv_dept);
        tvAllotSn = (TextView) findViewById(R.id.tv_allot_sn);
        tvOutWarehouseName = (TextView) findViewById(R.id.tv_warehouse_out_name);
        tvInWarehouseName = (TextView) findViewById(R.id.tv_warehouse_in_name);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        NoScrollLv lvData = (NoScrollLv) findViewById(R.id.lv_data);

        List<StockInViewBean.DataBean.BillDetailBean> items = new
                ArrayList<>();
        // The adapter starts empty; filterDetails swaps in rows after each load and after each
        // department change.
        adapter = new StockInDetailAdapter(this, items, false);
        lvData.setAdapter(adapter);
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("bill_sn", billSn);
        params.put("bill_type", "2");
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
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                StockInViewBean stockInDetailBean = jsonParser.fromJson(result, StockInViewBean.class);
                StockInViewBean.DataBean data = stockInDetailBean.getData();
                StockInViewBean.DataBean.BillInfoBean billInfoBean = data.getBill_info();
                billDetails = data.getBill_detail();
                tvAllotSn.setText(billInfoBean.getAllot_sn());
                tvOutWarehouseName.setText(billInfoBean.getOut_warehouse_name());
                tvInWarehouseName.setText(billInfoBean.getIn_warehouse_name());
                tvRemark.setText(billInfoBean.getRemark());
                // The choices are rebuilt on every load so a retry does not repeat them; the
                // contains check keeps each department once, e.g. details from A, B and A give 全部,
                // A, B.
                deptNames.clear();
                deptNames.add("全部");
                // When deptScope is 1 the header starts on the stored department, so filterDetails
                // shows only its rows; otherwise tvDept keeps its current text, and the list is
                // unfiltered only if that text is 业务组.
                if (deptScope.equals("1")) {
                    tvDept.setText(allDeptLabel);
                    deptNames.add(allDeptLabel);
                }
                for (StockInViewBean.DataBean.BillDetailBean billDetailBean : billDetails) {
                    String deptName = billDetailBean.getDept_name();
                    if (!deptNames.contains(deptName)) {
                        deptNames.add(deptName);
                    }
                }
                filterDetails();
                showData();
            }
        });
    }

    public final void showDeptPicker(View v) {
        LeftListPopup leftListPopup = new LeftListPopup(this);
        leftListPopup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String dept = (String) data;
                // 全部 maps to the label 业务组, which filterDetails treats as no filter; any other
                // choice is both shown and used as the filter.
                if (dept.equals("全部")) {
                    tvDept.setText("业务组");
                } else {
                    tvDept.setText(dept);
                }
                filterDetails();
            }
        });
        leftListPopup.show(v, deptNames);
    }

    public final void filterDetails() {
        filteredDetails.clear();
        String dept = tvDept.getText().toString();
        if (dept.equals("业务组")) {
            filteredDetails.addAll(billDetails);
        } else {
            for (StockInViewBean.DataBean.BillDetailBean billDetailBean : billDetails) {
                // Matching is exact string equality between dept_name and the text in tvDept.
                if (billDetailBean.getDept_name().equals(dept)) {
                    filteredDetails.add(billDetailBean);
                }
            }
        }
        // The same filteredDetails list is passed each time; it is cleared and refilled in place
        // before every call.
        adapter.replaceData(filteredDetails);
    }

    /**
     * Puts the bill number under bill_sn, the extra that onCreate reads into billSn.
     */
    public static void start(Context context, String billSn) {
        Intent intent = new Intent(context, WarehouseInAllotDetailActivity.class);
        intent.putExtra("bill_sn", billSn);
        context.startActivity(intent);
    }
}
