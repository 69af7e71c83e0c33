/*
 * Holds one check entry for a product and stock as seven public String fields, read and written
 * through accessors that add no logic. The four quantity fields come in two pairs, shop_qty_ext
 * with assist_shop_qty_ext and no_shop_qty_ext with assist_no_shop_qty_ext, and they are paired
 * only by name.
 */
package com.evrinix.ygl.stock.bean;

public class ACheckStoreBean {

    public String check_data_id;
    public String stock_id;
    /**
     * None of the *_qty_ext values is parsed, so a blank, null or non-numeric string is kept as
     * is, and any error surfaces only where a caller converts it.
     */
    public String assist_shop_qty_ext;
    public String no_shop_qty_ext;
    public String product_id;
    public String assist_no_shop_qty_ext;
    public String shop_qty_ext;

    public String getAssist_no_shop_qty_ext() {
        return assist_no_shop_qty_ext;
    }

    public String getAssist_shop_qty_ext() {
        return assist_shop_qty_ext;
    }

    public String getCheck_data_id() {
        return check_data_id;
    }

    public String getNo_shop_qty_ext() {
        return no_shop_qty_ext;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getShop_qty_ext() {
        return shop_qty_ext;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setAssist_no_shop_qty_ext(String assist_no_shop_qty_ext) {
        this.assist_no_shop_qty_ext = assist_no_shop_qty_ext;
    }

    public void setAssist_shop_qty_ext(String assist_shop_qty_ext) {
        this.assist_shop_qty_ext = assist_shop_qty_ext;
    }

    public void setCheck_data_id(String check_data_id) {
        this.check_data_id = check_data_id;
    }

    public void setNo_shop_qty_ext(String no_shop_qty_ext) {
        this.no_shop_qty_ext = no_shop_qty_ext;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setShop_qty_ext(String shop_qty_ext) {
        this.shop_qty_ext = shop_qty_ext;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }
}
