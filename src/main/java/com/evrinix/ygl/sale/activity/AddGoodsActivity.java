/*
 * Shows the market stock that still has usable quantity, ten rows per page, and lets the user
 * narrow it by keyword and by three pickers: source, secondary category and warehouse. onCreate
 * reads the sell-cycle preference, wires the views and loads page 1. Pull-down and load-more both
 * go through loadGoods, which reads the shared page counter and the three filter ids. Each picker
 * first fetches its options, fills the shared filterNames, filterIdMap and filterType, and then
 * opens showPickerDialog. Tapping buy on a row builds an AAddCarBean, posts it in an EventMessage
 * and closes the screen.
 */
package com.evrinix.ygl.sale.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.popup.CenterListPopup;
import app.util.KeyboardUtils;
import app.util.PreferenceUtil;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.bean.OtherStockFieldBean;
import com.evrinix.ygl.common.bean.ProductPriceBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvBillingGoodsAdapter;
import com.evrinix.ygl.sale.bean.AAddCarBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * @description: 添加商品
 */
public class AddGoodsActivity extends BaseSaleActivity implements View.OnClickListener {
    TextView sourceText, catSecText, warehouseText;

    /**
     * The page that loadGoods asks for next. It is 1-based, reset by reloadFirstPage, raised by
     * loadNextPageOfGoods, and lowered again when a later page fails.
     */
    private int page = 1;
    private EditText searchEdit;
    RefreshLayout refreshLayout;
    RecyclerView listView;
    RvBillingGoodsAdapter goodsAdapter;
    View closeView;
    /**
     * Holds the sell-cycle preference value, read once in onCreate. initRecyclerView hands it to
     * the adapter, so it must be read before initViews runs.
     */
    private String sellCycleFlag;

    /**
     * Filter ids sent with every stock query. An empty string stands for "all", which is also the
     * id the picker stores for 全部.
     */
    private String sourceId = "";
    private String secCatId = "";
    private String warehouseId = "";

    /**
     * Option names shown by the one picker that is open. All three loaders clear and refill this
     * list, so it always holds the options fetched last.
     */
    private ArrayList<String> filterNames = new ArrayList<String>();
    /**
     * Maps each option name back to its id. If two options share a name, the last id wins for both
     * list entries.
     */
    private TreeMap<String, String> filterIdMap = new TreeMap<>();
    /**
     * Tells showPickerDialog which filter the chosen name applies to: "1" is source, "2" is
     * category and "3" is warehouse.
     */
    private String filterType;

    /**
     * Sends each tap to the loader for its picker, or to the search clear button. Each loader
     * makes a network request before it shows its picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_source) {
            loadSourceOptions(v);
        } else if (id == R.id.ll_cat_sec) {
            loadSecCatOptions(v);
        } else if (id == R.id.ll_warehouse) {
            loadWarehouseOptions(v);
        } else if (id == R.id.iv_close) {
            // Clearing a non-empty search also reloads page 1, so the list drops the old keyword.
            // If the box is already empty, only focus is dropped, which hides the clear button
            // through the focus listener.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                reloadFirstPage();
            } else {
                searchEdit.clearFocus();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);

        // This must run before initViews, because initRecyclerView passes sellCycleFlag to the
        // adapter.
        sellCycleFlag = PreferenceUtil.getInstance().getString(this, PrefKeys.SELL_CYCLE, PrefKeys.SELL_CYCLE);

        initViews();
        // The first load uses page 1 with empty filters and an empty keyword.
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();

        findViewById(R.id.ll_source).setOnClickListener(this);
        findViewById(R.id.ll_cat_sec).setOnClickListener(this);
        findViewById(R.id.ll_warehouse).setOnClickListener(this);

        sourceText = findViewById(R.id.tv_source);
        catSecText = findViewById(R.id.tv_cat_sec);
        warehouseText = findViewById(R.id.tv_warehouse);

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索 商品名称/柜号/车次号/板号");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action restarts paging from page 1 with the current text,
                // then hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadFirstPage();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        // The clear button is visible only while the search box has focus, and losing focus also
        // hides the keyboard.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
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

        initRefreshLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(true);
        listView.setFocusable(false);
        ArrayList<StockIndexBean.DataBean.ListBean> itemList = new ArrayList<>();
        goodsAdapter = new RvBillingGoodsAdapter(this, itemList);
        goodsAdapter.setSellCycleFlag(sellCycleFlag);
        // The adapter reports row taps as the tapped View. That View's tag holds the row's stock
        // item, so the view id tells which action to take.
        goodsAdapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                View view = (View)data;

                int clickId = view.getId();
                StockIndexBean.DataBean.ListBean item = (StockIndexBean.DataBean.ListBean)view.getTag();
                if (clickId == R.id.tv_qty) {
                    // Tapping the quantity opens the occupying orders for that stock id.
                    OccupyOrderActivity.start(AddGoodsActivity.this, item.getStock_id());
                } else if (clickId == R.id.tv_buy) {
                    addStockToCart(item);
                }
            }
        });
        listView.setAdapter(goodsAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader refreshHeader = findViewById(R.id.refresh_header);
        refreshHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(refreshHeader);
        ClassicsFooter refreshFooter = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(refreshFooter);
        // Pull-down starts again from page 1, replacing the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        // Load-more asks for the following page, which is appended to the list.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPageOfGoods();
            }
        });
    }

    private void reloadFirstPage() {
        page = 1;
        loadData();
    }

    /**
     * The counter is raised before the request, so onFailure must undo it to keep page in step
     * with the data actually loaded.
     */
    private void loadNextPageOfGoods() {
        page++;
        loadData();
    }

