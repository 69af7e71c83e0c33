/*
 * Holds one return line tied to a purchase by purchase_data_id, with department, quantities, unit
 * type and price, all as public Strings behind pass-through accessors. A fresh instance has every
 * field null, and no accessor adds a default or validation.
 */
package com.evrinix.ygl.stock.bean;

public class AAddPurchaseReturnBean {

    public String purchase_data_id;
    public String dept_id;
    /**
     * return_qty and assist_return_qty are separate values, and nothing here compares them with
     * each other or with any purchased amount.
     */
    public String return_qty;
    public String assist_return_qty;
    public String unit_type;
    public String return_price;

    public String getAssist_return_qty() {
        return assist_return_qty;
    }

    public String getDept_id() {
        return dept_id;
    }

    public String getPurchase_data_id() {
        return purchase_data_id;
    }

    public String getReturn_price() {
        return return_price;
    }

    public String getReturn_qty() {
        return return_qty;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setAssist_return_qty(String assist_return_qty) {
        this.assist_return_qty = assist_return_qty;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setPurchase_data_id(String purchase_data_id) {
        this.purchase_data_id = purchase_data_id;
    }

    public void setReturn_price(String return_price) {
        this.return_price = return_price;
    }

    public void setReturn_qty(String return_qty) {
        this.return_qty = return_qty;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }
}
