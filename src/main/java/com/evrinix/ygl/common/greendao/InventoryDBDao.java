/*
 * Maps InventoryDB objects to rows of the inventoryDB SQLite table for greenDAO. Properties fixes
 * each field's index and column name, and createTable and dropTable manage the table. The two
 * bindValues overloads copy an entity into an insert or update statement, and readKey and the
 * readEntity methods rebuild objects from a cursor. Property indexes, column order, bind positions
 * and cursor offsets all follow the same order, pur_id first and dept_name last, so a new field
 * must be added at the same place in each. After an insert, the base class calls
 * updateKeyAfterInsert to write the row id back.
 */
package com.evrinix.ygl.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class InventoryDBDao extends AbstractDao<InventoryDB, Long> {


    /**
     * The SQL in createTable and dropTable repeats this name inline, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "inventoryDB";

    /**
     * Properties of entity InventoryDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Pur_id is marked as the key, and its column is _id rather than an upper-case name
         * like the others; each index equals the cursor offset readEntity uses and is one less
         * than the bind position.
         */
        public final static Property Pur_id = new Property(0, Long.class, "pur_id", true, "_id");
        public final static Property Check_sn = new Property(1, String.class, "check_sn", false, "CHECK_SN");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property Check_type = new Property(3, String.class, "check_type", false, "CHECK_TYPE");
        public final static Property Is_no_shop = new Property(4, String.class, "is_no_shop", false, "IS_NO_SHOP");
        public final static Property Created_at = new Property(5, String.class, "created_at", false, "CREATED_AT");
        public final static Property Warehouse_name = new Property(6, String.class, "warehouse_name", false, "WAREHOUSE_NAME");
        public final static Property Goods_list = new Property(7, String.class, "goods_list", false, "GOODS_LIST");
        public final static Property Operation_time = new Property(8, String.class, "operation_time", false, "OPERATION_TIME");
        public final static Property Dept_name = new Property(9, String.class, "dept_name", false, "DEPT_NAME");
    }


    /**
     * Constructor without a session, for using this DAO on its own configuration.
     */
    public InventoryDBDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which passes its own cloned configuration.
     */
    public InventoryDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "inventoryDB"
        // (...), so calling it when the table exists does nothing; with false, an existing table
        // makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no key makes SQLite assign a
        // new id that is not reused within the table; every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"inventoryDB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pur_id
                "\"CHECK_SN\" TEXT," + // 1: check_sn
                "\"STATUS\" TEXT," + // 2: status
                "\"CHECK_TYPE\" TEXT," + // 3: check_type
                "\"IS_NO_SHOP\" TEXT," + // 4: is_no_shop
                "\"CREATED_AT\" TEXT," + // 5: created_at
                "\"WAREHOUSE_NAME\" TEXT," + // 6: warehouse_name
                "\"GOODS_LIST\" TEXT," + // 7: goods_list
                "\"OPERATION_TIME\" TEXT," + // 8: operation_time
                "\"DEPT_NAME\" TEXT);"); // 9: dept_name
    }


    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing raises an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"inventoryDB\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, InventoryDB entity) {
        // Clearing first matters because the statement is reused across entities: a field that is
        // null now is skipped below, and without the clear it would keep the value bound for the
        // previous entity instead of NULL.
        stmt.clearBindings();

        Long pur_id = entity.getPur_id();
        if (pur_id != null) {
            // Bind positions are 1-based, one more than the property index; a null key stays
            // unbound, so an insert lets SQLite choose the id.
            stmt.bindLong(1, pur_id);
        }

        String check_sn = entity.getCheck_sn();
        if (check_sn != null) {
            stmt.bindString(2, check_sn);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }

        String check_type = entity.getCheck_type();
        if (check_type != null) {
            stmt.bindString(4, check_type);
        }

        String is_no_shop = entity.getIs_no_shop();
        if (is_no_shop != null) {
            stmt.bindString(5, is_no_shop);
        }

        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(6, created_at);
        }

        String warehouse_name = entity.getWarehouse_name();
        if (warehouse_name != null) {
            stmt.bindString(7, warehouse_name);
        }

        String goods_list = entity.getGoods_list();
        if (goods_list != null) {
            stmt.bindString(8, goods_list);
        }

        String operation_time = entity.getOperation_time();
        if (operation_time != null) {
            stmt.bindString(9, operation_time);
        }

        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(10, dept_name);
        }
    }

    /**
     * Same binding as the SQLiteStatement version, but for greenDAO's database wrapper; the two
     * must stay identical, or rows written through either path will differ.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, InventoryDB entity) {
        stmt.clearBindings();

        Long pur_id = entity.getPur_id();
        if (pur_id != null) {
            stmt.bindLong(1, pur_id.longValue());
        }

        String check_sn = entity.getCheck_sn();
        if (check_sn != null) {
            stmt.bindString(2, check_sn);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }

        String check_type = entity.getCheck_type();
        if (check_type != null) {
            stmt.bindString(4, check_type);
        }

        String is_no_shop = entity.getIs_no_shop();
        if (is_no_shop != null) {
            stmt.bindString(5, is_no_shop);
        }

        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(6, created_at);
        }

        String warehouse_name = entity.getWarehouse_name();
        if (warehouse_name != null) {
            stmt.bindString(7, warehouse_name);
        }

        String goods_list = entity.getGoods_list();
        if (goods_list != null) {
            stmt.bindString(8, goods_list);
        }

        String operation_time = entity.getOperation_time();
        if (operation_time != null) {
            stmt.bindString(9, operation_time);
        }

        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(10, dept_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the row, so the key sits at offset + 0; a
        // NULL there gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from ten columns starting at offset, turning each SQL NULL into null;
     * for example, with offset 3 the key is read from column 3 and dept_name from column 12.
     */
    @Override
    public InventoryDB readEntity(Cursor cursor, int offset) {
        InventoryDB entity = new InventoryDB(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pur_id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // check_sn
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // check_type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // is_no_shop
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // created_at
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // warehouse_name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // goods_list
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // operation_time
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // dept_name
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place with the same column mapping, overwriting every
     * field including the key.
     */
    @Override
    public void readEntity(Cursor cursor, InventoryDB entity, int offset) {
        entity.setPur_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheck_sn(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCheck_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_no_shop(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreated_at(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWarehouse_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGoods_list(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOperation_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDept_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    public final Long updateKeyAfterInsert(InventoryDB entity, long rowId) {
        // Writes the new row id into the entity, so an entity inserted with a null key and given
        // row id 5 afterwards has pur_id 5, and hasKey returns true.
        entity.setPur_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(InventoryDB entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getPur_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InventoryDB entity) {
        // Unlike getKey, this does not check for null, so a null entity throws
        // NullPointerException.
        return entity.getPur_id() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
