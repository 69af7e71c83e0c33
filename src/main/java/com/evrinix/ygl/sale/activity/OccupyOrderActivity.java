/*
 * Shows the orders that occupy one stock id, which start() passes in the stockIdStr extra, and
 * opens an order's detail screen when an item reports its order number. loadData posts only
 * stock_id. Its response handler replaces the list when page is 1 and appends otherwise, reading
 * the same page field that the refresh and load-more listeners change. The activity is subscribed
 * to the default EventBus from onCreate until onDestroy and reloads the first page when an event
 * with code 4 arrives. onCreate reads the stock id and builds the views before the first loadData,
 * which needs both.
 */
package com.evrinix.ygl.sale.activity;

import app.net.api.ResultListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.evrinix.ygl.sale.adapter.RvOccupyOrderAdapter;
import com.evrinix.ygl.sale.bean.OrderOccupyOrderBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 占用订单列表
 */
public class OccupyOrderActivity extends BaseSaleActivity {
    public RvOccupyOrderAdapter adapter;
    /**
     * Read from the stockIdStr extra in onCreate and sent as stock_id on every request, refreshes
     * included.
     */
    public String stockId;

    /**
     * Changed by the refresh and load-more listeners; loadData does not send it, so it only
     * decides whether a response replaces or appends the adapter contents.
     */
    public int page = 1;
    public RefreshLayout refreshLayout;


    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("stock_id", stockId);

        postCommon(paramsMap, ApiUrls.ORDER_ORDER_OCCUPY_ORDER, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1 this ends the refresh and shows the error view; on a later page it
                // steps page back by one, so a page 2 attempt returns the counter to 1.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showErrorView();
                } else {
                    page--;// 重置page变量
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String resultInfo) {
                OrderOccupyOrderBean resultBean = new Gson().fromJson(resultInfo, OrderOccupyOrderBean.class);
                OrderOccupyOrderBean.DataBean info = resultBean.getData();
                List<OrderOccupyOrderBean.DataBean.ListBean> data = info.getList();
                // Page 1 replaces the contents and picks the content or empty view from the list
                // size; other pages are appended.
                if (page == 1) {
                    adapter.replaceItems(data);
                    refreshLayout.finishRefresh();
                    if (data.size() > 0) {
                        showContentView();
                    } else {
                        showEmptyView();
                    }
                } else {
                    adapter.addItems(data);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * A pull routes to resetPageAndLoad and a load-more to loadNextPage; both end in loadData.
     */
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {// 刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                resetPageAndLoad();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {// 加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadNextPage();

            }
        });
    }

    public final void loadNextPage() {
        page++;
        loadData();
    }


    public final void resetPageAndLoad() {
        page = 1;
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupy_order);
        // Registering here and unregistering in onDestroy ties the subscription to the activity's
        // lifetime, so onEventMainThread is not called after destruction.
        EventBus.getDefault().register(this);
        // Must be read before the first loadData, which sends it; a missing extra leaves stock_id
        // null in the request map.
        stockId = getIntent().getStringExtra("stockIdStr");
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the reload can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        int event = msg.getCode();
        // 事件类型为 4 时重新加载第一页
        if (event == 4) {
            resetPageAndLoad();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        initRefreshLayout();
        RecyclerView recylerview = findViewById(R.id.rv_list);
        recylerview.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recylerview.setNestedScrollingEnabled(false);//设置是否禁用RecyclerView的滚动
        recylerview.setHasFixedSize(true);//RecyclerView起性能优化作用的属性之一
        recylerview.setFocusable(false);//使RecyclerView不抢占焦点
        // The adapter starts empty; the first response fills it.
        ArrayList<OrderOccupyOrderBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvOccupyOrderAdapter(OccupyOrderActivity.this, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object obj) {
                // The adapter passes the order number as a String and uses the position argument
                // for the action type, compared with cancelType and detailType; both branches open
                // the order detail screen with "1".
                String sn = (String) obj;
                if (position == adapter.cancelType) {
                    OrderDetailActivity.start(OccupyOrderActivity.this, sn, "1");
                } else if (position == adapter.detailType) {
                    OrderDetailActivity.start(OccupyOrderActivity.this, sn, "1");
                }
            }
        });
        recylerview.setAdapter(adapter);
    }

    /**
     * 启动当前Activity
     */
    public static void start(Context context, String stock_id) {
        // Stores the id under stockIdStr, the same key onCreate reads back.
        Intent intent = new Intent(context, OccupyOrderActivity.class);
        intent.putExtra("stockIdStr", stock_id);
        context.startActivity(intent);
    }
}
