/*
 * Lists the customers guaranteed by one user, paging through REPORT_SURETY_USER_CUSTOMER thirty
 * rows at a time. The user's id, name, role and used quota arrive as intent extras written by
 * launch, and they must be read before initViews, which prints the header from them. The page
 * field is shared by the two refresh-layout listeners and the response handler. A reload resets it
 * to 1 and replaces the rows, loading more increments it and appends rows, and onFinish steps it
 * back on later pages. After each success the item count is compared with the server total to
 * choose the argument of refreshLayout.setEnableLoadMore.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvReportSuretyCustomerAdapter;
import com.evrinix.ygl.sale.bean.SuretyUserCustomerBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

//某用户担保的客户列表
public class ReportSuretyCustomerActivity extends BaseSaleActivity {

    /**
     * 1-based number of the most recently requested page; loadNextPage raises it before each
     * request.
     */
    public int page = 1;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvReportSuretyCustomerAdapter adapter;

    public String userId;
    public String userName;
    public String roleName;
    public String useQuota;

    /**
     * The extra keys must match those read in onCreate.
     */
    public static void launch(Context context, String userId, String userName, String roleName, String useQuota) {
        Intent intent = new Intent(context, ReportSuretyCustomerActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("roleName", roleName);
        intent.putExtra("useQuota", useQuota);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_surety_customer);

        // An extra that is absent yields null, which the string concatenation in initViews prints
        // as "null".
        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        roleName = getIntent().getStringExtra("roleName");
        useQuota = getIntent().getStringExtra("useQuota");

        initViews();
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvMoney = (TextView) findViewById(R.id.tv_money);

        tvName.setText(roleName + "：" + userName);
        tvMoney.setText("已担保额度：" + useQuota);

        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        initRefreshLayout();
        initRecyclerView();
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        List<SuretyUserCustomerBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvReportSuretyCustomerAdapter(ReportSuretyCustomerActivity.this, list);
        // The callback gets the tapped view and an Object cast to String. The text is shown in a
        // popup anchored to that view.
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object data) {
                String text = (String) data;
                showDetail(view, text);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void showDetail(View view, String text) {
        // A new popup is built on every tap; none is kept in a field.
        TextSuspensionPopup pop = new TextSuspensionPopup(ReportSuretyCustomerActivity.this);
        pop.show(view, text);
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

        // The onRefresh callback restarts from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                reloadFirstPage();
            }
        });
        // The onLoadMore callback requests the next page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadNextPage();
            }
        });
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> map = new TreeMap<>();
        // page_size is fixed at 30, so page 3 covers rows 61 to 90.
        map.put("page", page + "");
        map.put("page_size", "30");
        map.put("user_id", userId);
        postCommon(map, ApiUrls.REPORT_SURETY_USER_CUSTOMER,
                new ResultListener() {
                    @Override
                    public void onStart() {
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        // On page 1 this calls refreshLayout.finishRefresh and showErrorView. On a
                        // later page it undoes the increment made by loadNextPage, so page 3 goes
                        // back to 2 and the next load asks for page 3 again.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            showErrorView();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        SuretyUserCustomerBean bean = new Gson().fromJson(data, SuretyUserCustomerBean.class);

                        SuretyUserCustomerBean.DataBean dataBean = bean.getData();
                        List<SuretyUserCustomerBean.DataBean.ListBean> datas = dataBean.getList();

                        // Page 1 replaces the rows and picks the content or empty state. Later
                        // pages append their rows and leave that state unchanged.
                        if (page == 1) {
                            adapter.replaceItems(datas);
                            refreshLayout.finishRefresh();
                            if (datas.size() > 0) {
                                showContentView();
                            } else {
                                showEmptyView();
                            }
                        } else {
                            adapter.appendItems(datas);
                            refreshLayout.finishLoadMore();
                        }

                        // This compares the count accumulated over all pages. For example, with a
                        // total of 75, page 2 gives 60 < 75, so setEnableLoadMore(true) is called.
                        // Page 3 gives 75 >= 75, so setEnableLoadMore(false) is called.
                        if (adapter.getItemCount() >= dataBean.getTotal()) {
                            //设置为全部加载完成，不能再次上拉加载。
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            //恢复没有全部加载完全状态。
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                });
    }


    /**
     * Resetting page first makes onSuccess replace the rows rather than append them.
     */
    public final void reloadFirstPage() {
        page = 1;
        loadData();
    }

    /**
     * The increment happens before the request; onFinish reverses it if it fires for that page.
     */
    public final void loadNextPage() {
        page++;
        loadData();
    }
}
