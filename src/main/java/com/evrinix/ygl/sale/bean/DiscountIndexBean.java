/*
 * Holds one paged response for the discount list: an outer code and message, a DataBean with
 * paging values, and a list of ListBean rows that contain only String fields. Each field is public
 * and has a getter and setter that simply read or assign it. Inside ListBean the merchant_id
 * accessors come before the field's declaration, which Java allows because a field need not be
 * declared before the methods that use it. No value is checked or computed here; unset strings
 * read null and the int total reads 0.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

/**
 * 折扣列表data
 *
 *
 */
public class DiscountIndexBean {

    /**
     * Response status; it reads 0 when never assigned.
     */
    public int code;
    public DataBean data;
    public String msg;

    public int getCode() {
        return this.code;
    }

    public DataBean getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Paging block. Only total is an int. has_next is text rather than a boolean, so deciding
     * whether another page exists means comparing its string value in the caller.
     */
    public static class DataBean {

        public String page_size;
        /**
         * Because total is an int, an unset value reads 0, while page and page_size read null when
         * unset.
         */
        public int total;
        public String page;
        public String has_next;
        /**
         * Rows of the current page, stored as handed in; the list may be null.
         */
        public List<ListBean> list;

        public String getPage_size() {
            return this.page_size;
        }

        public int getTotal() {
            return this.total;
        }

        public String getPage() {
            return this.page;
        }

        public String getHas_next() {
            return this.has_next;
        }

        public List<ListBean> getList() {
            return this.list;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setHas_next(String has_next) {
            this.has_next = has_next;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list. Every field is a String, amounts included, so sums or comparisons
         * such as settle_amount against total_rebate_amount need parsing first, and any field
         * never filled stays null.
         */
        public static class ListBean {
            public String share_income_service_id;

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            //商户ID
            public String merchant_id;
            //代客服务ID
            public String id;
            //客户ID
            public String customer_id;
            //客户名称
            public String customer_name;
            //车牌号
            public String car_no;
            //品名
            public String cat_name;
            //备注
            public String remark;
            public String total_rebate_amount;
            //收银单号
            public String order_sn;
            /**
             * pay_type and pay_type_name are two independent strings; nothing here keeps them
             * consistent when only one of them is set.
             */
            public String pay_type;
            public String pay_type_name;
            //使用时间
            public String order_time;
            public String customer_user_code;
            //服务缓缴费
            public String settle_amount;
            //缓缴服务费单号
            public String settle_sn;
            /**
             * cash_at, cash_staff_id and cash_staff_name are set separately, so a row can carry
             * any subset of them.
             */
            public String cash_at;
            public String cash_staff_id;
            public String cash_staff_name;

            /**
             * created_at is text, so ordering rows by it as strings matches time order only if
             * every value uses the same fixed-width format.
             */
            public String created_at;
            //返点匹配流水
            public String rebate_sn;
            /**
             * settle_status and settle_status_name form a separate pair, like pay_type and
             * pay_type_name, and no mapping between them is enforced here.
             */
            public String settle_status;
            //可以取消
            public String can_cancel;
            public String settle_status_name;

            /**
             * can_cancel is a String, not a boolean, so the getter returns the raw text and any
             * yes-or-no decision is made by the caller comparing it.
             */
            public String getCan_cancel() {
                return can_cancel;
            }

            public void setCan_cancel(String can_cancel) {
                this.can_cancel = can_cancel;
            }

            public String getSettle_status_name() {
                return settle_status_name;
            }

            public void setSettle_status_name(String settle_status_name) {
                this.settle_status_name = settle_status_name;
            }

            public String getSettle_status() {
                return settle_status;
            }

            public void setSettle_status(String settle_status) {
                this.settle_status = settle_status;
            }

            public String getRebate_sn() {
                return rebate_sn;
            }

            public void setRebate_sn(String rebate_sn) {
                this.rebate_sn = rebate_sn;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getCash_staff_id() {
                return cash_staff_id;
            }

            public void setCash_staff_id(String cash_staff_id) {
                this.cash_staff_id = cash_staff_id;
            }

            public String getCash_staff_name() {
                return cash_staff_name;
            }

            public void setCash_staff_name(String cash_staff_name) {
                this.cash_staff_name = cash_staff_name;
            }

            public String getCash_at() {
                return cash_at;
            }

            public void setCash_at(String cash_at) {
                this.cash_at = cash_at;
            }

            public String getSettle_amount() {
                return settle_amount;
            }

            public void setSettle_amount(String settle_amount) {
                this.settle_amount = settle_amount;
            }

            public String getSettle_sn() {
                return settle_sn;
            }

            public void setSettle_sn(String settle_sn) {
                this.settle_sn = settle_sn;
            }

            public String getCustomer_user_code() {
                return customer_user_code;
            }

            public void setCustomer_user_code(String customer_user_code) {
                this.customer_user_code = customer_user_code;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getPay_type_name() {
                return pay_type_name;
            }

            public void setPay_type_name(String pay_type_name) {
                this.pay_type_name = pay_type_name;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getTotal_rebate_amount() {
                return total_rebate_amount;
            }

            public void setTotal_rebate_amount(String total_rebate_amount) {
                this.total_rebate_amount = total_rebate_amount;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * share_income_service_id is declared first in the class, but its accessors come last;
             * the order of declarations has no effect on behaviour.
             */
            public String getShare_income_service_id() {
                return share_income_service_id;
            }

            public void setShare_income_service_id(String share_income_service_id) {
                this.share_income_service_id = share_income_service_id;
            }
        }
    }
}
