/*
 * Shows a paged list of settled order settlements, filtered by a settlement-number search and by
 * an optional customer and purchaser. Submitting a search, clearing a filter, setting a customer,
 * pulling to refresh or an EventBus message with code 18 calls reloadFirstPage. Scrolling to the
 * end calls loadNextPage. Both set page and then run loadData, which posts the filters to the
 * settlement index endpoint. A page-1 response replaces the adapter's items and later pages append
 * to them. Load-more stays on only while fewer items are shown than the server's total.
 */
package com.evrinix.ygl.sale.fragment;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.util.KeyboardUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.SettleOrderDetailActivity;
import com.evrinix.ygl.sale.adapter.RvSettleSettledAdapter;
import com.evrinix.ygl.sale.bean.SettleIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class SettleOrderSettledFragment extends BaseSaleFragment implements View.OnClickListener {


    // 筛选 客户切换
    public View customerLayout;
    // 搜索框和清空键
    public EditText searchEdit;
    /**
     * Shown only while the search box has focus, through the focus listener set in initViews.
     */
    public View clearButton;

    public TextView customerNameView;


    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvSettleSettledAdapter settledAdapter;

    // 当前页码
    public int page = 1;

    /**
     * Empty strings mean no customer or purchaser filter. They are still sent as request
     * parameters.
     */
    public String customerCode = "";
    public String purchaserId = "";

    /**
     * The page number goes up before the request. If the request fails, loadData's listener steps
     * it back so the next attempt asks for the same page.
     */
    public final void loadNextPage() {
        page++;
        loadData();
    }

    /**
     * Resetting to 1 makes the response replace the adapter's items instead of appending to them.
     */
    public final void reloadFirstPage() {
        page = 1;
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built and the first page requested only on the first inflation. initViews must
        // run before loadData, because loadData reads the search box.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_tab_settle, container, false);
            EventBus.getDefault().register(this);

            initViews();
            loadData();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMsg) {
        int eventCode = eventMsg.getCode();
        // Any message with code 18 reloads from page 1 and keeps the current search and customer
        // filter.
        if (eventCode == 18) {
            reloadFirstPage();
        }
    }

    /**
     * Uses views from initViews, so it works only after this fragment's view exists. The label
     * shows the purchaser name when there is one; with a purchaser name of "" it shows the
     * customer name. The label is then made visible and the list reloads from page 1.
     */
    public void setCustomer(String cusCode, String cusName, String purchaseId, String purchasName) {
        customerCode = cusCode;
        purchaserId = purchaseId;

        if (purchasName.length() > 0) {
            customerNameView.setText(purchasName);
        } else {
            customerNameView.setText(cusName);
        }
        customerLayout.setVisibility(View.VISIBLE);
        reloadFirstPage();
    }

    @Override
    public void initViews() {
        super.initViews();
        customerLayout = rootView.findViewById(R.id.ll_customer);
        customerLayout.setOnClickListener(this);
        customerNameView = rootView.findViewById(R.id.tv_customer);


        clearButton = rootView.findViewById(R.id.iv_close);
        clearButton.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 结算单号");

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key reloads. That case returns false and leaves the event to
                // default handling, while every other action returns true and is marked as
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadFirstPage();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);


        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // With text in the box, clearing it changes the query, so the list reloads. With an
            // empty box there is nothing to reload, and dropping focus alone hides the button and
            // the keyboard through the focus listener.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                reloadFirstPage();
            } else {
                searchEdit.clearFocus();
            }
        } else if (id == R.id.ll_customer) {
            // Removing the customer filter also wipes the search text, so the reload below returns
            // the unfiltered first page.
            searchEdit.setText("");
            customerCode = "";
            purchaserId = "";
            customerLayout.setVisibility(View.GONE);

            // 清空，刷新数据
            reloadFirstPage();
        }
    }

    @Override
    public void loadData() {
        String keyWord = searchEdit.getText().toString();

        loadingView.setVisibility(View.VISIBLE);

        // Every parameter is a string, and the TreeMap keeps them ordered by key name.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("page", "" + page);
        treeMap.put("page_size", "10");
        // Always "1" here, so this list asks only for settled records, ten per page.
        treeMap.put("settle_status", "1");
        treeMap.put("settle_sn", keyWord);
        // 客户筛选
        treeMap.put("customer_user_code", customerCode);
        treeMap.put("purchaser_id", purchaserId);


        activity.postCommon(treeMap, ApiUrls.ORDER_SETTLE_INDEX, new ResultListener() {
            // Set only in onSuccess. If onSuccess has not run when onFinish is called, the request
            // is treated as failed.
            private boolean loaded = false;

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                // A failed load-more steps the page back, for example from 3 to 2, and marks the
                // footer as failed. A failed first page marks the header refresh as failed.
                if (!loaded) {
                    if (page > 1) {
                        page = page - 1;
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                loaded = true;
                Gson gson = new Gson();
                SettleIndexBean settleIndexBean = gson.fromJson(result, SettleIndexBean.class);
                SettleIndexBean.DataBean data = settleIndexBean.getData();

                List<SettleIndexBean.DataBean.ListBean> list = data.getList();

                // The first page replaces the list and chooses between the content view and the
                // empty view. Later pages append and close the footer.
                if (page == 1) {
                    settledAdapter.replaceItems(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        showContentView();
                    } else {
                        showEmptyView();
                    }
                } else {
                    settledAdapter.addItems(list);
                    refreshLayout.finishLoadMore();
                }
                // Load-more stays on only while fewer items are shown than the total. For example,
                // with a total of 25, pages of 10, 10 and 5 reach 25 and switch it off.
                if (settledAdapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }


            }
        });
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off, and the first successful response turns it on if more records
        // remain.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader refreshHeader = rootView.findViewById(R.id.refresh_header);
        refreshHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(refreshHeader);

        ClassicsFooter refreshFooter = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(refreshFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reloadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadNextPage();
            }
        });
    }


    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // The list's size does not change with its contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        ArrayList<SettleIndexBean.DataBean.ListBean> data = new ArrayList<>();
        // The adapter starts empty and is filled by loadData's responses. Its click callback gets
        // the settlement id as a String, which opens the detail screen with the same "1" this
        // adapter is given.
        settledAdapter = new RvSettleSettledAdapter(activity, data, "1");
        settledAdapter.setOnItemClickListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String settleId = (String) data;
                SettleOrderDetailActivity.start(activity, settleId, "1");
            }
        });
        recyclerView.setAdapter(settledAdapter);
    }
}
