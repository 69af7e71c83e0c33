/*
 * Tests receiving a purchase into stock from the warehouse-in screens, where bill CG20261210001
 * waits on the purchase tab. openPurchaseReceipt signs in, opens the receiving home, waits for
 * that single bill and opens its receipt form, keeping home and bills in fields for later checks.
 * Each test then enters a quantity, or none, and checks the toast and the stored stock and
 * stock-in rows.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.stock.activity.WarehouseInActivity;
import com.evrinix.ygl.stock.activity.WarehouseInPurDetailActivity;
import com.evrinix.ygl.stock.activity.WarehouseInPurMakeActivity;
import com.evrinix.ygl.stock.fragment.WarehouseInPurFragment;

import org.junit.Test;

import java.util.Map;

public class ReceivingTest extends StockTestSupport {

    /**
     * Set by openPurchaseReceipt, so each test calls it before using these fields.
     */
    private WarehouseInActivity home;
    private RecyclerView bills;

    private WarehouseInPurMakeActivity openPurchaseReceipt() {
        MainActivity main = signIn("admin", "123456");
        home = openFromHome(main, R.id.ll_warehouse_in, WarehouseInActivity.class);
        bills = fragment(home, WarehouseInPurFragment.class, 0).rootView.findViewById(R.id.rv_list);
        waitUntil("the purchases awaiting receipt", () -> count(bills) == 1);
        tap(row(bills, 0), R.id.tv_in);
        WarehouseInPurMakeActivity make = next(home, WarehouseInPurMakeActivity.class);
        // The form loads the bill asynchronously; waiting for its purchase number makes sure its
        // lines are there before the test reads them.
        waitUntil("the bill", () -> "CG20261210001".equals(text(make.getWindow().getDecorView(), R.id.tv_purchase_sn)));
        return make;
    }

    @Test
    public void receivingAPurchaseAddsToTheStock() {
        WarehouseInPurMakeActivity make = openPurchaseReceipt();
        ListView lines = make.findViewById(R.id.lv_data);
        // the user belongs to 总部, so the screen shows that department's line only
        assertEquals(1, lines.getAdapter().getCount());
        tap(row(lines, 0), R.id.ll_actual_this);
        enter("6", R.id.tv_send);
        // Entering 6 in the main unit gives 120 in the second unit, 20 to each unit, worked out on
        // the form before anything is sent.
        assertEquals("120", make.filteredList.get(0).getAssist_this_actual_qty());
        click(make, R.id.tv_in);
        confirm(R.id.tv_sure);
        waitUntil("the receipt", () -> "入库成功".equals(lastToast()));

        // The receipt creates a stock row with the bill number as its batch, in warehouse 1,
        // holding exactly what was entered.
        Map<String, Object> stock = stored("stock", "batch_no", "CG20261210001");
        assertEquals("6", stock.get("qty"));
        assertEquals("120", stock.get("assist_qty"));
        assertEquals("1", stock.get("warehouse_id"));
        assertEquals("6", lines(stored("stock_ins", "bill_sn", "CG20261210001")).get(0).get("actual_qty"));

        // the list reloads (code 23) and the bill's detail shows what has arrived
        waitUntil("the partly received bill", () -> count(bills) == 1 && "6".equals(text(row(bills, 0), R.id.tv_actual_qty)));
        tap(row(bills, 0), R.id.tv_see);
        WarehouseInPurDetailActivity detail = next(home, WarehouseInPurDetailActivity.class);
        ListView seen = detail.findViewById(R.id.lv_data);
        waitUntil("the bill's goods", () -> seen.getAdapter().getCount() == 1);
        assertEquals("6 箱", text(row(seen, 0), R.id.tv_actual_qty));
    }

    @Test
    public void receivingMoreThanExpectedNeedsTheOverReceiptConfirmed() {
        WarehouseInPurMakeActivity make = openPurchaseReceipt();
        ListView lines = make.findViewById(R.id.lv_data);
        tap(row(lines, 0), R.id.ll_actual_this);
        enter("12", R.id.tv_send);
        click(make, R.id.tv_in);
        assertEquals(true, make.overReceive);
        confirm(R.id.tv_sure);
        waitUntil("the receipt", () -> "入库成功".equals(lastToast()));
        assertEquals("12", stored("stock", "batch_no", "CG20261210001").get("qty"));
    }

    /**
     * With no quantity entered the form refuses with a toast and no stock row is created.
     */
    @Test
    public void nothingEnteredIsRefused() {
        WarehouseInPurMakeActivity make = openPurchaseReceipt();
        click(make, R.id.tv_in);
        assertEquals("请添加到货商品", lastToast());
        assertNull(stored("stock", "batch_no", "CG20261210001"));
    }
}
