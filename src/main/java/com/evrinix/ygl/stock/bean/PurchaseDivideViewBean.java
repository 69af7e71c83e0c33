/*
 * Holds a divided-purchase view response as plain data: a status code and message at the top, a
 * list of DataBean entries, and a list of ProductListBean rows inside each entry. Every level
 * keeps its values in public fields and also has a getter and setter per field. Each accessor only
 * reads or writes its own field, so the field and the method always give the same value. Nothing
 * here validates, converts or copies data, so any checks or parsing fall to the code that fills or
 * reads these objects.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

/**
 * Does not implement Serializable, so an instance cannot go through Java object serialization or
 * be stored where a Serializable value is required.
 */
public class PurchaseDivideViewBean {

    /**
     * A primitive int, so it reads 0 when never set and can never be null; nothing here gives
     * meaning to particular values.
     */
    public int code;
    /**
     * Null until set; the getter returns null as is.
     */
    public String msg;
    /**
     * Null until set, not an empty list, so check for null before iterating. The setter keeps the
     * caller's list reference, so later changes to that list also show through getData.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Accepts any int with no range check.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no reference to an enclosing PurchaseDivideViewBean and can be
     * built on its own. Each instance carries its own header strings plus its own product_list.
     */
    public static class DataBean {

        /**
         * Kept as text, not boolean, so a test of it must compare strings, and null means it was
         * never set.
         */
        public String can_delete;
        public String divide_purchase_sn;
        public String merchant_name;
        public String purchase_status;
        public String purchase_status_name;
        /**
         * Null until set; the setter stores the caller's list itself, so edits to that list after
         * setting are visible here.
         */
        public List<ProductListBean> product_list;

        /**
         * The accessor names keep the underscore, so JavaBeans introspection decapitalizes
         * getCan_delete to the property can_delete, which matches the field. If you rename the
         * field without renaming its accessors, or the reverse, the property and the field names
         * drift apart.
         */
        public String getCan_delete() {
            return can_delete;
        }

