/*
 * Walks the lock-adjustment screens of the transfer home against the server field. The tests
 * create and audit an adjustment, refuse one that exceeds the usable stock, and delete one from
 * its detail screen. Each test reaches the list through openLocks, drives the screens, then checks
 * server.store tables once the UI has finished. The assertions expect 5 main units to carry 100
 * assist units.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.stock.activity.AllotLockAddActivity;
import com.evrinix.ygl.stock.activity.AllotLockAddGoodsActivity;
import com.evrinix.ygl.stock.activity.AllotLockDetailActivity;
import com.evrinix.ygl.stock.activity.AllotMainActivity;
import com.evrinix.ygl.stock.fragment.AllotLockFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.Map;

public class AllotLockTest extends StockTestSupport {

    /**
     * Waits until the latest popup window is showing before picking, because the tap that opens
     * the choices may not have shown them yet.
     */
    private void choose(String entry) {
        waitUntil("the choices", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        pick(entry);
    }

    /**
     * Signs in, opens the transfer home from the main screen, switches to the second tab, and
     * returns the first AllotLockFragment found there.
     */
    private AllotLockFragment openLocks() {
        MainActivity main = signIn("admin", "123456");
        AllotMainActivity home = openFromHome(main, R.id.ll_allot, AllotMainActivity.class);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        return fragment(home, AllotLockFragment.class, 0);
    }

    @Test
    public void aLockAdjustmentMovesStockToAnotherDepartment() {
        AllotLockFragment locks = openLocks();
        tap(locks.rootView, R.id.iv_add);
        AllotLockAddActivity add = next(locks.getActivity(), AllotLockAddActivity.class);
        click(add, R.id.tv_warehouse_name);
        choose("一号仓");
        click(add, R.id.tv_add);
        AllotLockAddGoodsActivity goods = next(add, AllotLockAddGoodsActivity.class);
        RecyclerView stock = goods.findViewById(R.id.rv_list);
        // The goods screen lists the two stock rows of 一号仓. Tapping row 0 selects it, and tv_sure
        // returns it as the adjustment's only line.
        waitUntil("the stock of 一号仓", () -> count(stock) == 2);
        tap(row(stock, 0), R.id.ll_root);
        click(goods, R.id.tv_sure);

        ListView lines = add.findViewById(R.id.lv_data);
        assertEquals(1, lines.getAdapter().getCount());
        tap(row(lines, 0), R.id.ll_dept);
        choose("销售一部");
        tap(row(lines, 0), R.id.tv_qty);
        enter("5", R.id.tv_send);
        // Entering 5 also fills the line's assist quantity: 100 for 5, which is 20 per main unit.
        assertEquals("100", add.goodsList.get(0).getQty_second());
        click(add, R.id.tv_submit);
        waitUntil("the adjustment", add::isFinishing);

        RecyclerView list = locks.rootView.findViewById(R.id.rv_list);
        waitUntil("the adjustment in the list", () -> count(list) == 1);
        tap(row(list, 0), R.id.tv_audit);
        confirm(R.id.tv_sure);
        // The test waits for status "2" on the stored lock before reading any stock.
        waitUntil("the audit", () -> "2".equals(server.store.table("locks").get(0).get("status")));

        // 95 is what remains of stock 1 after 5 moved out. The 5 land in a row of the same product
        // for dept 2, with 100 assist units and the batch number asserted below.
        assertEquals("95", stored("stock", "stock_id", "1").get("qty"));
        // The receiving row is found by product 1 and dept 2, the department picked as 销售一部 above.
        Map<String, Object> moved = server.store.filter("stock", s -> "1".equals(s.get("product_id")) && "2".equals(s.get("dept_id"))).get(0);
        assertEquals("5", moved.get("qty"));
        assertEquals("100", moved.get("assist_qty"));
        assertEquals("B20261201", moved.get("batch_no"));
    }

    @Test
    public void moreThanTheUsableStockIsRefused() {
        AllotLockFragment locks = openLocks();
        tap(locks.rootView, R.id.iv_add);
        AllotLockAddActivity add = next(locks.getActivity(), AllotLockAddActivity.class);
        click(add, R.id.tv_warehouse_name);
        choose("一号仓");
        click(add, R.id.tv_add);
        AllotLockAddGoodsActivity goods = next(add, AllotLockAddGoodsActivity.class);
        RecyclerView stock = goods.findViewById(R.id.rv_list);
        waitUntil("the stock of 一号仓", () -> count(stock) == 2);
        tap(row(stock, 1), R.id.ll_root);
        click(goods, R.id.tv_sure);
        ListView lines = add.findViewById(R.id.lv_data);
        tap(row(lines, 0), R.id.ll_dept);
        choose("销售一部");
        tap(row(lines, 0), R.id.tv_qty);
        // 51 is entered to exceed the usable stock of the chosen row. Submitting must therefore be
        // refused with the product's message, and no lock may be stored.
        enter("51", R.id.tv_send);
        click(add, R.id.tv_submit);
        waitUntil("the refusal", () -> "commonMsg:赣南脐橙可用库存不足".equals(lastToast()));
        assertEquals(0, server.store.table("locks").size());
    }

    @Test
    public void anAdjustmentIsDeletedFromItsDetail() {
        // Seeds one pending adjustment (status "1") with a single line moving 3 main and 60 assist
        // units to dept 2. The insert holds the store's monitor, so it does not interleave with
        // other code synchronized on the same store.
        synchronized (server.store) {
            server.store.table("locks").add(new java.util.LinkedHashMap<>(Map.of("lock_sn", "FT001", "warehouse_id", "1", "status", "1", "remark", "",
                    "lines", new java.util.ArrayList<>(java.util.List.of(new java.util.LinkedHashMap<>(Map.of("lock_data_id", "1", "stock_id", "1",
                            "product_id", "1", "in_dept_id", "2", "unit_type", "0", "lock_qty", "3", "assist_lock_qty", "60")))))));
        }
        AllotLockFragment locks = openLocks();
        RecyclerView list = locks.rootView.findViewById(R.id.rv_list);
        waitUntil("the adjustment", () -> count(list) == 1);
        tap(row(list, 0), R.id.ll_root);
        AllotLockDetailActivity detail = next(locks.getActivity(), AllotLockDetailActivity.class);
        ListView lines = detail.findViewById(R.id.lv_data);
        waitUntil("its goods", () -> lines.getAdapter().getCount() == 1);
        // in_dept_id "2" is shown as 销售一部, the same department the other tests pick.
        assertEquals("销售一部", text(row(lines, 0), R.id.tv_in_dept));
        click(detail, R.id.tv_delete);
        confirm(R.id.tv_sure);
        // The delete must first empty the table on the server; the open list must then refresh to
        // no rows as well.
        waitUntil("the delete", () -> server.store.table("locks").isEmpty());
        waitUntil("the list", () -> count(list) == 0);
    }
}
