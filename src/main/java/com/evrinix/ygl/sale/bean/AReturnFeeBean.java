/*
 * Holds one non-product fee entry on a return: the fee item id, the returned amount and a remark,
 * all as strings.
 */
package com.evrinix.ygl.sale.bean;

//        "order_fee": [{
//            "fee_item_id": 1,
//                    "return_fee": 30,
//                    "remark": ""
//        }, {
//            "fee_item_id": 2,
//                    "return_fee": 30,
//                    "remark": ""
//        }],//非货品基础费用 json格式
public class AReturnFeeBean {

    /**
     * fee_item_id : 1
     * return_fee : 30
     * remark :
     */

    public String fee_item_id;
    /**
     * This class has the same shape as ACommitOrderFeeBean, except that the amount is named
     * return_fee. Because the amount key differs, one type cannot stand in for the other.
     */
    public String return_fee;
    public String remark;

    public String getFee_item_id() {
        return fee_item_id;
    }

    public void setFee_item_id(String fee_item_id) {
        this.fee_item_id = fee_item_id;
    }

    public String getReturn_fee() {
        return return_fee;
    }

    public void setReturn_fee(String return_fee) {
        this.return_fee = return_fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
