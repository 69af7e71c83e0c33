/*
 * Wraps a response whose data holds only print_times, kept as a string, so callers must parse it
 * before doing arithmetic.
 */
package com.evrinix.ygl.sale.bean;

public class AppPrintCountBean {

    public DataBean data;
    public String msg;
    public int code;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        public String print_times;

        public String getPrint_times() {
            return print_times;
        }
    }
}
