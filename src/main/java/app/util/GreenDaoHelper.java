/*
 * Wraps greenDAO access for rows of PurchaseAddDB, CombinedAddDB, AllotAddDB, InventoryDB,
 * OtherInOutAddDB, ShopCarDB and AccountNumberDB. Each method casts the activity's Application to
 * BaseApplication, takes its shared DaoSession, picks the entity's DAO and runs one operation. The
 * helper holds no state besides its instance, so calls can come in any order. Groups of rows are
 * matched by a string column: operation time for most entries, check_sn for inventory, time stamp
 * or order type for shop-car rows, and account for accounts.
 */
package app.util;

import com.evrinix.ygl.common.base.BaseActivity;
import com.evrinix.ygl.common.base.BaseApplication;
import com.evrinix.ygl.common.greendao.AccountNumberDB;
import com.evrinix.ygl.common.greendao.AccountNumberDBDao;
import com.evrinix.ygl.common.greendao.AllotAddDB;
import com.evrinix.ygl.common.greendao.AllotAddDBDao;
import com.evrinix.ygl.common.greendao.CombinedAddDB;
import com.evrinix.ygl.common.greendao.CombinedAddDBDao;
import com.evrinix.ygl.common.greendao.DaoSession;
import com.evrinix.ygl.common.greendao.InventoryDB;
import com.evrinix.ygl.common.greendao.InventoryDBDao;
import com.evrinix.ygl.common.greendao.OtherInOutAddDB;
import com.evrinix.ygl.common.greendao.OtherInOutAddDBDao;
import com.evrinix.ygl.common.greendao.PurchaseAddDB;
import com.evrinix.ygl.common.greendao.PurchaseAddDBDao;
import com.evrinix.ygl.common.greendao.ShopCarDB;
import com.evrinix.ygl.common.greendao.ShopCarDBDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class GreenDaoHelper {

    public static GreenDaoHelper instance;

    /**
     * Lazy double-checked creation; because every method gets the session from the passed
     * activity, one shared helper serves all screens.
     */
    public static GreenDaoHelper getInstance() {
        if (null == instance){
            synchronized (GreenDaoHelper.class){
                if (null == instance){
                    instance = new GreenDaoHelper();
                }
            }
        }
        return instance;
    }

    /*************************商品存库增加*************************/
    public void updatePurchaseAdd(BaseActivity activity, PurchaseAddDB purchaseAddDB) {
        // Writes every field of the entity to the row with the same primary key. Unlike
        // insertPurchaseAdd, it never adds a row, so the entity must carry a key already stored in
        // the table.
        BaseApplication app = (BaseApplication) activity.getApplication();
        DaoSession session = app.getDaoSession();
        PurchaseAddDBDao purchaseAddDBDao = session.getPurchaseAddDBDao();
        purchaseAddDBDao.update(purchaseAddDB);
    }

    /**
     * Returns every PurchaseAddDB row in no stated order; an empty table gives an empty list.
     */
    public List<PurchaseAddDB> loadAllPurchaseAdd(BaseActivity activity) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession daoSession = app.getDaoSession();
        PurchaseAddDBDao purchaseAddDBDao = daoSession.getPurchaseAddDBDao();
        List<PurchaseAddDB> list = purchaseAddDBDao.loadAll();
        return list;
    }

    /**
     * Loads all rows whose operation time equals the argument, then deletes them one at a time.
     * With no match nothing changes; if a delete fails partway, the rows deleted before it stay
     * deleted.
     */
    public void deletePurchaseAddByOperationTime(BaseActivity activity, String operation_time) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        java.util.List<PurchaseAddDB> list;
        DaoSession session = app.getDaoSession();
        PurchaseAddDBDao purchaseAddDBDao = session.getPurchaseAddDBDao();
        QueryBuilder<PurchaseAddDB> queryBuilder = purchaseAddDBDao.queryBuilder();
        queryBuilder.where(PurchaseAddDBDao.Properties.Operation_time.eq(operation_time));
        list = queryBuilder.list();
        for (PurchaseAddDB purchaseAddDB : list) {
            purchaseAddDBDao.delete(purchaseAddDB);
        }
    }

    /**
     * insertOrReplace adds a new row, or overwrites the stored row with the same primary key, so
     * saving an edited entry twice keeps one row.
     */
    public void insertPurchaseAdd(BaseActivity activity, PurchaseAddDB purchaseAddDB){
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        PurchaseAddDBDao purchaseAddDBDao = session.getPurchaseAddDBDao();
        purchaseAddDBDao.insertOrReplace(purchaseAddDB);
    }

    /**
     * Returns the first row with the given operation time, or null when none match. If several
     * rows share that time, which one comes first depends on the query's unspecified order.
     */
    public PurchaseAddDB queryPurchaseAddByOperationTime(BaseActivity activity, String operationTime){
        PurchaseAddDB ret;
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        PurchaseAddDBDao purchaseAddDBDao = session.getPurchaseAddDBDao();
        QueryBuilder<PurchaseAddDB> queryBuilder = purchaseAddDBDao.queryBuilder();
        queryBuilder.where(PurchaseAddDBDao.Properties.Operation_time.eq(operationTime));
        java.util.List<PurchaseAddDB> list = queryBuilder.list();
        // The null check guards the list, and an empty result also maps to null, so callers test
        // the return value for null.
        if (list != null && list.size() > 0){
            ret = list.get(0);
        }else {
            ret = null;
        }
        return ret;
    }

    /*************************组合拆分增加*************************/
    public void updateCombinedAdd(BaseActivity activity, CombinedAddDB combinedAddDB) {
        // Same primary-key update as for purchase entries, applied to the CombinedAddDB table; it
        // changes an existing row and never inserts one.
        BaseApplication app = (BaseApplication) activity.getApplication();
        DaoSession session = app.getDaoSession();
        CombinedAddDBDao combinedAddDBDao = session.getCombinedAddDBDao();
        combinedAddDBDao.update(combinedAddDB);
    }

    /**
     * All CombinedAddDB rows; callers get an empty list rather than null when nothing is saved.
     */
    public List<CombinedAddDB> loadAllCombinedAdd(BaseActivity activity) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession daoSession = app.getDaoSession();
        CombinedAddDBDao combinedAddDBDao = daoSession.getCombinedAddDBDao();
        List<CombinedAddDB> list = combinedAddDBDao.loadAll();
        return list;
    }

    /**
     * Deletion goes entity by entity after a full load, so its cost grows with the number of
     * matching rows; an operation time that matches nothing leaves the table unchanged.
     */
    public void deleteCombinedAddByOperationTime(BaseActivity activity, String operation_time) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        java.util.List<CombinedAddDB> list;
        DaoSession session = app.getDaoSession();
        CombinedAddDBDao combinedAddDBDao = session.getCombinedAddDBDao();
        QueryBuilder<CombinedAddDB> queryBuilder = combinedAddDBDao.queryBuilder();
        queryBuilder.where(CombinedAddDBDao.Properties.Operation_time.eq(operation_time));
        list = queryBuilder.list();
        for (CombinedAddDB combinedAddDB : list) {
            combinedAddDBDao.delete(combinedAddDB);
        }
    }

    /**
     * Rows are matched only by primary key, not by operation time, so two entities with equal
     * operation times but different keys are both kept.
     */
    public void insertCombinedAdd(BaseActivity activity, CombinedAddDB combinedAddDB){
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        CombinedAddDBDao combinedAddDBDao = session.getCombinedAddDBDao();
        combinedAddDBDao.insertOrReplace(combinedAddDB);
    }

    /**
     * First match or null; for example, two rows saved with the same operation time give back only
     * one of them here, while deleteCombinedAddByOperationTime removes both.
     */
    public CombinedAddDB queryCombinedAddByOperationTime(BaseActivity activity, String operationTime){
        CombinedAddDB ret;
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        CombinedAddDBDao combinedAddDBDao = session.getCombinedAddDBDao();
        QueryBuilder<CombinedAddDB> queryBuilder = combinedAddDBDao.queryBuilder();
        queryBuilder.where(CombinedAddDBDao.Properties.Operation_time.eq(operationTime));
        java.util.List<CombinedAddDB> list = queryBuilder.list();
        if (list != null && list.size() > 0){
            ret = list.get(0);
        }else {
            ret = null;
        }
        return ret;
    }

    /*************************同仓调拨增加*************************/
    public void updateAllotAdd(BaseActivity activity, AllotAddDB allotAddDB) {
        // Primary-key update on the AllotAddDB table; the operation time in the entity is written
        // as is and plays no part in finding the row.
        BaseApplication app = (BaseApplication) activity.getApplication();
        DaoSession session = app.getDaoSession();
        AllotAddDBDao allotAddDBDao = session.getAllotAddDBDao();
        allotAddDBDao.update(allotAddDB);
    }

    /**
     * Every AllotAddDB row at the moment of the call, read in one query through the session's DAO.
     */
    public List<AllotAddDB> loadAllAllotAdd(BaseActivity activity) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession daoSession = app.getDaoSession();
        AllotAddDBDao allotAddDBDao = daoSession.getAllotAddDBDao();
        List<AllotAddDB> list = allotAddDBDao.loadAll();
        return list;
    }

    /**
     * Removes every AllotAddDB row whose operation time equals the argument, however many there
     * are, by loading them first and then deleting each one.
     */
    public void deleteAllotAddByOperationTime(BaseActivity activity, String operation_time) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        java.util.List<AllotAddDB> list;
        DaoSession session = app.getDaoSession();
        AllotAddDBDao allotAddDBDao = session.getAllotAddDBDao();
        QueryBuilder<AllotAddDB> queryBuilder = allotAddDBDao.queryBuilder();
        queryBuilder.where(AllotAddDBDao.Properties.Operation_time.eq(operation_time));
        list = queryBuilder.list();
        for (AllotAddDB allotAddDB : list) {
            allotAddDBDao.delete(allotAddDB);
        }
    }

    /**
     * Insert-or-replace keyed on the AllotAddDB primary key; calling it again with the same key
     * replaces the earlier values.
     */
    public void insertAllotAdd(BaseActivity activity, AllotAddDB allotAddDB){
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        AllotAddDBDao allotAddDBDao = session.getAllotAddDBDao();
        allotAddDBDao.insertOrReplace(allotAddDB);
    }

    /**
     * Returns one AllotAddDB row for the operation time, or null. Callers that may have saved
     * several rows under one time should use loadAllAllotAdd instead to see them all.
     */
    public AllotAddDB queryAllotAddByOperationTime(BaseActivity activity, String operationTime){
        AllotAddDB ret;
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        AllotAddDBDao allotAddDBDao = session.getAllotAddDBDao();
        QueryBuilder<AllotAddDB> queryBuilder = allotAddDBDao.queryBuilder();
        queryBuilder.where(AllotAddDBDao.Properties.Operation_time.eq(operationTime));
        java.util.List<AllotAddDB> list = queryBuilder.list();
        if (list != null && list.size() > 0){
            ret = list.get(0);
        }else {
            ret = null;
        }
        return ret;
    }

    /*************************盘点录入增加*************************/
    public void updateInventory(BaseActivity activity, InventoryDB inventoryDB) {
        // Updates the InventoryDB row with the entity's primary key; the check_sn value is stored
        // but not used to find the row.
        BaseApplication app = (BaseApplication) activity.getApplication();
        DaoSession session = app.getDaoSession();
        InventoryDBDao inventoryDBDao = session.getInventoryDBDao();
        inventoryDBDao.update(inventoryDB);
    }

    /**
     * All InventoryDB rows, regardless of check_sn.
     */
    public List<InventoryDB> loadAllInventory(BaseActivity activity) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession daoSession = app.getDaoSession();
        InventoryDBDao inventoryDBDao = daoSession.getInventoryDBDao();
        List<InventoryDB> list = inventoryDBDao.loadAll();
        return list;
    }

    /**
     * Deletes every InventoryDB row whose check_sn equals the argument; inventory rows are grouped
     * by check_sn rather than by operation time.
     */
    public void deleteInventoryByCheckSn(BaseActivity activity, String check_sn) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        java.util.List<InventoryDB> list;
        DaoSession session = app.getDaoSession();
        InventoryDBDao inventoryDBDao = session.getInventoryDBDao();
        QueryBuilder<InventoryDB> queryBuilder = inventoryDBDao.queryBuilder();
        queryBuilder.where(InventoryDBDao.Properties.Check_sn.eq(check_sn));
        list = queryBuilder.list();
        for (InventoryDB inventoryDB : list) {
            inventoryDBDao.delete(inventoryDB);
        }
    }

    /**
     * Insert-or-replace on InventoryDB; rows with the same check_sn but different primary keys are
     * kept side by side.
     */
    public void insertInventory(BaseActivity activity, InventoryDB inventoryDB){
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        InventoryDBDao inventoryDBDao = session.getInventoryDBDao();
        inventoryDBDao.insertOrReplace(inventoryDB);
    }

    /**
     * First InventoryDB row with this check_sn, or null when there is none.
     */
    public InventoryDB queryInventoryByCheckSn(BaseActivity activity, String checkSn){
        InventoryDB ret;
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        InventoryDBDao inventoryDBDao = session.getInventoryDBDao();
        QueryBuilder<InventoryDB> queryBuilder = inventoryDBDao.queryBuilder();
        queryBuilder.where(InventoryDBDao.Properties.Check_sn.eq(checkSn));
        java.util.List<InventoryDB> list = queryBuilder.list();
        if (list != null && list.size() > 0){
            ret = list.get(0);
        }else {
            ret = null;
        }
        return ret;
    }

    /**
     * Runs the same check_sn query and row-by-row deletion as deleteInventoryByCheckSn, with the
     * same result.
     */
    public void deleteInventoryByCheckSn2(BaseActivity activity, String check_sn) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        java.util.List<InventoryDB> list;
        DaoSession session = app.getDaoSession();
        InventoryDBDao inventoryDBDao = session.getInventoryDBDao();
        QueryBuilder<InventoryDB> queryBuilder = inventoryDBDao.queryBuilder();
        queryBuilder.where(InventoryDBDao.Properties.Check_sn.eq(check_sn));
        list = queryBuilder.list();
        for (InventoryDB inventoryDB : list) {
            inventoryDBDao.delete(inventoryDB);
        }
    }

    /*************************其他出入库增加*************************/
    public void updateOtherInOutAdd(BaseActivity activity, OtherInOutAddDB otherInOutAddDB) {
        // Primary-key update for OtherInOutAddDB; this changes an existing row only and never adds
        // one.
        BaseApplication app = (BaseApplication) activity.getApplication();
        DaoSession session = app.getDaoSession();
        OtherInOutAddDBDao otherInOutAddDBDao = session.getOtherInOutAddDBDao();
        otherInOutAddDBDao.update(otherInOutAddDB);
    }

    /**
     * Loads the whole OtherInOutAddDB table into a list; an empty table gives an empty list.
     */
    public List<OtherInOutAddDB> loadAllOtherInOutAdd(BaseActivity activity) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession daoSession = app.getDaoSession();
        OtherInOutAddDBDao otherInOutAddDBDao = daoSession.getOtherInOutAddDBDao();
        List<OtherInOutAddDB> list = otherInOutAddDBDao.loadAll();
        return list;
    }

    /**
     * Operation-time deletion for OtherInOutAddDB: it loads the matching rows, then deletes each
     * one in a separate call.
     */
    public void deleteOtherInOutAddByOperationTime(BaseActivity activity, String operation_time) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        java.util.List<OtherInOutAddDB> list;
        DaoSession session = app.getDaoSession();
        OtherInOutAddDBDao otherInOutAddDBDao = session.getOtherInOutAddDBDao();
        QueryBuilder<OtherInOutAddDB> queryBuilder = otherInOutAddDBDao.queryBuilder();
        queryBuilder.where(OtherInOutAddDBDao.Properties.Operation_time.eq(operation_time));
        list = queryBuilder.list();
        for (OtherInOutAddDB otherInOutAddDB : list) {
            otherInOutAddDBDao.delete(otherInOutAddDB);
        }
    }

    /**
     * Adds the OtherInOutAddDB row, or overwrites the stored row that has the same primary key.
     */
    public void insertOtherInOutAdd(BaseActivity activity, OtherInOutAddDB otherInOutAddDB){
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        OtherInOutAddDBDao otherInOutAddDBDao = session.getOtherInOutAddDBDao();
        otherInOutAddDBDao.insertOrReplace(otherInOutAddDB);
    }

    /**
     * First OtherInOutAddDB row with the given operation time, or null; an empty result and a null
     * list are handled the same way.
     */
    public OtherInOutAddDB queryOtherInOutAddByOperationTime(BaseActivity activity, String operationTime){
        OtherInOutAddDB ret;
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        OtherInOutAddDBDao otherInOutAddDBDao = session.getOtherInOutAddDBDao();
        QueryBuilder<OtherInOutAddDB> queryBuilder = otherInOutAddDBDao.queryBuilder();
        queryBuilder.where(OtherInOutAddDBDao.Properties.Operation_time.eq(operationTime));
        java.util.List<OtherInOutAddDB> list = queryBuilder.list();
        if (list != null && list.size() > 0){
            ret = list.get(0);
        }else {
            ret = null;
        }
        return ret;
    }

    /*************************进出货打单*************************/
    public void deleteShopCarByTimeStamp(BaseActivity activity, String time_stamp) {
        // Removes every ShopCarDB row with this time stamp, across all order types.
        BaseApplication app = (BaseApplication)activity.getApplication();
        java.util.List<ShopCarDB> list;
        DaoSession session = app.getDaoSession();
        ShopCarDBDao shopCarDBDao = session.getShopCarDBDao();
        QueryBuilder<ShopCarDB> queryBuilder = shopCarDBDao.queryBuilder();
        queryBuilder.where(ShopCarDBDao.Properties.Time_stamp.eq(time_stamp));
        list = queryBuilder.list();
        for (ShopCarDB shopCarDB : list) {
            shopCarDBDao.delete(shopCarDB);
        }
    }

    /**
     * Clears every ShopCarDB row of one order type, for example all lines of one order kind at
     * once; other order types are kept.
     */
    public void deleteShopCarByOrderType(BaseActivity activity, String order_type) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        java.util.List<ShopCarDB> list;
        DaoSession session = app.getDaoSession();
        ShopCarDBDao shopCarDBDao = session.getShopCarDBDao();
        QueryBuilder<ShopCarDB> queryBuilder = shopCarDBDao.queryBuilder();
        queryBuilder.where(ShopCarDBDao.Properties.Order_type.eq(order_type));
        list = queryBuilder.list();
        for (ShopCarDB shopCarDB : list) {
            shopCarDBDao.delete(shopCarDB);
        }
    }

    /**
     * insertOrReplaceInTx takes varargs; here it wraps the single entity in its own transaction
     * and replaces any row with the same primary key.
     */
    public void insertShopCar(BaseActivity activity, ShopCarDB shopCarDB){
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        ShopCarDBDao shopCarDBDao = session.getShopCarDBDao();
        shopCarDBDao.insertOrReplaceInTx(shopCarDB);
    }

    /**
     * All ShopCarDB rows of the given order type; no match gives an empty list.
     */
    public List<ShopCarDB> listShopCarByOrderType(BaseActivity activity, String order_type){
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        ShopCarDBDao shopCarDBDao = session.getShopCarDBDao();
        QueryBuilder<ShopCarDB> queryBuilder = shopCarDBDao.queryBuilder();
        queryBuilder.where(ShopCarDBDao.Properties.Order_type.eq(order_type));
        return queryBuilder.list();
    }

    /**
     * Counts by loading every matching row and taking the list size, so each counted row is read
     * in full; no match gives 0.
     */
    public int countShopCarByOrderType(BaseActivity activity, String orderType){
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        ShopCarDBDao shopCarDBDao = session.getShopCarDBDao();
        QueryBuilder<ShopCarDB> queryBuilder = shopCarDBDao.queryBuilder();
        queryBuilder.where(ShopCarDBDao.Properties.Order_type.eq(orderType));
        List<ShopCarDB> list = queryBuilder.list();
        if (list == null){
            return 0;
        }else {
            return list.size();
        }
    }

    /*************************新用户*************************/
    public void insertAccountNumber(BaseActivity activity, AccountNumberDB accountNumberDB){
        // Saves the account row in its own transaction, replacing any stored row with the same
        // primary key.
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        AccountNumberDBDao accountNumberDBDao = session.getAccountNumberDBDao();
        accountNumberDBDao.insertOrReplaceInTx(accountNumberDB);
    }


    /**
     * Every stored AccountNumberDB row, in no stated order.
     */
    public List<AccountNumberDB> loadAllAccountNumber(BaseActivity activity) {
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession daoSession = app.getDaoSession();
        AccountNumberDBDao accountNumberDBDao = daoSession.getAccountNumberDBDao();
        List<AccountNumberDB> list = accountNumberDBDao.loadAll();
        return list;
    }
    /**
     * All rows whose account equals the argument; duplicates are all returned, and an unknown
     * account gives an empty list.
     */
    public List<AccountNumberDB> listAccountNumberByAccount(BaseActivity activity, String account){
        BaseApplication app = (BaseApplication)activity.getApplication();
        DaoSession session = app.getDaoSession();
        AccountNumberDBDao accountNumberDBDao = session.getAccountNumberDBDao();
        QueryBuilder<AccountNumberDB> queryBuilder = accountNumberDBDao.queryBuilder();
        queryBuilder.where(AccountNumberDBDao.Properties.Account.eq(account));
        List<AccountNumberDB> list = queryBuilder.list();
        return list;
    }
}
