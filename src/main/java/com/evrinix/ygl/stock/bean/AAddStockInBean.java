/*
 * Carries one stock-in line as five public String fields with getters and setters that do nothing
 * but read or assign them.
 */
package com.evrinix.ygl.stock.bean;

public class AAddStockInBean {

    /**
     * link_data_id is only stored and returned, and what it refers to is set by the code that
     * fills it.
     */
    public String link_data_id;
    public String product_id;
    public String assist_actual_qty;
    /**
     * actual_qty and assist_actual_qty are not parsed or cross-checked here.
     */
    public String actual_qty;
    public String dept_id;

    public String getActual_qty() {
        return actual_qty;
    }

    public String getAssist_actual_qty() {
        return assist_actual_qty;
    }

    public String getDept_id() {
        return dept_id;
    }

    public String getLink_data_id() {
        return link_data_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setActual_qty(String actual_qty) {
        this.actual_qty = actual_qty;
    }

    public void setAssist_actual_qty(String assist_actual_qty) {
        this.assist_actual_qty = assist_actual_qty;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setLink_data_id(String link_data_id) {
        this.link_data_id = link_data_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
