/*
 * Holds one paged response about customers and their overdue amounts. An outer code and message
 * wrap a DataBean, which adds totals and paging values to a list of ListBean rows. The field names
 * follow the keys in the sample payload kept in the comments, and each field has a getter and
 * setter that only read or assign it. Apart from the int total, every value is a String, including
 * money amounts and day counts, so callers must parse them before calculating.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 最后的还款日
 *
 *
 */
public class LastPayDayBean {

    /**
     * Response status; it reads 0 when never assigned.
     */
    public int code;
    public DataBean data;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public DataBean getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * total : 1
         * total_receivable_price : 0.20
         * total_over_date_price : 0.20
         * max_num : 30
         * list : [{"alias_name":"","customer_over_price":"0.20","customer_id":"6","has_over_day":"433","surety_user":""}]
         * page_size : 20
         * page : 1
         */

        public int total;
        /**
         * The totals come as decimal text, such as 0.20 in the sample. Keeping them as strings
         * avoids the rounding a double would add, but callers must convert them for arithmetic.
         */
        public String total_receivable_price;
        public String total_over_date_price;
        /**
         * max_num is text while total is an int, so comparing them, as with 30 and 1 in the
         * sample, needs a conversion first.
         */
        public String max_num;
        public String page_size;
        public String page;
        /**
         * Rows of the current page, stored as handed in; the list may be null.
         */
        public List<ListBean> list;

        public int getTotal() {
            return this.total;
        }

        public String getTotal_receivable_price() {
            return this.total_receivable_price;
        }

        public String getTotal_over_date_price() {
            return this.total_over_date_price;
        }

        public String getMax_num() {
            return this.max_num;
        }

        public String getPage_size() {
            return this.page_size;
        }

        public String getPage() {
            return this.page;
        }

        public List<ListBean> getList() {
            return this.list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotal_receivable_price(String total_receivable_price) {
            this.total_receivable_price = total_receivable_price;
        }

        public void setTotal_over_date_price(String total_over_date_price) {
            this.total_over_date_price = total_over_date_price;
        }

        public void setMax_num(String max_num) {
            this.max_num = max_num;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One overdue customer. customer_name is declared but absent from the sample row above, so
         * callers should not assume it is filled.
         */
        public static class ListBean {
            /**
             * alias_name :
             * customer_over_price : 0.20
             * customer_id : 6
             * has_over_day : 433
             * surety_user :
             */

            public String customer_name;
            public String alias_name;
            public String customer_over_price;
            public String customer_id;
            /**
             * has_over_day is a count kept as text, such as "433" in the sample; parse it before
             * comparing, since as strings "433" sorts before "5".
             */
            public String has_over_day;
            public String surety_user;

            public String getCustomer_name() {
                return this.customer_name;
            }

            public String getAlias_name() {
                return this.alias_name;
            }

            public String getCustomer_over_price() {
                return this.customer_over_price;
            }

            public String getCustomer_id() {
                return this.customer_id;
            }

            public String getHas_over_day() {
                return this.has_over_day;
            }

            public String getSurety_user() {
                return this.surety_user;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setAlias_name(String alias_name) {
                this.alias_name = alias_name;
            }

            public void setCustomer_over_price(String customer_over_price) {
                this.customer_over_price = customer_over_price;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public void setHas_over_day(String has_over_day) {
                this.has_over_day = has_over_day;
            }

            public void setSurety_user(String surety_user) {
                this.surety_user = surety_user;
            }
        }
    }
}
