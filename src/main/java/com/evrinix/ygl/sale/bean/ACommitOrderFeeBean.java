/*
 * Carries one fee entry of an order commit: a fee item id, an amount and a remark, all as strings
 * reachable through public fields or matching accessors.
 */
package com.evrinix.ygl.sale.bean;

//        "order_fee": [
//        [{
//            "fee_item_id": 1,
//                    "fee": 30,
//                    "remark": ""
//        }, {
//            "fee_item_id": 2,
//                    "fee": 50,
//                    "remark": ""
//        }]
//        ]
public class ACommitOrderFeeBean {

    /**
     * fee_item_id : 1
     * fee : 30
     * remark :
     */

    public String fee_item_id;
    /**
     * fee holds the amount as text with no numeric check, so it has to be parsed before it is
     * added to anything.
     */
    public String fee;
    public String remark;

    public String getFee_item_id() {
        return fee_item_id;
    }

    public void setFee_item_id(String fee_item_id) {
        this.fee_item_id = fee_item_id;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
