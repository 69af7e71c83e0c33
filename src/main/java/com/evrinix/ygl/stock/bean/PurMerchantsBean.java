/*
 * Holds a list of merchants, each a merchant_id and merchant_name pair with a getter and a setter.
 * data is the list itself rather than a paged wrapper, so there is no total.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

public class PurMerchantsBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String merchant_id;
        public String merchant_name;

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }
    }
}
