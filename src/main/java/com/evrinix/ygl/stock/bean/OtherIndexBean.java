/*
 * Holds a paged result of bills: data carries an int total and a list of ListBean rows, each
 * exposing its String fields through getters only.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

public class OtherIndexBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * total stays 0 and list stays null until assigned; getList hands back the same list
         * object, so sorting it or removing from it changes this bean.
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

            public String bill_sn;
            /**
             * bill_type sits beside bill_type_name, and status beside status_name, as independent
             * Strings, and nothing here keeps a pair consistent.
             */
            public String bill_type;
            public String bill_type_name;
            public String inout_type_name;
            public String sale_dept_name;
            public String status;
            public String status_name;
            public String warehouse_name;

            public String getBill_sn() {
                return bill_sn;
            }

            public String getBill_type() {
                return bill_type;
            }

            public String getBill_type_name() {
                return bill_type_name;
            }

            public String getInout_type_name() {
                return inout_type_name;
            }

            public String getSale_dept_name() {
                return sale_dept_name;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }
        }
    }
}
