package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 担保欠款列表 staff.surety.debt
 */
public class SuretyDebtBean {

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

            public String bill_sn;
            public String order_sn;
            public String customer_id;
            public String customer_name;
            /**
             * debt_amount and repay_amount are both strings; comparing or subtracting them needs
             * parsing, for example with BigDecimal, and a null check first.
             */
            public String debt_amount;
            public String repay_amount;

            public String getBill_sn() {
                return bill_sn;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getDebt_amount() {
                return debt_amount;
            }

            public String getRepay_amount() {
                return repay_amount;
            }
        }
    }
}
