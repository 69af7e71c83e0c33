/*
 * Holds the parsed reply for one record: an envelope with code and msg, and a DataBean that pairs
 * a single InoutInfoBean header with a list of InoutDataBean lines. All classes are plain holders
 * with public fields and pass-through getters and setters, with no logic, checks or shared state.
 * Every value except the envelope code and the picture list is a String, so quantities must be
 * parsed before any arithmetic. Unassigned fields keep their Java defaults: 0 for code and null
 * for everything else.
 */
package com.evrinix.ygl.stock.bean;

import com.evrinix.ygl.common.bean.ProductImageBean;

import java.util.List;

/**
 * The envelope uses the same three field names as the one in LockBatchGetBean, but the two share
 * no type, so a change to one does not carry over to the other.
 */
public class OtherDetailBean {

    public int code;
    /**
     * Null until assigned. The header and the line list inside it also default to null, so each
     * level needs its own null check.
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

    public static class DataBean {

        /**
         * The header and the lines are held independently. Nothing links a line back to this
         * header, and nothing in the bean relates the header's quantities to those of the lines.
         */
        public InoutInfoBean inout_info;
        /**
         * The getter hands back the stored list itself, so changing the returned list changes the
         * bean.
         */
        public List<InoutDataBean> inout_data;

        public List<InoutDataBean> getInout_data() {
            return inout_data;
        }

        public InoutInfoBean getInout_info() {
            return inout_info;
        }

        public void setInout_data(List<InoutDataBean> inout_data) {
            this.inout_data = inout_data;
        }

        public void setInout_info(InoutInfoBean inout_info) {
            this.inout_info = inout_info;
        }

        /**
         * Header fields come in pairs: bill_type with bill_type_name, inout_type with
         * inout_type_name, sale_dept_id with sale_dept_name, and warehouse_id with warehouse_name.
         * Each half has its own setter, so updating one half leaves the other unchanged unless
         * both are set.
         */
        public static class InoutInfoBean {

            public String remark;
            public String sale_dept_id;
            public String inout_type;
            public String audit_user_id;
            /**
             * Kept as raw text like every header field, so sorting or comparing these values as
             * strings only works when they share one fixed format.
             */
            public String audit_at;
            public String assist_inout_qty;
            public String warehouse_name;
            public String bill_sn;
            public String created_user_id;
            public String created_at;
            /**
             * A bare String with no constants or validation, so any value the payload holds is
             * accepted.
             */
            public String status;
            public String warehouse_id;
            public String inout_qty;
            public String bill_type_name;
            public String updated_at;
            public String bill_type;
            public String updated_by;
            public String id;
            public String created_by;
            public String audit_by;
            public String sale_dept_name;
            public String inout_type_name;
            public String merchant_id;

            /**
             * The getters are in alphabetical order and return their fields unchanged. The setters
             * follow in the same order and store the argument as is, null included.
             */
            public String getAssist_inout_qty() {
                return assist_inout_qty;
            }

            public String getAudit_at() {
                return audit_at;
            }

            public String getAudit_by() {
                return audit_by;
            }

            public String getAudit_user_id() {
                return audit_user_id;
            }

            public String getBill_sn() {
                return bill_sn;
            }

            public String getBill_type() {
                return bill_type;
            }

