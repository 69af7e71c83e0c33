/*
 * Shows a paged, filterable list of purchase return orders and runs the per-row actions: open
 * detail, edit, delete, and audit either directly or through an approval dialog. Every server call
 * goes through activity.postCommon with a TreeMap of form fields, and the JSON reply is parsed
 * with Gson into bean classes. The provider filter, category filter and search text feed retry,
 * which loads one page of 30 into orderList. resetAndReload and loadNextPage set the page counter
 * before calling retry. Row actions share state: a tapped row stores purchaseReturnSn, and
 * actionType selects what the tips dialog and submitAudit do. EventBus messages trigger a full
 * reload, a single-row refresh or a local row removal.
 */
package com.evrinix.ygl.stock.fragment;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.popup.LeftListPopup;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.bean.CategoryIndexBean;
import com.evrinix.ygl.common.bean.PurchaseReturnAuditBean;
import com.evrinix.ygl.common.bean.TwoParameterBean;
import com.evrinix.ygl.common.dialog.DialogApproveStart;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.PurchaseReturnAddActivity;
import com.evrinix.ygl.stock.activity.PurchaseReturnDetailActivity;
import com.evrinix.ygl.stock.activity.PurchaseReturnListActivity;
import com.evrinix.ygl.stock.adapter.RvPurchaseReturnOrderAdapter;
import com.evrinix.ygl.stock.bean.PurchaseProvidersBean;
import com.evrinix.ygl.stock.bean.PurchaseReturnIndexBean;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购退货单列表页面
 */
public class PurchaseReturnFragment extends BaseStockFragment implements View.OnClickListener {
    public TextView providerText;
    public TextView catText;
    public View closeView;
    public EditText searchEdit;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvPurchaseReturnOrderAdapter orderAdapter;
    public LeftListPopup filterPicker;
    public DialogTips tipsDialog;
    public DialogApproveStart approveDialog;

    /**
     * Audit settings from the latest loadAuditInfo reply; handed to the approval dialog each time
     * it is shown.
     */
    public PurchaseReturnAuditBean.DataBean auditData;
    /**
     * Pending row action: "1" audit without approval, "2" audit through the approval dialog, "3"
     * delete. The tips dialog callback and submitAudit read it when they run, so it must be set
     * before the dialog is shown.
     */
    public String actionType;
    /**
     * Order number of the row most recently tapped in the list; delete and audit requests act on
     * it.
     */
    public String purchaseReturnSn;
    /**
     * Provider filter sent as provider_id; the empty string means no provider filter, which is
     * also what choosing 全部 restores.
     */
    public String providerId = "";
    public String catName = "";

    /**
     * 1-based page number used by retry; page 1 rebuilds orderList, higher pages append to it.
     */
    public int page = 1;
    public List<PurchaseReturnIndexBean.DataBean.ListBean> orderList = new ArrayList<>();
    /**
     * Names shown by the filter picker, with 全部 first and the rest in server order; filterMap maps
     * each name to the value sent for it. Both are shared by the provider and category filters and
     * refilled each time either opens.
     */
    public ArrayList<String> filterNames = new ArrayList<>();
    public TreeMap<String, String> filterMap = new TreeMap<>();
    /**
     * Which filter the picker currently serves: "0" provider, "1" category.
     */
    public String filterType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once; a kept rootView is returned as is without reloading.
        // initViews must run before retry, because retry reads searchEdit and drives
        // refreshLayout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_purchase_return, container, false);

