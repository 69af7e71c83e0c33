/*
 * Holds the detail of one sales order as plain mutable beans. An envelope carries an int code, a
 * message and a DataBean, and the DataBean groups one OrderInfoBean header, a list of OrderFeeBean
 * fee lines and a list of OrderProductBean product lines. Every value except code and order_status
 * is kept as a String, amounts included, so nothing is parsed or checked when it is stored.
 * Setters only store what they are given, while a few money getters pass the stored text through
 * DecimalCalc's formatDecimal on each read. The public fields and the other getters give back the
 * raw text, and no state is shared between instances.
 */
package com.evrinix.ygl.sale.bean;

import app.util.DecimalCalc;

import com.evrinix.ygl.common.bean.ProductImageBean;
import com.evrinix.ygl.common.bean.ProductPriceBean;

import java.io.Serializable;
import java.util.List;

/**
 * Outer envelope. Unlike the nested beans it does not implement Serializable, so Java
 * serialization can take a DataBean and what it holds, but not this wrapper itself.
 */
public class OrderDetailBean {

    /**
     * Public as well as reachable through the accessors, so callers may read or replace it either
     * way; both paths see the same reference, and it stays null until something sets it.
     */
    public DataBean data;
    /**
     * A primitive int, so an envelope that never had it set reports 0 rather than null; an absent
     * code and a real 0 cannot be told apart from this field alone.
     */
    public int code;
    public String msg;

    /**
     * Returns the held DataBean reference itself, so changes made through the result show up in
     * this envelope too.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * Groups the three parts of an order detail. It and its nested bean types implement
     * Serializable, so serializing it also writes the header and both lists; that also requires
     * the list objects and their element types to be serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * Single header record. It is null until set, so reading any header value through it needs
         * a null check first.
         */
        public OrderInfoBean order_info;
        /**
         * Fee lines for the order. No order, uniqueness or non-empty rule is enforced here;
         * iterating a null list throws, while an empty one just yields nothing.
         */
        public List<OrderFeeBean> order_fee;
        /**
         * Product lines for the order, under the same rules as the fee list: any size, any order,
         * possibly null, and no check that each line's order_sn matches the header.
         */
        public List<OrderProductBean> order_product;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        /**
         * Hands back the stored list reference, not a copy, so adding or removing items through
         * the result changes this bean's list.
         */
        public List<OrderFeeBean> getOrder_fee() {
            return order_fee;
        }

        /**
         * Keeps the caller's list reference as given, so later changes the caller makes to that
         * list are seen through this bean.
         */
        public void setOrder_fee(List<OrderFeeBean> order_fee) {
            this.order_fee = order_fee;
        }

        /**
         * Same reference semantics as the fee list: the returned list is the one held here, and
         * edits to it are edits to the bean.
         */
        public List<OrderProductBean> getOrder_product() {
            return order_product;
        }

        public void setOrder_product(List<OrderProductBean> order_product) {
            this.order_product = order_product;
        }

        /**
         * Header of the order, covering customer, purchaser, delivery, payment, settlement,
         * pricing audit and return state. Almost every value is a plain string, including flags,
         * ids, timestamps and money; only order_status is an int. Nothing here checks that a flag
         * holds a particular value or that a timestamp can be parsed.
         */
        public static class OrderInfoBean implements Serializable {
            public String order_from;

            public String settle_sn;//结算单号

            /**
             * Stored independently of settle_status_name; setting one never updates the other, so
             * whoever fills the bean must keep the code and its name consistent.
             */
            public String settle_status;

            public String settle_code_customer;//客户结算编号

            public String settlement_mode;//结款方式

            public String alias_name;

            public String pricing_at;

            /**
             * Kept as text alongside is_pricing_name, with no link between the two; pricing_at is
             * likewise a separate string that nothing here ties to this flag.
             */
            public String is_pricing;

            public String remark;

            public String area;

