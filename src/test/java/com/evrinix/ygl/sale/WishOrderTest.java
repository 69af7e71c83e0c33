/*
 * Exercises wish orders in the sales module. One test makes a wish order from the goods tab's
 * billing popup, with a special-price line and two gallery photos, then finds it in the wish-order
 * list, opens its detail and cancels it. Another opens a seeded order to check its expiry,
 * countdown and share button. A third verifies a pickup code from the home scan screen, including
 * repeated, unknown and empty codes, and follows the order across the pickup tabs. Each test
 * starts with enterSales; wishList and wishTab reach the list pages, and results are read both on
 * screen and from server.store tables.
 */
package com.evrinix.ygl.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrinix.ygl.activity.MainActivity;
import com.evrinix.ygl.common.image.ImageSelectActivity;
import com.evrinix.ygl.sale.activity.ScanActivity;
import com.evrinix.ygl.sale.activity.WishOrderAddActivity;
import com.evrinix.ygl.sale.activity.WishOrderDetailActivity;
import com.evrinix.ygl.sale.activity.WishOrderListActivity;
import com.evrinix.ygl.sale.fragment.MainGoodsFragment;
import com.evrinix.ygl.sale.fragment.OrderFragment;
import com.evrinix.ygl.sale.fragment.WishOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Wish orders: made from the goods tab, listed, shown with their countdown, cancelled, picked up. */
public class WishOrderTest extends SaleTestSupport {

    private WishOrderListActivity wishList() {
        // The wish icon on the home screen opens the wish-order list.
        click(home, R.id.iv_wish);
        return next(home, WishOrderListActivity.class);
    }

