/*
 * Models a paged list of approval work items, with the same outer shape as the bill list: code and
 * msg wrap a DataBean that holds total, page, page_size and a list of ListBean rows. Each row
 * identifies a work item by its own work_sn next to bill fields such as bill_sn and link_sn, which
 * can be empty. Every row value is a string returned unchanged by its getter, so empty text, null
 * and placeholder values all reach the reader as given.
 */
package com.evrinix.ygl.sale.bean;

import java.util.List;

public class AuditBillWorkIndexBean {

    /**
     * code : 0
     * data : {"total":3,"list":[{"id":"5","merchant_id":"16","work_sn":"wk-20210227110421","bill_type":"61","link_sn":"","status_name":"待审批","audit_status":"0","customer_name":"","total_amount":"","audit_user_id":"2,3","start_user_name":"","audit_remark":"","audit_at":"0000-00-00 00:00:00","bill_sn":"","title":"资格审核通知","handle_msg":"","bill_status_name":"待审批","bill_remark":"","created_at":"0000-00-00 00:00:00"},{"id":"4","merchant_id":"16","work_sn":"wk-20210227110335","bill_type":"61","link_sn":"","status_name":"待审批","audit_status":"0","customer_name":"","total_amount":"","audit_user_id":"2,3","start_user_name":"","audit_remark":"","audit_at":"0000-00-00 00:00:00","bill_sn":"","title":"资格审核通知","handle_msg":"","bill_status_name":"待审批","bill_remark":"","created_at":"0000-00-00 00:00:00"},{"id":"3","merchant_id":"16","work_sn":"wk-20210227110316","bill_type":"61","link_sn":"","status_name":"待审批","audit_status":"0","customer_name":"","total_amount":"","audit_user_id":"2,3","start_user_name":"","audit_remark":"","audit_at":"0000-00-00 00:00:00","bill_sn":"","title":"资格审核通知","handle_msg":"","bill_status_name":"待审批","bill_remark":"","created_at":"0000-00-00 00:00:00"}],"page":"1","page_size":"20"}
     * msg : ok
     */

    public int code;
    public DataBean data;
    public String msg;

    /**
     * code reads 0 when never set, which is the same value the sample pairs with msg "ok".
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored DataBean or null, and nothing here creates one on demand.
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
     * Static nested page holder whose fields follow the sample's data object.
     */
    public static class DataBean {
        /**
         * total : 3
         * list : [{"id":"5","merchant_id":"16","work_sn":"wk-20210227110421","bill_type":"61","link_sn":"","status_name":"待审批","audit_status":"0","customer_name":"","total_amount":"","audit_user_id":"2,3","start_user_name":"","audit_remark":"","audit_at":"0000-00-00 00:00:00","bill_sn":"","title":"资格审核通知","handle_msg":"","bill_status_name":"待审批","bill_remark":"","created_at":"0000-00-00 00:00:00"},{"id":"4","merchant_id":"16","work_sn":"wk-20210227110335","bill_type":"61","link_sn":"","status_name":"待审批","audit_status":"0","customer_name":"","total_amount":"","audit_user_id":"2,3","start_user_name":"","audit_remark":"","audit_at":"0000-00-00 00:00:00","bill_sn":"","title":"资格审核通知","handle_msg":"","bill_status_name":"待审批","bill_remark":"","created_at":"0000-00-00 00:00:00"},{"id":"3","merchant_id":"16","work_sn":"wk-20210227110316","bill_type":"61","link_sn":"","status_name":"待审批","audit_status":"0","customer_name":"","total_amount":"","audit_user_id":"2,3","start_user_name":"","audit_remark":"","audit_at":"0000-00-00 00:00:00","bill_sn":"","title":"资格审核通知","handle_msg":"","bill_status_name":"待审批","bill_remark":"","created_at":"0000-00-00 00:00:00"}]
         * page : 1
         * page_size : 20
         */

