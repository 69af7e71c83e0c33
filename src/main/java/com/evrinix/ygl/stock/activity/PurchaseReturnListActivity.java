/*
 * Lists purchase orders that can be returned, 20 per page, filtered by the keyword in the search
 * box, and opens the return form for a tapped row. Pull-to-refresh, the keyboard search action and
 * clearing the query all go through resetAndLoad, which sets pageNum to 1. Pull-up goes through
 * loadNextPage. Both then call retry, which posts the current pageNum and keyword. The shared
 * pageNum and dataList decide whether a response replaces or extends the list. An event with code
 * 100 closes the screen.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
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
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.RvPurchaseReturnListAdapter;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class PurchaseReturnListActivity extends BaseStockActivity implements View.OnClickListener {

    public View clearView;
    public EditText searchEdit;
    public RefreshLayout refreshLayout;
    public RecyclerView listView;

    public RvPurchaseReturnListAdapter adapter;
    /**
     * Sent as "page". It starts at 1, is incremented before a load-more request, and is
     * decremented again by onLoadFailed so that a failed page is requested again next time.
     */
    public int pageNum = 1;
    /**
     * Rows gathered from every page loaded so far. The whole list is handed to the adapter after
     * each response.
     */
    public List<PurchaseIndexBean.DataBean.ListBean> dataList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, PurchaseReturnListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_return_list);

        initViews();
        EventBus.getDefault().register(this);
        retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky subscription: an event with code 100 posted before this screen registered is still
     * delivered when it registers, and it closes the screen at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        int eventNo = eventMessage.getCode();
        if (eventNo == 100) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Clearing a non-empty query also reloads from page 1, so the list matches the empty
            // keyword. An already empty box only loses focus.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetAndLoad();
            } else {
                searchEdit.clearFocus();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        clearView = findViewById(R.id.iv_close);
        clearView.setOnClickListener(this);
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索 批次/柜号/品类/供应商/商品名称");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a reload, and it returns false in that case.
                // Every other action returns true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetAndLoad();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only while the search box has focus.
                if (hasFocus) {
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.rv_list);
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void retry() {
        // The keyword is read at request time, so later pages use whatever text is in the box when
        // the user pulls up.
        final String keywords = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);

        // TreeMap keeps the parameter keys in sorted order. page_size is fixed at 20, and
        // can_return is always sent as "1".
        TreeMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("page", pageNum + "");
        parameter.put("page_size", "20");
        parameter.put("can_return", "1");
        parameter.put("keywords", keywords);
        postCommon(parameter, ApiUrls.PURCHASE_PURCHASE_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // onFinish hands off to onLoadFailed, which stops the refresh or load-more
                // animation and, on page 1, shows the error view.
                onLoadFailed();
            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                PurchaseIndexBean indexBean = gson.fromJson(data, PurchaseIndexBean.class);
                PurchaseIndexBean.DataBean bean = indexBean.getData();

                List<PurchaseIndexBean.DataBean.ListBean> itemList = bean.getList();
                // A page-1 response replaces the rows, and later pages are appended to them. For
                // example, a refresh after loading 3 pages drops back to a single page of rows.
                if (pageNum == 1) {
                    dataList.clear();
                }
                dataList.addAll(itemList);
                adapter.replaceData(dataList);

                if (dataList.size() > 0) {
                    showData();
                } else {
                    showNoData();
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                int goodsCount = adapter.getItemCount();
                int total = bean.getTotal();
                // Load-more stays on only while fewer rows are shown than the server total. With
                // 40 rows shown and a total of 45 it stays enabled; with 60 rows and a total of 45
                // it is disabled.
                if (goodsCount >= total) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Used by pull-to-refresh, the search action and the clear button so that each starts again
     * from the first page.
     */
    public final void resetAndLoad() {
        pageNum = 1;
        retry();
    }

    /**
     * Advances the page before requesting it. If the request fails, onLoadFailed undoes the step.
     */
    public final void loadNextPage() {
        pageNum++;
        retry();
    }

    public final void initRecyclerView() {
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(true);
        listView.setFocusable(false);

        // The adapter starts empty; rows arrive through replaceData in retry.
        List<PurchaseIndexBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvPurchaseReturnListAdapter(PurchaseReturnListActivity.this, list);
        adapter.setListener(new ValueCallback() {
            @Override
            public void onResult(Object data) {
                // The callback receives the tapped View, whose tag holds that row's bean. Five of
                // the bean's fields are passed to PurchaseReturnAddActivity.
                View view = (View) data;
                PurchaseIndexBean.DataBean.ListBean lastBean = (PurchaseIndexBean.DataBean.ListBean) view.getTag();
                String purchaseSn = lastBean.getPurchase_sn();
                String linkSn = lastBean.getLink_sn();
                String carNo = lastBean.getCar_no();
                String providerName = lastBean.getProvider_name();
                String purchaserName = lastBean.getPurchaser_user_name();
                PurchaseReturnAddActivity.start(PurchaseReturnListActivity.this, purchaseSn, linkSn, carNo, providerName, purchaserName);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * A failure on page 1 shows the error view. On a later page it only steps back: a failed page
     * 3 sets pageNum to 2, so the next pull-up asks for page 3 again.
     */
    public final void onLoadFailed() {
        if (pageNum == 1) {
            refreshLayout.finishRefresh();
            showError();
        } else {
            pageNum--;
            refreshLayout.finishLoadMore();
        }
    }

    public final void initRefresh() {
        // 下拉刷新与上拉加载设置
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off. retry turns it on once a response shows that more rows remain.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader classicsHeader = findViewById(R.id.refresh_header);
        classicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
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
}
