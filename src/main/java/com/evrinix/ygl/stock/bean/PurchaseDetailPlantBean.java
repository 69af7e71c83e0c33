/*
 * Holds one entry of a product row's plate_list as thirteen public String fields. Each field has a
 * getter that returns it unchanged and a setter that overwrites it, with no parsing, defaults or
 * validation.
 */
package com.evrinix.ygl.stock.bean;

public class PurchaseDetailPlantBean {

    /**
     * compute_type and compute_type_name, like dept_id with dept_name, merchant_id with
     * merchant_name and trade_mode with trade_mode_name, are set independently. Changing one side
     * never refreshes the other.
     */
    public String compute_rate;
    public String compute_type;
    public String compute_type_name;
    public String dept_id;
    public String dept_name;
    /**
     * expect_qty and assist_expect_qty are separate text values. Nothing keeps them consistent,
     * and any total across a row's entries must parse each one and handle null.
     */
    public String expect_qty;
    public String purchase_price;
    public String merchant_id;
    public String merchant_name;
    public String assist_expect_qty;
    public String service_type;
    public String trade_mode;
    public String trade_mode_name;

    /**
     * Unlike ProductListBean.getSell_cycle_day, this getter and every other getter here return
     * null for an unset field.
     */
    public String getAssist_expect_qty() {
        return assist_expect_qty;
    }

    public String getCompute_rate() {
        return compute_rate;
    }

    public String getCompute_type() {
        return compute_type;
    }

    public String getCompute_type_name() {
        return compute_type_name;
    }

    public String getDept_id() {
        return dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getExpect_qty() {
        return expect_qty;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getService_type() {
        return service_type;
    }

    public String getTrade_mode() {
        return trade_mode;
    }

    public String getTrade_mode_name() {
        return trade_mode_name;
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

    public void setCompute_type_name(String compute_type_name) {
        this.compute_type_name = compute_type_name;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setExpect_qty(String expect_qty) {
        this.expect_qty = expect_qty;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public void setTrade_mode(String trade_mode) {
        this.trade_mode = trade_mode;
    }

    public void setTrade_mode_name(String trade_mode_name) {
        this.trade_mode_name = trade_mode_name;
    }
}
