/*
 * Pairs an order line id with a new unit price, both held as strings.
 */
package com.evrinix.ygl.sale.bean;

//        "order_product": [{
//        "order_product_id": 1,
//                "price": "5.34"
//            }],//货品信息， json格式
public class AOrderPriceBean {

    /**
     * order_product_id : 1
     * price : 5.34
     */

    public String order_product_id;
    /**
     * price keeps decimal text such as "5.34" without parsing or rounding it.
     */
    public String price;

    public String getOrder_product_id() {
        return order_product_id;
    }

    public void setOrder_product_id(String order_product_id) {
        this.order_product_id = order_product_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
