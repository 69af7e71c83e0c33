/*
 * Prices the products of one purchase order, named by the purchase_sn extra. onRetry loads the
 * order detail, fills the header views and refills the product list that the adapter shares.
 * Tapping a row opens a numeric popup; the entered value becomes that row's purchase price, and
 * its total is recomputed as price times expected quantity. Save sends audit "0" and audit sends
 * "1": either way, rows with a price are collected and sent as Base64 JSON with the order number.
 * On success the screen posts EventMessage(74) on the default EventBus and closes. The fields
 * selectedProduct and audit carry state from the click handlers into these later steps.
 */
package com.evrinix.ygl.combined.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.combined.adapter.CombinedPriceAdapter;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.popup.NumberInputPopup;
import app.util.DecimalCalc;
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
import com.evrinix.ygl.combined.bean.ACombinedPriceBean;
import com.evrinix.ygl.combined.bean.CombinedDetailBean;
import com.evrinix.ygl.combined.global.BaseCombinedActivity;
import com.evrinix.ygl.common.view.NoScrollLv;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CombinedPriceActivity extends BaseCombinedActivity implements View.OnClickListener {
    public String TAG = "CombinedPriceActivity";

    /**
     * 视图
     */
    public View rootView;
    /**
     * Made visible only when the loaded order's is_priced value is "0", and hidden otherwise.
     */
    public View bottomBar;
    /**
     * Shown only when the loaded detail has a non-empty link_sn.
     */
    public View linkSnRow;
    public TextView purchaseSnView;
    /**
     * This row and computeRow are shown only when the trade mode name equals "代卖".
     */
    public View computeTypeRow;
    public View computeRow;
    public TextView statusView;
    public TextView providerNameView;
    public TextView originalProviderNameView;
    public TextView tradeModeNameView;
    public TextView settleTypeNameView;
    public TextView purchaserNameView;
    public TextView carNoView;
    public TextView shipView;
    public TextView isPricedNameView;
    public TextView remarkView;
    public TextView computeTypeView;
    public TextView computeView;
    public TextView linkSnView;

    /**
     * 键盘
     */
    public NumberInputPopup inputKeyboard;

    /**
     * 参数
     */
    public String purchaseSn;

    /**
     * 适配器
     */
    public List<CombinedDetailBean.DataBean.ProductListBean> products;
    /**
     * Built over the same products list, so replacing that list's contents and calling
     * notifyDataSetChanged redraws the rows.
     */
    public CombinedPriceAdapter adapter;

    /**
     * The last loaded order detail; the name fields below hold copies of its values.
     */
    public CombinedDetailBean.DataBean detail;
    /**
     * 采购状态名称
     */
    public String purchaseStatusName;
    /**
     * 供货方名称
     */
    public String providerName;
    /**
     * 最初供货方名称
     */
    public String originalProviderName;
    /**
     * 交易方式名称
     */
    public String tradeModeName;
    /**
     * 结算方式名称
     */
    public String settleTypeName;
    /**
     * 采购方名称
     */
    public String purchaserName;
    /**
     * 车牌号
     */
    public String carNo;
    /**
     * 船名
     */
    public String ship;
    public String linkSn;
    /**
     * 是否定价名称
     */
    public String isPricedName;
    /**
     * 是否定价
     */
    public String isPriced;
    public String remark;
    /**
     * The row chosen by the last tap. The price popup and calculateTotal write into this object,
     * which is the same instance held in products, so submit sees the new price.
     */
    public CombinedDetailBean.DataBean.ProductListBean selectedProduct;

    /**
     * 提交
     */
    public String audit;

    /**
     * The order number travels as the "purchase_sn" extra that onCreate reads back.
     */
    public static void start(Context context, String purchaseSn) {
        Intent intent = new Intent(context, CombinedPriceActivity.class);
        intent.putExtra("purchase_sn", purchaseSn);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_price);
        // Read before onRetry, because the detail request sends it as its only parameter.
        purchaseSn = getIntent().getStringExtra("purchase_sn");
        initViews();
        // Loads the order detail as soon as the views exist.
        onRetry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus when the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save) {
            // Set before submit because savePricing sends it. Its success toast also depends on
            // it: "0" shows the save message, and any other value shows the pricing message.
            audit = "0";
            submit();
        } else if (id == R.id.tv_audit) {
            audit = "1";
            submit();
        } else if (id == R.id.iv_copy) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the order number from the intent extra rather than from the on-screen text.
            ClipData clip = ClipData.newPlainText("Label", purchaseSn);
            clipboardManager.setPrimaryClip(clip);
            showToast("已复制采购单号");
        } else if (id == R.id.iv_copy_link) {
            // Copies whatever the link view shows; that text is set only when the detail has a
            // non-empty link_sn.
            String text = linkSnView.getText().toString();
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboardManager.setPrimaryClip(clip);
            showToast("已复制联采单号");
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_link).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_audit).setOnClickListener(this);
        rootView = findViewById(R.id.rl_root);
        bottomBar = findViewById(R.id.ll_bottom);
        computeTypeRow = findViewById(R.id.rl_compute_type);
        computeRow = findViewById(R.id.rl_compute);
        linkSnRow = findViewById(R.id.rl_link_sn);
        purchaseSnView = findViewById(R.id.tv_purchase_sn);
        statusView = findViewById(R.id.tv_status);
        providerNameView = findViewById(R.id.tv_provider_name);
        originalProviderNameView = findViewById(R.id.tv_original_provider_name);
        tradeModeNameView = findViewById(R.id.tv_trade_mode_name);
        settleTypeNameView = findViewById(R.id.tv_settle_type_name);
        purchaserNameView = findViewById(R.id.tv_purchaser_user_name);
        carNoView = findViewById(R.id.tv_car_no);
        shipView = findViewById(R.id.tv_ship);
        isPricedNameView = findViewById(R.id.tv_is_priced_name);
        remarkView = findViewById(R.id.tv_remark);
        computeTypeView = findViewById(R.id.tv_compute_type);
        computeView = findViewById(R.id.tv_compute);
        linkSnView = findViewById(R.id.tv_link_sn);

        NoScrollLv listView = findViewById(R.id.lv_data);
        products = new ArrayList<>();
        adapter = new CombinedPriceAdapter(this, products);
        // The adapter reports the clicked row position
        adapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The callback value is cast to int and used as an index into products, so it must
                // be a valid row position.
                int position = (int) data;
                selectedProduct = products.get(position);
                showPriceInputDialog("请输入采购单价");
            }
        });
        listView.setAdapter(adapter);
    }

    public final void showPriceInputDialog(String title) {
        // The popup is created once and reused. Its listener reads selectedProduct only when a
        // value is sent, so each entry applies to the most recently tapped row.
        if (inputKeyboard == null) {
            inputKeyboard = new NumberInputPopup(CombinedPriceActivity.this);
            inputKeyboard.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String result) {
                    // An empty entry leaves the row's price unchanged and only shows a toast.
                    if (result.length() > 0) {
                        selectedProduct.setPurchase_price(result);
                        calculateTotal();
                        // Redraws the list so the changed price and total appear in the row.
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("内容不能为空");
                    }
                }
            });
        }
        inputKeyboard.show(rootView, title);
    }

    /**
     * Derives the selected row's total from its strings. For example, price "12.5" and expected
     * quantity "4" give the product 50, in the form multiply2 returns it.
     */
    public final void calculateTotal() {
        String qty = selectedProduct.getExpect_qty();
        String price = selectedProduct.getPurchase_price();

        // If either value is null or empty, the total is cleared to "" instead of being computed.
        if (qty == null || qty.length() <= 0 || price == null || price.length() <= 0) {
            selectedProduct.setTotal_price("");
        } else {
            String sum = DecimalCalc.getInstance().multiply2(price, qty);
            selectedProduct.setTotal_price(sum);
        }
    }

    @Override
    public void onRetry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);

        ResultListener resultListener = new ResultListener() {
            @Override
            public void onSuccess(String result) {
                // The whole response is parsed as CombinedDetailBean, and its data object drives
                // every view update below.
                CombinedDetailBean bean = new Gson().fromJson(result, CombinedDetailBean.class);
                detail = bean.getData();
                purchaseStatusName = detail.getPurchase_status_name();
                providerName = detail.getProvider_name();
                originalProviderName = detail.getOriginal_provider_name();
                tradeModeName = detail.getTrade_mode_name();
                settleTypeName = detail.getSettle_type_name();
                purchaserName = detail.getPurchaser_name();
                carNo = detail.getCar_no();
                ship = detail.getShip();
                isPricedName = detail.getIs_priced_name();
                remark = detail.getRemark();
                isPriced = detail.getIs_priced();

                purchaseSnView.setText(detail.getPurchase_sn());
                statusView.setText(purchaseStatusName);
                providerNameView.setText(providerName);
                originalProviderNameView.setText(originalProviderName);
                tradeModeNameView.setText(tradeModeName);
                settleTypeNameView.setText(settleTypeName);
                purchaserNameView.setText(purchaserName);
                carNoView.setText(carNo);
                shipView.setText(ship);
                isPricedNameView.setText(isPricedName);
                remarkView.setText(remark);

                String computeTypeName = detail.getCompute_type_name();
                String computeRate = detail.getCompute_rate();
                // The null check comes first, so a missing trade mode simply hides both compute
                // rows.
                if (tradeModeName != null && tradeModeName.equals("代卖")) {
                    computeTypeView.setText(computeTypeName);
                    computeView.setText(computeRate);
                    computeTypeRow.setVisibility(View.VISIBLE);
                    computeRow.setVisibility(View.VISIBLE);
                } else {
                    computeTypeRow.setVisibility(View.GONE);
                    computeRow.setVisibility(View.GONE);
                }

                linkSn = detail.getLink_sn();
                if (linkSn != null && linkSn.length() > 0) {
                    linkSnView.setText(linkSn);
                    linkSnRow.setVisibility(View.VISIBLE);
                } else {
                    linkSnRow.setVisibility(View.GONE);
                }

                // This reads is_priced from the detail directly. Any value other than "0" hides
                // the bottom bar, so no save or audit can be made.
                if (detail.getIs_priced().equals("0")) {
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setVisibility(View.GONE);
                }

                List<CombinedDetailBean.DataBean.ProductListBean> list = detail.getProduct_list();
                // Clearing and refilling in place keeps the adapter's list reference valid;
                // assigning a new list would leave the adapter showing the old one.
                products.clear();
                products.addAll(list);
                adapter.notifyDataSetChanged();
                // The content is shown only after every view and the list have been filled.
                showContent();
            }

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // In this listener, onFinish calls showError, and the overlay is hidden in
                // onStart.
                showError();
            }
        };
        requestCommon(params, ApiUrls.PURCHASE_PURCHASE_DETAIL, resultListener);
    }

    public final void submit() {
        List<ACombinedPriceBean> priceList = new ArrayList<>();
        // Rows without a price are skipped. For example, three rows where only the second has a
        // price give a one-element list holding that row's purchase_data_id and price.
        for (CombinedDetailBean.DataBean.ProductListBean bean : products) {
            String id = bean.getPurchase_data_id();
            String price = bean.getPurchase_price();
            if (price != null && price.length() > 0) {
                ACombinedPriceBean priceBean = new ACombinedPriceBean();
                priceBean.setPurchase_data_id(id);
                priceBean.setPurchase_price(price);
                priceList.add(priceBean);
            }
        }
        // If no row has a price, a toast is shown and no request is sent.
        if (priceList.size() == 0) {
            showToast("请输入价格");
            return;
        }
        // The priced rows are sent as Base64-encoded JSON
        String priceStr = new Gson().toJson(priceList);
        // NO_WRAP keeps the encoded JSON on a single line without inserted line breaks. getBytes
        // uses the platform default charset.
        String priceBase64 = Base64.encodeToString(priceStr.getBytes(), Base64.NO_WRAP);
        Log.d(TAG, "addStr" + priceStr);
        Log.d(TAG, "add64" + priceBase64);
        savePricing(priceBase64);
    }

    public final void savePricing(String priced) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);
        // The audit flag comes from the last button pressed: "0" for save and "1" for audit.
        params.put("audit", audit);
        params.put("priced_data", priced);

        ResultListener resultListener = new ResultListener() {
            @Override
            public void onSuccess(String result) {
                if (audit.equals("0")) {
                    showToast("保存成功");
                } else {
                    showToast("定价成功");
                }
                // Broadcasts an EventMessage with code 74 on the default bus before closing the
                // screen.
                EventBus.getDefault().post(new EventMessage(74));
                finish();
            }

            @Override
            public void onStart() {
                // onStart and onFinish both hide the overlay that was shown before the request was
                // sent.
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        };
        requestCommon(params, ApiUrls.PURCHASE_PURCHASE_PRICED, resultListener);
    }

}
