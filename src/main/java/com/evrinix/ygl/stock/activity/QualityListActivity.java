/*
 * Shows a paged, searchable list of quality reports and runs audit, reverse-audit and delete
 * actions on them. retry() posts the current page (10 rows) with the search box text as keywords;
 * pull-to-refresh, search, clearing the box and event code 92 reset to page 1, and load-more
 * advances the page. A row action from the adapter either opens the add or detail screen or stores
 * reportSn, purchaseSn and auditType and opens one shared confirmation dialog. Confirming the
 * dialog posts the matching request with those stored fields, so a row action must always come
 * before the dialog. A delete then removes the row locally, while an audit re-fetches that
 * purchase's reports and copies the first one into the matching row.
 */
package com.evrinix.ygl.stock.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.util.KeyboardUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.adapter.QualityListAdapter;
import com.evrinix.ygl.stock.bean.QualityListBean;
import com.evrinix.ygl.stock.global.BaseStockActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/stock/QualityListActivity")
public class QualityListActivity extends BaseStockActivity implements View.OnClickListener {
    /**
     * Overwritten by every row action and read later by deleteReport, submitAudit and the delete
     * success callback, so it always refers to the last row acted on.
     */
    public String reportSn; //质检登记单号
    public String purchaseSn = "";
    public EditText searchEdit;
    public View clearButton;
    /**
     * The same list instance is handed to the adapter and is never reassigned, so every change
     * here only shows on screen after notifyDataSetChanged.
     */
    public List<QualityListBean.DataBean.ListBean> dataList = new ArrayList<>();
    public QualityListAdapter adapter;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * 1-based page number that retry sends; loadNextPage raises it before the request and
     * reloadFirstPage sets it back to 1.
     */
    public int page = 1;
    public DialogTips tipsDialog;
    /**
     * "1" means audit, "0" reverse audit and "2" delete; it picks both the dialog message and the
     * request sent on confirm.
     */
    public String auditType;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_add) {
            QualityAddActivity.start(QualityListActivity.this, "");
        } else if (id == R.id.iv_close) {
            // The list is reloaded only when the box held text, so tapping clear on an empty box
            // just drops focus and sends no request.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_list);
        EventBus.getDefault().register(this);
        initViews();
        retry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Only code 92 is handled; any other code is ignored.
        switch (message.getCode()) {
            case 92:
                reloadFirstPage();
                break;
        }
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        List<QualityListBean.DataBean.ListBean> skuItems = new ArrayList<>();
        // The adapter reads dataList directly, which is why retry and the other callbacks edit
        // that list in place.
        adapter = new QualityListAdapter(this, dataList);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int pos, Object object) {
                QualityListBean.DataBean.ListBean item = (QualityListBean.DataBean.ListBean) object;
                reportSn = item.getReport_sn();
                purchaseSn = item.getPurchase_sn();
                // Here pos holds the adapter's action code, not a row index, and it is compared
                // against the adapter's code fields to choose the action.
                if (pos == adapter.editCode) {
                    QualityAddActivity.start(QualityListActivity.this, purchaseSn);
                } else if (pos == adapter.seeCode) {
                    QualityDetailActivity.start(QualityListActivity.this, purchaseSn);
                } else if (pos == adapter.auditCode) {
                    auditType = "1";
                    showAuditDialog();
                } else if (pos == adapter.auditBackCode) {
                    auditType = "0";
                    showAuditDialog();
                } else if (pos == adapter.deleteCode) {
                    auditType = "2";
                    showAuditDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off and is switched on only by retry's success callback, once fewer
        // items are shown than the server total.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reloadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadNextPage();
            }
        });
    }


    public final void loadNextPage() {
        // The page is raised before retry so that retry's request reads the new value.
        page++;
        retry();
    }

    public final void reloadFirstPage() {
        page = 1;
        retry();
    }

    public final void showAuditDialog() {
        // The dialog and its callback are created once and reused; the callback reads auditType
        // when the user confirms, so it always acts on the most recent row action.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(this);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (auditType.equals("1")) {
                        submitAudit("1");
                    } else if (auditType.equals("0")) {
                        submitAudit("0");
                    } else if (auditType.equals("2")) {
                        deleteReport();
                    }
                    tipsDialog.dismiss();
                }
            });
        }
        // The message is set after show() on every call, because the same dialog serves all three
        // actions.
        tipsDialog.show();
        if (auditType.equals("1")) {
            tipsDialog.setMessage("是否审核质检单？");
        } else if (auditType.equals("0")) {
            tipsDialog.setMessage("是否反审核质检单？");
        } else if (auditType.equals("2")) {
            tipsDialog.setMessage("是否删除质检单？");
        }
    }

    public final void removeReportItem(String reportSn) {
        for (int i = 0; i < dataList.size(); i++) {
            // Removes only the first row whose report number matches; the break stops the loop
            // right after removal, so indexes shifted by remove are never visited. For example,
            // with rows A, B, C and reportSn B, index 1 is removed, leaving A, C. The adapter is
            // notified even when nothing matched.
            if (dataList.get(i).getReport_sn().equals(reportSn)) {
                dataList.remove(dataList.get(i));
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void deleteReport() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("report_sn", reportSn);
        postCommon(params, ApiUrls.PURCHASE_QUALITY_DELETE, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String responseString) {
                removeReportItem(reportSn);
            }
        });

    }

    /**
     * type is "1" or "0", taken from the dialog callback. On success only the rows for purchaseSn
     * are refreshed instead of reloading every page.
     */
    public final void submitAudit(String type) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("report_sn", reportSn);
        params.put("type", type);
        postCommon(params, ApiUrls.PURCHASE_QUALITY_AUDIT, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showError();
            }

            @Override
            public void onSuccess(String responseString) {
                loadPurchaseReports(purchaseSn);
            }
        });
    }

    /**
     * Uses the list endpoint with a purchase number instead of paging, and keeps only the first
     * report returned. It is copied field by field into the first row whose purchase number
     * matches. For example, if purchase P1 returns reports R5 and R4, the P1 row takes R5's
     * status, report number and other fields, and R4 is ignored.
     */
    public final void loadPurchaseReports(String purchase_sn) { //根据采购单号查询 采购单的所有质检单
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("purchase_sn", purchase_sn);
        postCommon(params, ApiUrls.PURCHASE_QUALITY_LIST, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String responseString) {
                QualityListBean bean = new Gson().fromJson(responseString, QualityListBean.class);
                List<QualityListBean.DataBean.ListBean> qualityList = bean.getData().getList();
                // An empty response leaves the list and adapter untouched; if no row matches, the
                // adapter is still notified.
                if (qualityList.size() > 0) {
                    QualityListBean.DataBean.ListBean respBean = qualityList.get(0);
                    String responsePurchaseSn = respBean.getPurchase_sn();
                    for (QualityListBean.DataBean.ListBean item : dataList) {
                        if (item.getPurchase_sn().equals(responsePurchaseSn)) {
                            item.setPurchase_sn(respBean.getPurchase_sn());
                            item.setProvider_name(respBean.getProvider_name());
                            item.setCat_name(respBean.getCat_name());
                            item.setStatus(respBean.getStatus());
                            item.setLink_sn(respBean.getLink_sn());
                            item.setReport_sn(respBean.getReport_sn());
                            item.setCreated_at(respBean.getCreated_at());
                            item.setCreated_by(respBean.getCreated_by());
                            item.setStatus_name(respBean.getStatus_name());
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void initViews() {
        super.initViews();
        clearButton = findViewById(R.id.iv_close);
        clearButton.setOnClickListener(QualityListActivity.this);
        findViewById(R.id.iv_add).setOnClickListener(QualityListActivity.this);
        searchEdit = findViewById(R.id.et_search);
        searchEdit.setHint("搜索 采购单号/柜号/品类");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search key reloads and returns false; returning true for every other
                // action marks it as handled by this listener.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadFirstPage();
                    //点击搜索的时候隐藏软键盘
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The clear button shows only while the box has focus; losing focus hides it and
                // the keyboard.
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        // The adapter and refresh layout must exist before onCreate calls retry, because retry's
        // callbacks use both of them.
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void retry() {
        // The keywords are read fresh on each call, so load-more keeps the current filter; an
        // empty box sends an empty keyword.
        String search = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", page + "");
        params.put("page_size", "10");
        params.put("keywords", search);
        postCommon(params, ApiUrls.PURCHASE_QUALITY_LIST, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1 this ends the refresh and calls showError; on a later page it rolls
                // page back by one so the next load-more asks for the same page again, and it ends
                // the load-more.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    page = page - 1;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                QualityListBean bean = new Gson().fromJson(responseString, QualityListBean.class);
                QualityListBean.DataBean respData = bean.getData();
                List<QualityListBean.DataBean.ListBean> pageList = respData.getList();
                // Page 1 replaces the list, and later pages append to it.
                if (page == 1) {
                    dataList.clear();
                }
                dataList.addAll(pageList);
                adapter.notifyDataSetChanged();
                if (dataList.size() > 0) {
                    showData();
                } else {
                    showNoData();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // For example, with a total of 23, page 2 leaves 20 items, so load-more stays on;
                // page 3 brings 23, and 23 >= 23 turns it off.
                if (adapter.getItemCount() >= respData.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

}
