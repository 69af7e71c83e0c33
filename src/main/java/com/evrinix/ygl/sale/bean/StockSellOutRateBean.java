package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 售罄率 report.stock.sellOutRate
 */
public class StockSellOutRateBean {

    public int code;
    public String msg;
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

        public String product_name;
        public String batch_no;
        /**
         * The rate is a string, so any sorting or comparison parses it first and treats null as
         * missing.
         */
        public String sell_out_rate;

        public String getProduct_name() {
            return product_name;
        }

        public String getBatch_no() {
            return batch_no;
        }

        public String getSell_out_rate() {
            return sell_out_rate;
        }
    }
}
