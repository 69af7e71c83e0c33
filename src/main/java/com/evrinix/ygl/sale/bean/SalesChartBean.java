/*
 * Wraps a code, a message and a list of chart points, each with an x label and sales and profit
 * values, all as strings.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 经营概况图表 report.sales.chart
 */
public class SalesChartBean {

    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * x is plain text, so the points keep the order of the list as received; nothing here
             * sorts them.
             */
            public String x;
            public String sales;
            public String profit;

            public String getX() {
                return x;
            }

            public String getSales() {
                return sales;
            }

            public String getProfit() {
                return profit;
            }
        }
    }
}
