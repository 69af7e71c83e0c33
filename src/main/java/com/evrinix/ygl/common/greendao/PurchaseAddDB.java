/*
 * Holds one purchase inbound entry as a plain record: a Long key pur_id plus thirty text fields
 * covering provider, pricing, warehouse, transport and date details. Values arrive either all at
 * once through the full constructor or one by one through setters after the no-argument
 * constructor. The fields are public as well as exposed through getters and setters, so direct
 * assignment and setter calls change the same state. No method checks, parses or converts any
 * value; numbers, flags and dates are kept exactly as the strings given.
 */
package com.evrinix.ygl.common.greendao;

/**
 * 采购入库录入表
 * */
public class PurchaseAddDB {
    /**
     * Long rather than long, so null can stand for a record with no key yet, the same convention
     * the DAO above uses for pri_id.
     */
    public Long pur_id;             //主键
    public String provider_name;       //供应商名称
    public String provider_id;         //供应商ID
    /**
     * Set independently of provider_name and provider_id; nothing in this class copies one pair
     * into the other, so both pairs must be filled explicitly.
     */
    public String original_provider_name;       //供应商名称
    public String original_provider_id;         //供应商ID
    public String trade_mode_name;     //贸易模式
    public String settle_type_name;    //结算方式
    public String compute_type_name;    //以重量或以数量计费的名称
    public String compute_type_id;     //以重量或以数量计费的ID
    /**
     * Stored as text with no parsing here, so an empty or non-numeric price is kept unchanged and
     * any arithmetic must parse it first.
     */
    public String compute;             //价格
    public String purchaser_user_name; //采购人名称
    public String purchaser_user_id;   //采购人ID
    public String warehouse_name;      //入库仓库名称
    public String warehouse_id;        //入库仓库ID
    public String car_no;              //车牌号
    /**
     * A String rather than a boolean, so any text is accepted and its meaning depends on the code
     * that reads it.
     */
    public String is_priced;           //是否定价
    /**
     * Like the other date and time fields, this is a free string; no format is enforced or
     * checked.
     */
    public String expect_date;         //预期结算日期
    public String remark;              //备注
    /**
     * The whole goods list is held in one string; this class only stores it and never splits or
     * parses it.
     */
    public String goods_list;          //添加的商品列表
    public String operation_time;          //当前操作时间
    public String operation_date;          //当前操作日期
    public String entity_name;             //运输公司名称
    public String entity_id;               //运输公司ID
    public String ship_name;               //供方信息
    public String transport_mobile;        //运输公司电话
    public String car_type;                //车辆类型
    public String oracle_order;            //PO
    public String enter_date;              //入货日期
    public String leave_date;              //离厂日期
    public String factory;                 //生产厂
    public String link_sn;                 //关联单号

    /**
     * Takes all 31 fields in declaration order; because thirty adjacent parameters are all String,
     * swapping two arguments compiles without error and silently puts values into the wrong
     * fields.
     */
    public PurchaseAddDB(Long pur_id, String provider_name, String provider_id,
            String original_provider_name, String original_provider_id,
            String trade_mode_name, String settle_type_name,
            String compute_type_name, String compute_type_id, String compute,
            String purchaser_user_name, String purchaser_user_id,
            String warehouse_name, String warehouse_id, String car_no,
            String is_priced, String expect_date, String remark, String goods_list,
            String operation_time, String operation_date, String entity_name,
            String entity_id, String ship_name, String transport_mobile,
            String car_type, String oracle_order, String enter_date,
            String leave_date, String factory, String link_sn) {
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
        this.warehouse_name = warehouse_name;
        this.warehouse_id = warehouse_id;
        this.car_no = car_no;
        this.is_priced = is_priced;
        this.expect_date = expect_date;
        this.remark = remark;
        this.goods_list = goods_list;
        this.operation_time = operation_time;
        this.operation_date = operation_date;
        this.entity_name = entity_name;
        this.entity_id = entity_id;
        this.ship_name = ship_name;
        this.transport_mobile = transport_mobile;
        this.car_type = car_type;
        this.oracle_order = oracle_order;
        this.enter_date = enter_date;
        this.leave_date = leave_date;
        this.factory = factory;
        this.link_sn = link_sn;
    }

    /**
     * Leaves every field null, including pur_id, so a record built this way has no key until
     * setPur_id is called or a field is assigned directly.
     */
    public PurchaseAddDB() {
    }

    /**
     * Each getter returns its field unchanged, so any of them may return null when the value was
     * never set.
     */
    public String getCar_no() {
        return car_no;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCompute() {
        return compute;
    }

    public String getCompute_type_id() {
        return compute_type_id;
    }

    public String getCompute_type_name() {
        return compute_type_name;
    }

    public String getEnter_date() {
        return enter_date;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public String getExpect_date() {
        return expect_date;
    }

    public String getFactory() {
        return factory;
    }

    public String getGoods_list() {
        return goods_list;
    }

    public String getIs_priced() {
        return is_priced;
    }

    public String getLeave_date() {
        return leave_date;
    }

    public String getLink_sn() {
        return link_sn;
    }

    public String getOperation_date() {
        return operation_date;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public String getOracle_order() {
        return oracle_order;
    }

    public String getOriginal_provider_id() {
        return original_provider_id;
    }

    public String getOriginal_provider_name() {
        return original_provider_name;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public Long getPur_id() {
        return pur_id;
    }

    public String getPurchaser_user_id() {
        return purchaser_user_id;
    }

    public String getPurchaser_user_name() {
        return purchaser_user_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getSettle_type_name() {
        return settle_type_name;
    }

    public String getShip_name() {
        return ship_name;
    }

    public String getTrade_mode_name() {
        return trade_mode_name;
    }

    public String getTransport_mobile() {
        return transport_mobile;
    }

    public String getWarehouse_id() {
        return warehouse_id;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    /**
     * Setters assign without validation; an empty string, null or duplicate value is stored as
     * given.
     */
    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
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

    public void setEnter_date(String enter_date) {
        this.enter_date = enter_date;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public void setExpect_date(String expect_date) {
        this.expect_date = expect_date;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setGoods_list(String goods_list) {
        this.goods_list = goods_list;
    }

    public void setIs_priced(String is_priced) {
        this.is_priced = is_priced;
    }

    public void setLeave_date(String leave_date) {
        this.leave_date = leave_date;
    }

    public void setLink_sn(String link_sn) {
        this.link_sn = link_sn;
    }

    public void setOperation_date(String operation_date) {
        this.operation_date = operation_date;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public void setOracle_order(String oracle_order) {
        this.oracle_order = oracle_order;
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
     * Replacing the key changes which stored record this object refers to; setting it to null
     * marks the record as having no key.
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

    public void setTransport_mobile(String transport_mobile) {
        this.transport_mobile = transport_mobile;
    }

    public void setWarehouse_id(String warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    /**
     * The last setter; like the others it has the same effect as writing the public field
     * directly.
     */
    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }
}
