/*
 * Carries five text values, namely two quantities, a price and two identifiers, as public fields
 * with plain getters and setters that read or assign them directly.
 */
package com.evrinix.ygl.combined.bean;

public class ACombinedLockBean {

    /**
     * Nothing relates expect_qty to assist_expect_qty; each is stored as its own string. A caller
     * that changes one must update the other itself if the two have to agree, and both stay null
     * until set.
     */
    public String assist_expect_qty;
    public String expect_qty;
    public String merchant_id;
    public String purchase_data_id;
    public String purchase_price;

    public String getAssist_expect_qty() {
        return assist_expect_qty;
    }

    public String getExpect_qty() {
        return expect_qty;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getPurchase_data_id() {
        return purchase_data_id;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public void setAssist_expect_qty(String assist_expect_qty) {
        this.assist_expect_qty = assist_expect_qty;
    }

    public void setExpect_qty(String expect_qty) {
        this.expect_qty = expect_qty;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setPurchase_data_id(String purchase_data_id) {
        this.purchase_data_id = purchase_data_id;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }
}
