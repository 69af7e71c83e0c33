package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 退货金额按商品 report.sales.returnProList
 */
public class SalesReturnListBean {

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

        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String product_id;
            public String product_name;
            public String batch_no;
            /**
             * return_qty and total_return_price are strings; summing rows means parsing each one,
             * and skipping rows whose value is null.
             */
            public String return_qty;
            public String total_return_price;

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public String getReturn_qty() {
                return return_qty;
            }

            public String getTotal_return_price() {
                return total_return_price;
            }
        }
    }
}
