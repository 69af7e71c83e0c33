/*
 * Shows a paged list of customers for one product and batch in the sales-amount report, along with
 * that product's total quantity, amount and average price. start packs the grouping keys, date
 * range, product id and batch number into the Intent, and onCreate reads them back, builds the
 * views and requests page 1. loadData builds a key-sorted parameter map from these fields and
 * sends it to ApiUrls.REPORT_SALES_PRO_CUSTOMER_LIST. On success it fills the header, then
 * replaces or appends adapter rows depending on page, which the refresh listeners reset or
 * advance.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.net.api.ResultListener;
import app.net.listener.ViewPositionCallback;
import app.popup.TextSuspensionPopup;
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
import com.evrinix.ygl.sale.adapter.RvReportSaleMoneyCustomerAdapter;
import com.evrinix.ygl.sale.bean.SalesMoneyCustomerListBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 销售金额统计-客户列表
 */
public class ReportSaleMoneyCustomerActivity extends BaseSaleActivity {

    public TextView productNameView, totalQtyView, totalPriceView, averagePriceView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public RvReportSaleMoneyCustomerAdapter adapter;
    /**
     * Page number sent with the next request: 1 makes the success handler rebuild the list, and
     * any higher page appends to it. It is changed by loadNextPage, resetAndLoad and the onFinish
     * callback.
     */
    public int page = 1;

    // 提交参数
    public String startTime = "", endTime = "";
    public String productId = "", batchNo = "";

    /**
     * Grouping keys and their ids from the report that opened this screen; each xSort is sent as a
     * parameter name with the matching xId as its value. onCreate replaces the empty defaults, and
     * any extra that was not supplied becomes null.
     */
    public String firstSort = "";
    public String firstId = "";
    public String secondSort = "";
    public String secondId = "";
    public String thirdSort = "";
    public String thirdId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sale_money_customer);

        // Every extra is read before initViews and loadData run, because loadData builds its
        // request straight from these fields.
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

        // initViews must come first: loadData and its callback use adapter, refreshLayout and the
        // header TextViews, which are null until then.
        initViews();
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();

        productNameView = findViewById(R.id.tv_product_name);
        totalQtyView = findViewById(R.id.tv_total_qty);
        totalPriceView = findViewById(R.id.tv_total_price);
        averagePriceView = findViewById(R.id.tv_average_price);

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);

        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        // A TreeMap keeps the parameters sorted by key and rejects a null key, so firstSort must
        // be present, while the second and third keys are added only when non-empty. If two sort
        // keys are equal, the later id overwrites the earlier one.
        TreeMap<String, String> params = new TreeMap<>();
        params.put(firstSort, firstId);
        if (secondSort != null && secondSort.length() > 0)
            params.put(secondSort, secondId);
        if (thirdSort != null && thirdSort.length() > 0)
            params.put(thirdSort, thirdId);
        params.put("start_time", startTime);
        params.put("end_time", endTime);

        params.put("product_id", productId);
        params.put("batch_no", batchNo);

        // The page size is fixed at 10, so page 3 requests the third block of ten rows.
        params.put("page", "" + page);
        params.put("page_size", "10");

        postCommon(params, ApiUrls.REPORT_SALES_PRO_CUSTOMER_LIST, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showErrorView();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String response) {
                // The header views are refreshed from every page's response, not only from the
                // first page.
                SalesMoneyCustomerListBean beanResponse = new Gson().fromJson(response, SalesMoneyCustomerListBean.class);
                SalesMoneyCustomerListBean.DataBean bean = beanResponse.getData();

                productNameView.setText(bean.getProduct_name());
                totalQtyView.setText("销售数量：" + bean.getTotal_num());
                totalPriceView.setText("销售金额：" + bean.getTotal_price() + "元");
                averagePriceView.setText("销售均价：" + bean.getAverage_price() + "元");

                List<SalesMoneyCustomerListBean.DataBean.ListBean> list = bean.getList();
                // On page 1 the rows are replaced, so a refresh drops the old ones, and an empty
                // result shows the empty state. Later pages are appended.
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

                // Loaded row count is compared with total_nums. With a total of 25, pages 1 and 2
                // leave 20 rows, so setEnableLoadMore gets true; page 3 brings the count to 25,
                // so it gets false.
                if (adapter.getItemCount() >= bean.getTotal_nums()) {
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

        List<SalesMoneyCustomerListBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvReportSaleMoneyCustomerAdapter(this, list);

        // The adapter passes the tapped row's data as the customer name string. It is shown in a
        // TextSuspensionPopup anchored at the tapped view.
        adapter.setOnActionListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object data) {
                String customerName = (String) data;
                showActionMenu(view, customerName);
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
     * page is incremented before loadData, so the request carries the next page number.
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
     * Extras use the names that onCreate reads; start and end are stored as startTime and endTime.
     */
    public static void start(Context context, String firstSort ,String firstId ,String secondSort ,String secondId
            ,String thirdSort ,String thirdId ,String start, String end, String productId, String batchNo) {
        Intent starter = new Intent(context, ReportSaleMoneyCustomerActivity.class);
        starter.putExtra("firstSort", firstSort);
        starter.putExtra("firstId", firstId);
        starter.putExtra("secondSort", secondSort);
        starter.putExtra("secondId", secondId);
        starter.putExtra("thirdSort", thirdSort);
        starter.putExtra("thirdId", thirdId);
        starter.putExtra("startTime", start);
        starter.putExtra("endTime", end);


        starter.putExtra("productId", productId);
        starter.putExtra("batchNo", batchNo);
        context.startActivity(starter);
    }

    public final void showActionMenu(View view, String content) {
        TextSuspensionPopup popup = new TextSuspensionPopup(this);
        popup.show(view, content);
    }
}
