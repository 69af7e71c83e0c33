/*
 * Shows a paged, filterable list of purchase stock-in bills, from which the user can open a bill,
 * start a stock-in or mark it finished. Every list load goes through retry(), which posts the
 * shared page counter, search text, department and stock-in status. reloadFirstPage and
 * loadNextPage only change the page counter before calling retry(). The department and status
 * pickers share one popup: filterType tells the selection callback which field to update, and
 * filterValues maps the chosen label to the value sent in the request. An EventBus message with
 * code 23 clears the search and reloads the first page.
 */
package com.evrinix.ygl.stock.fragment;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;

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

import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.popup.LeftListPopup;
import app.util.KeyboardUtils;
import app.util.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.WarehouseInPurDetailActivity;
import com.evrinix.ygl.stock.activity.WarehouseInPurMakeActivity;
import com.evrinix.ygl.stock.adapter.RvWarePurListAdapter;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购入库
 */
public class WarehouseInPurFragment extends BaseStockFragment implements View.OnClickListener {

    /**
     * Its text is sent as the keywords parameter on every list request.
     */
    private EditText searchEdit;
    /**
     * Visible only while the search box has focus, as set by the focus listener.
     */
    private View clearButton;

    /**
     * Shows the chosen department name, or is empty when 全部 is selected.
     */
    private TextView deptTextView;
    private TextView statusTextView;

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RvWarePurListAdapter adapter;

    /**
     * Created on the first finish action and reused after that.
     */
    private DialogTips confirmDialog;

    /**
     * Created on first use and shared by the department and status filters.
     */
    private LeftListPopup filterPopup;

    /**
     * "0" means the popup lists departments and "1" means stock-in statuses. It is set just before
     * the popup is shown so the selection callback knows which field to update.
     */
    private String filterType;
    private String deptId = "";//部门id
    private String stockInStatus = "";//是否入库 全部传空 未入库传0  部分入库传1
    /**
     * Holds the bill number of the last tapped row. The confirm dialog reads it at confirm time,
     * so it must be set before showConfirmDialog runs.
     */
    private String billNo = "";//采购订单号
    /**
     * One-based page number sent to the server. Page 1 replaces the list and higher pages append
     * to it.
     */
    private int page = 1;
    /**
     * Popup labels in display order. filterValues maps each label to its request value; two
     * departments with the same name collapse to one map entry, and the later id wins.
     */
    private ArrayList<String> filterNames = new ArrayList<>();
    private TreeMap<String, String> filterValues = new TreeMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept after the first inflation, so layout, EventBus registration, view setup
        // and the first page-1 load run only when it is still null.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fm_warehouse_in,container,false);
            //注册EventBus
            EventBus.getDefault().register(this);
            initViews();
            retry();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread because the handler edits views and starts a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        switch (msg.getCode()) {
            // Code 23 clears the search text and reloads from page 1. Other codes are ignored.
            case 23:
                searchEdit.setText("");
                searchEdit.clearFocus();
                reloadFirstPage();
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView.findViewById(R.id.ll_dept).setOnClickListener(this);
        rootView.findViewById(R.id.ll_status).setOnClickListener(this);

        deptTextView = rootView.findViewById(R.id.tv_dept);
        statusTextView = rootView.findViewById(R.id.tv_status);

        //获取保存的配置文件
        PreferenceUtil pref = PreferenceUtil.getInstance();
        // The default value is the key string itself, so only a stored value of exactly "1"
        // presets the department filter with the saved id and name. Otherwise deptId stays empty,
        // which means all departments.
        String deptFlag = pref.getString(activity, PrefKeys.IS_SALESMAN, PrefKeys.IS_SALESMAN);
        if (deptFlag.length() > 0 && deptFlag.equals("1")){
            deptId = pref.getString(activity, PrefKeys.DEPT_ID, PrefKeys.DEPT_ID);
            String deptName = pref.getString(activity, PrefKeys.DEPT_NAME, PrefKeys.DEPT_NAME);
            deptTextView.setText(deptName);
        }

        clearButton = rootView.findViewById(R.id.iv_close);
        clearButton.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 采购单号/柜号/车次号/品类");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads the list. Any other IME action returns true, so
                // it counts as handled and does nothing more.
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
                // Losing focus hides both the clear icon and the keyboard.
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);

