/*
 * Lets the user pick goods from a paged, searchable product list and hands the picked items back
 * through EventBus. A keyword filter and a first-level category filter feed onRetry, which
 * requests one page of 20 from the product index. Page 1 replaces the rows and clears the
 * selection; later pages append. Pull-to-refresh, the search key, clearing the keyword and
 * choosing a category all go through reloadFirstPage, and the footer goes through loadNextPage.
 * Row taps toggle entries in selectedIds and selectedGoods, and the confirm button posts those
 * goods and then finishes.
 */
package com.evrinix.ygl.combined.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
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
import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.adapter.RvComGoodsListAdapter;
import com.evrinix.ygl.combined.bean.ProductIndexComBean;
import com.evrinix.ygl.combined.global.BaseCombinedActivity;
import com.evrinix.ygl.common.bean.CategoryIndexBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CombinedGoodsActivity extends BaseCombinedActivity implements View.OnClickListener {

    public RvComGoodsListAdapter goodsAdapter;
    public EditText searchEdit;
    public TextView categoryText;
    public View closeView;
    /**
     * 1-based page number sent with each request; loadNextPage raises it before the request, and
     * onFinish lowers it again for any page above 1.
     */
    public int page = 1;
    public RefreshLayout refreshLayout;
    public RecyclerView goodsRecyclerView;
    /**
     * Positions of the picked rows, stored as strings and kept in step with selectedGoods; the
     * adapter receives this same list when it is built.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public ArrayList<ProductIndexComBean.DataBean.ListBean> selectedGoods = new ArrayList<>();
    public ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Maps each category name shown in the picker to its id; "全部" maps to an empty id, which sends
     * no category filter.
     */
    public TreeMap<String, String> categoryIds = new TreeMap<>();
    /**
     * An empty value means no first-level category filter; only the category picker sets it.
     */
    public String categoryId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combined_goods);

        // initViews must run before onRetry, because onRetry reads searchEdit and uses the adapter
        // and refresh layout that initViews creates.
        initViews();
        onRetry();
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.ll_cat).setOnClickListener(this);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索 商品名称/商品编码");
        // For the search action, the list reloads from page 1 with the current keyword, the
        // keyboard is hidden, and false lets default handling go on; returning true consumes every
        // other editor action.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadFirstPage();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        // The close icon is visible only while the search box has focus, and losing focus also
        // hides the keyboard.
        searchEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
                KeyboardUtils.getInstance().hideKeyboard(searchEdit);
            }
        });

        categoryText = findViewById(R.id.tv_cat);

        refreshLayout = findViewById(R.id.refresh_layout);
        goodsRecyclerView = findViewById(R.id.rv_list);

        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void onRetry() {
        // The keyword is read when the request is made, so typing alone does not filter until
        // something triggers a reload.
        String keyword = searchEdit.getText().toString();

        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> dataMap = new TreeMap<>();
        // Keyword and category are always sent, as empty strings when they are unset.
        dataMap.put("page", page + "");
        dataMap.put("page_size", "20");
        dataMap.put("key_word", keyword);
        dataMap.put("fir_cat_id", categoryId);
        requestCommon(dataMap, ApiUrls.PRODUCT_PRODUCT_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1 this ends the refresh and shows the error view. On a later page it
                // decrements page, so the next load-more asks for the same page again, and then
                // releases the footer.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String json) {
                Gson jsonParser = new Gson();
                ProductIndexComBean productIndexBean = jsonParser.fromJson(json, ProductIndexComBean.class);
                ProductIndexComBean.DataBean dataBean = productIndexBean.getData();

                List<ProductIndexComBean.DataBean.ListBean> list = dataBean.getList();
                // A first page replaces every row, so selections keyed by position no longer match
                // and both selection lists are cleared.
                if (page == 1) {
                    selectedIds.clear();
                    selectedGoods.clear();
                    goodsAdapter.replaceItems(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        showContent();
                    } else {
                        showNoData();
                    }
                } else {
                    goodsAdapter.appendItems(list);
                    refreshLayout.finishLoadMore();
                }

                // Load-more stays on while fewer rows are shown than the server total. With a
                // total of 45: 20 rows after page 1 and 40 after page 2 keep it enabled, and 45
                // after page 3 disables it.
                if (goodsAdapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_cat) {
            showCategoryPicker(v);
        } else if (id == R.id.iv_close) {
            // With a keyword present, clearing it reloads page 1 unfiltered. With no keyword, only
            // focus is dropped, which hides the icon through the focus listener.
            String keyword = searchEdit.getText().toString();
            if (keyword.length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                reloadFirstPage();
            } else {
                searchEdit.clearFocus();
            }
        } else if (id == R.id.tv_sure) {
            // An empty selection blocks confirming and shows a prompt instead.
            if (selectedGoods.size() > 0) {
                // event code 70 carries the selected goods back to the caller
                EventBus.getDefault().post(new EventMessage(70, selectedGoods));
                finish();
            } else {
                showToast("请选择商品");
            }
        }
    }

    public final void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseContext());
        goodsRecyclerView.setLayoutManager(manager);
        goodsRecyclerView.setNestedScrollingEnabled(false);
        goodsRecyclerView.setHasFixedSize(true);
        goodsRecyclerView.setFocusable(false);

        // The adapter starts with an empty list and is given selectedIds so it can mark the picked
        // rows.
        ArrayList<ProductIndexComBean.DataBean.ListBean> list = new ArrayList<>();
        goodsAdapter = new RvComGoodsListAdapter(this, list, selectedIds);
        goodsAdapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object object) {
                ProductIndexComBean.DataBean.ListBean listBean = (ProductIndexComBean.DataBean.ListBean) object;

                // Selection is keyed by the position string. A second tap on the same row removes
                // both its position and its bean, and notifyDataSetChanged redraws the selection
                // state of every row.
                if (selectedIds.contains(position + "")) {
                    selectedIds.remove(position + "");
                    selectedGoods.remove(listBean);
                } else {
                    selectedIds.add(position + "");
                    selectedGoods.add(listBean);
                }

                goodsAdapter.notifyDataSetChanged();
            }
        });
        goodsRecyclerView.setAdapter(goodsAdapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off; onSuccess turns it on only when more rows remain.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader classicsHeader = findViewById(R.id.refresh_header);
        classicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(classicsFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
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
        // page is raised before the request, and onFinish undoes this for pages above 1.
        page++;
        onRetry();
    }

    public final void reloadFirstPage() {
        // Resetting to 1 makes onSuccess replace the rows and clear the selection rather than
        // append.
        page = 1;
        onRetry();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CombinedGoodsActivity.class);
        context.startActivity(intent);
    }

    public final void showCategoryPicker(View v) {
        // Categories are fetched again on each tap. The name list and id map are rebuilt from
        // scratch with "全部" first. A repeated category name appears twice in the list but keeps
        // only its last id in the map.
        progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> dataMap = new TreeMap<>();
        requestCommon(dataMap, ApiUrls.PRODUCT_CATEGORY_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                Gson jsonParser = new Gson();
                CategoryIndexBean categoryIndexBean = jsonParser.fromJson(json, CategoryIndexBean.class);
                List<CategoryIndexBean.DataBean> categoryData = categoryIndexBean.getData();
                categoryNames.clear();
                categoryIds.clear();
                categoryNames.add("全部");
                categoryIds.put("全部", "");
                for (CategoryIndexBean.DataBean bean : categoryData) {
                    categoryNames.add(bean.getCat_name());
                    categoryIds.put(bean.getCat_name(), bean.getCat_id());
                }

                // The popup is anchored at the tapped view. Picking a name updates the label,
                // looks up its id and reloads from page 1.
                LeftListPopup leftListPopup = new LeftListPopup(CombinedGoodsActivity.this);
                leftListPopup.setListener(new DataCallback() {
                    @Override
                    public void onData(Object object) {
                        String category = (String) object;
                        categoryText.setText(category);
                        categoryId = categoryIds.get(category);
                        reloadFirstPage();
                    }
                });
                leftListPopup.show(v, categoryNames);
            }
        });
    }
}
