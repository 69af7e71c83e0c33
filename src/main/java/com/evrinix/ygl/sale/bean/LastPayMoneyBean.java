/*
 * Holds one paged response listing customers with debt amounts and repayment dates. It is shaped
 * like LastPayDayBean: an outer code and message wrap a DataBean whose totals and paging fields
 * sit beside a list of ListBean rows. Each field has a getter and setter that only read or assign
 * it, and no value is checked or derived here. Only total is an int; amounts, counts, paging
 * values and dates are strings for the caller to parse.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/***
 * 最近还款时间
 *
 *
 */

public class LastPayMoneyBean {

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

    /**
     * Has the same field set as LastPayDayBean.DataBean, but the two are separate classes, so one
     * cannot be passed where the other is expected.
     */
    public static class DataBean {
        public int total;
        public String total_receivable_price;
        public String total_over_date_price;
        /**
         * max_num : 30
         * list : [{"customer_name":"测试","alias_name":"","debt_amount":"0.0000","customer_id":"2","current_account_repay_at":"0000-00-00"}]
         * page_size : 10
         * page : 1
         */

        public String max_num;
        /**
         * page_size and page are strings, such as 10 and 1 in the sample, so any paging arithmetic
         * needs them parsed first.
         */
        public String page_size;
        public String page;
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
         * One debtor row; all of its fields are strings and read null when unset.
         */
        public static class ListBean {
            /**
             * customer_name : 测试
             * alias_name :
             * debt_amount : 0.0000
             * customer_id : 2
             * current_account_repay_at : 0000-00-00
             */

            public String customer_name;
            public String alias_name;
            /**
             * debt_amount carries four decimal places in the sample, as in 0.0000, so compare it
             * as a number after parsing, since as text "0.0000" and "0" differ.
             */
            public String debt_amount;
            public String customer_id;
            /**
             * current_account_repay_at is text; the sample holds 0000-00-00, which is not a valid
             * calendar date, so any date parsing must handle values like it.
             */
            public String current_account_repay_at;

            public String getCustomer_name() {
                return this.customer_name;
            }

            public String getAlias_name() {
                return this.alias_name;
            }

            public String getDebt_amount() {
                return this.debt_amount;
            }

            public String getCustomer_id() {
                return this.customer_id;
            }

            public String getCurrent_account_repay_at() {
                return this.current_account_repay_at;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setAlias_name(String alias_name) {
                this.alias_name = alias_name;
            }

            public void setDebt_amount(String debt_amount) {
                this.debt_amount = debt_amount;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public void setCurrent_account_repay_at(String current_account_repay_at) {
                this.current_account_repay_at = current_account_repay_at;
            }
        }
    }
}
