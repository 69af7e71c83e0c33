/*
 * A holder for a create-order response. It has code and msg at the top level, and a data object
 * with the order number, several audit markers, a tip and a list of users with their quota. Its
 * code and msg match the getters BaseActivity checks on CommonBean, so a body accepted there with
 * code 0 can be read into this type for its data.
 */
package com.evrinix.ygl.common.bean;

import java.util.List;

public class OrderCreateBean {


    /**
     * Reads 0 until set, which is the value BaseActivity treats as success.
     */
    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public String order_sn;
        public String need_price_audit;
        public String need_special_audit;
        public String need_surety_audit;
        public String dic_tip;
        /**
         * Null when never set, so callers must check before iterating, because no getter builds an
         * empty list.
         */
        public List<CanSuretyUsersBean> can_surety_users;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getNeed_price_audit() {
            return need_price_audit;
        }

        public void setNeed_price_audit(String need_price_audit) {
            this.need_price_audit = need_price_audit;
        }

        public String getNeed_special_audit() {
            return need_special_audit;
        }

        public void setNeed_special_audit(String need_special_audit) {
            this.need_special_audit = need_special_audit;
        }

        public String getNeed_surety_audit() {
            return need_surety_audit;
        }

        public void setNeed_surety_audit(String need_surety_audit) {
            this.need_surety_audit = need_surety_audit;
        }

        public String getDic_tip() {
            return dic_tip;
        }

        public void setDic_tip(String dic_tip) {
            this.dic_tip = dic_tip;
        }

        public List<CanSuretyUsersBean> getCan_surety_users() {
            return can_surety_users;
        }

        public void setCan_surety_users(List<CanSuretyUsersBean> can_surety_users) {
            this.can_surety_users = can_surety_users;
        }

        /**
         * One entry of can_surety_users. usable_quota is text and must be parsed before amounts
         * are compared.
         */
        public static class CanSuretyUsersBean {

            public String user_id;
            public String user_name;
            public String usable_quota;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUsable_quota() {
                return usable_quota;
            }

            public void setUsable_quota(String usable_quota) {
                this.usable_quota = usable_quota;
            }
        }
    }
}
