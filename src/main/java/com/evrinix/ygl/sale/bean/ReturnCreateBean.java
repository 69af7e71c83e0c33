/*
 * Holds a code, a message and a data object with the return serial and an audit flag.
 */
package com.evrinix.ygl.sale.bean;

/**
 * 创建/审核退货单的结果 (order.return.create, order.return.auditstatus)
 */
public class ReturnCreateBean {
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
        public String return_sn;
        /**
         * A string, not a boolean, so callers have to compare its text to decide on an audit.
         */
        public String need_return_audit;

        public String getReturn_sn() {
            return return_sn;
        }

        public String getNeed_return_audit() {
            return need_return_audit;
        }
    }
}
