/*
 * Holds the server's answer as public fields with getters: a numeric status code, a message, and
 * under data the settle code as text.
 */
package com.evrinix.ygl.sale.bean;

/**
 * 结算码 order.order.settleCode
 */
public class SettleCodeBean {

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
         * A string: the settle code itself, not the outer int status code.
         */
        public String code;

        public String getCode() {
            return code;
        }
    }
}
