/*
 * Shows a paged, searchable, category-filtered list of goods that can be locked, lets the user
 * pick several, and hands the picks to LockBatchMakeActivity. Every fetch goes through retry,
 * which posts the current page, a page size of 10, the category id and the keyword, then replaces
 * or appends adapter rows depending on the page. Selection lives in two parallel lists: row
 * positions as strings, and the matching beans. reload clears both and restarts from page 1,
 * because positions change with new data, and an EventBus message with code 90 triggers the same
 * reload.
 */
package com.evrinix.ygl.stock.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.popup.CenterListPopup;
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

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.common.bean.CategoryIndexBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.RvLockBatchAdapter;
import com.evrinix.ygl.stock.bean.LockBatchGetBean;
import com.evrinix.ygl.stock.bean.LockBatchGetBean.DataBean;
import com.evrinix.ygl.stock.bean.LockBatchGetBean.DataBean.ListBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建分货计划
 */
public class LockBatchActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * Sent as cat_id on every fetch; empty until a category is picked, and empty again when "全部"
     * is chosen.
     */
    public String categoryId = "";                              // 选择分类id
    /**
     * One-based; reload resets it to 1, loadNextPage increments it before retry, and the request's
     * onFinish can step it back down.
     */
    public int page = 1;                                       // 分页
    /**
     * Adapter positions stored as strings; the same list instance is handed to the adapter, and a
     * position only means something until the list is reloaded.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();  // 已选位置
    /**
     * Kept in step with selectedIds on every toggle, and is the list passed on to the next screen.
     */
    public ArrayList<DataBean.ListBean> selectedGoods = new ArrayList<>();  // 已选商品

    public RvLockBatchAdapter adapter;

    // 品类选择器
    public ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Maps each display name in categoryNames to its category id, with "全部" mapped to an empty id;
     * categoryNames keeps the server order while this map only serves lookups.
     */
    public TreeMap<String, String> categoryMap = new TreeMap<>();

    public EditText searchInput; // 搜索框
    public View closeView;

    public TextView productNameView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, LockBatchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_batch);

        // Registered here and unregistered in onDestroy, so EventMessage delivery is bounded by
        // the screen's lifetime.
        EventBus.getDefault().register(this);
        initViews();
        retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // LockBatchMakeActivity posts code 90 after a successful lock, so returning here shows
        // refreshed data with the old selection cleared.
        if (event.getCode() == 90) {
            reload();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_lock) {
            submitSelection();

        } else if (id == R.id.ll_cat) {
            loadCategories(view);

        } else if (id == R.id.iv_close) {
            // 点击取消按钮
            String keyWord = searchInput.getText().toString();
            // When there is text, clearing it also needs a reload to drop the keyword filter; with
            // no text only focus is dropped, and the focus listener then hides this button and the
            // keyboard.
            if (keyWord.length() > 0) {
                searchInput.setText("");
                searchInput.clearFocus();
                reload();

            } else {
                searchInput.clearFocus();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.ll_cat).setOnClickListener(this);
        findViewById(R.id.tv_lock).setOnClickListener(this);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        productNameView = findViewById(R.id.tv_product_name);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        // 搜索
        searchInput = findViewById(R.id.et_search);
        searchInput.setHint("搜索 柜号/车次号");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads and returns false; every other editor action
                // returns true and is consumed without a reload.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reload();
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                    return false;
                }
                return true;
            }
        });

        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 显示取消按钮
                    closeView.setVisibility(View.VISIBLE);

                } else {
                    // 隐藏取消按钮
                    closeView.setVisibility(View.GONE);
                    // 隐藏输入键盘
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                }
            }
        });

        // 定义刷新样式
        setupRefresh();
        // 定义显示样式
        setupRecycler();
    }

    @Override
    public void retry() {
        // The box is read fresh on each call, including load-more, so text typed without pressing
        // search already filters the next page.
        String keyword = searchInput.getText().toString();

        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", page + "");
        params.put("page_size", "10");
        params.put("cat_id", categoryId);
        params.put("car_no", keyword);

        postCommon(params, ApiUrls.PURCHASE_PURCHASE_LOCK_BATCH_GET, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
                // Whenever this runs past page 1, page steps back by one and load-more closes as
                // failed, so the next pull asks for that same page again; on page 1 the refresh
                // closes as failed instead.
                if (page > 1) {
                    page--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onSuccess(String resultJson) {
                Gson parser = new Gson();
                LockBatchGetBean bean = parser.fromJson(resultJson, LockBatchGetBean.class);
                DataBean data = bean.getData();
                List<DataBean.ListBean> lockGoods = data.getList();

                // Page 1 replaces all rows and picks between the data and empty views; later pages
                // only append, so positions already in selectedIds still point at the same beans.
                if (page == 1) {
                    adapter.setItems(lockGoods);
                    refreshLayout.finishRefresh();

                    if (lockGoods.size() > 0) {
                        showData();
                    } else {
                        showNoData();
                    }
                } else {
                    adapter.addItems(lockGoods);
                    refreshLayout.finishLoadMore();
                }
                // Load-more stays on only while fewer rows are shown than the server total; e.g.
                // total 25 with pages of 10 keeps it on at 10 and 20 rows and turns it off when
                // page 3 brings the count to 25.
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    public final void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        ArrayList<DataBean.ListBean> items = new ArrayList<>();

        adapter = new RvLockBatchAdapter(this, items, selectedIds);
        adapter.setOnItemClickListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object data) {
                ListBean clickBean = (ListBean) data;
                // A click toggles the row: membership is tested by the position string, and the
                // bean is added or removed alongside it. Example: tapping row 3 twice adds "3" and
                // its bean, then removes both.
                if (selectedIds.contains(position + "")) {
                    selectedIds.remove(position + "");
                    selectedGoods.remove(clickBean);
                } else {
                    selectedIds.add(position + "");
                    selectedGoods.add(clickBean);
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void setupRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off and is switched on only by a successful fetch that leaves rows
        // still to load.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader refreshHeader = findViewById(R.id.refresh_header);
        refreshHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(refreshHeader);

        ClassicsFooter refreshFooter = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(refreshFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reload();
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
     * 提交生成记录
     */
    public void submitSelection() {
        // An empty selection only shows a toast; otherwise the beans go to the lock screen in
        // click order.
        if (selectedGoods.size() == 0) {
            showToast("请选择商品");
        } else {
            LockBatchMakeActivity.start(this, selectedGoods);
        }
    }

    /**
     * 重新刷新所有数据
     */
    public final void reload() {
        // Cleared first because selections are row positions, which would point at different goods
        // once page 1 is replaced.
        selectedIds.clear();
        selectedGoods.clear();
        page = 1;
        retry();
    }

    /**
     * 载入下一页数据
     */
    public final void loadNextPage() {
        page++;
        retry();
    }

    /**
     * 点击品类选择，获取品类信息
     */
    public final void loadCategories(final View view) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.PRODUCT_CATEGORY_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String resultJson) {
                Gson parser = new Gson();
                CategoryIndexBean bean = parser.fromJson(resultJson, CategoryIndexBean.class);
                List<CategoryIndexBean.DataBean> data = bean.getData();
                categoryNames.clear();
                categoryMap.clear();

                // "全部" always heads the list and maps to an empty id, so choosing it sends an
                // empty cat_id, as before any pick.
                categoryNames.add("全部");
                categoryMap.put("全部", "");

                for (CategoryIndexBean.DataBean item : data) {
                    String catName = item.getCat_name();
                    String catId = item.getCat_id();
                    // A name already in the list gets its id appended to stay unique as a map key;
                    // e.g. two categories named "A" with ids 5 and 7 appear as "A" and "A7".
                    if (categoryNames.contains(catName)) {
                        categoryNames.add(catName + catId);
                        categoryMap.put(catName + catId, catId);

                    } else {
                        categoryNames.add(catName);
                        categoryMap.put(catName, catId);
                    }
                }

                showCategoryPicker(view);
            }
        });
    }

    /**
     * 选择分类弹窗
     *
     * @param view 定位视图
     */
    public final void showCategoryPicker(final View view) {
        CenterListPopup popup = new CenterListPopup(this);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String clickName = (String) data;
                if (clickName.equals("全部")) {
                    productNameView.setText("品类");

                } else {
                    productNameView.setText(clickName);
                }

                // The id is looked up by the clicked display name, so names must match the keys
                // built in loadCategories; reload then restarts from page 1 with no selection.
                categoryId = categoryMap.get(clickName);
                reload();
            }
        });
        popup.show(view, categoryNames);
    }
}
