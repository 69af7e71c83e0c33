/*
 * Shows a paged list of discount slips: those open for settlement when type is "0", settled ones
 * otherwise. The list is filtered by slip number, customer and purchaser. The type comes from the
 * fragment arguments in onCreate; onCreateView inflates once, registers with EventBus, wires the
 * views and loads the first page. loadData builds the request from page, the search text,
 * customerCode and purchaserId. resetAndLoad and loadNextPage set page before calling it, and the
 * response callbacks replace or append adapter items and switch load-more on or off. Clearing the
 * search, removing the customer chip, pull-to-refresh, setCustomer and an EventBus message with
 * code 12 all restart from page one.
 */
package com.evrinix.ygl.sale.fragment;

import app.net.api.ResultListener;
import app.data.ApiUrls;
import app.data.EventMessage;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.DiscountDetailActivity;
import com.evrinix.ygl.sale.activity.DiscountSettlementActivity;
import com.evrinix.ygl.sale.adapter.RvSettleSettledAdapter;
import com.evrinix.ygl.sale.bean.SettleIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 折让单列表（待结算/已结算）
 */
public class SettleDiscountSettledFragment extends BaseSaleFragment implements View.OnClickListener {

    /**
     * 0 待结算
     * 1 已结算
     */
    public String type;

    /**
     * 客户编码
     */
    public String customerCode = "";

    /**
     * 采购商ID
     */
    public String purchaserId = "";

    /**
     * 1-based page that loadData requests; it is advanced before each load-more and rolled back
     * when that load fails.
     */
    public int page = 1;

    public View customerLayout;
    public View clearButton;

    public TextView customerNameText;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;

    public RvSettleSettledAdapter adapter;


    /**
     * Any filter change must come through here, so results restart at the first page and the
     * adapter replaces its items instead of appending.
     */
    public final void resetAndLoad() {
        page = 1;
        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (searchInput.getText().toString().length() > 0) {
                //有搜索内容，点击后清空搜索内容，刷新列表
                searchInput.setText("");
                searchInput.clearFocus();
                resetAndLoad();
            } else {
                //无搜索内容，只让文本框失去焦点
                searchInput.clearFocus();
            }
        } else if (id == R.id.ll_customer) {
            // Tapping the customer chip drops the customer and purchaser filters together with the
            // search text, then reloads without filters.
            searchInput.setText("");
            customerCode = "";
            purchaserId = "";

            customerLayout.setVisibility(View.GONE);
            resetAndLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // Requires arguments holding "type"; SettleMainDiscountFragment supplies "0" or "1".
        type = extras.getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_tab_settle, container, false);
            // Registration happens together with the one-time inflation and is paired with the
            // unregister call in onDestroyView.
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
    public void onEventMainThread(EventMessage event) {
        int code = event.getCode();
        // Only code 12 is handled; it reloads from the first page with the current filters.
        if (code == 12) {
            resetAndLoad();
        }
    }

    /**
     * 从customer list跳转回来，选定了一个客户
     *
     * @param cCode code
     * @param cName name
     * @param pId   id
     * @param pName name
     */
    public void setCustomer(String cCode, String cName, String pId, String pName) {
        // A non-empty purchaser name is displayed in place of the customer name; pName must not be
        // null.
        customerCode = cCode;
        purchaserId = pId;

        if (pName.length() > 0) {
            customerNameText.setText(pName);
        } else {
            customerNameText.setText(cName);
        }
        customerLayout.setVisibility(View.VISIBLE);

        resetAndLoad();
    }

    @Override
    public void initViews() {
        super.initViews();

        customerLayout = rootView.findViewById(R.id.ll_customer);
        customerLayout.setOnClickListener(this);

        customerNameText = (TextView) rootView.findViewById(R.id.tv_customer);

        clearButton = rootView.findViewById(R.id.iv_close);
        clearButton.setOnClickListener(this);

        searchInput = (EditText) rootView.findViewById(R.id.et_search);
        searchInput.setHint("搜索 折让单号");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetAndLoad();
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                } else {
                    return true;
                }
                return false;
            }
        });

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                }
            }
        });

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);

        setupRefreshLayout();
        setupRecyclerView();
    }

    /**
     * for refresh and load more
     */
    @Override
    public void loadData() {
        // The current search text is sent as rebate_sn even when it is empty.
        String code = searchInput.getText().toString();

        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", page + "");
        params.put("page_size", "10");

        // Type "0" asks for is_allow_settle=1; any other type asks for settle_status=1.
        if (type.equals("0")) {
            params.put("is_allow_settle", "1");
        } else {
            params.put("settle_status", "1");
        }

        params.put("rebate_sn", code);

        params.put("customer_user_code", customerCode);
        params.put("purchaser_id", purchaserId);

        String url = ApiUrls.ORDER_REBATE_INDEX;
        activity.postCommon(params, url, new ResultListener() {
            // Per-request flag set in onSuccess, so onFinish can tell a request that never
            // succeeded and undo its page step.
            private boolean loaded = false;

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                if (!loaded) {
                    // A failed load-more steps page back, so the next attempt asks for the same
                    // page again. For example, page 3 failing returns page to 2, and the next pull
                    // requests 3. A failed first page only ends the refresh with failure.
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
                SettleIndexBean temp = gson.fromJson(result, SettleIndexBean.class);
                SettleIndexBean.DataBean data = temp.getData();
                List<SettleIndexBean.DataBean.ListBean> list = data.getList();
                // Page 1 replaces the items and picks the content or empty view; later pages are
                // appended.
                if (page == 1) {
                    adapter.replaceItems(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        showContentView();
                    } else {
                        showEmptyView();
                    }
                } else {
                    adapter.addItems(list);
                    refreshLayout.finishLoadMore();
                }

                // Load-more stays on while the adapter holds fewer items than data.getTotal(). For
                // example, with a total of 23 and page size 10, the adapter holds 23 after page 3,
                // so load-more turns off.
                if (adapter.getItemCount() >= data.getTotal()) {
                    // 已加载全部数据
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        List<SettleIndexBean.DataBean.ListBean> data = new ArrayList<>();
        adapter = new RvSettleSettledAdapter(activity, data, "3");
        // The click callback delivers the slip number as a String. The pending list (type "0")
        // opens DiscountSettlementActivity; any other type opens DiscountDetailActivity.
        adapter.setOnItemClickListener(new DataCallback() {
            @Override
            public void onData(Object result) {
                String sn = (String) result;
                //进入详情
                if (type.equals("0")) {
                    //待结算
                    DiscountSettlementActivity.start(activity, sn, "2");
                } else {
                    //已结算
                    DiscountDetailActivity.launch(activity, sn);
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    public final void setupRefreshLayout() {
        //刷新控件参数设置
        refreshLayout.setDragRate(0.9F);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled; onSuccess enables it only when the total exceeds the items
        // held.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header = (ClassicsHeader) rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = (ClassicsFooter) rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    /**
     * page is raised before loading; onFinish lowers it again if the request does not succeed.
     */
    public final void loadNextPage() {
        page++;
        loadData();
    }
}
