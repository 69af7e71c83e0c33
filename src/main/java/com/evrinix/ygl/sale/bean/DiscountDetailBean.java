/*
 * Holds one parsed response about an order and its rebate. The top-level envelope carries a code,
 * a msg and a data payload. DataBean groups one OrderInfoBean, one RebateInfoBean and a list of
 * RebateProductBean rows. Every value sits in a public field with a getter and setter that only
 * read or write that field, so direct field access and accessor calls always see the same value.
 * Nothing here validates, converts or derives anything: amounts, quantities, timestamps and flags
 * stay strings, and each reference field stays null until something sets it.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * The outer envelope. Its three fields are independent of one another: nothing here ties the value
 * of code to whether data or msg is present, so a caller decides from code and from null checks
 * which parts of the payload it may read.
 */
public class DiscountDetailBean {

    /**
     * The only route to the order, rebate and product sections. It stays null when the envelope
     * was built without a payload, so a chain such as getData().getOrder_info().getOrder_sn()
     * needs a null check at each step to avoid a NullPointerException.
     */
    public DataBean data;
    /**
     * Plain text carried next to code; it is stored exactly as given, whether null, empty or any
     * other string, and nothing here reads or interprets it.
     */
    public String msg;
    /**
     * Unlike every other value in this file, code is a primitive int, so it can never be null and
     * reads as 0 when it was never set; a caller cannot tell an explicit 0 from a missing value by
     * looking at this field alone.
     */
    public int code;

    /**
     * Returns the stored DataBean reference itself rather than a copy, so changes made through the
     * returned object are seen by every other holder of this envelope.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the payload reference without copying it; passing null clears the payload and makes
     * every nested getter chain start from null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    /**
     * Accepts any int, negative values and 0 included; no range is checked here, so the meaning of
     * each value is left to the code that reads it.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Declared static so that it, like the three types nested inside it, can be created without an
     * enclosing DiscountDetailBean instance, which a mapper that instantiates classes by
     * reflection needs. It holds one order header, one rebate header and the rebate line items;
     * nothing here checks that all three describe the same order.
     */
    public static class DataBean {

        /**
         * The field names keep their underscore form and the accessors copy it exactly
         * (getOrder_info, setOrder_info), so a mapper that binds by field name and one that binds
         * by bean property name both see the same key; renaming a field or its accessor changes
         * the key it binds to.
         */
        public OrderInfoBean order_info;
        /**
         * A single rebate header, not a list; if the payload held several rebates for one order,
         * only one could be stored here.
         */
        public RebateInfoBean rebate_info;
        /**
         * May be null as well as empty, so a loop over it has to handle both cases. The list is
         * held by reference, and the getter and setter neither copy nor wrap it.
         */
        public List<RebateProductBean> rebate_product;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public RebateInfoBean getRebate_info() {
            return rebate_info;
        }

        public void setRebate_info(RebateInfoBean rebate_info) {
            this.rebate_info = rebate_info;
        }

        /**
         * Hands out the live list, so adding, removing or replacing rows through the returned
         * reference changes this DataBean's contents directly; a caller that needs a stable
         * snapshot has to copy the list itself.
         */
        public List<RebateProductBean> getRebate_product() {
            return rebate_product;
        }

        /**
         * Keeps the caller's own list object, so any later change the caller makes to that list
         * shows up here too; passing null removes all line items.
         */
        public void setRebate_product(List<RebateProductBean> rebate_product) {
            this.rebate_product = rebate_product;
        }

        /**
         * The order header, with identifiers, party and address details, audit state, payment and
         * settlement figures and action flags, each kept as a string with one plain getter and
         * setter. The accessors follow the field order except for can_de_audit and can_return,
         * whose accessors come first; that placement has no effect on behavior.
         */
        public static class OrderInfoBean {

