/*
 * Holds the profit-by-customer report reply as plain public fields: an int status code, a message,
 * and a data object that carries report totals plus one row per customer. Quantities and amounts
 * are kept as strings, so any sum or comparison has to parse them first. The getters only return
 * the fields, and unset references stay null.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 毛利金额按客户 report.sales.profitProCustomerList
 */
public class SalesProfitCustomerListBean {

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

        public int total_nums;
        public String product_name;
        /**
         * The summed quantity, sales amount and profit are strings and stay null, not zero, when
         * the reply leaves them out; only total_nums is an int and reads 0.
         */
        public String total_sales_num;
        public String total_sales_price;
        public String total_profit;
        public List<ListBean> list;

        public int getTotal_nums() {
            return total_nums;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getTotal_sales_num() {
            return total_sales_num;
        }

        public String getTotal_sales_price() {
            return total_sales_price;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String customer_name;
            public String total_qty;
            public String total_price;
            public String total_profit;

            public String getCustomer_name() {
                return customer_name;
            }

            public String getTotal_qty() {
                return total_qty;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getTotal_profit() {
                return total_profit;
            }
        }
    }
}
