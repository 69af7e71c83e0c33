/*
 * Holds one row of the shopCarDB table as a mutable object that ShopCarDBDao reads and writes.
 * When loading a row, the DAO builds an instance through the all-argument constructor. It
 * refreshes an existing instance through the setters, and it reads every field through the getters
 * when binding an insert or update. The object has no logic of its own. Quantities, prices and the
 * timestamp are kept as text, so any code doing arithmetic or ordering on them must parse the
 * strings first.
 */
package com.evrinix.ygl.common.greendao;

public class ShopCarDB {

    /**
     * Primary key, mapped to the _id column. It is a boxed Long so that null can mean the entity
     * has not been inserted: the DAO's hasKey tests for null, bindValues leaves the key parameter
     * unbound so SQLite assigns the row id, and updateKeyAfterInsert then writes that id back
     * here.
     */
    public Long pur_id;
    /**
     * Primitive long, so a new object starts at 0 rather than null; this matches the NOT NULL
     * STOCK_ID column, which the DAO binds unconditionally and reads without a null check.
     */
    public long stock_id;
    public String product_id;
    public String product_name;
    public String product_code;
    public String car_no;
    public String plan_no;
    /**
     * Kept as a String like the other quantity and price fields and stored as TEXT; a null here
     * becomes SQL NULL and reads back as null, while an empty string is stored as it is.
     */
    public String qty;
    public String qty_assist;
    public String price;
    public String total_price;
    public String unit;
    public String unit_second;
    public String unit_convert;
    public String unit_type;
    public String product_unit_type;
    public String weight_order;
    public String product_price;
    public String min_max_price;
    public String time_stamp;
    public String special;
    public String order_type;

    /**
     * Takes values in the same order as the table columns, index 0 to 21. The DAO's readEntity
     * calls it positionally, so adding, removing or reordering a parameter must be matched there
     * or values land in the wrong fields. Most parameters are String, so swapping two of them
     * still compiles.
     */
    public ShopCarDB(Long pur_id, long stock_id, String product_id,
                     String product_name, String product_code, String car_no,
                     String plan_no, String qty, String qty_assist, String price,
                     String total_price, String unit, String unit_second,
                     String unit_convert, String unit_type,
                     String product_unit_type, String weight_order,
                     String product_price, String min_max_price,
                     String time_stamp, String special, String order_type) {
        this.pur_id = pur_id;
        this.stock_id = stock_id;
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_code = product_code;
        this.car_no = car_no;
        this.plan_no = plan_no;
        this.qty = qty;
        this.qty_assist = qty_assist;
        this.price = price;
        this.total_price = total_price;
        this.unit = unit;
        this.unit_second = unit_second;
        this.unit_convert = unit_convert;
        this.unit_type = unit_type;
        this.product_unit_type = product_unit_type;
        this.weight_order = weight_order;
        this.product_price = product_price;
        this.min_max_price = min_max_price;
        this.time_stamp = time_stamp;
        this.special = special;
        this.order_type = order_type;
    }

    /**
     * Used to build an entity field by field before insert; pur_id stays null and stock_id 0 until
     * set.
     */
    public ShopCarDB() {
    }

    public String getCar_no() {
        return this.car_no;
    }

    public String getMin_max_price() {
        return this.min_max_price;
    }

    public String getOrder_type() {
        return this.order_type;
    }

    public String getPlan_no() {
        return this.plan_no;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProduct_code() {
        return this.product_code;
    }

    public String getProduct_id() {
        return this.product_id;
    }

    public String getProduct_name() {
        return this.product_name;
    }

    public String getProduct_price() {
        return this.product_price;
    }

    public String getProduct_unit_type() {
        return this.product_unit_type;
    }

    public Long getPur_id() {
        return this.pur_id;
    }

    public String getQty() {
        return this.qty;
    }

    public String getQty_assist() {
        return this.qty_assist;
    }

    public String getSpecial() {
        return this.special;
    }

    public long getStock_id() {
        return this.stock_id;
    }

    public String getTime_stamp() {
        return this.time_stamp;
    }

    public String getTotal_price() {
        return this.total_price;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getUnit_convert() {
        return this.unit_convert;
    }

    public String getUnit_second() {
        return this.unit_second;
    }

    public String getUnit_type() {
        return this.unit_type;
    }

    public String getWeight_order() {
        return this.weight_order;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public void setMin_max_price(String min_max_price) {
        this.min_max_price = min_max_price;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPlan_no(String plan_no) {
        this.plan_no = plan_no;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setProduct_unit_type(String product_unit_type) {
        this.product_unit_type = product_unit_type;
    }

    /**
     * The DAO calls this after an insert with the new row id; changing it on a stored entity makes
     * later updates and deletes by key target the row with the new id instead.
     */
    public void setPur_id(Long pur_id) {
        this.pur_id = pur_id;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setQty_assist(String qty_assist) {
        this.qty_assist = qty_assist;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setStock_id(long stock_id) {
        this.stock_id = stock_id;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit_convert(String unit_convert) {
        this.unit_convert = unit_convert;
    }

    public void setUnit_second(String unit_second) {
        this.unit_second = unit_second;
    }

    public void setUnit_type(String unit_type) {
        this.unit_type = unit_type;
    }

    public void setWeight_order(String weight_order) {
        this.weight_order = weight_order;
    }

}
