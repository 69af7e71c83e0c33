/*
 * Drives a form that creates or edits a purchase order, which is either posted to the server or
 * kept as a local draft row. initData reads the launch type from the intent and fills the form:
 * empty for a new order, from a stored draft through loadLocalData, or from the server through
 * loadRemoteDetail. Header fields live partly in text views and partly in id fields, and goods
 * rows live in selectedGoods, shown through the adapter. List pickers share one options list, one
 * name-to-id map and one popup whose callback dispatches on selectType; the number and text popups
 * dispatch on qtyInputType and plateInputType and write into selectedItem, so each flag must be
 * set before its popup opens. submit validates the form and base64-encodes the goods before
 * uploadPurchase posts them, while saveLocal writes an unvalidated draft.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.popup.CalendarPopup;
import app.popup.CommentPopup;
import app.popup.LeftListPopup;
import app.popup.NumberInputPopup;
import app.util.DateUtil;
import app.util.DecimalCalc;
import app.util.GreenDaoHelper;
import app.util.PreferenceUtil;
import app.stock.adapter.PurchaseAddGoodsAdapter;
import app.stock.print.StockBeanMapper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.bean.OtherOtherBean;
import com.evrinix.ygl.common.bean.PurchaseWarehousesBean;
import com.evrinix.ygl.common.greendao.PurchaseAddDB;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AAddPurchaseBean;
import com.evrinix.ygl.stock.bean.ProductIndexBean;
import com.evrinix.ygl.stock.bean.PurchaseDetailBean;
import com.evrinix.ygl.stock.bean.PurchaseEntitiesBean;
import com.evrinix.ygl.stock.bean.PurchasePurchasersBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*新建采购单*/
public class PurchaseAddActivity extends BaseStockActivity implements View.OnClickListener {
    /**
     * Read from preferences in initData. The value "1" selects the warehouse layout, the warehouse
     * check in submit and the warehouse_id upload field; any other value selects the entity, ship
     * and transport layout and fields instead.
     */
    private String userType;
    //启动类型:1新建采购单,2编辑采购单,3编辑本地采购单
    private String startType;
    /**
     * Anchor view for the calendar, number and comment popups, which all open against the whole
     * screen rather than a tapped row.
     */
    private View rootLayout;
    /**
     * Shown only while the trade mode is "代卖"; every path that switches to another mode hides both
     * rows and also blanks the commission type, its id and the rate.
     */
    private View computeTypeLayout;
    private View computeLayout;
    private TextView titleText;
    private TextView providerNameText;
    private TextView originalProviderNameText;
    private TextView tradeModeText;
    private TextView settleTypeText;
    private TextView computeTypeText;
    private TextView purchaserNameText;
    private TextView entityNameText;
    private TextView warehouseNameText;
    private TextView dateText;
    private TextView enterText;
    private TextView leaveText;
    private EditText computeEdit;
    private EditText carNoEdit;
    private EditText remarkEdit;
    private EditText shipNameEdit;
    private EditText transportMobileEdit;
    private EditText carTypeEdit;
    private EditText oracleOrderEdit;
    private EditText factoryEdit;
    private EditText linkSnEdit;
    private ImageView yesImage;
    private ImageView noImage;
    /**
     * Built once on first use and reused by every list picker; its single callback reads
     * selectType at the moment an option is tapped, not when the list was loaded.
     */
    private LeftListPopup optionsDialog;
    private CommentPopup plateRemarkDialog;
    /**
     * Built once on first use; its send callback reads qtyInputType and selectedItem when the user
     * confirms, so both must already point at the field and row being edited.
     */
    private NumberInputPopup qtyInputDialog;
    //是否定价:0否,1是
    private String isPriced;
    /**
     * Wire codes filled by submit just before the upload: trade "1" for "买断" and "2" for anything
     * else, settle "1" for "挂账" and "2" for anything else.
     */
    private String tradeMode;
    private String settleType;
    /**
     * Copied from computeEdit inside submit and sent unchanged as compute_rate.
     */
    private String computeRate;
    private PurchaseAddGoodsAdapter adapter;
    /**
     * Picker kind for optionsDialog: 1 trade mode, 2 settle type, 3 purchaser, 4 entity, 5
     * warehouse, 6 goods unit, 7 commission compute type.
     */
    private String selectType;
    /**
     * Number popup target: 1 purchase quantity, 2 auxiliary quantity, 3 unit price, 4 sell cycle
     * days.
     */
    private String qtyInputType;
    /**
     * Text popup target: 1 plate number, 2 row remark.
     */
    private String plateInputType;
    /**
     * Goods row most recently tapped, taken from the tapped view's tag; the popups write into this
     * same object, so edits land directly on that entry of selectedGoods.
     */
    private ProductIndexBean.DataBean.ListBean selectedItem;
    /**
     * An empty string means nothing has been chosen; submit and saveLocal test length on these
     * ids, so they are kept non-null from the start.
     */
    private String providerId = "";
    private String originalProviderId = "";
    private String computeTypeId = "";
    private String purchaserUserId = "";
    private String warehouseId = "";
    private String entityId = "";
    /**
     * Stays empty for a new order or a local draft, and holds the order number when editing a
     * server order; it is sent as purchase_sn either way.
     */
    private String purchaseSn = "";
    /**
     * Snapshots of the form taken by submit and read later by uploadPurchase.
     */
    private String carNo;
    private String expectDate;
    /**
     * Backing list handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged. saveLocal serialises it whole, and submit maps it to AAddPurchaseBean
     * rows.
     */
    private ArrayList<ProductIndexBean.DataBean.ListBean> selectedGoods = new ArrayList<>();
    /**
     * Shared by all pickers and cleared before each refill, so only the entries from the most
     * recent picker are valid.
     */
    private ArrayList<String> options = new ArrayList<>();
    /**
     * Display name to id for pickers 3, 4, 5 and 7. Two entries with the same name keep only the
     * last id put, while options still lists both names.
     */
    private TreeMap<String, String> nameToIdMap = new TreeMap<>();
    //日期类型:1预计到货日期,2进港日期,3出港日期
    private String dateType;
    //要编辑的本地采购单数据的id
    private String localDataId;
    /**
     * Draft row loaded by loadLocalData, or created by saveLocal when still null; drafts are
     * looked up by their operation time, which is what localDataId holds.
     */
    private PurchaseAddDB localPurchase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_add);
        // Registered before the form is built and unregistered in onDestroy, so messages are
        // delivered only while this screen exists.
        EventBus.getDefault().register(this);
        // initViews must run before initData, because initData sets the adapter mode and fills the
        // views that initViews looks up.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives picks from other screens on the main thread. Code 20 sets the provider id from the
     * message and its shown name from the extra, 21 does the same for the original provider, and
     * 22 appends a list of chosen goods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        int code = event.getCode();
        String message = event.getMessage();
        String extra = event.getExtra();
        switch (code) {
            case 20:
                providerId = message;
                providerNameText.setText(extra);
                break;

            case 21:
                originalProviderId = message;
                originalProviderNameText.setText(extra);
                break;

            case 22:
                ArrayList<ProductIndexBean.DataBean.ListBean> select_goods = (ArrayList<ProductIndexBean.DataBean.ListBean>) event.getData();
                for (ProductIndexBean.DataBean.ListBean goodsBean : select_goods) {
                    // Unit types "2" and "3" have a second unit, so the row starts with
                    // select_unit as the main unit and select_unit_un as the second; other types
                    // only get select_unit. Goods are appended even if the same product is already
                    // listed.
                    String unitType = goodsBean.getProduct_unit_type();
                    if (unitType.equals("2") || unitType.equals("3")) {
                        goodsBean.setSelect_unit(goodsBean.getUnit());
                        goodsBean.setSelect_unit_un(goodsBean.getSecond_unit());
                    } else {
                        goodsBean.setSelect_unit(goodsBean.getUnit());
                    }
                    selectedGoods.add(goodsBean);
                }
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * One listener for every header row and button, dispatching on the view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_provider) {
            // The argument tells the provider list which of the two provider rows is being filled;
            // the chosen provider comes back through onEventMainThread.
            ProvidersListActivity.start(this, "1");
        } else if (id == R.id.ll_original_provider) {
            ProvidersListActivity.start(this, "2");
        } else if (id == R.id.ll_trade_mode) {
            // Trade mode choices are fixed, and the tap is handled by the selectType "1" branch of
            // the options callback.
            options.clear();
            options.add("买断");
            options.add("代卖");
            selectType = "1";
            showOptions(v, options);
        } else if (id == R.id.ll_settle_type) {
            // Settle choices depend on the trade mode currently shown: "买断" allows "现结" and "挂账",
            // any other mode allows only "挂账", matching the "挂账" forced when "代卖" is picked.
            options.clear();
            String tradeMode = tradeModeText.getText().toString();
            if (tradeMode.equals("买断")) {
                options.add("现结");
                options.add("挂账");
            } else {
                options.add("挂账");
            }
            selectType = "2";
            showOptions(v, options);
        } else if (id == R.id.ll_compute_type) {
            showComputeTypePicker(v);
        } else if (id == R.id.ll_purchaser_user) {
            showPurchaserPicker(v);
        } else if (id == R.id.ll_entity) {
            showEntityPicker(v);
        } else if (id == R.id.ll_warehouse) {
            showWarehousePicker(v);
        } else if (id == R.id.ll_yes) {
            // Pricing rules: a "代卖" order cannot be priced, and a "买断" order settled "现结" must be
            // priced. These checks keep the toggle consistent with the values forced in the
            // options callback.
            String tradeModeName = tradeModeText.getText().toString();
            if (tradeModeName.equals("代卖")) {
                showToast("代卖商品不用定价");
                return;
            }
            applyIsPriced("1");
        } else if (id == R.id.ll_no) {
            String tradeModeName = tradeModeText.getText().toString();
            String settleType = settleTypeText.getText().toString();
            if (tradeModeName.equals("买断") && settleType.equals("现结")) {
                showToast("买断,现结商品必须定价");
                return;
            }
            applyIsPriced("0");
        } else if (id == R.id.ll_date) {
            // dateType tells the shared calendar callback which of the three date fields to fill.
            dateType = "1";
            showDatePicker();
        } else if (id == R.id.ll_enter) {
            dateType = "2";
            showDatePicker();
        } else if (id == R.id.ll_leave) {
            dateType = "3";
            showDatePicker();
        } else if (id == R.id.tv_add) {
            GoodsListActivity.start(this);
        } else if (id == R.id.tv_sure) {
            // submit validates and uploads, while saveLocal keeps whatever is filled in, with no
            // validation.
            submit();
        } else if (id == R.id.tv_save) {
            saveLocal();
        }
    }

    /*时间选择器*/
    private void showDatePicker() {
        // A new popup is built on every call, and each instance gets its own callback.
        CalendarPopup dialog = new CalendarPopup(PurchaseAddActivity.this);
        dialog.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                String time = (String) data;
                // Replacing 年 and 月 with "-" and dropping 日 turns a value shaped Y年M月D日 into
                // Y-M-D; text without these characters passes through unchanged.
                time = time.replace("年", "-");
                time = time.replace("月", "-");
                time = time.replace("日", "");
                // dateType "1" fills the expected arrival date, "2" the enter-port date, and any
                // other value the leave-port date.
                if (dateType.equals("1")) {
                    dateText.setText(time);
                } else if (dateType.equals("2")) {
                    enterText.setText(time);
                } else {
                    leaveText.setText(time);
                }
            }
        });
        dialog.show(rootLayout);
    }

    /*选择采购主体数据*/
    private void showEntityPicker(final View clickView) {
        // Fetches the entity list with no parameters, rebuilds options and nameToIdMap from the
        // reply and opens the picker as kind "4"; an empty reply ends in the toast inside
        // showOptions.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_ENTITIES, new ResultListener() {

            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                Gson parser = new Gson();
                PurchaseEntitiesBean bean = parser.fromJson(data, PurchaseEntitiesBean.class);
                java.util.List<PurchaseEntitiesBean.DataBean> entities = bean.getData();
                options.clear();
                nameToIdMap.clear();
                for (PurchaseEntitiesBean.DataBean entityBean : entities) {
                    options.add(entityBean.getEntity_name());
                    nameToIdMap.put(entityBean.getEntity_name(), entityBean.getEntity_id());
                }
                // selectType is set only after the list arrives, just before showOptions, so the
                // shared callback reads the tap against this list.
                selectType = "4";
                showOptions(clickView, options);
            }
        });
    }

    /*选择采购员数据*/
    private void showPurchaserPicker(final View clickView) {
        // Same flow as the entity picker, using purchaser user names and ids, opened as kind "3".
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
            public void onSuccess(String data) {
                Gson parser = new Gson();
                PurchasePurchasersBean bean = parser.fromJson(data, PurchasePurchasersBean.class);
                java.util.List<PurchasePurchasersBean.DataBean> purchasers = bean.getData();
                options.clear();
                nameToIdMap.clear();
                for (PurchasePurchasersBean.DataBean pBean : purchasers) {
                    options.add(pBean.getUsername());
                    nameToIdMap.put(pBean.getUsername(), pBean.getUser_id());
                }
                selectType = "3";
                showOptions(clickView, options);
            }
        });
    }

    /*选择仓库数据*/
    private void showWarehousePicker(final View clickView) {
        // Same flow as the entity picker, using warehouse names and ids, opened as kind "5".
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
            public void onSuccess(String data) {
                Gson parser = new Gson();
                PurchaseWarehousesBean bean = parser.fromJson(data, PurchaseWarehousesBean.class);
                java.util.List<PurchaseWarehousesBean.DataBean> warehouses = bean.getData();
                options.clear();
                nameToIdMap.clear();
                for (PurchaseWarehousesBean.DataBean wBean : warehouses) {
                    options.add(wBean.getName());
                    nameToIdMap.put(wBean.getName(), wBean.getId());
                }
                selectType = "5";
                showOptions(clickView, options);
            }
        });
    }

    /*弹出筛选框*/
    private void showOptions(View clickView, ArrayList<String> options) {
        // An empty list shows a message for kinds 3 to 7 and opens nothing; kinds 1 and 2 always
        // add at least one entry before getting here.
        if (options.size() == 0) {
            if (selectType.equals("3")) {
                showToast("采购员为空");
            } else if (selectType.equals("4")) {
                showToast("采购主体为空");
            } else if (selectType.equals("5")) {
                showToast("仓库为空");
            } else if (selectType.equals("6")) {
                showToast("商品单位为空");
            } else if (selectType.equals("7")) {
                showToast("佣金计算方式为空");
            }
            return;
        }
        // The popup and its callback are created once; later calls only pass in the new list.
        if (optionsDialog == null) {
            optionsDialog = new LeftListPopup(PurchaseAddActivity.this);
            optionsDialog.setListener(new DataCallback() {

                @Override
                public void onData(Object data) {
                    String option = (String) data;
                    // Picking "代卖" forces unpriced, sets "挂账" and shows the commission rows; any
                    // other mode clears the commission type, id and rate and hides those rows.
                    if (selectType.equals("1")) {
                        tradeModeText.setText(option);
                        if (option.equals("代卖")) {
                            applyIsPriced("0");
                            settleTypeText.setText("挂账");
                            computeTypeLayout.setVisibility(View.VISIBLE);
                            computeLayout.setVisibility(View.VISIBLE);
                        } else {
                            computeTypeText.setText("");
                            computeTypeId = "";
                            computeEdit.setText("");
                            computeTypeLayout.setVisibility(View.GONE);
                            computeLayout.setVisibility(View.GONE);
                        }
                    } else if (selectType.equals("2")) {
                        settleTypeText.setText(option);
                        // Choosing "现结" forces pricing on, while choosing "挂账" leaves the current
                        // pricing choice as it is.
                        if (option.equals("现结")) {
                            applyIsPriced("1");
                        }
                    } else if (selectType.equals("3")) {
                        purchaserNameText.setText(option);
                        // The id comes from nameToIdMap, filled by the same picker that set this
                        // selectType.
                        purchaserUserId = nameToIdMap.get(option);
                    } else if (selectType.equals("4")) {
                        entityNameText.setText(option);
                        entityId = nameToIdMap.get(option);
                    } else if (selectType.equals("5")) {
                        warehouseNameText.setText(option);
                        warehouseId = nameToIdMap.get(option);
                    } else if (selectType.equals("6")) {
                        // Only unit type "2" rows open this picker. select_unit_un becomes
                        // whichever unit was not picked. If a quantity exists, qty_second is
                        // recomputed: picking the main unit gives divide2(qty, unit_convert) and
                        // picking the other gives multiply2(qty, unit_convert). For example, qty
                        // "20" with unit_convert "5" gives divide2("20", "5") when the main unit
                        // is picked. qty itself never changes here.
                        String productUnitType = selectedItem.getProduct_unit_type();
                        String unit = selectedItem.getUnit();
                        String unitUn = selectedItem.getSecond_unit();
                        String unitConvert = selectedItem.getUnit_convert();
                        String qty = selectedItem.getQty();
                        if (option.equals(unit)) {
                            selectedItem.setSelect_unit_un(unitUn);
                        } else {
                            selectedItem.setSelect_unit_un(unit);
                        }
                        if (productUnitType.equals("2") && qty != null && qty.length() > 0) {
                            String unitQty;
                            if (option.equals(unit)) {
                                unitQty = DecimalCalc.getInstance().divide2(qty, unitConvert);
                            } else {
                                unitQty = DecimalCalc.getInstance().multiply2(qty, unitConvert);
                            }
                            selectedItem.setQty_second(unitQty);
                        }
                        selectedItem.setSelect_unit(option);
                        adapter.notifyDataSetChanged();
                    } else if (selectType.equals("7")) {
                        computeTypeText.setText(option);
                        computeTypeId = nameToIdMap.get(option);
                    }
                }
            });
        }
        optionsDialog.show(clickView, options);
    }

    /*设置是否定价*/
    private void applyIsPriced(String isPriced) {
        // Sets the flag, swaps the two selection images and switches the adapter mode to match.
        if (isPriced.equals("1")) {//定价
            this.isPriced = "1";
            Picasso.get().load(R.mipmap.select_yes).into(yesImage);
            Picasso.get().load(R.mipmap.select_no).into(noImage);
            adapter.setMode(this.isPriced);
            adapter.notifyDataSetChanged();
        } else {//不定价
            this.isPriced = "0";
            Picasso.get().load(R.mipmap.select_no).into(yesImage);
            Picasso.get().load(R.mipmap.select_yes).into(noImage);
            // Turning pricing off blanks price and price_total on every row, so the values are
            // lost rather than hidden, and turning pricing back on does not restore them.
            for (ProductIndexBean.DataBean.ListBean goodsBean : selectedGoods) {
                goodsBean.setPrice("");
                goodsBean.setPrice_total("");
            }
            adapter.setMode(this.isPriced);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.ll_provider).setOnClickListener(this);
        findViewById(R.id.ll_original_provider).setOnClickListener(this);
        findViewById(R.id.ll_trade_mode).setOnClickListener(this);
        findViewById(R.id.ll_settle_type).setOnClickListener(this);
        findViewById(R.id.ll_compute_type).setOnClickListener(this);
        findViewById(R.id.ll_purchaser_user).setOnClickListener(this);
        findViewById(R.id.ll_entity).setOnClickListener(this);
        findViewById(R.id.ll_warehouse).setOnClickListener(this);
        findViewById(R.id.ll_yes).setOnClickListener(this);
        findViewById(R.id.ll_no).setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        rootLayout = findViewById(R.id.rl_root);
        computeTypeLayout = findViewById(R.id.rl_compute_type);
        computeLayout = findViewById(R.id.rl_compute);
        titleText = findViewById(R.id.tv_title);
        providerNameText = findViewById(R.id.tv_provider_name);
        originalProviderNameText = findViewById(R.id.tv_original_provider_name);
        tradeModeText = findViewById(R.id.tv_trade_mode_name);
        settleTypeText = findViewById(R.id.tv_settle_type_name);
        computeTypeText = findViewById(R.id.tv_compute_type);
        purchaserNameText = findViewById(R.id.tv_purchaser_user_name);
        warehouseNameText = findViewById(R.id.tv_warehouse_name);
        yesImage = findViewById(R.id.iv_yes);
        noImage = findViewById(R.id.iv_no);
        dateText = findViewById(R.id.tv_date);
        computeEdit = findViewById(R.id.et_compute);
        carNoEdit = findViewById(R.id.et_car_no);
        remarkEdit = findViewById(R.id.et_remark);
        entityNameText = findViewById(R.id.tv_entity_name);
        shipNameEdit = findViewById(R.id.et_ship_name);
        transportMobileEdit = findViewById(R.id.et_transport_mobile);
        carTypeEdit = findViewById(R.id.et_car_type);
        oracleOrderEdit = findViewById(R.id.et_oracle_order);
        factoryEdit = findViewById(R.id.et_factory);
        linkSnEdit = findViewById(R.id.et_link_sn);
        findViewById(R.id.ll_enter).setOnClickListener(this);
        findViewById(R.id.ll_leave).setOnClickListener(this);
        enterText = findViewById(R.id.tv_enter);
        leaveText = findViewById(R.id.tv_leave);
        final NoScrollLv listView = findViewById(R.id.lv_data);
        // The adapter holds selectedGoods itself, so edits made through selectedItem show after
        // notifyDataSetChanged.
        adapter = new PurchaseAddGoodsAdapter(PurchaseAddActivity.this, selectedGoods);
        // Every tappable cell in a row reports here with the row bean in its tag; the handler
        // stores that bean as selectedItem and then opens the popup for the tapped cell.
        adapter.setClickListener(new ValueCallback() {

            @Override
            public void onResult(Object data) {
                View view = (View) data;
                int id = view.getId();
                selectedItem = (ProductIndexBean.DataBean.ListBean) view.getTag();
                if (id == R.id.tv_sell_cycle) {//销售周期
                    qtyInputType = "4";
                    showQtyInput("请输入销售周期");
                } else if (id == R.id.tv_plate_no) {//板号
                    plateInputType = "1";
                    showPlateRemarkInput("请输入板号");
                } else if (id == R.id.tv_qty) {//采购数量
                    qtyInputType = "1";
                    showQtyInput("请输入采购数量");
                } else if (id == R.id.tv_qty_second) {//采购辅助单位数量
                    // The auxiliary quantity is typed by hand only for unit type "3"; for type "2"
                    // it is derived from the main quantity, and for other types the tap does
                    // nothing.
                    String productUnitType = selectedItem.getProduct_unit_type();
                    if (productUnitType.equals("3")) {
                        qtyInputType = "2";
                        showQtyInput("请输入采购辅助单位数量");
                    }
                } else if (id == R.id.ll_unit) {//单位
                    String productUnitType = selectedItem.getProduct_unit_type();
                    // Only unit type "2" offers a unit switch, and the second unit is listed only
                    // when non-empty, so the picker can show a single entry.
                    if (productUnitType.equals("2")) {
                        String unit = selectedItem.getUnit();
                        String unitUn = selectedItem.getSecond_unit();
                        options.clear();
                        options.add(unit);
                        if (unitUn != null && unitUn.length() > 0) {
                            options.add(unitUn);
                        }
                        selectType = "6";
                        showOptions(view, options);
                    }
                } else if (id == R.id.tv_price) {//采购单价
                    qtyInputType = "3";
                    showQtyInput("请输入采购单价");
                } else if (id == R.id.tv_remark) {//备注
                    plateInputType = "2";
                    showPlateRemarkInput("请输入备注");
                } else if (id == R.id.iv_delete) {//删除
                    // List.remove drops the first element equal to the tapped bean.
                    selectedGoods.remove(selectedItem);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listView.setAdapter(adapter);
    }

    /*数量、单价、销售周期输入*/
    private void showQtyInput(String hint) {
        if (qtyInputDialog == null) {
            qtyInputDialog = new NumberInputPopup(PurchaseAddActivity.this);
            qtyInputDialog.setSendListener(new NumberInputPopup.NumberSendListener() {

                @Override
                public void send(String data) {
                    // Empty input only shows a toast and changes nothing.
                    if (data.length() > 0) {
                        if (qtyInputType.equals("1")) {
                            // For unit type "2" with a chosen unit, qty_second follows the new
                            // quantity: divide2 by unit_convert when the main unit is chosen,
                            // multiply2 otherwise. If a price is set, price_total becomes
                            // multiply2(qty, price); for example qty "3" and price "4.5" give
                            // multiply2("3", "4.5").
                            String productUnitType = selectedItem.getProduct_unit_type();
                            String selectUnit = selectedItem.getSelect_unit();
                            String unit = selectedItem.getUnit();
                            String unitConvert = selectedItem.getUnit_convert();
                            if (productUnitType.equals("2")) {
                                if (selectUnit != null && selectUnit.length() > 0) {
                                    if (selectUnit.equals(unit)) {
                                        String qtySecond = DecimalCalc.getInstance().divide2(data, unitConvert);
                                        selectedItem.setQty_second(qtySecond);
                                    } else {
                                        String qtySecond = DecimalCalc.getInstance().multiply2(data, unitConvert);
                                        selectedItem.setQty_second(qtySecond);
                                    }
                                }
                            }
                            String price = selectedItem.getPrice();
                            if (price != null && price.length() > 0) {
                                String priceTotal = DecimalCalc.getInstance().multiply2(data, "" + price);
                                selectedItem.setPrice_total(priceTotal);
                            }
                            selectedItem.setQty(data);
                            adapter.notifyDataSetChanged();
                        } else if (qtyInputType.equals("2")) {
                            // A typed auxiliary quantity changes neither the main quantity nor the
                            // total.
                            selectedItem.setQty_second(data);
                            adapter.notifyDataSetChanged();
                        } else if (qtyInputType.equals("3")) {
                            // A new price recomputes price_total from the existing quantity;
                            // without a quantity, only the price is stored.
                            String qty = selectedItem.getQty();
                            if (qty != null && qty.length() > 0) {
                                String priceTotal = DecimalCalc.getInstance().multiply2(data, "" + qty);
                                selectedItem.setPrice_total(priceTotal);
                            }
                            selectedItem.setPrice(data);
                            adapter.notifyDataSetChanged();
                        } else if (qtyInputType.equals("4")) {
                            // Sell cycle days are stored as typed, with no derived values.
                            selectedItem.setSell_cycle_day(data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("请输入");
                    }
                }
            });
        }
        qtyInputDialog.show(rootLayout, hint);
    }

    /*板号、备注输入*/
    private void showPlateRemarkInput(String hint) {
        // Unlike the number popup, this stores any text, including an empty one, into the plate
        // number or remark of selectedItem.
        if (plateRemarkDialog == null) {
            plateRemarkDialog = new CommentPopup(PurchaseAddActivity.this);
            plateRemarkDialog.setSendListener(new CommentPopup.CommentSendListener() {

                @Override
                public void send(String comment) {
                    if (plateInputType.equals("1")) {
                        selectedItem.setPlate_no(comment);
                        adapter.notifyDataSetChanged();
                    } else if (plateInputType.equals("2")) {
                        selectedItem.setRemark(comment);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        plateRemarkDialog.show(rootLayout, hint);
    }

    /*佣金计算方式*/
    private void showComputeTypePicker(final View clickView) {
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
            public void onSuccess(String data) {
                Gson parser = new Gson();
                OtherOtherBean bean = parser.fromJson(data, OtherOtherBean.class);
                java.util.List<OtherOtherBean.DataBean.ComputeTypeBean> pickers = bean.getData().getCompute_type();
                options.clear();
                nameToIdMap.clear();
                for (OtherOtherBean.DataBean.ComputeTypeBean pBean : pickers) {
                    options.add(pBean.getName());
                    nameToIdMap.put(pBean.getName(), pBean.getId());
                }
                selectType = "7";
                showOptions(clickView, options);
            }
        });
    }

    private void initData() {
        userType = PreferenceUtil.getInstance().getString(this, PrefKeys.SERVICE_TYPE, PrefKeys.SERVICE_TYPE);
        PreferenceUtil.getInstance().getString(this, PrefKeys.SELL_CYCLE, PrefKeys.SELL_CYCLE);
        View warehouseView = findViewById(R.id.rl_warehouse);
        View entityView = findViewById(R.id.rl_entity);
        View shipNameView = findViewById(R.id.rl_ship_name);
        View combinedView = findViewById(R.id.ll_combined);
        // User type "1" shows the warehouse row and hides the entity, ship and combined rows; any
        // other type shows the reverse, matching the checks in submit and the fields sent by
        // uploadPurchase.
        if (userType.equals("1")) {
            warehouseView.setVisibility(View.VISIBLE);
            entityView.setVisibility(View.GONE);
            shipNameView.setVisibility(View.GONE);
            combinedView.setVisibility(View.GONE);
        } else {
            warehouseView.setVisibility(View.GONE);
            entityView.setVisibility(View.VISIBLE);
            shipNameView.setVisibility(View.VISIBLE);
            combinedView.setVisibility(View.VISIBLE);
        }
        startType = getIntent().getStringExtra("startType");
        isPriced = "1";
        adapter.setMode(isPriced);
        // Type "1" starts with "买断" and "挂账", hidden commission rows and pricing on. Type "2"
        // loads the server order named by parameter, and any other value loads the local draft
        // whose operation time is parameter.
        if (startType.equals("1")) {//新建采购单
            titleText.setText("新建采购单");
            tradeModeText.setText("买断");
            settleTypeText.setText("挂账");
            computeTypeLayout.setVisibility(View.GONE);
            computeLayout.setVisibility(View.GONE);
            applyIsPriced("1");
            showData();
        } else {
            if (startType.equals("2")) {//编辑采购单
                // purchaseSn is kept so that the later upload goes to this existing order.
                purchaseSn = getIntent().getStringExtra("parameter");
                titleText.setText("编辑采购单");
                loadRemoteDetail();
            } else {//编辑本地采购单
                localDataId = getIntent().getStringExtra("parameter");
                titleText.setText("新建采购单");
                loadLocalData();
            }
        }
    }

    /*加载本地数据*/
    private void loadLocalData() {
        // Looks up the draft by operation time; a missing row shows a toast and closes the screen
        // before any field is touched.
        localPurchase = GreenDaoHelper.getInstance().queryPurchaseAddByOperationTime(this, localDataId);
        if (localPurchase == null) {
            showToast("加载本地数据出错");
            finish();
            return;
        }
        // Each field is copied only when non-empty, so anything missing keeps the empty view
        // state; ids and names are restored together so the id fields match the shown text.
        String providerId = localPurchase.getProvider_id();
        if (providerId != null && providerId.length() > 0) {
            String providerName = localPurchase.getProvider_name();
            providerNameText.setText(providerName);
            this.providerId = providerId;
        }
        String originalProviderId = localPurchase.getOriginal_provider_id();
        if (originalProviderId != null && originalProviderId.length() > 0) {
            String originalProviderName = localPurchase.getOriginal_provider_name();
            originalProviderNameText.setText(originalProviderName);
            this.originalProviderId = originalProviderId;
        }
        String tradeModeName = localPurchase.getTrade_mode_name();
        if (tradeModeName != null && tradeModeName.length() > 0) {
            tradeModeText.setText(tradeModeName);
            // Commission rows follow the stored trade mode the same way the trade-mode picker
            // does.
            if (tradeModeName.equals("代卖")) {
                computeTypeLayout.setVisibility(View.VISIBLE);
                computeLayout.setVisibility(View.VISIBLE);
            } else {
                computeTypeText.setText("");
                computeTypeId = "";
                computeEdit.setText("");
                computeTypeLayout.setVisibility(View.GONE);
                computeLayout.setVisibility(View.GONE);
            }
        }
        String settleTypeName = localPurchase.getSettle_type_name();
        if (settleTypeName != null && settleTypeName.length() > 0) {
            settleTypeText.setText(settleTypeName);
        }
        String computeType = localPurchase.getCompute_type_id();
        if (computeType != null && computeType.length() > 0) {
            String computeTypeName = localPurchase.getCompute_type_name();
            computeTypeText.setText(computeTypeName);
            computeTypeId = computeType;
        }
        String computeRate = localPurchase.getCompute();
        if (computeRate != null && computeRate.length() > 0) {
            computeEdit.setText(computeRate);
        }
        String purchaserUserId = localPurchase.getPurchaser_user_id();
        if (purchaserUserId != null && purchaserUserId.length() > 0) {
            String purchaserUserName = localPurchase.getPurchaser_user_name();
            purchaserNameText.setText(purchaserUserName);
            this.purchaserUserId = purchaserUserId;
        }
        String entityId = localPurchase.getEntity_id();
        if (entityId != null && entityId.length() > 0) {
            String entityName = localPurchase.getEntity_name();
            entityNameText.setText(entityName);
            this.entityId = entityId;
        }
        String warehouseId = localPurchase.getWarehouse_id();
        if (warehouseId != null && warehouseId.length() > 0) {
            String warehouseName = localPurchase.getWarehouse_name();
            warehouseNameText.setText(warehouseName);
            this.warehouseId = warehouseId;
        }
        String carNo = localPurchase.getCar_no();
        if (carNo != null && carNo.length() > 0) {
            carNoEdit.setText(carNo);
        }
        String expectDate = localPurchase.getExpect_date();
        if (expectDate != null && expectDate.length() > 0) {
            dateText.setText(expectDate);
        }
        String remark = localPurchase.getRemark();
        if (remark != null && remark.length() > 0) {
            remarkEdit.setText(remark);
        }
        // A stored pricing flag goes through applyIsPriced so the images and adapter mode follow
        // it. When it is "0", blanking prices has no effect here, because goods are only added
        // further down.
        String isPriced = localPurchase.getIs_priced();
        if (isPriced != null && isPriced.length() > 0) {
            applyIsPriced(isPriced);
        }
        String shipName = localPurchase.getShip_name();
        if (shipName != null && shipName.length() > 0) {
            shipNameEdit.setText(shipName);
        }
        String transportMobile = localPurchase.getTransport_mobile();
        if (transportMobile != null && transportMobile.length() > 0) {
            transportMobileEdit.setText(transportMobile);
        }
        String carType = localPurchase.getCar_type();
        if (carType != null && carType.length() > 0) {
            carTypeEdit.setText(carType);
        }
        String oracle = localPurchase.getOracle_order();
        if (oracle != null && oracle.length() > 0) {
            oracleOrderEdit.setText(oracle);
        }
        String enterDate = localPurchase.getEnter_date();
        if (enterDate != null && enterDate.length() > 0) {
            enterText.setText(enterDate);
        }
        String leaveDate = localPurchase.getLeave_date();
        if (leaveDate != null && leaveDate.length() > 0) {
            leaveText.setText(leaveDate);
        }
        String factory = localPurchase.getFactory();
        if (factory != null && factory.length() > 0) {
            factoryEdit.setText(factory);
        }
        String linkSn = localPurchase.getLink_sn();
        if (linkSn != null && linkSn.length() > 0) {
            linkSnEdit.setText(linkSn);
        }
        String goodsListJson = localPurchase.getGoods_list();
        if (goodsListJson != null && goodsListJson.length() > 0) {
            Gson parser = new Gson();
            // The TypeToken keeps the element type, so Gson builds ListBean objects rather than
            // maps. Drafts store full beans, so prices, units, quantities and row ids return as
            // saved.
            Type type = new TypeToken<java.util.List<ProductIndexBean.DataBean.ListBean>>() {
            }.getType();
            java.util.List<ProductIndexBean.DataBean.ListBean> goodsList = parser.fromJson(goodsListJson, type);
            selectedGoods.addAll(goodsList);
            adapter.notifyDataSetChanged();
        }
        showData();
    }

    /*从服务器加载采购单详情*/
    private void loadRemoteDetail() {
        // Requests the detail by purchase_sn and fills the form with the same non-empty rules as
        // loadLocalData; some server field names differ, such as compute_rate, ship, enter_port
        // and leave_port.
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
            public void onSuccess(String data) {
                Gson parser = new Gson();
                PurchaseDetailBean bean = parser.fromJson(data, PurchaseDetailBean.class);
                PurchaseDetailBean.DataBean dataBean = bean.getData();
                String providerId = dataBean.getProvider_id();
                if (providerId != null && providerId.length() > 0) {
                    String providerName = dataBean.getProvider_name();
                    providerNameText.setText(providerName);
                    PurchaseAddActivity.this.providerId = providerId;
                }
                String originalProviderId = dataBean.getOriginal_provider_id();
                if (originalProviderId != null && originalProviderId.length() > 0) {
                    String originalProviderName = dataBean.getOriginal_provider_name();
                    originalProviderNameText.setText(originalProviderName);
                    PurchaseAddActivity.this.originalProviderId = originalProviderId;
                }
                String tradeModeName = dataBean.getTrade_mode_name();
                if (tradeModeName != null && tradeModeName.length() > 0) {
                    tradeModeText.setText(tradeModeName);
                    if (tradeModeName.equals("代卖")) {
                        computeTypeLayout.setVisibility(View.VISIBLE);
                        computeLayout.setVisibility(View.VISIBLE);
                    } else {
                        computeTypeText.setText("");
                        computeTypeId = "";
                        computeEdit.setText("");
                        computeTypeLayout.setVisibility(View.GONE);
                        computeLayout.setVisibility(View.GONE);
                    }
                }
                String settleTypeName = dataBean.getSettle_type_name();
                if (settleTypeName != null && settleTypeName.length() > 0) {
                    settleTypeText.setText(settleTypeName);
                }
                String computeType = dataBean.getCompute_type();
                if (computeType != null && computeType.length() > 0) {
                    String computeTypeName = dataBean.getCompute_type_name();
                    computeTypeText.setText(computeTypeName);
                    computeTypeId = computeType;
                }
                String computeRate = dataBean.getCompute_rate();
                if (computeRate != null && computeRate.length() > 0) {
                    computeEdit.setText(computeRate);
                }
                String purchaserUserId = dataBean.getPurchaser_user_id();
                if (purchaserUserId != null && purchaserUserId.length() > 0) {
                    String purchaserUserName = dataBean.getPurchaser_user_name();
                    purchaserNameText.setText(purchaserUserName);
                    PurchaseAddActivity.this.purchaserUserId = purchaserUserId;
                }
                String entityId = dataBean.getEntity_id();
                if (entityId != null && entityId.length() > 0) {
                    String entityName = dataBean.getEntity_name();
                    entityNameText.setText(entityName);
                    PurchaseAddActivity.this.entityId = entityId;
                }
                String warehouseId = dataBean.getWarehouse_id();
                if (warehouseId != null && warehouseId.length() > 0) {
                    String warehouseName = dataBean.getWarehouse_name();
                    warehouseNameText.setText(warehouseName);
                    PurchaseAddActivity.this.warehouseId = warehouseId;
                }
                String carNo = dataBean.getCar_no();
                if (carNo != null && carNo.length() > 0) {
                    carNoEdit.setText(carNo);
                }
                String expectDate = dataBean.getExpect_date();
                if (expectDate != null && expectDate.length() > 0) {
                    dateText.setText(expectDate);
                }
                String remark = dataBean.getRemark();
                if (remark != null && remark.length() > 0) {
                    remarkEdit.setText(remark);
                }
                String isPriced = dataBean.getIs_priced();
                if (isPriced != null && isPriced.length() > 0) {
                    // applyIsPriced runs before the product rows are added below, so an unpriced
                    // order does not blank prices on those rows.
                    applyIsPriced(isPriced);
                }
                String shipName = dataBean.getShip();
                if (shipName != null && shipName.length() > 0) {
                    shipNameEdit.setText(shipName);
                }
                String transportMobile = dataBean.getTransport_mobile();
                if (transportMobile != null && transportMobile.length() > 0) {
                    transportMobileEdit.setText(transportMobile);
                }
                String carType = dataBean.getCar_type();
                if (carType != null && carType.length() > 0) {
                    carTypeEdit.setText(carType);
                }
                String oracle = dataBean.getOracle_order();
                if (oracle != null && oracle.length() > 0) {
                    oracleOrderEdit.setText(oracle);
                }
                String enterDate = dataBean.getEnter_port();
                if (enterDate != null && enterDate.length() > 0) {
                    enterText.setText(enterDate);
                }
                String leaveDate = dataBean.getLeave_port();
                if (leaveDate != null && leaveDate.length() > 0) {
                    leaveText.setText(leaveDate);
                }
                String factory = dataBean.getFactory();
                if (factory != null && factory.length() > 0) {
                    factoryEdit.setText(factory);
                }
                String linkSn = dataBean.getLink_sn();
                if (linkSn != null && linkSn.length() > 0) {
                    linkSnEdit.setText(linkSn);
                }
                java.util.List<PurchaseDetailBean.DataBean.ProductListBean> goods = dataBean.getProduct_list();
                if (goods != null && goods.size() > 0) {
                    for (PurchaseDetailBean.DataBean.ProductListBean goodsBean : goods) {
                        // Each server product row is converted to the list bean the adapter uses,
                        // so editing, saving and submitting all work on one row type.
                        ProductIndexBean.DataBean.ListBean listBean = StockBeanMapper.getInstance().fromPurchaseDetail(goodsBean);
                        selectedGoods.add(listBean);
                    }
                    adapter.notifyDataSetChanged();
                }
                showData();
            }
        });
    }

    /*数据提交校验*/
    private void submit() {
        // Checks fields in screen order and stops at the first gap with one toast, so only one
        // message shows at a time.
        if (providerId.length() == 0) {
            showToast("请选择供应商");
            return;
        }
        String tradeModeName = tradeModeText.getText().toString();
        if (tradeModeName.length() == 0) {
            showToast("请选择贸易方式");
            return;
        } else {
            // Any text other than "买断" maps to "2", and for settle, any text other than "挂账" maps
            // to "2".
            if (tradeModeName.equals("买断")) {
                tradeMode = "1";
            } else {
                tradeMode = "2";
            }
        }
        String settleTypeName = settleTypeText.getText().toString();
        if (settleTypeName.length() == 0) {
            showToast("请选择结算周期");
            return;
        } else {
            if (settleTypeName.equals("挂账")) {
                settleType = "1";
            } else {
                settleType = "2";
            }
        }
        computeRate = computeEdit.getText().toString();
        // Commission type and rate are required only for "代卖"; for other modes they are sent as
        // whatever the fields hold, which is empty after a mode switch.
        if (tradeModeName.equals("代卖")) {
            if (computeTypeId.length() == 0) {
                showToast("请选择佣金计算方式");
                return;
            }
            if (computeRate.length() == 0) {
                showToast("请输佣金");
                return;
            }
        }
        if (purchaserUserId.length() == 0) {
            showToast("请选择采购员");
            return;
        }
        carNo = carNoEdit.getText().toString();
        if (carNo.length() == 0) {
            showToast("请输入柜号/车牌号");
            return;
        }
        expectDate = dateText.getText().toString();
        if (expectDate.length() == 0) {
            showToast("请选择预计到货时间");
            return;
        }
        // User type "1" requires a warehouse; other types require an entity and a car type
        // instead.
        if (userType.equals("1")) {
            if (warehouseId.length() == 0) {
                showToast("请选择仓库");
                return;
            }
        } else {
            if (entityId.length() == 0) {
                showToast("请选择采购主体");
                return;
            }
            String carType = carTypeEdit.getText().toString();
            if (carType.length() == 0) {
                showToast("请输入车型");
                return;
            }
        }
        if (selectedGoods.size() == 0) {
            showToast("请添加商品");
            return;
        }

        boolean isFullPay = false;
        // A "买断" order settled "现结" must carry a price on every row; the check runs while rows are
        // built and aborts on the first row without a price, sending nothing.
        if (tradeModeName.equals("买断") && settleTypeName.equals("现结")) {
            isFullPay = true;
        }
        ArrayList<AAddPurchaseBean> goodsBeans = new ArrayList<>();
        for (ProductIndexBean.DataBean.ListBean goodsBean : selectedGoods) {
            if (isFullPay) {
                String price = goodsBean.getPrice();
                if (price == null || price.length() == 0) {
                    showToast("买断现结采购单,需要填写商品价格");
                    return;
                }
            }
            AAddPurchaseBean bean = new AAddPurchaseBean();
            String dataId = goodsBean.getPurchase_data_id();
            // Rows without a purchase_data_id are sent as "0", and existing ids are passed through
            // unchanged.
            if (dataId == null || dataId.length() == 0) {
                bean.setPurchase_data_id("0");
            } else {
                bean.setPurchase_data_id(dataId);
            }
            bean.setSell_cycle_day(goodsBean.getSell_cycle_day());
            bean.setPlate_no(goodsBean.getPlate_no());
            bean.setPurchase_price(goodsBean.getPrice());
            bean.setExpect_qty(goodsBean.getQty());
            bean.setAssist_expect_qty(goodsBean.getQty_second());
            bean.setSelect_unit(goodsBean.getSelect_unit());
            bean.setProduct_id(goodsBean.getProduct_id());
            bean.setRemark(goodsBean.getRemark());
            goodsBeans.add(bean);
        }

        Gson parser = new Gson();
        // The goods list is JSON-encoded, then base64-encoded with NO_WRAP so the value has no
        // line breaks, and passed to the upload as product_data.
        String goodsJson = parser.toJson(goodsBeans);
        byte[] bytes = goodsJson.getBytes();
        String data = Base64.encodeToString(bytes, Base64.NO_WRAP);

        uploadPurchase(data);
    }

    /*保存本地*/
    private void saveLocal() {
        // No validation here: a half-filled draft can be saved. A new PurchaseAddDB is created
        // only when no draft was loaded in this session.
        if (localPurchase == null) {
            localPurchase = new PurchaseAddDB();
        }
        String providerName = providerNameText.getText().toString();
        // An id and its name are saved as a pair only when both are present; otherwise a loaded
        // row keeps its earlier values for that pair.
        if (providerId.length() > 0 && providerName.length() > 0) {
            localPurchase.setProvider_name(providerName);
            localPurchase.setProvider_id(providerId);
        }
        String originalProviderName = originalProviderNameText.getText().toString();
        if (originalProviderName.length() > 0 && originalProviderId.length() > 0) {
            localPurchase.setOriginal_provider_name(originalProviderName);
            localPurchase.setOriginal_provider_id(originalProviderId);
        }
        String tradeModeName = tradeModeText.getText().toString();
        if (tradeModeName.length() > 0) {
            localPurchase.setTrade_mode_name(tradeModeName);
        }
        String settleTypeName = settleTypeText.getText().toString();
        if (settleTypeName.length() > 0) {
            localPurchase.setSettle_type_name(settleTypeName);
        }
        String computeTypeName = computeTypeText.getText().toString();
        // Commission name, id and rate are always written, even when empty, so switching away from
        // "代卖" clears them in the draft as well.
        localPurchase.setCompute_type_name(computeTypeName);
        localPurchase.setCompute_type_id(computeTypeId);
        String computeRateText = computeEdit.getText().toString();
        localPurchase.setCompute(computeRateText);
        String purchaserName = purchaserNameText.getText().toString();
        if (purchaserName.length() > 0 && purchaserUserId.length() > 0) {
            localPurchase.setPurchaser_user_name(purchaserName);
            localPurchase.setPurchaser_user_id(purchaserUserId);
        }
        String entityName = entityNameText.getText().toString();
        if (entityName.length() > 0 && entityId.length() > 0) {
            localPurchase.setEntity_name(entityName);
            localPurchase.setEntity_id(entityId);
        }
        String warehouseName = warehouseNameText.getText().toString();
        if (warehouseName.length() > 0 && warehouseId.length() > 0) {
            localPurchase.setWarehouse_name(warehouseName);
            localPurchase.setWarehouse_id(warehouseId);
        }
        String carNoText = carNoEdit.getText().toString();
        if (carNoText.length() > 0) {
            localPurchase.setCar_no(carNoText);
        }
        String expectDateText = dateText.getText().toString();
        if (expectDateText.length() > 0) {
            localPurchase.setExpect_date(expectDateText);
        }
        String remark = remarkEdit.getText().toString();
        if (remark.length() > 0) {
            localPurchase.setRemark(remark);
        } else {
            localPurchase.setRemark("");
        }
        // The pricing flag is written as it stands, so a reopened draft passes it back through
        // applyIsPriced.
        localPurchase.setIs_priced(isPriced);
        // Goods are stored as the full bean list in JSON, the format loadLocalData reads back.
        if (selectedGoods.size() > 0) {
            Gson parser = new Gson();
            String goodsJson = parser.toJson(selectedGoods);
            localPurchase.setGoods_list(goodsJson);
        } else {
            localPurchase.setGoods_list("");
        }
        String shipName = shipNameEdit.getText().toString();
        if (shipName.length() > 0) {
            localPurchase.setShip_name(shipName);
        }
        String transportMobile = transportMobileEdit.getText().toString();
        if (transportMobile.length() > 0) {
            localPurchase.setTransport_mobile(transportMobile);
        }
        String carType = carTypeEdit.getText().toString();
        if (carType.length() > 0) {
            localPurchase.setCar_type(carType);
        }
        String oracleOrder = oracleOrderEdit.getText().toString();
        if (oracleOrder.length() > 0) {
            localPurchase.setOracle_order(oracleOrder);
        }
        String enterDate = enterText.getText().toString();
        if (enterDate.length() > 0) {
            localPurchase.setEnter_date(enterDate);
        }
        String leaveDate = leaveText.getText().toString();
        if (leaveDate.length() > 0) {
            localPurchase.setLeave_date(leaveDate);
        }
        String factory = factoryEdit.getText().toString();
        if (factory.length() > 0) {
            localPurchase.setFactory(factory);
        }
        String linkSn = linkSnEdit.getText().toString();
        if (linkSn.length() > 0) {
            localPurchase.setLink_sn(linkSn);
        }
        // The current time becomes the operation time and its date the operation date; drafts are
        // later found and deleted by this operation time.
        String nowTime = DateUtil.getInstance().getNowTime();
        localPurchase.setOperation_time(nowTime);
        String nowDate = DateUtil.getInstance().toDate(nowTime);
        localPurchase.setOperation_date(nowDate);

        // New-order and server-edit sessions insert a fresh draft row, and only a session opened
        // from a draft updates the loaded row.
        if (startType.equals("1") || startType.equals("2")) {
            GreenDaoHelper.getInstance().insertPurchaseAdd(this, localPurchase);
        } else {
            GreenDaoHelper.getInstance().updatePurchaseAdd(this, localPurchase);
        }

        // Code 29 is posted after every save, and the screen then closes.
        EventBus.getDefault().post(new EventMessage(29));
        finish();
    }

    /*提交采购单*/
    private void uploadPurchase(String data) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // Parameters come from the snapshot taken in submit; purchase_sn is empty for new orders
        // and drafts, and holds the order number when editing.
        params.put("purchase_sn", purchaseSn);
        params.put("provider_id", providerId);
        params.put("original_provider_id", originalProviderId);
        params.put("trade_mode", tradeMode);
        params.put("settle_type", settleType);
        params.put("compute_type", computeTypeId);
        params.put("compute_rate", computeRate);
        params.put("purchaser_user_id", purchaserUserId);
        params.put("car_no", carNo);
        params.put("is_priced", isPriced);
        params.put("expect_date", expectDate);
        // Country, currency and exchange rate are fixed values and have no fields in the form.
        params.put("countries", "中国");//国家 countries
        params.put("currency", "人民币");//货币 currency
        params.put("exchange_rate", "1");//汇率 exchange_rate
        params.put("remark", remarkEdit.getText().toString());
        // Warehouse is sent for user type "1"; otherwise the entity and the transport fields are
        // sent, matching the rows initData made visible.
        if (userType.equals("1")) {
            params.put("warehouse_id", warehouseId);
        } else {
            params.put("entity_id", entityId);
            params.put("ship", shipNameEdit.getText().toString());
            params.put("transport_mobile", transportMobileEdit.getText().toString());
            params.put("car_type", carTypeEdit.getText().toString());
            params.put("oracle_order", oracleOrderEdit.getText().toString());
            params.put("enter_port", enterText.getText().toString());
            params.put("leave_port", leaveText.getText().toString());
            params.put("factory", factoryEdit.getText().toString());
            params.put("link_sn", linkSnEdit.getText().toString());
        }
        params.put("product_data", data);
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
            public void onSuccess(String data) {
                // On success, a server edit posts code 28 with the order number, and a draft
                // session deletes its draft by operation time and posts code 29; every case then
                // posts code 23 and closes the screen.
                if (startType.equals("2")) {//编辑采购单
                    EventBus.getDefault().post(new EventMessage(28, purchaseSn));
                } else if (startType.equals("3")) {//编辑本地采购单
                    GreenDaoHelper.getInstance().deletePurchaseAddByOperationTime(PurchaseAddActivity.this, localDataId);
                    EventBus.getDefault().post(new EventMessage(29));
                }
                EventBus.getDefault().post(new EventMessage(23));
                finish();
            }
        });
    }

    /**
     * @param type 1新建采购单,2编辑采购单,3编辑本地采购单
     * @param data 采购单号或本地采购单数据的id
     */
    public static void start(Context context, String type, String data) {
        // Packs the two extras that initData reads: startType picks the load path, and parameter
        // carries the order number or the draft's operation time.
        Intent i = new Intent(context, PurchaseAddActivity.class);
        i.putExtra("startType", type);
        i.putExtra("parameter", data);
        context.startActivity(i);
    }
}
