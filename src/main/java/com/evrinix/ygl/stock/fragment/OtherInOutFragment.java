/*
 * Shows a paged, searchable list of other stock-in and stock-out bills for one status taken from
 * the fragment arguments, and runs delete, audit and unaudit actions on single bills. retry posts
 * page, page size, status and the search text to the index endpoint, and onSuccess replaces or
 * appends adapter items and turns load-more on or off against the server total. Row buttons store
 * the bill number in billSn and the action in operateType, and one shared confirmation dialog then
 * dispatches to deleteBill, submitAudit or unauditBill. An audit may need a second request that
 * carries a remark. Finished actions reload page 1 either directly or by posting EventMessage code
 * 41, which onEventMainThread handles.
 */
package com.evrinix.ygl.stock.fragment;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.net.api.ResultListener;
import app.util.KeyboardUtils;
import app.util.PreferenceUtil;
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

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogExamine;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.activity.OtherInOutAddActivity;
import com.evrinix.ygl.stock.activity.OtherInOutDetailActivity;
import com.evrinix.ygl.stock.adapter.RvOtherInOutListAdapter;
import com.evrinix.ygl.stock.bean.OtherAuditBean;
import com.evrinix.ygl.stock.bean.OtherIndexBean;
import com.evrinix.ygl.stock.global.BaseStockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its own add and close buttons come through onClick, while row actions arrive through the adapter
 * callback set in initRecyclerView.
 */
public class OtherInOutFragment extends BaseStockFragment implements View.OnClickListener {

