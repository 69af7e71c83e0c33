/*
 * Shows a grouped sales report with up to three levels in an expandable list, where the user
 * chooses the grouping and the date range. The "type" argument picks the report kind ("0", "1" or
 * anything else); initSortType turns it into the default grouping fields and request URL, and
 * launchReport later uses it to choose the detail screen. loadData posts the shared fields
 * firstSort, secondSort, thirdSort, startTime and endTime to requestUrl and replaces the whole
 * list with each result, so nothing is paged. The sort and date popups rewrite those fields and
 * reload, and taps on rows open the detail screen for the deepest level the current grouping
 * allows. onCreateView must call initViews before initSortType, which writes to sortView, and
 * initSortType before loadData, which needs the URL and fields.
 */
package com.evrinix.ygl.sale.fragment;

import app.data.ApiUrls;
import app.net.api.ResultListener;
import app.net.listener.DataCallback;
import app.net.listener.ViewBindCallback;
import app.popup.CalendarRangePopup;
import app.popup.SalesFilterPopup;
import app.util.DateUtil;
import app.sale.adapter.ExpandableSaleAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.activity.ReportSaleMoneyActivity;
import com.evrinix.ygl.sale.activity.ReportSaleProfitActivity;
import com.evrinix.ygl.sale.activity.ReportSaleReturnActivity;
import com.evrinix.ygl.sale.bean.SalesSalesBean;
import com.evrinix.ygl.sale.global.BaseSaleFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 报表-销售
 */
public class ReportSaleFragment extends BaseSaleFragment implements View.OnClickListener {

