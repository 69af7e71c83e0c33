/*
 * Wraps a code, a message and a list of areas, each an id and a name.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 下级区域 other.other.areaSub
 */
public class AreaSubBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * area_id is a string, so it is compared and sent back as text, not as a number.
         */
        public String area_id;
        public String area_name;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
