/*
 * Holds a paged list of order records in three nested levels: an outer object with an int code, a
 * message and a DataBean; the DataBean with an int total, page and page size kept as strings, and
 * a list of ListBean rows; and each ListBean with one order's fields. Every field is public and
 * also has a getter and setter, and these store or return the value unchanged, with one exception.
 * getTotal_amount returns the stored text after passing it through DecimalCalc formatDecimal, so
 * reading the total_amount field directly and calling the getter can give different text for the
 * same row. No method checks, converts or links values, and nested objects and lists stay null
 * until set.
 */
package com.evrinix.ygl.sale.bean;

import app.util.DecimalCalc;

import java.util.List;

/**
 * Nothing here ties code to data: a nonzero code does not clear data, and data can be set whatever
 * code holds.
 */
public class OrderIndexBean {

    /**
     * Stays 0 until setCode or a direct write assigns it, so 0 cannot be told apart from an unset
     * value here.
     */
    public int code;
    /**
     * Stored as given and null when never set.
     */
    public String msg;
    /**
     * Null until set, so callers need a null check before reaching total, page or list.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the DataBean object held by the field, not a copy, so changes made through the
     * returned reference show up in this wrapper.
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
     * Paging values have mixed types: total is an int while page and page_size are strings, so
     * those two must be parsed before any paging arithmetic.
     */
    public static class DataBean {

        /**
         * Defaults to 0 when unset; it is not derived from list, so it need not equal list.size().
         */
        public int total;
        /**
         * page and page_size are kept as text; no setter parses or checks them, so a non-numeric
         * or empty value is stored unchanged.
         */
        public String page;
        public String page_size;
        /**
         * Null until setList is called, so a null list and an empty list are both possible states
         * for callers to handle.
         */
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public String getPage() {
            return page;
        }

        public String getPage_size() {
            return page_size;
        }

        /**
         * Returns the stored list reference itself, so adding or removing rows through it changes
         * this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * visible here.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order row; every field except order_status is a string, including amounts,
         * quantities, ids and timestamps, so any numeric or date work on them needs parsing first.
         */
        public static class ListBean {

            /**
             * address, area, city and province are separate strings; nothing here joins them into
             * one address line.
             */
            public String address;
            public String allow_rebate;
            public String area;
            public String can_return;
            public String car_no;
            public String cash_at;
            public String cash_staff_id;
            public String cat_name;
            public String city;
            public String consignee;
            /**
             * created_at, updated_at, cash_at and pricing_at are plain strings with no parsing or
             * time handling in this class.
             */
            public String created_at;
            public String created_by;
            public String credit_remark;
            public String customer_id;
            public String customer_mobile;
            public String customer_name;
            public String customer_type;
            public String customer_user_code;
            /**
             * delivery_mode and delivery_mode_name are stored independently; setting one never
             * updates the other, so they can disagree if only one is changed.
             */
            public String delivery_mode;
            public String delivery_mode_name;
            public String dept_name;
            /**
             * fee_amount and the other amount fields come back raw from their getters; only
             * total_amount is formatted on read.
             */
            public String fee_amount;
            public String has_pay_amount;
            /**
             * id is a string, so ids compare with equals rather than ==.
             */
            public String id;
            /**
             * is_pricing and is_pricing_name are kept in step only by whoever sets them; neither
             * setter touches the other field.
             */
            public String is_pricing;
            public String is_pricing_name;
            public String link_order_sn;
            public String merchant_id;
            public String order_from;
            /**
             * order_qty is text like the amounts; no getter here formats or sums it.
             */
            public String order_qty;
            public String order_sn;
            /**
             * The only int field in ListBean; it reads 0 when never set, and order_status_name is
             * a separate string not derived from it.
             */
            public int order_status;
            public String order_status_name;
            /**
             * pay_type and pay_type_name are independent strings, like the other code and name
             * pairs in this row.
             */
            public String pay_type;
            public String pay_type_name;
            public String phone;
            public String pricing_at;
            public String product_amount;
            public String province;
            public String purchaser_id;
            /**
             * The field and its getter and setter all use the spelling rebeat_amount, so a rename
             * has to change all three together.
             */
            public String rebeat_amount;
            public String remark;
            public String return_amount;
            public String return_status;
            public String sale_dept_id;
            public String sale_staff_id;
            public String settle_sn;
            public String settle_status;
            public String settle_type_name;
            public String settlement_mode;
            public String staff_name;
            /**
             * Holds the raw total text; reading this field directly bypasses the formatting that
             * getTotal_amount applies.
             */
            public String total_amount;
            /**
             * trade_mode and trade_mode_name are stored separately and can disagree if only one is
             * set.
             */
            public String trade_mode;
            public String trade_mode_name;
            public String updated_at;
            public String updated_by;
            public String wait_pay_amount;

