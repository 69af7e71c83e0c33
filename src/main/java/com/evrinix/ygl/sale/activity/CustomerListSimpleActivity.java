/*
 * Shows a searchable, paged list of customers and lets the user pick one, which is sent back to
 * the caller through EventBus. initViews wires up the search box, the close and confirm buttons,
 * the pull-to-refresh layout and the adapter. loadData posts the current pageNumber, a page size
 * of 20 and the search text, and its callback either replaces the list for page 1 or appends to it
 * for later pages. The adapter's listener stores the tapped row in selectedCustomer, and the
 * confirm button posts that row with the sourceTag from the start Intent before closing the
 * screen. pageNumber is shared by every load path: resetAndLoad sets it to 1 and loadNextPage
 * advances it before fetching.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.util.KeyboardUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvCustomerListSimpleAdapter;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CustomerListSimpleActivity extends BaseSaleActivity
        implements View.OnClickListener {

    public EditText searchInput;
    public View closeButton;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public RvCustomerListSimpleAdapter customerAdapter;
    /**
     * Row last reported by the adapter's listener. It is null until a row is picked and is set
     * back to null whenever page 1 loads successfully, so confirm cannot send a row from an
     * earlier list.
     */
    public CustomerCustomersBean.DataBean.ListBean selectedCustomer;
    /**
     * Read from the "tag" extra in onCreate and passed back unchanged in the confirm event.
     */
    public String sourceTag;

    /**
     * Callers supply the tag that later comes back as the second argument of the selection event.
     */
    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, CustomerListSimpleActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list_simple);
        this.sourceTag = getIntent().getStringExtra("tag");
        // initViews must run before loadData, because loadData reads searchInput and its callbacks
        // use refreshLayout and customerAdapter.
        initViews();
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tv_sure).setOnClickListener(this);

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setHint("搜索 客户名称/客户简称/手机号");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a fresh page-1 query with the current text; every
                // other action returns true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetAndLoad();
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                    return false;
                }
                return true;
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The close button is visible only while the search box has focus.
                if (hasFocus) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                }
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        setupRefreshLayout();
        setupRecyclerView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            Editable text = searchInput.getText();
            // With text present, clearing it also reloads page 1 so the unfiltered list returns.
            // An already empty box just loses focus and sends no request.
            if (text.toString().length() > 0) {
                searchInput.setText("");
                searchInput.clearFocus();
                resetAndLoad();
            } else {
                searchInput.clearFocus();
            }
        } else if (id == R.id.tv_sure) {
            if (selectedCustomer == null) {
                showToast("请选择客户");
                return;
            }
            // The event carries code 17, the source tag, the adapter's purchaser position as a
            // string, and the chosen row.
            int purchaserPosition = customerAdapter.getPurchaserPosition();
            EventBus.getDefault().post(new EventMessage(17, sourceTag,
                    String.valueOf(purchaserPosition), selectedCustomer));
            finish();
        }
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        // The adapter starts empty, and loadData fills it.
        List<CustomerCustomersBean.DataBean.ListBean> beanList = new ArrayList<>();
        customerAdapter = new RvCustomerListSimpleAdapter(this, beanList);
        customerAdapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                selectedCustomer = (CustomerCustomersBean.DataBean.ListBean) data;
            }
        });
        recyclerView.setAdapter(customerAdapter);
    }

    public final void setupRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off and is switched on only after a response shows that more rows
        // remain than the adapter holds.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header = (ClassicsHeader) findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = (ClassicsFooter) findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
    }

    /**
     * One-based page that loadData requests. It is shared with the response callbacks, which read
     * it when the reply arrives.
     */
    public int pageNumber = 1;

    public final void loadNextPage() {
        // The page is advanced before the request so loadData asks for the next one. onFinish
        // steps it back when it runs on a later page.
        pageNumber++;
        loadData();
    }


    public final void resetAndLoad() {
        pageNumber = 1;
        loadData();
    }

    @Override
    public void loadData() {
        String keyword = searchInput.getText().toString();
        loadingView.setVisibility(View.VISIBLE);
        // A TreeMap keeps the request parameters ordered by key.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + pageNumber);
        params.put("page_size", "20");
        params.put("keywords", keyword);

        postCommon(params, ApiUrls.CUSTOMER_CUSTOMER_CUSTOMERS, new ResultListener() {

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1 this ends the refresh animation and shows the error view. On a later
                // page it ends the load-more animation instead, after undoing the increment from
                // loadNextPage.
                if (pageNumber == 1) {
                    refreshLayout.finishRefresh();
                    showErrorView();
                } else {
                    // roll back the page that could not be loaded
                    pageNumber--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String msg) {
                Gson gson = new Gson();
                CustomerCustomersBean.DataBean bean
                        = gson.fromJson(msg, CustomerCustomersBean.class).getData();
                List<CustomerCustomersBean.DataBean.ListBean> list = bean.getList();
                // Page 1 replaces the rows, resets the adapter and clears the selection, then
                // chooses the content view or the empty view by row count. Later pages only
                // append.
                if (pageNumber == 1) {
                    customerAdapter.replaceData(list);
                    refreshLayout.finishRefresh();
                    customerAdapter.reset();
                    selectedCustomer = null;
                    if (list.size() > 0) {
                        showContentView();
                    } else {
                        showEmptyView();
                    }
                } else {
                    customerAdapter.addData(list);
                    refreshLayout.finishLoadMore();
                }

                // Load-more stays on while fewer rows are shown than the server's total. For
                // example, with a total of 45: page 1 gives 20 rows (20 < 45, on), page 2 gives 40
                // (on), and page 3 gives 45, so it turns off.
                if (customerAdapter.getItemCount() >= bean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }
}
