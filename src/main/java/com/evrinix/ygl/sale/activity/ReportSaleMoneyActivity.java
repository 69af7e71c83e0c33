package com.evrinix.ygl.sale.activity;

import a.k.a.b.b.a.f;
import a.k.a.b.b.c.e;
import a.k.a.b.b.c.g;
import app.common.lib.base.config.ApiUrls;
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
    public String price = "";
    public String firstSort = "";
    public String firstId = "";
    public String secondSort = "";
    public String secondId = "";
    public String thirdSort = "";
    public String thirdId = "";
    public String startTime = "";
    public String endTime = "";

    public f refreshLayout;
    public RecyclerView recyclerView;
    public RvReportSaleMoneyAdapter adapter;
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_sale_money);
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
        totalText.setText(price + " 元");
        refreshLayout = (f) findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);

        initRefreshLayout();
        initAdapter();
    }

    public final void initRefreshLayout() {
        refreshLayout.a(0.9f);
        refreshLayout.a(300);
        refreshLayout.a(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.e(false);
        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.b(false);
        refreshLayout.a(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.a(footer);
        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull f refreshLayout) {
                //重置页数为第1页
                resetPage();
            }
        });
        refreshLayout.a(new e() {
            @Override
            public void a(@NonNull f refreshLayout) {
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
        sendRequest(data, ApiUrls.SALES_MONEY_LIST, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                onRequestFinish();
            }

            @Override
            public void onSuccess(String json) {
                SalesMoneyListBean bean =
                        new a.e.a.e().a(json, SalesMoneyListBean.class);
                SalesMoneyListBean.DataBean info = bean.getData();
                List<SalesMoneyListBean.DataBean.ListBean> list = info.getList();
                if (page == 1) {
                    //重置adapter
                    adapter.replaceItems(list);

                    //重置刷新布局
                    refreshLayout.b();

                    if (list.size() > 0) {
                        //有数据
                        showContent();
                    } else {
                        //没有数据
                        showEmpty();
                    }

                } else {
                    adapter.appendItems(list);
                    refreshLayout.a();
                }

                if (adapter.getItemCount() >= info.getTotal()) {
                    //加载更多结束
                    refreshLayout.e(false);

                } else {
                    refreshLayout.e(true);
                }
            }
        });
    }
}
