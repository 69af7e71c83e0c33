/*
 * Holds one purchase lock line as nine public String fields covering merchant, department, trade
 * mode, compute type and rate, price and quantities, each with a getter and setter that only read
 * or assign. All values stay text, so any calculation combining compute_type, compute_rate,
 * purchase_price and the quantities happens outside this class.
 */
package com.evrinix.ygl.stock.bean;

public class APurchaseLockBean {

    public String purchase_data_id;
    public String merchant_id;
    public String dept_id;
    /**
     * trade_mode accepts any string, and there is no fixed list of modes here.
     */
    public String trade_mode;
    /**
     * compute_type and compute_rate are stored side by side, with no check that a rate is present
     * or numeric for a given type.
     */
    public String compute_type;
    public String compute_rate;
    public String purchase_price;
    public String assist_expect_qty;
    public String expect_qty;

    public String getAssist_expect_qty() {
        return assist_expect_qty;
    }

    public String getCompute_rate() {
        return compute_rate;
    }

    public String getCompute_type() {
        return compute_type;
    }

    public String getDept_id() {
        return dept_id;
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

    public String getTrade_mode() {
        return trade_mode;
    }

    public void setAssist_expect_qty(String assist_expect_qty) {
        this.assist_expect_qty = assist_expect_qty;
    }

    public void setCompute_rate(String compute_rate) {
        this.compute_rate = compute_rate;
    }

    public void setCompute_type(String compute_type) {
        this.compute_type = compute_type;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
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

    public void setTrade_mode(String trade_mode) {
        this.trade_mode = trade_mode;
    }
}