            /**
             * Identifiers such as id, merchant_id and order_sn are strings, so they must be
             * compared with equals; == tests object identity and can report two equal values,
             * parsed separately, as different.
             */
            public String id;
            public String merchant_id;
            public String order_sn;
            /**
             * The first of several code-and-name pairs in this class, alongside order_status,
             * settle_status, settle_type, pay_type, delivery_mode and is_pricing. Each half has
             * its own setter and nothing updates the name when the code changes, so a caller that
             * edits one must also set the other to keep them consistent.
             */
            public String trade_mode;
            public String trade_mode_name;
            /**
             * Stored separately from settle_status and settle_status_name below; nothing in this
             * class relates the two status fields, so each has to be read and set on its own.
             */
            public String trade_settle_status;
            public String settle_sn;
            /**
             * The purchaser fields form one set and the customer fields further down (customer_id,
             * customer_code, customer_name, customer_user_mobile and others) form another; nothing
             * copies values from one set to the other.
             */
            public String purchaser_id;
            public String purchaser_code;
            public String purchaser_name;
            public String purchaser_mobile;
            public String sale_dept_id;
            public String sale_staff_id;
            /**
             * Named staff_name here but sale_staff_name in RebateInfoBean; the two keys differ, so
             * a mapper binding by name fills each only from its own key.
             */
            public String staff_name;
            public String order_status;
            public String order_status_name;
            public String settle_status;
            public String settle_status_name;
            public String settle_type;
            public String settle_type_name;
            public String return_status;
            /**
             * From order_qty to return_amount, quantities and money values are strings and must be
             * parsed before any arithmetic. For example, new BigDecimal("12.50") gives 12.50,
             * while a null value throws NullPointerException and an empty string throws
             * NumberFormatException. A caller should therefore check for both before converting.
             */
            public String order_qty;
            public String product_amount;
            public String total_amount;
            public String commission_amount;
            /**
             * The rate and its type are stored exactly as given; this class holds no formula, so
             * any calculation that uses them happens outside it.
             */
            public String compute_rate;
            public String compute_type;
            public String fee_amount;
            /**
             * Each amount is set on its own, and no rule here links has_pay_amount,
             * wait_pay_amount and total_amount. For example, "100", "30" and "50" are stored
             * together without complaint, so a caller that relies on a relation between them has
             * to check it itself.
             */
            public String has_pay_amount;
            public String wait_pay_amount;
            public String return_amount;
            public String settle_code_customer;
            public String surety_user_id;
            public String customer_code;
            /**
             * The three audit status fields are matched by name to the need_* flags and the
             * *_audit_sn numbers further down. All nine are set independently, and no setter
             * changes any of the others.
             */
            public String price_audit_status;
            public String special_audit_status;
            public String surety_audit_status;
            public String pay_type;
            public String pay_type_name;
            public String cash_staff_id;
            public String cash_staff_name;
            /**
             * Timestamps here and in created_at, updated_at, pricing_at, examine_at, up_at and
             * daily_settle_at are plain strings. No format is parsed or enforced. Sorting them as
             * strings gives time order only if every stored value uses a layout that sorts that
             * way.
             */
            public String cash_at;
            public String updated_by;
            public String updated_at;
            public String created_by;
            public String created_at;
            /**
             * The customer block. Phone, province, city, area and address are kept exactly as
             * given; no field is assembled from the others, so a full address string has to be
             * built by the caller.
             */
            public String customer_id;
            public String customer_type;
            public String alias_name;
            public String customer_name;
            public String phone;
            public String province;
            public String city;
            public String area;
            public String address;
            /**
             * car_no also appears in RebateInfoBean and RebateProductBean, and the product row has
             * a separate plate_no too. All of these copies are independent fields, and nothing
             * here keeps them equal.
             */
            public String car_no;
            public String dept_name;
            /**
             * Another code-and-name pair; is_pricing is a string rather than a boolean, so testing
             * it means comparing text, and pricing_at is not cleared or set when is_pricing
             * changes.
             */
            public String is_pricing;
            public String is_pricing_name;
            public String pricing_at;
            public String remark;
            public String cat_name;
            public String special_audit_sn;
            public String surety_audit_sn;
            public String price_audit_sn;
            public String customer_user_mobile;
            public String customer_user_code;
            public String examine_by;
            public String examine_at;
            /**
             * These need_* flags are strings, so a test has to compare text content. Calling
             * equals on a literal rather than on the field avoids a NullPointerException when the
             * flag was never set.
             */
            public String need_price_audit;
            public String need_special_audit;
            public String need_surety_audit;
            public String up_at;
            public String daily_settle;
            public String consignee;
            public String delivery_mode;
            public String delivery_mode_name;
            public String credit_remark;
            public String order_from;
            /**
             * This order-level rebate_amount and RebateInfoBean.total_rebate_amount are separate
             * fields; no code here copies one into the other or checks that they agree.
             */
            public String rebate_amount;
            public String daily_settle_at;
            /**
             * Both action flags are strings; nothing in this class computes them from
             * order_status, return_status or any other field, so they reflect only what was last
             * set.
             */
            public String can_return;
            public String can_de_audit;

