/*
 * Receives goods into stock against a purchase bill. It loads the bill header and detail rows from
 * the server, lets the user narrow rows by department and product name, enter this delivery's
 * quantities per row, and submit them. retry fetches the bill, fills the header views, builds the
 * department choices and calls filterDetails, which rebuilds filteredList and hands it to the
 * adapter. Tapping a quantity cell stores that row in currentBean and opens a number popup that
 * writes back into it. The submit button runs prepareStockIn, then showConfirmDialog, whose
 * confirmation calls submitStockIn; a successful submit reloads the bill through retry.
 */
package com.evrinix.ygl.stock.activity;

import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
import app.popup.NumberInputPopup;
import app.util.DecimalCalc;
import app.util.KeyboardUtils;
import app.util.PreferenceUtil;
import app.stock.adapter.StockInDetailAdapter2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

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
 * 采购入库制单入库
 */
public class WarehouseInPurMakeActivity extends BaseStockActivity implements View.OnClickListener {

    public EditText searchEdit;
    public StockInDetailAdapter2 adapter;
    public DialogTips dialogTips;

    public View rootView, closeView;
    public TextView deptView, purchaseSnView, statusView, providerView, originalProviderView;
    public TextView tradeModeView, settleTypeView, purchaserView, warehouseView, carNoView, pricedView;

    /**
     * qtyType is "1" while the main quantity is being entered and "2" for the assist quantity;
     * showQtyInput reads it to decide which field of currentBean receives the typed value.
     */
    public String billSn, qtyType;
    /**
     * Replaced wholesale by the server's detail list on each load; filterDetails only reads from
     * it and never modifies it.
     */
    public List<StockInViewBean.DataBean.BillDetailBean> billDetails = new ArrayList<>();
    /**
     * Row whose quantity cell was last tapped; the number popup writes into this object, so edits
     * land directly in the detail rows the adapter shows.
     */
    public StockInViewBean.DataBean.BillDetailBean currentBean;

    public String deptMode, defaultDept;
    /**
     * Written by prepareStockIn and sent by submitStockIn, so submission must follow a successful
     * prepareStockIn for the sent data to match the current entries.
     */
    public String encodedAddStr;
    /**
     * Set in prepareStockIn when a filled row would exceed its remaining expected quantity; it
     * picks the confirm message and the is_stock flag.
     */
    public boolean overReceive;

    public String tag = "WarehouseInPurMakeActivity";

    /**
     * Rows currently shown; prepareStockIn builds the submission only from these, so rows hidden
     * by the department or search filter are not submitted even if they hold entered quantities.
     */
    public List<StockInViewBean.DataBean.BillDetailBean> filteredList = new ArrayList<>();

    /**
     * Choices for the department picker: "全部" first, then the default department when deptMode is
     * "1", then each distinct dept_name from the detail rows in the order first seen.
     */
    public ArrayList<String> deptFilters = new ArrayList<>();

    /**
     * Starts this screen for the given bill number, which onCreate reads back from the "bill_sn"
     * extra.
     */
    public static void launch(Context context, String billSn) {
        Intent intent = new Intent(context, WarehouseInPurMakeActivity.class);
        intent.putExtra("bill_sn", billSn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_in_pur_make);

        // Read before retry runs, since both the load request and the copy button use it.
        billSn = getIntent().getStringExtra("bill_sn");

        deptMode = PreferenceUtil.getInstance().getString(this, PrefKeys.IS_SALESMAN, PrefKeys.IS_SALESMAN);
        defaultDept = PreferenceUtil.getInstance().getString(this, PrefKeys.DEPT_NAME, PrefKeys.DEPT_NAME);

        // initViews must run before retry because the load callback writes into the header views
        // and the adapter.
        initViews();
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.tv_in).setOnClickListener(this);
        findViewById(R.id.ll_dept).setOnClickListener(this);

        rootView = findViewById(R.id.rl_root);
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
        pricedView = (TextView) findViewById(R.id.tv_is_priced_name);

        NoScrollLv dataLv = (NoScrollLv) findViewById(R.id.lv_data);

        List<StockInViewBean.DataBean.BillDetailBean> list = new ArrayList<>();

