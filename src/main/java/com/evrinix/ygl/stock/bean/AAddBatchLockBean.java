/*
 * Groups four text fields for a batch lock entry, keyed by purchase_data_id and purchase_sn. They
 * are exposed both directly and through pass-through accessors that store whatever reference is
 * passed, including null.
 */
package com.evrinix.ygl.stock.bean;

public class AAddBatchLockBean {

    public String purchase_data_id;
    /**
     * expect_qty and assist_expect_qty are stored as strings with no link between them.
     */
    public String expect_qty;
    public String assist_expect_qty;
    public String purchase_sn;

    public String getAssist_expect_qty() {
        return assist_expect_qty;
    }

    public String getExpect_qty() {
        return expect_qty;
    }

    public String getPurchase_data_id() {
        return purchase_data_id;
    }

    public String getPurchase_sn() {
        return purchase_sn;
    }

    public void setAssist_expect_qty(String assist_expect_qty) {
        this.assist_expect_qty = assist_expect_qty;
    }

    public void setExpect_qty(String expect_qty) {
        this.expect_qty = expect_qty;
    }

    public void setPurchase_data_id(String purchase_data_id) {
        this.purchase_data_id = purchase_data_id;
    }

    public void setPurchase_sn(String purchase_sn) {
        this.purchase_sn = purchase_sn;
    }
}
