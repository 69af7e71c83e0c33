/*
 * Holds one shopping-cart product row as public String fields named after the keys in the sample
 * record of the class's doc comment, plus two lists of shared bean types for prices and images.
 * Each field can be read or written directly or through its getter and setter, and both routes use
 * the same storage. Only the qty and qty_assist getters change state, turning null into an empty
 * string. Numbers, flags and codes all stay as text, so they must be parsed before any arithmetic.
 * Implementing Serializable lets the object go through Java serialization, and the two lists and
 * their elements must then be serializable too.
 */
package com.evrinix.ygl.sale.bean;

import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.ProductPriceBean;

import java.io.Serializable;
import java.util.List;

public class AAddCarBean implements Serializable{

    /**
     * product_id : 59
     * product_code :
     * product_name : 6501
     * price : 0.00
     * qty : 10
     * unit_type : 1
     * unit : 平方
     * special : 气泡膜：0，，0;气泡膜：1，，6;套袋：0，，6
     * special_id : 0.1,3;1.2,3;0.1,2,3
     * special_name : 气泡膜：0，，0;气泡膜：1，，6;套袋：0，，6
     * weight_order : 0
     * product_unit_type : 1
     * unit_convert : 0.000000
     * qty_assist :
     * product_remark :
     * plan_no : 销售计划：
     * car_no : 购物车：
     * unit_second : 平方
     * stock_id : 2
     * total_price : 0
     * product_price : [{"fee_code":"customer_price"}]
     * time_stamp : 1579593205715
     * min_max_price : 0~0
     * product_image : []
     */

    public String product_id;
    public String product_code;
    public String product_name;
    /**
     * price, total_price, unit_convert and the other numeric fields keep the decimal text they are
     * given, such as "0.00" or "0.000000". Nothing here parses or rounds them, so a null or empty
     * value only shows up when the text is converted.
     */
    public String price;
    public String qty;
    public String unit_type;
    public String unit;
    /**
     * special, special_id and special_name are each one raw string. The sample shows
     * semicolon-separated groups, but no code here splits them, so any consumer parses them itself
     * and gets null when the key was never set.
     */
    public String special;
    public String special_id;
    public String special_name;
    public String weight_order;
    public String product_unit_type;
    public String unit_convert;
    public String qty_assist;
    public String product_remark;
    public String plan_no;
    public String car_no;
    public String unit_second;
    public String stock_id;
    public String total_price;
    public String time_stamp;
    /**
     * min_max_price is one text such as "0~0", and its two bounds are not stored separately.
     */
    public String min_max_price;
    /**
     * product_price and product_image hold whatever list was assigned. Their getters return that
     * same reference, so edits through it change this bean, and both stay null if never set.
     */
    public List<ProductPriceBean> product_price;
    public List<FileSuccessPathBean> product_image;

    /**
     * Unlike getQty and getQty_assist, this getter and most others return null unchanged.
     */
    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Replaces a null qty with an empty string and stores it back, so after the first call the
     * public field is no longer null. Code that reads the field directly before any getter call
     * can still see null. An empty qty is returned as "" and not as "0".
     */
    public String getQty() {
        if(qty == null){
            qty = "";
        }
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnit_type() {
        return unit_type;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getSpecial_name() {
        return special_name;
    }

    public void setSpecial_name(String special_name) {
        this.special_name = special_name;
    }

    public String getWeight_order() {
        return weight_order;
    }

    public void setWeight_order(String weight_order) {
        this.weight_order = weight_order;
    }

    public String getProduct_unit_type() {
        return product_unit_type;
    }

    public void setProduct_unit_type(String product_unit_type) {
        this.product_unit_type = product_unit_type;
    }

    public String getUnit_convert() {
        return unit_convert;
    }

    public void setUnit_convert(String unit_convert) {
        this.unit_convert = unit_convert;
    }

    /**
     * Follows the same lazy rule as getQty: it writes "" into qty_assist on the first call, so the
     * field's value depends on whether this getter has run.
     */
    public String getQty_assist() {
        if(qty_assist == null){
            qty_assist = "";
        }
        return qty_assist;
    }

    public void setQty_assist(String qty_assist) {
        this.qty_assist = qty_assist;
    }

    public String getProduct_remark() {
        return product_remark;
    }

    public void setProduct_remark(String product_remark) {
        this.product_remark = product_remark;
    }

    public String getPlan_no() {
        return plan_no;
    }

    public void setPlan_no(String plan_no) {
        this.plan_no = plan_no;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getUnit_second() {
        return unit_second;
    }

    public void setUnit_second(String unit_second) {
        this.unit_second = unit_second;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getMin_max_price() {
        return min_max_price;
    }

    public void setMin_max_price(String min_max_price) {
        this.min_max_price = min_max_price;
    }

    public List<ProductPriceBean> getProduct_price() {
        return product_price;
    }

    public void setProduct_price(List<ProductPriceBean> product_price) {
        this.product_price = product_price;
    }

    public List<FileSuccessPathBean> getProduct_image() {
        return product_image;
    }

    public void setProduct_image(List<FileSuccessPathBean> product_image) {
        this.product_image = product_image;
    }
}
