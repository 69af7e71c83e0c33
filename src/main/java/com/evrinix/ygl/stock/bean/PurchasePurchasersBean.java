/*
 * Holds an unpaged list of purchasers, each a user_id and username read through getters; getData
 * returns the list itself, or null.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

public class PurchasePurchasersBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String user_id;
        public String username;

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }
    }
}