            /**
             * The key is spelled can_de_audit here but can_deaudit in RebateInfoBean, so a mapper
             * binding by name treats them as two different keys.
             */
            public String getCan_de_audit() {
                return can_de_audit;
            }

            public void setCan_de_audit(String can_de_audit) {
                this.can_de_audit = can_de_audit;
            }

            public String getCan_return() {
                return can_return;
            }

            public void setCan_return(String can_return) {
                this.can_return = can_return;
            }

            /**
             * From here on the accessors follow the field order and only read or write their
             * field. Each setter stores whatever it is given, null included.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getTrade_mode() {
                return trade_mode;
            }

            public void setTrade_mode(String trade_mode) {
                this.trade_mode = trade_mode;
            }

            public String getTrade_mode_name() {
                return trade_mode_name;
            }

            public void setTrade_mode_name(String trade_mode_name) {
                this.trade_mode_name = trade_mode_name;
            }

            public String getTrade_settle_status() {
                return trade_settle_status;
            }

            public void setTrade_settle_status(String trade_settle_status) {
                this.trade_settle_status = trade_settle_status;
            }

            public String getSettle_sn() {
                return settle_sn;
            }

            public void setSettle_sn(String settle_sn) {
                this.settle_sn = settle_sn;
            }

            public String getPurchaser_id() {
                return purchaser_id;
            }

            public void setPurchaser_id(String purchaser_id) {
                this.purchaser_id = purchaser_id;
            }

            public String getPurchaser_code() {
                return purchaser_code;
            }

            public void setPurchaser_code(String purchaser_code) {
                this.purchaser_code = purchaser_code;
            }

            public String getPurchaser_name() {
                return purchaser_name;
            }

            public void setPurchaser_name(String purchaser_name) {
                this.purchaser_name = purchaser_name;
            }

            public String getPurchaser_mobile() {
                return purchaser_mobile;
            }

            public void setPurchaser_mobile(String purchaser_mobile) {
                this.purchaser_mobile = purchaser_mobile;
            }

            public String getSale_dept_id() {
                return sale_dept_id;
            }

            public void setSale_dept_id(String sale_dept_id) {
                this.sale_dept_id = sale_dept_id;
            }

            public String getSale_staff_id() {
                return sale_staff_id;
            }

            public void setSale_staff_id(String sale_staff_id) {
                this.sale_staff_id = sale_staff_id;
            }

            public String getStaff_name() {
                return staff_name;
            }

            public void setStaff_name(String staff_name) {
                this.staff_name = staff_name;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getOrder_status_name() {
                return order_status_name;
            }

            public void setOrder_status_name(String order_status_name) {
                this.order_status_name = order_status_name;
            }

            public String getSettle_status() {
                return settle_status;
            }

            public void setSettle_status(String settle_status) {
                this.settle_status = settle_status;
            }

            public String getSettle_status_name() {
                return settle_status_name;
            }

            public void setSettle_status_name(String settle_status_name) {
                this.settle_status_name = settle_status_name;
            }

            public String getSettle_type() {
                return settle_type;
            }

            public void setSettle_type(String settle_type) {
                this.settle_type = settle_type;
            }

            public String getSettle_type_name() {
                return settle_type_name;
            }

            public void setSettle_type_name(String settle_type_name) {
                this.settle_type_name = settle_type_name;
            }

            public String getReturn_status() {
                return return_status;
            }

            public void setReturn_status(String return_status) {
                this.return_status = return_status;
            }

            /**
             * Returns the raw quantity string; for example "3" still has to be parsed, such as
             * with Integer.parseInt or new BigDecimal, before it can be compared with or summed
             * against other quantities.
             */
            public String getOrder_qty() {
                return order_qty;
            }

