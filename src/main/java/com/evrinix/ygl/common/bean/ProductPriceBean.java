/*
 * A serializable holder for a product's price details: a price, a minimum and maximum, a combined
 * min and max string, and the sale unit with its type. Every value is a String, and getters return
 * null for anything never set.
 */
package com.evrinix.ygl.common.bean;

import java.io.Serializable;

public class ProductPriceBean implements Serializable {
    /**
     * Prices are text. Compared as strings, "10" sorts before "9", so parse them before comparing.
     */
    public String max_price;
    public String min_max_price_str;
    public String min_price;
    public String price;
    public String sale_unit;
    public String sale_unit_type;

    public String getMax_price() {
        return max_price;
    }

    public String getMin_max_price_str() {
        return min_max_price_str;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_unit() {
        return sale_unit;
    }

    public String getSale_unit_type() {
        return sale_unit_type;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setMin_max_price_str(String min_max_price_str) {
        this.min_max_price_str = min_max_price_str;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale_unit(String sale_unit) {
        this.sale_unit = sale_unit;
    }

    public void setSale_unit_type(String sale_unit_type) {
        this.sale_unit_type = sale_unit_type;
    }
}
