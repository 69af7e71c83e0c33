/*
 * Maps AccountNumberDB objects to and from the AccountNumberDB table for greenDAO. createTable and
 * dropTable manage the schema; bindValues writes an entity's fields into a prepared statement,
 * readEntity and readKey build or fill entities from a cursor row, and updateKeyAfterInsert stores
 * the generated row id back. Column order, Property ordinals, bind indexes and cursor offsets all
 * follow one sequence, id then account then password, so they must change together.
 */
package com.evrinix.ygl.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AccountNumberDBDao extends AbstractDao<AccountNumberDB, Long> {

    public static final String TABLENAME = "AccountNumberDB";

    /**
     * Properties of entity AccountNumberDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is the primary key, and it maps to the _id column, so the id field
         * follows the SQLite row id.
         */
        public final static Property Only_id = new Property(0, Long.class, "only_id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
    }


    public AccountNumberDBDao(DaoConfig config) {
        super(config);
    }
    
    public AccountNumberDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeat call
        // does nothing; with false it fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AccountNumberDB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: only_id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"PASSWORD\" TEXT);"); // 2: password
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AccountNumberDB\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AccountNumberDB entity) {
        // Bindings are cleared first because null fields are skipped below; a skipped index then
        // holds NULL instead of a value left from an earlier entity.
        stmt.clearBindings();
 
        Long only_id = entity.getOnly_id();
        if (only_id != null) {
            // Statement indexes start at 1, one above the 0-based Property ordinal and cursor
            // offset.
            stmt.bindLong(1, only_id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
    }

    /**
     * Same steps as the DatabaseStatement version for the platform SQLiteStatement type; the two
     * must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AccountNumberDB entity) {
        stmt.clearBindings();
 
        Long only_id = entity.getOnly_id();
        if (only_id != null) {
            stmt.bindLong(1, only_id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: with offset 0 the id is
        // column 0, with offset 3 it is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AccountNumberDB readEntity(Cursor cursor, int offset) {
        AccountNumberDB entity = new AccountNumberDB(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // only_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // password
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AccountNumberDB entity, int offset) {
        // Fills an existing object instead of creating one, using the same offsets as the other
        // readEntity.
        entity.setOnly_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(AccountNumberDB entity, long rowId) {
        // Copies the row id the insert generated into the entity, so a later update or delete can
        // find the row.
        entity.setOnly_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AccountNumberDB entity) {
        // A null entity yields a null key rather than an error.
        if (entity != null) {
            return entity.getOnly_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AccountNumberDB entity) {
        // A null id marks an entity that has no row key yet.
        return entity.getOnly_id() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets entities of this type be written back with updates.
        return true;
    }
    
}
