/*
 * Drives the stock-check entry screen for one check number. onCreate reads the check_sn and type
 * extras, then either loads the check from the server through retry or rebuilds it from a locally
 * stored InventoryDB record. The loaded header fields and goodsList are shared state that later
 * feed the adapter, the local save in saveLocal and the upload in uploadCheckData. Clicks route
 * through onClick to copy, refresh, complete, filter by category, save locally, or submit and
 * temp-save through a confirmation dialog. After a successful server action the local record is
 * deleted, event messages are posted, and the screen either reloads or moves on.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.popup.MultiSelectPopup;
import app.stock.adapter.InventoryMakeAdapter;
import app.util.DateUtil;
import app.util.GreenDaoHelper;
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

import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.common.greendao.InventoryDB;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.ACheckStoreBean;
import com.evrinix.ygl.stock.bean.CheckViewBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 盘库制单Activity
 */
public class InventoryMakeActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Used only as the log tag for the debug output in uploadCheckData.
     */
    private String tag = "InventoryMakeActivity";

    /**
     * Rows currently shown, set either when retry succeeds or in loadFromLocal. uploadCheckData
     * and saveLocal both read it, and it stays null until one of those loads has run.
     */
    private List<CheckViewBean.DataBeanX.DataBean> goodsList;

    private InventoryMakeAdapter adapter;

    private TextView inventorySnView,
            warehouseNameView;
    private View completeView, refreshView, secCatView, savePcView;

    /**
     * Header values are copied from the last server or local load. secCatId starts empty, so the
     * first retry posts an empty sec_cat_id. onClick sets saveMode to "0" or "1" before the save
     * dialog opens, and the value is later sent as temp_save.
     */
    private String checkSn, status, checkType, secCatId = "", warehouseName, isNoShop, createdAt, deptName, saveMode = "";

    /**
     * 分类名称列表
     */
    private ArrayList<String>  secCatNames = new ArrayList<>();
    /**
     * 分类ID名称对照
     */
    private TreeMap<String, String> secCatIdMap = new TreeMap<>();

    /**
     * Category names the user has ticked. The list persists across popup openings, so earlier
     * choices are passed back in as the current selection.
     */
    private ArrayList<String> selectedSecCats = new ArrayList<>();

    /**
     * Created lazily on the first save request and then reused. Its callback is attached only
     * once, and that callback reaches saveMode later through uploadCheckData and submitCheckData.
     */
    private DialogTips tipsDialog;
    /**
     * Category list from the last server load. showSecCatPicker iterates it, so it is filled only
     * after retry has succeeded.
     */
    private List<CheckViewBean.DataBeanX.InfoBean.SecCatListBean> secCatList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_make);

        // A type of "1" loads from the server, and any other value reads the saved local copy. The
        // extra must be present, because equals is called on it.
        String type = getIntent().getStringExtra("type");

        checkSn = getIntent().getStringExtra("check_sn");

        // Views must exist before retry or loadFromLocal runs, since both write into the header
        // views and the adapter.
        initViews();

        if (type.equals("1")) {
            retry();
        } else {
            loadFromLocal();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_input).setOnClickListener(this);
        refreshView = findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(this);
        completeView = findViewById(R.id.tv_complete);
        completeView.setOnClickListener(this);
        secCatView = findViewById(R.id.ll_cat_sec);
        secCatView.setOnClickListener(this);

        savePcView = findViewById(R.id.tv_save_pc);
        savePcView.setOnClickListener(this);

        findViewById(R.id.rl_root);

        inventorySnView = (TextView) findViewById(R.id.tv_inventory_sn);
        warehouseNameView = (TextView) findViewById(R.id.tv_warehouse_name);

        NoScrollLv lvList = (NoScrollLv) findViewById(R.id.lv_list);
        // The adapter starts with an empty list, and rows arrive later through replaceData.
        ArrayList<CheckViewBean.DataBeanX.DataBean> initialList = new ArrayList<CheckViewBean.DataBeanX.DataBean>();
        adapter = new InventoryMakeAdapter(this, initialList);
        lvList.setAdapter(adapter);
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("check_sn", checkSn);
        // secCatId holds the comma-joined ids chosen in the category popup, or an empty string
        // when none are chosen.
        params.put("sec_cat_id", secCatId);
        postCommon(params, ApiUrls.STOCK_CHECK_CHECK_VIEW, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // The response is turned into a CheckViewBean by Gson. Its info block supplies the
                // header fields that saveLocal later stores.
                Gson parser = new Gson();
                CheckViewBean bean = parser.fromJson(result, CheckViewBean.class);
                CheckViewBean.DataBeanX dataBean = bean.getData();
                CheckViewBean.DataBeanX.InfoBean info = dataBean.getInfo();
                status = info.getStatus();
                checkType = info.getCheck_type();
                isNoShop = info.getIs_not_shop();
                createdAt = info.getCreated_at();
                deptName = info.getDept_name();
                warehouseName = info.getWarehouse_name();
                inventorySnView.setText(checkSn);
                warehouseNameView.setText(warehouseName);
                // When is_sec_save is "1", the category filter and the temp-save button are both
                // shown; any other value hides them together.
                if(info.getIs_sec_save().equals("1")){
                    secCatView.setVisibility(View.VISIBLE);
                    savePcView.setVisibility(View.VISIBLE);
                } else {
                    secCatView.setVisibility(View.GONE);
                    savePcView.setVisibility(View.GONE);
                }
                secCatList = info.getSec_cat_list();

                goodsList = dataBean.getData();
                adapter.setDisplayFlags(status, checkType, isNoShop);
                adapter.replaceData(goodsList);
                // A status of "1" hides refresh and complete. loadFromLocal repeats the same rule,
                // so both load paths show the same buttons.
                if (status.equals("1")) {
                    refreshView.setVisibility(View.GONE);
                    completeView.setVisibility(View.GONE);
                } else {
                    refreshView.setVisibility(View.VISIBLE);
                    completeView.setVisibility(View.VISIBLE);
                }
                showData();
            }

            @Override
            public void onFinish() {
                showError();
            }
        });
    }

    /**
     * Builds one ACheckStoreBean per row, carrying the row ids and the four entered quantities
     * (shop, assist shop, no-shop, assist no-shop). The list is serialised with Gson and then
     * Base64-encoded. Only a non-empty list is submitted; an empty one shows a toast instead.
     * goodsList must already be loaded before this runs.
     */
    private void uploadCheckData(){
        ArrayList<ACheckStoreBean> array = new ArrayList<>();
        if (goodsList == null) {
            showToast("盘库商品为空");
            return;
        }
        for (CheckViewBean.DataBeanX.DataBean data:goodsList) {
            ACheckStoreBean storeBean = new ACheckStoreBean();
            storeBean.setCheck_data_id(data.getCheck_data_id());
            storeBean.setStock_id(data.getStock_id());
            storeBean.setProduct_id(data.getProduct_id());
            String shopQty = data.getShop_qty_ext();
            String assistShopQty = data.getAssist_shop_qty_ext();
            String noShopQty = data.getNo_shop_qty_ext();
            String assistNoShopQty = data.getAssist_no_shop_qty_ext();
            storeBean.setShop_qty_ext(shopQty);
            storeBean.setAssist_shop_qty_ext(assistShopQty);
            storeBean.setNo_shop_qty_ext(noShopQty);
            storeBean.setAssist_no_shop_qty_ext(assistNoShopQty);
            array.add(storeBean);
        }
        String addStr = new Gson().toJson(array);
        // NO_WRAP keeps the encoded value on one line. For example, a 3-byte input gives exactly 4
        // characters and no trailing newline.
        String add64 = Base64.encodeToString(addStr.getBytes(), Base64.NO_WRAP);
        Log.d(tag, "addStr" + addStr);
        Log.d(tag, "add64" + add64);
        // The array mirrors goodsList one to one, so it is empty only when no goods were loaded.
        if (array.size() > 0) {
            submitCheckData(add64);
        } else {
            showToast("盘库商品为空");
        }
    }

    /**
     * 提交盘库数据
     *
     * @param checkData
     */
    private void submitCheckData(String checkData) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("check_sn", checkSn);
        // temp_save carries saveMode: "0" comes from the submit button and "1" from the server
        // temp-save button.
        params.put("temp_save", saveMode);
        params.put("check_data", checkData);
        postCommon(params, ApiUrls.STOCK_CHECK_CHECK_STORE, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // On success the local record for this check is removed and event messages 32 and
                // 31 are posted. Check type "1" then reloads this screen from the server; any
                // other type opens InventoryDetailActivity and closes this one.
                GreenDaoHelper.getInstance().deleteInventoryByCheckSn2(InventoryMakeActivity.this, checkSn);
                EventBus.getDefault().post(new EventMessage(32));
                EventBus.getDefault().post(new EventMessage(31));
                if(checkType.equals("1")){
                    retry();
                }else {
                    InventoryDetailActivity.start(InventoryMakeActivity.this, checkSn);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 服务器刷新
     */
    private void refreshData() {
        // Asks the server to refresh this check, then posts event 31 and reloads. Unlike submit
        // and complete, it leaves the local record in place and does not post event 32.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("check_sn", checkSn);
        postCommon(params, ApiUrls.STOCK_CHECK_CHECK_REFRESH, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new EventMessage(31));
                retry();
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 完成盘库制单
     */
    private void completeCheck() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("check_sn", checkSn);
        postCommon(params, ApiUrls.STOCK_CHECK_CHECK_FINISH, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // Performs the same cleanup as a successful submit. Here, though, it always
                // reloads instead of branching on checkType.
                GreenDaoHelper.getInstance().deleteInventoryByCheckSn2(InventoryMakeActivity.this, checkSn);
                EventBus.getDefault().post(new EventMessage(32));
                EventBus.getDefault().post(new EventMessage(31));
                retry();
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each view id maps to one action. The two save buttons differ only in the saveMode they
        // set before opening the shared confirmation dialog.
        int id = view.getId();
        if (id == R.id.iv_copy) {
            showToast("已复制到粘贴板");
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the plain check number. The toast is shown before the clipboard is actually
            // written.
            ClipData clip = ClipData.newPlainText("Label", checkSn);
            clipboardManager.setPrimaryClip(clip);
        } else if (id == R.id.tv_refresh) {
            refreshData();
        } else if (id == R.id.tv_complete) {
            completeCheck();
        } else if (id == R.id.tv_input) {
            // saveMode must be set before showSaveDialog, because both the dialog message and the
            // later temp_save parameter read it.
            saveMode = "0";
            showSaveDialog();
        } else if (id == R.id.tv_save) {
            saveLocal();
        } else if (id == R.id.ll_cat_sec) {
            showSecCatPicker(view);
        } else if (id == R.id.tv_save_pc) {
            saveMode = "1";
            showSaveDialog();
        }
    }

    /**
     * Entry point for other screens. Type "1" loads from the server; any other value loads the
     * local record with the same check_sn.
     */
    public static void start(Context context, String type, String checkSn) {
        Intent intent = new Intent(context, InventoryMakeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("check_sn", checkSn);
        context.startActivity(intent);
    }

    /**
     * Upserts the local record keyed by check_sn: an existing record is updated, otherwise a new
     * one is inserted. Null or blank header fields and an empty goodsList are skipped, so they
     * never overwrite values already stored. The operation time is always refreshed, event 32 is
     * posted and the screen closes.
     */
    private void saveLocal() {
        InventoryDB invetoryDB = GreenDaoHelper.getInstance().queryInventoryByCheckSn(this, checkSn);


        boolean isUpdateMode = false;
        if (invetoryDB != null) {
            isUpdateMode = true;
        } else {
            invetoryDB = new InventoryDB();
        }
        invetoryDB.setCheck_sn(checkSn);
        if (status != null && status.length() > 0) {
            invetoryDB.setStatus(status);
        }
        if (checkType != null && checkType.length() > 0) {
            invetoryDB.setCheck_type(checkType);
        }
        if (isNoShop != null && isNoShop.length() > 0) {
            invetoryDB.setIs_no_shop(isNoShop);
        }
        if (createdAt != null && createdAt.length() > 0) {
            invetoryDB.setCreated_at(createdAt);
        }
        if (deptName != null && deptName.length() > 0) {
            invetoryDB.setDept_name(deptName);
        }
        if (warehouseName != null && warehouseName.length() > 0) {
            invetoryDB.setWarehouse_name(warehouseName);
        }
        if (goodsList != null && goodsList.size() > 0) {
            // goodsList is stored as one string produced by Gson. loadFromLocal reads it back into
            // the same row list type.
            String goodsStr = new Gson().toJson(goodsList);
            invetoryDB.setGoods_list(goodsStr);
        }
        String operationTime = DateUtil.getInstance().getNowTime();
        invetoryDB.setOperation_time(operationTime);

        if (isUpdateMode) {
            GreenDaoHelper.getInstance().updateInventory(InventoryMakeActivity.this, invetoryDB);
        } else {
            GreenDaoHelper.getInstance().insertInventory(InventoryMakeActivity.this, invetoryDB);
        }
        EventBus.getDefault().post(new EventMessage(32));
        InventoryMakeActivity.this.finish();
    }

    /**
     * Rebuilds the screen from the record written by saveLocal. It expects a record to exist for
     * checkSn and to have a non-null status, and it replaces checkSn with the stored value. Goods
     * are restored only when the stored string is non-empty; otherwise the adapter keeps its empty
     * list.
     */
    private void loadFromLocal() {
        progressView.setVisibility(View.VISIBLE);
        InventoryDB invetoryDB = GreenDaoHelper.getInstance().queryInventoryByCheckSn(this, checkSn);
        checkSn = invetoryDB.getCheck_sn();
        status = invetoryDB.getStatus();
        checkType = invetoryDB.getCheck_type();
        isNoShop = invetoryDB.getIs_no_shop();
        warehouseName = invetoryDB.getWarehouse_name();
        createdAt = invetoryDB.getCreated_at();
        deptName = invetoryDB.getDept_name();

        if (checkSn != null && checkSn.length() > 0) {
            inventorySnView.setText(checkSn);
        }
        if (warehouseName != null && warehouseName.length() > 0) {
            warehouseNameView.setText(warehouseName);
        }
        if (status.equals("1")) {
            refreshView.setVisibility(View.GONE);
            completeView.setVisibility(View.GONE);
        } else {
            refreshView.setVisibility(View.VISIBLE);
            completeView.setVisibility(View.VISIBLE);
        }
        String goodsListStr = invetoryDB.getGoods_list();
        if (goodsListStr != null && goodsListStr.length() > 0) {
            Gson parser = new Gson();
            // The stored string is read back into the row list. That list and the loaded flags are
            // then handed to the adapter.
            goodsList = parser.fromJson(goodsListStr, new TypeToken<List<CheckViewBean.DataBeanX.DataBean>>() {
            }.getType());

            adapter.setDisplayFlags(status, checkType, isNoShop);
            adapter.replaceData(goodsList);
        }
        showData();
    }

    /**
     * Rebuilds the name list and the name-to-id map from secCatList on every opening, so the popup
     * reflects the last server load. Names are the map keys, so two categories with the same name
     * keep only the later id, while the popup still lists both names.
     */
    private void showSecCatPicker(View view){
        secCatNames.clear();
        secCatIdMap.clear();
        for (CheckViewBean.DataBeanX.InfoBean.SecCatListBean secCatListBean: secCatList) {
            secCatNames.add(secCatListBean.getName());
            secCatIdMap.put(secCatListBean.getName(), secCatListBean.getId());

        }
        showMultiChoiceDialog(view);
    }

    /**
     * 显示分类多选弹窗
     *
     * @param view
     */
    private void showMultiChoiceDialog(View view) {
        MultiSelectPopup multiSelectPopup = new MultiSelectPopup(this);

        multiSelectPopup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The popup reports either a category name or one of the words "clear" and
                // "dismiss". A name toggles its selection, "clear" empties the selection, and
                // "dismiss" applies the filter and reloads.
                String saleCatName = (String) data;
                if (saleCatName.equals("clear")) {
                    selectedSecCats.clear();
                } else if (saleCatName.equals("dismiss")) {
                    if(selectedSecCats.size() > 0){
                        // Selected names are mapped to ids and comma-joined in selection order.
                        // For example, picking A then B with ids 12 and 7 gives "12,7".
                        StringBuilder catIds = new StringBuilder();
                        for (String catName: selectedSecCats) {
                            String secId = secCatIdMap.get(catName);
                            if (catIds.length() > 0) {
                                catIds.append(",");
                                catIds.append(secId);
                            } else {
                                catIds.append(secId);
                            }
                        }
                        secCatId = catIds.toString();
                    } else {
                        secCatId = "";
                    }
                    // A reload runs on every dismiss, even when the selection did not change.
                    retry();
                } else {
                    if (selectedSecCats.contains(saleCatName)) {
                        selectedSecCats.remove(saleCatName);
                    } else {
                        selectedSecCats.add(saleCatName);
                    }
                }
            }
        });
        // selectedSecCats is passed in so the popup can show the previous picks.
        multiSelectPopup.show(view, secCatNames, selectedSecCats);
    }

    /**
     * One dialog serves both save buttons. On each call its message is chosen from saveMode after
     * show: "0" asks whether to submit, and anything else asks whether to temp-save on the server.
     * Confirming runs uploadCheckData and then dismisses the dialog.
     */
    private void showSaveDialog(){
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    uploadCheckData();
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        if (saveMode.equals("0")) {
            tipsDialog.setMessage("是否提交？");
        } else  {
            tipsDialog.setMessage("是否服务器暂存？");
        }
    }
}
