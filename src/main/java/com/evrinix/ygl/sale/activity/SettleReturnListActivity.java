/*
 * Shows the current customer's return orders in a paged, pull-to-refresh list, lets the user pick
 * exactly one, and opens the settlement screen for it. loadData posts the page request and either
 * replaces or appends rows depending on pageNum. The pull-down gesture and the EventBus message
 * both go through resetAndReload, which clears the selection and restarts at page 1. The three
 * header filters share one option list and one label-to-code map, rebuilt before each popup;
 * choosing an option stores its code and reloads. launch must supply the customer code and
 * purchaser id, because onCreate reads them before the first request.
 */
package com.evrinix.ygl.sale.activity;

import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.popup.CenterListPopup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvSettleReturnAdapter;
import com.evrinix.ygl.sale.bean.ReturnIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettleReturnListActivity extends BaseSaleActivity implements View.OnClickListener {
    // 结算方式
    private String settlementCode;
    // 贸易方式
    private String tradeCode;
    // 配送方式
    private String deliveryCode;

    /**
     * Page index starting at 1 and sent with each request. loadNextPage raises it before loading,
     * resetAndReload sets it back to 1, and loadData checks for 1 to decide between replacing and
     * appending rows.
     */
    private int pageNum = 1;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RvSettleReturnAdapter adapter;
    private String customerCode;
    private String purchaserId;
    /**
     * Selection is kept as two parallel lists: string keys built from the adapter's tag, and the
     * matching row beans. The key list is also passed to the adapter when it is built. The click
     * handler keeps at most one entry in each.
     */
    private ArrayList<String> selectedKeys = new ArrayList<>();
    private ArrayList<ReturnIndexBean.DataBean.ListBean> selectedItems = new ArrayList<>();

    private TextView settlementText;
    private TextView tradeText;
    private TextView deliveryText;
    /**
     * Working data for whichever filter popup is open. prepareFilterOptions rebuilds both before
     * each show, and the popup callback looks the chosen label up in filterValues, so the two must
     * stay in step.
     */
    private ArrayList<String> filterOptions = new ArrayList<>();
    private TreeMap<String, String> filterValues = new TreeMap<>();

    /**
     * 结算
     */
    public void settleSelected() {
        // Settlement works on one order. The selection is capped at one, so the first entry is the
        // only one; with nothing selected the user gets a prompt and no screen opens.
        if (selectedItems.size() == 0) {
            showToast("请选择订单");
            return;
        }
        String orderSn = selectedItems.get(0).getReturn_sn();
        ReturnSettlementActivity.launch(this, orderSn, "2");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_settle) {
            settleSelected();
        } else if (i == R.id.ll_settlement) {
            prepareFilterOptions(v, "1");
        } else if (i == R.id.ll_trade) {
            prepareFilterOptions(v, "2");
        } else if (i == R.id.ll_delivery) {
            prepareFilterOptions(v, "3");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_return_list);
        EventBus.getDefault().register(this);
        // Both extras go straight into the request map, so a screen started without launch puts
        // null there for them.
        customerCode = getIntent().getStringExtra("customerCode");
        purchaserId = getIntent().getStringExtra("purchaserId");
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // Only message code 10 triggers a reload; other codes are ignored here.
        if (msg.getCode() == 10) {
            resetAndReload();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.ll_settlement).setOnClickListener(this);
        findViewById(R.id.ll_trade).setOnClickListener(this);
        findViewById(R.id.ll_delivery).setOnClickListener(this);
        findViewById(R.id.tv_settle).setOnClickListener(this);

        settlementText = findViewById(R.id.tv_settlement);
        tradeText = findViewById(R.id.tv_trade);
        deliveryText = findViewById(R.id.tv_delivery);

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        // Both setup calls run after every view is looked up. onCreate calls loadData only after
        // initView, because the success callback writes to the adapter built here.
        setupRefreshLayout();
        setupRecyclerView();
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", pageNum + "");
        // The page size is fixed at 10; the other entries are sent unchanged with every
        // page.
        map.put("page_size", 10 + "");
        map.put("is_allow_settle", "1");
        map.put("customer_user_code", customerCode);
        map.put("purchaser_id", purchaserId);
        map.put("settlement_mode", settlementCode);
        map.put("trade_mode", tradeCode);
        map.put("delivery_mode", deliveryCode);

        postCommon(map, ApiUrls.ORDER_RETURN_INDEX, new ResultListener() {

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                ReturnIndexBean entity = new Gson().fromJson(result, ReturnIndexBean.class);
                ReturnIndexBean.DataBean data = entity.getData();
                List<ReturnIndexBean.DataBean.ListBean> list = data.getList();
                // Page 1 replaces the rows and chooses the content or empty view from the size of
                // that page. Later pages only append, so an empty later page leaves the current
                // view as it is.
                if (pageNum == 1) {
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
                // The flag passed below is false once the adapter holds as many rows as the
                // server's total. Example: with a total of 23 and pages of 10, the adapter holds
                // 10, then 20, then 23 rows; after page 3, 23 >= 23, so false is passed.
                if (adapter.getItemCount() >= data.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                if (pageNum > 1) {
                    pageNum--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        ArrayList<ReturnIndexBean.DataBean.ListBean> list = new ArrayList<>();
        // The adapter is given selectedKeys at construction; the click handler below edits that
        // list and then calls notifyDataSetChanged.
        adapter = new RvSettleReturnAdapter(this, list, selectedKeys);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int tag, Object content) {
                ReturnIndexBean.DataBean.ListBean bean = (ReturnIndexBean.DataBean.ListBean) content;
                // Keys are strings, so remove("" + tag) uses the remove(Object) overload and
                // deletes by value, not by index. Tapping the selected row clears it; tapping
                // another row replaces the old choice, which keeps the selection to one. Example:
                // with "3" selected, tapping tag 5 leaves only "5".
                if (selectedKeys.contains("" + tag)) {
                    selectedKeys.remove("" + tag);
                    selectedItems.remove(bean);
                } else {
                    selectedKeys.clear();
                    selectedItems.clear();
                    selectedKeys.add("" + tag);
                    selectedItems.add(bean);
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void setupRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = findViewById(R.id.refresh_footer);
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

    private void loadNextPage() {
        // The page number is raised before the request, so loadData asks for the next page and
        // appends it.
        pageNum++;
        loadData();
    }

    private void resetAndReload() {
        // The selection is cleared before reloading so that a row from the old list cannot be
        // settled after the list is replaced.
        selectedKeys.clear();
        selectedItems.clear();
        pageNum = 1;
        loadData();
    }

    public static void launch(Context context, String customerCode, String purchaserId) {
        Intent intent = new Intent(context, SettleReturnListActivity.class);
        intent.putExtra("customerCode", customerCode);
        intent.putExtra("purchaserId", purchaserId);
        context.startActivity(intent);
    }

    private void showFilterPicker(View v, final String type) {
        CenterListPopup popup = new CenterListPopup(this);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String title = (String) data;
                // Choosing "全部" restores the header's default caption and stores the empty string
                // mapped to it. Any other label is shown as it is and stores its code from
                // filterValues.
                if (type.equals("1")) {
                    if (title.equals("全部")) {
                        settlementText.setText("结算方式");
                    } else {
                        settlementText.setText(title);
                    }
                    settlementCode = filterValues.get(title);
                } else if (type.equals("2")) {
                    if (title.equals("全部")) {
                        tradeText.setText("贸易方式");
                    } else {
                        tradeText.setText(title);
                    }
                    tradeCode = filterValues.get(title);
                } else if (type.equals("3")) {
                    if (title.equals("全部")) {
                        deliveryText.setText("配送方式");
                    } else {
                        deliveryText.setText(title);
                    }
                    deliveryCode = filterValues.get(title);
                }
                // Every choice, even one that matches the current filter, restarts the list at
                // page 1 and clears the selection.
                resetAndReload();
            }
        });
        popup.show(v, filterOptions);
    }

    private void prepareFilterOptions(View v, String type) {
        filterOptions.clear();
        filterValues.clear();
        // "全部" always comes first and maps to the empty string; the two other options for each
        // type map to "1" and "2".
        filterOptions.add("全部");
        filterValues.put("全部", "");
        if (type.equals("1")) {
            filterOptions.add("现结");
            filterOptions.add("挂账");
            filterValues.put("现结", "1");
            filterValues.put("挂账", "2");
        } else if (type.equals("2")) {
            filterOptions.add("买断");
            filterOptions.add("代卖");
            filterValues.put("买断", "1");
            filterValues.put("代卖", "2");
        } else {
            filterOptions.add("自提");
            filterOptions.add("配送");
            filterValues.put("自提", "1");
            filterValues.put("配送", "2");
        }
        showFilterPicker(v, type);
    }
}
