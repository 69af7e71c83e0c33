package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 库龄分析 report.stock.analyse
 */
public class StockAnalyseBean {

    public int code;
    public String msg;
    /**
     * With no total beside it, the row count is just the size of this list, which stays null when
     * the reply omits data.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String cat_name;
        public String brand_name;
        public String remain_qty;
        public String stock_age;

        public String getCat_name() {
            return cat_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getRemain_qty() {
            return remain_qty;
        }

        public String getStock_age() {
            return stock_age;
        }
    }
}
