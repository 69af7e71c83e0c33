/*
 * Shows a paged list of returned products for the caller's filters, with a return total supplied
 * by the caller displayed above the list. start carries that amount, up to three sort/id filter
 * pairs and a time range as extras. onCreate reads them, builds the views and requests page 1.
 * loadData posts the filters with page and page size through postCommon, and its callbacks replace
 * or append adapter items and enable load-more while fewer items are held than the server total.
 * Tapping an item opens ReportSaleReturnCustomerActivity for that product with the same filters.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvReportSaleReturnAdapter;
import com.evrinix.ygl.sale.bean.SalesReturnListBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 销售退货
 */
public class ReportSaleReturnActivity extends BaseSaleActivity {

    /**
     * 1-based page cursor shared by refresh, load-more and onFinish; onFinish lowers it again when
     * a later page ends there.
     */
    private int page = 1;
    /**
     * Display-only: it is shown in the header and never sent with the request.
     */
    private String price = "";

    // 上级传参
    private String firstSort = "";
    /**
     * Each Sort value becomes a request parameter name in loadData, with the matching Id as its
     * value; all six are also forwarded to the customer screen.
     */
    private String firstId = "";
    private String secondSort = "";
    private String secondId = "";
    private String thirdSort = "";
    private String thirdId = "";

    /**
     * Overwritten in onCreate from the extras and passed on unchanged to the customer screen.
     */
    private String startTime = "";
    private String endTime = "";

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RvReportSaleReturnAdapter adapter;

    /**
     * No product id or batch number is passed here; a product id is added only when an item opens
     * the customer screen.
     */
    public static void start(Context context, String price, String firstSort, String firstId,
                             String secondSort, String secondId, String thirdSort, String thirdId,
                             String startTime, String endTime) {
        Intent intent = new Intent(context, ReportSaleReturnActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("firstSort", firstSort);
        intent.putExtra("firstId", firstId);
        intent.putExtra("secondSort", secondSort);
        intent.putExtra("secondId", secondId);
        intent.putExtra("thirdSort", thirdSort);
        intent.putExtra("thirdId", thirdId);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sale_return);
        Intent intent = getIntent();
        price = intent.getStringExtra("price");
        firstSort = intent.getStringExtra("firstSort");
        firstId = intent.getStringExtra("firstId");
        secondSort = intent.getStringExtra("secondSort");
        secondId = intent.getStringExtra("secondId");
        thirdSort = intent.getStringExtra("thirdSort");
        thirdId = intent.getStringExtra("thirdId");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");

        // initViews must run first, because loadData relies on refreshLayout and adapter, which it
        // creates.
        initViews();
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();

        TextView totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
        // The amount is shown exactly as passed, with the unit appended; it is never recomputed
        // from the loaded items.
        totalAmountView.setText(price + " 元");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        initRefresh();
        initRecyclerView();
    }

    /** 刷新 */
    private void initRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Off until onSuccess finds fewer items loaded than the server total.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // The adapter starts empty and is filled only by replaceItems and appendItems in loadData.
        List<SalesReturnListBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvReportSaleReturnAdapter(this, list);
        adapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // 获取到id并跳转
                String productId = ((SalesReturnListBean.DataBean.ListBean)data).getProduct_id();
                // The adapter hands back the whole list item, which is cast to the list bean to
                // read its product id. All current filters and the time range go to the customer
                // screen along with it.
                ReportSaleReturnCustomerActivity.start(ReportSaleReturnActivity.this, firstSort, firstId, secondSort, secondId, thirdSort, thirdId, startTime, endTime, productId);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /** 请求数据 */
    @Override
    public void loadData() {
        // Made visible before each request and hidden again in onStart.
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        // A TreeMap with natural ordering throws NullPointerException on a null key, so firstSort
        // must be non-null. An empty or null second or third sort is skipped, and a repeated sort
        // name keeps only the later id.
        map.put(firstSort, firstId);
        if (secondSort!=null && secondSort.length()>0){
            map.put(secondSort, secondId);
        }
        if (thirdSort!=null && thirdSort.length()>0){
            map.put(thirdSort, thirdId);
        }

        // Put after the sort pairs, so a sort name equal to one of these keys is replaced by the
        // fixed value.
        map.put("start_time", startTime);
        map.put("end_time", endTime);

        map.put("page", page + "");
        // Fixed page size of 10; the load-more check uses the server total, not this number.
        map.put("page_size", "10");
        postCommon(map, ApiUrls.REPORT_SALES_RETURN_PRO_LIST, new ResultListener(){
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // Passing false to finishRefresh and finishLoadMore ends the animation as a failed
                // one. A later page is also rolled back by one, so the next load-more repeats it.
                if (page == 1) {
                    refreshLayout.finishRefresh(false);
                    showErrorView();
                } else {
                    refreshLayout.finishLoadMore(false);
                    page--;
                }
            }

            @Override
            public void onSuccess(String result) {
                // Parses the whole body with a new Gson instance; only the list and the total are
                // read from its data object.
                SalesReturnListBean bean = new Gson().fromJson(result, SalesReturnListBean.class);
                SalesReturnListBean.DataBean data = bean.getData();

                List<SalesReturnListBean.DataBean.ListBean> list = data.getList();
                // Page 1 replaces the list and shows the content or empty view by its size. Later
                // pages only append.
                if (page == 1) {
                    adapter.replaceItems(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0){
                        showContentView();
                    }else{
                        showEmptyView();
                    }
                } else {
                    adapter.appendItems(list);
                    refreshLayout.finishLoadMore();
                }

                // Example with a total of 12: after page 1 the adapter holds 10 items and
                // load-more stays on; after page 2 it holds 12 and load-more is switched off.
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    /** 刷新时 */
    private void resetAndLoad() {
        // Pull-down starts over from page 1, so onSuccess replaces the list instead of appending.
        page = 1;
        loadData();
    }

    /** 加载更多 */
    private void loadNextPage() {
        // Raised before the request; onFinish lowers it back if the request ends there.
        page++;
        loadData();
    }

}
