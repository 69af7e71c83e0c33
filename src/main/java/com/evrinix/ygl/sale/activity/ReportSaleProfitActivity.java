/*
 * Shows a paged list of products with their sales profit for the report filters passed in, plus a
 * total amount that is passed in as text. start puts the amount, grouping keys and date range into
 * the Intent, and onCreate reads them, builds the views and requests page 1 from
 * ApiUrls.REPORT_SALES_PROFIT_PRO_LIST. Tapping a row opens ReportSaleProfitCustomerActivity with
 * the same filters plus that row's product id and batch number. page, changed by the refresh
 * listeners, decides whether loadData's result replaces or extends the adapter's rows.
 */
package com.evrinix.ygl.sale.activity;

import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.data.ApiUrls;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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
import com.evrinix.ygl.sale.adapter.RvReportSaleProfitAdapter;
import com.evrinix.ygl.sale.bean.SalesProfitListBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ReportSaleProfitActivity extends BaseSaleActivity {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public RvReportSaleProfitAdapter adapter;
    public int page = 1;

    /**
     * price is only displayed and never sent to the server; the other fields are request filters.
     * onCreate replaces the empty defaults, and any missing extra becomes null.
     */
    public String price = "", startTime = "", endTime = "";
    public String firstSort = "";
    public String firstId = "";
    public String secondSort = "";
    public String secondId = "";
    public String thirdId = "";
    public String thirdSort = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sale_profit);

        // The extras are read before initViews, which displays price, and before loadData, which
        // sends the rest.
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

    @Override
    public void initViews() {
        super.initViews();

        ((TextView) findViewById(R.id.tv_total_amount)).setText(price + " 元");

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);

        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        // TreeMap sorts the keys and rejects a null key, so firstSort is required, while second
        // and third keys are added only when non-empty. There is no product or batch filter here,
        // because each row is one product.
        TreeMap<String, String> params = new TreeMap<>();
        params.put(firstSort, firstId);
        if (secondSort != null && secondSort.length() > 0)
            params.put(secondSort, secondId);
        if (thirdSort != null && thirdSort.length() > 0)
            params.put(thirdSort, thirdId);
        params.put("start_time", startTime);
        params.put("end_time", endTime);

        // Ten rows per page; page is 1 after onCreate or a refresh.
        params.put("page", "" + page);
        params.put("page_size", "10");

        postCommon(params, ApiUrls.REPORT_SALES_PROFIT_PRO_LIST, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                if (page == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
                if (adapter.getItemCount() == 0)
                    showErrorView();
            }

            @Override
            public void onSuccess(String response) {
                // Only the list and its total are taken from the parsed response; the header
                // amount comes from the Intent.
                SalesProfitListBean beanResponse = new Gson().fromJson(response, SalesProfitListBean.class);
                SalesProfitListBean.DataBean data = beanResponse.getData();

                List<SalesProfitListBean.DataBean.ListBean> list = data.getList();
                // Page 1 replaces the rows and chooses the content or empty view; later pages
                // append.
                if (page == 1) {
                    adapter.replaceItems(list);

                    refreshLayout.finishRefresh();

                    if (list.size() > 0)
                        showContentView();
                    else
                        showEmptyView();
                } else {
                    adapter.appendItems(list);
                    refreshLayout.finishLoadMore();
                }

                // The limit is data.getTotal(). With a total of 12, page 1 gives 10 rows, so
                // setEnableLoadMore gets true; page 2 adds 2 more, so it gets false.
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        List<SalesProfitListBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvReportSaleProfitAdapter(this, list);

        // The row's data is cast to ListBean, and its product id and batch number join this
        // screen's filters and dates as the next screen's request filters. price is not forwarded.
        adapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                SalesProfitListBean.DataBean.ListBean bean = (SalesProfitListBean.DataBean.ListBean) data;
                String productId = bean.getProduct_id();
                String batchNo = bean.getBatch_no();
                ReportSaleProfitCustomerActivity.start(ReportSaleProfitActivity.this, firstSort, firstId, secondSort, secondId, thirdSort, thirdId, startTime, endTime, productId, batchNo);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader refreshHeader = findViewById(R.id.refresh_header);
        refreshHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(refreshHeader);
        ClassicsFooter refreshFooter = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(refreshFooter);

        // Load-more goes through loadNextPage and refresh goes through resetAndLoad; each changes
        // page before calling loadData.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
    }

    /**
     * page is advanced before the request so that loadData sends it, and from page 2 onward the
     * success handler appends rows.
     */
    public final void loadNextPage() {
        page++;
        loadData();
    }

    public final void resetAndLoad() {
        page = 1;
        loadData();
    }

    /**
     * price follows context and is only displayed; the other extras use the names that onCreate
     * reads.
     */
    public static void start(Context context, String price, String firstSort, String firstId, String secondSort, String secondId
            , String thirdSort, String thirdId, String start, String end) {
        Intent starter = new Intent(context, ReportSaleProfitActivity.class);
        starter.putExtra("price", price);
        starter.putExtra("firstSort", firstSort);
        starter.putExtra("firstId", firstId);
        starter.putExtra("secondSort", secondSort);
        starter.putExtra("secondId", secondId);
        starter.putExtra("thirdSort", thirdSort);
        starter.putExtra("thirdId", thirdId);
        starter.putExtra("startTime", start);
        starter.putExtra("endTime", end);
        context.startActivity(starter);
    }
}
