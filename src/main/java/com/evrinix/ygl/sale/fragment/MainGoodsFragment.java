/*
 * Shows a paged, filterable list of market stock items and lets the user send an item either to
 * one of two locally stored carts or straight to an order screen. Search text and the three filter
 * ids (source, secondary category, warehouse) are read by loadData at request time, and each
 * change to them goes through resetPage, which sets page to 1 before fetching; appendNextPage
 * instead advances page for load-more. Both carts live in a local GreenDao table, told apart by
 * the order type values wishSelector and carSelector, and their badges are recounted after an
 * insert and on EventBus events. The filter pickers share filterNames, filterIds and filterType,
 * filled by whichever filter request succeeded last.
 */
package com.evrinix.ygl.sale.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.util.GreenDaoHelper;
import app.util.KeyboardUtils;
import app.util.PreferenceUtil;
import app.popup.CenterListPopup;
import app.print.receipt.CartConverter;
import app.sale.popup.BillingPopup;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.bean.OtherStockFieldBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.common.greendao.ShopCarDB;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.ConfirmOrderNewActivity;
import com.evrinix.ygl.sale.activity.OccupyOrderActivity;
import com.evrinix.ygl.sale.activity.WishOrderAddActivity;
import com.evrinix.ygl.sale.adapter.RvBillingGoodsAdapter;
import com.evrinix.ygl.sale.bean.AAddCarBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for the three filter bars, the search clear icon and the two cart entries itself;
 * list item and popup clicks arrive through adapter and popup callbacks instead.
 */
public class MainGoodsFragment extends BaseSaleFragment implements View.OnClickListener {
    public View closeView;
    public EditText searchEdit;
    public TextView sourceView, catSecView, warehouseView, wishCountView, carCountView;

    /**
     * Empty ids mean no filter: loadData sends them as empty strings, and choosing the 全部 entry in
     * a picker resets the matching id to empty.
     */
    public String sourceId = "", catSecId = "", warehouseId = "";
    /**
     * wishSelector and carSelector are the order-type values that separate the two carts in the
     * local table; wishKey is handed to BillingPopup and carKey to the goods adapter, both read
     * from preferences in onCreateView.
     */
    public String wishSelector = "0", carSelector = "1", wishKey, carKey;
    /**
     * orderType is set by a list item button just before showBuyOptions and read again when the
     * popup reports a click, so the popup sees the value current at click time. filterType records
     * which filter the shared picker lists belong to: 1 source, 2 category, 3 warehouse.
     */
    public String orderType, filterType;
    /**
     * One-based page number sent to the server; resetPage sets it to 1 and appendNextPage raises
     * it before each request.
     */
    public int page = 1;
    /**
     * Picker labels in display order, with their ids keyed by label, rebuilt by each filter
     * loader; a label that occurs twice keeps only the id of its later occurrence.
     */
    public ArrayList<String> filterNames = new ArrayList<>();
    public TreeMap<String, String> filterIds = new TreeMap<>();

