/*
 * Holds a response made of an integer code, a message and a two-level data wrapper whose inner
 * list carries rows of text fields. Each class only stores values: getters return the fields as
 * they were set, setters assign them without checks, and the fields are also public, so they can
 * be read or written directly. Every class in the tree implements Serializable, so the whole
 * structure can go through Java serialization as long as the List set into it is itself
 * serializable.
 */
package com.evrinix.ygl.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A new instance has code 0 and null for data and msg until something sets them. No
 * serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * renaming fields makes earlier serialized copies fail to load.
 */
public class PurchaseLockViewBean implements Serializable {

    /**
     * Plain int, so an absent value reads as 0 rather than null, and this field alone cannot tell
     * a missing code from an explicit 0.
     */
    public int code;
    /**
     * This is a wrapper, not the list itself. Rows sit one level deeper and are reached as
     * getData().getData(), for example getData().getData().get(0).getLock_qty(). Either level can
     * be null, so each needs a check before use.
     */
    public DataBeanX data;
    /**
     * Stored exactly as given; nothing here trims it or checks it.
     */
    public String msg;

    /**
     * Each accessor below only reads or assigns its public field, so direct field access and
     * accessor calls always see the same value.
     */
    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Adds only the list layer. Because it is static, it can be created without an enclosing
     * PurchaseLockViewBean instance.
     */
    public static class DataBeanX implements Serializable {
        /**
         * Holds a reference to whatever list is set. The setter does not copy it, so later changes
         * a caller makes to that list show up here too. A null list and an empty list are distinct
         * states.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One row of the inner list. It shares the simple name DataBean with the nested class in
         * PurchaseReturnDetailBean, so code that uses both needs qualified names.
         */
        public static class DataBean implements Serializable {

            /**
             * Every quantity is a String, so arithmetic needs parsing first. A null or non-numeric
             * value fails at that parsing step, not when it is stored here.
             */
            public String actual_qty;
            public String assist_actual_qty;
            public String assist_expect_qty;
            public String assist_lock_qty;
            public String dept_id;
            public String dept_name;
            public String expected_qty;
            public String id;
            public String is_share;
            /**
             * lock_qty, un_lock_qty and their assist_ counterparts are separate fields. Nothing in
             * this class derives one from another or keeps them consistent.
             */
            public String lock_qty;
            public String merchant_id;
            public String plate_no;
            public String product_code;
            public String product_id;
            public String product_name;
            public String product_unit_type;
            public String purchase_data_id;
            public String purchase_sn;
            public String second_unit;
            public String un_assist_lock_qty;
            public String un_lock_qty;
            public String unit;
            /**
             * unit_convert is text like the rest, so any conversion between unit and second_unit
             * has to parse it outside this class.
             */
            public String unit_convert;
            public String unit_type;
            /**
             * updated_at is plain text. Date parsing and any expected format are left to the
             * caller.
             */
            public String updated_at;
            public String updated_by;

            public String getActual_qty() {
                return actual_qty;
            }

            public String getAssist_actual_qty() {
                return assist_actual_qty;
            }

            public String getAssist_expect_qty() {
                return assist_expect_qty;
            }

            public String getAssist_lock_qty() {
                return assist_lock_qty;
            }

            public String getDept_id() {
                return dept_id;
            }

            public String getDept_name() {
                return dept_name;
            }

            public String getExpected_qty() {
                return expected_qty;
            }

            public String getId() {
                return id;
            }

            public String getIs_share() {
                return is_share;
            }

            public String getLock_qty() {
                return lock_qty;
            }

            public String getMerchant_id() {
                return merchant_id;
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

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public String getUn_assist_lock_qty() {
                return un_assist_lock_qty;
            }

            public String getUn_lock_qty() {
                return un_lock_qty;
            }

            public String getUnit() {
                return unit;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public String getUnit_type() {
                return unit_type;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            /**
             * Setters accept any value, including null or empty text, and store it unchanged.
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

            public void setAssist_lock_qty(String assist_lock_qty) {
                this.assist_lock_qty = assist_lock_qty;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public void setExpected_qty(String expected_qty) {
                this.expected_qty = expected_qty;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_share(String is_share) {
                this.is_share = is_share;
            }

            public void setLock_qty(String lock_qty) {
                this.lock_qty = lock_qty;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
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

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public void setUn_assist_lock_qty(String un_assist_lock_qty) {
                this.un_assist_lock_qty = un_assist_lock_qty;
            }

            public void setUn_lock_qty(String un_lock_qty) {
                this.un_lock_qty = un_lock_qty;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public void setUnit_type(String unit_type) {
                this.unit_type = unit_type;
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
