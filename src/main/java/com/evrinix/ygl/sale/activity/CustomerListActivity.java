/*
 * Paged, searchable customer list from which the user picks one customer and, for some customer
 * types, a purchaser, then returns the choice in an EventBus EventMessage and closes. loadData
 * builds the request from the search text and pageNumber. On success, page 1 replaces the
 * adapter's rows and later pages are appended; on failure, a later page rolls pageNumber back.
 * Search submit, clearing the search and pull-to-refresh all restart at page 1, while load-more
 * increments pageNumber first. The adapter reports the tapped customer through a DataCallback into
 * selectedCustomer, which every page-1 load clears.
 */
package com.evrinix.ygl.sale.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.util.KeyboardUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvCustomerListAdapter;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 客户列表，确认后通过事件返回所选客户
 */
public class CustomerListActivity extends BaseSaleActivity
        implements View.OnClickListener {

    public RecyclerView recyclerView;

    public RvCustomerListAdapter adapter;

    /**
     * Set only by the adapter callback and reset to null on each page-1 load, so a selection never
     * outlives a new search.
     */
    public CustomerCustomersBean.DataBean.ListBean selectedCustomer;

    public EditText searchInput;

    public View closeIcon;

    public RefreshLayout refreshLayout;

    /**
     * Page index starting at 1 and sent as "page"; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    public int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);

        // initView must run first so searchInput, adapter and refreshLayout exist before loadData
        // uses them.
        initViews();

        loadData();// 加载数据
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.tv_sure).setOnClickListener(this);

        /**==============================================================================
         * 标题搜索栏
         *==============================================================================*/
        closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setHint("搜索 客户名称/客户简称/手机号");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action reloads from page 1; other editor actions are consumed
                // here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadFromFirstPage();
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                    return false;
                }
                return true;
            }
        });
        // The close icon is visible only while the search box has focus.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    closeIcon.setVisibility(View.VISIBLE);
                } else {
                    closeIcon.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                }
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        setupRefreshLayout();
        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        //设置layoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        //禁止嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        //让RecyclerView不抢夺焦点
        recyclerView.setFocusable(false);

        List<CustomerCustomersBean.DataBean.ListBean> data = new ArrayList<>();
        adapter = new RvCustomerListAdapter(this, data);
        // Stores the tapped item; the cast expects the adapter to pass a ListBean.
        adapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                selectedCustomer = (CustomerCustomersBean.DataBean.ListBean) data;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void setupRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);

        //刷新头
        ClassicsHeader mClassicsHeader = findViewById(R.id.refresh_header);
        mClassicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(mClassicsHeader);// 设置自定义头

        // 底部刷新
        ClassicsFooter mClassicsFooter = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(mClassicsFooter);
        // 监听：刷新回到第一页
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFromFirstPage();
            }
        });
        // 监听：加载下一页
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    /**
     * For example, from page 2 load-more requests page 3; if that fails, onFailure restores 2 so
     * the next attempt asks for page 3 again.
     */
    public final void loadNextPage() {
        pageNumber++;
        loadData();
    }

    public final void reloadFromFirstPage() {
        pageNumber = 1;
        loadData();
    }

    @Override
    public void loadData() {
        // Keywords are read at request time, so load-more pages use whatever text is in the box
        // now.
        String keywords = searchInput.getText().toString();// 搜索关键词

        loadingView.setVisibility(View.VISIBLE);

        // Parameters sit in a TreeMap, so request receives them ordered by key.
        TreeMap<String, String> args = new TreeMap<>();
        args.put("page", "" + pageNumber);
        args.put("page_size", "" + 20);
        args.put("keywords", keywords);
        postCommon(args, ApiUrls.CUSTOMER_CUSTOMER_CUSTOMERS, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // A failed first page shows the error view, while a failed later page keeps the
                // rows already loaded.
                if (pageNumber == 1) {
                    refreshLayout.finishRefresh();
                    showErrorView();

                } else {
                    pageNumber--;// 与加载更多中的++对应，失败后，页数需要重置
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String response) {
                CustomerCustomersBean bean = new Gson().fromJson(response, CustomerCustomersBean.class);
                CustomerCustomersBean.DataBean data = bean.getData();
                List<CustomerCustomersBean.DataBean.ListBean> customerList = data.getList();

                // Page 1 replaces the rows and clears both the adapter selection and
                // selectedCustomer, because positions from the old list no longer apply.
                if (pageNumber == 1) {
                    adapter.replaceData(customerList);
                    refreshLayout.finishRefresh();
                    adapter.reset();
                    selectedCustomer = null;

                    if (customerList.size() > 0) {
                        showContentView();
                    } else {
                        showEmptyView();// 显示空白页
                    }
                } else {
                    adapter.addData(customerList);
                    refreshLayout.finishLoadMore();
                }

                // Compares the rows held with the server total; for total 45 with 20 per page, 40
                // rows after page 2 chooses setEnableLoadMore(true) and 45 rows after page 3
                // chooses setEnableLoadMore(false).
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.iv_close) {
            // Clearing non-empty text reloads page 1 without a filter; if the box is already
            // empty, only focus is dropped and no request is sent.
            if (searchInput.getText().toString().length() > 0) {
                searchInput.setText("");
                searchInput.clearFocus();
                reloadFromFirstPage();// 刷新
            } else {
                searchInput.clearFocus();
            }

        } else if (id == R.id.tv_sure) {
            if (selectedCustomer != null) {
                // 当前客户类型
                String customerType = selectedCustomer.getCustomer_type();
                // 未选择时为 -1
                int purchaserPosition = adapter.getPurchaserPosition();

                // 采购员不能为空
                if (!customerType.equals("1") && purchaserPosition == -1) {
                    // Reached only for customer types other than "1" with no purchaser chosen; a
                    // type "1" customer may be confirmed with position -1.
                    showToast("请选择采购员");
                    return;
                }

                // Event code 1 carries the purchaser position as a string, which can be "-1", and
                // the customer as data; the subscriber must read both in that form.
                EventBus.getDefault().post(new EventMessage(1, purchaserPosition + "", selectedCustomer));
                finish();
            } else {
                showToast("请选择客户");
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerListActivity.class);
        context.startActivity(intent);
    }
}
