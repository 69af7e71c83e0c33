/*
 * Shows a paged, searchable list of stock-lock documents from the lock index endpoint, thirty rows
 * per page, with pull-to-refresh and load-more. The fields pageNum and dataList carry list state
 * between requests: resetPage and loadNextPage set the page and call retry, whose success handler
 * replaces dataList for page 1 and appends to it for later pages. Row buttons store the tapped
 * row's lock number in lockSn and an operation type, then a shared confirm dialog runs the audit
 * or delete request for that number. After an audit the row's status is fetched again by searching
 * its number, and after a delete the row is dropped locally. EventBus messages reach the same
 * reload, refetch and removal paths.
 */
package com.evrinix.ygl.stock.fragment;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.ValueCallback;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.util.KeyboardUtils;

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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.AllotLockAddActivity;
import com.evrinix.ygl.stock.activity.AllotLockDetailActivity;
import com.evrinix.ygl.stock.adapter.RvAllotLockAdapter;
import com.evrinix.ygl.stock.bean.AllotLockIndexBean;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllotLockFragment extends BaseStockFragment implements View.OnClickListener {

    public View closeButton;
    public EditText searchEdit;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvAllotLockAdapter adapter;

    /**
     * One-based page index sent as "page"; loadNextPage raises it before the request, and retry's
     * onFinish handler lowers it back for pages after the first.
     */
    public int pageNum = 1;
    /**
     * Rows of every page loaded since the last page-1 response; the same list instance is handed
     * to the adapter on each update and is edited in place by searchLock and removeLock.
     */
    public List<AllotLockIndexBean.DataBean.ListBean> dataList = new ArrayList<>();

    /**
     * Set by the row action listener just before showConfirmDialog, which reads it to pick the
     * message and, on confirm, the request.
     */
    public String operationType; //操作类型 0审核 1删除
    /**
     * Lock number of the most recently tapped row; auditLock and deleteLock send this field, so a
     * confirm acts on the last row tapped.
     */
    public String lockSn;
    /**
     * Created on the first confirm and then reused.
     */
    public DialogTips tipsDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, EventBus registration and the first page load run only while rootView is
        // still null.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_allot_lock, container, false);

            EventBus.getDefault().register(this);
            initViews();
            // retry reads searchEdit, so it has to follow initViews.
            retry();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            activity.finish();
        } else if (id == R.id.iv_add) {
            AllotLockAddActivity.start(activity);
        } else if (id == R.id.iv_close) {
            // Clearing non-empty text reloads from page 1 so the keyword filter is dropped; with
            // empty text only focus is cleared, which hides this button through the focus
            // listener.
            String keywords = searchEdit.getText().toString();
            if (keywords.length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetPage();
            } else {
                searchEdit.clearFocus();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 110 reloads from page 1, 111 refetches one row's status using the lock number in the
     * message text, and 112 removes that row locally without a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        int code = message.getCode();
        String extra = message.getMessage();
        if (code == 110) {
            resetPage();
        } else if (code == 111) {
            searchLock(extra);
        } else if (code == 112) {
            removeLock(extra);
        }
    }

    /**
     * The adapter starts with its own empty list; rows reach it only through setData calls in
     * retry, searchLock and removeLock.
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        List<AllotLockIndexBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvAllotLockAdapter(activity, list);
        // Each row action passes the tapped view, whose tag holds that row's bean; the view id
        // chooses between opening details, editing, or confirming an audit or a delete.
        adapter.setActionListener(new ValueCallback() {
            @Override
            public void onResult(Object o) {
                View view = (View) o;
                int viewId = view.getId();
                AllotLockIndexBean.DataBean.ListBean item = (AllotLockIndexBean.DataBean.ListBean) view.getTag();
                lockSn = item.getLock_sn();
                if (viewId == R.id.ll_root) { //显示锁单据详情
                    AllotLockDetailActivity.launch(activity, lockSn);
                } else if (viewId == R.id.tv_audit) {
                    operationType = "0";
                    showConfirmDialog();
                } else if (viewId == R.id.tv_delete) {
                    operationType = "1";
                    showConfirmDialog();
                } else if (viewId == R.id.tv_edit) {
                    AllotLockAddActivity.start(activity, lockSn);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Load-more starts disabled and is switched on by retry only when the server total exceeds the
     * loaded count; pulling down reloads page 1.
     */
    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader refreshHeader = rootView.findViewById(R.id.refresh_header);
        refreshHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(refreshHeader);
        ClassicsFooter refreshFooter = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(refreshFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    /**
     * Raising the page first makes retry request the next page and append to dataList, since
     * pageNum is no longer 1.
     */
    public final void loadNextPage() {
        pageNum++;
        retry();
    }

    public final void resetPage() {
        pageNum = 1;
        retry();
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.iv_add).setOnClickListener(this);
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 柜号/车次号/仓库");
        // The search key reloads from page 1 with the current text; returning false lets default
        // handling continue, while any other action is reported as handled.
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
        // The clear button shows only while the field has focus; losing focus also hides the
        // keyboard.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });
        // Both views have to be found before the two init calls below, which configure them.
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void retry() {
        // Example: after two load-more pulls pageNum is 3, so this sends page "3", page_size "30"
        // and the current search text as keywords.
        final String index = "" + pageNum;
        final String size = "30";
        String keywords = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", index);
        map.put("page_size", size);
        map.put("keywords", keywords);

        String url = ApiUrls.STOCK_LOCK_LOCK_INDEX;
        activity.postCommon(map, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                AllotLockIndexBean bean = new Gson().fromJson(result, AllotLockIndexBean.class);
                AllotLockIndexBean.DataBean data = bean.getData();
                List<AllotLockIndexBean.DataBean.ListBean> list = data.getList();
                //刷新第一页
                if (pageNum == 1) {
                    // A page-1 response replaces all rows; any other page appends to them.
                    dataList.clear();
                }
                dataList.addAll(list);
                adapter.setData(dataList);

                if (dataList.size() > 0) {
                    showData();
                } else {
                    showNoData();
                }
                //关闭刷新
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // Example: with a total of 75, pages of 30, 30 and 15 give 75 items, so load-more
                // turns off; after two pages 60 is below 75, so it stays on.
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFinish() {
                // On the first page this ends the refresh and shows the error state; on later
                // pages it steps pageNum back so the next load-more asks for the same page again.
                if (pageNum == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    pageNum--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    //审核锁单
    public final void auditLock() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("lock_sn", lockSn);

        String url = ApiUrls.STOCK_LOCK_LOCK_AUDIT;
        activity.postCommon(map, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // Only this row is refreshed: searchLock fetches the lock number again and copies
                // its new status onto the loaded row.
                searchLock(lockSn);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    //删除锁单
    public final void deleteLock() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("lock_sn", lockSn);

        String url = ApiUrls.STOCK_LOCK_LOCK_DELETE;
        activity.postCommon(map, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // The row is dropped from dataList locally instead of reloading, so the other
                // loaded pages are kept.
                removeLock(lockSn);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    //显示对话框
    public final void showConfirmDialog() {
        // The dialog and its callback are built once; the callback reads operationType on each
        // confirm, so a later tap with another type still runs the matching request.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(activity);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (operationType.equals("0")) {
                        auditLock();
                    } else if (operationType.equals("1")) {
                        deleteLock();
                    }
                    tipsDialog.dismiss();
                }
            });
        }
        // The message is set after show and is chosen again from operationType on every call.
        tipsDialog.show();
        if (operationType.equals("0")) {
            tipsDialog.setMessage("是否审核单据？");
        } else if (operationType.equals("1")) {
            tipsDialog.setMessage("是否删除单据？");
        }
    }

    /**
     * Queries the index endpoint with the lock number as keywords and no page fields, then copies
     * status and status name from the first returned row onto the loaded row with the same number;
     * an empty result or a number not in dataList changes no row.
     */
    public final void searchLock(String lockSn) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("keywords", lockSn);

        String url = ApiUrls.STOCK_LOCK_LOCK_INDEX;
        activity.postCommon(map, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                AllotLockIndexBean bean = new Gson().fromJson(result, AllotLockIndexBean.class);
                AllotLockIndexBean.DataBean dataBean = bean.getData();
                List<AllotLockIndexBean.DataBean.ListBean> list = dataBean.getList();
                if (list.size() > 0) {
                    AllotLockIndexBean.DataBean.ListBean lockBean = list.get(0);
                    String sn = lockBean.getLock_sn();
                    for (AllotLockIndexBean.DataBean.ListBean itemBean : dataList) {
                        if (itemBean.getLock_sn().equals(sn)) {
                            itemBean.setStatus(lockBean.getStatus());
                            itemBean.setStatus_name(lockBean.getStatus_name());
                            break;
                        }
                    }
                    adapter.setData(dataList);
                }
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Removes the first row whose lock number matches; leaving the loop right after remove means
     * the for-each iterator is not advanced on the changed list, and an unmatched number still
     * refreshes the adapter.
     */
    public final void removeLock(String lockSn) {
        for (AllotLockIndexBean.DataBean.ListBean itemBean : dataList) {
            if (itemBean.getLock_sn().equals(lockSn)) {
                dataList.remove(itemBean);
                break;
            }
        }
        adapter.setData(dataList);
    }
}
