/*
 * Maps AllotAddDB objects to and from the AllotAddDB table for greenDAO. createTable and dropTable
 * manage the schema; the two bindValues methods copy an entity's nine fields into a prepared
 * statement, readEntity and readKey rebuild or fill an entity from a cursor row, and
 * updateKeyAfterInsert writes the generated row id back. One sequence governs everything: pri_id,
 * out warehouse id and name, in warehouse id and name, remark, goods list, operation time,
 * operation date. Column order, Property ordinals, bind indexes and cursor offsets all follow it,
 * so adding or moving a field means changing all four together.
 */
package com.evrinix.ygl.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AllotAddDBDao extends AbstractDao<AllotAddDB, Long> {

    /**
     * Same name as in the SQL strings below; changing it here alone would leave createTable and
     * dropTable on the old table.
     */
    public static final String TABLENAME = "AllotAddDB";

    /**
     * Properties of entity AllotAddDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key; it maps to _id, the SQLite row id, rather than to a
         * name built from the field.
         */
        public static final Property Pri_id = new Property(0, Long.class, "pri_id", true, "_id");
        /**
         * The other properties map to upper-case column names, and the ordinal is the column
         * position, so Warehouse_out_id at ordinal 1 is read from offset plus 1 and bound at index
         * 2.
         */
        public static final Property Warehouse_out_id = new Property(1, String.class, "warehouse_out_id", false, "WAREHOUSE_OUT_ID");
        public static final Property Warehouse_out_name = new Property(2, String.class, "warehouse_out_name", false, "WAREHOUSE_OUT_NAME");
        public static final Property Warehouse_in_id = new Property(3, String.class, "warehouse_in_id", false, "WAREHOUSE_IN_ID");
        public static final Property Warehouse_in_name = new Property(4, String.class, "warehouse_in_name", false, "WAREHOUSE_IN_NAME");
        public static final Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public static final Property Goods_list = new Property(6, String.class, "goods_list", false, "GOODS_LIST");
        public static final Property Operation_time = new Property(7, String.class, "operation_time", false, "OPERATION_TIME");
        /**
         * Operation_date is ordinal 8: it is read from offset plus 8 and bound at index 9, the
         * last column.
         */
        public static final Property Operation_date = new Property(8, String.class, "operation_date", false, "OPERATION_DATE");
    }


    /**
     * Both constructors only pass their arguments on to AbstractDao.
     */
    public AllotAddDBDao(DaoConfig config) {
        super(config);
    }

    public AllotAddDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating a table that
        // already exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AllotAddDB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pri_id
                "\"WAREHOUSE_OUT_ID\" TEXT," + // 1: warehouse_out_id
                "\"WAREHOUSE_OUT_NAME\" TEXT," + // 2: warehouse_out_name
                "\"WAREHOUSE_IN_ID\" TEXT," + // 3: warehouse_in_id
                "\"WAREHOUSE_IN_NAME\" TEXT," + // 4: warehouse_in_name
                "\"REMARK\" TEXT," + // 5: remark
                "\"GOODS_LIST\" TEXT," + // 6: goods_list
                "\"OPERATION_TIME\" TEXT," + // 7: operation_time
                "\"OPERATION_DATE\" TEXT);"); // 8: operation_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AllotAddDB\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AllotAddDB entity) {
        // Clearing first matters because each null field is skipped; without it a reused statement
        // would keep the previous entity's value at that index instead of NULL.
        stmt.clearBindings();

        Long pri_id = entity.getPri_id();
        if (pri_id != null) {
            // A null pri_id leaves index 1 unbound, so the insert writes NULL into the key column
            // and SQLite's AUTOINCREMENT assigns the id.
            stmt.bindLong(1, pri_id);
        }

        String warehouse_out_id = entity.getWarehouse_out_id();
        if (warehouse_out_id != null) {
            // Each later field binds at its ordinal plus one: warehouse_out_id is ordinal 1, so
            // index 2.
            stmt.bindString(2, warehouse_out_id);
        }

        String warehouse_out_name = entity.getWarehouse_out_name();
        if (warehouse_out_name != null) {
            stmt.bindString(3, warehouse_out_name);
        }

        String warehouse_in_id = entity.getWarehouse_in_id();
        if (warehouse_in_id != null) {
            stmt.bindString(4, warehouse_in_id);
        }

        String warehouse_in_name = entity.getWarehouse_in_name();
        if (warehouse_in_name != null) {
            stmt.bindString(5, warehouse_in_name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }

        String goods_list = entity.getGoods_list();
        if (goods_list != null) {
            // goods_list is written as a single text value at index 7, whatever its content.
            stmt.bindString(7, goods_list);
        }

        String operation_time = entity.getOperation_time();
        if (operation_time != null) {
            stmt.bindString(8, operation_time);
        }

        String operation_date = entity.getOperation_date();
        if (operation_date != null) {
            stmt.bindString(9, operation_date);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AllotAddDB entity) {
        // Same steps as the DatabaseStatement version for the platform SQLiteStatement type; the
        // two must stay in step when columns change.
        stmt.clearBindings();

        Long pri_id = entity.getPri_id();
        if (pri_id != null) {
            stmt.bindLong(1, pri_id);
        }

        String warehouse_out_id = entity.getWarehouse_out_id();
        if (warehouse_out_id != null) {
            stmt.bindString(2, warehouse_out_id);
        }

        String warehouse_out_name = entity.getWarehouse_out_name();
        if (warehouse_out_name != null) {
            stmt.bindString(3, warehouse_out_name);
        }

        String warehouse_in_id = entity.getWarehouse_in_id();
        if (warehouse_in_id != null) {
            stmt.bindString(4, warehouse_in_id);
        }

        String warehouse_in_name = entity.getWarehouse_in_name();
        if (warehouse_in_name != null) {
            stmt.bindString(5, warehouse_in_name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }

        String goods_list = entity.getGoods_list();
        if (goods_list != null) {
            stmt.bindString(7, goods_list);
        }

        String operation_time = entity.getOperation_time();
        if (operation_time != null) {
            stmt.bindString(8, operation_time);
        }

        String operation_date = entity.getOperation_date();
        if (operation_date != null) {
            stmt.bindString(9, operation_date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null for a NULL cell instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AllotAddDB readEntity(Cursor cursor, int offset) {
        // isNull is checked for each cell so a NULL becomes a null field; getLong alone would turn
        // a NULL id into 0.
        AllotAddDB entity = new AllotAddDB(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pri_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // warehouse_out_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // warehouse_out_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // warehouse_in_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // warehouse_in_name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // goods_list
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // operation_time
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // operation_date
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AllotAddDB entity, int offset) {
        // Overwrites every field of the given object from the row, including pri_id, using the
        // same offsets as the constructor path.
        entity.setPri_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWarehouse_out_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWarehouse_out_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWarehouse_in_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWarehouse_in_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGoods_list(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOperation_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOperation_date(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(AllotAddDB entity, long rowId) {
        // Stores the generated row id in the entity and returns it as the key, so the object now
        // matches its row.
        entity.setPri_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AllotAddDB entity) {
        // A null entity gives a null key rather than an error.
        if (entity != null) {
            return entity.getPri_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AllotAddDB entity) {
        // True once pri_id is set; a record built with the no-arg constructor has no key until it
        // is inserted.
        return entity.getPri_id() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Allows entities of this type to be updated in place.
        return true;
    }

}
