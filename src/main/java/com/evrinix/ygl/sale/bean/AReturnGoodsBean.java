/*
 * Holds one returned product line: the order line id, the returned quantity, an optional assist
 * quantity and the product id, all as strings.
 */
package com.evrinix.ygl.sale.bean;

//        "order_product": [{
//        "order_product_id": 1,
//                "return_qty": "7",
//                "return_assist_qty": "",
//                "product_id" : "11"
//            }],//退货单详细货品资料
public class AReturnGoodsBean {

    /**
     * order_product_id : 1
     * return_qty : 7
     * return_assist_qty :
     * product_id : 11
     */

    public String order_product_id;
    /**
     * return_qty is text such as "7" and is not checked against any original quantity here.
     */
    public String return_qty;
    /**
     * return_assist_qty is empty in the sample, and neither "" nor null is replaced here.
     */
    public String return_assist_qty;
    public String product_id;

    public String getOrder_product_id() {
        return order_product_id;
    }

    public void setOrder_product_id(String order_product_id) {
        this.order_product_id = order_product_id;
    }

    public String getReturn_qty() {
        return return_qty;
    }

    public void setReturn_qty(String return_qty) {
        this.return_qty = return_qty;
    }

    public String getReturn_assist_qty() {
        return return_assist_qty;
    }

    public void setReturn_assist_qty(String return_assist_qty) {
        this.return_assist_qty = return_assist_qty;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
