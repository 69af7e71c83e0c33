/*
 * Shows a paged, searchable list of return settlements, either those still allowed to settle or
 * those already settled, chosen by the "type" argument read in onCreate. Searches, customer filter
 * changes, pull-to-refresh and events with code 10 reset to page 1 through reloadFirstPage, and
 * loadNextPage fetches the following page. loadData posts the page, keyword, customer filter and
 * one status parameter to the return index endpoint, and the callback replaces or appends adapter
 * items and switches load-more. Tapping an item opens a settlement screen in pending mode or a
 * detail screen otherwise.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.ReturnDetailActivity;
import com.evrinix.ygl.sale.activity.ReturnSettlementActivity;
import com.evrinix.ygl.sale.adapter.RvSettleSettledAdapter;
import com.evrinix.ygl.sale.bean.SettleIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 退货结算单列表，按参数 type 区分待结算（"0"）与已结算
 */
public class SettleReturnSettledFragment extends BaseSaleFragment implements View.OnClickListener {
    /**
     * Read once from the arguments; "0" selects the pending list and any other value the settled
     * list, and it must not be null because equals is called on it.
     */
    public String settleType;

    public String customerUserCode = "";

    public String purchaserId = "";

    public View customerLayout;

    public TextView customerNameView;

    public View closeView;

    public EditText searchInput;

    public RefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    /**
     * One-based page number; it is advanced before a load-more request and rolled back in onFinish
     * when that request fails.
     */
    public int page = 1;

    public RvSettleSettledAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must contain "type" before onCreateView runs, because loadData reads
        // settleType on the first load.
        settleType = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, event registration and the first load run only while rootView is null, since
        // the same root view is returned afterwards.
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
        if (id == R.id.iv_close) {
            // With text present the search is cleared and the list reloaded; with an empty box
            // only focus is dropped.
            if (searchInput.getText().toString().length() > 0) {
                searchInput.setText("");
                searchInput.clearFocus();
                reloadFirstPage();
            } else {
                searchInput.clearFocus();
            }

        } else if (id == R.id.ll_customer) {
            // Removes the customer filter and reloads page 1; the search text is cleared as well.
            searchInput.setText("");
            customerUserCode = "";
            purchaserId = "";
            customerLayout.setVisibility(View.GONE);
            reloadFirstPage();
        }
    }

    /**
     * 按客户筛选并刷新列表
     */
    public void setCustomerFilter(String customerCode, String customerName, String pId, String purchaserName) {
        customerUserCode = customerCode;
        // Unlike the search box, the customer code only goes into the customer_user_code
        // parameter, not into the keyword.
        purchaserId = pId;

        // The purchaser name is shown when non-empty, otherwise the customer name; purchaserName
        // must be non-null.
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
        // Only events with code 10 refresh the list.
        if (event.getCode() == 10) {
            reloadFirstPage();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        //---------------------------------------------------------------------
        customerLayout = rootView.findViewById(R.id.ll_customer);
        customerLayout.setOnClickListener(this);
        customerNameView = rootView.findViewById(R.id.tv_customer);

        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        searchInput = rootView.findViewById(R.id.et_search);
        searchInput.setHint("搜索 结算单号");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // After a search action false is returned so default handling continues; every
                // other action is consumed by returning true.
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
                // The close icon is visible only while the box has focus, and losing focus also
                // hides the keyboard.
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
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void loadData() {
        String keyword = searchInput.getText().toString();

        loadingView.setVisibility(View.VISIBLE);

        // page_size is fixed at 10, and the parameters go into a TreeMap, which keeps them in key
        // order.
        TreeMap<String, String> keyValues = new TreeMap<>();
        keyValues.put("page", page + "");
        keyValues.put("page_size", "10");
        // Exactly one status key is sent: is_allow_settle for the pending list or settle_status
        // for the settled list.
        if(settleType.equals("0")) {
            keyValues.put("is_allow_settle", "1"); // 待结算
        }else {
            keyValues.put("settle_status", "1"); // 已结算
        }

        keyValues.put("keyword", keyword); // 搜索内容
        keyValues.put("customer_user_code", customerUserCode);
        keyValues.put("purchaser_id", purchaserId);

        activity.postCommon(keyValues, ApiUrls.ORDER_RETURN_INDEX, new ResultListener() {
            // Only onSuccess sets this, so onFinish treats its absence as a failed request.
            private boolean loaded = false;

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                if (!loaded) {
                    // A failed load-more, for example on page 2, resets page to 1 so the next
                    // attempt requests page 2 again; a failed first page ends the refresh as
                    // unsuccessful.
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
                SettleIndexBean.DataBean data = jsonParser.fromJson(json, SettleIndexBean.class).getData();

                List<SettleIndexBean.DataBean.ListBean> list = data.getList();

                // The first page replaces the items and chooses the content or empty view; later
                // pages append.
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

                // With a total of 12, the first page shows 10 items and leaves load-more on, and
                // the second brings 12 and turns it off.
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        ArrayList<SettleIndexBean.DataBean.ListBean> orders = new ArrayList<>();
        // The list starts empty and is filled by the first response.
        adapter = new RvSettleSettledAdapter(activity, orders,"2");
        adapter.setOnItemClickListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The adapter's click callback delivers a settlement number as a String rather
                // than a bean.
                String settleSn = (String)data;

                // Pending entries open the return settlement screen and all other entries open the
                // return detail screen.
                if(settleType.equals("0")) { // 待结算；
                    ReturnSettlementActivity.launch(activity,settleSn,"2");
                }else {
                    ReturnDetailActivity.launch(activity,settleSn,"1");
                }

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
        // Load-more stays off until a response shows that more items remain.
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

    public final void loadNextPage() {
        // The page is advanced first; onFinish undoes this if the request fails.
        page = page + 1;
        loadData();
    }

    public final void reloadFirstPage() {
        // Page 1 makes onSuccess replace the list instead of appending to it.
        page = 1;
        loadData();
    }
}
