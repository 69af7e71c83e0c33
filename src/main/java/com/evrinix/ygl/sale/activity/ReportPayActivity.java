/*
 * Shows the receivable-accounts report in one of two views: a list by total amount owed or a list
 * by overdue amount. Each view has its own pull-to-refresh layout, adapter and sort direction.
 * onCreate wires the views, resets both sorts to descending, then calls loadData, which posts
 * data_type and the active view's sort to the report endpoint. The response is parsed by
 * showMoneyData or showDayData, chosen by dataType, which also decides which layout is visible.
 * Tapping a sort header flips that sort and reloads, picking a type in the popup changes dataType
 * and reloads, and tapping a row shows its text in a floating popup.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.popup.CenterListPopup;
import app.popup.TextSuspensionPopup;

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
import com.evrinix.ygl.sale.adapter.RvReportPayDayAdapter;
import com.evrinix.ygl.sale.adapter.RvReportPayMoneyAdapter;
import com.evrinix.ygl.sale.bean.LastPayDayBean;
import com.evrinix.ygl.sale.bean.LastPayMoneyBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 应收账款
 */
public class ReportPayActivity extends BaseSaleActivity implements View.OnClickListener {
    /**
     * View code sent as data_type: "0" selects the money list and "1" the day list. It also picks
     * which sort field loadData sends and which layout onSuccess reveals.
     */
    public String dataType = "0";

    public View moneyLayout;
    public View dayLayout;
    public TextView totalPriceText;
    public TextView outMoneyText;
    public TextView typeText;
    public ImageView moneySortIcon, daySortIcon;
    public RefreshLayout moneyRefreshLayout, dayRefreshLayout;
    public RecyclerView moneyRecyclerView, dayRecyclerView;
    public RvReportPayMoneyAdapter moneyAdapter;
    public RvReportPayDayAdapter dayAdapter;
    /**
     * Sort direction for the money list, either "desc" or "asc". It is toggled by sortBy and kept
     * in step with the moneySortIcon arrow.
     */
    public String moneySort = "desc";
    /**
     * Sort direction for the day list, toggled the same way and kept in step with daySortIcon.
     */
    public String daySort = "desc";

