/*
 * Loads one purchase order by its number, shows its fields, and lets the user change the
 * commission type and rate, the purchaser, the warehouse and each product's sell cycle days before
 * sending the whole order back. onCreate binds the views, then retry posts the detail request and
 * its success callback fills the text views, the editable IDs and the product list that the
 * adapter shares. Each picker fetches its options into the shared name list and name-to-ID map and
 * sets selectType before opening one reused popup, whose callback turns the chosen name back into
 * an ID. saveEdit checks the required choices and Base64-encodes the product rows as JSON, and
 * submitPurchase posts them with the loaded detail fields, then closes the screen and broadcasts
 * an event.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
import app.popup.NumberInputPopup;
import app.stock.adapter.PurchaseDetailAdapter;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.evrinix.ygl.common.bean.OtherOtherBean;
import com.evrinix.ygl.common.bean.PurchaseWarehousesBean;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AAddPurchaseBean;
import com.evrinix.ygl.stock.bean.PurchaseDetailBean;
import com.evrinix.ygl.stock.bean.PurchasePurchasersBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 联采编辑
 */

public class PurchaseEditLinkActivity extends BaseStockActivity implements View.OnClickListener {
    /**
     * Order number from the launching intent; it keys the detail request and the submit, and is
     * what the copy icon puts on the clipboard.
     */
    private String purchaseSn;

    private View rootView;
    private View computeTypeLayout;
    private View computeLayout;

    private TextView linkSnText; //联采单号
    private TextView purchaseSnText; //采购单号
    private TextView statusText; //采购单状态
    private TextView providerNameText; //供应商名称
    private TextView originalProviderNameText; //原供应商名称
    private TextView tradeModeText; //贸易方式
    private TextView settleTypeText; //结算方式
    private TextView purchaserNameText; //采购员名称
    private TextView warehouseNameText; //仓库名
    private TextView carNoText; //车牌
    private TextView isPricedText; //是否定价
    private TextView dateText; //期望到货日期
    private TextView remarkText; //备注
    private TextView computeTypeText; //佣金计算方式
    private TextView computeText; //佣金比
    private TextView entityNameText; //主体名称
    private TextView shipNameText; //船名

    /**
     * These three IDs start empty, and saveEdit treats an empty string as not chosen; retry
     * overwrites them with the loaded values and the option popup overwrites them with the user's
     * choice.
     */
    private String computeType = "";
    private String purchaserUserId = "";
    private String warehouseId = "";
    /**
     * The adapter is built on this same list instance, so adding to it and calling
     * notifyDataSetChanged is how loaded rows reach the screen.
     */
    private List<PurchaseDetailBean.DataBean.ProductListBean> productList = new ArrayList<>();
    private PurchaseDetailAdapter productAdapter;
    private String inputTarget; //0表示输入佣金; 1表示输入销售周期天数
    private PurchaseDetailBean.DataBean.ProductListBean selectedProduct;

    private String selectType; //当前选择的下拉, 1表示佣金 2表示采购员 3表示仓库
    /**
     * The loaded edit_sell_cycle flag; only the value "1" lets a product click open the sell cycle
     * input.
     */
    private String editSellCycle;
    /**
     * Shared by all three pickers: each clears both and refills them from its own response, so
     * they always hold the list of the last picker opened. With duplicate names, the later put
     * wins, so both rows map to the last ID.
     */
    private ArrayList<String> optionNames = new ArrayList<>();
    private TreeMap<String, String> nameToIdMap = new TreeMap<>();
    /**
     * Both popups are created on first use and reused; their listeners read selectType,
     * inputTarget and selectedProduct when the user picks, not when the popup was built.
     */
    private LeftListPopup optionPopup;
    private NumberInputPopup inputDialog;

    /**
     * Full loaded order; submitPurchase copies most request fields from it, so it must have been
     * set by a successful retry before saving.
     */
    private PurchaseDetailBean.DataBean purchaseDetail;

