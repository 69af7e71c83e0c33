/*
 * Holds the response for one return's details: an int code, a String msg, and a DataBean that
 * groups one order record, one return record, a list of fee lines and a list of returned product
 * lines. Every value below the top level is a String or a List, and no setter parses, checks or
 * converts what it is given. A few getters pass the stored text through
 * DecimalCalc.getInstance().formatDecimal before returning it, so reading through those getters
 * and reading the public field directly can give different strings. Each field is public and also
 * has a getter and setter, and each class here implements Serializable so the whole tree can be
 * serialized together, provided the List instances placed in it are serializable too.
 */
package com.evrinix.ygl.sale.bean;

import app.util.DecimalCalc;

import java.io.Serializable;
import java.util.List;

/**
 * function: 退货详情bean
 */
public class ReturnDetailBean implements Serializable {

    /**
     * An int, so it reads 0 when never assigned; nothing here tells an unset code apart from a
     * real 0.
     */
    public int code;

    /**
     * Null until assigned; nothing in this class creates a DataBean, so callers must check it
     * before reaching fee_list, order_info, return_info or return_product_list.
     */
    public DataBean data;

    /**
     * Kept exactly as given and null if never assigned; no method here derives or rewrites it.
     */
    public String msg;


    /**
     * Returns the field as is; because the field is public, a value written straight to it without
     * setCode is still what this returns.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the same DataBean instance the field holds, not a copy, so changes made through it
     * are seen by every holder of this response.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Replaces the reference outright; passing null is accepted and leaves every nested part
     * unreachable from this bean.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Groups the four parts of the payload. Each of the four can be null on its own, and none of
     * the accessors here create, copy or wrap the objects they return.
     */
    public static class DataBean implements Serializable {

        /**
         * Held by reference: setFee_list stores the caller's list itself, so later adds or removes
         * on that list show through here.
         */
        public List<FeeListBean> fee_list;

        /**
         * A single order record, not a list; it is null when never assigned, independently of
         * return_info.
         */
        public OrderInfoBean order_info;

        /**
         * A single return record; nothing links it to order_info, so an order_sn match between
         * them is not checked here.
         */
        public ReturnInfoBean return_info;

        /**
         * Same reference rule as fee_list; the product lines are returned in whatever order the
         * list holds them.
         */
        public List<ReturnProductListBean> return_product_list;


