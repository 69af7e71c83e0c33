/*
 * Carries one purchase edit as five public String fields, keeping dept_id and old_dept_id side by
 * side, and its accessors only read and assign.
 */
package com.evrinix.ygl.stock.bean;

public class APurchaseEditBean {

    public String purchase_data_id;
    public String dept_id;
    public String expect_qty;
    public String assist_expect_qty;
    /**
     * old_dept_id is set independently of dept_id. The class does not copy one into the other or
     * check that they differ.
     */
    public String old_dept_id;

    public String getAssist_expect_qty() {
        return assist_expect_qty;
    }

    public String getDept_id() {
        return dept_id;
    }

    public String getExpect_qty() {
        return expect_qty;
    }

    public String getOld_dept_id() {
        return old_dept_id;
    }

    public String getPurchase_data_id() {
        return purchase_data_id;
    }

    public void setAssist_expect_qty(String assist_expect_qty) {
        this.assist_expect_qty = assist_expect_qty;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setExpect_qty(String expect_qty) {
        this.expect_qty = expect_qty;
    }

    public void setOld_dept_id(String old_dept_id) {
        this.old_dept_id = old_dept_id;
    }

    public void setPurchase_data_id(String purchase_data_id) {
        this.purchase_data_id = purchase_data_id;
    }
}
