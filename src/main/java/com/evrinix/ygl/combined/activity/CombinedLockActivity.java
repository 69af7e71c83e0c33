/*
 * Shows one purchase order and lets the user split each of its products among merchants, then
 * submits that split. After start() passes the order number, onCreate binds the views and calls
 * onRetry, which loads the order detail, fills the header fields and builds the product list
 * through initListView. Adapter callbacks add, edit or delete split rows: each edit first sets
 * currentProduct and currentPlate, then opens the merchant picker or the number popup, whose
 * callbacks write into that row. submitLock walks every product's rows, checks required fields,
 * and passes the rows as Base64-encoded JSON to postLockList.
 */
package com.evrinix.ygl.combined.activity;

import app.combined.adapter.CombinedLockAdapter;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.ViewBindCallback;
import app.popup.NumberInputPopup;
import app.popup.LeftListPopup;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.util.DecimalCalc;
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
import android.widget.TextView;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.ACombinedLockBean;
import com.evrinix.ygl.combined.bean.CombinedDetailBean;
import com.evrinix.ygl.combined.bean.PurchaseMerchantsBean;
import com.evrinix.ygl.combined.global.BaseCombinedActivity;
import com.evrinix.ygl.common.view.NoScrollLv;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 联采分货
 */
public class CombinedLockActivity extends BaseCombinedActivity implements View.OnClickListener {

    /**
     * Anchor view for the number input popup in showInputDialog.
     */
    public View rootView;
    /**
     * This row and the next one are shown only when the trade mode name equals "代卖"; otherwise
     * both are hidden.
     */
    public View computeTypeView;
    public View computeView;
    /**
     * Hidden when the order has no link number.
     */
    public View linkSnView;
    public TextView purchaseSnText;
    public TextView statusText;
    public TextView providerNameText;
    public TextView originalProviderNameText;
    public TextView tradeModeNameText;
    public TextView settleTypeNameText;
    public TextView purchaserNameText;
    public TextView carNoText;
    public TextView shipText;
    public TextView isPricedText;
    public TextView remarkText;
    public TextView computeTypeText;
    public TextView computeText;
    public TextView linkSnText;
    public NoScrollLv listView;

    public String logTag = "CombinedLockActivity";
    /**
     * Read from the "purchase_sn" intent extra. It is sent with both the detail and the lock
     * requests, and the copy button copies this field rather than the label's text.
     */
    public String purchaseSn;//采购单号
    public CombinedDetailBean.DataBean purchaseData;
    /**
     * The same list object is given to the adapter, so split rows added or removed here show up
     * after notifyDataSetChanged, and submitLock reads them back.
     */
    public List<CombinedDetailBean.DataBean.ProductListBean> productList;
    public CombinedLockAdapter productAdapter;
    /**
     * Filled from the detail's is_priced value and passed to the adapter; when it equals "1",
     * submitLock requires a unit price on every split row.
     */
    public String computeMode;//是否定价
    public String statusName;
    public String providerName;
    public String linkSn;//联采单号

    public String originalProviderName;
    public String tradeModeName;

    public String settleTypeName;
    public String purchaserName;
    public String carNo;
    public String ship;
    public String isPricedName;
    public String remark;
    /**
     * Set just before showInputDialog: "1" is the main quantity, "2" the assist quantity, "3" the
     * unit price. The shared send callback reads it to pick which field of currentPlate to write.
     */
    public String inputType;
    public NumberInputPopup inputDialog;
    /**
     * This field and the next are set by the plate listener before any popup opens. The reused
     * picker and input callbacks write into whatever row was selected last.
     */
    public CombinedDetailBean.DataBean.ProductListBean currentProduct;
    public CombinedDetailBean.DataBean.ProductListBean.PlateBean currentPlate;

