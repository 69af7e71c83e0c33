/*
 * Loads one purchase order by its serial, shows its products in a list, and lets the user split
 * each product into plate rows, each with a department, a quantity and an assist quantity, before
 * sending them back as one request. The adapter's callbacks record the touched product and plate
 * in selectedProduct and selectedPlant; the department picker and number popup, each built once
 * and reused, then write into that plate. inputType and deptMode choose which field a popup result
 * fills. A successful submit reloads the order and posts an EventMessage carrying the serial.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewDualCallback;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
import app.popup.NumberInputPopup;
import app.util.DecimalCalc;
import app.stock.adapter.PurchaseLockAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.APurchaseLockBean;
import com.evrinix.ygl.stock.bean.PurchaseDetailBean;
import com.evrinix.ygl.stock.bean.PurchaseDetailPlantBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 采购分货
 */
public class PurchaseLockActivity extends BaseStockActivity
        implements View.OnClickListener {

    /**
     * Read from the "purchase_sn" extra that start puts in the Intent; sent with every load and
     * submit request.
     */
    public String purchaseSn;

    public View rootView, linkSnLayout;
    public TextView purchaseSnText, linkSnText;
    public NoScrollLv dataList;

    /**
     * Passed by reference to the adapter, so rows added to or removed from these products show
     * after notifyDataSetChanged without rebuilding the adapter.
     */
    public List<PurchaseDetailBean.DataBean.ProductListBean> productList;
    public PurchaseLockAdapter adapter;

    public String isPriced;//是否定价
    /**
     * Refilled on every department load; deptIdMap maps each name back to its id, so two
     * departments with the same name both resolve to the id read last.
     */
    public ArrayList<String> deptNames = new ArrayList<>();
    public TreeMap<String, String> deptIdMap = new TreeMap<>();
    public LeftListPopup deptPicker;

    //为"1"时选择业务组
    public String deptMode;

    //记录选择的分货商品
    public PurchaseDetailBean.DataBean.ProductListBean selectedProduct;
    public PurchaseDetailPlantBean selectedPlant;

    public NumberInputPopup inputDialog;
    //1：数量；2：辅助数量
    public String inputType;

    /**
     * Opens this screen for the given purchase serial, which onCreate reads back under the same
     * key.
     */
    public static void start(Context context, String sn) {
        Intent starter = new Intent(context, PurchaseLockActivity.class);
        starter.putExtra("purchase_sn", sn);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_lock);

        purchaseSn = getIntent().getStringExtra("purchase_sn");

        // Views must be bound before retry, because its success callback writes into them.
        initViews();
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_link).setOnClickListener(this);
        findViewById(R.id.tv_lock).setOnClickListener(this);

        rootView = findViewById(R.id.rl_root);
        linkSnLayout = findViewById(R.id.rl_link_sn);
        purchaseSnText = (TextView) findViewById(R.id.tv_purchase_sn);
        linkSnText = (TextView) findViewById(R.id.tv_link_sn);
        dataList = (NoScrollLv) findViewById(R.id.lv_data);
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);

        // The detail request needs only the purchase serial.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("purchase_sn", purchaseSn);

        postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_DETAIL, new ResultListener() {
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
                PurchaseDetailBean detailBean = jsonParser.fromJson(result, PurchaseDetailBean.class);
                // isPriced and productList are stored before setupAdapter runs, since the new
                // adapter is built from both.
                PurchaseDetailBean.DataBean detail = detailBean.getData();

                //是否定价
                isPriced = detail.getIs_priced();
                //商品列表
                productList = detail.getProduct_list();

                purchaseSnText.setText(detail.getPurchase_sn());

                //联采单号
                String linkSn = detail.getLink_sn();
                // A null or empty link serial hides the whole link row, including its copy button.
                if (linkSn == null || linkSn.length() <= 0) {
                    linkSnLayout.setVisibility(View.GONE);
                } else {
                    linkSnText.setText(linkSn);
                    linkSnLayout.setVisibility(View.VISIBLE);
                }

                setupAdapter();
                showData();
            }
        });
    }

    public final void setupAdapter() {
        // A new adapter is built on each load, so after a reload any plate rows not returned by
        // the server are gone.
        adapter = new PurchaseLockAdapter(this, productList, isPriced);
        adapter.setDivideListener(new DataCallback() {
            @Override
            public void onData(Object item) {
                selectedProduct = (PurchaseDetailBean.DataBean.ProductListBean) item;
                addPlateRow();
            }
        });
        adapter.setPlateListener(new ViewDualCallback() {
            @Override
            public void onDualEvent(View view, Object first, Object second) {
                int viewId = view.getId();
                // first is the product's index in productList and second the plate's position in
                // that product's plate list; both are stored before any popup opens so its result
                // lands on this plate.
                int index = (Integer) first;
                int position = (Integer) second;
                selectedProduct = productList.get(index);
                List<PurchaseDetailPlantBean> plantList = selectedProduct.getPlate_list();
                selectedPlant = plantList.get(position);

                if (viewId == R.id.tv_lock_name) {//选择业务组
                    loadDepartments(view);
                } else if (viewId == R.id.rl_qty) {//数量
                    inputType = "1";
                    showInputDialog("请输入分货数量");
                } else if (viewId == R.id.rl_assist_qty) {//辅助数量
                    String unitType = selectedProduct.getProduct_unit_type();
                    // The assist quantity is typed by hand only for unit type "3"; for type "2" it
                    // is derived when the quantity is entered, and other types ignore the tap.
                    if (unitType.equals("3")) {
                        inputType = "2";
                        showInputDialog("请输入辅助分货数量");
                    }
                } else if (viewId == R.id.iv_delete) {//删除当前盘别
                    // Removes the plate from the product's own list, which the adapter shares.
                    productList.get(index).getPlate_list().remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        dataList.setAdapter(adapter);
    }

    public final void addPlateRow() {
        // The plate list may be null for a product that has no rows yet; the first row then
        // creates it.
        List<PurchaseDetailPlantBean> plateList = selectedProduct.getPlate_list();

        PurchaseDetailPlantBean plate = new PurchaseDetailPlantBean();
        // Fields start as empty strings rather than null; for unit type "3" buildLockList rejects
        // a plate whose assist quantity is still empty.
        plate.setDept_id("");
        plate.setDept_name("");
        plate.setExpect_qty("");
        plate.setAssist_expect_qty("");

        if (plateList == null) {
            ArrayList<PurchaseDetailPlantBean> list = new ArrayList<>();
            list.add(plate);
            selectedProduct.setPlate_list(list);
        } else {
            plateList.add(plate);
        }

        adapter.notifyDataSetChanged();
    }

    public final void loadDepartments(final View bottomView) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        // The department request sends no parameters.
        postCommon(treeMap, ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {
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
                Gson jsonParser = new Gson();
                StaffDeptBean deptBean = jsonParser.fromJson(result, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> list = deptBean.getData();

                deptNames.clear();
                deptIdMap.clear();
                for (StaffDeptBean.DataBean bean : list) {
                    deptNames.add(bean.getName());
                    deptIdMap.put(bean.getName(), bean.getId());
                }

                // Marks the picker as being in department mode, so its selection is written to
                // selectedPlant.
                deptMode = "1";

                showDeptPicker(bottomView, deptNames);
            }
        });
    }

    public final void showDeptPicker(View bottomView, ArrayList<String> deptNames) {
        //没有业务组可选
        if (deptNames.size() == 0) {
            if (deptMode.equals("1")) {
                showToast("没有业务组");
            }
            return;
        }

        //显示业务组
        if (deptPicker == null) {
            deptPicker = new LeftListPopup(this);
            deptPicker.setListener(new DataCallback() {
                @Override
                public void onData(Object item) {
                    String deptName = (String) item;
                    if (deptMode.equals("1")) {
                        String deptId = deptIdMap.get(deptName);
                        selectedPlant.setDept_name(deptName);
                        selectedPlant.setDept_id(deptId);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        deptPicker.show(bottomView, deptNames);
    }

    public final void showInputDialog(String title) {
        if (inputDialog == null) {
            inputDialog = new NumberInputPopup(this);
            inputDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String text) {
                    // An empty entry changes nothing and only shows a toast.
                    if (text.length() > 0) {
                        if (inputType.equals("1")) {
                            selectedPlant.setExpect_qty(text);

                            String unitType = selectedProduct.getProduct_unit_type();
                            String sign = selectedProduct.getUnit_type();//"0"：除，其他：乘
                            String unitConvert = selectedProduct.getUnit_convert();//单位换算倍数

                            // For unit type "2" the assist quantity follows the quantity: entering
                            // 10 with a conversion of 4 divides 10 by 4 when sign is "0" and
                            // multiplies 10 by 4 otherwise, using DecimalCalc on the strings.
                            if (unitType.equals("2")) {
                                if (sign.equals("0")) {
                                    String assistQty = DecimalCalc.getInstance().divide2(text, unitConvert);
                                    selectedPlant.setAssist_expect_qty(assistQty);
                                } else {
                                    String assistQty = DecimalCalc.getInstance().multiply2(text, unitConvert);
                                    selectedPlant.setAssist_expect_qty(assistQty);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (inputType.equals("2")) {
                            // An assist quantity typed directly replaces it without changing the
                            // quantity.
                            selectedPlant.setAssist_expect_qty(text);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("内容不能为空");
                    }
                }
            });
        }
        inputDialog.show(rootView,title);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_lock) {/*提交分货*/
            buildLockList();
        } else if (viewId == R.id.iv_copy) {/*复制采购单号*/
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", purchaseSn);
            cmb.setPrimaryClip(clipData);
            showToast("已复制采购单号");
        } else if (viewId == R.id.iv_copy_link) {/*复制联采单号*/
            // Copies the link serial as shown on screen, so it holds whatever the last load set.
            String linkSn = linkSnText.getText().toString();
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", linkSn);
            cmb.setPrimaryClip(clipData);
            showToast("已复制联采单号");
        }
    }

    public final void buildLockList() {
        ArrayList<APurchaseLockBean> lockList = new ArrayList<>();
        String unitType;
        String productName;
        // Every plate of every product becomes one entry carrying the product's purchase_data_id,
        // its quantities and its department id; products without plates are skipped.
        for (PurchaseDetailBean.DataBean.ProductListBean bean : productList) {
            String dataId = bean.getPurchase_data_id();
            unitType = bean.getProduct_unit_type();
            productName = bean.getProduct_name();

            List<PurchaseDetailPlantBean> plateList = bean.getPlate_list();
            if (plateList == null || plateList.size() <= 0) {
                continue;
            }

            for (PurchaseDetailPlantBean plate : plateList) {
                String expectQty = plate.getExpect_qty();
                String assistQty = plate.getAssist_expect_qty();

                // The first unit type "3" plate missing an assist quantity stops the whole build
                // with that product's name, so nothing is submitted.
                if (unitType.equals("3")) {
                    if (assistQty == null || assistQty.length() == 0) {
                        showToast("分货辅助数量必填：" + productName);
                        return;
                    }
                }

                APurchaseLockBean lockBean = new APurchaseLockBean();
                lockBean.setPurchase_data_id(dataId);
                lockBean.setExpect_qty(expectQty);
                lockBean.setAssist_expect_qty(assistQty);
                lockBean.setDept_id(plate.getDept_id());

                lockList.add(lockBean);
            }
        }

        // If no product has any plate, only a toast is shown.
        if (lockList.size() == 0) {
            showToast("请添加分货商品");
        } else {
            Gson jsonParser = new Gson();
            String listString = jsonParser.toJson(lockList);
            // The JSON list is turned into bytes with the platform's default charset and
            // Base64-encoded with NO_WRAP, so the value carries no line breaks.
            String base64Text = Base64.encodeToString(listString.getBytes(), Base64.NO_WRAP);
            submitLockList(base64Text);
        }
    }

    /**
     * Sends the purchase serial together with the encoded list under "lock_list".
     */
    public final void submitLockList(String listString) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("purchase_sn", purchaseSn);
        treeMap.put("lock_list", listString);

        postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_LOCK, new ResultListener() {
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
                showToast("分货成功");
                // After success the order is loaded again, so the screen shows the server's state,
                // and an event with the serial is posted on the default EventBus.
                retry();

                EventBus.getDefault().post(new EventMessage(27, purchaseSn));
            }
        });
    }
}