            public String getAddress() {
                return address;
            }

            public String getAllow_rebate() {
                return allow_rebate;
            }

            public String getArea() {
                return area;
            }

            public String getCan_return() {
                return can_return;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getCash_at() {
                return cash_at;
            }

            public String getCash_staff_id() {
                return cash_staff_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getCity() {
                return city;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getCredit_remark() {
                return credit_remark;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public String getCustomer_mobile() {
                return customer_mobile;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getCustomer_type() {
                return customer_type;
            }

            public String getCustomer_user_code() {
                return customer_user_code;
            }

            public String getDelivery_mode() {
                return delivery_mode;
            }

            public String getDelivery_mode_name() {
                return delivery_mode_name;
            }

            public String getDept_name() {
                return dept_name;
            }

            public String getFee_amount() {
                return fee_amount;
            }

            public String getHas_pay_amount() {
                return has_pay_amount;
            }

            public String getId() {
                return id;
            }

            public String getIs_pricing() {
                return is_pricing;
            }

            public String getIs_pricing_name() {
                return is_pricing_name;
            }

            public String getLink_order_sn() {
                return link_order_sn;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getOrder_from() {
                return order_from;
            }

            public String getOrder_qty() {
                return order_qty;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            /**
             * Returns 0 when the status was never set, the same as an explicit 0.
             */
            public int getOrder_status() {
                return order_status;
            }

            public String getOrder_status_name() {
                return order_status_name;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getPay_type_name() {
                return pay_type_name;
            }

            public String getPhone() {
                return phone;
            }

            public String getPricing_at() {
                return pricing_at;
            }

            public String getProduct_amount() {
                return product_amount;
            }

            public String getProvince() {
                return province;
            }

            public String getPurchaser_id() {
                return purchaser_id;
            }

            public String getRebeat_amount() {
                return rebeat_amount;
            }

            public String getRemark() {
                return remark;
            }

            public String getReturn_amount() {
                return return_amount;
            }

            public String getReturn_status() {
                return return_status;
            }

            public String getSale_dept_id() {
                return sale_dept_id;
            }

            public String getSale_staff_id() {
                return sale_staff_id;
            }

            public String getSettle_sn() {
                return settle_sn;
            }

            public String getSettle_status() {
                return settle_status;
            }

            public String getSettle_type_name() {
                return settle_type_name;
            }

            public String getSettlement_mode() {
                return settlement_mode;
            }

            public String getStaff_name() {
                return staff_name;
            }

            /**
             * Unlike every other getter in ListBean, this one transforms its value: each call asks
             * DecimalCalc.getInstance() to format the stored text, so the result can differ from
             * what setTotal_amount stored, and what a null or non-numeric value yields is decided
             * by formatDecimal.
             */
            public String getTotal_amount() {
                // the raw amount is formatted for display
                return DecimalCalc.getInstance().formatDecimal(total_amount);
            }

            public String getTrade_mode() {
                return trade_mode;
            }

            public String getTrade_mode_name() {
                return trade_mode_name;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            /**
             * Returned raw, so wait_pay_amount and total_amount read through getters can appear in
             * different number formats.
             */
            public String getWait_pay_amount() {
                return wait_pay_amount;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAllow_rebate(String allow_rebate) {
                this.allow_rebate = allow_rebate;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setCan_return(String can_return) {
                this.can_return = can_return;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setCash_at(String cash_at) {
                this.cash_at = cash_at;
            }

            public void setCash_staff_id(String cash_staff_id) {
                this.cash_staff_id = cash_staff_id;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setCredit_remark(String credit_remark) {
                this.credit_remark = credit_remark;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public void setCustomer_mobile(String customer_mobile) {
                this.customer_mobile = customer_mobile;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setCustomer_type(String customer_type) {
                this.customer_type = customer_type;
            }

            public void setCustomer_user_code(String customer_user_code) {
                this.customer_user_code = customer_user_code;
            }

            public void setDelivery_mode(String delivery_mode) {
                this.delivery_mode = delivery_mode;
            }

            public void setDelivery_mode_name(String delivery_mode_name) {
                this.delivery_mode_name = delivery_mode_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public void setFee_amount(String fee_amount) {
                this.fee_amount = fee_amount;
            }

            public void setHas_pay_amount(String has_pay_amount) {
                this.has_pay_amount = has_pay_amount;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_pricing(String is_pricing) {
                this.is_pricing = is_pricing;
            }

            public void setIs_pricing_name(String is_pricing_name) {
                this.is_pricing_name = is_pricing_name;
            }

            public void setLink_order_sn(String link_order_sn) {
                this.link_order_sn = link_order_sn;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setOrder_from(String order_from) {
                this.order_from = order_from;
            }

            public void setOrder_qty(String order_qty) {
                this.order_qty = order_qty;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            /**
             * Takes an int while setOrder_status_name takes text; the two must be kept in step by
             * hand because neither setter touches the other field.
             */
            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public void setOrder_status_name(String order_status_name) {
                this.order_status_name = order_status_name;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public void setPay_type_name(String pay_type_name) {
                this.pay_type_name = pay_type_name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPricing_at(String pricing_at) {
                this.pricing_at = pricing_at;
            }

            public void setProduct_amount(String product_amount) {
                this.product_amount = product_amount;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setPurchaser_id(String purchaser_id) {
                this.purchaser_id = purchaser_id;
            }

            public void setRebeat_amount(String rebeat_amount) {
                this.rebeat_amount = rebeat_amount;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setReturn_amount(String return_amount) {
                this.return_amount = return_amount;
            }

            public void setReturn_status(String return_status) {
                this.return_status = return_status;
            }

            public void setSale_dept_id(String sale_dept_id) {
                this.sale_dept_id = sale_dept_id;
            }

            public void setSale_staff_id(String sale_staff_id) {
                this.sale_staff_id = sale_staff_id;
            }

            public void setSettle_sn(String settle_sn) {
                this.settle_sn = settle_sn;
            }

            public void setSettle_status(String settle_status) {
                this.settle_status = settle_status;
            }

            public void setSettle_type_name(String settle_type_name) {
                this.settle_type_name = settle_type_name;
            }

            public void setSettlement_mode(String settlement_mode) {
                this.settlement_mode = settlement_mode;
            }

            public void setStaff_name(String staff_name) {
                this.staff_name = staff_name;
            }

            /**
             * Stores the text unformatted; formatting happens only on read through
             * getTotal_amount, so setting then getting may not return the same string.
             */
            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public void setTrade_mode(String trade_mode) {
                this.trade_mode = trade_mode;
            }

            public void setTrade_mode_name(String trade_mode_name) {
                this.trade_mode_name = trade_mode_name;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            /**
             * Stored as given; getWait_pay_amount hands back this exact string with no formatting.
             */
            public void setWait_pay_amount(String wait_pay_amount) {
                this.wait_pay_amount = wait_pay_amount;
            }
        }
    }
}
