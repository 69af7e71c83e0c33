/*
 * Holds a paged list of stock product rows. data wraps an int total and a list of ListBean rows,
 * and each row carries stock, product, department, quantity, unit, price, image and remark fields,
 * most with a getter and a setter. The wrapper and both nested classes implement Serializable.
 * Every numeric-looking value is a String, so a caller must parse it and handle null or
 * non-numeric text. Getters return the stored objects themselves, not copies.
 */
package com.evrinix.ygl.stock.bean;

import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import java.io.Serializable;
import java.util.List;

public class ProductIndexBean implements Serializable {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean only holds total and list; getData returns null until data is assigned, so callers
     * check it before reading either.
     */
    public static class DataBean implements Serializable {

        /**
         * total defaults to 0 and list to null; total is not derived from list, so the two can
         * differ.
         */
        public int total;
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            /**
             * The id fields (stock_id, sn_data_id, purchase_data_id, product_id, dept_id) are
             * Strings, so comparisons between rows must use equals rather than ==.
             */
            public String stock_id;
            public String sn_data_id;
            public String purchase_data_id;
            public String product_id;
            public String product_code;
            public String product_name;
            public String plate_no;
            public String car_no;
            public String dept_id;
            public String dept_name;
            /**
             * usable_qty and assist_usable_qty_ext are held as text, so a numeric comparison needs
             * parsing first: compared as Strings, "9" sorts after "12", while parsed as numbers 9
             * is less than 12.
             */
            public String usable_qty;
            public String assist_usable_qty_ext;
            /**
             * unit, second_unit, unit_convert and product_unit_type are four independent Strings;
             * no method here converts between units or checks that they agree.
             */
            public String unit;
            public String second_unit;
            public String unit_convert;
            public String product_unit_type;
            /**
             * qty and qty_second are set separately, so changing one never updates the other.
             */
            public String qty;
            public String qty_second;
            /**
             * select_unit, select_unit_un, select_dept_id and select_dept_name sit beside unit,
             * dept_id and dept_name without replacing them, so a row holds both sets of values at
             * once.
             */
            public String select_unit;
            public String select_unit_un;
            public String select_dept_id;
            public String select_dept_name;
            /**
             * price_total is stored, not computed: setting price or qty leaves it unchanged, so a
             * caller that changes either one must set it as well.
             */
            public String price;
            public String price_total;
            /**
             * remark and sell_cycle_day are free Strings; sell_cycle_day is neither parsed nor
             * range-checked here.
             */
            public String remark;
            public String sell_cycle_day;
            /**
             * upload_file is a single String while product_image is a list of FileSuccessPathBean;
             * they are separate fields, and nothing here keeps them in step.
             */
            public String upload_file;
            public List<FileSuccessPathBean> product_image;
            /**
             * fou_cat_name, brand_name, size, weight and weight_unit have getters but no setters,
             * so they change only through direct field assignment.
             */
            public String fou_cat_name;
            public String brand_name;
            public String size;
            public String weight;
            public String weight_unit;

            public String getStock_id() {
                return stock_id;
            }

            public void setStock_id(String stock_id) {
                this.stock_id = stock_id;
            }

            public String getSn_data_id() {
                return sn_data_id;
            }

            public void setSn_data_id(String sn_data_id) {
                this.sn_data_id = sn_data_id;
            }

            public String getPurchase_data_id() {
                return purchase_data_id;
            }

            public void setPurchase_data_id(String purchase_data_id) {
                this.purchase_data_id = purchase_data_id;
            }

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

            public String getPlate_no() {
                return plate_no;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getDept_id() {
                return dept_id;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public String getUsable_qty() {
                return usable_qty;
            }

            public void setUsable_qty(String usable_qty) {
                this.usable_qty = usable_qty;
            }

            public String getAssist_usable_qty_ext() {
                return assist_usable_qty_ext;
            }

            public void setAssist_usable_qty_ext(String assist_usable_qty_ext) {
                this.assist_usable_qty_ext = assist_usable_qty_ext;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            /**
             * getQty returns the raw text, so "3" and "3.0" are different Strings even though they
             * are equal in value.
             */
            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getQty_second() {
                return qty_second;
            }

            public void setQty_second(String qty_second) {
                this.qty_second = qty_second;
            }

            public String getSelect_unit() {
                return select_unit;
            }

            public void setSelect_unit(String select_unit) {
                this.select_unit = select_unit;
            }

            public String getSelect_unit_un() {
                return select_unit_un;
            }

            public void setSelect_unit_un(String select_unit_un) {
                this.select_unit_un = select_unit_un;
            }

            public String getSelect_dept_id() {
                return select_dept_id;
            }

            public void setSelect_dept_id(String select_dept_id) {
                this.select_dept_id = select_dept_id;
            }

            public String getSelect_dept_name() {
                return select_dept_name;
            }

            public void setSelect_dept_name(String select_dept_name) {
                this.select_dept_name = select_dept_name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPrice_total() {
                return price_total;
            }

            /**
             * setPrice_total accepts any text, null included, with no format check.
             */
            public void setPrice_total(String price_total) {
                this.price_total = price_total;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSell_cycle_day() {
                return sell_cycle_day;
            }

            public void setSell_cycle_day(String sell_cycle_day) {
                this.sell_cycle_day = sell_cycle_day;
            }

            public String getUpload_file() {
                return upload_file;
            }

            public void setUpload_file(String upload_file) {
                this.upload_file = upload_file;
            }

            /**
             * getProduct_image returns the list itself, so adding to it changes this row; it is
             * null until assigned.
             */
            public List<FileSuccessPathBean> getProduct_image() {
                return product_image;
            }

            /**
             * setProduct_image stores the given reference, so later changes to the caller's list
             * show through this row.
             */
            public void setProduct_image(List<FileSuccessPathBean> product_image) {
                this.product_image = product_image;
            }

            public String getFou_cat_name() {
                return fou_cat_name;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getSize() {
                return size;
            }

            public String getWeight() {
                return weight;
            }

            public String getWeight_unit() {
                return weight_unit;
            }
        }
    }
}
