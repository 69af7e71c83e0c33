/*
 * Holds one allot line as seven public String fields, each with a plain getter and setter that
 * read or write the field directly and do nothing else. Quantities and identifiers alike are kept
 * as text, so any parsing, range check or unit conversion happens wherever these values are read,
 * and a new instance starts with every field null.
 */
package com.evrinix.ygl.stock.bean;

public class AAddAllotBean {

    public String allot_data_id;
    public String product_id;
    /**
     * assist_allot_qty and allot_qty are set and read separately, and nothing here keeps them
     * consistent with each other or with allot_unit_type.
     */
    public String assist_allot_qty;
    public String allot_qty;
    public String allot_unit_type;
    public String in_dept_id;
    public String stock_id;

    public String getAllot_data_id() {
        return allot_data_id;
    }

    public String getAllot_qty() {
        return allot_qty;
    }

    public String getAllot_unit_type() {
        return allot_unit_type;
    }

    public String getAssist_allot_qty() {
        return assist_allot_qty;
    }

    public String getIn_dept_id() {
        return in_dept_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setAllot_data_id(String allot_data_id) {
        this.allot_data_id = allot_data_id;
    }

    public void setAllot_qty(String allot_qty) {
        this.allot_qty = allot_qty;
    }

    public void setAllot_unit_type(String allot_unit_type) {
        this.allot_unit_type = allot_unit_type;
    }

    public void setAssist_allot_qty(String assist_allot_qty) {
        this.assist_allot_qty = assist_allot_qty;
    }

    public void setIn_dept_id(String in_dept_id) {
        this.in_dept_id = in_dept_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }
}
