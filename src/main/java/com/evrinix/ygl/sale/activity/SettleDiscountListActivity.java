/*
 * Paged, filterable list of rebate entries open for settlement for one customer and purchaser,
 * both passed in as Intent extras. loadData posts the page number, a page size of 10,
 * is_allow_settle 1, the customer identifiers and three filter codes to the rebate index endpoint.
 * Page 1 replaces the adapter's rows and later pages append; load-more stays on until the row
 * count reaches the reported total. Row taps keep at most one selected entry, held in parallel
 * position and bean lists, and tv_settle opens DiscountSettlementActivity for it. A filter pick,
 * pull-to-refresh or an EventBus message with code 12 clears the selection and reloads from page
 * 1.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvSettleDiscountAdapter;
import com.evrinix.ygl.sale.bean.DiscountIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class SettleDiscountListActivity extends BaseSaleActivity implements View.OnClickListener {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RvSettleDiscountAdapter adapter;
    public TextView settlementText, tradeText, deliveryText;

    /**
     * Read from the launching Intent in onCreate and put into every request as customer_user_code
     * and purchaser_id.
     */
    public String customerCode, purchaserId;
    /**
     * Filter codes sent as settlement_mode, trade_mode and delivery_mode; null until a filter is
     * picked, then "1", "2" or "" from filterValueMap.
     */
    public String settlementCode, tradeCode, deliveryCode;
    /**
     * One-based page number; loadNextPage increments it before loading and clearAndReload resets
     * it to 1.
     */
    public int pageNum = 1;
    /**
     * Row positions stored as strings such as "3", holding at most one entry; this same list
     * object is passed to the adapter's constructor.
     */
    public ArrayList<String> selectedPositions = new ArrayList<>();
    /**
     * Beans matching selectedPositions, kept in step with it; settleSelected reads the first one.
     */
    public ArrayList<DiscountIndexBean.DataBean.ListBean> selectedBeans = new ArrayList<>();

    /**
     * Labels for the filter popup about to be shown, rebuilt by showFilterMenu each time;
     * filterValueMap maps each label to the code sent to the server.
     */
    public ArrayList<String> filterOptions = new ArrayList<>();
    public TreeMap<String, String> filterValueMap = new TreeMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_discount_list);

        // Registered here and unregistered in onDestroy, so this subscriber receives messages only
        // between those two calls.
        EventBus.getDefault().register(this);

        customerCode = getIntent().getStringExtra("customerCode");
        purchaserId = getIntent().getStringExtra("purchaserId");

        initViews();
        // loadData runs after initViews because its callbacks use adapter and refreshLayout, which
        // initViews creates and looks up.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Only code 12 triggers a reset and reload; any other code is ignored.
        if (message.getCode() == 12)
            clearAndReload();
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

        // These setup calls come after the lookups because they configure refreshLayout and
        // recyclerView.
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // Page number and size are sent as strings; with page_size 10, page 3 asks for the third
        // block of ten rows.
        params.put("page", pageNum + "");
        params.put("page_size", "10");
        params.put("is_allow_settle", "1");
        params.put("customer_user_code", customerCode);
        params.put("purchaser_id", purchaserId);
        // TreeMap accepts null values, so before any filter is picked the three mode keys go into
        // the map with null values.
        params.put("settlement_mode", settlementCode);
        params.put("trade_mode", tradeCode);
        params.put("delivery_mode", deliveryCode);

        postCommon(params, ApiUrls.ORDER_REBATE_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                // Above page 1 it steps pageNum back and closes load-more as unsuccessful, so 3
                // becomes 2; on page 1 it closes the refresh as unsuccessful.
                if (pageNum > 1) {
                    pageNum--;
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onSuccess(String result) {
                DiscountIndexBean listBean = new Gson().fromJson(result, DiscountIndexBean.class);
                DiscountIndexBean.DataBean dataBean = listBean.getData();

                List<DiscountIndexBean.DataBean.ListBean> list = dataBean.getList();

                // Page 1 replaces the rows and shows the content or empty view depending on
                // whether the page had rows; later pages append and close load-more.
                if (pageNum == 1) {
                    adapter.replaceItems(list);
                    refreshLayout.finishRefresh();
                    if (list.size() > 0) showContentView();
                    else showEmptyView();
                } else {
                    adapter.addItems(list);
                    refreshLayout.finishLoadMore();
                }

                // Load-more stays on while fewer rows are shown than the server total: with a
                // total of 23 it stays on after pages 1 and 2 (20 rows) and turns off after page 3
                // (23 rows).
                if (adapter.getItemCount() >= dataBean.getTotal())
                    refreshLayout.setEnableLoadMore(false);
                else refreshLayout.setEnableLoadMore(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_settle) {
            settleSelected();
        } else if (id == R.id.ll_settlement) {
            // Filter type "1" is settlement mode, "2" trade mode and "3" delivery mode, matching
            // the branches in showFilterMenu and showFilterPicker.
            showFilterMenu(view, "1");
        } else if (id == R.id.ll_trade) {
            showFilterMenu(view, "2");
        } else if (id == R.id.ll_delivery) {
            showFilterMenu(view, "3");
        }
    }

    public final void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        ArrayList<DiscountIndexBean.DataBean.ListBean> items = new ArrayList<>();
        // selectedPositions is passed as the very object the listener below mutates.
        adapter = new RvSettleDiscountAdapter(this, items, selectedPositions);
        // 单选：再次点击已选项取消选择
        adapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int position, Object object) {
                DiscountIndexBean.DataBean.ListBean bean = (DiscountIndexBean.DataBean.ListBean) object;
                // Tapping the selected row empties both lists, and tapping another row replaces
                // the selection. For example, with "2" selected, tapping 5 gives ["5"], and
                // tapping 5 again gives [].
                if (selectedPositions.contains("" + position)) {
                    selectedPositions.remove("" + position);
                    selectedBeans.remove(bean);
                } else {
                    selectedPositions.clear();
                    selectedBeans.clear();
                    selectedPositions.add("" + position);
                    selectedBeans.add(bean);
                }
                // A full refresh redraws both the previously selected row and the newly selected
                // one.
                adapter.notifyDataSetChanged();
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
        // Load-more starts off; loadData switches it on only when the loaded rows are fewer than
        // the server total.
        refreshLayout.setEnableLoadMore(false);

        ClassicsHeader header = findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                clearAndReload();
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
     * Advances the page before loading, so the reply takes the append branch because pageNum is
     * then above 1.
     */
    public final void loadNextPage() {
        pageNum++;
        loadData();
    }

    /**
     * The selection is cleared along with the page reset because the stored positions index rows
     * that page 1 will replace.
     */
    public final void clearAndReload() {
        selectedPositions.clear();
        selectedBeans.clear();
        pageNum = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void settleSelected() {
        // With nothing selected, a toast asks for a rebate entry and nothing opens.
        if (selectedBeans.size() == 0) {
            showToast("请选择折让单");
            return;
        }

        DiscountIndexBean.DataBean.ListBean bean = selectedBeans.get(0);

        // Opens settlement for the single selected entry by its rebate_sn, with "2" as the extra
        // argument.
        DiscountSettlementActivity.start(this, bean.getRebate_sn(), "2");
    }

    /**
     * The caller supplies the two identifiers that onCreate reads back as extras.
     */
    public static void start(Context context, String customerCode, String purchaserId) {
        Intent starter = new Intent(context, SettleDiscountListActivity.class);
        starter.putExtra("customerCode", customerCode);
        starter.putExtra("purchaserId", purchaserId);
        context.startActivity(starter);
    }

    /**
     * Rebuilds the popup options for a filter type: "全部" first, mapped to "", then two labels
     * mapped to "1" and "2". Types "1" and "2" get their own pair, and any other type gets the
     * delivery pair.
     */
    public final void showFilterMenu(View view, String type) {
        filterOptions.clear();
        filterValueMap.clear();

        filterOptions.add("全部");
        filterValueMap.put("全部", "");

        if (type.equals("1")) {
            filterOptions.add("现结");
            filterOptions.add("挂账");
            filterValueMap.put("现结", "1");
            filterValueMap.put("挂账", "2");
        } else if (type.equals("2")) {
            filterOptions.add("买断");
            filterOptions.add("代卖");
            filterValueMap.put("买断", "1");
            filterValueMap.put("代卖", "2");
        } else {
            filterOptions.add("自提");
            filterOptions.add("配送");
            filterValueMap.put("自提", "1");
            filterValueMap.put("配送", "2");
        }

        showFilterPicker(view, type);
    }

    public final void showFilterPicker(View view, String type) {
        CenterListPopup listPopup = new CenterListPopup(this);
        listPopup.setListener(new DataCallback() {
            @Override
            public void onData(Object object) {
                // The picked label replaces the matching header text, except "全部", which restores
                // the header's default title. The code comes from filterValueMap, so picking "全部"
                // stores "".
                String picked = (String) object;
                if (type.equals("1")) {
                    if (picked.equals("全部")) {
                        settlementText.setText("结算方式");
                    } else {
                        settlementText.setText(picked);
                    }
                    settlementCode = filterValueMap.get(picked);
                } else if (type.equals("2")) {
                    if (picked.equals("全部")) {
                        tradeText.setText("贸易方式");
                    } else {
                        tradeText.setText(picked);
                    }
                    tradeCode = filterValueMap.get(picked);
                } else if (type.equals("3")) {
                    if (picked.equals("全部")) {
                        deliveryText.setText("配送方式");
                    } else {
                        deliveryText.setText(picked);
                    }
                    deliveryCode = filterValueMap.get(picked);
                }

                // Every pick, even an unchanged one, clears the selection and reloads page 1 with
                // the current codes.
                clearAndReload();
            }
        });

        // Shows the popup for the tapped header view with the labels exactly as showFilterMenu
        // built them.
        listPopup.show(view, filterOptions);
    }
}
