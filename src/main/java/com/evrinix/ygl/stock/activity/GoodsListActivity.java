/*
 * A product-picker screen that loads products from the server 20 per page, narrowed by first
 * category, second category, brand and a search keyword, and lets the user tick rows and return
 * them. Each filter button fetches its options, fills the shared filterNames list and nameToIdMap,
 * sets filterType and opens a popup. The popup's choice stores an id and reloads from page 1
 * through retry. The page counter and the selection lists are shared between paging and row taps.
 * Confirming posts the ticked products on EventBus and closes the screen.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.popup.CenterListPopup;
import app.util.KeyboardUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.evrinix.ygl.common.bean.BrandIndexBean;
import com.evrinix.ygl.common.bean.CategoryIndexBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.RvGoodsListAdapter;
import com.evrinix.ygl.stock.bean.ProductIndexBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GoodsListActivity extends BaseStockActivity implements View.OnClickListener {
    public String logTag = GoodsListActivity.class.getSimpleName();


    public TextView catText;
    public TextView catSecText;
    public TextView brandText;
    public View closeView;
    public EditText searchEdit;
    public RefreshLayout refreshLayout;
    public RecyclerView listView;

    public RvGoodsListAdapter adapter;

    /**
     * Which filter the open popup belongs to: "1" first category, "2" second category, "3" brand.
     * Each loader sets it just before showPopup, and the popup callback reads it.
     */
    public String filterType;

    /**
     * Filter ids sent as-is in every product request; an empty string is what the 全部 choice
     * stores.
     */
    public String firCatId = "";
    public String catId = "";
    public String brandId = "";
    /**
     * One-based page number; loadNextPage raises it and resetPageAndLoad sets it back to 1.
     */
    public int page = 1;

    /**
     * Adapter positions of ticked rows, kept as strings. The same list object is passed to the
     * adapter.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * Ticked products, kept alongside selectedIds and posted on confirm.
     */
    public ArrayList<ProductIndexBean.DataBean.ListBean> selectedProducts = new ArrayList<>();

    /**
     * Popup entries in display order, rebuilt by whichever filter loader ran last.
     */
    public ArrayList<String> filterNames = new ArrayList<>();

    /**
     * Popup entry to id. Being a map, a repeated key keeps only the last id put.
     */
    public TreeMap<String, String> nameToIdMap = new TreeMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        // Views, the adapter and the refresh layout must exist before retry reads searchEdit and
        // fills the adapter.
        initViews();

        // First load: page 1, no filters, empty keyword.
        retry();

    }


    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.ll_cat).setOnClickListener(this);
        findViewById(R.id.ll_cat_sec).setOnClickListener(this);
        findViewById(R.id.ll_brand).setOnClickListener(this);

        catText = findViewById(R.id.tv_cat);
        catSecText = findViewById(R.id.tv_cat_sec);
        brandText = findViewById(R.id.tv_brand);


        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索 商品名称/商品编码");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetPageAndLoad();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    // The search action reloads page 1 and returns false; any other editor action
                    // returns true, so it is reported as handled.
                    return false;
                }
                return true;
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is visible only while the search box has focus.
                if (hasFocus) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.rv_list);

        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void retry() {
        // The keyword is read on every request, so refresh and load-more both use whatever is
        // currently typed.
        String key = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("page", page + "");
        map.put("page_size", "20");
        map.put("fir_cat_id", firCatId);
        map.put("cat_id", catId);
        map.put("brand_id", brandId);
        map.put("key_word", key);
        postCommon(map, ApiUrls.PRODUCT_PRODUCT_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                // The progress view made visible above is hidden as soon as the request reports
                // its start.
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                ProductIndexBean productBean = new Gson().fromJson(result, ProductIndexBean.class);
                ProductIndexBean.DataBean dataBean = productBean.getData();
                List<ProductIndexBean.DataBean.ListBean> list = dataBean.getList();
                // Page 1 replaces the whole list, so ticks stored by position would point at new
                // rows; both selection lists are cleared first.
                if (page == 1) {
                    selectedIds.clear();
                    selectedProducts.clear();

                    adapter.replaceData(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        showData();
                    } else {
                        showNoData();
                    }
                } else {
                    adapter.addData(list);
                    refreshLayout.finishLoadMore();

                }
                // Load-more stays on only while fewer items are shown than the server total. With
                // a total of 45: 20 shown, then 40 keep it on; after page 3, 45 is at least 45 and
                // it turns off.
                if (adapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }


            @Override
            public void onFinish() {
                // For page 1 this ends the refresh and shows the error state. For later pages it
                // steps page back by one, undoing the increment made by loadNextPage.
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

    public final void initRecyclerView() {
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(true);
        listView.setFocusable(false);


        ArrayList<ProductIndexBean.DataBean.ListBean> listBeans = new ArrayList<>();
        // The adapter starts empty and gets the same selectedIds list that the row callback edits.
        adapter = new RvGoodsListAdapter(this, listBeans, selectedIds);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object o) {

                ProductIndexBean.DataBean.ListBean listBean = (ProductIndexBean.DataBean.ListBean) o;


                // A tap toggles the row by its position string. The product is removed from
                // selectedProducts through ArrayList.remove(Object), which matches by equals.
                if (selectedIds.contains("" + position)) {
                    selectedIds.remove("" + position);
                    selectedProducts.remove(listBean);
                } else {
                    selectedIds.add("" + position);
                    selectedProducts.add(listBean);
                }
                // Redraws every row so the changed tick state shows.
                adapter.notifyDataSetChanged();

            }
        });
        listView.setAdapter(adapter);


    }

    public final void initRefreshLayout() {

        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off. retry turns it on only after a response reports more items than
        // the adapter holds.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        //为RefreshLayout 设置 Footer
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {


            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                resetPageAndLoad();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fired by the footer, including automatically near the list end since auto
                // load-more is on.
                loadNextPage();

            }
        });
    }

    public final void loadNextPage() {
        // Advances before requesting; retry's onFinish steps it back on the non-first-page path.
        page++;
        retry();
    }

    public final void resetPageAndLoad() {
        // Filter changes, refresh, search and clearing the keyword all come through here, which
        // also clears the selection on success.
        page = 1;
        retry();
    }


    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        if (viewId == R.id.ll_cat) {
            Log.d(logTag, "分类点击了");
            loadCategories(v);
        } else if (viewId == R.id.ll_cat_sec) {
            Log.d(logTag, "品类点击了");
            loadSecondCategories(v);
        } else if (viewId == R.id.ll_brand) {
            Log.d(logTag, "品牌点击了");
            loadBrands(v);
        } else if (viewId == R.id.iv_close) {
            // Reloads only when there was text to clear; with an empty box the results would not
            // change, so only focus is dropped.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetPageAndLoad();
            } else {
                searchEdit.clearFocus();
            }
        } else if (viewId == R.id.tv_sure) {
            if (selectedProducts.size() > 0) {
                // Sends the ticked product list with event code 22, then closes. With nothing
                // ticked the screen stays open and a toast is shown.
                EventBus.getDefault().post(new EventMessage(22, selectedProducts));
                finish();
            } else {
                showToast("请选择商品");
            }
        }
    }

    /**
     * Requests first-level categories with no parameters. The filter lists are rebuilt only on a
     * non-empty reply, so an empty or null list leaves the previous popup entries untouched and
     * shows no popup.
     */
    public final void loadCategories(View view) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<String, String>();
        postCommon(map, ApiUrls.PRODUCT_CATEGORY_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                CategoryIndexBean categoryBean = new Gson().fromJson(result, CategoryIndexBean.class);
                List<CategoryIndexBean.DataBean> list = categoryBean.getData();
                if (null == list || list.size() == 0) {
                    showToast("没有分类");
                } else {

                    filterNames.clear();
                    nameToIdMap.clear();

                    // 全部 heads the list and maps to an empty id, so choosing it clears that
                    // filter.
                    filterNames.add("全部");
                    nameToIdMap.put("全部", "");

                    // Two categories with the same name give two identical popup entries but one
                    // map key holding the later id.
                    for (CategoryIndexBean.DataBean dataBean : list) {
                        filterNames.add(dataBean.getCat_name());
                        nameToIdMap.put(dataBean.getCat_name(), dataBean.getCat_id());
                    }
                    // Set before showPopup so the popup callback writes firCatId.
                    filterType = "1";
                    showPopup(view);
                }

            }


            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as loadCategories, against the second-category endpoint, with filterType "2"
     * driving catId.
     */
    public final void loadSecondCategories(View view) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<String, String>();
        postCommon(map, ApiUrls.PRODUCT_CATEGORY_SEC_CAT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                CategoryIndexBean categoryBean = new Gson().fromJson(result, CategoryIndexBean.class);
                List<CategoryIndexBean.DataBean> list = categoryBean.getData();
                if (null == list || list.size() == 0) {
                    showToast("没有品类");
                } else {
                    filterNames.clear();
                    nameToIdMap.clear();
                    filterNames.add("全部");
                    nameToIdMap.put("全部", "");
                    for (CategoryIndexBean.DataBean dataBean : list) {
                        String name = dataBean.getCat_name();
                        String id = dataBean.getCat_id();

                        // a repeated name gets its id appended so each entry stays distinct
                        if (filterNames.contains(name)) {
                            // For A with id 5 then A with id 9, the entries are A and A9, and A9
                            // maps to 9. A category named 全部 also lands here because 全部 is already
                            // listed.
                            filterNames.add(name + id);
                            nameToIdMap.put(name + id, id);
                        } else {
                            filterNames.add(name);
                            nameToIdMap.put(name, id);
                        }


                    }
                    filterType = "2";
                    showPopup(view);
                }

            }


            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as loadCategories for brands, with filterType "3" driving brandId; repeated brand
     * names share one map key.
     */
    public final void loadBrands(View view) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<String, String>();
        postCommon(map, ApiUrls.PRODUCT_BRAND_SELECT_LIST, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                BrandIndexBean brandBean = new Gson().fromJson(result, BrandIndexBean.class);
                List<BrandIndexBean.DataBean> list = brandBean.getData();
                if (null == list || list.size() == 0) {
                    showToast("没有品牌");
                } else {
                    filterNames.clear();
                    nameToIdMap.clear();
                    filterNames.add("全部");
                    nameToIdMap.put("全部", "");

                    for (BrandIndexBean.DataBean dataBean : list) {
                        filterNames.add(dataBean.getBrand_name());
                        nameToIdMap.put(dataBean.getBrand_name(), dataBean.getBrand_id());
                    }
                    filterType = "3";
                    showPopup(view);
                }

            }


            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens a list popup anchored on the tapped filter button and showing filterNames. The choice
     * comes back as its display string, which is used as the key into nameToIdMap.
     */
    public final void showPopup(View view) {
        CenterListPopup popup = new CenterListPopup(this);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object o) {

                String key = (String) o;


                // Only the filter named by filterType changes; the other two ids keep their
                // values, so filters combine.
                if (filterType.equals("1")) {
                    // 全部 restores the button's default label; any other choice shows the chosen
                    // name.
                    if (key.equals("全部")) {
                        catText.setText("分类");
                    } else {
                        catText.setText(key);
                    }

                    // 全部 yields an empty id, dropping this filter from the next request.
                    firCatId = nameToIdMap.get(key);
                } else if (filterType.equals("2")) {
                    if (key.equals("全部")) {
                        catSecText.setText("品类");
                    } else {
                        catSecText.setText(key);
                    }
                    catId = nameToIdMap.get(key);
                } else if (filterType.equals("3")) {
                    if (key.equals("全部")) {
                        brandText.setText("品牌");
                    } else {
                        brandText.setText(key);
                    }
                    brandId = nameToIdMap.get(key);
                }

                // Every popup choice reloads from page 1 with the updated filters.
                resetPageAndLoad();

            }
        });
        popup.show(view, filterNames);
    }


    /**
     * Starts the screen with no extras, so it opens with all filters empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        context.startActivity(intent);
    }


}
