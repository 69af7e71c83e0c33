/*
 * Holds one draft record of thirteen values as public fields with plain getters and setters, and
 * DaoSession registers it as the entity handled by otherInOutAddDBDao. It stores the display name
 * and the id of the warehouse, the counter and the movement type side by side, plus goods, a
 * remark and two time strings. Nothing in the class checks or links these values; each setter
 * writes one field, and any field may be null.
 */
package com.evrinix.ygl.common.greendao;

/**
 * OtherInOutAddDB
 *
 * @Description: 其他出入库草稿
 */
public class OtherInOutAddDB {

    /**
     * Nullable Long; the class itself never assigns it, so it holds whatever the constructor or
     * setPri_id was given.
     */
    public Long pri_id;
    public String type;//类型
    public String type_name;//类型名称
    /**
     * Name and id are separate fields with no link between them, so a caller changing one must
     * also change the other to keep them in step.
     */
    public String warehouse_name;//仓库名称
    public String warehouse_id;//仓库id
    public String dept_name;//柜台名称
    public String dept_id;//柜台id
    public String inout_type_name;//出库类型名称
    public String inout_type_id;//出库类型id
    public String remark;//备注
    public String goods_list;//商品信息
    /**
     * Both time fields are free-form strings; the class does not derive one from the other, so
     * each must be set on its own.
     */
    public String operation_time;//提交时间
    public String operation_date;//提交时间搜索使用

    /**
     * Takes thirteen values in declaration order, and because twelve of them are String, swapped
     * arguments still compile; callers must match the order of the fields above.
     */
    public OtherInOutAddDB(Long pri_id, String type, String type_name,
              String warehouse_name, String warehouse_id, String dept_name,
              String dept_id, String inout_type_name, String inout_type_id,
              String remark, String goods_list, String operation_time,
              String operation_date) {
        this.pri_id = pri_id;
        this.type = type;
        this.type_name = type_name;
        this.warehouse_name = warehouse_name;
        this.warehouse_id = warehouse_id;
        this.dept_name = dept_name;
        this.dept_id = dept_id;
        this.inout_type_name = inout_type_name;
        this.inout_type_id = inout_type_id;
        this.remark = remark;
        this.goods_list = goods_list;
        this.operation_time = operation_time;
        this.operation_date = operation_date;
    }
    /**
     * Starts with every field null, for building a draft field by field.
     */
    public OtherInOutAddDB() {
    }
    public Long getPri_id() {
        return this.pri_id;
    }
    public void setPri_id(Long pri_id) {
        this.pri_id = pri_id;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getType_name() {
        return this.type_name;
    }
    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
    public String getWarehouse_name() {
        return this.warehouse_name;
    }
    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }
    public String getWarehouse_id() {
        return this.warehouse_id;
    }
    public void setWarehouse_id(String warehouse_id) {
        this.warehouse_id = warehouse_id;
    }
    public String getDept_name() {
        return this.dept_name;
    }
    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }
    public String getDept_id() {
        return this.dept_id;
    }
    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }
    public String getInout_type_name() {
        return this.inout_type_name;
    }
    public void setInout_type_name(String inout_type_name) {
        this.inout_type_name = inout_type_name;
    }
    public String getInout_type_id() {
        return this.inout_type_id;
    }
    public void setInout_type_id(String inout_type_id) {
        this.inout_type_id = inout_type_id;
    }
    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getGoods_list() {
        return this.goods_list;
    }
    public void setGoods_list(String goods_list) {
        this.goods_list = goods_list;
    }
    public String getOperation_time() {
        return this.operation_time;
    }
    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }
    public String getOperation_date() {
        return this.operation_date;
    }
    public void setOperation_date(String operation_date) {
        this.operation_date = operation_date;
    }
}
