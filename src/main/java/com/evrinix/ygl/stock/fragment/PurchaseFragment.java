/*
 * Shows a paged, filterable list of purchase orders and lets the user open, edit, lock or divide
 * each one, or confirm audit, reverse-audit, delete and reject actions on it. retry posts page
 * number, page size 30, a status filter and the search text to the purchase index endpoint, and
 * builds purchaseList from the parsed pages. Pull-to-refresh, the search box, the status popup and
 * EventBus messages reset to page 1, while load-more moves to the next page. Row taps store the
 * row's purchase number and an operation code in fields, which the shared confirm dialog reads
 * later. After an action succeeds, searchPurchase refreshes that one row in place, or removeItem
 * drops it.
 */
package com.evrinix.ygl.stock.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.listener.ViewCallback;
import app.net.api.ResultListener;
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
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.PurchaseAddActivity;
import com.evrinix.ygl.stock.activity.PurchaseDetailActivity;
import com.evrinix.ygl.stock.activity.PurchaseDivideActivity;
import com.evrinix.ygl.stock.activity.PurchaseDivideViewActivity;
import com.evrinix.ygl.stock.activity.PurchaseEditLinkActivity;
import com.evrinix.ygl.stock.activity.PurchaseLockActivity;
import com.evrinix.ygl.stock.activity.PurchaseLockViewActivity;
import com.evrinix.ygl.stock.adapter.RvPurchaseListAdapter;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseFragment extends BaseStockFragment implements View.OnClickListener {

    public LeftListPopup statusPopup;
    public TextView statusText;
    public EditText searchEdit;
    public View closeView;

    public RefreshLayout refreshLayout;

    public RecyclerView recyclerView;
    public RvPurchaseListAdapter adapter;
    public String userRole;
    /**
     * Purchase number of the row last tapped. It is written before any branch in the row callback
     * and read later by the dialog actions, so it must hold the row the dialog was opened for.
     */
    public String purchaseSn;
    /**
     * Code "1" to "4" chosen by the row button. The reused confirm dialog reads it when the user
     * confirms, not when the dialog is built.
     */
    public String operateType;
    public DialogTips tipsDialog;

    /**
     * Value sent as purchase_status. An empty string is what the "全部" entry maps to.
     */
    public String statusFilter = "";
    /**
     * Display order for the status popup. The TreeMap below sorts its keys, so it cannot give the
     * order itself.
     */
    public ArrayList<String> statusNames = new ArrayList<>();
    public TreeMap<String, String> statusValues = new TreeMap<>();

    /**
     * One-based page to request next. The success handler in retry clears the list only when this
     * is 1.
     */
    public int pageNo = 1;
    /**
     * All rows loaded so far across pages. Each replaceData call passes this list to the adapter.
     */
    public List<PurchaseIndexBean.DataBean.ListBean> purchaseList = new ArrayList<>();


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_status) {
            showStatusFilter(v);
        } else if (id == R.id.iv_close) {
            // With text present, clearing it must also reload page 1, because the list still
            // reflects the old keywords. With no text, only the focus is dropped, and the focus
            // listener then hides the close icon.
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                reloadFirstPage();
            } else searchEdit.clearFocus();

        }
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and set up only once and reused on later calls, so the preference
        // read, EventBus registration and first load also happen only once.
        if (rootView == null) {
            rootView = mInflater.inflate(R.layout.fm_purchase, container, false);
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
            // The role decides which activities the row buttons open and is passed to the adapter.
            // The key is also used as the default value when nothing is stored.
            userRole = preferenceUtil.getString(activity, PrefKeys.SERVICE_TYPE, PrefKeys.SERVICE_TYPE);
            initViews();
            // Registering before the first load lets sticky events arrive at once. On the main
            // thread they may start their own load alongside this one.
            EventBus.getDefault().register(this);
            retry();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the subscriber that onCreateView registered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the last posted EventMessage is delivered as soon as the
     * fragment registers, not only events posted later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage em) {
        int type = em.getCode();
        String data = em.getMessage();
        // Code 23 reloads the whole list. The listed codes refresh a single row when the message
        // carries a purchase number, and otherwise reload. Code 25 removes the row whose number is
        // the message.
        if (type == 23) {
            reloadFirstPage();
        } else if (type == 24 || type == 26 || type == 27 || type == 28 || type == 120) {
            // refresh only the affected row when a purchase number is given
            if (data != null && data.length() > 0)
                searchPurchase(data);
            else reloadFirstPage();
        } else if (type == 25) {
            removeItem(data);
        }
    }

    public final void initRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off until retry learns that the server holds more rows than are loaded.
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

    public final void loadNextPage() {
        // Advances before the request. retry sends this value, and its onFinish steps it back when
        // above 1.
        pageNo++;
        retry();
    }

    public final void reloadFirstPage() {
        // Going back to page 1 makes the next successful response replace the list instead of
        // appending to it.
        pageNo = 1;
        retry();
    }

    /**
     * Sends a delete request for the stored purchase number. On success it drops that row locally
     * and does not reload the list.
     */
    public final void deletePurchase() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("purchase_sn", purchaseSn);

        activity.postCommon(maps, ApiUrls.PURCHASE_PURCHASE_DEL, new ResultListener() {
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
                removeItem(purchaseSn);
            }
        });
    }

    /**
     * Sends a reject request for the stored purchase number. On success it fetches that one order
     * again so its status and action flags update in place.
     */
    public final void rejectPurchase() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("purchase_sn", purchaseSn);

        activity.postCommon(maps, ApiUrls.PURCHASE_PURCHASE_REJECT, new ResultListener() {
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
                searchPurchase(purchaseSn);
            }
        });
    }

    /**
     * Shows one confirm dialog for all four operations, setting its message from operateType.
     */
    public final void showOperateDialog() {
        // The dialog and its callback are built once. The callback reads operateType and
        // purchaseSn each time it fires, so a later row tap reuses it correctly.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(activity);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (operateType.equals("1")) {
                        changeAuditStatus("1");
                    } else if (operateType.equals("2")) {
                        changeAuditStatus("2");
                    } else if (operateType.equals("3")) {
                        deletePurchase();
                    } else if (operateType.equals("4")) {
                        rejectPurchase();
                    }
                    tipsDialog.dismiss();
                }
            });
        }
        // The message is set after show(), on the existing dialog instance, each time it is
        // opened.
        tipsDialog.show();
        if (operateType.equals("1")) {
            tipsDialog.setMessage("是否审核采购单？");
        } else if (operateType.equals("2")) {
            tipsDialog.setMessage("是否反审核采购单？");
        } else if (operateType.equals("3")) {
            tipsDialog.setMessage("是否删除采购单？");
        } else if (operateType.equals("4")) {
            tipsDialog.setMessage("是否拒收采购单？");
        }
    }

    /**
     * Posts purchase_sn with the given type. The dialog passes "1" for operateType 1 and "2" for
     * operateType 2. On success it re-fetches only that order.
     */
    public final void changeAuditStatus(String type) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("purchase_sn", purchaseSn);
        maps.put("type", type);

        activity.postCommon(maps, ApiUrls.PURCHASE_PURCHASE_AUDIT, new ResultListener() {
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
                searchPurchase(purchaseSn);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView.findViewById(R.id.ll_status).setOnClickListener(this);
        statusText = rootView.findViewById(R.id.tv_status);

        closeView = rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 采购单号/柜号/车次号/品类");
        // 搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search IME action, returns to page 1 with the current text and hides the
                // keyboard. Returning true for any other action consumes it.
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
                // The close icon is visible only while the search field has focus. Losing focus
                // also hides the keyboard.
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
        // The adapter must exist before retry runs in onCreateView, because the success handler
        // calls replaceData on it.
        initRecyclerView();
        initRefresh();
    }

    @Override
    public void retry() {
        // Keywords are read from the search box on every call, so a reload always uses the current
        // text together with statusFilter and pageNo.
        String keywords = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("page", "" + pageNo);
        // The page size also shapes the load-more check. For example, with a total of 75, pages 1
        // and 2 give 60 rows and keep load-more on, and page 3 brings the count to 75, which turns
        // it off.
        maps.put("page_size", "30");
        maps.put("purchase_status", statusFilter);
        maps.put("keywords", keywords);

        activity.postCommon(maps, ApiUrls.PURCHASE_PURCHASE_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // With pageNo 1 this ends the refresh animation and shows the error view.
                // Otherwise it undoes the increment from loadNextPage and ends the load-more
                // animation.
                if (pageNo == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    pageNo--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String result) {
                // Assumes data and its list are present in the parsed response. A missing one
                // throws here.
                PurchaseIndexBean bean = new Gson().fromJson(result, PurchaseIndexBean.class);
                PurchaseIndexBean.DataBean data = bean.getData();
                List<PurchaseIndexBean.DataBean.ListBean> list = data.getList();

                // Page 1 replaces the accumulated rows and later pages append, so rows from an
                // older filter or search are dropped only on page 1.
                if (pageNo == 1) {
                    purchaseList.clear();
                }
                purchaseList.addAll(list);
                adapter.replaceData(purchaseList);
                if (purchaseList.size() > 0) {
                    showData();
                } else {
                    showNoData();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // Load-more stays enabled only while the adapter holds fewer rows than the
                // server's reported total.
                int exisitNum = adapter.getItemCount();
                int total = data.getTotal();

                if (exisitNum >= total) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * 封装ReecylerView的初始化操作
     */
    public final void initRecyclerView() {
        // Nested scrolling is off and the size is fixed, so the refresh layout owns the scroll
        // gestures.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        List<PurchaseIndexBean.DataBean.ListBean> list = new ArrayList<>();
        // The adapter starts empty. Rows arrive only through replaceData with purchaseList.
        adapter = new RvPurchaseListAdapter(activity, userRole, list);
        adapter.setIOneListener(new ViewCallback() {
            @Override
            public void onViewEvent(View view, Object data) {
                int id = view.getId();
                PurchaseIndexBean.DataBean.ListBean listBean = (PurchaseIndexBean.DataBean.ListBean) data;
                // Every button on a row works on this purchase number, including the dialog
                // actions run later.
                purchaseSn = listBean.getPurchase_sn();

                if (id == R.id.ll_root) {
                    PurchaseDetailActivity.launch(activity, purchaseSn);
                } else if (id == R.id.tv_lock) {
                    // Role "1" goes to the lock screens and any other role goes to the divide
                    // screens. The lock view receives the whole row, while the others receive only
                    // the purchase number.
                    if (userRole.equals("1")) {
                        PurchaseLockActivity.start(activity, purchaseSn);
                    } else {
                        PurchaseDivideActivity.start(activity, purchaseSn);
                    }
                } else if (id == R.id.tv_see) {
                    if (userRole.equals("1")) {
                        PurchaseLockViewActivity.start(activity, listBean);
                    } else {
                        PurchaseDivideViewActivity.start(activity, purchaseSn);
                    }
                } else if (id == R.id.tv_edit) {
                    String linkSn = listBean.getLink_sn();
                    // The link-edit screen is used only for role "1" when the row has a non-empty
                    // link_sn. Every other case opens the add screen with mode "2".
                    if (userRole.equals("1") && linkSn != null && linkSn.length() > 0) {
                        // 跳转编辑联络单
                        PurchaseEditLinkActivity.start(activity, purchaseSn);
                    } else {
                        PurchaseAddActivity.start(activity, "2", purchaseSn);
                    }
                } else if (id == R.id.tv_audit) {    // 审核
                    operateType = "1";
                    showOperateDialog();
                } else if (id == R.id.tv_audit_back) {  // 反审核
                    operateType = "2";
                    showOperateDialog();
                } else if (id == R.id.tv_delete) {  // 删除采购单
                    operateType = "3";
                    showOperateDialog();
                } else if (id == R.id.tv_reject) {  // 拒收采购单
                    operateType = "4";
                    showOperateDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    // 删除原始数据中的某一条
    public final void removeItem(String purchaseSn) {
        // The break right after remove leaves the for-each before its iterator advances, which
        // avoids a ConcurrentModificationException. Only the first matching row is removed, and an
        // unknown number changes nothing.
        for (PurchaseIndexBean.DataBean.ListBean listBean : purchaseList) {
            if (listBean.getPurchase_sn().equals(purchaseSn)) {
                purchaseList.remove(listBean);
                break;
            }
        }
        // The adapter is refreshed even when no row matched.
        adapter.replaceData(purchaseList);
    }

    // 状态筛选
    public final void showStatusFilter(View view) {
        // The lists are cleared and rebuilt on every open, so repeated taps do not add duplicate
        // entries.
        statusNames.clear();
        statusValues.clear();

        // Each display name maps to the purchase_status value sent by retry. For example, choosing
        // "已审核" sets statusFilter to "2".
        statusNames.add("全部");
        statusValues.put("全部", "");
        statusNames.add("待审核");
        statusValues.put("待审核", "1");
        statusNames.add("已审核");
        statusValues.put("已审核", "2");
        statusNames.add("已到货");
        statusValues.put("已到货", "3");
        statusNames.add("入库完毕");
        statusValues.put("入库完毕", "4");
        statusNames.add("拒收");
        statusValues.put("拒收", "5");

        showStatusPopup(view, statusNames);
    }

    /**
     * Queries the index endpoint with only keywords, so there is no page or status filter, and
     * treats the first result as the order to refresh.
     */
    public final void searchPurchase(String keywords) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("keywords", keywords);

        activity.postCommon(maps, ApiUrls.PURCHASE_PURCHASE_INDEX, new ResultListener() {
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
                PurchaseIndexBean bean = new Gson().fromJson(result, PurchaseIndexBean.class);
                PurchaseIndexBean.DataBean data = bean.getData();

                List<PurchaseIndexBean.DataBean.ListBean> searchList = data.getList();

                // An empty result leaves the list untouched. This means an order that no longer
                // matches the search stays on screen unchanged.
                if (searchList.size() > 0) {
                    PurchaseIndexBean.DataBean.ListBean dataBean = searchList.get(0);
                    String currentPurSn = dataBean.getPurchase_sn();

                    // Matches by purchase number and copies the server's fields into the existing
                    // object, so the row keeps its position without a reload. If the order is not
                    // loaded, nothing is updated.
                    for (PurchaseIndexBean.DataBean.ListBean tempBean : purchaseList) {
                        if (tempBean.getPurchase_sn().equals(currentPurSn)) {
                            tempBean.setPurchase_sn(dataBean.getPurchase_sn());
                            tempBean.setCar_no(dataBean.getCar_no());
                            tempBean.setProvider_name(dataBean.getProvider_name());
                            tempBean.setExpect_purchase_qty(dataBean.getExpect_purchase_qty());
                            tempBean.setUn_lock_qty(dataBean.getUn_lock_qty());
                            tempBean.setActual_purchase_qty(dataBean.getActual_purchase_qty());
                            tempBean.setCat_name(dataBean.getCat_name());
                            tempBean.setPurchase_status_name(dataBean.getPurchase_status_name());
                            tempBean.setLock_status(dataBean.getLock_status());
                            tempBean.setLock_name(dataBean.getLock_name());
                            tempBean.setLink_sn(dataBean.getLink_sn());
                            tempBean.setUn_divide_qty(dataBean.getUn_divide_qty());
                            tempBean.setUn_assist_divide_qty(dataBean.getUn_assist_divide_qty());
                            tempBean.setCan_audit(dataBean.getCan_audit());
                            tempBean.setCan_unaudit(dataBean.getCan_unaudit());
                            tempBean.setCan_delete(dataBean.getCan_delete());
                            tempBean.setCan_lock(dataBean.getCan_lock());
                            tempBean.setCan_edit(dataBean.getCan_edit());
                            tempBean.setCan_reject(dataBean.getCan_reject());
                            tempBean.setDivide_status(dataBean.getDivide_status());
                            tempBean.setCan_divide(dataBean.getCan_divide());
                            break;
                        }
                    }
                    // The whole adapter is told that its data changed, because only the row object
                    // was mutated in place.
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * @desc 下拉列表
     */
    public final void showStatusPopup(View view, ArrayList<String> strings) {
        // The popup and its listener are created once. Later calls pass the rebuilt name list to
        // show.
        if (statusPopup == null) {
            statusPopup = new LeftListPopup(activity);
            statusPopup.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    // "全部" clears the label text but still looks up its value, which is an empty
                    // string, so the filter is cleared.
                    String statusName = (String) data;
                    if (statusName.equals("全部")) {
                        statusText.setText("");
                    } else {
                        statusText.setText(statusName);
                    }
                    // Looks up the value in statusValues, which showStatusFilter fills right
                    // before the popup is shown. The list then restarts at page 1 with the new
                    // filter.
                    statusFilter = statusValues.get(statusName);
                    reloadFirstPage();
                }
            });
        }
        statusPopup.show(view, strings);
    }
}
