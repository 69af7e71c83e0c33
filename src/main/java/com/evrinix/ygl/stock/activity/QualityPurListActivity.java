/*
 * Shows a paged, searchable list of purchase orders, lets the user pick one, then posts that pick
 * on the EventBus and closes. retry() builds each request from the search text and the shared page
 * counter. resetAndLoad and loadNextPage set the counter before calling retry, and
 * pull-to-refresh, load-more and the keyboard search action all go through those two. The item
 * listener keeps selectedIds, selectedBeans and selectedPurchaseSn in step, holding at most one
 * choice, and a page-1 reload empties the list and bean fields. onCreate must run initViews before
 * retry, because retry reads searchEdit and refreshLayout.
 */
package com.evrinix.ygl.stock.activity;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.net.listener.ViewPositionCallback;
import app.data.ApiUrls;
import app.data.EventMessage;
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
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.QualityPurchaseListAdapter;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class QualityPurListActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * One-based page number for the next request; retry reads it and the response handler compares
     * it with 1 to choose between replacing and appending rows.
     */
    public int page = 1;
    public RecyclerView recyclerView;

    public EditText searchEdit;
    public View closeButton;
    public QualityPurchaseListAdapter listAdapter;
    public RefreshLayout refreshLayout;

    /**
     * The confirm button treats null or "" here as nothing chosen; it is set from the tapped row
     * and reset to "" when that row is tapped again.
     */
    public String selectedPurchaseSn; // 选中的采购单号

    /**
     * Row positions stored as strings, for example "3"; the item listener keeps at most one entry,
     * and the same list object is handed to the adapter.
     */
    public ArrayList<String> selectedIds = new ArrayList<>(); // 选中的位置
    /**
     * Holds the bean for the chosen row, or nothing; this list is what the confirm button posts.
     */
    public ArrayList<PurchaseIndexBean.DataBean.ListBean> selectedBeans = new ArrayList<>(); // 选中的采购单

    public static void start(Context context) {
        Intent intent = new Intent(context, QualityPurListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_pur_list);
        initViews();
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tv_sure).setOnClickListener(this);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索采购单");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a fresh page-1 load; it returns false
                // there, and returns true to consume every other editor action.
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
                // The clear button is shown only while the search box has focus, and losing focus
                // also hides the keyboard.
                if (hasFocus) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {//失去焦点
                    closeButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        setupRecyclerViews();
        setupRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) { // 清空搜索框
            // With text present, clearing it and reloading page 1 brings back the unfiltered list;
            // with an empty box there is nothing to reload, so only focus is dropped.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetAndLoad();
            } else {//失去焦点
                searchEdit.clearFocus();
            }
        } else if (v.getId() == R.id.tv_sure) {
            if (selectedPurchaseSn == null || selectedPurchaseSn.equals("")) {
                showToast("请选择采购单");
            } else {
                // The posted list holds the single chosen bean; event code 91 identifies it to
                // whichever subscriber handles that code.
                EventBus.getDefault().post(new EventMessage(91, selectedBeans));
                finish();
            }
        }
    }


    @Override
    public void retry() {
        String key = searchEdit.getText().toString();

        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        // Twenty rows per page, filtered by the search box text; an empty box sends an empty
        // key_word.
        params.put("page", "" + page);
        params.put("page_size", "20");
        params.put("key_word", key);
        postCommon(params, ApiUrls.PURCHASE_PURCHASE_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String response) {
                PurchaseIndexBean result = new Gson().fromJson(response, PurchaseIndexBean.class);
                PurchaseIndexBean.DataBean dataBean = result.getData();
                List<PurchaseIndexBean.DataBean.ListBean> list = dataBean.getList();
                if (page == 1) {
                    // A page-1 load replaces all rows, so any stored position would point at a
                    // different order; the choice is dropped before the new items are set.
                    selectedIds.clear();
                    selectedBeans.clear();
                    listAdapter.setItems(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        showData();
                    } else {
                        showNoData();
                    }
                } else {
                    listAdapter.appendItems(list);
                    refreshLayout.finishLoadMore();
                }
                // Load-more stays on only while fewer rows are shown than the server total; for a
                // total of 45, pages give 20, 40, then 45 rows, and the third page turns it off.
                if (listAdapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    public final void setupRecyclerViews() {
        // list
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        ArrayList<PurchaseIndexBean.DataBean.ListBean> list = new ArrayList<>();
        listAdapter = new QualityPurchaseListAdapter(this, list, selectedIds);
        listAdapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object data) {
                PurchaseIndexBean.DataBean.ListBean item = (PurchaseIndexBean.DataBean.ListBean) data;

                // Tapping the chosen row again deselects it; tapping another row replaces the
                // choice. For example, with "2" chosen, tapping row 5 leaves selectedIds as ["5"]
                // and selectedBeans as that row's bean.
                if (selectedIds.contains("" + position)) {
                    selectedIds.remove(selectedIds.indexOf("" + position));
                    selectedPurchaseSn = "";
                    selectedBeans.clear();
                } else {
                    selectedIds.clear();
                    selectedIds.add("" + position);
                    selectedBeans.clear();
                    selectedBeans.add(item);
                    selectedPurchaseSn = item.getPurchase_sn();
                }

                // Redraws every row so the previously chosen row loses its mark as well as the new
                // one gaining it.
                listAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    public final void setupRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off and is turned on only by a successful response whose rows fall
        // short of the total.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                resetAndLoad();
            }
        }); //设置 上下 拉刷新事件监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadNextPage();
            }
        });
    }

    /**
     * Advances the shared counter before retry so the request asks for the following page.
     */
    public final void loadNextPage() {
        page++;
        retry();
    }

    /**
     * Going back to page 1 makes the response replace the rows and clear the selection.
     */
    public final void resetAndLoad() {
        page = 1;
        retry();
    }
}