            public void setOrder_qty(String order_qty) {
                this.order_qty = order_qty;
            }

            public String getProduct_amount() {
                return product_amount;
            }

            public void setProduct_amount(String product_amount) {
                this.product_amount = product_amount;
            }

            /**
             * Returns the stored string as is. The value is not recomputed from product_amount,
             * fee_amount or commission_amount when those change.
             */
            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getCommission_amount() {
                return commission_amount;
            }

            public void setCommission_amount(String commission_amount) {
                this.commission_amount = commission_amount;
            }

            public String getCompute_rate() {
                return compute_rate;
            }

            public void setCompute_rate(String compute_rate) {
                this.compute_rate = compute_rate;
            }

            public String getCompute_type() {
                return compute_type;
            }

            public void setCompute_type(String compute_type) {
                this.compute_type = compute_type;
            }

            public String getFee_amount() {
                return fee_amount;
            }

            public void setFee_amount(String fee_amount) {
                this.fee_amount = fee_amount;
            }

            public String getHas_pay_amount() {
                return has_pay_amount;
            }

            public void setHas_pay_amount(String has_pay_amount) {
                this.has_pay_amount = has_pay_amount;
            }

            public String getWait_pay_amount() {
                return wait_pay_amount;
            }

            public void setWait_pay_amount(String wait_pay_amount) {
                this.wait_pay_amount = wait_pay_amount;
            }

            public String getReturn_amount() {
                return return_amount;
            }

            public void setReturn_amount(String return_amount) {
                this.return_amount = return_amount;
            }

            public String getSettle_code_customer() {
                return settle_code_customer;
            }

            public void setSettle_code_customer(String settle_code_customer) {
                this.settle_code_customer = settle_code_customer;
            }

            public String getSurety_user_id() {
                return surety_user_id;
            }

            public void setSurety_user_id(String surety_user_id) {
                this.surety_user_id = surety_user_id;
            }

            public String getCustomer_code() {
                return customer_code;
            }

            public void setCustomer_code(String customer_code) {
                this.customer_code = customer_code;
            }

            public String getPrice_audit_status() {
                return price_audit_status;
            }

            public void setPrice_audit_status(String price_audit_status) {
                this.price_audit_status = price_audit_status;
            }

            public String getSpecial_audit_status() {
                return special_audit_status;
            }

            public void setSpecial_audit_status(String special_audit_status) {
                this.special_audit_status = special_audit_status;
            }

            public String getSurety_audit_status() {
                return surety_audit_status;
            }

