/*
 * Holds a code, a message and a data object with the rebate serial and an audit flag.
 */
package com.evrinix.ygl.sale.bean;

/**
 * 创建/审核折让单的结果 (order.rebate.create, order.rebate.audit)
 */
public class RebateCreateBean {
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
        public String rebate_sn;
        /**
         * A string, not a boolean, so callers have to compare its text to decide on an audit.
         */
        public String need_rebate_audit;

        public String getRebate_sn() {
            return rebate_sn;
        }

        public String getNeed_rebate_audit() {
            return need_rebate_audit;
        }
    }
}
