/*
 * Data holder for a paged stock listing: an outer result with code, msg and data, a page wrapper
 * with page, page_size, total and list, and one ListBean per stock row holding product, provider,
 * warehouse, quantity, unit and day fields plus a product_price list. Nothing here fetches, parses
 * or checks values. Every class only stores what its setters or public fields receive, and hands
 * the same references back. All three levels implement Serializable, so a whole result or a single
 * row can be written with Java serialization as long as everything it reaches is serializable too.
 */
package com.evrinix.ygl.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top level of the result. Fields are public and also have getters and setters, so code may read
 * or write them either way with the same effect.
 */
public class StockIndexBean implements Serializable {

    /**
     * Result code as an int. It defaults to 0 when never set, so 0 cannot tell an unset bean from
     * one whose code was set to 0.
     */
    public int code;
    /**
     * Null until set. Callers must check it before reading page data, since no getter here
     * substitutes an empty DataBean.
     */
    public DataBean data;
    /**
     * Message text stored as given, and null when absent.
     */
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

    /**
     * Page wrapper. page and page_size are held as strings while total is an int, so any
     * arithmetic mixing them needs parsing first, and parsing a non-numeric string with
     * Integer.parseInt would throw NumberFormatException.
     */
    public static class DataBean implements Serializable {

        public String page;
        public String page_size;
        /**
         * Defaults to 0 when never set. It is stored independently of list, so nothing ties it to
         * list.size().
         */
        public int total;
        /**
         * The list reference itself is stored and returned, so changes made through getList() are
         * seen by every holder of this DataBean. It may be null or empty.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public String getPage() {
            return page;
        }

        public String getPage_size() {
            return page_size;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One stock row. Every scalar field, including quantities, days and dates, is a String, so
         * callers parse numbers and dates themselves and must allow for null.
         */
        public static class ListBean implements Serializable{

            /**
             * Assist quantities come as four strings, each plain value paired with an _ext
             * variant. This class keeps them unrelated and never derives one from another.
             */
            public String assist_occupy_qty;
            public String assist_occupy_qty_ext;
            public String assist_usable_qty;
            public String assist_usable_qty_ext;
            public String batch_no;
            public String car_no;
            public String dept_id;
            public String dept_name;
            public String fir_cat_name;
            /**
             * in_storehouse_day, sell_cycle_day, stock_warn_day and surplus_sell_cycle are held as
             * strings. Nothing here compares them or computes one from another.
             */
            public String in_storehouse_day;
            /**
             * occupy_qty and usable_qty are separate strings, and no sum or difference between
             * them is computed here.
             */
            public String occupy_qty;
            public String original_provider_name;
            public String plate_no;
            public String product_code;
            public String product_id;
            public String product_name;
            public String product_unit_type;
            public String provider_id;
            public String provider_name;
            public String sec_cat_name;
            public String second_unit;
            public String sell_cycle_day;
            /**
             * stock_id, product_id, provider_id, warehouse_id and dept_id are string ids, so
             * compare them with equals rather than ==.
             */
            public String stock_id;
            public String stock_warn_day;
            /**
             * Date kept as an unparsed string, so its format is whatever the setter received.
             */
            public String stockin_date;
            public String surplus_sell_cycle;
            /**
             * unit, second_unit, unit_convert and product_unit_type are stored as raw strings; no
             * conversion between units happens in this class.
             */
            public String unit;
            public String unit_convert;
            public String usable_qty;
            public String warehouse_id;
            public String warehouse_name;
            /**
             * Kept as a string like the others, and no ordering is applied by this class.
             */
            public String weight_order;
            /**
             * Holds ProductPriceBean elements. Serializing a ListBean also serializes this list
             * and each element, so both must be serializable or writing fails with
             * NotSerializableException.
             */
            public List<ProductPriceBean> product_price;

            /**
             * Getters return each field unchanged, including null. None of them trims, parses or
             * supplies a default.
             */
            public String getAssist_occupy_qty() {
                return assist_occupy_qty;
            }

            public String getAssist_occupy_qty_ext() {
                return assist_occupy_qty_ext;
            }

            public String getAssist_usable_qty() {
                return assist_usable_qty;
            }

            public String getAssist_usable_qty_ext() {
                return assist_usable_qty_ext;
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

            public String getFir_cat_name() {
                return fir_cat_name;
            }

            public String getIn_storehouse_day() {
                return in_storehouse_day;
            }

            public String getOccupy_qty() {
                return occupy_qty;
            }

            public String getOriginal_provider_name() {
                return original_provider_name;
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

            public String getProvider_name() {
                return provider_name;
            }

            public String getSec_cat_name() {
                return sec_cat_name;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public String getSell_cycle_day() {
                return sell_cycle_day;
            }

            public String getStock_id() {
                return stock_id;
            }

            public String getStock_warn_day() {
                return stock_warn_day;
            }

            public String getStockin_date() {
                return stockin_date;
            }

            public String getSurplus_sell_cycle() {
                return surplus_sell_cycle;
            }

            public String getUnit() {
                return unit;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public String getUsable_qty() {
                return usable_qty;
            }

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            public String getWeight_order() {
                return weight_order;
            }

            /**
             * Returns the stored list reference without copying. It is null until setProduct_price
             * is called.
             */
            public List<ProductPriceBean> getProduct_price() {
                return product_price;
            }

            /**
             * Setters assign without validation, so empty, null or non-numeric values are stored
             * as they come.
             */
            public void setAssist_occupy_qty(String assist_occupy_qty) {
                this.assist_occupy_qty = assist_occupy_qty;
            }

            public void setAssist_occupy_qty_ext(String assist_occupy_qty_ext) {
                this.assist_occupy_qty_ext = assist_occupy_qty_ext;
            }

            public void setAssist_usable_qty(String assist_usable_qty) {
                this.assist_usable_qty = assist_usable_qty;
            }

            public void setAssist_usable_qty_ext(String assist_usable_qty_ext) {
                this.assist_usable_qty_ext = assist_usable_qty_ext;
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

            public void setFir_cat_name(String fir_cat_name) {
                this.fir_cat_name = fir_cat_name;
            }

            public void setIn_storehouse_day(String in_storehouse_day) {
                this.in_storehouse_day = in_storehouse_day;
            }

            public void setOccupy_qty(String occupy_qty) {
                this.occupy_qty = occupy_qty;
            }

            public void setOriginal_provider_name(String original_provider_name) {
                this.original_provider_name = original_provider_name;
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

            public void setProvider_name(String provider_name) {
                this.provider_name = provider_name;
            }

            public void setSec_cat_name(String sec_cat_name) {
                this.sec_cat_name = sec_cat_name;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public void setSell_cycle_day(String sell_cycle_day) {
                this.sell_cycle_day = sell_cycle_day;
            }

            public void setStock_id(String stock_id) {
                this.stock_id = stock_id;
            }

            public void setStock_warn_day(String stock_warn_day) {
                this.stock_warn_day = stock_warn_day;
            }

            public void setStockin_date(String stockin_date) {
                this.stockin_date = stockin_date;
            }

            public void setSurplus_sell_cycle(String surplus_sell_cycle) {
                this.surplus_sell_cycle = surplus_sell_cycle;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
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

            public void setWeight_order(String weight_order) {
                this.weight_order = weight_order;
            }

            /**
             * Stores the reference as given, with no null check or copy, so later edits to the
             * passed list show through the getter.
             */
            public void setProduct_price(List<ProductPriceBean> product_price) {
                this.product_price = product_price;
            }
        }
    }
}
