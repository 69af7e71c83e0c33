/*
 * Holds one paged customer-list response as nested plain objects. The outer object carries a
 * numeric code, a message and a DataBean. DataBean carries paging counters and a list of ListBean
 * customers, and each customer can carry its own list of PurchaserListBean entries. Every field is
 * public and also has a getter and setter that only read or assign it, so callers may use either
 * route with the same effect. Nothing is validated or derived here: int fields start at 0,
 * references start at null until set, and lists are stored as handed in.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

public class CustomerCustomersBean {

    /**
     * Response status number; it reads 0 when never assigned, so an unset code cannot be told
     * apart from a code of zero.
     */
    public int code;
    /**
     * Null until set, so callers reading getData().getList() must guard both levels.
     */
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
     * Page window of customers. Here total, page_size and page are all ints, while other response
     * beans in this package keep page and page_size as strings, so shared paging code must
     * convert.
     */
    public static class DataBean {

        public int total;
        public int page_size;
        public int page;
        /**
         * The setter keeps the list it is given rather than a copy, so later changes by the caller
         * show through this bean; the list may be null or empty.
         */
        public List<ListBean> list;

        public int getTotal() {
            return this.total;
        }

        public int getPage_size() {
            return this.page_size;
        }

        public int getPage() {
            return this.page;
        }

        public List<ListBean> getList() {
            return this.list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One customer row. Every value is a String, including the quota and day counts, so
         * arithmetic or comparison on them needs parsing first, and null must be expected for any
         * field that was never filled.
         */
        public static class ListBean {

            public String customer_name;
            public String alias_name;
            /**
             * remain_quota and remain_max_quota are separate strings; nothing here checks that one
             * stays within the other.
             */
            public String remain_quota;
            public String customer_type;
            /**
             * customer_id is a String here but an int in PurchaserListBean, so matching a
             * purchaser to its customer needs a conversion on one side.
             */
            public String customer_id;
            public String customer_code;
            public String dic_customer_type_name;
            public String current_account_remain_day;
            public String remain_max_quota;

            /**
             * Purchasers of this customer; may be null, which callers must handle apart from an
             * empty list.
             */
            public List<PurchaserListBean> purchaser_list;

            public String getCustomer_name() {
                return this.customer_name;
            }

            public String getAlias_name() {
                return this.alias_name;
            }

            public String getRemain_quota() {
                return this.remain_quota;
            }

            public String getCustomer_type() {
                return this.customer_type;
            }

            public String getCustomer_id() {
                return this.customer_id;
            }

            public String getCustomer_code() {
                return this.customer_code;
            }

            public String getDic_customer_type_name() {
                return this.dic_customer_type_name;
            }

            public String getCurrent_account_remain_day() {
                return this.current_account_remain_day;
            }

            public String getRemain_max_quota() {
                return this.remain_max_quota;
            }

            public List<PurchaserListBean> getPurchaser_list() {
                return this.purchaser_list;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setAlias_name(String alias_name) {
                this.alias_name = alias_name;
            }

            public void setRemain_quota(String remain_quota) {
                this.remain_quota = remain_quota;
            }

            public void setCustomer_type(String customer_type) {
                this.customer_type = customer_type;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public void setCustomer_code(String customer_code) {
                this.customer_code = customer_code;
            }

            public void setDic_customer_type_name(String dic_customer_type_name) {
                this.dic_customer_type_name = dic_customer_type_name;
            }

            public void setCurrent_account_remain_day(String current_account_remain_day) {
                this.current_account_remain_day = current_account_remain_day;
            }

            public void setRemain_max_quota(String remain_max_quota) {
                this.remain_max_quota = remain_max_quota;
            }

            public void setPurchaser_list(List<PurchaserListBean> purchaser_list) {
                this.purchaser_list = purchaser_list;
            }

            /**
             * One purchaser linked to a customer. The numeric ids and flags are ints and read 0
             * when unset, while purchaser_id, purchaser_code and the update fields are strings and
             * read null.
             */
            public static class PurchaserListBean {

                public int user_id;
                public int customer_id;
                /**
                 * status and is_customer are plain ints; this class fixes no allowed values, so
                 * any check against them lives with the caller.
                 */
                public int status;
                public String purchaser_id;
                public String mobile;
                public String updated_by;
                /**
                 * updated_at is kept as text, and any parsing into a date is left to the reader.
                 */
                public String updated_at;
                public String purchaser_name;
                public String purchaser_code;
                public int is_customer;

                public int getUser_id() {
                    return this.user_id;
                }

                public int getCustomer_id() {
                    return this.customer_id;
                }

                public int getStatus() {
                    return this.status;
                }

                public String getPurchaser_id() {
                    return this.purchaser_id;
                }

                public String getMobile() {
                    return this.mobile;
                }

                public String getUpdated_by() {
                    return this.updated_by;
                }

                public String getUpdated_at() {
                    return this.updated_at;
                }

                public String getPurchaser_name() {
                    return this.purchaser_name;
                }

                public String getPurchaser_code() {
                    return this.purchaser_code;
                }

                public int getIs_customer() {
                    return this.is_customer;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public void setCustomer_id(int customer_id) {
                    this.customer_id = customer_id;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setPurchaser_id(String purchaser_id) {
                    this.purchaser_id = purchaser_id;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setUpdated_by(String updated_by) {
                    this.updated_by = updated_by;
                }

                public void setUpdated_at(String updated_at) {
                    this.updated_at = updated_at;
                }

                public void setPurchaser_name(String purchaser_name) {
                    this.purchaser_name = purchaser_name;
                }

                public void setPurchaser_code(String purchaser_code) {
                    this.purchaser_code = purchaser_code;
                }

                public void setIs_customer(int is_customer) {
                    this.is_customer = is_customer;
                }
            }
        }
    }
}
