/*
 * Holds a paged result of lock records. The outer object wraps one DataBean, which pairs a row
 * count with a list of ListBean rows, and each row is a flat set of String fields. Every getter
 * returns the field itself, so a caller walking getData().getList() must check each step for null,
 * since nothing here assigns a default.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

public class AllotLockIndexBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * total is a separate int that stays 0 when unset, and nothing ties it to list.size().
         */
        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String lock_sn;
            public String car_no;
            public String provider_name;
            public String warehouse_name;
            public String remark;
            public String created_by;
            public String created_at;
            /**
             * status and status_name are the only fields with setters; every field is public, so
             * the others can only be changed by direct assignment.
             */
            public String status;
            public String status_name;

            public String getLock_sn() {
                return lock_sn;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getProvider_name() {
                return provider_name;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            public String getRemark() {
                return remark;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }
        }
    }
}