        public int total;
        /**
         * Paging mixes an int total with string page and page_size, so page_size must be parsed
         * before any math. With the sample's total 3 and page_size "20", ceil(3 / 20) gives one
         * page, so all three rows sit on page "1".
         */
        public String page;
        public String page_size;
        public List<ListBean> list;

        /**
         * total is 0 when never set, as for any unset int.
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
         * Returns the list as stored. In the sample it holds three rows matching total 3, but no
         * code here keeps the list size and total in step.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One work item row whose nineteen fields all appear in the sample row as plain strings.
         * Unlike the bill list row, it has work_sn, audit_user_id, audit_remark, audit_at and
         * created_at, and it has no bill_status.
         */
        public static class ListBean {
            /**
             * id : 5
             * merchant_id : 16
             * work_sn : wk-20210227110421
             * bill_type : 61
             * link_sn :
             * status_name : 待审批
             * audit_status : 0
             * customer_name :
             * total_amount :
             * audit_user_id : 2,3
             * start_user_name :
             * audit_remark :
             * audit_at : 0000-00-00 00:00:00
             * bill_sn :
             * title : 资格审核通知
             * handle_msg :
             * bill_status_name : 待审批
             * bill_remark :
             * created_at : 0000-00-00 00:00:00
             */

            public String id;
            public String merchant_id;
            public String work_sn;
            /**
             * bill_type is a code string such as "61" here, while the bill list sample uses text
             * like "adjust". Both are kept as raw strings and are not mapped to anything.
             */
            public String bill_type;
            /**
             * link_sn and bill_sn are empty strings in every sample row, so those rows cannot be
             * matched to a bill through them, while work_sn and id are filled.
             */
            public String link_sn;
            public String status_name;
            public String audit_status;
            public String customer_name;
            /**
             * total_amount is an empty string in the sample rather than "0", so a numeric parse of
             * it fails unless empty text is handled first.
             */
            public String total_amount;
            /**
             * audit_user_id holds comma-separated ids such as "2,3" as one string. Its key differs
             * from audit_user in the bill beans, so the same value cannot be read from both types
             * by one field name.
             */
            public String audit_user_id;
            public String start_user_name;
            public String audit_remark;
            /**
             * audit_at and created_at are plain strings, and the sample fills them with an
             * all-zero value, so they cannot be taken to hold a real, parseable time.
             */
            public String audit_at;
            public String bill_sn;
            public String title;
            public String handle_msg;
            /**
             * status_name and bill_status_name carry display text and are separate from
             * audit_status, so setting one does not change the others.
             */
            public String bill_status_name;
            public String bill_remark;
            public String created_at;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getWork_sn() {
                return work_sn;
            }

            public void setWork_sn(String work_sn) {
                this.work_sn = work_sn;
            }

            public String getBill_type() {
                return bill_type;
            }

            public void setBill_type(String bill_type) {
                this.bill_type = bill_type;
            }

            public String getLink_sn() {
                return link_sn;
            }

            public void setLink_sn(String link_sn) {
                this.link_sn = link_sn;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getAudit_status() {
                return audit_status;
            }

            public void setAudit_status(String audit_status) {
                this.audit_status = audit_status;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getAudit_user_id() {
                return audit_user_id;
            }

            public void setAudit_user_id(String audit_user_id) {
                this.audit_user_id = audit_user_id;
            }

            public String getStart_user_name() {
                return start_user_name;
            }

            public void setStart_user_name(String start_user_name) {
                this.start_user_name = start_user_name;
            }

            public String getAudit_remark() {
                return audit_remark;
            }

            public void setAudit_remark(String audit_remark) {
                this.audit_remark = audit_remark;
            }

            public String getAudit_at() {
                return audit_at;
            }

            public void setAudit_at(String audit_at) {
                this.audit_at = audit_at;
            }

            public String getBill_sn() {
                return bill_sn;
            }

            public void setBill_sn(String bill_sn) {
                this.bill_sn = bill_sn;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getBill_remark() {
                return bill_remark;
            }

            public void setBill_remark(String bill_remark) {
                this.bill_remark = bill_remark;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
