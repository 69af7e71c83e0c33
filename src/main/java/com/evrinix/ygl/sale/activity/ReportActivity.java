/*
 * Shows a paged list of per-item order totals with a total amount, filtered by a date range from
 * the tabs and by a category and a sales department picked from popups. Every filter change and
 * every pull-down goes through refresh, which resets page to 1 and calls loadData. Pull-up goes
 * through loadMore, which raises page first. loadData posts the current startTime, endTime,
 * secCatId, saleDeptId and page, then replaces the adapter's items when page is 1 and appends them
 * otherwise. Both pickers share the options list and the optionIds map, which loadCategories or
 * loadDepts rebuild just before showPicker opens the popup.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.popup.CenterListPopup;
import app.util.DateUtil;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.common.bean.CategoryIndexBean;
import com.evrinix.ygl.common.bean.StaffDeptBean;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.adapter.RvReportGoodsAdapter;
import com.evrinix.ygl.sale.bean.OrderTotalBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ReportActivity extends BaseSaleActivity implements View.OnClickListener {


    private String logTag = "ReportActivity";
    /**
     * Current 1-based page for loadData. refresh sets it to 1, loadMore raises it before the
     * request, and a failed later page lowers it again in onFinish.
     */
    private int page = 1;

    private TabLayout tabLayout;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RvReportGoodsAdapter goodsAdapter;

    /**
     * Picker labels in display order, with the "全部" entry first. The category picker and the
     * department picker both use this list, and it is rebuilt before each popup.
     */
    private ArrayList<String> options = new ArrayList<>();
    /**
     * Maps each picker label to the id sent to the server, with "全部" mapped to an empty id. It is
     * used only for lookup; display order comes from options.
     */
    private TreeMap<String, String> optionIds = new TreeMap<>();
    private TextView catSecText;
    private TextView deptText;
    private TextView totalAmountText;
    /**
     * Filters sent by loadData as they stand. Empty strings are posted when no tab range, category
     * or department is set.
     */
    private String startTime = "";
    private String endTime = "";
    private String secCatId = "";
    private String saleDeptId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_report);
        this.initViews();
        this.loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        // These rows open the category and department pickers, and each fetches its option list
        // before the popup appears.
        this.findViewById(R.id.ll_cat_sec).setOnClickListener(this);
        this.findViewById(R.id.ll_dept).setOnClickListener(this);
        this.catSecText = this.findViewById(R.id.tv_cat_sec);
        this.deptText = this.findViewById(R.id.tv_dept);
        this.totalAmountText = this.findViewById(R.id.tv_total_amount);
        this.refreshLayout = this.findViewById(R.id.refresh_layout);
        this.recyclerView = this.findViewById(R.id.rv_list);
        // Both setup methods dereference refreshLayout and recyclerView, so they must run after
        // those two lookups.
        this.setupRefresh();
        this.setupRecycler();
        this.tabLayout = this.findViewById(R.id.tab_layout);
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(ReportActivity.this.logTag, "onTabSelected");
                int index = tab.getPosition();
                // Tab 0 clears both dates. Tabs 1 to 3 start at DateUtil's first day of the week,
                // first day of last month or first day of last year, and each ends at DateUtil's
                // today. Any other position leaves the previous range in place.
                if (index == 0) {
                    ReportActivity.this.startTime = "";
                    ReportActivity.this.endTime = "";
                } else if (index == 1) {
                    ReportActivity.this.startTime = DateUtil.getInstance().getFirstDayOfWeek();
                    ReportActivity.this.endTime = DateUtil.getInstance().getToday();
                } else if (index == 2) {
                    ReportActivity.this.startTime = DateUtil.getInstance().getFirstDayOfLastMonth();
                    ReportActivity.this.endTime = DateUtil.getInstance().getToday();
                } else if (index == 3) {
                    ReportActivity.this.startTime = DateUtil.getInstance().getFirstDayOfLastYear();
                    ReportActivity.this.endTime = DateUtil.getInstance().getToday();
                }

                // Theme colours are reapplied to the indicator and to the selected text on each
                // selection.
                ReportActivity.this.tabLayout.setSelectedTabIndicatorColor(ReportActivity.this.getResources().getColor(R.color.colorTheme));
                ReportActivity.this.tabLayout.setTabTextColors(ReportActivity.this.getResources().getColor(R.color.colorTvNormal), ReportActivity.this.getResources().getColor(R.color.colorTheme));
                // A new range always reloads from page 1.
                ReportActivity.this.refresh();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void loadData() {
        this.loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("start_time", this.startTime);
        params.put("end_time", this.endTime);
        params.put("sec_cat_id", this.secCatId);
        params.put("sale_dept_id", this.saleDeptId);
        // Fixed page size of 10. Together with the server's total, it decides when load-more is
        // switched off in onSuccess.
        params.put("page", "" + this.page);
        params.put("page_size", "" + 10);
        this.postCommon(params, ApiUrls.ORDER_ORDER_TOTAL, new ResultListener() {
            public void onStart() {
                ReportActivity.this.loadingView.setVisibility(View.GONE);
            }

            public void onFinish() {
                // On page 1 the pull-down ends as failed and the error view is shown. On a later
                // page the load-more ends as failed instead.
                if (ReportActivity.this.page == 1) {
                    ReportActivity.this.refreshLayout.finishRefresh(false);
                    ReportActivity.this.showErrorView();
                } else {
                    ReportActivity.this.refreshLayout.finishLoadMore(false);
                    // This undoes the increment from loadMore, so the next pull-up asks for the
                    // same page again. For example, a failed page 3 leaves page at 2.
                    ReportActivity.this.page--;
                }
            }

            public void onSuccess(String body) {
                OrderTotalBean result = new Gson().fromJson(body, OrderTotalBean.class);
                OrderTotalBean.DataBean total = result.getData();
                List<OrderTotalBean.DataBean.ListBean> list = total.getList();
                String totalAmount = total.getTotal_amount();
                // The total amount is rewritten from every response, later pages included.
                ReportActivity.this.totalAmountText.setText(totalAmount + " 元");
                // Page 1 replaces the whole list, and an empty first page shows the empty view
                // instead of the content.
                if (ReportActivity.this.page == 1) {
                    ReportActivity.this.goodsAdapter.replaceItems(list);
                    ReportActivity.this.refreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        ReportActivity.this.showContentView();
                    } else {
                        ReportActivity.this.showEmptyView();
                    }
                } else {
                    ReportActivity.this.goodsAdapter.appendItems(list);
                    ReportActivity.this.refreshLayout.finishLoadMore();
                }

                // Load-more stays on only while fewer rows are shown than the server's total. For
                // example, with a total of 23, page 3 brings the count to 23 and switches it off.
                if (ReportActivity.this.goodsAdapter.getItemCount() >= total.getTotal()) {
                    ReportActivity.this.refreshLayout.setEnableLoadMore(false);
                } else {
                    ReportActivity.this.refreshLayout.setEnableLoadMore(true);
                }

            }
        });
    }

    private void setupRecycler() {
        // Nested scrolling is disabled, so the refresh layout alone handles the pull gestures.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getBaseContext()));
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setFocusable(false);
        // The adapter starts empty, and loadData fills it through replaceItems or appendItems.
        ArrayList<OrderTotalBean.DataBean.ListBean> items = new ArrayList<>();
        this.goodsAdapter = new RvReportGoodsAdapter(this, items);
        this.recyclerView.setAdapter(this.goodsAdapter);
    }

    private void setupRefresh() {
        this.refreshLayout.setDragRate(0.9F);
        this.refreshLayout.setReboundDuration(300);
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableHeaderTranslationContent(true);
        this.refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off and is switched on only after a response shows that more rows
        // exist.
        this.refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = this.findViewById(R.id.refresh_header);
        // The header does not show the time of the last refresh.
        header.setEnableLastTime(false);
        this.refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = this.findViewById(R.id.refresh_footer);
        this.refreshLayout.setRefreshFooter(footer);
        // Pulling down reloads the first page, pulling up fetches the next one.
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ReportActivity.this.refresh();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ReportActivity.this.loadMore();
            }
        });
    }

    private void loadMore() {
        // The increment happens before the request, so loadData sends the next page. onFinish
        // lowers it again if that page fails.
        ++this.page;
        this.loadData();
    }

    private void refresh() {
        // Returning to page 1 makes loadData replace the list rather than append to it.
        this.page = 1;
        this.loadData();
    }

    /**
     * Fetches the department list with no parameters, rebuilds options and optionIds from it, and
     * then opens the picker as type "2", anchored on v.
     */
    private void loadDepts(final View v) {
        this.loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        this.postCommon(params, ApiUrls.STAFF_STAFF_DEPT, new ResultListener() {
            public void onStart() {
                ReportActivity.this.loadingView.setVisibility(View.GONE);
            }

            public void onFinish() {
                ReportActivity.this.loadingView.setVisibility(View.GONE);
            }

            public void onSuccess(String body) {
                StaffDeptBean result = new Gson().fromJson(body, StaffDeptBean.class);
                List<StaffDeptBean.DataBean> list = result.getData();
                // Both collections are cleared so entries from the previous picker (categories or
                // departments) do not remain.
                ReportActivity.this.options.clear();
                ReportActivity.this.optionIds.clear();
                // The first entry maps to an empty id, so choosing it clears the filter.
                ReportActivity.this.options.add("全部");
                ReportActivity.this.optionIds.put("全部", "");

                for (StaffDeptBean.DataBean bean : list) {
                    String name = bean.getName();
                    String deptId = bean.getId();
                    ReportActivity.this.options.add(name);
                    ReportActivity.this.optionIds.put(name, deptId);
                }

                ReportActivity.this.showPicker(v, "2");
            }
        });
    }

    /**
     * Fetches the category list with no parameters, rebuilds options and optionIds with unique
     * labels, and then opens the picker as type "1", anchored on v.
     */
    private void loadCategories(final View v) {
        this.loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        this.postCommon(params, ApiUrls.PRODUCT_CATEGORY_INDEX, new ResultListener() {
            public void onStart() {
                ReportActivity.this.loadingView.setVisibility(View.GONE);
            }

            public void onFinish() {
                ReportActivity.this.loadingView.setVisibility(View.GONE);
            }

            public void onSuccess(String body) {
                CategoryIndexBean result = new Gson().fromJson(body, CategoryIndexBean.class);
                List<CategoryIndexBean.DataBean> list = result.getData();
                ReportActivity.this.options.clear();
                ReportActivity.this.optionIds.clear();
                ReportActivity.this.options.add("全部");
                ReportActivity.this.optionIds.put("全部", "");

                for (CategoryIndexBean.DataBean bean : list) {
                    String name = bean.getCat_name();
                    String catId = bean.getCat_id();
                    // A repeated category name gets its id appended so each option stays unique.
                    if (ReportActivity.this.options.contains(name)) {
                        // For example, a second category named "Tea" with id 12 is listed as
                        // "Tea12" and maps to "12".
                        ReportActivity.this.options.add(name + catId);
                        ReportActivity.this.optionIds.put(name + catId, catId);
                    } else {
                        ReportActivity.this.options.add(name);
                        ReportActivity.this.optionIds.put(name, catId);
                    }
                }

                ReportActivity.this.showPicker(v, "1");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each picker row reloads its options from the server on every click, so the list reflects
        // the latest data.
        if (id == R.id.ll_cat_sec) {
            this.loadCategories(v);
        } else if (id == R.id.ll_dept) {
            this.loadDepts(v);
        }

    }

    /**
     * Type "1" updates the category label and secCatId, and type "2" updates the department label
     * and saleDeptId. The id is looked up by the chosen label in optionIds, which the loader just
     * rebuilt.
     */
    private void showPicker(View v, final String type) {
        CenterListPopup popup = new CenterListPopup(this);
        popup.setListener(new DataCallback() {
            public void onData(Object data) {
                String res = (String) data;
                if (type.equals("1")) {
                    // Choosing "全部" restores the row's default caption, and the lookup below gives
                    // an empty id.
                    if (res.equals("全部")) {
                        ReportActivity.this.catSecText.setText("品类");
                    } else {
                        ReportActivity.this.catSecText.setText(res);
                    }

                    ReportActivity.this.secCatId = ReportActivity.this.optionIds.get(res);
                } else if (type.equals("2")) {
                    if (res.equals("全部")) {
                        ReportActivity.this.deptText.setText("业务组");
                    } else {
                        ReportActivity.this.deptText.setText(res);
                    }

                    ReportActivity.this.saleDeptId = ReportActivity.this.optionIds.get(res);
                }

                // Any selection, including "全部", reloads from page 1 with the new filter.
                ReportActivity.this.refresh();
            }
        });
        // The popup receives the shared options list as rebuilt by loadCategories or loadDepts.
        popup.show(v, this.options);
    }
}