        public String getDivide_purchase_sn() {
            return divide_purchase_sn;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getPurchase_status() {
            return purchase_status;
        }

        public String getPurchase_status_name() {
            return purchase_status_name;
        }

        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        public void setCan_delete(String can_delete) {
            this.can_delete = can_delete;
        }

        public void setDivide_purchase_sn(String divide_purchase_sn) {
            this.divide_purchase_sn = divide_purchase_sn;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public void setPurchase_status(String purchase_status) {
            this.purchase_status = purchase_status;
        }

        public void setPurchase_status_name(String purchase_status_name) {
            this.purchase_status_name = purchase_status_name;
        }

        /**
         * Stores the reference as given, so passing null clears the rows and passing a shared list
         * shares it.
         */
        public void setProduct_list(List<ProductListBean> product_list) {
            this.product_list = product_list;
        }

        /**
         * Static nested row type. Some of its fields, such as divide_purchase_sn and
         * merchant_name, reuse names that also appear on DataBean. They are separate copies, and
         * nothing here keeps them equal.
         */
        public static class ProductListBean {

            public String divide_purchase_data_id;
            public String id;
            public String purchase_data_id;
            public String product_id;
            /**
             * Day counts, quantities, prices, weights and conversion factors in this class are all
             * strings. Any sum or comparison needs parsing first, and the caller must handle a
             * null or non-numeric value; for example, Integer.parseInt(null) throws
             * NumberFormatException.
             */
            public String plan_day;
            public String tolerate_day;
            public String assist_divide_qty;
            public String unit_type;
            public String second_unit;
            public String weight_unit;
            public String unit;
            public String unit_convert;
            public String purchase_price;
            public String weight;
            public String remark;
            public String updated_by;
            /**
             * Raw text; no date type or format is enforced here.
             */
            public String updated_at;
            public String divide_qty;
            public String purchase_sn;
            public String divide_purchase_sn;
            public String merchant_id;
            public String merchant_name;
            public String product_name;
            public String product_code;
            public String size;
            public String product_unit_type;
            public String plate_no;
            /**
             * The expected, usable and un-divided quantity fields are independent strings; nothing
             * here checks that they add up or agree with divide_qty.
             */
            public String expected_qty;
            public String usable_qty;
            public String assist_expect_qty;
            public String assist_usable_qty;
            public String un_assist_divide_qty;
            public String trade_mode;
            public String un_divide_qty;
            public String divide_merchant_id;

            /**
             * Each getter returns its field unchanged, null included.
             */
            public String getDivide_purchase_data_id() {
                return divide_purchase_data_id;
            }

            public String getId() {
                return id;
            }

            public String getPurchase_data_id() {
                return purchase_data_id;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getPlan_day() {
                return plan_day;
            }

            public String getTolerate_day() {
                return tolerate_day;
            }

            public String getAssist_divide_qty() {
                return assist_divide_qty;
            }

            public String getUnit_type() {
                return unit_type;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public String getWeight_unit() {
                return weight_unit;
            }

            public String getUnit() {
                return unit;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public String getPurchase_price() {
                return purchase_price;
            }

            public String getWeight() {
                return weight;
            }

            public String getRemark() {
                return remark;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getDivide_qty() {
                return divide_qty;
            }

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public String getDivide_purchase_sn() {
                return divide_purchase_sn;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_code() {
                return product_code;
            }

            public String getSize() {
                return size;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public String getExpected_qty() {
                return expected_qty;
            }

            public String getUsable_qty() {
                return usable_qty;
            }

            public String getAssist_expect_qty() {
                return assist_expect_qty;
            }

            public String getAssist_usable_qty() {
                return assist_usable_qty;
            }

            public String getUn_assist_divide_qty() {
                return un_assist_divide_qty;
            }

            public String getTrade_mode() {
                return trade_mode;
            }

            public String getUn_divide_qty() {
                return un_divide_qty;
            }

            public String getDivide_merchant_id() {
                return divide_merchant_id;
            }

            /**
             * Each setter assigns its argument as is, with no trimming, parsing or null check. A
             * blank or malformed value is therefore stored exactly as given, and it shows up only
             * when a reader later tries to use it.
             */
            public void setDivide_purchase_data_id(String divide_purchase_data_id) {
                this.divide_purchase_data_id = divide_purchase_data_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPurchase_data_id(String purchase_data_id) {
                this.purchase_data_id = purchase_data_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setPlan_day(String plan_day) {
                this.plan_day = plan_day;
            }

            public void setTolerate_day(String tolerate_day) {
                this.tolerate_day = tolerate_day;
            }

            public void setAssist_divide_qty(String assist_divide_qty) {
                this.assist_divide_qty = assist_divide_qty;
            }

            public void setUnit_type(String unit_type) {
                this.unit_type = unit_type;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public void setWeight_unit(String weight_unit) {
                this.weight_unit = weight_unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public void setPurchase_price(String purchase_price) {
                this.purchase_price = purchase_price;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setDivide_qty(String divide_qty) {
                this.divide_qty = divide_qty;
            }

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            public void setDivide_purchase_sn(String divide_purchase_sn) {
                this.divide_purchase_sn = divide_purchase_sn;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setMerchant_name(String merchant_name) {
                this.merchant_name = merchant_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public void setExpected_qty(String expected_qty) {
                this.expected_qty = expected_qty;
            }

            public void setUsable_qty(String usable_qty) {
                this.usable_qty = usable_qty;
            }

            public void setAssist_expect_qty(String assist_expect_qty) {
                this.assist_expect_qty = assist_expect_qty;
            }

            public void setAssist_usable_qty(String assist_usable_qty) {
                this.assist_usable_qty = assist_usable_qty;
            }

            public void setUn_assist_divide_qty(String un_assist_divide_qty) {
                this.un_assist_divide_qty = un_assist_divide_qty;
            }

            public void setTrade_mode(String trade_mode) {
                this.trade_mode = trade_mode;
            }

            public void setUn_divide_qty(String un_divide_qty) {
                this.un_divide_qty = un_divide_qty;
            }

            /**
             * A new field needs a getter and setter in this same underscore style for JavaBeans
             * introspection to report it as a read-write property under the field's name.
             */
            public void setDivide_merchant_id(String divide_merchant_id) {
                this.divide_merchant_id = divide_merchant_id;
            }
        }
    }

}
