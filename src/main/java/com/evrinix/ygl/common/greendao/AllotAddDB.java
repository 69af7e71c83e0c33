/*
 * Plain holder for one warehouse transfer record: source and destination warehouse ids and names,
 * a remark, the goods list as one string, and operation time and date strings, each stored in its
 * own text column by AllotAddDBDao, with pri_id set by the DAO after insert.
 */
package com.evrinix.ygl.common.greendao;

public class AllotAddDB {
    //此ID必须为Long，自增
    public Long pri_id;
    //调出仓库Id
    public String warehouse_out_id;
    //调出仓名称
    public String warehouse_out_name;
    //调入仓Id
    public String warehouse_in_id;
    //调入仓名称
    public String warehouse_in_name;
    //备注
    public String remark;
    //商品列表字符串
    public String goods_list;
    /**
     * Time and date are kept as separate strings; nothing here checks their format.
     */
    public String operation_time;
    public String operation_date;

    /**
     * Parameter order matches the table's column order, and the DAO's readEntity passes cursor
     * values by position, so reordering parameters would put values into the wrong fields.
     */
    public AllotAddDB(Long pri_id, String warehouse_out_id, String warehouse_out_name, String warehouse_in_id, String warehouse_in_name, String remark, String goods_list, String operation_time, String operation_date) {
        this.pri_id = pri_id;
        this.warehouse_out_id = warehouse_out_id;
        this.warehouse_out_name = warehouse_out_name;
        this.warehouse_in_id = warehouse_in_id;
        this.warehouse_in_name = warehouse_in_name;
        this.remark = remark;
        this.goods_list = goods_list;
        this.operation_time = operation_time;
        this.operation_date = operation_date;
    }

    /**
     * Leaves every field null, including pri_id, so an insert of such an object gets a generated
     * id.
     */
    public AllotAddDB() {
    }

    /**
     * Returns the list text exactly as stored; this class does not parse or check it.
     */
    public String getGoods_list() {
        return goods_list;
    }

    public String getOperation_date() {
        return operation_date;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public Long getPri_id() {
        return pri_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getWarehouse_in_id() {
        return warehouse_in_id;
    }

    public String getWarehouse_in_name() {
        return warehouse_in_name;
    }

    public String getWarehouse_out_id() {
        return warehouse_out_id;
    }

    public String getWarehouse_out_name() {
        return warehouse_out_name;
    }

    public void setGoods_list(String goods_list) {
        this.goods_list = goods_list;
    }

    public void setOperation_date(String operation_date) {
        this.operation_date = operation_date;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public void setPri_id(Long pri_id) {
        this.pri_id = pri_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWarehouse_in_id(String warehouse_in_id) {
        this.warehouse_in_id = warehouse_in_id;
    }

    public void setWarehouse_in_name(String warehouse_in_name) {
        this.warehouse_in_name = warehouse_in_name;
    }

    public void setWarehouse_out_id(String warehouse_out_id) {
        this.warehouse_out_id = warehouse_out_id;
    }

    public void setWarehouse_out_name(String warehouse_out_name) {
        this.warehouse_out_name = warehouse_out_name;
    }
}
