/*
 * Tests the other in/out bills end to end. An in-bill takes goods picked by brand plus a photo
 * from a gallery. An out-bill is audited and then undone. An audit goes through approval first.
 * Changing the warehouse clears the picked goods, and an incomplete bill is refused. Gallery is a
 * content provider registered under the media authority, so the image picker finds one photo.
 * newBill sets the home field that list reads, so it must run before list. Stock effects are read
 * from server.store: auditing moves stock by the line quantity, and undoing moves it back.
 */
package com.evrinix.ygl.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.common.image.ImageSelectActivity;
import com.evrinix.ygl.stock.activity.GoodsListActivity;
import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.common.dialog.DialogExamine;
import com.evrinix.ygl.stock.activity.GoodsStockActivity;
import com.evrinix.ygl.stock.activity.OtherInOutActivity;
import com.evrinix.ygl.sale.SettleTestSupport;
import com.evrinix.ygl.sale.activity.ExamineActivity;
import com.evrinix.ygl.sale.fragment.ExamineWorkFragment;
import com.evrinix.ygl.stock.activity.OtherInOutAddActivity;
import com.evrinix.ygl.stock.activity.OtherInOutDetailActivity;
import com.evrinix.ygl.stock.fragment.OtherInOutFragment;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class OtherInOutTest extends StockTestSupport {

    /** The device's gallery: one photo, a file in the app's cache. */
    public static class Gallery extends ContentProvider {
        /**
         * Holds the path of the one photo the provider reports. It is static because Robolectric
         * creates the provider instance itself, so the test sets the path before registering it.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are the data path, width, height and duration that the provider answers
            // with.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT, MediaStore.Video.Media.DURATION});
            // Only the external images URI gets the photo row, as 800 by 600 with no duration. Any
            // other URI gets the same columns with no rows.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                rows.addRow(new Object[]{photo, "800", "600", null});
            }
            return rows;
        }

        /**
         * The remaining operations return null or 0 and store nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Holds the in/out home screen that newBill opens. list reads its fragments, so newBill or a
     * direct assignment must run first.
     */
    private OtherInOutActivity home;

    /** Home -> "其他出入库" -> "新建入库单" (or "新建出库单"). */
    private OtherInOutAddActivity newBill(int button) {
        MainActivity main = signIn("admin", "123456");
        home = openFromHome(main, R.id.ll_entry_exit, OtherInOutActivity.class);
        // The add buttons sit in the first list fragment's root view.
        tap(list(0).rootView, button);
        return next(home, OtherInOutAddActivity.class);
    }

    private OtherInOutAddActivity newInBill() {
        return newBill(R.id.tv_add_in);
    }

    /** The pending (0) or audited (1) bills. */
    private OtherInOutFragment list(int index) {
        return fragment(home, OtherInOutFragment.class, index);
    }

    private void choose(OtherInOutAddActivity add, int row, String entry) {
        click(add, row);
        waitUntil("the choices", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        pick(entry);
    }

    @Test
    public void anInBillTakesPickedGoodsWithAPhoto() throws IOException {
        // Writes a small file into the cache and publishes its path through Gallery before the
        // provider is registered under MediaStore.AUTHORITY.
        File photo = new File(app.getCacheDir(), "goods.jpg");
        Files.write(photo.toPath(), "a photo".getBytes(StandardCharsets.UTF_8));
        Gallery.photo = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        OtherInOutAddActivity add = newInBill();
        choose(add, R.id.ll_warehouse, "一号仓");
        choose(add, R.id.ll_type, "盘盈入库");
        click(add, R.id.tv_add);
        GoodsListActivity goods = next(add, GoodsListActivity.class);
        RecyclerView products = goods.findViewById(R.id.rv_list);
        waitUntil("the products", () -> count(products) > 0);
        click(goods, R.id.ll_brand);
        waitUntil("the brands", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        // The brand filter 佳农 must narrow the list to two products with 红富士苹果 first, so row 0 is
        // that product.
        pick("佳农");
        waitUntil("佳农's products", () -> count(products) == 2 && "红富士苹果".equals(text(row(products, 0), R.id.tv_product_name)));
        tap(row(products, 0), R.id.ll_root);
        click(goods, R.id.tv_sure);

        ListView lines = add.findViewById(R.id.lv_data);
        assertEquals(1, lines.getAdapter().getCount());
        tap(row(lines, 0), R.id.tv_qty);
        enter("20", R.id.tv_send);
        assertEquals("400", add.goodsList.get(0).getQty_second());

        // ll_file_yes is tapped before tv_select_file, which offers 相册 and opens the image picker.
        tap(row(lines, 0), R.id.ll_file_yes);
        tap(row(lines, 0), R.id.tv_select_file);
        pick("相册");
        ImageSelectActivity picker = next(add, ImageSelectActivity.class);
        GridView grid = picker.findViewById(com.evrinix.ygl.common.R.id.gv_data);
        // The grid shows the single row that Gallery returns.
        waitUntil("the gallery", () -> grid.getAdapter().getCount() == 1);
        // Selects the first grid item, then idles the looper so the selection is applied before
        // confirming.
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        click(picker, com.evrinix.ygl.common.R.id.tv_confirm);
        // The wait ends once the line holds one product image.
        waitUntil("the upload", () -> add.goodsList.get(0).getProduct_image().size() == 1);

        click(add, R.id.tv_submit);
        waitUntil("the bill", add::isFinishing);
        // The stored bill carries the line quantities. Its pics field holds a URL whose last
        // segment must name a file the server stored.
        Map<String, Object> bill = server.store.table("other_inouts").get(0);
        Map<String, Object> line = lines(bill).get(0);
        assertEquals("20", line.get("inout_qty"));
        assertEquals("400", line.get("assist_inout_qty"));
        String pics = (String) line.get("pics");
        assertNotNull(server.getFile(pics.substring(pics.lastIndexOf('/') + 1)));

        // auditing it from the list puts the goods into stock
        RecyclerView pending = list(0).rootView.findViewById(R.id.rv_list);
        waitUntil("the pending bill", () -> count(pending) == 1);
        tap(row(pending, 0), R.id.tv_audit);
        confirm(R.id.tv_sure);
        // The wait reads the map fetched before the audit, so it only ends if the store updates
        // that entry in place.
        waitUntil("the audit", () -> "2".equals(bill.get("status")));
        // The audit creates stock whose batch_no is the bill's bill_sn: 20 main and 400 assist
        // units in warehouse 1.
        Map<String, Object> stock = stored("stock", "batch_no", (String) bill.get("bill_sn"));
        assertEquals("20", stock.get("qty"));
        assertEquals("400", stock.get("assist_qty"));
        assertEquals("1", stock.get("warehouse_id"));
    }

    @Test
    public void anAuditedOutBillIsUndoneOnItsDetail() {
        OtherInOutAddActivity add = newBill(R.id.tv_add_out);
        choose(add, R.id.ll_warehouse, "一号仓");
        choose(add, R.id.ll_type, "报损出库");
        click(add, R.id.tv_add);
        GoodsStockActivity goods = next(add, GoodsStockActivity.class);
        RecyclerView stock = goods.findViewById(R.id.rv_list);
        // For an out bill the goods screen lists stock instead of products; row 1 is taken.
        waitUntil("the stock of 总部 in 一号仓", () -> count(stock) == 2);
        tap(row(stock, 1), R.id.ll_root);
        click(goods, R.id.tv_sure);
        ListView lines = add.findViewById(R.id.lv_data);
        tap(row(lines, 0), R.id.tv_qty);
        enter("5", R.id.tv_send);
        click(add, R.id.tv_submit);
        waitUntil("the bill", add::isFinishing);

        RecyclerView pending = list(0).rootView.findViewById(R.id.rv_list);
        waitUntil("the pending bill", () -> count(pending) == 1);
        tap(row(pending, 0), R.id.tv_audit);
        confirm(R.id.tv_sure);
        // Example: stock 2 goes from 50 to 45 when the 5 units leave, and the undo below brings it
        // back to 50.
        waitUntil("the audit", () -> "45".equals(stored("stock", "stock_id", "2").get("qty")));

        RecyclerView audited = list(1).rootView.findViewById(R.id.rv_list);
        // the user pulls the audited list down to refresh it (what the refresh listener calls), and pulls again while
        // it shows no bill: an answer it asked for before the audit can come after the newer one
        long[] pulled = {0};
        // While the audited list is empty, resetAndLoad is called at most once every 500 ms.
        // pulled starts at 0, so the first check reloads at once.
        waitUntil("the audited bill", () -> {
            if (count(audited) == 0 && System.currentTimeMillis() - pulled[0] > 500) {
                pulled[0] = System.currentTimeMillis();
                list(1).resetAndLoad();
            }
            return count(audited) == 1;
        });
        tap(row(audited, 0), R.id.ll_root);
        OtherInOutDetailActivity detail = next(home, OtherInOutDetailActivity.class);
        waitUntil("the bill", () -> "出库单详情".equals(text(detail.getWindow().getDecorView(), R.id.tv_title)));
        // The detail of an audited out bill shows tv_unaudit.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_unaudit).getVisibility());
        click(detail, R.id.tv_unaudit);
        waitUntil("the undone audit", () -> "50".equals(stored("stock", "stock_id", "2").get("qty")));
        // Undoing also returns the bill to the pending list.
        waitUntil("the bill back in the pending list", () -> count(pending) == 1);
    }

    @Test
    public void anAuditNeedingApprovalTakesTheApproversRemark() {
        // Sets the approval flag before the seed and sign-in, so it is in place before any screen
        // loads.
        server.store.config.put("other_inout_need_approval", "1");
        // Seeds pending bill QC001 (bill_type "2") with one line taking 3 units from stock 2 in
        // warehouse 1.
        synchronized (server.store) {
            server.store.table("other_inouts").add(new java.util.LinkedHashMap<>(Map.of("bill_sn", "QC001", "bill_type", "2", "warehouse_id", "1",
                    "sale_dept_id", "1", "inout_type", "3", "status", "1", "remark", "", "lines", new java.util.ArrayList<>(java.util.List.of(
                            new java.util.LinkedHashMap<>(Map.of("other_inout_data_id", "1", "stock_id", "2", "product_id", "2", "unit_type", "0",
                                    "inout_qty", "3", "assist_inout_qty", "", "plate_no", "", "pics", "")))))));
        }
        MainActivity main = signIn("admin", "123456");
        home = openFromHome(main, R.id.ll_entry_exit, OtherInOutActivity.class);
        RecyclerView pending = list(0).rootView.findViewById(R.id.rv_list);
        waitUntil("the pending bill", () -> count(pending) == 1);
        tap(row(pending, 0), R.id.tv_audit);
        confirm(R.id.tv_sure);
        // With approval on, confirming the audit opens DialogExamine. The opinion typed there
        // becomes the bill's bill_remark.
        waitUntil("the approval dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogExamine);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.evrinix.ygl.common.R.id.et_opinion)).setText("破损");
        confirm(R.id.tv_sure);
        // Status "3" is awaited, and stock 2 must still be at 50, so nothing has moved yet.
        waitUntil("the approval", () -> "3".equals(stored("other_inouts", "bill_sn", "QC001").get("status")));
        assertEquals("破损", stored("other_inouts", "bill_sn", "QC001").get("bill_remark"));
        assertEquals("50", stored("stock", "stock_id", "2").get("qty"));

        // the approver passes it in the approvals inbox: the bill is audited and the stock moves
        click(main, R.id.ll_audit);
        ExamineActivity examine = next(null, ExamineActivity.class);
        ExamineWorkFragment todo = (ExamineWorkFragment) examine.getSupportFragmentManager().getFragments().get(0);
        // The inbox is the to-do fragment's rv_list. The bill's row is found by its order number
        // rather than by its position.
        RecyclerView inbox = SettleTestSupport.rows(todo.rootView, R.id.rv_list, 1);
        waitUntil("the bill in the inbox", () -> SettleTestSupport.rowWith(inbox, R.id.tv_order_sn, "QC001") >= 0);
        SettleTestSupport.tapInRow(inbox, SettleTestSupport.rowWith(inbox, R.id.tv_order_sn, "QC001"), R.id.tv_adopt);
        // After 同意 the bill reaches status "2", and stock 2 drops by the 3 units, from 50 to 47.
        SettleTestSupport.confirmWith("同意");
        waitUntil("the audit", () -> "2".equals(stored("other_inouts", "bill_sn", "QC001").get("status")));
        assertEquals("47", stored("stock", "stock_id", "2").get("qty"));
    }

    @Test
    public void anotherWarehouseEmptiesThePickedGoods() {
        OtherInOutAddActivity add = newInBill();
        choose(add, R.id.ll_warehouse, "一号仓");
        click(add, R.id.tv_add);
        GoodsListActivity goods = next(add, GoodsListActivity.class);
        RecyclerView products = goods.findViewById(R.id.rv_list);
        waitUntil("the products", () -> count(products) > 0);
        tap(row(products, 0), R.id.ll_root);
        click(goods, R.id.tv_sure);
        ListView lines = add.findViewById(R.id.lv_data);
        assertEquals(1, lines.getChildCount());

        choose(add, R.id.ll_warehouse, "二号仓");
        // Choosing another warehouse empties the picked goods, so no line from 一号仓 is kept.
        assertEquals(0, lines.getChildCount());
    }

    @Test
    public void aBillNeedsAWarehouseATypeAndGoods() {
        OtherInOutAddActivity add = newInBill();
        click(add, R.id.tv_submit);
        // The checks run in order (warehouse, then type, then goods), each with its own toast.
        // Nothing is stored while any of them fails.
        assertEquals("请选择仓库", lastToast());
        choose(add, R.id.ll_warehouse, "一号仓");
        click(add, R.id.tv_submit);
        assertEquals("请选择出库类型", lastToast());
        choose(add, R.id.ll_type, "赠品入库");
        click(add, R.id.tv_submit);
        assertEquals("请添加商品", lastToast());
        assertEquals(0, server.store.table("other_inouts").size());
    }
}
