/*
 * Lets the user pick products of the purchase number passed in the launch intent and hands the
 * picks back over EventBus. retry() fetches that purchase's products and gives them to the
 * adapter, clearing any earlier selection. Each row tap toggles the row both in selectedIds, which
 * the adapter holds to draw the selection, and in selectedProducts, which is what gets sent.
 * Confirm posts the selected products with code 93 and closes the screen; an empty selection only
 * shows a toast.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.QualitySelectProAdapter;
import com.evrinix.ygl.stock.bean.QualityProductListBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityProListActivity extends BaseStockActivity implements View.OnClickListener {
    public String logTag = "QualityProListActivity";
    public String purchaseSn;
    public RecyclerView listView;
    /**
     * Row positions stored as strings; the same list is passed to the adapter, so changes here
     * show up after notifyDataSetChanged.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public QualitySelectProAdapter adapter;
    public List<QualityProductListBean.ProductListBean> selectedProducts = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tv_sure).setOnClickListener(this);
        listView = findViewById(R.id.rv_list);
        initRecyclerView();
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchaseSn);
        postCommon(params, ApiUrls.PURCHASE_QUALITY_PRODUCTS, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String responseString) {
                // Both selections are cleared before new items arrive, because the stored
                // positions belong to the old list.
                selectedProducts.clear();
                selectedIds.clear();
                QualityProductListBean detailBean = new Gson().fromJson(responseString, QualityProductListBean.class);
                List<QualityProductListBean.ProductListBean> cartItems = detailBean.getData();
                adapter.setItems(cartItems);
                showData();
            }
        });
    }


    public final void initRecyclerView() {
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(true);
        listView.setFocusable(false);
        ArrayList<QualityProductListBean.ProductListBean> items = new ArrayList<>();
        adapter = new QualitySelectProAdapter(this, items, selectedIds);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int pos, Object object) {
                QualityProductListBean.ProductListBean bean = (QualityProductListBean.ProductListBean) object;
                // The position is turned into a string, so remove takes the remove(Object)
                // overload and drops the matching entry instead of treating pos as an index. For
                // example, tapping row 2 adds "2", and tapping it again removes "2" and the same
                // bean.
                if (selectedIds.contains(pos + "")) {
                    selectedIds.remove(pos + "");
                    selectedProducts.remove(bean);
                } else {
                    selectedIds.add(pos + "");
                    selectedProducts.add(bean);
                }
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            Log.d(logTag, "selectGoodsList" + selectedProducts);
            // Code 93 is posted only when at least one product is selected.
            if (selectedProducts.size() > 0) {
                EventBus.getDefault().post(new EventMessage(93, selectedProducts));
                finish();
            } else {
                showToast("请选择商品");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_pro_list);
        EventBus.getDefault().register(this);
        // The purchase number must be read before retry, which sends it as purchase_sn.
        purchaseSn = getIntent().getStringExtra("purchase_sn");
        initViews();
        retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        event.getCode();
    }


    /**
     * Starts this screen with the purchase number under "purchase_sn", the key onCreate reads
     * back.
     */
    public static void launch(Context context, String purchase_sn) {
        Intent intent = new Intent(context, QualityProListActivity.class);
        intent.putExtra("purchase_sn", purchase_sn);
        context.startActivity(intent);
    }

}