        initRefreshLayout();
        initRecyclerView();
    }

    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false); //不占用焦点

        // The adapter starts empty; retry() fills it.
        ArrayList<PurchaseIndexBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvWarePurListAdapter(activity, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object item) {
                // The adapter passes the bill number as the item. The position argument carries an
                // action code that is compared with the adapter's actionSee, actionIn and
                // actionFinish values; it is not a row index.
                billNo = (String) item;
                if (position == adapter.actionSee){
                    WarehouseInPurDetailActivity.start(activity, billNo);
                } else if (position == adapter.actionIn) {
                    WarehouseInPurMakeActivity.launch(activity, billNo);
                } else if (position == adapter.actionFinish){
                    // Finishing a bill needs confirmation first. The billNo stored above is what
                    // submitBillIn later receives.
                    showConfirmDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off. retry() turns it on only while fewer items are loaded than the
        // server total.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);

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

    private void loadNextPage() {
        // The page counter moves forward before the request. retry()'s onFinish subtracts one
        // again for any page above 1.
        page += 1;
        retry();
    }

    private void reloadFirstPage() {
        page = 1;
        retry();
    }

    @Override
    public void retry() {
        // The request is built from the current state: search text, page, a fixed page size of 20,
        // bill_type "1", and both filters, where an empty string means no filter. For example,
        // page 2 with status 未入库 sends page=2, page_size=20 and stock_in_status=0.
        String word = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("page", page + "");
        param.put("page_size", "20");
        param.put("keywords", word);
        param.put("bill_type", "1");
        param.put("dept_id", deptId);
        param.put("stock_in_status", stockInStatus);
        activity.postCommon(param, ApiUrls.STOCK_INOUT_STOCK_IN_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1 this ends the refresh animation and shows the error view. On later
                // pages it rolls the counter back by one and ends the load-more animation.
                if (page == 1){
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    page -= 1;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                PurchaseIndexBean bean = gson.fromJson(data, PurchaseIndexBean.class);
                PurchaseIndexBean.DataBean mdata = bean.getData();

                // Page 1 replaces the adapter items and picks the data or empty view from the list
                // size. Later pages append their items.
                if (page == 1){
                    List<PurchaseIndexBean.DataBean.ListBean> list = mdata.getList();
                    adapter.setItems(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0){
                        showData();
                    } else {
                        showNoData();
                    }
                }else{
                    adapter.appendItems(mdata.getList());
                    refreshLayout.finishLoadMore();
                }

                // Compares the adapter count with the server total. For example, with a total of
                // 45, the count after page 1 is 20, so load-more stays on; after page 3 the count
                // is 45, and 45 ≥ 45 turns it off.
                int mCurrentCounter = adapter.getItemCount();
                int total = mdata.getTotal();
                if (mCurrentCounter >= total) {
                    refreshLayout.setEnableLoadMore(false);
                }else{
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    private void showConfirmDialog(){
        if (confirmDialog == null){
            confirmDialog = new DialogTips(activity);
            // The callback reads billNo when the user confirms, so it finishes whichever bill was
            // tapped last.
            confirmDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    submitBillIn(billNo);
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
        // The message is set again after each show, on the same dialog instance.
        confirmDialog.setMessage("是否入库完成？");
    }

    private void submitBillIn(final String billSn){
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        // Sends the bill number with bill_type "1" to the finish endpoint. On success the list
        // reloads from page 1 so the bill shows its new state.
        param.put("bill_sn", billSn);
        param.put("bill_type", "1");
        activity.postCommon(param, ApiUrls.STOCK_INOUT_STOCK_IN_FINISH, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                reloadFirstPage();
            }
        });
    }

    private void showStatusFilter(View anchor){
        // Status options are fixed. 全部, 未入库 and 部分入库 map to "", "0" and "1", the values sent as
        // stock_in_status.
        filterNames.clear();
        filterValues.clear();
        filterNames.add("全部");
        filterValues.put("全部", "");
        filterNames.add("未入库");
        filterValues.put("未入库", "0");
        filterNames.add("部分入库");
        filterValues.put("部分入库", "1");
        filterType = "1";
        showFilterPopup(anchor, filterNames);
    }

    private void loadDeptFilter(final View anchor){
        // Department options are fetched on every tap. The popup opens only after a successful
        // response, with 全部 first, mapped to an empty id.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> param = new TreeMap<>();
        activity.postCommon(param, ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                StaffDeptBean bean = gson.fromJson(data, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> deptBeans = bean.getData();

                filterNames.clear();
                filterValues.clear();
                filterNames.add("全部");
                filterValues.put("全部", "");

                // Each department name becomes both the popup label and the key for its id.
                for (StaffDeptBean.DataBean item : deptBeans){
                    filterNames.add(item.getName());
                    filterValues.put(item.getName(), item.getId());
                }

                filterType = "0";
                showFilterPopup(anchor, filterNames);
            }
        });
    }

    private void showFilterPopup(View anchor, ArrayList<String> list){
        // The popup and its listener are created once. The listener reads filterType and
        // filterValues at selection time, so both must be filled before show is called.
        if (filterPopup == null){
            filterPopup = new LeftListPopup(activity);
            filterPopup.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String name = (String) data;

                    if (filterType.equals("0")){
                        // Choosing 全部 clears the label and sets deptId to "", which removes the
                        // department filter.
                        if (name.equals("全部")){
                            deptTextView.setText("");
                        } else {
                            deptTextView.setText(name);
                        }
                        deptId = filterValues.get(name);
                    } else if (filterType.equals("1")) {
                        if (name.equals("全部")){
                            statusTextView.setText("");
                        } else {
                            statusTextView.setText(name);
                        }
                        stockInStatus = filterValues.get(name);
                    }

                    // Every selection, even the one already active, reloads from page 1.
                    reloadFirstPage();
                }
            });
        }
        filterPopup.show(anchor, list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_dept){
            // Dropping search focus first hides the clear icon and the keyboard through the focus
            // listener.
            searchEdit.clearFocus();
            loadDeptFilter(v);
        } else if (v.getId() == R.id.ll_status){
            showStatusFilter(v);
        } else if (v.getId() == R.id.iv_close){
            // If there is text, the clear icon empties it and reloads page 1. With no text it only
            // drops focus, and no request is sent.
            String key = searchEdit.getText().toString();
            if (key.length() > 0){
                searchEdit.setText("");
                searchEdit.clearFocus();
                reloadFirstPage();
            }else{
                searchEdit.clearFocus();
            }
        }
    }
}
