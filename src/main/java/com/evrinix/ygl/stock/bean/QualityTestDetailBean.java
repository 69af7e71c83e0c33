/*
 * Holds a quality-test detail reply as a tree of plain mutable objects. The outer envelope has an
 * int code, a String msg and one DataBean, which carries a single ReportDetail, a list of
 * ProductListBean rows and a list of AttachBean entries. Each ProductListBean row in turn carries
 * four lists of small name and value types. Each field is public and also has a get/set pair that
 * reads or writes it directly, so a value written through one route is seen at once through the
 * other. Apart from code, every leaf value is a String, and nothing here validates, converts or
 * computes anything: unset references stay null and code stays 0.
 */
package com.evrinix.ygl.stock.bean;

import java.util.List;

/**
 * Envelope type: code and msg sit beside the payload rather than inside it, so they can be read
 * even when data is null.
 */
public class QualityTestDetailBean  {

    /**
     * Primitive int, so an absent value reads as 0 rather than null, and a caller cannot tell a
     * missing code from an explicit 0 by this field alone.
     */
    public int code;
    /**
     * Null until set; nothing in this type checks it against code.
     */
    public String msg;
    /**
     * Single payload object, null until set, so a chained call such as
     * getData().getReport_detail() throws NullPointerException when it is missing.
     */
    public DataBean data;

    /**
     * Plain read of the public field; a direct write to code elsewhere is visible here
     * immediately.
     */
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
     * Returns the same DataBean reference the field holds, so changes made through the result also
     * change this envelope.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is, so the caller's object is now shared with this envelope.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups one report header with two lists; the three members are set independently and any of
     * them may be null on its own, so each needs its own null check before use.
     */
    public static class DataBean {

        /**
         * One header object per reply, not a list; null until set.
         */
        public ReportDetail report_detail;
        /**
         * Product rows; null until set, and nothing here rejects an empty list or null elements
         * inside it.
         */
        public List<ProductListBean> product_list;
        /**
         * Attachment entries, held and handed out the same way as product_list.
         */
        public List<AttachBean> attach_list;

        public ReportDetail getReport_detail() {
            return report_detail;
        }

        public void setReport_detail(ReportDetail report_detail) {
            this.report_detail = report_detail;
        }

        /**
         * Hands back the stored list itself, not a copy, so adding to or clearing the result
         * changes this bean's product rows.
         */
        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        /**
         * Keeps the given list by reference, so later changes the caller makes to that list also
         * show through getProduct_list.
         */
        public void setProduct_list(List<ProductListBean> product_list) {
            this.product_list = product_list;
        }

        /**
         * Same sharing rule as the product list accessors: the returned list is the stored one.
         */
        public List<AttachBean> getAttach_list() {
            return attach_list;
        }

        public void setAttach_list(List<AttachBean> attach_list) {
            this.attach_list = attach_list;
        }


        /**
         * Flat header of the report in which every member is a String, so ordering or comparing
         * values needs parsing first: compared as text, "10" sorts before "9" because '1' comes
         * before '9'.
         */
        public static class ReportDetail {

            /**
             * Text exactly as set; no format is enforced, so equality checks compare exact
             * characters.
             */
            public String actual_date;
            public String car_no;
            public String created_at;
            public String examine_at;
            /**
             * Held as a String, so compare ids with equals rather than ==, since two equal ids may
             * be distinct String objects.
             */
            public String id;

            public String link_sn;
            public String expect_date;
            public String inspector;
            public String audit_by;
            public String provider_name;
            public String arrival_temp;

            /**
             * purchase_sn also appears on each ProductListBean; the two are separate fields and
             * nothing here keeps them equal.
             */
            public String purchase_sn;

            public String cat_name;
            public String inspect_data;
            public String updated_at;
            public String audit_at;

            public String report_sn;
            /**
             * Likewise repeated on ProductListBean with no link kept between the copies.
             */
            public String merchant_id;
            /**
             * Free text; this type defines no set of allowed values and accepts any string, null
             * included.
             */
            public String status;
            public String arrival_at;
            public String created_by;
            public String updated_by;

