package com.evrinix.ygl.combined.bean;

import java.util.List;

/** Answer of purchase.purchase.purchasers: the users who may buy for a joint purchase. */
public class PurchasePurchasersComBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String username;

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }
    }
}