            public String getBill_type_name() {
                return bill_type_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getCreated_user_id() {
                return created_user_id;
            }

            public String getId() {
                return id;
            }

            public String getInout_qty() {
                return inout_qty;
            }

            public String getInout_type() {
                return inout_type;
            }

            public String getInout_type_name() {
                return inout_type_name;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getRemark() {
                return remark;
            }

            public String getSale_dept_id() {
                return sale_dept_id;
            }

            public String getSale_dept_name() {
                return sale_dept_name;
            }

            public String getStatus() {
                return status;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            /**
             * Each setter writes only its own field, so the order in which they are called makes
             * no difference.
             */
            public void setAssist_inout_qty(String assist_inout_qty) {
                this.assist_inout_qty = assist_inout_qty;
            }

            public void setAudit_at(String audit_at) {
                this.audit_at = audit_at;
            }

            public void setAudit_by(String audit_by) {
                this.audit_by = audit_by;
            }

            public void setAudit_user_id(String audit_user_id) {
                this.audit_user_id = audit_user_id;
            }

            public void setBill_sn(String bill_sn) {
                this.bill_sn = bill_sn;
            }

            public void setBill_type(String bill_type) {
                this.bill_type = bill_type;
            }

            public void setBill_type_name(String bill_type_name) {
                this.bill_type_name = bill_type_name;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setCreated_user_id(String created_user_id) {
                this.created_user_id = created_user_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInout_qty(String inout_qty) {
                this.inout_qty = inout_qty;
            }

            public void setInout_type(String inout_type) {
                this.inout_type = inout_type;
            }

            public void setInout_type_name(String inout_type_name) {
                this.inout_type_name = inout_type_name;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSale_dept_id(String sale_dept_id) {
                this.sale_dept_id = sale_dept_id;
            }

            public void setSale_dept_name(String sale_dept_name) {
                this.sale_dept_name = sale_dept_name;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            public void setWarehouse_name(String warehouse_name) {
                this.warehouse_name = warehouse_name;
            }
        }

        /**
         * One line of the record. Unlike the row class in LockBatchGetBean it does not implement
         * Serializable, so Java object serialization of an instance throws
         * NotSerializableException.
         */
        public static class InoutDataBean {

            /**
             * Quantity fields are stored as text. A caller parsing them must handle null and
             * non-numeric values, which make the standard parsers throw NumberFormatException.
             */
            public String usable_qty;
            public String product_code;
            public String batch_no;
            public String product_name;
            public String product_id;
            public String plate_no;
            public String stock_id;
            public String size;
            public String car_no;
            public String product_unit_type;
            public String unit_type;
            public String second_unit;
            public String unit_convert;
            public String inout_qty;
            public String inout_qty_unit;
            /**
             * assist_inout_qty and assist_inout_qty_unit mirror inout_qty and inout_qty_unit.
             * assist_usable_qty_ext has no matching field without the assist part; it is a
             * separate value from usable_qty, and nothing here computes either one.
             */
            public String assist_inout_qty;
            public String assist_inout_qty_unit;
            public String assist_usable_qty_ext;

            /**
             * stock_unit and unit sit apart from unit_type, product_unit_type and second_unit. All
             * are independent Strings, and the bean does not reconcile them.
             */
            public String stock_unit;

            /**
             * Ids such as this one, stock_id and product_id are Strings, so equality checks must
             * use equals rather than ==.
             */
            public String other_inout_data_id;

            public String unit;

            /**
             * The only field in the line that is not a String; it stays null until assigned.
             */
            public List<ProductImageBean> pics;

            public String getUsable_qty() {
                return usable_qty;
            }

            public String getProduct_code() {
                return product_code;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public String getStock_id() {
                return stock_id;
            }

            public String getSize() {
                return size;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public String getUnit_type() {
                return unit_type;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public String getInout_qty() {
                return inout_qty;
            }

            public String getInout_qty_unit() {
                return inout_qty_unit;
            }

            public String getAssist_inout_qty() {
                return assist_inout_qty;
            }

            public String getAssist_inout_qty_unit() {
                return assist_inout_qty_unit;
            }

            public String getAssist_usable_qty_ext() {
                return assist_usable_qty_ext;
            }

            public String getOther_inout_data_id() {
                return other_inout_data_id;
            }

            public String getStock_unit() {
                return stock_unit;
            }

            public String getUnit() {
                return unit;
            }

            /**
             * These three setters come first, and the rest follow field order. The order has no
             * effect, because each setter writes only its own field.
             */
            public void setOther_inout_data_id(String other_inout_data_id) {
                this.other_inout_data_id = other_inout_data_id;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setStock_unit(String stock_unit) {
                this.stock_unit = stock_unit;
            }

            public void setUsable_qty(String usable_qty) {
                this.usable_qty = usable_qty;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public void setStock_id(String stock_id) {
                this.stock_id = stock_id;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public void setUnit_type(String unit_type) {
                this.unit_type = unit_type;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public void setInout_qty(String inout_qty) {
                this.inout_qty = inout_qty;
            }

            public void setInout_qty_unit(String inout_qty_unit) {
                this.inout_qty_unit = inout_qty_unit;
            }

            public void setAssist_inout_qty(String assist_inout_qty) {
                this.assist_inout_qty = assist_inout_qty;
            }

            public void setAssist_inout_qty_unit(String assist_inout_qty_unit) {
                this.assist_inout_qty_unit = assist_inout_qty_unit;
            }

            public void setAssist_usable_qty_ext(String assist_usable_qty_ext) {
                this.assist_usable_qty_ext = assist_usable_qty_ext;
            }

            /**
             * The accessor pair is named special_pics while the field is named pics. A tool that
             * finds properties through getter and setter names sees special_pics, whereas one that
             * reads fields directly sees pics, so renaming either side changes which key binds.
             */
            public void setSpecial_pics(List<ProductImageBean> pics) {
                this.pics = pics;
            }

            /**
             * Returns the stored list itself, and the setter likewise keeps the caller's
             * reference, so changes on either side are shared.
             */
            public List<ProductImageBean> getSpecial_pics() {
                return pics;
            }
        }
    }
}
