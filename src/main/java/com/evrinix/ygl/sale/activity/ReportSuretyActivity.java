/*
 * Shows a guarantee-quota report for all users. On creation it binds the three total views, the
 * list and the refresh layout, resets the sort to descending, then requests
 * REPORT_SURETY_USER_INDEX with that sort. The response fills the totals and replaces every list
 * row. Tapping the sort row flips sortOrder, swaps the arrow icon and requests again, so sortOrder
 * is the one piece of state shared by the click handler and the request. Tapping a list row opens
 * ReportSuretyCustomerActivity for that user.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.squareup.picasso.Picasso;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvReportSuretyAdapter;
import com.evrinix.ygl.sale.bean.SuretyUserIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

//担保额度报表
public class ReportSuretyActivity extends BaseSaleActivity implements View.OnClickListener {

    /**
     * Sent as the "sort" request parameter. Only "desc" and "asc" are ever assigned here, and
     * toggleSortOrder treats any value other than "desc" as ascending.
     */
    public String sortOrder = "desc";

    public TextView totalQuotaView;
    public TextView useQuotaView;
    public TextView surplusQuotaView;

    public ImageView sortIcon;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvReportSuretyAdapter adapter;

    public static void launch(Context act) {
        Intent i = new Intent(act, ReportSuretyActivity.class);
        act.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_surety);
        initViews();
        // resetSortOrder loads an image into sortIcon, so it must run after initViews has assigned
        // it. loadData then sends the freshly reset order.
        resetSortOrder();
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.ll_sort_use).setOnClickListener(this);
        totalQuotaView = (TextView) findViewById(R.id.tv_quota);
        useQuotaView = (TextView) findViewById(R.id.tv_use_quota);
        surplusQuotaView = (TextView) findViewById(R.id.tv_surplus_quota);

        sortIcon = (ImageView) findViewById(R.id.iv_sort_use);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // Both helpers use refreshLayout and recyclerView, so they must stay after the
        // findViewById calls above.
        initRefreshLayout();
        initRecyclerView();
    }

    public final void resetSortOrder() {
        sortOrder = "desc";
        Picasso.get().load(R.mipmap.arrow_down_white).into(sortIcon);
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        // The adapter starts with an empty list; loadData fills it later through replaceItems.
        List<SuretyUserIndexBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvReportSuretyAdapter(ReportSuretyActivity.this, list);
        // The callback receives the tapped row as an Object and casts it to ListBean, so the
        // adapter must pass that type. The row's id, name, role and used quota become the extras
        // of the customer screen.
        adapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                SuretyUserIndexBean.DataBean.ListBean bean = (SuretyUserIndexBean.DataBean.ListBean) data;
                String userId = bean.getUser_id();
                String name = bean.getUsername();
                String role = bean.getRole_name();
                String useQuota = bean.getUse_quota();

                ReportSuretyCustomerActivity.launch(ReportSuretyActivity.this,
                        userId, name, role, useQuota);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header = (ClassicsHeader) findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = (ClassicsFooter) findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);

        // The onRefresh callback of this OnRefreshListener reloads the whole list with the current
        // sortOrder; the sort is not reset.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadData();
            }
        });
        // This second listener has an empty body, because the index is fetched as a single unpaged
        // list.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
            }
        });
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        // TreeMap keeps the parameters ordered by key; only "sort" is sent.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("sort", sortOrder);

        postCommon(map, ApiUrls.REPORT_SURETY_USER_INDEX,
                new ResultListener() {
                    @Override
                    public void onStart() {
                        refreshLayout.finishRefresh();
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        showErrorView();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The response is parsed into SuretyUserIndexBean by Gson fromJson. The
                        // code expects the data and its list to be present, since it calls getData
                        // and getList without checks.
                        SuretyUserIndexBean bean = new Gson().fromJson(data, SuretyUserIndexBean.class);

                        SuretyUserIndexBean.DataBean dataBean = bean.getData();
                        List<SuretyUserIndexBean.DataBean.ListBean> datas = dataBean.getList();

                        String total = dataBean.getTotal_quota();
                        String useTotal = dataBean.getTotal_use_quota();
                        String surplus = dataBean.getTotal_remain_quota();
                        String maxPerson = dataBean.getMax_alone_remain_quota();

                        // Totals are shown as the returned strings with " 元" appended, so
                        // "1200.00" becomes "1200.00 元" with no numeric formatting.
                        totalQuotaView.setText(total + " 元");
                        useQuotaView.setText(useTotal + " 元");
                        surplusQuotaView.setText(surplus + " 元");

                        Float.parseFloat(maxPerson);

                        // replaceItems drops the earlier rows, so after a sort change or reload
                        // only the latest response is shown. An empty list switches to the empty
                        // state.
                        adapter.replaceItems(datas);
                        if (datas.size() > 0) {
                            showContentView();
                        } else {
                            showEmptyView();
                        }
                    }
                });
    }

    /**
     * "desc" becomes "asc" with the up arrow, and anything else becomes "desc" with the down
     * arrow. The reload follows at once so the rows match the icon.
     */
    public final void toggleSortOrder() {
        if (sortOrder.equals("desc")) {
            sortOrder = "asc";
            Picasso.get().load(R.mipmap.arrow_up_white).into(sortIcon);
        } else {
            sortOrder = "desc";
            Picasso.get().load(R.mipmap.arrow_down_white).into(sortIcon);
        }
        loadData();
    }

    @Override
    public void onClick(View view) {
        // Only ll_sort_use has this listener set in initViews; any other id is ignored.
        int id = view.getId();
        if (id == R.id.ll_sort_use) {
            toggleSortOrder();
        }
    }
}
