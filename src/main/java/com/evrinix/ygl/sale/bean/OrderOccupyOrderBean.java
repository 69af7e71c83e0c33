/*
 * Holds a paged list of order rows in three nested levels: an outer object with an int code, a
 * message and a DataBean, then paging values with a list, then ListBean rows with order number,
 * vehicle number, quantities, units, category, customer and settle status. Every field is public
 * and paired with a getter and setter that store and return the value unchanged, so direct access
 * and accessors behave alike. Unset ints read as 0 and unset references as null.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

public class OrderOccupyOrderBean {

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
         * has_next takes the place of the total count held by the other order list beans in this
         * package; it is an int and reads 0 when unset.
         */
        public int has_next;
        /**
         * page and page_size are ints here, unlike the string paging fields in OrderIndexBean and
         * OrderTotalBean, so they need no parsing.
         */
        public int page;
        public int page_size;
        /**
         * Declared with the fully qualified java.util.List, the same type the import names, so
         * getList and setList agree.
         */
        public java.util.List<ListBean> list;

        public int getHas_next() {
            return has_next;
        }

        public int getPage() {
            return page;
        }

        public int getPage_size() {
            return page_size;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setHas_next(int has_next) {
            this.has_next = has_next;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setList(java.util.List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each row holds two quantity and unit pairs, sale and assist, plus order_qty and
         * show_unit, all as strings; no method converts between units or picks which one to show.
         */
        public static class ListBean {

            public String order_sn;
            public String car_no;
            public String sale_qty;
            public String sale_unit;
            public String assist_qty;
            public String assist_unit;
            public String order_qty;
            public String cat_name;
            public String customer_name;
            public String show_unit;
            /**
             * The only status in this row, kept as a string, whereas OrderIndexBean keeps
             * order_status as an int.
             */
            public String settle_status;

            public String getOrder_sn() {
                return order_sn;
            }

            public String getCar_no() {
                return car_no;
            }

            public String getSale_qty() {
                return sale_qty;
            }

            public String getSale_unit() {
                return sale_unit;
            }

            public String getAssist_qty() {
                return assist_qty;
            }

            public String getAssist_unit() {
                return assist_unit;
            }

            public String getOrder_qty() {
                return order_qty;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getShow_unit() {
                return show_unit;
            }

            public String getSettle_status() {
                return settle_status;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public void setSale_qty(String sale_qty) {
                this.sale_qty = sale_qty;
            }

            public void setSale_unit(String sale_unit) {
                this.sale_unit = sale_unit;
            }

            public void setAssist_qty(String assist_qty) {
                this.assist_qty = assist_qty;
            }

            public void setAssist_unit(String assist_unit) {
                this.assist_unit = assist_unit;
            }

            public void setOrder_qty(String order_qty) {
                this.order_qty = order_qty;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setShow_unit(String show_unit) {
                this.show_unit = show_unit;
            }

            /**
             * Stored as given; no value passed to any setter in this class is checked.
             */
            public void setSettle_status(String settle_status) {
                this.settle_status = settle_status;
            }
        }
    }
}