    public RefreshLayout refreshLayout;
    public RecyclerView goodsRecycler;
    public RvBillingGoodsAdapter goodsAdapter;
    /**
     * Scratch list reused for every launch of the wish or checkout screens; it is cleared before
     * being filled each time.
     */
    public ArrayList<AAddCarBean> selectedBeans = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle save) {
        // The inflated view is kept across calls, so setup, EventBus registration and the first
        // page load run only while rootView is still null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_main_goods, container, false);
            EventBus.getDefault().register(this);
            // Both preference reads fall back to the key name itself when nothing is stored.
            wishKey = PreferenceUtil.getInstance().getString(activity, PrefKeys.ORDER_MONEY_INTEGER, PrefKeys.ORDER_MONEY_INTEGER);
            carKey = PreferenceUtil.getInstance().getString(activity, PrefKeys.SELL_CYCLE, PrefKeys.SELL_CYCLE);
            // Views must be bound first, because updateBadges and loadData write to the badge
            // views, the search field and the adapter.
            initViews();
            updateBadges();
            loadData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.getCode() == 16) {
            updateBadges(); // 更新徽章数量
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView.findViewById(R.id.ll_source).setOnClickListener(this);
        rootView.findViewById(R.id.ll_cat_sec).setOnClickListener(this);
        rootView.findViewById(R.id.ll_warehouse).setOnClickListener(this);
        rootView.findViewById(R.id.in_wish).setOnClickListener(this);
        rootView.findViewById(R.id.in_car).setOnClickListener(this);

        wishCountView = rootView.findViewById(R.id.tv_wish_num);
        carCountView = rootView.findViewById(R.id.tv_car_num);
        sourceView = rootView.findViewById(R.id.tv_source);
        catSecView = rootView.findViewById(R.id.tv_cat_sec);
        warehouseView = rootView.findViewById(R.id.tv_warehouse);

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        goodsRecycler = rootView.findViewById(R.id.rv_list);
        setupRefresh();
        setupRecycler();

        // 商品搜索
        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 商品名称/柜号/车次号/板号");
        // Only the search action starts a reload from page 1; returning false there leaves further
        // handling to the system, while returning true for any other action consumes it.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetPage();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        // The clear icon is visible only while the field has focus; losing focus also hides the
        // keyboard.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Search text and filter ids are read here at request time, so a changed filter only takes
        // effect on the next call, which is why every filter change goes through resetPage.
        String keyword = searchEdit.getText().toString();
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("page", page+"");
        // Fixed page size of 10; has_usable_qty and is_market_stock are always sent as 1.
        param.put("page_size", 10 + "");
        param.put("keyword", keyword);
        param.put("source_id", sourceId);
        param.put("sec_cat_id", catSecId);
        param.put("warehouse_id", warehouseId);
        param.put("has_usable_qty", "1");
        param.put("is_market_stock", "1");
        activity.postCommon(param, ApiUrls.STOCK_STOCK_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1 the refresh spinner stops and the error view is shown; on later pages
                // the counter is rolled back by one, so the next load-more asks for the same page
                // again, e.g. page 3 falls back to 2 and the next appendNextPage requests 3 once
                // more.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showErrorView();
                } else {
                    page = page - 1;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String json) {
                StockIndexBean.DataBean dataBean = new Gson().fromJson(json, StockIndexBean.class).getData();
                List<StockIndexBean.DataBean.ListBean> items = dataBean.getList();
                // Page 1 replaces the whole list and picks the content or empty view by the
                // returned count; later pages are appended.
                if (page == 1) {
                    goodsAdapter.replaceData(items);
                    refreshLayout.finishRefresh();
                    if (items.size() > 0) {
                        showContentView();
                    } else {
                        showEmptyView();
                    }
                } else {
                    goodsAdapter.addData(items);
                    refreshLayout.finishLoadMore();
                }
                // 已加载全部数据时关闭上拉加载
                if (goodsAdapter.getItemCount() >= dataBean.getTotal()) {
                    // With a total of 23 and pages of 10, the item count goes 10, 20, then 23
                    // after page 3, and only then is load-more switched off; it is switched back
                    // on whenever a later load leaves the count below the total.
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; each filter bar fetches its options from the server before the
        // picker opens.
        int vid = v.getId();
        if (vid == R.id.ll_source) {
            loadSourceFilter(v);
        } else if (vid == R.id.ll_cat_sec) {
            loadCatSecFilter(v);
        } else if (vid == R.id.ll_warehouse) {
            loadWarehouseFilter(v);
        } else if (vid == R.id.iv_close) {
            // With text present, clearing it also reloads page 1 so the list drops the keyword;
            // with an empty field only focus is cleared, which hides the icon and keyboard through
            // the focus listener.
            String key = searchEdit.getText().toString();
            if (key.length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetPage();
            } else {
                searchEdit.clearFocus();
            }
        } else if (vid == R.id.in_wish) { // 倒序
            selectedBeans.clear();
            // Rebuilds the wish cart from local rows of order type wishSelector, each converted to
            // AAddCarBean, and reverses the query order before opening the wish-order screen.
            List<ShopCarDB> dbs = GreenDaoHelper.getInstance().listShopCarByOrderType(activity, wishSelector);
            for (ShopCarDB db : dbs) {
                AAddCarBean car = CartConverter.getInstance().fromShopCarDb(db);
                selectedBeans.add(car);
            }
            Collections.reverse(selectedBeans);
            WishOrderAddActivity.startWithCarList(activity, selectedBeans);
        } else if (vid == R.id.in_car) {
            selectedBeans.clear();
            // Same as the wish branch, but reads rows of order type carSelector and opens the
            // order confirmation screen.
            List<ShopCarDB> dbs = GreenDaoHelper.getInstance().listShopCarByOrderType(activity, carSelector);
            for (ShopCarDB db : dbs) {
                AAddCarBean car = CartConverter.getInstance().fromShopCarDb(db);
                selectedBeans.add(car);
            }
            Collections.reverse(selectedBeans);
            ConfirmOrderNewActivity.startWithCars(activity, selectedBeans);
        }
    }

    // 更新加车购物车的数量
    public final void updateBadges() {
        // Counts local rows per order type; a zero count hides its badge and clears the text
        // instead of showing 0.
        int wishNumber = GreenDaoHelper.getInstance().countShopCarByOrderType(activity, wishSelector);
        int carNumber = GreenDaoHelper.getInstance().countShopCarByOrderType(activity, carSelector);

        if (wishNumber > 0) {
            wishCountView.setText(String.valueOf(wishNumber));
            wishCountView.setVisibility(View.VISIBLE);
        } else {
            wishCountView.setText("");
            wishCountView.setVisibility(View.GONE);
        }

        if (carNumber > 0) {
            carCountView.setText(String.valueOf(carNumber));
            carCountView.setVisibility(View.VISIBLE);
        } else {
            carCountView.setText("");
            carCountView.setVisibility(View.GONE);
        }
    }

    // 商品列表
    public final void setupRecycler() {
        // Nested scrolling is off so the list scrolls inside the refresh layout; the adapter
        // starts empty and is filled by loadData.
        goodsRecycler.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        goodsRecycler.setNestedScrollingEnabled(false);
        goodsRecycler.setHasFixedSize(true);
        goodsRecycler.setFocusable(false);
        ArrayList<StockIndexBean.DataBean.ListBean> items = new ArrayList<>();
        goodsAdapter = new RvBillingGoodsAdapter(activity, items);
        // Uses carKey, read from preferences in onCreateView, so setupRecycler must run after that
        // read.
        goodsAdapter.setSellCycleFlag(carKey);
        goodsAdapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The adapter passes the clicked child view, whose tag holds the row's stock item;
                // the view id chooses between the occupancy screen and the two buy paths, which
                // differ only in the orderType set before the popup opens.
                View item = (View) data;
                int vid = item.getId();
                StockIndexBean.DataBean.ListBean vo = (StockIndexBean.DataBean.ListBean) item.getTag();
                if (vid == R.id.tv_qty) { // 查看占货
                    OccupyOrderActivity.start(activity, vo.getStock_id());
                } else if (vid == R.id.tv_wish) {
                    orderType = wishSelector;
                    showBuyOptions(vo);
                } else if (vid == R.id.tv_buy) {
                    orderType = carSelector;
                    showBuyOptions(vo);
                }
            }
        });
        goodsRecycler.setAdapter(goodsAdapter);
    }

    public final void setupRefresh() {
        // Load-more starts disabled and is turned on by a successful load only when more items
        // remain than are shown.
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header); // 下拉刷新
        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer); // 上拉加载
        // Pull-down reloads from page 1 and pull-up requests the following page; both go through
        // loadData, which ends the matching spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { // 下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                appendNextPage();
            }
        });
    }

    public final void showBuyOptions(StockIndexBean.DataBean.ListBean vo) {
        // The popup is built with the current orderType and wishKey and shows the tapped item; it
        // reports back a view whose tag is the AAddCarBean it assembled.
        BillingPopup popup = new BillingPopup(activity, orderType, wishKey);
        popup.setListener(new ValueCallback() {
            @Override
            public void onResult(Object result) {
                View v = (View) result;
                int vid = v.getId();
                AAddCarBean carBean = (AAddCarBean) v.getTag();
                // Buy skips the local cart: the single bean goes straight to the wish-order or
                // confirmation screen, chosen by comparing orderType with the two selectors.
                if (vid == R.id.tv_buy) {
                    selectedBeans.clear();
                    selectedBeans.add(carBean);
                    if (orderType.equals(wishSelector)) {
                        WishOrderAddActivity.startWithCarList(activity, selectedBeans);
                    } else if (orderType.equals(carSelector)) {
                        ConfirmOrderNewActivity.startWithCars(activity, selectedBeans);
                    }
                } else if (vid == R.id.tv_add) {
                    // Add stores the bean as a local row tagged with orderType, then recounts both
                    // badges so the new row shows at once.
                    ShopCarDB shopCarDB = CartConverter.getInstance().toShopCarDb(carBean, orderType);
                    GreenDaoHelper.getInstance().insertShopCar(activity, shopCarDB);

                    activity.showToast("已加入购物车");
                    updateBadges();
                }
            }
        });
        popup.show(rootView, vo);
    }

    /**
     * Asks the server for secondary category options; on success fills the shared picker lists
     * with 全部 first and marks them as filterType 2, while a null or empty list shows a toast and
     * opens no picker.
     */
    public final void loadCatSecFilter(View anchorView) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("field_type", "sec_cat_field");
        activity.postCommon(param, ApiUrls.OTHER_OTHER_STOCK_FIELD, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                OtherStockFieldBean stockField = new Gson().fromJson(json, OtherStockFieldBean.class);
                List<OtherStockFieldBean.DataBean> fields = stockField.getData();
                if (fields == null || fields.size() == 0) {
                    activity.showToast("没有品类");
                } else {
                    filterNames.clear();
                    filterIds.clear();
                    filterNames.add("全部");
                    filterIds.put("全部", "");
                    for (OtherStockFieldBean.DataBean item : fields) {
                        filterNames.add(item.getName());
                        filterIds.put(item.getName(), item.getId());
                    }
                    filterType = "2";
                    showFilterPicker(anchorView);
                }
            }
        });
    }

    /**
     * Same flow as loadCatSecFilter for the source field, tagging the lists as filterType 1.
     */
    public final void loadSourceFilter(View anchorView) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("field_type", "source_field");
        activity.postCommon(param, ApiUrls.OTHER_OTHER_STOCK_FIELD, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                OtherStockFieldBean stockField = new Gson().fromJson(json, OtherStockFieldBean.class);
                List<OtherStockFieldBean.DataBean> fields = stockField.getData();
                if (fields == null || fields.size() == 0) {
                    activity.showToast("没有货源");
                } else { // 显示货源
                    filterNames.clear();
                    filterIds.clear();
                    filterNames.add("全部");
                    filterIds.put("全部", "");
                    for (OtherStockFieldBean.DataBean item : fields) {
                        filterNames.add(item.getName());
                        filterIds.put(item.getName(), item.getId());
                    }
                    filterType = "1";
                    showFilterPicker(anchorView);
                }
            }
        });
    }

    /**
     * Same flow for warehouses, limited by the is_market_warehouse flag, tagging the lists as
     * filterType 3.
     */
    public final void loadWarehouseFilter(View anchorView) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("field_type", "warehouse_field");
        param.put("is_market_warehouse", "1");
        activity.postCommon(param, ApiUrls.OTHER_OTHER_STOCK_FIELD, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String json) {
                OtherStockFieldBean stockField = new Gson().fromJson(json, OtherStockFieldBean.class);
                List<OtherStockFieldBean.DataBean> fields = stockField.getData();
                if (fields == null || fields.size() == 0) {
                    activity.showToast("没有仓库");
                } else { // 显示仓库
                    filterNames.clear();
                    filterIds.clear();
                    filterNames.add("全部");
                    filterIds.put("全部", "");
                    for (OtherStockFieldBean.DataBean item : fields) {
                        filterNames.add(item.getName());
                        filterIds.put(item.getName(), item.getId());
                    }
                    filterType = "3";
                    showFilterPicker(anchorView);
                }
            }
        });
    }

    /**
     * The picker returns the chosen label; its id is looked up in filterIds, the 全部 entry clears
     * both label and id, and filterType decides which of the three filters is updated before the
     * list reloads from page 1.
     */
    public final void showFilterPicker(View v) {
        CenterListPopup popup = new CenterListPopup(activity);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String name = (String) data; // 点击的过滤的名称
                String id = filterIds.get(name);
                if (name.equals("全部")) {
                    name = "";
                    id = "";
                }
                if (filterType.equals("1")) {
                    sourceView.setText(name);
                    sourceId = id;
                } else if (filterType.equals("2")) {
                    catSecView.setText(name);
                    catSecId = id;
                } else if (filterType.equals("3")) {
                    warehouseView.setText(name);
                    warehouseId = id;
                }
                resetPage();
            }
        });
        popup.show(v, filterNames);
    }

    /**
     * Every new search or filter goes through here so paging restarts and page 1 replaces the list
     * rather than appending to it.
     */
    public final void resetPage() {
        page = 1;
        loadData();
    }

    /**
     * Raised before the request; loadData lowers it again if the request ends in onFinish.
     */
    public final void appendNextPage() {
        page = page + 1;
        loadData();
    }

}
