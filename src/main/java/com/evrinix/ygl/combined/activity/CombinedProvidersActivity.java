/*
 * Lists suppliers from the purchase-providers endpoint 20 per page, filtered by the search box
 * text. The user picks one supplier, and confirming posts an EventBus message with its id and name
 * before closing the screen. Pull-to-refresh and search reset page to 1, load-more advances it,
 * and all of them go through onRetry. The fields page, selectedPositions, providerId and
 * providerName are shared by the adapter's item callback, the request callback and the confirm
 * handler. initViews must run before onRetry, because onRetry reads searchEdit, refreshLayout and
 * the adapter.
 */
package com.evrinix.ygl.combined.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.ViewPositionCallback;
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

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.google.gson.Gson;
import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.adapter.RvComProviderListAdapter;
import com.evrinix.ygl.combined.bean.PurchaseProvidersComBean;
import com.evrinix.ygl.combined.global.BaseCombinedActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CombinedProvidersActivity extends BaseCombinedActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public RvComProviderListAdapter providerAdapter;
    public EditText searchEdit;
    public View closeIcon;

    public int page = 1;
    /**
     * Positions are stored as strings. The same list is handed to the adapter so it can mark the
     * chosen row. It holds at most one entry, because any new selection clears it first.
     */
    public ArrayList<String> selectedPositions = new ArrayList<>();
    /**
     * An empty providerId or providerName means nothing is selected. Both are reset on deselection
     * and on every successful page-1 load.
     */
    public String providerId = "";
    public String providerName = "";
    /**
     * Set from the "type" extra that start() puts in the intent. The value "1" makes a selection
     * mandatory before confirming.
     */
    public String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_provider);
        type = getIntent().getStringExtra("type");
        initViews();
        // Loads the first page right after the views exist, using the current (empty) search text.
        onRetry();
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off. onSuccess turns it on only while fewer items are shown than the
        // server's total.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                reloadFirstPage();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadNextPage();
            }
        });
    }

    public final void loadNextPage() {
        // The page is advanced before the request. If the request's onFinish callback fires for a
        // later page, it decrements page so the next load-more asks for the same page again.
        page++;
        onRetry();
    }

    public final void reloadFirstPage() {
        page = 1;
        onRetry();
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, CombinedProvidersActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // With search text present, clearing it reloads the unfiltered list from page 1.
            // Otherwise only focus is dropped, which hides this icon through the focus listener.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                reloadFirstPage();
            } else {
                searchEdit.clearFocus();
            }
        } else if (id == R.id.tv_sure) {
            // For type "1" an empty id or name shows a toast and keeps the screen open. Any other
            // type posts code 72 even when nothing is selected, so providerId and providerName may
            // both be "".
            if (type.equals("1")){
                if (providerId.length() > 0 && providerName.length() > 0) {
                    // Code 71 carries the name first, then the id.
                    EventBus.getDefault().post(new EventMessage(71, providerName, providerId));
                    finish();
                } else {
                    showToast("请选择供应商");
                }
            }else {
                EventBus.getDefault().post(new EventMessage(72, providerName, providerId));
                finish();
            }

        }
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tv_sure).setOnClickListener(this);

        closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);

        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索 供应商名称");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action reloads page 1 and returns false so the default handling still
                // runs. Every other action returns true and is consumed here.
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
                // The close icon is visible only while the search field has focus. Losing focus
                // also hides the keyboard.
                if (hasFocus) {
                    closeIcon.setVisibility(View.VISIBLE);
                } else {
                    closeIcon.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

        // Both views must be found before initRefreshLayout and initRecyclerView, which configure
        // them.
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);

        initRefreshLayout();
        initRecyclerView();
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        ArrayList<PurchaseProvidersComBean.DataBean.ListBean> beans = new ArrayList<>();
        // The adapter starts empty, and onRetry fills it through replaceItems or appendItems.
        providerAdapter = new RvComProviderListAdapter(this, beans, selectedPositions);
        providerAdapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object obj) {
                // Tapping the selected row deselects it and clears the id and name. Tapping
                // another row replaces the selection, so only one row is ever chosen.
                if (selectedPositions.contains("" + position)) {
                    selectedPositions.remove("" + position);
                    providerId = "";
                    providerName = "";
                } else {
                    selectedPositions.clear();
                    selectedPositions.add("" + position);

                    // obj is expected as "id,name". The limit of 2 keeps commas inside the name,
                    // e.g. "a,b,c" gives id "a" and name "b,c". A string without a comma yields a
                    // one-element array, so split[1] would throw.
                    String[] split = ((String) obj).split(",", 2);
                    providerId = split[0];
                    providerName = split[1];
                }
                providerAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(providerAdapter);
    }

    @Override
    public void onRetry() {
        // The raw search text is sent as the provider_name parameter, including when it is empty.
        String provider_name = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", "" + page);
        map.put("page_size", "" + 20);
        map.put("provider_name", provider_name);

        requestCommon(map, ApiUrls.PURCHASE_PURCHASE_PROVIDERS, new ResultListener() {
            @Override
            public void onStart() {
                // The spinner shown just above is hidden as soon as the request reports onStart.
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                PurchaseProvidersComBean.DataBean pageData = new Gson().fromJson(data, PurchaseProvidersComBean.class).getData();
                List<PurchaseProvidersComBean.DataBean.ListBean> beans = pageData.getList();
                // Page 1 replaces the list and clears the selection, because old positions no
                // longer match the new rows. It then shows either the content view or the empty
                // view.
                if (page == 1) {
                    providerAdapter.replaceItems(beans);
                    refreshLayout.finishRefresh();

                    selectedPositions.clear();
                    providerId = "";
                    providerName = "";
                    if (beans.size() > 0) {
                        showContent();
                    } else {
                        showNoData();
                    }
                } else {
                    // Later pages append to the existing items, so positions already selected keep
                    // pointing at the same rows.
                    providerAdapter.appendItems(beans);
                    refreshLayout.finishLoadMore();
                }
                // Example with a total of 45: after page 1, 20 < 45 keeps load-more on; after page
                // 3, 45 >= 45 turns it off.
                if (providerAdapter.getItemCount() >= pageData.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFinish() {
                // A page-1 failure ends the refresh and shows the error view. Later pages only
                // undo the page increment.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
