/*
 * Holds a paged list of purchase-return records as a tree of three plain objects. The outer
 * envelope has an int code, a String msg and a DataBean. The DataBean has paging values and a List
 * of ListBean rows, and each ListBean holds one record's values as Strings. Nothing here computes
 * anything: every getter returns its field as stored and every setter overwrites it, so the public
 * fields and the accessors are two views of the same state. Code that walks the tree must check
 * each level for null, because no constructor or accessor fills in defaults.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

/**
 * Outer level of the tree; a newly constructed instance has code 0 and null data and msg until
 * something assigns them.
 */
public class PurchaseReturnIndexBean {

    /**
     * A primitive int, so an absent value reads as 0 and cannot be told apart from an explicit 0.
     */
    public int code;
    /**
     * May be null; getData returns it unchanged, so getData().getList() throws
     * NullPointerException when no data was set.
     */
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be created without an outer instance; it holds one page of rows
     * plus the paging values.
     */
    public static class DataBean {

        /**
         * page and page_size are Strings while total is an int, so any arithmetic needs parsing
         * first: with page_size "20" and total 45, Integer.parseInt gives 20, and rounding 45 / 20
         * up yields 3 pages.
         */
        public String page;
        public String page_size;
        public int total;
        /**
         * Stored and returned by reference, so changes made through getList() show up in this
         * object; it is null, not empty, when never set.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public String getPage() {
            return page;
        }

        public String getPage_size() {
            return page_size;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One row of the listing; every value, including ids, quantities, prices, rates and the
         * can_ values, is typed String, so comparison and arithmetic need explicit parsing by the
         * caller.
         */
        public static class ListBean {

            public String assist_return_qty;
            public String audit_at;
            public String audit_sn;
            public String audit_status;
            public String bill_date;
            /**
             * can_audit, can_delete and can_edit are Strings rather than booleans; which text
             * counts as yes is not decided in this class.
             */
            public String can_audit;
            public String can_delete;
            public String can_edit;
            public String car_no;
            public String cat_name;
            public String created_at;
            public String created_by;
            public String currency;
            /**
             * exchange_rate, return_price and return_qty are Strings; new BigDecimal on them
             * throws NumberFormatException for empty or non-numeric text, and a null field throws
             * NullPointerException.
             */
            public String exchange_rate;
            public String id;
            public String is_priced;
            public String merchant_id;
            public String provider_id;
            public String provider_name;
            public String purchase_return_sn;
            public String purchase_sn;
            public String purchaser_user_id;
            public String remark;
            public String return_price;
            public String return_qty;
            /**
             * return_status and return_status_name are separate fields; setting one never updates
             * the other.
             */
            public String return_status;
            public String return_status_name;
            public String service_status;
            public String trade_mode;
            public String updated_at;
            public String updated_by;

            /**
             * Getters from here on return the field with no null check, unlike the six defaulting
             * getters in PurchaseStockBean.DataBean.
             */
            public String getAssist_return_qty() {
                return assist_return_qty;
            }

            public String getAudit_at() {
                return audit_at;
            }

            public String getAudit_sn() {
                return audit_sn;
            }

            public String getAudit_status() {
                return audit_status;
            }

            public String getBill_date() {
                return bill_date;
            }

            public String getCan_audit() {
                return can_audit;
            }

            public String getCan_delete() {
                return can_delete;
            }

            public String getCan_edit() {
                return can_edit;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getCurrency() {
                return currency;
            }

            public String getExchange_rate() {
                return exchange_rate;
            }

            public String getId() {
                return id;
            }

            public String getIs_priced() {
                return is_priced;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getProvider_id() {
                return provider_id;
            }

            public String getProvider_name() {
                return provider_name;
            }

            public String getPurchase_return_sn() {
                return purchase_return_sn;
            }

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public String getPurchaser_user_id() {
                return purchaser_user_id;
            }

            public String getRemark() {
                return remark;
            }

            public String getReturn_price() {
                return return_price;
            }

            public String getReturn_qty() {
                return return_qty;
            }

            public String getReturn_status() {
                return return_status;
            }

            public String getReturn_status_name() {
                return return_status_name;
            }

            public String getService_status() {
                return service_status;
            }

            public String getTrade_mode() {
                return trade_mode;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            /**
             * Setters store the argument unchanged, null included, with no parsing or trimming.
             */
            public void setAssist_return_qty(String assist_return_qty) {
                this.assist_return_qty = assist_return_qty;
            }

            public void setAudit_at(String audit_at) {
                this.audit_at = audit_at;
            }

            public void setAudit_sn(String audit_sn) {
                this.audit_sn = audit_sn;
            }

            public void setAudit_status(String audit_status) {
                this.audit_status = audit_status;
            }

            public void setBill_date(String bill_date) {
                this.bill_date = bill_date;
            }

            public void setCan_audit(String can_audit) {
                this.can_audit = can_audit;
            }

            public void setCan_delete(String can_delete) {
                this.can_delete = can_delete;
            }

            public void setCan_edit(String can_edit) {
                this.can_edit = can_edit;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setExchange_rate(String exchange_rate) {
                this.exchange_rate = exchange_rate;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_priced(String is_priced) {
                this.is_priced = is_priced;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public void setProvider_name(String provider_name) {
                this.provider_name = provider_name;
            }

            public void setPurchase_return_sn(String purchase_return_sn) {
                this.purchase_return_sn = purchase_return_sn;
            }

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            public void setPurchaser_user_id(String purchaser_user_id) {
                this.purchaser_user_id = purchaser_user_id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setReturn_price(String return_price) {
                this.return_price = return_price;
            }

            public void setReturn_qty(String return_qty) {
                this.return_qty = return_qty;
            }

            public void setReturn_status(String return_status) {
                this.return_status = return_status;
            }

            public void setReturn_status_name(String return_status_name) {
                this.return_status_name = return_status_name;
            }

            public void setService_status(String service_status) {
                this.service_status = service_status;
            }

            public void setTrade_mode(String trade_mode) {
                this.trade_mode = trade_mode;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            /**
             * Accessor names copy the snake_case field names after get or set, so updated_by gives
             * setUpdated_by. A JavaBeans-style introspector derives the property name updated_by
             * from these method names, so renaming either the field or the method changes that
             * derived name.
             */
            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }
        }
    }
}
