/*
 * Lets the user page through stock goods for the warehouse and department given in the launching
 * intent, filter them by keyword and two category levels, tick rows, and send the ticked rows back
 * over EventBus. Every filter change and pull-to-refresh sets page to 1 and calls retry, while
 * load-more increments page first. retry posts all current filters and the page to the stock index
 * endpoint. A page-1 response replaces the list and clears the selection, and later pages append
 * to it. Both category pickers share categoryNames, categoryIds and catType, and catType records
 * which level the open popup will set.
 */
package com.evrinix.ygl.stock.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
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

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.bean.OtherStockFieldBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.RvGoodsStockAdapter;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GoodsStockActivity extends BaseStockActivity implements View.OnClickListener {

    public TextView tvCat;
    public TextView tvCatSec;
    public View ivClose;
    public EditText etSearch;
    public RefreshLayout refreshLayout;
    public RecyclerView rvList;

    public RvGoodsStockAdapter adapter;
    /**
     * Empty means no category filter. Empty is also the id stored for "全部", so picking it clears
     * the filter. Both ids are sent on every request.
     */
    public String firCatId = "";
    public String secCatId = "";
    /**
     * warehouseId, deptId and hasUsableQty are read from the intent in onCreate and sent unchanged
     * with every stock request.
     */
    public String warehouseId;
    public String deptId;
    public String hasUsableQty;
    /**
     * "1" while categoryNames holds first-level categories and "2" for second-level ones. The
     * picker callback reads it to decide which filter to set. It stays null until a category load
     * succeeds.
     */
    public String catType;
    /**
     * One-based page number sent to the server. loadNextPage raises it before a request,
     * resetAndLoad sets it to 1, and onFinish in retry lowers it by one for any page above 1.
     */
    public int page = 1;
    /**
     * Holds adapter positions as strings, such as "3", and is handed to the adapter. Selection is
     * keyed by position, not by item, so page-1 loads clear it.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Kept in step with selectedIds by the item callback. This is the list posted when the user
     * confirms.
     */
    public ArrayList<StockIndexBean.DataBean.ListBean> selectedGoods = new ArrayList<>();
    /**
     * Picker entries in display order, always starting with "全部" after a successful category load.
     */
    public ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Maps each displayed name to its id. Because the key is the name, two categories with the
     * same name keep only the later id, while categoryNames still lists both.
     */
    public TreeMap<String, String> categoryIds = new TreeMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);

        // The extras must be read before retry runs, because retry sends them. The keys match
        // those written by start.
        this.warehouseId = this.getIntent().getStringExtra("warehouseIdStr");
        this.deptId = this.getIntent().getStringExtra("deptIdStr");
        this.hasUsableQty = this.getIntent().getStringExtra("hasUsableQty");

        this.initViews();
        // First load. page is still 1 and the keyword is empty, so this fetches the first
        // unfiltered page.
        this.retry();
    }

    @Override
    public void initViews() {
        super.initViews();

        this.findViewById(R.id.tv_sure).setOnClickListener(this);
        this.findViewById(R.id.ll_cat).setOnClickListener(this);
        this.findViewById(R.id.ll_cat_sec).setOnClickListener(this);
        // The layout's brand filter is hidden because this screen only filters by the two category
        // levels.
        this.findViewById(R.id.ll_brand).setVisibility(View.GONE);

        this.tvCat = this.findViewById(R.id.tv_cat);
        this.tvCatSec = this.findViewById(R.id.tv_cat_sec);

        this.ivClose = this.findViewById(R.id.iv_close);
        this.ivClose.setOnClickListener(this);

        this.etSearch = this.findViewById(R.id.et_search);
        this.etSearch.setHint("搜索 商品名称/柜号/车次号/板号");
        this.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action reloads from page 1 with the current text and hides the
                // keyboard. It returns false so default handling still runs. Any other action
                // returns true, which consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GoodsStockActivity.this.resetAndLoad();
                    KeyboardUtils.getInstance().hideKeyboard(GoodsStockActivity.this.etSearch);
                    return false;
                }
                return true;
            }
        });
        this.etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon is shown only while the search box has focus. Losing focus also
                // hides the keyboard.
                if (hasFocus) {
                    GoodsStockActivity.this.ivClose.setVisibility(View.VISIBLE);
                } else {
                    GoodsStockActivity.this.ivClose.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(GoodsStockActivity.this.etSearch);
                }
            }
        });

        this.refreshLayout = this.findViewById(R.id.refresh_layout);
        this.rvList = this.findViewById(R.id.rv_list);

        // Both helpers use refreshLayout and rvList, which are found just above. retry in onCreate
        // needs the adapter created here.
        this.initRefreshLayout();
        this.initRecyclerView();
    }

    @Override
    public void retry() {
        // The request is built from the activity's current state at call time, so the keyword is
        // whatever the box holds now, even if search was not pressed.
        String keyword = this.etSearch.getText().toString();
        this.progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("page", this.page + "");
        // A fixed page size of 20. The total check in onSuccess decides when no more pages remain.
        treeMap.put("page_size", "20");
        treeMap.put("keyword", keyword);
        treeMap.put("warehouse_id", this.warehouseId);
        treeMap.put("dept_id", this.deptId);
        treeMap.put("has_usable_qty", this.hasUsableQty);
        treeMap.put("fir_cat_id", this.firCatId);
        treeMap.put("sec_cat_id", this.secCatId);

        postCommon(treeMap, ApiUrls.STOCK_STOCK_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                GoodsStockActivity.this.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1 it ends the refresh animation and calls showError. On later pages it
                // steps page back by one and ends the load-more animation.
                if (GoodsStockActivity.this.page == 1) {
                    GoodsStockActivity.this.refreshLayout.finishRefresh();
                    GoodsStockActivity.this.showError();
                } else {
                    GoodsStockActivity.this.page--;
                    GoodsStockActivity.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String content) {
                Gson jsonParser = new Gson();
                StockIndexBean stockIndexBean = jsonParser.fromJson(content, StockIndexBean.class);
                StockIndexBean.DataBean data = stockIndexBean.getData();
                List<StockIndexBean.DataBean.ListBean> list = data.getList();
                // Positions in selectedIds refer to the old list, so a fresh first page drops both
                // selection lists before replacing the data.
                if (page == 1) {
                    selectedIds.clear();
                    selectedGoods.clear();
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
                // Load-more stays on until the adapter holds the server total. For example, with a
                // total of 45 the counts are 20 and then 40, which keeps it enabled, and 45 on
                // page 3 turns it off.
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    public final void initRecyclerView() {
        // Rows are stacked vertically in a plain list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getBaseContext());
        this.rvList.setLayoutManager(linearLayoutManager);
        this.rvList.setNestedScrollingEnabled(false);
        this.rvList.setHasFixedSize(true);
        this.rvList.setFocusable(false);

        ArrayList<StockIndexBean.DataBean.ListBean> list = new ArrayList<>();

        // The adapter starts empty. Rows arrive through replaceData and addData in retry.
        this.adapter = new RvGoodsStockAdapter(this, list, selectedIds);
        this.adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object obj) {
                StockIndexBean.DataBean.ListBean bean = (StockIndexBean.DataBean.ListBean) obj;
                // Toggles a row's selection. Tapping position 3 adds "3" and its bean, and a
                // second tap removes both. notifyDataSetChanged then redraws every row so the
                // adapter can show the new state.
                if (selectedIds.contains(position + "")) {
                    selectedIds.remove(position + "");
                    selectedGoods.remove(bean);
                } else {
                    selectedIds.add(position + "");
                    selectedGoods.add(bean);
                }
                GoodsStockActivity.this.adapter.notifyDataSetChanged();
            }
        });
        this.rvList.setAdapter(this.adapter);
    }

    public final void initRefreshLayout() {
        this.refreshLayout.setDragRate(0.9f);
        this.refreshLayout.setReboundDuration(300);
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableHeaderTranslationContent(true);
        // Auto load-more starts loadNextPage when the list is scrolled to the bottom, once
        // load-more has been enabled.
        this.refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off until a response shows that more rows exist than are loaded.
        this.refreshLayout.setEnableLoadMore(false);

        ClassicsHeader classicsHeader = findViewById(R.id.refresh_header);
        // Hides the header's last-refresh time text.
        classicsHeader.setEnableLastTime(false);
        this.refreshLayout.setRefreshHeader(classicsHeader);

        ClassicsFooter classicsFooter = this.findViewById(R.id.refresh_footer);
        this.refreshLayout.setRefreshFooter(classicsFooter);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down discards the paging and reloads page 1 with the current filters.
                GoodsStockActivity.this.resetAndLoad();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Reaching the footer fetches the next page, which onSuccess appends.
                GoodsStockActivity.this.loadNextPage();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The two category rows each fetch their option list from the server before a picker is
        // shown.
        if (id == R.id.ll_cat) {
            loadFirCategories(view);
        } else if (id == R.id.ll_cat_sec) {
            loadSecCategories(view);
        } else if (id == R.id.iv_close) {
            // With text present, clearing it also reloads page 1 without the keyword. With no text
            // it only drops focus, which hides the icon through the focus listener.
            if (GoodsStockActivity.this.etSearch.getText().toString().length() > 0) {
                GoodsStockActivity.this.etSearch.setText("");
                GoodsStockActivity.this.etSearch.clearFocus();
                GoodsStockActivity.this.resetAndLoad();
            } else {
                GoodsStockActivity.this.etSearch.clearFocus();
            }
        } else if (id == R.id.tv_sure) {
            // Posts event code 30 with the selected beans and closes the screen. With nothing
            // selected it shows a toast and the screen stays open.
            if (this.selectedGoods.size() > 0) {
                EventBus.getDefault().post(new EventMessage(30, this.selectedGoods));
                this.finish();
            } else {
                this.showToast("请选择商品");
            }
        }
    }

    /**
     * Raises the page before retry reads it, so the request asks for the next page.
     */
    public final void loadNextPage() {
        this.page++;
        this.retry();
    }

    /**
     * Fetches first-level categories. On success it rebuilds the shared picker lists with "全部"
     * mapped to an empty id first, sets catType to "1", and opens the picker at the tapped row.
     * Null or empty data shows a toast and leaves the previous lists untouched.
     */
    public final void loadFirCategories(View anchorView) {
        this.progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("field_type", "fir_cat_field");
        this.postCommon(treeMap, ApiUrls.OTHER_OTHER_STOCK_FIELD, new ResultListener() {
            @Override
            public void onStart() {
                GoodsStockActivity.this.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                GoodsStockActivity.this.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String content) {
                Gson jsonParser = new Gson();
                OtherStockFieldBean fieldBean = jsonParser.fromJson(content, OtherStockFieldBean.class);
                List<OtherStockFieldBean.DataBean> data = fieldBean.getData();
                if (data == null || data.size() == 0) {
                    GoodsStockActivity.this.showToast("没有分类");
                    return;
                }
                GoodsStockActivity.this.categoryNames.clear();
                GoodsStockActivity.this.categoryIds.clear();
                GoodsStockActivity.this.categoryNames.add("全部");
                GoodsStockActivity.this.categoryIds.put("全部", "");
                for (OtherStockFieldBean.DataBean bean : data) {
                    GoodsStockActivity.this.categoryNames.add(bean.getName());
                    GoodsStockActivity.this.categoryIds.put(bean.getName(), bean.getId());
                }
                // catType must be set before showPicker so the selection callback updates the
                // first-level filter.
                GoodsStockActivity.this.catType = "1";
                GoodsStockActivity.this.showPicker(anchorView);
            }
        });
    }

    /**
     * Same flow as loadFirCategories, but it requests second-level categories and sets catType to
     * "2".
     */
    public final void loadSecCategories(View anchorView) {
        this.progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("field_type", "sec_cat_field");
        this.postCommon(treeMap, ApiUrls.OTHER_OTHER_STOCK_FIELD, new ResultListener() {
            @Override
            public void onStart() {
                GoodsStockActivity.this.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                GoodsStockActivity.this.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String content) {
                Gson jsonParser = new Gson();
                OtherStockFieldBean fieldBean = jsonParser.fromJson(content, OtherStockFieldBean.class);
                List<OtherStockFieldBean.DataBean> data = fieldBean.getData();
                if (data == null || data.size() == 0) {
                    GoodsStockActivity.this.showToast("没有品类");
                    return;
                }
                GoodsStockActivity.this.categoryNames.clear();
                GoodsStockActivity.this.categoryIds.clear();
                GoodsStockActivity.this.categoryNames.add("全部");
                GoodsStockActivity.this.categoryIds.put("全部", "");
                for (OtherStockFieldBean.DataBean bean : data) {
                    GoodsStockActivity.this.categoryNames.add(bean.getName());
                    GoodsStockActivity.this.categoryIds.put(bean.getName(), bean.getId());
                }
                GoodsStockActivity.this.catType = "2";
                GoodsStockActivity.this.showPicker(anchorView);
            }
        });
    }

    /**
     * Every filter change goes through here. Restarting at page 1 makes onSuccess replace the list
     * and clear the selection.
     */
    public final void resetAndLoad() {
        this.page = 1;
        this.retry();
    }

    /**
     * The chosen name is looked up in categoryIds, so "全部" gives an empty id. The label returns to
     * its placeholder for "全部" and otherwise shows the name. A new search from page 1 always
     * follows.
     */
    public final void showPicker(View anchorView) {
        CenterListPopup centerListPopup = new CenterListPopup(this);
        centerListPopup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String name = (String) data;
                if (GoodsStockActivity.this.catType.equals("1")) {
                    if (name.equals("全部")) {
                        GoodsStockActivity.this.tvCat.setText("分类");
                    } else {
                        GoodsStockActivity.this.tvCat.setText(name);
                    }
                    GoodsStockActivity.this.firCatId = GoodsStockActivity.this.categoryIds.get(name);
                } else if (GoodsStockActivity.this.catType.equals("2")) {
                    if (name.equals("全部")) {
                        GoodsStockActivity.this.tvCatSec.setText("品类");
                    } else {
                        GoodsStockActivity.this.tvCatSec.setText(name);
                    }
                    GoodsStockActivity.this.secCatId = GoodsStockActivity.this.categoryIds.get(name);
                }
                GoodsStockActivity.this.resetAndLoad();
            }
        });
        centerListPopup.show(anchorView, this.categoryNames);
    }

    /**
     * Opens the screen with the three filter values under the same extra keys that onCreate reads.
     */
    public static void start(Context context, String warehouseId, String deptId, String hasUsableQty) {
        Intent intent = new Intent(context, GoodsStockActivity.class);
        intent.putExtra("warehouseIdStr", warehouseId);
        intent.putExtra("deptIdStr", deptId);
        intent.putExtra("hasUsableQty", hasUsableQty);
        context.startActivity(intent);
    }
}
