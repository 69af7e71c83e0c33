/*
 * Pairs one purchase_data_id with one purchase_price, both kept as unchecked strings behind plain
 * getters and setters; either one stays null until assigned.
 */
package com.evrinix.ygl.combined.bean;

public class ACombinedPriceBean {

    public String purchase_data_id;
    public String purchase_price;

    public String getPurchase_data_id() {
        return purchase_data_id;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public void setPurchase_data_id(String purchase_data_id) {
        this.purchase_data_id = purchase_data_id;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }
}
