/*
 * Holds seven text values for one item to be added. Each value is reachable both as a public field
 * and through a matching getter and setter. The accessors only read or assign the field, with no
 * checking, trimming or conversion, so quantities and prices stay as strings exactly as set.
 */
package com.evrinix.ygl.combined.bean;

public class ACombinedAddBean {

    /**
     * Every field starts as null and stays null until assigned. Because the fields are public, a
     * direct assignment and the setter have the same effect, and neither one notifies anything
     * else.
     */
    public String assist_expect_qty;
    public String expect_qty;
    public String plate_no;
    public String product_id;
    public String purchase_price;
    public String remark;
    public String select_unit;

    public String getAssist_expect_qty() {
        return assist_expect_qty;
    }

    public String getExpect_qty() {
        return expect_qty;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public String getRemark() {
        return remark;
    }

    public String getSelect_unit() {
        return select_unit;
    }

    public void setAssist_expect_qty(String assist_expect_qty) {
        this.assist_expect_qty = assist_expect_qty;
    }

    public void setExpect_qty(String expect_qty) {
        this.expect_qty = expect_qty;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelect_unit(String select_unit) {
        this.select_unit = select_unit;
    }
}
