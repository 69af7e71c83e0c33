/*
 * Drives the purchase-return screens against the server's store. Each test starts from a purchase
 * that received() audits and stocks with 40 of product 2 under batch CG20261205001. A return is
 * begun from the returns tab, goes through the list of returnable purchases and ends on the return
 * form; some tests instead create a return directly with call to set up state. Assertions read the
 * stored purchase_returns and stock rows: return_status "1" is a saved return, "2" one waiting on
 * approval and "3" one audited, whose goods have left stock.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.common.dialog.DialogApproveStart;
import com.evrinix.ygl.stock.activity.PurchaseMainActivity;
import com.evrinix.ygl.stock.activity.PurchaseReturnAddActivity;
import com.evrinix.ygl.stock.activity.PurchaseReturnDetailActivity;
import com.evrinix.ygl.stock.activity.PurchaseReturnListActivity;
import com.evrinix.ygl.stock.fragment.PurchaseReturnFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Purchase returns: the returns tab, choosing a received purchase, the return form, audit with or without approval. */
public class PurchaseReturnTest extends PurchaseTestSupport {
    /**
     * Purchase number of the stored purchase; stock rows carry it as their batch_no, which stock()
     * matches on.
     */
    private static final String SN = "CG20261205001";

    /**
     * Saving without a warehouse must raise the warehouse toast. After 一号仓 is picked and 5 typed,
     * the return is stored with status 1, and auditing it from the list leaves 40 − 5 = 35 in
     * stock.
     */
    @Test
    public void aReturnIsMadeFromAReceivedPurchaseAndAuditedFromTheList() {
        MainActivity main = received(signIn("admin", "123456"));
        PurchaseReturnFragment returns = returnsTab(openPurchases(main));
        click(returns.rootView, R.id.iv_add);
        PurchaseReturnListActivity purchases = next(returns.getActivity(), PurchaseReturnListActivity.class);
        RecyclerView returnable = purchases.findViewById(R.id.rv_list);
        row(returnable, 0, R.id.tv_return).performClick();
        PurchaseReturnAddActivity add = next(purchases, PurchaseReturnAddActivity.class);
        // The form fills its goods list asynchronously, so the test waits for the single line
        // before reading or clicking rows.
        waitUntil("the received goods", () -> ((ListView) add.findViewById(R.id.lv_data)).getAdapter().getCount() == 1);
        assertEquals("赣州果园", text(add, R.id.tv_provider_name));
        click(add, R.id.tv_save);
        assertEquals("请选择仓库", lastToast());
        click(add, R.id.tv_warehouse_name);
        pick("一号仓");
        click(listRow(add, 0), R.id.tv_qty);
        type("5");
        click(add, R.id.tv_save);
        confirm();
        waitUntil("the return", add::isFinishing);
        // ret is the stored map itself, so the later wait on its return_status sees the audit
        // without reading the table again.
        Map<String, Object> ret = last(server.store.table("purchase_returns"));
        assertEquals(SN, ret.get("purchase_sn"));
        assertEquals("1", ret.get("return_status"));
        assertEquals("5", lines(ret).get(0).get("return_qty"));

        // The wait for one row covers the returns list catching up with the return just saved.
        RecyclerView list = returns.rootView.findViewById(R.id.rv_list);
        waitUntil("the return listed", () -> count(list) == 1);
        row(list, 0, R.id.tv_audit).performClick();
        confirm();
        waitUntil("the audit", () -> "3".equals(ret.get("return_status")));
        assertEquals("35", stock("2").get("qty"));
    }

    /**
     * The apple line is saved with 6 in its main unit, reopened through the list's edit button and
     * saved unchanged. The stored line must still have unit_type "0", 6 and the same
     * assist_return_qty as before, so the edit keeps both the unit and the second-unit quantity.
     */
    @Test
    public void anEditedReturnKeepsItsUnit() {
        MainActivity main = receivedWithApples(signIn("admin", "123456"));
        PurchaseReturnFragment returns = returnsTab(openPurchases(main));
        PurchaseReturnAddActivity add = appleReturn(returns);
        click(listRow(add, 0), R.id.tv_qty);
        type("6");
        click(add, R.id.tv_save);
        confirm();
        waitUntil("the return", add::isFinishing);
        Map<String, Object> line = lines(last(server.store.table("purchase_returns"))).get(0);
        // Kept only to compare with the line after the edit; the test does not fix its value.
        Object assist = line.get("assist_return_qty");

        row(returns.rootView.findViewById(R.id.rv_list), 0, R.id.tv_edit).performClick();
        PurchaseReturnAddActivity edit = next(returns.getActivity(), PurchaseReturnAddActivity.class);
        waitUntil("the return's goods", () -> ((ListView) edit.findViewById(R.id.lv_data)).getAdapter().getCount() == 1);
        click(edit, R.id.tv_save);
        confirm();
        waitUntil("the edit", edit::isFinishing);
        Map<String, Object> edited = lines(last(server.store.table("purchase_returns"))).get(0);
        assertEquals("0", edited.get("unit_type"));
        assertEquals("6", edited.get("return_qty"));
        assertEquals(assist, edited.get("assist_return_qty"));
    }