            public String province;

            public String city;

            public String purchaser_mobile;

            public String purchaser_name;

            public String surety_audit_status;

            public String customer_user_mobile;

            public String created_at;

            public String customer_user_code;//链路用户code

            public String settle_type_name;//结算方式名称

            /**
             * Raw text as stored. getTotal_amount formats it on read, but reading this public
             * field directly skips that step, so the two paths can yield different strings for the
             * same order.
             */
            public String total_amount;

            public String pay_type_name;

            public String credit_remark;

            public String has_self_pickup_verify;

            public String cat_name;

            /**
             * Raw text, formatted only when read through getProduct_amount; direct field access
             * returns it unformatted.
             */
            public String product_amount;

            public String updated_at;

            /**
             * Its getter returns the stored text as is, unlike total_amount, product_amount and
             * fee_amount, whose getters format it.
             */
            public String rebeat_amount;

            public String address;

            public String trade_mode;//贸易形式

            /**
             * Raw text, formatted only through getFee_amount; it is not derived from the fee lines
             * here, so it can differ from their sum if they are filled separately.
             */
            public String fee_amount;

            public String order_status_name;

            public String consignee;

            /**
             * Returned as stored; no formatting is applied by its getter.
             */
            public String return_amount;

            /**
             * Paid amount kept as plain text and returned unchanged; it is not compared with
             * total_amount or wait_pay_amount anywhere in this bean.
             */
            public String has_pay_amount;

            /**
             * The only numeric header value. As a primitive int it defaults to 0 when never set,
             * and it is kept apart from order_status_name, which is not derived from it.
             */
            public int order_status;

            public String updated_by;

            public String settle_status_name;//结算状态名称

            public String need_price_audit;

            public String id;

            public String allow_rebate;

            public String purchaser_id;

            public String customer_type;

            public String link_order_sn;

            public String order_qty;

            public String merchant_id;

            public String trade_mode_name;//贸易形式名称

            public String customer_name;

            public String created_by;

            /**
             * Display text held separately from delivery_mode; the two are set one by one and
             * never synced here.
             */
            public String delivery_mode_name;

            public String is_pricing_name;

            public String pay_type;

            public String phone;

            public String delivery_mode;

            public String staff_name;

            public String order_sn;

            public String customer_code;

            public String customer_id;

            public String can_de_audit;

            public String can_return;

            /**
             * Independent of the car_no held on each product line; changing one does not touch the
             * other.
             */
            public String car_no;

            public String cash_at;

            public String cash_staff_id;

            public String cash_staff_name;

            public String dept_name;

            public String price_audit_status;

            public String return_status;

            public String sale_dept_id;

            public String sale_staff_id;

            public String self_pickup_verify_at;

            public String self_shop_address;

            /**
             * Returned exactly as stored by its getter; not derived from total_amount and
             * has_pay_amount here.
             */
            public String wait_pay_amount;

            public String getSettle_code_customer() {
                return settle_code_customer;
            }

            public void setSettle_code_customer(String settle_code_customer) {
                this.settle_code_customer = settle_code_customer;
            }

            public String getSettlement_mode() {
                return settlement_mode;
            }

            public void setSettlement_mode(String settlement_mode) {
                this.settlement_mode = settlement_mode;
            }

            public String getAlias_name() {
                return alias_name;
            }

            public void setAlias_name(String alias_name) {
                this.alias_name = alias_name;
            }

            public String getPricing_at() {
                return pricing_at;
            }

            public void setPricing_at(String pricing_at) {
                this.pricing_at = pricing_at;
            }

            public String getIs_pricing() {
                return is_pricing;
            }