    /**
     * Launches the screen with the order number passed as the "purchaseSn" extra that onCreate
     * reads.
     */
    public static void start(Context context, String purchaseSn) {
        Intent intent = new Intent(context, PurchaseEditLinkActivity.class);
        intent.putExtra("purchaseSn", purchaseSn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_edit_link);
        purchaseSn = getIntent().getStringExtra("purchaseSn");

        // initViews must run before initEditLayout, which sets hints on text views that initViews
        // looks up; reversed, those fields would still be null.
        initViews();
        initEditLayout();
        retry();
    }

    @Override
    public void retry() {
        // Fetches the order detail by purchase_sn and fills the screen; it is also the base
        // activity's retry hook.
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_DETAIL, new ResultListener() {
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
                PurchaseDetailBean bean = new Gson().fromJson(json, PurchaseDetailBean.class);
                purchaseDetail = bean.getData();
                // This local list shadows the field; its rows are appended to the field list
                // further down.
                List<PurchaseDetailBean.DataBean.ProductListBean> productList =
                        purchaseDetail.getProduct_list();
                String isPriced = purchaseDetail.getIs_priced();
                String tradeMode = purchaseDetail.getTrade_mode_name();

                // Seeds the editable IDs with the current values, so saving without reopening a
                // picker resends what the order already had.
                PurchaseEditLinkActivity.this.computeType = purchaseDetail.getCompute_type();
                PurchaseEditLinkActivity.this.purchaserUserId = purchaseDetail.getPurchaser_user_id();
                PurchaseEditLinkActivity.this.warehouseId = purchaseDetail.getWarehouse_id();
                linkSnText.setText(purchaseDetail.getLink_sn());
                purchaseSnText.setText(purchaseDetail.getPurchase_sn());
                statusText.setText(purchaseDetail.getPurchase_status_name());
                providerNameText.setText(purchaseDetail.getProvider_name());
                originalProviderNameText.setText(purchaseDetail.getOriginal_provider_name());
                tradeModeText.setText(tradeMode);
                settleTypeText.setText(purchaseDetail.getSettle_type_name());
                purchaserNameText.setText(purchaseDetail.getPurchaser_user_name());
                warehouseNameText.setText(purchaseDetail.getWarehouse_name());
                carNoText.setText(purchaseDetail.getCar_no());
                isPricedText.setText(purchaseDetail.getIs_priced_name());
                dateText.setText(purchaseDetail.getExpect_date());
                remarkText.setText(purchaseDetail.getRemark());
                String computeTypeName = purchaseDetail.getCompute_type_name();
                String computeRate = purchaseDetail.getCompute_rate();
                // Commission type and rate rows show only when the trade mode name is exactly
                // "代卖"; saveEdit applies the same test to require them.
                if (tradeMode != null && tradeMode.equals("代卖")) {
                    computeTypeText.setText(computeTypeName);
                    computeText.setText(computeRate);
                    computeTypeLayout.setVisibility(View.VISIBLE);
                    computeLayout.setVisibility(View.VISIBLE);
                } else {
                    computeTypeLayout.setVisibility(View.GONE);
                    computeLayout.setVisibility(View.GONE);
                }

                String entityName = purchaseDetail.getEntity_name();
                // Entity and ship text is set only when non-empty, otherwise the views keep
                // whatever they held.
                if (entityName != null && entityName.length() > 0) {
                    entityNameText.setText(entityName);
                }

                String shipName = purchaseDetail.getShip();
                if (shipName != null && shipName.length() > 0) {
                    shipNameText.setText(shipName);
                }

                PurchaseEditLinkActivity.this.editSellCycle = purchaseDetail.getEdit_sell_cycle();
                // The rows are appended without clearing the list first, so the list holds the
                // order's products after the first successful load.
                PurchaseEditLinkActivity.this.productList.addAll(productList);
                // Passes the price-visibility and sell-cycle-edit flags from the detail straight
                // to the adapter before redrawing.
                PurchaseEditLinkActivity.this.productAdapter.setUnitMode("1");
                PurchaseEditLinkActivity.this.productAdapter.setPriceVisible(isPriced);
                PurchaseEditLinkActivity.this.productAdapter.setEditable(editSellCycle);
                PurchaseEditLinkActivity.this.productAdapter.notifyDataSetChanged();
                showData();
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_link).setOnClickListener(this);
        findViewById(R.id.ll_compute_type).setOnClickListener(this);
        findViewById(R.id.ll_purchaser_user).setOnClickListener(this);
        findViewById(R.id.ll_warehouse).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        rootView = findViewById(R.id.rl_root);
        computeTypeLayout = findViewById(R.id.rl_compute_type);
        computeLayout = findViewById(R.id.rl_compute);
        // Here the whole commission row is the click target, while the other pickers listen on
        // their inner layouts.
        computeLayout.setOnClickListener(this);

        linkSnText = (TextView) findViewById(R.id.tv_link_sn);
        purchaseSnText = (TextView) findViewById(R.id.tv_purchase_sn);
        statusText = (TextView) findViewById(R.id.tv_status);
        providerNameText = (TextView) findViewById(R.id.tv_provider_name);
        originalProviderNameText = (TextView) findViewById(R.id.tv_original_provider_name);
        tradeModeText = (TextView) findViewById(R.id.tv_trade_mode_name);
        settleTypeText = (TextView) findViewById(R.id.tv_settle_type_name);
        purchaserNameText = (TextView) findViewById(R.id.tv_purchaser_user_name);
        warehouseNameText = (TextView) findViewById(R.id.tv_warehouse_name);
        carNoText = (TextView) findViewById(R.id.tv_car_no);
        isPricedText = (TextView) findViewById(R.id.tv_is_priced_name);
        dateText = (TextView) findViewById(R.id.tv_date);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        computeTypeText = (TextView) findViewById(R.id.tv_compute_type);
        computeText = (TextView) findViewById(R.id.tv_compute);
        entityNameText = (TextView) findViewById(R.id.tv_entity_name);
        shipNameText = (TextView) findViewById(R.id.tv_ship_name);

        NoScrollLv lv = (NoScrollLv) findViewById(R.id.lv_data);
        productAdapter = new PurchaseDetailAdapter(this, productList);
        // The adapter reports the clicked view, whose tag holds its product row; that row is kept
        // as selectedProduct so the input dialog's callback knows which product to update.
        productAdapter.setClickListener(new ValueCallback() {
            @Override
            public void onResult(Object o) {
                View v = (View) o;
                int id = v.getId();
                selectedProduct = (PurchaseDetailBean.DataBean.ProductListBean) v.getTag();
                // Only edit_sell_cycle "1" allows editing; anything else, including a null flag
                // before the detail has loaded, shows the not-allowed toast.
                if (editSellCycle != null && editSellCycle.equals("1")) {
                    inputTarget = "1";
                    showInputDialog("请输入销售周期");
                } else {
                    showToast("不允许修改");
                }
            }
        });
        lv.setAdapter(productAdapter);
    }

