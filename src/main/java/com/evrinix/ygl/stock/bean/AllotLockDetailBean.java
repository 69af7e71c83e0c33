/*
 * Holds a response made of a message string, an int code and a data payload. The payload pairs one
 * header record (InfoBean) with a list of line records (DataBean). Every class here is a mutable
 * holder with public fields and a matching getter/setter pair for each field, so callers can read
 * or write either way with the same effect. No method checks, converts or defaults anything:
 * quantities, ids and timestamps stay as the strings assigned, unset fields stay null, and an
 * unset code stays 0. Header and rows repeat keys such as provider_id, lock_sn, car_no,
 * warehouse_id and merchant_id, and nothing here keeps those copies in step.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

/**
 * Top-level holder; its three fields are independent and can be set in any order.
 */
public class AllotLockDetailBean {

    /**
     * Free text that travels with code; this class does not interpret either value.
     */
    public String msg;
    /**
     * Null until setData runs or the field is assigned directly, so a chain such as
     * getData().getInfo() needs a null check first.
     */
    public DataBeanX data;
    /**
     * Primitive int, so a response that never set it reads as 0 rather than null; any meaning of
     * particular codes is outside this class.
     */
    public int code;

    /**
     * Leaves every field at its Java default, so an instance that is built here and never filled
     * has null msg and data and a code of 0.
     */
    public AllotLockDetailBean() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this one.
     */
    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Payload level with one header and a list of rows; the two are set separately, so either can
     * be null while the other is present.
     */
    public static class DataBeanX {

        /**
         * Single header record for the whole payload.
         */
        public InfoBean info;
        /**
         * Row list, possibly null or empty; code that loops over it has to handle both cases.
         */
        public List<DataBean> data;

