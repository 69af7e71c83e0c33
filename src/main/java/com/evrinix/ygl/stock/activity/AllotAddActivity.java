/*
 * Drives a screen that creates or edits a stock transfer order from an out warehouse to an in
 * warehouse, and can keep the form as a local draft. The orgType extra picks one of three modes in
 * setupMode: a blank form, a server order loaded by retry, or a draft record restored by
 * loadLocalDraft. Picked goods arrive as EventBus code 30 and are kept in selectedGoods, which the
 * adapter shows. Row clicks set selectedItem plus a mode string (pickerMode, qtyMode or
 * inputMode), and the shared popups read that string when their callback fires. The form leaves
 * through saveDraft (local record, event 50) or submitAllot (Base64 JSON posted to the store API,
 * event 51).
 */
package com.evrinix.ygl.stock.activity;

import app.net.api.ResultListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.popup.CommentPopup;
import app.popup.LeftListPopup;
import app.popup.NumberInputPopup;
import app.util.DateUtil;
import app.util.DecimalCalc;
import app.util.GreenDaoHelper;
import app.stock.adapter.AllotAddGoodsAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrinix.ygl.common.bean.PurchaseWarehousesBean;
import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.common.greendao.AllotAddDB;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AAddAllotBean;
import com.evrinix.ygl.stock.bean.AllotDetailBean;
import com.evrinix.ygl.stock.bean.ProductIndexBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建/编辑调拨单，支持本地暂存
 */
