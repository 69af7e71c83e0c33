/*
 * Holds one paged product-list response: a status code and message around a DataBean that carries
 * the page position, a total count and a list of ListBean rows, one per product entry. Each
 * accessor returns or overwrites its public field directly, with no parsing, checks or derived
 * values. No class here implements Serializable and none declares a constructor, so each relies on
 * its implicit no-argument constructor and starts with null references and zero ints. Apart from
 * code and total, every value is a string, leaving all conversion to callers.
 */
package com.evrinix.ygl.combined.bean;

import java.util.List;

public class ProductIndexComBean {

    /**
     * Defaults to 0 when never set, indistinguishable from a real 0 status.
     */
    public int code;
    public String msg;
    /**
     * Null until assigned; check it before reading page, total or list.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, created without an outer instance. Its fields match those of
     * CombinedIndexBean.DataBean in name and type, but the two are unrelated types, so one cannot
     * be assigned to or cast to the other.
     */
    public static class DataBean {

        /**
         * total defaults to 0 when absent while page and page_size default to null. A caller
         * deriving a page count must parse page_size first; if total counts rows, total 45 with
         * page_size "20" gives (45 + 19) / 20 = 3 pages in integer arithmetic.
         */
        public int total;
        public String page;
        public String page_size;
        /**
         * Null until set, which differs from an empty list; iteration must handle both.
         */
        public List<ListBean> list;

        /**
         * Returns the live list held here, so changes made through it alter this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public String getPage() {
            return page;
        }

        public String getPage_size() {
            return page_size;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Stores the given reference without copying; null is accepted and clears the field.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Static nested with only String fields. Numbers such as qty, weight, price and
         * price_total arrive as text and are never checked against one another here.
         */
        public static class ListBean {

            public String id;
            public String merchant_id;
            public String plate_no;
            public String product_id;
            /**
             * sec_cat_id, thr_cat_id, fou_cat_id and fir_cat_id are separate strings set
             * independently; only fou_cat_id has a matching name field, fou_cat_name, and nothing
             * keeps the two consistent.
             */
            public String sec_cat_id;
            public String thr_cat_id;
            public String fou_cat_id;
            public String qty;
            public String weight;
            public String weight_unit;
            public String size;
            public String packing;
            /**
             * price_total is stored, not computed, so changing price or qty through their setters
             * leaves it unchanged; a caller that needs it to match must recompute it after
             * parsing.
             */
            public String price;
            public String price_total;
            public String remark;
            public String created_by;
            public String updated_by;
            /**
             * updated_at and created_at are unparsed text; sorting them as strings only follows
             * time order when all values share one fixed-width layout.
             */
            public String updated_at;
            public String created_at;
            public String grade;
            public String origin;
            public String origin_cat;
            /**
             * unit, unit_convert, second_unit, product_unit_type and qty_second are kept side by
             * side as text, with no check that they agree with qty or with each other.
             */
            public String unit;
            public String unit_convert;
            public String second_unit;
            public String product_unit_type;
            public String qty_second;
            public String fir_cat_id;
            public String status;
            public String product_name;
            public String brand_id;
            public String brand_name;
            public String product_code;
            public String fou_cat_name;
            /**
             * select_unit and select_unit_un are plain strings like the rest and are set
             * independently of unit and second_unit.
             */
            public String select_unit;
            public String select_unit_un;

            /**
             * Accessors return String references unchanged; String is immutable, so sharing them
             * gives callers nothing they can mutate in this bean.
             */
            public String getId() {
                return id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getSec_cat_id() {
                return sec_cat_id;
            }

            public String getThr_cat_id() {
                return thr_cat_id;
            }

            public String getFou_cat_id() {
                return fou_cat_id;
            }

            public String getQty() {
                return qty;
            }

            public String getWeight() {
                return weight;
            }

            public String getWeight_unit() {
                return weight_unit;
            }

            public String getSize() {
                return size;
            }

            public String getPacking() {
                return packing;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice_total() {
                return price_total;
            }

            public String getRemark() {
                return remark;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getGrade() {
                return grade;
            }

            public String getOrigin() {
                return origin;
            }

            public String getOrigin_cat() {
                return origin_cat;
            }

            public String getUnit() {
                return unit;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public String getQty_second() {
                return qty_second;
            }

            public String getFir_cat_id() {
                return fir_cat_id;
            }

            public String getStatus() {
                return status;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getProduct_code() {
                return product_code;
            }

            public String getFou_cat_name() {
                return fou_cat_name;
            }

            public String getSelect_unit() {
                return select_unit;
            }

            public String getSelect_unit_un() {
                return select_unit_un;
            }

            /**
             * Setters accept null or any text and may be called in any order, since no field is
             * derived from another.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setSec_cat_id(String sec_cat_id) {
                this.sec_cat_id = sec_cat_id;
            }

            public void setThr_cat_id(String thr_cat_id) {
                this.thr_cat_id = thr_cat_id;
            }

            public void setFou_cat_id(String fou_cat_id) {
                this.fou_cat_id = fou_cat_id;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setWeight_unit(String weight_unit) {
                this.weight_unit = weight_unit;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setPacking(String packing) {
                this.packing = packing;
            }

            /**
             * Setting price does not touch price_total; both must be set by the caller if they are
             * to stay consistent.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public void setPrice_total(String price_total) {
                this.price_total = price_total;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public void setOrigin_cat(String origin_cat) {
                this.origin_cat = origin_cat;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public void setQty_second(String qty_second) {
                this.qty_second = qty_second;
            }

            public void setFir_cat_id(String fir_cat_id) {
                this.fir_cat_id = fir_cat_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public void setFou_cat_name(String fou_cat_name) {
                this.fou_cat_name = fou_cat_name;
            }

            /**
             * Setting select_unit leaves select_unit_un untouched; each must be set on its own.
             */
            public void setSelect_unit(String select_unit) {
                this.select_unit = select_unit;
            }

            public void setSelect_unit_un(String select_unit_un) {
                this.select_unit_un = select_unit_un;
            }
        }
    }
}
