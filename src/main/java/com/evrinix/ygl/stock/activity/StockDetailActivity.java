package com.evrinix.ygl.stock.activity;

import a.e.a.e;
import a.k.a.b.b.a.f;
import a.k.a.b.b.c.g;
import app.module.lib.common.config.ApiUrls;
import app.net.api.ResultListener;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.RvStockListAdapter;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@Route(path = "/stock/StockDetailActivity")
public class StockDetailActivity extends BaseStockActivity {
    @Autowired(name = "batch_no")
    public String batchNo;
    @Autowired(name = "product_id")
    public String productId;
    public RvStockListAdapter adapter;
    public RecyclerView recyclerView;
    public f refreshLayout;
    public int page = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail);
        ARouter.getInstance().inject(this);
        initViews();
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        initRefreshLayout();
        initRecyclerView();
    }

    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        List<StockIndexBean.DataBean.ListBean> items = new ArrayList<>();
        adapter = new RvStockListAdapter(this, items, "2");
        recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.a(0.9f);
        refreshLayout.a(300);
        refreshLayout.a(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(false);
        ClassicsHeader classicsHeader = findViewById(R.id.refresh_header);
        classicsHeader.b(false);
        refreshLayout.a(classicsHeader);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.a(footer);
        // pull to refresh: reload from the first page
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull f refreshLayout) {
                refreshData();
            }
        });

        // load more: fetch the next page
        refreshLayout.a(new a.k.a.b.b.c.e() {
            @Override
            public void a(@NonNull f refreshLayout) {
                loadNextPage();
            }
        });
    }

    public final void loadNextPage() {
        page++;
        retry();
    }

    public final void refreshData() {
        page = 1;
        retry();
    }

    @Override
    public void retry() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + page);
        params.put("page_size", "10");
        params.put("batch_no", batchNo);
        params.put("product_id", productId);
        postCommon(params, ApiUrls.STOCK_DETAIL_LIST, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                if (page == 1) {
                    refreshLayout.b();
                    showError();
                } else {
                    page--;
                    refreshLayout.a();
                }
            }

            @Override
            public void onSuccess(String result) {
                e jsonParser = new e();
                StockIndexBean stockIndexBean = jsonParser.a(result, StockIndexBean.class);
                StockIndexBean.DataBean dataBean = stockIndexBean.getData();
                List<StockIndexBean.DataBean.ListBean> dataList = dataBean.getList();
                if (page == 1) {
                    adapter.setItems(dataList);
                    refreshLayout.b();
                    if (dataList.size() > 0) {
                        showData();
                    } else {
                        showNoData();
                    }
                } else {
                    adapter.appendItems(dataList);
                    refreshLayout.a();
                }
                if (adapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.e(false);
                } else {
                    refreshLayout.e(true);
                }
            }
        });
    }
}