    /**
     * Switches the shared layout into edit mode: shows the warehouse row and the three dropdown
     * arrow icons, hides the entity and ship rows, and sets the title and hints.
     */
    private void initEditLayout() {
        findViewById(R.id.rl_warehouse).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_entity).setVisibility(View.GONE);
        findViewById(R.id.rl_ship_name).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tv_title)).setText("采购单编辑");
        computeTypeText.setHint("请选择佣金计算方式");
        computeText.setHint("请输佣金");
        purchaserNameText.setHint("请选择采购员");
        warehouseNameText.setHint("请选择仓库");

        View computeTypeIcon = findViewById(R.id.iv_compute_type);
        View purchaserIcon = findViewById(R.id.iv_purchaser_user);
        View warehouseIcon = findViewById(R.id.iv_warehouse_name);
        computeTypeIcon.setVisibility(View.VISIBLE);
        purchaserIcon.setVisibility(View.VISIBLE);
        warehouseIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Callers must set selectType first; with an empty list it only shows a toast chosen by
     * selectType and opens nothing.
     */
    private void showOptionPicker(View v, ArrayList<String> datas) {
        if (datas.size() == 0) {
            if (selectType.equals("1")) {
                showToast("佣金计算方式为空");
            } else if (selectType.equals("2")) {
                showToast("采购员列表为空");
            } else if (selectType.equals("3")) {
                showToast("仓库列表为空");
            }
            return;
        }

        if (optionPopup == null) {
            optionPopup = new LeftListPopup(this);
            optionPopup.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String name = (String) data;
                    // selectType tells which field the picked name fills, and nameToIdMap turns
                    // the name into the ID that saveEdit checks and submitPurchase sends.
                    if (selectType.equals("1")) {
                        computeTypeText.setText(name);
                        computeType = nameToIdMap.get(name);
                    } else if (selectType.equals("2")) {
                        purchaserNameText.setText(name);
                        purchaserUserId = nameToIdMap.get(name);
                    } else if (selectType.equals("3")) {
                        warehouseNameText.setText(name);
                        warehouseId = nameToIdMap.get(name);
                    }
                }
            });
        }
        optionPopup.show(v, datas);
    }

    /**
     * 显示输入对话框
     */
    private void showInputDialog(String hint) {
        if (inputDialog == null) {
            inputDialog = new NumberInputPopup(this);
            inputDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String text) {
                    // An empty entry only shows a toast and changes nothing. inputTarget "0"
                    // writes the commission text view, which saveEdit reads back as the rate; "1"
                    // writes the sell cycle days onto the clicked product and redraws the list.
                    if (text.length() > 0) {
                        if (inputTarget.equals("0")) {
                            computeText.setText(text);
                        } else if (inputTarget.equals("1")) {
                            selectedProduct.setSell_cycle_day(text);
                            productAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("请输入");
                    }
                }
            });
        }
        inputDialog.show(rootView, hint);
    }

    /**
     * Posts with no parameters and fills the option lists with user names mapped to user IDs, then
     * opens the picker in purchaser mode "2".
     */
    private void showPurchaserPicker(final View v) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_PURCHASERS, new ResultListener() {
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
                PurchasePurchasersBean bean = new Gson().fromJson(json, PurchasePurchasersBean.class);

                List<PurchasePurchasersBean.DataBean> dataList = bean.getData();
                optionNames.clear();
                nameToIdMap.clear();
                // Names are added to the list in response order, while the map is only for lookup,
                // so the popup shows the server's order.
                for (PurchasePurchasersBean.DataBean data : dataList) {
                    optionNames.add(data.getUsername());
                    nameToIdMap.put(data.getUsername(), data.getUser_id());
                }
                selectType = "2";
                showOptionPicker(v, optionNames);
            }
        });
    }

    /**
     * Same flow as the purchaser picker, but maps warehouse names to warehouse IDs and opens the
     * picker in mode "3".
     */
    private void showWarehousePicker(final View v) {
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
            public void onSuccess(String json) {
                PurchaseWarehousesBean bean = new Gson().fromJson(json, PurchaseWarehousesBean.class);

                List<PurchaseWarehousesBean.DataBean> dataList = bean.getData();
                optionNames.clear();
                nameToIdMap.clear();
                for (PurchaseWarehousesBean.DataBean data : dataList) {
                    optionNames.add(data.getName());
                    nameToIdMap.put(data.getName(), data.getId());
                }
                selectType = "3";
                showOptionPicker(v, optionNames);
            }
        });
    }

    /**
     * Reads the compute_type list out of the general options response, maps names to type IDs and
     * opens the picker in mode "1".
     */
    private void showComputeTypePicker(final View v) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.OTHER_OTHER_OTHER, new ResultListener() {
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
                OtherOtherBean bean = new Gson().fromJson(json, OtherOtherBean.class);
                List<OtherOtherBean.DataBean.ComputeTypeBean> dataList =
                        bean.getData().getCompute_type();
                optionNames.clear();
                nameToIdMap.clear();
                for (OtherOtherBean.DataBean.ComputeTypeBean data : dataList) {
                    optionNames.add(data.getName());
                    nameToIdMap.put(data.getName(), data.getId());
                }
                selectType = "1";
                showOptionPicker(v, optionNames);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches every click registered in initViews by view ID; the commission row sets
        // inputTarget to "0" before opening the shared number dialog.
        if (id == R.id.tv_save) {
            saveEdit();
        } else if (id == R.id.ll_compute_type) {
            showComputeTypePicker(v);
        } else if (id == R.id.rl_compute) {
            inputTarget = "0";
            showInputDialog("请输佣金");
        } else if (id == R.id.ll_purchaser_user) {
            showPurchaserPicker(v);
        } else if (id == R.id.ll_warehouse) {
            showWarehousePicker(v);
        } else if (id == R.id.iv_copy) {
            ClipboardManager clipboardManager =
                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", purchaseSn));
            showToast("已复制采购单号");
        } else if (id == R.id.iv_copy_link) {
            String linkSn = linkSnText.getText().toString();
            ClipboardManager clipboardManager =
                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", linkSn));
            showToast("已复制联采单号");
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: commission type then rate,
     * only when the shown trade mode text is "代卖", then purchaser, then warehouse. For any other
     * trade mode, an empty commission type and rate are sent as empty strings.
     */
    private void saveEdit() {
        String tradeMode = tradeModeText.getText().toString();
        String computeValue = computeText.getText().toString();
        if (tradeMode.equals("代卖")) {
            if (computeType.length() == 0) {
                showToast("请选择佣金计算方式");
                return;
            } else if (computeValue.length() == 0) {
                showToast("请输佣金");
                return;
            }
        }

        if (purchaserUserId.length() == 0) {
            showToast("请选择采购员");
            return;
        }

        if (warehouseId.length() == 0) {
            showToast("请选择仓库");
            return;
        }

        List<AAddPurchaseBean> addList = new ArrayList<>();
        // Each loaded product becomes one submit row, carrying any sell cycle days edited in the
        // dialog.
        for (PurchaseDetailBean.DataBean.ProductListBean product : productList) {
            AAddPurchaseBean item = new AAddPurchaseBean();
            String pruchaseDataId = product.getPurchase_data_id();
            // Rows with a null or empty purchase_data_id are sent with "0" instead.
            if (pruchaseDataId == null || pruchaseDataId.length() == 0) {
                pruchaseDataId = "0";
            }
            item.setPurchase_data_id(pruchaseDataId);
            item.setSell_cycle_day(product.getSell_cycle_day());
            item.setPlate_no(product.getPlate_no());
            item.setPurchase_price(product.getPurchase_price());
            item.setExpect_qty(product.getExpect_qty());
            item.setAssist_expect_qty(product.getAssist_expect_qty());
            String unit = product.getUnit();
            String secondUnit = product.getSecond_unit();
            // A unit_type of "0" sends the primary unit as the selected unit; any other value
            // sends the second unit.
            if (product.getUnit_type().equals("0")) {
                item.setSelect_unit(unit);
            } else {
                item.setSelect_unit(secondUnit);
            }

            item.setProduct_id(product.getProduct_id());
            item.setRemark(product.getRemark());
            addList.add(item);
        }

        // The rows are serialized to a JSON array, and its bytes are Base64-encoded with NO_WRAP
        // so the parameter has no line breaks.
        String productData =
                Base64.encodeToString(new Gson().toJson(addList).getBytes(), Base64.NO_WRAP);
        submitPurchase(computeValue, productData);
    }

    /**
     * Resubmits the whole order: commission type and rate, purchaser, warehouse and product data
     * come from the edits, and every other field is copied from the loaded detail.
     */
    private void submitPurchase(String computeValue, String productData) {
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);
        params.put("provider_id", purchaseDetail.getProvider_id());
        params.put("original_provider_id", purchaseDetail.getOriginal_provider_id());
        params.put("trade_mode", purchaseDetail.getTrade_mode());
        params.put("settle_type", purchaseDetail.getSettle_type());
        params.put("compute_type", computeType);
        params.put("compute_rate", computeValue);
        params.put("purchaser_user_id", purchaserUserId);
        params.put("car_no", purchaseDetail.getCar_no());
        params.put("is_priced", purchaseDetail.getIs_priced());
        params.put("expect_date", purchaseDetail.getExpect_date());
        // Origin, currency and exchange rate are always sent as these fixed values, whatever the
        // loaded order holds.
        params.put("countries", "中国"); //产地
        params.put("currency", "人民币"); //币种
        params.put("exchange_rate", "1");
        params.put("remark", purchaseDetail.getRemark());
        params.put("warehouse_id", warehouseId);
        params.put("product_data", productData);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_ADD, new ResultListener() {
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
                // On success the screen closes and event code 28 is posted on the default
                // EventBus, carrying this order number.
                finish();
                EventBus.getDefault().post(new EventMessage(28, purchaseSn));
            }
        });
    }
}
