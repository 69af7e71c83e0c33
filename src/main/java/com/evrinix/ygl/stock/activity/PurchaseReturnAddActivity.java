/*
 * Builds a purchase-return form, either for a new return against a purchase order or for editing
 * an existing return identified by returnSn. onCreate reads the intent extras, binds the views,
 * fills the header and calls retry, which loads either the purchase's stock lines or the saved
 * return's detail into productList, the list the adapter renders. Row taps set selectedProduct and
 * then open a keypad or a shared option picker whose callbacks write back into that product; the
 * same picker also sets the warehouse. Save and audit both go through prepareSubmit, which
 * validates, serializes the lines to Base64 and uses auditAction to pick a confirm or approval
 * dialog before submitReturn posts everything and closes the screen.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.popup.NumberInputPopup;
import app.popup.StringChoicePopup;
import app.util.DecimalCalc;
import app.stock.adapter.PurchaseStockAdapter;
import app.stock.print.StockBeanMapper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import com.evrinix.ygl.common.bean.PurchaseReturnAuditBean;
import com.evrinix.ygl.common.bean.PurchaseWarehousesBean;
import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.common.bean.TwoParameterBean;
import com.evrinix.ygl.common.dialog.DialogApproveStart;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AAddPurchaseReturnBean;
import com.evrinix.ygl.stock.bean.PurchaseReturnDetailBean;
import com.evrinix.ygl.stock.bean.PurchaseStockBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PurchaseReturnAddActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * 采购单相关的
     */
    private String purchaseSn;

    /**
     * Together with carNo, providerName and purchaserName, these come from intent extras and are
     * only shown by fillHeader when a new return is being made; in edit mode the header text comes
     * from the loaded return detail instead.
     */
    private String linkSn;
    private String carNo;
    private String providerName;
    private String purchaserName;

    //选择的商品
    private PurchaseStockBean.DataBean selectedProduct;

    //退货单号。非空表示编辑已有退货单
    private String returnSn;

    //操作
    //0：保存
    //1：审核
    //2：弹出审核窗口后确认
    private String auditAction;

    //审核信息
    private PurchaseReturnAuditBean.DataBean auditConfig;//审核配置
    private String auditMsg;//审核说明
    private String auditUserIds;//审核人id

    /**
     * Root layout passed to the quantity keypad's show call as the view it is shown against.
     */
    private View rootView;
    /**
     * Row holding the joint purchase number; it is made visible only when that number is
     * non-empty, in both new and edit mode.
     */
    private View linkRowView;
    private TextView purchaseSnView;//采购单
    private TextView linkSnView;//联采单
    private TextView carNoView;
    private TextView providerNameView;
    private TextView purchaserView;

    //选择仓库
    private TextView warehouseNameView;
    /**
     * Warehouse id resolved from the picked warehouse name through nameIdMap, or read from the
     * return detail in edit mode; prepareSubmit refuses to continue while it is null or empty.
     */
    private String warehouseId;

    private EditText remarkView;

    //键盘
    private NumberInputPopup qtyKeypad;

    //商品列表
    private List<PurchaseStockBean.DataBean> productList = new ArrayList<>();
    /**
     * Starts with an empty list and is refilled through replaceData whenever productList is loaded
     * or rows are added or removed; edits to a row's fields only call notifyDataSetChanged.
     */
    private PurchaseStockAdapter listAdapter;

    //下拉框
    private StringChoicePopup optionPicker;
    /**
     * One list shared by the warehouse, business-group and unit pickers; each of them clears and
     * refills it just before showing the picker, and selectType records which of the three filled
     * it last.
     */
    private ArrayList<String> optionList = new ArrayList<>();
    /**
     * Maps a displayed option name back to its id for the warehouse and business-group pickers.
     * Because it is keyed by name, two entries with the same name keep only the id put last, so
     * either visible choice resolves to that id. The unit picker neither fills nor reads it.
     */
    private TreeMap<String, String> nameIdMap = new TreeMap<>();

    private DialogTips tipsDialog;
    private DialogApproveStart approveDialog;

    /**
     * Product lines as Base64 of their JSON, set by prepareSubmit and read later by submitReturn
     * once the user confirms, so submitReturn depends on prepareSubmit having run first.
     */
    private String productsBase64;//发起退货的商品

    //正在编辑的输入框
    //1 退货数量
    //2 退货辅助数量
    private String editField;

    //选择类型
    //1 修改仓库
    //2 修改业务组
    //3 修改单位
    private String selectType;

    //采购退货
    public static void start(Context context, String purchaseSn, String linkSn, String carNo, String providerName, String purchaserName) {
        // Opens the form for a new return: the purchase number plus the header texts travel as
        // extras, and returnSn stays unset so retry loads the purchase's stock lines.
        Intent intent = new Intent(context, PurchaseReturnAddActivity.class);
        intent.putExtra("purchaseSn", purchaseSn);
        intent.putExtra("linkSn", linkSn);
        intent.putExtra("carNo", carNo);
        intent.putExtra("providerName", providerName);
        intent.putExtra("purchaserName", purchaserName);
        context.startActivity(intent);
    }

    //编辑退货单
    public static void startForReturn(Context context, String returnSn) {
        // Opens the form in edit mode with only the return number; onCreate then leaves the other
        // header fields null and the header is filled later from the loaded detail.
        Intent intent = new Intent(context, PurchaseReturnAddActivity.class);
        intent.putExtra("returnSn", returnSn);
        context.startActivity(intent);
    }

    /**
     * Views must be bound by initViews before fillHeader and retry run, since both write into
     * those views and the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_return_add);

        purchaseSn = getIntent().getStringExtra("purchaseSn");

        linkSn = getIntent().getStringExtra("linkSn");
        carNo = getIntent().getStringExtra("carNo");
        providerName = getIntent().getStringExtra("providerName");
        purchaserName = getIntent().getStringExtra("purchaserName");

        //退货单号。非空表示编辑已有退货单
        returnSn = getIntent().getStringExtra("returnSn");

        initViews();
        fillHeader();
        retry();
    }

    //从采购单
    private void fillHeader() {
        // Only fills the header in new-return mode; with a non-empty returnSn the fields read from
        // extras are null and loadReturnDetail sets the header text instead.
        if (returnSn == null || returnSn.length() == 0) {
            purchaseSnView.setText(purchaseSn);
            if (linkSn != null && linkSn.length() > 0) {
                linkSnView.setText(linkSn);

                linkRowView.setVisibility(View.VISIBLE);
            } else {
                linkRowView.setVisibility(View.GONE);
            }
            carNoView.setText(carNo);
            providerNameView.setText(providerName);
            purchaserView.setText(purchaserName);
        }
    }

    //从采购单
    private void loadPurchaseData() {
        // Posts the purchase number and turns the response lines into return rows; on a non-empty
        // response productList is cleared before refilling, so a reload replaces the rows rather
        // than appending.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_PURCHASE_STOCK, new ResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String response) {
                PurchaseStockBean bean = new Gson().fromJson(response, PurchaseStockBean.class);
                List<PurchaseStockBean.DataBean> list = bean.getData();
                // A null or empty data list shows the no-data state and leaves productList
                // untouched.
                if (list != null && list.size() > 0) {

                    productList.clear();
                    for (PurchaseStockBean.DataBean productBean : list) {
                        // Every unit type preselects the base unit as select_unit; types other
                        // than 1 also preset select_unit_un to the second unit.
                        // getProduct_unit_type is compared without a null check, so each line must
                        // carry a unit type.
                        String productUnitType = productBean.getProduct_unit_type();
                        if (productUnitType.equals("1")) {
                            productBean.setSelect_unit(productBean.getUnit());
                        } else if (productUnitType.equals("2")) {
                            productBean.setSelect_unit(productBean.getUnit());
                            productBean.setSelect_unit_un(productBean.getSecond_unit());
                        } else {
                            productBean.setSelect_unit(productBean.getUnit());
                            productBean.setSelect_unit_un(productBean.getSecond_unit());
                        }

                        productList.add(productBean);
                    }

                    listAdapter.replaceData(productList);

                    showData();
                } else {
                    showNoData();
                }
            }
        });
    }


    //编辑退货单数据
    private void loadReturnDetail() {
        // Loads a saved return by its number; return_data fills the header, warehouse and remark,
        // and each product_data entry is converted by StockBeanMapper into the same row type the
        // purchase path uses, so editing and submitting treat both sources alike.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("purchase_return_sn", returnSn);
        postCommon(paramsMap, ApiUrls.PURCHASE_PURCHASE_RETURN_DETAILS, new ResultListener() {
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
                PurchaseReturnDetailBean returnDetailBean = new Gson().fromJson(response, PurchaseReturnDetailBean.class);
                PurchaseReturnDetailBean.DataBean dataBean = returnDetailBean.getData();
                PurchaseReturnDetailBean.DataBean.ReturnDataBean returnDataBean = dataBean.getReturn_data();
                List<PurchaseReturnDetailBean.DataBean.ProductDataBean> productDataBeans = dataBean.getProduct_data();

                // purchaseSn is taken from the saved return because edit mode starts without it
                // and submitReturn sends it as purchase_sn.
                purchaseSn = returnDataBean.getPurchase_sn();
                purchaseSnView.setText(purchaseSn);

                String linkSn = returnDataBean.getLink_sn();//联采单号
                if (linkSn != null && linkSn.length() > 0) {
                    linkSnView.setText(linkSn);//联采单号
                    linkRowView.setVisibility(View.VISIBLE);
                } else {
                    linkRowView.setVisibility(View.GONE);
                }

                carNoView.setText(returnDataBean.getCar_no());
                providerNameView.setText(returnDataBean.getProvider_name());
                purchaserView.setText(returnDataBean.getPurchaser_user_name());
                warehouseNameView.setText(returnDataBean.getWarehouse_name());
                // Setting warehouseId here lets a saved return pass prepareSubmit's warehouse
                // check without picking the warehouse again.
                warehouseId = returnDataBean.getWarehouse_id();
                remarkView.setText(returnDataBean.getRemark());

                // Each saved line becomes one row; product_data is iterated directly, so the
                // response must include that array.
                for (PurchaseReturnDetailBean.DataBean.ProductDataBean productDataBean : productDataBeans) {
                    PurchaseStockBean.DataBean productBean = StockBeanMapper.getInstance().fromPurchaseReturn(productDataBean);
                    productList.add(productBean);
                }
                listAdapter.replaceData(productList);

                showData();
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // Header taps on the copy icons, warehouse, save and audit go to onClick; row taps go
        // through the adapter's item listener below.
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_link).setOnClickListener(this);
        findViewById(R.id.tv_warehouse_name).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_audit).setOnClickListener(this);
        rootView = findViewById(R.id.rl_root);

        linkRowView = findViewById(R.id.rl_link_sn);
        purchaseSnView = (TextView) findViewById(R.id.tv_purchase_sn);
        linkSnView = (TextView) findViewById(R.id.tv_link_sn);
        carNoView = (TextView) findViewById(R.id.tv_car_no);
        providerNameView = (TextView) findViewById(R.id.tv_provider_name);
        purchaserView = (TextView) findViewById(R.id.tv_purchaser_user);

        warehouseNameView = (TextView) findViewById(R.id.tv_warehouse_name);

        remarkView = (EditText) findViewById(R.id.et_remark);

        ListView listView = (NoScrollLv) findViewById(R.id.lv_data);
        listAdapter = new PurchaseStockAdapter(this, new ArrayList<PurchaseStockBean.DataBean>());
        // The adapter reports the tapped child view; its tag is the row's product, stored in
        // selectedProduct before branching so that the keypad and picker callbacks later write
        // into that same row.
        listAdapter.setItemClickListener(new ValueCallback() {
            @Override
            public void onResult(Object object) {
                View v = (View) object;
                int id = v.getId();
                selectedProduct = (PurchaseStockBean.DataBean) v.getTag();
                if (id == R.id.tv_return_dept) {//业务组
                    loadStaffDeps(v);//加载业务组
                } else if (id == R.id.tv_qty) {
                    //退货数量
                    editField = "1";
                    showQtyKeypad("退货数量");
                } else if (id == R.id.tv_qty_second) {
                    //退货辅助数量
                    if(selectedProduct.getProduct_unit_type().equals("3")){
                        // Reached only for unit type 3 rows; for type 2 the secondary quantity is
                        // derived from the main quantity in the keypad callback, and taps on other
                        // types do nothing.
                        editField = "2";
                        showQtyKeypad("退货辅助数量");
                    }
                } else if (id == R.id.ll_unit) {
                    // Only unit type 2 lets the user switch units; the choices are the base unit
                    // plus the second unit when it is non-empty, so a product with an empty second
                    // unit shows a one-item picker.
                    if(selectedProduct.getProduct_unit_type().equals("2")){
                        String unit = selectedProduct.getUnit();
                        String unitUn = selectedProduct.getSecond_unit();
                        optionList.clear();
                        optionList.add(unit);
                        if (unitUn != null && unitUn.length() > 0) {
                            optionList.add(unitUn);
                        }

                        //选择单位
                        selectType = "3";
                        showOptionPicker(v);
                    }

                } else if (id == R.id.tv_delete) {
                    // At least one row must remain: with one row left, delete shows a toast and
                    // returns, so a list of 3 rows can shrink to 1 but never to 0.
                    if (productList.size() <= 1) {
                        showToast("退货商品不能清空");
                        return;
                    }
                    productList.remove(selectedProduct);
                    listAdapter.replaceData(productList);
                } else if (id == R.id.tv_copy) {
                    // The copy is inserted directly after the tapped row using the position stored
                    // under lv_tag_one; copying the row at position 2 of four puts the new row at
                    // index 3 and moves the old index-3 row to index 4.
                    PurchaseStockBean.DataBean productBean = StockBeanMapper.getInstance().copyPurchaseStock(selectedProduct);

                    int adapterPos = (Integer) v.getTag(R.id.lv_tag_one);

                    productList.add(adapterPos + 1, productBean);
                    listAdapter.replaceData(productList);
                }
            }
        });
        listView.setAdapter(listAdapter);
    }

    @Override
    public void retry() {
        // Chooses the loader by mode: a null or empty returnSn means a new return from the
        // purchase, anything else means editing that return. It overrides the base activity's
        // retry method.
        if (returnSn == null || returnSn.length() == 0) {
            loadPurchaseData();
        } else {
            loadReturnDetail();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_warehouse_name) {
            loadWarehouses(v);
        } else if (id == R.id.tv_save) {//保存
            // Save and audit share prepareSubmit; auditAction records which button started the
            // flow and later decides the dialog and the audit parameter.
            auditAction = "0";
            prepareSubmit();//提交退货
        } else if (id == R.id.tv_audit) {//审核
            auditAction = "1";
            prepareSubmit();//提交退货
        } else if (id == R.id.iv_copy) {
            // Copies whatever text the view shows, so in edit mode it is the purchase number
            // loaded from the return detail.
            String code = purchaseSnView.getText().toString();
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", code);
            manager.setPrimaryClip(mClipData);
            showToast("已复制采购单号");
        } else if (id == R.id.iv_copy_link) {
            String code = linkSnView.getText().toString();
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", code);
            manager.setPrimaryClip(mClipData);
            showToast("已复制联采单号");
        }
    }

    //点击保存或审核后准备提交
    private void prepareSubmit() {
        // Checks run in order: warehouse first, then at least one product line; either failure
        // stops with a toast before any request is made.
        if (warehouseId == null || warehouseId.length() == 0) {
            showToast("请选择仓库");
            return;
        }

        if (productList.size() == 0) {
            showToast("请添加商品");
            return;
        }

        List<AAddPurchaseReturnBean> list = new ArrayList<>();
        for (PurchaseStockBean.DataBean stockBean : productList) {
            AAddPurchaseReturnBean bean = new AAddPurchaseReturnBean();

            // A null or empty purchase_data_id is sent as the string "0" rather than left out.
            String purchaseDataId = stockBean.getPurchase_data_id();
            if (purchaseDataId != null && purchaseDataId.length() != 0) {
                bean.setPurchase_data_id(purchaseDataId);
            } else {
                bean.setPurchase_data_id("0");
            }

            bean.setReturn_price(stockBean.getReturn_price());
            bean.setDept_id(stockBean.getReturn_dept_id());//业务组id
            bean.setReturn_qty(stockBean.getReturn_qty());

            bean.setAssist_return_qty(stockBean.getReturn_qty_second());
            // unit_type carries the currently selected unit, the same value the keypad and unit
            // picker used when deriving the secondary quantity.
            bean.setUnit_type(stockBean.getSelect_unit());

            list.add(bean);
        }
        // Lines are serialized as a JSON array and Base64-encoded with NO_WRAP so the result has
        // no line breaks and travels as the single param field; getBytes uses the platform default
        // charset.
        String paramsJson = new Gson().toJson(list);
        productsBase64 = Base64.encodeToString(paramsJson.getBytes(), Base64.NO_WRAP);

        // Save goes straight to confirmation; audit first asks the server whether approval is
        // needed.
        if (auditAction.equals("0")) {
            showConfirmTips();
        } else {
            loadAuditConfig();
        }
    }

    //加载审核配置
    private void loadAuditConfig() {
        // Requests the audit configuration with no parameters; the result is kept in auditConfig
        // for the approval dialog.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> paramMap = new TreeMap<>();
        postCommon(paramMap, ApiUrls.PURCHASE_PURCHASE_RETURN_NEED_AUDIT, new ResultListener() {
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
                PurchaseReturnAuditBean bean = new Gson().fromJson(response, PurchaseReturnAuditBean.class);
                auditConfig = bean.getData();

                // A null or "0" need_audit keeps a plain audit ("1") behind the confirm dialog;
                // any other value switches to "2", so the approval dialog collects a message and
                // approver ids that submitReturn then sends.
                String needAudit = auditConfig.getNeed_audit();
                if (needAudit == null || needAudit.equals("0")) {
                    auditAction = "1";
                    showConfirmTips();
                } else {
                    auditAction = "2";
                    showApproveDialog();
                }
            }
        });
    }


    //加载仓库
    private void loadWarehouses(final View anchorView) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_WAREHOUSES, new ResultListener() {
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
                PurchaseWarehousesBean bean = new Gson().fromJson(response, PurchaseWarehousesBean.class);
                List<PurchaseWarehousesBean.DataBean> list = bean.getData();

                optionList.clear();
                nameIdMap.clear();
                // Each warehouse adds its name to the picker and its id to nameIdMap; selectType
                // is set to 1 only after the lists are filled, right before showing, so the picker
                // callback treats the chosen name as a warehouse.
                for (PurchaseWarehousesBean.DataBean warehouseBean : list) {
                    optionList.add(warehouseBean.getName());

                    nameIdMap.put(warehouseBean.getName(), warehouseBean.getId());
                }

                //选择仓库
                selectType = "1";
                showOptionPicker(anchorView);
            }
        });
    }


    //加载业务组
    private void loadStaffDeps(final View anchorView) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // is_auth is sent as "1" with the business-group request.
        params.put("is_auth", "1");
        postCommon(params, ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {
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
                StaffDeptBean bean = new Gson().fromJson(response, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> list = bean.getData();

                optionList.clear();
                nameIdMap.clear();
                // Names fill the picker and map to ids the same way as warehouses; the chosen
                // group is then written to selectedProduct, the row whose business-group field was
                // tapped.
                for (StaffDeptBean.DataBean departmentBean : list) {
                    String deptName = departmentBean.getName();
                    String deptId = departmentBean.getId();

                    optionList.add(deptName);

                    nameIdMap.put(deptName, deptId);
                }

                //选择业务组
                selectType = "2";
                showOptionPicker(anchorView);
            }
        });
    }


    //弹出数字键盘
    private void showQtyKeypad(String title) {
        // The keypad and its listener are created once and reused; the listener reads editField
        // and selectedProduct when a value is sent, so it applies to whichever row and field were
        // tapped last.
        if (qtyKeypad == null) {
            qtyKeypad = new NumberInputPopup(this);
            qtyKeypad.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String value) {
                    if (editField.equals("1")) {
                        String productUnitType = selectedProduct.getProduct_unit_type();
                        String selectUnit = selectedProduct.getSelect_unit();
                        String basicUnit = selectedProduct.getUnit();
                        String convertUnit = selectedProduct.getUnit_convert();
                        // For unit type 2 with a selected unit, the secondary quantity follows the
                        // entered main quantity: divide2 by unit_convert when the base unit is
                        // selected, multiply2 by it otherwise. With no selected unit the secondary
                        // quantity is left as it was, and types 1 and 3 only store the main
                        // quantity.
                        if (productUnitType.equals("2")) {
                            if (selectUnit != null && selectUnit.length() > 0) {
                                String qtySecond;
                                if (selectUnit.equals(basicUnit)) {
                                    qtySecond = DecimalCalc.getInstance().divide2(value, convertUnit);
                                } else {
                                    qtySecond = DecimalCalc.getInstance().multiply2(value, convertUnit);
                                }
                                selectedProduct.setReturn_qty_second(qtySecond);
                            }
                        }
                        selectedProduct.setReturn_qty(value);
                    } else if (editField.equals("2")) {
                        // editField "2" is only set for unit type 3 rows, where the entered value
                        // is stored as the secondary quantity unchanged.
                        selectedProduct.setReturn_qty_second(value);
                    }

                    listAdapter.notifyDataSetChanged();
                }
            });
        }
        qtyKeypad.show(rootView, title);
    }

    //弹出单条选择框
    private void showOptionPicker(View anchorView) {
        // An empty option list shows a toast naming the kind of choice, based on selectType, and
        // no picker opens.
        if (optionList.size() == 0) {
            if (selectType.equals("1")) {
                showToast("没有仓库");
            } else if (selectType.equals("2")) {
                showToast("没有业务组");
            } else if (selectType.equals("3")) {
                showToast("没有单位");
            }
            return;
        }

        // Like the keypad, the picker is built once; its callback checks selectType at selection
        // time, because the same popup serves warehouses, business groups and units.
        if (optionPicker == null) {
            optionPicker = new StringChoicePopup(this);
            optionPicker.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String selectOption = (String) data;
                    if (selectType.equals("1")) {//仓库
                        warehouseNameView.setText(selectOption);
                        // The shown name is the picked option and the id is looked up in
                        // nameIdMap, which loadWarehouses filled for this list.
                        warehouseId = nameIdMap.get(selectOption);
                    } else if (selectType.equals("2")) {//业务组
                        selectedProduct.setReturn_dept_name(selectOption);
                        selectedProduct.setReturn_dept_id(nameIdMap.get(selectOption));

                        listAdapter.notifyDataSetChanged();
                    } else if (selectType.equals("3")) {//单位
                        String productUnitType = selectedProduct.getProduct_unit_type();
                        String unit = selectedProduct.getUnit();
                        String secondUnit = selectedProduct.getSecond_unit();
                        String convertUnit = selectedProduct.getUnit_convert();
                        String returnQty = selectedProduct.getReturn_qty();

                        // select_unit_un is set to the unit not chosen: picking the base unit
                        // makes the second unit the alternate, and picking anything else makes the
                        // base unit the alternate.
                        if (selectOption.equals(unit)) {
                            selectedProduct.setSelect_unit_un(secondUnit);
                        } else {
                            selectedProduct.setSelect_unit_un(unit);
                        }
                        // When a main quantity already exists, switching units recomputes the
                        // secondary quantity for the newly chosen unit with the same divide2 or
                        // multiply2 rule as the keypad; select_unit is updated only afterwards,
                        // since the rule compares against the picked option itself.
                        if (productUnitType.equals("2")) {
                            if (returnQty != null && returnQty.length() > 0) {
                                String qtySecond;
                                if (selectOption.equals(unit)) {
                                    qtySecond = DecimalCalc.getInstance().divide2(returnQty, convertUnit);
                                } else {
                                    qtySecond = DecimalCalc.getInstance().multiply2(returnQty, convertUnit);
                                }
                                selectedProduct.setReturn_qty_second(qtySecond);
                            }
                        }
                        selectedProduct.setSelect_unit(selectOption);

                        listAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        optionPicker.show(anchorView, optionList, "1");
    }

    //显示确认提示
    private void showConfirmTips() {
        // The confirm dialog is created once; confirming calls submitReturn first and then
        // dismisses, and the message is set after show from auditAction, which is only "0" or "1"
        // on this path.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    submitReturn();
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        if (auditAction.equals("0")) {
            tipsDialog.setMessage("是否保存？");
        } else if (auditAction.equals("1")) {
            tipsDialog.setMessage("是否审核？");
        }
    }

    //显示审核弹窗
    private void showApproveDialog() {
        // The approval dialog cannot be cancelled by back or outside touch; every button dismisses
        // it, but only tv_sure reads the TwoParameterBean tag into auditMsg and auditUserIds and
        // submits.
        if (approveDialog == null) {
            approveDialog = new DialogApproveStart(this);
            approveDialog.setCancelable(false);
            approveDialog.setListener(new ValueCallback() {
                @Override
                public void onResult(Object object) {
                    View v = (View) object;
                    int id = v.getId();
                    if (id == R.id.tv_sure) {
                        TwoParameterBean bean = (TwoParameterBean) v.getTag();
                        auditMsg = bean.getOneStr();
                        auditUserIds = bean.getTwoStr();
                        submitReturn();
                    }
                    approveDialog.dismiss();
                }
            });
        }
        approveDialog.show();
        // Passes the auditConfig fetched by loadAuditConfig just before this dialog was requested.
        approveDialog.showAuditInfo(auditConfig, "0");
    }

    //发起退货
    private void submitReturn() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // auditAction maps to the audit flag: "0" sends 0, "1" sends 1, and "2" sends 1 plus the
        // approval message and approver ids from the approval dialog.
        if (auditAction.equals("0")) {
            params.put("audit", "0");
        } else if (auditAction.equals("1")) {
            params.put("audit", "1");
        } else if (auditAction.equals("2")) {
            params.put("audit", "1");//1 提交审核 0 不审核
            params.put("audit_msg", auditMsg);
            params.put("audit_user_ids", auditUserIds);
        }

        // purchase_sn and param rely on earlier steps: purchaseSn comes from the extras or the
        // loaded return, and productsBase64 from prepareSubmit.
        params.put("purchase_sn", purchaseSn);
        params.put("param", productsBase64);
        params.put("remark", remarkView.getText().toString());
        params.put("warehouse_id", warehouseId);
        // purchase_return_sn is added only in edit mode; new returns go to the same endpoint
        // without it.
        if (returnSn != null && returnSn.length() > 0) {
            params.put("purchase_return_sn", returnSn);
        }

        postCommon(params, ApiUrls.PURCHASE_PURCHASE_RETURN_CREATE, new ResultListener() {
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
                // On success an EventMessage with code 100 is posted on the default EventBus
                // before the screen closes.
                EventBus.getDefault().post(new EventMessage(100));
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters this activity from the default EventBus after the base class's onDestroy has
        // run.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
