/*
 * Shows the second level of the sales amount report: a paged product list filtered by up to three
 * key/value pairs and a time range passed in through the Intent. start packs the filters as
 * extras, and onCreate unpacks them before running initViews and loadData. loadData posts the
 * filters with page and page_size 10. Page 1 replaces the list and later pages append, and
 * load-more stays on while fewer rows are shown than the server's total. Tapping a product opens
 * ReportSaleMoneyCustomerActivity with the same filters plus that product's id and batch number.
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
import com.evrinix.ygl.sale.adapter.RvReportSaleMoneyAdapter;
import com.evrinix.ygl.sale.bean.SalesMoneyListBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 销售金额报表 -- 第二层级
 */
public class ReportSaleMoneyActivity extends BaseSaleActivity {
    /**
     * Total amount shown in the header. It is for display only and is not sent with requests.
     */
    public String price = "";
    /**
     * Each *Sort field holds a request key name, and the matching *Id holds its value. The second
     * and third pairs are optional.
     */
    public String firstSort = "";
    public String firstId = "";
    public String secondSort = "";
    public String secondId = "";
    public String thirdSort = "";
    public String thirdId = "";
    public String startTime = "";
    public String endTime = "";

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvReportSaleMoneyAdapter adapter;
    /**
     * Page number, starting at 1. resetPage sets it to 1, and loadNextPage raises it before
     * loading.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sale_money);
        // getStringExtra returns null for any extra the caller left out.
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

        initViews();
        loadData();
    }

    /**
     * The extra keys written here must match those read in onCreate.
     */
    public static void start(Context context,
                             String price,
                             String firstSort,
                             String firstId,
                             String secondSort,
                             String secondId,
                             String thirdSort,
                             String thirdId,
                             String startTime,
                             String endTime) {
        Intent starter = new Intent(context, ReportSaleMoneyActivity.class);
        //总金额
        starter.putExtra("price", price);
        starter.putExtra("firstSort", firstSort);
        starter.putExtra("firstId", firstId);
        starter.putExtra("secondSort", secondSort);
        starter.putExtra("secondId", secondId);
        starter.putExtra("thirdSort", thirdSort);
        starter.putExtra("thirdId", thirdId);
        //开始时间
        starter.putExtra("startTime", startTime);
        //结束时间
        starter.putExtra("endTime", endTime);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        super.initViews();
        TextView totalText = findViewById(R.id.tv_total_amount);
        // The header text is set once from the extra, and reloads do not change it.
        totalText.setText(price + " 元");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);

        initRefreshLayout();
        initAdapter();
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off, and onSuccess turns it on only when more rows remain.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //重置页数为第1页
                resetPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载下一页
                loadNextPage();
            }
        });
    }

    public final void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        adapter = new RvReportSaleMoneyAdapter(this, new ArrayList<SalesMoneyListBean.DataBean.ListBean>());
        // A row tap delivers the whole list item, which carries the product id and batch number
        // for the next screen.
        adapter.setOnItemClickListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                SalesMoneyListBean.DataBean.ListBean item =
                        (SalesMoneyListBean.DataBean.ListBean) data;
                String productId = item.getProduct_id();
                String batchNo = item.getBatch_no();

                ReportSaleMoneyCustomerActivity.start(ReportSaleMoneyActivity.this,
                        firstSort, firstId, secondSort, secondId, thirdSort, thirdId,
                        startTime, endTime, productId, batchNo);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //重置页数为第一页
    public final void resetPage() {
        page = 1;

        loadData();
    }

    //加载下一页
    public final void loadNextPage() {
        page = page + 1;

        loadData();
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> data = new TreeMap<>();
        // firstSort is used as a key without a check, so it must be non-null, because TreeMap
        // rejects null keys. The optional pairs are added only when their key is non-empty; for
        // example, secondSort "" adds nothing.
        data.put(firstSort, firstId);
        if (secondSort != null && secondSort.length() > 0) {
            data.put(secondSort, secondId);
        }
        if (thirdSort != null && thirdSort.length() > 0) {
            data.put(thirdSort, thirdId);
        }
        data.put("start_time", startTime);
        data.put("end_time", endTime);
        //页数
        data.put("page", page + "");
        //分页大小
        data.put("page_size", "10");
        postCommon(data, ApiUrls.REPORT_SALES_PRO_LIST, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                hideLoading();
                // page decides which animation stops. A first-page load ends the refresh; any
                // later page ends load-more and steps page back by one.
                if (page == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                    page--;
                }
            }

            @Override
            public void onSuccess(String json) {
                SalesMoneyListBean bean =
                        new Gson().fromJson(json, SalesMoneyListBean.class);
                SalesMoneyListBean.DataBean info = bean.getData();
                List<SalesMoneyListBean.DataBean.ListBean> list = info.getList();
                // Page 1 replaces the rows and picks the content or empty view. Later pages append
                // to the rows already shown.
                if (page == 1) {
                    //重置adapter
                    adapter.replaceItems(list);

                    //重置刷新布局
                    refreshLayout.finishRefresh();

                    if (list.size() > 0) {
                        //有数据
                        showContentView();
                    } else {
                        //没有数据
                        showEmptyView();
                    }

                } else {
                    adapter.appendItems(list);
                    refreshLayout.finishLoadMore();
                }

                // Compares the rows held against the server total. If each page returns 10 rows
                // and the total is 25, load-more stays on after page 2 (20 rows) and turns off
                // after page 3 (25 rows).
                if (adapter.getItemCount() >= info.getTotal()) {
                    //加载更多结束
                    refreshLayout.setEnableLoadMore(false);

                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }
}
