/*
 * Exercises review of the one stored purchase, CG20261205001, from the purchase home's order list
 * and from its detail screen, checking the server store after each action. purchase_status goes
 * from "1" pending to "2" audited, which also creates a stock_ins bill awaiting receipt. Refusing
 * the goods sets it to "5" and removes that bill, and unauditing brings it back to "1". orders()
 * waits for the list to hold that single purchase before a test touches it.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.stock.activity.PurchaseDetailActivity;
import com.evrinix.ygl.stock.activity.PurchaseEditLinkActivity;
import com.evrinix.ygl.stock.activity.PurchaseMainActivity;
import com.evrinix.ygl.stock.fragment.PurchaseFragment;

import org.junit.Test;

import java.util.Map;

/** Reviewing purchase orders: the list with its filters, audit, reject, delete and the edit of a linked order. */
public class PurchaseReviewTest extends PurchaseTestSupport {
    private static final String SN = "CG20261205001";

    /**
     * Once the order is audited from its row, the audit button gives way to an unaudit button, and
     * unauditing removes the stock-in the audit created.
     */
    @Test
    public void aPendingPurchaseIsAuditedFromTheListAndUnaudited() {
        PurchaseMainActivity home = openPurchases(signIn("admin", "123456"));
        RecyclerView orders = orders(home);
        assertEquals(View.VISIBLE, row(orders, 0, R.id.tv_audit).getVisibility());
        row(orders, 0, R.id.tv_audit).performClick();
        confirm();
        Map<String, Object> order = server.store.find("purchases", "purchase_sn", SN);
        waitUntil("the audit", () -> "2".equals(order.get("purchase_status")));
        assertNotNull("awaiting receipt", stored("stock_ins", "bill_sn", SN));
        // The row's buttons change only after the list reloads, so the test polls for the unaudit
        // button before checking the audit button.
        waitUntil("the row to change", () -> row(orders, 0, R.id.tv_audit_back).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(orders, 0, R.id.tv_audit).getVisibility());

        row(orders, 0, R.id.tv_audit_back).performClick();
        confirm();
        waitUntil("the unaudit", () -> "1".equals(order.get("purchase_status")));
        assertNull(stored("stock_ins", "bill_sn", SN));
    }

    /**
     * Reject and delete appear on the detail only after the step before them, so each click first
     * waits for its button to become visible.
     */
    @Test
    public void theDetailShowsTheGoodsAuditsRejectsAndDeletes() {
        PurchaseMainActivity home = openPurchases(signIn("admin", "123456"));
        RecyclerView orders = orders(home);
        row(orders, 0, R.id.ll_root).performClick();
        PurchaseDetailActivity detail = next(home, PurchaseDetailActivity.class);
        waitUntil("the detail", () -> SN.equals(text(detail, R.id.tv_purchase_sn)));
        ListView goods = detail.findViewById(R.id.lv_data);
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals("赣南脐橙", text(listRow(detail, 0), R.id.tv_product_name));
        assertEquals("赣州果园", text(detail, R.id.tv_provider_name));

        click(detail, R.id.tv_audit);
        confirm();
        Map<String, Object> order = server.store.find("purchases", "purchase_sn", SN);
        waitUntil("the audit", () -> "2".equals(order.get("purchase_status")));
        waitUntil("the reject button", () -> detail.findViewById(R.id.tv_reject).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_reject);
        confirm();
        waitUntil("the refusal of the goods", () -> "5".equals(order.get("purchase_status")));
        assertNull(stored("stock_ins", "bill_sn", SN));
        waitUntil("the delete button", () -> detail.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_delete);
        confirm();
        waitUntil("the delete", detail::isFinishing);
        // find gives null once the purchase has been deleted from the store.
        assertNull(server.store.find("purchases", "purchase_sn", SN));
        waitUntil("the list without it", () -> count(orders) == 0);
    }

    /**
     * The status popup filters the list: 已审核 finds nothing while the purchase is pending and 待审核
     * finds it. Search then matches on the car plate, and 鲁A matches nothing.
     */
    @Test
    public void theListIsFilteredByStatusAndSearched() {
        PurchaseMainActivity home = openPurchases(signIn("admin", "123456"));
        PurchaseFragment fragment = fragment(home, PurchaseFragment.class);
        RecyclerView orders = orders(home);
        click(fragment.rootView, R.id.ll_status);
        pick("已审核");
        waitUntil("no audited purchase", () -> fragment.noDataView.getVisibility() == View.VISIBLE);
        click(fragment.rootView, R.id.ll_status);
        pick("待审核");
        waitUntil("the pending purchase", () -> count(orders) == 1 && fragment.dataView.getVisibility() == View.VISIBLE);

        EditText search = fragment.rootView.findViewById(R.id.et_search);
        search.setText("鲁A");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("nothing found", () -> fragment.noDataView.getVisibility() == View.VISIBLE);
        search.setText("赣C66801");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the purchase found by its car", () -> count(orders) == 1 && fragment.dataView.getVisibility() == View.VISIBLE);
    }

    /**
     * Giving the stored purchase a link_sn before the screens load makes the row's edit button
     * open the linked-order form. Choosing 二号仓 there stores warehouse_id "2" and leaves the
     * expected quantity at 40.
     */
    @Test
    public void aLinkedPurchaseIsEditedOnItsOwnForm() {
        Map<String, Object> order = server.store.find("purchases", "purchase_sn", SN);
        order.put("link_sn", "LC20261205001");
        PurchaseMainActivity home = openPurchases(signIn("admin", "123456"));
        row(orders(home), 0, R.id.tv_edit).performClick();
        PurchaseEditLinkActivity edit = next(home, PurchaseEditLinkActivity.class);
        waitUntil("the linked purchase", () -> "LC20261205001".equals(text(edit, R.id.tv_link_sn)));
        click(edit, R.id.ll_warehouse);
        pick("二号仓");
        click(edit, R.id.tv_save);
        waitUntil("the save", edit::isFinishing);
        assertEquals("2", order.get("warehouse_id"));
        assertEquals("40", lines(order).get(0).get("expect_qty"));
    }

    private RecyclerView orders(PurchaseMainActivity home) {
        // Exactly one row is expected, since the store holds a single purchase.
        RecyclerView orders = fragment(home, PurchaseFragment.class).rootView.findViewById(R.id.rv_list);
        waitUntil("the stored purchase", () -> count(orders) == 1);
        return orders;
    }
}
