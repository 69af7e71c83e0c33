/*
 * Holds a response envelope, an int code and a String msg, wrapping quota totals plus a list of
 * per-user quota rows. Totals and row figures are all Strings and are stored independently, so no
 * total is recomputed from the rows in this code. The classes are plain mutable holders with no
 * validation.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

public class SuretyUserIndexBean {

    private int code;
    private String msg;
    /**
     * Null until set or filled by a mapper; callers must check it before reading totals or the
     * list.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The totals are kept exactly as received and are never summed from the list here, so they
         * can differ from the rows.
         */
        private String total_quota;
        private String total_use_quota;
        private String total_remain_quota;
        /**
         * Stored as given, not picked as the largest remain_quota among the rows in this class.
         */
        private String max_alone_remain_quota;
        /**
         * May be null or empty; getList hands back this same list, so adding or removing items
         * through it changes the bean.
         */
        private List<ListBean> list;

        public String getTotal_quota() {
            return total_quota;
        }

        public String getTotal_use_quota() {
            return total_use_quota;
        }

        public String getTotal_remain_quota() {
            return total_remain_quota;
        }

        public String getMax_alone_remain_quota() {
            return max_alone_remain_quota;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTotal_quota(String total_quota) {
            this.total_quota = total_quota;
        }

        public void setTotal_use_quota(String total_use_quota) {
            this.total_use_quota = total_use_quota;
        }

        public void setTotal_remain_quota(String total_remain_quota) {
            this.total_remain_quota = total_remain_quota;
        }

        public void setMax_alone_remain_quota(String max_alone_remain_quota) {
            this.max_alone_remain_quota = max_alone_remain_quota;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row per user; quota, use_quota and remain_quota are three independent strings, and
         * remain_quota is not computed as quota minus use_quota here.
         */
        public static class ListBean {

            private String user_id;
            private String quota;
            private String use_quota;
            private String remain_quota;
            private String username;
            private String dept_name;
            private String role_name;

            public String getUser_id() {
                return user_id;
            }

            public String getQuota() {
                return quota;
            }

            public String getUse_quota() {
                return use_quota;
            }

            public String getRemain_quota() {
                return remain_quota;
            }

            public String getUsername() {
                return username;
            }

            public String getDept_name() {
                return dept_name;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setQuota(String quota) {
                this.quota = quota;
            }

            public void setUse_quota(String use_quota) {
                this.use_quota = use_quota;
            }

            public void setRemain_quota(String remain_quota) {
                this.remain_quota = remain_quota;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }
        }
    }
}
