/*
 * Reply with CommonBean's code and msg, plus a data list of cat_id and cat_name pairs, both
 * strings.
 */
package com.evrinix.ygl.common.bean;

import java.util.List;

public class CategoryIndexBean extends CommonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}
