/*
 * Holds a summary response: an outer code, message and DataBean, where the DataBean carries a row
 * count, paging text, four aggregate totals and a list of per-product rows. All fields are public,
 * and every getter and setter stores or returns the value unchanged. The aggregates and the rows
 * are independent fields, so no value is calculated from another.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

public class OrderTotalBean {

    public int code;
    public String msg;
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

    public static class DataBean {

        /**
         * total is an int count that reads 0 when unset; page and page_size are strings, as in
         * OrderIndexBean.
         */
        public int total;
        public String page;
        public String page_size;
        /**
         * The four summary totals are strings returned raw; getTotal_amount here applies no
         * DecimalCalc formatting, unlike the row getter of the same name in OrderIndexBean.
         */
        public String total_order_qty;
        public String total_amount;
        public String total_return_amount;
        public String total_return_qty;
        /**
         * Null until set; nothing recomputes the summary totals from these rows, so the two can
         * disagree.
         */
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public String getPage() {
            return page;
        }

        public String getPage_size() {
            return page_size;
        }

        public String getTotal_order_qty() {
            return total_order_qty;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTotal_return_amount() {
            return total_return_amount;
        }

        public String getTotal_return_qty() {
            return total_return_qty;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public void setTotal_order_qty(String total_order_qty) {
            this.total_order_qty = total_order_qty;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public void setTotal_return_amount(String total_return_amount) {
            this.total_return_amount = total_return_amount;
        }

        public void setTotal_return_qty(String total_return_qty) {
            this.total_return_qty = total_return_qty;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each row pairs a product name with its quantity and price totals, all as text.
         */
        public static class ListBean {

            public String product_name;
            public String total_qty;
            public String total_price;

            public String getProduct_name() {
                return product_name;
            }

            public String getTotal_qty() {
                return total_qty;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setTotal_qty(String total_qty) {
                this.total_qty = total_qty;
            }

            /**
             * Stored as given and returned unchanged by getTotal_price.
             */
            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }
        }
    }
}
