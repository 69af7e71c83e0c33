/*
 * Holds the parsed reply of a paged request for lock batch rows: an envelope with an int code, a
 * message and a DataBean that carries paging counters and a list of ListBean rows. Every class is
 * a plain holder whose public fields can be read and written directly or through matching getters
 * and setters, with no logic, validation or state shared between instances. All row values,
 * quantities and prices included, are Strings, so any arithmetic a caller does needs parsing
 * first. No call order is required, and a field that is never set keeps its Java default.
 */
package com.evrinix.ygl.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope for the reply. Each field is public, so assigning the field and calling its setter have
 * the same effect, and nothing checks that code, msg and data agree with one another.
 */
public class LockBatchGetBean {

    /**
     * Defaults to 0 when never assigned, so once the object exists a missing value looks the same
     * as an explicit 0.
     */
    public int code;
    /**
     * Stays null until assigned, so readers should check it before reaching into the paging
     * counters or the rows.
     */
    public DataBean data;
    /**
     * Null unless assigned, and nothing here ties its text to the value of code.
     */
    public String msg;

    /**
     * The getters and setters below only read or store the field as given, with no copying or
     * checking.
     */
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
     * A static nested class, so it can be created on its own without an outer envelope instance.
     */
    public static class DataBean {

        /**
         * The three paging counters are ints that default to 0. The bean does not relate them, so
         * total is never checked against the size of list, and page is never checked against
         * page_size.
         */
        public int page;
        public int page_size;
        public int total;
        /**
         * Rows of the current page. It is null until assigned and may also be empty, and callers
         * must tell these two cases apart.
         */
        public List<ListBean> list;

        public int getPage() {
            return page;
        }

