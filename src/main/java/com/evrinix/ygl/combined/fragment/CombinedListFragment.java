/*
 * Shows a searchable, paged list of purchase orders from the purchase index endpoint, twenty rows
 * per request, where pull-to-refresh reloads page one and load-more fetches the next page. The
 * page field drives both the request and how its response is applied: page one replaces the
 * adapter's rows and picks the content or empty view, while later pages append. Some row actions
 * open another screen. Audit, reverse audit and delete instead store the order number and an
 * operation code in fields, then show a shared confirmation dialog whose callback reads those
 * fields to send the matching request. A successful audit or delete, a cleared search and an
 * EventBus message with code 74 all reload from page one.
 */
package com.evrinix.ygl.combined.fragment;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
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
import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.activity.CombinedAddActivity;
import com.evrinix.ygl.combined.activity.CombinedDetailActivity;
import com.evrinix.ygl.combined.activity.CombinedLockActivity;
import com.evrinix.ygl.combined.activity.CombinedLockViewActivity;
import com.evrinix.ygl.combined.adapter.RvComListAdapter;
import com.evrinix.ygl.combined.bean.CombinedIndexBean;
import com.evrinix.ygl.combined.global.BaseCombinedFragment;
import com.evrinix.ygl.common.dialog.DialogTips;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//采购单管理
public class CombinedListFragment extends BaseCombinedFragment implements View.OnClickListener {
    /**
     * Order number of the row whose audit, reverse-audit or delete button was last pressed; the
     * confirmation dialog's callback reads it when the user confirms.
     */
    public String selectedSn;
    /**
     * Operation code "1", "2" or "3", set alongside selectedSn; it picks both the dialog message
     * and which request the confirmation sends.
     */
    public String operationType;
    /**
     * 1-based page sent with each list request; the response callbacks compare it with 1 when the
     * reply arrives to choose between replacing and appending.
     */
    public int page = 1;
    public RvComListAdapter adapter;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public EditText searchEdit;
    public View clearButton;
    /**
     * Created on the first confirmation request and reused after that.
     */
    public DialogTips dialogTips;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            // Clearing non-empty text drops focus and reloads page one with an empty keyword. With
            // no text it only drops focus, and the focus listener then hides this button and the
            // keyboard.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, EventBus registration, view setup and the first load run only while rootView
        // is unset; a later call returns the cached view without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_combined_list, container, false);
            EventBus.getDefault().register(this);
            initViews();
            onRetry();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so reload events stop reaching this
        // fragment once its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Code 74 reloads from page one and other codes are ignored; delivery on the main thread
        // lets the adapter and refresh layout be touched directly.
        if (event.getCode() == 74) {
            reloadFirstPage();
        }
    }

    @Override
    public void onRetry() {
        // searchEdit is assigned in initViews, so this can only run after view setup.
        String keyword = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();
        // Each call sends the current page, a fixed page size of 20 and the search text, which may
        // be empty.
        maps.put("page", "" + page);
        maps.put("page_size", "20");
        maps.put("keywords", keyword);
        activity.requestCommon(maps, ApiUrls.PURCHASE_PURCHASE_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String info) {
                CombinedIndexBean bean = new Gson().fromJson(info, CombinedIndexBean.class);
                CombinedIndexBean.DataBean dataBean = bean.getData();
                List<CombinedIndexBean.DataBean.ListBean> items = dataBean.getList();
                // page is read when the response arrives: page one replaces all rows and ends the
                // refresh animation, and an empty first page switches to the no-data view; later
                // pages append and end the load-more animation.
                if (page == 1) {
                    adapter.replaceItems(items);
                    refreshLayout.finishRefresh();
                    if (items.size() > 0) {
                        showContent();
                    } else {
                        showNoData();
                    }
                } else {
                    adapter.appendItems(items);
                    refreshLayout.finishLoadMore();
                }
                //已加载全部数据
                if (adapter.getItemCount() >= dataBean.getTotal()) {
                    // Load-more stays on only while fewer rows are shown than the server's total:
                    // with a total of 45, pages one and two leave 20 and 40 rows and keep it on,
                    // and page three reaches 45 and turns it off.
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFinish() {
                // On page one this ends the refresh animation and shows the error view. On a later
                // page it steps page back by one, so the next load-more asks for the same page
                // again; a call for page 3 leaves page at 2.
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

    @Override
    public void initViews() {
        // The base setup runs first, and refreshLayout and recyclerView must be assigned before
        // the two setup calls below use them.
        super.initViews();
        clearButton = rootView.findViewById(R.id.iv_close);
        clearButton.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 采购单号/柜号/车次号/品类");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search key reloads page one with the typed text, hides the keyboard and
                // returns false; any other action returns true, which marks it as consumed.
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
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear button is visible only while the search box has focus; losing focus
                // also hides the keyboard.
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
        setupRecyclerView();
        setupRefresh();
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // The adapter starts empty, and onRetry fills it when the first response arrives.
        ArrayList<CombinedIndexBean.DataBean.ListBean> items = new ArrayList<>();
        adapter = new RvComListAdapter(activity, items);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int action, Object data) {
                // The data object's type depends on the action: audit, reverse audit, delete, lock
                // and detail pass a String, while edit and see pass the whole row bean, so each
                // branch casts to match.
                if (action == adapter.auditAction) {
                    // Audit, reverse audit and delete only record the order and the operation code
                    // here; no request is sent until the dialog is confirmed.
                    selectedSn = (String) data;
                    operationType = "1";
                    showOperationDialog();
                } else if (action == adapter.auditBackAction) {
                    selectedSn = (String) data;
                    operationType = "2";
                    showOperationDialog();
                } else if (action == adapter.deleteAction) {
                    selectedSn = (String) data;
                    operationType = "3";
                    showOperationDialog();
                } else if (action == adapter.editAction) {
                    CombinedIndexBean.DataBean.ListBean bean = (CombinedIndexBean.DataBean.ListBean) data;
                    // Editing opens the add screen with "2" and the row's purchase number.
                    CombinedAddActivity.start(activity, "2", bean.getPurchase_sn());
                } else if (action == adapter.lockAction) {
                    String lineNumber = (String) data;
                    CombinedLockActivity.start(activity, lineNumber);
                } else if (action == adapter.seeAction) {
                    CombinedIndexBean.DataBean.ListBean bean = (CombinedIndexBean.DataBean.ListBean) data;
                    CombinedLockViewActivity.start(activity, bean);
                } else if (action == adapter.detailAction) {
                    String lineNumber = (String) data;
                    CombinedDetailActivity.start(activity, lineNumber);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void setupRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off, and onRetry turns it on only when a response shows fewer rows than
        // the total; auto load-more then triggers it as the list end is reached.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader classicsHeader = rootView.findViewById(R.id.refresh_header);
        // The header does not show a last-refresh time.
        classicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(classicsHeader);

        ClassicsFooter classicsFooter = rootView.findViewById(R.id.refresh_footer);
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
        // page changes before onRetry so that the request and its callbacks see the new value.
        page++;
        onRetry();
    }

    public final void reloadFirstPage() {
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        page = 1;
        onRetry();
    }

    public final void showOperationDialog() {
        // The dialog and its callback are built once. The callback reads operationType and
        // selectedSn at confirmation time, not at build time, so it acts on the most recent row
        // action.
        if (dialogTips == null) {
            dialogTips = new DialogTips(activity);
            dialogTips.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (operationType.equals("1")) {
                        submitOperation(selectedSn, "1");
                    } else if (operationType.equals("2")) {
                        submitOperation(selectedSn, "2");
                    } else if (operationType.equals("3")) {
                        deletePurchase(selectedSn);
                    }
                    // The dialog is dismissed after the request starts, for every operation code.
                    dialogTips.dismiss();
                }
            });
        }
        dialogTips.show();
        // The message is set after show() and follows the same operation code.
        if (operationType.equals("1")) {
            dialogTips.setMessage("是否审核采购单？");
        } else if (operationType.equals("2")) {
            dialogTips.setMessage("是否反审核采购单？");
        } else if (operationType.equals("3")) {
            dialogTips.setMessage("是否删除采购单？");
        }
    }

    /**
     * Audit and reverse audit share one endpoint and differ only by type "1" or "2"; on success
     * the list is fetched again from page one.
     */
    public final void submitOperation(String purchaseSn, String type) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("purchase_sn", purchaseSn);
        maps.put("type", type);
        activity.requestCommon(maps, ApiUrls.PURCHASE_PURCHASE_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String info) {
                reloadFirstPage();
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends only the order number to the delete endpoint; on success the list is fetched again
     * from page one.
     */
    public final void deletePurchase(String purchaseSn) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("purchase_sn", purchaseSn);
        activity.requestCommon(maps, ApiUrls.PURCHASE_PURCHASE_DEL, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String info) {
                reloadFirstPage();
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }
        });
    }
}
