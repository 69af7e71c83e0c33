/*
 * Wraps a code, a message and one customer record, not a list. The record nests its own list of
 * purchasers, each with an id, a name and a mobile.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 客户码查询 customer.customer.code
 */
public class CustomerCodeBean {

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
         * customer_id, customer_code and customer_user_code are three separate string fields;
         * nothing in this class links them or falls back from one to another.
         */
        public String customer_id;
        public String customer_code;
        public String customer_user_code;
        public String customer_name;
        public String customer_type;
        public String username;
        public String mobile;
        /**
         * Stays null when the response has no purchasers, so getPurchaser can return null instead
         * of an empty list.
         */
        public List<PurchaserBean> purchaser;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getCustomer_code() {
            return customer_code;
        }

        public String getCustomer_user_code() {
            return customer_user_code;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_type() {
            return customer_type;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public List<PurchaserBean> getPurchaser() {
            return purchaser;
        }

        public static class PurchaserBean {

            public String purchaser_id;
            public String purchaser_name;
            /**
             * Separate from the customer's own mobile field one level up; each is read through its
             * own getter.
             */
            public String mobile;

            public String getPurchaser_id() {
                return purchaser_id;
            }

            public String getPurchaser_name() {
                return purchaser_name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
