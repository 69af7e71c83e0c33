/*
 * Shows a paged, searchable customer list where the user picks a customer and possibly one of its
 * purchasers; three public methods then launch the return, order or discount settlement screen for
 * that pick. Submitting or clearing the search and pull-to-refresh reset page to 1, and pull-up
 * increments it. loadData posts page, size 20 and keywords through the host activity, then
 * replaces or appends adapter data. The adapter callback stores the picked customer and purchaser
 * position in fields that the open methods read. Each successful first-page response clears the
 * adapter selection and the stored customer, so a pick does not outlive the list it came from.
 */
package com.evrinix.ygl.sale.fragment;

import com.google.gson.Gson;
import app.data.ApiUrls;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.util.KeyboardUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.SettleDiscountListActivity;
import com.evrinix.ygl.sale.activity.SettleOrderListActivity;
import com.evrinix.ygl.sale.activity.SettleReturnListActivity;
import com.evrinix.ygl.sale.adapter.RvCustomerListSimpleAdapter;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SettleCustomerListFragment extends BaseSaleFragment implements View.OnClickListener {
    private RvCustomerListSimpleAdapter adapter;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * 1-based page sent with each request. It is reset by resetAndLoad, incremented by
     * loadNextPage, and stepped back in onFinish for pages above 1.
     */
    private int page = 1;
    private View closeIcon;
    private EditText searchEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused on recreation, so setup and the first load run only
        // on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_settle_customer_list, container, false);
            initViews();
            loadData();
        }
        return rootView;
    }

    @Override
    public void initViews() {
        super.initViews();
        closeIcon = rootView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        searchEdit = rootView.findViewById(R.id.et_search);
        searchEdit.setHint("搜索 客户名称/客户简称/手机号");
        // Submitting the search reloads from page 1 and hides the keyboard.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        resetAndLoad();
                        KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                        return false;
                }
                // Other IME actions are reported as consumed.
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    closeIcon.setVisibility(View.VISIBLE);
                else {
                    closeIcon.setVisibility(View.GONE);
                    KeyboardUtils.getInstance().hideKeyboard(searchEdit);
                }
            }
        });

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.rv_list);
        initRefresh();
        initRecyclerView();
    }

    private void initRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off until a response shows that more customers exist than the adapter
        // holds.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetAndLoad();
            }
        });
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        page++;
        loadData();
    }

    private void resetAndLoad() {
        page = 1;
        loadData();
    }

    @Override
    public void loadData() {
        // Shown here and hidden by onStart.
        loadingView.setVisibility(View.VISIBLE);
        String content = searchEdit.getText().toString();
        // Note the key is "keywords" and the page size is 20.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page", "" + page);
        params.put("page_size", "20");
        params.put("keywords", content);
        String url = ApiUrls.CUSTOMER_CUSTOMER_CUSTOMERS;
        activity.postCommon(params, url, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // On page 1, this ends the refresh and shows the error view. Otherwise it
                // decrements page, so the next pull-up re-requests the same page.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    showErrorView();
                } else {
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(String response) {
                Gson parser = new Gson();
                CustomerCustomersBean resp = parser.fromJson(response, CustomerCustomersBean.class);
                CustomerCustomersBean.DataBean data = resp.getData();
                List<CustomerCustomersBean.DataBean.ListBean> list = data.getList();
                // A first page replaces the rows, clears the adapter selection and the stored
                // customer, and only here decides between the content and empty views.
                if (page == 1) {
                    adapter.replaceData(list);
                    refreshLayout.finishRefresh();
                    adapter.reset();
                    selectedCustomer = null;
                    if (list.size() > 0) {
                        showContentView();
                    } else
                        showEmptyView();
                } else {
                    // Later pages append rows and leave the current selection as it is.
                    adapter.addData(list);
                    refreshLayout.finishLoadMore();
                }
                // Example with total 45: after pages 1 and 2 the adapter holds 40 < 45, so
                // load-more stays on. Page 3 brings it to 45, so load-more turns off.
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Null until a row is picked, and reset to null by each first-page response. Every open method
     * refuses to launch while it is null.
     */
    private CustomerCustomersBean.DataBean.ListBean selectedCustomer;// 选中的客户
    /**
     * Index into the picked customer's purchaser_list, as reported by the adapter. A value of -1
     * means no purchaser, and the open methods then pass an empty purchaser id.
     */
    private int purchaserIndex;

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        List<CustomerCustomersBean.DataBean.ListBean> list = new ArrayList<>();
        adapter = new RvCustomerListSimpleAdapter(activity, list);
        adapter.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                // The purchaser position is read from the adapter when the callback fires, so it
                // and selectedCustomer are updated together.
                purchaserIndex = adapter.getPurchaserPosition();
                selectedCustomer = (CustomerCustomersBean.DataBean.ListBean) data;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 打开结算-退货列表界面
     */
    public void openSettleReturnList() {
        // Shows a toast and launches nothing until a customer is picked.
        if (selectedCustomer == null) {
            activity.showToast("请选择客户");
            return;
        }
        String customerCode = selectedCustomer.getCustomer_code();
        String customerName = selectedCustomer.getCustomer_name();
        String purchaserId = "", purchaserName = "";
        // With -1, purchaserId stays empty. Any other value must be a valid index into
        // purchaser_list, or get throws.
        if (purchaserIndex != -1) {
            CustomerCustomersBean.DataBean.ListBean.PurchaserListBean purchaser = selectedCustomer.getPurchaser_list().get(purchaserIndex);
            purchaserId = purchaser.getPurchaser_id();
            purchaserName = purchaser.getPurchaser_name();
        }
        // Only the customer code and purchaser id are passed to the return settlement screen.
        SettleReturnListActivity.launch(activity, customerCode, purchaserId);
    }

    /**
     * 打开结算-订单列表界面
     */
    public void openSettleOrderList() {
        // The same guard as the return list applies: no customer picked means a toast and no
        // launch.
        if (selectedCustomer == null) {
            activity.showToast("请选择客户");
            return;
        }
        String customerCode = selectedCustomer.getCustomer_code();
        String customerName = selectedCustomer.getCustomer_name();
        String purchaserId = "", purchaserName = "";
        // The same purchaser lookup applies: -1 leaves purchaserId empty.
        if (purchaserIndex != -1) {
            CustomerCustomersBean.DataBean.ListBean.PurchaserListBean purchaser = selectedCustomer.getPurchaser_list().get(purchaserIndex);
            purchaserId = purchaser.getPurchaser_id();
            purchaserName = purchaser.getPurchaser_name();
        }

        // Launches the order settlement screen with the customer code and purchaser id.
        SettleOrderListActivity.start(activity, customerCode, purchaserId);
    }

    /**
     * 打开结算-抵扣列表界面
     */
    public void openSettleDiscountList() {
        // A toast is shown and nothing opens until a customer is picked.
        if (selectedCustomer == null) {
            activity.showToast("请选择客户");
            return;
        }
        String customerCode = selectedCustomer.getCustomer_code();
        String customerName = selectedCustomer.getCustomer_name();
        String purchaserId = "", purchaserName = "";
        // The purchaser id stays empty when purchaserIndex is -1.
        if (purchaserIndex != -1) {
            CustomerCustomersBean.DataBean.ListBean.PurchaserListBean purchaser = selectedCustomer.getPurchaser_list().get(purchaserIndex);
            purchaserId = purchaser.getPurchaser_id();
            purchaserName = purchaser.getPurchaser_name();
        }

        // Launches the discount settlement screen with the customer code and purchaser id.
        SettleDiscountListActivity.start(activity, customerCode, purchaserId);
    }

    @Override
    public void onClick(View v) {
        // With text present, this clears it and the focus, then reloads from page 1 without the
        // filter. An empty field only loses focus, which hides the icon and keyboard.
        if (v.getId() == R.id.iv_close) {
            if (searchEdit.getText().toString().length() > 0) {
                searchEdit.setText("");
                searchEdit.clearFocus();
                resetAndLoad();
            } else {
                searchEdit.clearFocus();
            }
        }
    }
}
