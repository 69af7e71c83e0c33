/*
 * Holds one discounted order line: the line's id, its rebate price and the resulting total, each
 * kept as decimal text.
 */
package com.evrinix.ygl.sale.bean;

//        "order_product": [{
//        "order_product_id": 1,
//                "rebate_price": "10.00",
//                "total_price" : "500.00"
//            }]//货品信息， json格式
public class ADiscountGoodsBean {

    /**
     * order_product_id : 1
     * rebate_price : 10.00
     * total_price : 500.00
     */

    public String order_product_id;
    /**
     * rebate_price and total_price are separate text values. The class does not derive one from
     * the other, so both must be set.
     */
    public String rebate_price;
    public String total_price;

    public String getOrder_product_id() {
        return order_product_id;
    }

    public void setOrder_product_id(String order_product_id) {
        this.order_product_id = order_product_id;
    }

    public String getRebate_price() {
        return rebate_price;
    }

    public void setRebate_price(String rebate_price) {
        this.rebate_price = rebate_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
