/*
 * Covers the transfer screens from making a transfer through to receiving it. The tests make a
 * transfer between two warehouses and audit it, receive an audited transfer in the target
 * warehouse, delete one from its detail, refresh the pending list and keep a draft on the device.
 * Data is either built through the UI or seeded straight into server.store. The screens are then
 * driven and the store checked afterwards. An audited transfer is expected to lower the source
 * stock and add a stock-in bill of type "2" in the target warehouse, which waits for receipt.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.stock.activity.AllotAddActivity;
import com.evrinix.ygl.stock.activity.AllotDetailActivity;
import com.evrinix.ygl.stock.activity.AllotMainActivity;
import com.evrinix.ygl.stock.activity.GoodsStockActivity;
import com.evrinix.ygl.stock.activity.WarehouseInActivity;
import com.evrinix.ygl.stock.activity.WarehouseInAllotMakeActivity;
import com.evrinix.ygl.stock.fragment.AllotFragment;
import com.evrinix.ygl.stock.fragment.AllotLocalFragment;
import com.evrinix.ygl.stock.fragment.AllotOrderFragment;
import com.evrinix.ygl.stock.fragment.WarehouseInAllotFragment;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class AllotTest extends StockTestSupport {

    /**
     * Taps the given row of the add screen, waits until its popup list is showing, then picks the
     * entry by its text.
     */
    private void choose(AllotAddActivity add, int row, String entry) {
        click(add, row);
        waitUntil("the choices", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        pick(entry);
    }

    @Test
    public void aTransferIsMadeAuditedAndAwaitsReceipt() {
        MainActivity main = signIn("admin", "123456");
        AllotMainActivity home = openFromHome(main, R.id.ll_allot, AllotMainActivity.class);
        tap(fragment(home, AllotOrderFragment.class, 0).getView(), R.id.iv_add);
        AllotAddActivity add = next(home, AllotAddActivity.class);
        // The goods screen that tv_add opens lists the stock of the out warehouse: two rows for
        // 一号仓.
        choose(add, R.id.ll_warehouse_out, "一号仓");
        choose(add, R.id.ll_warehouse_in, "二号仓");
        click(add, R.id.tv_add);
        GoodsStockActivity goods = next(add, GoodsStockActivity.class);
        RecyclerView stock = goods.findViewById(R.id.rv_list);
        waitUntil("the stock of 一号仓", () -> count(stock) == 2);
        // Row 1 is the second of the two stock rows.
        tap(row(stock, 1), R.id.ll_root);
        click(goods, R.id.tv_sure);

        ListView lines = add.findViewById(R.id.lv_data);
        assertEquals(1, lines.getAdapter().getCount());
        tap(row(lines, 0), R.id.ll_dept);
        // The department list is also a popup, so the test waits for it before picking 销售一部.
        waitUntil("the departments", () -> shadowOf(app).getLatestPopupWindow().isShowing());
        pick("销售一部");
        tap(row(lines, 0), R.id.tv_qty);
        // 10 main units are entered; the assist quantity is not checked in this test.
        enter("10", R.id.tv_send);
        click(add, R.id.tv_submit);
        waitUntil("the transfer", () -> add.isFinishing());

        // The first AllotFragment lists transfers awaiting audit, and the audited row leaves it.
        RecyclerView pending = fragment(home, AllotFragment.class, 0).rootView.findViewById(R.id.rv_list);
        waitUntil("the pending transfer", () -> count(pending) == 1);
        tap(row(pending, 0), R.id.tv_audit);
        confirm(R.id.tv_sure);
        waitUntil("the audit", () -> count(pending) == 0);

        // Example: stock 2 ends at 40 after the 10 moved out. The receipt in warehouse 2 expects
        // those 10 for dept 2, the 销售一部 picked on the line.
        Map<String, Object> stock2 = stored("stock", "stock_id", "2");
        assertEquals("40", stock2.get("qty"));
        // Transfer receipts are stock_ins with bill_type "2". The first one is taken because this
        // test creates only one.
        Map<String, Object> receipt = server.store.filter("stock_ins", b -> "2".equals(b.get("bill_type"))).get(0);
        assertEquals("2", receipt.get("warehouse_id"));
        assertEquals("10", lines(receipt).get(0).get("expect_qty"));
        assertEquals("2", lines(receipt).get(0).get("dept_id"));
    }

    @Test
    public void aTransferIsReceivedInTheOtherWarehouse() {
        // Seeds pending transfer DB001: 8 units of product 2 from stock 2, moving from warehouse 1
        // to warehouse 2 for dept 2, with no assist quantity. The insert holds the store's
        // monitor, so it does not interleave with other code synchronized on it.
        synchronized (server.store) {
            Map<String, Object> allot = new java.util.LinkedHashMap<>(Map.of("allot_sn", "DB001", "out_warehouse_id", "1", "in_warehouse_id", "2", "status", "1",
                    "remark", "", "lines", new java.util.ArrayList<>(List.of(new java.util.LinkedHashMap<>(Map.of("allot_data_id", "1", "stock_id", "2",
                            "product_id", "2", "in_dept_id", "2", "allot_unit_type", "0", "allot_qty", "8", "assist_allot_qty", ""))))));
            server.store.table("allots").add(allot);
        }
        MainActivity main = signIn("admin", "123456");
        AllotMainActivity home = openFromHome(main, R.id.ll_allot, AllotMainActivity.class);
        RecyclerView pending = fragment(home, AllotFragment.class, 0).rootView.findViewById(R.id.rv_list);
        waitUntil("the pending transfer", () -> count(pending) == 1);
        tap(row(pending, 0), R.id.tv_audit);
        confirm(R.id.tv_sure);
        waitUntil("the audit", () -> count(pending) == 0);

        // After the audit, the warehouse-in screen is opened from the same main screen. Its
        // transfer fragment lists the bills that are waiting for receipt.
        WarehouseInActivity in = openFromHome(main, R.id.ll_warehouse_in, WarehouseInActivity.class);
        WarehouseInAllotFragment transfers = fragment(in, WarehouseInAllotFragment.class, 0);
        RecyclerView bills = transfers.rootView.findViewById(R.id.rv_list);
        // the list starts on the user's department (总部); the goods go to 销售一部
        waitUntil("the list", () -> transfers.progressView.getVisibility() != android.view.View.VISIBLE && count(bills) == 0);
        // Switching the department filter to 全部 brings the bill into the list. The wait before
        // this required the progress view to be hidden, so the empty list came from a finished
        // load.
        tap(transfers.rootView, R.id.ll_dept);
        waitUntil("the departments", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        pick("全部");
        waitUntil("the transfer awaiting receipt", () -> count(bills) == 1);
        tap(row(bills, 0), R.id.tv_in);
        WarehouseInAllotMakeActivity make = next(in, WarehouseInAllotMakeActivity.class);
        ListView lines = make.findViewById(R.id.lv_data);
        // The make screen fills in asynchronously, and the sn being shown marks its load as done.
        waitUntil("the transfer", () -> "DB001".equals(text(make.getWindow().getDecorView(), R.id.tv_allot_sn)));
        // The make screen has its own department filter. 全部 is picked so that the single line is
        // counted.
        click(make, R.id.ll_dept);
        pick("全部");
        assertEquals(1, lines.getAdapter().getCount());
        click(make, R.id.tv_in);
        confirm(R.id.tv_sure);
        // The toast 入库成功 is taken as the end of the receipt.
        waitUntil("the receipt", () -> "入库成功".equals(lastToast()));

        // The received row is found by warehouse 2 and product 2. It must hold the 8 units for
        // dept 2, with the batch number asserted below.
        Map<String, Object> received = server.store.filter("stock", s -> "2".equals(s.get("warehouse_id")) && "2".equals(s.get("product_id"))).get(0);
        assertEquals("8", received.get("qty"));
        assertEquals("2", received.get("dept_id"));
        assertEquals("B20261202", received.get("batch_no"));
    }

    @Test
    public void aPullDownOfTheTransfersEndsItsSpinner() {
        MainActivity main = signIn("admin", "123456");
        AllotMainActivity home = openFromHome(main, R.id.ll_allot, AllotMainActivity.class);
        // The test passes if pullDownToTheEnd completes on the pending list's root view; what it
        // checks lives in that helper.
        pullDownToTheEnd(fragment(home, AllotFragment.class, 0).rootView);
    }

    @Test
    public void aTransferDeletedOnItsDetailLeavesTheList() {
        synchronized (server.store) {
            // Seeds transfer DB002 with no lines. That is enough to show one pending row and open
            // its detail.
            server.store.table("allots").add(new java.util.LinkedHashMap<>(Map.of("allot_sn", "DB002", "out_warehouse_id", "1", "in_warehouse_id", "2",
                    "status", "1", "remark", "", "lines", new java.util.ArrayList<>())));
        }
        MainActivity main = signIn("admin", "123456");
        AllotMainActivity home = openFromHome(main, R.id.ll_allot, AllotMainActivity.class);
        RecyclerView pending = fragment(home, AllotFragment.class, 0).rootView.findViewById(R.id.rv_list);
        waitUntil("the pending transfer", () -> count(pending) == 1);
        tap(row(pending, 0), R.id.ll_root);
        AllotDetailActivity detail = next(home, AllotDetailActivity.class);
        waitUntil("the transfer", () -> "DB002".equals(text(detail.getWindow().getDecorView(), R.id.tv_sn)));
        click(detail, R.id.tv_delete);
        confirm(R.id.tv_sure);
        // After the delete is confirmed, the pending row goes away, and the assertion below
        // requires the allots table to be empty too.
        waitUntil("the row to go", () -> count(pending) == 0);
        assertEquals(0, server.store.table("allots").size());
    }

    @Test
    public void aTransferKeptOnTheDeviceShowsInTheLocalList() {
        MainActivity main = signIn("admin", "123456");
        AllotMainActivity home = openFromHome(main, R.id.ll_allot, AllotMainActivity.class);
        // The drafts list is looked up before the draft is made, so the wait below watches the
        // view the draft should appear in.
        RecyclerView drafts = fragment(home, AllotLocalFragment.class, 0).rootView.findViewById(R.id.rv_list);
        tap(fragment(home, AllotOrderFragment.class, 0).getView(), R.id.iv_add);
        AllotAddActivity add = next(home, AllotAddActivity.class);
        choose(add, R.id.ll_warehouse_out, "一号仓");
        // tv_local keeps the draft on the device with only the out warehouse chosen. The allots
        // table on the server stays empty.
        click(add, R.id.tv_local);
        waitUntil("the draft", () -> count(drafts) == 1);
        assertEquals("一号仓", text(row(drafts, 0), R.id.tv_warehouse_out_name));
        assertEquals(0, server.store.table("allots").size());
    }
}
