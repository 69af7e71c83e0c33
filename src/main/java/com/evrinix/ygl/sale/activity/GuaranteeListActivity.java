/*
 * Shows a searchable, pull-to-refresh list of surety debt records fetched 20 at a time, and opens
 * a record's detail screen when the adapter reports an item id. The shared page field drives
 * paging: a pull sets it to 1, a load-more increments it, and loadData sends it with the search
 * box text as order_sn. The response handler reads the same field to either replace the list (page
 * 1) or append to it. It then enables load-more only while the adapter holds fewer items than the
 * reported total. onCreate runs initViews before loadData, because loadData reads the search box
 * and its callbacks use the refresh layout and adapter that initViews creates.
 */
package com.evrinix.ygl.sale.activity;

import app.net.api.ResultListener;
import app.data.ApiUrls;
import app.net.listener.DataCallback;
import app.util.KeyboardUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import com.evrinix.ygl.sale.adapter.RvGuaranteeListAdapter;
import com.evrinix.ygl.sale.bean.SuretyDebtBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 担保列表
 */
public class GuaranteeListActivity extends BaseSaleActivity implements View.OnClickListener {

    /**
     * Its text is sent as the order_sn filter on every request, so an empty box sends an empty
     * order_sn.
     */
    public EditText searchEditText;
    public View clearButton;
    /**
     * 1-based number of the page last requested; the response handler reads it to choose between
     * replacing and appending, so changing it while a request is pending changes how that response
     * is applied.
     */
    public int page = 1;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvGuaranteeListAdapter adapter;

    /**
     * The adapter starts with an empty list, so nothing shows until the first response replaces
     * it.
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        ArrayList<SuretyDebtBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvGuaranteeListAdapter(GuaranteeListActivity.this, list);
        adapter.setListener(new DataCallback() {
            @Override
            public void onData(Object obj) {
                // The adapter's callback object is cast to String, so any other type would throw
                // ClassCastException here.
                String id = (String) obj;
                GuaranteeDetailActivity.start(GuaranteeListActivity.this, id);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Load-more starts disabled, so the footer cannot request page 2 before the first response has
     * reported a total; onSuccess turns it on when more items remain.
     */
    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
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

    /**
     * Increments before loading so loadData sends the next number; after page 1 this requests page
     * 2.
     */
    public final void loadNextPage() {
        page++;
        loadData();
    }

    /**
     * Going back to page 1 makes the response replace the adapter contents instead of appending to
     * them.
     */
    public final void resetPageAndLoad() {
        page = 1;
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {// 清空搜索内容
            // A non-empty box is cleared and page 1 reloads with an empty order_sn; an already
            // empty box only loses focus and sends no request.
            if (searchEditText.getText().toString().length() > 0) {
                searchEditText.setText("");
                searchEditText.clearFocus();// 重置页码，重新加载数据
                resetPageAndLoad();
            } else {
                searchEditText.clearFocus();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guarantee_list);
        initViews();
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        clearButton = findViewById(R.id.iv_close);
        clearButton.setOnClickListener(this);
        searchEditText = findViewById(R.id.et_search);
        searchEditText.setHint("搜索 订单号");
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action restarts at page 1 so results for the new text replace the old
                // list; it returns false, while every other action returns true and is reported as
                // handled here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 点击搜索--加载第一页数据
                    resetPageAndLoad();
                    KeyboardUtils.getInstance().hideKeyboard(searchEditText);
                    return false;
                }
                return true;
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only while the box has focus; losing focus also
                // hides the keyboard.
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEditText);
                }
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void loadData() {
        String search = searchEditText.getText().toString();
        loadingView.setVisibility(View.VISIBLE);
        // TreeMap keeps the parameters ordered by key, so they are held as order_sn, page,
        // page_size rather than in insertion order.
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("page", page + "");
        paramsMap.put("page_size", "20");
        paramsMap.put("order_sn", search);

        postCommon(paramsMap, ApiUrls.STAFF_SURETY_DEBT, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1 this ends the refresh and shows the error view; on later pages it
                // steps page back by one, so after page 3 was requested page returns to 2 and the
                // next load-more asks for 3 again.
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
                SuretyDebtBean data = new Gson().fromJson(resultInfo, SuretyDebtBean.class);
                SuretyDebtBean.DataBean info = data.getData();
                List<SuretyDebtBean.DataBean.ListBean> list = info.getList();
                // Page 1 replaces the contents and picks the content or empty view from the list
                // size; later pages are appended under the footer.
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
                // 根据是否已显示全部条目切换加载更多
                if (adapter.getItemCount() >= info.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }
}
