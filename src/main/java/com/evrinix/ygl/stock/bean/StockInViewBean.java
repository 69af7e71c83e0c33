/*
 * Holds a result record as a three-level tree: an outer envelope with an integer code, a message
 * and a DataBean payload, and a payload that pairs one BillInfoBean header with a list of
 * BillDetailBean lines. Every value is stored exactly as given, with no parsing, validation or
 * defaulting. Quantities, prices, rates, dates and flags therefore stay Strings, and anything
 * never set reads as null, or as 0 for code. Fields are public and each accessor only reads or
 * writes its own field, so direct field access and accessor calls reach the same storage and no
 * call order is required.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

/**
 * Top-level envelope with only the implicit no-argument constructor, so every instance starts with
 * code at 0 and data and msg at null until something assigns them.
 */
public class StockInViewBean {

    /**
     * Held as a primitive int, unlike every value inside DataBean, which are Strings; comparisons
     * against it are numeric and need no parsing, but an absent value cannot be told apart from a
     * real 0.
     */
    public int code;
    /**
     * Null until setData is called or the field is assigned directly; callers walking into
     * bill_info or bill_detail must check it first, since dereferencing a null data throws
     * NullPointerException.
     */
    public DataBean data;
    /**
     * Stored unchanged; no fallback text is supplied when it is absent.
     */
    public String msg;

    /**
     * Returns the raw number; nothing here maps it to a meaning, so interpreting it is left to the
     * caller.
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns the same DataBean object that is held, not a copy, so changes made through the
     * returned reference are seen by anyone else holding this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Plain assignment with no range check; negative or zero values are kept as given.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Replaces the payload reference outright; passing null clears it, and because no copy is
     * taken, later edits to the passed object show through this envelope too.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be built without an outer StockInViewBean instance. It links one
     * header to any number of lines by containment only: header and lines each carry their own
     * merchant_id and purchase_sn, and setting one copy does not update the other.
     */
    public static class DataBean {

        /**
         * Single header per payload; null until set.
         */
        public BillInfoBean bill_info;
        /**
         * Declared as the List interface, so any list implementation can be stored, including an
         * unmodifiable one; whether the result of getBill_detail accepts add or remove depends on
         * what was passed in.
         */
        public List<BillDetailBean> bill_detail;

        public BillInfoBean getBill_info() {
            return bill_info;
        }

        /**
         * Hands back the stored list itself, so adding or removing lines through the result
         * changes this bean. If no list was ever set the result is null rather than empty, and a
         * for-each loop over it throws NullPointerException.
         */
        public List<BillDetailBean> getBill_detail() {
            return bill_detail;
        }

