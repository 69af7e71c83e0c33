/*
 * Loads one transfer stock-in bill by its serial number, shows its header fields and detail rows,
 * filters the rows by department and submits the quantities entered on the visible rows. onCreate
 * reads the bill_sn extra and saved preferences, then calls initViews and retry. retry posts the
 * bill number with bill_type "2" and, on success, fills the header, rebuilds the department list
 * and refilters. The department popup and filterByDept share the text of deptView as the filter
 * key. submit encodes filteredBills, posts them, then reloads through retry and broadcasts an
 * EventBus message.
 */
package com.evrinix.ygl.stock.activity;

import app.net.listener.DataCallback;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
import app.util.PreferenceUtil;
import app.stock.adapter.StockInDetailAdapter;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AAddStockInBean;
import com.evrinix.ygl.stock.bean.StockInViewBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 库存-入库-调拨-制单
 */
public class WarehouseInAllotMakeActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Tag for the debug logs that submit writes for the plain and Base64 payloads.
     */
    private String logTag = "WarehouseInAllotMakeActivity";

    /**
     * Bill serial number from the launching Intent, sent with both requests and copied by the copy
     * icon.
     */
    private String billSn;

    /**
     * Full detail list from the last successful load; stays null until retry succeeds.
     */
    private List<StockInViewBean.DataBean.BillDetailBean> billDetails;
    /**
     * Rows currently shown, reused across filters; submit sends only these rows.
     */
    private List<StockInViewBean.DataBean.BillDetailBean> filteredBills = new ArrayList<>();
    private TextView allotSnView;
    private TextView outWarehouseView;
    private TextView inWarehouseView;
    private TextView remarkView;
    private StockInDetailAdapter adapter;

    /**
     * Popup entries: "全部" first, then the saved department if any, then each distinct department
     * from the details.
     */
    private ArrayList<String> deptNames = new ArrayList<>();
    /**
     * Saved flag; only the value "1" makes the saved department the initial filter.
     */
    private String deptFlag;
    private String deptNameSaved;
    private TextView deptView;
    private DialogTips tipsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_in_allot_make);
        billSn = getIntent().getStringExtra("bill_sn");

        PreferenceUtil sp = PreferenceUtil.getInstance();
        deptFlag = sp.getString(this, PrefKeys.IS_SALESMAN, PrefKeys.IS_SALESMAN);
        deptNameSaved = PreferenceUtil.getInstance().getString(this, PrefKeys.DEPT_NAME, PrefKeys.DEPT_NAME);

        initViews();
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.tv_in).setOnClickListener(this);
        findViewById(R.id.ll_dept).setOnClickListener(this);

        deptView = (TextView) findViewById(R.id.tv_dept);
        allotSnView = (TextView) findViewById(R.id.tv_allot_sn);
        outWarehouseView = (TextView) findViewById(R.id.tv_warehouse_out_name);
        inWarehouseView = (TextView) findViewById(R.id.tv_warehouse_in_name);
        remarkView = (TextView) findViewById(R.id.tv_remark);

        ListView lvData = (NoScrollLv) findViewById(R.id.lv_data);
        // This local list only seeds the adapter with no rows; it shadows the field, which is
        // filled later by retry.
        List<StockInViewBean.DataBean.BillDetailBean> billDetails = new ArrayList<>();
        // The third argument differs from the read-only detail screen, which passes false to its
        // adapter.
        adapter = new StockInDetailAdapter(this, billDetails, true);
        lvData.setAdapter(adapter);
    }

    /**
     * 刷新数据
     */
    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        // bill_type "2" selects the transfer bill on the shared view endpoint; the purchase detail
        // screen sends "1".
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
            public void onSuccess(String json) {
                StockInViewBean bean = new Gson().fromJson(json, StockInViewBean.class);
                StockInViewBean.DataBean data = bean.getData();

                StockInViewBean.DataBean.BillInfoBean billInfo = data.getBill_info();
                billDetails = data.getBill_detail();

                allotSnView.setText(billInfo.getAllot_sn());
                outWarehouseView.setText(billInfo.getOut_warehouse_name());
                inWarehouseView.setText(billInfo.getIn_warehouse_name());
                remarkView.setText(billInfo.getRemark());

                // Clearing first keeps the list from growing when retry runs again after a
                // successful submit.
                deptNames.clear();
                deptNames.add("全部");
                // When the flag is "1", the saved name is put into deptView, so the filter below
                // shows only that department's rows from the start.
                if (deptFlag.equals("1")) {
                    deptView.setText(deptNameSaved);
                    deptNames.add(deptNameSaved);
                }

                for (StockInViewBean.DataBean.BillDetailBean billDetail : billDetails) {
                    String deptName = billDetail.getDept_name();
                    // contains skips repeats and the saved name. Example: rows in departments A, A
                    // and B, with saved name A, give [全部, A, B].
                    if (!deptNames.contains(deptName)) {
                        deptNames.add(deptName);
                    }
                }

                // Filtering must come after billDetails is set, because filterByDept iterates it.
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
        // "业务组" is the label that means no filter; the popup writes it when "全部" is chosen. Any
        // other text must match a row's department name exactly.
        if (deptName.equals("业务组")) {
            filteredBills.addAll(billDetails);
        } else {
            for (StockInViewBean.DataBean.BillDetailBean billDetail : billDetails) {
                if (billDetail.getDept_name().equals(deptName)) {
                    filteredBills.add(billDetail);
                }
            }
        }

        // The same list object is passed every time; it was cleared and refilled in place above.
        adapter.replaceData(filteredBills);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_dept) {
            showDeptPopup(v);
        } else if (id == R.id.tv_in) {
            showConfirmDialog();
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
     * 提示用户确认入库
     */
    private void showConfirmDialog() {
        // The dialog and its callback are built once and reused on later taps.
        if (null == tipsDialog) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    // Confirming submits first, then closes the dialog.
                    submit();
                    tipsDialog.dismiss();
                }
            });
        }

        tipsDialog.show();
        tipsDialog.setMessage("是否入库？");
    }

    /**
     * 提交用户填写的入库数量
     */
    private void submit() {
        List<AAddStockInBean> addStockInBeans = new ArrayList<>();
        // Only rows passing the current department filter are sent, so rows hidden by the filter
        // are not stocked in.
        for (StockInViewBean.DataBean.BillDetailBean billDetail : filteredBills) {
            String linkDataId = billDetail.getAllot_data_id();
            String deptId = billDetail.getDept_id();
            String productId = billDetail.getProduct_id();
            String actualQty = billDetail.getThis_actual_qty();
            String assistQty = billDetail.getAssist_this_actual_qty();

            // Rows with a null or empty actual quantity are skipped. Example: three visible rows
            // with one left blank produce two entries.
            if (null == actualQty || actualQty.length() <= 0) {
                continue;
            }

            AAddStockInBean addStockInBean = new AAddStockInBean();
            addStockInBean.setLink_data_id(linkDataId);
            addStockInBean.setDept_id(deptId);
            addStockInBean.setProduct_id(productId);
            addStockInBean.setActual_qty(actualQty);
            addStockInBean.setAssist_actual_qty(assistQty);

            addStockInBeans.add(addStockInBean);
        }

        // If every row was skipped, a toast is shown and no request is sent.
        if (addStockInBeans.size() == 0) {
            showToast("请添加到货商品");
            return;
        }

        Gson gson = new Gson();

        String addStr = gson.toJson(addStockInBeans);
        // NO_WRAP keeps the Base64 text on one line so it can be sent as a single form value.
        String add64 = Base64.encodeToString(addStr.getBytes(), Base64.NO_WRAP);

        Log.d(logTag, "addStr" + addStr);
        Log.d(logTag, "add64" + add64);

        submitStockIn(add64);
    }

    /**
     * 提交生成入库数据
     *
     * @param addBase64Str 经过Base64编码后的AAddStockInBean的列表的Json
     */
    private void submitStockIn(String addBase64Str) {
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("bill_sn", billSn);
        params.put("bill_type", "2");
        // Same bill number and type as the view request, plus the encoded list of entries.
        params.put("stock_in_data", addBase64Str);
        postCommon(params, ApiUrls.STOCK_INOUT_STOCK_IN_STORE, new ResultListener() {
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
                showToast("入库成功");
                // Reloading refreshes the header, rows and department list with the server's state
                // after stocking in.
                retry();

                // Other EventBus subscribers are notified with message code 23.
                EventBus.getDefault().post(new EventMessage(23));
            }
        });
    }

    /**
     * Puts the serial number under the "bill_sn" key that onCreate reads.
     */
    public static void start(Context context, String billSn) {
        Intent intent = new Intent(context, WarehouseInAllotMakeActivity.class);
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
                // Choosing "全部" writes the no-filter label rather than the entry text, which
                // filterByDept treats as show all.
                if (deptName.equals("全部")) {
                    deptView.setText("业务组");
                } else {
                    deptView.setText(deptName);
                }

                // Refilters right away so the list matches the new selection.
                filterByDept();
            }
        });
        popup.show(view, deptNames);
    }
}
