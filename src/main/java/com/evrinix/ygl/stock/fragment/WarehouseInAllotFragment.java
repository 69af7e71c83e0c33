/*
 * Lists inbound transfer bills page by page from the stock-in index endpoint, filtered by
 * department, stock-in status and a bill-number keyword. Every load goes through retry, which
 * reads the page counter, the search text and the deptId and stockInStatus fields. resetAndLoad
 * sets page to 1 so results replace the list, and loadNextPage advances it so results are
 * appended. Pull-to-refresh, the search key, the clear button, filter picks and a posted event all
 * lead to resetAndLoad. The department and status pickers share one popup, one name list and one
 * name-to-value map, and filterType records which field a pick updates.
 */
package com.evrinix.ygl.stock.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.popup.LeftListPopup;
import app.util.KeyboardUtils;
import app.util.PreferenceUtil;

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
import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.WarehouseInAllotDetailActivity;
import com.evrinix.ygl.stock.activity.WarehouseInAllotMakeActivity;
import com.evrinix.ygl.stock.adapter.RvWareAllotListAdapter;
import com.evrinix.ygl.stock.bean.StockInIndexBean;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 入库调拨
 */
public class WarehouseInAllotFragment extends BaseStockFragment implements View.OnClickListener {

    /**
     * Shows the chosen department name; it stays blank when "全部" is picked.
     */
    private TextView deptText;//部门
    private TextView statusText;//入库状态
    private View clearButton;//清空搜索框
    private EditText searchEdit;//搜索框
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RvWareAllotListAdapter adapter;

    /**
     * Created on first use and reused for both the department and status pickers.
     */
    private LeftListPopup filterPopup;//筛选弹窗

    /**
     * Sent as dept_id on every list request; the empty string is the value that "全部" maps to, and
     * it is also the starting value unless the salesman preference presets it.
     */
    private String deptId = "";
    /**
     * Sent as stock_in_status; it holds "", "0" or "1" as set by the status picker.
     */
    private String stockInStatus = "";
    /**
     * Holds the bill number from the last tapped row action; it is passed to whichever screen that
     * action opens.
     */
    private String selectedBillNo = "";//选中的订单号

    /**
     * 1-based page number sent with each request; page 1 replaces the adapter's rows and higher
     * pages append to them.
     */
    private int page = 1;

    /**
     * Display order for the popup; it always starts with "全部", followed by departments or
     * statuses.
     */
    private ArrayList<String> filterNames = new ArrayList<>();
    /**
     * Maps each display name to the value sent to the server. Being keyed by name, two departments
     * with the same name keep only the later id, while filterNames still lists both.
     */
    private TreeMap<String, String> filterValues = new TreeMap<>();

    /**
     * "0" means the open popup lists departments and "1" means it lists statuses; the popup
     * callback reads it when an item is picked.
     */
    private String filterType;//筛选类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so inflation, EventBus registration, view setup
        // and the first load run only when no view exists yet.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_warehouse_in, container,false);
            EventBus.getDefault().register(this);
            initViews();
            // Loads the first page with the default or preset filters.
            this.retry();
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
        // Only an event with code 23 matters here: it drops the keyword and reloads from page 1
        // with the current department and status filters.
        if (event.getCode() == 23) {
            this.searchEdit.setText("");
            this.searchEdit.clearFocus();
            this.resetAndLoad();
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        this.rootView.findViewById(R.id.ll_dept).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_status).setOnClickListener(this);

        this.deptText = this.rootView.findViewById(R.id.tv_dept);
        this.statusText = this.rootView.findViewById(R.id.tv_status);

        // The preference key doubles as the default value, so an unset preference never equals "1"
        // and leaves the department filter empty.
        String deptType = PreferenceUtil.getInstance().getString(this.activity, PrefKeys.IS_SALESMAN, PrefKeys.IS_SALESMAN);

        // When the flag is "1", the saved department id and name are preset, so the first request
        // is already limited to that department.
        if (deptType.length() > 0 && deptType.equals("1")) {
            this.deptId = PreferenceUtil.getInstance().getString(this.activity, PrefKeys.DEPT_ID, PrefKeys.DEPT_ID);
            String deptName = PreferenceUtil.getInstance().getString(this.activity, PrefKeys.DEPT_NAME, PrefKeys.DEPT_NAME);
            this.deptText.setText(deptName);
        }

        this.clearButton = this.rootView.findViewById(R.id.iv_close);
        this.clearButton.setOnClickListener(this);