            /**
             * Each accessor in ReportDetail is a plain read or write of the matching field, with
             * no trimming, defaulting or null handling.
             */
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

            public String getExamine_at() {
                return examine_at;
            }

            public void setExamine_at(String examine_at) {
                this.examine_at = examine_at;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLink_sn() {
                return link_sn;
            }

            public void setLink_sn(String link_sn) {
                this.link_sn = link_sn;
            }

            public String getExpect_date() {
                return expect_date;
            }

            public void setExpect_date(String expect_date) {
                this.expect_date = expect_date;
            }

            public String getInspector() {
                return inspector;
            }

            public void setInspector(String inspector) {
                this.inspector = inspector;
            }

            public String getAudit_by() {
                return audit_by;
            }

            public void setAudit_by(String audit_by) {
                this.audit_by = audit_by;
            }

            public String getProvider_name() {
                return provider_name;
            }

            public void setProvider_name(String provider_name) {
                this.provider_name = provider_name;
            }

            public String getArrival_temp() {
                return arrival_temp;
            }

            public void setArrival_temp(String arrival_temp) {
                this.arrival_temp = arrival_temp;
            }

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getInspect_data() {
                return inspect_data;
            }

            public void setInspect_data(String inspect_data) {
                this.inspect_data = inspect_data;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getAudit_at() {
                return audit_at;
            }

            public void setAudit_at(String audit_at) {
                this.audit_at = audit_at;
            }

            public String getReport_sn() {
                return report_sn;
            }

            public void setReport_sn(String report_sn) {
                this.report_sn = report_sn;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getArrival_at() {
                return arrival_at;
            }

            public void setArrival_at(String arrival_at) {
                this.arrival_at = arrival_at;
            }

            public String getCreated_by() {
                return created_by;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }
        }

        /**
         * One product row. Its scalar values, quantities and prices included, are Strings, so
         * arithmetic needs parsing first: new BigDecimal("12.50") gives 12.50, while null throws
         * NullPointerException and "abc" throws NumberFormatException.
         */
        public static class ProductListBean {

            public String product_code;
            public String product_name;
            /**
             * Held apart from expect_qty; nothing here relates the two or checks one against the
             * other.
             */
            public String actual_qty;
            public String plate_no;
            /**
             * Separate from size; setting one leaves the other unchanged.
             */
            public String product_size;

            public String thermometer;
            public String original_batch_no;
            /**
             * No default: stays null until set, even when actual_qty has a value.
             */
            public String expect_qty;
            /**
             * grade_name on the row is separate from the grade_name inside each grade list entry,
             * and nothing keeps them in step.
             */
            public String grade_name;
            /**
             * un_lock_qty and lock_qty are stored independently; nothing derives one from the
             * other or checks a total across them.
             */
            public String un_lock_qty;

            public String lock_qty;
            public String unit;
            /**
             * These assist_ members are plain fields of their own; nothing here converts between
             * them and the quantities without the prefix.
             */
            public String assist_expect_qty;
            public String assist_lock_qty;
            public String purchase_sn;

            public String un_assist_lock_qty;
            /**
             * Kept as text; any conversion that uses it happens outside this type.
             */
            public String unit_convert;
            public String assist_actual_qty;
            /**
             * Not derived from purchase_price and a quantity: parsing purchase_price "2.5" and
             * actual_qty "4" and multiplying gives 10, yet getTotal_price returns whatever string
             * was stored, which can differ.
             */
            public String total_price;
            public String purchase_price;

            public String remark;
            public String purchase_data_id;
            public String second_unit;
            public String cate_id;
            /**
             * product_id, cate_id and id are separate members with no link between them in this
             * type.
             */
            public String product_id;
            public String id;
            public String unit_type;
            public String product_unit_type;
            public String merchant_id;
            /**
             * Separate from product_size, with accessors of its own.
             */
            public String size;
            /**
             * Four lists in two look-alike pairs: ParamListBean and SystemParamListBean share
             * field names, as do SystemGradeListBean and GradeListBean, but they are distinct
             * classes, so a List of one cannot be passed where the other is expected without
             * copying each element field by field.
             */
            public List<ParamListBean> param_list;
            public List<SystemGradeListBean> system_grade_list;
            public List<SystemParamListBean> system_param_list;
            public List<GradeListBean> grade_list;

            public String getProduct_code() {
                return product_code;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            /**
             * Returns the stored text unparsed; a caller needing a number must convert it and
             * handle null.
             */
            public String getActual_qty() {
                return actual_qty;
            }

            public void setActual_qty(String actual_qty) {
                this.actual_qty = actual_qty;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getPurchase_price() {
                return purchase_price;
            }

            public void setPurchase_price(String purchase_price) {
                this.purchase_price = purchase_price;
            }

            /**
             * Returns the stored string as is; no recomputation happens on read.
             */
            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getAssist_actual_qty() {
                return assist_actual_qty;
            }

            public void setAssist_actual_qty(String assist_actual_qty) {
                this.assist_actual_qty = assist_actual_qty;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getExpect_qty() {
                return expect_qty;
            }

            public void setExpect_qty(String expect_qty) {
                this.expect_qty = expect_qty;
            }

            public String getAssist_expect_qty() {
                return assist_expect_qty;
            }

            public void setAssist_expect_qty(String assist_expect_qty) {
                this.assist_expect_qty = assist_expect_qty;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getCate_id() {
                return cate_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            public String getThermometer() {
                return thermometer;
            }

            public void setThermometer(String thermometer) {
                this.thermometer = thermometer;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getProduct_size() {
                return product_size;
            }

            public void setProduct_size(String product_size) {
                this.product_size = product_size;
            }

            public String getUn_lock_qty() {
                return un_lock_qty;
            }

            public void setUn_lock_qty(String un_lock_qty) {
                this.un_lock_qty = un_lock_qty;
            }

            public String getLock_qty() {
                return lock_qty;
            }

            public void setLock_qty(String lock_qty) {
                this.lock_qty = lock_qty;
            }

            public String getPurchase_data_id() {
                return purchase_data_id;
            }

            public void setPurchase_data_id(String purchase_data_id) {
                this.purchase_data_id = purchase_data_id;
            }

            public String getOriginal_batch_no() {
                return original_batch_no;
            }

            public void setOriginal_batch_no(String original_batch_no) {
                this.original_batch_no = original_batch_no;
            }

            public String getUnit_type() {
                return unit_type;
            }

            public void setUnit_type(String unit_type) {
                this.unit_type = unit_type;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public String getAssist_lock_qty() {
                return assist_lock_qty;
            }

            public void setAssist_lock_qty(String assist_lock_qty) {
                this.assist_lock_qty = assist_lock_qty;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public void setGrade_name(String grade_name) {
                this.grade_name = grade_name;
            }

            public String getUn_assist_lock_qty() {
                return un_assist_lock_qty;
            }

            public void setUn_assist_lock_qty(String un_assist_lock_qty) {
                this.un_assist_lock_qty = un_assist_lock_qty;
            }

            /**
             * Returns the stored list reference, which is null when never set, so check for null
             * before iterating.
             */
            public List<ParamListBean> getParam_list() {
                return param_list;
            }

            /**
             * Keeps the caller's list by reference; no element type conversion or copying takes
             * place.
             */
            public void setParam_list(List<ParamListBean> param_list) {
                this.param_list = param_list;
            }

            public List<SystemGradeListBean> getSystem_grade_list() {
                return system_grade_list;
            }

            public void setSystem_grade_list(List<SystemGradeListBean> system_grade_list) {
                this.system_grade_list = system_grade_list;
            }

            /**
             * Returns a List of SystemParamListBean, not ParamListBean, despite the identical
             * fields.
             */
            public List<SystemParamListBean> getSystem_param_list() {
                return system_param_list;
            }

            public void setSystem_param_list(List<SystemParamListBean> system_param_list) {
                this.system_param_list = system_param_list;
            }

            public List<GradeListBean> getGrade_list() {
                return grade_list;
            }

            public void setGrade_list(List<GradeListBean> grade_list) {
                this.grade_list = grade_list;
            }

            /**
             * Four String members and no behaviour; its fields match SystemParamListBean, but the
             * two types are unrelated, so neither can be cast to the other.
             */
            public static class ParamListBean {

                public String param_type;
                /**
                 * A String whatever param_type holds, so reading the value according to its type
                 * is left to the caller.
                 */
                public String param_value;
                public String param_name;
                public String param_ename;
                public String getParam_type() {
                    return param_type;
                }

                public void setParam_type(String param_type) {
                    this.param_type = param_type;
                }

                public String getParam_value() {
                    return param_value;
                }

                public void setParam_value(String param_value) {
                    this.param_value = param_value;
                }

                public String getParam_name() {
                    return param_name;
                }

                public void setParam_name(String param_name) {
                    this.param_name = param_name;
                }

                public String getParam_ename() {
                    return param_ename;
                }

                public void setParam_ename(String param_ename) {
                    this.param_ename = param_ename;
                }
            }

            /**
             * Three-String grade entry, field for field the same as GradeListBean but a separate
             * type, so system_grade_list and grade_list hold different element classes.
             */
            public static class SystemGradeListBean {

                /**
                 * Text only; comparing grades as text has the same ordering caveat as the report
                 * fields.
                 */
                public String grade_value;
                public String grade_name;
                public String grade_ename;

                public String getGrade_value() {
                    return grade_value;
                }

                public void setGrade_value(String grade_value) {
                    this.grade_value = grade_value;
                }

                public String getGrade_name() {
                    return grade_name;
                }

                public void setGrade_name(String grade_name) {
                    this.grade_name = grade_name;
                }

                public String getGrade_ename() {
                    return grade_ename;
                }

                public void setGrade_ename(String grade_ename) {
                    this.grade_ename = grade_ename;
                }
            }

            /**
             * Same four fields as ParamListBean; code that handles both lists must treat each
             * class on its own or copy values across.
             */
            public static class SystemParamListBean {

                public String param_type;
                public String param_value;
                public String param_name;
                public String param_ename;

                public String getParam_type() {
                    return param_type;
                }

                public void setParam_type(String param_type) {
                    this.param_type = param_type;
                }

                public String getParam_value() {
                    return param_value;
                }

                public void setParam_value(String param_value) {
                    this.param_value = param_value;
                }

                public String getParam_name() {
                    return param_name;
                }

                public void setParam_name(String param_name) {
                    this.param_name = param_name;
                }

                public String getParam_ename() {
                    return param_ename;
                }

                public void setParam_ename(String param_ename) {
                    this.param_ename = param_ename;
                }
            }

            /**
             * Element type of grade_list; mirrors SystemGradeListBean field for field without
             * sharing a supertype beyond Object.
             */
            public static class GradeListBean {

                public String grade_value;
                public String grade_name;
                public String grade_ename;

                public String getGrade_value() {
                    return grade_value;
                }

                public void setGrade_value(String grade_value) {
                    this.grade_value = grade_value;
                }

                public String getGrade_name() {
                    return grade_name;
                }

                public void setGrade_name(String grade_name) {
                    this.grade_name = grade_name;
                }

                public String getGrade_ename() {
                    return grade_ename;
                }

                public void setGrade_ename(String grade_ename) {
                    this.grade_ename = grade_ename;
                }
            }
        }

        /**
         * Attachment entry whose five members are independent Strings, so a non-null attach_url
         * says nothing about pic_url or either path.
         */
        public static class AttachBean {

            public String id;
            /**
             * Set separately from attach_path; nothing builds one from the other.
             */
            public String attach_url;
            public String attach_path;
            /**
             * pic_url and pic_path form a second pair alongside the attach_ pair, each filled on
             * its own.
             */
            public String pic_url;
            public String pic_path;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAttach_url() {
                return attach_url;
            }

            public void setAttach_url(String attach_url) {
                this.attach_url = attach_url;
            }

            public String getAttach_path() {
                return attach_path;
            }

            public void setAttach_path(String attach_path) {
                this.attach_path = attach_path;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getPic_path() {
                return pic_path;
            }

            public void setPic_path(String pic_path) {
                this.pic_path = pic_path;
            }
        }
    }
}