    /**
     * Sends the current keyword, filters and page to the stock index endpoint. Page 1 replaces the
     * adapter data and picks between the content and empty views. Later pages are appended.
     */
    @Override
    public void loadData() {
        String keyword = searchEdit.getText().toString();

        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + page);
        params.put("page_size", "" + 10);
        params.put("keyword", keyword);
        params.put("source_id", sourceId);
        params.put("sec_cat_id", secCatId);
        params.put("warehouse_id", warehouseId);
        params.put("has_usable_qty", "1");
        params.put("is_market_stock", "1");    //只查市场库存
        // The TreeMap keeps the parameters sorted by key when they are passed to requestData.
        postCommon(params, ApiUrls.STOCK_STOCK_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // If the first page fails, the error view is shown. If a later page fails, page
                // goes back by one, so for example a failed page 3 sets page to 2 and the next
                // load-more asks for page 3 again.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showErrorView();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String response) {
                StockIndexBean indexBean = new Gson().fromJson(response, StockIndexBean.class);
                StockIndexBean.DataBean dataBean = indexBean.getData();
                List<StockIndexBean.DataBean.ListBean> items = dataBean.getList();
                // When page 1 succeeds, the old rows are replaced, so any change of filter or
                // keyword never mixes with earlier results.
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

                // This sets the flag given to refreshLayout.setEnableLoadMore: false once the
                // adapter holds at least total rows. For example, with a total of 25, the call is
                // true after pages 1 and 2 (10 and 20 rows) and false after page 3 (25 rows).
                if (goodsAdapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Copies the stock row's identity, unit and weight fields into a new cart bean. Quantities are
     * left empty and unit type is set to "0".
     */
    private void addStockToCart(StockIndexBean.DataBean.ListBean item) {
        AAddCarBean cartBean = new AAddCarBean();
        cartBean.setStock_id(item.getStock_id());
        cartBean.setProduct_id(item.getProduct_id());
        cartBean.setProduct_name(item.getProduct_name());
        cartBean.setProduct_code(item.getProduct_code());
        cartBean.setCar_no(item.getCar_no());
        cartBean.setPlan_no(item.getPlate_no());
        cartBean.setUnit(item.getUnit());
        cartBean.setUnit_second(item.getSecond_unit());
        cartBean.setUnit_convert(item.getUnit_convert());
        cartBean.setProduct_unit_type(item.getProduct_unit_type());
        cartBean.setWeight_order(item.getWeight_order());

        cartBean.setQty("");
        cartBean.setQty_assist("");
        cartBean.setUnit_type("0");
        cartBean.setProduct_price(item.getProduct_price());

        // Only the first price entry whose sale_unit_type is "0" is used. If there is none, both
        // price and min_max_price stay empty.
        List<ProductPriceBean> priceList = item.getProduct_price();
        cartBean.setPrice("");
        cartBean.setMin_max_price("");
        for (ProductPriceBean priceBean : priceList) {
            if (! priceBean.getSale_unit_type().equals("0")) continue;   //取销售单位类型为0的价格

            String priceStr = priceBean.getPrice();
            if (priceStr != null && priceStr.length() > 0) {
                cartBean.setPrice(priceStr);
            } else {
                cartBean.setPrice("");
            }

            String minMaxStr = priceBean.getMin_max_price_str();
            if (minMaxStr != null && minMaxStr.length() > 0) {
                cartBean.setMin_max_price(minMaxStr);
            } else {
                cartBean.setMin_max_price("");
            }

            break;
        }

        // Hands the bean, wrapped in an EventMessage with code 3, to EventBus post and then
        // finishes this activity. The result leaves through that message, not through setResult.
        EventBus.getDefault().post(new EventMessage(3, cartBean));
        finish();
    }

    /**
     * Fetches the source options with field_type source_field. An empty result only shows a toast
     * and leaves the old filter as it is.
     */
    private void loadSourceOptions(View v) {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("field_type", "source_field");
        postCommon(params, ApiUrls.OTHER_OTHER_STOCK_FIELD, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                OtherStockFieldBean summaryBean = new Gson().fromJson(response, OtherStockFieldBean.class);
                List<OtherStockFieldBean.DataBean> items = summaryBean.getData();

                if (items == null || items.size() == 0) {
                    showToast("没有货源");
                    return;
                }

                // The list and map are cleared before refilling, because all three pickers share
                // them. 全部 always comes first and maps to an empty id, which clears the filter.
                filterNames.clear();
                filterIdMap.clear();
                filterNames.add("全部");
                filterIdMap.put("全部", "");
                for (OtherStockFieldBean.DataBean item : items) {
                    filterNames.add(item.getName());
                    filterIdMap.put(item.getName(), item.getId());
                }

                filterType = "1";   //货源
                showPickerDialog(v);
            }
        });
    }

