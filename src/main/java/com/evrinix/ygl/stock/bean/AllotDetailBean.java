/*
 * Holds one detail result as plain data: a top-level object with an int code, a String msg and a
 * DataBean. The DataBean pairs a single AllotInfoBean header with a list of AllotDataBean rows. No
 * method computes anything. Each getter returns its field and each setter overwrites it, so values
 * go in through setters or direct writes to the public fields and come out through getters or
 * direct reads. Nothing is validated or converted, and there is no required call order beyond
 * setting a field before reading it if a non-default value is wanted.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

/**
 * Every field is public and also has a getter and a setter, so writing a field directly and
 * calling its setter change the same storage. Nothing ties a field to its accessors, so renaming
 * one means renaming the other two by hand.
 */
public class AllotDetailBean {

    /**
     * Starts at 0 like any int field, so a bean whose code was never set looks the same as one
     * explicitly set to 0.
     */
    public int code;
    /**
     * Null until set; getMsg returns it unchanged, so callers that display or compare it must
     * handle null.
     */
    public String msg;
    /**
     * Null until set, so a chain such as getData().getAllot_info() throws NullPointerException on
     * a bean whose data was never filled in.
     */
    public DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created without an AllotDetailBean instance and holds no
     * reference to one; the outer class reaches it only through its data field.
     */
    public static class DataBean {

        /**
         * One header object per DataBean, kept apart from the per-row list below; null until set.
         */
        public AllotInfoBean allot_info;
        /**
         * May be null or empty; the class never creates a list itself, so callers that iterate it
         * must check for null first.
         */
        public List<AllotDataBean> allot_data;

        public AllotInfoBean getAllot_info() {
            return allot_info;
        }

        public void setAllot_info(AllotInfoBean allot_info) {
            this.allot_info = allot_info;
        }

        public List<AllotDataBean> getAllot_data() {
            return allot_data;
        }

        /**
         * Stores the caller's list reference as given, so later changes to that list show through
         * getAllot_data, and the reverse.
         */
        public void setAllot_data(List<AllotDataBean> allot_data) {
            this.allot_data = allot_data;
        }

        /**
         * Flat record of header values. Every field is a String, including those whose names end
         * in qty, date, _at or id, so any arithmetic, ordering or date handling needs the caller
         * to parse the text and decide how to treat null, empty or malformed values.
         */
        public static class AllotInfoBean {

            public String merchant_id;
            public String out_warehouse_id;
            public String allot_sn;
            /**
             * Quantities such as expect_allot_qty, actual_out_qty and actual_in_qty are kept as
             * text, so comparing them as strings gives lexical order: "10" sorts before "9" unless
             * both are parsed first.
             */
            public String expect_allot_qty;
            public String in_warehouse_name;
            public String out_warehouse_name;
            public String expect_out_date;
            public String actual_out_date;
            /**
             * status and status_name are independent fields; setting one does not update the
             * other, and nothing here keeps them consistent.
             */
            public String status;
            /**
             * The assist_ quantities sit beside the plain ones with no link between them; setting
             * actual_out_qty leaves assist_actual_out_qty untouched.
             */
            public String assist_actual_out_qty;
            public String remark;
            /**
             * Shares its name with AllotDataBean.id but is a separate field on a separate class;
             * the two are never compared or copied here.
             */
            public String id;
            public String in_warehouse_id;
            public String assist_actual_in_qty;
            /**
             * Timestamps stay as strings, and the getters pass on whatever format they hold
             * unchanged.
             */
            public String created_at;
            public String updated_at;
            public String assist_expect_allot_qty;
            public String actual_in_date;
            public String status_name;
            public String actual_out_qty;
            public String actual_in_qty;
            public String created_by;
            /**
             * car_no appears here and on each AllotDataBean row; the code keeps no relation
             * between the header value and the row values.
             */
            public String car_no;
            public String updated_by;

            /**
             * Each getter below returns its field with no copying or defaulting, and each setter
             * replaces it without checks, so null can be stored.
             */
            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getOut_warehouse_id() {
                return out_warehouse_id;
            }

            public void setOut_warehouse_id(String out_warehouse_id) {
                this.out_warehouse_id = out_warehouse_id;
            }

            public String getAllot_sn() {
                return allot_sn;
            }

            public void setAllot_sn(String allot_sn) {
                this.allot_sn = allot_sn;
            }

