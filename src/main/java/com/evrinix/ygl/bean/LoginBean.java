/*
 * Read-only holder of the login reply: code and msg, plus a data part with the access token, user
 * and department ids and names, and more fields. Every data field, need_select_auth and
 * is_salesman included, is a String. Callers therefore compare text rather than booleans or
 * numbers.
 */
package com.evrinix.ygl.bean;

public class LoginBean {
    private int code;
    private String msg;
    private DataBean data;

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
        private String access_token;
        private String need_select_auth;
        private String user_id;
        private String user_name;
        private String dept_id;
        private String dept_name;
        private String is_salesman;
        private String service_type;

        public String getAccess_token() {
            return access_token;
        }

        public String getNeed_select_auth() {
            return need_select_auth;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getDept_id() {
            return dept_id;
        }

        public String getDept_name() {
            return dept_name;
        }

        public String getIs_salesman() {
            return is_salesman;
        }

        public String getService_type() {
            return service_type;
        }
    }
}
