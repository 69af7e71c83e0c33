/*
 * Shows a paged, searchable list of orders that can still be settled, filtered by customer and by
 * settlement mode, and opens the settlement screen for a tapped order. Every filter change,
 * search, pull-to-refresh or external event goes through reloadFirstPage, and scrolling past the
 * end goes through loadNextPage. Both set page and call loadData, which posts the current filter
 * fields to the order index endpoint. The response callback then replaces or appends adapter items
 * and decides whether load-more stays enabled. The filter fields, page and adapter are shared
 * state that every request reads at send time.
 */
package com.evrinix.ygl.sale.fragment;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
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
import com.evrinix.ygl.sale.activity.SettleOrderSettleActivity;
import com.evrinix.ygl.sale.adapter.RvSettleNoPayOrderAdapter;
import com.evrinix.ygl.sale.bean.OrderIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 待结算订单列表
 */
public class SettleOrderWaitFragment extends BaseSaleFragment implements View.OnClickListener {

    /**
     * Filter values sent with every request; empty strings are sent as-is and mean no customer or
     * purchaser filter.
     */
    public String customerUserCode = "";
    public String purchaseId = "";
    public String settlementMode = "";

    public View customerLayout;
    public TextView customerNameView;
    public TextView settleTypeView;
    public View closeView;
    public EditText searchInput;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * One-based page number; it is advanced before a load-more request and rolled back in onFinish
     * if that request yields no data.
     */
    public int page = 1;
    public RvSettleNoPayOrderAdapter adapter;

