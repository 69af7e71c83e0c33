/*
 * Shows the sales approval list as a paged, pull-to-refresh list that can be filtered by bill
 * type, approval status and a search keyword. Any change to a filter or the keyword, and any
 * pull-down refresh, sets the page back to 1 and calls loadData. loadData posts all filter fields
 * together, then either replaces the list or appends to it, and turns load-more on or off against
 * the reported total. A list item can open a detail screen or be revoked after confirmation. A
 * successful revoke posts event code 80, which this fragment receives and uses to reload the first
 * page.
 */
package com.evrinix.ygl.sale.fragment;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvExamineAdapter;
import com.evrinix.ygl.sale.bean.AuditBillIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment: 销售 - 审批列表
 */
public class ExamineFragment extends BaseSaleFragment implements View.OnClickListener {

    private RecyclerView listView;
    private RefreshLayout refreshLayout;
    private RvExamineAdapter adapter;
    private int page = 1;
    /**
     * Read from the fragment arguments in onCreate and sent unchanged as the "status" parameter of
     * every list request.
     */
    private String status;
    private String billType = "";
    private String billStatus = "";
    /**
     * Shared between the item callback and the revoke dialog: it holds the bill of the most
     * recently clicked item, and the dialog reads it only when the user confirms.
     */
    private String billSn;
    private DialogTips revokeDialog;
    private TextView typeLabel;
    private TextView statusLabel;
    private View clearButton;
    private EditText searchInput;
    /**
     * Both pickers share this list and the map below, so each picker refills them right before it
     * opens. The list keeps the display order, because the TreeMap orders its keys differently and
     * serves only for looking up a label's value.
     */
    private ArrayList<String> filterLabels = new ArrayList<>();
    private TreeMap<String, String> filterValues = new TreeMap<>();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clear button reloads only when there was text to clear; an empty box loses focus
        // without a new request.
        if (id == R.id.iv_close) {
            String content = searchInput.getText().toString();
            if (content.length() > 0) {
                searchInput.setText("");
                searchInput.clearFocus();
                reloadFirstPage();
            } else {
                searchInput.clearFocus();
            }
        } else if (id == R.id.ll_type) {
            this.filterLabels.clear();
            this.filterValues.clear();
            this.filterLabels.add("全部");
            this.filterLabels.add("订单价格审批");
            this.filterLabels.add("担保审批");
            this.filterLabels.add("特殊订单审批");
            this.filterLabels.add("销售退货审批");
            this.filterLabels.add("销售折让审批");
            this.filterLabels.add("其他出库审批");
            this.filterLabels.add("心愿单");
            this.filterValues.put("全部", "");
            this.filterValues.put("订单价格审批", "1");
            this.filterValues.put("担保审批", "2");
            this.filterValues.put("特殊订单审批", "6");
            this.filterValues.put("销售退货审批", "3");
            this.filterValues.put("销售折让审批", "4");
            this.filterValues.put("其他出库审批", "5");
            this.filterValues.put("心愿单", "8");
            // "1" tells showFilterPicker to update the type label and billType. For example,
            // picking 担保审批 sets billType to "2".
            showFilterPicker(v, "1");
        } else if (id == R.id.ll_status) {
            this.filterLabels.clear();
            this.filterValues.clear();
            this.filterLabels.add("全部");
            this.filterLabels.add("待审批");
            this.filterLabels.add("审批通过");
            this.filterLabels.add("审批拒绝");
            this.filterLabels.add("审批撤销");
            this.filterValues.put("全部", "");
            this.filterValues.put("待审批", "0");
            this.filterValues.put("审批通过", "1");
            this.filterValues.put("审批拒绝", "2");
            this.filterValues.put("审批撤销", "3");
            // "2" routes the choice to the status label and billStatus. For example, 审批拒绝 becomes
            // billStatus "2".
            showFilterPicker(v, "2");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        status = bundle.getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused when the view is recreated, so the views are set up and the first
        // page is loaded only on the first inflate.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_examine, container, false);
            initViews();
            loadData();
        }
        // The guard prevents a second registration with EventBus. onDestroyView unregisters the
        // fragment, so each new view registers it again here.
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
    public void onEventMainThread(EventMessage message) {
        int code = message.getCode();
        // code 80 is posted after a bill has been revoked
        if (code == 80) {
            reloadFirstPage();
        }
    }

