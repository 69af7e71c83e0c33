/*
 * Shows a paged, searchable list of return orders filtered by a settle status, and lets the user
 * open a return's detail or cancel it. Pull-to-refresh, submitting or clearing the search, two
 * EventBus codes and a successful cancel all reset page to 1 and call loadData. Pull-up increments
 * page first. loadData posts page, size, status and keyword through the host activity; its
 * callbacks either replace or append adapter items and keep load-more enabled until the item count
 * reaches the server total. The page field is shared by all these paths, and onLoadError
 * decrements it again for pages after the first.
 */
package com.evrinix.ygl.sale.fragment;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.util.KeyboardUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.ReturnDetailActivity;
import com.evrinix.ygl.sale.adapter.RvReturnAdapter;
import com.evrinix.ygl.sale.bean.ReturnIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 退货单列表
 */
public class ReturnFragment extends BaseSaleFragment implements View.OnClickListener {
    /**
     * 1-based page number sent with each request. resetAndLoad sets it to 1, loadNextPage
     * increments it before loading, and onLoadError steps it back for pages above 1.
     */
    private int page = 1;

    private RvReturnAdapter adapter;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Read once from the fragment arguments and sent unchanged as settle_status on every list
     * request.
     */
    private String status;
    private View closeIcon;
    private EditText searchEdit;
    /**
     * Return number of the row last tapped. The reused cancel dialog reads this field when
     * confirmed, so it cancels whichever row was tapped most recently.
     */
    private String selectedReturnSn;
    private DialogTips dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be created with an arguments Bundle, or this line throws. A
        // missing "status" key leaves status null.
        status = getArguments().getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again when the view is recreated, so
        // layout setup, EventBus registration and the first load run only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_return, container, false);
            EventBus.getDefault().register(this);
            initViews();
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
    public void onEventMainThread(EventMessage messageEvent) {
        // Codes 10 and 11 both restart the list from the first page. Other codes are ignored.
        switch (messageEvent.getCode()) {
            case 10:
                resetAndLoad();
                break;
            case 11:
                resetAndLoad();
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        closeIcon = rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 订单号/退货单号/客户识别码");
        // Submitting the search reloads from page 1 with the current text and hides the keyboard.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        resetAndLoad();
                        KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                        return false;
                }
                // Any other IME action is reported as consumed, so its default handling does not
                // run.
                return true;
            }
        });
        // The clear icon is visible only while the field has focus. Losing focus also hides the
        // keyboard.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    closeIcon.setVisibility(View.VISIBLE);
                else {
                    closeIcon.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void loadData() {
        // Made visible here and hidden again in onLoadError, which the onFinish callback calls.
        loadingView.setVisibility(View.VISIBLE);
        String keyword = searchEdit.getText().toString();
        // TreeMap keeps the parameters ordered by key. An empty search field sends an empty
        // keyword.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + page);
        params.put("page_size", "10");
        params.put("settle_status", status);
        params.put("keyword", keyword);
        String url = ApiUrls.ORDER_RETURN_INDEX;
        activity.postCommon(params, url, new ResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                onLoadError();
            }

            @Override
            public void onSuccess(String response) {
                Gson parser = new Gson();
                ReturnIndexBean resp = parser.fromJson(response, ReturnIndexBean.class);
                ReturnIndexBean.DataBean data = resp.getData();
                List<ReturnIndexBean.DataBean.ListBean> list = data.getList();
                // The page value at response time picks the path: page 1 replaces the rows and
                // ends pull-to-refresh, while later pages append and end load-more.
                if (page == 1) {
                    adapter.replaceItems(list);
                    refreshLayout.finishRefresh();
                } else {
                    adapter.addItems(list);
                    refreshLayout.finishLoadMore();
                }

                // Example with total 23: pages 1 and 2 give 20 items, 20 < 23, so load-more stays
                // on. Page 3 adds 3, 23 >= 23, so load-more is switched off.
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Content or empty view follows the size of the page just received, not the
                // adapter's total.
                if (list.size() > 0) {
                    showContentView();
                } else
                    showEmptyView();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        List<ReturnIndexBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvReturnAdapter(activity, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object data) {
                // The adapter passes the row's bean as data, and the cast requires it to be a
                // ListBean.
                ReturnIndexBean.DataBean.ListBean dataBean = (ReturnIndexBean.DataBean.ListBean) data;
                // The position argument is compared with the adapter's detailType and cancelType
                // values, so it identifies which control was tapped rather than the row. The
                // return number is stored first because the cancel path reads it later from the
                // field.
                selectedReturnSn = dataBean.getReturn_sn();
                // 详情
                if (position == adapter.detailType) {
                    ReturnDetailActivity.launch(activity, selectedReturnSn, "1");
                } else if (position == adapter.cancelType)
                    showCancelDialog();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled. loadData enables it only once a response shows the server
        // total exceeds the items held.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        page++;
        loadData();
    }

    /**
     * Every reload from the start goes through here, so the page-1 branch of loadData replaces the
     * rows instead of appending.
     */
    private void resetAndLoad() {
        page = 1;
        loadData();
    }

    /**
     * On page 1, this stops the refresh and shows the error view. On later pages it steps page
     * back, so the next pull-up asks for the same page again. For example, page 3 goes back to 2,
     * and loadNextPage then requests 3 again.
     */
    private void onLoadError() {
        loadingView.setVisibility(View.GONE);
        if (page == 1) {
            refreshLayout.finishRefresh();
            showErrorView();
        } else {
            page--;
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 确认取消提示框
     */
    private void showCancelDialog() {
        // The dialog and its callback are built once and reused. The callback cancels
        // selectedReturnSn as it stands at confirm time, then dismisses.
        if (dialog == null) {
            dialog = new DialogTips(activity);
            dialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    cancelReturn(selectedReturnSn);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        // The message is set after show on every call, not only when the dialog is created.
        dialog.setMessage("是否取消退货单？");
    }

    /**
     * 取消退货
     */
    private void cancelReturn(String returnSn) {
        // Only return_sn is sent. The loading view shown here is hidden by both onStart and
        // onFinish.
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("return_sn", returnSn);
        String cancelUrl = ApiUrls.ORDER_RETURN_CANCEL;
        activity.postCommon(params, cancelUrl, new ResultListener() {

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
                // After a successful cancel, the list reloads from page 1 so the rows match the
                // server.
                resetAndLoad();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // With text present, this clears it and the focus, then reloads from page 1 without the
        // keyword. With no text it only clears focus, which hides the icon and keyboard through
        // the focus listener.
        if (v.getId() == R.id.iv_close) {
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetAndLoad();
            } else {
                searchEdit.clearFocus();
            }
        }
    }
}
