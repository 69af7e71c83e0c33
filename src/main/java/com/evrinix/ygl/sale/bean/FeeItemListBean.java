/*
 * Holds a response whose data is a flat list of fee items rather than one object: an outer code
 * and message plus a List of DataBean entries. Each DataBean is a row of String fields with
 * getters and setters that only read or assign them. Numeric-looking values such as money and
 * sort_order therefore stay as text until a caller parses them. Nothing here sorts, filters or
 * validates the list.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 费用项
 *
 *
 */
public class FeeItemListBean {

    public int code;
    public String msg;
    /**
     * Unlike the other response beans in this package, data is a List directly, so code expecting
     * getData() to return one object will not fit here; it is null when unset and may be empty.
     */
    public List<DataBean> data;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public List<DataBean> getData() {
        return this.data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One fee item. id and fee_item_id are separate fields that are not tied together here, so
     * callers must pick the one their lookup needs.
     */
    public static class DataBean {

        public String fee_item_name;
        public String updated_at;
        public String merchant_id;
        public String fee_type_id;
        public String id;
        /**
         * inout_type, trade_mode and status are plain strings, and this class fixes no allowed
         * values for them.
         */
        public String inout_type;
        /**
         * money is a String; for arithmetic, convert it with BigDecimal, which keeps decimal
         * places exactly.
         */
        public String money;
        public String updated_by;
        public String trade_mode;
        public String fee_item_en;
        /**
         * sort_order is text, so sorting by it as a string places "10" before "9"; parse it first
         * when numeric order is wanted.
         */
        public String sort_order;
        public String fee_type_name;
        public String fee_item_code;
        public String remark;
        public String status;
        public String fee_item_id;

        public String getFee_item_name() {
            return this.fee_item_name;
        }

        public String getUpdated_at() {
            return this.updated_at;
        }

        public String getMerchant_id() {
            return this.merchant_id;
        }

        public String getFee_type_id() {
            return this.fee_type_id;
        }

        public String getId() {
            return this.id;
        }

        public String getInout_type() {
            return this.inout_type;
        }

        public String getMoney() {
            return this.money;
        }

        public String getUpdated_by() {
            return this.updated_by;
        }

        public String getTrade_mode() {
            return this.trade_mode;
        }

        public String getFee_item_en() {
            return this.fee_item_en;
        }

        public String getSort_order() {
            return this.sort_order;
        }

        public String getFee_type_name() {
            return this.fee_type_name;
        }

        public String getFee_item_code() {
            return this.fee_item_code;
        }

        public String getRemark() {
            return this.remark;
        }

        public String getStatus() {
            return this.status;
        }

        public String getFee_item_id() {
            return this.fee_item_id;
        }

        public void setFee_item_name(String fee_item_name) {
            this.fee_item_name = fee_item_name;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setFee_type_id(String fee_type_id) {
            this.fee_type_id = fee_type_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInout_type(String inout_type) {
            this.inout_type = inout_type;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public void setTrade_mode(String trade_mode) {
            this.trade_mode = trade_mode;
        }

        public void setFee_item_en(String fee_item_en) {
            this.fee_item_en = fee_item_en;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public void setFee_type_name(String fee_type_name) {
            this.fee_type_name = fee_type_name;
        }

        public void setFee_item_code(String fee_item_code) {
            this.fee_item_code = fee_item_code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setFee_item_id(String fee_item_id) {
            this.fee_item_id = fee_item_id;
        }

    }
}
