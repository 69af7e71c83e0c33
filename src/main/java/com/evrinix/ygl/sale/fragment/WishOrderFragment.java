/*
 * Shows the wish-order list in pages of ten with pull-to-refresh and load-more, and lets each row
 * be cancelled, edited or opened. Each load sends page and page_size through the host activity's
 * postCommon, parses the reply with Gson, and either replaces the adapter's rows on page 1 or
 * appends them. The page field is shared by refresh, load-more, the EventBus handler and cancel;
 * each one sets or bumps it before calling loadData. Cancelling goes through a confirm dialog that
 * reads selectedOrderSn, set by the row click just before, and reloads page 1 on success.
 */
package com.evrinix.ygl.sale.fragment;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.common.dialog.DialogTips;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.WishOrderAddActivity;
import com.evrinix.ygl.sale.activity.WishOrderDetailActivity;
import com.evrinix.ygl.sale.adapter.RvWishOrderAdapter;
import com.evrinix.ygl.sale.bean.OrderWishIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 心愿单列表
 */
public class WishOrderFragment extends BaseSaleFragment {
    public RefreshLayout refreshLayout;
    public RvWishOrderAdapter adapter;
    public DialogTips cancelDialog;
    /**
     * Set on every row click and read later by the dialog callback, so it always holds the most
     * recently tapped row.
     */
    public String selectedOrderSn;
    /**
     * Page 1 replaces the adapter's rows and any higher page appends to them; a failed later page
     * is stepped back in onFinish.
     */
    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates, registers and loads only when there is no cached view; later calls return the
        // same rootView without repeating those steps.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_wish_order, container, false);
            EventBus.getDefault().register(this);
            initViews();
            loadData();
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
        // Only a message with code 16 resets to page 1 and reloads; every other code is ignored
        // here.
        if (event.getCode() == 16) {
            page = 1;
            loadData();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        adapter = new RvWishOrderAdapter(activity, new ArrayList<>());
        adapter.setOnItemClickListener(new ValueCallback() {
            @Override
            public void onResult(Object result) {
                // The adapter passes the tapped view, and its tag must hold the row's ListBean, or
                // the cast fails.
                View view = (View) result;
                OrderWishIndexBean.DataBean.ListBean order = (OrderWishIndexBean.DataBean.ListBean) view.getTag();
                selectedOrderSn = order.getWish_order_sn();
                int id = view.getId();
                if (id == R.id.tv_delete) {// 取消
                    showCancelDialog();
                } else if (id == R.id.tv_edit) {// 编辑
                    WishOrderAddActivity.startWithOrderSn(activity, selectedOrderSn);
                } else if (id == R.id.tv_detail) {// 详情
                    WishOrderDetailActivity.launch(activity, selectedOrderSn);
                }
            }
        });
        rvList.setAdapter(adapter);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Load-more starts off and is turned on in onSuccess only while fewer rows are shown than
        // the reply's total.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // page is bumped before the request; if the load fails, onFinish steps it back so
                // the next pull asks for the same page again.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", page + "");
        // Page size is fixed at 10. For example, with a total of 23, page 1 shows 10 rows, page 2
        // shows 20, page 3 shows 23, and load-more then switches off.
        map.put("page_size", "10");
        activity.postCommon(map, ApiUrls.WISH_ORDER_WISH_ORDER_LIST, new ResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                OrderWishIndexBean.DataBean data = new Gson().fromJson(body, OrderWishIndexBean.class).getData();
                List<OrderWishIndexBean.DataBean.ListBean> list = data.getList();
                // Page 1 comes from the first load, a pull-to-refresh, an event or a cancel, so it
                // replaces the rows; any other page appends to them.
                if (page == 1) {
                    adapter.replaceItems(list);
                    refreshLayout.finishRefresh();
                } else {
                    adapter.appendItems(list);
                    refreshLayout.finishLoadMore();
                }
                // The item count is compared after the replace or append: for example, 20 shown
                // against a total of 23 keeps load-more on.
                refreshLayout.setEnableLoadMore(adapter.getItemCount() < data.getTotal());
                if (adapter.getItemCount() > 0) {
                    showContentView();
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFinish() {
                // On page 1 this ends the refresh and shows the error panel; on later pages it
                // undoes the page++ and only hides the mask, so rows already shown stay visible.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showErrorView();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The dialog is built once and then reused. Its callback reads selectedOrderSn when the user
     * confirms, not when the dialog is created, so it cancels whichever row was tapped last.
     */
    public final void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new DialogTips(activity);
            cancelDialog.setCallback(new DataCallback() {
                @Override
                public void onData(Object object) {
                    cancelOrder(selectedOrderSn);
                    cancelDialog.dismiss();
                }
            });
        }
        cancelDialog.show();
        cancelDialog.setMessage("是否取消心愿单？");
    }

    /**
     * Posts the order number to the cancel call; on success it reloads from page 1 so the list
     * reflects the cancellation, and onFinish hides the mask either way.
     */
    public final void cancelOrder(String orderSn) {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("wish_order_sn", orderSn);
        activity.postCommon(map, ApiUrls.WISH_ORDER_WISH_ORDER_CANCEL, new ResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String body) {
                page = 1;
                loadData();
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }
}
