/*
 * Shows a paginated list of audit work items from the server, filtered by the fragment's "status"
 * argument, a bill type, a bill status and a search keyword. Search, both filter popups,
 * pull-to-refresh, load-more and the event bus all go through refresh() or loadMore(), which set
 * the shared page counter and call loadData(). On success, page 1 replaces the adapter's items and
 * later pages append to them; load-more is switched on or off by comparing the item count with the
 * server total. A row tap either opens a detail screen or sets workSn and auditType and opens one
 * reusable dialog. Confirming that dialog posts the decision and broadcasts event code 80, which
 * this fragment receives and answers with a refresh.
 */
package com.evrinix.ygl.sale.fragment;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.net.api.ResultListener;
import app.popup.CenterListPopup;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.common.dialog.DialogExamine;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvExamineWorkAdapter;
import com.evrinix.ygl.sale.bean.AuditBillWorkIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 审核工作台
 */
public class ExamineWorkFragment extends BaseSaleFragment implements View.OnClickListener {

    public EditText searchEdit;
    public RvExamineWorkAdapter adapter;
    public TextView typeLabel, statusLabel;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public View clearButton;
    /**
     * status comes from the fragment arguments; billType and billStatus start as "", the value the
     * "全部" option maps to, and are sent as-is in every list request.
     */
    public String status, billType = "", billStatus = "";
    /**
     * One-based page number read by loadData(); refresh() resets it to 1 and loadMore() advances
     * it before each request.
     */
    public int page = 1;
    /**
     * Set by the latest row tap and read only later, when the audit dialog is confirmed, so only
     * one pending audit target exists at a time.
     */
    public String workSn, auditType;//工作单号、审核类型：1-决定通过，2-决定拒绝
    /**
     * Both filter popups share these two collections: typeNames gives the popup's display order,
     * and typeValues maps each label to the code sent to the server.
     */
    public ArrayList<String> typeNames = new ArrayList<>();
    public TreeMap<String, String> typeValues = new TreeMap<>();
    /**
     * Created lazily on first use and then reused for every later audit.
     */
    public DialogExamine auditDialog;//审批弹框

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, because getArguments() returns null
        // otherwise and this line would throw.
        status = getArguments().getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached across view recreation, so initViews() and the first loadData() run
        // only once and the loaded list survives returning to this fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_examine_work, container, false);
            initViews();
            loadData();
        }
        // onDestroyView() unregisters, so a recreated view must register again; the isRegistered
        // check prevents EventBus rejecting a second registration while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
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
        // Code 80 is posted by submitAudit() after a successful decision; any sender of code 80
        // makes this list reload from page 1.
        if (event.getCode() == 80) {
            refresh();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView.findViewById(R.id.ll_type).setOnClickListener(this);
        rootView.findViewById(R.id.ll_status).setOnClickListener(this);
        typeLabel = rootView.findViewById(R.id.tv_type);
        statusLabel = rootView.findViewById(R.id.tv_status);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        initRefreshLayout();
        initRecyclerView();

        //搜索表单
        clearButton = rootView.findViewById(R.id.iv_close);
        clearButton.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 订单编号/审批编号");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The keyword is not passed here; loadData() reads the current text itself, so a
                // search is just a reload from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refresh();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                    return false;
                }
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only while the search box has focus.
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        ArrayList<AuditBillWorkIndexBean.DataBean.ListBean> list = new ArrayList<>();
        // The adapter starts empty and is filled by the first loadData() response.
        adapter = new RvExamineWorkAdapter(activity, list);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object object) {
                String type;
                AuditBillWorkIndexBean.DataBean.ListBean item = (AuditBillWorkIndexBean.DataBean.ListBean) object;
                String billSn = item.getBill_sn();
                workSn = item.getWork_sn();
                type = item.getBill_type();
                // The position argument is matched against the adapter's action constants, so it
                // identifies which action was tapped, not which row.
                if (position == adapter.detailType) {
                    ARouter.getInstance()
                            .build("/sale/ExamineDetailActivity")
                            .withString("bill_sn", billSn)
                            .withString("work_sn", workSn)
                            .withString("bill_type", type)
                            .navigation();
                } else if (position == adapter.cancelType) {
                    // The cancelType action records decision "1" (pass) before the dialog opens;
                    // rejectType records "2".
                    auditType = "1";
                    showAuditDialog("是否通过？");
                } else if (position == adapter.rejectType) {
                    auditType = "2";
                    showAuditDialog("是否驳回？");
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled; loadData() turns it on only once the server total shows more
        // rows remain.
        refreshLayout.setEnableLoadMore(false);

        //自定义刷新和加载提示
        ClassicsHeader refreshHeader = rootView.findViewById(R.id.refresh_header);
        refreshHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(refreshHeader);
        ClassicsFooter refreshFooter = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(refreshFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    /**
     * 加载更多数据
     */
    public final void loadMore() {
        page++;
        loadData();
    }

    /**
     * 刷新数据
     */
    public final void refresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onClick(View view) {
        // With text present, the box is cleared and the list reloaded so the keyword filter is
        // dropped; with no text, only focus is removed, which hides the button through the focus
        // listener.
        if (view.getId() == R.id.iv_close) {
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                refresh();
            } else {
                searchEdit.clearFocus();
            }
        } else if (view.getId() == R.id.ll_type) {
            // Both collections are rebuilt on every click because the status popup overwrites them
            // with its own labels and codes.
            typeNames.clear();
            typeValues.clear();
            typeNames.add("全部");
            typeNames.add("订单价格审批");
            typeNames.add("担保审批");
            typeNames.add("特殊订单审批");
            typeNames.add("销售退货审批");
            typeNames.add("销售折让审批");
            typeNames.add("其他出库审批");
            typeNames.add("心愿单");
            typeValues.put("全部", "");
            typeValues.put("订单价格审批", "1");
            typeValues.put("担保审批", "2");
            typeValues.put("特殊订单审批", "6");
            typeValues.put("销售退货审批", "3");
            typeValues.put("销售折让审批", "4");
            typeValues.put("其他出库审批", "5");
            typeValues.put("心愿单", "8");
            // Passing "1" makes the popup's choice update billType; any other value updates
            // billStatus.
            showFilterPopup(view, "1");
        } else if (view.getId() == R.id.ll_status) {
            typeNames.clear();
            typeValues.clear();
            typeNames.add("全部");
            typeNames.add("待审批");
            typeNames.add("审批通过");
            typeNames.add("审批拒绝");
            typeValues.put("全部", "");
            typeValues.put("待审批", "0");
            typeValues.put("审批通过", "1");
            typeValues.put("审批拒绝", "2");
            showFilterPopup(view, "2");
        }
    }

    @Override
    public void loadData() {
        final String keyword = searchEdit.getText().toString();
        loadingView.setVisibility(View.VISIBLE);

        TreeMap<String, String> map = new TreeMap<>();
        // Page size is fixed at 10, which loadMore() relies on when stepping the page number.
        map.put("page", page + "");
        map.put("page_size", "10");
        map.put("status", status);
        map.put("bill_type", billType);
        map.put("bill_status", billStatus);
        // An empty keyword is sent when the search box is empty, so clearing the box and
        // refreshing lists all rows again.
        map.put("keyword", keyword);
        String url = ApiUrls.AUDIT_AUDIT_BILL_WORK_INDEX;
        activity.postCommon(map, url, new ResultListener() {

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                if (page > 1) {
                    page--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onSuccess(String result) {

                //返回成功
                AuditBillWorkIndexBean bean = new Gson().fromJson(result, AuditBillWorkIndexBean.class);
                AuditBillWorkIndexBean.DataBean dataBean = bean.getData();
                List<AuditBillWorkIndexBean.DataBean.ListBean> list = dataBean.getList();
                // Page 1 replaces the list and shows the empty view when no rows come back; later
                // pages append and only end the load-more animation.
                if (page == 1) {
                    adapter.replaceItems(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        showContentView();
                    } else {
                        showEmptyView();
                    }
                } else {
                    adapter.addItems(list);
                    refreshLayout.finishLoadMore();
                }
                // With a total of 23, after page 2 the adapter holds 20 (< 23) so load-more stays
                // on; after page 3 it holds 23 (>= 23) and is switched off.
                if (adapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

        });


    }

    /**
     * 审核：1-决定通过，2-决定拒绝
     */
    public final void submitAudit(String workSn, String auditType, String auditRemark) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        // Here "status" carries the decision ("1" pass, "2" reject), not the list filter used by
        // loadData().
        map.put("work_sn", workSn);
        map.put("status", auditType);
        map.put("audit_remark", auditRemark);
        String url = ApiUrls.AUDIT_AUDIT_BILL_AUDIT;
        activity.postCommon(map, url, new ResultListener() {

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {

                //返回成功
                EventBus.getDefault().post(new EventMessage(80));
            }

        });


    }

    public final void showFilterPopup(View view, final String type) {
        CenterListPopup popup = new CenterListPopup(activity);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String text = (String) data;
                // The chosen label is looked up in typeValues, which the click handler filled just
                // before opening this popup, so it always matches the popup that was shown.
                if (type.equals("1")) {
                    // "全部" restores the default label and maps to "", which clears that filter.
                    if (text.equals("全部")) {
                        typeLabel.setText("类型");
                    } else {
                        typeLabel.setText(text);
                    }
                    billType = typeValues.get(text);
                } else {
                    if (text.equals("全部")) {
                        statusLabel.setText("状态");
                    } else {
                        statusLabel.setText(text);
                    }
                    billStatus = typeValues.get(text);
                }
                refresh();
            }
        });
        // A new popup is built for every click and shows the labels in typeNames order.
        popup.show(view, typeNames);

    }

    /**
     * 审批弹框
     */
    public final void showAuditDialog(String title) {
        // The listener is attached only once, but it reads the workSn and auditType fields when
        // confirmed, so each confirmation uses the most recently tapped row.
        if (auditDialog == null) {
            auditDialog = new DialogExamine(activity);
            auditDialog.setListener(new DataCallback() {
                @Override
                public void onData(Object data) {
                    View v = (View) data;
                    // Only the tv_sure view submits, using the remark stored in its tag; any other
                    // view just closes the dialog.
                    if (v.getId() == R.id.tv_sure) {
                        String remark = (String) v.getTag();
                        // Only auditType "1" is sent as pass; any other value is sent as reject
                        // "2".
                        if (auditType.equals("1")) {//1-决定通过，2-决定拒绝
                            submitAudit(workSn, "1", remark);
                        } else {
                            submitAudit(workSn, "2", remark);
                        }
                    }
                    auditDialog.dismiss();
                }
            });
        }
        auditDialog.show();
        // The title and hint are set after show() on each call, so the reused dialog reflects the
        // current action.
        auditDialog.showContent(title, "请输入审批意见");
    }

}
