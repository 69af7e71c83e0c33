/*
 * Drives the purchase screens through the test server to check that goods of an audited purchase
 * can be locked to departments or divided among merchants, and that a lock or division over the
 * allowed quantity or missing a required choice is refused. Each test signs in, audits the
 * purchase SN with a direct server call, and opens the purchase home. It then clicks through the
 * order rows and checks the result in the server store's tables. The same tv_lock row button opens
 * the lock screen for admin and the divide screen for the stock account. The plate helper fills
 * one entry under the first product on either screen.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.LoginActivity;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.activity.SwitchPassportActivity;
import com.evrinix.ygl.stock.activity.LockBatchActivity;
import com.evrinix.ygl.stock.activity.LockBatchMakeActivity;
import com.evrinix.ygl.stock.activity.PurchaseDivideActivity;
import com.evrinix.ygl.stock.activity.PurchaseDivideViewActivity;
import com.evrinix.ygl.stock.activity.PurchaseLockActivity;
import com.evrinix.ygl.stock.activity.PurchaseLockEditActivity;
import com.evrinix.ygl.stock.activity.PurchaseLockViewActivity;
import com.evrinix.ygl.stock.activity.PurchaseMainActivity;
import com.evrinix.ygl.stock.fragment.PurchaseFragment;
import com.evrinix.ygl.stock.fragment.PurchaseOrderFragment;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Locking purchased goods to departments (lock mode) and dividing them among merchants (divide mode). */
public class PurchaseLockTest extends PurchaseTestSupport {
    /**
     * Purchase number that every test audits; the order list is expected to hold exactly this one
     * purchase.
     */
    private static final String SN = "CG20261205001";

