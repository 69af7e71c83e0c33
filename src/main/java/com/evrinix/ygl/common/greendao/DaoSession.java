package com.evrinix.ygl.common.greendao;

import c.a.b.c_2;
import c.a.b.j.d;
import c.a.b.k.a_2;

import java.util.Map;

public class DaoSession extends c_2 {

    public final a_2 accountNumberDBDaoConfig;
    public final a_2 shopCarDBDaoConfig;
    public final a_2 allotAddDBDaoConfig;
    public final a_2 purchaseAddDBDaoConfig;
    public final a_2 otherInOutAddDBDaoConfig;
    public final a_2 combinedAddDBDaoConfig;
    public final a_2 inventoryDBDaoConfig;

    public final AccountNumberDBDao accountNumberDBDao;
    public final ShopCarDBDao shopCarDBDao;
    public final AllotAddDBDao allotAddDBDao;
    public final PurchaseAddDBDao purchaseAddDBDao;
    public final OtherInOutAddDBDao otherInOutAddDBDao;
    public final CombinedAddDBDao combinedAddDBDao;
    public final InventoryDBDao inventoryDBDao;

    public DaoSession(c.a.b.i.a_2 db, d identityScope, Map<Class<? extends c.a.b.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);
        accountNumberDBDaoConfig = daoConfigMap.get(AccountNumberDBDao.class).clone();
        accountNumberDBDaoConfig.a(identityScope);

        shopCarDBDaoConfig = daoConfigMap.get(ShopCarDBDao.class).clone();
        shopCarDBDaoConfig.a(identityScope);

        allotAddDBDaoConfig = daoConfigMap.get(AllotAddDBDao.class).clone();
        allotAddDBDaoConfig.a(identityScope);

        purchaseAddDBDaoConfig = daoConfigMap.get(PurchaseAddDBDao.class).clone();
        purchaseAddDBDaoConfig.a(identityScope);

        otherInOutAddDBDaoConfig = daoConfigMap.get(OtherInOutAddDBDao.class).clone();
        otherInOutAddDBDaoConfig.a(identityScope);

        combinedAddDBDaoConfig = daoConfigMap.get(CombinedAddDBDao.class).clone();
        combinedAddDBDaoConfig.a(identityScope);

        inventoryDBDaoConfig = daoConfigMap.get(InventoryDBDao.class).clone();
        inventoryDBDaoConfig.a(identityScope);


        accountNumberDBDao = new AccountNumberDBDao(accountNumberDBDaoConfig, this);
        shopCarDBDao = new ShopCarDBDao(shopCarDBDaoConfig, this);
        allotAddDBDao = new AllotAddDBDao(allotAddDBDaoConfig, this);
        purchaseAddDBDao = new PurchaseAddDBDao(purchaseAddDBDaoConfig, this);
        otherInOutAddDBDao = new OtherInOutAddDBDao(otherInOutAddDBDaoConfig, this);
        combinedAddDBDao = new CombinedAddDBDao(combinedAddDBDaoConfig, this);
        inventoryDBDao = new InventoryDBDao(inventoryDBDaoConfig, this);


        registerDao(AccountNumberDB.class, accountNumberDBDao);
        registerDao(ShopCarDB.class, shopCarDBDao);
        registerDao(AllotAddDB.class, allotAddDBDao);
        registerDao(PurchaseAddDB.class, purchaseAddDBDao);
        registerDao(OtherInOutAddDB.class, otherInOutAddDBDao);
        registerDao(CombinedAddDB.class, combinedAddDBDao);
        registerDao(InventoryDB.class, inventoryDBDao);
    }

    public void clear() {
        accountNumberDBDaoConfig.a();
        shopCarDBDaoConfig.a();
        allotAddDBDaoConfig.a();
        purchaseAddDBDaoConfig.a();
        otherInOutAddDBDaoConfig.a();
        combinedAddDBDaoConfig.a();
        inventoryDBDaoConfig.a();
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
