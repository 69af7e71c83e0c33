/*
 * Wraps a code, a message and a data object whose settle_info holds only print_times.
 */
package com.evrinix.ygl.sale.bean;

/**
 * 折让结算单 (order.rebatesettle.info)
 */
public class RebateSettleInfoBean {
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
         * Getting print_times takes getData().getSettle_info().getPrint_times(), and any level is
         * null when the response leaves it out.
         */
        public SettleInfoBean settle_info;

        public SettleInfoBean getSettle_info() {
            return settle_info;
        }

        public static class SettleInfoBean {
            public String print_times;

            public String getPrint_times() {
                return print_times;
            }
        }
    }
}
