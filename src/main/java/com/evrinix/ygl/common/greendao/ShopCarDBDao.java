/*
 * Maps ShopCarDB objects to and from the shopCarDB SQLite table for greenDAO's AbstractDao, which
 * calls these overrides during its insert, update, load and query operations. Each column has one
 * index shared by Properties, createTable and the cursor offsets in readEntity, and the same index
 * shifted up by one is the statement parameter in bindValues, so a column change must be made in
 * every one of these places. The _id column holds the key. An entity without pur_id is inserted
 * with a NULL key, SQLite picks the row id, and updateKeyAfterInsert copies it back so later
 * updates find the row. Null string fields are stored as SQL NULL and read back as null.
 */
package com.evrinix.ygl.common.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ShopCarDBDao extends AbstractDao<ShopCarDB, Long> {

    /**
     * createTable and dropTable repeat this name as a literal in their SQL, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "shopCarDB";

    /**
     * Properties of entity ShopCarDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0, marked as primary key and mapped to _id rather than a PUR_ID column; each
         * Property's first argument is the column index, which must equal the cursor offset in
         * readEntity and be one less than the parameter index in bindValues.
         */
        public final static Property Pur_id = new Property(0, Long.class, "pur_id", true, "_id");
        /**
         * Declared with long.class, matching the NOT NULL column and the unconditional bind and
         * read of stock_id.
         */
        public final static Property Stock_id = new Property(1, long.class, "stock_id", false, "STOCK_ID");
        public final static Property Product_id = new Property(2, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Product_name = new Property(3, String.class, "product_name", false, "PRODUCT_NAME");
        public final static Property Product_code = new Property(4, String.class, "product_code", false, "PRODUCT_CODE");
        public final static Property Car_no = new Property(5, String.class, "car_no", false, "CAR_NO");
        public final static Property Plan_no = new Property(6, String.class, "plan_no", false, "PLAN_NO");
        public final static Property Qty = new Property(7, String.class, "qty", false, "QTY");
        public final static Property Qty_assist = new Property(8, String.class, "qty_assist", false, "QTY_ASSIST");
        public final static Property Price = new Property(9, String.class, "price", false, "PRICE");
        public final static Property Total_price = new Property(10, String.class, "total_price", false, "TOTAL_PRICE");
        public final static Property Unit = new Property(11, String.class, "unit", false, "UNIT");
        public final static Property Unit_second = new Property(12, String.class, "unit_second", false, "UNIT_SECOND");
        public final static Property Unit_convert = new Property(13, String.class, "unit_convert", false, "UNIT_CONVERT");
        public final static Property Unit_type = new Property(14, String.class, "unit_type", false, "UNIT_TYPE");
        public final static Property Product_unit_type = new Property(15, String.class, "product_unit_type", false, "PRODUCT_UNIT_TYPE");
        public final static Property Weight_order = new Property(16, String.class, "weight_order", false, "WEIGHT_ORDER");
        public final static Property Product_price = new Property(17, String.class, "product_price", false, "PRODUCT_PRICE");
        public final static Property Min_max_price = new Property(18, String.class, "min_max_price", false, "MIN_MAX_PRICE");
        public final static Property Time_stamp = new Property(19, String.class, "time_stamp", false, "TIME_STAMP");
        public final static Property Special = new Property(20, String.class, "special", false, "SPECIAL");
        public final static Property Order_type = new Property(21, String.class, "order_type", false, "ORDER_TYPE");
    }


    public ShopCarDBDao(DaoConfig config) {
        super(config);
    }

    public ShopCarDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does nothing
        // instead of failing, so createTable(db, true) run twice still leaves one table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id keeps SQLite from reusing ids of deleted rows. Apart from the key,
        // STOCK_ID is the only column with a constraint; the rest are nullable TEXT, so numeric
        // values such as qty or price compare as text in SQL, and '10' sorts before '9'.
        db.execSQL("CREATE TABLE " + constraint + "\"shopCarDB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pur_id
                "\"STOCK_ID\" INTEGER NOT NULL ," + // 1: stock_id
                "\"PRODUCT_ID\" TEXT," + // 2: product_id
                "\"PRODUCT_NAME\" TEXT," + // 3: product_name
                "\"PRODUCT_CODE\" TEXT," + // 4: product_code
                "\"CAR_NO\" TEXT," + // 5: car_no
                "\"PLAN_NO\" TEXT," + // 6: plan_no
                "\"QTY\" TEXT," + // 7: qty
                "\"QTY_ASSIST\" TEXT," + // 8: qty_assist
                "\"PRICE\" TEXT," + // 9: price
                "\"TOTAL_PRICE\" TEXT," + // 10: total_price
                "\"UNIT\" TEXT," + // 11: unit
                "\"UNIT_SECOND\" TEXT," + // 12: unit_second
                "\"UNIT_CONVERT\" TEXT," + // 13: unit_convert
                "\"UNIT_TYPE\" TEXT," + // 14: unit_type
                "\"PRODUCT_UNIT_TYPE\" TEXT," + // 15: product_unit_type
                "\"WEIGHT_ORDER\" TEXT," + // 16: weight_order
                "\"PRODUCT_PRICE\" TEXT," + // 17: product_price
                "\"MIN_MAX_PRICE\" TEXT," + // 18: min_max_price
                "\"TIME_STAMP\" TEXT," + // 19: time_stamp
                "\"SPECIAL\" TEXT," + // 20: special
                "\"ORDER_TYPE\" TEXT);"); // 21: order_type
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the statement fails when the table is absent; with it, a missing table
        // is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"shopCarDB\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into the parameters of a prepared statement in column order, skipping null
     * fields so they stay NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ShopCarDB entity) {
        // The statement can be reused between entities, so old bindings are cleared first, and any
        // parameter skipped below for a null field is NULL rather than the previous entity's
        // value. For example, inserting an entity with product_id null right after one with
        // product_id set stores NULL, not the earlier id.
        stmt.clearBindings();

        // With pur_id null, parameter 1 stays NULL, so an INSERT lets SQLite assign the next _id.
        Long pur_id = entity.getPur_id();
        if (pur_id != null) {
            stmt.bindLong(1, pur_id.longValue());
        }
        // Bound without a check because stock_id is a primitive and the column is NOT NULL; an
        // unset value stores 0.
        stmt.bindLong(2, entity.getStock_id());

        // Parameter indexes are 1-based, so each column's Properties index is shifted by one:
        // product_id is property 2 and parameter 3, order_type is property 21 and parameter 22.
        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(3, product_id);
        }

        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(4, product_name);
        }

        String product_code = entity.getProduct_code();
        if (product_code != null) {
            stmt.bindString(5, product_code);
        }

        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(6, car_no);
        }

        String plan_no = entity.getPlan_no();
        if (plan_no != null) {
            stmt.bindString(7, plan_no);
        }

        String qty = entity.getQty();
        if (qty != null) {
            stmt.bindString(8, qty);
        }

        String qty_assist = entity.getQty_assist();
        if (qty_assist != null) {
            stmt.bindString(9, qty_assist);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(10, price);
        }

        String total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindString(11, total_price);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(12, unit);
        }

        String unit_second = entity.getUnit_second();
        if (unit_second != null) {
            stmt.bindString(13, unit_second);
        }

        String unit_convert = entity.getUnit_convert();
        if (unit_convert != null) {
            stmt.bindString(14, unit_convert);
        }

        String unit_type = entity.getUnit_type();
        if (unit_type != null) {
            stmt.bindString(15, unit_type);
        }

        String product_unit_type = entity.getProduct_unit_type();
        if (product_unit_type != null) {
            stmt.bindString(16, product_unit_type);
        }

        String weight_order = entity.getWeight_order();
        if (weight_order != null) {
            stmt.bindString(17, weight_order);
        }

        String product_price = entity.getProduct_price();
        if (product_price != null) {
            stmt.bindString(18, product_price);
        }

        String min_max_price = entity.getMin_max_price();
        if (min_max_price != null) {
            stmt.bindString(19, min_max_price);
        }

        String time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindString(20, time_stamp);
        }

        String special = entity.getSpecial();
        if (special != null) {
            stmt.bindString(21, special);
        }

        String order_type = entity.getOrder_type();
        if (order_type != null) {
            stmt.bindString(22, order_type);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, for Android's SQLiteStatement. The two
     * must stay identical, or the stored values would differ depending on which statement type the
     * base class uses.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ShopCarDB entity) {
        stmt.clearBindings();

        Long pur_id = entity.getPur_id();
        if (pur_id != null) {
            stmt.bindLong(1, pur_id);
        }
        stmt.bindLong(2, entity.getStock_id());

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(3, product_id);
        }

        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(4, product_name);
        }

        String product_code = entity.getProduct_code();
        if (product_code != null) {
            stmt.bindString(5, product_code);
        }

        String car_no = entity.getCar_no();
        if (car_no != null) {
            stmt.bindString(6, car_no);
        }

        String plan_no = entity.getPlan_no();
        if (plan_no != null) {
            stmt.bindString(7, plan_no);
        }

        String qty = entity.getQty();
        if (qty != null) {
            stmt.bindString(8, qty);
        }

        String qty_assist = entity.getQty_assist();
        if (qty_assist != null) {
            stmt.bindString(9, qty_assist);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(10, price);
        }

        String total_price = entity.getTotal_price();
        if (total_price != null) {
            stmt.bindString(11, total_price);
        }

        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(12, unit);
        }

        String unit_second = entity.getUnit_second();
        if (unit_second != null) {
            stmt.bindString(13, unit_second);
        }

        String unit_convert = entity.getUnit_convert();
        if (unit_convert != null) {
            stmt.bindString(14, unit_convert);
        }

        String unit_type = entity.getUnit_type();
        if (unit_type != null) {
            stmt.bindString(15, unit_type);
        }

        String product_unit_type = entity.getProduct_unit_type();
        if (product_unit_type != null) {
            stmt.bindString(16, product_unit_type);
        }

        String weight_order = entity.getWeight_order();
        if (weight_order != null) {
            stmt.bindString(17, weight_order);
        }

        String product_price = entity.getProduct_price();
        if (product_price != null) {
            stmt.bindString(18, product_price);
        }

        String min_max_price = entity.getMin_max_price();
        if (min_max_price != null) {
            stmt.bindString(19, min_max_price);
        }

        String time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindString(20, time_stamp);
        }

        String special = entity.getSpecial();
        if (special != null) {
            stmt.bindString(21, special);
        }

        String order_type = entity.getOrder_type();
        if (order_type != null) {
            stmt.bindString(22, order_type);
        }
    }

    /**
     * Reads only the key column at the given offset, so the base class can get an id without
     * building the whole entity; returns null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the 22 columns starting at offset, which is nonzero when the cursor
     * holds other columns before this table's. Each string column is checked with isNull so a SQL
     * NULL becomes Java null; stock_id has no check because its column is NOT NULL. For example,
     * with offset 3, product_name is read from cursor column 6.
     */
    @Override
    public ShopCarDB readEntity(Cursor cursor, int offset) {
        ShopCarDB entity = new ShopCarDB(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pur_id
                cursor.getLong(offset + 1), // stock_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // product_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // product_name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // product_code
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // car_no
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // plan_no
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // qty
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // qty_assist
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // price
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // total_price
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // unit
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // unit_second
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // unit_convert
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // unit_type
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // product_unit_type
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // weight_order
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // product_price
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // min_max_price
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // time_stamp
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // special
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // order_type
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor instead of creating a new one,
     * so code holding a reference to the object sees the refreshed values. It must set the same 22
     * fields, in the same column order, as the constructor call above.
     */
    @Override
    public void readEntity(Cursor cursor, ShopCarDB entity, int offset) {
        entity.setPur_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStock_id(cursor.getLong(offset + 1));
        entity.setProduct_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProduct_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProduct_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCar_no(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlan_no(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQty(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQty_assist(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPrice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTotal_price(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUnit(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUnit_second(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUnit_convert(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnit_type(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProduct_unit_type(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWeight_order(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProduct_price(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMin_max_price(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTime_stamp(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSpecial(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setOrder_type(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    /**
     * Called after an insert with SQLite's row id. Storing the id in pur_id makes hasKey true
     * afterwards, so later update or delete calls target this row. For example, an entity inserted
     * with pur_id null that gets row 7 ends with pur_id 7, and the method returns 7.
     */
    @Override
    public final Long updateKeyAfterInsert(ShopCarDB entity, long rowId) {
        entity.setPur_id(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(ShopCarDB entity) {
        if (entity != null) {
            return entity.getPur_id();
        } else {
            return null;
        }
    }

    /**
     * True once pur_id is set, either by the caller or by updateKeyAfterInsert; unlike getKey,
     * this method needs a non-null entity.
     */
    @Override
    public boolean hasKey(ShopCarDB entity) {
        return entity.getPur_id() != null;
    }

    /**
     * Tells the base class that it may write into entities of this type, such as setting the key
     * through updateKeyAfterInsert.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