    private void initRecyclerView() {
        listView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        listView.setNestedScrollingEnabled(false);
        listView.setHasFixedSize(true);
        listView.setFocusable(false);
        ArrayList<AuditBillIndexBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvExamineAdapter(activity, list);
        // The callback's position argument carries an action code and not a row index. It is
        // matched against the adapter's detailType and cancelType values.
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object data) {
                AuditBillIndexBean.DataBean.ListBean item = (AuditBillIndexBean.DataBean.ListBean) data;
                // Kept in the field so that the revoke dialog, created once, can find the bill the
                // user picked.
                billSn = item.getBill_sn();
                String type = item.getBill_type();
                if (position == adapter.detailType) {
                    ARouter.getInstance().build("/sale/ExamineDetailActivity")
                            .withString("bill_sn", billSn)
                            .withString("work_sn", "")
                            .withString("bill_type", type)
                            .navigation();
                } else if (position == adapter.cancelType) {
                    // Revoking waits for the user to confirm in the dialog, whose callback calls
                    // revokeBill.
                    showRevokeDialog("是否撤销？");
                }
            }
        });
        listView.setAdapter(adapter);
    }

    // Configures the refresh layout, its header/footer and the paging listeners
    private void initRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off; onSuccess turns it on only while fewer items are shown than the
        // server's total.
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
        // The page is increased before the request, so loadData sends the next page number.
        page++;
        loadData();
    }

    private void reloadFirstPage() {
        page = 1;
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView.findViewById(R.id.ll_type).setOnClickListener(this);
        rootView.findViewById(R.id.ll_status).setOnClickListener(this);
        typeLabel = rootView.findViewById(R.id.tv_type);
        statusLabel = rootView.findViewById(R.id.tv_status);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        listView = rootView.findViewById(R.id.rv_list);
        initRefresh();
        initRecyclerView();
        clearButton = rootView.findViewById(R.id.iv_close);
        clearButton.setOnClickListener(this);
        searchInput = rootView.findViewById(R.id.et_search);
        // Pressing the search key starts a new first-page query using the current text.
        searchInput.setHint("搜索 订单编号/审批编号");
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadFirstPage();
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                    // Returns false after a search and true for every other editor action.
                    return false;
                }
                return true;
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is visible only while the search box has focus. Losing focus
                // also hides the keyboard.
                if (hasFocus) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchInput);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Reads searchInput, so this must run after initViews has assigned it.
        String keyword = searchInput.getText().toString();
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", page + "");
        // Asks for pages of 10 items, and the page count above is based on this size.
        params.put("page_size", "10");
        params.put("status", status);
        params.put("bill_type", billType);
        params.put("bill_status", billStatus);
        params.put("keyword", keyword);
        activity.postCommon(params, ApiUrls.AUDIT_AUDIT_BILL_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                // Ends whichever gesture is in progress, load-more for pages after the first and
                // refresh for page 1, marking it as unsuccessful.
                if (page > 1) {
                    page--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onSuccess(String data) {
                AuditBillIndexBean bean = new Gson().fromJson(data, AuditBillIndexBean.class);
                AuditBillIndexBean.DataBean dataBean = bean.getData();
                List<AuditBillIndexBean.DataBean.ListBean> newItems = dataBean.getList();
                // Page 1 replaces the whole list and picks the content view or the empty view.
                // Later pages are added to the end of the existing items.
                if (page == 1) {
                    adapter.replaceItems(newItems);
                    refreshLayout.finishRefresh();
                    if (newItems.size() > 0) {
                        showContentView();
                    } else {
                        showEmptyView();
                    }
                } else {
                    adapter.addItems(newItems);
                    refreshLayout.finishLoadMore();
                }
                int count = adapter.getItemCount();
                // Load-more is turned off once the shown items reach the total. For example, with
                // a total of 23, page 1 leaves 10 items and turns load-more on, and page 3 brings
                // the count to 23 and turns it off.
                if (count >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    // =====================================================================
    // - Event
    // =====================================================================

    private void showRevokeDialog(String message) {
        // The dialog and its callback are created once and reused. The callback reads billSn when
        // the user confirms, so it always acts on the latest clicked item.
        if (revokeDialog == null) {
            revokeDialog = new DialogTips(activity);
            revokeDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object data) {
                    revokeBill(billSn);
                    revokeDialog.dismiss();
                }
            });
        }
        revokeDialog.show();
        // The message is set after show() each time, so the same dialog can be reused with
        // different text.
        revokeDialog.setMessage(message);
    }

    private void showFilterPicker(View attach, final String type) {
        CenterListPopup popup = new CenterListPopup(activity);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The popup passes back the chosen label string, and filterValues turns it into
                // the value sent to the server.
                String item = (String) data;
                if (type.equals("1")) {
                    // Picking 全部 puts back the plain header text and stores that entry's value,
                    // the empty string.
                    if (item.equals("全部")) {
                        typeLabel.setText("类型");
                    } else {
                        typeLabel.setText(item);
                    }
                    billType = filterValues.get(item);
                } else {
                    if (item.equals("全部")) {
                        statusLabel.setText("状态");
                    } else {
                        statusLabel.setText(item);
                    }
                    billStatus = filterValues.get(item);
                }
                // Any choice in the picker, even the one already active, reloads from page 1 with
                // the new filter.
                reloadFirstPage();
            }
        });
        // Labels appear in the order they were added, not in the TreeMap's key order.
        popup.show(attach, filterLabels);
    }

    // =====================================================================
    // - 网络请求
    // =====================================================================

    private void revokeBill(String billSn) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("bill_sn", billSn);
        activity.postCommon(params, ApiUrls.AUDIT_AUDIT_BILL_CANCEL, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String data) {
                // Does not change the list directly. Code 80 reaches onEventMainThread, which
                // reloads page 1, and any other registered subscriber also receives it.
                EventBus.getDefault().post(new EventMessage(80));
            }
        });
    }
}