        // The adapter starts empty; filterDetails later fills it through replaceBills.
        adapter = new StockInDetailAdapter2(this, list, true);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object object) {
                // The value passed as position is matched against the adapter's actualThisAction
                // and actualThisAssistAction fields to tell which quantity cell was tapped, not
                // which row.
                currentBean = (StockInViewBean.DataBean.BillDetailBean) object;

                if (position == adapter.actualThisAction) {
                    qtyType = "1";
                    showQtyInput("请输入本次到货数量");
                } else if (position == adapter.actualThisAssistAction) {
                    // The assist quantity is typed by hand only for product_unit_type "3"; for
                    // type "2" it is derived from the main quantity in showQtyInput, and other
                    // types get no assist popup.
                    if (currentBean.getProduct_unit_type().equals("3")) {
                        qtyType = "2";
                        showQtyInput("请输入本次到货辅助数量");
                    }
                }
            }
        });
        dataLv.setAdapter(adapter);


        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setHint("搜索 商品名模糊搜索");

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action refilters; returning false for it leaves the
                // default handling in place, while any other action is consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterDetails();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is visible only while the search box has focus.
                if (hasFocus) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        // TreeMap keeps the request keys in sorted order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("bill_sn", billSn);
        map.put("bill_type", "1");
        postCommon(map, ApiUrls.STOCK_INOUT_STOCK_IN_VIEW, new ResultListener() {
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
                StockInViewBean stockViewBean = new Gson().fromJson(result, StockInViewBean.class);
                StockInViewBean.DataBean dataBean = stockViewBean.getData();
                StockInViewBean.DataBean.BillInfoBean bill_info = dataBean.getBill_info();
                // Rows are replaced here but not yet shown; the filter at the end decides which
                // reach the adapter.
                billDetails = dataBean.getBill_detail();

                // 表头信息
                purchaseSnView.setText(bill_info.getPurchase_sn());
                statusView.setText(bill_info.getPurchase_status_name());
                providerView.setText(bill_info.getProvider_name());
                originalProviderView.setText(bill_info.getOriginal_provider_name());
                tradeModeView.setText(bill_info.getTrade_mode_name());
                settleTypeView.setText(bill_info.getSettle_type_name());
                purchaserView.setText(bill_info.getPurchaser_name());
                warehouseView.setText(bill_info.getWarehouse_name());
                carNoView.setText(bill_info.getCar_no());
                pricedView.setText(bill_info.getIs_priced_name());

                deptFilters.clear();
                deptFilters.add("全部");

                // When deptMode is "1" the label starts on the user's default department, so the
                // first filter shows only that department's rows; otherwise the label keeps
                // whatever text it already has.
                if (deptMode.equals("1")) {
                    deptView.setText(defaultDept);
                    deptFilters.add(defaultDept);
                }

                // 进行部门去重
                for (StockInViewBean.DataBean.BillDetailBean bean : billDetails) {
                    String dept_name = bean.getDept_name();
                    if (!deptFilters.contains(dept_name)) {
                        deptFilters.add(dept_name);
                    }
                }

                // filterDetails runs after the department label is set, because it filters on that
                // label's text.
                filterDetails();
                showData();
            }
        });
    }

    public final void prepareStockIn() {
        ArrayList<AAddStockInBean> adds = new ArrayList<>();
        overReceive = false;

        // Only rows with a non-empty this-time quantity are packed; each becomes one
        // AAddStockInBean linked by purchase_data_id.
        for (StockInViewBean.DataBean.BillDetailBean bean : filteredList) {
            String purchase_data_id = bean.getPurchase_data_id();
            String dept_id = bean.getDept_id();
            String product_id = bean.getProduct_id();
            String expect_qty = bean.getExpect_qty();
            String assist_expect_qty = bean.getAssist_expect_qty();
            String actual_qty = bean.getActual_qty();
            String assist_actual_qty = bean.getAssist_actual_qty();

            String this_actual_qty = bean.getThis_actual_qty();
            String assist_this_actual_qty = bean.getAssist_this_actual_qty();

            if (this_actual_qty != null && this_actual_qty.length() > 0) {
                AAddStockInBean addBean = new AAddStockInBean();
                addBean.setLink_data_id(purchase_data_id);
                addBean.setDept_id(dept_id);
                addBean.setProduct_id(product_id);
                addBean.setActual_qty(this_actual_qty);
                addBean.setAssist_actual_qty(assist_this_actual_qty);
                adds.add(addBean);

                // 判断是否超收了
                if (!overReceive) {
                    String left_qty = DecimalCalc.getInstance().subtract2(expect_qty, actual_qty);
                    String residue_qty = DecimalCalc.getInstance().subtract2(left_qty, this_actual_qty);

                    String left_assist_qty = DecimalCalc.getInstance().subtract2(assist_expect_qty, assist_actual_qty);
                    String residue_assist_qty = DecimalCalc.getInstance().subtract2(left_assist_qty, assist_this_actual_qty);

                    if (residue_qty.contains("-") || residue_assist_qty.contains("-")) {
                        // 出现负数，即被超收了
                        overReceive = true;
                    }
                }
            }
        }

        // With no filled row the user is asked to add goods and no dialog opens.
        if (adds.size() == 0) {
            showToast("请添加到货商品");
            return;
        }

        // The packed rows are sent as Base64 of their JSON; NO_WRAP keeps the encoded value on a
        // single line for the form field.
        String addStr = new Gson().toJson(adds);
        encodedAddStr = Base64.encodeToString(addStr.getBytes(), Base64.NO_WRAP);

        Log.d(tag, "addStr" + addStr);
        Log.d(tag, "add64" + encodedAddStr);

        showConfirmDialog();
    }

    public final void filterDetails() {
        filteredList.clear();
        String dept = deptView.getText().toString();
        String searchStr = searchEdit.getText().toString().trim();
        // "业务组" is the label shown when the picker's "全部" is chosen, so it means no department
        // filter; the product search is a case-sensitive substring match.
        if (dept.equals("业务组")) {
            // 全部显示
            if (searchStr.length() > 0) {
                for (StockInViewBean.DataBean.BillDetailBean detailBean : billDetails) {
                    if (detailBean.getProduct_name().contains(searchStr)) {
                        filteredList.add(detailBean);
                    }
                }
            } else {
                filteredList.addAll(billDetails);
            }
        } else {
            if (searchStr.length() > 0) {
                for (StockInViewBean.DataBean.BillDetailBean detailBean : billDetails) {
                    if (detailBean.getDept_name().equals(dept) && detailBean.getProduct_name().contains(searchStr)) {
                        filteredList.add(detailBean);
                    }
                }
            } else {
                for (StockInViewBean.DataBean.BillDetailBean detailBean : billDetails) {
                    if (detailBean.getDept_name().equals(dept)) {
                        filteredList.add(detailBean);
                    }
                }
            }
        }

        // Passes the shared filteredList; prepareStockIn later reads the same list.
        adapter.replaceBills(filteredList);
    }

    public final void submitStockIn() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("bill_sn", billSn);
        map.put("bill_type", "1");
        map.put("stock_in_data", encodedAddStr);

        // is_stock tells the server whether this submission over-receives, as computed by
        // prepareStockIn.
        if (overReceive) {
            map.put("is_stock", "1");
        } else {
            map.put("is_stock", "0");
        }

        postCommon(map, ApiUrls.STOCK_INOUT_STOCK_IN_STORE, new ResultListener() {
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
                showToast("入库成功");
                // Reloading after success refreshes the received quantities, and the EventBus
                // message lets subscribers on the default bus react to the completed stock-in.
                retry();
                EventBus.getDefault().post(new EventMessage(23));
            }
        });
    }

    public final void showConfirmDialog() {
        // The dialog and its callback are created once and reused; confirming submits and then
        // dismisses.
        if (dialogTips == null) {
            dialogTips = new DialogTips(this);
            dialogTips.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    submitStockIn();
                    dialogTips.dismiss();
                }
            });
        }
        dialogTips.show();
        // The message is set on each show so it reflects the latest prepareStockIn result.
        if (overReceive) {
            dialogTips.setMessage("是否超收？");
        } else {
            dialogTips.setMessage("是否入库？");
        }
    }

    public final void showQtyInput(String title) {
        NumberInputPopup numberPopup = new NumberInputPopup(this);
        numberPopup.setSendListener(new NumberInputPopup.NumberSendListener() {
            @Override
            public void send(String qty) {
                // An empty entry leaves the row unchanged and shows a toast instead.
                if (qty.length() > 0) {
                    // 判断本次实到数量
                    if (qtyType.equals("1")) {
                        currentBean.setThis_actual_qty(qty);
                        // 根据主数量自动计算辅助数量
                        String productUnitType = currentBean.getProduct_unit_type();
                        String unitType = currentBean.getUnit_type();
                        String unitConvert = currentBean.getUnit_convert();

                        // For product_unit_type "2" the assist quantity follows the main one: with
                        // unit_convert 6, entering 12 gives 2 when unit_type is "0" (divide) and
                        // 72 otherwise (multiply). Other unit types leave the assist quantity as
                        // it was.
                        if (productUnitType.equals("2")) {
                            if (unitType.equals("0")) {
                                String assistStr = DecimalCalc.getInstance().divide2(qty, unitConvert);
                                currentBean.setAssist_this_actual_qty(assistStr);
                            } else {
                                String assistStr = DecimalCalc.getInstance().multiply2(qty, unitConvert);
                                currentBean.setAssist_this_actual_qty(assistStr);
                            }
                        }
                    } else {
                        currentBean.setAssist_this_actual_qty(qty);
                    }
                    // currentBean is edited in place, so notifying the adapter is enough to redraw
                    // the new values.
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("数量不能为空");
                }
            }
        });
        numberPopup.show(rootView, title);
    }

    public final void showDeptPicker(View anchor) {
        LeftListPopup popup = new LeftListPopup(this);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object object) {
                String dept = (String) object;
                // "全部" is shown as "业务组", which filterDetails treats as all departments.
                if (dept.equals("全部")) {
                    deptView.setText("业务组");
                } else {
                    deptView.setText(dept);
                }
                filterDetails();
            }
        });
        popup.show(anchor, deptFilters);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_dept) {
            showDeptPicker(v);
        } else if (id == R.id.tv_in) {
            prepareStockIn();
        } else if (id == R.id.iv_close) {
            // Clearing a non-empty search refilters so the text filter is dropped; with an empty
            // box only focus is cleared, which also hides the clear icon through the focus
            // listener.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                filterDetails();
            } else {
                searchEdit.clearFocus();
            }
        } else if (id == R.id.iv_copy) {
            // Copies the bill number as plain text to the system clipboard.
            showToast("已复制到粘贴板");
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", billSn);
            clipboard.setPrimaryClip(clip);
        }
    }
}
