/*
 * Wraps a code, a message and one set of totals: income overall, in cash and on credit, profit,
 * money returned and order count, each kept as a string.
 */
package com.evrinix.ygl.sale.bean;

/**
 * 经营概况合计 report.sales.index
 */
public class SalesIndexBean {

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

        public String sales_income_total;
        /**
         * Cash and credit income are separate from sales_income_total, and this class does not
         * check that they add up to it.
         */
        public String sales_income_cash;
        public String sales_income_credit;
        public String profit_total;
        public String return_money_total;
        public String order_num_total;

        public String getSales_income_total() {
            return sales_income_total;
        }

        public String getSales_income_cash() {
            return sales_income_cash;
        }

        public String getSales_income_credit() {
            return sales_income_credit;
        }

        public String getProfit_total() {
            return profit_total;
        }

        public String getReturn_money_total() {
            return return_money_total;
        }

        public String getOrder_num_total() {
            return order_num_total;
        }
    }
}
