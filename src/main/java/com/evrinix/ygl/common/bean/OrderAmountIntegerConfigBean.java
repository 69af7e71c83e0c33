/*
 * A holder for a response with an int error_code and a nested data object of settings, all held as
 * strings. Its getters and setters only read and write the public fields, with no defaults or
 * conversion.
 */
package com.evrinix.ygl.common.bean;

public class OrderAmountIntegerConfigBean {

    /**
     * An int, so it reads 0 until set rather than null.
     */
    public int error_code;
    /**
     * Null until set, so callers must check it before reading any setting.
     */
    public DataBean data;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every setting is a String, so a missing entry reads as null and callers compare or parse the
     * text themselves. No getter here substitutes a default.
     */
    public static class DataBean {

        public String order_amount_integer;
        public String is_must_integer;
        public String app_settle_credit;
        public String order_wait_settle;
        public String rebate_wait_settle;
        public String return_wait_settle;
        public String settle_accounts_code_show;
        public String whether_inventory;

        /**
         * Returns the field as stored, null included. The same holds for every getter below.
         */
        public String getOrder_amount_integer() {
            return order_amount_integer;
        }

        public void setOrder_amount_integer(String order_amount_integer) {
            this.order_amount_integer = order_amount_integer;
        }

        public String getIs_must_integer() {
            return is_must_integer;
        }

        public void setIs_must_integer(String is_must_integer) {
            this.is_must_integer = is_must_integer;
        }

        public String getApp_settle_credit() {
            return app_settle_credit;
        }

        public void setApp_settle_credit(String app_settle_credit) {
            this.app_settle_credit = app_settle_credit;
        }

        public String getOrder_wait_settle() {
            return order_wait_settle;
        }

        public void setOrder_wait_settle(String order_wait_settle) {
            this.order_wait_settle = order_wait_settle;
        }

        public String getRebate_wait_settle() {
            return rebate_wait_settle;
        }

        public void setRebate_wait_settle(String rebate_wait_settle) {
            this.rebate_wait_settle = rebate_wait_settle;
        }

        public String getReturn_wait_settle() {
            return return_wait_settle;
        }

        public void setReturn_wait_settle(String return_wait_settle) {
            this.return_wait_settle = return_wait_settle;
        }

        public String getSettle_accounts_code_show() {
            return settle_accounts_code_show;
        }

        public void setSettle_accounts_code_show(String settle_accounts_code_show) {
            this.settle_accounts_code_show = settle_accounts_code_show;
        }

        public String getWhether_inventory() {
            return whether_inventory;
        }

        public void setWhether_inventory(String whether_inventory) {
            this.whether_inventory = whether_inventory;
        }
    }
}