    /**
     * Labels for the type popup, in display order. showTypeMenu rebuilds this list on every open.
     */
    public ArrayList<String> typeNames = new ArrayList<>();
    /**
     * Maps each label in typeNames to its data_type code, so the label picked in the popup can be
     * turned back into dataType.
     */
    public TreeMap<String, String> typeValues = new TreeMap<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, ReportPayActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_pay);
        initViews();
        // Sets the default view and both arrows before the first request, so the first load sends
        // data_type 0 with sort desc.
        resetSort();
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.ll_type).setOnClickListener(this);
        findViewById(R.id.ll_sort_money).setOnClickListener(this);
        findViewById(R.id.ll_sort_day).setOnClickListener(this);

        moneyLayout = findViewById(R.id.ll_money);
        dayLayout = findViewById(R.id.ll_day);
        totalPriceText = findViewById(R.id.tv_price_total);
        outMoneyText = findViewById(R.id.tv_out_money);
        typeText = findViewById(R.id.tv_type);
        moneySortIcon = findViewById(R.id.iv_sort_money);
        daySortIcon = findViewById(R.id.iv_sort_day);
        moneyRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout_money);
        moneyRecyclerView = findViewById(R.id.rv_list_money);
        dayRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout_day);
        dayRecyclerView = findViewById(R.id.rv_list_day);

        initRefreshLayouts();
        initRecyclerViews();
    }

    /**
     * Configures both refresh layouts the same way. Pull-to-refresh reloads the whole report
     * through loadData, and load-more is switched off because no page parameter is ever sent; the
     * load-more listeners do nothing.
     */
    public final void initRefreshLayouts() {
        moneyRefreshLayout.setDragRate(0.9f);
        moneyRefreshLayout.setReboundDuration(300);
        moneyRefreshLayout.setEnableRefresh(true);
        moneyRefreshLayout.setEnableHeaderTranslationContent(true);
        moneyRefreshLayout.setEnableAutoLoadMore(true);
        moneyRefreshLayout.setEnableLoadMore(false);
        ClassicsHeader moneyHeader = findViewById(R.id.refresh_header_money);
        moneyHeader.setEnableLastTime(false);
        moneyRefreshLayout.setRefreshHeader(moneyHeader);
        ClassicsFooter moneyFooter = findViewById(R.id.refresh_footer_money);
        moneyRefreshLayout.setRefreshFooter(moneyFooter);
        moneyRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads with the current dataType and sort, whichever list was pulled.
                loadData();
            }
        });
        moneyRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });

        dayRefreshLayout.setDragRate(0.9f);
        dayRefreshLayout.setReboundDuration(300);
        dayRefreshLayout.setEnableRefresh(true);
        dayRefreshLayout.setEnableHeaderTranslationContent(true);
        dayRefreshLayout.setEnableAutoLoadMore(true);
        dayRefreshLayout.setEnableLoadMore(false);
        ClassicsHeader dayHeader = findViewById(R.id.refresh_header_day);
        dayHeader.setEnableLastTime(false);
        dayRefreshLayout.setRefreshHeader(dayHeader);
        ClassicsFooter dayFooter = findViewById(R.id.refresh_footer_day);
        dayRefreshLayout.setRefreshFooter(dayFooter);
        dayRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        dayRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * Both lists start empty and are filled later by replaceItems. Each adapter reports a tap with
     * the row's text as data, and that text is shown in a popup anchored on the tapped view.
     */
    public final void initRecyclerViews() {
        moneyRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        moneyRecyclerView.setNestedScrollingEnabled(false);
        moneyRecyclerView.setHasFixedSize(true);
        moneyRecyclerView.setFocusable(false);
        moneyAdapter = new RvReportPayMoneyAdapter(this, new ArrayList<LastPayMoneyBean.DataBean.ListBean>());
        moneyAdapter.setOnActionListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int action, Object data) {
                // The adapter must pass a String here; any other type throws ClassCastException.
                String name = (String) data;
                showDetailPopup(view, name);
            }
        });
        moneyRecyclerView.setAdapter(moneyAdapter);

        dayRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        dayRecyclerView.setNestedScrollingEnabled(false);
        dayRecyclerView.setHasFixedSize(true);
        dayRecyclerView.setFocusable(false);
        dayAdapter = new RvReportPayDayAdapter(this, new ArrayList<LastPayDayBean.DataBean.ListBean>());
        dayAdapter.setOnActionListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int action, Object data) {
                String name = (String) data;
                showDetailPopup(view, name);
            }
        });
        dayRecyclerView.setAdapter(dayAdapter);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_type) {
            showTypeMenu(v);

        } else if (i == R.id.ll_sort_money) {
            // "0" flips the money sort and any other value flips the day sort. The request still
            // uses the dataType field, so flipping the hidden list's sort only shows once that
            // view is chosen.
            sortBy("0");

        } else if (i == R.id.ll_sort_day) {
            sortBy("1");
        }
    }

    /**
     * Refills the labels and the label-to-code map from scratch so repeated opens do not duplicate
     * entries, then shows the popup.
     */
    public final void showTypeMenu(View v) {
        typeNames.clear();
        typeValues.clear();
        typeNames.add("欠款总金额");
        typeValues.put("欠款总金额", "0");
        typeNames.add("超期金额");
        typeValues.put("超期金额", "1");

        showTypePopup(v);
    }

    //重置排序
    public final void resetSort() {
        // Returns to the money view, and both sorts go back to descending with down arrows.
        dataType = "0";

        moneySort = "desc";
        Picasso.get().load(R.mipmap.arrow_down_white).into(moneySortIcon);

        daySort = "desc";
        Picasso.get().load(R.mipmap.arrow_down_white).into(daySortIcon);
    }

    //排序
    public final void sortBy(String dataType) {
        // The parameter only picks which direction toggles. For example, moneySort "desc" with
        // argument "0" becomes "asc" with an up arrow, and a second tap returns it to "desc".
        if (dataType.equals("0")) {
            if (moneySort.equals("desc")) {
                moneySort = "asc";
                Picasso.get().load(R.mipmap.arrow_up_white).into(moneySortIcon);

            } else {
                moneySort = "desc";
                Picasso.get().load(R.mipmap.arrow_down_white).into(moneySortIcon);
            }

        } else {
            if (daySort.equals("desc")) {
                daySort = "asc";
                Picasso.get().load(R.mipmap.arrow_up_white).into(daySortIcon);

            } else {
                daySort = "desc";
                Picasso.get().load(R.mipmap.arrow_down_white).into(daySortIcon);
            }
        }

        // Reloads so the new order comes from the server; nothing is sorted locally.
        loadData();
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);

        // TreeMap keeps keys sorted, so the params go out as data_type then sort. For example,
        // dataType "1" with daySort "asc" gives {data_type=1, sort=asc}.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("data_type", dataType);
        if (dataType.equals("0")) {
            params.put("sort", moneySort);
        } else {
            params.put("sort", daySort);
        }

        postCommon(params, ApiUrls.REPORT_RECEIVABLE_LAST_PAY_BACK, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // Stops the refresh animation on both layouts, because either one may have started
                // this load.
                hideLoading();
                moneyRefreshLayout.finishRefresh();
                dayRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String json) {
                // Reads dataType when the response arrives. It shows the matching layout, hides
                // the other, and parses the JSON with the bean for that view.
                if (dataType.equals("0")) {
                    moneyLayout.setVisibility(View.VISIBLE);
                    dayLayout.setVisibility(View.GONE);
                    showMoneyData(json);

                } else {
                    moneyLayout.setVisibility(View.GONE);
                    dayLayout.setVisibility(View.VISIBLE);
                    showDayData(json);
                }
            }
        });
    }

    /**
     * Parses the day-list response and writes the receivable total and overdue total with a 元
     * suffix. It then sets the adapter's bar scale from max_num, replaces all rows, and switches
     * between the content and empty views.
     */
    public final void showDayData(String json) {
        LastPayDayBean bean = new Gson().fromJson(json, LastPayDayBean.class);
        LastPayDayBean.DataBean info = bean.getData();
        List<LastPayDayBean.DataBean.ListBean> lists = info.getList();
        String max = info.getMax_num();
        String total = info.getTotal_over_date_price();
        String all = info.getTotal_receivable_price();

        totalPriceText.setText(all + " 元");
        outMoneyText.setText(total + " 元");

        // max_num arrives as a decimal string and is truncated to an int, so "87.6" becomes 87. A
        // null or non-numeric value throws here, before the list is updated.
        int progress = (int) Float.parseFloat(max);
        dayAdapter.setMaxProgress(progress);
        dayAdapter.replaceItems(lists);

        dayRefreshLayout.finishRefresh();

        // An empty list shows the empty view, but the totals text has already been set above.
        if (lists.size() > 0) {
            //有数据
            showContentView();
        } else {
            //没有数据
            showEmptyView();
        }
    }

    /**
     * Same steps as showDayData, but with the money bean and adapter. Both views show the same two
     * totals.
     */
    public final void showMoneyData(String json) {
        LastPayMoneyBean bean = new Gson().fromJson(json, LastPayMoneyBean.class);
        LastPayMoneyBean.DataBean info = bean.getData();
        List<LastPayMoneyBean.DataBean.ListBean> lists = info.getList();
        String max = info.getMax_num();
        String total = info.getTotal_over_date_price();
        String all = info.getTotal_receivable_price();

        totalPriceText.setText(all + " 元");
        outMoneyText.setText(total + " 元");

        // Truncation as in showDayData: "120.9" gives a scale of 120.
        int progress = (int) Float.parseFloat(max);
        moneyAdapter.setMaxProgress(progress);
        moneyAdapter.replaceItems(lists);

        moneyRefreshLayout.finishRefresh();

        if (lists.size() > 0) {
            //有数据
            showContentView();
        } else {
            //没有数据
            showEmptyView();
        }
    }

    /**
     * A new popup is built for each tap and anchored to the tapped row view.
     */
    public final void showDetailPopup(View anchor, String remark) {
        new TextSuspensionPopup(this).show(anchor, remark);
    }

    /**
     * Shows typeNames in a list popup. On a pick, the label goes into typeText and is mapped back
     * to its code through typeValues before reloading. The picked label must be a key in
     * typeValues, otherwise dataType becomes null.
     */
    public final void showTypePopup(View anchor) {
        CenterListPopup popup = new CenterListPopup(this);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String type = (String) data;
                typeText.setText(type);

                dataType = typeValues.get(type);
                loadData();
            }
        });
        popup.show(anchor, typeNames);
    }
}
