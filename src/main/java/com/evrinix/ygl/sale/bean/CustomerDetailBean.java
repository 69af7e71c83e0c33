/*
 * Wraps a code, a message and one customer record: its id, name and code, a consignee with a
 * phone, and an address split into province, city, area and address strings.
 */
package com.evrinix.ygl.sale.bean;

/**
 * 客户详情 customer.customer.detail
 */
public class CustomerDetailBean {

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

        public String customer_id;
        public String customer_name;
        public String customer_code;
        public String consignee;
        public String phone;
        /**
         * Unlike AAddressPwdBean, these place fields carry no ids, and the third level is named
         * area instead of district.
         */
        public String province;
        public String city;
        public String area;
        public String address;

        public String getCustomer_id() {
            return customer_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_code() {
            return customer_code;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }
}
