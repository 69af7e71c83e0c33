/*
 * Shows a paged, searchable list of providers, lets the user pick at most one, then reports the
 * pick over EventBus and closes. Every load goes through retry, which reads the search box and the
 * page field; resetAndLoad and loadNextPage only set page before calling it. The response handler
 * either replaces or appends adapter rows. On a fresh first page it also clears the selection held
 * in selectedIds, providerId and providerName. selectedIds is handed to the adapter when it is
 * built, so the click handler and the list rows work from the same selection.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.ViewPositionCallback;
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

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.RvProviderListAdapter;
import com.evrinix.ygl.stock.bean.PurchaseProvidersBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

// 供应商列表
public class ProvidersListActivity extends BaseStockActivity implements View.OnClickListener {
    public View clearButton;
    public EditText searchEdit;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvProviderListAdapter adapter;

    /**
     * Read from the "type" extra. The value "1" makes confirming require a selection; any other
     * value lets confirming go through even with an empty id and name.
     */
    public String providerType;

    public String providerId = "";
    public String providerName = "";

    public int page = 1;
    /**
     * Holds the chosen row position as a string. Item clicks keep at most one entry in it.
     */
    public ArrayList<String> selectedIds = new ArrayList();

    public final void setupRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off and is turned on only when a response shows fewer loaded rows than
        // the server total.
        refreshLayout.setEnableLoadMore(false);

        final ClassicsHeader classicsHeader = findViewById(R.id.refresh_header);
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

    public final void loadNextPage() {
        page++;
        retry();
    }

    public final void resetAndLoad() {
        page = 1;
        retry();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_list);

        providerType = getIntent().getStringExtra("type");

        // initViews must run before retry, because retry reads searchEdit and its response handler
        // uses adapter and refreshLayout, all of which initViews assigns.
        initViews();
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.tv_sure).setOnClickListener(this);

        clearButton = findViewById(R.id.iv_close);
        clearButton.setOnClickListener(this);
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索 供应商名称");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a new first-page query. Returning true for other
                // actions consumes them.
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
                // The clear button is shown only while the search box has focus.
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);

        // These two need refreshLayout and recyclerView, so they must follow the lookups above.
        setupRefresh();
        initRecyclerView();
    }

    @Override
    public void retry() {
        String keyword = searchEdit.getText().toString();

        progressView.setVisibility(View.VISIBLE);
        // TreeMap keeps parameters sorted by key. Page size is fixed at 20, and an empty search
        // box sends an empty provider_name.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", page + "");
        params.put("page_size", 20 + "");
        params.put("provider_name", keyword);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_PROVIDERS, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // When this runs for a later page, the counter is stepped back so the next
                // load-more asks for the same page again. On page 1 the error view is shown
                // instead.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String s) {
                PurchaseProvidersBean.DataBean dataBean = new Gson().fromJson(s, PurchaseProvidersBean.class).getData();

                List<PurchaseProvidersBean.DataBean.ListBean> list = dataBean.getList();
                if (page == 1) {
                    adapter.setItems(list);
                    refreshLayout.finishRefresh();

                    // The selection refers to positions in the old list, so a new first page drops
                    // it.
                    selectedIds.clear();
                    providerId = "";
                    providerName = "";

                    if (list.size() > 0) {
                        showData();
                    } else {
                        showNoData();
                    }

                } else {
                    adapter.addItems(list);
                    refreshLayout.finishLoadMore();
                }

                // Example with a total of 45 and pages of 20: after page 1 the adapter holds 20 <
                // 45, so load-more is enabled. After page 3 it holds 45, so load-more is turned
                // off.
                if (adapter.getItemCount() >= dataBean.getTotal()) {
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
            String searchText = searchEdit.getText().toString();
            // Reloads only when there was text to clear; an empty box just loses focus.
            if (searchText.length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetAndLoad();
            } else {
                searchEdit.clearFocus();
            }

        } else if (id == R.id.tv_sure) {
            // Type "1" demands a picked provider and posts code 20. Other types post code 21 with
            // whatever id and name are set, possibly empty.
            if (providerType.equals("1")) {
                if (providerId.length() > 0 && providerName.length() > 0) {
                    EventBus.getDefault().post(new EventMessage(20, providerId, providerName));
                    finish();
                } else {
                    showToast("请选择供应商");
                }
            } else {
                EventBus.getDefault().post(new EventMessage(21, providerId, providerName));
                finish();
            }
        }
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        ArrayList<PurchaseProvidersBean.DataBean.ListBean> items = new ArrayList<>();
        adapter = new RvProviderListAdapter(this, items, selectedIds);
        adapter.setOnItemClickListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object obj) {
                // Tapping the selected row deselects it and blanks id and name. Tapping another
                // row replaces the selection, so there is only ever one choice.
                if (selectedIds.contains(position + "")) {
                    selectedIds.remove(position + "");

                    providerId = "";
                    providerName = "";
                } else {
                    selectedIds.clear();
                    selectedIds.add(position + "");

                    // item data is "id,name"
                    String[] idAndName = ((String) obj).split(",");
                    // Example: "7,North" gives id "7" and name "North". Only the first two
                    // comma-separated pieces are used.
                    providerId = idAndName[0];
                    providerName = idAndName[1];
                }

                // A full refresh, so both the previously selected row and the newly selected row
                // redraw.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Launch helper; type becomes the "type" extra read in onCreate.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, ProvidersListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