    /**
     * Does the same as loadSourceOptions, but for secondary categories, with field_type
     * sec_cat_field and filterType "2".
     */
    private void loadSecCatOptions(View v) {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("field_type", "sec_cat_field");
        postCommon(params, ApiUrls.OTHER_OTHER_STOCK_FIELD, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                OtherStockFieldBean summaryBean = new Gson().fromJson(response, OtherStockFieldBean.class);
                List<OtherStockFieldBean.DataBean> items = summaryBean.getData();

                if (items == null || items.size() == 0) {
                    showToast("没有品类");
                    return;
                }

                filterNames.clear();
                filterIdMap.clear();
                filterNames.add("全部");
                filterIdMap.put("全部", "");
                for (OtherStockFieldBean.DataBean item : items) {
                    filterNames.add(item.getName());
                    filterIdMap.put(item.getName(), item.getId());
                }

                filterType = "2";   //品类
                showPickerDialog(v);
            }
        });
    }

    /**
     * Does the same as the other loaders, but for warehouses. It also sends is_market_warehouse=1
     * so that only market warehouses are offered.
     */
    private void loadWarehouseOptions(View v) {
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("field_type", "warehouse_field");
        params.put("is_market_warehouse", "1");
        postCommon(params, ApiUrls.OTHER_OTHER_STOCK_FIELD, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                OtherStockFieldBean summaryBean = new Gson().fromJson(response, OtherStockFieldBean.class);
                List<OtherStockFieldBean.DataBean> items = summaryBean.getData();

                if (items == null || items.size() == 0) {
                    showToast("没有仓库");
                    return;
                }

                filterNames.clear();
                filterIdMap.clear();
                filterNames.add("全部");
                filterIdMap.put("全部", "");
                for (OtherStockFieldBean.DataBean item : items) {
                    filterNames.add(item.getName());
                    filterIdMap.put(item.getName(), item.getId());
                }

                filterType = "3";   //仓库
                showPickerDialog(v);
            }
        });
    }

    /**
     * Opens a list popup over filterNames anchored at the tapped view. The chosen name is applied
     * to the filter that filterType names, so the loader must set filterType before calling this.
     */
    private void showPickerDialog(View v) {
        CenterListPopup listPopup = new CenterListPopup(this);
        listPopup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String name = (String)data;

                if (filterType.equals("1")) {
                    // Choosing 全部 puts back the default caption and stores the empty id. Any other
                    // choice shows its name and stores its id from filterIdMap.
                    if (name.equals("全部")) {
                        sourceText.setText("货源");
                    } else {
                        sourceText.setText(name);
                    }

                    sourceId = filterIdMap.get(name);
                } else if (filterType.equals("2")) {
                    if (name.equals("全部")) {
                        catSecText.setText("品类");
                    } else {
                        catSecText.setText(name);
                    }

                    secCatId = filterIdMap.get(name);
                } else if (filterType.equals("3")) {
                    if (name.equals("全部")) {
                        warehouseText.setText("仓库");
                    } else {
                        warehouseText.setText(name);
                    }

                    warehouseId = filterIdMap.get(name);
                }

                // Every choice, even 全部, reloads from page 1 so the list matches the new filters.
                reloadFirstPage();
            }
        });
        listPopup.show(v, filterNames);
    }

    /**
     * Starts this screen without extras, because all its state comes from preferences and network
     * calls.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AddGoodsActivity.class));
    }

}
