/*
 * Shows the cart entries stored on the device in a pull-to-refresh list and lets rows be toggled
 * in and out of a selection. onCreate builds the views and adapter first; loadData then reads the
 * entries for order type "1" from the local database and replaces the rows. A pull-down repeats
 * that read. The header switch flips the selectAll flag and its icon.
 */
package com.evrinix.ygl.sale.activity;

import app.net.listener.DataCallback;
import app.util.GreenDaoHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.greendao.ShopCarDB;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvShopCarAdapter;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopCarActivity extends BaseSaleActivity implements View.OnClickListener {
    private RefreshLayout refreshLayout;
    private RvShopCarAdapter adapter;
    /**
     * Positions of selected rows, stored as strings. It is created in initView, passed to the
     * adapter, and edited by the row click handler.
     */
    private ArrayList<String> selectedKeys;
    private ImageView selectIcon;
    private boolean selectAll;

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_select).setOnClickListener(this);
        selectIcon = findViewById(R.id.iv_select);

        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView rv = findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setFocusable(false);
        ArrayList<ShopCarDB> list = new ArrayList<>();
        selectedKeys = new ArrayList<>();
        adapter = new RvShopCarAdapter(this, list, selectedKeys);
        adapter.setOnItemClickListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // Multi-select toggle keyed by position. Because the key is a string,
                // remove(Object) deletes by value. Example: keys ["0","2"] and a tap on row 2
                // leave ["0"].
                int pos = (int) data;
                if (selectedKeys.contains("" + pos)) {
                    selectedKeys.remove("" + pos);
                } else {
                    selectedKeys.add("" + pos);
                }
                adapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(adapter);
        setupRefreshLayout();
    }

    public void loadData() {
        // Reads straight from the local database with no network call, so every pull-down reloads
        // the full list; selectedKeys is left as it is.
        List<ShopCarDB> sourceList = GreenDaoHelper.getInstance().listShopCarByOrderType(this, "1");
        adapter.replaceItems(sourceList);
        refreshLayout.finishRefresh();
    }

    private void setupRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private void selectAll() {
        selectAll = true;
        Picasso.get().load(R.mipmap.login_select).into(selectIcon);
    }

    private void deselectAll() {
        selectAll = false;
        Picasso.get().load(R.mipmap.login_unselect).into(selectIcon);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.ll_select) {
            // The flag decides which way the switch goes, so it must stay in step with the icon;
            // each branch sets both.
            if (selectAll) {
                deselectAll();
            } else {
                selectAll();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar);
        // initView must run before loadData, because loadData writes to the adapter and refresh
        // layout that initView creates.
        initViews();
        loadData();
    }

}
