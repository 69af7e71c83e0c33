/*
 * Holds the rows of a purchase stock query as an envelope with an int code, a String msg and a
 * List of DataBean rows. Each row carries one item's quantities, prices, units and identifiers as
 * Strings. Most accessors pass fields straight through. Six getters, for the return and
 * selected-unit values, turn a null field into an empty string and write it back, so reading
 * through them also changes the object. Those six fields are therefore null only until their
 * getter runs or a setter stores null again, while code reading the public field directly still
 * sees null.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

/**
 * Unlike PurchaseReturnIndexBean, data here is a list directly under the envelope, with no paging
 * values beside it.
 */
public class PurchaseStockBean {

    /**
     * A primitive int, so an unset code reads as 0.
     */
    public int code;
    public String msg;
    /**
     * Null until set; the list is stored and returned by reference, so changes through getData()
     * affect this object.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One stock row. Several quantities come in variants with an assist_ or un_ prefix, such as
     * lock_qty, un_lock_qty, assist_lock_qty and un_assist_lock_qty; each is its own String field,
     * and nothing here keeps the variants consistent with one another.
     */
    public static class DataBean {

        /**
         * Quantities are Strings, so sums need parsing: adding "12.5" and "2" with + yields
         * "12.52", while converting each with new BigDecimal first gives 14.5.
         */
        public String actual_qty;
        public String assist_actual_qty;
        public String assist_divide_qty;
        public String assist_expect_qty;
        public String assist_lock_qty;
        public String assist_reduce_qty;
        public String assist_usable_qty;
        public String car_no;
        public String cat_id;
        public String cost_price;
        public String divide_qty;
        public String esize;
        public String eunit;
        public String expect_qty;
        /**
         * has_stock is a String rather than a boolean; the values meaning true are not fixed in
         * this class.
         */
        public String has_stock;
        public String id;
        public String lock_qty;
        public String merchant_id;
        public String original_batch_no;
        public String payable_paid;
        public String payable_paid_name;
        public String payable_price;
        public String payable_qty;
        public String payable_remark;
        public String plan_day;
        public String plate_no;
        public String product_code;
        public String product_id;
        public String product_name;
        public String product_size;
        public String product_unit_type;
        public String purchase_data_id;
        /**
         * purchase_price, raw_purchase_price, cost_price, payable_price and the total_ prices are
         * independent Strings; no method here derives one from another, so changing a quantity or
         * a price leaves every total as it was.
         */
        public String purchase_price;
        public String purchase_sn;
        public String raw_purchase_price;
        public String reduce_qty;
        public String remark;
        /**
         * One of the six fields whose getter replaces null with an empty string and stores it;
         * return_dept_name, return_qty, return_qty_second, select_unit and select_unit_un are the
         * others.
         */
        public String return_dept_id;
        public String return_dept_name;
        public String return_price;
        public String return_qty;
        public String return_qty_second;
        public String second_eunit;
        public String second_unit;
        /**
         * select_unit and select_unit_un are defaulted by separate getters, so one can already be
         * "" while the other is still null.
         */
        public String select_unit;
        public String select_unit_un;
        public String size;
        public String thermometer;
        public String tolerate_day;
        public String total_payable_price;
        public String total_price;
        public String un_assist_divide_qty;
        public String un_assist_lock_qty;
        public String un_divide_qty;
        public String un_lock_qty;
        public String unit;
        /**
         * unit_convert is plain text; any conversion between unit and second_unit has to parse it
         * first, and an unset value stays null because its getter does no defaulting.
         */
        public String unit_convert;
        public String unit_type;
        public String usable_qty;
        public String weight;
        public String weight_unit;



        /**
         * Plain getters like this one return null for an unset field; only the six return and
         * selected-unit getters default to an empty string.
         */
        public String getActual_qty() {
            return actual_qty;
        }

        public String getAssist_actual_qty() {
            return assist_actual_qty;
        }

        public String getAssist_divide_qty() {
            return assist_divide_qty;
        }

        public String getAssist_expect_qty() {
            return assist_expect_qty;
        }

        public String getAssist_lock_qty() {
            return assist_lock_qty;
        }

        public String getAssist_reduce_qty() {
            return assist_reduce_qty;
        }

        public String getAssist_usable_qty() {
            return assist_usable_qty;
        }

