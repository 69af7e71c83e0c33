/*
 * Maps OtherInOutAddDB entities to and from the "OtherInOutAddDB" SQLite table through greenDAO's
 * AbstractDao, keyed by the Long pri_id stored in the "_id" column. Three numberings must stay
 * aligned: the Properties ordinals 0 to 12, the column order in createTable, and the 1-based
 * statement indexes in bindValues (ordinal plus one). For writes, greenDAO binds an entity's
 * fields with bindValues; after an insert, updateKeyAfterInsert copies the new row id back into
 * pri_id. For reads, readEntity builds or refills an entity from cursor columns counted from a
 * given offset.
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
 * DAO for table "OtherInOutAddDB".
*/
public class OtherInOutAddDBDao extends AbstractDao<OtherInOutAddDB, Long> {

    /**
     * Must equal the quoted table name written into the SQL of createTable and dropTable, which
     * repeat it as a literal instead of using this constant.
     */
    public static final String TABLENAME = "OtherInOutAddDB";

    /**
     * Properties of entity OtherInOutAddDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, used as cursor offset in
         * readEntity and as bind index minus one in bindValues; only pri_id is marked as the
         * primary key and maps to the "_id" column.
         */
        public final static Property Pri_id = new Property(0, Long.class, "pri_id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Type_name = new Property(2, String.class, "type_name", false, "TYPE_NAME");
        public final static Property Warehouse_name = new Property(3, String.class, "warehouse_name", false, "WAREHOUSE_NAME");
        public final static Property Warehouse_id = new Property(4, String.class, "warehouse_id", false, "WAREHOUSE_ID");
        public final static Property Dept_name = new Property(5, String.class, "dept_name", false, "DEPT_NAME");
        public final static Property Dept_id = new Property(6, String.class, "dept_id", false, "DEPT_ID");
        public final static Property Inout_type_name = new Property(7, String.class, "inout_type_name", false, "INOUT_TYPE_NAME");
        public final static Property Inout_type_id = new Property(8, String.class, "inout_type_id", false, "INOUT_TYPE_ID");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property Goods_list = new Property(10, String.class, "goods_list", false, "GOODS_LIST");
        public final static Property Operation_time = new Property(11, String.class, "operation_time", false, "OPERATION_TIME");
        public final static Property Operation_date = new Property(12, String.class, "operation_date", false, "OPERATION_DATE");
    }


