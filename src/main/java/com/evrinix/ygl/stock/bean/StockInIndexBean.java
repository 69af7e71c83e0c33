/*
 * Holds a paged listing reply as plain mutable objects: an envelope with an int code, a String msg
 * and one DataBean, whose page, total, page_size and list of ListBean rows describe one page of
 * results. Each field is public with a get/set pair that reads or writes it directly, with no
 * validation or conversion. The outer type declares Serializable. In DataBean total is an int
 * while page and page_size are Strings, and every ListBean row field is a String, so paging
 * arithmetic and quantity handling need parsing by the caller.
 */
package com.evrinix.ygl.stock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Same code, msg and data envelope shape as QualityTestDetailBean, but this outer class declares
 * Serializable.
 */
public class StockInIndexBean implements Serializable {

    /**
     * Primitive int, so an absent code reads as 0 rather than null.
     */
    public int code;
    public String msg;
    /**
     * Null until set, so a chained call through getData() throws NullPointerException when it is
     * missing.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean reference, not a copy, so edits through it change this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * page and page_size are Strings while total is an int, so a page count needs parsing first:
     * total 45 with page_size "20" gives Integer.parseInt("20") = 20 and (45 + 20 - 1) / 20 = 3
     * pages, while a null page_size makes parseInt throw NumberFormatException.
     */
    public static class DataBean {