        public String getCar_no() {
            return car_no;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getDivide_qty() {
            return divide_qty;
        }

        public String getEsize() {
            return esize;
        }

        public String getEunit() {
            return eunit;
        }

        public String getExpect_qty() {
            return expect_qty;
        }

        public String getHas_stock() {
            return has_stock;
        }

        public String getId() {
            return id;
        }

        public String getLock_qty() {
            return lock_qty;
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

        public String getPayable_paid_name() {
            return payable_paid_name;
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

        public String getProduct_size() {
            return product_size;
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

        /**
         * Replaces a null field with "" and stores it before returning, so the first call changes
         * the object, and later calls and direct field reads see the empty string. Example: after
         * setReturn_dept_id(null), getReturn_dept_id() returns "" and return_dept_id holds "" from
         * then on.
         */
        public String getReturn_dept_id() {
            if (return_dept_id == null) return_dept_id = "";
            return return_dept_id;
        }

        /**
         * Same null-to-empty write-back as getReturn_dept_id, applied to the name field on its
         * own, so the id can be "" while the name is still null if only one getter has run.
         */
        public String getReturn_dept_name() {
            if (return_dept_name == null) return_dept_name = "";
            return return_dept_name;
        }

        /**
         * Unlike the return quantity getters below, this returns return_price as stored, null
         * included.
         */
        public String getReturn_price() {
            return return_price;
        }

        /**
         * Defaults to "" rather than a number, so code parsing the result must handle the empty
         * string: both new BigDecimal("") and Double.parseDouble("") throw NumberFormatException.
         */
        public String getReturn_qty() {
            if (return_qty == null) return_qty = "";
            return return_qty;
        }

        /**
         * Defaults the second quantity independently; a row can hold a non-empty return_qty with
         * an empty return_qty_second, and nothing here links the two.
         */
        public String getReturn_qty_second() {
            if (return_qty_second == null) return_qty_second = "";
            return return_qty_second;
        }

        public String getSecond_eunit() {
            return second_eunit;
        }

        public String getSecond_unit() {
            return second_unit;
        }

        /**
         * Same write-back of "" for null as the return getters; the paired select_unit_un is
         * handled only by its own getter.
         */
        public String getSelect_unit() {
            if (select_unit == null) select_unit = "";
            return select_unit;
        }

        /**
         * After this call select_unit_un is never null until a setter stores null into it again.
         */
        public String getSelect_unit_un() {
            if (select_unit_un == null) select_unit_un = "";
            return select_unit_un;
        }

        public String getSize() {
            return size;
        }

        public String getThermometer() {
            return thermometer;
        }

        public String getTolerate_day() {
            return tolerate_day;
        }

        public String getTotal_payable_price() {
            return total_payable_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getUn_assist_divide_qty() {
            return un_assist_divide_qty;
        }

        public String getUn_assist_lock_qty() {
            return un_assist_lock_qty;
        }

        public String getUn_divide_qty() {
            return un_divide_qty;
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

        public String getUsable_qty() {
            return usable_qty;
        }

        public String getWeight() {
            return weight;
        }

        public String getWeight_unit() {
            return weight_unit;
        }

        /**
         * Setters store the value as given; storing null into one of the six defaulted fields
         * makes it null again until its getter next runs.
         */
        public void setActual_qty(String actual_qty) {
            this.actual_qty = actual_qty;
        }

        public void setAssist_actual_qty(String assist_actual_qty) {
            this.assist_actual_qty = assist_actual_qty;
        }

        public void setAssist_divide_qty(String assist_divide_qty) {
            this.assist_divide_qty = assist_divide_qty;
        }

        public void setAssist_expect_qty(String assist_expect_qty) {
            this.assist_expect_qty = assist_expect_qty;
        }

        public void setAssist_lock_qty(String assist_lock_qty) {
            this.assist_lock_qty = assist_lock_qty;
        }

        public void setAssist_reduce_qty(String assist_reduce_qty) {
            this.assist_reduce_qty = assist_reduce_qty;
        }

        public void setAssist_usable_qty(String assist_usable_qty) {
            this.assist_usable_qty = assist_usable_qty;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public void setDivide_qty(String divide_qty) {
            this.divide_qty = divide_qty;
        }

        public void setEsize(String esize) {
            this.esize = esize;
        }

        public void setEunit(String eunit) {
            this.eunit = eunit;
        }

        public void setExpect_qty(String expect_qty) {
            this.expect_qty = expect_qty;
        }

        public void setHas_stock(String has_stock) {
            this.has_stock = has_stock;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLock_qty(String lock_qty) {
            this.lock_qty = lock_qty;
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

        public void setPayable_paid_name(String payable_paid_name) {
            this.payable_paid_name = payable_paid_name;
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

        public void setProduct_size(String product_size) {
            this.product_size = product_size;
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

        /**
         * Can undo the getter's defaulting: a null passed here stays in the field until
         * getReturn_dept_id is called.
         */
        public void setReturn_dept_id(String return_dept_id) {
            this.return_dept_id = return_dept_id;
        }

        public void setReturn_dept_name(String return_dept_name) {
            this.return_dept_name = return_dept_name;
        }

        public void setReturn_price(String return_price) {
            this.return_price = return_price;
        }

        /**
         * Stores any text, non-numeric text included, without checking it; the getter only
         * replaces null, never an invalid number.
         */
        public void setReturn_qty(String return_qty) {
            this.return_qty = return_qty;
        }

        public void setReturn_qty_second(String return_qty_second) {
            this.return_qty_second = return_qty_second;
        }

        public void setSecond_eunit(String second_eunit) {
            this.second_eunit = second_eunit;
        }

        public void setSecond_unit(String second_unit) {
            this.second_unit = second_unit;
        }

        /**
         * Writes the field directly, so a value set here is returned unchanged by getSelect_unit
         * unless it is null.
         */
        public void setSelect_unit(String select_unit) {
            this.select_unit = select_unit;
        }

        public void setSelect_unit_un(String select_unit_un) {
            this.select_unit_un = select_unit_un;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setThermometer(String thermometer) {
            this.thermometer = thermometer;
        }

        public void setTolerate_day(String tolerate_day) {
            this.tolerate_day = tolerate_day;
        }

        public void setTotal_payable_price(String total_payable_price) {
            this.total_payable_price = total_payable_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public void setUn_assist_divide_qty(String un_assist_divide_qty) {
            this.un_assist_divide_qty = un_assist_divide_qty;
        }

        public void setUn_assist_lock_qty(String un_assist_lock_qty) {
            this.un_assist_lock_qty = un_assist_lock_qty;
        }

        public void setUn_divide_qty(String un_divide_qty) {
            this.un_divide_qty = un_divide_qty;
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

        public void setUsable_qty(String usable_qty) {
            this.usable_qty = usable_qty;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Like every setter in both classes, this returns void, so calls cannot be chained.
         */
        public void setWeight_unit(String weight_unit) {
            this.weight_unit = weight_unit;
        }
    }
}
