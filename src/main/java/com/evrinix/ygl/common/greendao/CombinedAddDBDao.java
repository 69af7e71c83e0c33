/*
 * Maps CombinedAddDB objects onto the CombinedAddDB SQLite table through greenDAO's AbstractDao.
 * Writing an entity means binding its fields into a reused prepared statement, and loading one
 * means turning cursor columns back into fields. Both directions rely on one shared order of
 * twenty columns, so ordinal n in Properties, statement parameter n + 1 and cursor column offset +
 * n all refer to the same field. Ordinal 0 is the pur_id key, stored in _id. After an insert, the
 * row id SQLite returns is written back onto the entity, and the key methods then let the base
 * class tell stored entities from new ones.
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
 * The second type argument makes pur_id, a Long, the key used by every load, update and delete
 * through this DAO.
 */
public class CombinedAddDBDao extends AbstractDao<CombinedAddDB, Long> {


    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CombinedAddDB";

    /**
     * Properties of entity CombinedAddDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks this as the primary key property. Its column is _id, not
         * PUR_ID, which is also why pur_id is bound and read at position 0.
         */
        public final static Property Pur_id = new Property(0, Long.class, "pur_id", true, "_id");
        /**
         * Ordinals 1 to 19 give each String field its upper-case column. An ordinal must equal the
         * field's position in CREATE TABLE, in bindValues (minus one) and in the readEntity
         * offsets.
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
        public final static Property Car_no = new Property(12, String.class, "car_no", false, "CAR_NO");
        public final static Property Ship_name = new Property(13, String.class, "ship_name", false, "SHIP_NAME");
        public final static Property Is_priced = new Property(14, String.class, "is_priced", false, "IS_PRICED");
        public final static Property Expect_date = new Property(15, String.class, "expect_date", false, "EXPECT_DATE");
        public final static Property Remark = new Property(16, String.class, "remark", false, "REMARK");
        public final static Property Goods_list = new Property(17, String.class, "goods_list", false, "GOODS_LIST");
        public final static Property Operation_time = new Property(18, String.class, "operation_time", false, "OPERATION_TIME");
        public final static Property Operation_date = new Property(19, String.class, "operation_date", false, "OPERATION_DATE");
    }


    /**
     * Builds the DAO without a session, so it works only from the table and column settings in
     * config.
     */
    public CombinedAddDBDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session-bound form, used when a DaoSession creates its DAOs from the config map.
     */
    public CombinedAddDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, as OpenHelper.onCreate passes, an existing table makes the
        // statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id the SQLite rowid, and new ids are never
        // reused: if the largest id ever used is 7, the next row without a key gets 8, even if row
        // 7 was deleted. The other columns have no NOT NULL, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CombinedAddDB\" (" +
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
                "\"CAR_NO\" TEXT," + // 12: car_no
                "\"SHIP_NAME\" TEXT," + // 13: ship_name
                "\"IS_PRICED\" TEXT," + // 14: is_priced
                "\"EXPECT_DATE\" TEXT," + // 15: expect_date
                "\"REMARK\" TEXT," + // 16: remark
                "\"GOODS_LIST\" TEXT," + // 17: goods_list
                "\"OPERATION_TIME\" TEXT," + // 18: operation_time
                "\"OPERATION_DATE\" TEXT);"); // 19: operation_date
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true, which DevOpenHelper passes, keeps a missing table from raising an error
        // during an upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CombinedAddDB\"";
        db.execSQL(sql);
    }

    /**
     * Both bindValues overloads bind the same fields at the same indices, so a change to one must
     * be made in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CombinedAddDB entity) {
        // The statement is reused for many entities, and null fields are skipped rather than
        // bound. Without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // A null key leaves parameter 1 unbound and thus NULL, which SQLite turns into a newly
        // assigned rowid on insert.
        Long pur_id = entity.getPur_id();
        if (pur_id != null) {
            stmt.bindLong(1, pur_id);
        }

        // SQLite parameters start at 1, so each field binds at its ordinal plus one:
        // provider_name, ordinal 1, binds at 2.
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

        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(13, car_no);
        }

        String ship_name = entity.getShip_name();
        if (ship_name != null) {
            stmt.bindString(14, ship_name);
        }

        String is_priced = entity.getIs_priced();
        if (is_priced != null) {
            stmt.bindString(15, is_priced);
        }

        String expect_date = entity.getExpect_date();
        if (expect_date != null) {
            stmt.bindString(16, expect_date);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(17, remark);
        }

        String goods_list = entity.getGoods_list();
        if (goods_list != null) {
            stmt.bindString(18, goods_list);
        }

        String operation_time = entity.getOperation_time();
        if (operation_time != null) {
            stmt.bindString(19, operation_time);
        }

        // operation_date is ordinal 19, so it binds at the last index, 20; the statement therefore
        // has twenty parameters.
        String operation_date = entity.getOperation_date();
        if (operation_date != null) {
            stmt.bindString(20, operation_date);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for statements reached through greenDAO's
     * Database wrapper; the key is unboxed explicitly with longValue.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, CombinedAddDB entity) {
        stmt.clearBindings();

        Long pur_id = entity.getPur_id();
        if (pur_id != null) {
            stmt.bindLong(1, pur_id.longValue());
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

        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(13, car_no);
        }

        String ship_name = entity.getShip_name();
        if (ship_name != null) {
            stmt.bindString(14, ship_name);
        }

        String is_priced = entity.getIs_priced();
        if (is_priced != null) {
            stmt.bindString(15, is_priced);
        }

        String expect_date = entity.getExpect_date();
        if (expect_date != null) {
            stmt.bindString(16, expect_date);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(17, remark);
        }

        String goods_list = entity.getGoods_list();
        if (goods_list != null) {
            stmt.bindString(18, goods_list);
        }

        String operation_time = entity.getOperation_time();
        if (operation_time != null) {
            stmt.bindString(19, operation_time);
        }

        String operation_date = entity.getOperation_date();
        if (operation_date != null) {
            stmt.bindString(20, operation_date);
        }
    }

    /**
     * isNull is checked before getLong so that a NULL _id gives a null key rather than whatever
     * getLong returns for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a fresh entity from the row. Offset is where this entity's columns start in the
     * cursor: with offset 5, pur_id comes from column 5 and operation_date from column 24.
     */
    @Override
    public CombinedAddDB readEntity(Cursor cursor, int offset) {
        // Each value is checked with isNull first, so a NULL column stays null and does not become
        // an empty string or 0. The arguments follow the constructor's parameter order.
        CombinedAddDB entity = new CombinedAddDB( //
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
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // car_no
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ship_name
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // is_priced
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // expect_date
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // remark
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // goods_list
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // operation_time
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // operation_date
        );
        return entity;
    }

    /**
     * Refills an object the caller already holds, using the same offsets as the constructor
     * version, which must be kept in step with it. Every field is overwritten, including with
     * null.
     */
    @Override
    public void readEntity(Cursor cursor, CombinedAddDB entity, int offset) {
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
        entity.setCar_no(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShip_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIs_priced(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExpect_date(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemark(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGoods_list(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOperation_time(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOperation_date(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    /**
     * Because _id is INTEGER PRIMARY KEY, it is the rowid, so the rowId SQLite reports is the new
     * key. For example, rowId 8 sets pur_id to 8 and returns 8.
     */
    @Override
    public final Long updateKeyAfterInsert(CombinedAddDB entity, long rowId) {
        entity.setPur_id(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted, so callers cannot tell
     * these two cases apart from the result.
     */
    @Override
    public Long getKey(CombinedAddDB entity) {
        if (entity != null) {
            return entity.getPur_id();
        } else {
            return null;
        }
    }

    /**
     * True once pur_id is set, either by an insert through updateKeyAfterInsert or by the caller
     * directly.
     */
    @Override
    public boolean hasKey(CombinedAddDB entity) {
        return entity.getPur_id() != null;
    }

    /**
     * Returning true lets the base class update and refresh stored rows of this entity rather than
     * treating them as insert-only.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