        public int getPage_size() {
            return page_size;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * bean's rows.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Keeps the reference passed in, so any later change the caller makes to that list also
         * shows up here.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list. It implements Serializable and every field is a String, so a whole
         * instance can go through Java serialization. No serialVersionUID is declared, so the JVM
         * derives one from the class shape, and adding, removing or renaming a field makes
         * instances serialized before the change fail to read back.
         */
        public static class ListBean implements Serializable {

            /**
             * Field names are kept in snake_case, so a mapper that binds by field name expects
             * keys spelled exactly like this, and renaming a field changes the key it binds to.
             */
            public String remark;
            public String product_code;
            public String product_name;
            public String size;
            public String trade_mode;
            public String car_no;
            public String plate_no;
            /**
             * Prices are text, not numbers, so their precision is whatever the string holds.
             * Parsing with BigDecimal keeps that precision, while parsing null or non-numeric text
             * throws NumberFormatException.
             */
            public String payable_price;
            public String payable_qty;
            public String payable_remark;
            public String payable_paid;
            public String total_payable_price;
            /**
             * Kept as raw text; the bean defines no constants or checks for the values it may
             * hold.
             */
            public String lock_status;
            public String unit_type;
            /**
             * Also a String, so using it in any calculation needs parsing first, and nothing here
             * ensures it is present, numeric or non-zero.
             */
            public String unit_convert;
            public String plan_day;
            public String purchase_price;
            public String original_batch_no;
            public String merchant_id;
            /**
             * Quantities come in pairs: each assist field in this row has a counterpart without
             * the assist part, for example lock_qty and assist_lock_qty, un_lock_qty and
             * un_assist_lock_qty, and this_lock_qty and this_lock_qty_assist. The two halves are
             * stored independently, and nothing keeps them consistent.
             */
            public String lock_qty;
            public String has_lock_qty;
            public String cat_id;
            public String expect_qty;
            public String unit_type_name;
            public String product_unit_type;
            public String cat_name;
            public String id;
            public String product_id;
            public String thermometer;
            public String raw_purchase_price;
            public String assist_lock_qty;
            public String un_assist_lock_qty;
            public String tolerate_day;
            public String purchase_data_id;
            public String is_priced;
            public String is_priced_name;
            public String assist_unit_type_name;
            public String assist_expect_qty;
            public String assist_actual_qty;
            public String actual_qty;
            public String assist_has_lock_qty;
            public String assist_reduce_qty;
            /**
             * Stored as given. No field of this class is computed from any other, so whatever
             * value was assigned is exactly what the getter returns.
             */
            public String un_lock_qty;

            public String reduce_qty;

            public String purchase_sn;

            /**
             * Like every field here, these two are null until something assigns them, so reading
             * them before that yields null rather than a zero quantity.
             */
            public String this_lock_qty;
            public String this_lock_qty_assist;

            /**
             * The getters are listed alphabetically rather than in field order. Each returns its
             * field unchanged, and a missing value comes back as null, not as an empty string.
             */
            public String getActual_qty() {
                return actual_qty;
            }

            public String getAssist_actual_qty() {
                return assist_actual_qty;
            }

            public String getAssist_expect_qty() {
                return assist_expect_qty;
            }

            public String getAssist_has_lock_qty() {
                return assist_has_lock_qty;
            }

            public String getAssist_lock_qty() {
                return assist_lock_qty;
            }

            public String getAssist_reduce_qty() {
                return assist_reduce_qty;
            }

            public String getAssist_unit_type_name() {
                return assist_unit_type_name;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getCat_id() {
                return cat_id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getExpect_qty() {
                return expect_qty;
            }

            public String getHas_lock_qty() {
                return has_lock_qty;
            }

            public String getId() {
                return id;
            }

            public String getIs_priced() {
                return is_priced;
            }

            public String getIs_priced_name() {
                return is_priced_name;
            }

            public String getLock_qty() {
                return lock_qty;
            }

            public String getLock_status() {
                return lock_status;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getOriginal_batch_no() {
                return original_batch_no;
            }

            public String getPayable_paid() {
                return payable_paid;
            }

            public String getPayable_price() {
                return payable_price;
            }

            public String getPayable_qty() {
                return payable_qty;
            }

            public String getPayable_remark() {
                return payable_remark;
            }

            public String getPlan_day() {
                return plan_day;
            }

            public String getPlate_no() {
                return plate_no;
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

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public String getPurchase_data_id() {
                return purchase_data_id;
            }

            public String getPurchase_price() {
                return purchase_price;
            }

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public String getRaw_purchase_price() {
                return raw_purchase_price;
            }

            public String getReduce_qty() {
                return reduce_qty;
            }

            public String getRemark() {
                return remark;
            }

            public String getSize() {
                return size;
            }

            public String getThermometer() {
                return thermometer;
            }

            public String getThis_lock_qty() {
                return this_lock_qty;
            }

            public String getThis_lock_qty_assist() {
                return this_lock_qty_assist;
            }

            public String getTolerate_day() {
                return tolerate_day;
            }

            public String getTotal_payable_price() {
                return total_payable_price;
            }

            public String getTrade_mode() {
                return trade_mode;
            }

            public String getUn_assist_lock_qty() {
                return un_assist_lock_qty;
            }

            public String getUn_lock_qty() {
                return un_lock_qty;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public String getUnit_type() {
                return unit_type;
            }

            public String getUnit_type_name() {
                return unit_type_name;
            }

            /**
             * The setters accept any String, null or empty included, and store it as is. They do
             * not update related fields.
             */
            public void setActual_qty(String actual_qty) {
                this.actual_qty = actual_qty;
            }

            public void setAssist_actual_qty(String assist_actual_qty) {
                this.assist_actual_qty = assist_actual_qty;
            }

            public void setAssist_expect_qty(String assist_expect_qty) {
                this.assist_expect_qty = assist_expect_qty;
            }

            public void setAssist_has_lock_qty(String assist_has_lock_qty) {
                this.assist_has_lock_qty = assist_has_lock_qty;
            }

            public void setAssist_lock_qty(String assist_lock_qty) {
                this.assist_lock_qty = assist_lock_qty;
            }

            public void setAssist_reduce_qty(String assist_reduce_qty) {
                this.assist_reduce_qty = assist_reduce_qty;
            }

            public void setAssist_unit_type_name(String assist_unit_type_name) {
                this.assist_unit_type_name = assist_unit_type_name;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public void setExpect_qty(String expect_qty) {
                this.expect_qty = expect_qty;
            }

            public void setHas_lock_qty(String has_lock_qty) {
                this.has_lock_qty = has_lock_qty;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_priced(String is_priced) {
                this.is_priced = is_priced;
            }

            public void setIs_priced_name(String is_priced_name) {
                this.is_priced_name = is_priced_name;
            }

            public void setLock_qty(String lock_qty) {
                this.lock_qty = lock_qty;
            }

            public void setLock_status(String lock_status) {
                this.lock_status = lock_status;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setOriginal_batch_no(String original_batch_no) {
                this.original_batch_no = original_batch_no;
            }

            public void setPayable_paid(String payable_paid) {
                this.payable_paid = payable_paid;
            }

            public void setPayable_price(String payable_price) {
                this.payable_price = payable_price;
            }

            public void setPayable_qty(String payable_qty) {
                this.payable_qty = payable_qty;
            }

            public void setPayable_remark(String payable_remark) {
                this.payable_remark = payable_remark;
            }

            public void setPlan_day(String plan_day) {
                this.plan_day = plan_day;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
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

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public void setPurchase_data_id(String purchase_data_id) {
                this.purchase_data_id = purchase_data_id;
            }

            public void setPurchase_price(String purchase_price) {
                this.purchase_price = purchase_price;
            }

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            public void setRaw_purchase_price(String raw_purchase_price) {
                this.raw_purchase_price = raw_purchase_price;
            }

            public void setReduce_qty(String reduce_qty) {
                this.reduce_qty = reduce_qty;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setThermometer(String thermometer) {
                this.thermometer = thermometer;
            }

            /**
             * This setter and the next one each touch only their own field, so a caller changing
             * one half of the pair must also set the other if both are meant to match.
             */
            public void setThis_lock_qty(String this_lock_qty) {
                this.this_lock_qty = this_lock_qty;
            }

            public void setThis_lock_qty_assist(String this_lock_qty_assist) {
                this.this_lock_qty_assist = this_lock_qty_assist;
            }

            public void setTolerate_day(String tolerate_day) {
                this.tolerate_day = tolerate_day;
            }

            public void setTotal_payable_price(String total_payable_price) {
                this.total_payable_price = total_payable_price;
            }

            public void setTrade_mode(String trade_mode) {
                this.trade_mode = trade_mode;
            }

            public void setUn_assist_lock_qty(String un_assist_lock_qty) {
                this.un_assist_lock_qty = un_assist_lock_qty;
            }

            public void setUn_lock_qty(String un_lock_qty) {
                this.un_lock_qty = un_lock_qty;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public void setUnit_type(String unit_type) {
                this.unit_type = unit_type;
            }

            /**
             * This is the last setter of the row. The class has no constructor that fills in
             * defaults, so any field whose setter is never called stays null.
             */
            public void setUnit_type_name(String unit_type_name) {
                this.unit_type_name = unit_type_name;
            }
        }
    }
}
