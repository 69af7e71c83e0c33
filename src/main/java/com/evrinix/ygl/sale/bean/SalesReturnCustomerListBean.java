package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 退货金额按客户 report.sales.returnProCustomerList
 */
public class SalesReturnCustomerListBean {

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
         * The totals here are named total_return_num and total_return_price, but the row field is
         * total_return_qty, so the two levels cannot be read through one shared name.
         */
        public String total_return_num;
        public String total_return_price;
        public List<ListBean> list;

        public int getTotal_nums() {
            return total_nums;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getTotal_return_num() {
            return total_return_num;
        }

        public String getTotal_return_price() {
            return total_return_price;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String customer_name;
            public String total_return_qty;
            public String total_return_price;

            public String getCustomer_name() {
                return customer_name;
            }

            public String getTotal_return_qty() {
                return total_return_qty;
            }

            public String getTotal_return_price() {
                return total_return_price;
            }
        }
    }
}
