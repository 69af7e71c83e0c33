/*
 * Holds a paged list of quality reports. data wraps an int total and a list of ListBean rows, and
 * each row carries report, purchase and link serials, provider and category names, status with its
 * name, inspector and creation fields, all as Strings. Most fields have a getter and a setter;
 * inspector has only a getter.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

public class QualityListBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total stays 0 and list stays null until assigned; getList returns the list itself, so
         * removing a row from it also removes that row from this bean while total keeps its value.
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
            /**
             * report_sn, purchase_sn and link_sn are independent Strings; nothing here requires
             * any of them to be set or links one to another.
             */
            public String report_sn;
            public String purchase_sn;
            public String link_sn;
            public String provider_name;
            public String cat_name;
            public String status;
            public String status_name;
            public String inspector;
            public String created_by;
            /**
             * created_at is text, so sorting rows by it compares characters rather than times.
             */
            public String created_at;

            public String getReport_sn() {
                return report_sn;
            }

            public void setReport_sn(String report_sn) {
                this.report_sn = report_sn;
            }

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            public String getLink_sn() {
                return link_sn;
            }

            public void setLink_sn(String link_sn) {
                this.link_sn = link_sn;
            }

            public String getProvider_name() {
                return provider_name;
            }

            public void setProvider_name(String provider_name) {
                this.provider_name = provider_name;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getStatus() {
                return status;
            }

            /**
             * setStatus changes status alone; status_name is left as it was.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getInspector() {
                return inspector;
            }

            public String getCreated_by() {
                return created_by;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