    /**
     * The unchecked cast to F is erased, so a wrong page type fails with ClassCastException at the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private <F> F wishTab(WishOrderListActivity list, int position) {
        ViewPager pager = list.findViewById(R.id.vp_content);
        // The page is switched without animation and the looper idled, so the page's fragment is
        // attached before it is returned.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (F) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog exists or the latest one is dismissed. That lets waitUntil
        // poll for a message without a NullPointerException before the dialog appears.
        return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
    }

    /** Taps a view of a row the screen's goods list shows. */
    private static void tapInLine(Activity screen, int position, int id) {
        ((ListView) screen.findViewById(R.id.lv_goods)).getChildAt(position).findViewById(id).performClick();
        // The row is found by visible child index, not adapter position, so it must already be
        // laid out on screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWishOrderIsMadeFromTheGoodsTabListedAndCancelled() throws Exception {
        enterSales();
        // The goods page is found in the home screen's fragment manager by the tag the home screen
        // keeps.
        MainGoodsFragment goods = (MainGoodsFragment) home.fragmentManager.findFragmentByTag(home.goodsFragmentTag);
        RecyclerView rows = goods.getView().findViewById(R.id.rv_list);
        waitUntil("the stock", () -> rows.getAdapter().getItemCount() > 0);
        // The wish button on the first stock row opens the billing popup, whose quantity 2 and
        // price 70 make the new order's line.
        clickRow(rows, 0, R.id.tv_wish);
        PopupWindow billing = shadowOf(app).getLatestPopupWindow();
        ((TextView) billing.getContentView().findViewById(R.id.et_qty)).setText("2");
        ((TextView) billing.getContentView().findViewById(R.id.et_price)).setText("70");
        billing.getContentView().findViewById(R.id.tv_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WishOrderAddActivity add = next(home, WishOrderAddActivity.class);
        assertEquals(1, add.goodsList.size());
        // a special sale with two photos from the gallery
        tapInLine(add, 0, R.id.ll_special_yes);
        // The special-type list arrives in a popup filled after the tap, so both the popup and its
        // lv_data are awaited.
        tapInLine(add, 0, R.id.tv_special_type);
        waitUntil("the special types", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_data) != null);
        pickInPopup(R.id.lv_data, "特价");
        // Real files are written, each holding its own name's bytes, so the uploads have something
        // to read.
        File[] photos = {new File(app.getFilesDir(), "a.jpg"), new File(app.getFilesDir(), "b.jpg")};
        for (File photo : photos) {
            Files.write(photo.toPath(), photo.getName().getBytes());
        }
        // SellingTest's fake MediaStore provider lists exactly these two paths, so the picker's
        // grid holds two cells.
        SellingTest.DevicePictures.paths = new String[]{photos[0].getAbsolutePath(), photos[1].getAbsolutePath()};
        Robolectric.setupContentProvider(SellingTest.DevicePictures.class, MediaStore.AUTHORITY);
        tapInLine(add, 0, R.id.tv_select_file);
        pickInPopup(R.id.lv_str, "相册");
        ImageSelectActivity picker = next(add, ImageSelectActivity.class);
        GridView grid = picker.findViewById(com.evrinix.ygl.common.R.id.gv_data);
        waitUntil("the device's pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        click(picker, com.evrinix.ygl.common.R.id.tv_confirm);
        // Confirming the picker uploads both photos. The line's image list is polled until it
        // holds both.
        waitUntil("the uploads", () -> ((RecyclerView) listRow(add, R.id.lv_goods, 0).findViewById(R.id.rv_image)).getAdapter().getItemCount() == 2);
        click(add, R.id.tv_ok);
        waitUntil("the wish order made", () -> dialogMessage().startsWith("心愿单已下单成功"));
        // Dismissing the success dialog closes the add screen.
        confirm();
        assertTrue(add.isFinishing());
        // The new wish order is taken as the last row of the wish_orders table, stored with
        // audit_status "1" and shown as "待审核".
        Map<String, Object> made = server.store.table("wish_orders").get(server.store.table("wish_orders").size() - 1);
        String sn = (String) made.get("wish_order_sn");
        assertEquals("1", made.get("audit_status"));
        Map<String, Object> line = ((java.util.List<Map<String, Object>>) made.get("wish_order_product")).get(0);
        assertEquals("2", line.get("qty"));
        assertEquals(2, ((java.util.List<?>) line.get("special_pics")).size());

        WishOrderListActivity list = wishList();
        WishOrderFragment wishes = wishTab(list, 0);
        RecyclerView wishRows = wishes.getView().findViewById(R.id.rv_list);
        waitUntil("the wish orders", () -> rowOf(wishRows, R.id.tv_order_sn, sn) >= 0);
        int row = rowOf(wishRows, R.id.tv_order_sn, sn);
        assertEquals("待审核", rowText(wishRows, row, R.id.tv_status));
        clickRow(wishRows, row, R.id.tv_detail);
        WishOrderDetailActivity detail = next(list, WishOrderDetailActivity.class);
        waitUntil("its detail", () -> ((ListView) detail.findViewById(R.id.lv_goods)).getAdapter() != null);
        // The quantity cell reads the number followed by a space and more text, so only the part
        // before the first space is compared.
        assertEquals("2", ((TextView) listRow(detail, R.id.lv_goods, 0).findViewById(R.id.tv_qty)).getText().toString().split(" ")[0]);
        // Delete is tapped on the list row while the detail screen is still on top. After
        // confirming, the store's order_status becomes "3" and the reloaded row reads "已取消".
        clickRow(wishRows, row, R.id.tv_delete);
        confirm();
        waitUntil("the wish order cancelled", () -> "3".equals(server.store.find("wish_orders", "wish_order_sn", sn).get("order_status")));
        waitUntil("the list reloaded", () -> "已取消".equals(rowText(wishRows, rowOf(wishRows, R.id.tv_order_sn, sn), R.id.tv_status)));
    }

    @Test
    public void aWishOrderShowsItsExpiryAndIsShared() {
        enterSales();
        WishOrderListActivity list = wishList();
        WishOrderFragment wishes = wishTab(list, 0);
        RecyclerView rows = wishes.getView().findViewById(R.id.rv_list);
        waitUntil("the wish orders", () -> rowOf(rows, R.id.tv_order_sn, "XY00000002") >= 0);
        clickRow(rows, rowOf(rows, R.id.tv_order_sn, "XY00000002"), R.id.tv_detail);
        WishOrderDetailActivity detail = next(list, WishOrderDetailActivity.class);
        waitUntil("the wish order", () -> text(detail, R.id.tv_time).length() > 0);
        assertTrue(text(detail, R.id.tv_time).endsWith(" 失效"));
        assertTrue(shown(detail, R.id.ll_bottom));
        // the seeded wish order runs out three days after the server started
        waitUntil("the countdown", () -> text(detail, R.id.tv_countdown).matches("7[12]：\\d+：\\d+"));
        // the WeChat app is not installed here: the SDK turns the card down and the screen stays
        click(detail, R.id.tv_share);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aPickupCodeIsVerifiedOnceFromTheHomeScreen() {
        MainActivity main = enterSales();
        // a phone set to vibrate: the scanner's beep is not played
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        click(main, com.evrinix.ygl.R.id.iv_scan);
        ScanActivity scan = next(main, ScanActivity.class);
        assertEquals("扫描提货码", text(scan, R.id.tv_title));

        // Setting the text and firing the search editor action submits the code, as a scan would.
        scan.searchEdit.setText("880001");
        scan.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the pickup verified", () -> "核销成功".equals(dialogMessage()));
        Map<String, Object> order = orderInfo("XS00000004");
        assertEquals("1", order.get("has_self_pickup_verify"));

        // Each result dialog is confirmed before the next try, so dialogMessage reads the new
        // dialog and not the dismissed one.
        confirm();
        scan.searchEdit.setText("880001");
        scan.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the second try refused", () -> "核销失败：该提货码已核销".equals(dialogMessage()));
        confirm();
        scan.searchEdit.setText("123");
        scan.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("an unknown code refused", () -> "核销失败：提货码无效".equals(dialogMessage()));
        confirm();
        // An empty code is refused by a toast before any dialog.
        scan.searchEdit.setText("");
        scan.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入", lastToast());

        // the order moves from the to-pick-up tab to the picked-up tab of the wish-order screen
        WishOrderListActivity list = wishList();
        OrderFragment waiting = wishTab(list, 1);
        RecyclerView waitingRows = waiting.getView().findViewById(R.id.rv_list);
        // A row that should be absent cannot be waited for directly, so the tab's loading view is
        // awaited before its absence is asserted.
        waitUntil("the to-pick-up tab", () -> waiting.loadingView.getVisibility() != View.VISIBLE);
        assertEquals(-1, rowOf(waitingRows, R.id.tv_order_sn, "XS00000004"));
        OrderFragment picked = wishTab(list, 2);
        RecyclerView pickedRows = picked.getView().findViewById(R.id.rv_list);
        waitUntil("the picked-up order", () -> rowOf(pickedRows, R.id.tv_order_sn, "XS00000004") >= 0);
    }
}
