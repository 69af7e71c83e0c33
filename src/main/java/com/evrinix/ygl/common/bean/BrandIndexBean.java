/*
 * Reply with CommonBean's code and msg, plus a data list of brand_id and brand_name pairs, both
 * held as strings.
 */
package com.evrinix.ygl.common.bean;

import java.util.List;

public class BrandIndexBean extends CommonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String brand_id;
        private String brand_name;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }
}
