package com.evrinix.ygl.sale.bean;

/**
 * 单据打印次数 (order.print.times)
 */
public class AppPrintCountBean {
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
        public String print_times;

        public String getPrint_times() {
            return print_times;
        }
    }
}
