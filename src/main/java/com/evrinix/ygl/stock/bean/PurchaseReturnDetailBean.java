/*
 * Holds a response made of an integer code, a message, and a data object that pairs one header
 * record with a list of product rows. Every class only stores values: public fields, plus getters
 * and setters that read and assign them unchanged, and every field except code is text. The header
 * and the rows repeat several fields, such as return_qty, return_price, purchase_return_sn and
 * warehouse_id, and nothing here keeps those copies in step. None of these classes implements
 * Serializable.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

/**
 * Because it does not implement Serializable, writing it through ObjectOutputStream throws
 * NotSerializableException. A new instance has code 0 and null for data and msg.
 */
public class PurchaseReturnDetailBean {

    /**
     * An int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    public int code;
    /**
     * A single object, not a list. The header is reached as getData().getReturn_data() and the
     * rows as getData().getProduct_data(), and each is null until set.
     */
    public DataBean data;
    /**
     * Stored as given, with no trimming or checks.
     */
    public String msg;

    /**
     * These accessors only read or assign the public fields, so both ways of access see the same
     * value.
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
     * Its two parts are set independently, so either can be null while the other is present. Code
     * that reads one must not assume the other exists.
     */
    public static class DataBean {

        /**
         * The header record. Its totals are not computed from product_data; they hold whatever was
         * set.
         */
        public ReturnDataBean return_data;
        /**
         * Stored by reference without copying, so a caller changing the list afterwards changes
         * what this object holds. Null and empty are different states, so check for null before
         * iterating.
         */
        public List<ProductDataBean> product_data;

        /**
         * Returns the same list instance that was set, not a copy.
         */
        public List<ProductDataBean> getProduct_data() {
            return product_data;
        }

        public ReturnDataBean getReturn_data() {
            return return_data;
        }

        public void setProduct_data(List<ProductDataBean> product_data) {
            this.product_data = product_data;
        }

        public void setReturn_data(ReturnDataBean return_data) {
            this.return_data = return_data;
        }

        /**
         * One product row, with 35 String fields. Only assignment and retrieval happen here, so
         * every numeric or flag field needs parsing by its user.
         */
        public static class ProductDataBean {

            /**
             * The assist_ quantities sit beside return_qty and usable_qty as separate text values.
             * Nothing here converts between them.
             */
            public String assist_return_qty;
            public String assist_usable_qty;
            public String batch_no;
            public String car_no;
            public String dept_id;
            public String dept_name;
            /**
             * has_stock is text, not boolean, so testing it means comparing strings, and it is
             * null when unset.
             */
            public String has_stock;
            public String id;
            public String merchant_id;
            /**
             * payable_price, payable_qty and total_payable_price are independent. For example,
             * price "2.5" and qty "4" do not make total_payable_price become "10"; it keeps
             * whatever value was set.
             */
            public String payable_price;
            public String payable_qty;
            public String payable_remark;
            public String plate_no;
            public String product_code;
            public String product_id;
            public String product_name;
            public String product_unit_type;
            public String provider_id;
            /**
             * The link values purchase_data_id, purchase_return_data_id, purchase_return_sn and
             * purchase_sn are plain text. They are not checked against the header's fields of the
             * same names.
             */
            public String purchase_data_id;
            public String purchase_return_data_id;
            public String purchase_return_sn;
            public String purchase_sn;
            /**
             * return_price and return_qty also exist on ReturnDataBean. The row values and the
             * header values are stored separately, and no sum over rows is formed.
             */
            public String return_price;
            public String return_qty;
            public String second_unit;
            /**
             * getSize returns this text field. It is not a count of anything the class holds.
             */
            public String size;
            public String total_payable_price;
            public String unit;
            /**
             * unit_convert is text, so converting between unit and second_unit needs parsing
             * outside this class. A non-numeric value fails at that step.
             */
            public String unit_convert;
            public String unit_type;
            public String updated_at;
            public String updated_by;
            public String usable_qty;
            /**
             * The warehouse fields repeat on ReturnDataBean. A row's warehouse may differ from the
             * header's, because nothing compares them.
             */
            public String warehouse_id;
            public String warehouse_name;

            /**
             * Each getter returns its field unchanged, including null when unset.
             */
            public String getAssist_return_qty() {
                return assist_return_qty;
            }

