/*
 * Describes one product line of an order commit: product and stock ids, quantity, sale unit,
 * prices and extra special-handling fields. All values are strings set by public field or setter.
 * Nothing here checks or computes them, so keeping the line consistent is up to whoever fills it.
 */
package com.evrinix.ygl.sale.bean;

//        "merchant_id":16,
//        "uuid":1,
//        "order_product": [{
//        "product_id": 136,
//        "stock_id": 2,
//        "qty": 60,
//        "sale_unit": "箱",
//        "assist_qty": "1箱20个",
//        "price": 9,
//        "total_price": 540
//        }]

public class ACommitOrderGoodsBean {

    /**
     * product_id : 136
     * stock_id : 2
     * qty : 60
     * sale_unit : 箱
     * assist_qty : 1箱20个
     * price : 9
     * total_price : 540
     */

    public String product_id;
    public String stock_id;
    /**
     * In the sample, total_price 540 equals qty 60 times price 9, but this class neither computes
     * nor checks that product. After qty or price changes, total_price has to be set again as
     * well.
     */
    public String qty;
    public String sale_unit;
    /**
     * assist_qty is free text that mixes counts and units, as in the sample, and is not a single
     * number to parse.
     */
    public String assist_qty;
    /**
     * product_remark, special_type, special_pics and unit_type are absent from the sample above,
     * and they stay null until set.
     */
    public String product_remark;
    public String price;
    public String total_price;
    public String special_type;
    public String special_pics;
    public String unit_type;

    public String getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }

    public String getSpecial_type() {
        return special_type;
    }

    public void setSpecial_type(String special_type) {
        this.special_type = special_type;
    }

    public String getSpecial_pics() {
        return special_pics;
    }

    public void setSpecial_pics(String special_pics) {
        this.special_pics = special_pics;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSale_unit() {
        return sale_unit;
    }

    public void setSale_unit(String sale_unit) {
        this.sale_unit = sale_unit;
    }

    public String getAssist_qty() {
        return assist_qty;
    }

    public void setAssist_qty(String assist_qty) {
        this.assist_qty = assist_qty;
    }

    public String getProduct_remark() {
        return product_remark;
    }

    public void setProduct_remark(String product_remark) {
        this.product_remark = product_remark;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