    /**
     * Apples were received as 30 箱 and 600 斤, which is 20 斤 to a 箱. Returning 40 斤 with immediate
     * audit removes 40 / 20 = 2 箱, so stock falls to 30 − 2 = 28 箱 and 600 − 40 = 560 斤, and the
     * return is stored with status 3.
     */
    @Test
    public void aReturnInTheSecondUnitTakesItsMainUnitsOutOfStock() {
        MainActivity main = receivedWithApples(signIn("admin", "123456"));
        PurchaseReturnAddActivity add = appleReturn(returnsTab(openPurchases(main)));
        click(listRow(add, 0), R.id.ll_unit);
        pick("斤");
        click(listRow(add, 0), R.id.tv_qty);
        type("40");
        // tv_audit saves and audits in one step, unlike tv_save, which leaves the return for a
        // later audit.
        click(add, R.id.tv_audit);
        confirm();
        Map<String, Object> apples = stock("1");
        // stock("1") returns the stored row, so polling its qty waits for the audit to reach the
        // store.
        waitUntil("the audited return", () -> "28".equals(apples.get("qty")));
        assertEquals("560", apples.get("assist_qty"));
        assertEquals("3", last(server.store.table("purchase_returns")).get("return_status"));
    }

    /**
     * A return of 30 is stored first without audit, so only 10 of the 40 received remain
     * returnable. Asking for 11 on the form brings the server's refusal toast, the table still
     * holds only the first return and the form stays open.
     */
    @Test
    public void aReturnBeyondWhatWasReceivedIsRefused() {
        MainActivity main = received(signIn("admin", "123456"));
        // "audit" "0" stores the return without auditing it; stock keeps its 40 while the 30 still
        // counts against what may be returned.
        call(main, "purchase.purchase.returncreate", "purchase_sn", SN, "warehouse_id", "1", "audit", "0",
                "param", list("{\"purchase_data_id\":\"1\",\"dept_id\":\"1\",\"return_qty\":\"30\"}"));
        PurchaseReturnAddActivity add = returnForm(returnsTab(openPurchases(main)), 1);
        click(listRow(add, 0), R.id.tv_qty);
        type("11");
        click(add, R.id.tv_save);
        confirm();
        waitUntil("the refusal", () -> "commonMsg:退货数量须大于0且不超过可退数量:赣南脐橙".equals(lastToast()));
        assertEquals(1, server.store.table("purchase_returns").size());
        assertFalse(add.isFinishing());
    }

    /**
     * With need_audit set to "1" in the purchase_return_audit config, auditing from the detail
     * opens the approval dialog instead of auditing at once. The chosen approver and the remark
     * are stored, the status becomes 2 and stock stays at 40.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void anAuditNeedingApprovalGoesToTheChosenApprover() {
        MainActivity main = received(signIn("admin", "123456"));
        call(main, "purchase.purchase.returncreate", "purchase_sn", SN, "warehouse_id", "1", "audit", "0",
                "param", list("{\"purchase_data_id\":\"1\",\"dept_id\":\"1\",\"return_qty\":\"4\"}"));
        // Read before the detail opens so the wait below can compare its return number with the
        // one on screen.
        Map<String, Object> ret = last(server.store.table("purchase_returns"));
        ((Map<String, Object>) server.store.config.get("purchase_return_audit")).put("need_audit", "1");
        PurchaseReturnFragment returns = returnsTab(openPurchases(main));
        RecyclerView list = returns.rootView.findViewById(R.id.rv_list);
        row(list, 0, R.id.ll_root).performClick();
        PurchaseReturnDetailActivity detail = next(returns.getActivity(), PurchaseReturnDetailActivity.class);
        waitUntil("the detail", () -> ret.get("purchase_return_sn").equals(text(detail, R.id.tv_return_sn)));
        assertEquals("赣州果园", text(detail, R.id.tv_provider_name));
        click(detail, R.id.tv_audit);
        waitUntil("the approval dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogApproveStart);
        Dialog approve = ShadowDialog.getLatestDialog();
        ((EditText) approve.findViewById(R.id.et_remark)).setText("请审批");
        ListView approvers = approve.findViewById(R.id.lv_surety);
        // Position 1 is the second approver in the dialog's list; the test expects that choice to
        // be stored as audit_user_ids "3".
        approvers.performItemClick(null, 1, 1);
        click(approve, R.id.tv_sure);
        waitUntil("the approval started", () -> "2".equals(ret.get("return_status")));
        assertEquals("3", ret.get("audit_user_ids"));
        assertEquals("请审批", ret.get("audit_msg"));
        assertEquals("40", stock("2").get("qty"));
    }

    /**
     * A return of 2 is created directly. Searching XX shows the empty view, searching the car
     * plate 赣C66801 finds the return again, and deleting it from its row empties the table.
     */
    @Test
    public void returnsAreSearchedAndDeleted() {
        MainActivity main = received(signIn("admin", "123456"));
        call(main, "purchase.purchase.returncreate", "purchase_sn", SN, "warehouse_id", "1", "audit", "0",
                "param", list("{\"purchase_data_id\":\"1\",\"dept_id\":\"1\",\"return_qty\":\"2\"}"));
        PurchaseReturnFragment returns = returnsTab(openPurchases(main));
        RecyclerView list = returns.rootView.findViewById(R.id.rv_list);
        waitUntil("the return", () -> count(list) == 1);
        EditText search = returns.rootView.findViewById(R.id.et_search);
        search.setText("XX");
        // The search runs on the keyboard's search action, which the test sends directly after
        // setting the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("nothing found", () -> returns.noDataView.getVisibility() == View.VISIBLE);
        search.setText("赣C66801");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("found by its car", () -> count(list) == 1 && returns.dataView.getVisibility() == View.VISIBLE);

        row(list, 0, R.id.tv_delete).performClick();
        confirm();
        waitUntil("the delete", () -> server.store.table("purchase_returns").isEmpty());
    }