        this.searchEdit = this.rootView.findViewById(R.id.et_search);
        this.searchEdit.setHint("搜索 调拨单号");
        this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; returning false leaves the action to
                // default handling, while returning true for other actions marks them consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    WarehouseInAllotFragment.this.resetAndLoad();
                    KeyboardUtils.getInstance().hideKeyboard(WarehouseInAllotFragment.this.searchEdit);
                    return false;
                }
                return true;
            }
        });

        this.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only while the search box has focus; losing focus
                // also hides the keyboard.
                if (hasFocus) {
                    WarehouseInAllotFragment.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    WarehouseInAllotFragment.this.clearButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(WarehouseInAllotFragment.this.searchEdit);
                }
            }
        });

        this.refreshLayout = this.rootView.findViewById(R.id.refresh_layout);
        this.recyclerView = this.rootView.findViewById(R.id.rv_list);

        this.initRefreshLayout();
        this.initRecyclerView();
    }

    @Override
    public void retry() {
        // The keyword is read from the box at request time, so any load also applies whatever text
        // is typed there.
        String keywords = this.searchEdit.getText().toString();

        this.progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();
        // Page size is fixed at 20 and bill_type at "2" for this list; the other values come from
        // the current fields.
        params.put("page", this.page + "");
        params.put("page_size", "20");
        params.put("keywords", keywords);
        params.put("bill_type", "2");
        params.put("dept_id", this.deptId);
        params.put("stock_in_status", this.stockInStatus);

        String url = ApiUrls.STOCK_INOUT_STOCK_IN_INDEX;

        this.activity.postCommon(params, url, new ResultListener() {
            @Override
            public void onStart() {
                // The progress view shown just above is hidden again once the request starts.
                WarehouseInAllotFragment.this.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // Page 1 ends the refresh animation and shows the error view; a later page steps
                // page back by one, so the next load-more requests the same page number again.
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
                Gson parser = new Gson();
                StockInIndexBean bean = parser.fromJson(json, StockInIndexBean.class);
                StockInIndexBean.DataBean data = bean.getData();
                List<StockInIndexBean.DataBean.ListBean> rows = data.getList();

                // Page 1 replaces the rows and picks the data or empty view; later pages only
                // append rows and end the load-more animation.
                if (page == 1) {
                    adapter.setItems(rows);
                    refreshLayout.finishRefresh();

                    if (rows.size() > 0) {
                        WarehouseInAllotFragment.this.showData();
                    } else {
                        WarehouseInAllotFragment.this.showNoData();
                    }
                } else {
                    adapter.appendItems(rows);
                    refreshLayout.finishLoadMore();
                }
                // Load-more stays on while fewer rows are held than the reported total. For
                // example, with a total of 45, pages hold 20, then 40 (both below 45, so it stays
                // on), then 45, which turns it off.
                if (adapter.getItemCount() >= data.getTotal()) {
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
        if (id == R.id.ll_dept) {
            this.loadDeptFilter(v);
        } else if (id == R.id.ll_status) {
            this.showStatusFilter(v);
        } else if (id == R.id.iv_close) {
            // With text present, clearing it reloads the unfiltered keyword list; with an empty
            // box, it only drops focus, which also hides the button and keyboard.
            if (this.searchEdit.getText().toString().length() > 0) {
                this.searchEdit.setText("");
                this.searchEdit.clearFocus();//去掉焦点
                this.resetAndLoad();
            } else {
                this.searchEdit.clearFocus();//去掉焦点
            }
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        // Auto load-more fetches the next page as the list nears its end, but load-more starts
        // disabled until the first successful response shows that the total exceeds the rows held.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header1 = this.rootView.findViewById(R.id.refresh_header);
        header1.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header1);

        ClassicsFooter footer1 = this.rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer1);

        //下拉刷新,回到第一页
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                WarehouseInAllotFragment.this.resetAndLoad();
            }
        });

        //上拉加载下一页
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                WarehouseInAllotFragment.this.loadNextPage();
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity.getBaseContext()));
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setFocusable(false);

        ArrayList<StockInIndexBean.DataBean.ListBean> datas = new ArrayList<>();
        this.adapter = new RvWareAllotListAdapter(this.activity, datas);
        this.adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View itemView, int position, Object parameter) {
                // The callback's position argument carries an action code compared against the
                // adapter's action constants, not a row index; the parameter is the bill number
                // string.
                WarehouseInAllotFragment.this.selectedBillNo = (String) parameter;
                if (position == adapter.actionSee) {
                    WarehouseInAllotDetailActivity.start(WarehouseInAllotFragment.this.activity, WarehouseInAllotFragment.this.selectedBillNo);
                } else if (position == adapter.actionIn) {
                    WarehouseInAllotMakeActivity.start(WarehouseInAllotFragment.this.activity, WarehouseInAllotFragment.this.selectedBillNo);
                }
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * 展示部门列表
     */
    private void loadDeptFilter(final View anchor) {
        // The department list is fetched each time the picker opens, so the popup reflects the
        // server's current departments.
        this.progressView.setVisibility(View.VISIBLE);

        TreeMap<String, String> params = new TreeMap<>();

        String url = ApiUrls.STAFF_STAFF_DEPT;
        this.activity.postCommon(params, url, new ResultListener() {
            @Override
            public void onStart() {
                WarehouseInAllotFragment.this.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                WarehouseInAllotFragment.this.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                StaffDeptBean bean = parser.fromJson(result, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> list = bean.getData();

                // The shared list and map are rebuilt so status entries from an earlier popup do
                // not remain.
                WarehouseInAllotFragment.this.filterNames.clear();
                WarehouseInAllotFragment.this.filterValues.clear();

                WarehouseInAllotFragment.this.filterNames.add("全部");
                WarehouseInAllotFragment.this.filterValues.put("全部", "");

                for (StaffDeptBean.DataBean dept : list) {
                    WarehouseInAllotFragment.this.filterNames.add(dept.getName());
                    WarehouseInAllotFragment.this.filterValues.put(dept.getName(), dept.getId());
                }

                // Set before the popup opens so the pick callback writes to deptId.
                WarehouseInAllotFragment.this.filterType = "0";
                WarehouseInAllotFragment.this.showFilterPopup(anchor, WarehouseInAllotFragment.this.filterNames);
            }
        });
    }

    /**
     * 展示入库状态列表
     */
    private void showStatusFilter(View anchor) {
        // Status options are fixed locally: "全部" → "", "未入库" → "0", "部分入库" → "1".
        this.filterNames.clear();
        this.filterValues.clear();

        this.filterNames.add("全部");
        this.filterValues.put("全部", "");

        this.filterNames.add("未入库");
        this.filterValues.put("未入库", "0");
        this.filterNames.add("部分入库");
        this.filterValues.put("部分入库", "1");

        this.filterType = "1";
        this.showFilterPopup(anchor, this.filterNames);
    }

    /**
     * 展示筛选弹窗
     */
    private void showFilterPopup(View anchor, ArrayList<String> datas) {
        // The listener is attached once; it decides at pick time between department and status by
        // reading filterType, so the same popup serves both pickers.
        if (this.filterPopup == null) {
            this.filterPopup = new LeftListPopup(this.activity);
            this.filterPopup.setListener(new DataCallback() {
                @Override
                public void onData(Object parameter) {
                    String name = (String) parameter;
                    if (WarehouseInAllotFragment.this.filterType.equals("0")) {
                        if (name.equals("全部")) {
                            WarehouseInAllotFragment.this.deptText.setText("");
                        } else {
                            WarehouseInAllotFragment.this.deptText.setText(name);
                        }
                        // The id is looked up in the shared map by display name, so picking "全部"
                        // sets deptId to the empty string.
                        WarehouseInAllotFragment.this.deptId = WarehouseInAllotFragment.this.filterValues.get(name);
                    } else if (WarehouseInAllotFragment.this.filterType.equals("1")) {
                        if (name.equals("全部")) {
                            WarehouseInAllotFragment.this.statusText.setText("");
                        } else {
                            WarehouseInAllotFragment.this.statusText.setText(name);
                        }
                        WarehouseInAllotFragment.this.stockInStatus = WarehouseInAllotFragment.this.filterValues.get(name);
                    }
                    // Any pick restarts from page 1 with the updated filter.
                    WarehouseInAllotFragment.this.resetAndLoad();
                }
            });
        }
        this.filterPopup.show(anchor, datas);
    }

    /**
     * 重置参数,再加载
     */
    private void resetAndLoad() {
        // Resetting to page 1 makes the response replace the list rather than append to it.
        this.page = 1;
        this.retry();
    }

    /**
     * 载入下一页
     */
    private void loadNextPage() {
        // Advances before requesting; if the request ends at onFinish, the page is decremented
        // again there.
        this.page++;
        this.retry();
    }
}