        public String page;
        /**
         * An int, so a missing value reads as 0 and cannot be told apart from a reported 0 by this
         * field alone.
         */
        public int total;
        public String page_size;
        /**
         * Null until set; when set, its size need not match total, since nothing here ties the
         * two.
         */
        public List<ListBean> list;

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getPage_size() {
            return page_size;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        /**
         * Hands back the stored list itself, so changes to the result change this page's rows.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list by reference with no copy or null check.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One listing row carrying several groups of fields side by side: in_ and out_ warehouse
         * pairs, allot_ fields, bill_ fields and a single warehouse pair. Each is an optional
         * String, so any of them may be null in a given row and code reading one group should not
         * assume another is filled.
         */
        public static class ListBean {

            /**
             * Text exactly as set; compare or sort dates only after parsing, since text order puts
             * "10" before "9".
             */
            public String actual_date;
            public String car_no;
            public String created_at;

            public String expect_date;
            /**
             * Each warehouse name pairs with the matching id further down, but name and id are set
             * independently and can disagree.
             */
            public String in_warehouse_name;
            public String out_warehouse_name;
            public String expect_out_date;

            public String actual_out_date;
            public String allot_sn;

            public String assist_expect_allot_qty;
            public String bill_sn;
            public String bill_type;
            /**
             * actual_out_qty, actual_qty and actual_in_qty are three separate fields; nothing sums
             * or checks them against each other.
             */
            public String actual_out_qty;
            public String actual_qty;

            /**
             * The assist_ quantities sit beside the plain ones with no conversion between them in
             * this type.
             */
            public String assist_actual_in_qty;
            public String assist_actual_out_qty;
            public String assist_actual_qty;

            public String in_warehouse_id;
            public String out_warehouse_id;
            /**
             * Held as text like the other quantities, so numeric use needs parsing and a null
             * check.
             */
            public String expect_allot_qty;
            public String updated_at;
            public String created_by;

            /**
             * warehouse_id and warehouse_name are separate from the in_ and out_ warehouse fields
             * and are not filled from them.
             */
            public String warehouse_id;
            public String warehouse_name;
            public String remark;
            public String stock_inout_type_name;

            /**
             * Free text; any string, null included, is accepted, so a switch on it needs a branch
             * for unknown values.
             */
            public String status;
            public String actual_in_date;
            public String actual_in_qty;
            public String updated_by;

            public String getActual_date() {
                return actual_date;
            }

            public void setActual_date(String actual_date) {
                this.actual_date = actual_date;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getExpect_date() {
                return expect_date;
            }

            public void setExpect_date(String expect_date) {
                this.expect_date = expect_date;
            }

            public String getIn_warehouse_name() {
                return in_warehouse_name;
            }

            public void setIn_warehouse_name(String in_warehouse_name) {
                this.in_warehouse_name = in_warehouse_name;
            }

            public String getOut_warehouse_name() {
                return out_warehouse_name;
            }

            public void setOut_warehouse_name(String out_warehouse_name) {
                this.out_warehouse_name = out_warehouse_name;
            }

            public String getExpect_out_date() {
                return expect_out_date;
            }

            public void setExpect_out_date(String expect_out_date) {
                this.expect_out_date = expect_out_date;
            }

            public String getActual_out_date() {
                return actual_out_date;
            }

            public void setActual_out_date(String actual_out_date) {
                this.actual_out_date = actual_out_date;
            }

            public String getAllot_sn() {
                return allot_sn;
            }

            public void setAllot_sn(String allot_sn) {
                this.allot_sn = allot_sn;
            }

            public String getAssist_expect_allot_qty() {
                return assist_expect_allot_qty;
            }

            public void setAssist_expect_allot_qty(String assist_expect_allot_qty) {
                this.assist_expect_allot_qty = assist_expect_allot_qty;
            }

            public String getBill_sn() {
                return bill_sn;
            }

            public void setBill_sn(String bill_sn) {
                this.bill_sn = bill_sn;
            }

            public String getBill_type() {
                return bill_type;
            }

            public void setBill_type(String bill_type) {
                this.bill_type = bill_type;
            }

            public String getActual_out_qty() {
                return actual_out_qty;
            }

            public void setActual_out_qty(String actual_out_qty) {
                this.actual_out_qty = actual_out_qty;
            }

            public String getActual_qty() {
                return actual_qty;
            }

            public void setActual_qty(String actual_qty) {
                this.actual_qty = actual_qty;
            }

            public String getAssist_actual_in_qty() {
                return assist_actual_in_qty;
            }

            public void setAssist_actual_in_qty(String assist_actual_in_qty) {
                this.assist_actual_in_qty = assist_actual_in_qty;
            }

            public String getAssist_actual_out_qty() {
                return assist_actual_out_qty;
            }

            public void setAssist_actual_out_qty(String assist_actual_out_qty) {
                this.assist_actual_out_qty = assist_actual_out_qty;
            }

            public String getAssist_actual_qty() {
                return assist_actual_qty;
            }

            public void setAssist_actual_qty(String assist_actual_qty) {
                this.assist_actual_qty = assist_actual_qty;
            }

            public String getIn_warehouse_id() {
                return in_warehouse_id;
            }

            public void setIn_warehouse_id(String in_warehouse_id) {
                this.in_warehouse_id = in_warehouse_id;
            }

            public String getOut_warehouse_id() {
                return out_warehouse_id;
            }

            public void setOut_warehouse_id(String out_warehouse_id) {
                this.out_warehouse_id = out_warehouse_id;
            }

            public String getExpect_allot_qty() {
                return expect_allot_qty;
            }

            public void setExpect_allot_qty(String expect_allot_qty) {
                this.expect_allot_qty = expect_allot_qty;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getCreated_by() {
                return created_by;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            public void setWarehouse_name(String warehouse_name) {
                this.warehouse_name = warehouse_name;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getStock_inout_type_name() {
                return stock_inout_type_name;
            }

            public void setStock_inout_type_name(String stock_inout_type_name) {
                this.stock_inout_type_name = stock_inout_type_name;
            }

            /**
             * Returns the stored text unchanged; no mapping to display values happens here.
             */
            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getActual_in_date() {
                return actual_in_date;
            }

            public void setActual_in_date(String actual_in_date) {
                this.actual_in_date = actual_in_date;
            }

            /**
             * Returns the raw string; callers parsing it must handle null and non-numeric text.
             */
            public String getActual_in_qty() {
                return actual_in_qty;
            }

            public void setActual_in_qty(String actual_in_qty) {
                this.actual_in_qty = actual_in_qty;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            /**
             * Plain write of the public field, like every other setter in this row type.
             */
            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }
        }
    }
}
