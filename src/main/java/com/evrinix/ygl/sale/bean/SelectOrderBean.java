package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 待结算订单 order.settle.selectOrder
 */
public class SelectOrderBean {

    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * info sits beside the order list rather than in any order, so settle_amount is a single
         * figure for the whole reply and is not summed here from the rows.
         */
        public InfoBean info;
        public List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {

            public String settle_amount;

            public String getSettle_amount() {
                return settle_amount;
            }
        }

        /**
         * One pending order; order_info, op_list and fee_list are separate fields, so an order may
         * arrive with product lines but no fees, leaving fee_list null.
         */
        public static class ListBean {

            public OrderInfoBean order_info;
            public List<OpListBean> op_list;
            public List<FeeListBean> fee_list;

            public OrderInfoBean getOrder_info() {
                return order_info;
            }

            public List<OpListBean> getOp_list() {
                return op_list;
            }

            public List<FeeListBean> getFee_list() {
                return fee_list;
            }

            public static class OrderInfoBean {

                public String order_sn;

                public String getOrder_sn() {
                    return order_sn;
                }
            }

            /**
             * One product line of an order. SettleDetailBean also uses this class for its
             * order_product_list, so both replies must share these field names.
             */
            public static class OpListBean {

                public String product_name;
                public String product_name_alias;
                public String product_code;
                public String car_no;
                public String plate_no;
                /**
                 * qty, price and total_price are strings, so total_price is only what the reply
                 * sends; nothing here multiplies qty by price.
                 */
                public String qty;
                public String sale_unit;
                public String price;
                /**
                 * Kept as a string, not a boolean, so a reader must compare its text rather than
                 * test it as a flag.
                 */
                public String batch_price_need_audit;
                public String total_price;
                public String product_unit_type;
                public String unit;
                public String second_unit;
                public String sale_unit_type;
                public String assist_qty;
                public String product_remark;

                public String getProduct_name() {
                    return product_name;
                }

                public String getProduct_name_alias() {
                    return product_name_alias;
                }

                public String getProduct_code() {
                    return product_code;
                }

                public String getCar_no() {
                    return car_no;
                }

                public String getPlate_no() {
                    return plate_no;
                }

                public String getQty() {
                    return qty;
                }

                public String getSale_unit() {
                    return sale_unit;
                }

                public String getPrice() {
                    return price;
                }

                public String getBatch_price_need_audit() {
                    return batch_price_need_audit;
                }

                public String getTotal_price() {
                    return total_price;
                }

                public String getProduct_unit_type() {
                    return product_unit_type;
                }

                public String getUnit() {
                    return unit;
                }

                public String getSecond_unit() {
                    return second_unit;
                }

                public String getSale_unit_type() {
                    return sale_unit_type;
                }

                public String getAssist_qty() {
                    return assist_qty;
                }

                public String getProduct_remark() {
                    return product_remark;
                }
            }

            /**
             * One fee line; SettleDetailBean also uses it for its fee_list. fee is a string, so
             * adding up fees needs parsing.
             */
            public static class FeeListBean {

                public String fee_cat;
                public String fee_type;
                public String fee;

                public String getFee_cat() {
                    return fee_cat;
                }

                public String getFee_type() {
                    return fee_type;
                }

                public String getFee() {
                    return fee;
                }
            }
        }
    }
}
