/*
 * Holds a response envelope, an int code and a String msg, that wraps one debt record; the record
 * links to a nested customer summary carrying quota and repayment figures. Every leaf value below
 * the envelope is a String, including amounts and timestamps, so parsing and null checks fall to
 * whoever reads it. The objects are plain mutable holders: getters return the stored references
 * and setters store whatever they are given, with no checks and no values derived from one
 * another.
 */
package com.evrinix.ygl.sale.bean;

public class SuretyDebtInfoBean {

    /**
     * Primitive int, so a response without this key leaves it at 0 rather than null; no code value
     * is interpreted in this class.
     */
    private int code;
    private String msg;
    /**
     * Holds the single debt record and stays null until setData is called or a mapper fills it, so
     * readers must check it before calling getData().getX().
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored reference, not a copy, and may return null.
     */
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

    /**
     * Static nested, so it can be built without an enclosing SuretyDebtInfoBean instance; it
     * describes one debt and reaches its customer through customer_info.
     */
    public static class DataBean {

        /**
         * Field names keep their snake_case spelling; any mapper that matches keys to field names
         * relies on this, so renaming a field would leave it unset.
         */
        private String id;
        private String order_sn;
        private String customer_id;
        /**
         * Amounts are kept as String, so no rounding or number parsing happens here; an empty or
         * non-numeric value passes through unchanged and the caller must parse it.
         */
        private String debt_amount;
        /**
         * Time values are plain strings too; this class fixes no format or time zone and never
         * compares one of these fields with another.
         */
        private String cash_at;
        private String repay_at;
        private String repay_amount;
        /**
         * Status is a free String rather than an enum, so any value the source sends is stored as
         * is.
         */
        private String repay_status;
        private String remark;
        private String created_at;
        private String updated_at;
        /**
         * Two separate surety user ids are stored; nothing here keeps them equal or links one to
         * the other.
         */
        private String init_surety_user_id;
        private String surety_user_id;
        private String merchant_id;
        private String sale_user_id;
        private String bill_type;
        private String bill_sn;
        private String service_id;
        /**
         * The only non-String child of the record; it stays null when the source omits it.
         */
        private CustomerInfoBean customer_info;
        /**
         * The account_* group is stored field by field; account_period is not derived from the
         * start and end values in this class.
         */
        private String account_at;
        private String account_start_at;
        private String account_end_at;
        private String account_period;
        private String account_repay_at;

        public String getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getDebt_amount() {
            return debt_amount;
        }

        public String getCash_at() {
            return cash_at;
        }

        public String getRepay_at() {
            return repay_at;
        }

        public String getRepay_amount() {
            return repay_amount;
        }

        public String getRepay_status() {
            return repay_status;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getInit_surety_user_id() {
            return init_surety_user_id;
        }

        public String getSurety_user_id() {
            return surety_user_id;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getSale_user_id() {
            return sale_user_id;
        }

        public String getBill_type() {
            return bill_type;
        }

        public String getBill_sn() {
            return bill_sn;
        }

        public String getService_id() {
            return service_id;
        }

        /**
         * Returns the stored customer object itself, so changes made through it show up in this
         * bean.
         */
        public CustomerInfoBean getCustomer_info() {
            return customer_info;
        }

        public String getAccount_at() {
            return account_at;
        }

        public String getAccount_start_at() {
            return account_start_at;
        }

        public String getAccount_end_at() {
            return account_end_at;
        }

        public String getAccount_period() {
            return account_period;
        }

        public String getAccount_repay_at() {
            return account_repay_at;
        }

        /**
         * Like every setter in this file, it stores the value with no null, format or range check.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setDebt_amount(String debt_amount) {
            this.debt_amount = debt_amount;
        }

        public void setCash_at(String cash_at) {
            this.cash_at = cash_at;
        }

        public void setRepay_at(String repay_at) {
            this.repay_at = repay_at;
        }

        public void setRepay_amount(String repay_amount) {
            this.repay_amount = repay_amount;
        }

        public void setRepay_status(String repay_status) {
            this.repay_status = repay_status;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setInit_surety_user_id(String init_surety_user_id) {
            this.init_surety_user_id = init_surety_user_id;
        }

        public void setSurety_user_id(String surety_user_id) {
            this.surety_user_id = surety_user_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setSale_user_id(String sale_user_id) {
            this.sale_user_id = sale_user_id;
        }

        public void setBill_type(String bill_type) {
            this.bill_type = bill_type;
        }

        public void setBill_sn(String bill_sn) {
            this.bill_sn = bill_sn;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public void setCustomer_info(CustomerInfoBean customer_info) {
            this.customer_info = customer_info;
        }

        public void setAccount_at(String account_at) {
            this.account_at = account_at;
        }

        public void setAccount_start_at(String account_start_at) {
            this.account_start_at = account_start_at;
        }

        public void setAccount_end_at(String account_end_at) {
            this.account_end_at = account_end_at;
        }

        public void setAccount_period(String account_period) {
            this.account_period = account_period;
        }

        public void setAccount_repay_at(String account_repay_at) {
            this.account_repay_at = account_repay_at;
        }

        /**
         * Customer summary nested under a debt record; its debt_amount and repay_amount are
         * separate from the same-named fields of DataBean, and nothing here keeps the two pairs in
         * step.
         */
        public static class CustomerInfoBean {

            private String customer_code;
            private String customer_name;
            private String mobile;
            private String debt_amount;
            private String repay_amount;
            /**
             * Both quota and remain_quota are stored as given; remain_quota is not computed from
             * quota and debt_amount here, so the three values can disagree.
             */
            private String remain_quota;
            private String quota;
            private String sys_alias_name;
            private String customer_type_name;
            /**
             * Overdue figures are strings like the rest; an absent key leaves them null.
             */
            private String over_account_repay_at;
            private String over_account_price;

            public String getCustomer_code() {
                return customer_code;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getDebt_amount() {
                return debt_amount;
            }

            public String getRepay_amount() {
                return repay_amount;
            }

            public String getRemain_quota() {
                return remain_quota;
            }

            public String getQuota() {
                return quota;
            }

            public String getSys_alias_name() {
                return sys_alias_name;
            }

            public String getCustomer_type_name() {
                return customer_type_name;
            }

            public String getOver_account_repay_at() {
                return over_account_repay_at;
            }

            public String getOver_account_price() {
                return over_account_price;
            }

            public void setCustomer_code(String customer_code) {
                this.customer_code = customer_code;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setDebt_amount(String debt_amount) {
                this.debt_amount = debt_amount;
            }

            public void setRepay_amount(String repay_amount) {
                this.repay_amount = repay_amount;
            }

            public void setRemain_quota(String remain_quota) {
                this.remain_quota = remain_quota;
            }

            public void setQuota(String quota) {
                this.quota = quota;
            }

            public void setSys_alias_name(String sys_alias_name) {
                this.sys_alias_name = sys_alias_name;
            }

            public void setCustomer_type_name(String customer_type_name) {
                this.customer_type_name = customer_type_name;
            }

            public void setOver_account_repay_at(String over_account_repay_at) {
                this.over_account_repay_at = over_account_repay_at;
            }

            public void setOver_account_price(String over_account_price) {
                this.over_account_price = over_account_price;
            }
        }
    }
}