    // ----------------------------------------------------------------------------------------

    /** The stored purchase audited and all its goods received into warehouse 1 for department 1. */
    private MainActivity received(MainActivity main) {
        call(main, "purchase.purchase.audit", "purchase_sn", SN, "type", "1");
        call(main, "stockInout.stockIn.store", "bill_sn", SN, "bill_type", "1",
                "stock_in_data", list("{\"link_data_id\":\"1\",\"actual_qty\":\"40\",\"dept_id\":\"1\"}"));
        assertEquals("40", stock("2").get("qty"));
        return main;
    }

    /** Also a second line of the purchase, 30 箱 (20 斤 each) of 红富士苹果, received into the same stock batch. */
    private MainActivity receivedWithApples(MainActivity main) {
        // Takes the store's lock, the same one call takes, while adding the apple line, so the
        // line is in place before received() audits the purchase.
        synchronized (server.store) {
            lines(server.store.find("purchases", "purchase_sn", SN)).add(new LinkedHashMap<>(Map.of("purchase_data_id", "2", "product_id", "1",
                    "plate_no", "A2", "select_unit", "箱", "expect_qty", "30", "assist_expect_qty", "600", "purchase_price", "100")));
        }
        received(main);
        call(main, "stockInout.stockIn.store", "bill_sn", SN, "bill_type", "1",
                "stock_in_data", list("{\"link_data_id\":\"2\",\"actual_qty\":\"30\",\"assist_actual_qty\":\"600\",\"dept_id\":\"1\"}"));
        return main;
    }

    /** The return form of the received purchase once it lists the goods still returnable, warehouse 一号仓 chosen. */
    private PurchaseReturnAddActivity returnForm(PurchaseReturnFragment returns, int goods) {
        // goods is the number of returnable lines the form must show before it is used: 1 for the
        // plain purchase, 2 once apples are added.
        click(returns.rootView, R.id.iv_add);
        PurchaseReturnListActivity purchases = next(returns.getActivity(), PurchaseReturnListActivity.class);
        row(purchases.findViewById(R.id.rv_list), 0, R.id.tv_return).performClick();
        PurchaseReturnAddActivity add = next(purchases, PurchaseReturnAddActivity.class);
        waitUntil("the goods still returnable", () -> ((ListView) add.findViewById(R.id.lv_data)).getAdapter().getCount() == goods);
        click(add, R.id.tv_warehouse_name);
        pick("一号仓");
        return add;
    }

    /** The return form with only the 红富士苹果 line kept. */
    private PurchaseReturnAddActivity appleReturn(PurchaseReturnFragment returns) {
        PurchaseReturnAddActivity add = returnForm(returns, 2);
        // Deleting row 0 drops the orange line, so the apple line moves up to row 0, which the
        // assertion checks.
        click(listRow(add, 0), R.id.tv_delete);
        assertEquals("红富士苹果", text(listRow(add, 0), R.id.tv_product_name));
        return add;
    }

    /**
     * Finds the stock row of this purchase's batch for the given product id and fails the test if
     * there is none. The map returned is the stored one, so callers can poll it.
     */
    private Map<String, Object> stock(String productId) {
        for (Map<String, Object> row : server.store.table("stock")) {
            if (SN.equals(row.get("batch_no")) && productId.equals(row.get("product_id"))) {
                return row;
            }
        }
        throw new AssertionError("no stock of " + SN);
    }

    /**
     * Wraps one JSON object in an array and Base64-encodes it without line breaks, the form call
     * is given list parameters in here.
     */
    private static String list(String row) {
        return Base64.encodeToString(("[" + row + "]").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private PurchaseReturnFragment returnsTab(PurchaseMainActivity home) {
        TabLayout tabs = home.tabLayout;
        // The purchase home has two tabs and index 1 is returns; waiting until the fragment is no
        // longer hidden keeps tests from reading it too early.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        PurchaseReturnFragment returns = fragment(home, PurchaseReturnFragment.class);
        waitUntil("the returns tab", () -> !returns.isHidden());
        return returns;
    }
}
