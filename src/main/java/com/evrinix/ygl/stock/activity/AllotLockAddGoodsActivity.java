/*
 * Lets the user pick goods with usable stock in one warehouse and hand them back for a lock-goods
 * request. retry posts a stock query built from the keyword, department, second-level category and
 * the shared page counter, 20 rows per page, and either replaces or extends the list depending on
 * that counter. Tapping rows toggles them in two parallel lists that the adapter reads. Confirming
 * posts the chosen items on EventBus and closes the screen. The department and category pickers
 * fill one shared name list and name-to-id map, and selectType tells showPicker which filter the
 * chosen name sets before page 1 is reloaded.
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
import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.RvGoodsStockAdapter;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 功    能：锁货申请-添加商品
 */
public class AllotLockAddGoodsActivity extends BaseStockActivity implements View.OnClickListener {

    public TextView deptText, catSecText;
    public EditText searchEdit;
    /**
     * Sent as the sec_cat_id and dept_id parameters of every stock query; showPicker replaces them
     * with the id mapped from the chosen name.
     */
    public String secCatId = "", deptId = "";
    public View closeView;

    /**
     * 1-based page number read by retry; loadNextPage and reloadFirstPage set it before each
     * request, and onFinish steps it back after a later page.
     */
    public int page = 1;
    /**
     * Items ticked by the user, in tick order; cleared together with selectedIds whenever page 1
     * is loaded successfully.
     */
    public ArrayList<StockIndexBean.DataBean.ListBean> selectedGoods = new ArrayList<>();
    /**
     * Adapter positions of ticked rows, stored as strings; the same list object is given to the
     * adapter, so changes here show on its next redraw.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public RefreshLayout refreshLayout; //刷新控件
    public RecyclerView recyclerView;   //列表控件
    public RvGoodsStockAdapter adapter; // 库存列表适配器
    /**
     * Set just before showPicker so its callback knows whether optionNames currently holds
     * departments or categories.
     */
    public String selectType;//1部门 2 品类
    public String warehouseId;   //仓库id

    /**
     * Names for whichever picker was loaded last, with the all entry first; nameToIdMap maps each
     * name back to its id, so two entries with the same name keep only the later id.
     */
    public ArrayList<String> optionNames = new ArrayList<>();
    public TreeMap<String, String> nameToIdMap = new TreeMap<>();

