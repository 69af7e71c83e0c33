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
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.common.image.ImageSelectActivity;
import com.evrinix.ygl.stock.activity.GoodsListActivity;
import com.evrinix.ygl.stock.activity.OtherInOutAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class OtherInOutTest extends StockTestSupport {

    /** The device's gallery: one photo, a file in the app's cache. */
    public static class Gallery extends ContentProvider {
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT, MediaStore.Video.Media.DURATION});
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                rows.addRow(new Object[]{photo, "800", "600", null});
            }
            return rows;
        }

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

    /** The new in-bill screen as the list's "新建入库单" opens it. */
    private OtherInOutAddActivity newInBill() {
        signIn("admin", "123456");
        return Robolectric.buildActivity(OtherInOutAddActivity.class,
                new android.content.Intent(app, OtherInOutAddActivity.class).putExtra("inout_type", "1").putExtra("bill_sn", "")
                        .putExtra("operation_time", "")).setup().get();
    }

    private void choose(OtherInOutAddActivity add, int row, String entry) {
        click(add, row);
        waitUntil("the choices", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        pick(entry);
    }

    @Test
    public void anInBillTakesPickedGoodsWithAPhoto() throws IOException {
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
        pick("佳农");
        waitUntil("佳农's products", () -> count(products) == 2 && "红富士苹果".equals(text(row(products, 0), R.id.tv_product_name)));
        tap(row(products, 0), R.id.ll_root);
        click(goods, R.id.tv_sure);

        ListView lines = add.findViewById(R.id.lv_data);
        assertEquals(1, lines.getAdapter().getCount());
        tap(row(lines, 0), R.id.tv_qty);
        enter("20", R.id.tv_send);
        assertEquals("400", add.goodsList.get(0).getQty_second());

        tap(row(lines, 0), R.id.ll_file_yes);
        tap(row(lines, 0), R.id.tv_select_file);
        pick("相册");
        ImageSelectActivity picker = next(add, ImageSelectActivity.class);
        GridView grid = picker.findViewById(com.evrinix.ygl.common.R.id.gv_data);
        waitUntil("the gallery", () -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        click(picker, com.evrinix.ygl.common.R.id.tv_confirm);
        waitUntil("the upload", () -> add.goodsList.get(0).getProduct_image().size() == 1);

        click(add, R.id.tv_submit);
        waitUntil("the bill", add::isFinishing);
        Map<String, Object> bill = server.store.table("other_inouts").get(0);
        assertEquals("1", bill.get("status"));
        Map<String, Object> line = lines(bill).get(0);
        assertEquals("20", line.get("inout_qty"));
        assertEquals("400", line.get("assist_inout_qty"));
        String pics = (String) line.get("pics");
        assertNotNull(server.getFile(pics.substring(pics.lastIndexOf('/') + 1)));
    }

    @Test
    public void aBillNeedsAWarehouseATypeAndGoods() {
        OtherInOutAddActivity add = newInBill();
        click(add, R.id.tv_submit);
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
