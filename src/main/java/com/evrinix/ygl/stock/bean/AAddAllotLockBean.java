/*
 * Carries one lock line as seven public String fields with matching getters and setters that pass
 * values straight through. Because the fields are public, callers may skip the accessors entirely,
 * and both routes see the same state. No field is validated, so null or non-numeric quantities are
 * stored as given.
 */
package com.evrinix.ygl.stock.bean;

public class AAddAllotLockBean {

    public String lock_data_id;
    public String product_id;
    public String unit_type;
    /**
     * lock_qty and assist_lock_qty are independent strings, so updating one leaves the other
     * untouched.
     */
    public String lock_qty;
    public String in_dept_id;
    public String assist_lock_qty;
    public String stock_id;

    public String getAssist_lock_qty() {
        return assist_lock_qty;
    }

    public String getIn_dept_id() {
        return in_dept_id;
    }

    public String getLock_data_id() {
        return lock_data_id;
    }

    public String getLock_qty() {
        return lock_qty;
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

    public void setAssist_lock_qty(String assist_lock_qty) {
        this.assist_lock_qty = assist_lock_qty;
    }

    public void setIn_dept_id(String in_dept_id) {
        this.in_dept_id = in_dept_id;
    }

    public void setLock_data_id(String lock_data_id) {
        this.lock_data_id = lock_data_id;
    }

    public void setLock_qty(String lock_qty) {
        this.lock_qty = lock_qty;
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
