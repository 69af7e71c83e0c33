package com.evrinix.ygl.sale.bean;

import java.util.List;

public class SettleDetailBean {

    public DataBean data;
    public String msg;
    public int code;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        public SettleInfoBean settle_info;
        public List<ListBean> list;

        public SettleInfoBean getSettle_info() {
            return settle_info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class SettleInfoBean {

            public String settle_sn;
            public String cash_at;
            public String customer_name;
            public String alias_name;
            public String pay_type_name;
            public String cash_staff_name;
            public String remark;
            public String settle_amount;
            public String print_times;

            public String getSettle_sn() {
                return settle_sn;
            }

            public String getCash_at() {
                return cash_at;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getAlias_name() {
                return alias_name;
            }

            public String getPay_type_name() {
                return pay_type_name;
            }

            public String getCash_staff_name() {
                return cash_staff_name;
            }

            public String getRemark() {
                return remark;
            }

            public String getSettle_amount() {
                return settle_amount;
            }

            public String getPrint_times() {
                return print_times;
            }
        }

        public static class ListBean {

            public String order_sn;
            public String staff_name;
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
