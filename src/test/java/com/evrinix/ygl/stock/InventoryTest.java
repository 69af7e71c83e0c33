/*
 * Tests the stock-check screens. The tests make a check of one stock line, count it, and finish it
 * so the stock takes the counted values. They also keep a count on the device, and check the
 * toasts that refuse an incomplete check. startCount builds a check through the add and goods
 * screens and opens it for counting. inputs reads a row's binding from its view tag, and counts
 * are typed into that row's two fields, one per unit.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.stock.activity.GoodsStockActivity;
import com.evrinix.ygl.stock.databinding.ItemInventoryMakeAnotherBinding;
import com.evrinix.ygl.stock.activity.InventoryActivity;
import com.evrinix.ygl.stock.activity.InventoryAddActivity;
import com.evrinix.ygl.stock.activity.InventoryMakeActivity;
import com.evrinix.ygl.stock.fragment.InventoryFragment;
import com.evrinix.ygl.stock.fragment.InventoryLocalFragment;

import org.junit.Test;

import java.util.Map;

public class InventoryTest extends StockTestSupport {

    /** Makes a check of 一号仓's 红富士苹果 from the home screen and opens it for counting. */
    private InventoryMakeActivity startCount(InventoryActivity home) {
        // Adds a check from the check home, picks 一号仓, takes the first of its two stock rows and
        // confirms. The add screen finishing marks the check as saved.
        click(home, R.id.iv_add);
        InventoryAddActivity add = next(home, InventoryAddActivity.class);
        click(add, R.id.ll_warehouse);
        waitUntil("the warehouses", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        pick("一号仓");
        click(add, R.id.tv_add);
        GoodsStockActivity goods = next(add, GoodsStockActivity.class);
        RecyclerView stock = goods.findViewById(R.id.rv_list);
        waitUntil("the stock of 一号仓", () -> count(stock) == 2);
        tap(row(stock, 0), R.id.ll_root);
        click(goods, R.id.tv_sure);
        click(add, R.id.tv_sure);
        waitUntil("the check", add::isFinishing);

        RecyclerView checks = fragment(home, InventoryFragment.class, 0).rootView.findViewById(R.id.rv_list);
        // The new check must be the only row of the first InventoryFragment; tv_make on it opens
        // the counting screen.
        waitUntil("the check to count", () -> count(checks) == 1);
        tap(row(checks, 0), R.id.tv_make);
        InventoryMakeActivity make = next(home, InventoryMakeActivity.class);
        // The counting screen must show one line, the stock row picked above.
        waitUntil("the goods to count", () -> ((ListView) make.findViewById(R.id.lv_list)).getAdapter().getCount() == 1);
        return make;
    }

    /** The count inputs of a line of goods kept in two units (the row's tag is its binding). */
    private static ItemInventoryMakeAnotherBinding inputs(View line) {
        // Runs queued main-looper work before reading the tag, so work queued by earlier input has
        // run first.
        shadowOf(Looper.getMainLooper()).idle();
        return (ItemInventoryMakeAnotherBinding) line.getTag();
    }

    @Test
    public void aFinishedCountSetsTheStock() {
        MainActivity main = signIn("admin", "123456");
        InventoryActivity home = openFromHome(main, R.id.ll_inventory, InventoryActivity.class);
        InventoryMakeActivity make = startCount(home);
        View line = row((ListView) make.findViewById(R.id.lv_list), 0);
        // The line starts from a stock of 100 箱.
        assertEquals("100 箱", text(line, R.id.tv_stock_qty));
        inputs(line).etNoShopQty.setText("95");
        inputs(line).etAssistNoShopQty.setText("1900");
        // the row's bindings add up the count as it is typed
        assertEquals("95箱 + 1900斤", inputs(line).tvCheckTotal.getText() + "" + inputs(line).tvCheckTotalAssist.getText());
        // tv_input submits the count after a confirmation. tv_complete becoming visible marks the
        // counted state.
        click(make, R.id.tv_input);
        confirm(R.id.tv_sure);
        waitUntil("the counted check", () -> make.findViewById(R.id.tv_complete).getVisibility() == View.VISIBLE);
        // Example: the difference is the counted amount minus the stock, 95 - 100, shown as "-5箱".
        assertEquals("-5箱", text(row((ListView) make.findViewById(R.id.lv_list), 0), R.id.tv_qty_diff));
        click(make, R.id.tv_complete);
        // The test waits for status "3" on the stored check before reading the stock.
        waitUntil("the finished check", () -> "3".equals(server.store.table("checks").get(0).get("status")));

        // Finishing leaves stock 1 at the counted 95 main and 1900 assist units.
        Map<String, Object> stock = stored("stock", "stock_id", "1");
        assertEquals("95", stock.get("qty"));
        assertEquals("1900", stock.get("assist_qty"));
    }

    @Test
    public void aCountKeptOnTheDeviceShowsInTheLocalList() {
        MainActivity main = signIn("admin", "123456");
        InventoryActivity home = openFromHome(main, R.id.ll_inventory, InventoryActivity.class);
        InventoryMakeActivity make = startCount(home);
        inputs(row((ListView) make.findViewById(R.id.lv_list), 0)).etNoShopQty.setText("98");
        // tv_save keeps the count on the device, and the local drafts list then shows it.
        click(make, R.id.tv_save);
        RecyclerView drafts = fragment(home, InventoryLocalFragment.class, 0).rootView.findViewById(R.id.rv_list);
        waitUntil("the draft", () -> count(drafts) == 1);
        tap(row(drafts, 0), R.id.tv_make);
        InventoryMakeActivity again = next(home, InventoryMakeActivity.class);
        ListView lines = again.findViewById(R.id.lv_list);
        // Reopening the draft restores the typed 98, while the stored stock stays at 100, so the
        // server's stock is unchanged.
        assertEquals("98", inputs(row(lines, 0)).etNoShopQty.getText().toString());
        assertEquals("100", stored("stock", "stock_id", "1").get("qty"));
    }

    @Test
    public void aCheckNeedsAWarehouseAndGoods() {
        MainActivity main = signIn("admin", "123456");
        InventoryActivity home = openFromHome(main, R.id.ll_inventory, InventoryActivity.class);
        click(home, R.id.iv_add);
        InventoryAddActivity add = next(home, InventoryAddActivity.class);
        // Without a warehouse, both tv_sure and tv_add are refused with the same toast, so the
        // warehouse check comes before any goods are added.
        click(add, R.id.tv_sure);
        assertEquals("请选择仓库", lastToast());
        click(add, R.id.tv_add);
        assertEquals("请选择仓库", lastToast());
        click(add, R.id.ll_warehouse);
        waitUntil("the warehouses", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        pick("二号仓");
        click(add, R.id.tv_sure);
        // With 二号仓 chosen but no goods, tv_sure shows 请添加商品, and no check is stored.
        assertEquals("请添加商品", lastToast());
        assertEquals(0, server.store.table("checks").size());
    }
}
