/*
 * Builds and edits an allocation lock document: the user picks a warehouse, collects goods rows,
 * sets each row's target department, unit and quantities, then submits everything in one request.
 * Edit mode is chosen when a non-empty "lockSn" extra arrives; it loads the stored document into
 * the same fields that new mode fills by hand. One goods list backs the list adapter, and row
 * clicks record the tapped row in selectedGoods so that later popup callbacks write into it. The
 * warehouse and department pickers share choiceList and nameIdMap, and choiceType, set before each
 * popup, tells the shared callback which kind of value came back. Goods rows also arrive from an
 * EventBus message with code 30, and a successful save posts code 110 before closing.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.popup.CommentPopup;
import app.popup.NumberInputPopup;
import app.popup.StringChoicePopup;
import app.util.DecimalCalc;
import app.stock.adapter.AllotAddGoodsAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evrinix.ygl.common.bean.PurchaseWarehousesBean;
import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AAddAllotLockBean;
import com.evrinix.ygl.stock.bean.AllotLockDetailBean;
import com.evrinix.ygl.stock.bean.ProductIndexBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建/编辑分货调整单
 */

public class AllotLockAddActivity extends BaseStockActivity implements View.OnClickListener {

    public String lockSn; //修改的锁库单号，如果为空，则是增加
    //选择弹窗类型："0" 仓库，"1" 业务组，"2" 单位
    public String choiceType;
    //文本输入类型："1" 备注，"2" 车牌号
    public String inputType;
    //数量输入类型："1" 数量，"2" 辅助数量
    public String qtyInputType;
    /**
     * Anchor view for the text and number input popups, which are shown over the whole screen
     * root.
     */
    public View rootView;
    public View submitView;
    public View saveView;
    public TextView titleText;
    public TextView warehouseNameText;
    public TextView remarkText;
    /**
     * Row the latest adapter click came from; the choice, number and text popup callbacks all
     * write into this object, so it must be set before any of them opens for a row.
     */
    public ProductIndexBean.DataBean.ListBean selectedGoods;
    public AllotAddGoodsAdapter goodsAdapter;
    public StringChoicePopup choicePopup;
    public CommentPopup commentPopup;
    public NumberInputPopup numberInputPopup;
    /**
     * Empty string means no warehouse chosen; onClick and submit both test length() for this, so
     * it starts as "" rather than null.
     */
    public String warehouseId = "";
    /**
     * Same list instance the adapter was built with, so changes only show after
     * notifyDataSetChanged.
     */
    public ArrayList<ProductIndexBean.DataBean.ListBean> goodsList = new ArrayList<>();
    /**
     * Reused for warehouses, departments and units alike; each loader clears and refills it just
     * before showing the popup, so it always holds the last list shown.
     */
    public ArrayList<String> choiceList = new ArrayList<>();
    //名称 -> id
    public TreeMap<String, String> nameIdMap = new TreeMap<>();

