/*
 * Shows a grid of report shortcuts that the staff-power reply allows, and opens the matching
 * report screen when one is tapped. onCreateView inflates the layout once, sets up pull-to-refresh
 * and the three-column grid through initViews, then calls loadData. loadData posts to the
 * staff-power endpoint and rebuilds the grid from five flags in the reply. Pulling down calls
 * loadData again. Each grid entry is the title string itself, so the titles added in loadData must
 * match the ones compared in the click callback character for character.
 */
package com.evrinix.ygl.sale.fragment;

import app.data.ApiUrls;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.common.bean.StaffPowerBean;
import com.evrinix.ygl.common.view.MyRefreshHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.ReportOperateActivity;
import com.evrinix.ygl.sale.activity.ReportPayActivity;
import com.evrinix.ygl.sale.activity.ReportSaleActivity;
import com.evrinix.ygl.sale.activity.ReportStockActivity;
import com.evrinix.ygl.sale.activity.ReportSuretyActivity;
import com.evrinix.ygl.sale.adapter.RvMyPowerAdapter;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 我的fragment
 *
 */
public class MainMyFragment extends BaseSaleFragment {
    /**
     * Tag for the logcat message written on first show.
     */
    public String logTag = MainMyFragment.class.getSimpleName();
    public View rootView;
    /**
     * Set the first time onHiddenChanged reports the fragment as visible; its only use is to log
     * that first appearance.
     */
    public boolean isFirstShow;
    public RefreshLayout refreshLayout;
    /**
     * Created empty in initRecycler and refilled by every successful loadData.
     */
    public RvMyPowerAdapter powerAdapter;

    @Override
    public void initViews() {
        loadingView = rootView.findViewById(R.id.in_pro);
        // 该view在没进度的时候是隐藏的，设置当有进度时禁止触摸事件
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Sets up the refresh layout before loadData is called from onCreateView, since the
        // request callbacks call finishRefresh on it.
        initRefresh();
        initRecycler();
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        // The staff-power request carries no parameters of its own.
        TreeMap<String, String> map = new TreeMap<>();
        activity.postCommon(map, ApiUrls.STAFF_STAFF_POWER, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void onSuccess(String model) {
                Gson gson = new Gson();
                StaffPowerBean bean = gson.fromJson(model, StaffPowerBean.class);
                StaffPowerBean.DataBean data = bean.getData();
                String isShowBusiness = data.getBi_merchant_business();
                String isShowProfit = data.getBi_sales_profit();
                String isShowStock = data.getBi_stock_analyse();
                String isShowPay = data.getBi_receivable_price();
                String isShowSuretyDetail = data.getBi_security();
                // Titles are added in a fixed order. With business=1, profit=0, stock=1, pay=1 and
                // surety=0, the grid shows 商户运营, 库存分析 and 应收账款, in that order.
                ArrayList<String> titles = new ArrayList<>();
                // Only the exact string "1" adds an entry; any other value leaves it out. Each
                // flag must be present, because equals is called on it directly.
                if (isShowBusiness.equals("1")){
                    titles.add("商户运营");
                }
                if (isShowProfit.equals("1")){
                    titles.add("销售毛利");
                }
                if (isShowStock.equals("1")){
                    titles.add("库存分析");
                }
                if (isShowPay.equals("1")){
                    titles.add("应收账款");
                }
                if (isShowSuretyDetail.equals("1")){
                    titles.add("担保明细");
                }
                // Replaces rather than appends, so a refresh whose reply turns a flag off removes
                // that tile.
                powerAdapter.replaceItems(titles);
            }

            @Override
            public void onFinish() {
                // Stops the refresh animation and keeps load-more off, because the grid is one
                // unpaged list.
                loadingView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(false);
            }
        });
    }

    /**
     * Builds a three-column grid over an initially empty list. The click listener maps the tapped
     * title back to its report activity; a title outside the five known strings does nothing.
     */
    public final void initRecycler() {
        RecyclerView rvTodo = rootView.findViewById(R.id.rv_list);
        GridLayoutManager layoutManager = new GridLayoutManager(activity.getBaseContext(), 3);
        rvTodo.setLayoutManager(layoutManager);
        rvTodo.setNestedScrollingEnabled(false);
        rvTodo.setHasFixedSize(true);
        rvTodo.setFocusable(false);
        ArrayList<String> list = new ArrayList<>();
        powerAdapter = new RvMyPowerAdapter(activity, list);
        powerAdapter.setListener(new DataCallback() {
            @Override
            public void onData(Object object) {
                String title = (String) object;
                if (title.equals("商户运营")){
                    ReportOperateActivity.start(activity);
                }else if (title.equals("销售毛利")){
                    ReportSaleActivity.start(activity);
                }else if (title.equals("库存分析")){
                    ReportStockActivity.start(activity);
                }else if (title.equals("应收账款")){
                    ReportPayActivity.start(activity);
                }else if (title.equals("担保明细")){
                    ReportSuretyActivity.launch(activity);
                }
            }
        });
        rvTodo.setAdapter(powerAdapter);
    }

    /**
     * Configures pull-down refresh only: load-more is switched off here, and both request
     * callbacks in loadData keep it off.
     */
    public final void initRefresh() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // 刷新布局基础配置
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        MyRefreshHeader refreshHeader = rootView.findViewById(R.id.refresh_header);// 初始化刷新头
        refreshLayout.setRefreshHeader(refreshHeader);
        // 设置刷新事件监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh repeats the whole request; this fragment keeps no page state.
                loadData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation, so inflation, wiring and the first request happen
        // once per fragment instance; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_main_my, container, false);
            initViews();
            loadData();
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the first change to visible is logged; later shows and every hide just pass through
        // to the superclass.
        if (!hidden) {
            if (!isFirstShow) {
                Log.d(logTag, "第一次显示");
                isFirstShow = true;
            }
        }
        super.onHiddenChanged(hidden);
    }
}
