/*
 * Shows a paged stock list for one batch and product, both passed in as route extras, inside a
 * pull-to-refresh layout. onCreate injects the extras, builds the views and calls retry for page
 * 1. refreshData resets page to 1, and loadNextPage raises it, before each calls retry again.
 * retry posts page, a page size of 10, the batch and the product to the stock index endpoint. Its
 * callback either replaces the list on page 1 or appends later pages, then turns load-more on or
 * off by comparing the item count with the server's total.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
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
    public RefreshLayout refreshLayout;
    /**
     * One-based page number read when retry builds its params; onFinish steps it back down when it
     * runs for a page above 1.
     */
    public int page = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail);
        // Injection must come before retry so batchNo and productId are already set when the first
        // request builds its params.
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
        // The list starts empty; rows arrive only through setItems or appendItems in the retry
        // callback.
        adapter = new RvStockListAdapter(this, items, "2");
        recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load more stays off until a response shows fewer listed items than the server's total.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader classicsHeader = findViewById(R.id.refresh_header);
        classicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        // pull to refresh: reload from the first page
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        // load more: fetch the next page
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    public final void loadNextPage() {
        // The increment comes before retry because the request reads page while building its
        // params.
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
        postCommon(params, ApiUrls.STOCK_STOCK_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1 there is no earlier list to fall back to, so the error view is shown;
                // on later pages page is decremented so the next load-more asks for the same page
                // again.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                StockIndexBean stockIndexBean = jsonParser.fromJson(result, StockIndexBean.class);
                StockIndexBean.DataBean dataBean = stockIndexBean.getData();
                List<StockIndexBean.DataBean.ListBean> dataList = dataBean.getList();
                // Page 1 replaces all rows and picks the data or empty view; later pages only
                // append and close the load-more footer.
                if (page == 1) {
                    adapter.setItems(dataList);
                    refreshLayout.finishRefresh();
                    if (dataList.size() > 0) {
                        showData();
                    } else {
                        showNoData();
                    }
                } else {
                    adapter.appendItems(dataList);
                    refreshLayout.finishLoadMore();
                }
                // Example: with a total of 25, two pages list 20 rows, so load more stays on; the
                // third page brings the count to 25, so it is turned off.
                if (adapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }
}