    /**
     * Handles the screen-level buttons; submit and save share one path, and only which button is
     * visible differs between new and edit mode.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add) {
            // Adding goods needs a warehouse first, because the add screen is launched with
            // warehouseId.
            if (warehouseId.length() == 0) {
                showToast("\u8bf7\u9009\u62e9\u4ed3\u5e93");
                return;
            }
            AllotLockAddGoodsActivity.launch(this, warehouseId);
        } else if (id == R.id.tv_warehouse_name) {
            choiceType = "0";
            loadWarehouses(v);
        } else if (id == R.id.rl_remark) { //备注内容
            inputType = "1";
            showTextInput("\u8bf7\u8f93\u5165\u5907\u6ce8");
        } else if (id == R.id.tv_submit || id == R.id.tv_save) {
            submit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_lock_add);

        // Registered before initMode so the subscriber is active for the whole life of the screen,
        // and paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        lockSn = getIntent().getStringExtra("lockSn");
        // initViews must run before initMode, which writes to titleText, submitView and saveView.
        initViews();
        initMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // Only code 30 is handled; its data is taken as a list of stock rows and each is copied
        // into a new goods row appended after the existing ones.
        if (msg.getCode() == 30) {
            for (StockIndexBean.DataBean.ListBean stock : (ArrayList<StockIndexBean.DataBean.ListBean>) msg.getData()) {
                ProductIndexBean.DataBean.ListBean goods = new ProductIndexBean.DataBean.ListBean();
                goods.setStock_id(stock.getStock_id());
                goods.setProduct_name(stock.getProduct_name());
                goods.setProduct_id(stock.getProduct_id());
                goods.setProduct_code(stock.getProduct_code());
                goods.setCar_no(stock.getCar_no());
                goods.setPlate_no(stock.getPlate_no());
                goods.setDept_name(stock.getDept_name());
                goods.setDept_id(stock.getDept_id());
                goods.setUsable_qty(stock.getUsable_qty());
                goods.setAssist_usable_qty_ext(stock.getAssist_usable_qty_ext());
                goods.setUnit(stock.getUnit());
                goods.setSecond_unit(stock.getSecond_unit());
                goods.setProduct_unit_type(stock.getProduct_unit_type());
                goods.setUnit_convert(stock.getUnit_convert());
                // Every row gets the main unit as its selected unit; unit types "2" and "3" also
                // set the other-unit label to the second unit. For example a row with unit "box",
                // second unit "piece" and type "2" ends with select unit "box" and select_unit_un
                // "piece".
                String productUnitType = goods.getProduct_unit_type();
                if (!productUnitType.equals("2") && !productUnitType.equals("3")) {
                    goods.setSelect_unit(goods.getUnit());
                } else {
                    goods.setSelect_unit(goods.getUnit());
                    goods.setSelect_unit_un(goods.getSecond_unit());
                }
                goodsList.add(goods);
            }
            // One refresh after the whole batch instead of once per row.
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.rl_remark).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        (warehouseNameText = (TextView) findViewById(R.id.tv_warehouse_name)).setOnClickListener(this);
        (submitView = findViewById(R.id.tv_submit)).setOnClickListener(this);
        (saveView = findViewById(R.id.tv_save)).setOnClickListener(this);
        rootView = findViewById(R.id.rl_root);
        titleText = (TextView) findViewById(R.id.tv_title);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        ListView listView = (NoScrollLv) findViewById(R.id.lv_data);
        (goodsAdapter = new AllotAddGoodsAdapter(this, goodsList)).setListener(new ValueCallback() {
            @Override
            public void onResult(Object o) {
                // The adapter hands back the clicked child view, whose tag carries the row object
                // it belongs to.
                View view = (View) o;
                int id = view.getId();
                selectedGoods = (ProductIndexBean.DataBean.ListBean) view.getTag();
                String productUnitType = selectedGoods.getProduct_unit_type();
                if (id == R.id.ll_dept) {
                    choiceType = "1";
                    loadDepts(view);
                } else if (id == R.id.tv_qty) {
                    qtyInputType = "1";
                    showNumberInput("\u8bf7\u8f93\u5165\u6570\u91cf");
                } else if (id == R.id.tv_qty_second) {
                    // Secondary quantity can be typed in only for unit type "3"; for type "2" it
                    // is derived from the main quantity instead.
                    if (productUnitType.equals("3")) {
                        qtyInputType = "2";
                        showNumberInput("\u8bf7\u8f93\u5165\u8f85\u52a9\u6570\u91cf");
                    }
                } else if (id == R.id.ll_unit) {
                    // Unit switching is offered only for unit type "2", listing the main unit and,
                    // when present, the second unit.
                    if (productUnitType.equals("2")) {
                        String unit = selectedGoods.getUnit();
                        String secondUnit = selectedGoods.getSecond_unit();
                        choiceList.clear();
                        choiceList.add(unit);
                        if (secondUnit != null && secondUnit.length() > 0) {
                            choiceList.add(secondUnit);
                        }
                        choiceType = "2";
                        showChoicePopup(view);
                    }
                } else if (id == R.id.iv_delete) {
                    // Removes by object identity from the shared list, so the adapter drops
                    // exactly the tapped row.
                    goodsList.remove(selectedGoods);
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        });
        listView.setAdapter(goodsAdapter);
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        // Loads an existing document by its number; only reached from initMode in edit mode.
        map.put("lock_sn", lockSn);
        postCommon(map, ApiUrls.STOCK_LOCK_LOCK_DETAIL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String s) {
                AllotLockDetailBean.DataBeanX data = new Gson().fromJson(s, AllotLockDetailBean.class).getData();
                AllotLockDetailBean.DataBeanX.InfoBean info = data.getInfo();
                List<AllotLockDetailBean.DataBeanX.DataBean> details = data.getData();
                // Header fields fill the same views and warehouseId that manual selection sets, so
                // submit behaves the same in both modes.
                warehouseNameText.setText(info.getWarehouse_name());
                warehouseId = info.getWarehouse_id();
                remarkText.setText(info.getRemark());
                if (details != null && details.size() > 0) {
                    for (AllotLockDetailBean.DataBeanX.DataBean detail : details) {
                        ProductIndexBean.DataBean.ListBean goods = new ProductIndexBean.DataBean.ListBean();
                        // Keeping the stored line id in sn_data_id lets submit send it back as
                        // lock_data_id, tying each line to its saved record; rows added by hand
                        // leave it unset.
                        goods.setSn_data_id(detail.getLock_data_id());
                        goods.setStock_id(detail.getStock_id());
                        goods.setProduct_id(detail.getProduct_id());
                        goods.setProduct_name(detail.getProduct_name());
                        goods.setProduct_code(detail.getProduct_code());
                        goods.setCar_no(detail.getCar_no());
                        goods.setPlate_no(detail.getPlate_no());
                        // Out-department maps to the row's own dept fields and in-department to
                        // the select_dept fields that the department picker writes.
                        goods.setDept_name(detail.getOut_dept_name());
                        goods.setDept_id(detail.getOut_dept_id());
                        goods.setUsable_qty(detail.getUsable_qty());
                        goods.setAssist_usable_qty_ext(detail.getAssist_usable_qty());
                        goods.setUnit(detail.getUnit());
                        goods.setSecond_unit(detail.getSecond_unit());
                        goods.setProduct_unit_type(detail.getProduct_unit_type());
                        goods.setUnit_convert(detail.getUnit_convert());
                        goods.setQty(detail.getLock_qty());
                        goods.setQty_second(detail.getAssist_lock_qty());
                        // Lock quantity units go into select_unit and select_unit_un, so the
                        // unit-type test in submit compares the stored unit against the main unit.
                        goods.setSelect_dept_name(detail.getIn_dept_name());
                        goods.setSelect_dept_id(detail.getIn_dept_id());
                        goods.setSelect_unit(detail.getLock_qty_unit());
                        goods.setSelect_unit_un(detail.getAssist_lock_qty_unit());
                        goodsList.add(goods);
                    }
                    goodsAdapter.notifyDataSetChanged();
                }
                showData();
            }
        });
    }

    /**
     * Checks that a warehouse is chosen and at least one row exists, turns each row into a lock
     * bean and passes the Base64 text of their JSON array to save.
     */
    public final void submit() {
        if (warehouseId.length() == 0) {
            showToast("\u8bf7\u9009\u62e9\u4ed3\u5e93");
            return;
        }
        if (goodsList.size() == 0) {
            showToast("\u8bf7\u6dfb\u52a0\u5546\u54c1");
            return;
        }
        ArrayList<AAddAllotLockBean> list = new ArrayList<>();
        for (ProductIndexBean.DataBean.ListBean goods : goodsList) {
            AAddAllotLockBean lockBean = new AAddAllotLockBean();
            lockBean.setLock_data_id(goods.getSn_data_id());
            lockBean.setStock_id(goods.getStock_id());
            lockBean.setProduct_id(goods.getProduct_id());
            // Target department comes from the picker; a row never given one is sent with whatever
            // select_dept_id holds.
            lockBean.setIn_dept_id(goods.getSelect_dept_id());
            //"0" 主单位，"1" 辅助单位
            if (goods.getSelect_unit().equals(goods.getUnit())) {
                lockBean.setUnit_type("0");
            } else {
                lockBean.setUnit_type("1");
            }
            lockBean.setLock_qty(goods.getQty());
            lockBean.setAssist_lock_qty(goods.getQty_second());
            list.add(lockBean);
        }
        // NO_WRAP keeps the encoded JSON on a single line with no line breaks, ready to go out as
        // a single form value.
        save(Base64.encodeToString(new Gson().toJson(list).getBytes(), Base64.NO_WRAP));
    }

