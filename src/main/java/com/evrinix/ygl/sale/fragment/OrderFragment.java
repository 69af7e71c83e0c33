/*
 * Shows one paged list of orders for a given status, with keyword search, an optional customer or
 * purchaser filter, and per-order actions. The status argument read in onCreate decides which
 * order source and settlement filter loadData sends. "-1" and "-2" request wish orders; any other
 * value is sent as settle_status. Every list change goes through the shared page counter:
 * reloadFirstPage resets it to 1, loadNextPage increments it, and loadData replaces or appends
 * rows depending on whether page is 1. Search text, purchaserId and page are read when the request
 * is built, so change them before calling reloadFirstPage.
 */
package com.evrinix.ygl.sale.fragment;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.data.PrefKeys;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.DiscountApplyActivity;
import com.evrinix.ygl.sale.activity.OrderDetailActivity;
import com.evrinix.ygl.sale.activity.ReturnApplyActivity;
import com.evrinix.ygl.sale.adapter.RvOrderAdapter;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;
import com.evrinix.ygl.sale.bean.OrderIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class OrderFragment extends BaseSaleFragment implements View.OnClickListener {
    /**
     * Copied from the "status" argument in onCreate.
     */
    public String status;
    public View customerLayout, closeButton;
    public TextView customerText;
    public EditText searchEdit;
    /**
     * Order number of the row last tapped. The delete dialog's callback reads it later, so it must
     * be set before showDeleteDialog.
     */
    public String selectedOrderSn;
    /**
     * An empty string means no purchaser filter; the value is sent even when empty.
     */
    public String purchaserId = "";
    /**
     * Read from preferences when the view is first built and handed to the adapter; each lookup
     * uses its own key as the default value.
     */
    public String cachedSaleKey, cachedSaleSecondKey;
    public RefreshLayout refreshLayout;// 刷新布局
    public RvOrderAdapter orderAdapter;
    public DialogTips deleteDialog;
    /**
     * One-based number of the most recent page requested; the adapter holds the rows from page 1
     * up to this page.
     */
    public int page = 1;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clears the search text as well as the purchaser, because setCustomerFilter put the
        // customer code into the search box.
        if (id == R.id.ll_customer) {// 取消客户筛选
            searchEdit.setText("");
            purchaserId = "";
            customerLayout.setVisibility(View.GONE);
            reloadFirstPage();
        } else if (id == R.id.iv_close) {
            // Reloads only when there was text to clear; otherwise it just drops focus, and the
            // focus listener then hides the button and the keyboard.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created with a Bundle
        // that holds "status".
        status = bundle.getString("status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_order, container, false);
            cachedSaleKey = PreferenceUtil.getInstance().getString(activity, PrefKeys.SALE_RETURN, PrefKeys.SALE_RETURN);
            cachedSaleSecondKey = PreferenceUtil.getInstance().getString(activity, PrefKeys.SALE_REBATE, PrefKeys.SALE_REBATE);
            initViews();
            loadData();
        }
        // Registration sits outside the one-time block so that a view created again after
        // onDestroyView registers once more. The isRegistered check avoids registering the same
        // subscriber twice.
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
        int eventType = event.getCode();
        // Codes 4 and 5 both restart from page 1 with the current search text and purchaser.
        if (eventType == 4 || eventType == 5) {
            reloadFirstPage();
        }
    }

    /**
     * Called by the parent with the picked customer and an index in text form; number must parse
     * as an integer. With "-1", the whole customer is used and purchaser_id is cleared. With "2",
     * the third entry of the customer's purchaser list supplies purchaser_id and the label. Either
     * way, the customer code goes into the search box and is also sent as keyword.
     */
    public void setCustomerFilter(Object item, String number) {
        CustomerCustomersBean.DataBean.ListBean customer = (CustomerCustomersBean.DataBean.ListBean) item;
        int position = Integer.parseInt(number);
        String customerCode = customer.getCustomer_code();
        searchEdit.setText(customerCode);
        if (position == -1) {// 客户 全部采购方
            purchaserId = "";
            String customerName = customer.getCustomer_name();
            customerText.setText(customerName);
        } else {// 指定采购方
            CustomerCustomersBean.DataBean.ListBean.PurchaserListBean purchaser = customer.getPurchaser_list().get(position);
            purchaserId = purchaser.getPurchaser_id();
            String purchaserName = purchaser.getPurchaser_name();
            customerText.setText(purchaserName);
        }
        // The visible chip is what lets the user clear the filter through onClick.
        customerLayout.setVisibility(View.VISIBLE);
        reloadFirstPage();
    }

    @Override
    public void initViews() {
        super.initViews();
        customerText = rootView.findViewById(R.id.tv_customer);
        customerLayout = rootView.findViewById(R.id.ll_customer);
        customerLayout.setOnClickListener(this);
        closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 订单号/客户识别码/品类/商品名称");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads from page 1 and hides the keyboard; that branch
                // returns false, while any other action returns true and does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadFirstPage();
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                } else {
                    return true;
                }
                return false;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The close button is shown only while the search box has focus; losing focus also
                // hides the keyboard.
                if (hasFocus) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });
        initRecycler();
        initRefresh();
    }

    @Override
    public void loadData() {
        // Filters are read fresh for each request, so a reload always uses the current search box
        // text and purchaserId.
        String keyword = searchEdit.getText().toString();
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", page + "");
        // Fixed page size of 10 rows; the total in the reply decides whether more pages exist.
        map.put("page_size", 10 + "");
        map.put("purchaser_id", purchaserId);
        // 按状态区分订单来源
        if (status.equals("-1")) {
            map.put("order_from", "wish_order");
            map.put("has_self_pickup_verify", "0");
        } else if (status.equals("-2")) {
            map.put("order_from", "wish_order");
            map.put("has_self_pickup_verify", "1");
        } else {// 待结算 已结算
            map.put("order_from", "app,PC");
            map.put("settle_status", status);
        }
        map.put("keyword", keyword);
        activity.postCommon(map, ApiUrls.ORDER_ORDER_INDEX, new ResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String model) {
                Gson gson = new Gson();
                OrderIndexBean indexBean = gson.fromJson(model, OrderIndexBean.class);
                OrderIndexBean.DataBean data = indexBean.getData();
                List<OrderIndexBean.DataBean.ListBean> list = data.getList();
                // Page 1 replaces the list and ends pull-to-refresh; later pages append and end
                // load-more.
                if (page == 1) {
                    orderAdapter.replaceItems(list);
                    refreshLayout.finishRefresh();
                } else {
                    orderAdapter.appendItems(list);
                    refreshLayout.finishLoadMore();
                }
                int total = data.getTotal();
                // Example: with total 23, the adapter holds 10, then 20, then 23 rows. Load-more
                // stays on after pages 1 and 2 and is switched off once the count reaches 23.
                if (orderAdapter.getItemCount() >= total) {// 数据全部加载完毕
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                // The choice uses the size of the page just received, not the adapter's total row
                // count.
                if (list.size() > 0) {
                    showContentView();
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFinish() {
                finishLoading();
            }
        });
    }

    /**
     * Single-column list. The adapter reports a tap on a row button by passing the tapped view,
     * whose tag must hold that row's order bean.
     */
    public final void initRecycler() {
        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getBaseContext());
        rvList.setLayoutManager(layoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        rvList.setFocusable(false);
        ArrayList<OrderIndexBean.DataBean.ListBean> list = new ArrayList<>();
        orderAdapter = new RvOrderAdapter(activity, cachedSaleKey, cachedSaleSecondKey, list);
        orderAdapter.setOnItemClickListener(new DataCallback() {
            @Override
            public void onData(Object object) {
                View view = (View) object;
                int viewId = view.getId();
                OrderIndexBean.DataBean.ListBean order = (OrderIndexBean.DataBean.ListBean) view.getTag();
                // Stored before dispatch so that the delete dialog, which confirms later, knows
                // which order to remove.
                selectedOrderSn = order.getOrder_sn();
                if (viewId == R.id.tv_delete) {// 删除
                    showDeleteDialog();
                } else if (viewId == R.id.tv_discount) {// 折扣申请
                    DiscountApplyActivity.start(activity, selectedOrderSn, "");
                } else if (viewId == R.id.tv_return) {// 退货申请
                    ReturnApplyActivity.launch(activity, selectedOrderSn, "");
                } else if (viewId == R.id.tv_detail) {// 详情
                    OrderDetailActivity.start(activity, selectedOrderSn, "1");
                }
            }
        });
        rvList.setAdapter(orderAdapter);
    }

    /**
     * Pull-down calls reloadFirstPage and pull-up calls loadNextPage. Load-more starts off, and
     * loadData turns it on only while rows remain.
     */
    public final void initRefresh() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // 刷新布局基础配置
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader classicsHeader = rootView.findViewById(R.id.refresh_header);// 初始化刷新头
        classicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = rootView.findViewById(R.id.refresh_footer);// 初始化刷新脚
        refreshLayout.setRefreshFooter(classicsFooter);
        // 设置刷新事件监听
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

    /**
     * Incrementing before the request means page already names the requested page inside the
     * callbacks.
     */
    public final void loadNextPage() {
        page++;
        loadData();
    }

    public final void reloadFirstPage() {
        page = 1;
        loadData();
    }

    /**
     * Runs from loadData's onFinish. With page 1, it ends the refresh animation and switches to
     * the error view. With a later page, it steps page back by one (for example from 3 to 2) and
     * ends the load-more animation.
     */
    public final void finishLoading() {
        loadingView.setVisibility(View.GONE);
        if (page == 1) {// 下拉刷新触发
            refreshLayout.finishRefresh();
            showErrorView();
        } else {// 上拉加载触发
            page -= 1;
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The dialog is built once and reused. Its callback reads selectedOrderSn when confirmed, not
     * when built, so it acts on the most recently tapped row.
     */
    public final void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new DialogTips(activity);
            deleteDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object object) {
                    deleteOrder(selectedOrderSn);
                    deleteDialog.dismiss();
                }
            });
        }
        deleteDialog.show();
        deleteDialog.setMessage("是否删除订单？");
    }

    /**
     * Posts the order number to the delete endpoint; on success the list reloads from page 1 so
     * the removed row disappears.
     */
    public final void deleteOrder(String orderSn) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("order_sn", orderSn);
        activity.postCommon(map, ApiUrls.ORDER_ORDER_DELETE, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String model) {
                reloadFirstPage();
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

        });
    }
}