    public ArrayList<String> merchantNames = new ArrayList<>();//商户名称列表
    /**
     * Keyed by merchant name, so if two merchants share a name the later id wins. For example,
     * [A→1, A→2] stores A→2, and picking either "A" entry assigns id 2.
     */
    public TreeMap<String, String> merchantIds = new TreeMap<>();//商户名称-id映射列表
    /**
     * Created lazily on first use and reused afterwards, so its listener is registered only once.
     */
    public LeftListPopup merchantPicker;//商户选择器


    @Override
    public void onClick(View v) {
        // Dispatches on view id among submit, copy order number and copy link number; other ids do
        // nothing.
        int id = v.getId();
        if (id == R.id.tv_sure) {//提交
            submitLock();
        } else if (id == R.id.iv_copy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", purchaseSn);
            cm.setPrimaryClip(mClipData);
            showToast("已复制采购单号");
        } else if (id == R.id.iv_copy_link) {
            // Copies the label's text, which holds linkSn only when the link row is visible.
            String text = linkSnText.getText().toString();
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", text);
            cm.setPrimaryClip(mClipData);
            showToast("已复制联采单号");
        }
    }

    /**
     * Builds the intent that carries the order number under the "purchase_sn" key that onCreate
     * reads.
     */
    public static void start(Context context, String purchaseSn) {
        Intent intent = new Intent(context, CombinedLockActivity.class);
        intent.putExtra("purchase_sn", purchaseSn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_lock);
        // Must be read before onRetry, because the detail request sends it.
        purchaseSn = getIntent().getStringExtra("purchase_sn");
        initViews();
        // Performs the first load. The same method is the retry entry point inherited from the
        // base activity.
        onRetry();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_link).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);

        rootView = findViewById(R.id.rl_root);
        computeTypeView = findViewById(R.id.rl_compute_type);
        computeView = findViewById(R.id.rl_compute);
        linkSnView = findViewById(R.id.rl_link_sn);
        purchaseSnText = findViewById(R.id.tv_purchase_sn);
        statusText = findViewById(R.id.tv_status);
        providerNameText = findViewById(R.id.tv_provider_name);
        originalProviderNameText = findViewById(R.id.tv_original_provider_name);
        tradeModeNameText = findViewById(R.id.tv_trade_mode_name);
        settleTypeNameText = findViewById(R.id.tv_settle_type_name);
        purchaserNameText = findViewById(R.id.tv_purchaser_user_name);
        carNoText = findViewById(R.id.tv_car_no);
        shipText = findViewById(R.id.tv_ship);
        isPricedText = findViewById(R.id.tv_is_priced_name);
        remarkText = findViewById(R.id.tv_remark);
        computeTypeText = findViewById(R.id.tv_compute_type);
        computeText = findViewById(R.id.tv_compute);
        linkSnText = findViewById(R.id.tv_link_sn);
        listView = findViewById(R.id.lv_data);
    }

    @Override
    public void onRetry() {
        // Requests the order detail for purchaseSn. On success it fills the fields and labels,
        // toggles the optional rows and rebuilds the product list.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> pam = new TreeMap<>();
        pam.put("purchase_sn", purchaseSn);
        requestCommon(pam, ApiUrls.PURCHASE_PURCHASE_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String string) {
                // Replaces purchaseData and productList on every successful load, so earlier
                // unsubmitted split rows are dropped.
                CombinedDetailBean bean = new Gson().fromJson(string, CombinedDetailBean.class);
                purchaseData = bean.getData();
                productList = purchaseData.getProduct_list();
                statusName = purchaseData.getPurchase_status_name();
                providerName = purchaseData.getProvider_name();
                originalProviderName = purchaseData.getOriginal_provider_name();
                tradeModeName = purchaseData.getTrade_mode_name();
                settleTypeName = purchaseData.getSettle_type_name();
                purchaserName = purchaseData.getPurchaser_name();
                carNo = purchaseData.getCar_no();
                ship = purchaseData.getShip();
                isPricedName = purchaseData.getIs_priced_name();
                remark = purchaseData.getRemark();
                computeMode = purchaseData.getIs_priced();

                purchaseSnText.setText(purchaseData.getPurchase_sn());
                statusText.setText(statusName);
                providerNameText.setText(providerName);
                originalProviderNameText.setText(originalProviderName);
                tradeModeNameText.setText(tradeModeName);
                settleTypeNameText.setText(settleTypeName);
                purchaserNameText.setText(purchaserName);
                carNoText.setText(carNo);
                shipText.setText(ship);
                isPricedText.setText(isPricedName);
                remarkText.setText(remark);


                //计价方式  代卖：显示， 其他：隐藏
                String computeTypeStr = purchaseData.getCompute_type_name();
                String computeRateStr = purchaseData.getCompute_rate();
                // Compares against the literal mode name, and checks for null first so a missing
                // name falls into the hidden branch.
                if (tradeModeName != null && tradeModeName.equals("代卖")) {
                    computeTypeText.setText(computeTypeStr);
                    computeText.setText(computeRateStr);
                    computeTypeView.setVisibility(View.VISIBLE);
                    computeView.setVisibility(View.VISIBLE);
                } else {
                    computeTypeView.setVisibility(View.GONE);
                    computeView.setVisibility(View.GONE);
                }
                linkSn = purchaseData.getLink_sn();
                // Both null and an empty string hide the link row.
                if (linkSn != null && linkSn.length() > 0) {
                    linkSnText.setText(linkSn);
                    linkSnView.setVisibility(View.VISIBLE);
                } else {
                    linkSnView.setVisibility(View.GONE);
                }

                // Creates a fresh adapter over the new productList on each load.
                initListView();

                showContent();
            }
        });
    }

    /**
     * Wires two adapter callbacks, one adding a blank split row to a product and one handling
     * per-row edits, then attaches the adapter.
     */
    public final void initListView() {
        productAdapter = new CombinedLockAdapter(CombinedLockActivity.this, productList, computeMode);
        productAdapter.setClickListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // New rows start with empty strings, not nulls, so the length() checks in
                // submitLock and the picker writes find non-null fields.
                CombinedDetailBean.DataBean.ProductListBean productBean = (CombinedDetailBean.DataBean.ProductListBean) data;
                List<CombinedDetailBean.DataBean.ProductListBean.PlateBean> plateList = productBean.getPlate_list();
                CombinedDetailBean.DataBean.ProductListBean.PlateBean newBean = new CombinedDetailBean.DataBean.ProductListBean.PlateBean();
                newBean.setMerchant_id("");
                newBean.setMerchant_name("");
                newBean.setExpect_qty("");
                newBean.setAssist_expect_qty("");
                newBean.setMerchant_price("");

                // Products that arrive without a plate list get a new one holding the blank row,
                // so the product gains its first row.
                if (plateList == null) {
                    ArrayList<CombinedDetailBean.DataBean.ProductListBean.PlateBean> newList = new ArrayList<>();
                    newList.add(newBean);
                    productBean.setPlate_list(newList);
                } else {
                    plateList.add(newBean);
                }

                productAdapter.notifyDataSetChanged();
            }
        });
        productAdapter.setPlateListener(new ViewBindCallback() {
            @Override
            public void onBind(View view, Object data1, Object data2, Object data3) {
                //操作分货明细
                //data1：操作类型  1选择商户  2分货数量  3分货数量(辅单位)  4分货单价  5删除
                //data2：商品索引
                //data3：分货明细索引
                int operationType = (int) data1;
                // The adapter passes boxed Integers, and these casts unbox them. Indices refer to
                // the current productList and that product's plate list.
                int productIndex = (int) data2;
                int plateIndex = (int) data3;

                // Stored in fields so the asynchronous picker and input callbacks know which row
                // to update.
                currentProduct = productList.get(productIndex);
                List<CombinedDetailBean.DataBean.ProductListBean.PlateBean> plateList = currentProduct.getPlate_list();
                currentPlate = plateList.get(plateIndex);

                if (operationType == 1) {
                    loadMerchants(view);
                } else if (operationType == 2) {
                    inputType = "1";
                    showInputDialog("请输入分货数量");
                } else if (operationType == 3) {
                    String productUnitType = currentProduct.getProduct_unit_type();
                    // The assist quantity is editable only for unit type "3"; for other types this
                    // tap does nothing.
                    if (productUnitType.equals("3")) {
                        inputType = "2";
                        showInputDialog("请输入辅助分货数量");
                    }
                } else if (operationType == 4) {
                    inputType = "3";
                    showInputDialog("请输入分货单价");
                } else if (operationType == 5) {
                    // Removing by index shifts later rows down; the adapter refresh rebinds them
                    // with their new indices.
                    CombinedDetailBean.DataBean.ProductListBean product = productList.get(productIndex);
                    product.getPlate_list().remove(plateIndex);
                    productAdapter.notifyDataSetChanged();
                }
            }
        });
        listView.setAdapter(productAdapter);
    }

    /**
     * Fetches the merchant list from the server each time a merchant cell is tapped, with no
     * parameters, then opens the picker anchored at the tapped view.
     */
    public final void loadMerchants(View anchor) {
        //加载商户列表
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        requestCommon(param, ApiUrls.PURCHASE_PURCHASE_MERCHANTS, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String string) {
                PurchaseMerchantsBean data = new Gson().fromJson(string, PurchaseMerchantsBean.class);
                List<PurchaseMerchantsBean.DataBean> dataList = data.getData();
                // Cleared first, so the lists hold only the latest response and no duplicates from
                // earlier taps.
                merchantNames.clear();
                merchantIds.clear();
                for (PurchaseMerchantsBean.DataBean merchantBean : dataList) {
                    merchantNames.add(merchantBean.getMerchant_name());
                    merchantIds.put(merchantBean.getMerchant_name(), merchantBean.getMerchant_id());
                }

                // The names are shown in server order, and the picker returns the chosen name
                // string.
                showMerchantPicker(anchor, merchantNames);
            }
        });
    }

    public final void showMerchantPicker(View anchor, ArrayList<String> merchants) {
        //商户选择器
        if (merchants.size() == 0) {
            showToast("商户为空");
            return;
        }

        if (merchantPicker == null) {
            merchantPicker = new LeftListPopup(CombinedLockActivity.this);
            merchantPicker.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String merchantName = (String) data;
                    // Looks the id up by display name.
                    String merchantId = merchantIds.get(merchantName);
                    currentPlate.setMerchant_id(merchantId);
                    currentPlate.setMerchant_name(merchantName);
                    productAdapter.notifyDataSetChanged();
                }
            });
        }
        merchantPicker.show(anchor, merchants);
    }

    /**
     * Lazily creates one shared number popup whose send callback branches on inputType, then shows
     * it over rootView with the given hint.
     */
    public final void showInputDialog(String hint) {

        if (inputDialog == null) {
            inputDialog = new NumberInputPopup(CombinedLockActivity.this);
            inputDialog.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String content) {
                    // Empty input leaves the row unchanged and shows a toast.
                    if (content.length() > 0) {
                        if (inputType.equals("1")) {
                            currentPlate.setExpect_qty(content);
                            String productUnitType = currentProduct.getProduct_unit_type();
                            String unitType = currentProduct.getUnit_type();
                            String unitConvert = currentProduct.getUnit_convert();
                            //2浮动单位
                            if (productUnitType.equals("2")) {
                                //unitType  单位换算：0当主单位是吨，请输入辅单位重量时；1当主单位是件，请输入辅单位重量时
                                if (unitType.equals("0")) {
                                    //输入辅单位数量 = 主单位数 / 单位换算
                                    String assistNum = DecimalCalc.getInstance().divide2(content, unitConvert);
                                    currentPlate.setAssist_expect_qty(assistNum);
                                } else {
                                    //输入辅单位数量 = 主单位数 * 单位换算
                                    String assistNum = DecimalCalc.getInstance().multiply2(content, unitConvert);
                                    currentPlate.setAssist_expect_qty(assistNum);
                                }
                            }
                            productAdapter.notifyDataSetChanged();
                        } else if (inputType.equals("2")) {
                            currentPlate.setAssist_expect_qty(content);
                            productAdapter.notifyDataSetChanged();
                        } else if (inputType.equals("3")) {
                            currentPlate.setMerchant_price(content);
                            productAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("内容不能为空");
                    }
                }
            });
        }
        inputDialog.show(rootView, hint);
    }


    /**
     * 提交分货数据
     */
    public final void postLockList(String data) {
        // Sends the order number and the encoded split list to the lock endpoint.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("purchase_sn", purchaseSn);
        param.put("lock_list", data);
        requestCommon(param, ApiUrls.PURCHASE_PURCHASE_LOCK, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String string) {
                showToast("分货成功");
                // After a successful submit, posts an EventMessage carrying 75 on the default
                // EventBus, then closes this screen.
                EventBus.getDefault().post(new EventMessage(75));
                finish();
            }
        });
    }

    /**
     * 校验并提交分货
     */
    public final void submitLock() {
        //解析所有数据，提交服务器
        ArrayList<ACombinedLockBean> addList = new ArrayList<>();
        // Collects one lock entry for every split row of every product, in list order. It stops at
        // the first row that fails a check, and then nothing is sent.
        for (CombinedDetailBean.DataBean.ProductListBean oldBean : productList) {
            String purchaseDataId = oldBean.getPurchase_data_id();
            String productUnitType = oldBean.getProduct_unit_type();
            String productName = oldBean.getProduct_name();

            //分货列表
            List<CombinedDetailBean.DataBean.ProductListBean.PlateBean> plateList = oldBean.getPlate_list();
            if (plateList != null && plateList.size() > 0) {
                for (CombinedDetailBean.DataBean.ProductListBean.PlateBean plateBean : plateList) {
                    String merchantId = plateBean.getMerchant_id();
                    String expectQty = plateBean.getExpect_qty();
                    String AssistExpectQty = plateBean.getAssist_expect_qty();//辅单位数量
                    String merchant_price = plateBean.getMerchant_price();

                    //辅单位数量
                    if (productUnitType.equals("3") && (AssistExpectQty == null || AssistExpectQty.length() == 0)) {
                        showToast("分货辅助数量必填：" + productName);
                        return;
                    }
                    //单价
                    if (computeMode.equals("1") && merchant_price.length() == 0) {
                        showToast("单价必填：" + productName);
                        return;
                    }

                    // The row's merchant price is sent as purchase_price; merchant id and
                    // quantities are copied as they are, without checks.
                    ACombinedLockBean data = new ACombinedLockBean();
                    data.setPurchase_data_id(purchaseDataId);
                    data.setMerchant_id(merchantId);
                    data.setExpect_qty(expectQty);
                    data.setAssist_expect_qty(AssistExpectQty);
                    data.setPurchase_price(merchant_price);
                    addList.add(data);
                }
            }
        }

        // Products with no rows contribute nothing, so submitting with no rows at all is refused.
        if (addList.size() == 0) {
            showToast("请添加分货商品");
            return;
        }

        //转化json格式字符串
        String addStr = new Gson().toJson(addList);
        // Encodes the JSON with the platform default charset. NO_WRAP keeps the Base64 on one line
        // with no line breaks.
        String add64 = Base64.encodeToString(addStr.getBytes(), Base64.NO_WRAP);

        Log.d(logTag, "addStr" + addStr);
        Log.d(logTag, "add64" + add64);

        // Only the Base64 string is sent; the two logs above print both forms for debugging.
        postLockList(add64);
    }

}
