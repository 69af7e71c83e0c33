package com.evrinix.ygl.sale.activity;

import a.d.a.a.c.h;
import a.d.a.a.d.a_2;
import a.d.a.a.d.b_2;
import a.d.a.a.e.d;
import a.e.a.e;
import a.k.a.b.b.a.f;
import a.k.a.b.b.c.g;
import app.core.lib.base.api.ApiUrls;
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


    private View rootView;
    private TextView dateText;
    private TextView saleTotalText;
    private TextView saleChargeText;
    private TextView saleCashText;
    private TextView orderQtyText;
    private TextView returnMoneyText;
    private TextView profitMoneyText;

    private ImageView dayIcon;
    private ImageView monthIcon;
    private BarChart saleChart;
    private f refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_operate);
        initView();
        loadData();
        selectDateType("0");
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.ll_day).setOnClickListener(this);
        findViewById(R.id.ll_month).setOnClickListener(this);

        rootView = findViewById(R.id.rl_root);
        progressView = findViewById(R.id.in_pro);
        // The progress overlay swallows touches while a request is running.
        progressView.setOnTouchListener(new View.OnTouchListener() {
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
        saleChart.getDescription().a(false);
        saleChart.setNoDataText("暂时没有数据");
        saleChart.setTouchEnabled(true);
        saleChart.setDragEnabled(true);
        saleChart.setScaleEnabled(false);
        saleChart.setPinchZoom(false);
        saleChart.setBackgroundColor(Color.WHITE);
        saleChart.setDrawBarShadow(false);
        saleChart.getLegend().a(true);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.a(0.9F);
        refreshLayout.a(300);
        refreshLayout.a(true);
        refreshLayout.b(true);
        refreshLayout.c(true);
        refreshLayout.d(true);
        refreshLayout.e(false);
        MyRefreshHeader header = findViewById(R.id.refresh_header);
        refreshLayout.a(header);

        refreshLayout.a(new g() {
            @Override
            public void b(@NonNull f refreshLayout) {
                loadData();
                loadChart();
            }
        });

    }

    @Override
    public void loadData() {
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("start_time", startDate);
        params.put("end_time", endDate);

        request(params, ApiUrls.SALES_INDEX, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
                refreshLayout.b();
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
                refreshLayout.b();
            }

            @Override
            public void onSuccess(String body) {
                SalesIndexBean result = (SalesIndexBean) (new e()).a(body, SalesIndexBean.class);
                SalesIndexBean.DataBean data = result.getData();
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
        progressView.setVisibility(View.VISIBLE);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("date_type", dateType);

        request(params, ApiUrls.SALES_CHART, new ResultListener() {
            @Override
            public void onStart() {
                progressView.setVisibility(View.GONE);
                refreshLayout.b();
            }

            @Override
            public void onFinish() {
                progressView.setVisibility(View.GONE);
                refreshLayout.b();
            }

            @Override
            public void onSuccess(String body) {
                SalesChartBean result = (SalesChartBean) (new e()).a(body, SalesChartBean.class);
                SalesChartBean.DataBean list = result.getData();
                List<SalesChartBean.DataBean.ListBean> items = list.getList();
                renderChart(items);
            }
        });
    }


    private void showDatePicker() {
        CalendarRangePopup popup = new CalendarRangePopup(this);
        popup.setCallback(new DataCallback() {
            public void onData(Object data) {
                String res = (String) data;
                dateText.setText(res);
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
                    // A custom range arrives as "yyyy年MM月dd日~yyyy年MM月dd日".
                    res = res.replace("年", "-").replace("月", "-").replace("日", "");
                    String[] arr = res.split("~");
                    String startValue = arr[0];
                    String endValue = arr[1];
                    startDate = startValue;
                    endDate = endValue;
                }

                loadData();
            }
        });
        popup.show(this.rootView);
    }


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

    public static void start(Context context) {
        Intent intent = new Intent(context, ReportOperateActivity.class);
        context.startActivity(intent);
    }

    private List<BarEntry> profitEntries = new ArrayList<>();
    private List<BarEntry> salesEntries = new ArrayList<>();
    private List<String> xLabels = new ArrayList<>();

    private void renderChart(List<SalesChartBean.DataBean.ListBean> list) {
        profitEntries.clear();
        salesEntries.clear();
        xLabels.clear();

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


        b_2 set1 = new b_2(profitEntries, "毛利");
        set1.f(Color.RED);
        set1.h(Color.RED);
        set1.a(false);

        b_2 set2 = new b_2(salesEntries, "销售额");
        set2.f(Color.BLUE);
        set2.g(Color.BLUE);
        set2.a(false);

        a_2 data = new a_2(set1);
        data.a(set2);

        saleChart.setData(data);

        this.saleChart.getAxisRight().a(false);

        this.saleChart.getAxisLeft().a(true);

        h xAxis = this.saleChart.getXAxis();
        xAxis.a(h.a_2.BOTTOM);
        xAxis.c(true);
        xAxis.b(true);
        xAxis.f(0.0F);
        xAxis.a(8.0f);
        xAxis.a(5, false);
        if (xLabels.size() > 5) {
            xAxis.b((float) (xLabels.size() + 1));
        } else {
            xAxis.b(6.0F);
        }

        xAxis.c(1.0F);
        this.saleChart.d(5.0F, 5.0F);

        float groupSpace = 0.3F;
        float barSpace = 0.1F;
        float barWidth = 0.2F;
        data.a(groupSpace);
        data.a(1.0F, barWidth, barSpace);

        // Bars are shifted by one slot, so the label index is the axis value minus one.
        xAxis.a(new d() {
            @Override
            public String a(float f) {
                int index = (int) (f - 1);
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

        saleChart.a(1000);
    }
}