            public void setIs_pricing(String is_pricing) {
                this.is_pricing = is_pricing;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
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

            public String getPurchaser_mobile() {
                return purchaser_mobile;
            }

            public void setPurchaser_mobile(String purchaser_mobile) {
                this.purchaser_mobile = purchaser_mobile;
            }

            public String getPurchaser_name() {
                return purchaser_name;
            }

            public void setPurchaser_name(String purchaser_name) {
                this.purchaser_name = purchaser_name;
            }

            public String getSurety_audit_status() {
                return surety_audit_status;
            }

            public void setSurety_audit_status(String surety_audit_status) {
                this.surety_audit_status = surety_audit_status;
            }

            public String getCustomer_user_mobile() {
                return customer_user_mobile;
            }

            public void setCustomer_user_mobile(String customer_user_mobile) {
                this.customer_user_mobile = customer_user_mobile;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getCustomer_user_code() {
                return customer_user_code;
            }

            public void setCustomer_user_code(String customer_user_code) {
                this.customer_user_code = customer_user_code;
            }

            public String getSettle_type_name() {
                return settle_type_name;
            }

            public void setSettle_type_name(String settle_type_name) {
                this.settle_type_name = settle_type_name;
            }

            /**
             * Runs the stored string through DecimalCalc's formatDecimal on every call; nothing is
             * cached and the field is left untouched. For example, after setTotal_amount("12.5")
             * the field still holds "12.5" and this returns whatever formatDecimal makes of
             * "12.5"; how null or non-numeric text comes out is decided there.
             */
            public String getTotal_amount() {
                return DecimalCalc.getInstance().formatDecimal(total_amount);
            }

            /**
             * Stores the text as given, with no parsing or range check, so a malformed value is
             * only met when a getter formats it.
             */
            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getPay_type_name() {
                return pay_type_name;
            }

            public void setPay_type_name(String pay_type_name) {
                this.pay_type_name = pay_type_name;
            }

            public String getCredit_remark() {
                return credit_remark;
            }

            public void setCredit_remark(String credit_remark) {
                this.credit_remark = credit_remark;
            }

            public String getHas_self_pickup_verify() {
                return has_self_pickup_verify;
            }

            public void setHas_self_pickup_verify(String has_self_pickup_verify) {
                this.has_self_pickup_verify = has_self_pickup_verify;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            /**
             * Formats product_amount through DecimalCalc on each read, as getTotal_amount does;
             * the stored text stays raw.
             */
            public String getProduct_amount() {
                return DecimalCalc.getInstance().formatDecimal(product_amount);
            }

            public void setProduct_amount(String product_amount) {
                this.product_amount = product_amount;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getRebeat_amount() {
                return rebeat_amount;
            }

            public void setRebeat_amount(String rebeat_amount) {
                this.rebeat_amount = rebeat_amount;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTrade_mode() {
                return trade_mode;
            }

            public void setTrade_mode(String trade_mode) {
                this.trade_mode = trade_mode;
            }

            /**
             * Formats fee_amount through DecimalCalc on each read; the field itself keeps the
             * unformatted text.
             */
            public String getFee_amount() {
                return DecimalCalc.getInstance().formatDecimal(fee_amount);
            }

            public void setFee_amount(String fee_amount) {
                this.fee_amount = fee_amount;
            }

            public String getOrder_status_name() {
                return order_status_name;
            }

            public void setOrder_status_name(String order_status_name) {
                this.order_status_name = order_status_name;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getReturn_amount() {
                return return_amount;
            }

            public void setReturn_amount(String return_amount) {
                this.return_amount = return_amount;
            }

            public String getHas_pay_amount() {
                return has_pay_amount;
            }

            public void setHas_pay_amount(String has_pay_amount) {
                this.has_pay_amount = has_pay_amount;
            }

            /**
             * Returns the int as held, so 0 comes back both for a real status of 0 and for a
             * header that never had it set.
             */
            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public String getNeed_price_audit() {
                return need_price_audit;
            }

            public void setNeed_price_audit(String need_price_audit) {
                this.need_price_audit = need_price_audit;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAllow_rebate() {
                return allow_rebate;
            }

            public void setAllow_rebate(String allow_rebate) {
                this.allow_rebate = allow_rebate;
            }

            public String getPurchaser_id() {
                return purchaser_id;
            }

            public void setPurchaser_id(String purchaser_id) {
                this.purchaser_id = purchaser_id;
            }

            public String getCustomer_type() {
                return customer_type;
            }

            public void setCustomer_type(String customer_type) {
                this.customer_type = customer_type;
            }

            public String getLink_order_sn() {
                return link_order_sn;
            }

            public void setLink_order_sn(String link_order_sn) {
                this.link_order_sn = link_order_sn;
            }

            public String getOrder_qty() {
                return order_qty;
            }

            public void setOrder_qty(String order_qty) {
                this.order_qty = order_qty;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getTrade_mode_name() {
                return trade_mode_name;
            }

            public void setTrade_mode_name(String trade_mode_name) {
                this.trade_mode_name = trade_mode_name;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getCreated_by() {
                return created_by;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public String getDelivery_mode_name() {
                return delivery_mode_name;
            }

            public void setDelivery_mode_name(String delivery_mode_name) {
                this.delivery_mode_name = delivery_mode_name;
            }

            public String getIs_pricing_name() {
                return is_pricing_name;
            }

            public void setIs_pricing_name(String is_pricing_name) {
                this.is_pricing_name = is_pricing_name;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getDelivery_mode() {
                return delivery_mode;
            }

            public void setDelivery_mode(String delivery_mode) {
                this.delivery_mode = delivery_mode;
            }

            public String getStaff_name() {
                return staff_name;
            }

            public void setStaff_name(String staff_name) {
                this.staff_name = staff_name;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getCustomer_code() {
                return customer_code;
            }

            public void setCustomer_code(String customer_code) {
                this.customer_code = customer_code;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public String getOrder_from() {
                return order_from;
            }

            public void setOrder_from(String order_from) {
                this.order_from = order_from;
            }

            public String getSettle_sn() {
                return settle_sn;
            }

            public void setSettle_sn(String settle_sn) {
                this.settle_sn = settle_sn;
            }

            public String getSettle_status() {
                return settle_status;
            }

            public void setSettle_status(String settle_status) {
                this.settle_status = settle_status;
            }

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

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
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

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public String getPrice_audit_status() {
                return price_audit_status;
            }

            public void setPrice_audit_status(String price_audit_status) {
                this.price_audit_status = price_audit_status;
            }

            public String getReturn_status() {
                return return_status;
            }

            public void setReturn_status(String return_status) {
                this.return_status = return_status;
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

            public String getSelf_pickup_verify_at() {
                return self_pickup_verify_at;
            }

            public void setSelf_pickup_verify_at(String self_pickup_verify_at) {
                this.self_pickup_verify_at = self_pickup_verify_at;
            }

            public String getSelf_shop_address() {
                return self_shop_address;
            }

            public void setSelf_shop_address(String self_shop_address) {
                this.self_shop_address = self_shop_address;
            }

            public String getWait_pay_amount() {
                return wait_pay_amount;
            }

            public void setWait_pay_amount(String wait_pay_amount) {
                this.wait_pay_amount = wait_pay_amount;
            }
        }

        /**
         * One fee line of the order. Its money values fee and return_fee are formatted on read by
         * their getters, while apply_return_fee is returned exactly as stored.
         */
        public static class OrderFeeBean implements Serializable {

            public String id;
            public String order_sn;
            public String merchant_id;
            /**
             * fee_type, fee_item_id and fee_cat are separate strings; nothing here checks that
             * they agree with each other.
             */
            public String fee_type;
            public String fee_item_id;
            /**
             * Raw text; getReturn_fee formats it on read, but the public field gives the
             * unformatted value.
             */
            public String return_fee;
            /**
             * Raw text; getFee formats it on read, and direct field access skips that.
             */
            public String fee;

            public String remark;

            public String fee_cat;

            public String created_by;
            public String created_at;
            public String apply_return_fee;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getFee_type() {
                return fee_type;
            }

            public void setFee_type(String fee_type) {
                this.fee_type = fee_type;
            }

            public String getFee_item_id() {
                return fee_item_id;
            }

            public void setFee_item_id(String fee_item_id) {
                this.fee_item_id = fee_item_id;
            }

            /**
             * Passes the stored return_fee through DecimalCalc's formatDecimal on every read; the
             * setter keeps the raw string.
             */
            public String getReturn_fee() {
                return DecimalCalc.getInstance().formatDecimal(return_fee);
            }

            public void setReturn_fee(String return_fee) {
                this.return_fee = return_fee;
            }

            /**
             * Formats the stored fee through DecimalCalc on each call, so repeated reads re-run
             * the formatting rather than using a cached result.
             */
            public String getFee() {
                return DecimalCalc.getInstance().formatDecimal(fee);
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getFee_cat() {
                return fee_cat;
            }

            public void setFee_cat(String fee_cat) {
                this.fee_cat = fee_cat;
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

            /**
             * Returned unformatted, unlike fee and return_fee on this same line.
             */
            public String getApply_return_fee() {
                return apply_return_fee;
            }

            public void setApply_return_fee(String apply_return_fee) {
                this.apply_return_fee = apply_return_fee;
            }
        }

        /**
         * One product line of the order. Quantities come in pairs for the main and assist units
         * (qty with assist_qty, return_qty with return_assist_qty, apply_return_qty with
         * apply_return_qty_assist), with unit_convert held beside them as text. No conversion
         * between the pairs is done here, so whoever sets them must keep each pair consistent.
         */
        public static class OrderProductBean implements Serializable {

            public String id;
            public String order_sn;
            public String merchant_id;//企业ID

            public String product_id;

            public String product_name;

            public String product_code;

            public String unit;

            /**
             * Two read paths exist: getPrice returns the formatted text and getPriceOriginal
             * returns it untouched, which is the one to use when the exact stored string is
             * needed.
             */
            public String price;

            /**
             * Stored independently of price and qty; nothing here recomputes it, so changing
             * either of them leaves this value as it was.
             */
            public String total_price;

            public String assist_qty;//辅单位数量

            public String stock_id;//库存规格ID

            public String provider_id;//供应商id

            /**
             * Quantity kept as text; any arithmetic on it needs the caller to parse it first.
             */
            public String qty;

            public String product_remark;

            public String product_unit_type;//主单位类型

            /**
             * return_qty, return_qty_ed and apply_return_qty are three separate fields; none is
             * derived from another here.
             */
            public String return_qty;

            public String return_assist_qty;

            public String created_by;

            public String created_at;

            public String updated_by;

            public String updated_at;//更新时间

            public String warehouse_id;

            public String warehouse_name;

            public String rebate_qty;

            public String car_no;

            public String plate_no;

            /**
             * Rebate values in this group are returned exactly as stored; none of their getters
             * formats them.
             */
            public String rebate_price_total;

            public String rebate_price;

            public String last_rebate_price;//上次返利单价

            public String sale_unit;//销售单位（辅单位/主单位）

            public String allow_return_qty;//可退货数量

            public String allow_return_price;//可退货单价

            public String apply_return_qty;

            /**
             * Raw text, read formatted through getReturn_price or raw through
             * getReturnPriceOriginal.
             */
            public String return_price;

            /**
             * Returned as stored, with no formatting by its getter.
             */
            public String apply_price;

            public String return_qty_ed;

            public String apply_return_qty_assist;

            public String return_assist_qty_ed;

            public String sale_unit_type;//销售单位类型

            public String second_unit;//辅单位

            public String unit_convert;//换算比例

            public String product_name_alias;

            public String batch_price_need_audit;

            public String special_type;

            public String total_return_price;//可申请退款总金额

            public String special_type_name;//营销类型名称

            public String weight_order;

            public String size;

            public String batch_no;

            /**
             * Separate from total_rebate_amount below; each has its own getter and setter, and
             * setting one leaves the other unchanged.
             */
            public String total_rebeat_amount;

            public String order_product_id;

            public String total_rebate_amount;

            /**
             * Image list held by reference; the getter returns it and the setter stores the
             * caller's list, with no copy either way.
             */
            public List<ProductImageBean> special_pics;

            /**
             * Price entries held by reference under the same rules as special_pics; the list may
             * be null or empty.
             */
            public List<ProductPriceBean> product_price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getProduct_code() {
                return product_code;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            /**
             * Formats the stored price through DecimalCalc's formatDecimal on every read. For
             * example, after setPrice("8") the field holds "8", getPriceOriginal returns "8", and
             * this returns whatever formatDecimal makes of "8".
             */
            public String getPrice() {
                return DecimalCalc.getInstance().formatDecimal(price);
            }

            /**
             * Bypasses formatting and returns the stored string, so it can also return null if
             * price was never set.
             */
            public String getPriceOriginal() {
                return price;
            }

            /**
             * The only writer of price; getPrice and getPriceOriginal both read what it stored.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Formats total_price through DecimalCalc on each call; unlike price, it has no
             * raw-reading getter, so the raw text is only reachable through the public field.
             */
            public String getTotal_price() {
                return DecimalCalc.getInstance().formatDecimal(total_price);
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getAssist_qty() {
                return assist_qty;
            }

            public void setAssist_qty(String assist_qty) {
                this.assist_qty = assist_qty;
            }

            public String getStock_id() {
                return stock_id;
            }

            public void setStock_id(String stock_id) {
                this.stock_id = stock_id;
            }

            public String getProvider_id() {
                return provider_id;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getProduct_remark() {
                return product_remark;
            }

            public void setProduct_remark(String product_remark) {
                this.product_remark = product_remark;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public String getReturn_qty() {
                return return_qty;
            }

            public void setReturn_qty(String return_qty) {
                this.return_qty = return_qty;
            }

            public String getReturn_assist_qty() {
                return return_assist_qty;
            }

            public void setReturn_assist_qty(String return_assist_qty) {
                this.return_assist_qty = return_assist_qty;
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

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            public void setWarehouse_name(String warehouse_name) {
                this.warehouse_name = warehouse_name;
            }

            public String getRebate_qty() {
                return rebate_qty;
            }

            public void setRebate_qty(String rebate_qty) {
                this.rebate_qty = rebate_qty;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public String getRebate_price_total() {
                return rebate_price_total;
            }

            public void setRebate_price_total(String rebate_price_total) {
                this.rebate_price_total = rebate_price_total;
            }

            public String getRebate_price() {
                return rebate_price;
            }

            public void setRebate_price(String rebate_price) {
                this.rebate_price = rebate_price;
            }

            public String getLast_rebate_price() {
                return last_rebate_price;
            }

            public void setLast_rebate_price(String last_rebate_price) {
                this.last_rebate_price = last_rebate_price;
            }

            public String getSale_unit() {
                return sale_unit;
            }

            public void setSale_unit(String sale_unit) {
                this.sale_unit = sale_unit;
            }

            public String getAllow_return_qty() {
                return allow_return_qty;
            }

            public void setAllow_return_qty(String allow_return_qty) {
                this.allow_return_qty = allow_return_qty;
            }

            public String getAllow_return_price() {
                return allow_return_price;
            }

            public void setAllow_return_price(String allow_return_price) {
                this.allow_return_price = allow_return_price;
            }

            public String getApply_return_qty() {
                return apply_return_qty;
            }

            public void setApply_return_qty(String apply_return_qty) {
                this.apply_return_qty = apply_return_qty;
            }

            /**
             * Formats the stored return_price through DecimalCalc on each read;
             * getReturnPriceOriginal beside it gives the unformatted text.
             */
            public String getReturn_price() {
                return DecimalCalc.getInstance().formatDecimal(return_price);
            }

            /**
             * Returns return_price exactly as stored, skipping DecimalCalc.
             */
            public String getReturnPriceOriginal() {
                return return_price;
            }

            public void setReturn_price(String return_price) {
                this.return_price = return_price;
            }

            public String getApply_price() {
                return apply_price;
            }

            public void setApply_price(String apply_price) {
                this.apply_price = apply_price;
            }

            public String getReturn_qty_ed() {
                return return_qty_ed;
            }

            public void setReturn_qty_ed(String return_qty_ed) {
                this.return_qty_ed = return_qty_ed;
            }

            public String getApply_return_qty_assist() {
                return apply_return_qty_assist;
            }

            public void setApply_return_qty_assist(String apply_return_qty_assist) {
                this.apply_return_qty_assist = apply_return_qty_assist;
            }

            public String getReturn_assist_qty_ed() {
                return return_assist_qty_ed;
            }

            public void setReturn_assist_qty_ed(String return_assist_qty_ed) {
                this.return_assist_qty_ed = return_assist_qty_ed;
            }

            public String getSale_unit_type() {
                return sale_unit_type;
            }

            public void setSale_unit_type(String sale_unit_type) {
                this.sale_unit_type = sale_unit_type;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            /**
             * Returns the conversion value as text; a caller that converts between units has to
             * parse it.
             */
            public String getUnit_convert() {
                return unit_convert;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public String getProduct_name_alias() {
                return product_name_alias;
            }

            public void setProduct_name_alias(String product_name_alias) {
                this.product_name_alias = product_name_alias;
            }

            public String getBatch_price_need_audit() {
                return batch_price_need_audit;
            }

            public void setBatch_price_need_audit(String batch_price_need_audit) {
                this.batch_price_need_audit = batch_price_need_audit;
            }

            public String getSpecial_type() {
                return special_type;
            }

            public void setSpecial_type(String special_type) {
                this.special_type = special_type;
            }

            public String getTotal_return_price() {
                return total_return_price;
            }

            public void setTotal_return_price(String total_return_price) {
                this.total_return_price = total_return_price;
            }

            public String getSpecial_type_name() {
                return special_type_name;
            }

            public void setSpecial_type_name(String special_type_name) {
                this.special_type_name = special_type_name;
            }

            public String getWeight_order() {
                return weight_order;
            }

            public void setWeight_order(String weight_order) {
                this.weight_order = weight_order;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }

            public String getTotal_rebeat_amount() {
                return total_rebeat_amount;
            }

            public void setTotal_rebeat_amount(String total_rebeat_amount) {
                this.total_rebeat_amount = total_rebeat_amount;
            }

            public String getOrder_product_id() {
                return order_product_id;
            }

            public void setOrder_product_id(String order_product_id) {
                this.order_product_id = order_product_id;
            }

            public String getTotal_rebate_amount() {
                return total_rebate_amount;
            }

            public void setTotal_rebate_amount(String total_rebate_amount) {
                this.total_rebate_amount = total_rebate_amount;
            }

            /**
             * Returns the held list itself, so edits to the result change this product line's
             * images.
             */
            public List<ProductImageBean> getSpecial_pics() {
                return special_pics;
            }

            public void setSpecial_pics(List<ProductImageBean> special_pics) {
                this.special_pics = special_pics;
            }

            public List<ProductPriceBean> getProduct_price() {
                return product_price;
            }

            /**
             * Stores the caller's list reference; a later change to that list by the caller also
             * shows through this bean.
             */
            public void setProduct_price(List<ProductPriceBean> product_price) {
                this.product_price = product_price;
            }
        }
    }
}
