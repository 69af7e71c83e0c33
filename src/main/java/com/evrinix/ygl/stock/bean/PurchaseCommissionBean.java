/*
 * Holds one DataBean with compute_type and compute_rate, both Strings with getters and setters.
 * compute_rate is text, so a caller must parse it before any arithmetic and handle null.
 */
package com.evrinix.ygl.stock.bean;


public class PurchaseCommissionBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String compute_type;
        public String compute_rate;

        public String getCompute_type() {
            return compute_type;
        }

        public void setCompute_type(String compute_type) {
            this.compute_type = compute_type;
        }

        public String getCompute_rate() {
            return compute_rate;
        }

        public void setCompute_rate(String compute_rate) {
            this.compute_rate = compute_rate;
        }
    }
}
