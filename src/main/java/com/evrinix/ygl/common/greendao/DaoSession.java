/*
 * Builds one database session that holds a data-access object for each of seven tables, all
 * sharing the session's database. The constructor first copies each table's configuration from the
 * supplied map and gives it the requested identity scope. It then builds each DAO on its copy and
 * registers each DAO under its entity class, so the base session's generic calls can route to it.
 * clear() empties every identity scope without touching stored rows, and the getters hand out the
 * DAOs built here.
 */
package com.evrinix.ygl.common.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configurations; each holds the identity scope cache that its
     * DAO reads through and that clear() empties.
     */
    public final DaoConfig accountNumberDBDaoConfig;
    public final DaoConfig shopCarDBDaoConfig;
    public final DaoConfig allotAddDBDaoConfig;
    public final DaoConfig purchaseAddDBDaoConfig;
    public final DaoConfig otherInOutAddDBDaoConfig;
    public final DaoConfig combinedAddDBDaoConfig;
    public final DaoConfig inventoryDBDaoConfig;

    /**
     * Built once in the constructor and never replaced; the getters below return these same
     * instances.
     */
    public final AccountNumberDBDao accountNumberDBDao;
    public final ShopCarDBDao shopCarDBDao;
    public final AllotAddDBDao allotAddDBDao;
    public final PurchaseAddDBDao purchaseAddDBDao;
    public final OtherInOutAddDBDao otherInOutAddDBDao;
    public final CombinedAddDBDao combinedAddDBDao;
    public final InventoryDBDao inventoryDBDao;

    public DaoSession(Database db, IdentityScopeType identityScope, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up here local to this session, so two sessions
        // built from the same map do not share cached entities. The map must hold an entry for
        // each of the seven DAO classes, otherwise get returns null and clone throws
        // NullPointerException.
        accountNumberDBDaoConfig = daoConfigMap.get(AccountNumberDBDao.class).clone();
        accountNumberDBDaoConfig.initIdentityScope(identityScope);

        shopCarDBDaoConfig = daoConfigMap.get(ShopCarDBDao.class).clone();
        shopCarDBDaoConfig.initIdentityScope(identityScope);

        allotAddDBDaoConfig = daoConfigMap.get(AllotAddDBDao.class).clone();
        allotAddDBDaoConfig.initIdentityScope(identityScope);

        purchaseAddDBDaoConfig = daoConfigMap.get(PurchaseAddDBDao.class).clone();
        purchaseAddDBDaoConfig.initIdentityScope(identityScope);

        otherInOutAddDBDaoConfig = daoConfigMap.get(OtherInOutAddDBDao.class).clone();
        otherInOutAddDBDaoConfig.initIdentityScope(identityScope);

        combinedAddDBDaoConfig = daoConfigMap.get(CombinedAddDBDao.class).clone();
        combinedAddDBDaoConfig.initIdentityScope(identityScope);

        inventoryDBDaoConfig = daoConfigMap.get(InventoryDBDao.class).clone();
        inventoryDBDaoConfig.initIdentityScope(identityScope);


        // DAOs are created only after every configuration has its identity scope, because each DAO
        // takes its configuration at construction.
        accountNumberDBDao = new AccountNumberDBDao(accountNumberDBDaoConfig, this);
        shopCarDBDao = new ShopCarDBDao(shopCarDBDaoConfig, this);
        allotAddDBDao = new AllotAddDBDao(allotAddDBDaoConfig, this);
        purchaseAddDBDao = new PurchaseAddDBDao(purchaseAddDBDaoConfig, this);
        otherInOutAddDBDao = new OtherInOutAddDBDao(otherInOutAddDBDaoConfig, this);
        combinedAddDBDao = new CombinedAddDBDao(combinedAddDBDaoConfig, this);
        inventoryDBDao = new InventoryDBDao(inventoryDBDaoConfig, this);


        // Registration keys each DAO by entity class, so the base class's generic insert, load or
        // delete on, say, an InventoryDB instance reaches inventoryDBDao.
        registerDao(AccountNumberDB.class, accountNumberDBDao);
        registerDao(ShopCarDB.class, shopCarDBDao);
        registerDao(AllotAddDB.class, allotAddDBDao);
        registerDao(PurchaseAddDB.class, purchaseAddDBDao);
        registerDao(OtherInOutAddDB.class, otherInOutAddDBDao);
        registerDao(CombinedAddDB.class, combinedAddDBDao);
        registerDao(InventoryDB.class, inventoryDBDao);
    }

    /**
     * Empties the cached entities of all seven tables, so later loads read fresh from the
     * database; entities already held by callers are left as they are.
     */
    public void clear() {
        accountNumberDBDaoConfig.clearIdentityScope();
        shopCarDBDaoConfig.clearIdentityScope();
        allotAddDBDaoConfig.clearIdentityScope();
        purchaseAddDBDaoConfig.clearIdentityScope();
        otherInOutAddDBDaoConfig.clearIdentityScope();
        combinedAddDBDaoConfig.clearIdentityScope();
        inventoryDBDaoConfig.clearIdentityScope();
    }

    public AccountNumberDBDao getAccountNumberDBDao() {
        return accountNumberDBDao;
    }

    public AllotAddDBDao getAllotAddDBDao() {
        return allotAddDBDao;
    }

    public CombinedAddDBDao getCombinedAddDBDao() {
        return combinedAddDBDao;
    }

    public InventoryDBDao getInventoryDBDao() {
        return inventoryDBDao;
    }

    public OtherInOutAddDBDao getOtherInOutAddDBDao() {
        return otherInOutAddDBDao;
    }

    public PurchaseAddDBDao getPurchaseAddDBDao() {
        return purchaseAddDBDao;
    }

    public ShopCarDBDao getShopCarDBDao() {
        return shopCarDBDao;
    }
}