            public String getExpect_allot_qty() {
                return expect_allot_qty;
            }

            public void setExpect_allot_qty(String expect_allot_qty) {
                this.expect_allot_qty = expect_allot_qty;
            }

            public String getIn_warehouse_name() {
                return in_warehouse_name;
            }

            public void setIn_warehouse_name(String in_warehouse_name) {
                this.in_warehouse_name = in_warehouse_name;
            }

            public String getOut_warehouse_name() {
                return out_warehouse_name;
            }

            public void setOut_warehouse_name(String out_warehouse_name) {
                this.out_warehouse_name = out_warehouse_name;
            }

            public String getExpect_out_date() {
                return expect_out_date;
            }

            public void setExpect_out_date(String expect_out_date) {
                this.expect_out_date = expect_out_date;
            }

            public String getActual_out_date() {
                return actual_out_date;
            }

            public void setActual_out_date(String actual_out_date) {
                this.actual_out_date = actual_out_date;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAssist_actual_out_qty() {
                return assist_actual_out_qty;
            }

            public void setAssist_actual_out_qty(String assist_actual_out_qty) {
                this.assist_actual_out_qty = assist_actual_out_qty;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIn_warehouse_id() {
                return in_warehouse_id;
            }

            public void setIn_warehouse_id(String in_warehouse_id) {
                this.in_warehouse_id = in_warehouse_id;
            }

            public String getAssist_actual_in_qty() {
                return assist_actual_in_qty;
            }

            public void setAssist_actual_in_qty(String assist_actual_in_qty) {
                this.assist_actual_in_qty = assist_actual_in_qty;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getAssist_expect_allot_qty() {
                return assist_expect_allot_qty;
            }

            public void setAssist_expect_allot_qty(String assist_expect_allot_qty) {
                this.assist_expect_allot_qty = assist_expect_allot_qty;
            }

            public String getActual_in_date() {
                return actual_in_date;
            }

            public void setActual_in_date(String actual_in_date) {
                this.actual_in_date = actual_in_date;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getActual_out_qty() {
                return actual_out_qty;
            }

            public void setActual_out_qty(String actual_out_qty) {
                this.actual_out_qty = actual_out_qty;
            }

            public String getActual_in_qty() {
                return actual_in_qty;
            }

            public void setActual_in_qty(String actual_in_qty) {
                this.actual_in_qty = actual_in_qty;
            }

            public String getCreated_by() {
                return created_by;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }
        }

        /**
         * One row of the allot_data list. Like the header, every field is a String, so values such
         * as usable_qty, allot_qty and unit_convert must be parsed by the caller before use.
         */
        public static class AllotDataBean {

            public String actual_in_qty;
            public String usable_qty;
            /**
             * The unit fields are stored separately: allot_qty_unit, assist_allot_qty_unit, unit,
             * second_unit, allot_unit_type and product_unit_type. No method here converts between
             * units or applies unit_convert, so any such calculation is done by the caller.
             */
            public String allot_qty_unit;
            /**
             * Has the same name as AllotInfoBean.allot_sn, but nothing here checks that a row's
             * value matches its header's.
             */
            public String allot_sn;
            public String product_code;
            public String assist_allot_qty_unit;
            public String assist_usable_qty_ext;
            public String product_name;
            /**
             * Held as text; a caller that multiplies by it must parse it and must handle a null or
             * unparseable value itself, since this class never checks it.
             */
            public String unit_convert;
            /**
             * id and allot_data_id are both kept; they are independent fields and neither is
             * derived from the other.
             */
            public String id;
            public String size;
            public String unit;
            public String allot_unit_type;
            public String allot_qty;
            public String product_id;
            public String stock_id;
            public String second_unit;
            public String in_dept_name;
            /**
             * Several similarly named quantity fields exist, such as allot_qty, expect_allot_qty,
             * actual_allot_qty, assist_allot_qty, expect_assist_allot_qty and
             * actual_assist_allot_qty. Each is set and read on its own, so pick the exact field a
             * caller expects rather than assume one mirrors another.
             */
            public String actual_assist_allot_qty;
            public String product_unit_type;
            public String expect_assist_allot_qty;
            public String updated_at;
            /**
             * out_dept_id, in_dept_id and dept_id are three separate fields, alongside
             * in_dept_name and dept_name; none is filled from another.
             */
            public String out_dept_id;
            public String allot_data_id;
            public String expect_allot_qty;
            public String actual_assist_in_qty;
            public String dept_id;
            public String assist_allot_qty;
            /**
             * plate_no and car_no are both kept on each row with no link between them.
             */
            public String plate_no;
            public String merchant_id;
            public String in_dept_id;
            public String car_no;
            public String actual_allot_qty;
            public String dept_name;
            /**
             * Like the rest of the row, null until set and returned by getBatch_no exactly as
             * stored.
             */
            public String batch_no;

            /**
             * The accessors below follow the same pattern as in AllotInfoBean: each plainly reads
             * or overwrites one field, with no validation.
             */
            public String getActual_in_qty() {
                return actual_in_qty;
            }

            public void setActual_in_qty(String actual_in_qty) {
                this.actual_in_qty = actual_in_qty;
            }

            public String getUsable_qty() {
                return usable_qty;
            }

            public void setUsable_qty(String usable_qty) {
                this.usable_qty = usable_qty;
            }

            public String getAllot_qty_unit() {
                return allot_qty_unit;
            }

            public void setAllot_qty_unit(String allot_qty_unit) {
                this.allot_qty_unit = allot_qty_unit;
            }

            public String getAllot_sn() {
                return allot_sn;
            }

            public void setAllot_sn(String allot_sn) {
                this.allot_sn = allot_sn;
            }

            public String getProduct_code() {
                return product_code;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public String getAssist_allot_qty_unit() {
                return assist_allot_qty_unit;
            }

            public void setAssist_allot_qty_unit(String assist_allot_qty_unit) {
                this.assist_allot_qty_unit = assist_allot_qty_unit;
            }

            public String getAssist_usable_qty_ext() {
                return assist_usable_qty_ext;
            }

            public void setAssist_usable_qty_ext(String assist_usable_qty_ext) {
                this.assist_usable_qty_ext = assist_usable_qty_ext;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getAllot_unit_type() {
                return allot_unit_type;
            }

            public void setAllot_unit_type(String allot_unit_type) {
                this.allot_unit_type = allot_unit_type;
            }

            public String getAllot_qty() {
                return allot_qty;
            }

            public void setAllot_qty(String allot_qty) {
                this.allot_qty = allot_qty;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getStock_id() {
                return stock_id;
            }

            public void setStock_id(String stock_id) {
                this.stock_id = stock_id;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public String getIn_dept_name() {
                return in_dept_name;
            }

            public void setIn_dept_name(String in_dept_name) {
                this.in_dept_name = in_dept_name;
            }

            public String getActual_assist_allot_qty() {
                return actual_assist_allot_qty;
            }

            public void setActual_assist_allot_qty(String actual_assist_allot_qty) {
                this.actual_assist_allot_qty = actual_assist_allot_qty;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public String getExpect_assist_allot_qty() {
                return expect_assist_allot_qty;
            }

            public void setExpect_assist_allot_qty(String expect_assist_allot_qty) {
                this.expect_assist_allot_qty = expect_assist_allot_qty;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getOut_dept_id() {
                return out_dept_id;
            }

            public void setOut_dept_id(String out_dept_id) {
                this.out_dept_id = out_dept_id;
            }

            public String getAllot_data_id() {
                return allot_data_id;
            }

            public void setAllot_data_id(String allot_data_id) {
                this.allot_data_id = allot_data_id;
            }

            public String getExpect_allot_qty() {
                return expect_allot_qty;
            }

            public void setExpect_allot_qty(String expect_allot_qty) {
                this.expect_allot_qty = expect_allot_qty;
            }

            public String getActual_assist_in_qty() {
                return actual_assist_in_qty;
            }

            public void setActual_assist_in_qty(String actual_assist_in_qty) {
                this.actual_assist_in_qty = actual_assist_in_qty;
            }

            public String getDept_id() {
                return dept_id;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public String getAssist_allot_qty() {
                return assist_allot_qty;
            }

            public void setAssist_allot_qty(String assist_allot_qty) {
                this.assist_allot_qty = assist_allot_qty;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getIn_dept_id() {
                return in_dept_id;
            }

            public void setIn_dept_id(String in_dept_id) {
                this.in_dept_id = in_dept_id;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getActual_allot_qty() {
                return actual_allot_qty;
            }

            public void setActual_allot_qty(String actual_allot_qty) {
                this.actual_allot_qty = actual_allot_qty;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }
        }
    }
}
