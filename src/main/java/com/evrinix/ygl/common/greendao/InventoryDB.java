/*
 * Holds one draft stock-count record as plain public fields with matching getters and setters, and
 * is the entity that InventoryDBDao writes to and reads from the inventoryDB table. The DAO uses
 * the full constructor to rebuild a row, and the empty one lets callers fill in fields one by one
 * before saving.
 */
package com.evrinix.ygl.common.greendao;

/**
 * InventoryDB
 *
 * @Description: 盘点单草稿
 */
public class InventoryDB {

    /**
     * Row key; stays null until the DAO inserts the record and writes the new row id back through
     * setPur_id.
     */
    public Long pur_id;
    public String check_sn;//盘点单编号
    public String status;//状态
    public String check_type;//盘点方式
    public String is_no_shop;//是否包含为上架商品
    public String created_at;//创建时间
    public String warehouse_name;//仓库名称
    /**
     * Held as one string and stored in a single TEXT column, so any list of goods must be turned
     * into a string by the caller.
     */
    public String goods_list;//商品信息
    public String operation_time;//提交时间
    public String dept_name;//柜台

    /**
     * Argument order must match the column order the DAO reads, with pur_id first and dept_name
     * last; every argument may be null.
     */
    public InventoryDB(Long pur_id, String check_sn, String status,
              String check_type, String is_no_shop, String created_at,
              String warehouse_name, String goods_list, String operation_time,
              String dept_name) {
        this.pur_id = pur_id;
        this.check_sn = check_sn;
        this.status = status;
        this.check_type = check_type;
        this.is_no_shop = is_no_shop;
        this.created_at = created_at;
        this.warehouse_name = warehouse_name;
        this.goods_list = goods_list;
        this.operation_time = operation_time;
        this.dept_name = dept_name;
    }
    /**
     * Needed when building an unsaved draft; all fields start null.
     */
    public InventoryDB() {
    }

    public String getCheck_sn() {
        return this.check_sn;
    }
    public void setCheck_sn(String check_sn) {
        this.check_sn = check_sn;
    }
    public String getStatus() {
        return this.status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getCheck_type() {
        return this.check_type;
    }
    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }
    public String getIs_no_shop() {
        return this.is_no_shop;
    }
    public void setIs_no_shop(String is_no_shop) {
        this.is_no_shop = is_no_shop;
    }
    public String getCreated_at() {
        return this.created_at;
    }
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
    public String getWarehouse_name() {
        return this.warehouse_name;
    }
    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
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
    public Long getPur_id() {
        return this.pur_id;
    }
    public void setPur_id(Long pur_id) {
        this.pur_id = pur_id;
    }
    public String getDept_name() {
        return this.dept_name;
    }
    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

}
