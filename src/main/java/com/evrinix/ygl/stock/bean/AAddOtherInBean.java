/*
 * Holds one entry keyed by other_inout_data_id as eight public String fields with direct getters
 * and setters. Nothing is computed or checked, so any rule on these values has to go in the
 * callers or in these setters, which only assign.
 */
package com.evrinix.ygl.stock.bean;

public class AAddOtherInBean {

    public String other_inout_data_id;
    public String assist_inout_qty;
    public String unit_type;
    public String plate_no;
    public String product_id;
    public String stock_id;
    /**
     * inout_qty pairs with assist_inout_qty and unit_type only by name, and the class ties none of
     * them together.
     */
    public String inout_qty;
    /**
     * pics is one String, so any structure inside it is left to the code that builds or reads it.
     */
    public String pics;

    public String getAssist_inout_qty() {
        return assist_inout_qty;
    }

    public String getInout_qty() {
        return inout_qty;
    }

    public String getOther_inout_data_id() {
        return other_inout_data_id;
    }

    public String getPics() {
        return pics;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getStock_id() {
        return stock_id;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setAssist_inout_qty(String assist_inout_qty) {
        this.assist_inout_qty = assist_inout_qty;
    }

    public void setInout_qty(String inout_qty) {
        this.inout_qty = inout_qty;
    }

    public void setOther_inout_data_id(String other_inout_data_id) {
        this.other_inout_data_id = other_inout_data_id;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }
}