        /**
         * May return null or an empty list, and code that iterates must handle both; the list
         * returned is the live field, not a copy.
         */
        public List<FeeListBean> getFee_list() {
            return fee_list;
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public ReturnInfoBean getReturn_info() {
            return return_info;
        }

        /**
         * Returns the live list, so removing an element through the result removes it from this
         * bean too.
         */
        public List<ReturnProductListBean> getReturn_product_list() {
            return return_product_list;
        }

        /**
         * Stores the given list without copying or null checks; a later setFee_list replaces the
         * reference rather than merging entries.
         */
        public void setFee_list(List<FeeListBean> fee_list) {
            this.fee_list = fee_list;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public void setReturn_info(ReturnInfoBean return_info) {
            this.return_info = return_info;
        }

        /**
         * Like setFee_list, this keeps the caller's list object, so the caller and this bean share
         * it from then on.
         */
        public void setReturn_product_list(List<ReturnProductListBean> return_product_list) {
            this.return_product_list = return_product_list;
        }

        /**
         * One fee line. Every field is text, amounts included; only return_fee and total_fee are
         * formatted when read, while fee is returned as stored.
         */
        public static class FeeListBean implements Serializable{

            /**
             * A String, not a date type; parsing or comparing times is left to callers.
             */
            public String created_at;

            /**
             * Raw text; getFee does not format it, so its form may not match what getReturn_fee or
             * getTotal_fee return for the same line.
             */
            public String fee;

            public String fee_cat;

            public String fee_item_id;

            public String fee_type;

            public String id;

            public String merchant_id;

            public String remark;

            /**
             * Stored unformatted; only getReturn_fee applies DecimalCalc, so code that reads the
             * public field directly sees the original text.
             */
            public String return_fee;

            public String return_sn;

            /**
             * Also stored raw and formatted only on the way out through getTotal_fee; nothing here
             * computes it from fee or return_fee.
             */
            public String total_fee;


            public String getCreated_at() {
                return created_at;
            }

            /**
             * Returns the stored text untouched, with no call to DecimalCalc, unlike the two
             * formatted amount getters in this class.
             */
            public String getFee() {
                return fee;
            }

            public String getFee_cat() {
                return fee_cat;
            }

            public String getFee_item_id() {
                return fee_item_id;
            }

            public String getFee_type() {
                return fee_type;
            }

            public String getId() {
                return id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * Calls DecimalCalc.getInstance().formatDecimal on every read instead of caching, so
             * the field keeps its original text and each read repeats the formatting; whatever
             * formatDecimal yields for a null or non-numeric field is what callers get back.
             */
            public String getReturn_fee() {
                return DecimalCalc.getInstance().formatDecimal(return_fee);
            }

            public String getReturn_sn() {
                return return_sn;
            }

            /**
             * Same pattern as getReturn_fee: the field is left as set and only the returned value
             * is formatted.
             */
            public String getTotal_fee() {
                return DecimalCalc.getInstance().formatDecimal(total_fee);
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            /**
             * Accepts any text, null included, with no numeric check; getFee hands it back
             * unchanged.
             */
            public void setFee(String fee) {
                this.fee = fee;
            }

            public void setFee_cat(String fee_cat) {
                this.fee_cat = fee_cat;
            }

            public void setFee_item_id(String fee_item_id) {
                this.fee_item_id = fee_item_id;
            }

            public void setFee_type(String fee_type) {
                this.fee_type = fee_type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Stores the text as given; formatting happens only in getReturn_fee, so a set
             * followed by a get need not return the same string.
             */
            public void setReturn_fee(String return_fee) {
                this.return_fee = return_fee;
            }

            public void setReturn_sn(String return_sn) {
                this.return_sn = return_sn;
            }

            /**
             * Like setReturn_fee, this keeps the raw value; the formatted form exists only in what
             * getTotal_fee returns.
             */
            public void setTotal_fee(String total_fee) {
                this.total_fee = total_fee;
            }
        }

        /**
         * The order a return belongs to, held entirely as text. Unlike the other nested beans,
         * none of its getters format anything, so amount fields such as total_amount,
         * product_amount, fee_amount and wait_pay_amount come back exactly as stored. Several
         * fields come in code and name pairs, and nothing here keeps a pair in step.
         */
        public static class OrderInfoBean implements Serializable{

            public String address;

            public String alias_name;

            public String area;

            public String car_no;

            /**
             * Text, not a timestamp type; no method here parses it or checks it against created_at
             * or pricing_at.
             */
            public String cash_at;

            public String cash_staff_id;

            public String cash_staff_name;

            public String cat_name;

            public String city;

            public String consignee;

            /**
             * Held as text, so sorting orders by this field compares strings, not times.
             */
            public String created_at;

            public String created_by;

            public String credit_remark;

            public String customer_code;

            public String customer_id;

            public String customer_name;

            public String customer_type;

            public String customer_user_code;

            public String customer_user_mobile;

            public String daily_settle;

            /**
             * Stored separately from delivery_mode_name; setting one leaves the other as it was.
             */
            public String delivery_mode;

            public String delivery_mode_name;

            public String dept_name;

            /**
             * Returned raw by getFee_amount, unlike the fee amounts in FeeListBean, which are
             * formatted on read.
             */
            public String fee_amount;

            /**
             * Nothing here checks that has_pay_amount and wait_pay_amount add up to total_amount;
             * each is stored and returned independently.
             */
            public String has_pay_amount;

            /**
             * An id held as text, so comparisons must use equals rather than ==.
             */
            public String id;

            /**
             * Kept apart from is_pricing_name with no sync between them; both are plain strings
             * with no boolean conversion.
             */
            public String is_pricing;

            public String is_pricing_name;

            public String merchant_id;

            public String order_from;

            /**
             * A quantity stored as text; any arithmetic on it needs parsing first, and a null or
             * non-numeric value is kept as is.
             */
            public String order_qty;

            public String order_sn;

            /**
             * Nothing in this class keeps order_status and order_status_name consistent; changing
             * one through its setter leaves the other untouched.
             */
            public String order_status;

            public String order_status_name;

            /**
             * Paired with pay_type_name only by convention; the class stores and returns each on
             * its own.
             */
            public String pay_type;

            public String pay_type_name;

            public String phone;

            public String pricing_at;

            public String product_amount;

            public String province;

            public String purchaser_code;

            public String purchaser_id;

            public String purchaser_mobile;

            public String purchaser_name;

            /**
             * Stored and returned raw; no method here combines it with the other amounts.
             */
            public String rebeat_amount;

            public String remark;

            /**
             * Raw text, returned unchanged; it is not derived from the ReturnInfoBean amounts in
             * the same DataBean.
             */
            public String return_amount;

            public String return_status;

            public String sale_dept_id;

            public String sale_staff_id;

            public String settle_sn;

            /**
             * Like the other code and name pairs, settle_status and settle_status_name are set
             * separately and never reconciled here.
             */
            public String settle_status;

            public String settle_status_name;

            public String settle_type_name;

            public String settlement_mode;

            public String staff_name;

            /**
             * Returned as stored by getTotal_amount, with no recomputation from product_amount or
             * fee_amount.
             */
            public String total_amount;

            /**
             * Held apart from trade_mode_name; a change to one does not update the other.
             */
            public String trade_mode;

            public String trade_mode_name;

            public String updated_at;

            public String updated_by;

            /**
             * Text only and unformatted on read, unlike the return amounts in ReturnInfoBean.
             */
            public String wait_pay_amount;


            public String getAddress() {
                return address;
            }

            public String getAlias_name() {
                return alias_name;
            }

            public String getArea() {
                return area;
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

            public String getCash_staff_name() {
                return cash_staff_name;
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

            public String getCustomer_code() {
                return customer_code;
            }

            public String getCustomer_id() {
                return customer_id;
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

            public String getCustomer_user_mobile() {
                return customer_user_mobile;
            }

            public String getDaily_settle() {
                return daily_settle;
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

            /**
             * Returns the raw text, so callers that show it next to formatted fee amounts may need
             * to format it themselves.
             */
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
             * Returns the stored code only; reading order_status_name gives the paired text, which
             * may differ if only one was set.
             */
            public String getOrder_status() {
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

            public String getPurchaser_code() {
                return purchaser_code;
            }

            public String getPurchaser_id() {
                return purchaser_id;
            }

            public String getPurchaser_mobile() {
                return purchaser_mobile;
            }

            public String getPurchaser_name() {
                return purchaser_name;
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

            public String getSettle_status_name() {
                return settle_status_name;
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
             * Hands back the stored string with no DecimalCalc call.
             */
            public String getTotal_amount() {
                return total_amount;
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
             * Returns the stored text unchanged; nothing here subtracts has_pay_amount from
             * total_amount to produce it.
             */
            public String getWait_pay_amount() {
                return wait_pay_amount;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAlias_name(String alias_name) {
                this.alias_name = alias_name;
            }

            public void setArea(String area) {
                this.area = area;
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

            public void setCash_staff_name(String cash_staff_name) {
                this.cash_staff_name = cash_staff_name;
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

            public void setCustomer_code(String customer_code) {
                this.customer_code = customer_code;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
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

            public void setCustomer_user_mobile(String customer_user_mobile) {
                this.customer_user_mobile = customer_user_mobile;
            }

            public void setDaily_settle(String daily_settle) {
                this.daily_settle = daily_settle;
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

            /**
             * Stores the given text without validation; getFee_amount returns it unchanged.
             */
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
             * Updates only the code; order_status_name must be set separately if the two are meant
             * to match.
             */
            public void setOrder_status(String order_status) {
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

            public void setPurchaser_code(String purchaser_code) {
                this.purchaser_code = purchaser_code;
            }

            public void setPurchaser_id(String purchaser_id) {
                this.purchaser_id = purchaser_id;
            }

            public void setPurchaser_mobile(String purchaser_mobile) {
                this.purchaser_mobile = purchaser_mobile;
            }

            public void setPurchaser_name(String purchaser_name) {
                this.purchaser_name = purchaser_name;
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

            public void setSettle_status_name(String settle_status_name) {
                this.settle_status_name = settle_status_name;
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
             * Stores the value as given; no other amount field is adjusted to keep totals
             * consistent.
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

            public void setWait_pay_amount(String wait_pay_amount) {
                this.wait_pay_amount = wait_pay_amount;
            }
        }

        /**
         * The return record itself. Three amount getters format their values through DecimalCalc:
         * fee_return_amount, product_return_amount and total_return_amount; has_return_amount and
         * wait_return_amount are returned raw. Flag fields such as can_audit are text, not
         * booleans.
         */
        public static class ReturnInfoBean implements Serializable{

            public String alias_name;

            /**
             * Held as text rather than a boolean, so any check must compare strings; nothing here
             * converts it.
             */
            public String can_audit;

            /**
             * Independent of can_audit; nothing prevents both from holding the same value at once.
             */
            public String can_deaudit;

            /**
             * Text flag with no conversion; its value is not tied to settle_status by any code
             * here.
             */
            public String can_settle;

            public String car_no;

            /**
             * A String, not a date type; comparing or parsing it is left to callers.
             */
            public String cash_return_at;

            public String cash_return_staff_id;

            public String cat_name;

            public String created_at;

            public String created_by;

            public String customer_id;

            public String customer_name;

            public String customer_user_code;

            /**
             * Stored raw; only getFee_return_amount formats it, so direct field access returns the
             * original text.
             */
            public String fee_return_amount;

            /**
             * Returned unformatted by getHas_return_amount, unlike the three formatted return
             * amounts in this class.
             */
            public String has_return_amount;

            public String id;

            public String merchant_id;

            /**
             * Kept as text; it is not checked against OrderInfoBean.order_sn in the same DataBean.
             */
            public String order_sn;

            public String pay_type;

            /**
             * A count stored as text; incrementing it means parsing, adding and writing the new
             * text back through setPrint_times.
             */
            public String print_times;

            /**
             * Raw text; getProduct_return_amount formats it on each read, leaving this field
             * unchanged.
             */
            public String product_return_amount;

            public String purchaser_id;

            public String remark;

            public String return_sn;

            public String return_status;

            public String sale_dept_id;

            public String sale_staff_id;

            public String settle_code_customer;

            public String settle_sn;

            public String settle_status;

            public String settlement_mode;

            /**
             * Stored as given; it is not computed here from fee_return_amount and
             * product_return_amount.
             */
            public String total_return_amount;

            /**
             * A quantity as text; it is not summed from return_product_list by any code here.
             */
            public String total_return_qty;

            /**
             * Returned raw by getWait_return_amount, without the formatting applied to the total.
             */
            public String wait_return_amount;

            public String warehouse_id;

            public String warehouse_name;


            public String getAlias_name() {
                return alias_name;
            }

            /**
             * Returns the flag text as stored; callers decide which strings count as allowed.
             */
            public String getCan_audit() {
                return can_audit;
            }

            public String getCan_deaudit() {
                return can_deaudit;
            }

            public String getCan_settle() {
                return can_settle;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getCash_return_at() {
                return cash_return_at;
            }

            public String getCash_return_staff_id() {
                return cash_return_staff_id;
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

            public String getCustomer_id() {
                return customer_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getCustomer_user_code() {
                return customer_user_code;
            }

            /**
             * Formats the stored fee return amount through DecimalCalc.getInstance().formatDecimal
             * on each call; the field itself keeps its original text.
             */
            public String getFee_return_amount() {
                return DecimalCalc.getInstance().formatDecimal(fee_return_amount);
            }

            /**
             * Returns the stored text unchanged, with no DecimalCalc call, so its form may differ
             * from the formatted amounts beside it.
             */
            public String getHas_return_amount() {
                return has_return_amount;
            }

            public String getId() {
                return id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getPay_type() {
                return pay_type;
            }

            /**
             * Returns text; parse it before using it as a number.
             */
            public String getPrint_times() {
                return print_times;
            }

            /**
             * Formats product_return_amount on every read in the same way as getFee_return_amount;
             * repeated calls redo the work instead of caching a result.
             */
            public String getProduct_return_amount() {
                return DecimalCalc.getInstance().formatDecimal(product_return_amount);
            }

            public String getPurchaser_id() {
                return purchaser_id;
            }

            public String getRemark() {
                return remark;
            }

            public String getReturn_sn() {
                return return_sn;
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

            public String getSettle_code_customer() {
                return settle_code_customer;
            }

            public String getSettle_sn() {
                return settle_sn;
            }

            public String getSettle_status() {
                return settle_status;
            }

            public String getSettlement_mode() {
                return settlement_mode;
            }

            /**
             * No sum is computed: the result is the stored total_return_amount formatted, not
             * fee_return_amount plus product_return_amount, so the three can disagree if the
             * stored values do.
             */
            public String getTotal_return_amount() {
                return DecimalCalc.getInstance().formatDecimal(total_return_amount);
            }

            public String getTotal_return_qty() {
                return total_return_qty;
            }

            /**
             * Raw text, returned as stored.
             */
            public String getWait_return_amount() {
                return wait_return_amount;
            }

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            public void setAlias_name(String alias_name) {
                this.alias_name = alias_name;
            }

            public void setCan_audit(String can_audit) {
                this.can_audit = can_audit;
            }

            public void setCan_deaudit(String can_deaudit) {
                this.can_deaudit = can_deaudit;
            }

            public void setCan_settle(String can_settle) {
                this.can_settle = can_settle;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setCash_return_at(String cash_return_at) {
                this.cash_return_at = cash_return_at;
            }

            public void setCash_return_staff_id(String cash_return_staff_id) {
                this.cash_return_staff_id = cash_return_staff_id;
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

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setCustomer_user_code(String customer_user_code) {
                this.customer_user_code = customer_user_code;
            }

            /**
             * Stores unformatted text; the formatted form exists only in what getFee_return_amount
             * returns.
             */
            public void setFee_return_amount(String fee_return_amount) {
                this.fee_return_amount = fee_return_amount;
            }

            public void setHas_return_amount(String has_return_amount) {
                this.has_return_amount = has_return_amount;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            /**
             * Accepts any text, including non-numeric values, with no check.
             */
            public void setPrint_times(String print_times) {
                this.print_times = print_times;
            }

            /**
             * Keeps the raw value; a following getProduct_return_amount call returns the formatted
             * form, which need not equal the string set here.
             */
            public void setProduct_return_amount(String product_return_amount) {
                this.product_return_amount = product_return_amount;
            }

            public void setPurchaser_id(String purchaser_id) {
                this.purchaser_id = purchaser_id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setReturn_sn(String return_sn) {
                this.return_sn = return_sn;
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

            public void setSettle_code_customer(String settle_code_customer) {
                this.settle_code_customer = settle_code_customer;
            }

            public void setSettle_sn(String settle_sn) {
                this.settle_sn = settle_sn;
            }

            public void setSettle_status(String settle_status) {
                this.settle_status = settle_status;
            }

            public void setSettlement_mode(String settlement_mode) {
                this.settlement_mode = settlement_mode;
            }

            /**
             * Stores the text only; neither of the component amounts is adjusted to match it.
             */
            public void setTotal_return_amount(String total_return_amount) {
                this.total_return_amount = total_return_amount;
            }

            public void setTotal_return_qty(String total_return_qty) {
                this.total_return_qty = total_return_qty;
            }

            public void setWait_return_amount(String wait_return_amount) {
                this.wait_return_amount = wait_return_amount;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            public void setWarehouse_name(String warehouse_name) {
                this.warehouse_name = warehouse_name;
            }
        }

        /**
         * One returned product line. price, return_price and total_price are formatted on read;
         * allow_return_price, total_return_price and every quantity field are returned as stored.
         * No method here checks quantities against each other or recomputes any total.
         */
        public static class ReturnProductListBean implements Serializable{

            /**
             * Returned raw by getAllow_return_price, unlike price and return_price.
             */
            public String allow_return_price;

            /**
             * Nothing checks return_qty against allow_return_qty or qty; any limit has to be
             * enforced by the caller.
             */
            public String allow_return_qty;

            public String assist_qty;

            public String batch_no;

            public String car_no;

            public String created_at;

            public String created_by;

            public String id;

            public String merchant_id;

            public String order_product_id;

            /**
             * An id kept as text; nothing here links it to order_product_id.
             */
            public String order_return_product_id;

            public String plate_no;

            /**
             * Stored raw; getPrice formats it on every read.
             */
            public String price;

            public String product_code;

            public String product_id;

            public String product_name;

            public String product_name_alias;

            public String product_unit_type;

            /**
             * A quantity as text; parse before any arithmetic.
             */
            public String qty;

            public String return_assist_qty;

            public String return_assist_qty_ed;

            /**
             * Stored unformatted; only getReturn_price applies DecimalCalc.
             */
            public String return_price;

            /**
             * Text with no range check; a value above allow_return_qty is stored without
             * complaint.
             */
            public String return_qty;

            public String return_qty_ed;

            public String return_sn;

            public String return_unit;

            public String return_unit_type;

            public String sale_unit;

            public String sale_unit_type;

            public String second_unit;

            /**
             * Stored as given; getTotal_price formats it rather than multiplying price by qty.
             */
            public String total_price;

            /**
             * Returned raw by getTotal_return_price, with no formatting and no recomputation from
             * return_price and return_qty.
             */
            public String total_return_price;

            public String unit;

            /**
             * Stored as text and not used by any method here.
             */
            public String unit_convert;

            public String updated_at;

            public String updated_by;


            /**
             * Returns the stored text with no DecimalCalc call.
             */
            public String getAllow_return_price() {
                return allow_return_price;
            }

            public String getAllow_return_qty() {
                return allow_return_qty;
            }

            public String getAssist_qty() {
                return assist_qty;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getId() {
                return id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getOrder_product_id() {
                return order_product_id;
            }

            public String getOrder_return_product_id() {
                return order_return_product_id;
            }

            public String getPlate_no() {
                return plate_no;
            }

            /**
             * Formats the stored price through DecimalCalc.getInstance().formatDecimal on each
             * read; the field keeps its original text.
             */
            public String getPrice() {
                return DecimalCalc.getInstance().formatDecimal(price);
            }

            public String getProduct_code() {
                return product_code;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_name_alias() {
                return product_name_alias;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            /**
             * Returns the text as stored; no formatting applies to quantities in this class.
             */
            public String getQty() {
                return qty;
            }

            public String getReturn_assist_qty() {
                return return_assist_qty;
            }

            public String getReturn_assist_qty_ed() {
                return return_assist_qty_ed;
            }

            /**
             * Same per-call formatting as getPrice, applied to return_price.
             */
            public String getReturn_price() {
                return DecimalCalc.getInstance().formatDecimal(return_price);
            }

            /**
             * Raw text; compare it with allow_return_qty only after parsing both.
             */
            public String getReturn_qty() {
                return return_qty;
            }

            public String getReturn_qty_ed() {
                return return_qty_ed;
            }

            public String getReturn_sn() {
                return return_sn;
            }

            public String getReturn_unit() {
                return return_unit;
            }

            public String getReturn_unit_type() {
                return return_unit_type;
            }

            public String getSale_unit() {
                return sale_unit;
            }

            public String getSale_unit_type() {
                return sale_unit_type;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            /**
             * Formats the stored total instead of computing price times qty, so the result
             * reflects whatever total_price holds even if it does not match those fields.
             */
            public String getTotal_price() {
                return DecimalCalc.getInstance().formatDecimal(total_price);
            }

            /**
             * Returns the stored text unchanged, so it may not match the formatting of
             * getTotal_price for the same line.
             */
            public String getTotal_return_price() {
                return total_return_price;
            }

            public String getUnit() {
                return unit;
            }

            /**
             * Returns the raw text; nothing here parses it.
             */
            public String getUnit_convert() {
                return unit_convert;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public void setAllow_return_price(String allow_return_price) {
                this.allow_return_price = allow_return_price;
            }

            public void setAllow_return_qty(String allow_return_qty) {
                this.allow_return_qty = allow_return_qty;
            }

            public void setAssist_qty(String assist_qty) {
                this.assist_qty = assist_qty;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setOrder_product_id(String order_product_id) {
                this.order_product_id = order_product_id;
            }

            public void setOrder_return_product_id(String order_return_product_id) {
                this.order_return_product_id = order_return_product_id;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            /**
             * Stores the given text without checks; the formatted form appears only through
             * getPrice.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_name_alias(String product_name_alias) {
                this.product_name_alias = product_name_alias;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public void setReturn_assist_qty(String return_assist_qty) {
                this.return_assist_qty = return_assist_qty;
            }

            public void setReturn_assist_qty_ed(String return_assist_qty_ed) {
                this.return_assist_qty_ed = return_assist_qty_ed;
            }

            /**
             * Keeps the raw value; getReturn_price returns it formatted, so set and get need not
             * round-trip.
             */
            public void setReturn_price(String return_price) {
                this.return_price = return_price;
            }

            /**
             * No check against allow_return_qty or qty happens here; the value is stored as given.
             */
            public void setReturn_qty(String return_qty) {
                this.return_qty = return_qty;
            }

            public void setReturn_qty_ed(String return_qty_ed) {
                this.return_qty_ed = return_qty_ed;
            }

            public void setReturn_sn(String return_sn) {
                this.return_sn = return_sn;
            }

            public void setReturn_unit(String return_unit) {
                this.return_unit = return_unit;
            }

            public void setReturn_unit_type(String return_unit_type) {
                this.return_unit_type = return_unit_type;
            }

            public void setSale_unit(String sale_unit) {
                this.sale_unit = sale_unit;
            }

            public void setSale_unit_type(String sale_unit_type) {
                this.sale_unit_type = sale_unit_type;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            /**
             * Stores the total as text; changing price or qty afterwards does not update it.
             */
            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            /**
             * Stored raw and returned raw; nothing here keeps it consistent with return_price and
             * return_qty.
             */
            public void setTotal_return_price(String total_return_price) {
                this.total_return_price = total_return_price;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }
        }
    }
}
