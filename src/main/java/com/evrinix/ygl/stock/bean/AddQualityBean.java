/*
 * Holds a quality entry for a purchase: purchase_data_id, cate_id, grade_name and a list of
 * parameter items typed as QualityProductListBean.ProductListBean.ParamListBean. Its accessors
 * read or assign fields directly, and it also declares its own nested ParamListBean with four
 * String fields.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

public class AddQualityBean {

    public String purchase_data_id;
    public String cate_id;
    public String grade_name;
    /**
     * param_list holds the list reference passed in and no copy is made, so later changes the
     * caller makes to that list show up here, and null is stored as given.
     */
    public List<QualityProductListBean.ProductListBean.ParamListBean> param_list;

    public String getCate_id() {
        return cate_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public List<QualityProductListBean.ProductListBean.ParamListBean> getParam_list() {
        return param_list;
    }

    public String getPurchase_data_id() {
        return purchase_data_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public void setParam_list(List<QualityProductListBean.ProductListBean.ParamListBean> param_list) {
        this.param_list = param_list;
    }

    public void setPurchase_data_id(String purchase_data_id) {
        this.purchase_data_id = purchase_data_id;
    }

    /**
     * Each instance holds param_ename, param_name, param_value and param_type as plain strings
     * with pass-through accessors, and param_value is not checked against param_type.
     */
    public static class ParamListBean {

        public String param_ename;
        public String param_name;
        public String param_value;
        public String param_type;

        public String getParam_ename() {
            return param_ename;
        }

        public String getParam_name() {
            return param_name;
        }

        public String getParam_type() {
            return param_type;
        }

        public String getParam_value() {
            return param_value;
        }

        public void setParam_ename(String param_ename) {
            this.param_ename = param_ename;
        }

        public void setParam_name(String param_name) {
            this.param_name = param_name;
        }

        public void setParam_type(String param_type) {
            this.param_type = param_type;
        }

        public void setParam_value(String param_value) {
            this.param_value = param_value;
        }
    }
}