            public String getAssist_usable_qty() {
                return assist_usable_qty;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getDept_id() {
                return dept_id;
            }

            public String getDept_name() {
                return dept_name;
            }

            public String getHas_stock() {
                return has_stock;
            }

            public String getId() {
                return id;
            }

            public String getMerchant_id() {
                return merchant_id;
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

            public String getProvider_id() {
                return provider_id;
            }

            public String getPurchase_data_id() {
                return purchase_data_id;
            }

            public String getPurchase_return_data_id() {
                return purchase_return_data_id;
            }

            public String getPurchase_return_sn() {
                return purchase_return_sn;
            }

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public String getReturn_price() {
                return return_price;
            }

            public String getReturn_qty() {
                return return_qty;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public String getSize() {
                return size;
            }

            public String getTotal_payable_price() {
                return total_payable_price;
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
             * Returns usable_qty as stored. Any comparison with return_qty has to parse both
             * values first.
             */
            public String getUsable_qty() {
                return usable_qty;
            }

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            /**
             * Setters store any value, null or empty included, with no validation or conversion.
             */
            public void setAssist_return_qty(String assist_return_qty) {
                this.assist_return_qty = assist_return_qty;
            }

            public void setAssist_usable_qty(String assist_usable_qty) {
                this.assist_usable_qty = assist_usable_qty;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public void setHas_stock(String has_stock) {
                this.has_stock = has_stock;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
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

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public void setPurchase_data_id(String purchase_data_id) {
                this.purchase_data_id = purchase_data_id;
            }

            public void setPurchase_return_data_id(String purchase_return_data_id) {
                this.purchase_return_data_id = purchase_return_data_id;
            }

            public void setPurchase_return_sn(String purchase_return_sn) {
                this.purchase_return_sn = purchase_return_sn;
            }

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            public void setReturn_price(String return_price) {
                this.return_price = return_price;
            }

            /**
             * Setting return_qty here does not change the header's return_qty or any other row.
             */
            public void setReturn_qty(String return_qty) {
                this.return_qty = return_qty;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public void setSize(String size) {
                this.size = size;
            }

            /**
             * Stores only the given total; it does not recalculate from payable_price and
             * payable_qty.
             */
            public void setTotal_payable_price(String total_payable_price) {
                this.total_payable_price = total_payable_price;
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

            public void setUsable_qty(String usable_qty) {
                this.usable_qty = usable_qty;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            public void setWarehouse_name(String warehouse_name) {
                this.warehouse_name = warehouse_name;
            }
        }

        /**
         * The single header record, with 36 String fields. Like the rows, it only stores what it
         * is given.
         */
        public static class ReturnDataBean {

            public String assist_return_qty;
            /**
             * audit_at, bill_date, created_at and updated_at are plain text. Date parsing and
             * format are left to the caller.
             */
            public String audit_at;
            public String audit_sn;
            /**
             * audit_status and audit_status_name are separate fields. Setting one does not update
             * the other, so a caller can leave them inconsistent.
             */
            public String audit_status;
            public String audit_status_name;
            public String bill_date;
            /**
             * can_audit, can_delete and can_edit are text rather than booleans. Checks on them
             * compare strings and must handle null.
             */
            public String can_audit;
            public String can_delete;
            public String can_edit;
            public String car_no;
            public String cat_name;
            public String created_at;
            public String created_by;
            /**
             * currency and exchange_rate are text. No conversion of return_price using
             * exchange_rate happens here.
             */
            public String currency;
            public String exchange_rate;
            public String id;
            /**
             * is_priced is text, so it is tested by string comparison, and null when unset.
             */
            public String is_priced;
            public String link_sn;
            public String merchant_id;
            public String provider_id;
            public String provider_name;
            public String purchase_return_sn;
            public String purchase_sn;
            public String purchaser_user_id;
            public String purchaser_user_name;
            public String remark;
            /**
             * These header totals are stored as given. They are not computed from product_data, so
             * a change to the rows leaves them as they were.
             */
            public String return_price;
            public String return_qty;
            /**
             * return_status and return_status_name pair like the audit fields: each is set on its
             * own, with no link between them.
             */
            public String return_status;
            public String return_status_name;
            /**
             * service_status and trade_mode are stored as text without checks.
             */
            public String service_status;
            public String trade_mode;
            public String updated_at;
            public String updated_by;
            public String warehouse_id;
            public String warehouse_name;

            /**
             * Each getter returns its field unchanged, null when unset.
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

            public String getAudit_status_name() {
                return audit_status_name;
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

            public String getLink_sn() {
                return link_sn;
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

            public String getPurchaser_user_name() {
                return purchaser_user_name;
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

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            /**
             * Setters assign without validation; null and empty text are stored as given.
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

            public void setAudit_status_name(String audit_status_name) {
                this.audit_status_name = audit_status_name;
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

            public void setLink_sn(String link_sn) {
                this.link_sn = link_sn;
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

            public void setPurchaser_user_name(String purchaser_user_name) {
                this.purchaser_user_name = purchaser_user_name;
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

            /**
             * Changing return_status leaves return_status_name unchanged; both need setting if
             * they are meant to agree.
             */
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

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            /**
             * Sets only the header's warehouse name. Rows in product_data keep their own
             * warehouse_name.
             */
            public void setWarehouse_name(String warehouse_name) {
                this.warehouse_name = warehouse_name;
            }
        }
    }
}
