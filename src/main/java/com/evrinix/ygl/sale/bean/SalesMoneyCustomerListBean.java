/*
 * Wraps a code, a message and a summary for one product: its name, total quantity, total price and
 * average price, plus a list of customer rows that give the quantity, total and average for each
 * customer.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 销售金额按客户 report.sales.proCustomerList
 */
public class SalesMoneyCustomerListBean {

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

        /**
         * total_nums is an int and total_num a string. They are distinct fields with nearly the
         * same name, so swapping their getters compiles but reads the wrong value.
         */
        public int total_nums;
        public String product_name;
        public String total_num;
        public String total_price;
        public String average_price;
        public List<ListBean> list;

        public int getTotal_nums() {
            return total_nums;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getTotal_num() {
            return total_num;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getAverage_price() {
            return average_price;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String customer_name;
            public String qty;
            public String total_price;
            public String average_price;

            public String getCustomer_name() {
                return customer_name;
            }

            public String getQty() {
                return qty;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getAverage_price() {
                return average_price;
            }
        }
    }
}