    public final void initMode() {
        // A non-empty lockSn selects edit mode: the detail is fetched and only the save button
        // shows; otherwise the empty form is shown at once with only the submit button.
        if (lockSn != null && lockSn.length() != 0) { //修改
            titleText.setText("\u7f16\u8f91\u5206\u8d27\u8c03\u6574");
            retry();
            submitView.setVisibility(View.GONE);
            saveView.setVisibility(View.VISIBLE);
        } else { //添加
            titleText.setText("\u65b0\u5efa\u5206\u8d27\u8c03\u6574");
            showData();
            submitView.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows choiceList in one shared popup; with an empty list it only shows a toast chosen by
     * choiceType and returns.
     */
    public final void showChoicePopup(View view) {
        if (choiceList.size() == 0) {
            if (choiceType.equals("0")) {
                showToast("\u6388\u6743\u4ed3\u4e3a\u7a7a");
            } else if (choiceType.equals("1")) {
                showToast("\u4e1a\u52a1\u7ec4\u4e3a\u7a7a");
            } else if (choiceType.equals("2")) {
                showToast("\u5546\u54c1\u5355\u4f4d\u4e3a\u7a7a");
            }
            return;
        }
        // The popup and its callback are created once and reused; the callback reads choiceType,
        // nameIdMap and selectedGoods when a value is picked, not when it was built.
        if (choicePopup == null) {
            (choicePopup = new StringChoicePopup(this)).setCallback(new DataCallback() {
                @Override
                public void onData(Object o) {
                    String name = (String) o;
                    if (choiceType.equals("0")) {
                        warehouseNameText.setText(name);
                        // Names resolve to ids through nameIdMap, so with two entries of the same
                        // name the id put last wins.
                        String id = nameIdMap.get(name);
                        //换仓库后清空已选商品
                        if (!warehouseId.equals(id)) {
                            // Picking a different warehouse empties the goods list, since rows
                            // belong to the old warehouse; picking the same one keeps them.
                            warehouseId = id;
                            goodsList.clear();
                            goodsAdapter.notifyDataSetChanged();
                        }
                    } else if (choiceType.equals("1")) {
                        String id = nameIdMap.get(name);
                        selectedGoods.setSelect_dept_name(name);
                        selectedGoods.setSelect_dept_id(id);
                        goodsAdapter.notifyDataSetChanged();
                    } else if (choiceType.equals("2")) {
                        String productUnitType = selectedGoods.getProduct_unit_type();
                        String unit = selectedGoods.getUnit();
                        String secondUnit = selectedGoods.getSecond_unit();
                        String unitConvert = selectedGoods.getUnit_convert();
                        String qty = selectedGoods.getQty();
                        // The other-unit label always becomes whichever of the two units was not
                        // picked.
                        if (name.equals(unit)) {
                            selectedGoods.setSelect_unit_un(secondUnit);
                        } else {
                            selectedGoods.setSelect_unit_un(unit);
                        }
                        // For unit type "2" with a quantity entered, the secondary quantity is
                        // recomputed from it: qty 10 with unit_convert 5 gives 50 when the main
                        // unit is picked (multiply) and 2 when the second unit is picked (divide).
                        if (productUnitType.equals("2") && qty != null && qty.length() > 0) {
                            String qtySecond = name.equals(unit) ? DecimalCalc.getInstance().multiply2(qty, unitConvert)
                                    : DecimalCalc.getInstance().divide2(qty, unitConvert);
                            selectedGoods.setQty_second(qtySecond);
                        }
                        // Select unit is updated after the check above, which compares the picked
                        // name against the main unit and not the old selection.
                        selectedGoods.setSelect_unit(name);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        choicePopup.show(view, choiceList, "1");
    }

    /**
     * Applies a typed number to selectedGoods, either as main quantity or as secondary quantity,
     * chosen by qtyInputType at send time.
     */
    public final void showNumberInput(String hint) {
        if (numberInputPopup == null) {
            (numberInputPopup = new NumberInputPopup(this)).setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String value) {
                    // An empty entry changes nothing and only shows a toast.
                    if (value.length() > 0) {
                        if (qtyInputType.equals("1")) {
                            selectedGoods.setQty(value);
                            String productUnitType = selectedGoods.getProduct_unit_type();
                            String selectUnit = selectedGoods.getSelect_unit();
                            String unit = selectedGoods.getUnit();
                            String unitConvert = selectedGoods.getUnit_convert();
                            // Same derivation as a unit change, using the current select unit:
                            // value 3 with convert 4 gives 12 on the main unit and 0.75 on the
                            // second unit through DecimalCalc; rows with no select unit keep their
                            // secondary quantity.
                            if (productUnitType.equals("2") && selectUnit != null && selectUnit.length() > 0) {
                                String qtySecond = selectUnit.equals(unit) ? DecimalCalc.getInstance().multiply2(value, unitConvert)
                                        : DecimalCalc.getInstance().divide2(value, unitConvert);
                                selectedGoods.setQty_second(qtySecond);
                            }
                            goodsAdapter.notifyDataSetChanged();
                        } else if (qtyInputType.equals("2")) {
                            selectedGoods.setQty_second(value);
                            goodsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("\u6570\u91cf\u4e0d\u80fd\u4e3a\u7a7a");
                    }
                }
            });
        }
        numberInputPopup.show(rootView, hint);
    }

    /**
     * Fetches warehouses, refills choiceList and nameIdMap, then opens the picker at the anchor;
     * choiceType must already be "0".
     */
    public final void loadWarehouses(View anchor) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        // Asks the warehouse endpoint for authorised warehouses only.
        map.put("is_auth_warehouse", "1");
        postCommon(map, ApiUrls.PURCHASE_PURCHASE_WAREHOUSES, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                List<PurchaseWarehousesBean.DataBean> data = new Gson().fromJson(s, PurchaseWarehousesBean.class).getData();
                // Both lists are cleared together so names and ids always come from the same
                // response.
                choiceList.clear();
                nameIdMap.clear();
                for (PurchaseWarehousesBean.DataBean warehouse : data) {
                    choiceList.add(warehouse.getName());
                    nameIdMap.put(warehouse.getName(), warehouse.getId());
                }
                showChoicePopup(anchor);
            }
        });
    }

    /**
     * Opens the screen in new mode, with no lockSn extra.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AllotLockAddActivity.class));
    }

    /**
     * Opens the screen in edit mode for the given document number, read back in onCreate.
     */
    public static void start(Context context, String lockSn) {
        Intent intent = new Intent(context, AllotLockAddActivity.class);
        intent.putExtra("lockSn", lockSn);
        context.startActivity(intent);
    }

    /**
     * Sends warehouse, remark text and the encoded lines to the store endpoint; the remark is read
     * from the displayed TextView.
     */
    public final void save(String lockData) {
        String remark = remarkText.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        // lock_sn is added only when editing, so a new document posts without it.
        if (lockSn != null && lockSn.length() > 0) {
            map.put("lock_sn", lockSn);
        }
        map.put("warehouse_id", warehouseId);
        map.put("remark", remark);
        map.put("lock_data", lockData);
        postCommon(map, ApiUrls.STOCK_LOCK_LOCK_STORE, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                // On success broadcasts code 110 on the EventBus and closes this screen.
                EventBus.getDefault().post(new EventMessage(110));
                finish();
            }
        });
    }

