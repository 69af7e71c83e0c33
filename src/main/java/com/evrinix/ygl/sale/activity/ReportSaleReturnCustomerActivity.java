/*
 * Shows one product's return totals and a paged list of the customers who returned it. The filters
 * travel through intent extras: start packs up to three sort/id pairs, a time range and a product
 * id, and onCreate reads them back, builds the views, then loads page 1. Pull-down resets the page
 * to 1 and pull-up advances it, and both paths go through loadData, which posts the filters with a
 * fixed page size of 10. The success handler replaces the list on page 1 and appends on later
 * pages, then enables load-more only while fewer items are shown than the server's total. The
 * response callbacks read the shared page field as it is when they run, not the value that was
 * sent.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.popup.TextSuspensionPopup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvReportSaleReturnCustomerAdapter;
import com.evrinix.ygl.sale.bean.SalesReturnCustomerListBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ReportSaleReturnCustomerActivity extends BaseSaleActivity {

    /**
     * Header views, refilled from every successful response with the product name, return quantity
     * and return amount.
     */
    public TextView productNameView;
    public TextView returnQtyView;
    public TextView returnPriceView;

    public RefreshLayout refreshLayout;
    public RecyclerView listView;
    /**
     * 1-based page index: loadMore raises it, refreshFromTop resets it to 1, and onFinish lowers
     * it again on pages after the first.
     */
    public int page = 1;
    public RvReportSaleReturnCustomerAdapter adapter;

    /**
     * Overwritten in onCreate from intent extras; getStringExtra returns null for an absent extra,
     * so these empty defaults do not survive a launch that lacks them.
     */
    public String startTime = "";
    public String endTime = "";
    public String productId = "";

    /**
     * Up to three filter pairs; each sort value is sent as a request parameter name, with its id
     * as that parameter's value.
     */
    public String firstSort = "";
    public String firstId = "";
    public String secondSort = "";
    public String secondId = "";
    public String thirdSort = "";
    public String thirdId = "";

    public final void initRefresh(){
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled; only the success handler turns it on, once the server reports
        // more items than the adapter holds.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshFromTop();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * The page is incremented before the request, so after a first page of 10 rows this asks for
     * page 2.
     */
    public final void loadMore(){
        page++;
        loadData();
    }

    public final void refreshFromTop(){
        page = 1;
        loadData();
    }

    /**
     * The adapter starts empty and is filled by loadData; item events carry the customer name,
     * which is shown in a floating text popup anchored to the tapped view.
     */
    public final void initList(){

        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(true);
        listView.setFocusable(false);
        ArrayList<SalesReturnCustomerListBean.DataBean.ListBean> data = new ArrayList<>();
        adapter = new RvReportSaleReturnCustomerAdapter(this, data);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object data) {
                // The cast relies on the adapter passing a String as the event data.
                String customerName = (String) data;
                showPopup(view, customerName);
            }
        });
        listView.setAdapter(adapter);
    }

    public final void showPopup(View view, String customerName){
        TextSuspensionPopup popup = new TextSuspensionPopup(this);
        popup.show(view, customerName);
    }

    @Override
    public void initViews() {
        super.initViews();
        // These views must be found before loadData runs, because its success handler writes into
        // them.
        productNameView = findViewById(R.id.tv_product_name);
        returnQtyView = findViewById(R.id.tv_return_qty);
        returnPriceView = findViewById(R.id.tv_return_price);

        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.rv_list);
        initRefresh();
        initList();
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // The first pair is always sent, so firstSort must be non-null: a TreeMap with natural
        // ordering throws NullPointerException on a null key.
        params.put(firstSort, firstId);
        // the second and third sort dimensions are optional
        if (secondSort != null && secondSort.length() > 0){
            params.put(secondSort, secondId);
        }
        if (thirdSort != null && thirdSort.length() > 0){
            params.put(thirdSort, thirdId);
        }
        // The TreeMap keeps parameters sorted by key, whatever order they are put in.
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("product_id", productId);
        params.put("page", "" + page);
        params.put("page_size", "" + 10);

        postCommon(params, ApiUrls.REPORT_SALES_RETURN_PRO_CUSTOMER_LIST, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1 this ends the refresh and shows the error view; on later pages it
                // steps the page back one, so the next pull-up asks for the same page again.
                if (page == 1){
                    refreshLayout.finishRefresh();
                    showErrorView();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String data) {
                Gson parser = new Gson();
                SalesReturnCustomerListBean bean =
                        parser.fromJson(data, SalesReturnCustomerListBean.class);
                SalesReturnCustomerListBean.DataBean dataBean =
                        bean.getData();
                productNameView.setText(dataBean.getProduct_name());
                returnQtyView.setText("退货数量：" + dataBean.getTotal_return_num());
                returnPriceView.setText("退货金额：" + dataBean.getTotal_return_price() + "元");

                List<SalesReturnCustomerListBean.DataBean.ListBean> items =
                        dataBean.getList();
                // Page 1 replaces the adapter's items and picks the content or empty view; later
                // pages append and end the load-more animation.
                if (page == 1){
                    adapter.replaceItems(items);
                    refreshLayout.finishRefresh();
                    if (items.size() > 0){
                        showContentView();
                    } else {
                        showEmptyView();
                    }
                } else {
                    adapter.appendItems(items);
                    refreshLayout.finishLoadMore();
                }

                // With a total of 23: after pages 1 and 2 the count is 20, so load-more stays on;
                // page 3 brings the count to 23 and turns it off.
                int current = adapter.getItemCount();
                int total = dataBean.getTotal_nums();
                if (current >= total){
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sale_return_customer);

        firstSort = getIntent().getStringExtra("firstSort");
        firstId = getIntent().getStringExtra("firstId");
        secondSort = getIntent().getStringExtra("secondSort");
        secondId = getIntent().getStringExtra("secondId");
        thirdSort = getIntent().getStringExtra("thirdSort");
        thirdId = getIntent().getStringExtra("thirdId");

        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        productId = getIntent().getStringExtra("productId");

        // Views are built before the first load because loadData touches the loading view, the
        // refresh layout and the adapter.
        initViews();
        loadData();
    }

    /**
     * Each argument is stored under the same extra key that onCreate reads back; null arguments
     * arrive as null fields.
     */
    public static void start(Context context,
                             String firstSort,
                             String firstId,
                             String secondSort,
                             String secondId,
                             String thirdSort,
                             String thirdId,
                             String startTime,
                             String endTime,
                             String productId){
        Intent intent = new Intent(context, ReportSaleReturnCustomerActivity.class);
        intent.putExtra("firstSort", firstSort);
        intent.putExtra("firstId", firstId);
        intent.putExtra("secondSort", secondSort);
        intent.putExtra("secondId", secondId);
        intent.putExtra("thirdSort", thirdSort);
        intent.putExtra("thirdId", thirdId);

        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }
}
