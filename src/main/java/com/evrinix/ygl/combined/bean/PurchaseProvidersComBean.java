/*
 * Reply for one page of providers. data holds an int total beside the page's list. total is not
 * derived from the list's size. Each entry has an id, a name and a code.
 */
package com.evrinix.ygl.combined.bean;

import java.util.List;

/** Answer of purchase.purchase.providers: one page of providers. */
public class PurchaseProvidersComBean {
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One provider. All three fields are strings, provider_code included.
         */
        public static class ListBean {
            private String provider_id;
            private String provider_name;
            private String provider_code;

            public String getProvider_id() {
                return provider_id;
            }

            public String getProvider_name() {
                return provider_name;
            }

            public String getProvider_code() {
                return provider_code;
            }
        }
    }
}
