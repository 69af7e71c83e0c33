/*
 * Lets the user change one purchase lock entry's quantity, assist quantity and department, then
 * submits the change. The entry arrives as a serialized bean from start(). initViews fills the
 * fields and uses the product and unit type codes to pick the unit labels and decide whether the
 * assist row exists. Taps go through onClick either to a shared number popup or to a department
 * list fetched from the server, and both write back into the TextViews. saveLock reads those
 * TextViews rather than the bean, and on success posts event 120 so the list screen reloads before
 * this screen closes.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
import app.popup.NumberInputPopup;
import app.util.DecimalCalc;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.APurchaseEditBean;
import com.evrinix.ygl.stock.bean.PurchaseLockViewBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PurchaseLockEditActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Entry being edited, read once in onCreate; its fields supply the starting values, the unit
     * rules and the ids that saveLock sends.
     */
    public PurchaseLockViewBean.DataBeanX.DataBean purchaseData;

    // "1" edits the quantity, "2" edits the assist quantity
    public String inputMode;

    /**
     * Created on first use and then reused; its listener checks inputMode on every send, so one
     * popup serves both quantity fields.
     */
    public NumberInputPopup inputDialog;

    /**
     * These TextViews also hold the edit state, since saveLock submits whatever text they contain.
     */
    public TextView qtyView;
    public TextView assistQtyView;

    /**
     * Anchor view the number popup is shown against.
     */
    public View rootView;

    /**
     * Rebuilt on every department fetch. deptNames feeds the popup and deptIdMap turns the chosen
     * name back into an id; if a name appears twice, the map keeps only the later id.
     */
    public ArrayList<String> deptNames = new ArrayList<>();
    public TreeMap<String, String> deptIdMap = new TreeMap<>();
    public TextView deptNameView;
    public String deptId;
    /**
     * Department at load time, sent alongside the newly chosen deptId so the request carries both
     * the old and the new department.
     */
    public String oldDeptId;
    public LeftListPopup deptPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_lock_edit);
        // Must run before initViews, which reads purchaseData straight away.
        purchaseData = (PurchaseLockViewBean.DataBeanX.DataBean) getIntent().getSerializableExtra("purchaseBean");
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tv_sure).setOnClickListener(this);

        deptNameView = findViewById(R.id.tv_dept_name);
        deptNameView.setOnClickListener(this);

        qtyView = findViewById(R.id.tv_qty);
        qtyView.setOnClickListener(this);

        assistQtyView = findViewById(R.id.tv_assist_qty);
        assistQtyView.setOnClickListener(this);

        rootView = findViewById(R.id.rl_root);

        TextView productNameView = findViewById(R.id.tv_product_name);
        TextView productCodeView = findViewById(R.id.tv_product_code);
        TextView plateView = findViewById(R.id.tv_plate_no);
        TextView unitView = findViewById(R.id.tv_unit);
        TextView assistUnitView = findViewById(R.id.tv_second_unit);
        View assistQtyRl = findViewById(R.id.rl_assist_qty);

        productNameView.setText(purchaseData.getProduct_name());
        productCodeView.setText(purchaseData.getProduct_code());
        plateView.setText(purchaseData.getPlate_no());

        deptNameView.setText(purchaseData.getDept_name());
        oldDeptId = purchaseData.getDept_id();
        deptId = purchaseData.getDept_id();

        String qty = purchaseData.getLock_qty();
        String assistQty = purchaseData.getAssist_lock_qty();

        qtyView.setText(qty);
        assistQtyView.setText(assistQty);


        String productUnitType = purchaseData.getProduct_unit_type();
        String unitType = purchaseData.getUnit_type();

        String basicUnit = purchaseData.getUnit();
        String assistUnit = purchaseData.getSecond_unit();

        // Type "1" has a single unit, so the assist row is hidden. For other types, unit_type "0"
        // shows the basic unit first and the second unit as assist, and any other unit_type swaps
        // them.
        if (productUnitType.equals("1")) {
            unitView.setText(basicUnit);
            assistQtyRl.setVisibility(View.GONE);
        } else {
            if (unitType.equals("0")) {
                unitView.setText(basicUnit);
                assistUnitView.setText(assistUnit);
            } else {
                unitView.setText(assistUnit);
                assistUnitView.setText(basicUnit);
            }
            assistQtyRl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_dept_name) {
            showDeptSelector(v);

        } else if (viewId == R.id.tv_qty) {
            inputMode = "1";
            showInputDialog("请输入分货数量");

        } else if (viewId == R.id.tv_assist_qty) {
            // The assist quantity is typed by hand only for product unit type "3". For type "2" it
            // is derived from the main quantity in showInputDialog, and for other types this tap
            // does nothing.
            if (purchaseData.getProduct_unit_type().equals("3")) {
                inputMode = "2";
                showInputDialog("请输入辅助分货数量");
            }

        } else if (viewId == R.id.tv_sure) {
            saveLock();
        }
    }

    public final void saveLock() {
        // The request takes a list even though this screen edits a single entry.
        ArrayList<APurchaseEditBean> submitList = new ArrayList<>();
        APurchaseEditBean lockItem = new APurchaseEditBean();
        lockItem.setPurchase_data_id(purchaseData.getPurchase_data_id());
        lockItem.setExpect_qty(qtyView.getText().toString());
        lockItem.setAssist_expect_qty(assistQtyView.getText().toString());
        lockItem.setDept_id(deptId);
        lockItem.setOld_dept_id(oldDeptId);
        submitList.add(lockItem);
        String lockListJson = new Gson().toJson(submitList);

        // The one-element list is serialized to JSON and Base64-encoded with NO_WRAP so it fits a
        // single form value without line breaks.
        String lockListBase64 = Base64.encodeToString(lockListJson.getBytes(), Base64.NO_WRAP);

        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseData.getPurchase_sn());
        params.put("lock_list", lockListBase64);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_LOCK_EDIT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String resultMsg) {
                progressView.setVisibility(View.GONE);
                // Code 120 is what PurchaseLockViewActivity listens for; it reloads its list
                // before this screen finishes.
                EventBus.getDefault().post(new EventMessage(120, purchaseData.getPurchase_sn()));
                finish();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fetches the department list on every tap instead of caching it, then opens the popup at the
     * tapped view.
     */
    public final void showDeptSelector(View v) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {
            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String resultMsg) {
                Gson jsonParser = new Gson();
                StaffDeptBean staffDeptBean = jsonParser.fromJson(resultMsg, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> dataBeans = staffDeptBean.getData();

                // Cleared first so repeated taps don't pile up duplicate entries.
                deptNames.clear();
                deptIdMap.clear();

                for (StaffDeptBean.DataBean dataBean : dataBeans) {
                    deptNames.add(dataBean.getName());
                    deptIdMap.put(dataBean.getName(), dataBean.getId());
                }

                showDeptPopup(v, deptNames);
            }
        });
    }


    public final void showDeptPopup(View attachView, ArrayList<String> deptNames) {
        // An empty response shows a toast and opens no popup.
        if (deptNames.size() == 0) {
            showToast("没有业务组");
            return;
        }
        // The popup and its listener are made once; the listener looks up deptIdMap when a name is
        // picked, so it sees the map from the latest fetch.
        if (deptPopup == null) {
            deptPopup = new LeftListPopup(this);
            deptPopup.setListener(new DataCallback() {
                @Override
                public void onData(Object obj) {
                    String name = (String) obj;
                    deptId = deptIdMap.get(name);

                    deptNameView.setText(name);
                }
            });
        }
        deptPopup.show(attachView, deptNames);
    }


    public final void showInputDialog(String title) {
        if (inputDialog == null) {
            inputDialog = new NumberInputPopup(this);
            inputDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String content) {
                    // Empty input is rejected with a toast and leaves both fields unchanged.
                    if (content.length() > 0) {
                        if (inputMode.equals("1")) {
                            qtyView.setText(content);

                            String productUnitType = purchaseData.getProduct_unit_type();
                            String unitType = purchaseData.getUnit_type();
                            String unitConvert = purchaseData.getUnit_convert();

                            // For product unit type "2" the assist quantity follows the main one
                            // through unit_convert. With quantity 10 and unit_convert 5, unit_type
                            // "0" gives 10 ÷ 5 and any other unit_type gives 10 × 5, both computed
                            // by DecimalCalc. Other product types leave the assist field as it
                            // was.
                            if (productUnitType.equals("2")) {
                                if (unitType.equals("0")) {
                                    String assistQty = DecimalCalc.getInstance().divide2(content, unitConvert);
                                    assistQtyView.setText(assistQty);
                                } else {
                                    String assistQty = DecimalCalc.getInstance().multiply2(content, unitConvert);
                                    assistQtyView.setText(assistQty);
                                }
                            }


                        } else if (inputMode.equals("2")) {
                            assistQtyView.setText(content);
                        }
                    } else {
                        showToast("内容不能为空");
                    }
                }
            });
        }
        inputDialog.show(rootView, title);
    }

    /**
     * Passes the entry under the "purchaseBean" extra that onCreate reads back.
     */
    public static void start(Context context, PurchaseLockViewBean.DataBeanX.DataBean dataBean) {
        Intent starter = new Intent(context, PurchaseLockEditActivity.class);
        starter.putExtra("purchaseBean", dataBean);
        context.startActivity(starter);
    }
}
