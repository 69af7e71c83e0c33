/*
 * Stores PurchaseAddDB objects in a local SQLite table named purchaseAddDB and reads them back,
 * one row per object, with an integer key and thirty text columns. Each column has one index that
 * ties the code together: the Properties ordinal, its place in the CREATE statement, its cursor
 * offset in readEntity, and, plus one, its bind position in bindValues. The base AbstractDao
 * drives writes through bindValues and reads through readKey and readEntity. After an insert it
 * hands the new row id to updateKeyAfterInsert. createTable must have run on the database before
 * any read or write, and dropTable deletes the table with all its rows.
 */
package com.evrinix.ygl.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Data access object keyed by Long, the value of the _id column, and working on PurchaseAddDB
 * rows; it inherits insert, update, delete and query from AbstractDao and supplies only the column
 * mapping.
 */
public class PurchaseAddDBDao extends AbstractDao<PurchaseAddDB, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, since those methods
     * repeat it literally instead of using this constant.
     */
    public static final String TABLENAME = "purchaseAddDB";

    /**
     * Properties of entity PurchaseAddDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (the true argument), mapped to the column _id;
         * ordinal 0 means it is read at cursor offset + 0 and bound at statement position 1.
         */
        public final static Property Pur_id = new Property(0, Long.class, "pur_id", true, "_id");
        /**
         * Ordinals 1 to 30 are all String properties on TEXT columns; the ordinal must match the
         * cursor offset and be one less than the bind position, so Provider_name (ordinal 1) is
         * read at offset + 1 and bound at position 2.
         */
        public final static Property Provider_name = new Property(1, String.class, "provider_name", false, "PROVIDER_NAME");
        public final static Property Provider_id = new Property(2, String.class, "provider_id", false, "PROVIDER_ID");
        public final static Property Original_provider_name = new Property(3, String.class, "original_provider_name", false, "ORIGINAL_PROVIDER_NAME");
        public final static Property Original_provider_id = new Property(4, String.class, "original_provider_id", false, "ORIGINAL_PROVIDER_ID");
        public final static Property Trade_mode_name = new Property(5, String.class, "trade_mode_name", false, "TRADE_MODE_NAME");
        public final static Property Settle_type_name = new Property(6, String.class, "settle_type_name", false, "SETTLE_TYPE_NAME");
        public final static Property Compute_type_name = new Property(7, String.class, "compute_type_name", false, "COMPUTE_TYPE_NAME");
        public final static Property Compute_type_id = new Property(8, String.class, "compute_type_id", false, "COMPUTE_TYPE_ID");
        public final static Property Compute = new Property(9, String.class, "compute", false, "COMPUTE");
        public final static Property Purchaser_user_name = new Property(10, String.class, "purchaser_user_name", false, "PURCHASER_USER_NAME");
        public final static Property Purchaser_user_id = new Property(11, String.class, "purchaser_user_id", false, "PURCHASER_USER_ID");
        public final static Property Warehouse_name = new Property(12, String.class, "warehouse_name", false, "WAREHOUSE_NAME");
        public final static Property Warehouse_id = new Property(13, String.class, "warehouse_id", false, "WAREHOUSE_ID");
        public final static Property Car_no = new Property(14, String.class, "car_no", false, "CAR_NO");
        public final static Property Is_priced = new Property(15, String.class, "is_priced", false, "IS_PRICED");
        public final static Property Expect_date = new Property(16, String.class, "expect_date", false, "EXPECT_DATE");
        public final static Property Remark = new Property(17, String.class, "remark", false, "REMARK");
        public final static Property Goods_list = new Property(18, String.class, "goods_list", false, "GOODS_LIST");
        public final static Property Operation_time = new Property(19, String.class, "operation_time", false, "OPERATION_TIME");
        public final static Property Operation_date = new Property(20, String.class, "operation_date", false, "OPERATION_DATE");
        public final static Property Entity_name = new Property(21, String.class, "entity_name", false, "ENTITY_NAME");
        public final static Property Entity_id = new Property(22, String.class, "entity_id", false, "ENTITY_ID");
        public final static Property Ship_name = new Property(23, String.class, "ship_name", false, "SHIP_NAME");
        public final static Property Transport_mobile = new Property(24, String.class, "transport_mobile", false, "TRANSPORT_MOBILE");
        public final static Property Car_type = new Property(25, String.class, "car_type", false, "CAR_TYPE");
        public final static Property Oracle_order = new Property(26, String.class, "oracle_order", false, "ORACLE_ORDER");
        public final static Property Enter_date = new Property(27, String.class, "enter_date", false, "ENTER_DATE");
        public final static Property Leave_date = new Property(28, String.class, "leave_date", false, "LEAVE_DATE");
        public final static Property Factory = new Property(29, String.class, "factory", false, "FACTORY");
        /**
         * Last column, ordinal 30; a new column would take ordinal 31 and needs matching changes
         * in createTable, both bindValues methods, both readEntity methods and the entity
         * constructor, or reads and writes shift onto the wrong fields.
         */
        public final static Property Link_sn = new Property(30, String.class, "link_sn", false, "LINK_SN");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public PurchaseAddDBDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO tied to a DaoSession, the usual way such a DAO is created when a session
     * manages several tables.
     */
    public PurchaseAddDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op when the table is already there, so
        // repeated start-up calls are harmless; with false SQLite raises an error if the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, so _id is column 0 and LINK_SN column 30.
        // AUTOINCREMENT makes SQLite hand out ids that only grow and are not reused after rows are
        // deleted. All other columns are nullable TEXT with no default.
        db.execSQL("CREATE TABLE " + constraint + "\"purchaseAddDB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pur_id
                "\"PROVIDER_NAME\" TEXT," + // 1: provider_name
                "\"PROVIDER_ID\" TEXT," + // 2: provider_id
                "\"ORIGINAL_PROVIDER_NAME\" TEXT," + // 3: original_provider_name
                "\"ORIGINAL_PROVIDER_ID\" TEXT," + // 4: original_provider_id
                "\"TRADE_MODE_NAME\" TEXT," + // 5: trade_mode_name
                "\"SETTLE_TYPE_NAME\" TEXT," + // 6: settle_type_name
                "\"COMPUTE_TYPE_NAME\" TEXT," + // 7: compute_type_name
                "\"COMPUTE_TYPE_ID\" TEXT," + // 8: compute_type_id
                "\"COMPUTE\" TEXT," + // 9: compute
                "\"PURCHASER_USER_NAME\" TEXT," + // 10: purchaser_user_name
                "\"PURCHASER_USER_ID\" TEXT," + // 11: purchaser_user_id
                "\"WAREHOUSE_NAME\" TEXT," + // 12: warehouse_name
                "\"WAREHOUSE_ID\" TEXT," + // 13: warehouse_id
                "\"CAR_NO\" TEXT," + // 14: car_no
                "\"IS_PRICED\" TEXT," + // 15: is_priced
                "\"EXPECT_DATE\" TEXT," + // 16: expect_date
                "\"REMARK\" TEXT," + // 17: remark
                "\"GOODS_LIST\" TEXT," + // 18: goods_list
                "\"OPERATION_TIME\" TEXT," + // 19: operation_time
                "\"OPERATION_DATE\" TEXT," + // 20: operation_date
                "\"ENTITY_NAME\" TEXT," + // 21: entity_name
                "\"ENTITY_ID\" TEXT," + // 22: entity_id
                "\"SHIP_NAME\" TEXT," + // 23: ship_name
                "\"TRANSPORT_MOBILE\" TEXT," + // 24: transport_mobile
                "\"CAR_TYPE\" TEXT," + // 25: car_type
                "\"ORACLE_ORDER\" TEXT," + // 26: oracle_order
                "\"ENTER_DATE\" TEXT," + // 27: enter_date
                "\"LEAVE_DATE\" TEXT," + // 28: leave_date
                "\"FACTORY\" TEXT," + // 29: factory
                "\"LINK_SN\" TEXT);"); // 30: link_sn
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // the call is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"purchaseAddDB\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity, in ordinal order. Statement
     * positions are 1-based, so every position is the Properties ordinal plus one, up to 31.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, PurchaseAddDB entity) {
        // Clearing first matters because a statement can be reused across entities, and a null
        // field is skipped rather than bound. Without the clear, a null field would keep the value
        // bound for the previous entity.
        stmt.clearBindings();

        // A null pur_id leaves position 1 unbound, which SQLite treats as NULL, so an insert lets
        // the database choose the next id. A set pur_id such as 7 is bound as 7 and targets that
        // row.
        Long pur_id = entity.getPur_id();
        if (pur_id != null) {
            stmt.bindLong(1, pur_id);
        }

        // Null strings are skipped and end up stored as NULL, while an empty string is bound and
        // stored as empty text. The two stay distinct when read back.
        String provider_name = entity.getProvider_name();
        if (provider_name != null) {
            stmt.bindString(2, provider_name);
        }

        String provider_id = entity.getProvider_id();
        if (provider_id != null) {
            stmt.bindString(3, provider_id);
        }

        String original_provider_name = entity.getOriginal_provider_name();
        if (original_provider_name != null) {
            stmt.bindString(4, original_provider_name);
        }

        String original_provider_id = entity.getOriginal_provider_id();
        if (original_provider_id != null) {
            stmt.bindString(5, original_provider_id);
        }

        String trade_mode_name = entity.getTrade_mode_name();
        if (trade_mode_name != null) {
            stmt.bindString(6, trade_mode_name);
        }

        String settle_type_name = entity.getSettle_type_name();
        if (settle_type_name != null) {
            stmt.bindString(7, settle_type_name);
        }

        String compute_type_name = entity.getCompute_type_name();
        if (compute_type_name != null) {
            stmt.bindString(8, compute_type_name);
        }

        String compute_type_id = entity.getCompute_type_id();
        if (compute_type_id != null) {
            stmt.bindString(9, compute_type_id);
        }

        String compute = entity.getCompute();
        if (compute != null) {
            stmt.bindString(10, compute);
        }

        String purchaser_user_name = entity.getPurchaser_user_name();
        if (purchaser_user_name != null) {
            stmt.bindString(11, purchaser_user_name);
        }

        String purchaser_user_id = entity.getPurchaser_user_id();
        if (purchaser_user_id != null) {
            stmt.bindString(12, purchaser_user_id);
        }

        String warehouse_name = entity.getWarehouse_name();
        if (warehouse_name != null) {
            stmt.bindString(13, warehouse_name);
        }

        String warehouse_id = entity.getWarehouse_id();
        if (warehouse_id != null) {
            stmt.bindString(14, warehouse_id);
        }

        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(15, car_no);
        }

        String is_priced = entity.getIs_priced();
        if (is_priced != null) {
            stmt.bindString(16, is_priced);
        }

        String expect_date = entity.getExpect_date();
        if (expect_date != null) {
            stmt.bindString(17, expect_date);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }

        String goods_list = entity.getGoods_list();
        if (goods_list != null) {
            stmt.bindString(19, goods_list);
        }

        String operation_time = entity.getOperation_time();
        if (operation_time != null) {
            stmt.bindString(20, operation_time);
        }

        String operation_date = entity.getOperation_date();
        if (operation_date != null) {
            stmt.bindString(21, operation_date);
        }

        String entity_name = entity.getEntity_name();
        if (entity_name != null) {
            stmt.bindString(22, entity_name);
        }

        String entity_id = entity.getEntity_id();
        if (entity_id != null) {
            stmt.bindString(23, entity_id);
        }

        String ship_name = entity.getShip_name();
        if (ship_name != null) {
            stmt.bindString(24, ship_name);
        }

        String transport_mobile = entity.getTransport_mobile();
        if (transport_mobile != null) {
            stmt.bindString(25, transport_mobile);
        }

        String car_type = entity.getCar_type();
        if (car_type != null) {
            stmt.bindString(26, car_type);
        }

        String oracle_order = entity.getOracle_order();
        if (oracle_order != null) {
            stmt.bindString(27, oracle_order);
        }

        String enter_date = entity.getEnter_date();
        if (enter_date != null) {
            stmt.bindString(28, enter_date);
        }

        String leave_date = entity.getLeave_date();
        if (leave_date != null) {
            stmt.bindString(29, leave_date);
        }

        String factory = entity.getFactory();
        if (factory != null) {
            stmt.bindString(30, factory);
        }

        // Position 31 is the final parameter; the statement this DAO prepares expects exactly 31
        // placeholders, one per column.
        String link_sn = entity.getLink_sn();
        if (link_sn != null) {
            stmt.bindString(31, link_sn);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the platform SQLiteStatement type.
     * Both overloads must be kept identical, or entities written through one path would land in
     * different columns than through the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, PurchaseAddDB entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must not
        // inherit a value left from an earlier binding.
        stmt.clearBindings();

        Long pur_id = entity.getPur_id();
        if (pur_id != null) {
            stmt.bindLong(1, pur_id);
        }

        String provider_name = entity.getProvider_name();
        if (provider_name != null) {
            stmt.bindString(2, provider_name);
        }

        String provider_id = entity.getProvider_id();
        if (provider_id != null) {
            stmt.bindString(3, provider_id);
        }

        String original_provider_name = entity.getOriginal_provider_name();
        if (original_provider_name != null) {
            stmt.bindString(4, original_provider_name);
        }

        String original_provider_id = entity.getOriginal_provider_id();
        if (original_provider_id != null) {
            stmt.bindString(5, original_provider_id);
        }

        String trade_mode_name = entity.getTrade_mode_name();
        if (trade_mode_name != null) {
            stmt.bindString(6, trade_mode_name);
        }

        String settle_type_name = entity.getSettle_type_name();
        if (settle_type_name != null) {
            stmt.bindString(7, settle_type_name);
        }

        String compute_type_name = entity.getCompute_type_name();
        if (compute_type_name != null) {
            stmt.bindString(8, compute_type_name);
        }

        String compute_type_id = entity.getCompute_type_id();
        if (compute_type_id != null) {
            stmt.bindString(9, compute_type_id);
        }

        String compute = entity.getCompute();
        if (compute != null) {
            stmt.bindString(10, compute);
        }

        String purchaser_user_name = entity.getPurchaser_user_name();
        if (purchaser_user_name != null) {
            stmt.bindString(11, purchaser_user_name);
        }

        String purchaser_user_id = entity.getPurchaser_user_id();
        if (purchaser_user_id != null) {
            stmt.bindString(12, purchaser_user_id);
        }

        String warehouse_name = entity.getWarehouse_name();
        if (warehouse_name != null) {
            stmt.bindString(13, warehouse_name);
        }

        String warehouse_id = entity.getWarehouse_id();
        if (warehouse_id != null) {
            stmt.bindString(14, warehouse_id);
        }

        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(15, car_no);
        }

        String is_priced = entity.getIs_priced();
        if (is_priced != null) {
            stmt.bindString(16, is_priced);
        }

        String expect_date = entity.getExpect_date();
        if (expect_date != null) {
            stmt.bindString(17, expect_date);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }

        String goods_list = entity.getGoods_list();
        if (goods_list != null) {
            stmt.bindString(19, goods_list);
        }

        String operation_time = entity.getOperation_time();
        if (operation_time != null) {
            stmt.bindString(20, operation_time);
        }

        String operation_date = entity.getOperation_date();
        if (operation_date != null) {
            stmt.bindString(21, operation_date);
        }

        String entity_name = entity.getEntity_name();
        if (entity_name != null) {
            stmt.bindString(22, entity_name);
        }

        String entity_id = entity.getEntity_id();
        if (entity_id != null) {
            stmt.bindString(23, entity_id);
        }

        String ship_name = entity.getShip_name();
        if (ship_name != null) {
            stmt.bindString(24, ship_name);
        }

        String transport_mobile = entity.getTransport_mobile();
        if (transport_mobile != null) {
            stmt.bindString(25, transport_mobile);
        }

        String car_type = entity.getCar_type();
        if (car_type != null) {
            stmt.bindString(26, car_type);
        }

        String oracle_order = entity.getOracle_order();
        if (oracle_order != null) {
            stmt.bindString(27, oracle_order);
        }

        String enter_date = entity.getEnter_date();
        if (enter_date != null) {
            stmt.bindString(28, enter_date);
        }

        String leave_date = entity.getLeave_date();
        if (leave_date != null) {
            stmt.bindString(29, leave_date);
        }

        String factory = entity.getFactory();
        if (factory != null) {
            stmt.bindString(30, factory);
        }

        String link_sn = entity.getLink_sn();
        if (link_sn != null) {
            stmt.bindString(31, link_sn);
        }
    }

    /**
     * Returning true allows update calls on this entity type, which go through bindValues like
     * inserts.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row, read at offset + 0. The offset lets a row
        // begin later in a wider cursor, for example in a join. A NULL column gives null instead
        // of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PurchaseAddDB readEntity(Cursor cursor, int offset) {
        // Arguments go to the entity constructor strictly in ordinal order, so that constructor's
        // parameter order must match these offsets. Each isNull check turns a NULL column into
        // null instead of relying on what getLong or getString return for NULL.
        PurchaseAddDB entity = new PurchaseAddDB(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pur_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // provider_name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // provider_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // original_provider_name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // original_provider_id
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // trade_mode_name
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // settle_type_name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // compute_type_name
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // compute_type_id
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // compute
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // purchaser_user_name
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // purchaser_user_id
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // warehouse_name
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // warehouse_id
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // car_no
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // is_priced
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // expect_date
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // remark
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // goods_list
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // operation_time
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // operation_date
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // entity_name
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // entity_id
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ship_name
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // transport_mobile
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // car_type
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // oracle_order
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // enter_date
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // leave_date
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // factory
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // link_sn
        );
        // Returns a fresh instance. The overload below writes into an existing object instead.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PurchaseAddDB entity, int offset) {
        // Overwrites every field of an existing entity from the row, including setting a field to
        // null when its column is NULL, so no value from the object's earlier state survives a
        // refresh.
        entity.setPur_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProvider_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvider_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginal_provider_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOriginal_provider_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTrade_mode_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSettle_type_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCompute_type_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompute_type_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCompute(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPurchaser_user_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPurchaser_user_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWarehouse_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWarehouse_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCar_no(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIs_priced(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExpect_date(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRemark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGoods_list(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOperation_time(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOperation_date(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setEntity_name(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setEntity_id(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setShip_name(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTransport_mobile(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCar_type(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setOracle_order(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setEnter_date(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLeave_date(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFactory(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setLink_sn(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(PurchaseAddDB entity, long rowId) {
        // Copies the row id SQLite gave the inserted row into pur_id, so the in-memory object
        // matches its row. For example, the first insert into an empty table returns rowId 1, and
        // pur_id becomes 1. The same value is returned as the key.
        entity.setPur_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(PurchaseAddDB entity) {
        // Tolerates a null entity and then returns null instead of throwing.
        if (entity != null) {
            return entity.getPur_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(PurchaseAddDB entity) {
        // Unlike getKey this reads from the entity directly, so it needs a non-null argument. A
        // null pur_id means the object has no row yet, and callers choosing between insert and
        // update can rely on that.
        return entity.getPur_id() != null;
    }

}
