/*
 * Reply with the sale app's version, force flag and url, all held as strings. It declares code and
 * msg itself rather than extending CommonBean.
 */
package com.evrinix.ygl.common.bean;

public class OtherSaleAppBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sale_app_version;
        private String sale_app_force;
        private String sale_app_url;

        public String getSale_app_version() {
            return sale_app_version;
        }

        public String getSale_app_force() {
            return sale_app_force;
        }

        public String getSale_app_url() {
            return sale_app_url;
        }
    }
}
