/*
 * Holds a status code, a message and a data object whose top and bottom lists each hold size and
 * content pairs as strings.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

public class AppPrintConfigBean {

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

    /**
     * There are only getters, so the lists come back as stored, or null if the response never
     * filled them.
     */
    public static class DataBean {

        public List<TopBean> top;
        public List<BottomBean> bottom;

        public List<TopBean> getTop() {
            return top;
        }

        public List<BottomBean> getBottom() {
            return bottom;
        }

        public static class TopBean {

            public String size;
            public String content;

            public String getSize() {
                return size;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Has the same two fields as TopBean but is a separate type, so one list cannot be passed
         * where the other is expected.
         */
        public static class BottomBean {

            public String size;
            public String content;

            public String getSize() {
                return size;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