    /**
     * Builds a DAO without a session, so it works only from the given configuration.
     */
    public OtherInOutAddDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO attached to a DaoSession, passed on to AbstractDao unchanged.
     */
    public OtherInOutAddDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "OtherInOutAddDB"
        // (...), so calling it on a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; "_id" is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so inserting with a NULL key lets SQLite assign the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"OtherInOutAddDB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pri_id
                "\"TYPE\" TEXT," + // 1: type
                "\"TYPE_NAME\" TEXT," + // 2: type_name
                "\"WAREHOUSE_NAME\" TEXT," + // 3: warehouse_name
                "\"WAREHOUSE_ID\" TEXT," + // 4: warehouse_id
                "\"DEPT_NAME\" TEXT," + // 5: dept_name
                "\"DEPT_ID\" TEXT," + // 6: dept_id
                "\"INOUT_TYPE_NAME\" TEXT," + // 7: inout_type_name
                "\"INOUT_TYPE_ID\" TEXT," + // 8: inout_type_id
                "\"REMARK\" TEXT," + // 9: remark
                "\"GOODS_LIST\" TEXT," + // 10: goods_list
                "\"OPERATION_TIME\" TEXT," + // 11: operation_time
                "\"OPERATION_DATE\" TEXT);"); // 12: operation_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "OtherInOutAddDB", which succeeds
        // even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OtherInOutAddDB\"";
        db.execSQL(sql);
    }

    @Override
    public boolean hasKey(OtherInOutAddDB entity) {
        // A null pri_id means the entity has no key yet, so it cannot be matched to an existing
        // row.
        return entity.getPri_id() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset plus zero and returns null rather than 0 when that
        // column is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public final void bindValues(DatabaseStatement stmt, OtherInOutAddDB entity) {
        // Clearing is needed because null fields are skipped rather than bound: if one entity had
        // remark "x" and the next has a null remark, index 10 would otherwise still hold "x".
        stmt.clearBindings();
 
        Long pri_id = entity.getPri_id();
        if (pri_id != null) {
            // Statement indexes start at 1, so pri_id at ordinal 0 binds to index 1; a null pri_id
            // leaves index 1 NULL, and the AUTOINCREMENT key then assigns the id.
            stmt.bindLong(1, pri_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String type_name = entity.getType_name();
        if (type_name != null) {
            stmt.bindString(3, type_name);
        }
 
        String warehouse_name = entity.getWarehouse_name();
        if (warehouse_name != null) {
            stmt.bindString(4, warehouse_name);
        }
 
        String warehouse_id = entity.getWarehouse_id();
        if (warehouse_id != null) {
            stmt.bindString(5, warehouse_id);
        }
 
        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(6, dept_name);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(7, dept_id);
        }
 
        String inout_type_name = entity.getInout_type_name();
        if (inout_type_name != null) {
            stmt.bindString(8, inout_type_name);
        }
 
        String inout_type_id = entity.getInout_type_id();
        if (inout_type_id != null) {
            stmt.bindString(9, inout_type_id);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        String goods_list = entity.getGoods_list();
        if (goods_list != null) {
            stmt.bindString(11, goods_list);
        }
 
        String operation_time = entity.getOperation_time();
        if (operation_time != null) {
            stmt.bindString(12, operation_time);
        }
 
        String operation_date = entity.getOperation_date();
        if (operation_date != null) {
            stmt.bindString(13, operation_date);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, OtherInOutAddDB entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; a
        // change to one overload must be repeated in the other.
        stmt.clearBindings();
 
        Long pri_id = entity.getPri_id();
        if (pri_id != null) {
            stmt.bindLong(1, pri_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String type_name = entity.getType_name();
        if (type_name != null) {
            stmt.bindString(3, type_name);
        }
 
        String warehouse_name = entity.getWarehouse_name();
        if (warehouse_name != null) {
            stmt.bindString(4, warehouse_name);
        }
 
        String warehouse_id = entity.getWarehouse_id();
        if (warehouse_id != null) {
            stmt.bindString(5, warehouse_id);
        }
 
        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(6, dept_name);
        }
 
        String dept_id = entity.getDept_id();
        if (dept_id != null) {
            stmt.bindString(7, dept_id);
        }
 
        String inout_type_name = entity.getInout_type_name();
        if (inout_type_name != null) {
            stmt.bindString(8, inout_type_name);
        }
 
        String inout_type_id = entity.getInout_type_id();
        if (inout_type_id != null) {
            stmt.bindString(9, inout_type_id);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
 
        String goods_list = entity.getGoods_list();
        if (goods_list != null) {
            stmt.bindString(11, goods_list);
        }
 
        String operation_time = entity.getOperation_time();
        if (operation_time != null) {
            stmt.bindString(12, operation_time);
        }
 
        String operation_date = entity.getOperation_date();
        if (operation_date != null) {
            stmt.bindString(13, operation_date);
        }
    }

    @Override
    public OtherInOutAddDB readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 12 and must match the parameter order of the
        // OtherInOutAddDB constructor; offset lets a cursor whose columns for this table start
        // later, for example after another table's columns, be read from the right position.
        OtherInOutAddDB entity = new OtherInOutAddDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pri_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // warehouse_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // warehouse_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dept_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dept_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inout_type_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inout_type_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // goods_list
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // operation_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // operation_date
        );
        // Every column that is SQL NULL has become a Java null, so callers must expect null in any
        // field, the key included.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OtherInOutAddDB entity, int offset) {
        // Refills an existing entity in place, overwriting every field, so a column that is NULL
        // in the row also clears the old value.
        entity.setPri_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWarehouse_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWarehouse_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDept_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDept_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInout_type_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInout_type_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGoods_list(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOperation_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOperation_date(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    public final Long updateKeyAfterInsert(OtherInOutAddDB entity, long rowId) {
        // The SQLite row id returned by the insert is the INTEGER PRIMARY KEY value, so storing it
        // in pri_id lets the entity be updated or deleted later by key.
        entity.setPri_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OtherInOutAddDB entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getPri_id();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that rows of this table may be updated by key, not only
        // inserted or deleted.
        return true;
    }
    
}
