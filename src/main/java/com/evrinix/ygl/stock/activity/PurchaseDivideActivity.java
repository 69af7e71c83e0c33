/*
 * Loads a purchase order's detail, lets the user split each product into plates (merchant, trade
 * mode, commission method, quantity, price), then submits every plate as one encoded list.
 * onCreate reads the order number, and retry loads the detail. Its result feeds setupAdapter,
 * whose row callbacks record the chosen product and plate plus a selectType or inputType code.
 * They then open one of two shared popups whose single listener writes the result back by checking
 * those codes. lockDivide gathers the plates, Base64-encodes their JSON and hands it to
 * submitDivide, which reloads the detail and broadcasts an EventBus message on success.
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
import app.stock.adapter.PurchaseDivideAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.APurchaseLockBean;
import com.evrinix.ygl.stock.bean.PurMerchantsBean;
import com.evrinix.ygl.stock.bean.PurchaseCommissionBean;
import com.evrinix.ygl.stock.bean.PurchaseDetailBean;
import com.evrinix.ygl.stock.bean.PurchaseDetailPlantBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 采购单分货
 */
public class PurchaseDivideActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Log tag used by lockDivide when it prints the payload.
     */
    public String tag = "PurchaseDivideActivity";

    public View rootView;

    /**
     * Row that is shown only when the detail response carries a non-empty link_sn.
     */
    public View linkSnLayout;
    public TextView purchaseSnView;
    public TextView linkSnView;

    // 列表
    public NoScrollLv listView;

    /**
     * Read from the "purchase_sn" extra that start puts on the intent; sent with the detail and
     * divide requests and copied by the copy icon.
     */
    public String purchaseSn;
    /**
     * Passed unchanged into the adapter; nothing else in this activity reads it.
     */
    public String isPriced; // 是否锁价
    /**
     * Replaced on each successful detail load; plates are added and removed inside these items in
     * place, so the adapter and lockDivide see the same objects.
     */
    public List<PurchaseDetailBean.DataBean.ProductListBean> productList;
    public PurchaseDivideAdapter adapter; // 分货列表适配器
    public LeftListPopup leftListPopup;
    public NumberInputPopup numberInputPopup;
    /**
     * Shared by the merchant, trade-mode and commission pickers: each opener clears and refills
     * both before showOptions. The popup listener turns the picked label back into an id through
     * optionMap; with two merchants of the same name the list shows both but the map keeps only
     * the last id put.
     */
    public ArrayList<String> options = new ArrayList<>();
    public TreeMap<String, String> optionMap = new TreeMap<>();

    /**
     * Set by the adapter callbacks before a popup opens; popup listeners write into whichever
     * plate is selected when the result arrives.
     */
    public PurchaseDetailBean.DataBean.ProductListBean selectedProduct;
    public PurchaseDetailPlantBean selectedPlate;
    public String inputType; // 输入类型个数  1- 分货数量，2-辅助数量，3-比例，4-价格
    public String selectType; // 选择类型 1-商户，2-贸易方式，3-佣金计算方式

    // 比例佣金计算用
    public String computeType;
    public String computeRate;

    @Override
    public void onClick(View v) {
        // One handler serves the three views registered in initViews, told apart by id.
        int viewId = v.getId();
        if (viewId == R.id.tv_lock) {
            // 锁价
            lockDivide();
        } else if (viewId == R.id.iv_copy) {
            // 复制采购单号
            ClipboardManager myClipboard =
                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the order number on the clipboard under the label "Label".
            ClipData myClip = ClipData.newPlainText("Label", purchaseSn);
            myClipboard.setPrimaryClip(myClip);
            showToast("已复制采购单号");
        } else if (viewId == R.id.iv_copy_link) {
            // Reads the text last set by retry, so it holds the most recent non-empty link_sn.
            String linkSn = linkSnView.getText().toString();
            // 复制联采单号
            ClipboardManager myClipboard =
                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("Label", linkSn);
            myClipboard.setPrimaryClip(myClip);
            showToast("已复制联采单号");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_divide);
        // Must be read before retry, which sends it as the request parameter.
        purchaseSn = getIntent().getStringExtra("purchase_sn");
        initViews();
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.iv_copy_link).setOnClickListener(this);
        // Registers this activity as the listener so onClick can route the copy and lock taps.
        findViewById(R.id.tv_lock).setOnClickListener(this);
        rootView = findViewById(R.id.rl_root);
        linkSnLayout = findViewById(R.id.rl_link_sn);
        purchaseSnView = findViewById(R.id.tv_purchase_sn);
        linkSnView = findViewById(R.id.tv_link_sn);
        listView = findViewById(R.id.lv_data);
    }

    // 请求数据组件
    @Override
    public void retry() {
        // Shown here and hidden in onStart of the listener below.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("purchase_sn", purchaseSn);
        postCommon(map, ApiUrls.PURCHASE_PURCHASE_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String rlt) {
                Gson parser = new Gson();
                // Gson maps the whole response body; getData must return an object for the
                // following reads to work.
                PurchaseDetailBean detailBean = parser.fromJson(rlt, PurchaseDetailBean.class);
                PurchaseDetailBean.DataBean data = detailBean.getData();

                // isPriced and productList must be set before setupAdapter, which hands both to
                // the new adapter.
                isPriced = data.getIs_priced();
                productList = data.getProduct_list();
                purchaseSnView.setText(data.getPurchase_sn());

                String linkSn = data.getLink_sn();
                // For example, link_sn of null or "" hides the row, while any other text is shown
                // with the row visible.
                if (linkSn != null && linkSn.length() > 0) {
                    linkSnView.setText(linkSn);
                    linkSnLayout.setVisibility(View.VISIBLE);
                } else {
                    linkSnLayout.setVisibility(View.GONE);
                }

                // Each successful load builds a fresh adapter over the new list, so plates added
                // locally but not yet submitted are replaced by the server's plate lists.
                setupAdapter();
                showData();
            }

            @Override
            public void onFinish() {
                showError();
            }
        });
    }

    // 启动分货页面
    public static void start(Context context, String purchaseSn) {
        // Puts the extra that onCreate reads back as purchaseSn.
        Intent intent = new Intent(context, PurchaseDivideActivity.class);
        intent.putExtra("purchase_sn", purchaseSn);
        context.startActivity(intent);
    }

    // 设置adapter
    public final void setupAdapter() {

        adapter = new PurchaseDivideAdapter(this, productList, isPriced);
        // Tapping a product's divide control records that product and appends a plate to it.
        adapter.setDivideListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                selectedProduct = (PurchaseDetailBean.DataBean.ProductListBean) data;
                addPlate();
            }
        });
        // Group and child positions arrive as Objects and are cast to int; they index productList
        // and the product's plate list.
        adapter.setPlateListener(new ViewDualCallback() {
            @Override
            public void onDualEvent(View view, Object groupPosition, Object childPostion) {
                int viewId = view.getId();
                int gPosition = (int) groupPosition;
                int cPosition = (int) childPostion;
                // Looks up product and plate by position, so the positions must match the list the
                // adapter is showing.
                selectedProduct = productList.get(gPosition);
                List<PurchaseDetailPlantBean> plateList = selectedProduct.getPlate_list();
                selectedPlate = plateList.get(cPosition);
                if (viewId == R.id.tv_divide_name) {
                    // 商户选择
                    requestMerchants(view);
                } else if (viewId == R.id.rl_qty) {
                    // 修改分货数量
                    inputType = "1";
                    showInput("请输入分货数量");
                } else if (viewId == R.id.rl_assist_qty) {
                    // 修改辅助分货数量
                    String unitType = selectedProduct.getProduct_unit_type();
                    // Assist quantity is typed by hand only for unit type "3"; for other types the
                    // tap does nothing, and for type "2" showInput derives it from the main
                    // quantity.
                    if (unitType.equals("3")) {
                        inputType = "2";
                        showInput("请输入辅助分货数量");
                    }
                } else if (viewId == R.id.iv_delete) {
                    // 删除plate
                    productList.get(gPosition).getPlate_list().remove(cPosition);
                    adapter.notifyDataSetChanged();
                } else if (viewId == R.id.tv_trade_mode) {
                    // 选择贸易方式
                    options.clear();
                    optionMap.clear();
                    options.add("买断");
                    options.add("代卖");
                    optionMap.put("买断", "1");
                    optionMap.put("代卖", "2");
                    selectType = "2";
                    showOptions(view, options);
                } else if (viewId == R.id.tv_compute_type) {
                    // 选择销售佣金计算方式
                    options.clear();
                    optionMap.clear();
                    options.add("销售额*佣金比例");
                    options.add("销售额-费用）*佣金比例");
                    options.add("按件计算");
                    options.add("按柜计算");
                    options.add("销售奖励");
                    optionMap.put("销售额*佣金比例", "1");
                    optionMap.put("销售额-费用）*佣金比例", "2");
                    optionMap.put("按件计算", "3");
                    optionMap.put("按柜计算", "4");
                    optionMap.put("销售奖励", "5");
                    selectType = "3";
                    showOptions(view, options);
                } else if (viewId == R.id.tv_compute) {
                    // 修改佣金比例
                    inputType = "3";
                    // The same inputType "3" value stores either a rate or a fixed amount in
                    // compute_rate.
                    showInput("请输入佣金(比例/值)");

                } else if (viewId == R.id.tv_price) {
                    // 修改分货价格
                    inputType = "4";
                    showInput("请输入分货价格");
                }
            }
        });

        listView.setAdapter(adapter);
    }

    /**
     * 添加plate,需要佣金计算方式
     */
    public final void addPlate() {
        // On the first call the commission settings are missing, so the request runs first; its
        // success sets computeType and calls addPlate again, which then takes the path below.
        if (computeType == null) {
            // 获取佣金计算方式
            String productId = selectedProduct.getProduct_id();
            loadCommission(productId);
            return;
        }

        List<PurchaseDetailPlantBean> plateList = selectedProduct.getPlate_list();
        // A new plate starts with empty merchant, trade mode and price; only the commission fields
        // are filled in.
        final PurchaseDetailPlantBean plant = new PurchaseDetailPlantBean();
        plant.setMerchant_id("");
        plant.setMerchant_name("");
        plant.setTrade_mode("");
        plant.setTrade_mode_name("");
        plant.setCompute_type(computeType);
        // Maps the commission id to a display name; an id outside "1" to "5" gives an empty name.
        switch (computeType) {
            case "1":
                // 售额*佣金比例
                plant.setCompute_type_name("售额*佣金比例");
                break;
            case "2":
                // （销售额-费用）*佣金比例
                plant.setCompute_type_name("销售额-费用）*佣金比例");
                break;
            case "3":
                // 按件计算
                plant.setCompute_type_name("按件计算");
                break;
            case "4":
                // 按柜计算
                plant.setCompute_type_name("按柜计算");
                break;
            case "5":
                plant.setCompute_type_name("销售奖励");
                break;
            default:
                plant.setCompute_type_name("");
                break;
        }
        plant.setCompute_rate(computeRate);
        plant.setPurchase_price("");

        // A product without a plate list gets a new list attached, so later adds take the else
        // branch.
        if (plateList == null) {
            plateList = new ArrayList<>();
            plateList.add(plant);
            selectedProduct.setPlate_list(plateList);
        } else {
            plateList.add(plant);
        }
        adapter.notifyDataSetChanged();
    }

    // 获取商户
    public final void requestMerchants(final View view) {
        progressView.setVisibility(View.VISIBLE);
        String url = ApiUrls.PURCHASE_PURCHASE_MERCHANTS;
        TreeMap<String, String> map = new TreeMap<>();
        // The merchant list request sends no parameters.
        postCommon(map, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String rlt) {
                Gson parser = new Gson();
                PurMerchantsBean data = parser.fromJson(rlt, PurMerchantsBean.class);
                List<PurMerchantsBean.DataBean> list = data.getData();

                options.clear();
                optionMap.clear();
                // For example, merchants A with id 10 and B with id 11 give options [A, B] and
                // optionMap {A→10, B→11}.
                for (PurMerchantsBean.DataBean bean : list) {
                    options.add(bean.getMerchant_name());
                    optionMap.put(bean.getMerchant_name(), bean.getMerchant_id());
                }

                // Set before showOptions so that both the empty-list toast and the listener know
                // that merchants are being picked.
                selectType = "1";
                showOptions(view, options);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取佣金计算方式，只需要一次
     */
    public final void loadCommission(String productId) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        // Only the first product that gets a plate decides the commission settings stored below.
        map.put("product_id", productId);
        postCommon(map, ApiUrls.PURCHASE_PURCHASE_COMMISSION, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String rlt) {
                Gson parser = new Gson();
                PurchaseCommissionBean commissionBean = parser.fromJson(rlt, PurchaseCommissionBean.class);
                PurchaseCommissionBean.DataBean data = commissionBean.getData();
                // Stored on the activity rather than on the product, which is why later plates
                // skip the request.
                computeType = data.getCompute_type();
                computeRate = data.getCompute_rate();
                addPlate();

            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    // 显示选择选项
    public final void showOptions(View view, ArrayList<String> options) {
        // With no choices, a toast names what is missing and no popup opens.
        if (options.size() == 0) {
            if (selectType.equals("1")) {
                showToast("没有商户");
            } else if (selectType.equals("2")) {
                showToast("没有贸易方式");
            } else if (selectType.equals("3")) {
                showToast("没有佣金计算方式");
            }
            return;
        }

        // The popup and its listener are built once; the listener reads selectType, optionMap and
        // selectedPlate at pick time, so it follows whichever opener ran last.
        if (leftListPopup == null) {
            leftListPopup = new LeftListPopup(this);
            leftListPopup.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String selected = (String) data;

                    if (selectType.equals("1")) {
                        // Looks up the id for the picked label in the map filled by the current
                        // opener.
                        String merchantId = optionMap.get(selected);
                        selectedPlate.setMerchant_name(selected);
                        selectedPlate.setMerchant_id(merchantId);
                        adapter.notifyDataSetChanged();
                    } else if (selectType.equals("2")) {
                        String tradeModeId = optionMap.get(selected);
                        selectedPlate.setTrade_mode_name(selected);
                        selectedPlate.setTrade_mode(tradeModeId);
                        adapter.notifyDataSetChanged();
                    } else if (selectType.equals("3")) {
                        String computeTypeId = optionMap.get(selected);
                        selectedPlate.setCompute_type_name(selected);
                        selectedPlate.setCompute_type(computeTypeId);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        leftListPopup.show(view, options);
    }

    // 显示数字输入
    public final void showInput(String hint) {
        // Built once; each send is routed by the inputType current at that moment.
        if (numberInputPopup == null) {
            numberInputPopup = new NumberInputPopup(this);
            numberInputPopup.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String content) {
                    // Empty input is rejected with a toast and no field changes.
                    if (content.length() > 0) {
                        if (inputType.equals("1")) {
                            // 修改分货数量
                            selectedPlate.setExpect_qty(content);

                            // 更新辅助数量
                            String unitType = selectedProduct.getProduct_unit_type();
                            String unitRelation = selectedProduct.getUnit_type(); // 单位换算关系
                            String unitConvert = selectedProduct.getUnit_convert();

                            // Only unit type "2" derives the assist quantity. Relation "0" divides
                            // by unit_convert; any other relation multiplies. For example,
                            // quantity 12 with convert 6 gives 2 under "0" and 72 otherwise.
                            if (unitType.equals("2")) {
                                if (unitRelation.equals("0")) {
                                    String assistQty = DecimalCalc.getInstance().divide2(content, unitConvert);
                                    selectedPlate.setAssist_expect_qty(assistQty);
                                } else {
                                    String assistQty = DecimalCalc.getInstance().multiply2(content, unitConvert);
                                    selectedPlate.setAssist_expect_qty(assistQty);
                                }
                            }

                            adapter.notifyDataSetChanged();
                        } else if (inputType.equals("2")) {
                            // 修改辅助分货数量
                            selectedPlate.setAssist_expect_qty(content);
                            adapter.notifyDataSetChanged();
                        } else if (inputType.equals("3")) {
                            // 修改佣金比例
                            selectedPlate.setCompute_rate(content);
                            adapter.notifyDataSetChanged();
                        } else if (inputType.equals("4")) {
                            // 修改价格
                            selectedPlate.setPurchase_price(content);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("内容不能为空");
                    }
                }
            });
        }
        numberInputPopup.show(rootView, hint);
    }

    // 锁价
    public final void lockDivide() {
        // Builds one lock entry per plate across all products; products without plates add
        // nothing.
        List<APurchaseLockBean> lockBeanList = new ArrayList<>();
        for (PurchaseDetailBean.DataBean.ProductListBean bean : productList) {
            String purchaseDataId = bean.getPurchase_data_id();
            String unitType = bean.getProduct_unit_type();
            String productName = bean.getProduct_name();
            List<PurchaseDetailPlantBean> plantList = bean.getPlate_list();
            if (plantList != null && plantList.size() > 0) {
                for (PurchaseDetailPlantBean plant : plantList) {

                    String expectQty = plant.getExpect_qty();
                    String assistExpectQty = plant.getAssist_expect_qty();

                    // A unit-type "3" plate with no assist quantity stops the whole submit with a
                    // toast naming the product, and nothing is sent.
                    if (unitType.equals("3")) {
                        // 需要辅助数量
                        if (assistExpectQty == null || assistExpectQty.length() == 0) {
                            showToast("分货辅助数量必填：" + productName);
                            return;
                        }
                    }

                    APurchaseLockBean lockBean = new APurchaseLockBean();
                    lockBean.setPurchase_data_id(purchaseDataId);
                    lockBean.setExpect_qty(expectQty);
                    lockBean.setAssist_expect_qty(assistExpectQty);

                    lockBean.setMerchant_id(plant.getMerchant_id());
                    lockBean.setTrade_mode(plant.getTrade_mode());
                    // Trade mode "1" sends the price and "2" sends commission type and rate; a
                    // plate still on its empty default sends neither.
                    String tradeMode = plant.getTrade_mode();
                    if (tradeMode.equals("1")) {
                        // 买断，需要分货价格
                        lockBean.setPurchase_price(plant.getPurchase_price());
                    } else if (tradeMode.equals("2")) {
                        // 代卖，需要佣金参数
                        lockBean.setCompute_type(plant.getCompute_type());
                        lockBean.setCompute_rate(plant.getCompute_rate());
                    }

                    lockBeanList.add(lockBean);
                }
            }
        }

        // Reached when no product has any plate.
        if (lockBeanList.size() == 0) {
            showToast("请添加分货商品");
            return;
        }
        // 转字符串
        Gson parser = new Gson();
        // The JSON list becomes Base64 with NO_WRAP, so the value has no line breaks and fits in
        // one form field.
        String addStr = parser.toJson(lockBeanList);
        String add64 = Base64.encodeToString(addStr.getBytes(), Base64.NO_WRAP);
        Log.d(tag, "addStr" + addStr);
        Log.d(tag, "add64" + add64);

        submitDivide(add64);
    }

    /**
     * 提交分货
     */
    public final void submitDivide(String divideList) {
        progressView.setVisibility(View.VISIBLE);
        String url = ApiUrls.PURCHASE_PURCHASE_DIVIDE;
        TreeMap<String, String> map = new TreeMap<>();
        // divide_list carries the Base64 string built in lockDivide.
        map.put("purchase_sn", purchaseSn);
        map.put("divide_list", divideList);
        postCommon(map, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String rlt) {
                // After success the detail is reloaded so the list shows the server's state, and
                // an EventMessage with code 27 and the order number is posted to EventBus
                // subscribers.
                showToast("分货成功");
                retry();
                EventMessage message = new EventMessage(27, purchaseSn);
                EventBus.getDefault().post(message);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });

    }


}