            public void setSurety_audit_status(String surety_audit_status) {
                this.surety_audit_status = surety_audit_status;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getPay_type_name() {
                return pay_type_name;
            }

            public void setPay_type_name(String pay_type_name) {
                this.pay_type_name = pay_type_name;
            }

            public String getCash_staff_id() {
                return cash_staff_id;
            }

            public void setCash_staff_id(String cash_staff_id) {
                this.cash_staff_id = cash_staff_id;
            }

            public String getCash_staff_name() {
                return cash_staff_name;
            }

            public void setCash_staff_name(String cash_staff_name) {
                this.cash_staff_name = cash_staff_name;
            }

            public String getCash_at() {
                return cash_at;
            }

            public void setCash_at(String cash_at) {
                this.cash_at = cash_at;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getCreated_by() {
                return created_by;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public String getCustomer_type() {
                return customer_type;
            }

            public void setCustomer_type(String customer_type) {
                this.customer_type = customer_type;
            }

            public String getAlias_name() {
                return alias_name;
            }

            public void setAlias_name(String alias_name) {
                this.alias_name = alias_name;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public String getIs_pricing() {
                return is_pricing;
            }

            public void setIs_pricing(String is_pricing) {
                this.is_pricing = is_pricing;
            }

            public String getIs_pricing_name() {
                return is_pricing_name;
            }

            public void setIs_pricing_name(String is_pricing_name) {
                this.is_pricing_name = is_pricing_name;
            }

            public String getPricing_at() {
                return pricing_at;
            }

            public void setPricing_at(String pricing_at) {
                this.pricing_at = pricing_at;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getSpecial_audit_sn() {
                return special_audit_sn;
            }

            public void setSpecial_audit_sn(String special_audit_sn) {
                this.special_audit_sn = special_audit_sn;
            }

            public String getSurety_audit_sn() {
                return surety_audit_sn;
            }

            public void setSurety_audit_sn(String surety_audit_sn) {
                this.surety_audit_sn = surety_audit_sn;
            }

            public String getPrice_audit_sn() {
                return price_audit_sn;
            }

            public void setPrice_audit_sn(String price_audit_sn) {
                this.price_audit_sn = price_audit_sn;
            }

            public String getCustomer_user_mobile() {
                return customer_user_mobile;
            }

            public void setCustomer_user_mobile(String customer_user_mobile) {
                this.customer_user_mobile = customer_user_mobile;
            }

            public String getCustomer_user_code() {
                return customer_user_code;
            }

            public void setCustomer_user_code(String customer_user_code) {
                this.customer_user_code = customer_user_code;
            }

            public String getExamine_by() {
                return examine_by;
            }

            public void setExamine_by(String examine_by) {
                this.examine_by = examine_by;
            }

            public String getExamine_at() {
                return examine_at;
            }

            public void setExamine_at(String examine_at) {
                this.examine_at = examine_at;
            }

            /**
             * Returns the flag exactly as stored; a null result means the value was never set, not
             * that no audit is needed.
             */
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

            public String getUp_at() {
                return up_at;
            }

            public void setUp_at(String up_at) {
                this.up_at = up_at;
            }

            public String getDaily_settle() {
                return daily_settle;
            }

            public void setDaily_settle(String daily_settle) {
                this.daily_settle = daily_settle;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getDelivery_mode() {
                return delivery_mode;
            }

            public void setDelivery_mode(String delivery_mode) {
                this.delivery_mode = delivery_mode;
            }

            public String getDelivery_mode_name() {
                return delivery_mode_name;
            }

            public void setDelivery_mode_name(String delivery_mode_name) {
                this.delivery_mode_name = delivery_mode_name;
            }

            public String getCredit_remark() {
                return credit_remark;
            }

            public void setCredit_remark(String credit_remark) {
                this.credit_remark = credit_remark;
            }

            public String getOrder_from() {
                return order_from;
            }

            public void setOrder_from(String order_from) {
                this.order_from = order_from;
            }

            /**
             * Returns only this header's own stored value; it is not summed from the
             * rebate_product rows held next to it in DataBean.
             */
            public String getRebate_amount() {
                return rebate_amount;
            }

            public void setRebate_amount(String rebate_amount) {
                this.rebate_amount = rebate_amount;
            }

            public String getDaily_settle_at() {
                return daily_settle_at;
            }

            public void setDaily_settle_at(String daily_settle_at) {
                this.daily_settle_at = daily_settle_at;
            }
        }

        /**
         * The rebate header. It shares many field names with OrderInfoBean (order_sn, merchant_id,
         * settle_sn, the cash and examine fields), but it is a separate class with no common base
         * type. A helper written for one type cannot take the other, and a field added to one is
         * not added to the other.
         */
        public static class RebateInfoBean {

            public String id;
            public String rebate_sn;
            /**
             * Shares its name with OrderInfoBean.order_sn; nothing here checks that the two hold
             * the same value when both are present in one DataBean.
             */
            public String order_sn;
            public String merchant_id;
            public String sale_staff_id;
            public String sale_staff_name;
            /**
             * A bare status with no status_name partner, unlike the paired fields in the order
             * header; any display text for it has to come from outside this class.
             */
            public String status;
            public String pay_type;
            public String settle_type;
            public String settle_status;
            /**
             * Named daily_settle_status here but daily_settle in the order header; the two keys
             * are distinct and nothing maps one onto the other.
             */
            public String daily_settle_status;
            public String rebate_audit_status;
            /**
             * The audit fields (rebate_audit_status, rebate_audit_sn and, further down,
             * examine_by, examine_at and examine_id) are all set independently, and no setter
             * updates another.
             */
            public String rebate_audit_sn;
            public String settle_sn;
            public String remark;
            public String customer_id;
            public String customer_name;
            public String car_no;
            /**
             * Both totals are strings that are stored, not computed. For example, if the
             * rebate_product rows carry rebate_qty "3" and "2", total_rebate_qty still holds
             * whatever was last set, not "5", unless something outside this class sets it.
             */
            public String total_rebate_amount;
            public String total_rebate_qty;
            public String created_at;
            public String created_by;
            public String updated_at;
            public String updated_by;
            public String examine_by;
            public String examine_at;
            public String sale_dept_id;
            /**
             * examine_id appears only in this class; OrderInfoBean carries examine_by and
             * examine_at but no id for the same step.
             */
            public String examine_id;
            public String cat_name;
            public String cash_at;
            public String cash_staff_id;
            public String cash_staff_name;
            public String alias_name;
            /**
             * Five action flags kept as strings. None is derived from status or settle_status
             * here, so each reflects only the value last set, and each may be null.
             */
            public String can_settle;
            public String can_edit;
            public String can_deaudit;
            public String can_cancel;
            public String can_audit;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRebate_sn() {
                return rebate_sn;
            }

            public void setRebate_sn(String rebate_sn) {
                this.rebate_sn = rebate_sn;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getSale_staff_id() {
                return sale_staff_id;
            }

            public void setSale_staff_id(String sale_staff_id) {
                this.sale_staff_id = sale_staff_id;
            }

            public String getSale_staff_name() {
                return sale_staff_name;
            }

            public void setSale_staff_name(String sale_staff_name) {
                this.sale_staff_name = sale_staff_name;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getSettle_type() {
                return settle_type;
            }

            public void setSettle_type(String settle_type) {
                this.settle_type = settle_type;
            }

            public String getSettle_status() {
                return settle_status;
            }

            public void setSettle_status(String settle_status) {
                this.settle_status = settle_status;
            }

            public String getDaily_settle_status() {
                return daily_settle_status;
            }

            public void setDaily_settle_status(String daily_settle_status) {
                this.daily_settle_status = daily_settle_status;
            }

            public String getRebate_audit_status() {
                return rebate_audit_status;
            }

            public void setRebate_audit_status(String rebate_audit_status) {
                this.rebate_audit_status = rebate_audit_status;
            }

            public String getRebate_audit_sn() {
                return rebate_audit_sn;
            }

            public void setRebate_audit_sn(String rebate_audit_sn) {
                this.rebate_audit_sn = rebate_audit_sn;
            }

            public String getSettle_sn() {
                return settle_sn;
            }

            public void setSettle_sn(String settle_sn) {
                this.settle_sn = settle_sn;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            /**
             * Returns the stored total unchanged; no summation over line items happens here.
             */
            public String getTotal_rebate_amount() {
                return total_rebate_amount;
            }

            public void setTotal_rebate_amount(String total_rebate_amount) {
                this.total_rebate_amount = total_rebate_amount;
            }

            public String getTotal_rebate_qty() {
                return total_rebate_qty;
            }

            public void setTotal_rebate_qty(String total_rebate_qty) {
                this.total_rebate_qty = total_rebate_qty;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getCreated_by() {
                return created_by;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public String getExamine_by() {
                return examine_by;
            }

            public void setExamine_by(String examine_by) {
                this.examine_by = examine_by;
            }

            public String getExamine_at() {
                return examine_at;
            }

            public void setExamine_at(String examine_at) {
                this.examine_at = examine_at;
            }

            public String getSale_dept_id() {
                return sale_dept_id;
            }

            public void setSale_dept_id(String sale_dept_id) {
                this.sale_dept_id = sale_dept_id;
            }

            public String getExamine_id() {
                return examine_id;
            }

            public void setExamine_id(String examine_id) {
                this.examine_id = examine_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getCash_at() {
                return cash_at;
            }

            public void setCash_at(String cash_at) {
                this.cash_at = cash_at;
            }

            public String getCash_staff_id() {
                return cash_staff_id;
            }

            public void setCash_staff_id(String cash_staff_id) {
                this.cash_staff_id = cash_staff_id;
            }

            public String getCash_staff_name() {
                return cash_staff_name;
            }

            public void setCash_staff_name(String cash_staff_name) {
                this.cash_staff_name = cash_staff_name;
            }

            public String getAlias_name() {
                return alias_name;
            }

            public void setAlias_name(String alias_name) {
                this.alias_name = alias_name;
            }

            /**
             * Returns the raw flag; comparing it with a literal via equals on the literal keeps a
             * null value from throwing.
             */
            public String getCan_settle() {
                return can_settle;
            }

            public void setCan_settle(String can_settle) {
                this.can_settle = can_settle;
            }

            public String getCan_edit() {
                return can_edit;
            }

            public void setCan_edit(String can_edit) {
                this.can_edit = can_edit;
            }

            public String getCan_deaudit() {
                return can_deaudit;
            }

            public void setCan_deaudit(String can_deaudit) {
                this.can_deaudit = can_deaudit;
            }

            public String getCan_cancel() {
                return can_cancel;
            }

            public void setCan_cancel(String can_cancel) {
                this.can_cancel = can_cancel;
            }

            public String getCan_audit() {
                return can_audit;
            }

            public void setCan_audit(String can_audit) {
                this.can_audit = can_audit;
            }
        }

        /**
         * One rebate line item, held in DataBean.rebate_product. It carries its own identifiers,
         * several price and quantity fields, and totals. Every value is a string, and none is
         * computed from another.
         */
        public static class RebateProductBean {

            /**
             * This class holds four different identifiers: id, order_rebate_product_id,
             * order_product_id and product_id. All are strings, and nothing here links them to
             * each other or to rows elsewhere.
             */
            public String id;
            public String merchant_id;
            public String order_rebate_product_id;
            /**
             * Shares its name with RebateInfoBean.rebate_sn; nothing here checks that the two hold
             * the same value.
             */
            public String rebate_sn;
            public String order_product_id;
            /**
             * The receivable fields are stored as given. For example, with receivable_price "2.00"
             * and qty "3", receivable_total_price keeps whatever was set rather than "6.00", since
             * no multiplication happens in this class.
             */
            public String receivable_price;
            public String receivable_total_price;
            public String receivable_remark;
            public String product_id;
            /**
             * product_price, rebate_price, last_rebate_price, price and adjust_price are five
             * separate price strings. None is derived from another, so a change to one leaves the
             * rest untouched.
             */
            public String product_price;
            public String rebate_price;
            public String rebate_qty;
            public String last_rebate_price;
            public String remark;
            /**
             * Stored independently of price and qty; total_price is not recalculated when either
             * of them changes.
             */
            public String total_price;
            /**
             * plate_no sits alongside car_no in this same class; the two are separate fields, and
             * nothing copies one into the other.
             */
            public String plate_no;
            public String updated_at;
            public String updated_by;
            public String product_name;
            public String price;
            /**
             * qty, return_qty and rebate_qty are separate strings, and no check keeps them
             * consistent. For example, return_qty "5" with qty "3" is stored without complaint.
             */
            public String qty;
            public String return_qty;
            public String sale_unit;
            public String adjust_price;
            /**
             * total_rebate_price and total_rebate_amount are both present and independent. Neither
             * is summed into RebateInfoBean.total_rebate_amount by this code.
             */
            public String total_rebate_price;
            public String total_rebate_amount;
            public String provider_id;
            public String car_no;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            /**
             * Returns the stored identifier only; it does not look up or confirm any row it refers
             * to.
             */
            public String getOrder_rebate_product_id() {
                return order_rebate_product_id;
            }

            public void setOrder_rebate_product_id(String order_rebate_product_id) {
                this.order_rebate_product_id = order_rebate_product_id;
            }

            public String getRebate_sn() {
                return rebate_sn;
            }

            public void setRebate_sn(String rebate_sn) {
                this.rebate_sn = rebate_sn;
            }

            public String getOrder_product_id() {
                return order_product_id;
            }

            public void setOrder_product_id(String order_product_id) {
                this.order_product_id = order_product_id;
            }

            public String getReceivable_price() {
                return receivable_price;
            }

            public void setReceivable_price(String receivable_price) {
                this.receivable_price = receivable_price;
            }

            public String getReceivable_total_price() {
                return receivable_total_price;
            }

            public void setReceivable_total_price(String receivable_total_price) {
                this.receivable_total_price = receivable_total_price;
            }

            public String getReceivable_remark() {
                return receivable_remark;
            }

            public void setReceivable_remark(String receivable_remark) {
                this.receivable_remark = receivable_remark;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getProduct_price() {
                return product_price;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public String getRebate_price() {
                return rebate_price;
            }

            public void setRebate_price(String rebate_price) {
                this.rebate_price = rebate_price;
            }

            public String getRebate_qty() {
                return rebate_qty;
            }

            public void setRebate_qty(String rebate_qty) {
                this.rebate_qty = rebate_qty;
            }

            public String getLast_rebate_price() {
                return last_rebate_price;
            }

            public void setLast_rebate_price(String last_rebate_price) {
                this.last_rebate_price = last_rebate_price;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            /**
             * Returns the raw price string; parse it, for example with new BigDecimal, before any
             * arithmetic, and check for null or empty first.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getReturn_qty() {
                return return_qty;
            }

            public void setReturn_qty(String return_qty) {
                this.return_qty = return_qty;
            }

            public String getSale_unit() {
                return sale_unit;
            }

            public void setSale_unit(String sale_unit) {
                this.sale_unit = sale_unit;
            }

            public String getAdjust_price() {
                return adjust_price;
            }

            public void setAdjust_price(String adjust_price) {
                this.adjust_price = adjust_price;
            }

            /**
             * Returns the stored value; it is not recomputed from rebate_price and rebate_qty when
             * either changes.
             */
            public String getTotal_rebate_price() {
                return total_rebate_price;
            }

            public void setTotal_rebate_price(String total_rebate_price) {
                this.total_rebate_price = total_rebate_price;
            }

            public String getTotal_rebate_amount() {
                return total_rebate_amount;
            }

            public void setTotal_rebate_amount(String total_rebate_amount) {
                this.total_rebate_amount = total_rebate_amount;
            }

            public String getProvider_id() {
                return provider_id;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            /**
             * Returns this row's own car_no, which may differ from plate_no on the same row and
             * from car_no in either header.
             */
            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }
        }
    }
}
