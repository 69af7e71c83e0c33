/*
 * Ties seven entity DAOs to one database. The static helpers create or drop every table, the
 * constructor registers each DAO class with the base master under SCHEMA_VERSION, and newSession
 * passes the resulting config map to a DaoSession. OpenHelper creates all tables when the database
 * file is new. DevOpenHelper handles an upgrade by dropping and recreating every table, so stored
 * rows are lost.
 */
package com.evrinix.ygl.common.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

  //版本号
  public static final int SCHEMA_VERSION = 13;

  /** Creates underlying database table using DAOs. */
  public static void createAllTables(Database db, boolean ifNotExists) {
    // The same seven DAOs appear here, in dropAllTables and in the constructor's registrations; a
    // DAO left out of one of these lists is not created, dropped or registered along with the
    // rest.
    AccountNumberDBDao.createTable(db, ifNotExists);
    ShopCarDBDao.createTable(db, ifNotExists);
    AllotAddDBDao.createTable(db, ifNotExists);
    PurchaseAddDBDao.createTable(db, ifNotExists);
    OtherInOutAddDBDao.createTable(db, ifNotExists);
    CombinedAddDBDao.createTable(db, ifNotExists);
    InventoryDBDao.createTable(db, ifNotExists);

  }

  /** Drops underlying database table using DAOs. */
  public static void dropAllTables(Database db, boolean ifExists) {
    AccountNumberDBDao.dropTable(db, ifExists);
    ShopCarDBDao.dropTable(db, ifExists);
    AllotAddDBDao.dropTable(db, ifExists);
    PurchaseAddDBDao.dropTable(db, ifExists);
    OtherInOutAddDBDao.dropTable(db, ifExists);
    CombinedAddDBDao.dropTable(db, ifExists);
    InventoryDBDao.dropTable(db, ifExists);
  }

  public static abstract class OpenHelper extends DatabaseOpenHelper {

    public OpenHelper(Context context, String name) {
      super(context, name, SCHEMA_VERSION);
    }

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
      // Passes false because onCreate runs only for a new, empty database, where no table can
      // exist yet.
      createAllTables(db, false);
    }
  }

  /**
   * WARNING: Drops all table on Upgrade! Use only during development.
   * Convenience method using a {@link DevOpenHelper}.
   */
  public static DaoSession newDevSession(Context context, String name) {
    // getWritableDb opens or creates the file, running onCreate or onUpgrade first when needed.
    Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
    DaoMaster daoMaster = new DaoMaster(db);
    return daoMaster.newSession();
  }

  public DaoMaster(SQLiteDatabase db) {
    // Wraps the platform SQLiteDatabase in StandardDatabase so that the Database-based constructor
    // does the actual setup.
    this(new StandardDatabase(db));
  }

  public DaoMaster(Database db) {
    super(db, SCHEMA_VERSION);
    registerDaoClass(AccountNumberDBDao.class);  //添加表
    registerDaoClass(ShopCarDBDao.class);
    registerDaoClass(AllotAddDBDao.class);
    registerDaoClass(PurchaseAddDBDao.class);
    registerDaoClass(OtherInOutAddDBDao.class);
    registerDaoClass(CombinedAddDBDao.class);
    registerDaoClass(InventoryDBDao.class);
  }

  @Override
  public DaoSession newSession() {
    // Uses the Session identity scope, under which loading the same key twice in one session gives
    // back the same cached object.
    return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
  }

  @Override
  public DaoSession newSession(IdentityScopeType type) {
    return new DaoSession(db, type, daoConfigMap);
  }

  /**
   * On upgrade, drops all tables and creates them again.
   */
  public static class DevOpenHelper extends OpenHelper {
    public DevOpenHelper(Context context, String name) {
      super(context, name);
    }

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
          + " by dropping all tables");
      // Drops with ifExists true, then calls onCreate, which uses CREATE TABLE without IF NOT
      // EXISTS and so relies on the tables being gone first.
      dropAllTables(db, true);
      onCreate(db);
    }
  }

}