    /**
     * Fetches departments with no request parameters and opens the shared picker; choiceType must
     * already be "1".
     */
    public final void loadDepts(View anchor) {
        progressView.setVisibility(View.VISIBLE);
        postCommon(new TreeMap<String, String>(), ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String s) {
                // Filled the same way as warehouses, so department names map to ids through
                // nameIdMap.
                List<StaffDeptBean.DataBean> data = new Gson().fromJson(s, StaffDeptBean.class).getData();
                choiceList.clear();
                nameIdMap.clear();
                for (StaffDeptBean.DataBean dept : data) {
                    String name = dept.getName();
                    String id = dept.getId();
                    choiceList.add(name);
                    nameIdMap.put(name, id);
                }
                showChoicePopup(anchor);
            }
        });
    }

    /**
     * Shared text popup built once; inputType, read at send time, decides which field gets the
     * text.
     */
    public final void showTextInput(String hint) {
        if (commentPopup == null) {
            (commentPopup = new CommentPopup(this)).setSendListener(new CommentPopup.CommentSendListener() {
                @Override
                public void send(String text) {
                    // Type "1" writes the remark shown on screen, which save later reads back as
                    // the remark value.
                    if (inputType.equals("1")) {
                        remarkText.setText(text);
                    } else if (inputType.equals("2")) {
                        selectedGoods.setPlate_no(text);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        commentPopup.show(rootView, hint);
    }
}