    private TextView                              sortView;
    private TextView                              dateView;
    private ExpandableSaleAdapter                 adapter;
    /**
     * Replaced on each successful response; row click handlers index into it by group, child and
     * grandchild position.
     */
    private List<SalesSalesBean.DataBean.ListBeanXX> saleList;
    private String                                reportType;  //0=金额信息 1=利润信息 2=退货信息
    private String                                requestUrl;  //接口url
    private RefreshLayout                         refreshLayout;
    /**
     * Holds server field names such as provider_id; an empty string means the level is not used,
     * both in the request and in the click rules.
     */
    private String                                firstSort;   //一级分类
    private String                                secondSort;  //二级分类
    private String                                thirdSort;   //三级分类
    /**
     * Both are empty strings at start and after the "今日" option is picked, and are sent as they
     * are.
     */
    private String                                startTime;  //开始和结束时间查询
    private String                                endTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments holding "type", because initSortType and
        // launchReport call equals on reportType.
        reportType = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused, so setup, the default grouping and the first load run
        // only on the first inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_report_sale, container, false);
            initViews();
            initSortType();
            loadData();
        }
        return rootView;
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView.findViewById(R.id.ll_sort).setOnClickListener(this);
        rootView.findViewById(R.id.ll_date).setOnClickListener(this);
        sortView = rootView.findViewById(R.id.tv_sort);
        dateView = rootView.findViewById(R.id.tv_date);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        ExpandableListView exList = rootView.findViewById(R.id.ex_list);
        exList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SalesSalesBean.DataBean.ListBeanXX gs = saleList.get(groupPosition);
                String code = gs.getId(); //一级
                String money = gs.getPrice();
                // A group row opens the detail screen only when the grouping has just one level;
                // returning false lets the list still expand or collapse the group.
                if (secondSort.length() == 0 && thirdSort.length() == 0) {
                    launchReport(money, code, "", "");  //跳转报表详情
                }
                return false;
            }
        });
        exList.setGroupIndicator(null);
        exList.setDividerHeight(0);
        List<SalesSalesBean.DataBean.ListBeanXX> list = new ArrayList<>();
        adapter = new ExpandableSaleAdapter(activity, list);
        adapter.setListener(new ViewBindCallback() {
            @Override
            public void onBind(View view, Object first, Object second, Object third) {
                // The adapter passes the positions boxed as Integer; a grandchild position of -1
                // means the second-level row itself was tapped.
                int groupPosition = (int) first;
                int childPosition = (int) second;
                int grandChildPosition = (int) third;
                SalesSalesBean.DataBean.ListBeanXX gs = saleList.get(groupPosition);
                String code = gs.getId(); //一级
                SalesSalesBean.DataBean.ListBeanXX.ListBeanX child = gs.getList().get(childPosition);
                String code2 = child.getId();  //二级
                if (grandChildPosition == -1) {  //点的是二级列表
                    // A second-level row opens the detail screen only when there is no third
                    // level; a third-level row always opens it with all three ids.
                    if (thirdSort.length() == 0) {
                        String money = child.getPrice();
                        launchReport(money, code, code2, "");  //跳转报表详情
                    }
                } else {
                    SalesSalesBean.DataBean.ListBeanXX.ListBeanX.ListBean grands = child.getList().get(grandChildPosition);
                    String code3 = grands.getId();  //三级
                    String money = grands.getPrice();
                    launchReport(money, code, code2, code3);  //跳转报表详情
                }
            }
        });
        exList.setAdapter(adapter);
        initRefreshLayout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_sort) {  //--排序
            showSortDialog(v);

        } else if (id == R.id.ll_date) {  //--时间
            showDatePicker();
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setDragRate(0.9f);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off and is switched off again after each success, since each request
        // returns the full report.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = rootView.findViewById(R.id.refresh_header);
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = rootView.findViewById(R.id.refresh_footer);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            /**
             * 下拉,重新加载数据
             */
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            /**
             * 上拉,重新加载数据
             */
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * Both refresh paths send the same request as loadData with the current fields.
     */
    private void refreshData() {
        loadData();
    }

    private void reloadData() {
        loadData();
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> map = new TreeMap<>();
        // Every level and date is sent even when empty; TreeMap orders the keys by name.
        map.put("first_sort", firstSort);  //一级
        map.put("second_sort", secondSort);  //二级
        map.put("third_sort", thirdSort);  //三级
        map.put("start_time", startTime); //开始时间
        map.put("end_time", endTime);  //结束时间
        activity.postCommon(map, requestUrl, new ResultListener() {

            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                showErrorView();  //网络失败页面
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SalesSalesBean bean = gson.fromJson(result, SalesSalesBean.class);
                SalesSalesBean.DataBean dataBean = bean.getData();
                // The field and the adapter get the same list, so click positions resolve against
                // the rows being shown.
                saleList = dataBean.getList();
                adapter.updateData(saleList);
                if (saleList.size() > 0) {
                    showContentView();  //显示内容页面
                } else {
                    showEmptyView();  //列表为空
                }
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(false);
            }
        });
    }

    private void initSortType() {
        // Picks the default three-level grouping and endpoint per report kind; e.g. type "1"
        // groups by provider_id, then sec_cat_id, then sale_dept_id and uses the profit URL. Any
        // value other than "0" or "1" falls into the last branch.
        if (reportType.equals("0")) {
            sortView.setText("供货商-业务组-分类");
            firstSort = "provider_id";
            secondSort = "sale_dept_id";
            thirdSort = "sec_cat_id";
            requestUrl = ApiUrls.REPORT_SALES_SALES;

        } else if (reportType.equals("1")) {
            sortView.setText("供货商-品类-业务组");
            firstSort = "provider_id";
            secondSort = "sec_cat_id";
            thirdSort = "sale_dept_id";
            requestUrl = ApiUrls.REPORT_SALES_PROFIT;

        } else {
            sortView.setText("客户-品类-业务组");
            firstSort = "customer_id";
            secondSort = "sec_cat_id";
            thirdSort = "sale_dept_id";
            requestUrl = ApiUrls.REPORT_SALES_RETURN_SALES;
        }
        // The date range is reset to empty for every report kind.
        startTime = "";
        endTime = "";
    }

    /**
     * Passes each level's field name together with the id tapped at that level, plus the current
     * date range; ids for levels deeper than the tapped row are empty strings.
     */
    private void launchReport(String money, String fsId, String ssId, String tsId) {
        if (reportType.equals("0")) {
            ReportSaleMoneyActivity.start(activity, money, firstSort, fsId, secondSort, ssId, thirdSort, tsId, startTime, endTime);

        } else if (reportType.equals("1")) {
            ReportSaleProfitActivity.start(activity, money, firstSort, fsId, secondSort, ssId, thirdSort, tsId, startTime, endTime);

        } else {
            ReportSaleReturnActivity.start(activity, money, firstSort, fsId, secondSort, ssId, thirdSort, tsId, startTime, endTime);
        }
    }

    private void showSortDialog(View view) {
        SalesFilterPopup popup = new SalesFilterPopup(activity);
        popup.setListener(new ViewBindCallback() {
            @Override
            public void onBind(View view, Object first, Object second, Object third) {
                // The popup returns display labels; the number of non-empty labels sets both the
                // header text and the depth, e.g. "供货商", "品类", "" shows "供货商-品类" and sets
                // provider_id, sec_cat_id and "".
                String fs = (String) first;
                String ss = (String) second;
                String ts = (String) third;
                if (ss.length() == 0) {  //一级
                    sortView.setText(fs);
                } else if (ts.length() == 0) {  //二级
                    sortView.setText(fs + "-" + ss);
                } else {  //三级
                    sortView.setText(fs + "-" + ss + "-" + ts);
                }
                firstSort = toSortParam(fs);
                secondSort = toSortParam(ss);
                thirdSort = toSortParam(ts);
                loadData();
            }
        });
        // The report kind is passed so the popup can offer options that match it.
        popup.showPopup(view, reportType);
    }

    private String toSortParam(String option) {
        // Maps a display label to a server field; "分类" and "品类" both map to sec_cat_id, and an
        // empty or unknown label maps to "", which marks the level as unused.
        if (option.equals("供货商")) {
            return "provider_id";

        } else if (option.equals("业务组")) {
            return "sale_dept_id";

        } else if (option.equals("分类")) {
            return "sec_cat_id";

        } else if (option.equals("品牌")) {
            return "brand_id";

        } else if (option.equals("品类")) {
            return "sec_cat_id";

        } else if (option.equals("客户")) {
            return "customer_id";
        }
        return "";
    }

    //选择时间
    private void showDatePicker() {
        CalendarRangePopup popup = new CalendarRangePopup(activity);
        popup.setCallback(new DataCallback() {
            @Override
            public void onData(Object data) {
                String time = (String) data;
                dateView.setText(time);
                // The preset labels set fixed ranges through DateUtil; any other text is treated
                // as a custom range.
                if (time.equals("今日")) {
                    startTime = "";
                    endTime = "";
                } else if (time.equals("月度")) {
                    // The monthly and yearly options run from the first day of the period to
                    // today.
                    startTime = DateUtil.getInstance().getFirstDayOfMonth();
                    endTime = DateUtil.getInstance().getToday();
                } else if (time.equals("年度")) {
                    startTime = DateUtil.getInstance().getFirstDayOfYear();
                    endTime = DateUtil.getInstance().getToday();
                } else {  //自定义时间
                    // A custom label is turned into two dashed dates by replacing 年 and 月 with "-"
                    // and dropping 日, then split on "~", e.g. "Y年M月D日~Y年M月D日" gives "Y-M-D" and
                    // "Y-M-D"; text without "~" would make split[1] throw.
                    String replace = time.replace("年", "-");
                    replace = replace.replace("月", "-");
                    replace = replace.replace("日", "");
                    String[] split = replace.split("~");
                    startTime = split[0];
                    endTime = split[1];
                }
                // Any date choice reloads with the current grouping kept.
                loadData();
            }
        });
        popup.show(rootView);
    }
}