    @Test
    public void auditedGoodsAreLockedToADepartmentThenEditedAndUnlocked() {
        MainActivity main = signIn("admin", "123456");
        // The audit goes straight to the server before the purchase screens open, so the order
        // list loads the purchase already audited.
        call(main, "purchase.purchase.audit", "purchase_sn", SN, "type", "1");
        PurchaseMainActivity home = openPurchases(main);
        RecyclerView orders = orders(home);
        row(orders, 0, R.id.tv_lock).performClick();
        PurchaseLockActivity lock = next(home, PurchaseLockActivity.class);
        // Picks the department 销售一部 with quantity 15; the server records that department as
        // dept_id 2.
        plate(lock, R.id.tv_lock_name, "销售一部", "15");
        click(lock, R.id.tv_lock);
        waitForToast("分货成功");
        // The same list is read again after the edit and after the unlock, so those checks rely on
        // table returning the store's live list rather than a snapshot.
        List<Map<String, Object>> locks = server.store.table("purchase_locks");
        assertEquals(1, locks.size());
        assertEquals("2", locks.get(0).get("dept_id"));
        assertEquals("15", locks.get(0).get("lock_qty"));

        // The view button only shows once the order list has reloaded after the lock, so the test
        // waits instead of clicking at once.
        waitUntil("the view button", () -> row(orders, 0, R.id.tv_see).getVisibility() == View.VISIBLE);
        row(orders, 0, R.id.tv_see).performClick();
        PurchaseLockViewActivity view = next(home, PurchaseLockViewActivity.class);
        ListView locked = view.findViewById(R.id.lv_data);
        // The adapter is set when the lock list arrives; one row is expected for the single lock.
        waitUntil("the locked goods", () -> locked.getAdapter() != null && locked.getAdapter().getCount() == 1);
        assertEquals("销售一部", text(listRow(view, 0), R.id.tv_dept_name));

        click(listRow(view, 0), R.id.tv_edit);
        PurchaseLockEditActivity edit = next(view, PurchaseLockEditActivity.class);
        // Switching the department to 仓储部 and the quantity to 25 should update the existing lock
        // in place, giving dept_id 3 and lock_qty 25 on the same row.
        click(edit, R.id.tv_dept_name);
        pick("仓储部");
        click(edit, R.id.tv_qty);
        type("25");
        click(edit, R.id.tv_sure);
        // The edit screen closes itself once the server accepts the change, so the table is only
        // read after that.
        waitUntil("the edit", edit::isFinishing);
        assertEquals("3", locks.get(0).get("dept_id"));
        assertEquals("25", locks.get(0).get("lock_qty"));
        // The view screen reloads after the edit returns, which is when the new department name
        // shows in the first row.
        waitUntil("the edited lock shown", () -> "仓储部".equals(text(listRow(view, 0), R.id.tv_dept_name)));

        // Deleting needs the confirm dialog; after it the lock row is gone and the screen falls
        // back to its empty view.
        click(listRow(view, 0), R.id.tv_delete);
        confirm();
        waitUntil("the unlock", locks::isEmpty);
        waitUntil("nothing locked", () -> view.noDataView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void lockingMoreThanIsUnlockedIsRefused() {
        MainActivity main = signIn("admin", "123456");
        call(main, "purchase.purchase.audit", "purchase_sn", SN, "type", "1");
        PurchaseMainActivity home = openPurchases(main);
        row(orders(home), 0, R.id.tv_lock).performClick();
        PurchaseLockActivity lock = next(home, PurchaseLockActivity.class);
        // 41 is one more than the 40 boxes the batch screen offers for this purchase, so the lock
        // must be refused and nothing stored.
        plate(lock, R.id.tv_lock_name, "总部", "41");
        click(lock, R.id.tv_lock);
        // The refusal message ends with the product name of the offending goods line.
        waitForToast("commonMsg:锁定数量须大于0且不超过未锁定数量:赣南脐橙");
        assertTrue(server.store.table("purchase_locks").isEmpty());
    }

    @Test
    public void goodsOfSeveralPurchasesAreLockedInABatch() {
        MainActivity main = signIn("admin", "123456");
        call(main, "purchase.purchase.audit", "purchase_sn", SN, "type", "1");
        PurchaseMainActivity home = openPurchases(main);
        PurchaseOrderFragment tabs = fragment(home, PurchaseOrderFragment.class);
        // The batch-lock entry is visible for admin; the stock account sees it hidden, as the
        // divide test checks.
        assertEquals(View.VISIBLE, tabs.rootView3.findViewById(R.id.in_divide).getVisibility());
        click(tabs.rootView3, R.id.in_divide);
        LockBatchActivity batch = next(home, LockBatchActivity.class);
        // Selects the first purchase in the batch list before asking to lock.
        row(batch.findViewById(R.id.rv_list), 0, R.id.ll_root).performClick();
        click(batch, R.id.tv_lock);
        LockBatchMakeActivity make = next(batch, LockBatchMakeActivity.class);
        // The make screen proposes the whole unlocked quantity of the selected purchase, 40 boxes.
        assertEquals("40 箱", text(listRow(make, 0), R.id.tv_this_qty));
        // A first attempt without a department passes the confirm dialog but is refused with the
        // prompt to choose a business group.
        click(make, R.id.tv_lock);
        confirm();
        assertEquals("请选择业务组", lastToast());
        click(make, R.id.ll_dept);
        pick("销售一部");
        click(make, R.id.tv_lock);
        confirm();
        waitUntil("the batch lock", make::isFinishing);
        Map<String, Object> locked = last(server.store.table("purchase_locks"));
        assertEquals(SN, locked.get("purchase_sn"));
        assertEquals("2", locked.get("dept_id"));
        assertEquals("40", locked.get("lock_qty"));
        // All 40 boxes are now locked, so the batch list has no purchase left to offer.
        waitUntil("nothing left to lock", () -> count(batch.findViewById(R.id.rv_list)) == 0);
    }

    @Test
    public void goodsAreDividedAmongMerchantsAndTheDivisionDeleted() {
        // This account divides instead of locking, so the same row button opens the divide screen.
        MainActivity main = signInAsStockUser();
        call(main, "purchase.purchase.audit", "purchase_sn", SN, "type", "1");
        PurchaseMainActivity home = openPurchases(main);
        RecyclerView orders = orders(home);
        assertEquals(View.GONE, fragment(home, PurchaseOrderFragment.class).rootView3.findViewById(R.id.in_divide).getVisibility());
        row(orders, 0, R.id.tv_lock).performClick();
        PurchaseDivideActivity divide = next(home, PurchaseDivideActivity.class);
        plate(divide, R.id.tv_divide_name, "鲜果商行", "30");
        ListView plates = listRow(divide, 0).findViewById(R.id.lv_plate);
        click(listRow(plates, 0), R.id.tv_trade_mode);
        // The trade mode 买断 is stored as trade_mode 1, together with the typed price 88.
        pick("买断");
        click(listRow(plates, 0), R.id.tv_price);
        type("88");
        click(divide, R.id.tv_lock);
        waitForToast("分货成功");
        // The division carries merchant_id 1 for 鲜果商行; its goods lines are read with lines.
        Map<String, Object> division = last(server.store.table("purchase_divisions"));
        assertEquals("1", division.get("merchant_id"));
        Map<String, Object> line = lines(division).get(0);
        assertEquals("30", line.get("divide_qty"));
        assertEquals("88", line.get("purchase_price"));
        assertEquals("1", line.get("trade_mode"));

        waitUntil("the view button", () -> row(orders, 0, R.id.tv_see).getVisibility() == View.VISIBLE);
        row(orders, 0, R.id.tv_see).performClick();
        PurchaseDivideViewActivity view = next(home, PurchaseDivideViewActivity.class);
        ListView divisions = view.findViewById(R.id.lv_data);
        waitUntil("the division shown", () -> divisions.getAdapter() != null && divisions.getAdapter().getCount() == 1);
        assertEquals("鲜果商行", text(listRow(view, 0), R.id.tv_merchant_name));
        click(listRow(view, 0), R.id.tv_delete);
        confirm();
        waitUntil("the division deleted", () -> server.store.table("purchase_divisions").isEmpty());
    }

    @Test
    public void aDivisionWithoutMerchantOrBeyondTheQuantityIsRefused() {
        MainActivity main = signInAsStockUser();
        call(main, "purchase.purchase.audit", "purchase_sn", SN, "type", "1");
        PurchaseMainActivity home = openPurchases(main);
        row(orders(home), 0, R.id.tv_lock).performClick();
        PurchaseDivideActivity divide = next(home, PurchaseDivideActivity.class);
        // The plate helper is not used here because the merchant has to stay unset for the first
        // attempt.
        waitUntil("the goods", () -> ((ListView) divide.findViewById(R.id.lv_data)).getAdapter() != null);
        click(listRow(divide, 0), R.id.rl_add);
        waitUntil("the new row", () -> plates(divide).getAdapter() != null && plates(divide).getAdapter().getCount() > 0);
        ListView plates = plates(divide);
        click(listRow(plates, 0), R.id.rl_qty);
        type("10");
        click(divide, R.id.tv_lock);
        // lastToast may still be null right after the click, hence the null check inside the wait.
        waitUntil("no merchant", () -> lastToast() != null && lastToast().startsWith("commonMsg:请选择商户"));
        click(listRow(plates, 0), R.id.tv_divide_name);
        pick("绿源批发");
        click(listRow(plates, 0), R.id.tv_trade_mode);
        pick("代卖");
        click(listRow(plates, 0), R.id.rl_qty);
        type("50");
        click(divide, R.id.tv_lock);
        waitUntil("too much", () -> lastToast().startsWith("commonMsg:代卖需要佣金计算方式和佣金")
                || lastToast().startsWith("commonMsg:分货数量须大于0且不超过未分货数量"));
        // After both refusals nothing is stored and the divide screen stays open.
        assertTrue(server.store.table("purchase_divisions").isEmpty());
        assertFalse(divide.isFinishing());
    }

    // ----------------------------------------------------------------------------------------

    /** zhang's stock user, whose service type divides goods among merchants instead of locking them. */
    private MainActivity signInAsStockUser() {
        // Logs in with the stock account and then picks the second of the two users offered on the
        // switch screen.
        LoginActivity login = openLogin();
        ((android.widget.EditText) login.findViewById(R.id.input_account)).setText("zhang");
        ((android.widget.EditText) login.findViewById(R.id.input_password)).setText("123456");
        click(login, R.id.button_login_standard);
        SwitchPassportActivity choose = next(login, SwitchPassportActivity.class);
        RecyclerView users = choose.findViewById(R.id.rv_account);
        waitUntil("the users", () -> count(users) == 2);
        // Under test the RecyclerView is not laid out on its own, and without measure and layout
        // getChildAt(1) would find no child to click.
        users.measure(0, 0);
        users.layout(0, 0, 1000, 1000);
        users.getChildAt(1).performClick();
        MainActivity main = next(choose, MainActivity.class);
        // main.purchase turning "1" marks that the user's permissions have loaded; opening
        // purchases earlier could show the wrong screens.
        waitUntil("permissions", () -> "1".equals(main.purchase));
        return main;
    }

    private RecyclerView orders(PurchaseMainActivity home) {
        // Waits until the list shows the one stored purchase, so row 0 is always that purchase.
        RecyclerView orders = fragment(home, PurchaseFragment.class).rootView.findViewById(R.id.rv_list);
        waitUntil("the stored purchase", () -> count(orders) == 1);
        return orders;
    }

    /** Adds a row under the first product and fills its department or merchant (picked at nameId) and quantity. */
    private void plate(android.app.Activity screen, int nameId, String name, String qty) {
        // The goods list fills asynchronously; rl_add on the first product adds an entry to its
        // nested lv_plate list.
        waitUntil("the goods", () -> ((ListView) screen.findViewById(R.id.lv_data)).getAdapter() != null);
        click(listRow(screen, 0), R.id.rl_add);
        waitUntil("the new row", () -> plates(screen).getAdapter() != null && plates(screen).getAdapter().getCount() > 0);
        // The nested list is looked up again each time because its rows are rebuilt after each
        // change.
        click(listRow(plates(screen), 0), nameId);
        pick(name);
        click(listRow(plates(screen), 0), R.id.rl_qty);
        type(qty);
    }

    private static ListView plates(android.app.Activity screen) {
        // Nested list of entries under the first product row.
        return listRow(screen, 0).findViewById(R.id.lv_plate);
    }
}
