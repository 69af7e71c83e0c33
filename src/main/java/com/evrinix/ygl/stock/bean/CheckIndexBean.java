/*
 * Holds a paged result of check records. The wrapper's data field holds a DataBean with an int
 * total and a list of ListBean rows, whose fields are all Strings exposed through getters only.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

public class CheckIndexBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * total defaults to 0 and list to null when unassigned, and neither is checked against the
         * other, so a caller should iterate list rather than count up to total.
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

            public String check_sn;
            public String check_type;
            public String created_at;
            public String dept_name;
            public String status;
            public String warehouse_name;

            public String getCheck_sn() {
                return check_sn;
            }

            public String getCheck_type() {
                return check_type;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getDept_name() {
                return dept_name;
            }

            public String getStatus() {
                return status;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }
        }
    }
}
