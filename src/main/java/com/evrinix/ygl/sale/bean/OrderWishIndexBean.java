/*
 * Holds one page of wish orders returned as a list. The reply is an envelope with a status code, a
 * message and a DataBean, which carries the page number, page size, total count and a list of
 * ListBean rows. Each ListBean is a flat object that places order-level values, such as the wish
 * order number and order total, beside values for a single product, such as product id, quantity
 * and price. All fields are public, with getters and setters that only read or assign them, so
 * nothing is validated, converted or derived and no call order matters. Unlike
 * OrderWishDetailBean, no class here implements Serializable.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 功能:客户许愿分组列表
 */

public class OrderWishIndexBean {

    /**
     * A primitive int, so an unset code reads 0 and cannot be told apart from an explicit 0.
     */
    public int code;
    /**
     * Null until set, so a caller must check it before reading page data or the list.
     */
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * page and page_size are held as text while total is an int, so comparing them needs parsing
     * first. Integer.parseInt("20") gives 20 but throws NumberFormatException on null or an empty
     * string.
     */
    public static class DataBean {

        public String page;
        public String page_size;
        /**
         * A primitive int, so an unset total reads 0, which looks the same as an empty result.
         */
        public int total;
        /**
         * Null until set and never replaced by an empty list here, so code iterating it must guard
         * against null.
         */
        public List<ListBean> list;

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPage_size() {
            return page_size;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, so adding or removing rows through it changes this
         * bean's contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the given reference without copying it.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Nothing in this class groups rows by wish order or checks that rows with the same
         * wish_order_sn carry the same order-level values.
         */
        public static class ListBean {

            /**
             * abs_qty, assist_qty, qty and order_product_qty are four separate text fields, and
             * none is computed from another here.
             */
            public String abs_qty;
            /**
             * allowCancel and allowEdit are Strings, not booleans, so a check compares text, and a
             * null value equals no expected string.
             */
            public String allowCancel;//是否允许取消
            public String allowEdit;//是否允许编辑
            public String assist_qty;
            public String audit_at;
            public String audit_by;
            public String audit_sn;
            public String audit_status;
            public String audit_user_id;
            /**
             * Plain text only, with no breakdown object like the detail bean's
             * auto_expire_at_info.
             */
            public String auto_expire_at;
            public String batch_no;
            public String batch_price;
            /**
             * batch_price and batch_price_need_audit are independent, so setting the price does
             * not change this value.
             */
            public String batch_price_need_audit;
            /**
             * car_no and plate_no are both kept. No code here copies one into the other, so either
             * may be null while the other is set.
             */
            public String car_no;
            public String cat_name;
            public String created_at;
            public String created_by;
            /**
             * dept_id and sale_dept_id are separate fields and are not reconciled here.
             */
            public String dept_id;
            public String has_make_order;//是否已经生成对应零售单
            public String has_make_order_num;
            public String id;
            public String is_special_pro;
            public String merchant_id;
            public String order_product_id;
            public String order_product_qty;//产品数量
            /**
             * order_status and order_status_name are stored separately, so changing one does not
             * update the other.
             */
            public String order_status;//订单状态
            public String order_status_name;
            public String order_total_amount;//订单金额
            /**
             * Kept beside batch_no; the two are not compared or synced here.
             */
            public String original_batch_no;
            public String plate_no;
            /**
             * price, batch_price and total_price are stored as sent. total_price is not derived
             * from price and qty, so with price "10" and qty "3" it keeps whatever was set rather
             * than becoming "30".
             */
            public String price;
            public String product_code;
            public String product_id;
            public String product_name;
            public String product_remark;
            public String provider_id;
            public String qty;
            public String sale_dept_id;
            public String sale_staff_id;
            public String sale_unit;
            public String sale_unit_type;
            /**
             * Held as one String; any structure inside it is not parsed here.
             */
            public String special_pics;
            public String special_type;
            public String stock_id;
            public String total_price;
            public String updated_at;
            public String updated_by;
            public String warehouse_id;

            public String wish_order_sn;//许愿单号
            public String wish_type;//许愿类型
            public String wish_type_name;//许愿名称

            public String getAbs_qty() {
                return abs_qty;
            }

            public String getAllowCancel() {
                return allowCancel;
            }

            public String getAllowEdit() {
                return allowEdit;
            }

            public String getAssist_qty() {
                return assist_qty;
            }

            public String getAudit_at() {
                return audit_at;
            }

            public String getAudit_by() {
                return audit_by;
            }

            public String getAudit_sn() {
                return audit_sn;
            }

            public String getAudit_status() {
                return audit_status;
            }

            public String getAudit_user_id() {
                return audit_user_id;
            }

            public String getAuto_expire_at() {
                return auto_expire_at;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public String getBatch_price() {
                return batch_price;
            }

            public String getBatch_price_need_audit() {
                return batch_price_need_audit;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getDept_id() {
                return dept_id;
            }

            public String getHas_make_order() {
                return has_make_order;
            }

            public String getHas_make_order_num() {
                return has_make_order_num;
            }

            public String getId() {
                return id;
            }

            public String getIs_special_pro() {
                return is_special_pro;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getOrder_product_id() {
                return order_product_id;
            }

            public String getOrder_product_qty() {
                return order_product_qty;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getOrder_status_name() {
                return order_status_name;
            }

            public String getOrder_total_amount() {
                return order_total_amount;
            }

            public String getOriginal_batch_no() {
                return original_batch_no;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct_code() {
                return product_code;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_remark() {
                return product_remark;
            }

            public String getProvider_id() {
                return provider_id;
            }

            /**
             * Returns the raw text. Integer.parseInt on a decimal value such as "1.5" throws
             * NumberFormatException, so parsing must match what the field actually holds.
             */
            public String getQty() {
                return qty;
            }

            public String getSale_dept_id() {
                return sale_dept_id;
            }

            public String getSale_staff_id() {
                return sale_staff_id;
            }

            public String getSale_unit() {
                return sale_unit;
            }

            public String getSale_unit_type() {
                return sale_unit_type;
            }

            public String getSpecial_pics() {
                return special_pics;
            }

            public String getSpecial_type() {
                return special_type;
            }

            public String getStock_id() {
                return stock_id;
            }

            /**
             * Returns the stored text, so summing row totals is left to the caller: "10.00" and
             * "5.50" added with BigDecimal give 15.50.
             */
            public String getTotal_price() {
                return total_price;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public String getWish_order_sn() {
                return wish_order_sn;
            }

            public String getWish_type() {
                return wish_type;
            }

            public String getWish_type_name() {
                return wish_type_name;
            }

            public void setAbs_qty(String abs_qty) {
                this.abs_qty = abs_qty;
            }

            public void setAllowCancel(String allowCancel) {
                this.allowCancel = allowCancel;
            }

            public void setAllowEdit(String allowEdit) {
                this.allowEdit = allowEdit;
            }

            public void setAssist_qty(String assist_qty) {
                this.assist_qty = assist_qty;
            }

            public void setAudit_at(String audit_at) {
                this.audit_at = audit_at;
            }

            public void setAudit_by(String audit_by) {
                this.audit_by = audit_by;
            }

            public void setAudit_sn(String audit_sn) {
                this.audit_sn = audit_sn;
            }

            public void setAudit_status(String audit_status) {
                this.audit_status = audit_status;
            }

            public void setAudit_user_id(String audit_user_id) {
                this.audit_user_id = audit_user_id;
            }

            public void setAuto_expire_at(String auto_expire_at) {
                this.auto_expire_at = auto_expire_at;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }

            public void setBatch_price(String batch_price) {
                this.batch_price = batch_price;
            }

            public void setBatch_price_need_audit(String batch_price_need_audit) {
                this.batch_price_need_audit = batch_price_need_audit;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public void setHas_make_order(String has_make_order) {
                this.has_make_order = has_make_order;
            }

            public void setHas_make_order_num(String has_make_order_num) {
                this.has_make_order_num = has_make_order_num;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_special_pro(String is_special_pro) {
                this.is_special_pro = is_special_pro;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setOrder_product_id(String order_product_id) {
                this.order_product_id = order_product_id;
            }

            public void setOrder_product_qty(String order_product_qty) {
                this.order_product_qty = order_product_qty;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public void setOrder_status_name(String order_status_name) {
                this.order_status_name = order_status_name;
            }

            public void setOrder_total_amount(String order_total_amount) {
                this.order_total_amount = order_total_amount;
            }

            public void setOriginal_batch_no(String original_batch_no) {
                this.original_batch_no = original_batch_no;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_remark(String product_remark) {
                this.product_remark = product_remark;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public void setSale_dept_id(String sale_dept_id) {
                this.sale_dept_id = sale_dept_id;
            }

            public void setSale_staff_id(String sale_staff_id) {
                this.sale_staff_id = sale_staff_id;
            }

            public void setSale_unit(String sale_unit) {
                this.sale_unit = sale_unit;
            }

            public void setSale_unit_type(String sale_unit_type) {
                this.sale_unit_type = sale_unit_type;
            }

            public void setSpecial_pics(String special_pics) {
                this.special_pics = special_pics;
            }

            public void setSpecial_type(String special_type) {
                this.special_type = special_type;
            }

            public void setStock_id(String stock_id) {
                this.stock_id = stock_id;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            public void setWish_order_sn(String wish_order_sn) {
                this.wish_order_sn = wish_order_sn;
            }

            public void setWish_type(String wish_type) {
                this.wish_type = wish_type;
            }

            /**
             * As with every setter here, the value is assigned as given, with no trimming or null
             * check.
             */
            public void setWish_type_name(String wish_type_name) {
                this.wish_type_name = wish_type_name;
            }
        }
    }
}
