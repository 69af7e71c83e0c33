/*
 * Shows a paged list of sale orders that are still waiting for a price, filtered by customer,
 * purchaser and a search keyword, and lets the user open the pricing or detail screen for each
 * order. Every filter change, pull-down, search action and event code 4 or 5 goes through
 * reloadFirstPage, which sets page to 1 before loadData; pull-up goes through loadNextPage, which
 * raises page first. loadData reads the shared fields customerCode, purchaserId and page plus the
 * search text at call time, posts them, and on success replaces or appends adapter rows depending
 * on page. initViews must run before loadData because loadData uses the search field, adapter and
 * refresh layout, and onCreateView calls them in that order.
 */
package com.evrinix.ygl.sale.fragment;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.ViewPositionCallback;
import app.util.KeyboardUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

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

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.OrderDetailActivity;
import com.evrinix.ygl.sale.activity.OrderPriceActivity;
import com.evrinix.ygl.sale.adapter.RvOrderPriceAdapter;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;
import com.evrinix.ygl.sale.bean.OrderIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 销售订单
 */
public class OrderPriceFragment extends BaseSaleFragment implements View.OnClickListener {

    private View      closeButton;
    private EditText  searchEdit;
    private TextView  customerNameView;
    private View      customerLayout;
    /**
     * Sent as customer_user_code by loadData; set from the picked customer in onCustomerPicked and
     * reset by tapping the customer chip.
     */
    private String    customerCode = "";  //客户code 空字符串是全部
    private String    purchaserId  = "";  //采购商id 空字符串是全部
    /**
     * 1-based page sent to the server; page 1 makes a response replace the list, any higher page
     * makes it append.
     */
    private int       page         = 1;
    private RvOrderPriceAdapter adapter;
    private RecyclerView   recyclerView;
    private RefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so setup and the first request happen only on the
        // first inflation; EventBus registration runs every time because onDestroyView
        // unregisters.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_order, container, false);
            initViews();
            loadData();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the reload it starts touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        int type = message.getCode();
        // Only codes 4 and 5 reload the list; every other code is ignored.
        if (type == 4 || type == 5) {
            reloadFirstPage();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        customerNameView = rootView.findViewById(R.id.tv_customer);
        customerLayout = rootView.findViewById(R.id.ll_customer);
        customerLayout.setOnClickListener(this);
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 订单号/客户识别码/品类/商品名称");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key reloads from page 1 and hides the keyboard; other editor
                // actions return true, which reports them as handled.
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
                // The clear button is shown only while the search field has focus; losing focus
                // hides it and the keyboard.
                if (hasFocus) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        initRefreshLayout();
        initRecyclerView();
    }

    //选择客户 采购商
    public void onCustomerPicked(Object item, String secondPosition) {
        // secondPosition is a numeric string: "-1" selects the whole customer and clears
        // purchaserId, any other value indexes the purchaser list, e.g. "2" picks the third
        // purchaser; a non-numeric string makes Integer.parseInt throw.
        CustomerCustomersBean.DataBean.ListBean listBean = (CustomerCustomersBean.DataBean.ListBean) item;
        int select = Integer.parseInt(secondPosition);
        customerCode = listBean.getCustomer_code();
        String customerName;
        if (select == -1) {
            purchaserId = "";
            customerName = listBean.getCustomer_name();
            customerNameView.setText(customerName);

        } else {
            CustomerCustomersBean.DataBean.ListBean.PurchaserListBean purchaserListBean = listBean.getPurchaser_list().get(select);
            purchaserId = purchaserListBean.getPurchaser_id();
            customerName = purchaserListBean.getPurchaser_name();
            customerNameView.setText(customerName);
        }
        // The chip is shown so that tapping it can clear this filter, which is handled in onClick.
        customerLayout.setVisibility(View.VISIBLE);
        reloadFirstPage();
    }

    @Override
    public void loadData() {
        String keyword = searchEdit.getText().toString();
        loadingView.setVisibility(View.VISIBLE);
        // Besides paging and filters, the request fixes 10 rows per page and the trade_mode,
        // settle_status and is_pricing values; empty customer, purchaser or keyword strings are
        // sent as they are.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", "" + page);
        map.put("page_size", "10");
        map.put("trade_mode", "1");
        map.put("settle_status", "1");
        map.put("is_pricing", "0");  //待定价
        map.put("customer_user_code", customerCode);
        map.put("purchaser_id", purchaserId);
        map.put("keyword", keyword);
        activity.postCommon(map, ApiUrls.ORDER_ORDER_INDEX, new ResultListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showErrorView();  //网络失败页面
                } else {
                    --page;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                OrderIndexBean orderIndexBean = gson.fromJson(result, OrderIndexBean.class);
                OrderIndexBean.DataBean dataBean = orderIndexBean.getData();
                List<OrderIndexBean.DataBean.ListBean> orders = dataBean.getList();
                // Page 1 replaces the list; a later page appends to it.
                if (page == 1) {
                    adapter.replaceItems(orders);
                    refreshLayout.finishRefresh();
                } else {
                    adapter.appendItems(orders);
                    refreshLayout.finishLoadMore();
                }
                // Load-more stays on only while fewer rows are shown than the server total; e.g.
                // total 25 with pages of 10: after page 3 the adapter holds 25, 25 >= 25, so
                // load-more is switched off.
                if (adapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                if (orders.size() > 0) {
                    showContentView();  //显示内容页面
                } else {
                    showEmptyView();  //列表为空
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // The adapter starts empty and is filled only by loadData responses.
        List<OrderIndexBean.DataBean.ListBean> adapterList = new ArrayList<>();
        adapter = new RvOrderPriceAdapter(activity, adapterList);
        adapter.setOnActionListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object data) {
                OrderIndexBean.DataBean.ListBean listBean = (OrderIndexBean.DataBean.ListBean) data;
                String orderSn = listBean.getOrder_sn();
                // position here carries the adapter's action code, not a row index: makePriceCode
                // opens pricing and detailCode opens the detail screen for the row's order number.
                if (position == adapter.makePriceCode) {  //定价
                    OrderPriceActivity.start(activity, orderSn);

                } else if (position == adapter.detailCode) {  //详情
                    OrderDetailActivity.start(activity, orderSn, "1");
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off and is switched on only after a response shows more rows remain.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);

        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            /**
             * 下拉,重新加载第一页数据
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            /**
             * 上拉,加载下一页数据
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        // The page is raised before the request so loadData asks for the next page and appends it.
        ++page;
        loadData();
    }

    private void reloadFirstPage() {
        // Resetting to 1 makes the response replace the whole list under the current filters.
        page = 1;
        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Clearing reloads only when there was text to clear; otherwise only focus is dropped,
            // which hides the button through the focus listener.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                reloadFirstPage();
            } else {
                searchEdit.clearFocus();
            }

        } else if (id == R.id.ll_customer) {
            // Tapping the chip resets both filters to empty, hides the chip and reloads from page
            // 1.
            customerCode = "";
            purchaserId = "";
            customerLayout.setVisibility(View.GONE);
            reloadFirstPage();
        }
    }
}
