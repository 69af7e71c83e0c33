package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 结算单列表 order.settle.index（折让、退货待结算列表也按此解析）
 */
public class SettleIndexBean {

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

            /**
             * A row declares every document number and amount for all three list kinds; whichever
             * keys a reply omits stay null, so a screen reading one kind null-checks the fields it
             * relies on.
             */
            public String settle_sn;
            public String order_sn;
            public String settle_type_name;
            public String customer_name;
            public String settle_amount;
            public String total_return_amount;
            public String total_rebate_amount;
            public String return_sn;
            public String rebate_sn;
            /**
             * settle_status is a string, so a status test must compare its text rather than a
             * number.
             */
            public String settle_status;

            public String getSettle_sn() {
                return settle_sn;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getSettle_type_name() {
                return settle_type_name;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getSettle_amount() {
                return settle_amount;
            }

            public String getTotal_return_amount() {
                return total_return_amount;
            }

            public String getTotal_rebate_amount() {
                return total_rebate_amount;
            }

            public String getReturn_sn() {
                return return_sn;
            }

            public String getRebate_sn() {
                return rebate_sn;
            }

            public String getSettle_status() {
                return settle_status;
            }
        }
    }
}
