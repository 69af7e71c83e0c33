/*
 * Holds a paged list of providers: data wraps an int total and a list of ListBean rows, each
 * exposing provider_id, provider_name and provider_code through getters only.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

public class PurchaseProvidersBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total is 0 and list is null until assigned; total is not checked against list.size().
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
            public String provider_id;
            public String provider_name;
            public String provider_code;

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
