/*
 * Builds a new stock-check order in three steps: pick a warehouse, add stock items from
 * GoodsStockActivity, then submit. Picking a warehouse fetches the warehouse list, shows the names
 * in a popup, and maps the chosen name back to an id. Choosing a different id empties the goods
 * list. Items come back through an EventBus message with code 30 and are merged without repeating
 * a stock id. Submitting needs a warehouse id and at least one item; it sends the items as
 * Base64-encoded JSON along with the warehouse id, then posts code 31 and closes the screen.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.evrinix.ygl.common.bean.PurchaseWarehousesBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.RvInventoryGoodsAdapter;
import com.evrinix.ygl.stock.bean.ACheckStoreBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 盘点单添加
 */
public class InventoryAddActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Created in initViews over goodsList, so it must exist before any event or warehouse change
     * calls notifyDataSetChanged on it.
     */
    public RvInventoryGoodsAdapter goodsAdapter;

    /**
     * The adapter holds this same instance, so the list is cleared or appended in place and never
     * reassigned, or the adapter would keep drawing the old list.
     */
    public ArrayList<StockIndexBean.DataBean.ListBean> goodsList = new ArrayList<>();

    public String logTag = "InventoryAddActivity";

    /**
     * Empty means no warehouse has been chosen yet; the add and submit paths both check its length
     * and stop with a toast.
     */
    public String warehouseId = "";
    public TextView warehouseNameView;
    /**
     * Rebuilt on each successful warehouse fetch. The names feed the popup, and the map turns a
     * picked name back into its id. Because the map is keyed by name, two warehouses with the same
     * name leave one entry holding the later id.
     */
    public ArrayList<String> warehouseNames = new ArrayList<>();
    public TreeMap<String, String> warehouseIdMap = new TreeMap<>();

    public static void start(Context context) {

        Intent intent = new Intent(context, InventoryAddActivity.class);

        context.startActivity(intent);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.iv_back) {

            finish();

        } else if (id == R.id.tv_add) {

            // Goods are picked per warehouse, so the picker opens only once an id is set; the two
            // empty strings are passed through as they are.
            if (warehouseId.length() == 0) {

                showToast("请选择仓库");
                return;

            }

            GoodsStockActivity.start(this, warehouseId, "", "");

        } else if (id == R.id.ll_warehouse) {

            // The clicked view is handed on so the popup can be anchored to it once the request
            // returns.
            loadWarehouses(v);

        } else if (id == R.id.tv_sure) {

            submitCheck();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inventory_add);

        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);

        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {

        // Code 30 carries an ArrayList of stock beans; the unchecked cast fails at runtime if a
        // sender attaches another type.
        if (eventMessage.getCode() == 30) {

            ArrayList<StockIndexBean.DataBean.ListBean> selectedStocks = (ArrayList<StockIndexBean.DataBean.ListBean>) eventMessage.getData();

            // Merges by stock id with a linear scan for each bean. Example: the list holds A, B
            // and the message holds B, C, C. B is found and skipped, the first C is added, and the
            // second C is then found in goodsList and skipped, leaving A, B, C.
            for (StockIndexBean.DataBean.ListBean bean : selectedStocks) {

                boolean alreadyAdded = false;

                for (StockIndexBean.DataBean.ListBean added : goodsList) {

                    if (added.getStock_id().equals(bean.getStock_id())) {

                        alreadyAdded = true;
                        break;

                    }
                }

                if (!alreadyAdded) {

                    goodsList.add(bean);

                }

            }

            goodsAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void initViews() {

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.ll_warehouse).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);

        progressView = findViewById(R.id.in_pro);
        warehouseNameView = findViewById(R.id.tv_warehouse_name);

        RecyclerView goodsRv = findViewById(R.id.rv_list);

        goodsRv.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        //兼容嵌套滑动冲突
        goodsRv.setNestedScrollingEnabled(false);
        goodsRv.setHasFixedSize(true);
        goodsRv.setFocusable(false);

        goodsAdapter = new RvInventoryGoodsAdapter(InventoryAddActivity.this, goodsList);
        goodsAdapter.setListener(new ViewPositionCallback() {

            @Override
            public void onItemEvent(View v, int position, Object obj) {

                // Deletion is refused when it would leave the list empty. With two items, one can
                // be removed; a further delete only shows the toast.
                if (goodsList.size() > 1) {

                    goodsList.remove(position);
                    goodsAdapter.notifyDataSetChanged();

                } else {

                    showToast("至少保留一个商品");

                }

            }

        });
        goodsRv.setAdapter(goodsAdapter);

    }

    /**
     * 获取仓库信息
     *
     */
    public final void loadWarehouses(final View v) {

        // Shows the spinner before the request; the result callbacks hide it again.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> postMap = new TreeMap<>();
        postCommon(postMap, ApiUrls.PURCHASE_PURCHASE_WAREHOUSES, new ResultListener() {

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

                PurchaseWarehousesBean warehousesBean = new Gson().fromJson(response, PurchaseWarehousesBean.class);
                List<PurchaseWarehousesBean.DataBean> warehouses = warehousesBean.getData();

                // Both collections are cleared before refilling, so a repeated fetch does not
                // append a second copy of the previous list.
                warehouseNames.clear();
                warehouseIdMap.clear();

                for (PurchaseWarehousesBean.DataBean bean : warehouses) {

                    warehouseNames.add(bean.getName());
                    warehouseIdMap.put(bean.getName(), bean.getId());

                }

                // An empty result shows a toast instead of opening an empty popup.
                if (warehouseNames.size() > 0) {

                    showWarehousePicker(v, warehouseNames);

                } else {

                    showToast("暂无仓库数据");

                }

            }

        });
    }

    public final void showWarehousePicker(View view, ArrayList<String> warehouseNames) {

        LeftListPopup warehousePopup = new LeftListPopup(this);
        warehousePopup.setListener(new DataCallback() {

            @Override
            public void onData(Object obj) {

                // The popup hands back the chosen name as a String, which is mapped back to its id
                // through warehouseIdMap.
                String warehouseName = (String) obj;
                String curWarehouseId = warehouseIdMap.get(warehouseName);

                // Only a change of id clears the goods, since items added earlier belong to the
                // previous warehouse. Picking the same warehouse again keeps them, and the label
                // is updated in both cases.
                if (!warehouseId.equals(curWarehouseId)) {

                    warehouseId = curWarehouseId;

                    //更换了仓库，清空商品列表
                    goodsList.clear();
                    goodsAdapter.notifyDataSetChanged();

                }

                warehouseNameView.setText(warehouseName);

            }

        });
        warehousePopup.show(view, warehouseNames);

    }

    public final void submitCheck() {

        if (warehouseId.length() == 0) {

            showToast("请选择仓库");
            return;

        }

        if (goodsList.size() == 0) {

            showToast("请添加商品");
            return;

        }

        // Each item is reduced to its stock id and product id, with an empty check_data_id.
        ArrayList<ACheckStoreBean> checkList = new ArrayList<>();

        for (StockIndexBean.DataBean.ListBean bean : goodsList) {

            ACheckStoreBean checkBean = new ACheckStoreBean();
            checkBean.setCheck_data_id("");
            checkBean.setStock_id(bean.getStock_id());
            checkBean.setProduct_id(bean.getProduct_id());

            checkList.add(checkBean);

        }

        String checkJson = new Gson().toJson(checkList);
        // NO_WRAP keeps the Base64 text on one line with no newline characters, so it is sent as a
        // single form value.
        String checkBase64 = Base64.encodeToString(checkJson.getBytes(), Base64.NO_WRAP);

        Log.d(logTag, "addStr" + checkJson);
        Log.d(logTag, "add64" + checkBase64);

        uploadCheckData(checkBase64);

    }

    /**
     * 上传盘点结果
     *
     */
    public final void uploadCheckData(String checkData) {

        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> postMap = new TreeMap<>();
        postMap.put("warehouse_id", warehouseId);
        postMap.put("check_data", checkData);
        postCommon(postMap, ApiUrls.STOCK_CHECK_CHECK_STORE, new ResultListener() {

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

                // Code 31 is posted before the activity finishes, so subscribers elsewhere can
                // react to the new check.
                EventBus.getDefault().post(new EventMessage(31));

                finish();

            }

        });

    }

}
