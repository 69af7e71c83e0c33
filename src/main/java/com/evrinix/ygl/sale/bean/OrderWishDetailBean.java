/*
 * Holds the reply for one wish order's detail as a plain data object. The reply is an envelope
 * with a status code, a message and one DataBean, and the DataBean nests an expiry breakdown,
 * share data and a list of product rows typed by OrderDetailBean's product class. Every field is
 * public and has a getter and setter that only read or assign it, so reading a field directly and
 * calling its getter give the same value. Nothing checks or converts what is stored, and no method
 * depends on another or on call order.
 */
package com.evrinix.ygl.sale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能:订单许愿详情
 */

public class OrderWishDetailBean implements Serializable {

    /**
     * A primitive int, so an instance whose code was never set reads 0, and a missing code cannot
     * be told apart from an explicit 0.
     */
    public int code;
    /**
     * Null until set, and getData() returns whatever was assigned, so callers reading detail
     * fields must check it first.
     */
    public DataBean data;
    /**
     * Free text stored beside code; nothing here links a particular code to a particular message.
     */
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
     * Every value here is held as a String, including counts, amounts, flags and timestamps, so
     * any arithmetic or comparison needs the caller to parse it first. Integer.parseInt or new
     * BigDecimal on a null or empty value throws NumberFormatException.
     */
    public static class DataBean implements Serializable {

        /**
         * A String rather than a boolean, so a check must compare text, and a null value matches
         * no expected string.
         */
        public String allowShare;//是否可以分享
        public String audit_at;
        public String audit_by;
        public String audit_sn;
        /**
         * Status is plain text, and audit_at, audit_by and audit_sn are independent fields that
         * nothing here requires to be filled when the status changes.
         */
        public String audit_status;//审核状态
        public String audit_user_id;
        /**
         * Kept separately from the auto_expire_at inside auto_expire_at_info. No code here copies
         * one to the other, so the two can disagree if only one is set.
         */
        public String auto_expire_at;//自动关闭时间（时间截）
        public AutoExpireAtInfoBean auto_expire_at_info;
        public String car_no;//车牌号
        public String cat_name;
        public String created_at;//"创建时间"
        public String created_by;//创建人
        /**
         * has_make_order, has_make_order_name and has_make_order_num are three independent fields,
         * and setting one does not update the others.
         */
        public String has_make_order;//是否已经生成对应零售单
        public String has_make_order_name;
        public String has_make_order_num;
        public String id;
        public String merchant_id;
        public String order_product_qty;//产品数量
        public String order_status;//订单状态
        public String order_status_name;

        /**
         * Held as text, so summing amounts means parsing each one: "12.50" and "7.50" parsed with
         * BigDecimal add to 20.00, while joining the strings would give "12.507.50".
         */
        public String order_total_amount;//订单金额

        public String sale_dept_id;
        public String sale_staff_id;
        public ShareInfoBean share_info;
        public String updated_at;
        public String updated_by;
        /**
         * Reuses the product row type nested in OrderDetailBean, so a change to that class changes
         * what this list holds. The list is null until set.
         */
        public List<OrderDetailBean.DataBean.OrderProductBean> wish_order_product;
        public String wish_order_sn;
        public String wish_type;//类型
        public String wish_type_name;//类型名称

        public String getAllowShare() {
            return allowShare;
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

        public AutoExpireAtInfoBean getAuto_expire_at_info() {
            return auto_expire_at_info;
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

        public String getHas_make_order() {
            return has_make_order;
        }

        public String getHas_make_order_name() {
            return has_make_order_name;
        }

        public String getHas_make_order_num() {
            return has_make_order_num;
        }

        public String getId() {
            return id;
        }

        public String getMerchant_id() {
            return merchant_id;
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

        /**
         * Returns the stored text unchanged; no rounding or formatting is applied here.
         */
        public String getOrder_total_amount() {
            return order_total_amount;
        }

        public String getSale_dept_id() {
            return sale_dept_id;
        }

        public String getSale_staff_id() {
            return sale_staff_id;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        /**
         * Returns the same list object that was set, so changes a caller makes to it are seen by
         * every later reader of this bean.
         */
        public List<OrderDetailBean.DataBean.OrderProductBean> getWish_order_product() {
            return wish_order_product;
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

        public void setAllowShare(String allowShare) {
            this.allowShare = allowShare;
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

        public void setAuto_expire_at_info(AutoExpireAtInfoBean auto_expire_at_info) {
            this.auto_expire_at_info = auto_expire_at_info;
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

        public void setHas_make_order(String has_make_order) {
            this.has_make_order = has_make_order;
        }

        public void setHas_make_order_name(String has_make_order_name) {
            this.has_make_order_name = has_make_order_name;
        }

        public void setHas_make_order_num(String has_make_order_num) {
            this.has_make_order_num = has_make_order_num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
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

        public void setSale_dept_id(String sale_dept_id) {
            this.sale_dept_id = sale_dept_id;
        }

        public void setSale_staff_id(String sale_staff_id) {
            this.sale_staff_id = sale_staff_id;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        /**
         * Stores the given reference without copying. Passing null leaves the getter returning
         * null, not an empty list.
         */
        public void setWish_order_product(List<OrderDetailBean.DataBean.OrderProductBean> wish_order_product) {
            this.wish_order_product = wish_order_product;
        }

        public void setWish_order_sn(String wish_order_sn) {
            this.wish_order_sn = wish_order_sn;
        }

        public void setWish_type(String wish_type) {
            this.wish_type = wish_type;
        }

        public void setWish_type_name(String wish_type_name) {
            this.wish_type_name = wish_type_name;
        }

        /**
         * Splits an expiry into separate string parts beside the other time fields. None of them
         * is computed from another here, so anything built from them uses the values exactly as
         * set.
         */
        public static class AutoExpireAtInfoBean {

            public String auto_expire_at;
            public String hour;
            public String invalid_time;
            public String invalid_time_str;
            public String minute;
            public String second;
            public String str;

            public String getAuto_expire_at() {
                return auto_expire_at;
            }

            /**
             * Hour, minute and second are separate strings, so combining them means parsing each
             * one: "1", "5" and "9" give 1*3600 + 5*60 + 9 = 3909 seconds.
             */
            public String getHour() {
                return hour;
            }

            public String getInvalid_time() {
                return invalid_time;
            }

            public String getInvalid_time_str() {
                return invalid_time_str;
            }

            public String getMinute() {
                return minute;
            }

            public String getSecond() {
                return second;
            }

            public String getStr() {
                return str;
            }

            public void setAuto_expire_at(String auto_expire_at) {
                this.auto_expire_at = auto_expire_at;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public void setInvalid_time(String invalid_time) {
                this.invalid_time = invalid_time;
            }

            public void setInvalid_time_str(String invalid_time_str) {
                this.invalid_time_str = invalid_time_str;
            }

            public void setMinute(String minute) {
                this.minute = minute;
            }

            public void setSecond(String second) {
                this.second = second;
            }

            public void setStr(String str) {
                this.str = str;
            }
        }

        /**
         * Groups the three share-related values, and here it is read through share_info, which is
         * null until set.
         */
        public static class ShareInfoBean {

            public String product_pic;
            public String share_url;
            public String title;

            public String getProduct_pic() {
                return product_pic;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getTitle() {
                return title;
            }

            public void setProduct_pic(String product_pic) {
                this.product_pic = product_pic;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            /**
             * Like every setter in this file, it assigns without checks, so a null or empty title
             * is stored as given.
             */
            public void setTitle(String title) {
                this.title = title;
            }
        }


    }
}
