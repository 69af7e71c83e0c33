/*
 * Reply whose data lists user_id and show_name pairs. The switch adapter shows show_name and
 * matches user_id against the current account.
 */
package com.evrinix.ygl.bean;

import java.util.List;

public class UserChangeBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String show_name;

        public String getUser_id() {
            return user_id;
        }

        public String getShow_name() {
            return show_name;
        }
    }
}
