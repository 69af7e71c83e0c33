package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 结算单详情 order.settle.info
 */
public class SettleDetailBean {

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
         * A single header object, not a list; it stays null when the reply leaves it out, so
         * callers check it before reading any header field.
         */
        public SettleInfoBean settle_info;
        public List<ListBean> list;

        public SettleInfoBean getSettle_info() {
            return settle_info;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Settlement header. Its names such as pay_type_name and trade_mode_name are display
         * strings, not codes, so screens show them as they are.
         */
        public static class SettleInfoBean {

            public String settle_sn;
            public String settle_type_name;
            public String customer_name;
            public String alias_name;
            public String customer_user_code;
            public String settle_amount;
            public String pay_type_name;
            public String cash_at;
            public String cash_staff_name;
            public String trade_mode_name;
            public String delivery_mode_name;
            public String is_pricing_name;
            /**
             * print_times is a string; a caller that counts prints has to parse it and handle
             * null.
             */
            public String print_times;
            public String remark;

            public String getSettle_sn() {
                return settle_sn;
            }

            public String getSettle_type_name() {
                return settle_type_name;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getAlias_name() {
                return alias_name;
            }

            public String getCustomer_user_code() {
                return customer_user_code;
            }

            public String getSettle_amount() {
                return settle_amount;
            }

            public String getPay_type_name() {
                return pay_type_name;
            }

            public String getCash_at() {
                return cash_at;
            }

            public String getCash_staff_name() {
                return cash_staff_name;
            }

            public String getTrade_mode_name() {
                return trade_mode_name;
            }

            public String getDelivery_mode_name() {
                return delivery_mode_name;
            }

            public String getIs_pricing_name() {
                return is_pricing_name;
            }

            public String getPrint_times() {
                return print_times;
            }

            public String getRemark() {
                return remark;
            }
        }

        /**
         * One order inside the settlement. Its product and fee lines use SelectOrderBean's nested
         * types, so a change to those classes also changes what is read here.
         */
        public static class ListBean {

            public String order_sn;
            public String staff_name;
            /**
             * The same line type appears under the key order_product_list here and op_list in
             * SelectOrderBean, so the names of the two lists differ even though their element type
             * is shared.
             */
            public List<SelectOrderBean.DataBean.ListBean.OpListBean> order_product_list;
            public List<SelectOrderBean.DataBean.ListBean.FeeListBean> fee_list;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getStaff_name() {
                return staff_name;
            }

            public List<SelectOrderBean.DataBean.ListBean.OpListBean> getOrder_product_list() {
                return order_product_list;
            }

            public List<SelectOrderBean.DataBean.ListBean.FeeListBean> getFee_list() {
                return fee_list;
            }
        }
    }
}
