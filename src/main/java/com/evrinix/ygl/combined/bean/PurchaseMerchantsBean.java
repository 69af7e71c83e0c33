package com.evrinix.ygl.combined.bean;

import java.util.List;

/** Answer of purchase.purchase.merchants: the merchants goods of a joint purchase are divided among. */
public class PurchaseMerchantsBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String merchant_id;
        private String merchant_name;

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }
    }
}
