/*
 * Shows a sales summary for a chosen date range, plus a bar chart of profit and sales by day or by
 * month. loadData posts startDate and endDate and fills six summary text views. loadChart posts
 * dateType and passes the returned points to renderChart. The date picker changes only the range
 * and reloads only the summary, the day and month toggles change only dateType and reload only the
 * chart, and a pull-down reloads both. onCreate loads the summary, then calls selectDateType("0"),
 * which sets day mode and makes the first chart request.
 */
package com.evrinix.ygl.sale.activity;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.data.ApiUrls;
import app.net.listener.DataCallback;
import app.net.api.ResultListener;
import app.popup.CalendarRangePopup;
import app.util.DateUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.data.BarEntry;
import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.view.MyRefreshHeader;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SalesChartBean;
import com.evrinix.ygl.sale.bean.SalesIndexBean;
import com.evrinix.ygl.sale.global.BaseSaleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ReportOperateActivity extends BaseSaleActivity implements View.OnClickListener {


    /**
     * Anchor view for the date range popup.
     */
    private View rootView;
    private TextView dateText;
    private TextView saleTotalText;
    private TextView saleChargeText;
    private TextView saleCashText;
    private TextView orderQtyText;
    private TextView returnMoneyText;
    private TextView profitMoneyText;

    /**
     * These icons show which dateType is selected, and only selectDateType swaps them.
     */
    private ImageView dayIcon;
    private ImageView monthIcon;
    private BarChart saleChart;
    private RefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_operate);
        initViews();
        loadData();
        // selectDateType calls loadChart itself, so startup issues two requests: the summary and
        // the day chart.
        selectDateType("0");
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.ll_day).setOnClickListener(this);
        findViewById(R.id.ll_month).setOnClickListener(this);

        rootView = findViewById(R.id.rl_root);
        // The inherited loadingView is bound here to the in_pro overlay, because this initViews
        // does not call super.initViews.
        loadingView = findViewById(R.id.in_pro);
        // The progress overlay swallows touches while a request is running.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        dateText = findViewById(R.id.tv_date);
        saleTotalText = findViewById(R.id.tv_sale_total);
        saleChargeText = findViewById(R.id.tv_sale_charge);
        saleCashText = findViewById(R.id.tv_sale_cash);
        orderQtyText = findViewById(R.id.tv_order_qty);
        returnMoneyText = findViewById(R.id.tv_return_money);
        profitMoneyText = findViewById(R.id.tv_profit_money);
        dayIcon = findViewById(R.id.iv_day);
        monthIcon = findViewById(R.id.iv_month);

        saleChart = findViewById(R.id.mp_sale);
        // Dragging is on while scaling and pinch zoom are off. With the 5-unit visible range set
        // in renderChart, longer series scroll sideways at a fixed zoom.
        saleChart.getDescription().setEnabled(false);
        saleChart.setNoDataText("暂时没有数据");
        saleChart.setTouchEnabled(true);
        saleChart.setDragEnabled(true);
        saleChart.setScaleEnabled(false);
        saleChart.setPinchZoom(false);
        saleChart.setBackgroundColor(Color.WHITE);
        saleChart.setDrawBarShadow(false);
        saleChart.getLegend().setEnabled(true);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setDragRate(0.9F);
        refreshLayout.setReboundDuration(300);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // Only pull-down is used. Load-more stays off because both requests return complete data.
        refreshLayout.setEnableLoadMore(false);
        MyRefreshHeader header = findViewById(R.id.refresh_header);
        refreshLayout.setRefreshHeader(header);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both requests end the refresh animation in their own callbacks, whichever
                // returns first.
                loadData();
                loadChart();
            }
        });

    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // Empty strings are posted until a range is chosen, and again after the "今日" option.
        params.put("start_time", startDate);
        params.put("end_time", endDate);

        postCommon(params, ApiUrls.REPORT_SALES_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
                // onStart and onFinish both hide the overlay and end the refresh.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String body) {
                SalesIndexBean result = new Gson().fromJson(body, SalesIndexBean.class);
                SalesIndexBean.DataBean data = result.getData();
                // Each value is shown exactly as the server's string, with no formatting.
                saleTotalText.setText(data.getSales_income_total());
                saleChargeText.setText(data.getSales_income_credit());
                saleCashText.setText(data.getSales_income_cash());
                orderQtyText.setText(data.getOrder_num_total());
                returnMoneyText.setText(data.getReturn_money_total());
                profitMoneyText.setText(data.getProfit_total());
            }
        });

    }

    public void loadChart() {
        loadingView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        // date_type is "0" for the day toggle and "1" for the month toggle, as set by
        // selectDateType.
        params.put("date_type", dateType);

        postCommon(params, ApiUrls.REPORT_SALES_CHART, new ResultListener() {
            @Override
            public void onStart() {
                loadingView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String body) {
                SalesChartBean result = new Gson().fromJson(body, SalesChartBean.class);
                SalesChartBean.DataBean data = result.getData();
                List<SalesChartBean.DataBean.ListBean> items = data.getList();
                renderChart(items);
            }
        });
    }


    /**
     * Opens a range popup anchored on rootView. The chosen label is shown as given, converted into
     * startDate and endDate, and then used to reload the summary.
     */
    private void showDatePicker() {
        CalendarRangePopup popup = new CalendarRangePopup(this);
        popup.setCallback(new DataCallback() {
            public void onData(Object data) {
                String res = (String) data;
                dateText.setText(res);
                // The three preset labels map to an empty range, month-to-date or year-to-date,
                // using DateUtil's dates.
                if (res.equals("今日")) {
                    startDate = "";
                    endDate = "";
                } else if (res.equals("月度")) {
                    startDate = DateUtil.getInstance().getFirstDayOfMonth();
                    endDate = DateUtil.getInstance().getToday();
                } else if (res.equals("年度")) {
                    startDate = DateUtil.getInstance().getFirstDayOfYear();
                    endDate = DateUtil.getInstance().getToday();
                } else {
                    // A custom range arrives as "yyyy年M月d日~yyyy年M月d日".
                    res = res.replace("年", "-").replace("月", "-").replace("日", "");
                    // After the year and month markers become dashes and the day marker is
                    // dropped, splitting at the tilde gives the start and end as y-M-d text. A
                    // label without a tilde would make arr[1] throw.
                    String[] arr = res.split("~");
                    String startValue = arr[0];
                    String endValue = arr[1];
                    startDate = startValue;
                    endDate = endValue;
                }

                // Only the summary reloads, because the chart depends on dateType and not on this
                // range.
                loadData();
            }
        });
        popup.show(this.rootView);
    }


    /**
     * Empty until the date picker sets them. dateType is "0" for day and "1" for month.
     */
    private String startDate = "";
    private String endDate = "";
    private String dateType = "0";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            this.finish();
        } else if (id == R.id.ll_date) {
            this.showDatePicker();
        } else if (id == R.id.ll_day) {
            this.selectDateType("0");
        } else if (id == R.id.ll_month) {
            this.selectDateType("1");
        }

    }

    /**
     * Records the mode, swaps the two selection icons, and reloads the chart for that mode.
     */
    private void selectDateType(String type) {
        dateType = type;
        if (type.equals("0")) {
            Picasso.get().load(R.mipmap.select_yes).into(this.dayIcon);
            Picasso.get().load(R.mipmap.select_no).into(this.monthIcon);
        } else {
            Picasso.get().load(R.mipmap.select_no).into(this.dayIcon);
            Picasso.get().load(R.mipmap.select_yes).into(this.monthIcon);
        }
        this.loadChart();
    }

    /**
     * Launches this screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReportOperateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reused across renders and cleared at the start of each one, so every chart shows only the
     * latest response.
     */
    private List<BarEntry> profitEntries = new ArrayList<>();
    private List<BarEntry> salesEntries = new ArrayList<>();
    private List<String> xLabels = new ArrayList<>();

    private void renderChart(List<SalesChartBean.DataBean.ListBean> list) {
        profitEntries.clear();
        salesEntries.clear();
        xLabels.clear();

        // The list index is the entry's x before grouping. Each profit and sales string must parse
        // as a float, or Float.valueOf throws.
        for (int i = 0; i < list.size(); i++) {
            SalesChartBean.DataBean.ListBean item = list.get(i);
            String profit = item.getProfit();
            String sales = item.getSales();
            String label = item.getX();

            float profitYValue = Float.valueOf(profit);
            float salesYValue = Float.valueOf(sales);
            profitEntries.add(new BarEntry(i, profitYValue));
            salesEntries.add(new BarEntry(i, salesYValue));

            xLabels.add(label);
        }


        BarDataSet set1 = new BarDataSet(profitEntries, "毛利");
        set1.setColor(Color.RED);
        set1.setValueTextColor(Color.RED);
        set1.setDrawValues(false);

        BarDataSet set2 = new BarDataSet(salesEntries, "销售额");
        set2.setColor(Color.BLUE);
        set2.setHighLightColor(Color.BLUE);
        set2.setDrawValues(false);

        // Profit is the first data set and sales the second, so each group shows profit on the
        // left and sales on the right.
        BarData data = new BarData(set1);
        data.addDataSet(set2);

        saleChart.setData(data);

        // Only the left axis is drawn, and both sets share its scale.
        this.saleChart.getAxisRight().setEnabled(false);

        this.saleChart.getAxisLeft().setEnabled(true);

        XAxis xAxis = this.saleChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setAxisMinimum(0.0F);
        xAxis.setTextSize(8.0f);
        xAxis.setLabelCount(5, false);
        // Groups occupy x from 1 up to the count plus 1. For example, 8 labels give a maximum of
        // 9, while 5 or fewer keep a maximum of 6, so the 5-unit view is filled.
        if (xLabels.size() > 5) {
            xAxis.setAxisMaximum((float) (xLabels.size() + 1));
        } else {
            xAxis.setAxisMaximum(6.0F);
        }

        xAxis.setGranularity(1.0F);
        // Exactly five units are visible at a time, and the rest is reached by dragging.
        this.saleChart.setVisibleXRange(5.0F, 5.0F);

        float groupSpace = 0.3F;
        float barSpace = 0.1F;
        float barWidth = 0.2F;
        // As passed, bars are 0.3 wide, and groupBars gets 0.2 as group space and 0.1 as bar
        // space. Each group therefore spans 2 × (0.3 + 0.1) + 0.2 = 1.0 axis unit.
        data.setBarWidth(groupSpace);
        // Grouping starts at x = 1, so group i covers 1+i to 2+i, with its centred label at 1.5+i.
        data.groupBars(1.0F, barWidth, barSpace);

        // Bars are shifted by one slot, so the label index is the axis value minus one.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A centred label at 3.5 gives index 2, the third label. Values below 1 and
                // indexes past the list get an empty label.
                int index = (int) (value - 1);
                if (index < 0) {
                    return "";
                }
                if (index < xLabels.size()) {
                    return xLabels.get(index);
                } else {
                    return "";
                }
            }
        });

        // The bars grow upward over one second each time the chart is rendered.
        saleChart.animateY(1000);
    }
}
