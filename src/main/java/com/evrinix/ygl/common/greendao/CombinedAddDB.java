/*
 * Holds one combined record as a Long key plus nineteen public String fields, which
 * CombinedAddDBDao copies to and from the CombinedAddDB table in a fixed column order. The key
 * pur_id stays null until the record is inserted, and then the DAO writes the new row id back
 * through setPur_id. When a row is read, the DAO builds a new object with the full constructor.
 * When an object it already holds is refilled, the DAO uses the setters instead. No field is
 * checked or converted here, so every value is stored and read exactly as given, null included.
 */
package com.evrinix.ygl.common.greendao;

public class CombinedAddDB {
    /**
     * Boxed Long so that null can mean "not stored yet": hasKey tests for null, and when it is
     * null bindValues leaves the key parameter unbound so SQLite assigns the id.
     */
    public Long pur_id;  //数据库唯一标识

    public String provider_name;//供应商名称
    public String provider_id;//供应商id
    public String original_provider_name;//原单号商名称
    public String original_provider_id;//原单供应商id
    public String trade_mode_name;//交易模式
    public String settle_type_name;//结算方式
    public String compute_type_name;//计价方式
    public String compute_type_id;//计价方式ID
    public String compute;//计价
    public String purchaser_user_name;//采购人名称
    public String purchaser_user_id;//采购人id
    public String car_no; //车牌号
    public String ship_name; //船名
    /**
     * Kept as text, not a boolean; the TEXT column stores whatever string is set here, and no
     * value is checked.
     */
    public String is_priced; //是否定价
    public String expect_date;//期望交货日
    public String remark;//备注
    /**
     * The whole list travels as one string in a single TEXT column; nothing in this class or its
     * DAO reads its contents.
     */
    public String goods_list;//商品列表
    /**
     * Times and dates are plain strings, so sorting by these columns in SQL compares text, not
     * time values.
     */
    public String operation_time; //操作时间
    public String operation_date; //操作日期

    /**
     * The parameter order must match the DAO's column ordinals 0 to 19, because readEntity passes
     * cursor values by position. All but the first parameter are String, so swapping two of them
     * would still compile but would silently swap fields when a row is loaded.
     */
    public CombinedAddDB(Long pur_id, String provider_name, String provider_id,
            String original_provider_name, String original_provider_id,
            String trade_mode_name, String settle_type_name,
            String compute_type_name, String compute_type_id, String compute,
            String purchaser_user_name, String purchaser_user_id, String car_no,
            String ship_name, String is_priced, String expect_date,
            String remark, String goods_list, String operation_time,
            String operation_date) {
        this.pur_id = pur_id;
        this.provider_name = provider_name;
        this.provider_id = provider_id;
        this.original_provider_name = original_provider_name;
        this.original_provider_id = original_provider_id;
        this.trade_mode_name = trade_mode_name;
        this.settle_type_name = settle_type_name;
        this.compute_type_name = compute_type_name;
        this.compute_type_id = compute_type_id;
        this.compute = compute;
        this.purchaser_user_name = purchaser_user_name;
        this.purchaser_user_id = purchaser_user_id;
        this.car_no = car_no;
        this.ship_name = ship_name;
        this.is_priced = is_priced;
        this.expect_date = expect_date;
        this.remark = remark;
        this.goods_list = goods_list;
        this.operation_time = operation_time;
        this.operation_date = operation_date;
    }

    /**
     * Lets an entity be built empty and filled through setters, the path the DAO's in-place
     * readEntity relies on.
     */
    public CombinedAddDB() {
    }

    /**
     * The DAO reads every field through these getters when binding, so a value set directly on the
     * public field is still what gets written.
     */
    public String getCar_no() {
        return this.car_no;
    }

    public String getCompute() {
        return this.compute;
    }

    public String getCompute_type_id() {
        return this.compute_type_id;
    }

    public String getCompute_type_name() {
        return this.compute_type_name;
    }

    public String getExpect_date() {
        return this.expect_date;
    }

    public String getGoods_list() {
        return this.goods_list;
    }

    public String getIs_priced() {
        return this.is_priced;
    }

    public String getOperation_date() {
        return this.operation_date;
    }

    public String getOperation_time() {
        return this.operation_time;
    }

    public String getOriginal_provider_id() {
        return this.original_provider_id;
    }

    public String getOriginal_provider_name() {
        return this.original_provider_name;
    }

    public String getProvider_id() {
        return this.provider_id;
    }

    public String getProvider_name() {
        return this.provider_name;
    }

    public Long getPur_id() {
        return this.pur_id;
    }

    public String getPurchaser_user_id() {
        return this.purchaser_user_id;
    }

    public String getPurchaser_user_name() {
        return this.purchaser_user_name;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getSettle_type_name() {
        return this.settle_type_name;
    }

    public String getShip_name() {
        return this.ship_name;
    }

    public String getTrade_mode_name() {
        return this.trade_mode_name;
    }

    /**
     * The DAO's in-place readEntity calls each setter with a value or null, so setters must accept
     * null.
     */
    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public void setCompute(String compute) {
        this.compute = compute;
    }

    public void setCompute_type_id(String compute_type_id) {
        this.compute_type_id = compute_type_id;
    }

    public void setCompute_type_name(String compute_type_name) {
        this.compute_type_name = compute_type_name;
    }

    public void setExpect_date(String expect_date) {
        this.expect_date = expect_date;
    }

    public void setGoods_list(String goods_list) {
        this.goods_list = goods_list;
    }

    public void setIs_priced(String is_priced) {
        this.is_priced = is_priced;
    }

    public void setOperation_date(String operation_date) {
        this.operation_date = operation_date;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public void setOriginal_provider_id(String original_provider_id) {
        this.original_provider_id = original_provider_id;
    }

    public void setOriginal_provider_name(String original_provider_name) {
        this.original_provider_name = original_provider_name;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    /**
     * Also called by the DAO after an insert, e.g. with row id 8, so that the same object then
     * counts as stored.
     */
    public void setPur_id(Long pur_id) {
        this.pur_id = pur_id;
    }

    public void setPurchaser_user_id(String purchaser_user_id) {
        this.purchaser_user_id = purchaser_user_id;
    }

    public void setPurchaser_user_name(String purchaser_user_name) {
        this.purchaser_user_name = purchaser_user_name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSettle_type_name(String settle_type_name) {
        this.settle_type_name = settle_type_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public void setTrade_mode_name(String trade_mode_name) {
        this.trade_mode_name = trade_mode_name;
    }
}
