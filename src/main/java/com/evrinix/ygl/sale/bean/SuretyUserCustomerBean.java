package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 担保人担保的客户 report.suretyUser.customer
 */
public class SuretyUserCustomerBean {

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

            public String customer_name;
            public String debt_amount;
            public String repay_amount;
            /**
             * account_at is kept as raw text; nothing here parses it or checks its format.
             */
            public String account_at;

            public String getCustomer_name() {
                return customer_name;
            }

            public String getDebt_amount() {
                return debt_amount;
            }

            public String getRepay_amount() {
                return repay_amount;
            }

            public String getAccount_at() {
                return account_at;
            }
        }
    }
}
