/*
 * Shows a paged, searchable list of allot orders, fetched from the allot index endpoint 30 rows at
 * a time and filtered by the status passed in the fragment arguments. retry builds each request
 * from the shared page counter and the search box text. resetAndLoad and loadNextPage only set
 * page before calling retry, and retry's success handler either replaces or extends the allots
 * list. Row buttons store the chosen allot number in allotSn and an operation code in
 * operationType, which the shared confirmation dialog reads to run audit or delete. EventBus
 * messages reload the list, refresh one row's status or drop one row.
 */
package com.evrinix.ygl.stock.fragment;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.AllotAddActivity;
import com.evrinix.ygl.stock.activity.AllotDetailActivity;
import com.evrinix.ygl.stock.adapter.RvAllotListAdapter;
import com.evrinix.ygl.stock.bean.AllotIndexBean;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class AllotFragment extends BaseStockFragment implements View.OnClickListener {

    public View closeView;
    public EditText searchEdit;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvAllotListAdapter adapter;

    /**
     * 1-based page for the next index request; page 1 replaces the list and any other page appends
     * to it.
     */
    public int page = 1;
    public String status;
    /**
     * Allot number of the row last tapped; audit and delete send this value, so it must be set
     * before the confirm dialog is shown.
     */
    public String allotSn;
    /**
     * Every row loaded so far across pages, in server order; the adapter is handed this list again
     * after each change.
     */
    public List<AllotIndexBean.DataBean.ListBean> allots = new ArrayList<>();
    public DialogTips tipsDialog;
    /**
     * "1" selects audit and "2" selects delete, as read by showConfirmDialog and its callback.
     */
    public String operationType;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // With text present, clearing it must also reload, because the shown rows were
            // filtered by that text. With the box already empty, only focus is dropped, which
            // hides this button and the keyboard through the focus listener.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetAndLoad();
            } else {
                searchEdit.clearFocus();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; retry sends it unchanged as the status filter on every page request.
        status = getArguments().getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built, EventBus registration is made and the first page is requested only
        // while rootView is still null; later calls return the existing view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_allot, container, false);
            initViews();
            // The subscriber is sticky, so the latest sticky EventMessage already posted is
            // delivered right after registering, on the main thread.
            EventBus.getDefault().register(this);
            retry();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 51: reload the list, 52: refresh the status of one allot, 53: drop one allot from the list
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        int code = event.getCode();
        String message = event.getMessage();
        if (code == 51) {
            resetAndLoad();
        } else if (code == 52) {
            // The message carries an allot number, which searchAllot sends as keywords.
            searchAllot(message);
        } else if (code == 53) {
            removeAllot(message);
        }
    }

    @Override
    public void retry() {
        // Keywords are read from the box at call time, so every page request uses whatever text
        // the box holds when that page is fetched.
        String keywords = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", page + "");
        map.put("page_size", "30");
        map.put("status", status);
        map.put("keywords", keywords);
        activity.postCommon(map, ApiUrls.STOCK_ALLOT_ALLOT_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // For page 1 this ends the pull-to-refresh and shows the error state. For later
                // pages, page is stepped back by one, undoing loadNextPage's increment so the next
                // load-more asks for the same page again.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onSuccess(String result) {
                AllotIndexBean.DataBean data = new Gson().fromJson(result, AllotIndexBean.class).getData();
                List<AllotIndexBean.DataBean.ListBean> list = data.getList();
                // Page 1 clears allots before appending, so a refresh or a new search never mixes
                // with older rows.
                if (page == 1) {
                    allots.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                allots.addAll(list);
                adapter.setItems(allots);

                if (allots.size() > 0) {
                    showData();
                } else {
                    showNoData();
                }

                // Load-more stays on only while fewer rows are shown than the server total.
                // Example: with a total of 65, pages 1 and 2 give 30 and 60 rows and keep it on;
                // page 3 adds 5 rows to reach 65 and turns it off.
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        // The adapter starts empty; retry's success handler supplies the rows.
        ArrayList<AllotIndexBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvAllotListAdapter(activity, list);
        adapter.setListener(new ValueCallback() {
            @Override
            public void onResult(Object result) {
                // The callback receives the tapped view, whose tag holds that row's bean.
                View v = (View) result;
                int id = v.getId();

                AllotIndexBean.DataBean.ListBean bean = (AllotIndexBean.DataBean.ListBean) v.getTag();
                // Kept in the field rather than a local, because the confirm dialog's callback
                // runs later and reads it through audit or delete.
                allotSn = bean.getAllot_sn();

                if (id == R.id.ll_root) {
                    AllotDetailActivity.start(activity, allotSn);
                } else if (id == R.id.tv_edit) {
                    // Opens AllotAddActivity with mode "2" and this allot number.
                    AllotAddActivity.start(activity, "2", allotSn);
                } else if (id == R.id.tv_delete) {
                    operationType = "2";
                    showConfirmDialog();
                } else if (id == R.id.tv_audit) {
                    operationType = "1";
                    showConfirmDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9F);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off and is switched on by retry's success handler only when the server
        // reports more rows than are shown.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = (ClassicsHeader) rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = (ClassicsFooter) rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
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
     * page is incremented before fetching; if the request ends in onFinish, page is stepped back
     * there.
     */
    public final void loadNextPage() {
        page = page + 1;
        retry();
    }

    public final void resetAndLoad() {
        page = 1;
        retry();
    }

    public final void audit() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("allot_sn", allotSn);
        activity.postCommon(map, ApiUrls.STOCK_ALLOT_ALLOT_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // A successful audit reloads from page 1, so the row's new status comes from the
                // server.
                resetAndLoad();
            }
        });
    }

    public final void delete() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("allot_sn", allotSn);
        activity.postCommon(map, ApiUrls.STOCK_ALLOT_ALLOT_DELETE, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                // The deleted row is removed locally instead of reloading, which keeps the pages
                // already loaded.
                removeAllot(allotSn);
            }
        });
    }

    public final void showConfirmDialog() {
        // The dialog and its callback are built once. The callback reads operationType when the
        // user confirms, so the reused dialog acts on the latest choice.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(activity);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object result) {
                    if (operationType.equals("1")) {
                        audit();
                    } else if (operationType.equals("2")) {
                        delete();
                    }
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        // The message is set after show on every call, since one dialog serves both audit and
        // delete.
        if (operationType.equals("1")) {
            tipsDialog.setMessage("是否审核单据？");
        } else if (operationType.equals("2")) {
            tipsDialog.setMessage("是否删除单据？");
        }
    }

    public final void searchAllot(String message) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        // Only keywords are sent, with no page or status, and only the first returned row is
        // treated as the match for message.
        map.put("keywords", message);
        activity.postCommon(map, ApiUrls.STOCK_ALLOT_ALLOT_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                AllotIndexBean.DataBean data = new Gson().fromJson(result, AllotIndexBean.class).getData();
                List<AllotIndexBean.DataBean.ListBean> list = data.getList();
                if (list.size() > 0) {
                    AllotIndexBean.DataBean.ListBean bean = list.get(0);
                    String allotSn = bean.getAllot_sn();

                    // Only status and status_name are copied onto the matching loaded row. A
                    // number that is not in allots leaves the list unchanged, though the adapter
                    // is still handed the list again.
                    for (AllotIndexBean.DataBean.ListBean item : allots) {
                        if (item.getAllot_sn().equals(allotSn)) {
                            item.setStatus(bean.getStatus());
                            item.setStatus_name(bean.getStatus_name());
                            break;
                        }
                    }
                    adapter.setItems(allots);
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 调拨单号");
        // Only the IME search action reloads from page 1 and returns false; every other action
        // returns true.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetAndLoad();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        // The close button is visible only while the box has focus; losing focus also hides the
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

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);

        // Must come after the two lookups above, because both helpers use refreshLayout and
        // recyclerView.
        initRecyclerView();
        initRefreshLayout();
    }

    public final void removeAllot(String allotSn) {
        // Stops at the first match. The break also keeps the for-each loop from continuing over a
        // list it has just changed, which would throw ConcurrentModificationException.
        for (AllotIndexBean.DataBean.ListBean item : allots) {
            if (item.getAllot_sn().equals(allotSn)) {
                allots.remove(item);
                break;
            }
        }
        adapter.setItems(allots);
    }
}
