/*
 * Models a paged list of approval bills: an outer code and message, a DataBean with the page
 * position and total count, and a list of ListBean rows, one per bill. A reader goes through
 * getData() and then getList(), and either step can yield null when the value was never set.
 * Paging values mix types, with total as an int and page and page_size as strings, so paging math
 * needs parsing first. Every bill value stays a string and is returned unchanged by its getter.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

//{
//        "code": 0,
//        "data": {
//        "total": 1,
//        "list": [{
//        "id": "6",
//        "bill_sn": "AD202102270001",
//        "bill_type": "adjust",
//        "title": "报损单（频繁调价提示_AD202102270001）",
//        "bill_remark": "",
//        "audit_type": "10003",
//        "bill_status": "01",
//        "audit_status": "0",
//        "audit_user": "2,3,4",
//        "start_user_name": "",
//        "start_user_id": "2",
//        "start_at": "2021-02-27 11:04:13",
//        "total_amount": "10.00",
//        "customer_name": "",
//        "link_sn": "AD202102270001",
//        "handle_msg": "",
//        "bill_status_name": "创建中",
//        "status_name": "等待审批"
//        }],
//        "page": "1",
//        "page_size": "20"
//        },
//        "msg": "ok"
//        }

public class AuditBillIndexBean {

    /**
     * code : 0
     * data : {"total":1,"list":[{"id":"6","bill_sn":"AD202102270001","bill_type":"adjust","title":"报损单（频繁调价提示_AD202102270001）","bill_remark":"","audit_type":"10003","bill_status":"01","audit_status":"0","audit_user":"2,3,4","start_user_name":"","start_user_id":"2","start_at":"2021-02-27 11:04:13","total_amount":"10.00","customer_name":"","link_sn":"AD202102270001","handle_msg":"","bill_status_name":"创建中","status_name":"等待审批"}],"page":"1","page_size":"20"}
     * msg : ok
     */

    public int code;
    public DataBean data;
    public String msg;

    /**
     * code reads 0 when never set, which matches the value the sample pairs with msg "ok", so an
     * unset code looks the same as that one.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored DataBean itself, or null when data was never set. The chain
     * getData().getList() therefore needs a null check at each step.
     */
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
     * Static nested page holder whose fields match the data object in the sample at the top of the
     * file.
     */
    public static class DataBean {
        /**
         * total : 1
         * list : [{"id":"6","bill_sn":"AD202102270001","bill_type":"adjust","title":"报损单（频繁调价提示_AD202102270001）","bill_remark":"","audit_type":"10003","bill_status":"01","audit_status":"0","audit_user":"2,3,4","start_user_name":"","start_user_id":"2","start_at":"2021-02-27 11:04:13","total_amount":"10.00","customer_name":"","link_sn":"AD202102270001","handle_msg":"","bill_status_name":"创建中","status_name":"等待审批"}]
         * page : 1
         * page_size : 20
         */

        public int total;
        /**
         * page and page_size are strings while total is an int, so paging math needs a parse
         * first. With the sample's total 1 and page_size "20", ceil(1 / 20) gives one page. An
         * empty or null page_size makes that parse fail.
         */
        public String page;
        public String page_size;
        public List<ListBean> list;

        /**
         * total defaults to 0 when it is never set, so 0 alone cannot show whether the result was
         * empty or the total was missing.
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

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

        /**
         * Returns the stored list reference and not a copy. It is null when never set, and an
         * empty list stays empty.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One bill row. The first eighteen fields follow the sample row, while updated_by,
         * updated_at, merchant_id, bill_summary and is_cancel are not in it and remain null unless
         * set. The accessors are not in field order, but each still pairs with its same-named
         * field.
         */
        public static class ListBean {
            /**
             * id : 6
             * bill_sn : AD202102270001
             * bill_type : adjust
             * title : 报损单（频繁调价提示_AD202102270001）
             * bill_remark :
             * audit_type : 10003
             * bill_status : 01
             * audit_status : 0
             * audit_user : 2,3,4
             * start_user_name :
             * start_user_id : 2
             * start_at : 2021-02-27 11:04:13
             * total_amount : 10.00
             * customer_name :
             * link_sn : AD202102270001
             * handle_msg :
             * bill_status_name : 创建中
             * status_name : 等待审批
             */

            public String id;
            public String bill_sn;
            public String bill_type;
            public String title;
            public String bill_remark;
            public String audit_type;
            /**
             * bill_status keeps the text "01" from the sample. As a string the leading zero
             * survives, so comparing it with "1" fails and any match must use the exact text.
             */
            public String bill_status;
            public String audit_status;
            /**
             * audit_user is a comma-separated id list such as "2,3,4" kept as one string.
             * Splitting on commas gives three ids, while a substring search for "2" would also hit
             * an id like "12".
             */
            public String audit_user;
            public String start_user_name;
            public String start_user_id;
            public String start_at;
            /**
             * total_amount is decimal text such as "10.00" and is not parsed here. It is a
             * separate value from the paging total above.
             */
            public String total_amount;
            /**
             * customer_name and start_user_name can be empty strings, as in the sample, rather
             * than null.
             */
            public String customer_name;
            /**
             * link_sn repeats bill_sn in the sample, but the two are stored separately and nothing
             * keeps them equal.
             */
            public String link_sn;
            public String handle_msg;
            public String bill_status_name;
            public String status_name;
            /**
             * These five fields have no keys in the sample above, and they hold values only once
             * something sets them.
             */
            public String updated_by;
            public String updated_at;
            public String merchant_id;
            public String bill_summary;
            public String is_cancel;

            public String getId() {
                return id;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBill_remark() {
                return bill_remark;
            }

            public void setBill_remark(String bill_remark) {
                this.bill_remark = bill_remark;
            }

            public String getAudit_type() {
                return audit_type;
            }

            public void setAudit_type(String audit_type) {
                this.audit_type = audit_type;
            }

            public String getBill_status() {
                return bill_status;
            }

            public void setBill_status(String bill_status) {
                this.bill_status = bill_status;
            }

            public String getAudit_status() {
                return audit_status;
            }

            public void setAudit_status(String audit_status) {
                this.audit_status = audit_status;
            }

            public String getAudit_user() {
                return audit_user;
            }

            public void setAudit_user(String audit_user) {
                this.audit_user = audit_user;
            }

            public String getStart_user_name() {
                return start_user_name;
            }

            public void setStart_user_name(String start_user_name) {
                this.start_user_name = start_user_name;
            }

            public String getStart_user_id() {
                return start_user_id;
            }

            public void setStart_user_id(String start_user_id) {
                this.start_user_id = start_user_id;
            }

            public String getStart_at() {
                return start_at;
            }

            public void setStart_at(String start_at) {
                this.start_at = start_at;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getLink_sn() {
                return link_sn;
            }

            public void setLink_sn(String link_sn) {
                this.link_sn = link_sn;
            }

            public String getHandle_msg() {
                return handle_msg;
            }

            public void setHandle_msg(String handle_msg) {
                this.handle_msg = handle_msg;
            }

            public String getBill_status_name() {
                return bill_status_name;
            }

            public void setBill_status_name(String bill_status_name) {
                this.bill_status_name = bill_status_name;
            }

            /**
             * is_cancel is a flag held as text, and with no boolean accessor it is compared as a
             * string.
             */
            public String getIs_cancel() {
                return is_cancel;
            }

            public void setIs_cancel(String is_cancel) {
                this.is_cancel = is_cancel;
            }

            /**
             * status_name and bill_status_name are display text kept apart from the code fields,
             * so setting them leaves the codes unchanged.
             */
            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getBill_summary() {
                return bill_summary;
            }

            public void setBill_summary(String bill_summary) {
                this.bill_summary = bill_summary;
            }
        }
    }
}