    /**
     * Rebuilt on each menu open; the list gives the popup its display order and the map turns a
     * chosen label into the settlement_mode value.
     */
    public ArrayList<String> settleTypeNames = new ArrayList<>();
    public TreeMap<String, String> settleTypeModes = new TreeMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view re-creation, so inflation, event registration and the first
        // load happen only while rootView is still null.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon clears a non-empty search and reloads; with an empty box it only drops
        // focus, which also hides the keyboard through the focus listener.
        if (id == R.id.iv_close) {
            if (searchInput.getText().toString().length() > 0) {
                searchInput.setText("");
                searchInput.clearFocus();
                reloadFirstPage();
            } else {
                searchInput.clearFocus();
            }

        } else if (id == R.id.ll_customer) {
            // Tapping the customer chip removes the customer filter and the search text that
            // setCustomerFilter copied into the box, then reloads page 1.
            searchInput.setText("");
            customerUserCode = "";
            purchaseId = "";
            customerLayout.setVisibility(View.GONE);
            reloadFirstPage();

        } else if (id == R.id.ll_settle_type) {
            // Only the settlement-type row opens a menu; other clicks fall through with no effect.
            showSettleTypeMenu(v);
        }
    }

    /**
     * 按客户筛选并刷新列表
     */
    public void setCustomerFilter(String customerCode, String customerName, String purchaserId, String purchaserName) {
        // The customer code also goes into the search box, so the next request sends it both as
        // customer_user_code and as keyword.
        customerUserCode = customerCode;
        purchaseId = purchaserId;
        searchInput.setText(customerCode);
        // The purchaser name takes priority when non-empty; purchaserName must not be null because
        // length() is called on it.
        if (purchaserName.length() > 0) {
            customerNameView.setText(purchaserName);
        } else {
            customerNameView.setText(customerName);
        }
        customerLayout.setVisibility(View.VISIBLE);

        reloadFirstPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {

        // Only events with code 18 refresh the list; any other code is ignored.
        if (event.getCode() == 18) {
            reloadFirstPage();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        //---------------------------------------------------------------------
        customerLayout = rootView.findViewById(R.id.ll_customer);
        customerLayout.setOnClickListener(this);

        View settleLayout = rootView.findViewById(R.id.ll_settle_type);
        settleLayout.setOnClickListener(this);
        settleLayout.setVisibility(View.VISIBLE);

        customerNameView = rootView.findViewById(R.id.tv_customer);
        settleTypeView = rootView.findViewById(R.id.tv_settle_type);
        // The label and settlementMode start out matching, so the first request already filters by
        // mode "1".
        settleTypeView.setText("现结");  // 默认值为 “现结”
        settlementMode = "1";

        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        searchInput = rootView.findViewById(R.id.et_search);
        searchInput.setHint("搜索 订单号/客户识别码/品类/商品名称");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning false for the search action lets default handling continue after the
                // reload, while returning true consumes every other action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadFirstPage();
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                    return false;
                }
                return true;
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The close icon is visible only while the box has focus; losing focus also hides
                // the keyboard.
                if (hasFocus) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                }
            }
        });
        //---------------------------------------------------------------------
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        // The refresh layout is set up before the list, and both must exist before loadData runs
        // in onCreateView.
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void loadData() {
        // The keyword is read when the request is built, so typing without pressing search has no
        // effect until the next reload.
        String keyword = searchInput.getText().toString();

        loadingView.setVisibility(View.VISIBLE);

        // The keys go into a TreeMap, so they are kept in key order; page_size is fixed at 10, and
        // is_allow_settle=1 limits results to orders that can be settled.
        TreeMap<String, String> keyValues = new TreeMap<>();
        keyValues.put("page", page + "");
        keyValues.put("page_size", "10");
        keyValues.put("is_allow_settle", "1");
        keyValues.put("settlement_mode", settlementMode); // 结算方式：全部 [空]、现结 [1]、挂账 [2]
        keyValues.put("customer_user_code", customerUserCode);
        keyValues.put("purchaser_id", purchaseId);
        keyValues.put("keyword", keyword); // 搜索内容

        activity.postCommon(keyValues, ApiUrls.ORDER_ORDER_INDEX, new ResultListener() {
            // Set only in onSuccess, so onFinish treats a request without a parsed response as
            // failed.
            private boolean loaded = false;

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                // On failure a load-more request undoes its page increment, for example page 3
                // back to 2, so the next load-more asks for page 3 again; a page-1 failure ends
                // the refresh as unsuccessful.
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
            public void onSuccess(String json) {
                loaded = true;

                Gson jsonParser = new Gson();
                // The response is parsed into OrderIndexBean, and only its data part, holding the
                // item list and the total, is used.
                OrderIndexBean.DataBean data = jsonParser.fromJson(json, OrderIndexBean.class).getData();

                List<OrderIndexBean.DataBean.ListBean> list = data.getList();

                // Page 1 replaces the whole list and picks the content or empty view from the
                // result size; later pages only append.
                if (page == 1) {

                    adapter.replaceItems(list);
                    refreshLayout.finishRefresh();
                    if(list.size() > 0) {
                        showContentView();
                    }else {
                        showEmptyView();
                    }
                } else {

                    adapter.addItems(list);
                    refreshLayout.finishLoadMore();
                }

                // Load-more stays on while fewer items are shown than the server total; with a
                // total of 25, pages 1 and 2 leave 10 and 20 items and keep it on, and page 3
                // reaches 25 and turns it off.
                if (adapter.getItemCount() >= data.getTotal()) {

                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    public final void initRecyclerView() {
        // Nested scrolling is off so the list scrolls inside the refresh layout, and the adapter
        // starts empty until the first response.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        ArrayList<OrderIndexBean.DataBean.ListBean> orders = new ArrayList<>();
        adapter = new RvSettleNoPayOrderAdapter(activity, orders);
        // The adapter hands back the tapped order bean, and its fields are passed on to the
        // settlement screen.
        adapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                OrderIndexBean.DataBean.ListBean orderBean = (OrderIndexBean.DataBean.ListBean) data;
                String orderNo = orderBean.getOrder_sn();
                String customer_name = orderBean.getCustomer_name();
                String customer_code = orderBean.getCustomer_user_code();
                String trade_type = orderBean.getTrade_mode_name();
                String settle_type = orderBean.getSettle_type_name();
                String delivery_type = orderBean.getDelivery_mode_name();
                String if_pricing = orderBean.getIs_pricing_name();

                SettleOrderSettleActivity.start(activity,orderNo,customer_name,
                                                        customer_code,trade_type,settle_type,
                                                        delivery_type,if_pricing);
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
        // Load-more starts disabled and is switched on only after a response shows more items
        // remain; auto load-more then triggers loadNextPage when the end is reached.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader refreshHeader = rootView.findViewById(R.id.refresh_header);
        refreshHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(refreshHeader);

        ClassicsFooter refreshFooter = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(refreshFooter);

        // 下拉刷新 ⇒ 刷新第一页的数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });

        // 加载更多 ⇒ 加载下一页的数据
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    public final void showSettleTypeMenu(View view) {

        // Both collections are cleared first so that reopening the menu does not add duplicate
        // entries.
        settleTypeNames.clear();
        settleTypeNames.add("全部");
        settleTypeNames.add("现结");
        settleTypeNames.add("挂账");

        settleTypeModes.clear();
        settleTypeModes.put("全部", ""); // 全部
        settleTypeModes.put("现结", "1");  // 现结
        settleTypeModes.put("挂账", "2"); // 挂账

        showSettleTypePicker(view);
    }

    public final void showSettleTypePicker(View showUpon) {
        LeftListPopup popup = new LeftListPopup(activity);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String typeName = (String) data;
                // Choosing the all option restores the generic row title, and its empty mode value
                // sends an empty settlement_mode.
                if (typeName.equals("全部")) {
                    settleTypeView.setText("结算方式");
                } else {
                    settleTypeView.setText(typeName);
                }

                // 调用接口刷新列表
                settlementMode = settleTypeModes.get(typeName);
                // settlementMode is updated just before this reload so the new request picks it
                // up.
                reloadFirstPage();
            }
        });
        popup.show(showUpon, settleTypeNames);
    }

    public final void loadNextPage() {
        // The page is advanced before loading; onFinish undoes this if the request fails.
        page = page + 1;
        loadData();
    }

    public final void reloadFirstPage() {
        // Resetting to page 1 makes onSuccess replace the items instead of appending.
        page = 1;
        loadData();
    }
}
