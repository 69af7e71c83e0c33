/*
 * Shows, for one product, a paged list of sales profit per customer, with totals for quantity,
 * sales amount and gross profit above the list. The caller passes up to three sort/id filter
 * pairs, a time range, a product id and a batch number through start. onCreate copies them into
 * fields, builds the views and asks for the first page. loadData sends the filters plus page and
 * page size through postCommon, and its callbacks fill the header, replace or append adapter items
 * and switch load-more on or off. The page field is the shared cursor: refresh sets it to 1,
 * load-more raises it, and onFinish lowers it again for later pages.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.net.api.ResultListener;
import app.net.listener.ViewPositionCallback;
import app.popup.TextSuspensionPopup;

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
import com.evrinix.ygl.sale.adapter.RvReportSaleProfitCustomerAdapter;
import com.evrinix.ygl.sale.bean.SalesProfitCustomerListBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 销售利润 - 客户列表
 */
public class ReportSaleProfitCustomerActivity extends BaseSaleActivity {

    /**
     * 1-based page number sent with each request; resetAndLoad sets it to 1, loadNextPage adds
     * one, and onFinish subtracts one again for pages after the first.
     */
    private int page = 1;
    /**
     * These defaults are replaced in onCreate by getStringExtra, which returns null for an extra
     * that was not put, so at request time they may hold null rather than an empty string.
     */
    private String startTime = "";
    private String endTime = "";
    private String productId = "";
    private String batchNo = "";

    // 上级传参
    private String firstSort = "";
    /**
     * Each Sort value is used in loadData as a request parameter name, with the matching Id as its
     * value.
     */
    private String firstId = "";
    private String secondSort = "";
    private String secondId = "";
    private String thirdSort = "";
    private String thirdId = "";


    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RvReportSaleProfitCustomerAdapter adapter;

    /**
     * Header labels are rewritten from the totals of every successful response, whichever page it
     * was.
     */
    private TextView productNameView, totalQtyView, totalPriceView, profitPriceView;

    /**
     * Packs every argument as a string extra; onCreate reads them back under the same keys, so
     * renaming a key here means renaming it there too.
     */
    public static void start(Context context, String firstSort, String firstId,
                             String secondSort, String secondId,
                             String thirdSort, String thirdId,
                             String startTime, String endTime, String productId, String batchNo) {
        Intent intent = new Intent(context, ReportSaleProfitCustomerActivity.class);
        intent.putExtra("firstSort", firstSort);
        intent.putExtra("firstId", firstId);
        intent.putExtra("secondSort", secondSort);
        intent.putExtra("secondId", secondId);
        intent.putExtra("thirdSort", thirdSort);
        intent.putExtra("thirdId", thirdId);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("productId", productId);
        intent.putExtra("batchNo", batchNo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sale_profit_customer);
        firstSort = getIntent().getStringExtra("firstSort");
        firstId = getIntent().getStringExtra("firstId");
        secondSort = getIntent().getStringExtra("secondSort");
        secondId = getIntent().getStringExtra("secondId");
        thirdSort = getIntent().getStringExtra("thirdSort");
        thirdId = getIntent().getStringExtra("thirdId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        productId = getIntent().getStringExtra("productId");
        batchNo = getIntent().getStringExtra("batchNo");

        // initViews must run first, because loadData uses refreshLayout and adapter, which it
        // creates.
        initViews();
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();

        productNameView = (TextView) findViewById(R.id.tv_product_name);
        totalQtyView = (TextView) findViewById(R.id.tv_total_qty);
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        profitPriceView = (TextView) findViewById(R.id.tv_profit_price);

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
        // Load-more stays off until a successful response shows that fewer items are loaded than
        // the server total.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down restarts from page 1, so the first-page branches in loadData replace
                // the list rather than append to it.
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
        // The adapter starts empty; items arrive only through replaceItems and appendItems in
        // loadData.
        List<SalesProfitCustomerListBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvReportSaleProfitCustomerAdapter(this, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object data) {
                // data 是浮动字
                showMenu(view, (String) data);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /** 显示浮动字 */
    private void showMenu(View view, String title) {
        // A new popup is built for each tap and anchored to the tapped view.
        TextSuspensionPopup popup = new TextSuspensionPopup(ReportSaleProfitCustomerActivity.this);
        popup.show(view, title);
    }

    /** 请求数据 */
    @Override
    public void loadData() {
        // Made visible before each request and hidden again in the onStart callback.
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();

        // A TreeMap with natural ordering throws NullPointerException on a null key, so firstSort
        // must be non-null; an empty or null second or third sort is skipped instead. If the
        // second or third sort repeats an earlier name, its id replaces the earlier value.
        map.put(firstSort, firstId);
        if (secondSort!=null && secondSort.length()>0){
            map.put(secondSort, secondId);
        }
        if (thirdSort!=null && thirdSort.length()>0){
            map.put(thirdSort, thirdId);
        }

        // These are put after the sort pairs, so a sort name equal to one of these keys ends up
        // with the fixed value.
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("product_id", productId);
        map.put("batch_no", batchNo);
        // Page size is fixed at 10; the check in onSuccess compares the adapter count with the
        // server total, not with this value.
        map.put("page", page + "");
        map.put("page_size", "10");
        postCommon(map, ApiUrls.REPORT_SALES_PROFIT_PRO_CUSTOMER_LIST, new ResultListener(){
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // For the first page the refresh animation ends and the error view is shown. For a
                // later page, page is rolled back by one so the next load-more asks for the same
                // page again.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showErrorView();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String result) {
                // Parses the body with a new Gson instance; the totals and the list both come from
                // its data object.
                SalesProfitCustomerListBean bean = new Gson().fromJson(result, SalesProfitCustomerListBean.class);
                SalesProfitCustomerListBean.DataBean data = bean.getData();

                productNameView.setText(data.getProduct_name());
                totalQtyView.setText("销售数量：" + data.getTotal_sales_num());
                totalPriceView.setText("销售金额：" + data.getTotal_sales_price() + "元");
                profitPriceView.setText("销售毛利：" + data.getTotal_profit() + "元");

                List<SalesProfitCustomerListBean.DataBean.ListBean> list = data.getList();
                // Page 1 replaces the list and picks the content or empty view by its size. Later
                // pages only append, leaving the current view as it is.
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

                // Example with a total of 25: after page 1 the adapter holds 10 items and
                // load-more is on, after page 2 it holds 20, and after page 3 it holds 25 and
                // load-more is switched off.
                if (adapter.getItemCount() >= data.getTotal_nums()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    /** 刷新时 */
    private void resetAndLoad() {
        page = 1;
        loadData();
    }

    /** 加载更多 */
    private void loadNextPage() {
        // Raised before the request; if the request ends in onFinish, the page is lowered back.
        page++;
        loadData();
    }

}
