/*
 * Holds the product lines of a quality check as an unpaged list. data is a list of ProductListBean
 * rows, and each row carries purchase and product identifiers, unit fields, expected, actual and
 * locked quantities with their assist counterparts, prices, a thermometer field, a remark, and two
 * nested lists of grades and parameters. Every scalar is a String, so a caller must parse
 * quantities and prices and handle null or non-numeric text. Getters return, and setters store,
 * references rather than copies.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

public class QualityProductListBean {
    /**
     * data is null until assigned, and there is no total, so the list size is the only count.
     */
    public List<ProductListBean> data;

    public List<ProductListBean> getData() {
        return data;
    }

    public static class ProductListBean {
        /**
         * id and purchase_data_id are separate Strings; nothing here requires them to match or to
         * be set.
         */
        public String id;
        public String purchase_data_id;
        public String purchase_sn;
        public String product_id;
        public String product_code;
        public String product_name;
        public String plate_no;
        /**
         * cate_id and merchant_id are Strings, so compare them with equals, never ==.
         */
        public String cate_id;
        public String merchant_id;
        /**
         * original_batch_no is free text with no format check.
         */
        public String original_batch_no;
        /**
         * size and product_size are two separate fields; setting one leaves the other unchanged.
         */
        public String size;
        public String product_size;
        /**
         * unit, second_unit, unit_type, product_unit_type and unit_convert are independent
         * Strings; no method here converts a quantity from one unit to another or checks that the
         * fields agree.
         */
        public String unit;
        public String second_unit;
        public String unit_type;
        public String product_unit_type;
        public String unit_convert;
        /**
         * Each quantity comes with an assist counterpart (expect_qty with assist_expect_qty,
         * actual_qty with assist_actual_qty, un_lock_qty with un_assist_lock_qty), and every
         * setter writes only its own field, so a caller that updates one side must update the
         * other itself.
         */
        public String expect_qty;
        public String assist_expect_qty;
        /**
         * Quantity Strings compare by text: "5" and "5.0" are unequal with equals even though both
         * parse to 5.0, so compare parsed values.
         */
        public String actual_qty;
        public String assist_actual_qty;
        public String un_lock_qty;
        public String un_assist_lock_qty;
        public String assist_lock_qty;
        /**
         * total_price is stored, not computed from purchase_price and any quantity, so changing
         * either of those leaves it as it was.
         */
        public String purchase_price;
        public String total_price;
        /**
         * thermometer is kept as text like every other scalar, and no range or unit is checked
         * here.
         */
        public String thermometer;
        public String remark;
        /**
         * grade_name on the row is separate from the grade_name inside each GradeListBean; setting
         * one never changes the others.
         */
        public String grade_name;
        /**
         * grade_list and param_list are null until assigned; their getters return the lists
         * themselves, so edits made through them change this row.
         */
        public List<GradeListBean> grade_list;
        public List<ParamListBean> param_list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPurchase_data_id() {
            return purchase_data_id;
        }

        public void setPurchase_data_id(String purchase_data_id) {
            this.purchase_data_id = purchase_data_id;
        }

        /**
         * purchase_sn is stored on each row, so rows in one list may carry different purchase_sn
         * values; nothing here groups them.
         */
        public String getPurchase_sn() {
            return purchase_sn;
        }

        public void setPurchase_sn(String purchase_sn) {
            this.purchase_sn = purchase_sn;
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

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getPlate_no() {
            return plate_no;
        }

        public void setPlate_no(String plate_no) {
            this.plate_no = plate_no;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getOriginal_batch_no() {
            return original_batch_no;
        }

        public void setOriginal_batch_no(String original_batch_no) {
            this.original_batch_no = original_batch_no;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getProduct_size() {
            return product_size;
        }

        public void setProduct_size(String product_size) {
            this.product_size = product_size;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getSecond_unit() {
            return second_unit;
        }

        public void setSecond_unit(String second_unit) {
            this.second_unit = second_unit;
        }

        public String getUnit_type() {
            return unit_type;
        }

        public void setUnit_type(String unit_type) {
            this.unit_type = unit_type;
        }

        /**
         * product_unit_type and unit_type are distinct fields with separate setters, and neither
         * is derived from the other.
         */
        public String getProduct_unit_type() {
            return product_unit_type;
        }

        public void setProduct_unit_type(String product_unit_type) {
            this.product_unit_type = product_unit_type;
        }

        public String getUnit_convert() {
            return unit_convert;
        }

        public void setUnit_convert(String unit_convert) {
            this.unit_convert = unit_convert;
        }

        public String getExpect_qty() {
            return expect_qty;
        }

        /**
         * setExpect_qty writes expect_qty only; assist_expect_qty keeps its old value.
         */
        public void setExpect_qty(String expect_qty) {
            this.expect_qty = expect_qty;
        }

        public String getAssist_expect_qty() {
            return assist_expect_qty;
        }

        public void setAssist_expect_qty(String assist_expect_qty) {
            this.assist_expect_qty = assist_expect_qty;
        }

        public void setActual_qty(String actual_qty) {
            this.actual_qty = actual_qty;
        }

        public String getAssist_actual_qty() {
            return assist_actual_qty;
        }

        public void setAssist_actual_qty(String assist_actual_qty) {
            this.assist_actual_qty = assist_actual_qty;
        }

        /**
         * getUn_lock_qty returns the raw text, null until set, so a caller summing rows must skip
         * null entries or give them a default before parsing.
         */
        public String getUn_lock_qty() {
            return un_lock_qty;
        }

        public void setUn_lock_qty(String un_lock_qty) {
            this.un_lock_qty = un_lock_qty;
        }

        public String getUn_assist_lock_qty() {
            return un_assist_lock_qty;
        }

        public void setUn_assist_lock_qty(String un_assist_lock_qty) {
            this.un_assist_lock_qty = un_assist_lock_qty;
        }

        public String getAssist_lock_qty() {
            return assist_lock_qty;
        }

        public void setAssist_lock_qty(String assist_lock_qty) {
            this.assist_lock_qty = assist_lock_qty;
        }

        public String getPurchase_price() {
            return purchase_price;
        }

        public void setPurchase_price(String purchase_price) {
            this.purchase_price = purchase_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        /**
         * setTotal_price takes any text, so a caller that recomputes a total must format it
         * itself.
         */
        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getThermometer() {
            return thermometer;
        }

        public void setThermometer(String thermometer) {
            this.thermometer = thermometer;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public List<GradeListBean> getGrade_list() {
            return grade_list;
        }

        /**
         * setGrade_list keeps the caller's list reference, so later changes to that list show
         * through this row.
         */
        public void setGrade_list(List<GradeListBean> grade_list) {
            this.grade_list = grade_list;
        }

        public List<ParamListBean> getParam_list() {
            return param_list;
        }

        public void setParam_list(List<ParamListBean> param_list) {
            this.param_list = param_list;
        }

        /**
         * One grade entry: grade_name, grade_ename and grade_value, all Strings with a getter and
         * a setter and no validation.
         */
        public static class GradeListBean {
            public String grade_name;
            public String grade_ename;
            public String grade_value;

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

            public String getGrade_ename() {
                return grade_ename;
            }

            public void setGrade_ename(String grade_ename) {
                this.grade_ename = grade_ename;
            }

            public String getGrade_value() {
                return grade_value;
            }

            /**
             * setGrade_value accepts any text, null included.
             */
            public void setGrade_value(String grade_value) {
                this.grade_value = grade_value;
            }
        }

        /**
         * One parameter entry: param_name, param_ename, param_type and param_value as Strings;
         * param_type sits beside param_value, but nothing here checks the value against it.
         */
        public static class ParamListBean {
            public String param_name;
            public String param_ename;
            public String param_type;
            public String param_value;

            public String getParam_name() {
                return param_name;
            }

            public void setParam_name(String param_name) {
                this.param_name = param_name;
            }

            public String getParam_ename() {
                return param_ename;
            }

            public void setParam_ename(String param_ename) {
                this.param_ename = param_ename;
            }

            public String getParam_type() {
                return param_type;
            }

            public void setParam_type(String param_type) {
                this.param_type = param_type;
            }

            public String getParam_value() {
                return param_value;
            }

            /**
             * setParam_value stores the text as given, with no parsing and no check against
             * param_type.
             */
            public void setParam_value(String param_value) {
                this.param_value = param_value;
            }
        }
    }
}