        public DataBeanX() {
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Hands back the same list reference, not a copy, so adding or removing rows through it
         * changes this object.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the caller's list reference as is, so later changes the caller makes to that list
         * are visible here too.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Header record with identity, status, party, warehouse and audit/create/update fields,
         * all kept as strings.
         */
        public static class InfoBean {

            /**
             * Every header field is a String, even ids, so comparisons are textual unless the
             * caller parses the values.
             */
            public String id;
            /**
             * Raw text; this class defines and checks no allowed values.
             */
            public String status;
            public String provider_id;
            public String merchant_id;
            public String provider_name;
            /**
             * lock_sn also sits on each DataBean row; the header copy and the row copies are
             * separate fields with no link between them.
             */
            public String lock_sn;
            public String remark;
            /**
             * audit_at, created_at and updated_at have no format enforced here; any parsing into
             * dates is left to callers.
             */
            public String audit_at;
            public String created_at;
            /**
             * warehouse_id and warehouse_name are set independently, so they can disagree if only
             * one is updated.
             */
            public String warehouse_id;
            public String warehouse_name;
            public String created_by;
            /**
             * car_no is repeated on the rows as well, and each copy is set on its own.
             */
            public String car_no;
            public String audit_by;
            public String updated_at;
            public String updated_by;

            /**
             * Every header field starts null.
             */
            public InfoBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getProvider_id() {
                return provider_id;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getProvider_name() {
                return provider_name;
            }

            public void setProvider_name(String provider_name) {
                this.provider_name = provider_name;
            }

            public String getLock_sn() {
                return lock_sn;
            }

            public void setLock_sn(String lock_sn) {
                this.lock_sn = lock_sn;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getAudit_at() {
                return audit_at;
            }

            public void setAudit_at(String audit_at) {
                this.audit_at = audit_at;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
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

            public String getAudit_by() {
                return audit_by;
            }

            public void setAudit_by(String audit_by) {
                this.audit_by = audit_by;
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

        }

        /**
         * One line row; the fields it shares with the header are not copied from InfoBean by any
         * code here, so each row carries its own values.
         */
        public static class DataBean {

            /**
             * id here is separate from lock_data_id below and from the header id; this class ties
             * none of them together.
             */
            public String id;
            /**
             * lock_qty pairs with lock_qty_unit and assist_lock_qty pairs with
             * assist_lock_qty_unit; as strings they need parsing before arithmetic, and a null or
             * empty value is the caller's case to handle.
             */
            public String lock_qty;
            /**
             * unit_convert is stored beside the two quantity pairs, but no method here applies it
             * to either one.
             */
            public String unit_convert;
            public String lock_qty_unit;
            /**
             * second_unit and unit are kept apart from lock_qty_unit and assist_lock_qty_unit, and
             * no method relates them.
             */
            public String second_unit;
            public String assist_lock_qty_unit;
            public String assist_lock_qty;
            /**
             * lock_unit_type and product_unit_type are distinct fields with no shared logic here.
             */
            public String lock_unit_type;
            public String product_name;
            /**
             * usable_qty and assist_usable_qty follow the same primary/assist split as the lock
             * quantities and are likewise unvalidated text.
             */
            public String usable_qty;
            public String assist_usable_qty;
            public String provider_id;
            public String stock_id;
            public String provider_name;
            public String lock_sn;
            public String car_no;
            public String product_id;
            public String product_code;
            /**
             * dept_id/dept_name, in_dept_id/in_dept_name and out_dept_id/out_dept_name are three
             * separate id/name pairs; the id and name of each pair are set independently.
             */
            public String dept_id;
            public String dept_name;
            public String warehouse_id;
            public String product_unit_type;
            public String in_dept_id;
            public String in_dept_name;
            public String out_dept_id;
            public String out_dept_name;
            /**
             * lock_data_id is its own field; nothing here fills it from id or from the header.
             */
            public String lock_data_id;
            public String size;
            public String merchant_id;
            /**
             * batch_no, plate_no and size are free text with no checks.
             */
            public String batch_no;
            public String plate_no;
            public String unit;

            /**
             * Every row field starts null, including the quantities, so readers must not assume
             * "0".
             */
            public DataBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLock_qty() {
                return lock_qty;
            }

            /**
             * Accepts any string, including blank or non-numeric text, without complaint.
             */
            public void setLock_qty(String lock_qty) {
                this.lock_qty = lock_qty;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public String getLock_qty_unit() {
                return lock_qty_unit;
            }

            public void setLock_qty_unit(String lock_qty_unit) {
                this.lock_qty_unit = lock_qty_unit;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public String getAssist_lock_qty_unit() {
                return assist_lock_qty_unit;
            }

            public void setAssist_lock_qty_unit(String assist_lock_qty_unit) {
                this.assist_lock_qty_unit = assist_lock_qty_unit;
            }

            public String getAssist_lock_qty() {
                return assist_lock_qty;
            }

            /**
             * Stored independently of lock_qty; updating one quantity of the pair leaves the other
             * unchanged.
             */
            public void setAssist_lock_qty(String assist_lock_qty) {
                this.assist_lock_qty = assist_lock_qty;
            }

            public String getLock_unit_type() {
                return lock_unit_type;
            }

            public void setLock_unit_type(String lock_unit_type) {
                this.lock_unit_type = lock_unit_type;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getUsable_qty() {
                return usable_qty;
            }

            public void setUsable_qty(String usable_qty) {
                this.usable_qty = usable_qty;
            }

            public String getAssist_usable_qty() {
                return assist_usable_qty;
            }

            public void setAssist_usable_qty(String assist_usable_qty) {
                this.assist_usable_qty = assist_usable_qty;
            }

            public String getProvider_id() {
                return provider_id;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public String getStock_id() {
                return stock_id;
            }

            public void setStock_id(String stock_id) {
                this.stock_id = stock_id;
            }

            public String getProvider_name() {
                return provider_name;
            }

            public void setProvider_name(String provider_name) {
                this.provider_name = provider_name;
            }

            public String getLock_sn() {
                return lock_sn;
            }

            public void setLock_sn(String lock_sn) {
                this.lock_sn = lock_sn;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getProduct_code() {
                return product_code;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public String getDept_id() {
                return dept_id;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public String getIn_dept_id() {
                return in_dept_id;
            }

            public void setIn_dept_id(String in_dept_id) {
                this.in_dept_id = in_dept_id;
            }

            public String getIn_dept_name() {
                return in_dept_name;
            }

            public void setIn_dept_name(String in_dept_name) {
                this.in_dept_name = in_dept_name;
            }

            public String getOut_dept_id() {
                return out_dept_id;
            }

            public void setOut_dept_id(String out_dept_id) {
                this.out_dept_id = out_dept_id;
            }

            public String getOut_dept_name() {
                return out_dept_name;
            }

            public void setOut_dept_name(String out_dept_name) {
                this.out_dept_name = out_dept_name;
            }

            public String getLock_data_id() {
                return lock_data_id;
            }

            public void setLock_data_id(String lock_data_id) {
                this.lock_data_id = lock_data_id;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public String getUnit() {
                return unit;
            }

            /**
             * Last plain setter; like the rest, it only assigns.
             */
            public void setUnit(String unit) {
                this.unit = unit;
            }

        }
    }
}