public class AllotAddActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Draft record. loadLocalDraft sets it in draft mode; saveDraft creates it on demand in the
     * other modes.
     */
    public AllotAddDB localAllotDb;

    public String logTag="AllotAddActivity";

    /**
     * Row the user last tapped. The unit, department and quantity popup callbacks write into this
     * object, so it must be set before any of those popups opens.
     */
    public ProductIndexBean.DataBean.ListBean selectedItem;

    /**
     * Compared with equals in setupMode, saveDraft, onClick and the submit callback, so the start
     * extra is expected to be present.
     */
    public String orgType;
    /**
     * Sent with every submit. It stays empty for new orders and drafts and is set from the start
     * parameter only in mode "2".
     */
    public String allotSn = "";
    /**
     * Key passed to the draft lookup in loadLocalDraft and to the draft delete after a successful
     * submit.
     */
    public String localId;

    /**
     * Read by the single optionPicker callback: "1" is the out warehouse, "2" the in warehouse,
     * "3" the row unit and "4" the row department.
     */
    public String pickerMode;
    /**
     * "1" routes CommentPopup text to the remark view; "2" routes it to the selected row's plate
     * number.
     */
    public String inputMode;
    /**
     * "1" edits the main quantity, which may also recompute the auxiliary quantity; "2" edits the
     * auxiliary quantity directly.
     */
    public String qtyMode;

    /**
     * An empty string means no warehouse is chosen yet; submitAllot and the add button test
     * length() for this.
     */
    public String outWarehouseId = "";
    public String inWarehouseId = "";

    /**
     * Shared with the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    public ArrayList<ProductIndexBean.DataBean.ListBean> selectedGoods = new ArrayList<>();

    public AllotAddGoodsAdapter adapter;

    /**
     * Labels for the next picker. Each loader refills this list, and for units it is built in the
     * row-click handler.
     */
    public ArrayList<String> pickerItems = new ArrayList<>();
    /**
     * Maps a picker label back to its server id. TreeMap.put overwrites, so two entries with the
     * same name keep only the id that came last.
     */
    public TreeMap<String, String> nameToIdMap = new TreeMap<>();

    public View rootLayout;
    /**
     * Each popup is built once, on first use. Its listener reads the mode fields and selectedItem
     * at callback time, not at creation time.
     */
    public LeftListPopup optionPicker;
    public CommentPopup textInputPopup;
    public NumberInputPopup quantityInputPopup;

    public TextView titleView, outWarehouseView, inWarehouseView, remarkView;
    public View localButton, submitButton, saveButton;

    /**
     * orgType：1 新建，2 编辑（parameter 为调拨单号），其他为本地暂存记录（parameter 为本地记录标识）
     */
    public static void start(Context context, String orgType, String parameter) {
        // The parameter travels as the "parameter" extra. setupMode reads it as allotSn in mode
        // "2" and as localId in every other mode except "1".
        Intent intent = new Intent(context, AllotAddActivity.class);
        intent.putExtra("orgType", orgType);
        intent.putExtra("parameter", parameter);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_add);
        // Registered here and unregistered in onDestroy, so goods events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        orgType = getIntent().getStringExtra("orgType");
        // initViews must run before setupMode, because setupMode, retry and loadLocalDraft write
        // into the views and the adapter it creates.
        initViews();
        setupMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 30 carries the goods chosen in the stock picker as a list of StockIndexBean rows. Each
     * one is copied into a new ProductIndexBean row and appended, with no check against rows
     * already present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        int what = event.getCode();
        if (what == 30) {//选择下的商品
            List<StockIndexBean.DataBean.ListBean> list = (ArrayList<StockIndexBean.DataBean.ListBean>) event.getData();
            for (StockIndexBean.DataBean.ListBean item : list) {
                ProductIndexBean.DataBean.ListBean goods = new ProductIndexBean.DataBean.ListBean();
                goods.setStock_id(item.getStock_id());
                goods.setProduct_name(item.getProduct_name());
                goods.setProduct_id(item.getProduct_id());
                goods.setProduct_code(item.getProduct_code());
                goods.setCar_no(item.getCar_no());
                goods.setPlate_no(item.getPlate_no());
                goods.setDept_name(item.getDept_name());
                goods.setDept_id(item.getDept_id());
                goods.setUnit(item.getUnit());
                goods.setSecond_unit(item.getSecond_unit());
                goods.setProduct_unit_type(item.getProduct_unit_type());
                goods.setUnit_convert(item.getUnit_convert());

                String unit_type = goods.getProduct_unit_type();
                // Unit types "2" and "3" get both a main and an auxiliary selected unit, starting
                // with the main unit as selected; other types get only a main unit.
                if (unit_type.equals("2") || unit_type.equals("3")) {
                    goods.setSelect_unit(goods.getUnit());
                    goods.setSelect_unit_un(goods.getSecond_unit());
                } else {
                    goods.setSelect_unit(goods.getUnit());
                }

                selectedGoods.add(goods);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.ll_warehouse_out).setOnClickListener(this);
        findViewById(R.id.ll_warehouse_in).setOnClickListener(this);
        findViewById(R.id.rl_remark).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        localButton = findViewById(R.id.tv_local);
        localButton.setOnClickListener(this);
        submitButton = findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        saveButton = findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
        rootLayout = findViewById(R.id.rl_root);
        titleView = (TextView) findViewById(R.id.tv_title);
        outWarehouseView = (TextView) findViewById(R.id.tv_warehouse_out_name);
        inWarehouseView = (TextView) findViewById(R.id.tv_warehouse_in_name);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        NoScrollLv goodsListView = (NoScrollLv) findViewById(R.id.lv_data);
        adapter = new AllotAddGoodsAdapter(this, selectedGoods);
        // The adapter passes the clicked child view. Its tag holds the row bean, and its id tells
        // which cell was tapped.
        adapter.setListener(new ValueCallback() {
            @Override
            public void onResult(Object object) {
                View view = (View) object;
                int id = view.getId();
                selectedItem = (ProductIndexBean.DataBean.ListBean) view.getTag();

                String unit_type = selectedItem.getProduct_unit_type();
                if (id == R.id.ll_dept) {
                    // Mode "2" is set only for the moment; loadDepts switches it to "4" on
                    // success, just before the picker shows.
                    pickerMode = "2";
                    loadDepts(view);
                } else if (id == R.id.tv_qty) {
                    qtyMode = "1";
                    showQtyInput("请输入数量");
                } else if (id == R.id.tv_qty_second) {
                    // The auxiliary quantity is typed by hand only for unit type "3". For type "2"
                    // it is derived from the main quantity when that quantity or the unit changes.
                    if (unit_type.equals("3")) {
                        qtyMode = "2";
                        showQtyInput("请输入辅助数量");
                    }
                } else if (id == R.id.ll_unit) {
                    // Only type "2" rows can switch unit. The choices are the main unit plus the
                    // second unit when that one is non-empty.
                    if (unit_type.equals("2")) {
                        String unit = selectedItem.getUnit();
                        String second_unit = selectedItem.getSecond_unit();
                        pickerItems.clear();
                        pickerItems.add(unit);
                        if (second_unit != null && second_unit.length() > 0) {
                            pickerItems.add(second_unit);
                        }
                        pickerMode = "3";
                        showPicker(view);
                    }
                } else if (id == R.id.iv_delete) {
                    // ArrayList.remove(Object) drops the first element equal to the tapped row
                    // bean.
                    selectedGoods.remove(selectedItem);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        goodsListView.setAdapter(adapter);
    }

    /**
     * Loads the order named by allotSn, fills the header and the warehouse ids, and appends the
     * order lines to selectedGoods. Rows already in the list are kept, not replaced.
     */
    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String > maps = new TreeMap<String, String>();
        maps.put("allot_sn", allotSn);
        postCommon(maps, ApiUrls.STOCK_ALLOT_ALLOT_DETAIL,
                new ResultListener() {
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
                        AllotDetailBean bean = new Gson().fromJson(data, AllotDetailBean.class);
                        AllotDetailBean.DataBean.AllotInfoBean allotInfo=bean.getData().getAllot_info();
                        List<AllotDetailBean.DataBean.AllotDataBean> dataList=bean.getData().getAllot_data();

                        //属性
                        outWarehouseView.setText(allotInfo.getOut_warehouse_name());
                        inWarehouseView.setText(allotInfo.getIn_warehouse_name());
                        remarkView.setText(allotInfo.getRemark());

                        outWarehouseId=allotInfo.getOut_warehouse_id();
                        inWarehouseId=allotInfo.getIn_warehouse_id();

                        //商品列表
                        if (dataList!=null&&dataList.size()>0){
                            for (AllotDetailBean.DataBean.AllotDataBean item:dataList){
                                ProductIndexBean.DataBean.ListBean goods=new ProductIndexBean.DataBean.ListBean();

                                // Links the row to an existing line of the order. submitAllot
                                // sends it back as allot_data_id, while rows added from the picker
                                // leave it unset.
                                goods.setSn_data_id(item.getAllot_data_id());

                                goods.setStock_id(item.getStock_id());
                                goods.setProduct_id(item.getProduct_id());
                                goods.setProduct_name(item.getProduct_name());

                                goods.setProduct_code(item.getProduct_code());
                                goods.setCar_no(item.getCar_no());
                                goods.setPlate_no(item.getPlate_no());
                                goods.setDept_name(item.getDept_name());
                                goods.setDept_id(item.getDept_id());
                                goods.setUnit(item.getUnit());
                                goods.setSecond_unit(item.getSecond_unit());
                                goods.setProduct_unit_type(item.getProduct_unit_type());
                                goods.setUnit_convert(item.getUnit_convert());

                                goods.setQty(item.getAllot_qty());
                                goods.setQty_second(item.getAssist_allot_qty());

                                // Restores the per-row choices saved with the order (target
                                // department, main and auxiliary units), which the adapter and
                                // submitAllot read back.
                                goods.setSelect_dept_name(item.getIn_dept_name());
                                goods.setSelect_dept_id(item.getIn_dept_id());
                                goods.setSelect_unit(item.getAllot_qty_unit());
                                goods.setSelect_unit_un(item.getAssist_allot_qty_unit());

                                selectedGoods.add(goods);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        showData();
                    }
                });
    }

    /**
     * In edit mode only saveButton shows, but it calls submitAllot just like tv_submit does. The
     * local-draft button exists only in the other two modes.
     */
    public final void setupMode() {
        if (orgType.equals("1")) {//创建
            titleView.setText("新建调拨单");
            showData();
            localButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        } else if (orgType.equals("2")) {//更新
            allotSn = getIntent().getStringExtra("parameter");
            titleView.setText("编辑调拨单");
            retry();
            localButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        } else {//本地
            localId = getIntent().getStringExtra("parameter");
            titleView.setText("新建调拨单");
            // loadLocalDraft may call finish() and return early if the record is missing; showData
            // and the button setup below still run in that case.
            loadLocalDraft();
            showData();
            localButton.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only non-empty stored values overwrite the views and ids, so a draft saved before any
     * warehouse was chosen reopens with empty ids.
     */
    public final void loadLocalDraft() {
        AllotAddDB record = GreenDaoHelper.getInstance().
                queryAllotAddByOperationTime(this, localId);
        if (record != null) {
            localAllotDb = record;
        } else {
            showToast("加载本地数据出错");
            finish();
            return;
        }

        //属性
        String warehouse_out_id = localAllotDb.getWarehouse_out_id();
        if (warehouse_out_id != null && warehouse_out_id.length() > 0) {
            outWarehouseView.setText(localAllotDb.getWarehouse_out_name());
            outWarehouseId = warehouse_out_id;
        }

        String warehouse_in_id = localAllotDb.getWarehouse_in_id();
        if (warehouse_in_id != null && warehouse_in_id.length() > 0) {
            inWarehouseView.setText(localAllotDb.getWarehouse_in_name());
            inWarehouseId = warehouse_in_id;
        }

        String remark = localAllotDb.getRemark();
        if (remark != null && remark.length() > 0) {
            remarkView.setText(remark);
        }

        //商品列表
        String txt = localAllotDb.getGoods_list();
        if (txt != null && txt.length() > 0) {
            // The goods list is stored as JSON of the same row type, so quantities, selected units
            // and departments come back exactly as they were saved.
            List<ProductIndexBean.DataBean.ListBean> list = new Gson().
                    fromJson(txt, new TypeToken<List<ProductIndexBean.DataBean.ListBean>>() {
                    }.getType());
            selectedGoods.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the visible form into localAllotDb, stamps the save time, inserts or updates it,
     * then posts event 50 and closes the screen.
     */
    public final void saveDraft() {
        if (localAllotDb == null) {
            localAllotDb = new AllotAddDB();
        }

        //属性
        String out_warehouse_txt = outWarehouseView.getText().toString();
        // A warehouse is written only when both the shown name and the id are non-empty, so a
        // warehouse that was never picked leaves the stored fields as they were.
        if (out_warehouse_txt.length() > 0 && outWarehouseId.length() > 0) {
            localAllotDb.setWarehouse_out_name(out_warehouse_txt);
            localAllotDb.setWarehouse_out_id(outWarehouseId);
        }

        String in_warehouse_txt = inWarehouseView.getText().toString();
        if (in_warehouse_txt.length() > 0 && inWarehouseId.length() > 0) {
            localAllotDb.setWarehouse_in_name(in_warehouse_txt);
            localAllotDb.setWarehouse_in_id(inWarehouseId);
        }

        String remark = remarkView.getText().toString();
        // The remark and the goods list are written even when empty (as ""), so clearing them in
        // the form also clears them in the saved draft.
        if (remark.length() > 0) {
            localAllotDb.setRemark(remark);
        } else {
            localAllotDb.setRemark("");
        }

        //商品列表
        if (selectedGoods.size() > 0) {
            String goods = new Gson().toJson(selectedGoods);
            localAllotDb.setGoods_list(goods);
        } else {
            localAllotDb.setGoods_list("");
        }

        // Both the full operation time and its date part come from one reading of the clock, so
        // the two stored fields always agree.
        String time = DateUtil.getInstance().getNowTime();
        localAllotDb.setOperation_time(time);
        String day = DateUtil.getInstance().toDate(time);
        localAllotDb.setOperation_date(day);

        // Modes "1" and "2" insert a new record, and any other mode updates the record loaded by
        // loadLocalDraft.
        if (orgType.equals("1") || orgType.equals("2")) {
            GreenDaoHelper.getInstance().insertAllotAdd(this, localAllotDb);
        } else {
            GreenDaoHelper.getInstance().updateAllotAdd(this, localAllotDb);
        }
        EventBus.getDefault().post(new EventMessage(50));
        finish();
    }

    /**
     * Checks the inputs in a fixed order: out warehouse, then in warehouse, then at least one row.
     * It shows the first missing item as a toast and sends nothing.
     */
    public final void submitAllot() {
        if (outWarehouseId.length() == 0) {
            showToast("请选择所属仓库");
            return;
        }

        if (inWarehouseId.length() == 0) {
            showToast("请选择调入仓库");
            return;
        }

        if (selectedGoods.size() == 0) {
            showToast("请添加商品");
            return;
        }

        ArrayList<AAddAllotBean> allotLists = new ArrayList<>();
        for (ProductIndexBean.DataBean.ListBean goods : selectedGoods) {
            AAddAllotBean item = new AAddAllotBean();

            item.setAllot_data_id(goods.getSn_data_id());
            item.setStock_id(goods.getStock_id());
            item.setProduct_id(goods.getProduct_id());
            item.setIn_dept_id(goods.getSelect_dept_id());

            // For example, with unit "box" and second unit "piece", a row showing "piece" is sent
            // as unit type "1", and one showing "box" as "0".
            if (goods.getSelect_unit().equals(goods.getUnit())) {
                item.setAllot_unit_type("0");
            } else {
                item.setAllot_unit_type("1");
            }

            item.setAllot_qty(goods.getQty());
            item.setAssist_allot_qty(goods.getQty_second());
            allotLists.add(item);
        }

        // The line list is turned into JSON, then into bytes with the platform default charset,
        // then into Base64. NO_WRAP keeps the encoded value on a single line.
        String addStr = new Gson().toJson(allotLists);
        String add64 = Base64.encodeToString(addStr.getBytes(), Base64.NO_WRAP);
        Log.d(logTag, "addStr" + addStr);
        Log.d(logTag, "add64" + add64);
        submitAllotData(add64);
    }

    /**
     * Posts the header fields along with the encoded lines. allot_sn is empty for new orders and
     * drafts, and the remark is taken from the view text.
     */
    public final void submitAllotData(String dataStr) {
        String remark = remarkView.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("allot_sn", allotSn);
        maps.put("out_warehouse_id", outWarehouseId);
        maps.put("in_warehouse_id", inWarehouseId);
        maps.put("allot_data", dataStr);
        maps.put("remark", remark);

        postCommon(maps, ApiUrls.STOCK_ALLOT_ALLOT_STORE, new ResultListener() {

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
                // Only orgType "3" deletes the local draft and posts 50 to refresh the draft list.
                // Event 51 is posted on every successful submit.
                if (orgType.equals("3")) {
                    GreenDaoHelper.getInstance().deleteAllotAddByOperationTime(AllotAddActivity.this, localId);
                    EventBus.getDefault().post(new EventMessage(50));
                }
                EventBus.getDefault().post(new EventMessage(51));
                finish();
            }
        });
    }


    /**
     * isAuth is "1" for the out warehouse and "0" for the in warehouse, as onClick passes it. The
     * caller sets pickerMode before this runs, because the success handler does not.
     */
    public final void loadWarehouses(final View view, String isAuth) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("is_auth_warehouse", isAuth);

        postCommon(maps, ApiUrls.PURCHASE_PURCHASE_WAREHOUSES, new ResultListener() {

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
                PurchaseWarehousesBean bean = new Gson().
                        fromJson(data, PurchaseWarehousesBean.class);
                List<PurchaseWarehousesBean.DataBean> list = bean.getData();

                pickerItems.clear();
                nameToIdMap.clear();
                for (PurchaseWarehousesBean.DataBean item : list) {
                    pickerItems.add(item.getName());
                    nameToIdMap.put(item.getName(), item.getId());
                }

                showPicker(view);
            }
        });
    }

    /**
     * Sends no parameters. On success it fills the picker with department names, sets pickerMode
     * to "4" and opens the picker on the tapped row view.
     */
    public final void loadDepts(final View view) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();

        postCommon(maps, ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {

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
                StaffDeptBean bean = new Gson().
                        fromJson(data, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> list = bean.getData();

                pickerItems.clear();
                nameToIdMap.clear();
                for (StaffDeptBean.DataBean item : list) {
                    String name=item.getName();
                    String id=item.getId();
                    pickerItems.add(name);
                    nameToIdMap.put(name, id);
                }

                pickerMode = "4";
                showPicker(view);
            }
        });
    }

    public final void showPicker(View view) {
        // An empty list shows a toast for the current mode and opens nothing. Modes "1" and "2"
        // share the same message text.
        if (pickerItems.size() == 0) {
            if (pickerMode.equals("1")) {
                showToast("仓库列表为空");
            } else if (pickerMode.equals("2")) {
                showToast("仓库列表为空");
            }else if (pickerMode.equals("3")) {
                showToast("商品单位为空");
            }else if (pickerMode.equals("4")) {
                showToast("业务组为空");
            }
            return;
        }

        if (optionPicker == null) {
            optionPicker = new LeftListPopup(this);
            optionPicker.setListener(new DataCallback() {
                @Override
                public void onData(Object object) {
                    String item = (String) object;

                    if (pickerMode.equals("1")) {
                        outWarehouseView.setText(item);

                        // The goods are cleared only when the out warehouse id actually changes.
                        // Rows are stock from that warehouse, since the add button opens
                        // GoodsStockActivity with outWarehouseId, so choosing the same warehouse
                        // again keeps the rows.
                        String warehouseId = nameToIdMap.get(item);
                        if (!outWarehouseId.equals(warehouseId)) {
                            outWarehouseId = warehouseId;
                            selectedGoods.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else if(pickerMode.equals("2")) {
                        inWarehouseView.setText(item);
                        inWarehouseId = nameToIdMap.get(item);
                    }else if(pickerMode.equals("3")) {
                        String product_unit_type = selectedItem.getProduct_unit_type();
                        String unit= selectedItem.getUnit();
                        String second_unit= selectedItem.getSecond_unit();
                        String unit_convert= selectedItem.getUnit_convert();
                        String qty= selectedItem.getQty();

                        // The auxiliary unit becomes whichever of the two units was not picked.
                        if (item.equals(unit)) {
                            selectedItem.setSelect_unit_un(second_unit);
                        } else {
                            selectedItem.setSelect_unit_un(unit);
                        }

                        // For type "2" rows that already have a quantity, the auxiliary quantity
                        // is recomputed under the newly picked unit. For example, with qty "24",
                        // picking the main unit calls divide2("24", unit_convert) and picking the
                        // other unit calls multiply2; showQtyInput uses the same rule.
                        if (product_unit_type.equals("2") && qty != null && qty.length() > 0) {
                            String qty_second;
                            if (item.equals(unit)) {
                                qty_second = DecimalCalc.getInstance().divide2(qty, unit_convert);
                            } else {
                                qty_second = DecimalCalc.getInstance().multiply2(qty, unit_convert);
                            }
                            selectedItem.setQty_second(qty_second);
                        }

                        // The selected unit is updated only after the branches above, which
                        // compare the picked label with the row's main unit.
                        selectedItem.setSelect_unit(item);
                        adapter.notifyDataSetChanged();
                    }else if(pickerMode.equals("4")) {

                        String deptStr = item;
                        String deptId = nameToIdMap.get(item);

                        Log.d(logTag,"deptStr"+deptStr);
                        Log.d(logTag,"deptId"+deptId);

                        // The department name is the picked label, and its id is looked up in the
                        // map filled by loadDepts.
                        selectedItem.setSelect_dept_name(deptStr);
                        selectedItem.setSelect_dept_id(deptId);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        optionPicker.show(view, pickerItems);
    }

    /**
     * Writes the submitted text into the target named by inputMode; the popup is shown over the
     * root layout.
     */
    public final void showRemarkInput(String hint) {
        if (textInputPopup == null) {
            textInputPopup = new CommentPopup(this);
            textInputPopup.setSendListener(new CommentPopup.CommentSendListener() {
                @Override
                public void send(String content) {
                    if (inputMode.equals("1")) {
                        remarkView.setText(content);
                    } else if (inputMode.equals("2")) {
                        selectedItem.setPlate_no(content);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        textInputPopup.show(rootLayout, hint);
    }

    public final void showQtyInput(String hint) {
        if (quantityInputPopup == null) {
            quantityInputPopup = new NumberInputPopup(this);
            quantityInputPopup.setSendListener(new NumberInputPopup.NumberSendListener() {
                @Override
                public void send(String content) {
                    // An empty entry only shows a toast and leaves the row unchanged.
                    if (content.length() > 0) {
                        if (qtyMode.equals("1")) {//数量

                            selectedItem.setQty(content);

                            String product_unit_type = selectedItem.getProduct_unit_type();
                            String select_unit = selectedItem.getSelect_unit();
                            String unit = selectedItem.getUnit();
                            String unit_convert = selectedItem.getUnit_convert();

                            // For type "2" rows with a selected unit, entering the main quantity
                            // also resets the auxiliary quantity. It is divided by unit_convert
                            // when the main unit is selected and multiplied otherwise.
                            if (product_unit_type.equals("2") && select_unit != null && select_unit.length() > 0) {
                                String qty_second;
                                if (select_unit.equals(unit)) {
                                    qty_second = DecimalCalc.getInstance().divide2(content, unit_convert);
                                } else {
                                    qty_second = DecimalCalc.getInstance().multiply2(content, unit_convert);
                                }
                                selectedItem.setQty_second(qty_second);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (qtyMode.equals("2")) {//辅助数量
                            selectedItem.setQty_second(content);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast("数量不能为空");
                    }
                }
            });
        }
        quantityInputPopup.show(rootLayout, hint);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Adding goods needs an out warehouse first, because its id is passed to the stock picker.
        if (id == R.id.tv_add) {
            if (outWarehouseId.length() == 0) {
                showToast("请选择仓库");
            } else {
                GoodsStockActivity.start(this, outWarehouseId, "", "1");
            }
        } else if (id == R.id.ll_warehouse_out) {
            // In edit mode both warehouses and the remark are locked, so only the goods rows can
            // change before saving.
            if (orgType.equals("2")) {
                showToast("仓库不能修改");
            } else {
                pickerMode = "1";
                loadWarehouses(v, "1");
            }
        } else if (id == R.id.ll_warehouse_in) {
            if (orgType.equals("2")) {
                showToast("仓库不能修改");
            } else {
                pickerMode = "2";
                loadWarehouses(v, "0");
            }
        } else if (id == R.id.rl_remark) {
            if (orgType.equals("2")) {
                showToast("备注不能修改");
            } else {
                inputMode = "1";
                showRemarkInput("请输入备注");
            }
        } else if (id == R.id.tv_local) {
            // Reached only from tv_local, which setupMode shows in modes other than "2".
            saveDraft();
        } else if (id == R.id.tv_submit
                || id == R.id.tv_save) {
            submitAllot();
        }
    }
}