        /**
         * Stores the caller's header object by reference; later edits to it through the caller's
         * own reference also appear here.
         */
        public void setBill_info(BillInfoBean bill_info) {
            this.bill_info = bill_info;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * seen here as well. Duplicate or null entries are stored as given.
         */
        public void setBill_detail(List<BillDetailBean> bill_detail) {
            this.bill_detail = bill_detail;
        }

        /**
         * Header record made only of String fields; no field is parsed, trimmed or checked, so
         * numeric, date and flag values keep whatever text was placed in them, including empty
         * strings.
         */
        public static class BillInfoBean {

            public String merchant_id;
            public String purchase_sn;
            public String purchase_dept_id;
            /**
             * trade_mode and trade_mode_name are separate fields with separate setters, as are
             * purchase_status with purchase_status_name and is_priced with is_priced_name;
             * updating one of a pair leaves the other as it was, so a caller changing a value must
             * set both to keep them consistent.
             */
            public String trade_mode;
            public String trade_mode_name;
            public String stock_in_status;
            public String lock_status;
            /**
             * Dates are plain Strings with no enforced format; comparing or sorting them needs
             * parsing by the caller, and lexical order matches date order only when every value
             * uses the same fixed-width layout.
             */
            public String expect_date;
            public String actual_date;
            /**
             * Expected and actual quantities each come as an assist_ value and a plain value; the
             * four are independent Strings, and no conversion between them happens in this class.
             */
            public String assist_expect_purchase_qty;
            public String expect_purchase_qty;
            public String assist_actual_purchase_qty;
            public String actual_purchase_qty;
            public String purchase_status;
            public String purchase_status_name;
            /**
             * Flag held as text, not boolean, so the caller decides which strings count as true
             * and how to treat null or empty.
             */
            public String is_settled;
            /**
             * The original_provider_ and provider_ pairs are stored separately and neither is
             * derived from the other, so the two may differ.
             */
            public String original_provider_id;
            public String original_provider_name;
            public String provider_id;
            public String provider_name;
            public String allot_sn;
            public String countries;
            public String currency;
            /**
             * Kept as text to be parsed by the caller. Double.parseDouble throws
             * NumberFormatException on empty or non-numeric text and NullPointerException on null,
             * while new BigDecimal keeps decimal text exact, for example "0.1" stays exactly one
             * tenth instead of a binary approximation.
             */
            public String exchange_rate;
            /**
             * The header keeps its own purchase_price, separate from the purchase_price on each
             * detail line; neither is computed from the other.
             */
            public String purchase_price;
            public String remark;
            public String settle_type;
            public String settle_type_name;
            public String purchaser_user_id;
            public String purchaser_name;
            public String created_at;
            public String updated_at;
            public String car_no;
            public String warehouse_id;
            public String is_priced;
            public String is_priced_name;
            public String link_sn;
            public String out_warehouse_name;
            public String in_warehouse_name;
            /**
             * Identifier held as a String, so ids compare with equals rather than ==, and leading
             * zeros or non-numeric text survive unchanged.
             */
            public String id;
            public String cat_name;
            public String warehouse_name;
            public String dept_name;
            public String created_by;
            public String updated_by;

            /**
             * Each getter in this class returns its field directly with no defaulting, so a field
             * that was never set comes back as null.
             */
            public String getMerchant_id() {
                return merchant_id;
            }

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public String getPurchase_dept_id() {
                return purchase_dept_id;
            }

            public String getTrade_mode() {
                return trade_mode;
            }

            public String getTrade_mode_name() {
                return trade_mode_name;
            }

            public String getStock_in_status() {
                return stock_in_status;
            }

            public String getLock_status() {
                return lock_status;
            }

            public String getExpect_date() {
                return expect_date;
            }

            public String getActual_date() {
                return actual_date;
            }

            public String getAssist_expect_purchase_qty() {
                return assist_expect_purchase_qty;
            }

            public String getExpect_purchase_qty() {
                return expect_purchase_qty;
            }

            public String getAssist_actual_purchase_qty() {
                return assist_actual_purchase_qty;
            }

            public String getActual_purchase_qty() {
                return actual_purchase_qty;
            }

            public String getPurchase_status() {
                return purchase_status;
            }

            public String getPurchase_status_name() {
                return purchase_status_name;
            }

            public String getIs_settled() {
                return is_settled;
            }

            public String getOriginal_provider_id() {
                return original_provider_id;
            }

            public String getOriginal_provider_name() {
                return original_provider_name;
            }

            public String getProvider_id() {
                return provider_id;
            }

            public String getProvider_name() {
                return provider_name;
            }

            public String getAllot_sn() {
                return allot_sn;
            }

            public String getCountries() {
                return countries;
            }

            public String getCurrency() {
                return currency;
            }

            public String getExchange_rate() {
                return exchange_rate;
            }

            public String getPurchase_price() {
                return purchase_price;
            }

            public String getRemark() {
                return remark;
            }

            public String getSettle_type() {
                return settle_type;
            }

            public String getSettle_type_name() {
                return settle_type_name;
            }

            public String getPurchaser_user_id() {
                return purchaser_user_id;
            }

            public String getPurchaser_name() {
                return purchaser_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public String getIs_priced() {
                return is_priced;
            }

            public String getIs_priced_name() {
                return is_priced_name;
            }

            public String getLink_sn() {
                return link_sn;
            }

            public String getOut_warehouse_name() {
                return out_warehouse_name;
            }

            public String getIn_warehouse_name() {
                return in_warehouse_name;
            }

            public String getId() {
                return id;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            public String getDept_name() {
                return dept_name;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            /**
             * Each setter overwrites exactly one field and accepts null or empty text; no setter
             * touches any other field or validates the value.
             */
            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            public void setPurchase_dept_id(String purchase_dept_id) {
                this.purchase_dept_id = purchase_dept_id;
            }

            public void setTrade_mode(String trade_mode) {
                this.trade_mode = trade_mode;
            }

            public void setTrade_mode_name(String trade_mode_name) {
                this.trade_mode_name = trade_mode_name;
            }

            public void setStock_in_status(String stock_in_status) {
                this.stock_in_status = stock_in_status;
            }

            public void setLock_status(String lock_status) {
                this.lock_status = lock_status;
            }

            public void setExpect_date(String expect_date) {
                this.expect_date = expect_date;
            }

            public void setActual_date(String actual_date) {
                this.actual_date = actual_date;
            }

            public void setAssist_expect_purchase_qty(String assist_expect_purchase_qty) {
                this.assist_expect_purchase_qty = assist_expect_purchase_qty;
            }

            public void setExpect_purchase_qty(String expect_purchase_qty) {
                this.expect_purchase_qty = expect_purchase_qty;
            }

            public void setAssist_actual_purchase_qty(String assist_actual_purchase_qty) {
                this.assist_actual_purchase_qty = assist_actual_purchase_qty;
            }

            public void setActual_purchase_qty(String actual_purchase_qty) {
                this.actual_purchase_qty = actual_purchase_qty;
            }

            public void setPurchase_status(String purchase_status) {
                this.purchase_status = purchase_status;
            }

            public void setPurchase_status_name(String purchase_status_name) {
                this.purchase_status_name = purchase_status_name;
            }

            /**
             * Like every other flag here, any string is accepted, so "1", "true" or "" are all
             * stored without normalising.
             */
            public void setIs_settled(String is_settled) {
                this.is_settled = is_settled;
            }

            public void setOriginal_provider_id(String original_provider_id) {
                this.original_provider_id = original_provider_id;
            }

            public void setOriginal_provider_name(String original_provider_name) {
                this.original_provider_name = original_provider_name;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public void setProvider_name(String provider_name) {
                this.provider_name = provider_name;
            }

            public void setAllot_sn(String allot_sn) {
                this.allot_sn = allot_sn;
            }

            public void setCountries(String countries) {
                this.countries = countries;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setExchange_rate(String exchange_rate) {
                this.exchange_rate = exchange_rate;
            }

            public void setPurchase_price(String purchase_price) {
                this.purchase_price = purchase_price;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSettle_type(String settle_type) {
                this.settle_type = settle_type;
            }

            public void setSettle_type_name(String settle_type_name) {
                this.settle_type_name = settle_type_name;
            }

            public void setPurchaser_user_id(String purchaser_user_id) {
                this.purchaser_user_id = purchaser_user_id;
            }

            public void setPurchaser_name(String purchaser_name) {
                this.purchaser_name = purchaser_name;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            public void setIs_priced(String is_priced) {
                this.is_priced = is_priced;
            }

            public void setIs_priced_name(String is_priced_name) {
                this.is_priced_name = is_priced_name;
            }

            public void setLink_sn(String link_sn) {
                this.link_sn = link_sn;
            }

            public void setOut_warehouse_name(String out_warehouse_name) {
                this.out_warehouse_name = out_warehouse_name;
            }

            public void setIn_warehouse_name(String in_warehouse_name) {
                this.in_warehouse_name = in_warehouse_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public void setWarehouse_name(String warehouse_name) {
                this.warehouse_name = warehouse_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }
        }

        /**
         * One line of the bill; like the header it stores every value as a String. Instances in
         * the list are independent of one another, so two lines with the same product_id are kept
         * as separate entries and nothing merges them.
         */
        public static class BillDetailBean {

            public String merchant_id;
            public String purchase_data_id;
            public String purchase_sn;
            /**
             * Copied text only; no link to any other batch record is kept or checked.
             */
            public String original_batch_no;
            public String product_unit_type;
            public String product_id;
            public String product_name;
            public String product_code;
            public String size;
            public String unit_type;
            /**
             * Held as text; this class performs no unit arithmetic, so any conversion among
             * bill_unit, assist_unit and purchase_unit quantities has to parse this value first
             * and handle null or empty text.
             */
            public String unit_convert;
            public String bill_unit;
            public String assist_unit;
            public String purchase_unit;
            /**
             * this_actual_qty, actual_qty and their assist_ counterparts are four separately
             * stored values; none is computed from another here, so keeping any relation between
             * them is up to whoever sets them.
             */
            public String this_actual_qty;
            public String actual_qty;
            public String assist_this_actual_qty;
            public String assist_actual_qty;
            public String expect_qty;
            public String assist_expect_qty;
            public String purchase_price;
            /**
             * lock_qty and assist_lock_qty are likewise stored side by side with no check that
             * they fit within the other quantities.
             */
            public String lock_qty;
            public String assist_lock_qty;
            /**
             * Stored, not computed: total_price is not derived from purchase_price or any quantity
             * on the line, so changing a price or quantity leaves it unchanged until it is set
             * again.
             */
            public String total_price;
            public String dept_id;
            public String dept_name;
            public String allot_data_id;
            public String remark;
            /**
             * plate_no and car_no are separate text fields, and the line's car_no is independent
             * of the header's car_no.
             */
            public String plate_no;
            public String car_no;
            public String thermometer;
            /**
             * String id for the line; distinct from the header's id, and no uniqueness across
             * lines is enforced.
             */
            public String id;

            /**
             * Getters on each line return the stored reference with no defaulting, so unset fields
             * come back as null.
             */
            public String getMerchant_id() {
                return merchant_id;
            }

            public String getPurchase_data_id() {
                return purchase_data_id;
            }

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public String getOriginal_batch_no() {
                return original_batch_no;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public String getProduct_id() {
                return product_id;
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

            public String getUnit_type() {
                return unit_type;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public String getBill_unit() {
                return bill_unit;
            }

            public String getAssist_unit() {
                return assist_unit;
            }

            public String getPurchase_unit() {
                return purchase_unit;
            }

            /**
             * Returns the text exactly as set; a value stored as "3.50" comes back as "3.50", with
             * the trailing zero intact, since nothing is parsed or reformatted.
             */
            public String getThis_actual_qty() {
                return this_actual_qty;
            }

            public String getActual_qty() {
                return actual_qty;
            }

            public String getAssist_this_actual_qty() {
                return assist_this_actual_qty;
            }

            public String getAssist_actual_qty() {
                return assist_actual_qty;
            }

            public String getExpect_qty() {
                return expect_qty;
            }

            public String getAssist_expect_qty() {
                return assist_expect_qty;
            }

            public String getPurchase_price() {
                return purchase_price;
            }

            public String getLock_qty() {
                return lock_qty;
            }

            public String getAssist_lock_qty() {
                return assist_lock_qty;
            }

            /**
             * Returns only the stored text; it reads the same before and after any change to
             * purchase_price or a quantity on this line.
             */
            public String getTotal_price() {
                return total_price;
            }

            public String getDept_id() {
                return dept_id;
            }

            public String getDept_name() {
                return dept_name;
            }

            public String getAllot_data_id() {
                return allot_data_id;
            }

            public String getRemark() {
                return remark;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getThermometer() {
                return thermometer;
            }

            public String getId() {
                return id;
            }

            /**
             * Setters on each line perform a single plain assignment and accept null or empty
             * text.
             */
            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setPurchase_data_id(String purchase_data_id) {
                this.purchase_data_id = purchase_data_id;
            }

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            public void setOriginal_batch_no(String original_batch_no) {
                this.original_batch_no = original_batch_no;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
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

            public void setUnit_type(String unit_type) {
                this.unit_type = unit_type;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public void setBill_unit(String bill_unit) {
                this.bill_unit = bill_unit;
            }

            public void setAssist_unit(String assist_unit) {
                this.assist_unit = assist_unit;
            }

            public void setPurchase_unit(String purchase_unit) {
                this.purchase_unit = purchase_unit;
            }

            /**
             * Overwrites only this_actual_qty; actual_qty and both assist_ quantities keep their
             * previous values.
             */
            public void setThis_actual_qty(String this_actual_qty) {
                this.this_actual_qty = this_actual_qty;
            }

            public void setActual_qty(String actual_qty) {
                this.actual_qty = actual_qty;
            }

            public void setAssist_this_actual_qty(String assist_this_actual_qty) {
                this.assist_this_actual_qty = assist_this_actual_qty;
            }

            public void setAssist_actual_qty(String assist_actual_qty) {
                this.assist_actual_qty = assist_actual_qty;
            }

            public void setExpect_qty(String expect_qty) {
                this.expect_qty = expect_qty;
            }

            public void setAssist_expect_qty(String assist_expect_qty) {
                this.assist_expect_qty = assist_expect_qty;
            }

            public void setPurchase_price(String purchase_price) {
                this.purchase_price = purchase_price;
            }

            public void setLock_qty(String lock_qty) {
                this.lock_qty = lock_qty;
            }

            public void setAssist_lock_qty(String assist_lock_qty) {
                this.assist_lock_qty = assist_lock_qty;
            }

            /**
             * Overwrites total_price alone; a caller that recomputes it from price and quantity
             * must call this afterwards, or the earlier value remains.
             */
            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public void setAllot_data_id(String allot_data_id) {
                this.allot_data_id = allot_data_id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setThermometer(String thermometer) {
                this.thermometer = thermometer;
            }

            /**
             * Sets the line's id only; the header's id is not affected.
             */
            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