            initViews();
            // The subscription is sticky, so a matching event posted before this point is
            // delivered as soon as registration happens.
            EventBus.getDefault().register(this);
            retry();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view is gone, since every handler touches views or the
        // adapter.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent) {
        int code = messageEvent.getCode();
        String message = messageEvent.getMessage();
        // Code 100 reloads from page 1; 101 refreshes the row whose order number is the message;
        // 102 drops that row locally without a request.
        if (code == 100) {
            resetAndReload();

        } else if (code == 101) {
            refreshItemStatus(message);

        } else if (code == 102) {
            removeItem(message);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();

        if (resId == R.id.iv_back) {
            activity.finish();

        } else if (resId == R.id.iv_add) {
            PurchaseReturnListActivity.start(activity);

        } else if (resId == R.id.ll_provider) {
            showProviderFilter(v);

        } else if (resId == R.id.ll_cat) {
            showCategoryFilter(v);

        } else if (resId == R.id.iv_close) {
            // With text present, clearing it also reloads so the list drops the keyword; with
            // empty text only focus is cleared, which through the focus listener hides this button
            // and the keyboard.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetAndReload();
            } else {
                searchEdit.clearFocus();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // The back, add, provider, category and clear views all share onClick, which branches on
        // view id.
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.iv_add).setOnClickListener(this);
        rootView.findViewById(R.id.ll_provider).setOnClickListener(this);
        rootView.findViewById(R.id.ll_cat).setOnClickListener(this);
        providerText = (TextView) rootView.findViewById(R.id.tv_provider);
        catText = (TextView) rootView.findViewById(R.id.tv_cat);
        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 柜号/车次号/品类");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key reloads from page 1 using the current text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetAndReload();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only while the search box has focus; losing focus
                // also hides the keyboard.
                if (hasFocus) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);

        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void retry() {
        // Sends page, a fixed page_size of 30, both filters and the search text; unset filters go
        // out as empty strings.
        String keywords = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("page", "" + page);
        treeMap.put("page_size", "30");
        treeMap.put("provider_id", providerId);
        treeMap.put("cat_name", catName);
        treeMap.put("keywords", keywords);
        activity.postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_RETURN_LIST,
                new ResultListener() {
                    @Override
                    public void onStart() {
                        progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            showError();
                        } else {
                            page -= 1;
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        Gson jsonParser = new Gson();
                        PurchaseReturnIndexBean bean = jsonParser.fromJson(result, PurchaseReturnIndexBean.class);
                        PurchaseReturnIndexBean.DataBean data = bean.getData();
                        List<PurchaseReturnIndexBean.DataBean.ListBean> list = data.getList();
                        // Page 1 replaces the list, so a refresh or a new filter never keeps rows
                        // from an earlier query.
                        if (page == 1) {
                            orderList.clear();
                        }
                        orderList.addAll(list);
                        orderAdapter.replaceData(orderList);
                        if (orderList.size() > 0) {
                            showData();
                        } else {
                            showNoData();
                        }

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Load more stays on only while fewer rows are shown than the server
                        // total. With total 65, the adapter holds 30, 60 and then 65 rows after
                        // pages 1, 2 and 3, so load more turns off after the third page.
                        if (orderAdapter.getItemCount() >= data.getTotal()) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * The adapter starts empty and is filled by retry through replaceData. Row clicks arrive as
     * the clicked View, whose tag carries the order number.
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        ArrayList<PurchaseReturnIndexBean.DataBean.ListBean> list = new ArrayList<>();
        orderAdapter = new RvPurchaseReturnOrderAdapter(activity, list);
        orderAdapter.setListener(new ValueCallback() {
            @Override
            public void onResult(Object data) {
                View view = (View) data;
                int resId = view.getId();
                // The number is stored before branching, so the dialogs and requests that follow
                // act on this row.
                purchaseReturnSn = (String) view.getTag();
                if (resId == R.id.ll_root) {
                    PurchaseReturnDetailActivity.start(activity, purchaseReturnSn);

                } else if (resId == R.id.tv_audit) {
                    loadAuditInfo();

                } else if (resId == R.id.tv_delete) {
                    // Delete only asks for confirmation here; deleteReturnOrder runs from the tips
                    // dialog callback.
                    actionType = "3";
                    showTipsDialog();

                } else if (resId == R.id.tv_edit) {
                    PurchaseReturnAddActivity.startForReturn(activity, purchaseReturnSn);
                }
            }
        });
        recyclerView.setAdapter(orderAdapter);
    }

    /**
     * Load more starts disabled and is turned on by retry once the first page shows that more rows
     * exist. Pulling down calls resetAndReload; pulling up at the end calls loadNextPage.
     */
    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header = (ClassicsHeader) rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = (ClassicsFooter) rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndReload();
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
        // The page advances before fetching, so retry appends the next 30 rows.
        page += 1;
        retry();
    }

    public final void resetAndReload() {
        page = 1;
        retry();
    }

    /**
     * 退货单-删除
     */
    public final void deleteReturnOrder() {
        // Deletes the order held in purchaseReturnSn; on success the row is dropped locally with
        // removeItem instead of reloading the list.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String>treeMap = new TreeMap<>();
        treeMap.put("purchase_return_sn", purchaseReturnSn);
        activity.postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_DELETE_RETURN,
                new ResultListener() {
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
                        removeItem(purchaseReturnSn);
                    }
                });
    }

    /**
     * 退货单-审核信息
     */
    public final void loadAuditInfo() {
        // Asks the server whether audits need approval; the reply is kept in auditData for the
        // approval dialog.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String>treeMap = new TreeMap<>();
        activity.postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_RETURN_NEED_AUDIT,
                new ResultListener() {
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
                        Gson jsonParser = new Gson();
                        PurchaseReturnAuditBean bean = jsonParser.fromJson(result, PurchaseReturnAuditBean.class);
                        auditData = bean.getData();
                        String needAudit = auditData.getNeed_audit();
                        // A missing or "0" need_audit leads to a plain confirm-and-audit
                        // (actionType "1"); any other value opens the approval dialog (actionType
                        // "2").
                        if (needAudit == null || needAudit.equals("0")) {
                            actionType = "1";
                            showTipsDialog();
                        } else {
                            actionType = "2";
                            showApproveDialog();
                        }
                    }
                });
    }

    /**
     * 审批
     */
    public final void showApproveDialog() {
        // The dialog and its listener are built once and reused. The listener holds nothing
        // row-specific, because submitAudit reads the order number from purchaseReturnSn when it
        // runs.
        if (approveDialog == null) {
            approveDialog = new DialogApproveStart(activity);
            approveDialog.setCancelable(false);
            approveDialog.setListener(new ValueCallback() {
                @Override
                public void onResult(Object data) {
                    View view = (View) data;
                    // Only the confirm button submits; its tag carries the audit message and the
                    // chosen approver ids. Every click, confirm or not, closes the dialog.
                    if (view.getId() == R.id.tv_sure) {
                        TwoParameterBean bean = (TwoParameterBean) view.getTag();
                        String auditMsg = bean.getOneStr();
                        String auditUserIds = bean.getTwoStr();
                        submitAudit(auditMsg, auditUserIds);
                    }
                    approveDialog.dismiss();
                }
            });
        }

        approveDialog.show();
        // Audit info is filled after show() on each call, so a reused dialog shows the latest
        // auditData.
        approveDialog.showAuditInfo(auditData, "0");
    }

    /**
     * 审核 or 删除
     */
    public final void showTipsDialog() {
        // The callback checks actionType when the user confirms, not when the dialog was built, so
        // one dialog serves both audit and delete.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(activity);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (actionType.equals("1")) {
                        submitAudit("", "");
                    } else if (actionType.equals("3")) {
                        deleteReturnOrder();
                    }
                    tipsDialog.dismiss();
                }
            });
        }

        tipsDialog.show();
        // The message is set on every call, so the reused dialog matches the current action.
        if (actionType.equals("1")) {
            tipsDialog.setMessage("是否审核？");
        } else if (actionType.equals("3")) {
            tipsDialog.setMessage("是否删除？");
        }
    }

    /**
     * 显示 供应商 筛选
     */
    public final void showProviderFilter(View anchorView) {
        // Fetches providers each time the filter opens and rebuilds the shared name list, with 全部
        // first mapped to an empty id. Names are map keys, so two providers with the same name
        // appear twice in the list but both select the id of the later one.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        activity.postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_PROVIDERS,
                new ResultListener() {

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
                        Gson jsonParser = new Gson();
                        PurchaseProvidersBean bean = jsonParser.fromJson(result, PurchaseProvidersBean.class);
                        List<PurchaseProvidersBean.DataBean.ListBean> list = bean.getData().getList();
                        filterNames.clear();
                        filterMap.clear();
                        filterNames.add("全部");
                        filterMap.put("全部", "");
                        for (PurchaseProvidersBean.DataBean.ListBean item : list) {
                            filterNames.add(item.getProvider_name());
                            filterMap.put(item.getProvider_name(), item.getProvider_id());
                        }

                        // filterType is set before showing, so the picker callback writes the
                        // selection into providerId.
                        filterType = "0";
                        showFilterPicker(anchorView, filterNames);
                    }
                });
    }

    /**
     * 显示 品类 筛选
     */
    public final void showCategoryFilter(View anchorView) {
        // Works like the provider filter, but each category name is both label and value, so the
        // chosen name is sent as cat_name.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String>treeMap = new TreeMap<>();
        activity.postCommon(treeMap, ApiUrls.PRODUCT_CATEGORY_INDEX,
                new ResultListener() {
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
                        Gson jsonParser = new Gson();
                        CategoryIndexBean bean = jsonParser.fromJson(result, CategoryIndexBean.class);
                        List<CategoryIndexBean.DataBean> data = bean.getData();
                        filterNames.clear();
                        filterMap.clear();
                        filterNames.add("全部");
                        filterMap.put("全部", "");
                        for (CategoryIndexBean.DataBean item : data) {
                            filterNames.add(item.getCat_name());
                            filterMap.put(item.getCat_name(), item.getCat_name());
                        }

                        filterType = "1";
                        showFilterPicker(anchorView, filterNames);
                    }
                });
    }

    /**
     * The picker and its callback are created once. The callback reads filterType and filterMap at
     * selection time, so it always applies to whichever filter was loaded last.
     */
    public final void showFilterPicker(View anchorView, ArrayList<String> list) {
        if (filterPicker == null) {
            filterPicker = new LeftListPopup(activity);
            filterPicker.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    String select = (String) data;
                    if (filterType.equals("0")) {
                        // Choosing 全部 clears the label, and its map value, the empty string,
                        // clears the filter.
                        if (select.equals("全部")) {
                            providerText.setText("");
                        } else {
                            providerText.setText(select);
                        }

                        providerId = filterMap.get(select);

                    } else if (filterType.equals("1")) {
                        if (select.equals("全部")) {
                            catText.setText("");
                        } else {
                            catText.setText(select);
                        }

                        catName = filterMap.get(select);
                    }

                    // Any selection reloads from page 1 with the updated filters.
                    resetAndReload();
                }
            });
        }

        filterPicker.show(anchorView, list);
    }

    /**
     * 刷新单条退货单的状态及操作权限
     */
    public final void refreshItemStatus(String purchaseReturnSn) {
        // Re-queries the list endpoint with the order number as the only keyword, with no paging
        // fields. It copies the status and the can_audit, can_delete and can_edit flags from the
        // first result onto the matching row in orderList.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("keywords", purchaseReturnSn);
        activity.postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_RETURN_LIST,
                new ResultListener() {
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
                        Gson jsonParser = new Gson();
                        PurchaseReturnIndexBean bean = jsonParser.fromJson(result, PurchaseReturnIndexBean.class);
                        List<PurchaseReturnIndexBean.DataBean.ListBean> list = bean.getData().getList();
                        if (list.size() > 0) {
                            PurchaseReturnIndexBean.DataBean.ListBean mBean = list.get(0);
                            // The row is matched by the first result's own order number, so if the
                            // keyword matches several orders, the first one returned is updated.
                            // An empty result changes nothing, and list order stays as it is.
                            String pSn = mBean.getPurchase_return_sn();
                            for (PurchaseReturnIndexBean.DataBean.ListBean item : orderList) {
                                if (item.getPurchase_return_sn().equals(pSn)) {
                                    item.setReturn_status_name(mBean.getReturn_status_name());
                                    item.setReturn_status(mBean.getReturn_status());
                                    item.setCan_audit(mBean.getCan_audit());
                                    item.setCan_delete(mBean.getCan_delete());
                                    item.setCan_edit(mBean.getCan_edit());
                                    break;
                                }
                            }
                            orderAdapter.replaceData(orderList);
                        }
                    }
                });
    }

    /**
     * 审核
     */
    public final void submitAudit(String auditMsg, String auditUserIds) {
        // For actionType "1" only audit=1 is sent; for "2" it sends audit=2 plus the message and
        // approver ids from the approval dialog. On success only the affected row is refreshed,
        // not the whole list.
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("purchase_return_sn", purchaseReturnSn);
        if (actionType.equals("1")) {
            treeMap.put("audit", "1");
        } else if (actionType.equals("2")) {
            treeMap.put("audit", "2");
            treeMap.put("audit_msg", auditMsg);
            treeMap.put("audit_user_ids", auditUserIds);
        }
        activity.postCommon(treeMap, ApiUrls.PURCHASE_PURCHASE_RETURN_AUDIT,
                new ResultListener() {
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
                        refreshItemStatus(purchaseReturnSn);
                    }
                });
    }

    /**
     * 删除退货申请单条目
     */
    public final void removeItem(String purchaseReturnSn) {
        // The loop must break right after remove, because continuing a for-each over an ArrayList
        // after removing from it throws ConcurrentModificationException. Only the first row with
        // that number is removed. An unknown number leaves the list unchanged, though the adapter
        // is still refreshed.
        for (PurchaseReturnIndexBean.DataBean.ListBean item : orderList) {
            if (item.getPurchase_return_sn().equals(purchaseReturnSn)) {
                orderList.remove(item);
                break;
            }
        }
        orderAdapter.replaceData(orderList);
    }
}
