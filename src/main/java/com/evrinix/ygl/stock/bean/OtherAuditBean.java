/*
 * Wraps a single String, need_audit, inside data; getData returns null while data is unassigned.
 */
package com.evrinix.ygl.stock.bean;

public class OtherAuditBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String need_audit;

        public String getNeed_audit() {
            return need_audit;
        }
    }
}