    /**
     * Opens the screen for one warehouse; the id travels in the warehouseIdStr extra and becomes
     * the warehouse_id parameter of every stock query.
     */
    public static void launch(Context context, String warehouseId) {
        Intent intent = new Intent(context, AllotLockAddGoodsActivity.class);
        intent.putExtra("warehouseIdStr", warehouseId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_lock_add_goods);

        warehouseId = getIntent().getStringExtra("warehouseIdStr");
        // Without a deptIdStr extra, getStringExtra returns null and deptId stays null until a
        // department is picked.
        deptId = getIntent().getStringExtra("deptIdStr");
        initViews();
        // initViews must run first, since retry reads searchEdit and the adapter and refresh
        // layout that initViews sets up.
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.ll_dept).setOnClickListener(this);
        findViewById(R.id.ll_cat_sec).setOnClickListener(this);
        deptText = findViewById(R.id.tv_dept);
        catSecText = findViewById(R.id.tv_cat_sec);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索 商品名称/柜号/车次号/板号");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key reloads from page 1 with the current keyword; other editor
                // actions return true, which marks them as handled.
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
                // The clear icon is visible only while the field has focus; losing focus also
                // hides the keyboard.
                if (hasFocus) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        setupRefresh();
        setupRecyclerView();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_dept) {
            loadDeptList(v);
        } else if (v.getId() == R.id.ll_cat_sec) {
            loadCategoryList(v);
        } else if (v.getId() == R.id.iv_close) {
            // Clearing a non-empty keyword changes the query, so the list is reloaded; with an
            // empty field only focus is dropped, since the query would be the same.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                reloadFirstPage();
            } else {
                searchEdit.clearFocus();
            }

        } else if (v.getId() == R.id.tv_sure) {
            // Hands the ticked items to subscribers of EventMessage code 30 on the default
            // EventBus and closes; with nothing ticked the screen stays open and shows a toast.
            if (selectedGoods.size() > 0) {
                EventBus.getDefault().post(new EventMessage(30, selectedGoods));
                finish();
            } else {
                showToast("请选择商品");
            }
        }
    }

    @Override
    public void retry() {
        String keyword = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("page", page + "");
        // The page size also sets how many rows each load-more appends.
        treeMap.put("page_size", "20");
        treeMap.put("keyword", keyword);
        treeMap.put("warehouse_id", warehouseId);
        treeMap.put("dept_id", deptId);
        treeMap.put("sec_cat_id", secCatId);
        treeMap.put("has_usable_qty", "1");  //有可用库存的商品(可用库存>0)
        postCommon(treeMap, ApiUrls.STOCK_STOCK_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);

            }

            @Override
            public void onFinish() {
                // On page 1 this ends the pull-down animation and shows the error view; on a later
                // page it steps page back by one so the next load-more asks for the same page
                // again, e.g. a request for page 3 leaves page at 2.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String responseJson) {
                StockIndexBean bean = new Gson().fromJson(responseJson, StockIndexBean.class);
                StockIndexBean.DataBean dataBean = bean.getData();
                List<StockIndexBean.DataBean.ListBean> goodsList = dataBean.getList();
                // A first-page result replaces the list, so selections are cleared, as their
                // stored positions would otherwise point at rows of the new list.
                if (page == 1) {
                    selectedIds.clear();
                    selectedGoods.clear();
                    adapter.replaceData(goodsList);
                    refreshLayout.finishRefresh();
                    if (goodsList.size() > 0)
                        showData();
                    else
                        showNoData();
                } else {
                    adapter.addData(goodsList);
                    refreshLayout.finishLoadMore();
                }
                // 刷新情况判断
                if (adapter.getItemCount() >= dataBean.getTotal()) {
                    // Load-more stays on only while fewer rows are shown than the server total;
                    // with a total of 45, pages of 20 give 20 and 40 rows (still enabled), and the
                    // third page brings 45 and disables it.
                    refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
                } else {
                    refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
                }

            }
        });
    }


    public final void setupRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        //取消RecyclerView自定获取焦点
        recyclerView.setFocusable(false);
        final ArrayList<StockIndexBean.DataBean.ListBean> list = new ArrayList<>();
        // The adapter starts empty and gets the shared selectedIds list, which it reads to draw
        // tick state.
        adapter = new RvGoodsStockAdapter(this, list, selectedIds);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object object) {
                StockIndexBean.DataBean.ListBean itemBean = (StockIndexBean.DataBean.ListBean) object;
                // Rows toggle by adapter position, stored as a string to match selectedIds; the
                // item object is added or removed alongside so both lists change together.
                if (selectedIds.contains(position + "")) {
                    selectedIds.remove(position + "");
                    selectedGoods.remove(itemBean);
                } else {
                    selectedIds.add(position + "");
                    selectedGoods.add(itemBean);
                }
                // Redraws every row so the adapter shows the new tick state.
                adapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    public final void setupRefresh() {

        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off and is switched on by retry's success handler only when more rows
        // remain on the server.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });


    }

    public final void loadNextPage() {
        // Advances the counter before the request; retry's onFinish undoes this when it runs for a
        // page after the first.
        page++;
        retry();
    }

    public final void reloadFirstPage() {
        // Used by pull-down, search, clearing the keyword and both pickers; resetting to 1 makes
        // the success handler replace the list and clear selections.
        page = 1;
        retry();

    }

    public final void loadDeptList(final View view) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        postCommon(treeMap, ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String responseJson) {
                StaffDeptBean bean = new Gson().fromJson(responseJson, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> deptList = bean.getData();
                // Rebuilds the shared option list from scratch, putting the all entry first,
                // mapped to an empty id, ahead of every department in server order.
                optionNames.clear();
                nameToIdMap.clear();
                optionNames.add("全部");
                nameToIdMap.put("全部", "");
                for (StaffDeptBean.DataBean dept : deptList) {
                    String name = dept.getName();
                    String deptId = dept.getId();
                    optionNames.add(name);
                    nameToIdMap.put(name, deptId);
                }

                // Marks the shared lists as departments before opening the picker.
                selectType = "1";
                showPicker(view);
            }
        });
    }

    public final void loadCategoryList(final View view) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("field_type", "sec_cat_field");
        postCommon(treeMap, ApiUrls.OTHER_OTHER_STOCK_FIELD, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String responseJson) {
                OtherStockFieldBean bean = new Gson().fromJson(responseJson, OtherStockFieldBean.class);
                List<OtherStockFieldBean.DataBean> categoryList = bean.getData();
                // A missing or empty category list shows a toast and opens no picker, leaving the
                // shared option list and selectType as they were.
                if (categoryList == null || categoryList.size() == 0) {
                    showToast("没有品类");
                    return;
                }

                optionNames.clear();
                nameToIdMap.clear();
                optionNames.add("全部");
                nameToIdMap.put("全部", "");
                for (OtherStockFieldBean.DataBean category : categoryList) {
                    optionNames.add(category.getName());
                    nameToIdMap.put(category.getName(), category.getId());
                }
                // Marks the shared lists as categories before opening the picker.
                selectType = "2";
                showPicker(view);
            }
        });
    }

    public final void showPicker(View view) {
        CenterListPopup popup = new CenterListPopup(this);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object object) {
                String selected = (String) object;
                // Choosing the all entry restores the placeholder label; any choice stores its
                // mapped id in the filter named by selectType, then page 1 is reloaded with the
                // new filter.
                if (selectType.equals("1")) {
                    if (selected.equals("全部")) {
                        deptText.setText("业务组");
                    } else {
                        deptText.setText(selected);
                    }
                    deptId = nameToIdMap.get(selected);
                } else if (selectType.equals("2")) {
                    if (selected.equals("全部")) {
                        catSecText.setText("品类");
                    } else {
                        catSecText.setText(selected);
                    }
                    secCatId = nameToIdMap.get(selected);
                }
                reloadFirstPage();
            }
        });
        popup.show(view, optionNames);
    }
}
