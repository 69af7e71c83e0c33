/*
 * Stock list screen with keyword search, a first-level category popup, and a right-side drawer for
 * second-level categories and an in-stock choice. The filter fields firstCatId, secondCatIds and
 * hasQty are read by retry() on every page load, while resetAndLoad and loadNextPage set the page
 * before calling it. The in-stock choice works in two steps: selectHasQty only sets pendingHasQty
 * and the icons, and applyCatSelection, run whenever the drawer closes, copies it to hasQty and
 * reloads only when it or the chosen category ids differ from what was last applied. The drawer is
 * locked against swipes and opens and closes through updateSecondCats after each category fetch.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.listener.DataCallback;
import app.data.ApiUrls;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
import app.util.KeyboardUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.bean.CategoryIndexBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.RvCatSecondAdapter;
import com.evrinix.ygl.stock.adapter.RvStockListAdapter;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

@Route(path = "/stock/StockActivity")
public class StockActivity extends BaseStockActivity implements View.OnClickListener {
    public int page = 1;
    public RecyclerView recyclerView;

    public RvStockListAdapter stockAdapter;
    public RvCatSecondAdapter catAdapter;

    public RecyclerView catRecyclerView;
    public RefreshLayout refreshLayout;

    public DrawerLayout drawerLayout;

    public EditText searchEdit;
    public View closeButton;

    public TextView categoryTextView; // 选中一级分类

    public ImageView yesImage; // 有货
    public ImageView noImage; // 无货
    public ImageView allImage; // 全部

    /**
     * Display names shown in the first-level popup, starting with "全部", built fresh each time the
     * popup opens.
     */
    public ArrayList<String> catNames = new ArrayList<>();
    /**
     * Maps a display name to its category id; because it is keyed by name, two categories sharing
     * a name keep only the later id.
     */
    public TreeMap<String, String> catIdMap = new TreeMap<>();

    // 筛选的条件
    public String firstCatId = ""; // 一级分类id
    /**
     * Comma-separated second-level ids sent as sec_cat_id; stays null until applyCatSelection
     * first detects a change.
     */
    public String secondCatIds; // 二级分类id
    public String hasQty = ""; // 是否有货
    /**
     * Choice made in the drawer but not yet applied: "1" in stock, "0" out of stock, "" all.
     */
    public String pendingHasQty = ""; // 待定是否有货
    /**
     * Snapshot of the category ids from the last applied change, compared against the adapter's
     * current selection to decide whether a reload is needed.
     */
    public ArrayList<String> appliedCatIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        initViews();
        // Setting both hasQty and the pending value to "1" makes the first load ask for in-stock
        // items only, and keeps a first drawer close without changes from reloading.
        hasQty = "1";
        selectHasQty(1);
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.ll_cat).setOnClickListener(this);
        findViewById(R.id.fl_draw).setOnClickListener(this);
        findViewById(R.id.ll_yes).setOnClickListener(this);
        findViewById(R.id.ll_no).setOnClickListener(this);
        findViewById(R.id.ll_all).setOnClickListener(this);
        findViewById(R.id.tv_cat_reset).setOnClickListener(this);
        findViewById(R.id.tv_cat_sure).setOnClickListener(this);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        categoryTextView = findViewById(R.id.tv_cat);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed so the user cannot swipe it open; the code still opens and closes it with
        // openDrawer and closeDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        catRecyclerView = findViewById(R.id.rv_cat);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        yesImage = findViewById(R.id.iv_yes);
        noImage = findViewById(R.id.iv_no);
        allImage = findViewById(R.id.iv_all);

        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索 商品名称/柜号/车次号/板号");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
                if (hasFocus) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {  //失去焦点
                    closeButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Any close, whether from the confirm button or another category fetch, applies
                // the drawer choices.
                applyCatSelection();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        setupRefresh();
        setupRecyclerViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_cat) { // 商品分类
            showCategoryPicker(v);
        } else if (v.getId() == R.id.fl_draw) { // 二级分类筛选
            // Fetches second-level categories each time; on success updateSecondCats toggles the
            // drawer.
            loadCategories();
        } else if (v.getId() == R.id.tv_cat_reset) { // 重置
            // Reset puts the in-stock choice back and clears the chosen categories without
            // loading; the reload, if any, happens when the drawer closes.
            onCategoryButton(1);
        } else if (v.getId() == R.id.tv_cat_sure) { // 确定
            onCategoryButton(2);
        } else if (v.getId() == R.id.ll_yes) { // 有货
            selectHasQty(1);
        } else if (v.getId() == R.id.ll_no) { // 无货
            selectHasQty(2);
        } else if (v.getId() == R.id.ll_all) { // 全部
            selectHasQty(3);
        } else if (v.getId() == R.id.iv_close) { // 关闭
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetAndLoad();
            } else {  //失去焦点
                searchEdit.clearFocus();
            }
        }
    }

    // 是否有货
    public final void selectHasQty(int type) {
        // Type 1 sets "1", type 2 sets "0", and any other value sets "" with the all icon marked.
        if (type == 1) {
            pendingHasQty = "1";
            Picasso.get().load(R.mipmap.select_yes).into(yesImage);
            Picasso.get().load(R.mipmap.select_no).into(noImage);
            Picasso.get().load(R.mipmap.select_no).into(allImage);
        } else if (type == 2) {
            pendingHasQty = "0";
            Picasso.get().load(R.mipmap.select_no).into(yesImage);
            Picasso.get().load(R.mipmap.select_yes).into(noImage);
            Picasso.get().load(R.mipmap.select_no).into(allImage);
        } else {
            pendingHasQty = "";
            Picasso.get().load(R.mipmap.select_no).into(yesImage);
            Picasso.get().load(R.mipmap.select_no).into(noImage);
            Picasso.get().load(R.mipmap.select_yes).into(allImage);
        }
    }

    // 加载商品
    @Override
    public void retry() {
        String key = searchEdit.getText().toString();

        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + page);
        // Ten rows per page with every current filter applied; an empty firstCatId or hasQty is
        // sent as an empty value.
        params.put("page_size", "10");
        params.put("keyword", key);
        params.put("fir_cat_id", firstCatId);
        params.put("sec_cat_id", secondCatIds);
        params.put("has_qty", hasQty);
        postCommon(params, ApiUrls.STOCK_STOCK_INDEX, new ResultListener() {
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
                StockIndexBean result = new Gson().fromJson(response, StockIndexBean.class);
                StockIndexBean.DataBean dataBean = result.getData();
                List<StockIndexBean.DataBean.ListBean> list = dataBean.getList();
                if (page == 1) {
                    stockAdapter.setItems(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        showData();
                    } else {
                        showNoData();
                    }
                } else {
                    stockAdapter.appendItems(list);
                    refreshLayout.finishLoadMore();
                }
                // Load-more stays on only while fewer rows are shown than the total; for 25 items,
                // pages give 10, 20, then 25 rows, and the third page turns it off.
                if (stockAdapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    // 二级分类
    public final void loadCategories() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        postCommon(params, ApiUrls.PRODUCT_CATEGORY_SEC_CAT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                CategoryIndexBean result = new Gson().fromJson(response, CategoryIndexBean.class);
                List<CategoryIndexBean.DataBean> list = result.getData();
                // The fetched categories fill the drawer grid, and the drawer then opens, or
                // closes if it is already open.
                updateSecondCats(list);
            }
        });
    }

    // 初始化商品列表和分类列表
    public final void setupRecyclerViews() {
        // list
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        ArrayList<StockIndexBean.DataBean.ListBean> list = new ArrayList<>();
        stockAdapter = new RvStockListAdapter(this, list, "1");
        recyclerView.setAdapter(stockAdapter);

        // cat
        catRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        catRecyclerView.setNestedScrollingEnabled(false);
        catRecyclerView.setHasFixedSize(true);
        catRecyclerView.setFocusable(false);
        ArrayList<CategoryIndexBean.DataBean> catBeans = new ArrayList<>();
        ArrayList<String> idList = new ArrayList<>();
        catAdapter = new RvCatSecondAdapter(this, catBeans, idList);
        catRecyclerView.setAdapter(catAdapter);
    }


    // 下拉刷新与上拉加载
    public final void setupRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off until a successful response shows that more rows exist than are
        // loaded.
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

    // 弹出一级分类
    public final void showCategoryPicker(View targetView) {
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
            public void onSuccess(String response) {
                CategoryIndexBean result = new Gson().fromJson(response, CategoryIndexBean.class);
                List<CategoryIndexBean.DataBean> list = result.getData();
                showCategoryDialog(targetView, list);
            }
        });
    }

    public final void showCategoryDialog(View targetView, List<CategoryIndexBean.DataBean> list) {
        catNames.clear();
        catIdMap.clear();
        // "全部" maps to an empty id, so choosing it sends fir_cat_id with no category filter.
        catNames.add("全部");
        catIdMap.put("全部", "");
        for (CategoryIndexBean.DataBean cat : list) {
            catNames.add(cat.getCat_name());
            catIdMap.put(cat.getCat_name(), cat.getCat_id());
        }
        LeftListPopup leftListPopup = new LeftListPopup(this);
        leftListPopup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String catName = (String) data;
                categoryTextView.setText(catName);
                // The id is found by the display name the popup returns, then the list reloads
                // from page 1.
                firstCatId = catIdMap.get(catName);
                resetAndLoad();
            }
        });
        leftListPopup.show(targetView, catNames);
    }

    // 更新二级分类
    public final void updateSecondCats(List<CategoryIndexBean.DataBean> list) {
        catAdapter.setData(list);
        // Opens the drawer when it is shut and closes it when it is open; closing triggers
        // applyCatSelection through the drawer listener.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    // 确认选择
    public final void applyCatSelection() {
        // This is the adapter's own selected list, not a copy, so it reflects the ticks made in
        // the grid.
        ArrayList<String> idList = catAdapter.selected;
        // A change is either a different in-stock choice or a different number of chosen ids; if
        // both match, the loop below looks for an id not applied before.
        boolean changed = !pendingHasQty.equals(hasQty)
                || idList.size() != appliedCatIds.size();

        if (!changed) {
            // Order is ignored: applied [3, 5] and selected [5, 3] count as unchanged, so nothing
            // reloads.
            for (String id : idList) {
                if (!appliedCatIds.contains(id)) {
                    changed = true;
                    break;
                }
            }
        }

        if (changed) {
            hasQty = pendingHasQty;
            appliedCatIds.clear();
            // addAll copies the ids into appliedCatIds, so later ticks in the grid do not change
            // this snapshot.
            appliedCatIds.addAll(idList);

            if (appliedCatIds.size() > 0) {
                // List.toString gives "[3, 5]", and removing the first and last characters leaves
                // "3, 5" to send as sec_cat_id.
                String catString = appliedCatIds.toString();
                secondCatIds = catString.substring(1, catString.length() - 1);
            } else {
                secondCatIds = "";
            }
            resetAndLoad();
        }
    }

    // 重置或确定二级分类
    public final void onCategoryButton(int type) {
        // Type 1 is the reset button; every other value closes the drawer, which applies the
        // choices.
        if (type == 1) {
            selectHasQty(1);
            catAdapter.selected.clear();
            catAdapter.notifyDataSetChanged();
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Advances the shared counter before retry so the request asks for the following page.
     */
    public final void loadNextPage() {
        page++;
        retry();
    }

    /**
     * Going back to page 1 makes the response replace the rows rather than append to them.
     */
    public final void resetAndLoad() {
        page = 1;
        retry();
    }
}
