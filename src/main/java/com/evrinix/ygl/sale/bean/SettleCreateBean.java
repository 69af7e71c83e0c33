/*
 * Holds the server's answer to creating a settlement as public fields with getters: a numeric
 * status code, a message, and under data the settle_sn string.
 */
package com.evrinix.ygl.sale.bean;

/**
 * 结算 order.settle.create
 */
public class SettleCreateBean {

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

        public String settle_sn;

        public String getSettle_sn() {
            return settle_sn;
        }
    }
}
