/*
 * Shows a paged list of orders for one customer and purchaser, requested with is_allow_settle set,
 * and lets the user filter them by settlement, trade and delivery mode, tick orders, and send the
 * ticked ones to the settle screen. The customer code and purchaser id arrive as intent extras set
 * by start and are read in onCreate before the first load. A filter choice, a pull-to-refresh or
 * an event with code 18 clears the ticks and reloads page one, while load-more fetches the next
 * page. Ticked rows are kept both as position strings, shared with the adapter, and as beans,
 * which checkAndSettle compares before joining their order numbers.
 */
package com.evrinix.ygl.sale.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.api.ResultListener;
import app.data.ApiUrls;
import app.data.EventMessage;
import app.net.listener.DataCallback;
import app.net.listener.ViewPositionCallback;
import app.popup.CenterListPopup;

import com.google.gson.Gson;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvSettleOrderAdapter;
import com.evrinix.ygl.sale.bean.OrderIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 结算 - 待结算订单列表
 */
public class SettleOrderListActivity extends BaseSaleActivity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate and sent as customer_user_code on every list request.
     */
    public String customerUserCode;
    public String purchaserId; // 采购商

    public TextView settlementView;
    public TextView tradeView;
    public TextView deliveryView;

    /**
     * The three filter fields start empty and are always sent; picking 全部 sets them back to an
     * empty string through popupValueMap.
     */
    public String settlementMode = ""; // 1现结 2挂账
    public String tradeMode = ""; // 1买断 2代卖
    public String deliveryMode = ""; // 1自提 2配送

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvSettleOrderAdapter adapter;
    /**
     * One-based page counter; loadData sends it as is, and the callbacks use page == 1 to choose
     * between replacing the list and appending to it.
     */
    public int page = 1;

    // 选中的数据
    public ArrayList<String> selectedPositions = new ArrayList<>(); // 当前页面被选中的索引
    /**
     * Holds the ticked beans in tick order; checkAndSettle treats the first one as the reference
     * for its comparisons.
     */
    public ArrayList<OrderIndexBean.DataBean.ListBean> selectedBeans = new ArrayList<>();

    public ArrayList<String> popupItems = new ArrayList<>(); // 筛选框
    /**
     * Filled by buildFilterOptions just before a popup is shown and read when the user picks an
     * item, so it only holds the options of the popup that is open.
     */
    public TreeMap<String, String> popupValueMap = new TreeMap<>(); // 筛选框 key是展示字符串 value是实际负载数值

    /**
     * The extra keys must match the ones read back in onCreate.
     */
    public static void start(Context context, String customerUserCode, String purchaserId) {
        Intent intent = new Intent(context, SettleOrderListActivity.class);
        intent.putExtra("customerUserCode", customerUserCode);
        intent.putExtra("purchaserId", purchaserId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_order_list);
        // Registered before the first load so a code-18 event can trigger a reload at any time;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        customerUserCode = getIntent().getStringExtra("customerUserCode");
        purchaserId = getIntent().getStringExtra("purchaserId");
        // initViews must run before loadData, because setupRecyclerView creates the adapter that
        // the response callback fills.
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
        // Only code 18 is handled; it clears the ticks and reloads from page one.
        if (msg.getCode() == 18) {
            reloadFirstPage();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.ll_settlement).setOnClickListener(this);
        findViewById(R.id.ll_trade).setOnClickListener(this);
        findViewById(R.id.ll_delivery).setOnClickListener(this);
        findViewById(R.id.tv_settle).setOnClickListener(this);

        settlementView = findViewById(R.id.tv_settlement);
        tradeView = findViewById(R.id.tv_trade);
        deliveryView = findViewById(R.id.tv_delivery);

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.rv_list);
        setupRefresh();
        setupRecyclerView();
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        // With a page size of 10, page 3 asks for rows 21 to 30.
        map.put("page", page + "");
        map.put("page_size", "10");
        map.put("is_allow_settle", "1");
        map.put("settlement_mode", settlementMode);
        map.put("trade_mode", tradeMode);
        map.put("delivery_mode", deliveryMode);

        map.put("customer_user_code", customerUserCode);
        map.put("purchaser_id", purchaserId);

        postCommon(map, ApiUrls.ORDER_ORDER_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                // On a page above 1 this steps the counter back by one and ends load-more with a
                // failed state; on page 1 it ends the refresh with a failed state.
                if (page > 1) {
                    page--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onSuccess(String json) {
                Gson parser = new Gson();
                OrderIndexBean data = parser.fromJson(json, OrderIndexBean.class);
                OrderIndexBean.DataBean dataBean = data.getData();
                List<OrderIndexBean.DataBean.ListBean> list = dataBean.getList();
                // Page 1 replaces the adapter contents and picks the content or empty view; later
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

                // Load-more stays on only while fewer rows are shown than the server total: with a
                // total of 25, it is on after pages 1 and 2 (10 and 20 rows) and off after page 3
                // (25 rows).
                if (adapter.getItemCount() >= dataBean.getTotal()) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    // 加载第一页
    public final void reloadFirstPage() {
        // Ticks are cleared because the stored positions point into the list that is about to be
        // replaced.
        selectedPositions.clear();
        selectedBeans.clear();
        page = 1;
        loadData();
    }

    // 加载下一页
    public final void loadNextPage() {
        page++;
        loadData();
    }

    // 初始化刷新布局
    public final void setupRefresh() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off until a response shows that the server has more rows than are shown.
        refreshLayout.setEnableLoadMore(false); // 默认就不开启

        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = findViewById(R.id.refresh_footer);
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

    // 初始化列表
    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        ArrayList<OrderIndexBean.DataBean.ListBean> list = new ArrayList<>();
        // The adapter gets the same selectedPositions list instance, so toggling it below is what
        // the adapter sees on its next redraw.
        adapter = new RvSettleOrderAdapter(this, list, selectedPositions);
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View v, int position, Object data) {
                OrderIndexBean.DataBean.ListBean bean = (OrderIndexBean.DataBean.ListBean) data;
                // Positions are stored as strings, so remove here uses the remove(Object) overload
                // and deletes the matching string, not the entry at that index.
                if (selectedPositions.contains(position + "")) {
                    selectedPositions.remove(position + "");
                    selectedBeans.remove(bean);
                } else {
                    selectedPositions.add(position + "");
                    selectedBeans.add(bean);
                }
                // The whole list is redrawn after each toggle.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    // 判断客户、贸易方式、结算方式、配送方式、是否定价是否一致
    public void checkAndSettle() {
        // 判断规则：是否被选择
        if (selectedBeans.size() == 0) {
            // With nothing ticked the method stops here and does not navigate.
            showToast("请选择订单");
            return;
        }

        // 判断规则：客户方式、贸易方式、结算方式、配送方式、是否定价是否一致
        StringBuilder orderSn = new StringBuilder();
        String customerName = "";
        String customerCode = "";
        // These locals shadow the filter fields of the same names and hold display names from the
        // beans, not the filter codes.
        String tradeMode = "";
        String settlementMode = "";
        String deliveryMode = "";
        String pricingMode = "";

        for (int i = 0; i < selectedBeans.size(); i++) {
            OrderIndexBean.DataBean.ListBean bean = selectedBeans.get(i);

            String tmpOrderSn = bean.getOrder_sn();
            String tmpCustomerName = bean.getCustomer_name();
            String tmpCustomerCode = bean.getCustomer_user_code();
            String tmpTradeMode = bean.getTrade_mode_name();
            String tmpSettlementMode = bean.getSettle_type_name();
            String tmpDeliveryMode = bean.getDelivery_mode_name();
            String tmpPricingMode = bean.getIs_pricing_name();

            // The first ticked bean seeds every reference value; each later bean is compared with
            // it field by field.
            if (i == 0) {
                orderSn = new StringBuilder(tmpOrderSn);
                customerName = tmpCustomerName;
                customerCode = tmpCustomerCode;
                tradeMode = tmpTradeMode;
                settlementMode = tmpSettlementMode;
                deliveryMode = tmpDeliveryMode;
                pricingMode = tmpPricingMode;
            } else {
                // Checks run in the order customer code, trade, settlement, delivery, pricing, and
                // only the first mismatch is shown as a toast before returning; customer name is
                // taken from the first bean and never compared.
                if (!customerCode.equals(tmpCustomerCode)) {
                    showToast("客户不一致");
                    return;
                }

                if (!tradeMode.equals(tmpTradeMode)) {
                    showToast("贸易方式不一致");
                    return;
                }

                if (!settlementMode.equals(tmpSettlementMode)) {
                    showToast("结算方式不一致");
                    return;
                }

                if (!deliveryMode.equals(tmpDeliveryMode)) {
                    showToast("配送方式不一致");
                    return;
                }

                if (!pricingMode.equals(tmpPricingMode)) {
                    showToast("是否定价不一致");
                    return;
                }

                // Order numbers are joined with commas in tick order, for example A1, A2 and A3
                // become "A1,A2,A3".
                orderSn.append(",");
                orderSn.append(tmpOrderSn);
            }
        }

        // Reached only when every ticked bean matches the first on all five compared fields.
        SettleOrderSettleActivity.start(this, orderSn.toString(),
                customerName, customerCode, tradeMode, settlementMode, deliveryMode, pricingMode);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // 点击 结算按钮
        if (id == R.id.tv_settle) {
            checkAndSettle();
        }
        // 点击 结算方式
        else if (id == R.id.ll_settlement) {
            // The type strings 1, 2 and 3 must match the branches in buildFilterOptions and
            // showFilterPopup.
            buildFilterOptions(v, "1");
        }
        // 点击 贸易方式
        else if (id == R.id.ll_trade) {
            buildFilterOptions(v, "2");
        }
        // 点击 配送方式
        else if (id == R.id.ll_delivery) {
            buildFilterOptions(v, "3");
        }
    }

    /**
     * 构建筛选框参数
     * type 1结算方式 2贸易方式 3配送方式
     */
    public final void buildFilterOptions(View v, String type) {
        // Both collections are cleared first so the options of an earlier popup do not remain.
        popupItems.clear();
        popupValueMap.clear();
        // 全部 is always the first item and maps to an empty string, the same value the filter
        // fields start with.
        popupItems.add("全部");
        popupValueMap.put("全部", "");

        // popupItems keeps the display order; the TreeMap is used only to look labels up, so its
        // sorted order does not matter.
        if (type.equals("1")) {
            popupItems.add("现结");
            popupItems.add("挂账");
            popupValueMap.put("现结", "1");
            popupValueMap.put("挂账", "2");
        } else if (type.equals("2")) {
            popupItems.add("买断");
            popupItems.add("代卖");
            popupValueMap.put("买断", "1");
            popupValueMap.put("代卖", "2");
        } else {
            popupItems.add("自提");
            popupItems.add("配送");
            popupValueMap.put("自提", "1");
            popupValueMap.put("配送", "2");
        }

        showFilterPopup(v, type);
    }

    // 展示筛选框
    public final void showFilterPopup(View v, String type) {
        CenterListPopup popup = new CenterListPopup(this);
        popup.setListener(new DataCallback() {
            @Override
            public void onData(Object data) {
                String item = (String) data;

                if (type.equals("1")) {
                    // Picking 全部 puts the header's default label back instead of showing 全部.
                    if (item.equals("全部")) {
                        settlementView.setText("结算方式");
                    } else {
                        settlementView.setText(item);
                    }
                    settlementMode = popupValueMap.get(item);
                } else if (type.equals("2")) {
                    if (item.equals("全部")) {
                        tradeView.setText("贸易方式");
                    } else {
                        tradeView.setText(item);
                    }
                    tradeMode = popupValueMap.get(item);
                } else if (type.equals("3")) {
                    if (item.equals("全部")) {
                        deliveryView.setText("配送方式");
                    } else {
                        deliveryView.setText(item);
                    }
                    deliveryMode = popupValueMap.get(item);
                }
                // Every pick, including the one already active, clears the ticks and reloads from
                // page one with the new filter.
                reloadFirstPage();
            }
        });
        // The list shown is popupItems as built by buildFilterOptions just before this call.
        popup.show(v, popupItems);
    }
}
