/*
 * Models the reply for one approval bill's details: a status code and message wrapped around a
 * nested DataBean that holds the bill's fields. The outer object only wraps. Every bill value,
 * including ids, flags and times, sits in DataBean as a string, with plain getters and setters
 * that leave null and empty values as they are. The bill is reached only through data, which stays
 * null when never set, so code and msg can be the only values present.
 */
package com.evrinix.ygl.sale.bean;

public class AuditBillDetailBean {

    /**
     * code : 0
     * data : {"id":"4","bill_sn":"sa202102250001","bill_type":"","audit_type":"10001","audit_user":"2,5","bill_remark":"","start_user_id":"2","audit_status":"0","start_at":"2021-02-25 14:15:26","updated_by":"2","updated_at":"2021-02-25 14:15:26","title":"货品详情","bill_summary":"","link_sn":"0","merchant_id":"16","handle_msg":"","allow_audit":"1","is_cancel":"0","detail_url":"","status_name":"等待审批","bill_status_name":"待审批","start_user_name":"","audit_type_name":"货品详情审核","allow_cancel":0}
     * msg : ok
     */

    public int code;
    public DataBean data;
    public String msg;

    /**
     * code is an int, so it reads 0 when never set, which is the same value the sample pairs with
     * msg "ok". An unset code therefore cannot be told apart from that one.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the nested object itself and not a copy, so edits to it change this reply.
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
     * Static nested class, so it can be created without an outer AuditBillDetailBean instance. Its
     * fields mirror the keys of the data object in the sample above.
     */
    public static class DataBean {
        /**
         * id : 4
         * bill_sn : sa202102250001
         * bill_type :
         * audit_type : 10001
         * audit_user : 2,5
         * bill_remark :
         * start_user_id : 2
         * audit_status : 0
         * start_at : 2021-02-25 14:15:26
         * updated_by : 2
         * updated_at : 2021-02-25 14:15:26
         * title : 货品详情
         * bill_summary :
         * link_sn : 0
         * merchant_id : 16
         * handle_msg :
         * allow_audit : 1
         * is_cancel : 0
         * detail_url :
         * status_name : 等待审批
         * bill_status_name : 待审批
         * start_user_name :
         * audit_type_name : 货品详情审核
         * allow_cancel : 0
         */

        public String id;
        public String bill_sn;
        public String bill_type;
        public String audit_type;
        /**
         * audit_user holds several ids as one comma-separated string, such as "2,5", and is not
         * split into a list here. A membership test has to split on commas, because a substring
         * search for "2" would also match inside "12".
         */
        public String audit_user;
        public String bill_remark;
        public String start_user_id;
        /**
         * audit_status is a code held as text, such as "0" in the sample, and is compared as a
         * string. status_name and bill_status_name carry display text separately, so changing one
         * does not update the others.
         */
        public String audit_status;
        /**
         * start_at and updated_at are plain strings that are never parsed into time types here, so
         * their format is whatever was set.
         */
        public String start_at;
        public String updated_by;
        public String updated_at;
        public String title;
        public String bill_summary;
        /**
         * link_sn is text, and in the sample it holds "0". It is not converted to a number or to
         * null here.
         */
        public String link_sn;
        public String merchant_id;
        public String handle_msg;
        /**
         * allow_audit, is_cancel and allow_cancel are flags stored as strings such as "1" and "0".
         * There are no boolean accessors, so checks compare text, and a null field means the key
         * was never set.
         */
        public String allow_audit;
        public String is_cancel;
        /**
         * detail_url can be empty, as in the sample, and is returned as is with no check on its
         * content.
         */
        public String detail_url;
        public String status_name;
        public String bill_status_name;
        public String start_user_name;
        public String audit_type_name;
        public String allow_cancel;

        public String getId() {
            return id;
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

        public String getAudit_type() {
            return audit_type;
        }

        public void setAudit_type(String audit_type) {
            this.audit_type = audit_type;
        }

        public String getAudit_user() {
            return audit_user;
        }

        public void setAudit_user(String audit_user) {
            this.audit_user = audit_user;
        }

        public String getBill_remark() {
            return bill_remark;
        }

        public void setBill_remark(String bill_remark) {
            this.bill_remark = bill_remark;
        }

        public String getStart_user_id() {
            return start_user_id;
        }

        public void setStart_user_id(String start_user_id) {
            this.start_user_id = start_user_id;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBill_summary() {
            return bill_summary;
        }

        public void setBill_summary(String bill_summary) {
            this.bill_summary = bill_summary;
        }

        public String getLink_sn() {
            return link_sn;
        }

        public void setLink_sn(String link_sn) {
            this.link_sn = link_sn;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getHandle_msg() {
            return handle_msg;
        }

        public void setHandle_msg(String handle_msg) {
            this.handle_msg = handle_msg;
        }

        public String getAllow_audit() {
            return allow_audit;
        }

        public void setAllow_audit(String allow_audit) {
            this.allow_audit = allow_audit;
        }

        public String getIs_cancel() {
            return is_cancel;
        }

        public void setIs_cancel(String is_cancel) {
            this.is_cancel = is_cancel;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getBill_status_name() {
            return bill_status_name;
        }

        public void setBill_status_name(String bill_status_name) {
            this.bill_status_name = bill_status_name;
        }

        public String getStart_user_name() {
            return start_user_name;
        }

        public void setStart_user_name(String start_user_name) {
            this.start_user_name = start_user_name;
        }

        public String getAudit_type_name() {
            return audit_type_name;
        }

        public void setAudit_type_name(String audit_type_name) {
            this.audit_type_name = audit_type_name;
        }

        public String getAllow_cancel() {
            return allow_cancel;
        }

        public void setAllow_cancel(String allow_cancel) {
            this.allow_cancel = allow_cancel;
        }
    }
}
