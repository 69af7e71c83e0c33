/*
 * Wraps a code, a message and a list of returns with an int total. Each row has two serials, a
 * creation time, the customer's name and code, a category, a quantity, two amounts and two
 * statuses, all as strings.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 退货单列表 (order.return.index)
 */
public class ReturnIndexBean {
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
         * total is kept separately from list, so list.size() counts only the rows held here and
         * need not equal total.
         */
        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            public String return_sn;
            public String order_sn;
            public String created_at;
            public String customer_name;
            public String customer_user_code;
            public String cat_name;
            /**
             * The quantity and amounts stay strings, so sums or comparisons need parsing first;
             * product and fee amounts are separate fields and are never added together here.
             */
            public String total_return_qty;
            public String product_return_amount;
            public String fee_return_amount;
            /**
             * Two independent status strings; this class does not map either one to a label.
             */
            public String settle_status;
            public String return_status;

            public String getReturn_sn() {
                return return_sn;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getCustomer_user_code() {
                return customer_user_code;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getTotal_return_qty() {
                return total_return_qty;
            }

            public String getProduct_return_amount() {
                return product_return_amount;
            }

            public String getFee_return_amount() {
                return fee_return_amount;
            }

            public String getSettle_status() {
                return settle_status;
            }

            public String getReturn_status() {
                return return_status;
            }
        }
    }
}