    public EditText searchEdit;
    /**
     * Preference value stored under INOUT_STOCK_OTHER_AUDIT, falling back to the key string itself
     * when unset; it is only handed to the list adapter.
     */
    public String savedParam;
    public View closeButton;
    public RefreshLayout refreshLayout;
    public RecyclerView listView;
    public RvOtherInOutListAdapter adapter;
    /**
     * 1-based number of the last requested page; loadNextPage raises it before a request and
     * onFinish lowers it again for pages above 1.
     */
    public int page = 1;
    /**
     * Bill status filter taken from the fragment arguments and sent with every list request.
     */
    public String status;
    public DialogTips tipsDialog;//删除，审核，反审核
    /**
     * Bill number of the row last acted on; deleteBill, submitAudit, confirmAudit and unauditBill
     * all post this value, so it must be set before their dialogs are confirmed.
     */
    public String billSn;
    public DialogExamine examineDialog;
    /**
     * Pending action for tipsDialog: "1" delete, "2" audit, "3" unaudit.
     */
    public String operateType;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_add_out) {
            // The second launch argument is the bill type, "2" for a new stock-out and "1" for a
            // new stock-in; the empty strings mean no existing bill.
            OtherInOutAddActivity.launch(activity, "2", "", "");
        } else if (id == R.id.tv_add_in) {
            OtherInOutAddActivity.launch(activity, "1", "", "");
        } else if (id == R.id.iv_close) {
            // Clearing a non-empty search reloads from page 1 so the filter is dropped; an empty
            // box only loses focus, which hides this close button through the focus listener.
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
        // getArguments() must carry a "status" entry; it is read once here, before the view
        // exists.
        status = getArguments().getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, event registration and first load are built only while rootView is null, so a
        // view kept from an earlier creation is returned as it is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_other_inout, container, false);
            savedParam = PreferenceUtil.getInstance().getString(activity, PrefKeys.INOUT_STOCK_OTHER_AUDIT, PrefKeys.INOUT_STOCK_OTHER_AUDIT);
            initViews();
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

    /**
     * Runs on the main thread; code 41 is posted by the audit and unaudit paths below and reloads
     * the list from page 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        if (msg.getCode() == 41) {
            resetAndLoad();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView.findViewById(R.id.tv_add_out).setOnClickListener(this);
        rootView.findViewById(R.id.tv_add_in).setOnClickListener(this);
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 出库/入库单号");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a reload; returning true for any other action
                // consumes it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetAndLoad();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The close button is visible only while the search box has focus.
                if (hasFocus) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        listView = rootView.findViewById(R.id.rv_list);
        initRecyclerView();
        initRefreshLayout();
    }

    public final void initRecyclerView() {
        listView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(true);
        listView.setFocusable(false);

        ArrayList<OtherIndexBean.DataBean.ListBean> items = new ArrayList<>();
        adapter = new RvOtherInOutListAdapter(activity, items, savedParam);
        // Each row reports its clicks here; the view id picks the action, and the view tag holds
        // the bill number, except for tv_edit where it holds the whole row bean.
        adapter.setListener(new ValueCallback() {
            @Override
            public void onResult(Object result) {
                View view = (View) result;
                int id = view.getId();
                if (id == R.id.ll_root) {
                    billSn = (String) view.getTag();
                    OtherInOutDetailActivity.start(activity, billSn);
                } else if (id == R.id.tv_delete) {
                    billSn = (String) view.getTag();
                    operateType = "1";
                    showOperateDialog();
                } else if (id == R.id.tv_edit) {
                    OtherIndexBean.DataBean.ListBean info = (OtherIndexBean.DataBean.ListBean) view.getTag();
                    String billType = info.getBill_type();
                    // This local variable shadows the billSn field, so editing leaves the field
                    // unchanged.
                    String billSn = info.getBill_sn();
                    OtherInOutAddActivity.launch(activity, billType, billSn, "");
                } else if (id == R.id.tv_audit) {
                    billSn = (String) view.getTag();
                    operateType = "2";
                    showOperateDialog();
                } else if (id == R.id.tv_unaudit) {
                    billSn = (String) view.getTag();
                    operateType = "3";
                    showOperateDialog();
                }
            }
        });
        listView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off; onSuccess turns it on only while fewer items are shown than the
        // server total.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader headerView = rootView.findViewById(R.id.refresh_header);
        headerView.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(headerView);
        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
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

    public final void loadNextPage() {
        // page is raised before the request so that retry asks for the next one.
        page++;
        retry();
    }

    public final void resetAndLoad() {
        page = 1;
        retry();
    }

    @Override
    public void retry() {
        // An empty search box sends an empty bill_sn.
        String billSn = searchEdit.getText().toString();
        progressView.setVisibility(View.VISIBLE);
        // TreeMap keeps the request parameters sorted by key.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + page);
        params.put("page_size", "30");
        params.put("status", status);
        params.put("bill_sn", billSn);
        String url = ApiUrls.STOCK_INOUT_OTHER_INDEX;
        activity.postCommon(params, url, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // For page 1 the refresh is ended and the error view shown; for later pages page
                // is decremented so that the next load-more asks for the same page again.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showError();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String data) {
                OtherIndexBean bean = new Gson().fromJson(data, OtherIndexBean.class);
                OtherIndexBean.DataBean real = bean.getData();
                List<OtherIndexBean.DataBean.ListBean> list = real.getList();
                // Page 1 replaces the adapter contents and picks the data or empty view; later
                // pages are appended.
                if (page == 1) {
                    adapter.setItems(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        showData();
                    } else {
                        showNoData();
                    }
                } else {
                    adapter.addItems(list);
                    refreshLayout.finishLoadMore();
                }
                // Example with a total of 75 and 30 per page: after page 1 the adapter holds 30
                // and load-more stays on, after page 2 it holds 60, and after page 3 it holds 75,
                // so load-more is switched off.
                if (adapter.getItemCount() >= real.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    public final void showOperateDialog() {
        // The dialog and its callback are made once; the callback reads operateType when the user
        // confirms, so it runs the action chosen by the latest row click.
        if (tipsDialog == null) {
            tipsDialog = new DialogTips(activity);
            tipsDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    if (operateType.equals("1")) {
                        deleteBill();
                    } else if (operateType.equals("2")) {
                        submitAudit();
                    } else if (operateType.equals("3")) {
                        unauditBill();
                    }
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
        // The message is set after show() and follows the current operateType.
        if (operateType.equals("1")) {
            tipsDialog.setMessage("是否删除单据？");
        } else if (operateType.equals("2")) {
            tipsDialog.setMessage("是否审核单据？");
        } else if (operateType.equals("3")) {
            tipsDialog.setMessage("是否反审核单据？");
        }
    }

    public final void deleteBill() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("bill_sn", billSn);
        String url = ApiUrls.STOCK_INOUT_OTHER_DELETE;
        activity.postCommon(params, url, new ResultListener() {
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
                // After a delete the list reloads from page 1.
                resetAndLoad();
            }
        });
    }

    //审核单据，需要审批时弹出审批框
    public final void submitAudit() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("bill_sn", billSn);
        String url = ApiUrls.STOCK_INOUT_OTHER_AUDIT;
        activity.postCommon(params, url, new ResultListener() {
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
                OtherAuditBean bean = new Gson().fromJson(data, OtherAuditBean.class);
                // A need_audit of "1" opens the remark dialog, whose confirm button calls
                // confirmAudit; any other value means the audit is done and the list reloads.
                if (bean.getData().getNeed_audit().equals("1")) {
                    //需要审核
                    showExamineDialog("发起审批");
                } else {
                    //不需要审核
                    resetAndLoad();
                }
            }
        });
    }

    public final void showExamineDialog(String title) {
        // Created once: tv_sure passes the remark from the view tag to confirmAudit, tv_cancel
        // posts code 41 so the list reloads, and either way the dialog closes.
        if (examineDialog == null) {
            examineDialog = new DialogExamine(activity);
            examineDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    View view = (View) data;
                    int id = view.getId();
                    if (id == R.id.tv_sure) {
                        String remark = (String) view.getTag();
                        confirmAudit(remark);
                    } else if (id == R.id.tv_cancel) {
                        EventBus.getDefault().post(new EventMessage(41));
                    }
                    examineDialog.dismiss();
                }
            });
        }
        examineDialog.show();
        examineDialog.showContent(title, "请输入审批备注");
    }

    public final void confirmAudit(String remark) {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // Uses the same audit endpoint as submitAudit, with is_confirm set to "1" and the remark
        // added as bill_remark.
        params.put("bill_sn", billSn);
        params.put("is_confirm", "1");
        params.put("bill_remark", remark);
        String url = ApiUrls.STOCK_INOUT_OTHER_AUDIT;
        activity.postCommon(params, url, new ResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventMessage(41));
            }

            @Override
            public void onSuccess(String data) {
                progressView.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventMessage(41));
            }
        });
    }

    public final void unauditBill() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("bill_sn", billSn);
        String url = ApiUrls.STOCK_INOUT_OTHER_UNAUDIT;
        activity.postCommon(params, url, new ResultListener() {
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
                // Posting code 41 reloads this list through onEventMainThread and also reaches any
                // other registered subscriber of that code.
                EventBus.getDefault().post(new EventMessage(41));
            }
        });
    }
}
